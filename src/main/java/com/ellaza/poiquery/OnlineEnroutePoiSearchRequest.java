/*
 * Online variant of the en-route request. It sets the start offset, the highway and non-highway
 * search distances, the diffusion distance and the route links. Each value goes to a base-class
 * native only while the handle is nonzero. Its Builder works like the offline one: it creates the
 * request up front and returns it from build.
 */
package com.ellaza.poiquery;

import com.ellaza.navi.RouteBase;

/**
 * 在线途中查询请求类
 */
public class OnlineEnroutePoiSearchRequest extends EnroutePoiSearchRequest {

	@SuppressWarnings("unused")
	private static final String TAG = "[OnlineEnroutePoiSearchRequest]";

	/**
	 * 设置起始偏移距离
	 * @param distance 距离
	 */
	public void setStartDistance(int distance) {
		
		if (mHandle != 0) {
			nativeSetStartDistance(mHandle, distance);
		}
	}
	
	public int getStartDistance() {
		
		if (mHandle != 0) {
			return nativeGetStartDistance(mHandle);
		}
		
		// A released request returns 0 here, the same as a stored distance of 0.
		return 0;
	}
	
	public void setSearchDistanceOnHighway(int distance) {
		
		if (mHandle != 0) {
			nativeSetSearchDistanceOnHighway(mHandle, distance);
		}
	}
	
	public int getSearchDistanceOnHighway() {
		
		if (mHandle != 0) {
			return nativeGetSearchDistanceOnHighway(mHandle);
		}
		
		return 0;
	}
	
	public void setSearchDistanceOnNonhighway(int distance) {
		
		if (mHandle != 0) {
			nativeSetSearchDistanceOnNonhighway(mHandle, distance);
		}
	}
	
	public int getSearchDistanceOnNonhighway() {
		
		if (mHandle != 0) {
			return nativeGetSearchDistanceOnNonhighway(mHandle);
		}

		return 0;
	}
	
	public void setDiffusionDistance(int distance) {
		
		if (mHandle != 0) {
			nativeSetDiffusionDistance(mHandle, distance);
		}
	}
	
	public int getDiffusionDistance() {
		
		if (mHandle != 0) {
			return nativeGetDiffusionDistance(mHandle);
		}
		
		return 0;
	}
	
	public void setRouteLinks(int[] link) {
		
		if (mHandle != 0) {
			// The array goes to the native side as given, with no null or length test here.
			nativeSetRouteLinks(mHandle, link);
		}
	}
	
	public void setRouteLinksWithRouteBase(RouteBase route) {
		
		if (mHandle != 0) {
			// route must not be null, since getRouteBase is called on it.
			nativeSetRouteLinksWithRouteBase(mHandle, route.getRouteBase());
		}
	}
	
	public static class Builder {

		/**
		 * Created along with the Builder, so each Builder owns exactly one request for its whole
		 * life.
		 */
		private OnlineEnroutePoiSearchRequest mRequest = new OnlineEnroutePoiSearchRequest();
		
		public Builder setStartDistance(int distance) {
			mRequest.setStartDistance(distance);
			return this;
		}

		public Builder setSearchDistanceOnHighway(int distance) {
			mRequest.setSearchDistanceOnHighway(distance);
			return this;
		}
		
		public Builder setSearchDistanceOnNonhighway(int distance) {
			mRequest.setSearchDistanceOnNonhighway(distance);
			return this;
		}
		
		public Builder setDiffusionDistance(int distance) {
			mRequest.setDiffusionDistance(distance);
			return this;
		}
		
		public Builder setRouteLinks(int[] link) {
			mRequest.setRouteLinks(link);
			return this;
		}
		
		public Builder setRouteLinksWithRouteBase(RouteBase route) {
			mRequest.setRouteLinksWithRouteBase(route);
			return this;
		}
		
		public Builder setKeyword(String keyword) {
			mRequest.setKeyword(keyword);
			return this;
		}
		
		public Builder setMaxPoiCount(int maxPoiCount) {
			mRequest.setMaxPoiCount(maxPoiCount);
			return this;
		}
		
		public OnlineEnroutePoiSearchRequest build() {
			// Returns the same request on every call.
			return mRequest;
		}
	}
}
