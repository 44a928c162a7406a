/*
 * Shows the weather page for one place: current conditions, air quality, life-index ratings,
 * sunrise and sunset, a list of later days and an hourly list. Appearing binds the widgets, builds
 * the search prompt from a POI and reads weather for the last known position, and it also adds the
 * shortcut-category sub-viewer. getWeatherInfoForPos, getWeatherForCity and the monitored change
 * message all end in updateWeatherInfo. That method fills the widgets and then rebuilds both
 * lists. The fields point, poi, cityName and weatherInfo hold the state these paths share, and
 * they must be set before the widgets are filled.
 */
package com.fenmerex.navi.viewer.map;

import android.graphics.Point;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.page.map.WeatherCitySelectPage;
import com.fenmerex.navi.page.map.WeatherInfoPage;
import com.fenmerex.navi.page.search.SearchMainPage;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.weather.WeatherController;
import com.fenmerex.navi.util.weather.WeatherHelper;
import com.fenmerex.navi.util.weather.WeatherInfo;
import com.fenmerex.navi.util.weather.bean.EnCarWashIndex;
import com.fenmerex.navi.util.weather.bean.EnDressIndex;
import com.fenmerex.navi.util.weather.bean.EnSuitableIndex;
import com.fenmerex.navi.util.weather.bean.EnWindDirection;
import com.fenmerex.navi.util.weather.bean.EnWindPower;
import com.fenmerex.navi.util.weather.bean.SForecastD3Weather;
import com.fenmerex.navi.util.weather.bean.SForecastH24Weather;
import com.fenmerex.navi.util.weather.bean.SWeatherAir;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.search.SearchShortcutCategoryViewer;
import com.fenmerex.navi.viewer.widget.LinGradientView;
import com.fenmerex.navi.viewer.widget.Weather24hListAdapter;
import com.fenmerex.navi.viewer.widget.Weather6dListAdapter;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.util.Loading;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import com.limpidj.android.anno.Monitor;

/**
 * “当日实况”和“6天内天气预报”界面
 *
 */
public class WeatherInfoViewer extends MyBaseViewer implements View.OnClickListener,InjectViewListener{
    /**
     * Created on first use by either inject method and reused after that, so both calls go through
     * the same injector.
     */
    private InjectViewListener injector;
	/**
	 * 返回按钮
	 */
	public ViewGroup btn_back;
	/**
	 * 搜索框
	 */
	public Button btn_title;	
	/**
	 * 更新按钮
	 */
	public Button btn_update;
	/**
	 * 当天状态图标
	 */
	public ImageView img_current_weather;
	/**
	 * 当前温度
	 */
	public TextView txt_current_temperature;
	/**
	 * 对应城市
	 */
	public TextView txt_current_city;
	/**
	 * 白天/晚上温度
	 */
	public TextView txt_current_temperature_day;
	public ViewGroup ll_air;
	/**
	 * 空气质量
	 */
	public TextView txt_air;
	/**
	 * AQI指数
	 */
	public TextView txt_curAQI;
	/**
	 * 风向
	 */
	public TextView txt_wind;
	/**
	 * 天气状态（如 晴）
	 */
	public TextView txt_weather;
	
	public ViewGroup ll_weather_forecast;
	public RecyclerView rv_list_forecast;
	/**
	 * 接下来前天天气图标
	 */
	public ImageView img_weather_after1;
	public ImageView img_weather_after2;
	public ImageView img_weather_after3;
	/**
	 * 接下来前天天气
	 */
	public TextView txt_weather_after1;
	public TextView txt_weather_after2;
	public TextView txt_weather_after3;
	/**
	 * 接下来前天温度
	 */
	public TextView txt_temperature_after1;
	public TextView txt_temperature_after2;
	public TextView txt_temperature_after3;
	/**
	 * 接下来前天天气  风向
	 */
	public TextView txt_wind_after1;
	public TextView txt_wind_after2;
	public TextView txt_wind_after3;
	/**
	 * 接下来前天天气  日期
	 */
	public TextView txt_date_after1;
	public TextView txt_date_after2;
	public TextView txt_date_after3;
	/**
	 * 接下来前天天气  星期
	 */
	public TextView txt_week_after1;
	public TextView txt_week_after2;
	public TextView txt_week_after3;
	
