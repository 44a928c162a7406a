/*
 * Lists phone number strings, one per row, each shown on a button whose taps go to the adapter's
 * child-click listener.
 */
package com.fenmerex.navi.viewer.widget.searchlistwidget;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.chad.library1.adapter.base1.BaseViewHolder;
import com.ellaza.android.mapbarmap.R;

import java.util.ArrayList;

public class SearchPoiPhoneAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ArrayList<String> resultData;
    public String[] phones = new String[0];
    public SearchPoiPhoneAdapter(ArrayList<String> data) {
        super(R.layout.fdnavi_fditem_search_poi_phone_por, data);
        resultData = data;
    }

    @Override
    public void convert(BaseViewHolder helper,String phone) {
        helper.setText(R.id.btn_phone_name,phone);
        // Without this registration the child-click listener would not receive taps on the phone
        // button.
        helper.addOnClickListener(R.id.btn_phone_name);
    }
}
