/*
 * Draws one straight polyline on the map from a route's start point to its last destination.
 * initData reads both points from the route plan into shared fields, which the inner overlay reads
 * when it builds its line. updateMap creates and registers the overlay on its first call, and on
 * later calls moves the existing line to the stored points. clearMap removes the overlay so that
 * the next updateMap builds a new one. The manager is a lazily created singleton.
 */
package com.ellaza.android.manager.overlay;

import android.graphics.Color;
import android.graphics.Point;

import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.map.PolylineOverlay;
import com.ellaza.mapdal.NdsPoint;
import com.ellaza.navi.RoutePlan;

/**
 * <p>终点方向线：在地图上显示我的位置到终点的直线，标志为“终点方向线”。
 */
public class EndPointLineOverlayManager {
	private OverlayManager overlayManager = OverlayManager.getInstance();
	/**
	 * 终点线Overlay
	 */
	private EndPointLineCommonOverlay endPointLineCommonOverlay;
	private NdsPoint myPoint = new NdsPoint();
	private NdsPoint endPoint = new NdsPoint();

	public static EndPointLineOverlayManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	private EndPointLineOverlayManager() {
	}

	/**
	 * 设置终点位置。
	 * 
	 * @param point
	 *            终点的点坐标
	 */
	private void setEndPoint(Point point) {
		endPoint = new NdsPoint(point);
	}

	protected void clearMap() {
		if (endPointLineCommonOverlay != null) {
			overlayManager.remove(endPointLineCommonOverlay);
			endPointLineCommonOverlay = null;
		}
	}

	protected void initData(RouteInfo routeInfo) {
		RoutePlan routePlan = routeInfo.getRoutePlan();
		// The start point is the first destination's pos, while the end point is the last
		// destination's displayPos; with a single destination, both come from index 0.
		Point myPoint = routePlan.getDestination(0).pos;
		if (!this.myPoint.equals(myPoint)) {
			setMyPoint(myPoint);
		}
		int destinationNum = routePlan.getDestinationNum();
		Point endPoint = routePlan.getDestination(destinationNum - 1).displayPos;
		if (!this.endPoint.equals(endPoint)) {
			setEndPoint(endPoint);
		}
	}

	protected void setMyPoint(Point myPoint) {
		this.myPoint = new NdsPoint(myPoint);
	}

	protected void setMyPoint(NdsPoint myPoint) {
		this.myPoint.set(myPoint);
	}

	protected void updateMap() {
		if (endPointLineCommonOverlay == null) {
			// On the first call the overlay is only created and added, and its points are read
			// from the fields in createMark; setPoint is used only once the overlay already
			// exists.
			endPointLineCommonOverlay = new EndPointLineCommonOverlay("终点方向线");
			overlayManager.add(endPointLineCommonOverlay);
		} else {
			endPointLineCommonOverlay.setPoint(myPoint, endPoint);
		}
	}

	private class EndPointLineCommonOverlay extends CommonMark<String> {

		PolylineOverlay polyLineOverlay;

		public EndPointLineCommonOverlay(String name) {
			super(name);
		}

		@Override
		public void createMark() {
			polyLineOverlay = new PolylineOverlay(new NdsPoint[] { myPoint, endPoint }, false);
			polyLineOverlay.setColor(Color.parseColor("#FF42A596"));
			polyLineOverlay.setStrokeStyle(5);
			polyLineOverlay.setWidth(2 * DPI_SCALE);
			polyLineOverlay.setLayer(1);
			setMark(polyLineOverlay);
		}

		@Override
		public int getzLevel() {
			return 27600;
		}

		public void setPoint(NdsPoint myPoint, NdsPoint endPoint) {
			// Does nothing until createMark has built the polyline.
			if (polyLineOverlay != null) {
				polyLineOverlay.setPoints(myPoint, endPoint);
			}
		}

	}

	private static final class InstanceHolder {
		private static final EndPointLineOverlayManager INSTANCE = new EndPointLineOverlayManager();
	}
}