	public ViewGroup ll_weather_24h;
	public RecyclerView rv_list_24h;
	/**
	 * 空气质量状态
	 */
	public TextView txt_weather_air_quality;
	/**
	 * PM10状态
	 */
	public ProgressBar progressBar_pm10;
	/**
	 * PM25状态
	 */
	public ProgressBar progressBar_pm25;
	public LinGradientView view_pm10;
	public LinGradientView view_pm25;
	/**
	 * 满意程度
	 */
	public RatingBar ratingBar_car;
	public RatingBar ratingBar_travel;
	public RatingBar ratingBar_clothes;
	public RatingBar ratingBar_comfort;
	/**
	 * 日出时间
	 */
	public TextView txt_sun_rise;
	/**
	 * 日落时间
	 */
	public TextView txt_sun_set;
	public ViewGroup btn_city_select;
	/**
	 * 更新时间
	 */
	public TextView txt_update;
	public TextView txt_pm10;
	public TextView txt_pm25;
	public SearchShortcutCategoryViewer searchShortcutCategoryViewer;
	
	/**
	 * Holds the last WeatherInfo fetched by point or by city ID; it is null until one of them
	 * returns data.
	 */
	public WeatherInfo weatherInfo;
	/**
	 * Set from the last location in initData or through setPoint; getWeatherInfoForPos does
	 * nothing while it is null.
	 */
	public Point point;
	/**
	 * -1 is the value that getWeatherForCity rejects without fetching.
	 */
	public int cityID = -1;
	/**
	 * An empty string means no city name has been set; updateWeatherInfo then shows the city name
	 * that came with the weather data.
	 */
	public String cityName = "";
	public Poi poi;
	/**
	 * Both adapters are replaced with new instances on each update, not refilled.
	 */
	public Weather6dListAdapter weather6dListAdapter;
	public Weather24hListAdapter weather24hListAdapter;
	public WeatherInfoViewer() {
		// As the aspect's @After initialization advice: fill the sub-viewers, register the monitors.
		WeatherInfoViewerAspect.aspectOf().pretreatment(org.aspectj.runtime.reflect.Factory.makeJP(null, this, this));
	}

	@Override
	public WeatherInfoPage.WeatherInfoPageData getPageData() {
		// The cast holds only if the page gives this viewer a WeatherInfoPageData.
		return (WeatherInfoPage.WeatherInfoPageData) super.getPageData();
	}
	
