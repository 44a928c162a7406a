/*
 * Watches for fund list updates, rebuilds the fragment's fundList with a placeholder at index 0
 * followed by the received funds, binds the fund spinner to it, and attaches a
 * FundItemSelectListener that reads that list by position.
 */
package app.orderapply.ui;

import com.welvivik.serverstation.modules.bean.FundBean;

import java.util.ArrayList;
import java.util.List;
import androidx.lifecycle.Observer;

public class FundListCallback implements Observer {
    public final OrderApplyFragment page;

    public FundListCallback(OrderApplyFragment page) {
        this.page = page;
    }

    @Override
    public void onChanged(Object obj) {
        // The raw Observer delivers Object, so the value is cast; a null value passes the cast and
        // is handled below.
        List<FundBean> list = (List<FundBean>) obj;
        // The list is replaced on each update, so the listener, which reads page.fundList when a
        // row is picked, sees the current list.
        this.page.fundList = new ArrayList<>();
        // Placeholder entry shown first in the spinner
        FundBean rb = new FundBean();
        rb.code = "0";
        rb.name = "请选择";
        this.page.fundList.add(rb);
        if (list != null && list.size() > 0) {
            this.page.fundList.addAll(list);
        }
        this.page.binding.fundSpinner.setAdapter(this.page.new OptionAdapter(this.page.fundList, 2));
        this.page.binding.fundSpinner.setSelection(0);
        this.page.binding.fundSpinner.setOnItemSelectedListener(new FundItemSelectListener(this));
    }
}
