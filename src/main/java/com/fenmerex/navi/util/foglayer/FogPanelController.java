/*
 * Holds the fog detail panel's state, which is the selected fog item and whether the panel is
 * shown, and announces changes as EventManager cycle messages. Each action method builds an
 * AspectJ JoinPoint from a static part made in initJoinPoints. It packs itself, its arguments and
 * that join point into an AroundClosure and hands the closure to ControllerAspect.weaveJoinPoint.
 * The closure's run calls the matching static Body method, which does the real work. Showing the
 * panel hides the normal and truck annotation panels, and hiding it clears the selected mark on
 * the main fog layer.
 */
package com.fenmerex.navi.util.foglayer;

import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.logic.search.typedef.FdFoggyItem;
import com.ellaza.android.mapbarmap.core.EventManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.fenmerex.navi.msg.MsgID;

/***
 * 雾霾详情面板控制层
 */
@ControllerProxy
public class FogPanelController {

	/**
	 * There is one static join point part per woven method. They start null and the static block
	 * below fills them, so that block must stay after these declarations: static initializers run
	 * in text order, and a later = null would wipe them.
	 */
	public static JoinPoint.StaticPart showFogPanelJoinPoint = null;
	public static JoinPoint.StaticPart hideFogPanelJoinPoint = null;
	public static JoinPoint.StaticPart sendFogPanelShowEventJoinPoint = null;
	public static JoinPoint.StaticPart sendFogPanelHideEventJoinPoint = null;
	public static JoinPoint.StaticPart setAnnotationPanelStateJoinPoint = null;

	public FdFoggyItem poiDataItem;
	public FogPPanelEvent annotationPanelState = FogPPanelEvent.DISMISS;

	static {
		// Runs once when the class loads, before the private constructor can run, so every join
		// point part is set before any instance method is called.
		initJoinPoints();
	}

