/*
 * Binds Poi search results to numbered rows with name, address and the distance from the current
 * map centre, and routes taps on each row's add button to the adapter's child-click listener.
 */
package com.fenmerex.navi.viewer.widget.electroniceyelistwidget;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.chad.library1.adapter.base1.BaseViewHolder;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.query.bean.Poi;

import java.util.ArrayList;

public class EleEyeSearchResultListAdapter extends BaseQuickAdapter<Poi, BaseViewHolder> {

    public ArrayList<Poi> resultData;
    /**
     * 控制选中项
     */
    public int selectedIndex = 0;

    public EleEyeSearchResultListAdapter(ArrayList<Poi> resultData) {
        super(R.layout.fdnavi_fditem_ele_eye_search_result_list, resultData);
        this.resultData = resultData;
    }

    @Override
    public void convert(BaseViewHolder helper, Poi item) {
        StringBuilder builder = new StringBuilder();
        if (item != null) {
            // Rows are numbered from 1: adapter position 0 shows "1." before the name.
            builder.append((helper.getAdapterPosition() + 1)).append(".").append(item.getName());
            helper.setText(R.id.item_name, builder);
            helper.setText(R.id.item_addr, item.getAddress());
            // Distance is measured from the map centre at bind time and formatted with the CN
            // distance unit, so it only changes when the row is rebound.
            String distance = GISUtils.formatDistance(GISUtils.calculateDistance(MapController.InstanceHolder.mapController.getMapCenter(), item.getPoint()), GISUtils.DistanceUnit.CN);
            helper.setText(R.id.item_distance, distance);
        }
        // Added even for a null item, so the button stays clickable.
        helper.addOnClickListener(R.id.btn_add_ele_eye);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
