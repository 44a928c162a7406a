/*
 * Acts as the aspect singleton for SearchMainViewer. pretreatment prepares a target viewer and
 * subscribes it to network-state messages, and createInjector returns a view-injection listener
 * for a viewer. For each of the Wi-Fi, mobile-network and network-error messages, pretreatment
 * stores a monitor event with EventManager whose receiver calls the matching viewer method. The
 * static block creates the instance, and any failure is kept and reported by aspectOf().
 */
package com.fenmerex.navi.viewer.search;

import com.ellaza.android.mapbarmap.core.BasicManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.ViewFinder;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;

import com.fenmerex.navi.msg.MsgID;
import com.limpidj.android.anno.PageMonitor;
import com.limpidj.android.anno.Monitor;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;

import org.aspectj.lang.NoAspectBoundException;

/**
 * SearchMainViewer的切面，负责视图注入和事件监听的注册。<br>
 */

@SuppressWarnings("rawtypes")
public class SearchMainViewerAspect {
	public final static BasicManager basicManager = BasicManager.getInstance();
	public final static EventManager eventManager = EventManager.getInstance();

	static {
		try {
			ajc$postClinit();
		} catch (Throwable e) {
			ajc$initFailureCause = e;
		}
	}

	// 3注入创建视图之后
	public void pretreatment(final JoinPoint joinPoint) {
		// The join point's target must be a SearchMainViewer, or the cast throws.
		final SearchMainViewer jpThis = (SearchMainViewer) joinPoint.getTarget();
		// Created only when absent, so repeated calls keep the existing sub-viewer.
		if (jpThis.searchShortcutCategoryViewer == null) {
			jpThis.searchShortcutCategoryViewer = new SearchShortcutCategoryViewer();
		}
		// A Wi-Fi message makes the viewer hide its city views.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchMainViewer>(jpThis) {

			@Override
			public void doInvoke(SearchMainViewer currentViewer) {
				currentViewer.hideCityViews();
			}
		}, new Monitor() {

			// Each monitor listens to exactly one message id, with an empty page list and receive
			// flag 0.
			public int receiveFlag() {
				return 0;
			}

			@Override
			public int[] value() {
				return new int[] { MsgID.fdnavi_event_network_wifi };
			}

			@Override
			public PageMonitor[] page() {
				return new PageMonitor[] {};
			}

			@Override
			public Class<? extends Annotation> annotationType() {
				return getClass();
			}
		});
		// A mobile-network message calls hideCityViewsOnStop.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchMainViewer>(jpThis) {

			@Override
			public void doInvoke(SearchMainViewer currentViewer) {
				currentViewer.hideCityViewsOnStop();
			}
		}, new Monitor() {

			public int receiveFlag() {
				return 0;
			}

			@Override
			public int[] value() {
				return new int[] { MsgID.fdnavi_event_network_mobile };
			}

			@Override
			public PageMonitor[] page() {
				return new PageMonitor[] {};
			}

			@Override
			public Class<? extends Annotation> annotationType() {
				return getClass();
			}
		});
		// A network-error message shows the city views again.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchMainViewer>(jpThis) {

			@Override
			public void doInvoke(SearchMainViewer currentViewer) {
				currentViewer.showCityViews();
			}
		}, new Monitor() {

			public int receiveFlag() {
				return 0;
			}

			@Override
			public int[] value() {
				return new int[] { MsgID.fdnavi_event_network_error };
			}

			@Override
			public PageMonitor[] page() {
				return new PageMonitor[] {};
			}

			@Override
			public Class<? extends Annotation> annotationType() {
				return getClass();
			}
		});
	}

	/**
	 * 获得view注入的监听器。<br>
	 */
	public InjectViewListener createInjector(final SearchMainViewer pageThis) {
		// Both hooks build a ViewFinder on the viewer's content view without keeping it, so any
		// injection happens in its constructor. Reading getContentView at call time picks up a
		// view that has been recreated since.
		return new InjectViewListener() {

			@Override
			public void injectView() {
				new ViewFinder(pageThis.getContentView());
			}

			@Override
			public void injectViewToSubViewer() {
				new ViewFinder(pageThis.getContentView());
			}
		};
	}

	/**
	 * 单例模式<br>
	 */
	// 4实现单例模式
	public static SearchMainViewerAspect aspectOf() {
		// A null instance means the static block failed; the stored cause is passed along.
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException(
					"com.fenmerex.navi.viewer.search.SearchMainViewerAspect",
					ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	// 5-1
	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	public static Throwable ajc$initFailureCause;

	public static void ajc$postClinit() {
		ajc$perSingletonInstance = new SearchMainViewerAspect();
	}

	// 2
	public static SearchMainViewerAspect ajc$perSingletonInstance;
}
