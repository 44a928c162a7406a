/*
 * Adapts a list of OrderTypeBean to a Spinner, showing each bean's code_cn_desc in both the closed
 * view and the drop-down rows. The list is held by reference, so a spinner position equals the
 * list index that selection listeners use.
 */
package dispatch.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.welvivik.serverstation.modules.bean.OrderTypeBean;
import com.sinotrukFwz.dms.R;

import java.util.List;

public class OrderTypeSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

    public Context context;

    public List<OrderTypeBean> orderTypes;

    public OrderTypeSpinnerAdapter(Context context, List<OrderTypeBean> orderTypes) {
        this.orderTypes = orderTypes;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives an empty spinner, so getItem and the view methods are not asked for
        // positions.
        if(orderTypes == null) return 0;
        return orderTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return orderTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it carries no code from the bean.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given; the root view of the inflated layout must be a
        // TextView because of the cast below.
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_spinner_layout, parent, false);
        }

        ((TextView)convertView).setText(orderTypes.get(position).code_cn_desc);

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows use their own layout, and its root must also be a TextView.
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dropdown_spinner_layout, parent, false);
        }

        ((TextView)convertView).setText(orderTypes.get(position).code_cn_desc);

        return convertView;
    }
}
