/*
 * Binds each Poi in a list row to a layout that has two ways to show it: a name-and-address pair
 * of text views, or one name-only text view. The address decides which one is used. The icon
 * depends on whether the coordinates are present. The adapter keeps no state beyond the list given
 * to its constructor.
 */
package com.fenmerex.navi.viewer.widget.routeotherwidget;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.chad.library1.adapter.base1.BaseViewHolder;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.query.bean.Poi;

import java.util.ArrayList;

public class RouteManagerPoiAdapter extends BaseQuickAdapter<Poi, BaseViewHolder> {

    public RouteManagerPoiAdapter(ArrayList<Poi> imageUrlList) {
        super(R.layout.fdnavi_fditem_route_manager_poi_land, imageUrlList);
    }

    @Override
    public void convert(BaseViewHolder helper, Poi item) {
        // When StringUtil.isEmpty reports the address empty, both name and address views are
        // hidden and only tv_poi_name2 shows the name. Otherwise tv_poi_name2 is hidden.
        if (StringUtil.isEmpty(item.getAddress())) {
            helper.setVisible(R.id.tv_poi_name, false);
            helper.setVisible(R.id.tv_poi_address, false);
            helper.setVisible(R.id.tv_poi_name2, true);
            helper.setText(R.id.tv_poi_name2, item.getFitName());
        } else {
            helper.setVisible(R.id.tv_poi_name, true);
            helper.setText(R.id.tv_poi_name, item.getFitName());
            helper.setVisible(R.id.tv_poi_address, true);
            helper.setText(R.id.tv_poi_address, item.getAddress());
            helper.setVisible(R.id.tv_poi_name2, false);
        }
        // If either coordinate is exactly 0, the main03 icon is used. For example, lat 31.2 with
        // lon 0 still takes this branch. Only nonzero lat and lon both get main01.
        if (item.getLat() == 0 || item.getLon() == 0) {
            helper.setImageResource(R.id.iv_poi_icon, R.drawable.fdnavi_ic_search_main03_n_portrait);
        } else {
            helper.setImageResource(R.id.iv_poi_icon, R.drawable.fdnavi_ic_search_main01_n_portrait);
        }

    }
}
