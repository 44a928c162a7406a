/*
 * Dismisses the fragment's shared filter popup when its close button is clicked, so the popup must
 * already have been built.
 */
package app.workorder.list;

import android.view.View;

public class CloseButtonClickListener implements View.OnClickListener{

    public final OrderListFragment fragment;

    public CloseButtonClickListener(OrderListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.filterPopup.dismiss();
    }
}
