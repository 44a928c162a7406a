/*
 * Gives SmallMapViewer its viewer settings and its message wiring from outside the class. A
 * declared mixin makes the viewer answer getAnnotation from a static lookup that returns one fixed
 * ViewerSetting. Advice that runs after construction registers two receivers with the shared
 * EventManager: small-map update messages reach updateUI, and reroute or new-route messages reach
 * fitMapArea. Both receivers report isReady as true and use receiveFlag -1.
 */
package com.fenmerex.navi.viewer.map;

import android.view.View;
import android.view.ViewStub;

import com.fenmerex.navi.msg.MsgID;
import com.limpidj.android.anno.AnnotationMixin;
import com.limpidj.android.anno.EventAnnotation;
import com.limpidj.android.anno.PageInfo;
import com.ellaza.android.mapbarmap.core.BasicManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.anno.ViewerSetting;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SmallMapViewerAspect {
	/**
	 * The single aspect instance. It stays null if construction in the static block failed, and
	 * then aspectOf throws with the saved cause.
	 */
	public static SmallMapViewerAspect ajc$perSingletonInstance = null;
	private static Throwable ajc$initFailureCause;

	static {
		try {
			ajc$perSingletonInstance = new SmallMapViewerAspect();
		} catch (Throwable th) {
			ajc$initFailureCause = th;
		}
	}

	public static SmallMapViewerAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new org.aspectj.lang.NoAspectBoundException("com.fenmerex.navi.viewer.map.SmallMapViewerAspect", ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}


	public final static BasicManager basicManager = BasicManager.getInstance();
	public final static EventManager eventManager = EventManager.getInstance();

	
	/**
	 * The fixed setting handed out by getAnnotation: one layout, ViewStub as both the portrait and
	 * landscape content view class, and 0 for every other value.
	 */
	public static final ViewerSetting viewerSetting = new ViewerSetting() {

		@Override
		public int value() {
			return 0;
		}

		@Override
		public Class<? extends Annotation> annotationType() {
			return getClass();
		}

		@Override
		public int layoutCount() {
			return 1;
		}

		@Override
		public int cacheData() {
			return 0;
		}

		@Override
		public int flag() {
			return 0;
		}

		@Override
		public Class<? extends View> contentViewClass() {
			return ViewStub.class;
		}

		@Override
		public Class<? extends View> landContentViewClass() {
			return ViewStub.class;
		}

		@Override
		public int landContentViewId() {
			return 0;
		}
	};

	// 按注解类名的哈希值返回对应的注解实例
	@SuppressWarnings("unchecked")
	public static <T extends Annotation> T getAnnotation(Class<T> klass) {
		// Only the name's hash is compared with the constant, not the name itself. A name with
		// that hash gets viewerSetting and any other name gets null, so this lookup can return no
		// annotation but this one.
		String name = klass.getName();
		if (name.hashCode() == -1666740290) {
			return (T) viewerSetting;
		}
		return null;
	}

	/**
	 * Every SmallMapViewer gains an AnnotationMixin whose getAnnotation ignores the viewer
	 * instance and delegates to the static lookup above.
	 */
	@DeclareMixin("com.fenmerex.navi.viewer.map.SmallMapViewer")
	public AnnotationMixin createAnnotationMixin(final SmallMapViewer viewer) {
		AnnotationMixin annoMixin = new AnnotationMixin() {

			@Override
			public <T extends Annotation> T getAnnotation(Class<T> paramClass) {
				return SmallMapViewerAspect.getAnnotation(paramClass);
			}
		};
		return annoMixin;
	}

	

	/**
	 * SmallMapViewer's constructor also calls this method directly, passing a join point whose
	 * target is the new viewer.
	 */
	@After("initialization(com.fenmerex.navi.viewer.map.SmallMapViewer.new(..))")
	public void pretreatment(final JoinPoint joinPoint) {
		SmallMapViewer viewer = (SmallMapViewer)joinPoint.getTarget();
		ViewerEventReceiver<SmallMapViewer> receiver = new ViewerEventReceiver<SmallMapViewer>((SmallMapViewer)joinPoint.getTarget()) {
			@Override
			public void doInvoke(SmallMapViewer smallMapViewer) {
				smallMapViewer.updateUI();
			}
			// Returns true unconditionally, so the only gate is updateUI's own check that the
			// small map is shown.
			@Override
			public boolean isReady(SmallMapViewer smallMapViewer) {
				return true;
			}
		};
		EventAnnotation anno = new EventAnnotation() {
			@Override
			public Class<? extends Annotation> annotationType() {
				return getClass();
			}

			@Override
			public int[] value() {
				return new int[] { MsgID.fdnavi_event_navi_small_map_update };
			}

			@Override
			public int receiveFlag() {
				// -1 here, while the simulation viewer's receivers pass 0.
				return -1;
			}

			@Override
			public PageInfo[] page() {
				return new PageInfo[] {};
			}
		};
		eventManager.storeMonitorEvent(receiver, anno);
		ViewerEventReceiver<SmallMapViewer> receiver2 = new ViewerEventReceiver<SmallMapViewer>((SmallMapViewer)joinPoint.getTarget()) {
			@Override
			public void doInvoke(SmallMapViewer smallMapViewer) {
				smallMapViewer.fitMapArea();
			}
			@Override
			public boolean isReady(SmallMapViewer smallMapViewer) {
				return true;
			}
		};
		EventAnnotation anno2 = new EventAnnotation() {
			@Override
			public Class<? extends Annotation> annotationType() {
				return getClass();
			}

			@Override
			public int[] value() {
				// One receiver covers two IDs: both a successful reroute and a new route lead to
				// fitMapArea.
				return new int[] { MsgID.fdnavi_event_navi_reroute_success, MsgID.fdnavi_event_navi_new_route };
			}

			@Override
			public int receiveFlag() {
				return -1;
			}

			@Override
			public PageInfo[] page() {
				return new PageInfo[] {};
			}
		};
		eventManager.storeMonitorEvent(receiver2, anno2);
	}

}
