/*
 * Shows POI search results with a numbered name, type, address, joined phone numbers and distance
 * from the current position. Each convert first refreshes the current location into myPoi, then
 * parses the POI's phone string into the shared phones array. getPhoneStr then joins that array
 * for the row, so phones must be set before getPhoneStr runs.
 */
package com.fenmerex.navi.viewer.widget.searchlistwidget;

import android.graphics.Point;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.chad.library1.adapter.base1.BaseViewHolder;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.query.bean.Poi;

import java.util.ArrayList;

public class SearchPoiDetailAdapter extends BaseQuickAdapter<Poi, BaseViewHolder> {
    public int selectedIndex = 0;
    public ArrayList<Poi> resultData;
    /**
     * Per-row scratch value that each convert overwrites; it starts empty, so getPhoneStr returns
     * an empty string.
     */
    public String[] phones = new String[0];
    public Point myPoi;
    public SearchPoiDetailAdapter(ArrayList<Poi> data) {
        super(R.layout.fdnavi_fditem_search_poi_detail_land, data);
        resultData = data;
    }

    private String getPhoneStr() {

        if (phones.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String ph : phones) {
            sb.append(ph);
            sb.append("、");
        }
        // Drops the single trailing separator, e.g. ["123","456"] becomes "123、456".
        sb.delete(sb.length() - 1, sb.length());
        return sb.toString();
    }
    @Override
    public void convert(BaseViewHolder helper,Poi poi) {

        getMyLocPoint();
        String phone = poi.getPhone();
        // Falls back to the sale phone when the main phone is empty.
        if (StringUtil.isEmpty(phone)) {
            phone = poi.getSalePhone();
        }
        if (!StringUtil.isNull(phone)) {
            // A comma takes priority over a pipe. The pipe is escaped because split takes a regex,
            // so "1|2" yields two numbers.
            if (phone.contains(",")) {
                phones = phone.split(",");
            } else if (phone.contains("|")) {
                phones = phone.split("\\|");
            } else {
                phones = new String[]{phone};
            }
        } else {
            phones = new String[0];
        }

        String dis = GISUtils.describeDistance(myPoi, poi.getPoint(), 10, GISUtils.DistanceUnit.CN);
        // Adapter positions start at 0, so the first row reads "1.name".
        int index=helper.getAdapterPosition()+1;
        String name =poi.getName();
        helper.setText(R.id.txt_name,index+"."+name);
        helper.setText(R.id.txt_type,poi.getTypeName());
        helper.setText(R.id.txt_addr,poi.getAddress());
        helper.setText(R.id.txt_tel,getPhoneStr());
        helper.setText(R.id.txt_distance,dis);

    }
    public void getMyLocPoint() {
        myPoi = LocationController.InstanceHolder.locationController.getLastPos();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

}
