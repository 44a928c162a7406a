/*
 * Reminds the user of scheduled trips by checking the trip plan list once per system time tick.
 * initRegisterReceiver registers a receiver whose TIME_TICK handling starts a new thread running
 * getScheduleData. That scan compares each trip's formatted departure time with now, now plus 15
 * minutes and now minus one hour, and stores the matches in instance fields. If a current or
 * 15-minute trip is found, a Runnable posted through GlobalUtil's handler shows a reminder dialog
 * unless foreground navigation or the route page is showing. Every public method hands its body to
 * ControllerAspect through a closure, and the real work sits in the matching _aroundBody method.
 */
package com.ellaza.android.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.utils.DateFormatUtils;
import com.fenmerex.navi.utils.MessageUtils;
import com.fenmerex.navi.viewer.widget.dialog.ScheduleTimeRemindTipDialog;
import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.tripplan.TripPageInfo;
import com.ellaza.android.tripplan.TripPlanInfo;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.util.TimeUtils;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class TimeRemindController {
	
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;
	private static JoinPoint.StaticPart ajc$tjp_2 = null;
	private static JoinPoint.StaticPart ajc$tjp_3 = null;
	private static JoinPoint.StaticPart ajc$tjp_4 = null;
	
	public static final class InstanceHolder {
		/**
		 * Shared instance, created when InstanceHolder is first touched; nothing in this class
		 * itself stops other instances being made.
		 */
		public static final TimeRemindController timeRemindController = new TimeRemindController();
	}
	
	/** 提前提醒的时长(秒)：15分钟 */ 
	private static final long ADVANCE_MINISTAMPS = 60 * 15;
	/** 过期判断的时长(秒)：1小时 */
	private static final long REMIND_DELAY_MINISTAMPS = 60 * 60;
	/** 当前app使用的时间格式 */
	private static final String appDate = "yyyy/MM/dd HH:mm";
	
	/**
	 * Rebuilt empty at the start of every scan and then filled with trips whose departure was
	 * exactly one hour ago.
	 */
	private ArrayList<TripPageInfo> overdueList;
	ScheduleTimeRemindTipDialog dialog;
	/**
	 * Tracks whether the receiver is registered, so unregistering twice does not reach
	 * Context.unregisterReceiver, which throws for a receiver it does not hold.
	 */
	private boolean mReceiverTag = false;
	
	/**
	 * Written by the scan, which runs on a worker thread, and read later by the posted dialog
	 * Runnable, which reads the field as it is at that moment.
	 */
	TripPlanInfo currentTripPlanInfo;
	TripPlanInfo fifteenTripPlanInfo;
	
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action != null) {
				if (action.equals(Intent.ACTION_TIME_TICK)) {
					// onReceive runs on the main thread and TIME_TICK arrives about once a minute,
					// so the scan, with its native trip queries, runs on a fresh thread each tick.
					new Thread(new Runnable() {
						@Override
						public void run() {
							getScheduleData();
						}
					}).start();
				}
			}
		}
	};
	
	static {
		ajc$preClinit();
	}
	
	// 各方法体经 ControllerAspect 织入后执行
	private static void ajc$preClinit() {
		// Builds one static join-point descriptor per routed method, holding its name, declaring
		// type, parameter types and names and return type; the wrappers below pass these to
		// Factory.makeJP.
		Factory factory = new Factory("TimeRemindController.java", TimeRemindController.class);
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "initRegisterReceiver", "com.ellaza.android.controller.TimeRemindController",
				"", "", "", "void"), 51);
		ajc$tjp_1 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "myUnregisterReceiver", "com.ellaza.android.controller.TimeRemindController",
				"", "", "", "void"), 62);
		ajc$tjp_2 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "getScheduleData", "com.ellaza.android.controller.TimeRemindController", "",
				"", "", "void"), 93);
		ajc$tjp_3 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "isShowAgain", "com.ellaza.android.controller.TimeRemindController",
				"com.ellaza.android.tripplan.TripPlanInfo", "fifteenTripPlanInfo", "", "void"), 161);
		ajc$tjp_4 = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "addTripMessage", "com.ellaza.android.controller.TimeRemindController",
				"int", "key", "", "void"), 177);
	}
	
	public void initRegisterReceiver() {
		try {
			JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] os = {this, point};
			// The closure holds this and the join point, and ControllerAspect receives it; the
			// registration itself is in initRegisterReceiver_aroundBody0.
			aspect.weaveJoinPoint(new TimeRemindController$AjcClosure1(os).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared$) {
			// Any Throwable from the aspect, checked or not, is thrown again unchanged instead of
			// being wrapped.
			throw rethrow$(undeclared$);
		}
	}
	
	static final void initRegisterReceiver_aroundBody0(TimeRemindController controller, JoinPoint point) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		GlobalUtil.getContext().registerReceiver(controller.receiver, filter);
		// Set only after registerReceiver returns, so a failed registration leaves the flag false.
		controller.mReceiverTag = true;
	}
	
	public void myUnregisterReceiver() throws Throwable {
		JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
		ControllerAspect aspect = ControllerAspect.aspectOf();
		Object[] os = {this, point};
		aspect.weaveJoinPoint(new TimeRemindController$AjcClosure3(os).linkClosureAndJoinPoint(69648));
	}
	
	static final void myUnregisterReceiver_aroundBody2(TimeRemindController controller, JoinPoint point) {
		// Guarded by the flag, so calling this before registering, or twice in a row, does
		// nothing.
		if (controller.mReceiverTag) {
			GlobalUtil.getContext().unregisterReceiver(controller.receiver);
			controller.mReceiverTag = false;
		}
	}
	
	//TODO: 如何让其线程间同步呢??
	public void getScheduleData() {
		try {
			JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] os = {this, point};
			aspect.weaveJoinPoint(new TimeRemindController$AjcClosure5(os).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}
	
	static final void getScheduleData_aroundBody4(final TimeRemindController controller, JoinPoint point) {
		// Departure times are matched by exact string equality, not by range. For example, with
		// now at 1000000 seconds the 15-minute target is formatted from 1000900 and the overdue
		// target from 996400.
		final ArrayList<TripPageInfo> list = TripPlanManage.nativeGetTripPlanListAndTrail();
		final String nowDate = TimeUtils.getNowTimeStr(appDate);
		controller.overdueList = new ArrayList<TripPageInfo>();
		// 15分钟后的时间
		final String beforeFifteenDate = DateFormatUtils.stampToDate2(System.currentTimeMillis()/1000 + ADVANCE_MINISTAMPS);
		// 1小时前的时间
		final String afterOneHourDate = DateFormatUtils.stampToDate2(System.currentTimeMillis()/1000 - REMIND_DELAY_MINISTAMPS);
		// 当前出发时间和、提前后的出发时间
		controller.currentTripPlanInfo = null;
		// Both slots are reset each scan, so a match from an earlier minute never carries into
		// this one.
		controller.fifteenTripPlanInfo = null;
		for (int i = 0; i < list.size(); i++) {
			// 当前出发时间提醒
			if (nowDate.equals(DateFormatUtils.stampToDate2(list.get(i).getDate()))) {
				// If several trips match the same minute, each overwrites the last, so only the
				// last matching trip in the list is kept.
				controller.currentTripPlanInfo = TripPlanManage.nativeGetPlanTripDetail(list.get(i).getKey());
			}
			// 提前15分钟提醒
			if (beforeFifteenDate.equals(DateFormatUtils.stampToDate2(list.get(i).getDate()))) {
				controller.fifteenTripPlanInfo = TripPlanManage.nativeGetPlanTripDetail(list.get(i).getKey());
			}
			// 出发时间已过1小时的行程
			if (afterOneHourDate.equals(DateFormatUtils.stampToDate2(list.get(i).getDate()))) {
				controller.overdueList.add(list.get(i));
			}
		}
		// 任意一个不为空、都请求弹出框
		if (controller.currentTripPlanInfo != null || controller.fifteenTripPlanInfo != null) {
			// The page and navigation checks happen when the Runnable runs, not during the scan.
			GlobalUtil.getHandler().post(new Runnable() {
				@Override
				public void run() {
					// 是否为当前路线page
					boolean isRoute = BackStackManager.getInstance().getCurrent() instanceof RouteMethodPage;
					// 是否为前台导航
					boolean isNavi = NaviStatusController.InstanceHolder.naviStatusController.isFrontNavi();
					if (!isNavi && !isRoute) {
						controller.dialog = new ScheduleTimeRemindTipDialog();
						controller.dialog.setTextTip(controller.currentTripPlanInfo, controller.fifteenTripPlanInfo);
						controller.dialog.showDialog();
					}
				};
			});
		} 
		// Runs on every scan, whether or not any trip matched.
		MessageUtils.getInstance().initTripMessage();
	}
	
	private void addTripMessage(int key) throws Throwable {
		JoinPoint point = Factory.makeJP(ajc$tjp_4, this, this, Conversions.intObject(key));
		ControllerAspect aspect = ControllerAspect.aspectOf();
		Object[] os = {this, Conversions.intObject(key), point};
		aspect.weaveJoinPoint(new TimeRemindController$AjcClosure9(os).linkClosureAndJoinPoint(69648));
	}
	
	static final void addTripMessage_aroundBody8(TimeRemindController controller, int key, JoinPoint point) {
		
	}
	
	/**
	 * Shows the reminder dialog again for one trip, passing it in the 15-minute slot with no
	 * current trip, under the same route-page and navigation checks as the scan.
	 */
	public void isShowAgain(final TripPlanInfo info) {
		try {
			JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this, info);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] os = {this, info, point};
			aspect.weaveJoinPoint(new TimeRemindController$AjcClosure7(os).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}
	
	static final void isShowAgain_aroundBody6(TimeRemindController controller, TripPlanInfo info, JoinPoint point) {
		// 是否为当前路线page
		boolean isRoute = BackStackManager.getInstance().getCurrent() instanceof RouteMethodPage;
		// 是否为前台导航
		boolean isNavi = NaviStatusController.InstanceHolder.naviStatusController.isFrontNavi();
		if (!isNavi && !isRoute) {
			ScheduleTimeRemindTipDialog dialog = new ScheduleTimeRemindTipDialog();
			dialog.setTextTip(null, info);
			dialog.showDialog();
		}
	}
	
	/**
	 * The unchecked cast to T lets a checked Throwable leave methods that do not declare it, and
	 * the RuntimeException return type lets callers write throw rethrow$(...) so the compiler sees
	 * the method end.
	 */
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