	/**
	 * Binding must come first, because initData reads weather and writes straight into the widgets
	 * that bindView looks up.
	 */
	private void init(){
		bindView();
		initData();
	}
	/**
	 *  绑定View
	 */
	private void bindView() {
		// Each lookup is made on the current content view, so this must run again after the view
		// changes, or the fields would point at the old widgets.
		View view = getContentView();
		btn_back = view.findViewById(R.id.btn_back);
		btn_title = view.findViewById(R.id.btn_title);
		btn_update = view.findViewById(R.id.btn_update);
		img_current_weather = view.findViewById(R.id.img_current_weather);
		txt_current_temperature = view.findViewById(R.id.txt_current_temperature);
		txt_current_city = view.findViewById(R.id.txt_current_city);
		txt_current_temperature_day = view.findViewById(R.id.txt_current_temperature_day);
		ll_air = view.findViewById(R.id.ll_air);
		txt_air = view.findViewById(R.id.txt_air);
		txt_curAQI = view.findViewById(R.id.txt_AQI);
		txt_wind = view.findViewById(R.id.txt_wind);
		txt_weather = view.findViewById(R.id.txt_weather);
		ll_weather_forecast = view.findViewById(R.id.ll_weather_forecast);
        rv_list_forecast = view.findViewById(R.id.rv_list_forest);
		img_weather_after1 = view.findViewById(R.id.img_weather_after1);
		img_weather_after2 = view.findViewById(R.id.img_weather_after2);
		img_weather_after3 = view.findViewById(R.id.img_weather_after3);
		txt_weather_after1 = view.findViewById(R.id.txt_weather_after1);
		txt_weather_after2 = view.findViewById(R.id.txt_weather_after2);
		txt_weather_after3 = view.findViewById(R.id.txt_weather_after3);
		txt_temperature_after1 = view.findViewById(R.id.txt_temperature_after1);
		txt_temperature_after2 = view.findViewById(R.id.txt_temperature_after2);
		txt_temperature_after3 = view.findViewById(R.id.txt_temperature_after3);
		txt_wind_after1 = view.findViewById(R.id.txt_wind_after1);
		txt_wind_after2 = view.findViewById(R.id.txt_wind_after2);
		txt_wind_after3 = view.findViewById(R.id.txt_wind_after3);
		txt_date_after1 = view.findViewById(R.id.txt_date_after1);
		txt_date_after2 = view.findViewById(R.id.txt_date_after2);
		txt_date_after3 = view.findViewById(R.id.txt_date_after3);
		txt_week_after1 = view.findViewById(R.id.txt_week_after1);
		txt_week_after2 = view.findViewById(R.id.txt_week_after2);
		txt_week_after3 = view.findViewById(R.id.txt_week_after3);
		ll_weather_24h = view.findViewById(R.id.ll_weather_24h);
        rv_list_24h = view.findViewById(R.id.rv_list_24h);
		txt_weather_air_quality = view.findViewById(R.id.txt_weather_air_quality);
		progressBar_pm10 = view.findViewById(R.id.progress_pm10);
		progressBar_pm25 = view.findViewById(R.id.progress_pm25);
		view_pm10 = view.findViewById(R.id.view_pm10);
		view_pm25 = view.findViewById(R.id.view_pm25);
		ratingBar_car = (RatingBar) view.findViewById(R.id.ratingBar_car);
		ratingBar_travel = view.findViewById(R.id.ratingBar_travel);
		ratingBar_clothes = view.findViewById(R.id.ratingBar_clothes);
		ratingBar_comfort = view.findViewById(R.id.ratingBar_comfort);
		txt_sun_rise = view.findViewById(R.id.txt_sun_rise);
		txt_sun_set = view.findViewById(R.id.txt_sun_set);
		btn_city_select = view.findViewById(R.id.btn_city_select);
		txt_update = view.findViewById(R.id.txt_update);
		txt_pm10 = view.findViewById(R.id.txt_pm10);
		txt_pm25 = view.findViewById(R.id.txt_pm25);
		
		// The four clickable views share onClick, which picks the action by view ID.
		btn_back.setOnClickListener(this);
		btn_update.setOnClickListener(this);
		btn_title.setOnClickListener(this);
		btn_city_select.setOnClickListener(this);
	}

