/*
 * Controls a secondary small map drawn by its own MapRenderer inside the main map view. The shown
 * flag gates everything: setShow toggles it and the view's visibility, and only while shown does
 * setViewportRect place the renderer's viewport. The first viewport after the rect is unset
 * applies any style sheet remembered by loadStyleSheet, makes the small view visible and notifies
 * shown listeners. Overlay, annotation, heading, center and day or night style calls are forwarded
 * to the renderer. setMapView and setMapRenderer must run before the other methods, which
 * dereference them.
 */
package com.ellaza.android.intermediate.map;

import android.graphics.Point;
import android.graphics.Rect;

import com.ellaza.android.manager.overlay.CommonMark;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakSuccinctListeners;
import com.ellaza.map.Annotation;
import com.ellaza.map.MapRenderer;
import com.ellaza.map.Overlay;

public class SmallMapManager {
	private MMapView mapView;
	private MapRenderer mapRenderer;//小地图渲染类
	/**
	 * Listeners are notified on each visibility change and when the first viewport is applied.
	 */
	private WeakSuccinctListeners shownlisteners = new WeakSuccinctListeners();
	private boolean show = false;
	private Rect viewportRect = null;//小地图显示区域

	private String styleSheetPath;
	private boolean isNightStyle;

	public static SmallMapManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	private SmallMapManager() {
	}

	protected void setMapView(MMapView mapView) {
		this.mapView = mapView;
	}

	public void setViewportRect(Rect rect) {
		if (Log.isLoggable(LogTag.SMAP, 3)) {
			Log.is(LogTag.SMAP, " -->> , isShow() = " + isShow() + ", getViewportRect() = " + getViewportRect()
					+ ", rect = " + rect);
		}
		// While hidden, the rect is ignored entirely and is not kept for later.
		if (!isShow()) {
			return;
		}
		Rect oldRect = getViewportRect();
		// rect must be non-null; an equal rect is skipped so the viewport is not reset.
		if (rect.equals(oldRect)) {
			return;
		}
		viewportRect = new Rect(rect);
		rect = new Rect(rect);
		Rect viewRect = MapCameraManager.getInstance().getMapViewRect();
		// Shifts rect so its coordinates are relative to the map view's top-left corner; with the
		// view at top 100, a rect top of 300 becomes 200.
		rect.offset(-viewRect.left, -viewRect.top);//设置可见区域的坐标原点
		mapRenderer.setViewport(rect, false);
		// Only the first viewport after being unset triggers the deferred style sheet load,
		// visibility and listener notification.
		if (oldRect == null) {
			if (styleSheetPath != null) {
				mapRenderer.loadStyleSheet(styleSheetPath);
				styleSheetPath = null;
			}
			mapView.setSmallViewVisiable(true);//设置小地图可见性
			shownlisteners.conveyEvent();
		}
	}

	public Rect getViewportRect() {
		return viewportRect;
	}

	public MapRenderer getMapRenderer() {
		return mapView.getSmallMapRenderer();
	}

	public void setMapRenderer(MapRenderer smallRenderer) {
		this.mapRenderer = smallRenderer;
		mapRenderer.setDpiFactor(GlobalUtil.getOriginalDpi() * 0.32f);
	}

	public void loadStyleSheet(String path) {
		// The path is kept so the first applied viewport can load it again.
		styleSheetPath = path;
		mapRenderer.loadStyleSheet(path);
	}

	public void addShownListener(Listener.SuccinctListener listener) {
		this.shownlisteners.add(listener);
	}

	public boolean isShow() {
		return show;
	}

	public boolean setShow(boolean show) {
		boolean changed = false;
		// XOR is true only when the requested state differs, so repeating the current value
		// changes nothing and fires no event.
		if (isShow() ^ show) {
			changed = true;
			this.show = show;
			mapView.setSmallViewVisiable(show);
			shownlisteners.conveyEvent();
		}
		if (Log.isLoggable(LogTag.SMAP, 3)) {
			Log.is(LogTag.SMAP, " -->> , isShow() = " + isShow() + ", show = " + show + ", changed = " + changed);
		}
		return changed;
	}

	public void fitWorldAreaToRect(Rect rect) {
		mapRenderer.fitWorldArea(rect);
	}

	public void setWorldCenter(Point point) {
		// These two calls go to the renderer returned by the map view, not to the stored field.
		if (getMapRenderer() != null)
			getMapRenderer().setWorldCenter(point);
	}
	
	public void setHeading(float nHeading) {
		if (getMapRenderer() != null)
			getMapRenderer().setHeading(nHeading);
	}

	public void addOverlay(Overlay overlay) {
		if (getMapRenderer() == null) {
			return;
		}
		mapRenderer.addOverlay(overlay);
	}

	public void bringOverlayToTop(CommonMark commonMark) {
		if (getMapRenderer() == null || !(commonMark.getMark() instanceof Overlay)) {
			return;
		}
		mapRenderer.bringOverlayToTop((Overlay) commonMark.getMark());
	}

	public void removeOverlay(Overlay overlay) {
		mapRenderer.removeOverlay(overlay);
	}

	public void addAnnotation(Annotation annotation) {
		mapRenderer.addAnnotation(annotation);
	}

	public void removeAnnotation(Annotation annotation) {
		mapRenderer.removeAnnotation(annotation);
	}

	public void enableNightStyle(boolean enable) {
		// An unchanged setting skips restyling.
		if (enable == isNightStyle) {
			return;
		}
		isNightStyle = enable;
		updateMapStyle();
	}

	public boolean updateMapStyle() {
		// Picks the night or day style class, then applies the small map background; the result
		// reports whether the style class was set.
		boolean setStyleClass = mapRenderer.setStyleClass(isNightStyle ? "small-map-night" : "small-map-day");
		mapView.setSmallMapBackGround(true);
		return setStyleClass;
	}

	public static class InstanceHolder {
		/**
		 * Holder idiom: the instance is created when InstanceHolder is first loaded, which the JVM
		 * does once.
		 */
		private static final SmallMapManager INSTANCE = new SmallMapManager();
	}
}
