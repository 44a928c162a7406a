/*
 * Wraps a weather web service for the navigation screens. requestWeatherInfo, requestWeather(int)
 * and requestWeatherWarnningInfo build GET URLs from the base address and API key that UrlHelper
 * holds, then send them through an HttpHandler. Each reply is decoded from UTF-8 JSON by
 * parseWeather or parseWeatherWarnning, stored in weatherInfo or weatherWarnningInfo, and passed
 * with the caller's code to the one registered OnWeatherCallback. The remaining methods turn the
 * service's numeric weather codes and AQI values into drawables and Chinese or English labels, and
 * format weekday and date labels for forecast days. Callers share one instance from getInstance,
 * so they also share the stored results and the callback.
 */
package com.fenmerex.navi.util.weather;

import android.graphics.Point;

import com.welvivik.onlineservice.model.ServiceUrlModel;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.fenmerex.navi.util.weather.bean.SForecastH24Weather;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.network.HttpHandler;
import com.ellaza.android.util.MapHttpHandlerUtil;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherController {
	/**
	 * @Description:   天气查询封装
	 */
	public static WeatherController g_weatherController;
	/**
	 * Creates the instance on the first call and returns that same object afterwards. As a result,
	 * weatherCallback, weatherInfo and weatherWarnningInfo act as process-wide state, and the
	 * public static field can also be read or replaced directly.
	 */
	public static WeatherController getInstance(){
		if(g_weatherController==null){
			g_weatherController = new WeatherController();
		}
		return g_weatherController;
	}
	
	/**
	 * One listener serves both forecast and warning results. setWeatherCallback overwrites it, so
	 * only the most recently set receiver gets replies. While it is null, responses are parsed and
	 * stored but nobody is told.
	 */
	public OnWeatherCallback weatherCallback;
	/**
	 * Cleared at the start of every forecast response and then set to the parsed result, so after
	 * a failed request it holds null rather than the previous forecast.
	 */
	public WeatherInfo weatherInfo;       //当前天气
	/**
	 * Follows the same clear-then-fill rule as weatherInfo, but only warning responses change it.
	 */
	public WeatherWarnningInfo weatherWarnningInfo;    //天气预警
	
	
	/** 根据实时天气大类编号转图标ID,(右上角的) */
	public int currentWeatherIconId2ActionIconResourceId(int iconId){
		// Default for any code that none of the branches below match. For example, 40 or 99 return
		// fdnavi_weather99, while 53 returns fdnavi_current_53.
		int resourceId = R.drawable.fdnavi_weather99;
//		0:晴 	1:多云 	2:阴 	3:阵雨 	4:雷阵雨	5:雷阵雨伴有冰雹
//		6:雨夹雪 	7:小雨 		8:中雨		9:大雨		10:暴雨	11:大暴雨
//		12:特大暴雨		13:阵雪 	14:小雪 	15:中雪 16:大雪 	17:暴雪
//		18:雾		19:冻雨 	20:沙尘暴	21:小到中雨	22:中到大雨
//		23:大到暴雨		24:暴雨到大暴雨	25:大暴雨到特大暴雨
//		26:小到中雪		27:中到大雪	28:大到暴雪
//		29:浮尘	30:扬沙	31:强沙尘暴	32:浓雾		33:雪
//		49:强浓雾		53:霾 	54:中度霾 	55:重度霾  56:严重霾  57:大雾  
//		58:特强浓雾  99:未知
		if(iconId==0){
			resourceId = R.drawable.fdnavi_current_0;
		}else if(iconId==1){
			resourceId = R.drawable.fdnavi_current_1;
		}else if(iconId==2){
			resourceId = R.drawable.fdnavi_current_2;
		}else if(iconId==3){
			resourceId = R.drawable.fdnavi_current_3;
		}else if(iconId==4){
			resourceId = R.drawable.fdnavi_current_4;
		}else if(iconId==5){
			resourceId = R.drawable.fdnavi_current_5;
		}else if(iconId==6){
			resourceId = R.drawable.fdnavi_current_6;
		}else if(iconId==7){
			resourceId = R.drawable.fdnavi_current_7;
		}else if(iconId==8){
			resourceId = R.drawable.fdnavi_current_8;
		}else if(iconId==9){
			resourceId = R.drawable.fdnavi_current_9;
		}else if(iconId==10){
			resourceId = R.drawable.fdnavi_current_10;
		}else if(iconId==11){
			resourceId = R.drawable.fdnavi_current_11;
		}else if(iconId==12){
			resourceId = R.drawable.fdnavi_current_12;
		}else if(iconId==13){
			resourceId = R.drawable.fdnavi_current_13;
		}else if(iconId==14){
			resourceId = R.drawable.fdnavi_current_14;
		}else if(iconId==15){
			resourceId = R.drawable.fdnavi_current_15;
		}else if(iconId==16){
			resourceId = R.drawable.fdnavi_current_16;
		}else if(iconId==17){
			resourceId = R.drawable.fdnavi_current_17;
		}else if(iconId==18){
			resourceId = R.drawable.fdnavi_current_18;
		}else if(iconId==19){
			resourceId = R.drawable.fdnavi_current_19;
		}else if(iconId==20){
			resourceId = R.drawable.fdnavi_current_20;
		}else if(iconId==21){
			resourceId = R.drawable.fdnavi_current_21;
		}else if(iconId==22){
			resourceId = R.drawable.fdnavi_current_22;
		}else if(iconId==23){
			resourceId = R.drawable.fdnavi_current_23;
		}else if(iconId==24){
			resourceId = R.drawable.fdnavi_current_24;
		}else if(iconId==25){
			resourceId = R.drawable.fdnavi_current_25;
		}else if(iconId==26){
			resourceId = R.drawable.fdnavi_current_26;
		}else if(iconId==27){
			resourceId = R.drawable.fdnavi_current_27;
		}else if(iconId==28){
			resourceId = R.drawable.fdnavi_current_28;
		}else if(iconId==29){
			resourceId = R.drawable.fdnavi_current_29;
		}else if(iconId==30){
			resourceId = R.drawable.fdnavi_current_30;
		}else if(iconId==31){
			resourceId = R.drawable.fdnavi_current_31;
		}else if(iconId==32){
			resourceId = R.drawable.fdnavi_current_32;
		}else if(iconId==33){
			resourceId = R.drawable.fdnavi_current_33;
		}else if(iconId==49){
			resourceId = R.drawable.fdnavi_current_49;
		}else if(iconId==53){
			resourceId = R.drawable.fdnavi_current_53;
		}else if(iconId==54){
			resourceId = R.drawable.fdnavi_current_54;
		}else if(iconId==55){
			resourceId = R.drawable.fdnavi_current_55;
		}else if(iconId==56){
			resourceId = R.drawable.fdnavi_current_56;
		}else if(iconId==57){
			resourceId = R.drawable.fdnavi_current_57;
		}else if(iconId==58){
			resourceId = R.drawable.fdnavi_current_58;
		}
		
		return resourceId;
	}
	/** 根据实时天气大类编号转图标ID，左上角的 */
	public int weatherIconId2ActionIconResourceId(int iconId){
		// Covers the same code set as currentWeatherIconId2ActionIconResourceId but picks the
		// fdnavi_weather drawables. Unlisted codes such as 34 or 99 reach the final else and get
		// fdnavi_weather99.
		int resourceId = R.drawable.fdnavi_weather99;
//		0:晴 	1:多云 	2:阴 	3:阵雨 	4:雷阵雨	5:雷阵雨伴有冰雹
//		6:雨夹雪 	7:小雨 		8:中雨		9:大雨		10:暴雨	11:大暴雨
//		12:特大暴雨		13:阵雪 	14:小雪 	15:中雪 16:大雪 	17:暴雪
//		18:雾		19:冻雨 	20:沙尘暴	21:小到中雨	22:中到大雨
//		23:大到暴雨		24:暴雨到大暴雨	25:大暴雨到特大暴雨
//		26:小到中雪		27:中到大雪	28:大到暴雪
//		29:浮尘	30:扬沙	31:强沙尘暴	32:浓雾		33:雪
//		49:强浓雾		53:霾 	54:中度霾 	55:重度霾  56:严重霾  57:大雾  
//		58:特强浓雾  99:未知
		if(iconId==0){
			resourceId = R.drawable.fdnavi_weather0;
		}else if(iconId==1){
			resourceId = R.drawable.fdnavi_weather1;
		}else if(iconId==2){
			resourceId = R.drawable.fdnavi_weather2;
		}else if(iconId==3){
			resourceId = R.drawable.fdnavi_weather3;
		}else if(iconId==4){
			resourceId = R.drawable.fdnavi_weather4;
		}else if(iconId==5){
			resourceId = R.drawable.fdnavi_weather5;
		}else if(iconId==6){
			resourceId = R.drawable.fdnavi_weather6;
		}else if(iconId==7){
			resourceId = R.drawable.fdnavi_weather7;
		}else if(iconId==8){
			resourceId = R.drawable.fdnavi_weather8;
		}else if(iconId==9){
			resourceId = R.drawable.fdnavi_weather9;
		}else if(iconId==10){
			resourceId = R.drawable.fdnavi_weather10;
		}else if(iconId==11){
			resourceId = R.drawable.fdnavi_weather11;
		}else if(iconId==12){
			resourceId = R.drawable.fdnavi_weather12;
		}else if(iconId==13){
			resourceId = R.drawable.fdnavi_weather13;
		}else if(iconId==14){
			resourceId = R.drawable.fdnavi_weather14;
		}else if(iconId==15){
			resourceId = R.drawable.fdnavi_weather15;
		}else if(iconId==16){
			resourceId = R.drawable.fdnavi_weather16;
		}else if(iconId==17){
			resourceId = R.drawable.fdnavi_weather17;
		}else if(iconId==18){
			resourceId = R.drawable.fdnavi_weather18;
		}else if(iconId==19){
			resourceId = R.drawable.fdnavi_weather19;
		}else if(iconId==20){
			resourceId = R.drawable.fdnavi_weather20;
		}else if(iconId==21){
			resourceId = R.drawable.fdnavi_weather21;
		}else if(iconId==22){
			resourceId = R.drawable.fdnavi_weather22;
		}else if(iconId==23){
			resourceId = R.drawable.fdnavi_weather23;
		}else if(iconId==24){
			resourceId = R.drawable.fdnavi_weather24;
		}else if(iconId==25){
			resourceId = R.drawable.fdnavi_weather25;
		}else if(iconId==26){
			resourceId = R.drawable.fdnavi_weather26;
		}else if(iconId==27){
			resourceId = R.drawable.fdnavi_weather27;
		}else if(iconId==28){
			resourceId = R.drawable.fdnavi_weather28;
		}else if(iconId==29){
			resourceId = R.drawable.fdnavi_weather29;
		}else if(iconId==30){
			resourceId = R.drawable.fdnavi_weather30;
		}else if(iconId==31){
			resourceId = R.drawable.fdnavi_weather31;
		}else if(iconId==32){
			resourceId = R.drawable.fdnavi_weather32;
		}else if(iconId==33){
			resourceId = R.drawable.fdnavi_weather33;
		}else if(iconId==49){
			resourceId = R.drawable.fdnavi_weather49;
		}else if(iconId==53){
			resourceId = R.drawable.fdnavi_weather53;
		}else if(iconId==54){
			resourceId = R.drawable.fdnavi_weather54;
		}else if(iconId==55){
			resourceId = R.drawable.fdnavi_weather55;
		}else if(iconId==56){
			resourceId = R.drawable.fdnavi_weather56;
		}else if(iconId==57){
			resourceId = R.drawable.fdnavi_weather57;
		}else if(iconId==58){
			resourceId = R.drawable.fdnavi_weather58;
		}else{
			resourceId = R.drawable.fdnavi_weather99;
		}
		
		
		return resourceId;
	}
	
	
	/** 根据实时天气大类编号转图标ID，区分白天黑夜 */
	public int currentWeatherIconId2ActionIconResourceNightId(int iconId) {
		// Night counterpart of currentWeatherIconId2ActionIconResourceId. Only codes 0, 1, 3, 13
		// and 18 switch to a _night drawable; every other listed code reuses the day
		// fdnavi_current_ image, and unlisted codes fall back to fdnavi_weather99.
		int resourceId = R.drawable.fdnavi_weather99;
		if (iconId == 0) {
			resourceId = R.drawable.fdnavi_current_0_night;
		} else if (iconId == 1) {
			resourceId = R.drawable.fdnavi_current_1_night;
		} else if (iconId == 2) {
			resourceId = R.drawable.fdnavi_current_2;
		} else if (iconId == 3) {
			resourceId = R.drawable.fdnavi_current_3_night;
		} else if (iconId == 4) {
			resourceId = R.drawable.fdnavi_current_4;
		} else if (iconId == 5) {
			resourceId = R.drawable.fdnavi_current_5;
		} else if (iconId == 6) {
			resourceId = R.drawable.fdnavi_current_6;
		} else if (iconId == 7) {
			resourceId = R.drawable.fdnavi_current_7;
		} else if (iconId == 8) {
			resourceId = R.drawable.fdnavi_current_8;
		} else if (iconId == 9) {
			resourceId = R.drawable.fdnavi_current_9;
		} else if (iconId == 10) {
			resourceId = R.drawable.fdnavi_current_10;
		} else if (iconId == 11) {
			resourceId = R.drawable.fdnavi_current_11;
		} else if (iconId == 12) {
			resourceId = R.drawable.fdnavi_current_12;
		} else if (iconId == 13) {
			resourceId = R.drawable.fdnavi_current_13_night;
		} else if (iconId == 14) {
			resourceId = R.drawable.fdnavi_current_14;
		} else if (iconId == 15) {
			resourceId = R.drawable.fdnavi_current_15;
		} else if (iconId == 16) {
			resourceId = R.drawable.fdnavi_current_16;
		} else if (iconId == 17) {
			resourceId = R.drawable.fdnavi_current_17;
		} else if (iconId == 18) {
			resourceId = R.drawable.fdnavi_current_18_night;
		} else if (iconId == 19) {
			resourceId = R.drawable.fdnavi_current_19;
		} else if (iconId == 20) {
			resourceId = R.drawable.fdnavi_current_20;
		} else if (iconId == 21) {
			resourceId = R.drawable.fdnavi_current_21;
		} else if (iconId == 22) {
			resourceId = R.drawable.fdnavi_current_22;
		} else if (iconId == 23) {
			resourceId = R.drawable.fdnavi_current_23;
		} else if (iconId == 24) {
			resourceId = R.drawable.fdnavi_current_24;
		} else if (iconId == 25) {
			resourceId = R.drawable.fdnavi_current_25;
		} else if (iconId == 26) {
			resourceId = R.drawable.fdnavi_current_26;
		} else if (iconId == 27) {
			resourceId = R.drawable.fdnavi_current_27;
		} else if (iconId == 28) {
			resourceId = R.drawable.fdnavi_current_28;
		} else if (iconId == 29) {
			resourceId = R.drawable.fdnavi_current_29;
		} else if (iconId == 30) {
			resourceId = R.drawable.fdnavi_current_30;
		} else if (iconId == 31) {
			resourceId = R.drawable.fdnavi_current_31;
		} else if (iconId == 32) {
			resourceId = R.drawable.fdnavi_current_32;
		} else if (iconId == 33) {
			resourceId = R.drawable.fdnavi_current_33;
		} else if (iconId == 49) {
			resourceId = R.drawable.fdnavi_current_49;
		} else if (iconId == 53) {
			resourceId = R.drawable.fdnavi_current_53;
		} else if (iconId == 54) {
			resourceId = R.drawable.fdnavi_current_54;
		} else if (iconId == 55) {
			resourceId = R.drawable.fdnavi_current_55;
		} else if (iconId == 56) {
			resourceId = R.drawable.fdnavi_current_56;
		} else if (iconId == 57) {
			resourceId = R.drawable.fdnavi_current_57;
		} else if (iconId == 58) {
			resourceId = R.drawable.fdnavi_current_58;
		} 
		
		return resourceId;
	}
	
	
	/**获取天气质量显示背景色*/ 
    public int getWeatherAirBackground(int aqi){
    	// Every branch below assigns a drawable, so this starting value of 0 is never returned.
    	int backGround = 0;
    	// Bands come from int2AQI, which only yields 1 to 6. For example, aqi 120 gives band 3 and
    	// the sensitive-groups background, while band 1 and the unmatched cases share the good
    	// background.
    	int index = int2AQI(aqi);
    	if(index==1){
    		backGround = R.drawable.fdnavi_shape_map_weather_air_good;
    	}else if(index==2){
    		backGround = R.drawable.fdnavi_shape_map_weather_air_moderate;
    	}else if(index==3){
    		backGround = R.drawable.fdnavi_shape_map_weather_air_sesitive;
    	}else if(index==4){
    		backGround = R.drawable.fdnavi_shape_map_weather_air_unhealthy;
    	}else if(index==5){
    		backGround = R.drawable.fdnavi_shape_map_weather_air_veryunhealthy;
    	}else if(index==6){
    		backGround = R.drawable.fdnavi_shape_map_weather_air_hazardous;
    	}else if(index==7){
    		backGround = R.drawable.fdnavi_shape_map_weather_air_good;
    	}else{
    		backGround = R.drawable.fdnavi_shape_map_weather_air_good;
    	}
    	return backGround;
    }
    
	
	/**根据经纬度请求天气*/
	private void requestWeather(Point bundlePoint,final int bundleCode,int bundlelevel) {
		// A null point sends no request and never calls the callback, so the caller gets no answer
		// at all for that code.
		if(bundlePoint==null)
			return;
		// Point holds coordinates scaled by 100000, so dividing and formatting with five decimals
		// restores degrees; for example, x = 11639750 becomes "116.39750". Locale.US keeps the
		// decimal separator a dot whatever the device locale, because the query string is built by
		// plain concatenation.
		String longitude = String.format(Locale.US,"%.5f",bundlePoint.x/100000.0f);
		String latitude = String.format(Locale.US,"%.5f",bundlePoint.y/100000.0f);
		
		// The service entry for URL type 20 supplies the API key. The endpoint path is appended
		// directly to the base string that getUrl(20) returns.
		ServiceUrlModel.DetailedBean.InfosBean infoBeanByUrlType = UrlHelper.getInstance().getInfoBeanByUrlType(20);
		
		StringBuilder sb = new StringBuilder();
		sb.append(UrlHelper.getInstance().getUrl(20));
		sb.append("forecastByLocation?");
		sb.append("apiKey=");
		sb.append(infoBeanByUrlType.getApikey());
		// Asks for JSON output, Chinese text and the 24-hour block that parseWeather reads from
		// the first forecast day. Only this location-based request sends forecasttype and level.
		sb.append("&lng=")
		.append(longitude)
		.append("&lat=")
		.append(latitude)
		.append("&language=zh_CN")
		.append("&cata=json")
		.append("&has24hour=true")
		.append("&forecasttype=7")
		.append("&level=") 
		.append(bundlelevel);
		
		String urlStr = sb.toString();
		// The handler is fully configured, including its listener, before execute() sends the GET.
		HttpHandler mapHttpHandlerInstance = MapHttpHandlerUtil.getMapHttpHandlerInstance();
		mapHttpHandlerInstance.setRequest(urlStr, HttpHandler.HttpRequestType.GET);
		// With no cache and gzip off, each call fetches a fresh, uncompressed reply from the
		// server.
		mapHttpHandlerInstance.setCache(HttpHandler.CacheType.NOCACHE);
		mapHttpHandlerInstance.setGzip(false);
		mapHttpHandlerInstance.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
			
			@Override
			public void onResponse(int errorType, String msg, byte[] data) {
				// Cleared first so that a non-200 status, an empty body or an unsupported charset
				// all report null to the callback instead of stale data.
				weatherInfo = null;
				if(errorType==HttpURLConnection.HTTP_OK){
					if(data.length>0){
						try {
							// parseWeather does not throw on malformed JSON; it returns null or a
							// partly filled object instead.
							String json = new String(data,"utf-8");
							weatherInfo = parseWeather(json);
						} catch (UnsupportedEncodingException e) {
							// 编码异常时按无结果处理
						}
					}
				}
				// bundleCode is echoed back unchanged so the receiver can match the answer to its
				// request. Because weatherInfo is declared as WeatherInfo, this call binds to the
				// forecast overload of onResult even when the value is null.
				if(weatherCallback!=null)
					weatherCallback.onResult(weatherInfo, bundleCode);
			}
		
	    });
		mapHttpHandlerInstance.execute();
	}
	
	/** 根据adminCode */
	public void requestWeather(final int cityCode) {
		// Public variant keyed by administrative code. Unlike requestWeatherInfo, it does not
		// consult isWeatherEnable, and its URL carries no forecasttype or level parameter.
		ServiceUrlModel.DetailedBean.InfosBean infoBeanByUrlType = UrlHelper.getInstance().getInfoBeanByUrlType(20);
		StringBuilder sb = new StringBuilder();
		sb.append(UrlHelper.getInstance().getUrl(20));
		sb.append("forecastByAdminCode?");
		sb.append("apiKey=");
		sb.append(infoBeanByUrlType.getApikey());
		sb.append("&adminCode=")
		.append(cityCode)
		.append("&language=zh_CN")
		.append("&cata=json")
		.append("&has24hour=true");
		
		String urlStr = sb.toString();
		HttpHandler mapHttpHandlerInstance = MapHttpHandlerUtil.getMapHttpHandlerInstance();
		mapHttpHandlerInstance.setRequest(urlStr, HttpHandler.HttpRequestType.GET);
		mapHttpHandlerInstance.setCache(HttpHandler.CacheType.NOCACHE);
		mapHttpHandlerInstance.setGzip(false);
		mapHttpHandlerInstance.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
			
			@Override
			public void onResponse(int errorType, String msg, byte[] data) {
				// Handles the reply the same way as the location request, except that cityCode is
				// what the callback receives as the code.
				weatherInfo = null;
				if(errorType==HttpURLConnection.HTTP_OK){
					if(data.length>0){
						try {
							String json = new String(data,"utf-8");
							weatherInfo = parseWeather(json);
						} catch (UnsupportedEncodingException e) {
							// 编码异常时按无结果处理
						}
					}
				}
				if(weatherCallback!=null)
					weatherCallback.onResult(weatherInfo,cityCode);
			}
		
	    });
		mapHttpHandlerInstance.execute();
	}
	/**天气预警*/
	private void requestWeatherWarnning(Point bundlePoint,final int bundleCode) {
		// Only reachable through requestWeatherWarnningInfo, which checks isWeatherEnable first. A
		// null point drops the request without any callback.
		if(bundlePoint==null)
			return;
		String longitude = String.format(Locale.US,"%.5f",bundlePoint.x/100000.0f);
		String latitude = String.format(Locale.US,"%.5f",bundlePoint.y/100000.0f);
		
		ServiceUrlModel.DetailedBean.InfosBean infoBeanByUrlType = UrlHelper.getInstance().getInfoBeanByUrlType(20);
		
		StringBuilder sb = new StringBuilder();
		sb.append(UrlHelper.getInstance().getUrl(20));
		// Queries the alarm endpoint with the same key and coordinate formatting as the forecast
		// request, but without the 24-hour, forecast type or level options.
		sb.append("alarmByLocation?");
		sb.append("apiKey=");
		sb.append(infoBeanByUrlType.getApikey());
		sb.append("&lng=")
		.append(longitude)
		.append("&lat=")
		.append(latitude)
		.append("&language=zh_CN")
		.append("&cata=json");
		
		String urlStr = sb.toString();
		HttpHandler mapHttpHandlerInstance = MapHttpHandlerUtil.getMapHttpHandlerInstance();
		mapHttpHandlerInstance.setRequest(urlStr, HttpHandler.HttpRequestType.GET);
		mapHttpHandlerInstance.setCache(HttpHandler.CacheType.NOCACHE);
		mapHttpHandlerInstance.setGzip(false);
		mapHttpHandlerInstance.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
			
			@Override
			public void onResponse(int errorType, String msg, byte[] data) {
				// Only the warning field is reset here; weatherInfo stays untouched.
				weatherWarnningInfo = null;
				if(errorType==HttpURLConnection.HTTP_OK){
					if(data.length>0){
						try {
							String json = new String(data,"utf-8");
							weatherWarnningInfo = parseWeatherWarnning(json);
						} catch (UnsupportedEncodingException e) {
							// 编码异常时按无结果处理
						}
					}
				}
				// weatherWarnningInfo is declared as WeatherWarnningInfo, so this call binds to
				// the warning overload of onResult at compile time, including when the value is
				// null.
				if(weatherCallback!=null)
					weatherCallback.onResult(weatherWarnningInfo, bundleCode);
			}
		
	    });
		mapHttpHandlerInstance.execute();
	}
	
	/**城市对应 与 当前位置对应*/
	public interface OnWeatherCallback{
		/**天气查询结果*/
		public void onResult(WeatherInfo weatherInfo, int bundleCode);
		/**天气预警查询结果*/
		public void onResult(WeatherWarnningInfo weatherInfo, int bundleCode);
		
	}
	
	/**设置结果返回监听*/
	public void setWeatherCallback(OnWeatherCallback weatherCallback) {
		this.weatherCallback = weatherCallback;
	}
	/**
	 * Splits an AQI value into six bands with inclusive upper bounds of 50, 100, 150, 200 and 300.
	 * For example, 100 is band 2, 101 is band 3, 301 and above are band 6, and zero or negative
	 * values land in band 1.
	 */
	private int int2AQI(int aqi) {
		int index = 6;
		if(aqi<=50){
			index = 1;
		}else if (aqi<=100) {
			index = 2;
		}else if (aqi<=150) {
			index = 3;
		}else if (aqi<=200) {
			index = 4;
		}else if (aqi<=300) {
			index = 5;
		}else {
			index = 6;
		}
		return index;
	}
	
	/**
	 * Gives the Chinese text for the band from int2AQI; for example, aqi 180 gives band 4 and
	 * "中度污染". The band is always between 1 and 6, so the result is always one of the six band
	 * labels.
	 */
	public String getWeatherAQI2String(int aqi){
		String msg = "";
		int index = int2AQI(aqi);
		if(index==1){
			msg = "优";
		}else if (index==2) {
			msg = "良";
		}else if (index==3) {
			msg = "轻度污染";
		}else if (index==4) {
			msg = "中度污染";
		}else if (index==5) {
			msg = "重度污染";
		}else if (index==6) {
			msg = "严重污染";
		}else if (index==7) {
			msg = "未知";
		}
		return msg;
	}
	

    /**
     * Returns the Chinese label for a weather code from the list below. Any unlisted code,
     * including 99, yields "无".
     */
    public String getWeatherStatus2String(int weatherStatus){
    	String weatherStr = "";
//    	0:晴 	1:多云 	2:阴 	3:阵雨 	4:雷阵雨	5:雷阵雨伴有冰雹
//   	6:雨夹雪 	7:小雨 		8:中雨		9:大雨		10:暴雨	11:大暴雨
//   	12:特大暴雨		13:阵雪 	14:小雪 	15:中雪 16:大雪 	17:暴雪
//   	18:雾		19:冻雨 	20:沙尘暴	21:小到中雨	22:中到大雨
//   	23:大到暴雨		24:暴雨到大暴雨	25:大暴雨到特大暴雨
//   	26:小到中雪		27:中到大雪	28:大到暴雪
//   	29:浮尘	30:扬沙	31:强沙尘暴	32:浓雾		33:雪
//   	49:强浓雾		53:霾 	54:中度霾 	55:重度霾  56:严重霾  57:大雾  
//   	58:特强浓雾
    	int status = weatherStatus;
		if(status==0){
    		weatherStr = "晴";
    	}else if (status==1) {
			weatherStr = "多云";
		}else if (status==2) {
			weatherStr = "阴";
		}else if (status==3) {
			weatherStr = "阵雨";
		}else if (status==4) {
			weatherStr = "雷阵雨";
		}else if (status==5) {
			weatherStr = "雷阵雨伴有冰雹";
		}else if (status==6) {
			weatherStr = "雨夹雪";
		}else if (status==7) {
			weatherStr = "小雨";
		}else if (status==8) {
			weatherStr = "中雨";
		}else if (status==9) {
			weatherStr = "大雨";
		}else if (status==10) {
			weatherStr = "暴雨";
		}else if (status==11) {
			weatherStr = "大暴雨";
		}else if (status==12) {
			weatherStr = "特大暴雨";
		}else if (status==13) {
			weatherStr = "阵雪";
		}else if (status==14) {
			weatherStr = "小雪";
		}else if (status==15) {
			weatherStr = "中雪";
		}else if (status==16) {
			weatherStr = "大雪";
		}else if (status==17) {
			weatherStr = "暴雪";
		}else if (status==18) {
			weatherStr = "雾";
		}else if (status==19) {
			weatherStr = "冻雨";
		}else if (status==20) {
			weatherStr = "沙尘暴";
		}else if (status==21) {
			weatherStr = "小到中雨";
		}else if (status==22) {
			weatherStr = "中到大雨";
		}else if (status==23) {
			weatherStr = "大到暴雨";
		}else if (status==24) {
			weatherStr = "暴雨到大暴雨";
		}else if (status==25) {
			weatherStr = "大暴雨到特大暴雨";
		}else if (status==26) {
			weatherStr = "小到中雪";
		}else if (status==27) {
			weatherStr = "中到大雪";
		}else if (status==28) {
			weatherStr = "大到暴雪";
		}else if (status==29) {
			weatherStr = "浮尘";
		}else if (status==30) {
			weatherStr = "扬沙";
		}else if (status==31) {
			weatherStr = "强沙尘暴";
		}else if (status==32) {
			weatherStr = "浓雾";
		}else if (status==33) {
			weatherStr = "雪";
		}else if (status==49) {
			weatherStr = "强浓雾";
		}else if (status==53) {
			weatherStr = "霾";
		}else if (status==54) {
			weatherStr = "中度霾";
		}else if (status==55) {
			weatherStr = "重度霾";
		}else if (status==56) {
			weatherStr = "严重霾";
		}else if (status==57) {
			weatherStr = "大雾";
		}else if (status==58) {
			weatherStr = "特强浓雾";
		}else{
			weatherStr = "无";
		}

    	return weatherStr;
    } 
    
    /**
     * English counterpart of getWeatherStatus2String with the same code set. Unlisted codes fall
     * back to "sunshine", the same text as code 0, so the string alone cannot tell an unknown code
     * from clear weather.
     */
    public String enWeatherStatus2String(int weatherStatus){
    	String weatherStr = "";
//    	0:晴 	1:多云 	2:阴 	3:阵雨 	4:雷阵雨	5:雷阵雨伴有冰雹
//   	6:雨夹雪 	7:小雨 		8:中雨		9:大雨		10:暴雨	11:大暴雨
//   	12:特大暴雨		13:阵雪 	14:小雪 	15:中雪 16:大雪 	17:暴雪
//   	18:雾		19:冻雨 	20:沙尘暴	21:小到中雨	22:中到大雨
//   	23:大到暴雨		24:暴雨到大暴雨	25:大暴雨到特大暴雨
//   	26:小到中雪		27:中到大雪	28:大到暴雪
//   	29:浮尘	30:扬沙	31:强沙尘暴	32:浓雾		33:雪
//   	49:强浓雾		53:霾 	54:中度霾 	55:重度霾  56:严重霾  57:大雾  
//   	58:特强浓雾
    	int status = weatherStatus;
		if(status==0){
    		weatherStr = "sunshine";
    	}else if (status==1) {
			weatherStr = "cloudy";
		}else if (status==2) {
			weatherStr = "cloudy-day";
		}else if (status==3) {
			weatherStr = "shower";
		}else if (status==4) {
			weatherStr = "thunder-shower";
		}else if (status==5) {
			weatherStr = "thundershower-mix-haily";
		}else if (status==6) {
			weatherStr = "rain-mix-snow";
		}else if (status==7) {
			weatherStr = "light-rain";
		}else if (status==8) {
			weatherStr = "moderate-rain";
		}else if (status==9) {
			weatherStr = "heavy-rain";
		}else if (status==10) {
			weatherStr = "rain-storm";
		}else if (status==11) {
			weatherStr = "large-rain-storm";
		}else if (status==12) {
			weatherStr = "extraordinary-rainstorm";
		}else if (status==13) {
			weatherStr = "snow-flurry";
		}else if (status==14) {
			weatherStr = "light-snow";
		}else if (status==15) {
			weatherStr = "moderate-snow";
		}else if (status==16) {
			weatherStr = "heavy-snow";
		}else if (status==17) {
			weatherStr = "snow-storm";
		}else if (status==18) {
			weatherStr = "foggy";
		}else if (status==19) {
			weatherStr = "ice-rain";
		}else if (status==20) {
			weatherStr = "duststorm";
		}else if (status==21) {
			weatherStr = "light-to-moderate-rain";
		}else if (status==22) {
			weatherStr = "moderate-to-heavy-rain";
		}else if (status==23) {
			weatherStr = "heavy-rain-to-rainstorm";
		}else if (status==24) {
			weatherStr = "rainstorm-to-heavy-rainstorm";
		}else if (status==25) {
			weatherStr = "heavy-to-most-heavy-rainstorm";
		}else if (status==26) {
			weatherStr = "light-to-moderate-snow";
		}else if (status==27) {
			weatherStr = "moderate-to-heavy-snow";
		}else if (status==28) {
			weatherStr = "heavy-snow-to-snowstorm";
		}else if (status==29) {
			weatherStr = "dust";
		}else if (status==30) {
			weatherStr = "sand";
		}else if (status==31) {
			weatherStr = "sandstrom";
		}else if (status==32) {
			weatherStr = "dense-foggy";
		}else if (status==33) {
			weatherStr = "snow";
		}else if (status==49) {
			weatherStr = "strong-fog";
		}else if (status==53) {
			weatherStr = "haze";
		}else if (status==54) {
			weatherStr = "moderate-haze";
		}else if (status==55) {
			weatherStr = "heavy-haze";
		}else if (status==56) {
			weatherStr = "secere-haze";
		}else if (status==57) {
			weatherStr = "heavy-fog";
		}else if (status==58) {
			weatherStr = "most-strong-fog";
		}else{
			weatherStr = "sunshine";
		}

    	return weatherStr;
    }
	public boolean isWeatherEnable() {
		// requestWeatherInfo and requestWeatherWarnningInfo only send anything when UrlHelper
		// reports URL type 20 as enabled.
		return UrlHelper.getInstance().isEnable(20);
	}
	/**根据经纬度请求天气*/
	public void requestWeatherInfo(Point point,int code,int level){
		// When the service is disabled, nothing is sent and the callback is never called.
		if(!isWeatherEnable()){
			return;
		}
		requestWeather(point, code, level);
	}
	/**天气预警查询*/
	public void requestWeatherWarnningInfo(Point point,int code){ 
		// Uses the same gate as requestWeatherInfo; a disabled service produces no warning
		// callback.
		if(!isWeatherEnable()){
			return;
		}
		requestWeatherWarnning(point, code);
	}
	/**解析天气JSON*/
    private WeatherInfo parseWeather(String json){
		// Stays null until a first data element exists. Once created, it is returned even if a
		// later field is missing, because the JSONException handler below only logs the error, so
		// callers may receive a partly filled object.
		WeatherInfo info = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			// A reply without a "code" key is treated as no result; the value of code itself is
			// never checked.
			if(!jsonObject.has("code")){
				return null;
			}
			if(jsonObject.has("data")){
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				int length = jsonArray.length();
				// Only the first element of the data array is read.
				if(length>0){
					JSONObject object = jsonArray.getJSONObject(0);
					if(object==null){
						return null;
					}
					info = new WeatherInfo();
					info.publishTime = object.getString("publishDate");
					
				 	JSONObject jlocation = object.getJSONObject("location");
					info.adminCode = jlocation.getInt("admincode");
					info.adminName = jlocation.getString("adminname");
					info.cityname = jlocation.getString("cityname");
					
					JSONObject currentWeather = object.getJSONObject("currentWeather");
					info.time  = currentWeather.getString("time");
					info.weatherStatus = currentWeather.getInt("weather");
					// The cast truncates toward zero; for example, 23.7 becomes 23 and -3.6
					// becomes -3. The same applies to every temperature read below.
					info.temperature = (int) currentWeather.getDouble("temperature");
					info.windDir = currentWeather.getInt("windDirection");
					info.windPower = currentWeather.getInt("windPower");
					info.humidity = currentWeather.getString("humidity");
					info.precipitation= currentWeather.getString("precipitation");
					info.pressure = currentWeather.getString("pressure");
					info.visibility = currentWeather.getString("visibility");
					info.windspeed = currentWeather.getString("windspeed");
					
					
					// Only index types 22, 19, 3 and 9 are kept, each storing its level. Other
					// types are skipped, and a repeated type overwrites the earlier value.
					JSONObject indices = object.getJSONObject("index");
					JSONArray itemArray =indices.getJSONArray("indices");
					for(int i=0;i<itemArray.length();i++){
						JSONObject item = itemArray.getJSONObject(i);
						int type = item.getInt("type");
						if(type==22){
							//22	舒适度指数
							info.travelIndices.suitableIndex = item.getInt("level");
						}else if (type==19) {
							//19	穿衣指数
							info.travelIndices.dressIndex = item.getInt("level");
						}else if (type==3) {
							//3 旅游指数
							info.travelIndices.tourIndex = item.getInt("level");
						}else if (type==9) {
							//9	洗车指数
							info.travelIndices.carWashIndex = item.getInt("level");
						}
					}
					
					JSONObject airQuality = object.getJSONObject("weatherAir");
					info.weatherAir.curAQI = airQuality.getInt("aqi");
					info.weatherAir.pm25 = airQuality.getInt("pm25");
					info.weatherAir.pm10 = airQuality.getInt("pm10");
					
					// Reads at most seven forecast days, indexes 0 to 6, into forecastD3Weather.
					// The first day also supplies today's night weather, sunrise, sunset, day and
					// night temperatures and the hourly array.
					JSONArray jsonArray2 = object.getJSONArray("forecast");
					for(int i=0;i<jsonArray2.length();i++){
						if(i==7){
							break;
						}
						JSONObject jo2 = jsonArray2.getJSONObject(i);
						if(i==0){
							info.nightWeather = jo2.getInt("nightWeather");
							info.sunRiseTime = jo2.getString("sunRiseTime");
							info.sunSetTime =jo2.getString("sunSetTime"); 
							info.dayTemperature = (int) jo2.getDouble("dayTemperature"); 
							info.nightTemperature = (int) jo2.getDouble("nightTemperature");
							
							
							if(jo2.has("h24weather")){
								JSONArray h24weather = jo2.getJSONArray("h24weather");
								// The hourly array gets exactly one slot per entry in the reply.
								if(h24weather.length()>0){
									info.forecastH24Weather = new SForecastH24Weather[h24weather.length()];
								}
								for(int j=0;j<h24weather.length();j++){
									info.forecastH24Weather[j] = new SForecastH24Weather();
									JSONObject h24 = h24weather.getJSONObject(j);
									info.forecastH24Weather[j].hourTime = h24.getString("time");
									info.forecastH24Weather[j].curTemperature = (int) h24.getDouble("temperature");
									info.forecastH24Weather[j].weather =h24.getInt("weather");
								}
							}

						}
						// Every processed day, including day 0, gets its full set of day and night
						// weather, temperature and wind fields.
						info.forecastD3Weather[i].weather = jo2.getInt("dayWeather"); 
						info.forecastD3Weather[i].nightWeather = jo2.getInt("nightWeather");
						info.forecastD3Weather[i].dayTemperature = (int) jo2.getDouble("dayTemperature");
						info.forecastD3Weather[i].nightTemperature = (int) jo2.getDouble("nightTemperature");
						info.forecastD3Weather[i].dayWindDirection = jo2.getInt("dayWindDirection");
						info.forecastD3Weather[i].dayWindPower = jo2.getInt("dayWindPower");
						info.forecastD3Weather[i].dayWindLevel = jo2.getInt("dayWindLevel");
						info.forecastD3Weather[i].nightWindDirection = jo2.getInt("nightWindDirection");
						info.forecastD3Weather[i].nightWindPower = jo2.getInt("nightWindPower");
						info.forecastD3Weather[i].nightWindLevel = jo2.getInt("nightWindLevel");
					}
				}
			}
	    } catch (JSONException e) {
			// Parsing errors are only printed, and control falls through to return info, which may
			// be null or incomplete.
			e.printStackTrace();	
	    }
		return info;
	}
    /**解析天气预警JSON，取发布时间最新的一条*/
    private WeatherWarnningInfo parseWeatherWarnning(String json){
    	// Picks the warning with the latest publicTime. On equal times the earlier entry wins
    	// because after() is strict; for example, times 10:00, 12:00 and 12:00 select index 1.
    	WeatherWarnningInfo info = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.has("code")){
				return null;
			}
			if(jsonObject.has("code")){
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				int length = jsonArray.length();
				if(length>0){
					Date maxDate = null;
					int index = 0;
					for(int i=0;i<length;i++){
						JSONObject object = jsonArray.getJSONObject(i);
						if(object == null){
							return null;
						}
						// Each entry's publicTime is parsed with the pattern yyyy-MM-dd HH:mm:ss
						// in the default time zone. A single unparsable entry throws
						// ParseException before info is created, so the whole result becomes null.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						Date curDate =sdf.parse(object.getString("publicTime"));
						if(i==0){
							maxDate = curDate;
							index = i;
						}else if (curDate.after(maxDate)) {
							maxDate = curDate;
							index = i;
						}
					}
					// The chosen entry is fetched again by index and only its fields are copied;
					// the other warnings are discarded.
					JSONObject newestWarning = jsonArray.getJSONObject(index);
					if(newestWarning==null){
						return null; 
					}
					info = new WeatherWarnningInfo();
					info.publishTime  = newestWarning.getString("publicTime");
					info.adminCode = newestWarning.getInt("adminCode");
					info.adminName = newestWarning.getString("adminName");
					info.cityName = newestWarning.getString("cityName");
					info.alarmType = newestWarning.getInt("alarmType");
					info.alarmLevel = newestWarning.getInt("alarmLevel");
					info.alarmContent = newestWarning.getString("alarmContent");
				}
			}
	    } catch (JSONException e) {
			// Both handlers only log the error. A failure while copying fields therefore returns a
			// partly filled info, while earlier failures return null.
			e.printStackTrace();	
	    } catch (ParseException e) {
			e.printStackTrace();
		}
		return info;
    }
    /**获取 偏移天数后的星期，偏移1天为明天*/
    public String getAfterWeek(int nOffsetDays){
		String dayStr = "";
		// An offset of 1 returns "明天" directly. Other offsets use Calendar.DAY_OF_WEEK, where
		// Sunday is 1 and Saturday is 7.
		if(nOffsetDays==1){
			dayStr = "明天";
		}else {
			Calendar calendar = Calendar.getInstance();
			// Adding the offset and taking the remainder by 7 wraps around the week, with Saturday
			// coming out as 0. From Thursday (5), an offset of 2 gives 0 and "周六", and an offset
			// of 3 gives 1 and "周日". A negative sum leaves a negative remainder that no branch
			// matches, so the initial value is returned.
			int curDay = calendar.get(Calendar.DAY_OF_WEEK)+nOffsetDays;
			curDay = curDay%7;
			if(curDay == 1){
				dayStr = "周日";
			}else if(curDay == 2){
				dayStr = "周一";
			}else if(curDay ==3){
				dayStr = "周二";
			}else if(curDay ==4){
				dayStr = "周三";
			}else if(curDay ==5){
				dayStr = "周四";
			}else if(curDay ==6){
				dayStr = "周五";
			}else if (curDay == 0) {
				dayStr = "周六";
			}else if (curDay == 7) {
				dayStr = "周六";
			}
		}
		return dayStr;
    }
    /**获取 偏移天数后的日期和月份：格式MM/dd*/
    public String getAfterDate( int nOffsetDays){
		SimpleDateFormat dateformat = new SimpleDateFormat("MM/dd");
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar.add carries over into the next month and year, so the 31st of a 31-day month
		// plus 1 comes out as the next month with day "01".
		calendar.add(Calendar.DATE, nOffsetDays);
		String format = dateformat.format(calendar.getTime());
		try {
			date = dateformat.parse(format);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		format = new SimpleDateFormat("MM/dd").format(calendar.getTime());
		return format;
    }
    /**偏移天数后的日期：格式yyyyMMdd*/
    public String getAfterDate1(int nOffsetDays){
		// Produces an eight-digit yyyyMMdd string for today plus the offset.
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMdd");
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Setting DAY_OF_MONTH past the month's end relies on the default lenient Calendar to
		// normalise it. For example, day 30 plus 5 in a 30-day month becomes day 5 of the next
		// month, and a result of 0 or less moves back into the previous month the same way.
		calendar.set(Calendar.DAY_OF_MONTH,calendar.get(Calendar.DAY_OF_MONTH)+nOffsetDays);
		Date date2 = null;
		try {
			String format = dateformat.format(calendar.getTime());
			// Formatting and then parsing with the same pattern drops the time of day, so date2 is
			// midnight of the target day before the final format.
			date2 = dateformat.parse(format);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateformat.format(date2);
    }
}
