/*
 * Gives TeamMainViewer its setup after construction, as one shared aspect instance. The
 * TeamMainViewer constructor calls pretreatment from its finally block. pretreatment gives each of
 * the three sub-viewer fields a new instance when it is still null, then stores an event receiver
 * so that event 100800 calls updateGroupInfo on that viewer. createInjector supplies the
 * InjectViewListener that TeamMainViewer creates on first use and keeps for its inject calls.
 */
package com.fenmerex.navi.viewer.other;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.viewer.map.MapLocationViewer;
import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.PageMonitor;
import com.ellaza.android.mapbarmap.core.BasicManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.ViewFinder;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class TeamMainViewerAspect {

	private static final BasicManager basicManager = BasicManager.getInstance();
	private static final EventManager eventManager = EventManager.getInstance();

	/**
	 * Holds any throwable from building the singleton so that aspectOf can report it as the cause.
	 */
	private static Throwable initFailureCause;
	static {
		// A failure in initSingleton is caught here, not thrown, which leaves singletonInstance
		// null.
		try {
			initSingleton();
		} catch (Throwable e) {
			initFailureCause = e;
		}
	}

	public static TeamMainViewerAspect singletonInstance;

	private static void initSingleton() {
		singletonInstance = new TeamMainViewerAspect();
	}

	public static TeamMainViewerAspect aspectOf() {
		// When the singleton was never created, this throws NoAspectBoundException with the stored
		// cause; TeamMainViewer meets it in its constructor or when setting up its injector.
		if (singletonInstance == null) {
			throw new NoAspectBoundException(
					"com.fenmerex.navi.viewer.other.TeamMainViewerAspect",
					initFailureCause);
		}
		return singletonInstance;
	}

	public static boolean hasAspect() {
		return singletonInstance != null;
	}

	@DeclareMixin("com.fenmerex.navi.viewer.other.TeamMainViewer")
	InjectViewListener createInjector(final TeamMainViewer jpThis) {
		// Both methods only build a ViewFinder over the viewer's content view. getContentView is
		// read at each call, not when the injector is created.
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

	@After(value = "initialization(com.fenmerex.navi.viewer.other.TeamMainViewer.new(..))")
	public void pretreatment(JoinPoint joinPoint) {
		// The null checks keep any instance already assigned. The fields are package-private,
		// which lets this class write them directly.
		if (((TeamMainViewer) joinPoint.getThis()).mapLocationViewer == null) {
			((TeamMainViewer) joinPoint.getThis()).mapLocationViewer = new MapLocationViewer();
		}
		if (((TeamMainViewer) joinPoint.getThis()).mapZoomViewer == null) {
			((TeamMainViewer) joinPoint.getThis()).mapZoomViewer = new MapZoomViewer();
		}
		if (((TeamMainViewer) joinPoint.getThis()).mapScaleViewer == null) {
			((TeamMainViewer) joinPoint.getThis()).mapScaleViewer = new MapScaleViewer();
		}
		// The receiver holds the viewer it was built for, so each new TeamMainViewer registers its
		// own entry.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<TeamMainViewer>(
				((TeamMainViewer) joinPoint.getThis())) {

			@Override
			protected void doInvoke(TeamMainViewer invokeOwner) {
				invokeOwner.updateGroupInfo();
			}
		}, new Monitor() {

			@Override
			public Class<? extends Annotation> annotationType() {
				return this.getClass();
			}

			@Override
			public PageMonitor[] page() {
				return new PageMonitor[] {};
			}

			@Override
			public int receiveFlag() {
				return 0;
			}

			@Override
			public int[] value() {
				// The value 100800 matches @Monitor(100800) on updateGroupInfo; page() is empty
				// and receiveFlag is 0.
				return new int[] { MsgID.fdnavi_event_team_refresh_group };
			}

		});
	}
}
