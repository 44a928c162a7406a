/*
 * Shows a flat, ungrouped city list that setmCities fills. Each row shows a city name. Tapping a
 * row sets that city as current, stores it as the result of the current page and navigates back,
 * the same steps returnCityObj takes in SelecterCityAdapter.
 */
package com.fenmerex.navi.util.customadapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmerex.navi.page.search.SearchMainPage;
import com.ellaza.android.controller.CityController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.query.bean.PoiCity;

import text.util.TextHelper;

import java.util.ArrayList;
import java.util.List;

public class SelecterCitySimpleAdapter extends RecyclerView.Adapter<CityViewHolder> {
    /**
     * The same list instance is kept and refilled in place by setmCities.
     */
    public List<PoiCity> mCities = new ArrayList<>();

    @Override
    public int getItemCount() {
        return mCities.size();
    }

    @Override
    public void onBindViewHolder(CityViewHolder holder, int position) {
        final PoiCity city = mCities.get(position);

        // Every bind resets the icon, divider and buttons to one fixed look, since there are no
        // group or sub rows here.
        holder.img_loc.setVisibility(View.GONE);
        holder.txt_city.setText(TextHelper.startBuilder("").append(city.getName()).toString());
        holder.group_line.setVisibility(View.INVISIBLE);

        holder.group_bk.setBackgroundResource(R.drawable.fdnavi_fdsetting_city_list_item);

        holder.btn_extend.setVisibility(View.INVISIBLE);
        holder.btn_extend_right.setVisibility(View.INVISIBLE);

        holder.group_bk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The current city is set first, then the result is stored on the page still on
                // top, before back() leaves it.
                CityController.InstanceHolder.cityController.setCurrentCity(city, true);
                //改变当前页面数据
                SearchMainPage.SearchMainPageData searchMainPageData = new SearchMainPage.SearchMainPageData();
                searchMainPageData.setResultCity(city);

                BackStackManager.getInstance().getCurrent().setResult(Activity.RESULT_OK, searchMainPageData);

                PageManager.back();
            }
        });
    }


    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.fdnavi_fdsetting_city_restriction_item, parent, false);
        return new CityViewHolder(itemView);
    }


    /**
     * This does not notify the adapter, so the caller must refresh the view after filling. The
     * cities argument must not be null.
     */
    public void setmCities(List<PoiCity> cities) {
        mCities.clear();
        for (PoiCity city : cities){
            //跳过非特殊行政区的省份项
            if (!city.isSpecialAdmin() && city.isProvince()){
                continue;
            }
            mCities.add(city);
        }

    }
}
