/*
 * Binds one row per route city. For each item it looks up the city and its segment index by
 * cityID. It then measures on the selected route from the distance already driven to the start of
 * that segment. From this it shows the remaining distance, an estimated arrival time and the
 * hourly forecast for that time. Every item's cityID must be a key in the segmentList passed to
 * the constructor.
 */
package com.fenmerex.navi.util.weather;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.chad.library1.adapter.base1.BaseViewHolder;
import com.fenmerex.navi.util.weather.bean.SForecastH24Weather;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.util.TimeUtils;
import com.ellaza.navi.NaviSession;
import com.ellaza.navi.NaviSessionData;
import com.ellaza.navi.RouteBase;

import java.util.LinkedHashMap;
import java.util.List;

public class RouteCityWeatherAdapter extends BaseQuickAdapter<WeatherHelper.SCity, BaseViewHolder> {
	public List<WeatherHelper.SCity> resultData;
	/**
	 * Both maps are keyed by cityID; the constructor replaces these empty defaults with the
	 * caller's maps, held by reference.
	 */
	public LinkedHashMap<Integer, PoiCity> cityList = new LinkedHashMap<>();
	public LinkedHashMap<Integer, Integer> segmentList = new LinkedHashMap<>();

	public RouteCityWeatherAdapter(List<WeatherHelper.SCity> data, LinkedHashMap<Integer, PoiCity> cityList,
			LinkedHashMap<Integer, Integer> segmentList) {
		super(R.layout.fdnavi_fditem_route_city_weather, data);
		this.resultData = data;
		this.cityList = cityList;
		this.segmentList = segmentList;
	}

	@Override
	public void convert(BaseViewHolder itemHelper, WeatherHelper.SCity model) {

		PoiCity city = cityList.get(model.cityID);
		// The Integer is unboxed here, so a cityID missing from segmentList throws; a missing city
		// only leaves the name unset.
		int segmentIndex = segmentList.get(model.cityID);
		//计算距离查询
		RouteInfo[] routInfo = NaviController.InstanceHolder.naviController.getRoutInfo();
		// If route info, navigation data or the route base is unavailable, the method returns
		// before touching any view, so the row keeps its previous contents.
		if (routInfo == null) {
			return;
		}
		int mSelectIndex = NaviRouteManager.getInstance().getSelectedRouteIndex();
		NaviSessionData naviData = NaviSession.getInstance().getNaviData();
		if (naviData == null) {
			return;
		}
		int totalDis = 0;
		RouteBase routeBase = routInfo[mSelectIndex].getRouteBase();
		if (routeBase == null) {
			return;
		}
		totalDis = routeBase.getSegmentStartDistance(segmentIndex);
		// A segment starting at 120000 with 45000 already travelled gives 75000 remaining; zero or
		// less means the city is already behind.
		int distance = totalDis - naviData.travelledDistance;

		// The estimate covers the same stretch and is also the time used to pick the hourly
		// forecast below.
		int time = routeBase.calculateEstimatedTimeInDistanceRange(
				naviData.travelledDistance, routeBase.getSegmentStartDistance(segmentIndex));

		if (city != null) {
			itemHelper.setText(R.id.tv_city_name, city.getName());
		}

		//确定时间与距离
		CharSequence timeStr = "";
		if (distance > 0) {
			Poi lastPoi = LocationController.getInstance().getLastPoi();
			// When the last located city name equals this city's name, the row is labelled as the
			// current city and the time text stays empty.
			if (lastPoi != null && lastPoi.getCity() != null && city != null && lastPoi.getCity().equals(city.getName())) {
				itemHelper.setText(R.id.tv_distance, "当前所在城市");
			} else {
				String disStr = "剩余"
						+ GISUtils.formatDistance(distance, GISUtils.DistanceUnit.CN, false);
				SpannableString distacneStr = new SpannableString(disStr);
				// Offset 2 skips the two-character prefix, so only the formatted distance is
				// coloured.
				distacneStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA633")), 2, disStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				itemHelper.setText(R.id.tv_distance, distacneStr);

				String str = "到达约" + TimeUtils.formatTime4(time);
				// Offset 3 likewise colours only the formatted time after the three-character
				// prefix.
				timeStr = new SpannableString(str);

				((SpannableString) timeStr).setSpan(new ForegroundColorSpan(Color.parseColor("#FFA633")), 3, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		} else {
			itemHelper.setText(R.id.tv_distance, "已经过");
		}
		itemHelper.setText(R.id.tv_time, timeStr);

		//天气信息
		SForecastH24Weather weatherInfo = WeatherHelper.getInstance().getSForecastH24Weather(time, model);
		// Both branches make the same setGone calls; without an hourly forecast the icon comes
		// from the city model and the temperature reads 未知.
		if (weatherInfo == null) {
			itemHelper.setGone(R.id.iv_weather, true);
			itemHelper.setGone(R.id.tv_tem, true);
			itemHelper.setImageResource(R.id.iv_weather, WeatherHelper.getWeatherIcon(model));
			itemHelper.setText(R.id.tv_tem, "未知");
		} else {
			itemHelper.setGone(R.id.iv_weather, true);
			itemHelper.setGone(R.id.tv_tem, true);
			itemHelper.setImageResource(R.id.iv_weather, WeatherHelper.getWeatherIcon(weatherInfo.weather, weatherInfo.bDay));
			itemHelper.setText(R.id.tv_tem, weatherInfo.curTemperature + "℃");
		}
	}
}