	@Override
	public void setMyViewerParam() {
		// With landscape support, the same layout resource is registered for both orientations.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			myViewerParam.layoutCount = 2;
			myViewerParam.value = R.layout.fdnavi_fdmap_weather_info;
			myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_weather_info;
		} else {
			myViewerParam.layoutCount = 1;
			myViewerParam.value = R.layout.fdnavi_fdmap_weather_info;
		}
	}

	private void initData(){
		initInputBox();
		// Only the location at appear time is captured; later moves do not change point unless
		// setPoint is called.
		point = LocationController.getInstance().getLastPos();
		getWeatherInfoForPos();         //通过位置请求天气并显示
	}
	
	/**
	 * 初始化输入框控件数据
	 */
	private void initInputBox(){
		// A POI passed in by the page wins; otherwise the last located POI is used, and its name
		// becomes the highlighted part of the search prompt.
		poi = getPageData().getReturnPoiObj();
		if (poi == null) {
			poi = LocationController.getInstance().getLastPoi();
		}
		int colorStrBlue = GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_FD_C7);
		ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(colorStrBlue);
		String title = poi.getName();
		SpannableString mspanBlue = new SpannableString(title);
		// The span runs from 0 to the name length, so the whole name is colored and the text
		// appended after it is not.
		mspanBlue.setSpan(foregroundSpan, 0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		// The prompt is built as plain prefix, colored name, then plain suffix. The same text is
		// sent on as the search keyword in onClickTitleButton.
		btn_title.setText("搜索 ");
		btn_title.append(mspanBlue);
		btn_title.append(" " + "周边");
	}
	
	/**
	 * Runs whenever the weather-change message arrives and reloads by point, even if a city was
	 * picked before.
	 */
	@Monitor(MsgID.fdnavi_event_weater_info_change)
	public void changeWeatherInfo(){
		getWeatherInfoForPos();
	}
	
	/**
	 * 根据位置请求数据
	 */
	public void getWeatherInfoForPos(){
		// A null point or a null result leaves the screen as it is, so the Loading indicator is
		// not dismissed on this path.
		if(point!=null){
			weatherInfo = WeatherHelper.getInstance().getWeatherInfoByPoint(point);
			if (weatherInfo != null) {
				updateWeatherInfo(weatherInfo);
			}			
		}
	}
	
	/**
	 * 根据城市ID请求数据
	 * @param id		城市ID编号
	 */
	public void getWeatherForCity(int id){
		// -1 stops the call before any fetch, so weatherInfo keeps its earlier value.
		if(id == -1){
			return;
		}
		weatherInfo = WeatherHelper.getInstance().getWeatherInfoByCityID(id);
		// A null result is passed on anyway; updateWeatherInfo then only dismisses Loading and
		// leaves the widgets as they were.
		updateWeatherInfo(weatherInfo);
	}
	
	/**
	 * 更新界面上天气信息
	 * @param weatherInfo
	 */
	public void updateWeatherInfo(WeatherInfo weatherInfo){
		// Loading is dismissed before the null check, so even a null result closes it.
		Loading.dismiss();
		if(weatherInfo !=null){
			//"当前温度"处显示实时温度值
			String temperature = weatherInfo.temperature + "℃";
			txt_current_temperature.setText(temperature);
			Date currentTime = null;
			Date sunRiseTime = null;
			Date sunSetTime = null;
			// The pattern has no separator between date and time, which is why the "T" is removed
			// from weatherInfo.time below.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
			SimpleDateFormat simpleSunFormat = new SimpleDateFormat("yyyyMMdd HH:mm");
			SimpleDateFormat simpleYearFormat = new SimpleDateFormat("yyyyMMdd");
			SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm");
			Date currentDate = new Date(System.currentTimeMillis());
			// Today's date in yyyyMMdd is joined to the sunset time with a space, to fit
			// simpleSunFormat. An "18:30" sunset becomes "<today> 18:30".
			String sunSetTimeYMD = simpleYearFormat.format(currentDate) + " " + weatherInfo.sunSetTime; 
			// The sunrise is dated by WeatherController.getAfterDate1(1) instead of today, so it
			// can fall after today's sunset.
			String sunRiseTimeYMD = WeatherController.getInstance().getAfterDate1(1) + " " + weatherInfo.sunRiseTime;
			try {
				// Removing "T" joins the date and time so the string fits the pattern, which has
				// no separator between them. If any parse fails, the exception is only printed.
				// The dates that were not parsed stay null, and the day icon is shown.
				currentTime = simpleDateFormat.parse(weatherInfo.time.replace("T",""));
				sunRiseTime = simpleSunFormat.parse(sunRiseTimeYMD);
				sunSetTime = simpleSunFormat.parse(sunSetTimeYMD);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Night means the current time lies after today's sunset and before the dated sunrise.
			// Take a sunset of 18:30 and the next day's 06:00 sunrise: 22:00 today gives night,
			// but 10:00 today is before the sunset, so the day icon is used.
			boolean nightFlag = currentTime !=null && sunRiseTime != null && sunSetTime != null
					&& currentTime.getTime() < sunRiseTime.getTime() && currentTime.getTime() > sunSetTime.getTime();       //判断是否是夜晚
			if (nightFlag) {
				img_current_weather.setBackgroundResource(WeatherController.getInstance().currentWeatherIconId2ActionIconResourceNightId(
						weatherInfo.weatherStatus));
			} else {
				img_current_weather.setBackgroundResource(WeatherController.getInstance().currentWeatherIconId2ActionIconResourceId(
						weatherInfo.weatherStatus));
			}

			// The same curAQI value feeds the number, its text and the background; at the bottom
			// of this method it is used again for txt_weather_air_quality.
			txt_curAQI.setText(weatherInfo.weatherAir.curAQI+"");
			txt_air.setText(WeatherController.getInstance().getWeatherAQI2String(weatherInfo.weatherAir.curAQI));
			ll_air.setBackgroundResource(WeatherController.getInstance().getWeatherAirBackground(weatherInfo.weatherAir.curAQI));
			txt_weather.setText(WeatherController.getInstance().getWeatherStatus2String(weatherInfo.weatherStatus));
			String wind = EnWindDirection.getDir(weatherInfo.windDir) + EnWindPower.getLevel(weatherInfo.windPower);
			// When the power level is the "微风" string, only the level is shown and the direction
			// is dropped; any other level is shown after the direction.
			if(EnWindPower.getLevel(weatherInfo.windPower).equals("微风")){
				txt_wind.setText(EnWindPower.getLevel(weatherInfo.windPower));
			}else{
				txt_wind.setText(wind);
			}
			
			String nightTemperature = weatherInfo.nightTemperature + "°C";
			SpannableString nightSpan = new SpannableString(nightTemperature);
			int littleNightColorStr0 = GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_LC5);
			nightSpan.setSpan(new ForegroundColorSpan(littleNightColorStr0),0,nightTemperature.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			// The day temperature stays in the default color; only the appended night part gets
			// the fdnavi_LC5 span, and it has a different degree sign from the large current
			// temperature.
			txt_current_temperature_day.setText(weatherInfo.dayTemperature + " / ");
			txt_current_temperature_day.append(nightSpan);		//显示夜间温度
			
			//设置6天内的天气
			setForecastWeather(weatherInfo.forecastD3Weather);
			
			//生活指数评分
			float lifeIndices = EnCarWashIndex.getCarWashIndex(weatherInfo.travelIndices.carWashIndex);
			ratingBar_car.setRating(lifeIndices);
			// The tour index is used as the rating directly, while the other three ratings first
			// go through their enum mapping methods.
			lifeIndices = weatherInfo.travelIndices.tourIndex;
			ratingBar_travel.setRating(lifeIndices);
			lifeIndices = EnDressIndex.getDressIndex(weatherInfo.travelIndices.dressIndex);
			ratingBar_clothes.setRating(lifeIndices);
			lifeIndices = EnSuitableIndex.getSuitableIndex(weatherInfo.travelIndices.suitableIndex);
			ratingBar_comfort.setRating(lifeIndices);
			
			txt_weather_air_quality.setText(WeatherController.getInstance().getWeatherAQI2String(weatherInfo.weatherAir.curAQI));
			txt_weather_air_quality.setBackgroundResource(WeatherController.getInstance().getWeatherAirBackground(weatherInfo.weatherAir.curAQI));
			SWeatherAir airInfo = weatherInfo.weatherAir;
			int pm10 = airInfo.pm10;
			int pm25 = airInfo.pm25;
			// The value drawn is the PM reading divided by 400 and multiplied by 1.3. A pm10 of
			// 200 draws 0.65, and a reading of 400 draws 1.3.
			view_pm10.setDrawValue(pm10 / 400f * 1.3f);
			view_pm25.setDrawValue(pm25 / 400f * 1.3f);
			txt_pm10.setText(pm10+"");
			txt_pm25.setText(pm25+"");
			txt_sun_rise.setText( weatherInfo.sunRiseTime);
			txt_sun_set.setText(weatherInfo.sunSetTime);
			
			//城市名（对应）
			String cityName ;
			// A name set through setCityName overrides the city name in the data, and both go
			// through formatCityName before display.
			if (getCityName().equals("")) {
				cityName = weatherInfo.cityname;
			} else {
				cityName = getCityName();
			}
			cityName = CityManager.getInstance().formatCityName(cityName);		//将“xx市”等格式变成需要的“xx”格式
			txt_current_city.setText(cityName);
			// The update label shows the device clock at display time, not the time carried in the
			// weather data.
			txt_update.setText(simpleDateFormat2.format(currentDate) + "更新");
			// The hourly list is built last because setWeather24h reads the sunrise and sunset
			// back from txt_sun_rise and txt_sun_set, which are filled just above.
			setWeather24h(weatherInfo.forecastH24Weather);
		}
	}

	/**
	 * "24小时预报"接口
	 * @param forecastH24Weather
	 */
	private void setWeather24h(SForecastH24Weather[] forecastH24Weather) {
		// A null array hides the hourly section; an empty array keeps it visible with an empty
		// list.
		if (forecastH24Weather == null) {
			ll_weather_24h.setVisibility(View.GONE);
            return;
		} else {
			ll_weather_24h.setVisibility(View.VISIBLE);
		}
		Date currentDate = new Date(System.currentTimeMillis());
		// yyyyMMddHH gives one key per hour, compared as a string with each entry's hourTime.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHH");
		String currentDataStr = simpleDateFormat.format(currentDate);       //格式化当前时间
		ArrayList<SForecastH24Weather> sForecastH24Weathers = new ArrayList<>();       //用于存放返回的24小时预测数据中从当前小时开始算的24小时数据
		boolean isAddInList = false;
		// Entries are copied from the first one whose hourTime equals the current hour through to
		// the end of the array. If no entry matches, nothing is copied and the visible list is
		// empty. With hours 13,14,15,16 and a current hour of 14, the list holds 14,15,16.
		for (int i = 0; i < forecastH24Weather.length; i++) {
			if (currentDataStr.equals(forecastH24Weather[i].hourTime)) {
				isAddInList = true;
			}
			if (isAddInList){
				sForecastH24Weathers.add(forecastH24Weather[i]);
			}
		}
		//当前日落时间，和明天日出时间
		String currentSunSetTime = simpleDateFormat.format(currentDate).substring(0,8) + " " + txt_sun_set.getText().toString();
		String nextSunRiseTime = WeatherController.getInstance().getAfterDate1(1) + " " + txt_sun_rise.getText().toString();
		// The adapter gets both sun times before it is attached, so the first bind already has
		// them.
		weather24hListAdapter = new Weather24hListAdapter(sForecastH24Weathers);
		weather24hListAdapter.setCurrentSunSetTime(currentSunSetTime);
		weather24hListAdapter.setNextSunRiseTime(nextSunRiseTime);
		rv_list_24h.setAdapter(weather24hListAdapter);
		// A new horizontal layout manager is set on each update, together with the new adapter.
		LinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(GlobalUtil.getContext());
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rv_list_24h.setLayoutManager(linearLayoutManager);

	}

	/**
	 * 设置6天内天气数据
	 * @param f6dWeatherArr
	 */
	private void setForecastWeather(SForecastD3Weather[] f6dWeatherArr) {
	    // Null or empty input hides the section and leaves the previous adapter in place.
	    if (f6dWeatherArr == null || f6dWeatherArr.length == 0) {
	        ll_weather_forecast.setVisibility(View.GONE);
	        return;
        }
        ll_weather_forecast.setVisibility(View.VISIBLE);
        // 砍一天数据
        ArrayList<SForecastD3Weather> sForecastD3WeatherArrayList = new ArrayList<>();
        // Index 0 is skipped, so an array of 7 days shows 6. An array of 1 keeps the section
        // visible with no rows.
        for (int i = 0; i < f6dWeatherArr.length; i++) {
            if (i != 0) {
                sForecastD3WeatherArrayList.add(f6dWeatherArr[i]);
            }
        }
        // The rows come from a new list, so the adapter does not share storage with the source
        // array.
        weather6dListAdapter = new Weather6dListAdapter(sForecastD3WeatherArrayList);
        rv_list_forecast.setAdapter(weather6dListAdapter);
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(GlobalUtil.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list_forecast.setLayoutManager(layoutManager);
	}
	
	@Override
	public void onClick(View v) {
		// An ID that matches none of the four branches is ignored.
		int id = v.getId();
		if (id == R.id.btn_back) {   // 返回
			PageManager.back();
		} else if (id == R.id.btn_update) {	// 更新
			onClickUpdateButton();
		} else if (id == R.id.btn_title) {   // 搜索框
			onClickTitleButton();
		} else if (id == R.id.btn_city_select) {		//城市选择
			onClickCitySelectButton();
		}
	}

	private void onClickCitySelectButton() {
		// The city text now on screen is passed as provinceName, so that page opens with the city
		// shown here.
		WeatherCitySelectPage wcsp = new WeatherCitySelectPage();
		wcsp.getPageData().provinceName = txt_current_city.getText().toString();
		// Opened with request code 1; the chosen city is not applied in this method.
		PageManager.goForResult(wcsp, 1);
	}
	
	
	private void onClickTitleButton() {
		SearchMainPage searchMainPage1 = new SearchMainPage();
		// The keyword is the full prompt text, including the prefix and suffix around the POI
		// name.
		searchMainPage1.getPageData().setInputKeyword(btn_title.getText().toString());
		searchMainPage1.getPageData().setIsNearby(true);
		searchMainPage1.getPageData().setReturnPoiObj(poi);
		PageManager.go(searchMainPage1);
	}
	
	@Override
	public void appear() {
		// The condition is checked twice, so binding and data loading finish before the shortcut
		// viewer is added; when the view has not changed, appear does nothing.
		if (isViewChange()) {
			init();
		}
		if (isViewChange()) {
			addSearchShortcutCategory();
		}
	}
	
	private void onClickUpdateButton() {
		// The label is set to the click time before the request, so it changes even if the forced
		// fetch returns nothing.
		Date currentTime = new Date(System.currentTimeMillis());
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
		txt_update.setText(simpleDateFormat.format(currentTime) + "更新");
		// The forced fetch uses the current last position, not the point field, and this method
		// does not redraw the weather widgets.
		WeatherHelper.getInstance().getWeatherForce(LocationController.getInstance().getLastPos());
	}
	
	/**
	 *  功能：添加搜索栏
	 */
	private void addSearchShortcutCategory() {
		// The sub-viewer is created only on the first build; on later view changes the same
		// instance is reused.
		if (isInitViewer()) {
			searchShortcutCategoryViewer.useByCreate(this, null);
		}
		LinearLayout layout = (LinearLayout) getContentView().findViewById(R.id.ll_shortcutCategory);
		View v = searchShortcutCategoryViewer.getContentView();
		// The sub-viewer's view is removed from its old parent first, because Android will not add
		// a view that still has a parent.
		if (v.getParent() != null) {
			((ViewGroup) v.getParent()).removeView(v);
		}
		layout.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The POI is passed after attaching, so the shortcuts work on the same POI as the search
		// prompt.
		searchShortcutCategoryViewer.setPoi(poi);
		searchShortcutCategoryViewer.hideHomeAndCompany();

	}
	
	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	
	public void setPoint(Point point) {
		this.point = point;
	}

	@Override
	public void injectView() {
		// The injector is created lazily from the aspect, so either method can be called first.
		if(injector==null){
			injector= WeatherInfoViewerAspect.aspectOf().createInjector(this);
		}
		injector.injectView();
	}

	@Override
	public void injectViewToSubViewer() {
		if(injector==null){
			injector= WeatherInfoViewerAspect.aspectOf().createInjector(this);
		}
		injector.injectViewToSubViewer();
	}
}
