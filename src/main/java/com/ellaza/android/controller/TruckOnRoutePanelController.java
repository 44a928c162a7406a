/*
 * Tracks whether the truck along-route panel is shown and announces each change as an event. Every
 * public operation builds an AspectJ join point and hands a closure to ControllerAspect, and the
 * closure calls the matching static body method that does the work. The show and hide bodies
 * switch truckOnRoutePanelStates and then send the panel event, and showing also hides the
 * annotation panel. A map click listener registered in the constructor hides the panel, and the
 * single instance lives in InstanceHolder.
 */
package com.ellaza.android.controller;

import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.listener.MapActionEventInfo;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 货车沿途面板控制类。
 */
public class TruckOnRoutePanelController {

	/**
	 * Static parts are built once in the static block and reused on every call; each describes one
	 * method's execution signature for the aspect.
	 */
	private static JoinPoint.StaticPart hidePanelJoinPoint = null;
	private static JoinPoint.StaticPart showPanelJoinPoint = null;
	private static JoinPoint.StaticPart sendEventJoinPoint = null;
	private static JoinPoint.StaticPart adjustMapJoinPoint = null;

	static {
		initJoinPoints();
	}

	private MapManager mapManager;

	/**
	 * 货车沿途状态面板状态。
	 */
	public enum TruckOnRoutePanelEvent {

		/**
		 * 显示
		 */
		SHOW,
		/**
		 * 消失
		 */
		DISMISS
	}

	/**
	 * 当前沿途面板状态。
	 */
	private TruckOnRoutePanelEvent truckOnRoutePanelStates = TruckOnRoutePanelEvent.DISMISS;

	/**
	 * Only InstanceHolder calls this. Instance field initializers, mapClickListener included, run
	 * before this body, so the listener is non-null when it is registered.
	 */
	private TruckOnRoutePanelController() {
		//地图点击监听
		mapManager = MapManager.getInstance();
		mapManager.addMapClickListener(mapClickListener);
	}

