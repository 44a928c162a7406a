package com.welvivik.serverstation.modules.repair.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvivik.serverstation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 可绑定设备编号的下拉列表: the closed view and the drop-down rows show the same text.
 */
public class DeviceSpinnerAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> devices = new ArrayList<>();

    public DeviceSpinnerAdapter(Context context) {
        this.context = context;
    }

    public void updateDeviceList(List<String> list) {
        devices.clear();
        if (list != null) {
            devices.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, R.layout.item_select_spinner_layout);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, R.layout.item_dropdown_spinner_layout);
    }

    private View bind(int position, View convertView, ViewGroup parent, int layout) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        String text = devices.get(position);
        ((TextView) convertView).setText(TextUtils.isEmpty(text) ? "" : text);
        return convertView;
    }
}
