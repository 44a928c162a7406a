/*
 * Switches the roaming map between 2D, 3D and satellite views and reports which view is showing.
 * Each setter builds an AspectJ join point and hands a closure to ControllerAspect, and that
 * closure calls the matching static body. The int body turns the index into a MapManager style
 * plus a camera elevation on MapController, and it records the choice in lastMapStyle. The current
 * view is read back from MapManager's style and the elevation, not from lastMapStyle.
 */
package com.ellaza.android.controller;

import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.intermediate.map.MapManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * <p>
 * Title:RoamingMapStyleController
 * </p>
 * <p>
 * Description:漫游态地图样式（2D/3D/卫星）控制器
 * </p>
 */
public class RoamingMapStyleController {

	/**
	 * The single controller is created when getInstance first touches this holder class.
	 */
	public static final class InstanceHolder {
		public static final RoamingMapStyleController roamingMapStyleController = new RoamingMapStyleController();
	}

	/**
	 * Index values that setRoamingMapStyle(int) accepts; any other index changes nothing.
	 */
	private static final int ROAMING_STYLE_2D = 0;
	private static final int ROAMING_STYLE_3D = 1;
	private static final int ROAMING_STYLE_SATELLITE = 2;

	/**
	 * Join point descriptions for the int setter and the MapManager-style setter; the static
	 * initializer fills them before any setter can build a join point.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;

	private MapManager mapManager = MapManager.getInstance();
	
	/**
	 * 漫游地图模式
	 */
	public static enum RoamingMapStyle {
		TWO_DIMENSIONAL, THREE_DIMENSIONAL, SATELLITE
	}
	
	/**
	 * Only setRoamingMapStyleByIndexBody changes this, so it tracks the last valid index, not
	 * changes made by other paths.
	 */
	private RoamingMapStyle lastMapStyle = RoamingMapStyle.TWO_DIMENSIONAL;

	static {
		ajc$preClinit();
	}

	private RoamingMapStyleController() {
	}

	/**
	 * 初始化切面织入所需的连接点静态信息
	 */
	private static void ajc$preClinit() {
		Factory factory = new Factory("RoamingMapStyleController.java", RoamingMapStyleController.class);
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setRoamingMapStyle",
						"com.ellaza.android.controller.RoamingMapStyleController", "int", "index", "", "void"), 69);
		ajc$tjp_1 = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "setRoamingMapStyle",
						"com.ellaza.android.controller.RoamingMapStyleController",
						"com.ellaza.android.intermediate.map.MapManager$RoamingMapStyle", "style", "", "void"), 87);
	}

	public static RoamingMapStyleController getInstance() {
		return InstanceHolder.roamingMapStyleController;
	}
	
	/**
	 * 经 ControllerAspect 织入后执行 setRoamingMapStyleBody
	 */
	private void setRoamingMapStyle(MapManager.RoamingMapStyle style) throws Throwable {
		// The order of the os array (controller, style, join point) must match what
		// RoamingMapStyleController$AjcClosure3.run reads back.
		JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, style);
		ControllerAspect aspect = ControllerAspect.aspectOf();
		Object[] os = {this, style, point};
		aspect.weaveJoinPoint(new RoamingMapStyleController$AjcClosure3(os).linkClosureAndJoinPoint(69648));
	}

	static final void setRoamingMapStyleBody(RoamingMapStyleController controller,
			MapManager.RoamingMapStyle style, JoinPoint point) {
		// Skips the MapManager call when that style is already active.
		if (controller.mapManager.getRoamingMapStyle() != style) {
			controller.mapManager.setRoamingMapStyle(style);
		}
	}
	
	/**
	 * 获取当前的漫游态地图样式
	 */
	public RoamingMapStyle getCurrentRoamingMapStyle() {
		// Satellite takes precedence over elevation. Otherwise an elevation of 80 or less counts
		// as 3D: the 0 set for index 1 gives THREE_DIMENSIONAL, and the 90 set for index 0 gives
		// TWO_DIMENSIONAL. Without a MapController the default 2D is returned.
		RoamingMapStyle style = RoamingMapStyle.TWO_DIMENSIONAL;
		if (mapManager.getRoamingMapStyle() == MapManager.RoamingMapStyle.SATELLITE_IMAGERY_AND_INFO) {
			style = RoamingMapStyle.SATELLITE;
		} else if (MapController.InstanceHolder.mapController != null) {
			style = MapController.InstanceHolder.mapController.getElevation() <= 80.0F ?
					RoamingMapStyle.THREE_DIMENSIONAL : RoamingMapStyle.TWO_DIMENSIONAL;
		}
		return style;
	}
	
	/**
	 * 获取上次有效的漫游态地图样式
	 */
	public RoamingMapStyle getLastRoamingMapStyle() {
		return lastMapStyle;
	}
	
	/**
	 * 设置漫游地图的模式
	 * <p>0:2D, 1:3D, 2:卫星</p>
	 */
	public void setRoamingMapStyle(int index) {
		try {
			// This method declares no checked exception, so any Throwable from the aspect is
			// rethrown unchanged through rethrow$.
			JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, Conversions.intObject(index));
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] os = {this, Conversions.intObject(index), point};
			aspect.weaveJoinPoint(new RoamingMapStyleController$AjcClosure1(os).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	static final void setRoamingMapStyleByIndexBody(RoamingMapStyleController controller, int index,
			JoinPoint point) throws Throwable {
		// Indexes 0 and 1 both use MapManager's COMMON style and differ only in elevation (90
		// versus 0). They go through the private woven setter, so the aspect also sees the style
		// change.
		if (index == ROAMING_STYLE_2D) {
			controller.setRoamingMapStyle(MapManager.RoamingMapStyle.COMMON);
			MapController.InstanceHolder.mapController.setElevation(90f);
			controller.lastMapStyle = RoamingMapStyle.TWO_DIMENSIONAL;
		} else if (index == ROAMING_STYLE_3D) {
			controller.setRoamingMapStyle(MapManager.RoamingMapStyle.COMMON);
			MapController.InstanceHolder.mapController.setElevation(0f);
			controller.lastMapStyle = RoamingMapStyle.THREE_DIMENSIONAL;
		} else if (index == ROAMING_STYLE_SATELLITE) {
			// Satellite sets MapManager directly, without the woven setter or its unchanged-style
			// check, and leaves the elevation as it was.
			controller.mapManager.setRoamingMapStyle(MapManager.RoamingMapStyle.SATELLITE_IMAGERY_AND_INFO);
			controller.lastMapStyle = RoamingMapStyle.SATELLITE;
		}
	}

	/**
	 * 不经声明地重新抛出受检异常
	 */
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// The cast is erased at runtime, so the original Throwable is thrown as it is; the return
		// type only lets callers write throw rethrow$(...).
		throw (T) thrown;
	}
}
