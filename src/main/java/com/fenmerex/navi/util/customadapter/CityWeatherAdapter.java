/*
 * Builds one flat list from CityManager's province list and city map, with each province row
 * followed by its city rows, and shows it in a RecyclerView with an extra first row for the
 * current location. Only rows whose bShow flag is set are counted and bound, so getActualPos maps
 * a visible position back to an index in m_extend. Tapping an expandable group flips bShow on the
 * rows after it, up to the next group. Tapping a selectable row sets the row's code, name and
 * point as the result of the current page and goes back. Until the first location fix, row 0 shows
 * a waiting text, and a listener redraws the list once the fix arrives.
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
import com.ellaza.android.controller.CityController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.RegulationRestrictionController;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.controller.CityManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 【类名】城市天气查询的城市列表数据提供 【功能】提供数据给RecyclerView
 * 
 */
public class CityWeatherAdapter extends BaseCityAdapter {

	/**
	 * STATUS_GROUP marks a province-level row that may own the rows after it; STATUS_SUB marks a
	 * city row that belongs to the nearest group row before it.
	 */
	public static final int STATUS_GROUP = 0;
	public static final int STATUS_SUB = 1;
	/**
	 * Holds every row in display order. It stays null if CityManager returns no province list or
	 * city map, and then getItemCount returns 0.
	 */
	public List<CityModel> m_extend;
	public List<PoiCity> provinceList;
	public Context mCxt;

