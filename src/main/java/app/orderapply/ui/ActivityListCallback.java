/*
 * Watches for activity list updates, rebuilds the fragment's activityList with a placeholder at
 * index 0 followed by any received rows, and rebinds the activity spinner to it.
 */
package app.orderapply.ui;

import com.welvivik.serverstation.modules.bean.ActivityListBean;

import java.util.ArrayList;
import androidx.lifecycle.Observer;

public class ActivityListCallback implements Observer {

    public final OrderApplyFragment page;

    public ActivityListCallback(OrderApplyFragment page) {
        this.page = page;
    }

    @Override
    public void onChanged(Object obj) {
        ActivityListBean list = (ActivityListBean) obj;
        // A new list replaces the old one on each update, so rows never pile up; the placeholder
        // keeps it non-empty even when the bean or its rows are null.
        this.page.activityList = new ArrayList<>();
        // Placeholder entry shown first in the spinner
        ActivityListBean.RowsBean rb = new ActivityListBean.RowsBean();
        rb.ACTIVITY_ID = "0";
        rb.ACTIVITY_NAME = "请选择";
        this.page.activityList.add(rb);
        if (list != null && list.getRows() != null && list.getRows().size() > 0) {
            this.page.activityList.addAll(list.getRows());
        }
        this.page.binding.activitySpinner.setAdapter(this.page.new OptionAdapter(this.page.activityList, 1));
        // Each data change resets the choice to the placeholder.
        this.page.binding.activitySpinner.setSelection(0);
        this.page.binding.activitySpinner.setOnItemSelectedListener(new MileageSpinnerListener(this));
    }
}
