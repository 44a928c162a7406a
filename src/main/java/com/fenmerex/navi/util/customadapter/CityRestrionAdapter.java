/*
 * Shows a two-level province/city list, headed by a row for the current location, from which a
 * city's restriction rules page is opened. The constructor flattens the controller's province and
 * city data into m_extend. In that single list each province entry is followed by its cities, and
 * each entry's bShow flag decides whether it counts as a row. getItemCount and getActualPos map
 * adapter positions onto the visible entries of m_extend, with position 0 kept for the location
 * row. onBindViewHolder wires each click either to toggle a province's cities through
 * setShowStatus or to open the content page through goCityRestrictionContent.
 */
package com.fenmerex.navi.util.customadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmerex.navi.model.CityModel;
import com.fenmerex.navi.page.setting.CityRestrictionContentPage;
import com.ellaza.android.controller.CityController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.RegulationRestrictionController;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityRestrionAdapter extends RecyclerView.Adapter<CityViewHolder> {
    /**
     * Values of CityModel.status: STATUS_GROUP marks a province entry, and STATUS_SUB marks a city
     * entry that belongs to the nearest province entry before it.
     */
    public final static int STATUS_GROUP = 0;
    public final static int STATUS_SUB = 1;
    /**
     * Flattened province/city list in display order. It stays null when the controller returns no
     * province or city data, and getItemCount then reports 0.
     */
    public List<CityModel> m_extend;
    public Context mCxt;
    public List<PoiCity> provinceList;
    /**
     * Supplies the vehicle type sent to the content page as guidetype; when it is unset,
     * goCityRestrictionContent falls back to 2.
     */
    public CarType myCarTypeListener;

    //省份--城市二级联动
    public CityRestrionAdapter(Context cxt) {
        mCxt = cxt;
        // Until the first location fix, the header row shows a waiting text; the listener rebinds
        // the list once the fix arrives.
        if (!MapBarLocationManager.getInstance().isLocationSuccess()) {
            MapBarLocationManager.getInstance().addFirstLocationListener(firstLocationListener);
        }

        provinceList = RegulationRestrictionController.getInstance().getProvinceList();
        HashMap<PoiCity, List<PoiCity>> cityList = RegulationRestrictionController.getInstance().getCityList();
        if (provinceList != null && cityList != null) {

            m_extend = new ArrayList<CityModel>();

            for (int i = 0; i < provinceList.size(); i++) {
                PoiCity p = provinceList.get(i);
                if (p == null) continue;

                CityModel province = new CityModel();
                province.cityKey = p.getName();
                province.cityCode = p.getAdminCode();

                province.bAlreadyExtend = false;
                province.status = STATUS_GROUP;


                // The city list is looked up with the province object itself as the map key.
                List<PoiCity> arrCity = cityList.get(p);
                // Provinces flagged isSpecialAdmin get no sub-list toggle; clicking them opens
                // their own restriction page instead.
                if (!p.isSpecialAdmin()) {
                    province.bCanExtend = true;
                } else {
                    province.bCanExtend = false;
                }
                // Provinces start visible and their cities hidden, so at first the list shows one
                // row per province plus the location row.
                province.bShow = true;
                province.mainIdx = i;
                m_extend.add(province);

                for (int j = 0; j < arrCity.size(); j++) {
                    PoiCity c = arrCity.get(j);
                    if (c == null) continue;
                    // Entries flagged as provinces inside a city list are skipped, so subIdx keeps
                    // the original index j and can have gaps.
                    if (c.isProvince()) continue;

                    CityModel city = new CityModel();
                    city.cityKey = c.getName();
                    city.cityCode = c.getAdminCode();

                    city.bAlreadyExtend = false;
                    city.status = STATUS_SUB;
                    city.bShow = false;
                    city.bCanExtend = false;
                    city.mainIdx = i;
                    city.subIdx = j;
                    m_extend.add(city);

                }
            }
        }
    }

    /**
     * 跳转到当前城市的限行查询规则页
     */

    private void goCityRestrictionContent(int pos) {
        // Without a network connection only a toast is shown and no page is opened.
        if (!NetStatusManager.getInstance().isConnected()) {
            ToastUtil.showToast(R.string.fdnavi_no_city_res_without_net);
            return;
        }

        // guidetype falls back to 2 when no CarType listener has been set.
        int guideType = 2;
        if (myCarTypeListener != null) {
            guideType = myCarTypeListener.getCarType();
        } else {
            guideType = 2;
        }
        CityRestrictionContentPage cityRestrictionContentPage = new CityRestrictionContentPage();
        // pos is an index into m_extend, not an adapter position; callers either convert through
        // getActualPos or search m_extend directly.
        cityRestrictionContentPage.getPageData().setIntData("citycode", m_extend.get(pos).cityCode);
        cityRestrictionContentPage.getPageData().setStringData("citykey", m_extend.get(pos).cityKey);
        cityRestrictionContentPage.getPageData().setIntData("guidetype", guideType);

        PageManager.go(cityRestrictionContentPage);
    }

    /**
     * 根据POI对象查找当前城市，数据不合法时抛出异常
     *
     * @param poi
     */
    private void returnCityPoiObj(Poi poi) {
        PoiCity cityPoi = null;
        // Fails with a RuntimeException whose message tells apart a null poi, a poi without a city
        // name, and a poi whose coordinates fail isAvailable (those coordinates are printed).
        if (poi == null || StringUtil.isNull(poi.getCity()) || !poi.isAvailable()) {
            throw new RuntimeException("城市信息有误,错误的信息为:" + ((poi != null) ? (StringUtil.isNull(poi.getCity()) ? "poi点没有城市信息"
                    : ("poi点坐标不合法，poi坐标为:" + poi.getLat() + "," + poi.getLon())) : "传入的poi为Null"));
        } else {
            // Takes the first city object matching the poi's city name and passes it to
            // getCityIndex; the returned index is not stored.
            cityPoi = CityManager.getInstance().getCityObj(poi.getCity()).get(0);
            RegulationRestrictionController.getInstance().getCityIndex(cityPoi);
        }

    }


    /**
     * Walks the city entries after a province entry and stops at the next province: true hides
     * them and false shows them. Positions past the end and city entries are ignored.
     */
    private void setShowStatus(int pos, boolean bShow) {
        if (pos >= m_extend.size()) {
            return;
        }

        if (m_extend.get(pos).status != STATUS_GROUP) {
            return;
        }

        for (int idx = pos + 1; idx < m_extend.size(); idx++) {
            CityModel c = m_extend.get(idx);
            if (c.status == STATUS_GROUP) {
                return;
            }

            if (bShow) {
                //此时只要展开一级菜单
                c.bShow = false;
            } else {
                //此时要展开二级列表
                c.bShow = true;
            }
        }
    }

    /**
     * position:adapter中展现的position
     * 返回在给定pos之前有多少个项,实际上加上本身就是position哪一位
     */
    public int getActualPos(int pos) {
        // Positions past the last entry fall back to 0, and so does a pos with fewer visible
        // entries than needed.
        if (pos > m_extend.size() - 1) {
            return 0;
        }

        // Returns the m_extend index of the (pos+1)-th visible entry. For example, with [A shown,
        // a1 hidden, a2 hidden, B shown], pos 1 yields 3.
        int index = 0;
        for (int i = 0; i < m_extend.size(); i++) {
            if (m_extend.get(i).bShow) {
                index++;
                if (index == (pos + 1)) {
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
        int nCurCity = 0;
        for (int i = 0; i < m_extend.size(); i++) {
            if (m_extend.get(i).bShow) {
                nCurCity++;
            }
        }

        // One extra row for the location header at position 0; for example, three collapsed
        // provinces give a count of 4.
        nCurCity++;
        return nCurCity;
    }

    @Override
    public void onBindViewHolder(CityViewHolder viewHolder, int position) {
        // Position 0 is always the location header; every other position is shifted down by one
        // before it is mapped into m_extend.
        if (position == 0) {
            viewHolder.group_bk.setBackgroundResource(R.drawable.fdnavi_fdsetting_city_list_item);

            //处理当前定位的状况
            if (!MapBarLocationManager.getInstance().isLocationSuccess()) {
                viewHolder.img_loc.setVisibility(View.VISIBLE);
                viewHolder.txt_city.setText("定位中...");
                viewHolder.group_line.setVisibility(View.VISIBLE);
                viewHolder.btn_extend.setVisibility(View.INVISIBLE);
                viewHolder.btn_extend_right.setVisibility(View.INVISIBLE);
                viewHolder.group_bk.setOnClickListener(null);
                return;
            }
            viewHolder.img_loc.setVisibility(View.VISIBLE);
            // The header text is the city name resolved from the last known position.
            viewHolder.txt_city.setText(CityController.InstanceHolder.cityController.getCityNameFromPoint(LocationController.getInstance().getLastPos()));
            viewHolder.group_line.setVisibility(View.VISIBLE);
            viewHolder.btn_extend_right.setVisibility(View.INVISIBLE);
            viewHolder.btn_extend.setVisibility(View.INVISIBLE);
            // After these calls only the right-hand arrow is visible.
            viewHolder.btn_extend_right.setVisibility(View.VISIBLE);

            viewHolder.group_bk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PoiCity poi = null;
                    poi = CityController.InstanceHolder.cityController.getCityFromPoint(LocationController.getInstance().getLastPos());
                    if (poi != null) {
                        int pos = 0;
                        // Matches the located city by name against every entry. If none matches,
                        // pos stays 0 and the first entry's page is opened.
                        for (int i = 0; i < m_extend.size(); i++) {
                            if (m_extend.get(i).cityKey.equals(poi.getName())) {
                                pos = i;
                                break;
                            }
                        }
                        goCityRestrictionContent(pos);
                    }

                }

            });
        } else {
            // Subtracting 1 skips the header; for example, adapter position 2 maps to the second
            // visible entry.
            final int pos = getActualPos(position - 1);
            final CityModel menu = m_extend.get(pos);

            viewHolder.img_loc.setVisibility(View.GONE);
            StringBuilder sb = new StringBuilder("");
            sb.append(menu.cityKey);
            viewHolder.txt_city.setText(sb.toString());

            viewHolder.group_line.setVisibility(View.INVISIBLE);

            if (menu.status == STATUS_GROUP) {
                viewHolder.group_bk.setBackgroundResource(R.drawable.fdnavi_fdsetting_city_list_item);

                if (menu.bCanExtend) {
                    viewHolder.btn_extend.setVisibility(View.VISIBLE);
                    viewHolder.btn_extend_right.setVisibility(View.INVISIBLE);
                    viewHolder.btn_extend.setBackgroundResource(menu.bAlreadyExtend ? R.drawable.fdnavi_ic_search_up_portrait : R.drawable.fdnavi_ic_search_down_portrait);

                    viewHolder.group_bk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Toggles first, then passes the negated state: expanding sets
                            // bAlreadyExtend true, so setShowStatus gets false and makes the
                            // cities visible. A full refresh is needed because the row count
                            // changes.
                            menu.bAlreadyExtend = !menu.bAlreadyExtend;
                            setShowStatus(pos, !menu.bAlreadyExtend);
                            notifyDataSetChanged();
                        }

                    });
                } else {
                    viewHolder.btn_extend.setVisibility(View.INVISIBLE);
                    viewHolder.btn_extend_right.setVisibility(View.VISIBLE);
                    viewHolder.group_bk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            goCityRestrictionContent(pos);
                        }

                    });
                }
            } else {
                viewHolder.group_bk.setBackgroundResource(R.drawable.fdnavi_fdsetting_city_list_item_sub);
                viewHolder.btn_extend.setVisibility(View.INVISIBLE);
                viewHolder.btn_extend_right.setVisibility(View.VISIBLE);
                viewHolder.group_bk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goCityRestrictionContent(pos);

                    }

                });


            }
        }
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup container, int type) {
        // The view type is ignored; every row, the header included, uses the same layout.
        View v = LayoutInflater.from(container.getContext()).inflate(R.layout.fdnavi_fdsetting_city_restriction_item, container, false);

        return new CityViewHolder(v);
    }

    /**
     * Fires once the first location fix succeeds, so the header row can replace its waiting text
     * with the city name.
     */
    public Listener.SuccinctListener firstLocationListener = new Listener.SuccinctListener() {

        @Override
        public void onEvent() {
            notifyDataSetChanged();
        }

    };

    /**
     * Must be set before a row is clicked for the chosen vehicle type to reach the content page.
     */
    public void setMyCarTypeListener(CarType inputCarType) {
        this.myCarTypeListener = inputCarType;
    }
}
