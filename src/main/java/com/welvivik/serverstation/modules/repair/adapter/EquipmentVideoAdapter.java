package com.welvivik.serverstation.modules.repair.adapter;

import android.content.Context;

import com.welvivik.serverstation.modules.bean.EquipmentVideoBean;

import app.repair.adapter.VideoAdapter;

import java.util.List;
import java.util.Map;

/**
 * 设备视频的九宫格；访问地址需带上鉴权参数（headers）
 */
public class EquipmentVideoAdapter extends VideoAdapter {

    public EquipmentVideoAdapter(Context context) {
        super(context);
    }

    public void updateOptions(List<EquipmentVideoBean.EquipVideo> list) {
        videos.clear();
        videos.addAll(list);
        notifyDataSetChanged();
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
        notifyDataSetChanged();
    }
}
