/*
 * Applies each new vehicle list from the shared view model to the result screen: it dismisses the
 * loading dialog, replaces the adapter's rows, stops the refresh spinner and switches between the
 * list and the empty-data text. A null list only dismisses the dialog and leaves the screen as it
 * was.
 */
package carmessage.ui;

import android.view.View;

import androidx.lifecycle.Observer;

import java.util.List;

public class CarMessageListObserver implements Observer {
    public final CarMessageResultFragment fragment;

    public CarMessageListObserver(CarMessageResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        List newCars = (List) o;
        CarMessageResultFragment.getLoadingDialogForLoad(fragment).dismiss();
        if (newCars != null) {
            fragment.adapter.items.clear();
            // The rows are replaced rather than appended, so each emission has to carry every row
            // that should be shown.
            fragment.adapter.items.addAll(newCars);
            fragment.adapter.notifyDataSetChanged();

            if (fragment.binding.swipeRefresh.c) fragment.binding.swipeRefresh.setRefreshing(false);

            if (newCars.isEmpty()) {
                fragment.binding.textView.setVisibility(View.VISIBLE);
                fragment.binding.swipeRefresh.setVisibility(View.GONE);
            } else {
                fragment.binding.textView.setVisibility(View.GONE);
                fragment.binding.swipeRefresh.setVisibility(View.VISIBLE);
            }
        }
    }
}
