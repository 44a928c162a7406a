/*
 * Holds one shared instance of this aspect, created in the static initializer and returned by
 * aspectOf. For a MapPoiSelectedFavoritePorViewer it builds an InjectViewListener whose two
 * callbacks each wrap the viewer's content view in a ViewFinder. pretreatment takes a join point
 * whose target is that viewer, fills in any zoom, scale, location or TMC sub-viewer still null,
 * and registers two receivers with the shared EventManager. Annotation panel operation and update
 * messages call updatePoiInfo; the map move-change message calls mapMoveChange.
 */
package com.fenmerex.navi.viewer.map;

import com.ellaza.android.mapbarmap.core.BasicManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.ViewFinder;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;

import com.fenmerex.navi.msg.MsgID;
import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.PageMonitor;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;

import org.aspectj.lang.NoAspectBoundException;

public class MapPoiSelectedFavoritePorViewerAspect {

	/**
	 * Set only by ajc$postClinit; stays null if that call threw, which is what hasAspect and
	 * aspectOf test.
	 */
	public static MapPoiSelectedFavoritePorViewerAspect ajc$perSingletonInstance = null;
	public static final BasicManager basicManager = BasicManager.getInstance();
	public static final EventManager eventManager = EventManager.getInstance();
	public static Throwable ajc$initFailureCause;

	static {
		// A failure while creating the instance is caught and kept rather than failing class
		// initialization, so it can be reported later.
		try {
			ajc$postClinit();
		} catch (Throwable cause) {
			ajc$initFailureCause = cause;
		}
	}

	public static void ajc$postClinit() {
		ajc$perSingletonInstance = new MapPoiSelectedFavoritePorViewerAspect();
	}

	/**
	 * Throws NoAspectBoundException, carrying the stored initialization cause, when no instance
	 * was created.
	 */
	public static MapPoiSelectedFavoritePorViewerAspect aspectOf() {
		MapPoiSelectedFavoritePorViewerAspect aspect = ajc$perSingletonInstance;
		if (aspect == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.viewer.map.MapPoiSelectedFavoritePorViewerAspect",
					ajc$initFailureCause);
		}
		return aspect;
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	/** 
	 * 创建视图注入监听
	 */
	public InjectViewListener createInjector(final MapPoiSelectedFavoritePorViewer viewer) {
		return new InjectViewListener() {
			@Override
			public void injectView() {
				new ViewFinder(viewer.getContentView());
			}
			@Override
			public void injectViewToSubViewer() {
				new ViewFinder(viewer.getContentView());
			}
		};
	}
	
	/**
	 * 构造完成之后，创建子视图并注册事件监听
	 */
	public void pretreatment(JoinPoint joinPoint) {
		
		// The join point's target must be a MapPoiSelectedFavoritePorViewer or this cast throws
		// ClassCastException; sub-viewers already assigned are kept, not replaced.
		final MapPoiSelectedFavoritePorViewer pagerViewer = (MapPoiSelectedFavoritePorViewer) joinPoint.getThis();
		if (pagerViewer.mapZoomViewer == null) {
			pagerViewer.mapZoomViewer = new MapZoomViewer();
		}
		if (pagerViewer.mapScaleViewer == null) {
			pagerViewer.mapScaleViewer = new MapScaleViewer();
		}
		if (pagerViewer.mapLocationViewer == null) {
			pagerViewer.mapLocationViewer = new MapToLocationViewer();
		}
		if (pagerViewer.mapTmcViewer == null) {
			pagerViewer.mapTmcViewer = new MapTmcViewer();
		}
		
		// Each registration pairs a receiver bound to the viewer with a Monitor whose value()
		// lists the message IDs that trigger it; doInvoke is handed that bound viewer.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<MapPoiSelectedFavoritePorViewer>((MapPoiSelectedFavoritePorViewer) joinPoint.getThis()) {

			@Override
			public void doInvoke(MapPoiSelectedFavoritePorViewer viewer) {
				viewer.updatePoiInfo();
			}
		}, new Monitor() {
			@Override
			public Class<? extends Annotation> annotationType() {
				return getClass();
			}

			@Override
			public PageMonitor[] page() {
				return new PageMonitor[0];
			}

			public int receiveFlag() {
				return 0;
			}

			@Override
			public int[] value() {
				// Both panel messages lead to the same updatePoiInfo call.
				return new int[]{MsgID.fdnavi_event_map_annotation_panel_operation, MsgID.fdnavi_event_map_annotation_panel_update};
			}
		});

		// Second registration: event 100022 goes to mapMoveChange on the same viewer.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<MapPoiSelectedFavoritePorViewer>((MapPoiSelectedFavoritePorViewer) joinPoint.getThis()) {
			@Override
			public void doInvoke(MapPoiSelectedFavoritePorViewer target) {
				target.mapMoveChange();
			}
		}, new Monitor() {
			@Override
			public Class<? extends Annotation> annotationType() {
				return getClass();
			}

			@Override
			public PageMonitor[] page() {
				return new PageMonitor[0];
			}

			public int receiveFlag() {
				return 0;
			}

			@Override
			public int[] value() {
				return new int[]{MsgID.fdnavi_event_map_man_move_change};
			}
		});
	}
}
