/*
 * Feeds a list of strings to a Spinner, inflating one layout for the selected value and another
 * for drop-down rows, and reusing convertView when one is given.
 */
package app.repair.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.sinotrukFwz.dms.R;

import java.util.ArrayList;
import java.util.List;

public class SpinnerStringAdapter extends BaseAdapter implements SpinnerAdapter {
    public Context context;
    public List<String> items = new ArrayList();

    public SpinnerStringAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null items counts as zero, but getItem and the view methods index items directly and
        // still need a non-null list.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout's root must be a TextView, since the cast below applies to the inflated
            // view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_spinner_layout, parent, false);
        }
        ((TextView) convertView).setText(TextUtils.isEmpty(items.get(position)) ? "" : items.get(position));
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dropdown_spinner_layout, parent, false);
        }
        ((TextView) convertView).setText(TextUtils.isEmpty(items.get(position)) ? "" : items.get(position));
        return convertView;
    }
}
