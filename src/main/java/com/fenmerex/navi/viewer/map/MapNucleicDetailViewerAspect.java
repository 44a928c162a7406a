/*
 * An AspectJ singleton aspect for MapNucleicDetailViewer. Its advice body lazily attaches a
 * MapPoiJudgeViewer child and registers two EventManager receivers bound to that viewer. One calls
 * updatePoiInfo on annotation-panel operation or update messages; the other calls
 * updateAnimationState on long-animation start or end messages. The static initialiser builds the
 * instance and stores any failure for aspectOf to report. createInjector supplies view injection
 * through ViewFinder over the viewer's content view.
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

public class MapNucleicDetailViewerAspect {
	public static MapNucleicDetailViewerAspect ajc$perSingletonInstance = null;
	public final static BasicManager basicManager = BasicManager.getInstance();
	public final static EventManager eventManager = EventManager.getInstance();
	/**
	 * Keeps the exception from ajc$postClinit so that class loading does not fail; aspectOf passes
	 * it on as the cause.
	 */
	public static Throwable ajc$initFailureCause;

	static {
		try {
			ajc$postClinit();
		} catch (Throwable e) {
			ajc$initFailureCause = e;
		}
	}

	public static void ajc$postClinit() {
		ajc$perSingletonInstance = new MapNucleicDetailViewerAspect();
	}

	/**
	 * Throws NoAspectBoundException when static initialisation failed and left the instance null;
	 * otherwise returns the single shared aspect.
	 */
	public static MapNucleicDetailViewerAspect aspectOf() {
		MapNucleicDetailViewerAspect aspect = ajc$perSingletonInstance;
		if (aspect == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.viewer.map.MapNucleicDetailViewerAspect",
					ajc$initFailureCause);
		}
		return aspect;
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	/**
	 * Both callbacks do the same thing, building a ViewFinder over the viewer's current content
	 * view, so injection into sub-viewers is handled the same way as the viewer itself.
	 */
	public InjectViewListener createInjector(MapNucleicDetailViewer jpThis) {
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
		MapNucleicDetailViewer detailViewer = (MapNucleicDetailViewer) joinPoint.getThis();
		// The child viewer is created only if absent, so repeated calls keep an existing instance.
		if (detailViewer.mapPoiJudgeViewer == null) {
			detailViewer.mapPoiJudgeViewer = new MapPoiJudgeViewer();
		}
		// 更新poi信息
		eventManager.storeMonitorEvent(new ViewerEventReceiver<MapNucleicDetailViewer>((MapNucleicDetailViewer) joinPoint.getThis()) {
			@Override
			public void doInvoke(MapNucleicDetailViewer viewer) {
				viewer.updatePoiInfo();
			}

		}, new Monitor() {
			@Override
			public Class<? extends Annotation> annotationType() {
				return Monitor.class;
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
				return new int[]{MsgID.fdnavi_event_map_annotation_panel_operation, MsgID.fdnavi_event_map_annotation_panel_update};
			}
		});
		// 更新动画状态
		eventManager.storeMonitorEvent(new ViewerEventReceiver<MapNucleicDetailViewer>((MapNucleicDetailViewer) joinPoint.getThis()) {
			@Override
			public void doInvoke(MapNucleicDetailViewer viewer) {
				viewer.updateAnimationState();
			}
		}, new Monitor() {
			@Override
			public Class<? extends Annotation> annotationType() {
				return Monitor.class;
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
				return new int[]{MsgID.fdnavi_event_long_animation_start, MsgID.fdnavi_event_long_animation_end};
			}
		});
	}
}
