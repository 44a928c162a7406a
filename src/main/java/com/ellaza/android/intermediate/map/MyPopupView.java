/*
 * Base map popup holding a view, an integer latitude and longitude, a type code from the constants
 * below and a visibility flag. Its draw hook is empty. The static helpers return a fixed pixel
 * height chosen by the main activity's display density bucket.
 */
package com.ellaza.android.intermediate.map;

import android.util.DisplayMetrics;
import android.view.View;

import com.ellaza.android.mapbarmap.util.GlobalUtil;

public class MyPopupView implements MMapView.PopDrawer {
	public static final int TYPE_VIA_ADD = 0;
	public static final int TYPE_VIA_DEL = 1;
	public static final int TYPE_ROUTE_TRUCK = 2;
	public static final int TYPE_LIMIT_INFO = 3;
	public static final int TYPE_REPORT_CHOOSE_POINT = 4;
	/** 路线天气 **/
	public static final int TYPE_ROUTE_WEATHER = 5;
	public static final int TYPE_TRIP_DEST = 6;
	public static final int TYPE_MEASURE = 7;
	
	protected View mView;
	protected int lat, lon;
	public boolean bVisible = false;
	protected int mType;

	/**
	 * Buckets are inclusive upper bounds: 160 or less gives 64, up to 240 gives 96, up to 320
	 * gives 128, and anything denser, such as 480, gives 207.
	 */
	public static int getPoiHeight() {
		int height;
		DisplayMetrics dm = new DisplayMetrics();
		GlobalUtil.getMainActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int density = dm.densityDpi;
		if (density <= 160) {
			height = 64;
		} else if (density <= 240) {
			height = 96;
		} else if (density <= 320) {
			height = 128;
		} else {
			height = 207;
		}
		return height;
	}

	/**
	 * Same density buckets as getPoiHeight, with smaller heights from 35 up to 100.
	 */
	public static int getWeatherHeight() {
		int height;
		DisplayMetrics dm = new DisplayMetrics();
		GlobalUtil.getMainActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int density = dm.densityDpi;
		if (density <= 160) {
			height = 35;
		} else if (density <= 240) {
			height = 49;
		} else if (density <= 320) {
			height = 64;
		} else {
			height = 100;
		}
		return height;
	}

	@Override
	public void draw() {
	}

	public View getmView() {
		return mView;
	}

	public boolean isbVisible() {
		return bVisible;
	}

	/**
	 * Protected, so only subclasses and package code can create popups.
	 */
	protected MyPopupView() {
	}

	public void setLat(int lat) {
		this.lat = lat;
	}

	public void setLon(int lon) {
		this.lon = lon;
	}

	public void setbVisible(boolean bVisible) {
		this.bVisible = bVisible;
		// Hiding also makes the view invisible; setting true only records the flag and leaves the
		// view's visibility unchanged.
		if (!this.bVisible && mView != null)
			mView.setVisibility(View.INVISIBLE);

	}

	public void setmType(int mType) {
		this.mType = mType;
	}

	public void setmView(View mView) {
		this.mView = mView;
	}

}
