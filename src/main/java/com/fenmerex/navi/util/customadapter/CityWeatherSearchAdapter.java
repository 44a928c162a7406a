/*
 * Shows the search results for city weather in a RecyclerView. The constructor builds the same
 * province-then-city list as the browsing adapter but hides every row. refreshShowList then copies
 * the rows whose names match the search results into m_realShow, which is the list that is
 * counted, bound and clicked. Expandable groups bring their city rows along collapsed, and a
 * matched city row becomes a top-level row. m_realShow stays null until refreshShowList runs, so
 * the list is empty before the first search.
 */
package com.fenmerex.navi.util.customadapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmerex.navi.model.CityModel;
import com.fenmerex.navi.page.map.WeatherInfoPage;
import com.fenmerex.navi.utils.FDUtils;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.controller.CityManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 【类名】城市天气查询的搜索结果数据提供 【功能】提供数据给RecyclerView
 *
 */
public class CityWeatherSearchAdapter extends BaseCityAdapter{

	public static final int STATUS_GROUP = 0;
	public static final int STATUS_SUB = 1;
	public List<CityModel> m_extend;
	/**
	 * Rows for the current search, in display order. Group rows here are copies, but child rows
	 * are the same objects held in m_extend.
	 */
	public List<CityModel> m_realShow;
	public List<PoiCity> provinceList;
	public Context mCxt;
	
	
	public CityWeatherSearchAdapter(Context context) {
		mCxt = context;
		provinceList = CityManager.getInstance().getProvinceList();
		Map<PoiCity, List<PoiCity>> cityMap = CityManager.getInstance().getCityMap();
		if(provinceList == null || cityMap == null){
			return;
		}else{
			m_extend = new ArrayList<CityModel>();
			for (int i = 0; i < provinceList.size(); i++) {
				PoiCity parent = provinceList.get(i);
				if(parent == null){
					continue;
				}
				CityModel menu = new CityModel();
				menu.cityKey = parent.getName();
				menu.cityCode = parent.getAdminCode();
				menu.bAlreadyExtend = false;
				menu.status = STATUS_GROUP;
				menu.point = parent.getPoint();
				List<PoiCity> chilList = cityMap.get(parent);
				if(!parent.isSpecialAdmin()){
					menu.bCanExtend = true;
				}else{
					menu.bCanExtend = false;
				}
				// Every row is hidden here; visibility is set only through refreshShowList and the
				// expand toggle.
				menu.bShow = false;
				menu.mainIdx = i;
				m_extend.add(menu);
				for (int j = 0; j < chilList.size(); j++) {
					PoiCity chilCity = chilList.get(j);
					if(chilCity == null || chilCity.isProvince()){
						continue;
					}
					CityModel m = new CityModel();
					m.cityKey = chilCity.getName();
					m.cityCode = chilCity.getAdminCode();
					m.bAlreadyExtend = false;
					m.status = STATUS_SUB;
					m.bShow = false;
					m.bCanExtend = false;
					m.mainIdx = i;
					m.subIdx = j;
					m.point = chilCity.getPoint();
					m_extend.add(m);
				}
			}
		}
	}
	/**
	 * Same mapping as the browsing adapter, over m_realShow. Example: [G shown, S hidden, C shown]
	 * with pos 1 gives index 2. Out-of-range or unreached positions return 0.
	 */
	public int getActualPos(int pos){
		if(pos > (m_realShow.size()-1)){
			return 0;
		}
		int posShow = 0;
		for(int i = 0;i < m_realShow.size() ;i++){
			if(!m_realShow.get(i).bShow){
				continue;
			}
			posShow ++;
			if(posShow == pos +1){
				return i;
			}
		}
		return 0;
	}
	
	@Override
	public int getItemCount() {
		if(m_realShow == null){
			return 0;
		}
		int posShow = 0;
		for(int i = 0;i < m_realShow.size() ;i++){
			if(m_realShow.get(i).bShow){
				posShow ++;
			}
		}
		// There is no location row here, so nothing is added to the count.
		return posShow;
	}

