/*
 * Provides aspect logic for SettingElectronicSearchResultListViewer. One shared instance is built
 * when the class loads. An injector wraps the viewer's content view in a ViewFinder. pretreatment
 * fills in any missing map sub-viewers and registers a listener that hides the result list.
 * aspectOf returns the shared instance, or throws NoAspectBoundException with the stored load
 * failure. pretreatment casts the join point's target to the viewer, so it only works at join
 * points on that viewer type.
 */
package com.fenmerex.navi.viewer.setting;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapToLocationViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.ellaza.android.mapbarmap.core.BasicManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.ViewFinder;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;

import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.PageMonitor;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;

import org.aspectj.lang.NoAspectBoundException;

public class SettingElectronicSearchResultListViewerAspect {

	/** 单例切面实例 */
	public static SettingElectronicSearchResultListViewerAspect ajc$perSingletonInstance = null;
	/** 全局持有一下basicManager */
	public static final BasicManager basicManager = BasicManager.getInstance();
	/** 全局持有一下eventManager */
	public static final EventManager eventManager = EventManager.getInstance();
	/** 单例创建失败的原因 */
	public static Throwable ajc$initFailureCause;

	static {
		try {
			// Any Throwable from construction is caught and kept, so class loading still succeeds
			// and aspectOf can report the cause later.
			ajc$postClinit();
		} catch (Throwable e) {
			ajc$initFailureCause = e;
		}
	}

	public static void ajc$postClinit() {
		ajc$perSingletonInstance = new SettingElectronicSearchResultListViewerAspect();
	}

	public static SettingElectronicSearchResultListViewerAspect aspectOf() {
		SettingElectronicSearchResultListViewerAspect aspect = ajc$perSingletonInstance;
		// The instance is null only when ajc$postClinit failed during static initialisation.
		if (aspect == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.viewer.setting.SettingElectronicSearchResultListViewerAspect",
					ajc$initFailureCause);
		}
		return aspect;
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	/**
	 * Both callbacks read getContentView on each call, not when the listener is created.
	 */
	public InjectViewListener createInjector(SettingElectronicSearchResultListViewer jpThis) {
		return new InjectViewListener() {
			@Override
			public void injectView() {
				new ViewFinder(jpThis.getContentView());
			}

			@Override
			public void injectViewToSubViewer() {
				new ViewFinder(jpThis.getContentView());
			}
		};
	}

	public void pretreatment(JoinPoint joinPoint) {
		SettingElectronicSearchResultListViewer viewerThis = (SettingElectronicSearchResultListViewer) joinPoint.getThis();
		// Each sub-viewer is created only when its field is null, so repeated calls keep the
		// existing instances.
		if (viewerThis.mapZoomViewer == null) {
			viewerThis.mapZoomViewer = new MapZoomViewer();
		}
		if (viewerThis.mapScaleViewer == null) {
			viewerThis.mapScaleViewer = new MapScaleViewer();
		}
		if (viewerThis.mapLocationViewer == null) {
			viewerThis.mapLocationViewer = new MapToLocationViewer();
		}
		// 设置切换隐藏监听
		eventManager.storeMonitorEvent(new ViewerEventReceiver<SettingElectronicSearchResultListViewer>(
				(SettingElectronicSearchResultListViewer) joinPoint.getThis()) {
			@Override
			public void doInvoke(SettingElectronicSearchResultListViewer jpThis) {
                // Runs when the event manager delivers a matching event to this viewer.
                jpThis.hideResultList();
			}
		}, new Monitor() {
			@Override
			public PageMonitor[] page() {
				// The page filter is an empty array, so no page is listed.
				return new PageMonitor[0];
			}

			public int receiveFlag() {
				return 0;
			}

			@Override
			public int[] value() {
				// Only the map manual-move message triggers this receiver.
				return new int[]{MsgID.fdnavi_event_map_man_move_change};
			}

			@Override
			public Class<? extends Annotation> annotationType() {
				return Monitor.class;
			}
		});

	}
}
