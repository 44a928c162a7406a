package com.welvivik.serverstation.modules.repair.adapter;

import android.content.Context;

import app.repair.adapter.SpinnerStringAdapter;

import java.util.List;

/**
 * 可绑定设备编号的下拉列表
 */
public class DeviceSpinnerAdapter extends SpinnerStringAdapter {

    public DeviceSpinnerAdapter(Context context) {
        super(context);
    }

    public void updateDeviceList(List<String> devices) {
        items.clear();
        items.addAll(devices);
        notifyDataSetChanged();
    }
}
