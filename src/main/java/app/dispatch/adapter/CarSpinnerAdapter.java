/*
 * Backs a Spinner with a list of car beans, showing each car's licence number as plain text.
 * getView draws the closed, selected item and getDropDownView draws each row of the open list.
 * Each one inflates its own layout only when no recycled view is passed in, then casts the root to
 * TextView, so both layouts need a TextView as their root. getCount treats a null list as empty,
 * while getItem and both view methods index the list directly.
 */
package app.dispatch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.welvivik.serverstation.modules.bean.SvrCarBean;
import com.sinotrukFwz.dms.R;

import java.util.List;

/**
 * 车辆选择下拉框适配器
 */
public class CarSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
    /**
     * CarSpinnerSelectListener reads the chosen bean from this same list by spinner position, so
     * the list order must match the rows shown.
     */
    public List<SvrCarBean> cars;
    public Context context;

    public CarSpinnerAdapter(Context context, List<SvrCarBean> cars) {
        this.cars = cars;
        this.context = context;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // 初始化spinner下拉框item的view
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dropdown_spinner_layout, parent, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(cars.get(position).getLinceNo());
        return convertView;
    }

    @Override
    public int getCount() {
        if (cars == null) return 0;
        return cars.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row slot and not the car.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return cars.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // 初始化spinner被选中item的view
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_spinner_layout, parent, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(cars.get(position).getLinceNo());
        return convertView;
    }
}
