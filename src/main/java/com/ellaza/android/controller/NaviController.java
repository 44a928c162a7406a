/*
 * Keeps one shared record of navigation progress and GPS state, and forwards settings changes for
 * TMC, voice and the car icon to the navigation managers. The single instance registers its
 * listeners with NaviManager and GuidanceTextGenerator when it is built. Those callbacks update
 * distance totals, progress, guidance text and the GPS flag, and the getters read these fields. A
 * GPS loss schedules a delayed, rate-limited voice warning on the global handler, and a reconnect
 * cancels it. Each public setter builds an AspectJ join point and hands a closure to
 * ControllerAspect.weaveJoinPoint; the closure calls the static aroundBody method that does the
 * actual work.
 */
package com.ellaza.android.controller;

import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.listener.GPSStatus;
import com.ellaza.android.listener.NaviDataChangeEventInfo;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.manager.NaviEventInfo;
import com.ellaza.android.manager.NaviEventType;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.manager.RouteEventInfo;
import com.ellaza.android.manager.RouteEventType;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.manager.overlay.MyPositionOverlayManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.scene.SystemManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.LaysPanelPreferences;
import com.ellaza.android.preferences.NaviPreferences;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.util.GPSVoicePlayUtil;
import com.ellaza.navi.GuidanceText;
import com.ellaza.navi.GuidanceTextGenerator;
import com.ellaza.navi.NaviSession;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class NaviController {
    /**
     * Minimum gap between two low-GPS voice warnings; gpsRun compares the current time with
     * lastPlayTime against it.
     */
    private static final int PLAY_PEROID = 30 * 1000;
    /**
     * Delay after a GPS disconnect before gpsRun runs; a reconnect within this window removes the
     * pending run, so no warning plays.
     */
    private static final int PLAY_DELAYED_TIME = 10 * 1000;
    /**
     * Time of the last low-GPS warning. Starting at 0 lets the first warning through, since any
     * current time minus 0 exceeds 30 000.
     */
    private long lastPlayTime = 0;
    
    /**
     * Latest data from NaviManager; null until the first data event, and null again after
     * clearNaviData.
     */
    private NaviDataChangeEventInfo naviDataInfo;
    private NaviDataChangeListener naviDataChangeListener = new NaviDataChangeListener();
    private OnTurnListener mTurnListener = new OnTurnListener();
    private NaviManager naviManager = NaviManager.getInstance();
    private NaviRouteManager naviRouteManager = NaviRouteManager.getInstance(); 
    private MyPositionOverlayManager myPositionOverlayManager = MyPositionOverlayManager.getInstance();
    private NetStatusManager netStateManager = NetStatusManager.getInstance();
    private NetStatusManager.NetStateInfo netStateInfo = netStateManager.getNetStateInfo();

    /**
     * Two instances of the same listener class. onEvent tells them apart by identity:
     * routeListener is registered for route events and routeListenerAuto for reroute events.
     */
    private RouteEventInfoListener routeListenerAuto = new RouteEventInfoListener();
    private RouteEventInfoListener routeListener = new RouteEventInfoListener();
    private NaviListener naviListener = new NaviListener();
    private GuidanceTextChangedListener mGidanceTextChangedListener = new GuidanceTextChangedListener();
    private GuidanceText mGuidanceText;
    private GuidanceTextGenerator mGuidanceTextGenerator = new GuidanceTextGenerator();
    
    /**
     * Distance accumulated across reroutes; each data event adds how much the travelled distance
     * grew since the previous event.
     */
    private int totalDis = 0;
    /**
     * Travelled distance from the last data event, used as the base for the next delta. It is
     * reset to 0 when a route starts, a reroute completes or navigation ends.
     */
    private int passedDis = 0;
    /**
     * Fraction (temp - distanceToEnd) / temp from the last data event; it is 0 when the road total
     * is 0 or after navigation ends.
     */
    private double drivingProgress = 0.00;
    /**
     * totalDis plus the remaining distance, kept from the last event whose distance to end was
     * non-zero.
     */
    private int totalRouteDis = 0;
    /**
     * Cleared by the first GPS_CONNECTED event, so the region lookup and the voice prompt happen
     * once per instance.
     */
    private boolean isFirstLocation = true;
    private boolean isGpsConnect;
    
    /**
     * Holds the single instance; its static initializer runs the private constructor once, on
     * first access to InstanceHolder.
     */
    public static final class InstanceHolder {
        public static final NaviController naviController = new NaviController();
    }

    /**
     * All instance field initializers, including gpsChangeListerner declared further down, run
     * before this body, so every listener passed here is already constructed.
     */
    private NaviController() {
    	
		naviManager.addNaviDataChangeListener(naviDataChangeListener);
		naviManager.addGPSStatusChangeEventListener(gpsChangeListerner);
		naviManager.addTurnListener(mTurnListener);
		naviManager.addRouteListener(routeListener);
		naviManager.addRerouteListener(routeListenerAuto);
		naviManager.addNaviListener(naviListener);
		mGuidanceTextGenerator.addListener(mGidanceTextChangedListener);
	}

    private class NaviDataChangeListener implements Listener.GenericListener<NaviDataChangeEventInfo> {

        @Override
        public void onEvent(NaviDataChangeEventInfo naviDataInfo) {
            // Stored first so that getNaviData returns this event.
            NaviController.this.naviDataInfo = naviDataInfo;          
            // Delta since the previous event: passedDis 1200 and travelled 1500 give pass 300. It
            // must be taken before passedDis is overwritten below.
            int pass = NaviController.this.naviDataInfo.getTravelledDistance()
                    - passedDis;
            NaviController.this.passedDis = NaviController.this.naviDataInfo
                        .getTravelledDistance();
            
            int temp = naviDataInfo.getCurrentRoadTotalDistance();
            // A zero road total would make the division below yield NaN or infinity, so progress
            // is set to 0 instead.
            if (temp == 0) {
                drivingProgress = 0;
            } else {
                // The cast to double avoids integer division; a total of 5000 with 2000 to end
                // gives 0.6.
                drivingProgress = (double)(temp - naviDataInfo.getDistanceToEnd()) / temp;
            }
            // After a reroute resets passedDis to 0, the next event adds the full travelled
            // distance on the new route (travelled 400 adds 400), so totalDis keeps growing
            // instead of restarting.
            NaviController.this.totalDis += pass;
            // When the distance to end is 0, totalRouteDis keeps its previous value instead of
            // collapsing to totalDis.
            if(NaviController.this.naviDataInfo.getDistanceToEnd() != 0) {
                NaviController.this.totalRouteDis = NaviController.this.totalDis + NaviController.this.naviDataInfo.getDistanceToEnd();
            }
            // Sent last, so listeners of this cycle event read the fields already updated above.
            EventManager.getInstance().sendToCycle(100090);
        }
    }
    
    private class OnTurnListener implements Listener.SuccinctListener {

        @Override
        public void onEvent() {
            // Turn events vibrate only during walk navigation; in other modes they only log.
            if (NaviStatus.NAVI_WALK.isActive()) {
                SystemManager.Vibrator.InstanceHolder.VIBRATE_MGR.vibrate();
                if (Log.isLoggable(LogTag.WALK_NAVI, 3)) {
                    Log.i(LogTag.WALK_NAVI, "现在是步行导航的转弯");
                }
            } else {
                if (Log.isLoggable(LogTag.WALK_NAVI, 3)) {
                    Log.i(LogTag.WALK_NAVI, "现在是非步行导航的转弯");
                }
            }

        }
        
    }
    
    private class RouteEventInfoListener implements Listener.GenericListener<RouteEventInfo> {

        @Override
        public void onEvent(RouteEventInfo event) {
            // A route start seen by the route listener resets both distances, so totalDis begins
            // from 0 for the new route.
            if (event.getEvent() == RouteEventType.STARTED && this==routeListener) {
            	totalDis = 0;
                passedDis = 0;
            }
            // A completed reroute resets only passedDis and keeps totalDis, which the delta in
            // NaviDataChangeListener relies on.
            if (event.getEvent() == RouteEventType.COMPLETE && this==routeListenerAuto) {
                passedDis = 0;
            }
        }

    }
    
    private Listener.SimpleListener<GPSStatus> gpsChangeListerner = new Listener.SimpleListener<GPSStatus>() {

        @Override
        public void onEvent(GPSStatus event) {
            if (Log.isLoggable(LogTag.TMC, 3)) {
                Log.i(LogTag.TMC, " -->> "+", event = "+event);
            }
            
            // Removing gpsRun first cancels any warning scheduled by an earlier disconnect.
            if (event == GPSStatus.GPS_CONNECTED) {
                GlobalUtil.getHandler().removeCallbacks(gpsRun);
                isGpsConnect = true;
                // Both branches send the same cycle event after updating isGpsConnect, so readers
                // of isGPSConnect see the new value.
                EventManager.getInstance().sendToCycle(100091);
                if (isFirstLocation) {
                    isFirstLocation = false;
                    // Runs only on the first connection: it requests the region name for the last
                    // known location and plays a one-time voice prompt.
                    CityManager.getInstance().getLocationRegionName(MapBarLocationManager.getInstance().getLastPoi().getPoint());
                    GPSVoicePlayUtil.playVoice("卫星已连接");
                }
            }
            
            else if (event == GPSStatus.GPS_DISCONNECTED) {
                isGpsConnect = false;
                EventManager.getInstance().sendToCycle(100091);
                // Removing before posting leaves only one pending run after repeated disconnects,
                // delayed 10 s from the latest disconnect.
                GlobalUtil.getHandler().removeCallbacks(gpsRun);
                GlobalUtil.getHandler().postDelayed(gpsRun, PLAY_DELAYED_TIME);
            }
        }
        
    };
    
    private Runnable gpsRun = new Runnable() {
        
        @Override
        public void run() {
            // The warning plays only during real navigation; simulation and every other state
            // return early.
            if (NaviStatus.SIMULATING.isActive()) {
                return;
            }
            if (!NaviStatus.REAL_NAVI.isActive()) {
                return;
            }
            long time = System.currentTimeMillis();
            // A last play at 100 000 ms and now 125 000 ms gives 25 000, which is not above 30
            // 000, so nothing plays. abs also lets the warning through when the clock has moved
            // backwards by more than the period.
            if (Math.abs(time - lastPlayTime) > PLAY_PEROID) {
                lastPlayTime = time;
                GPSVoicePlayUtil.playVoice(R.string.fdnavi_gps_low);
            }
        }
    };
    
    private class GuidanceTextChangedListener implements GuidanceTextGenerator.GuidanceTextGeneratorChangedListener {

        @Override
        public void onDistanceChanged(int distance) {
        }

        @Override
        public void onTextChanged(GuidanceText text) {
            // Only text changes are kept; distance changes are ignored.
            mGuidanceText = text;
        }
    }
    
    private class NaviListener implements Listener.GenericListener<NaviEventInfo>{

        @Override
        public void onEvent(NaviEventInfo naviEvent) {
            // Any of these three end events clears the distances and the progress. naviDataInfo,
            // totalRouteDis and mGuidanceText stay until clearNaviData or the next data event.
            if (naviEvent.getEvent() == NaviEventType.SIM_NAVI_END 
                    || naviEvent.getEvent() == NaviEventType.NAVI_END 
                    || naviEvent.getEvent() == NaviEventType.ROUTE_REMOVED) {
                totalDis = 0;
                passedDis = 0;
                drivingProgress = 0.00;
            }
            
        }        
        
    }
    
    /**
     * Static part for init's join point, assigned by initJoinPoints during class initialization.
     */
    private static JoinPoint.StaticPart initJoinPoint = null;

    /**
     * Every woven method follows this pattern. It builds a JoinPoint from the static part, this
     * and the arguments, packs this, the arguments and the JoinPoint into an array in that order,
     * and passes a closure over the array to the aspect. The closure's run calls the matching
     * static aroundBody method.
     */
    public void init(){
        try {
            JoinPoint joinPoint = Factory.makeJP(NaviController.initJoinPoint, this, this);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] objects = new Object[] {this,joinPoint};
            aspect.weaveJoinPoint(new NaviController$AjcClosure1(objects)
                    .linkClosureAndJoinPoint(69648));
        } catch(Throwable t) {
            // sneakyThrow rethrows t itself, checked or not, without wrapping it, so this outer
            // throw is never reached.
            throw sneakyThrow(t);
        }
    }

    static final void init_aroundBody0(NaviController instance,
            JoinPoint thisJoinPoint){
    }
    
    /**
     * Reflects the last GPS status event; false until the first GPS_CONNECTED.
     */
    public boolean isGPSConnect() {
        return isGpsConnect;
    }
    
    private static JoinPoint.StaticPart clearNaviDataJoinPoint = null;

    public NaviDataChangeEventInfo getNaviData() {
        return this.naviDataInfo;
    }
    
    public void clearNaviData() {
        try {
            JoinPoint joinPoint = Factory.makeJP(NaviController.clearNaviDataJoinPoint, this, this);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] objects = new Object[] {this,joinPoint};
            aspect.weaveJoinPoint(new NaviController$AjcClosure3(objects)
                    .linkClosureAndJoinPoint(69648));
        } catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

    static final void clearNaviData_aroundBody2(NaviController instance,
            JoinPoint thisJoinPoint){
        // Clears the cached data and guidance text only; the distance totals and progress are left
        // as they are.
        instance.naviDataInfo = null;
        instance.mGuidanceText = null;
    }
    
    /**
     * Accumulated across reroutes, whereas getPassedDis returns only the last travelled distance
     * on the current route.
     */
    public int getTotalDis() {
        return this.totalDis;
    }
    
    /**
     * Kept from the last event whose distance to end was non-zero; NaviListener does not reset it.
     */
    public int getRouteTotalDis() {
        return totalRouteDis;
    }

    public int getPassedDis() {
        return this.passedDis;
    }
    
    public double getDrivingProgress() {
        return this.drivingProgress;
    }

    public boolean isContinueNavi() {
        // The && operators short-circuit, so saveFile.exists() is checked only when the preference
        // and GPS checks hold.
        boolean result = NaviPreferences.isNaviOver() && !NaviPreferences.isTimeOut(0L)
                && netStateInfo.isGps() && RoutePoisInfo.saveFile.exists();
        if (result) {
            // The saved route plan is loaded only after all earlier checks pass; a failed load
            // makes the method return false.
            if (NaviRouteManager.getInstance().getRoutePoisInfo()
                    .loadRoutePlanInfo()) {
                return true;
            }
        }
        return false;
    }

    public String getEngineVersion() {
        return this.naviManager.getEngineVersion();
    }
    
    public RouteInfo getCurrentRouteInfo() {
        return naviRouteManager.getRouteInfo();
    }
    
    /**
     * Boxed Integer passed through unchanged from NaviRouteManager.
     */
    public Integer getCurrentRouteIndex() {
        return naviRouteManager.getSelectedRouteIndex();
    }
    
    public RouteInfo[] getRoutInfo() {
        return naviRouteManager.getRouteInfos();
    }
    
    /**
     * Null until the generator reports text, and null again after clearNaviData.
     */
    public GuidanceText getNaviGuidanceText() {
        return this.mGuidanceText;
    }
    
    private static JoinPoint.StaticPart enableDesignVoidJoinPoint = null;

    /**
     * Reads the global sound switch that enableAllVoice sets.
     */
    public boolean isAllVoiceEnable() {
        return NaviSession.getInstance().isSoundEnabled();
    }
    /**
     * Passes a caller-chosen module id straight to NaviSession.enableModule; enableTMCVoice uses
     * the same call with a fixed id.
     */
    public void enableDesignVoid(int moduleId, boolean voiceEnabled){
        try{
            JoinPoint joinPoint = Factory.makeJP(enableDesignVoidJoinPoint, this, this, Conversions.intObject(moduleId), Conversions.booleanObject(voiceEnabled));
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] objects = new Object[] {this,Conversions.intObject(moduleId),Conversions.booleanObject(voiceEnabled),joinPoint};
            aspect.weaveJoinPoint(new NaviController$AjcClosure21(objects).linkClosureAndJoinPoint(69648));
        } catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

    static final void enableDesignVoid_aroundBody20(NaviController instance, int moduleId,
            boolean voiceEnabled, JoinPoint thisJoinPoint){
    	NaviSession.getInstance().enableModule(moduleId, voiceEnabled);
    }

    private static JoinPoint.StaticPart changeCarLogoJoinPoint = null;
    private static JoinPoint.StaticPart changeCarLogoTemporaryJoinPoint = null;

    /**
     * Sets the car icon through setCarIcon, whereas changeCarLogoTemporary goes through
     * setCarIconTemporary.
     */
    public void changeCarLogo(String carIcon){
        try{
            JoinPoint joinPoint = Factory.makeJP(changeCarLogoJoinPoint, this, this, carIcon);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] objects = new Object[] {this,carIcon,joinPoint};
            aspect.weaveJoinPoint(new NaviController$AjcClosure23(objects).linkClosureAndJoinPoint(69648));
        } catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }
    public void changeCarLogoTemporary(String carIcon){
        try{
            JoinPoint joinPoint = Factory.makeJP(changeCarLogoTemporaryJoinPoint, this, this, carIcon);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] objects = new Object[] {this,carIcon,joinPoint};
            aspect.weaveJoinPoint(new NaviController$AjcClosure25(objects).linkClosureAndJoinPoint(69648));
        } catch(Throwable t){
            throw sneakyThrow(t);
        }
    }

    static final void changeCarLogoTemporary_aroundBody24(NaviController instance,
            String carIcon, JoinPoint thisJoinPoint){
    	instance.myPositionOverlayManager.setCarIconTemporary(carIcon);
    }

    static final void changeCarLogo_aroundBody22(NaviController instance,
            String carIcon, JoinPoint thisJoinPoint){
    	instance.myPositionOverlayManager.setCarIcon(carIcon);
    }

    private static JoinPoint.StaticPart changeCarScaleFactorJoinPoint = null;

    /**
     * Forwards sf unchanged to MyPositionOverlayManager.setScaleFactor.
     */
    public void changeCarScaleFactor(float sf){
        try{
            JoinPoint joinPoint = Factory.makeJP(changeCarScaleFactorJoinPoint, this, this, Conversions.floatObject(sf));
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] objects = new Object[] {this,Conversions.floatObject(sf),joinPoint};
            aspect.weaveJoinPoint(new NaviController$AjcClosure27(objects).linkClosureAndJoinPoint(69648));
        } catch(Throwable t){
            throw sneakyThrow(t);
        }
    }

    static final void changeCarScaleFactor_aroundBody26(NaviController instance,
            float sf, JoinPoint thisJoinPoint){
    	instance.myPositionOverlayManager.setScaleFactor(sf);
    }

    private static JoinPoint.StaticPart enableTMCJoinPoint = null;
    public void enableTMC(){
        try{
            JoinPoint joinPoint = Factory.makeJP(enableTMCJoinPoint, this, this);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] objects = new Object[] {this,joinPoint};
            aspect.weaveJoinPoint(new NaviController$AjcClosure5(objects).linkClosureAndJoinPoint(69648));
        } catch(Throwable t){
            throw sneakyThrow(t);
        }
    }

    /**
     * Turns traffic on in three places, in order: the navigation engine, the map's traffic layer
     * and the saved preference that getTMCState reads.
     */
    static final void enableTMC_aroundBody4(NaviController instance,
            JoinPoint thisJoinPoint){
    	instance.naviManager.enableTMC();
        MapController.InstanceHolder.mapController.enableTraffic(true);
        LaysPanelPreferences.setTmcState(true);
    }

    private static JoinPoint.StaticPart disableTMCJoinPoint = null;

    public void disableTMC(){
        try{
            JoinPoint joinPoint = Factory.makeJP(disableTMCJoinPoint, this, this);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] objects = new Object[] {this,joinPoint};
            aspect.weaveJoinPoint(new NaviController$AjcClosure7(objects).linkClosureAndJoinPoint(69648));
        } catch(Throwable t){
            throw sneakyThrow(t);
        }
    }

    /**
     * Mirrors enableTMC_aroundBody4 with false. getTMCState reflects the saved preference, not the
     * engine state.
     */
    static final void disableTMC_aroundBody6(NaviController instance,
            JoinPoint thisJoinPoint){
    	instance.naviManager.disableTMC();
        MapController.InstanceHolder.mapController.enableTraffic(false);
        LaysPanelPreferences.setTmcState(false);
    }

    private static JoinPoint.StaticPart enableTMCVoiceJoinPoint = null;

    public void enableTMCVoice(boolean enableTMCVoice){
        try{
            JoinPoint joinPoint = Factory.makeJP(enableTMCVoiceJoinPoint, this, this, Conversions.booleanObject(enableTMCVoice));
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] objects = new Object[] {this,Conversions.booleanObject(enableTMCVoice),joinPoint};
            aspect.weaveJoinPoint(new NaviController$AjcClosure9(objects).linkClosureAndJoinPoint(69648));
        } catch(Throwable t){
            throw sneakyThrow(t);
        }
    }

    static final void enableTMCVoice_aroundBody8(NaviController instance,
            boolean enableTMCVoice, JoinPoint thisJoinPoint){
    	// Same call as enableDesignVoid, with a fixed module id.
    	NaviSession.getInstance().enableModule(64, enableTMCVoice);
    }

    private static JoinPoint.StaticPart enableGPSVoiceJoinPoint = null;

    public void enableGPSVoice(boolean enableGPSVoice){
        try{
            JoinPoint joinPoint = Factory.makeJP(enableGPSVoiceJoinPoint, this, this, Conversions.booleanObject(enableGPSVoice));
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] objects = new Object[] {this,Conversions.booleanObject(enableGPSVoice),joinPoint};
            aspect.weaveJoinPoint(new NaviController$AjcClosure11(objects).linkClosureAndJoinPoint(69648));
        } catch(Throwable t){
            throw sneakyThrow(t);
        }
    }

    static final void enableGPSVoice_aroundBody10(NaviController instance,
            boolean enableGPSVoice, JoinPoint thisJoinPoint){
    }

    private static JoinPoint.StaticPart enableAllVoiceJoinPoint = null;

    public void enableAllVoice(boolean enableAllVoice){
        try{
            JoinPoint joinPoint = Factory.makeJP(enableAllVoiceJoinPoint, this, this, Conversions.booleanObject(enableAllVoice));
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] objects = new Object[] {this,Conversions.booleanObject(enableAllVoice),joinPoint};
            aspect.weaveJoinPoint(new NaviController$AjcClosure13(objects).linkClosureAndJoinPoint(69648));
        } catch(Throwable t){
            throw sneakyThrow(t);
        }
    }

    static final void enableAllVoice_aroundBody12(NaviController instance,
            boolean enableAllVoice, JoinPoint thisJoinPoint){
    	// Sets the global sound switch that isAllVoiceEnable reads.
    	NaviSession.getInstance().enableSound(enableAllVoice);
    }

    private static JoinPoint.StaticPart enableNaviWalkVoiceJoinPoint = null;

    public void enableNaviWalkVoice(){
        try{
            JoinPoint joinPoint = Factory.makeJP(enableNaviWalkVoiceJoinPoint, this, this);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] objects = new Object[] {this,joinPoint};
            aspect.weaveJoinPoint(new NaviController$AjcClosure15(objects).linkClosureAndJoinPoint(69648));
        } catch(Throwable t){
            throw sneakyThrow(t);
        }
    }

    /**
     * First turns on global sound if it is off, going through the woven enableAllVoice. It then
     * turns on the walk voice if it is not already on, and finally hides the electronic-eye icon
     * and switches off its voice.
     */
    static final void enableNaviWalkVoice_aroundBody14(NaviController instance, JoinPoint thisJoinPoint){
    	if (!instance.isAllVoiceEnable()) {
            instance.enableAllVoice(true);
        }
        if (!instance.isNaviWalkVoiceEnabled()) {
        	instance.naviManager.enableNaviWalkVoice();
        }
        if(ElectronEyeController.InstanceHolder.electronController.isEyeIconShow()) {
            ElectronEyeController.InstanceHolder.electronController.setEyeIconShow(false);
        }
        ElectronEyeController.InstanceHolder.electronController.enableVoice(false);
    }

    private static JoinPoint.StaticPart disableNaviWalkVoiceJoinPoint = null;

    public void disableNaviWalkVoice() {
        try {
            JoinPoint joinPoint = Factory.makeJP(disableNaviWalkVoiceJoinPoint,
                    this, this);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] objects = new Object[] { this, joinPoint };
            aspect.weaveJoinPoint(new NaviController$AjcClosure17(objects)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    static final void disableNaviWalkVoice_aroundBody16(NaviController instance, JoinPoint thisJoinPoint) {
        // Turns global sound off through the singleton before disabling the walk voice.
        InstanceHolder.naviController.enableAllVoice(false);
    	instance.naviManager.disableNaviWalkVoice();
    }
    
    private static JoinPoint.StaticPart setVoicePlayModeJoinPoint = null;

    public void setVoicePlayMode(int type){
        try{
            JoinPoint joinPoint = Factory.makeJP(setVoicePlayModeJoinPoint, this, this, Conversions.intObject(type));
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] objects = new Object[] {this,Conversions.intObject(type),joinPoint};
            aspect.weaveJoinPoint(new NaviController$AjcClosure19(objects).linkClosureAndJoinPoint(69648));
        } catch(Throwable t){
            throw sneakyThrow(t);
        }
    }

    static final void setVoicePlayMode_aroundBody18(NaviController instance,
            int type, JoinPoint thisJoinPoint){
    	// Passes type unchanged to NaviManager.setGuidancdMode.
    	instance.naviManager.setGuidancdMode(type);
    }

    public boolean isNaviWalkVoiceEnabled() {
        return this.naviManager.isNaviWalkVoiceEnabled();
    }

    /**
     * Reads the preference written by enableTMC and disableTMC, not the engine.
     */
    public boolean getTMCState() {
        return LaysPanelPreferences.getTmcState();
    }

    // Rethrows any throwable from the woven call without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // Because of erasure, the cast to T has no runtime check, so a checked Throwable leaves a
        // method that declares none.
        throw (T) t;
    }

    // Runs after the join point fields above have been set to null
    static {
        initJoinPoints();
    }

    /**
     * Builds one static part per woven method. Each makeMethodSig gives the modifiers, name,
     * declaring type, parameter types and parameter names (joined by colons), exceptions and
     * return type. Running from the static initializer guarantees these are set before any woven
     * method passes them to makeJP.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("NaviController.java", NaviController.class);
        initJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "init", "com.ellaza.android.controller.NaviController",
                        "", "", "", "void"), 166);
        clearNaviDataJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "clearNaviData", "com.ellaza.android.controller.NaviController",
                        "", "", "", "void"), 183);
        enableDesignVoidJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "enableDesignVoid", "com.ellaza.android.controller.NaviController",
                        "int:boolean", "module:enable", "", "void"), 325);
        changeCarLogoJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "changeCarLogo", "com.ellaza.android.controller.NaviController",
                        "java.lang.String", "carIcon", "", "void"), 353);
        changeCarLogoTemporaryJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "changeCarLogoTemporary", "com.ellaza.android.controller.NaviController",
                        "java.lang.String", "carIcon", "", "void"), 362);
        changeCarScaleFactorJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "changeCarScaleFactor", "com.ellaza.android.controller.NaviController",
                        "float", "scaleFactor", "", "void"), 369);
        enableTMCJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "enableTMC", "com.ellaza.android.controller.NaviController",
                        "", "", "", "void"), 214);
        disableTMCJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "disableTMC", "com.ellaza.android.controller.NaviController",
                        "", "", "", "void"), 223);
        enableTMCVoiceJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "enableTMCVoice", "com.ellaza.android.controller.NaviController",
                        "boolean", "enable", "", "void"), 243);
        enableGPSVoiceJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "enableGPSVoice", "com.ellaza.android.controller.NaviController",
                        "boolean", "enable", "", "void"), 253);
        enableAllVoiceJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "enableAllVoice", "com.ellaza.android.controller.NaviController",
                        "boolean", "enable", "", "void"), 262);
        enableNaviWalkVoiceJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "enableNaviWalkVoice", "com.ellaza.android.controller.NaviController",
                        "", "", "", "void"), 278);
        disableNaviWalkVoiceJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "disableNaviWalkVoice", "com.ellaza.android.controller.NaviController",
                        "", "", "", "void"), 295);
        setVoicePlayModeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setVoicePlayMode", "com.ellaza.android.controller.NaviController",
                        "int", "type", "", "void"), 315);
    }
}
