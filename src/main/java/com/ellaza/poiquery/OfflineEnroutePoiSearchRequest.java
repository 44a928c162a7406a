/*
 * Offline variant of the en-route request. Each setter checks the inherited handle and forwards to
 * a protected native of the base class, and each getter returns 0 or false when there is no
 * handle. The nested Builder chains these setters on one request and returns it from build.
 */
package com.ellaza.poiquery;

import android.graphics.Point;

import com.ellaza.navi.RouteBase;

/**
 * 离线POI请求类
 */
public class OfflineEnroutePoiSearchRequest extends EnroutePoiSearchRequest {

	@SuppressWarnings("unused")
	private static final String TAG = "[OfflineEnroutePoiSearchRequest]";

	/**
	 * 设置车辆定位信息
	 * @param pt 经纬度
	 */
	public void setCarPosition(Point pt) {

		if (mHandle != 0) {
			// pt must not be null; its x and y ints are passed as they are.
			nativeSetCarPosition(mHandle, pt.x, pt.y);
		}
	}
	
	/**
	 * 设置沿线搜索缓冲区宽度,单位:米
	 * @param width 宽度
	 */
	public void setEnrouteSearchWidth(int width) {
		
		if (mHandle != 0) {
			nativeSetEnrouteSearchWidth(mHandle, width);
		}
	}
	
	public int getEnrouteSearchWidth() {
		
		if (mHandle != 0) {
			return nativeGetEnrouteSearchWidth(mHandle);
		}
		
		// A released request also returns 0, so it cannot be told apart from a stored width of 0.
		return 0;
	}
	
	public void setEnrouteSearchDistance(int distance) {
		
		if (mHandle != 0) {
			nativeSetEnrouteSearchDistance(mHandle, distance);
		}
	}

	public int getEnrouteSearchDistance() {
		
		if (mHandle != 0) {
			return nativeGetEnrouteSearchDistance(mHandle);
		}
		
		return 0;
	}
	
	public void enableEnrouteSearchCompensation(boolean enable) {
		
		if (mHandle != 0) {
			nativeEnableEnrouteSearchCompensation(mHandle, enable);
		}
	}

	public boolean enrouteSearchCompensationEnabled() {
		
		if (mHandle != 0) {
			return nativeEnrouteSearchCompensationEnabled(mHandle);
		}
		
		return false;
	}
	
	public void setSearchRadius(int radius) {
		
		if (mHandle != 0) {
			nativeSetSearchRadius(mHandle, radius);
		}
	}

	public int getSearchRadius() {
		
		if (mHandle != 0) {
			return nativeGetSearchRadius(mHandle);
		}
		
		return 0;
	}
	
	public void setRoute(RouteBase route) {
		
		if (mHandle != 0) {
			// route must not be null; only the value from getRouteBase is passed to the native
			// side.
			nativeSetRoute(mHandle, route.getRouteBase());
		}
	}
	
	public static class Builder {

		/**
		 * The request, and with it its native object, is created as soon as the Builder is,
		 * whether or not build is ever called.
		 */
		private OfflineEnroutePoiSearchRequest mRequest = new OfflineEnroutePoiSearchRequest();
		
		public Builder setCarPosition(Point position) {
			mRequest.setCarPosition(position);
			return this;
		}
		
		public Builder setEnrouteSearchWidth(int width) {
			mRequest.setEnrouteSearchWidth(width);
			return this;
		}
		
		public Builder setEnrouteSearchDistance(int distance) {
			mRequest.setEnrouteSearchDistance(distance);
			return this;
		}
		
		public Builder enableEnrouteSearchCompensation(boolean enable) {
			
			mRequest.enableEnrouteSearchCompensation(enable);
			return this;
		}

		public Builder enrouteSearchCompensationEnabled() {

			mRequest.enrouteSearchCompensationEnabled();
			return this;
		}

		public Builder setSearchRadius(int radius) {
			
			mRequest.setSearchRadius(radius);
			return this;
		}
		
		public Builder setRoute(RouteBase route) {
			
			mRequest.setRoute(route);
			return this;
		}
		
		public Builder setKeyword(String keyword) {
			mRequest.setKeyword(keyword);
			return this;
		}
		
		public Builder setMaxPoiCount(int count) {
			mRequest.setMaxPoiCount(count);
			return this;
		}
		
		public OfflineEnroutePoiSearchRequest build() {
			// Returns the same instance each time, so two build calls give two references to one
			// request, and releasing one releases both.
			return mRequest;
		}
	}
}
