/*
 * Supplies a Spinner with one row per WeiCaiPhoneBean, showing its phone number, using the
 * position as the item id.
 */
package com.welvivik.serverstation.modules.repair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvivik.serverstation.R;
import com.welvivik.serverstation.modules.bean.WeiCaiPhoneBean;

import java.util.List;

/**
 * 电话号码Spinner适配器
 */
public class WeiCaiSpinnerAdapter extends BaseAdapter {

    private List<WeiCaiPhoneBean> mWeiCaiPhoneBeans;
    private Context mContext;

    public WeiCaiSpinnerAdapter(List<WeiCaiPhoneBean> weiCaiPhoneBeans) {
        mWeiCaiPhoneBeans = weiCaiPhoneBeans;
    }

    @Override
    public int getCount() {
        return mWeiCaiPhoneBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mWeiCaiPhoneBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 构造时未传入Context，从父布局获取
        if (mContext == null && parent != null) {
            mContext = parent.getContext();
        }
        // A new row is inflated on every call and the recycled convertView is ignored; with a null
        // root the parent's layout params are not applied.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_phone_spinner, null);
        if(convertView != null){
            TextView tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            tv_phone.setText(mWeiCaiPhoneBeans.get(position).getPhoneNumber());          
        }
        return convertView;
    }
}
