/*
 * Starts a silent background download of basic data, plus an offline-map update when that switch
 * is on, once a 20-second timer has fired and a location fix exists, and only while Wi-Fi is
 * connected. beginDownLoad, beginTimer and stopTimer do no work themselves: each builds a join
 * point and gives ControllerAspect a closure whose run calls the matching static do method. The
 * timer task and the first-location listener share isTimerReady and isLocation under the helper's
 * lock, so whichever of the two comes second starts the download. Without Wi-Fi, a network
 * listener is registered and the download starts when Wi-Fi appears.
 */
package com.ellaza.android.manager.data;

import com.ellaza.android.controller.DatastoreController2;
import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.PreferencesConfig;

import java.util.Timer;
import java.util.TimerTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@ControllerProxy
public class SilentDownLoadHelper {

	public static final class InstanceHolder {
		/**
		 * Created on the first getInstance call; the constructor registers the first-location
		 * listener right away.
		 */
		public static final SilentDownLoadHelper INSTANCE = new SilentDownLoadHelper();
	}

	public static JoinPoint.StaticPart beginDownLoadJoinPoint = null;
	public static JoinPoint.StaticPart beginTimerJoinPoint = null;
	public static JoinPoint.StaticPart stopTimerJoinPoint = null;

	public boolean isLocation = false;
	public boolean isTimerReady = false;
	public MapBarLocationManager mapBarLocationManager;
	public TimerTask timerTask;
	public Timer timer ;

	static {
		// The static join point parts must exist before any of the wrapper methods builds a join
		// point from them.
		initJoinPoints();
	}
	
	private SilentDownLoadHelper(){
		mapBarLocationManager = MapBarLocationManager.getInstance();
		// Field initializers run before the constructor body, so firstLocationListener is already
		// assigned when it is registered here.
		mapBarLocationManager.addFirstLocationListener(firstLocationListener );
	}

	/**
	 * 创建织入方法所用的连接点
	 */
	public static void initJoinPoints() {
		Factory factory = new Factory("SilentDownLoadHelper.java", SilentDownLoadHelper.class);
		beginDownLoadJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "beginDownLoad", "com.ellaza.android.manager.data.SilentDownLoadHelper", "", "", "", "void"),
				66);
		beginTimerJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "beginTimer", "com.ellaza.android.manager.data.SilentDownLoadHelper", "", "", "", "void"), 82);
		stopTimerJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "stopTimer", "com.ellaza.android.manager.data.SilentDownLoadHelper", "", "", "", "void"), 99);
	}
 
	// 经ControllerAspect执行doBeginDownLoad
	final void beginDownLoad() {
		try {
			JoinPoint joinPoint = Factory.makeJP(beginDownLoadJoinPoint, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, joinPoint};
			aspect.weaveJoinPoint(new BeginDownLoadClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// Checked throwables from the aspect are rethrown without being declared, and the
			// throw statement tells the compiler the method ends here.
			throw rethrowUnchecked(throwable);
		}
	}

	public static final void doBeginDownLoad(SilentDownLoadHelper helper, JoinPoint joinPoint) throws Throwable {
		if (!NetStatusManager.getInstance().isWifiLinked()) {
			NetStatusManager.getInstance().addListener(helper.netstateChangedListener);
			return;
		}
		
		// 下载数据
		DatastoreController2.getInstance().downloadAndUpdateBasicDataInWifi();
		// 更新离线地图
		if (PreferencesConfig.getSlSwitch()) {
			DatastoreController2.getInstance().autoUpdateOfflineMap();
		}
	
	}

	public static final void doBeginTimer(final SilentDownLoadHelper helper, JoinPoint joinPoint) {
		// Cancels any pending timer first, so at most one scheduled task exists; this call also
		// passes through the aspect.
		helper.stopTimer();
		helper.timer = new Timer();
		helper.timerTask = new TimerTask() {
			@Override
			public void run() {
				boolean located = MapBarLocationManager.getInstance().isLocationSuccess();
				boolean start;
				synchronized (helper) {
					helper.isTimerReady = true;
					// Starts if a fix exists now or the listener already saw one; setting
					// isLocation keeps the listener from starting a second download.
					start = located || helper.isLocation;
					if (start) {
						helper.isLocation = true;
					}
				}
				if (start){
					helper.beginDownLoad();
				}
			}
		};
		// Runs once after 20000 ms; it is not a repeating schedule.
		helper.timer.schedule(helper.timerTask, 20000);
	}

	public static SilentDownLoadHelper getInstance() {
		return InstanceHolder.INSTANCE;
	}
	
	public static final void doStopTimer(SilentDownLoadHelper helper, JoinPoint joinPoint) {
		// Fields that are already null are skipped, so calling this with no timer running does
		// nothing.
		if (helper.timerTask != null) {
			helper.timerTask.cancel();
			helper.timerTask = null;
		}
		
		if(helper.timer != null) {
			helper.timer.cancel();
			helper.timer = null;
		}
	}

	// 经ControllerAspect执行doBeginTimer
	public void beginTimer() {
		try {
			JoinPoint joinPoint = Factory.makeJP(beginTimerJoinPoint, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, joinPoint};
			aspect.weaveJoinPoint(new BeginTimerClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrowUnchecked(throwable);
		}
	}
	
	// 经ControllerAspect执行doStopTimer
	public void stopTimer(){
		try {
			JoinPoint joinPoint = Factory.makeJP(stopTimerJoinPoint, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, joinPoint};
			aspect.weaveJoinPoint(new StopTimerClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrowUnchecked(throwable);
		}
	}

	// 不经检查地重新抛出异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site, so the cast is never checked and the
		// original throwable propagates unchanged.
		throw (T) thrown;
	}

	public Listener.SuccinctListener firstLocationListener = new Listener.SuccinctListener() {
		@Override
		public void onEvent() {
			boolean start;
			synchronized (SilentDownLoadHelper.this) {
				// Starts only when the timer has already fired without a fix; if the fix comes
				// first, isLocation is set here and the timer task starts the download later.
				start = isTimerReady && !isLocation;
				isLocation=true;
			}
			if (start){
				beginDownLoad();
			}
		}
	};
	
	public Listener.GenericListener<NetStatusManager.NetEventInfo> netstateChangedListener = new Listener.GenericListener<NetStatusManager.NetEventInfo>() {
		@Override
		public void onEvent(NetStatusManager.NetEventInfo eventInfo) {
			// Only a switch to Wi-Fi triggers the download; other network events are ignored.
			if (NetStatusManager.getInstance().getNetType() == NetStatusManager.NetType.WIFI) {
				beginDownLoad();
				netstateChangedListener = null;
			}
		}
	};
	
}
