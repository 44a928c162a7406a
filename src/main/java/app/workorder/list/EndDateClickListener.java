/*
 * Opens a date picker for the end-date text view when it is clicked, through the fragment's static
 * showDatePicker, passing the view that should receive the chosen date.
 */
package app.workorder.list;

import android.view.View;
import android.widget.TextView;

public class EndDateClickListener implements View.OnClickListener {

    public final OrderListFragment fragment;
    public final TextView dateView;

    public EndDateClickListener(OrderListFragment fragment, TextView dateView) {
        this.fragment = fragment;
        this.dateView = dateView;
    }

    @Override
    public void onClick(View v) {
        OrderListFragment.showDatePicker(fragment, dateView);
    }
}
