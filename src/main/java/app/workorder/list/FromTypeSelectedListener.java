/*
 * Stores the bean at the selected spinner position into fragment.viewModel.fromType. The options
 * list must be the same list, in the same order, that the spinner's adapter shows, because the
 * position indexes it directly. When nothing is selected the listener only logs, so the earlier
 * value stays.
 */
package app.workorder.list;

import android.view.View;
import android.widget.AdapterView;

import com.welvivik.serverstation.modules.bean.OrderTypeBean;

import app.logging.Logger2;

import java.util.List;

public class FromTypeSelectedListener implements AdapterView.OnItemSelectedListener {

    public final OrderListFragment fragment;

    public final List options;

    public FromTypeSelectedListener(OrderListFragment fragment, List options){
        this.fragment = fragment;
        this.options = options;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.viewModel.fromType = (OrderTypeBean) options.get(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        Logger2.debug(OrderListFragment.TAG, "onNothingSelected!");
    }
}
