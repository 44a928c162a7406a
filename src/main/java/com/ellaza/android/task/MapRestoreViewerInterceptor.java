/*
 * Records the map camera, lock mode and annotation panel when the host viewer navigates forward to
 * another page, and reapplies them when the user comes back to it. onStop captures state through
 * saveMapInfo only while target.isGoing() is true, and that sets alreadySave. appear uses the flag
 * only when target.isBacking() is true and clears it, so each snapshot is restored at most once. A
 * restore first reapplies the lock mode. It then recentres either on the saved panel POI or on the
 * saved map centre, as the two restorable flags decide.
 */
package com.ellaza.android.task;

import com.fenmerex.navi.viewer.map.BrowseMapViewer;
import com.fenmerex.navi.viewer.map.GuideMapViewer;
import com.fenmerex.navi.viewer.map.SimulationMapViewer;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.CommonViewerInterceptor;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.mapdal.NdsPoint;

/**
 * 记录地图状态并回退时恢复此状态的拦截器，此拦截器有如下功能：
 * 1.在页面跳转离开时（onStop）记录地图的状态
 * 2.在页面回退显示时恢复地图的状态
 * 3.可通过{@link #setPanelRestorable(boolean)}方法设置是否恢复标注面板
 * 4.可通过{@link #setMapRestorable(boolean)}方法设置是否恢复地图中心点、比例尺、视角，如果恢复了标注面板该值无效
 */

public class MapRestoreViewerInterceptor extends CommonViewerInterceptor {

	/**
	 * 地图相机，用于读取和恢复地图状态
	 */
	public final MapCameraManager mapCameraManager = MapCameraManager.getInstance();

	/**
	 * 表示恢复标注面板数据的标志位
	 */
	public boolean panelRestorable = true;

	/**
	 * 表示恢复地图地图等级和中心点 的标志位
	 */
	public boolean mapRestorable = false;

	/** 记录的地图模式：锁图、正北、游览... */
	public LockMapMode lockMapMode = LockMapMode.UNLOCK;

	/** 记录的标注面板打敞状况 */
	public boolean annotationPanelState = false;

	/** 记录的标注面板中的数据 */
	public Poi annotationPanelDate = null;

	/** 记录的地图等级 */
	public float zoomLevel = -1f;

	/** 记录的地图中心点（NdsPoint） */
	public NdsPoint mapCenter;

	/** 记录的地图视角 */
	public float heading;

	/** 保存时地图是否为2D模式 */
	public boolean is2d = false;

	/** 保存一次后，显示一次前不再保存 */
	public boolean alreadySave = false;

	/**
	 * Instantiates a new MapRestoreViewerInterceptor with the specified {@link BaseViewer}.
	 * @param viewer the viewer
	 */
	public MapRestoreViewerInterceptor(BaseViewer viewer) {
		super(viewer);
	}

