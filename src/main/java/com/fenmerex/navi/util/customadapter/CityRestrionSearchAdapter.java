/*
 * Backs a search-result list for the same province/city restriction pages, without a location
 * header. The constructor builds m_extend like the browsing list, but every entry starts hidden.
 * Nothing is displayed until refreshShowList turns a list of matched cities into m_realShow. Row
 * counting, position mapping, expanding and page opening all work on m_realShow rather than
 * m_extend, so refreshShowList must run before any rows appear.
 */
package com.fenmerex.navi.util.customadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmerex.navi.model.CityModel;
import com.fenmerex.navi.page.setting.CityRestrictionContentPage;
import com.ellaza.android.controller.RegulationRestrictionController;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityRestrionSearchAdapter extends RecyclerView.Adapter<CityViewHolder> {
    public final static int STATUS_GROUP = 0;
    public final static int STATUS_SUB = 1;
    /**
     * Full flattened province/city list, used only as the source that search matches are drawn
     * from.
     */
    public List<CityModel> m_extend;
    /**
     * Entries currently offered for display, rebuilt by refreshShowList. It is null until the
     * first call, which gives a count of 0.
     */
    public List<CityModel> m_realShow;
    public Context mCxt;
    public List<PoiCity> provinceList;
    public CarType myCarTypeListener;

    //省份--城市二级联动
    public CityRestrionSearchAdapter(Context cxt) {
        mCxt = cxt;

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


                List<PoiCity> arrCity = cityList.get(p);
                if (!p.isSpecialAdmin()) {
                    province.bCanExtend = true;
                } else {
                    province.bCanExtend = false;
                }
                // Unlike the browsing list, provinces start hidden here; only refreshShowList
                // marks entries visible.
                province.bShow = false;
                province.mainIdx = i;
                m_extend.add(province);

                for (int j = 0; j < arrCity.size(); j++) {
                    PoiCity c = arrCity.get(j);
                    if (c == null) continue;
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
        // Without a network connection only a toast appears and no page opens.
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
        // pos indexes m_realShow, so it must come from getActualPos on the current search result.
        cityRestrictionContentPage.getPageData().setIntData("citycode", m_realShow.get(pos).cityCode);
        cityRestrictionContentPage.getPageData().setStringData("citykey", m_realShow.get(pos).cityKey);
        cityRestrictionContentPage.getPageData().setIntData("guidetype", guideType);

        PageManager.go(cityRestrictionContentPage);
    }


    /**
     * Same rule as in the browsing list but applied to m_realShow: true hides the cities after a
     * province entry up to the next province, and false shows them.
     */
    private void setShowStatus(int pos, boolean bShow) {
        if (pos >= m_realShow.size()) {
            return;
        }

        if (m_realShow.get(pos).status != STATUS_GROUP) {
            return;
        }

        for (int idx = pos + 1; idx < m_realShow.size(); idx++) {
            CityModel c = m_realShow.get(idx);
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
        // Maps an adapter position to the m_realShow index of the (pos+1)-th visible entry,
        // falling back to 0 when pos is out of range.
        if (pos > m_realShow.size() - 1) {
            return 0;
        }

        int index = 0;
        for (int i = 0; i < m_realShow.size(); i++) {
            if (m_realShow.get(i).bShow) {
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
        if (m_realShow == null) {
            return 0;
        }
        int nCurCity = 0;
        for (int i = 0; i < m_realShow.size(); i++) {
            if (m_realShow.get(i).bShow) {
                nCurCity++;
            }
        }

        // There is no header row here, so the count is just the number of visible entries.
        return nCurCity;
    }

    @Override
    public void onBindViewHolder(CityViewHolder viewHolder, int position) {
        // Adapter positions map directly, with no offset for a header.
        final int pos = getActualPos(position);
        final CityModel menu = m_realShow.get(pos);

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
                        // Expanding sets bAlreadyExtend true on this entry and passes false to
                        // setShowStatus, which shows the province's cities in m_realShow. The
                        // change in row count needs a full refresh.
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

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup container, int type) {
        View v = LayoutInflater.from(container.getContext()).inflate(R.layout.fdnavi_fdsetting_city_restriction_item, container, false);

        return new CityViewHolder(v);
    }

    /**
     * Rebuilds m_realShow from arrShow by matching names. The list is cleared first, so a null
     * arrShow leaves it empty, and that early return skips notifyDataSetChanged.
     */
    public void refreshShowList(List<PoiCity> arrShow) {
        if (m_realShow == null) {
            m_realShow = new ArrayList<CityModel>();
        }
        m_realShow.clear();

        if (arrShow == null || m_extend == null) {
            return;
        }

        for (PoiCity p : arrShow) {
            // Every m_extend entry whose name matches is taken, so a name that occurs more than
            // once adds several rows.
            for (int i = 0; i < m_extend.size(); i++) {
                CityModel c = m_extend.get(i);
                if (!p.getName().equals(c.cityKey)) {
                    continue;
                }

                if (c.status == STATUS_GROUP) //主级
                {
                    // An extendable province is added as a visible copy followed by its city
                    // entries, which stay hidden until expanded. For example, a match on a
                    // province with two cities adds three entries, one of them visible.
                    if (c.bCanExtend)//是否能展开
                    {
                        CityModel clone = new CityModel(c);
                        clone.bShow = true;
                        m_realShow.add(clone);

                        for (int idx = i + 1; idx < m_extend.size(); idx++) {
                            CityModel cc = m_extend.get(idx);
                            if (cc.status == STATUS_GROUP) {
                                break;
                            }

                            // These city entries are the same objects held in m_extend, not
                            // copies, so m_extend sees every change to their bShow.
                            cc.bShow = false;
                            m_realShow.add(cc);

                        }

                    } else {
                        CityModel clone = new CityModel(c);
                        clone.bShow = true;
                        m_realShow.add(clone);
                    }
                } else {
                    // A matched city is promoted to STATUS_GROUP so it renders as a top-level row.
                    // Its bCanExtend is false, so clicking it opens its restriction page.
                    CityModel clone = new CityModel(c);
                    clone.bShow = true;
                    clone.status = STATUS_GROUP;
                    m_realShow.add(clone);
                }

            }
        }

        // Refreshes the whole list, since rows may have been added or removed.
        notifyDataSetChanged();
    }


    public void setMyCarTypeListener(CarType inputCarType) {
        this.myCarTypeListener = inputCarType;
    }

}
