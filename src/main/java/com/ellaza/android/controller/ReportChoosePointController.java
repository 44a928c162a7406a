/*
 * Turns the current map center into a chosen point. It stores a placeholder Poi, posts a panel
 * event, reverse-geocodes the point, fills in direction and distance from the last location, and
 * then posts an update event. Each of the three public actions builds an AspectJ JoinPoint from a
 * static part made in ajc$preClinit and passes a closure to ControllerAspect.weaveJoinPoint. The
 * closure's run calls the matching static aroundBody method with this controller. The static block
 * runs ajc$preClinit so the static parts exist before any instance method builds a join point.
 */
package com.ellaza.android.controller;

import android.graphics.Point;

import com.fenmerex.navi.util.decodelocation.MyInverseGeocodeHelper;
import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.inverse.InverseGeocodeResult;
import com.ellaza.android.query.inverse.OnInverseGeocodeListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 选点控制类
 *
 */
@ControllerProxy
public class ReportChoosePointController {
	/**
	 * Static join point parts for sendAnnotationPanelEvent, sendAnnotationPanelUpdateEvent and
	 * getCursorPointPoiObject, in that order; each is null until ajc$preClinit runs.
	 */
	public static JoinPoint.StaticPart ajc$tjp_0 = null;
	public static JoinPoint.StaticPart ajc$tjp_1 = null;
	public static JoinPoint.StaticPart ajc$tjp_2 = null;
	public MyInverseGeocodeHelper myInverseGeocodeHelper = new MyInverseGeocodeHelper();//逆地理编码接口
	public Poi poiObject = null;//当前选点的POI对象

	static {
		ajc$preClinit();
	}
	
	/**
	 * 实例对象初始化对象
	 */
	public static final class InstanceHolder {
		public static final ReportChoosePointController reportChoosePointController = new ReportChoosePointController();
	}
	
	/**
	 * 默认构造函数
	 */
	private ReportChoosePointController(){
	}

	/**
	 * 初始化切面连接点
	 */
	public static void ajc$preClinit() {
		// Each static part names the method, its declaring class and a void return with no
		// parameters, matching the closure that runs that method.
		Factory factory = new Factory("ReportChoosePointController.java", ReportChoosePointController.class);
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "sendAnnotationPanelEvent", "com.ellaza.android.controller.ReportChoosePointController", "",
				"", "", "void"), 40);
		ajc$tjp_1 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "sendAnnotationPanelUpdateEvent", "com.ellaza.android.controller.ReportChoosePointController",
				"", "", "", "void"), 47);
		ajc$tjp_2 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "getCursorPointPoiObject", "com.ellaza.android.controller.ReportChoosePointController", "",
				"", "", "void"), 66);
	}
	
	/**
	 * 获取地图中心点逆地理编码数据
	 */
	public void getCursorPointPoiObject(){
		try {
			// The aspect may throw any Throwable, and sneakyThrow rethrows it unchanged without
			// this method declaring it.
			JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, joinPoint};
			aspect.weaveJoinPoint(new CursorPointClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	public static final void getCursorPointPoiObject_aroundBody4(final ReportChoosePointController controller, JoinPoint joinPoint)
			throws Throwable {
		// IntendPoint keeps the chosen point as a final reference for the inner geocode listener.
		Point CurrentPoint=MapCameraManager.getInstance().getWorldCenterNds().toPoint();
		final Point IntendPoint = CurrentPoint;
		controller.poiObject = new Poi();
		// The placeholder uses the map-pick name, no tags and category 0, and it is sent out at
		// once, so the panel event comes before the geocode result.
		controller.poiObject.setName(GlobalUtil.getResources().getString(R.string.fdnavi_fd_choose_point_map));
		controller.poiObject.getPOITags().clear();
		controller.poiObject.setCategory(0);
		controller.poiObject.setPoint(CurrentPoint);
		controller.sendAnnotationPanelEvent();
		controller.myInverseGeocodeHelper.query(CurrentPoint, new OnInverseGeocodeListener() {
			@Override
			public void onInverseGeocode(InverseGeocodeResult result) {
				// The geocoded Poi replaces the placeholder entirely; direction and distance are
				// then measured from the last known location to the chosen point, with the
				// distance formatted in DistanceUnit.EN.
				controller.poiObject = result.toPOI();
				Point currentPoint=new Point();
				GISUtils.locationToPoint(LocationController.getInstance().getLastLocation(), currentPoint);
				controller.poiObject.setDirection(GISUtils.calculateDirection(currentPoint, IntendPoint));//获取地图选点角度
				controller.poiObject.setDistance(GISUtils.formatDistance(GISUtils.calculateDistance(currentPoint, IntendPoint), GISUtils.DistanceUnit.EN));//获取地图选点距离
				controller.sendAnnotationPanelUpdateEvent();
			}});
	}

	/**
	 * 获取Poi对象
	 * @return Poi
	 */
	public Poi getReportChoosePointDate (){
		// Returns null before the first getCursorPointPoiObject call, the placeholder until the
		// geocode arrives, and the geocoded Poi after that.
		return poiObject;
	}
	
	/**
	 * This method declares Throwable instead of wrapping it, so
	 * getCursorPointPoiObject_aroundBody4, which also throws Throwable, calls it directly.
	 */
	public void sendAnnotationPanelEvent() throws Throwable {
		JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
		ControllerAspect aspect = ControllerAspect.aspectOf();
		Object[] state = {this, joinPoint};
		aspect.weaveJoinPoint(new AnnotationPanelEventClosure(state).linkClosureAndJoinPoint(69648));
	}

	public static final void sendAnnotationPanelEvent_aroundBody0(ReportChoosePointController controller, JoinPoint joinPoint) {
		EventManager.getInstance().sendToCycle(100340);
	}
	
	public void sendAnnotationPanelUpdateEvent(){
		try {
			JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, joinPoint};
			aspect.weaveJoinPoint(new AnnotationPanelUpdateClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	public static final void sendAnnotationPanelUpdateEvent_aroundBody2(ReportChoosePointController controller, JoinPoint joinPoint) {
		EventManager.getInstance().sendToCycle(100341);
	}

	/**
	 * 不声明受检异常地重新抛出
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site and the cast is erased, so the
		// original Throwable propagates while Java's checked-exception rule sees only an unchecked
		// one.
		throw (T) thrown;
	}
}