	@Override
	public void appear() {
		super.appear();

		// Runs only when a snapshot is pending and the viewer is shown by a back navigation.
		// Clearing alreadySave first means a later appear without a new save changes nothing.
		if (alreadySave && this.target.isBacking()) {
			alreadySave = false;
			if (Log.isLoggable(LogTag.MAP_RESTORE, 2)) {
				Log.d(LogTag.MAP_RESTORE, " -->> "
						+ ", this = " + this
						+ ", lockMapMode = " + lockMapMode
						+ ", annotationPanelState = " + annotationPanelState
						+ ", annotationPanelDate = " + annotationPanelDate
						+ ", zoomLevel = " + zoomLevel
						+ ", mapCenter = " + mapCenter
						+ ", heading = " + heading
						+ ", isPanelRestorable() = " + isPanelRestorable()
						+ ", isMapRestorable() = " + isMapRestorable());
			}

			// A saved plain UNLOCK is turned into UNLOCK_2D when the map was flat at save time, so
			// the mode passed on carries the 2D state.
			if (lockMapMode == LockMapMode.UNLOCK && is2d) {
				lockMapMode = LockMapMode.UNLOCK_2D;
			}

			// The lock mode is applied first, and the camera setters below all run after it within
			// this method.
			MapController.InstanceHolder.mapController.lockMapMode(lockMapMode, this.annotationPanelState);
			// Panel restore takes priority over map restore. If the panel was open at save time,
			// the camera centres on the saved POI's point instead of mapCenter, and the POI is
			// handed back to the panel controller. mapRestorable is consulted only when this
			// branch is not taken.
			if (isPanelRestorable() && this.annotationPanelState) {
				mapCameraManager.setWorldCenter(annotationPanelDate.getPoint());
				mapCameraManager.setZoomLevel(this.zoomLevel);
				mapCameraManager.setHeading(this.heading);
				AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(true);
				AnnotationPanelController.InstanceHolder.annotationPanelController.setPoiObject(annotationPanelDate);
			} else if (isMapRestorable()) {
				mapCameraManager.setWorldCenter(mapCenter);
				mapCameraManager.setZoomLevel(this.zoomLevel);
				mapCameraManager.setHeading(this.heading);
			}
			// For viewers that are not browse, guide or simulation map viewers, the saved zoom is
			// applied again whatever the two flags are. Such pages get their zoom back even when
			// mapRestorable is false.
			if (!(target instanceof BrowseMapViewer) && !(target instanceof GuideMapViewer) && !(target instanceof SimulationMapViewer)) {
				mapCameraManager.setZoomLevel(this.zoomLevel);
			}
		}
	}

	@Override
	public void onStop() {
		// 跳转到其他页面时，进行地图状态保存
		if(target.isGoing()){
			// State is saved only when leaving forward to another page. Other stops leave the
			// recorded snapshot untouched.
			saveMapInfo();
		}
		super.onStop();
	}

	/** 保存 MapInfo */
	public void saveMapInfo(){
		this.lockMapMode = LockMapManager.getInstance().getMode();
		this.annotationPanelState = AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState();
		this.annotationPanelDate = AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelDate();
		this.mapCenter = mapCameraManager.getWorldCenterNds();
		this.zoomLevel = mapCameraManager.getZoomLevel();
		this.heading = mapCameraManager.getHeading();
		// An elevation within 1e-6 of 90 counts as 2D. For example, 90.0 gives true and 60.0 gives
		// false.
		this.is2d = Math.abs(mapCameraManager.getElevation() - 90.0F) < 1e-06;
		// Marks the snapshot as pending, so the next back-navigation appear restores it.
		alreadySave = true;
		if (Log.isLoggable(LogTag.MAP_RESTORE, 2)) {
			Log.d(LogTag.MAP_RESTORE, " -->> "
					+ ", this = " + this
					+ ", lockMapMode = " + lockMapMode
					+ ", annotationPanelState = " + annotationPanelState
					+ ", annotationPanelDate = " + annotationPanelDate
					+ ", zoomLevel = " + zoomLevel
					+ ", mapCenter = " + mapCenter
					+ ", heading = " + heading);
		}
	}

	/**
	 * Checks if is panel restorable.
	 * @return true, if is panel restorable
	 */
	private boolean isPanelRestorable() {
		return panelRestorable;
	}

	/**
	 * Checks if is map restorable.
	 * @return true, if is map restorable
	 */
	private boolean isMapRestorable() {
		return mapRestorable;
	}

	/**
	 * Sets the panel restorable.
	 * @param flag the new panel restorable
	 */
	public void setPanelRestorable(boolean flag) {
		// Takes effect at the next restore. When it is false, mapRestorable decides whether the
		// camera is restored.
		panelRestorable = flag;
	}

	/**
	 * Sets the map restorable.
	 * @param flag the new map restorable
	 */
	public void setMapRestorable(boolean flag) {
		// Read only when the panel branch in appear is not taken.
		mapRestorable = flag;
	}

}