	/**
	 * 初始化各方法织入所需的静态连接点
	 */
	public static void initJoinPoints() {
		Factory factory = new Factory("FogPanelController.java", FogPanelController.class);
		// Each signature string gives the method name, declaring class, parameter types and names,
		// and return type, and must match the real method; for example, the hide-event entry uses
		// the lowercase name sendFogPanelhideEvent exactly as it is declared.
		showFogPanelJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "showFogPanel", "com.fenmerex.navi.util.foglayer.FogPanelController",
				"com.ellaza.android.logic.search.typedef.FdFoggyItem", "poiDataItem", "", "void"), 31);
		hideFogPanelJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "hideFogPanel", "com.fenmerex.navi.util.foglayer.FogPanelController", "", "", "", "void"), 42);
		sendFogPanelShowEventJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "sendFogPanelShowEvent", "com.fenmerex.navi.util.foglayer.FogPanelController", "", "", "",
				"void"), 54);
		sendFogPanelHideEventJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "sendFogPanelhideEvent", "com.fenmerex.navi.util.foglayer.FogPanelController", "", "", "",
				"void"), 58);
		setAnnotationPanelStateJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setAnnotationPanelState", "com.fenmerex.navi.util.foglayer.FogPanelController",
				"com.fenmerex.navi.util.foglayer.FogPanelController$FogPPanelEvent", "annotationPanelState", "", "void"),
				66);
	}

	public void showFogPanel(FdFoggyItem poiDataItem) {
		try {
			// ShowFogPanelClosure.run casts the array back by index in the order controller, item,
			// join point, so the two must change together.
			JoinPoint joinPoint = Factory.makeJP(showFogPanelJoinPoint, this, this, poiDataItem);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, poiDataItem, joinPoint};
			aspect.weaveJoinPoint(new ShowFogPanelClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			// rethrow lets any Throwable from the aspect or the body leave this method unwrapped,
			// even though the method declares no checked exceptions.
			throw rethrow(thrown);
		}
	}

	public static final void showFogPanelBody(FogPanelController controller, FdFoggyItem poiDataItem, JoinPoint joinPoint)
			throws Throwable {
		// A null item is ignored: the old item and state stay as they were, and no show event is
		// sent.
		if (null == poiDataItem) {
			return;
		}
		// The fields are set before the show event goes out, so code reacting to it reads the new
		// item and the SHOW state through the getters.
		controller.poiDataItem = poiDataItem;
		// This direct assignment does not pass through setAnnotationPanelState, so it is not woven
		// as that method.
		controller.annotationPanelState = FogPPanelEvent.SHOW;

		controller.sendFogPanelShowEvent();
		// 隐藏标注气泡
		AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
		// 隐藏货车标注气泡
		AnnotationPanelController.InstanceHolder.annotationPanelController.hideTruckAnnotationPanel();
	}

	public void hideFogPanel() {
		try {
			JoinPoint joinPoint = Factory.makeJP(hideFogPanelJoinPoint, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, joinPoint};
			aspect.weaveJoinPoint(new HideFogPanelClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public static final void hideFogPanelBody(FogPanelController controller, JoinPoint joinPoint) throws Throwable {
		// Clears the item and state before the hide event, in the same order as showFogPanelBody.
		controller.poiDataItem = null;
		controller.annotationPanelState = FogPPanelEvent.DISMISS;

		// After the event, the main fog layer's selected mark is cleared; getInstance builds that
		// layer if it does not exist yet.
		controller.sendFogPanelhideEvent();
		// 清除选中状态图标
		FogLayerManager.getInstance().clearAllSelectedAnnotation();
	}

	/**
	 * True only while the state is SHOW; DISMISS, the starting value, gives false.
	 */
	public boolean getAnnotationPanelState() {
		return annotationPanelState == FogPPanelEvent.SHOW;
	}

	public FdFoggyItem getPoiDataItem() {
		return poiDataItem;
	}

	/**
	 * The instance is created the first time InstanceHolder is touched, and JVM class
	 * initialization makes that happen only once.
	 */
	public static final class InstanceHolder {
		public static final FogPanelController fogPanelController = new FogPanelController();
	}

	private FogPanelController() {
	}

	public enum FogPPanelEvent {
		// 显示该气泡对应的事件
		SHOW,
		// 不显示该气泡对应的事件
		DISMISS;
	}

	/**
	 * Declares Throwable, unlike showFogPanel, so callers such as showFogPanelBody must declare or
	 * handle it.
	 */
	public void sendFogPanelShowEvent() throws Throwable {
		JoinPoint joinPoint = Factory.makeJP(sendFogPanelShowEventJoinPoint, this, this);
		ControllerAspect aspect = ControllerAspect.aspectOf();
		Object[] args = {this, joinPoint};
		aspect.weaveJoinPoint(new SendFogPanelShowEventClosure(args).linkClosureAndJoinPoint(69648));
	}

	public static final void sendFogPanelShowEventBody(FogPanelController controller, JoinPoint joinPoint) {
		// Posts the show message to the event cycle; the controller and join point are passed in
		// but not used.
		EventManager.getInstance().sendToCycle(
				MsgID.fdnavi_event_map_fog_panel_show);
	}
	
	public void sendFogPanelhideEvent() throws Throwable {
		JoinPoint joinPoint = Factory.makeJP(sendFogPanelHideEventJoinPoint, this, this);
		ControllerAspect aspect = ControllerAspect.aspectOf();
		Object[] args = {this, joinPoint};
		aspect.weaveJoinPoint(new SendFogPanelHideEventClosure(args).linkClosureAndJoinPoint(69648));
	}

	public static final void sendFogPanelHideEventBody(FogPanelController controller, JoinPoint joinPoint) {
		EventManager.getInstance().sendToCycle(
				MsgID.fdnavi_event_map_fog_panel_hide);
	}

	/**
	 * Goes through the aspect like the other actions, but its body only stores the value and sends
	 * no event.
	 */
	public void setAnnotationPanelState(FogPPanelEvent annotationPanelState) throws Throwable {
		JoinPoint joinPoint = Factory.makeJP(setAnnotationPanelStateJoinPoint, this, this, annotationPanelState);
		ControllerAspect aspect = ControllerAspect.aspectOf();
		Object[] args = {this, annotationPanelState, joinPoint};
		aspect.weaveJoinPoint(new SetAnnotationPanelStateClosure(args).linkClosureAndJoinPoint(69648));
	}

	public static final void setAnnotationPanelStateBody(FogPanelController controller,
			FogPPanelEvent annotationPanelState, JoinPoint joinPoint) {
		controller.annotationPanelState = annotationPanelState;
	}

	// 将受检异常以非受检方式重新抛出
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked. At each call site T is taken to be RuntimeException, so the
		// original Throwable is thrown as it is, and the return type only lets callers write throw
		// rethrow(...).
		throw (T) thrown;
	}
}
