package com.welvivik.serverstation.modules.repair.adapter;

import android.content.Context;

import com.welvivik.serverstation.modules.bean.EquipmentImageBean;

import app.repair.adapter.ImageAdapter;

import java.util.List;
import java.util.Map;

/**
 * 设备照片的九宫格；访问地址需带上鉴权参数（headers）
 */
public class EquipmentImageAdapter extends ImageAdapter {

    public EquipmentImageAdapter(Context context) {
        super(context);
    }

    public void updateOptions(List<EquipmentImageBean.EquipImage> list) {
        images.clear();
        images.addAll(list);
        notifyDataSetChanged();
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
        notifyDataSetChanged();
    }
}
