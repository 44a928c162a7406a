/*
 * Builds a flat list of Menu entries from the province list and the city map in CityManager. Each
 * non-null province becomes a group entry, followed by its non-province child cities as hidden sub
 * entries. Only entries with bShow are rows: getItemCount counts them, and getActualPos maps a
 * RecyclerView position back to an index in m_extend. Clicking an extendable group flips its state
 * and shows or hides the entries that follow it. Clicking any other row looks the PoiCity up again
 * through mainIdx/subIdx and hands it to returnCityObj, which sets it as the current city, stores
 * it as the page result and navigates back.
 */
package com.fenmerex.navi.util.customadapter;

import android.app.Activity;
import android.content.Context;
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
import com.ellaza.android.query.controller.CityManager;

import text.util.TextHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelecterCityAdapter extends RecyclerView.Adapter<CityViewHolder>{
    public static final int STATUS_GROUP = 0;
    public static final int STATUS_SUB = 1;
    public Context mCxt;
    public List<PoiCity> mProvices;
    public Map<PoiCity, List<PoiCity>> mCities;
    /**
     * Holds groups and subs in display order: each group is followed directly by its own sub
     * entries, and setShowStatus relies on that layout.
     */
    public List<SelecterCityAdapter.Menu> m_extend;// 扩展列表

    public SelecterCityAdapter(Context context) {
        mCxt = context;
        mProvices = CityManager.getInstance().getProvinceList();
        mCities = CityManager.getInstance().getCityMap();

        // If either source is null, m_extend stays null and getItemCount reports 0 rows.
        if (mProvices == null || mCities == null) {
            return;
        }

        m_extend = new ArrayList<SelecterCityAdapter.Menu>();
        // The loop runs over the province list, so a group's mainIdx always equals its province's
        // index, even when earlier null provinces are skipped.
        for (int i = 0; i < mProvices.size(); i++) {
            PoiCity aParent = mProvices.get(i);
            if (aParent == null) {
                continue;
            }
            SelecterCityAdapter.Menu aMenu = new SelecterCityAdapter.Menu();
            aMenu.cityKey = aParent.getName();
            aMenu.bAlreadyExtend = false;
            aMenu.status = STATUS_GROUP;

            List<PoiCity> aChildList = mCities.get(aParent);
            // Special administrative provinces are not extendable and are picked directly. Their
            // non-province children are still added, but they stay hidden because only an
            // extendable group's click calls setShowStatus.
            if (!aParent.isSpecialAdmin()) {// 可以扩展 子 城市
                aMenu.bCanExtend = true;
            } else {
                aMenu.bCanExtend = false;
            }

            aMenu.bShow = true;
            aMenu.mainIdx = i;
            m_extend.add(aMenu);

            // mCities must hold a list for every non-null province; the loop calls size() on it
            // without a null check.
            for (int j = 0; j < aChildList.size(); j++) {
                PoiCity aChild = aChildList.get(j);
                if (aChild == null) {
                    continue;
                }
                // 非省份，加入
                if (!aChild.isProvince()) {
                    SelecterCityAdapter.Menu aMenuChild = new SelecterCityAdapter.Menu();
                    aMenuChild.cityKey = aChild.getName();
                    aMenuChild.bAlreadyExtend = false;
                    aMenuChild.status = STATUS_SUB;
                    aMenuChild.bShow = false;
                    aMenuChild.bCanExtend = false;
                    aMenuChild.mainIdx = i;
                    // subIdx is j in the original child list, skipped entries included, so the
                    // click handler can fetch the same PoiCity with get(subIdx).
                    aMenuChild.subIdx = j;
                    m_extend.add(aMenuChild);
                }
            }
        }
    }

    /**
     * 设置省份城市展开状态
     *
     * @param pos    父项在扩展列表中的位置
     * @param status true 时隐藏下级城市，false 时显示
     */
    private void setShowStatus(int pos, boolean status) {
        if (pos >= m_extend.size()) {
            return;
        }

        if (m_extend.get(pos).status != STATUS_GROUP) {
            return;
        }

        // The scan stops at the next group, so only this province's subs change. With entries [G0,
        // S, S, G1], pos 0 updates indexes 1 and 2 and stops at 3.
        for (int i = pos + 1; i < m_extend.size(); i++) {
            SelecterCityAdapter.Menu aMenu = m_extend.get(i);
            if (aMenu.status == STATUS_GROUP) {
                break;
            }
            if (status) {
                aMenu.bShow = false;
            } else {
                aMenu.bShow = true;
            }
        }
    }

    /**
     * 将界面上的位置换算为扩展列表中的实际位置
     * @param uiPos 界面位置
     * @return 扩展列表中的位置，找不到时为 0
     */
    public int getActualPos(int uiPos) {
        // A uiPos past the last entry, or one with no matching visible entry, yields 0, so the
        // first group is bound instead.
        if (uiPos > m_extend.size() - 1) {
            return 0;
        }

        // idx counts visible entries. For [G0, S(hidden), S(hidden), G1], uiPos 1 reaches idx 2 at
        // i=3, so the result is 3.
        int idx = 0;
        for (int i = 0; i < m_extend.size(); i++) {
            if (m_extend.get(i).bShow) {
                idx++;
                if (idx == uiPos + 1) {
                    return i;
                }
            }
        }

        return 0;
    }

    @Override
    public int getItemCount() {
        if (m_extend == null) {
            return 0;
        }
        int count = 0;
        // Visibility is recounted on every call, because toggling changes bShow without keeping a
        // separate count.
        for (int i = 0; i < m_extend.size(); i++) {
            if (m_extend.get(i).bShow) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onBindViewHolder(CityViewHolder holder, int position) {
        int pos = getActualPos(position);
        final SelecterCityAdapter.Menu aMenu = m_extend.get(pos);
        // The captured index stays correct because every toggle calls notifyDataSetChanged, which
        // rebinds all rows with freshly mapped positions.
        final int finalPos = pos;

        // Holders are reused across group and sub rows, so each bind resets the location icon, the
        // divider, the buttons and the click listener.
        holder.img_loc.setVisibility(View.GONE);
        holder.txt_city.setText(TextHelper.startBuilder("").append(aMenu.cityKey).toString());
        holder.group_line.setVisibility(View.INVISIBLE);

        if (aMenu.status == STATUS_GROUP)// 父项
        {
            holder.group_bk
                    .setBackgroundResource(R.drawable.fdnavi_fdsetting_city_list_item);

            if (aMenu.bCanExtend)// 可以展开的城市才添加展开功能
            {
                holder.btn_extend.setVisibility(View.VISIBLE);
                holder.btn_extend_right.setVisibility(View.INVISIBLE);
                if (aMenu.bAlreadyExtend)// 若已展开
                {
                    holder.btn_extend.setBackgroundResource(R.drawable.fdnavi_ic_search_up_portrait);
                } else {// 未展开
                    holder.btn_extend.setBackgroundResource(R.drawable.fdnavi_ic_search_down_portrait);
                }

                holder.group_bk.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // After the flip, expanded (true) passes false to setShowStatus, which
                        // shows the subs; collapsed passes true and hides them.
                        aMenu.bAlreadyExtend = !aMenu.bAlreadyExtend;
                        setShowStatus(finalPos, !aMenu.bAlreadyExtend);
                        // A full refresh is needed because the number of rows and every later
                        // position change together.
                        notifyDataSetChanged();
                    }
                });
            } else {
                holder.btn_extend.setVisibility(View.INVISIBLE);
                holder.btn_extend_right.setVisibility(View.INVISIBLE);

                holder.group_bk.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mProvices != null) {
                            // mainIdx indexes mProvices directly, so a non-extendable group
                            // returns its own province.
                            PoiCity pCity = mProvices.get(aMenu.mainIdx);
                            returnCityObj(pCity);
                        }
                    }
                });
            }
        } else
        // 子项
        {
            holder.group_bk
                    .setBackgroundResource(R.drawable.fdnavi_fdsetting_city_list_item_sub);
            holder.btn_extend.setVisibility(View.INVISIBLE);
            holder.btn_extend_right.setVisibility(View.INVISIBLE);

            holder.group_bk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mProvices != null && mCities != null) {
                        // This resolves province, then child list, then subIdx, matching how the
                        // constructor recorded each sub entry.
                        PoiCity pCity = mCities.get(
                                mProvices.get(aMenu.mainIdx)).get(
                                aMenu.subIdx);
                        returnCityObj(pCity);
                    }
                }
            });

        }

    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.fdnavi_fdsetting_city_restriction_item, parent, false);
        return new CityViewHolder(itemView);
    }


    /**
     * 显示菜单点击返回城市
     *
     * @param pCity 选中城市
     */
    public void returnCityObj(PoiCity pCity) {
        if (pCity == null) {
            return;
        }

        // The city is set on the controller first. The result is then stored on the page that is
        // still current, before PageManager.back leaves it.
        CityController.InstanceHolder.cityController.setCurrentCity(pCity, true);
        //改变当前页面数据
        SearchMainPage.SearchMainPageData searchMainPageData = new SearchMainPage.SearchMainPageData();
        searchMainPageData.setResultCity(pCity);

        BackStackManager.getInstance().getCurrent().setResult(Activity.RESULT_OK, searchMainPageData);

        PageManager.back();
    }


    /**
     * @ClassName: Menu
     * @Description: 城市选择菜单
     */
    public class Menu {
        public String cityKey;// 城市名
        public int status;// 菜单状态(父or子)
        public boolean bAlreadyExtend;// 是否已展开下级城市
        public boolean bCanExtend;// 是否可展开下级城市
        public boolean bShow;// 菜单状态(显示or隐藏)
        public int mainIdx;// 主城市索引值
        public int subIdx;// 下级城市索引值
    }
}