	public CityWeatherAdapter(Context context) {
		mCxt = context;
		// The listener is registered only while there is no fix yet; its redraw lets row 0 switch
		// from the waiting text to the located city's name.
		if (!MapBarLocationManager.getInstance().isLocationSuccess()) {
			MapBarLocationManager.getInstance().addFirstLocationListener(
					firstLocationListener);
		}
		provinceList = CityManager.getInstance().getProvinceList();
		Map<PoiCity, List<PoiCity>> cityMap = CityManager.getInstance()
				.getCityMap();
		if (provinceList == null || cityMap == null) {
			return;
		} else {
			m_extend = new ArrayList<CityModel>();
			for (int i = 0; i < provinceList.size(); i++) {
				PoiCity parent = provinceList.get(i);
				if (parent == null) {
					continue;
				}
				CityModel menu = new CityModel();
				menu.cityKey = parent.getName();
				menu.cityCode = parent.getAdminCode();
				menu.bAlreadyExtend = false;
				menu.status = STATUS_GROUP;
				menu.point = parent.getPoint();
				List<PoiCity> chilList = cityMap.get(parent);
				// A special-admin entry gets bCanExtend false, so tapping it opens its weather
				// directly instead of expanding.
				if (!parent.isSpecialAdmin()) {
					menu.bCanExtend = true;
				} else {
					menu.bCanExtend = false;
				}
				// Group rows start visible and collapsed; the sub rows added below start hidden.
				menu.bShow = true;
				menu.mainIdx = i;
				m_extend.add(menu);
				for (int j = 0; j < chilList.size(); j++) {
					PoiCity chilCity = chilList.get(j);
					// Child entries flagged as provinces are skipped, so subIdx keeps the index j
					// in chilList and may skip numbers.
					if (chilCity == null || chilCity.isProvince()) {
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
	 * Counts visible rows in m_extend until the count reaches position + 1, then returns that
	 * row's index. Example: rows [G0 shown, S0 hidden, S1 hidden, G1 shown] with position 1 give
	 * index 3. A position past the end of m_extend, or one never reached, returns 0.
	 */
	public int getActualPos(int position) {
		if (position > (m_extend.size() - 1)) {
			return 0;
		}
		int posShow = 0;
		for (int i = 0; i < m_extend.size(); i++) {
			if (!m_extend.get(i).bShow) {
				continue;
			}
			posShow ++;
			if (posShow == position + 1) {
				return i;
			}
		}
		return 0;
	}

	@Override
	public int getItemCount() {
		if (m_extend == null) {
			return 0;
		}
		int posShow = 0;
		for (int i = 0; i < m_extend.size(); i++) {
			if (m_extend.get(i).bShow) {
				posShow++;
			}
		}
		// The extra one is the location row at adapter position 0.
		posShow ++;
		return posShow;
	}

	@Override
	public void onBindViewHolder(CityViewHolder holder, int position) {
		if (position == 0) {
			holder.group_bk
					.setBackgroundResource(R.drawable.fdnavi_fdsetting_city_list_item);
			if (!MapBarLocationManager.getInstance().isLocationSuccess()) {
				holder.img_loc.setVisibility(View.VISIBLE);
				holder.txt_city.setText("定位中...");
				holder.group_line.setVisibility(View.VISIBLE);
				holder.btn_extend.setVisibility(View.INVISIBLE);
				holder.btn_extend_right.setVisibility(View.INVISIBLE);
				// While there is no fix, row 0 gets no click action; passing null clears any
				// listener left on a recycled view.
				holder.group_bk.setOnClickListener(null);
			} else {
				holder.img_loc.setVisibility(View.VISIBLE);
				holder.txt_city.setText(CityController.InstanceHolder.cityController
						.getCityNameFromPoint(
								LocationController.getInstance().getLastPos()));
				holder.group_line.setVisibility(View.VISIBLE);
				holder.btn_extend_right.setVisibility(View.INVISIBLE);
				holder.btn_extend.setVisibility(View.INVISIBLE);
				holder.btn_extend_right.setVisibility(View.VISIBLE);
				holder.group_bk.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if(FDUtils.isFastClick()){
							return;
						}
						// locIdx starts at 0, so when no row's name matches the located city, the
						// first row of m_extend is opened.
						int locIdx = 0;
						PoiCity locationCity = CityController.InstanceHolder.cityController.getCityFromPoint(LocationController.getInstance().getLastPos());
						if(locationCity == null){
							return;
						}
						for(int i = 0;i < m_extend.size();i ++){
							if(m_extend.get(i).cityKey.equals(locationCity.getName())){
								locIdx = i;
								break;
							}
						}
						goCityWeatherInfo(locIdx);
						
					}
				});
			}
		} else {
			// Subtracting 1 skips the location row before the visible index is mapped to an
			// m_extend index.
			final int pos =getActualPos(position - 1);
			final CityModel menu = m_extend.get(pos);
			holder.img_loc.setVisibility(View.GONE);
			holder.txt_city
					.setText(String.valueOf(menu.cityKey));
			holder.group_line.setVisibility(View.INVISIBLE);
			if (menu.status == STATUS_GROUP) {
				holder.group_bk
						.setBackgroundResource(R.drawable.fdnavi_fdsetting_city_list_item);
				if (menu.bCanExtend) {
					holder.btn_extend.setVisibility(View.VISIBLE);
					holder.btn_extend_right.setVisibility(View.INVISIBLE);
					holder.btn_extend
							.setBackgroundResource(menu.bAlreadyExtend ? R.drawable.fdnavi_ic_search_up_portrait
									: R.drawable.fdnavi_ic_search_down_portrait);
					holder.group_bk.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The flag is toggled first and its negation is passed: after
							// expanding, bAlreadyExtend is true, bshow is false, and the children
							// become visible. Tapping an expandable group never opens weather.
							menu.bAlreadyExtend = !menu.bAlreadyExtend;
							setShowStatus(pos, !menu.bAlreadyExtend);
							// A full refresh is needed because the item count changes.
							notifyDataSetChanged();
						}
					});
				} else {
					holder.btn_extend.setVisibility(View.INVISIBLE);
					holder.btn_extend_right.setVisibility(View.VISIBLE);
					holder.group_bk.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if(FDUtils.isFastClick()){
								return;
							}
							goCityWeatherInfo(pos);
						}
					});
				}
			} else {
				holder.group_bk
						.setBackgroundResource(R.drawable.fdnavi_fdsetting_city_list_item_sub);
				holder.btn_extend.setVisibility(View.INVISIBLE);
				holder.btn_extend_right.setVisibility(View.VISIBLE);
				holder.group_bk.setOnClickListener(new View.OnClickListener() {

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
	}

	@Override
	public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemview = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.fdnavi_fdsetting_city_restriction_item, parent, false);
		return new CityViewHolder(itemview);
	}

	/**
	 * Walks the rows after pos until the next group row; bshow true hides them and false shows
	 * them. The call is ignored for a sub row or an index past the end.
	 */
	private void setShowStatus(int pos, boolean bshow) {
		if (pos >= m_extend.size()) {
			return;
		}
		if (m_extend.get(pos).status != STATUS_GROUP) {// 子元素被点击
			return;
		}
		for (int i = pos + 1; i < m_extend.size(); i++) {
			// 折叠或展开子元素
			CityModel menu = m_extend.get(i);
			if (menu.status == STATUS_GROUP) {
				break;
			}
			if (bshow) {
				menu.bShow = false;
			} else {
				menu.bShow = true;
			}
		}
	}
	/***
	 * 校验poi的城市信息，并查询该城市的索引
	 * @param mCurrentPoi
	 * 
	 */
	private void returnCityPoiObj(Poi mCurrentPoi) {
		// Throws a RuntimeException whose message says which check failed: a null poi, no city
		// name, or a poi that is not available (with its coordinates). Otherwise it takes the
		// first city object for that name and asks for its index, which is not kept.
		if(mCurrentPoi == null || StringUtil.isNull(mCurrentPoi.getCity())||!mCurrentPoi.isAvailable()){
			throw new RuntimeException("城市信息有误,错误的信息为:" + ((mCurrentPoi!=null)?StringUtil.isNull(mCurrentPoi.getCity())?"poi点没有城市信息":"poi点坐标不合法，poi坐标为:" + mCurrentPoi.getLat() + "," + mCurrentPoi.getLon():"传入的poi为Null"));
		}
		PoiCity city = CityManager.getInstance().getCityObj(mCurrentPoi.getCity()).get(0);
		RegulationRestrictionController.getInstance().getCityIndex(city );
	}
	private void goCityWeatherInfo(int pos) {
		// weatherFilter comes from the base adapter; when it returns true, the tap does nothing.
		if (weatherFilter(m_extend.get(pos).cityKey)) {
			return;
		}
		WeatherInfoPage page = new WeatherInfoPage();
		WeatherInfoPage.WeatherInfoPageData pageData = page.getPageData();
		pageData.setCityCode(m_extend.get(pos).cityCode);
		pageData.setCityName(m_extend.get(pos).cityKey);
		pageData.setCityPoint(m_extend.get(pos).point);
		// Only this one city name gets a fixed point instead of its stored one.
		if (m_extend.get(pos).cityKey.equals("大兴安岭地区")) {
			pageData.setCityPoint(new Point(12410611, 5223325));
		}
		// The result is set on the current page before going back, so the page underneath receives
		// the chosen city.
		BackStackManager.getInstance().getCurrent()
				.setResult(Activity.RESULT_OK, pageData);
		PageManager.back();
	}

	public Listener.SuccinctListener firstLocationListener = new Listener.SuccinctListener() {

		@Override
		public void onEvent() {
			notifyDataSetChanged();
		}
	};
}
