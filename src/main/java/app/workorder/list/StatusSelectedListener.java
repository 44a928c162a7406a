/*
 * Stores the item chosen in the order-type spinner as fragment.viewModel.timeType and adjusts the
 * filter popup's date rows to match. Code 12121001 shows only the first date row, and 12121003
 * shows both rows. In both of these cases, both date texts are reset to the "请选择日期" prompt. Any
 * other code, including the placeholder with code 0, hides both rows and sets both texts to empty.
 */
package app.workorder.list;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvivik.serverstation.modules.bean.OrderTypeBean;

import app.logging.Logger2;

import java.util.List;

public class StatusSelectedListener implements AdapterView.OnItemSelectedListener {

    public final OrderListFragment fragment;

    public final List options;

    public final LinearLayout dateRangeLayout;
    public final LinearLayout timeRangeLayout;
    public final TextView startDateView;
    public final TextView endDateView;

    public StatusSelectedListener(OrderListFragment fragment, List options, LinearLayout dateRangeLayout, LinearLayout timeRangeLayout, TextView startDateView, TextView endDateView){
        this.fragment = fragment;
        this.options = options;
        this.dateRangeLayout = dateRangeLayout;
        this.timeRangeLayout = timeRangeLayout;
        this.startDateView = startDateView;
        this.endDateView = endDateView;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same list the spinner's adapter shows, placeholder included at
        // index 0.
        fragment.viewModel.timeType = (OrderTypeBean)options.get(position);

        // Both date texts are reset even though only the first row is shown, so the hidden second
        // view holds the prompt, not an empty string.
        if (12121001 == fragment.viewModel.timeType.code_id) {
            dateRangeLayout.setVisibility(View.VISIBLE);
            timeRangeLayout.setVisibility(View.GONE);
            startDateView.setText("请选择日期");
            endDateView.setText("请选择日期");
        } else if (12121003 == fragment.viewModel.timeType.code_id) {
            timeRangeLayout.setVisibility(View.VISIBLE);
            dateRangeLayout.setVisibility(View.VISIBLE);
            startDateView.setText("请选择日期");
            endDateView.setText("请选择日期");
        } else {
            timeRangeLayout.setVisibility(View.GONE);
            dateRangeLayout.setVisibility(View.GONE);
            startDateView.setText("");
            endDateView.setText("");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        Logger2.debug(OrderListFragment.TAG, "onNothingSelected!");
    }
}