	/**
	 * 为织入切面的方法创建连接点信息。
	 */
	private static void initJoinPoints() {
		Factory factory = new Factory("TruckOnRoutePanelController.java", TruckOnRoutePanelController.class);
		// The modifier string "1" is the reflection flag for public. Only
		// sendTruckOnRouteAdjustMapEvent lists a parameter, a long named delayMillis.
		hidePanelJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "hideTruckOnRoutePanel",
				"com.ellaza.android.controller.TruckOnRoutePanelController", "", "", "", "void"), 49);
		showPanelJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "showTruckOnRoutePanel",
				"com.ellaza.android.controller.TruckOnRoutePanelController", "", "", "", "void"), 59);
		sendEventJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "sendTruckOnRouteEvent",
				"com.ellaza.android.controller.TruckOnRoutePanelController", "", "", "", "void"), 72);
		adjustMapJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "sendTruckOnRouteAdjustMapEvent",
				"com.ellaza.android.controller.TruckOnRoutePanelController", "long", "delayMillis", "", "void"), 80);
	}

	/**
	 * True only in the SHOW state. The field starts as DISMISS, so this returns false until the
	 * first show.
	 */
	public boolean getTruckOnRouteanelState() {
		return (truckOnRoutePanelStates == TruckOnRoutePanelEvent.SHOW);
	}

	/**
	 * 隐藏货车沿途面板。
	 */
	public void hideTruckOnRoutePanel() {
		try {
			// The join point gets this as both the executing object and the target. The closure
			// state is {controller, join point}, and the aspect decides when the body runs.
			JoinPoint point = Factory.makeJP(hidePanelJoinPoint, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, point};
			aspect.weaveJoinPoint(new HideTruckOnRoutePanelClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared) {
			// Whatever the aspect or body throws propagates unwrapped, checked exceptions
			// included.
			throw rethrow(undeclared);
		}
	}

	static final void hideTruckOnRoutePanelBody86666(TruckOnRoutePanelController controller, JoinPoint point)
			throws Throwable {
		// Only a real change sends the event. SHOW then click gives DISMISS and one event, and a
		// second click finds DISMISS and does nothing.
		if (controller.truckOnRoutePanelStates != TruckOnRoutePanelEvent.DISMISS) {
			controller.truckOnRoutePanelStates = TruckOnRoutePanelEvent.DISMISS;
			controller.sendTruckOnRouteEvent();
		}
	}

	/**
	 * 延时调整地图。
	 * @param delayMillis
	 *            延迟毫秒数。
	 */
	public void sendTruckOnRouteAdjustMapEvent(long delayMillis) {
		try {
			// The delay is boxed twice: once as a join point argument the aspect can see, and once
			// in the closure state the body unboxes.
			JoinPoint point = Factory.makeJP(adjustMapJoinPoint, this, this, Conversions.longObject(delayMillis));
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, Conversions.longObject(delayMillis), point};
			aspect.weaveJoinPoint(new SendTruckOnRouteAdjustMapEventClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	static final void sendTruckOnRouteAdjustMapEventBody85880(TruckOnRoutePanelController controller,
			long delayMillis, JoinPoint point) {
		// Each call posts its own Runnable and keeps no reference to it, so earlier posts are
		// never cancelled here. The event goes out on the handler's thread after delayMillis.
		GlobalUtil.getHandler().postDelayed(new Runnable() {

			@Override
			public void run() {
				EventManager.getInstance().sendToCycle(100311);
			}
		}, delayMillis);
	}

	/**
	 * 发送货车沿途面板事件。
	 */
	public void sendTruckOnRouteEvent() throws Throwable {
		// Unlike the other public methods, this one has no try/rethrow and declares Throwable,
		// which is why the show and hide bodies also declare it.
		JoinPoint point = Factory.makeJP(sendEventJoinPoint, this, this);
		ControllerAspect aspect = ControllerAspect.aspectOf();
		Object[] args = {this, point};
		aspect.weaveJoinPoint(new SendTruckOnRouteEventClosure(args).linkClosureAndJoinPoint(69648));
	}

	static final void sendTruckOnRouteEventBody86469(TruckOnRoutePanelController controller, JoinPoint point) {
		EventManager.getInstance().sendToCycle(100310);
	}

	/**
	 * 显示货车沿途面板。
	 */
	public void showTruckOnRoutePanel() {
		try {
			JoinPoint point = Factory.makeJP(showPanelJoinPoint, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, point};
			aspect.weaveJoinPoint(new ShowTruckOnRoutePanelClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	static final void showTruckOnRoutePanelBody90060(TruckOnRoutePanelController controller, JoinPoint point)
			throws Throwable {
		// The state is set before the event is sent, so anything that reads
		// getTruckOnRouteanelState afterward sees SHOW. A repeated show does nothing.
		if (controller.truckOnRoutePanelStates != TruckOnRoutePanelEvent.SHOW) {
			controller.truckOnRoutePanelStates = TruckOnRoutePanelEvent.SHOW;
			controller.sendTruckOnRouteEvent();
			// This runs only on an actual DISMISS to SHOW change, after the panel event has been
			// sent.
			AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
		}
	}

	/**
	 * 不做包装地重新抛出受检异常。
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast to T is erased, so the original throwable is thrown as is. The
		// RuntimeException return type lets callers write throw rethrow(...).
		throw (T) thrown;
	}

	private Listener.GenericListener<MapActionEventInfo> mapClickListener = new Listener.GenericListener<MapActionEventInfo>() {
		public void onEvent(MapActionEventInfo eventInfo) {

			// Only events reporting isbClickNow hide the panel. The hide goes through the public
			// method, so it also passes through the aspect.
			if (eventInfo.isbClickNow()) {
				hideTruckOnRoutePanel();
			}

		}
	};

	/**
	 * 货车沿途状态面板控制器静态内部类实例
	 */
	public static final class InstanceHolder {

		/**
		 * Created when InstanceHolder is first initialized. The constructor registers the click
		 * listener at that moment.
		 */
		public static final TruckOnRoutePanelController truckOnRoutePanelController = new TruckOnRoutePanelController();
	}
}
