/*
 * Opens a date picker for the start-date text view when it is clicked. It uses the same static
 * helper as the end date, passing its own view as the target.
 */
package app.workorder.list;

import android.view.View;
import android.widget.TextView;

public class StartDateClickListener implements View.OnClickListener {

    public final OrderListFragment fragment;
    public final TextView dateView;

    public StartDateClickListener(OrderListFragment fragment, TextView dateView) {
        this.fragment = fragment;
        this.dateView = dateView;
    }

    @Override
    public void onClick(View v) {
        OrderListFragment.showDatePicker(fragment, dateView);
    }

}
