/*
 * Weather-information page that answers annotation queries through WeatherInfoPageAspect and
 * reacts to a city chosen on another page. It uses landscape when the device setup supports it.
 * When a matching result arrives, it pushes the chosen point and name into WeatherInfoViewer,
 * shows a loading indicator and starts a weather query for that position. WeatherInfoPageData
 * carries the city between pages.
 */
package com.fenmerex.navi.page.map;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;

import com.fenmerex.navi.page.search.AbsSearchPage;
import com.fenmerex.navi.page.search.AbsSearchPageData;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.map.WeatherInfoViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.util.Loading;

import java.lang.annotation.Annotation;

@PageSetting(
		orientation = Configuration.ORIENTATION_PORTRAIT,
		transparent = false,
		through = false,
		flag = 2,
		value = WeatherInfoViewer.class) 
public class WeatherInfoPage extends AbsSearchPage implements AnnotationMixin {
	
	/**
	 * This is the request code onPageResult acts on; results that carry any other code are
	 * ignored.
	 */
	public static final int REQUEST_CITY_FROM_WEATHER_INFO = 1;

	private AnnotationMixin annotationMixin;

	/**
	 * The mixin is created on the first call and reused afterwards; aspectOf throws
	 * NoAspectBoundException if the aspect could not be set up.
	 */
	@Override
	public <T extends Annotation> T getAnnotation(Class<T> clazz) {
		if (annotationMixin == null) {
			annotationMixin = WeatherInfoPageAspect.aspectOf().createAnnotationMixin(this);
		}
		return annotationMixin.getAnnotation(clazz);
	}

	@Override
	public WeatherInfoPageData getPageData() {
		return (WeatherInfoPageData) super.getPageData();
	}

	@Override
	public int getPageOrientation() {
		// The landscape check runs on every call, so it follows the current HmiCommondata setting
		// rather than the portrait value in the annotation.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			return Configuration.ORIENTATION_LANDSCAPE;
		}
		return super.getPageOrientation();
	}
	
	@Override
	public void onPageResult(int requestCode, int resultCode, PageData data) {
		if (data == null) {
			return;
		}
		// Only result code -1 for this request is handled. The data is then cast to
		// WeatherInfoPageData, so any other PageData type throws ClassCastException.
		if (requestCode == REQUEST_CITY_FROM_WEATHER_INFO && resultCode == Activity.RESULT_OK) {
			WeatherInfoPageData d = (WeatherInfoPageData) data;
			Point p = d.getCityPoint();
			String cityName = d.getCityName();
			// With no point, nothing changes and no query starts, even if a name came back. Point
			// and name are set on the viewer before the request is issued.
			if (p != null) {
				((WeatherInfoViewer)this.getViewer()).setPoint(p);
				((WeatherInfoViewer)this.getViewer()).setCityName(cityName);
				Loading.show(R.string.fdnavi_fd_weather_loading);
				((WeatherInfoViewer)this.getViewer()).getWeatherInfoForPos();
			}
			
		}
	};

    public static class WeatherInfoPageData extends AbsSearchPageData {
    	/**
    	 * Defaults are an empty name, a null point and code -1 until a setter runs.
    	 */
    	private String cityName = "";
    	private Point cityPoint;
    	private int cityCode = -1;
    	
        public int getCityCode() {
			return cityCode;
		}

		public String getCityName() {
			return cityName;
		}

		public Point getCityPoint() {
			return cityPoint;
		}

		public void setCityCode(int c) {
			this.cityCode = c;
		}

		public void setCityName(String s) {
			this.cityName = s;
		}

		public void setCityPoint(Point s) {
			this.cityPoint = s;
		}

    }
	
}