	@Override
	public void onBindViewHolder(CityViewHolder holder, int position) {
		// No offset is applied because row 0 is already a search result.
		final int pos = getActualPos(position);
		final CityModel menu = m_realShow.get(pos);
		holder.img_loc.setVisibility(View.GONE);
		holder.txt_city.setText(String.valueOf(menu.cityKey));
		holder.group_line.setVisibility(View.INVISIBLE);
		if (menu.status == STATUS_GROUP) {
			holder.group_bk.setBackgroundResource(R.drawable.fdnavi_fdsetting_city_list_item);
			 if(menu.bCanExtend){
					holder.btn_extend.setVisibility(View.VISIBLE);
					holder.btn_extend_right.setVisibility(View.INVISIBLE);
					holder.btn_extend.setBackgroundResource(menu.bAlreadyExtend ? R.drawable.fdnavi_ic_search_up_portrait
	                        : R.drawable.fdnavi_ic_search_down_portrait);
					holder.group_bk
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									    menu.bAlreadyExtend = !menu.bAlreadyExtend;
									    // Same toggle rule: once expanded, bshow is false and the
									    // group's children are shown.
									    setShowStatus(pos,!menu.bAlreadyExtend);
										notifyDataSetChanged();
								}
							});
				}else {
					holder.btn_extend.setVisibility(View.INVISIBLE);
					holder.btn_extend_right.setVisibility(View.VISIBLE);
					holder.group_bk
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if(FDUtils.isFastClick()){
								return;
							}
							goCityWeatherInfo(pos);
						}
					});
				}
		}else{
			holder.group_bk.setBackgroundResource(R.drawable.fdnavi_fdsetting_city_list_item_sub);
			holder.btn_extend.setVisibility(View.INVISIBLE);
			holder.btn_extend_right.setVisibility(View.VISIBLE);
			holder.group_bk
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if(FDUtils.isFastClick()){
								return;
							}
							goCityWeatherInfo(pos);
						}
					});
		}
	}

	@Override
	public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemview = LayoutInflater
				.from(parent.getContext())
				.inflate(
						R.layout.fdnavi_fdsetting_city_restriction_item,
						parent,false);
		return new CityViewHolder(itemview);
	}

	/**
	 * Because child rows in m_realShow are shared with m_extend, changing their bShow here also
	 * changes them in m_extend.
	 */
	private void setShowStatus(int pos, boolean bshow) {
		if(pos>= m_realShow.size()){
			return;
		}
		if(m_realShow.get(pos).status != STATUS_GROUP){//子元素被点击
			return;
		}
		for(int i = pos + 1;i<m_realShow.size();i++){
		   //折叠或展开子元素
			CityModel menu = m_realShow.get(i);
			if(menu.status == STATUS_GROUP){
				break;
			}
			if(bshow){
				menu.bShow = false;
			}else{
				menu.bShow = true;
			}
		}
	}
	
	/**
	 * @param list  搜索到的城市，据此刷新显示列表
	 */
	public void refreshShowList(List<PoiCity> list){
		// The list is cleared and reused; a null result list leaves it empty.
		if(m_realShow == null){
			m_realShow = new ArrayList<CityModel>();
		}
		m_realShow.clear();
		if(list == null || m_extend == null){
			return ;
		}
		// Each result is compared by name against every row of m_extend, so one result matching
		// several rows, or a name repeated in the results, adds several rows.
		for(PoiCity c:list ){
			for(int i = 0;i<m_extend.size();i++){
				CityModel menu = m_extend.get(i);
				if(c.getName().equals(menu.cityKey)){
					if(menu.status == STATUS_GROUP){
						if(menu.bCanExtend){
							// The matched group is added as a new object with bShow true, so the
							// hidden group in m_extend is left as it was.
							CityModel m = new CityModel(menu);
							m.bShow = true;
							m_realShow.add(m);
							for(int j = i+1 ;j<m_extend.size();j++){
								CityModel child = m_extend.get(j);
								if(child.status == STATUS_GROUP){
									break;
								}
								// The children are added as the shared objects, reset to hidden so
								// the group starts collapsed.
								child.bShow = false;
								m_realShow.add(child);
							}
						}else{
							CityModel m = new CityModel(menu);
							m.bShow = true;
							m_realShow.add(m);
						}
					}else{
						// A matched city row is copied and relabelled STATUS_GROUP, so it binds as
						// a top-level row with the group background rather than the sub-row style.
						CityModel m = new CityModel(menu);
						m.bShow = true;
						m.status = STATUS_GROUP;
						m_realShow.add(m);
					}
				}
			}
		}
		notifyDataSetChanged();
	}
	
	private void goCityWeatherInfo(int pos) {
		// Reads from m_realShow, the same list that pos was mapped into by getActualPos.
		if (weatherFilter(m_realShow.get(pos).cityKey)) {
			return;
		}
		WeatherInfoPage page = new WeatherInfoPage();
		WeatherInfoPage.WeatherInfoPageData pageData = page.getPageData();
		pageData.setCityCode(m_realShow.get(pos).cityCode);
		pageData.setCityName(m_realShow.get(pos).cityKey);
		pageData.setCityPoint(m_realShow.get(pos).point);
		// Only this one city name gets a fixed point instead of its stored one, as in the browsing
		// adapter.
		if (m_realShow.get(pos).cityKey
				.equals("大兴安岭地区")) {
			pageData.setCityPoint(new Point(12410611, 5223325));
		}
		BackStackManager.getInstance().getCurrent()
				.setResult(Activity.RESULT_OK, pageData);
		PageManager.back();
	}
}
