/*
 * Binds each CityDistribution into a row showing the city name and its result count. The count is
 * formatted with a 个 suffix, so 12 shows as "12个", and a null item leaves the row's existing text
 * in place.
 */
package com.fenmerex.navi.viewer.widget.searchlistwidget;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.chad.library1.adapter.base1.BaseViewHolder;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.query.bean.CityDistribution;

import java.util.ArrayList;

/**
 * 类似全国搜索某个城市结果分布
 *
 */
public class SearchCityDistributionAdapter extends BaseQuickAdapter<CityDistribution, BaseViewHolder> {
    public ArrayList<CityDistribution> resultData;

    public SearchCityDistributionAdapter(ArrayList<CityDistribution> resultData) {
        super(R.layout.fdnavi_fditem_search_city_distribution, resultData);
        this.resultData = resultData;
    }

    @Override
    public void convert(BaseViewHolder helper, CityDistribution item) {
        if (item != null) {
            helper.setText(R.id.item_name, item.getName());
            helper.setText(R.id.item_num, String.format("%d个", item.getNum()));
        }
    }
}
