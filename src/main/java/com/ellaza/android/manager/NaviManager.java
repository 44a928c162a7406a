/*
 * Wraps the native navigation session as one shared instance: initNaviEngine configures the
 * session, GPS tracker, route explorer and progress monitor, and this object becomes the receiver
 * of their callbacks. GPS, navigation and pedestrian events arrive as numeric ids and are turned
 * into typed info objects, which are sent to separate listener sets for routing, rerouting,
 * guidance, data changes, TMC updates, GPS status and road switches. Route explorer changes keep
 * routeBaseList up to date, and reroute and switch handling search that list by native route
 * handle to report an index. Every session event is also forwarded to the 3D data driver after the
 * main dispatch. initNaviEngine must run before any method that uses naviSession or
 * mRouteExplorer, since both fields stay null until then.
 */
package com.ellaza.android.manager;

import android.text.TextUtils;

import com.fenmerex.navi.util.avoidmanager.AvoidUtil;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.onlineSwitchParam.OnlineSwitchParamManager;
import com.ellaza.android.controller.HighWayGuideController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.listener.GPSStatus;
import com.ellaza.android.listener.NaviDataChangeEventInfo;
import com.ellaza.android.listener.NaviSmoothDataInfo;
import com.ellaza.android.listener.RoadSwitchEvent;
import com.ellaza.android.listener.TMCUpdateEventInfo;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.manager.overlay.RouteArrowOverlayManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakGenericListeners;
import com.ellaza.android.mapbarmap.util.listener.WeakSimpleListeners;
import com.ellaza.android.mapbarmap.util.listener.WeakSuccinctListeners;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;
import com.ellaza.map.Real3dDataDriver;
import com.ellaza.mapdal.GpsTracker;
import com.ellaza.mapdal.NaviCore;
import com.ellaza.navi.ArrowInfo;
import com.ellaza.navi.NaviProgressData;
import com.ellaza.navi.NaviProgressMonitor;
import com.ellaza.navi.NaviSession;
import com.ellaza.navi.NaviSessionData;
import com.ellaza.navi.NaviSessionParams;
import com.ellaza.navi.PedestrianSession;
import com.ellaza.navi.RouteBase;
import com.ellaza.navi.RouteCollection;
import com.ellaza.navi.RouteExplorer;
import com.ellaza.navi.RoutePlan;
import com.ellaza.navi.RouterErrorInfo;
import com.ellaza.navi.SmoothNaviData;
import com.ellaza.navi.SpeedingReporter;
import com.ellaza.navi.TmcSections;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Implements all three engine callback interfaces, so the single instance is what the GPS tracker
 * and navigation session call back into.
 */
public class NaviManager implements GpsTracker.GPSEventHandler, NaviSession.EventHandler,
        PedestrianSession.EventHandler {

    /**
     * Receives the text summary that startRoute builds when route generation info is enabled; set
     * through setOnRouteInfoCallback.
     */
    public interface OnRouteInfoCallback {
        void routeInfo(String info);
    }

    /**
     * Holds the instance in a nested class, so it is created on the first getInstance call and
     * class initialization makes that creation happen once.
     */
    public static class InstanceHolder {
        private static final NaviManager INSTANCE = new NaviManager();
    }

    public static NaviManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Guidance mode values passed to the session by setGuidancdMode; any requested mode other than
     * 0 or 1 maps to this one.
     */
    public static final int GUIDANCEMODESAFE = 2;

    private static final int GUIDANCEMODESTANDARD = 1;

    private static final int GUIDANCEMODECONCISE = 0;

    static final String TAG = "NaviManager";

    /** Minimum interval in milliseconds between two tracking data dispatches */
    static final int DELTA_TIME = 200;

    private static final int PEROIR_TIME = 33;

    /**
     * Time in milliseconds of the last tracking dispatch; starting at 0 means the first tracking
     * event always passes the DELTA_TIME check.
     */
    private long lastT = 0;

    private NaviSession naviSession;

    private RouteExplorer mRouteExplorer;
    private PedestrianSession mPedestrianSession;

    /**
     * Receives route planning events (ids 1, 3, 5 and 10); reroute events with the same event
     * types go to rerouteListeners instead.
     */
    private WeakGenericListeners<RouteEventInfo> routeListeners =
            new WeakGenericListeners<RouteEventInfo>();

    private WeakGenericListeners<RouteEventInfo> rerouteListeners =
            new WeakGenericListeners<RouteEventInfo>();

    /**
     * Receives ROUTE_ADDED, ROUTE_REMOVED and SWITCH_COMPLETE events from the route explorer
     * callback, each carrying routeBaseList itself.
     */
    private WeakGenericListeners<RouteEventInfo> explorerListeners =
            new WeakGenericListeners<RouteEventInfo>();

    private WeakGenericListeners<NaviEventInfo> naviListeners =
            new WeakGenericListeners<NaviEventInfo>();

    private WeakGenericListeners<NaviDataChangeEventInfo> naviDataChangeListeners =
            new WeakGenericListeners<NaviDataChangeEventInfo>();

    private WeakGenericListeners<TMCUpdateEventInfo> tmcUpdateListeners =
            new WeakGenericListeners<TMCUpdateEventInfo>();

    private WeakSimpleListeners<GPSStatus> gpStatusChangelisteners =
            new WeakSimpleListeners<GPSStatus>();

    private WeakGenericListeners<RoadSwitchEvent> roadSwitchEventWeakGenericListeners =
            new WeakGenericListeners<RoadSwitchEvent>();

    /**
     * Fired by checkCorner when the distance to the next turn icon reaches zero.
     */
    private WeakSuccinctListeners mTurnListener = new WeakSuccinctListeners();

    /**
     * Routes reported by the route explorer, in arrival order; this same list object is handed to
     * setRouteBase for explorer and reroute events.
     */
    private ArrayList<RouteBase> routeBaseList = new ArrayList<RouteBase>();

    /**
     * Set only by a flag-driven GPS log load; every GPS debugger wrapper below returns early while
     * it is false.
     */
    private boolean loadedGpsLog = false;

    /**
     * Last speed accepted by setGpsLogSpeed; stays 0 until a log is loaded and a speed is set.
     */
    private int gpsLogSpeed = 0;

    // when start navi ,this filed value true ,after startnavi ,this filed value false
    private boolean naviStarting = false;

    private OnRouteInfoCallback onRouteInfoCallback;

    private boolean isAutoNavi = false;

    public boolean isAutoNavi() {
        return isAutoNavi;
    }

    public void setAutoNavi(boolean isAutoNavi) {
        this.isAutoNavi = isAutoNavi;
    }

    private boolean isAutoRecoveryNavi = false;

    public boolean isAutoRecoveryNavi() {
        return isAutoRecoveryNavi;
    }

    public void setAutoRecoveryNavi(boolean isAutoRecoveryNavi) {
        this.isAutoRecoveryNavi = isAutoRecoveryNavi;
    }

    /**
     * Latch for checkCorner: true lets the next zero distance fire the turn listeners; it is
     * cleared after firing and set again once a nonzero distance arrives.
     */
    private boolean shouldNotiTurn = true;

    private WeakGenericListeners<NaviSmoothDataInfo> nasiSmoothListeners =
            new WeakGenericListeners<NaviSmoothDataInfo>();

    /**
     * Remaining time from the latest progress update, attached to every NaviDataChangeEventInfo
     * built in the tracking case.
     */
    private int remainTime = 0;

    /**
     * Registered with the progress monitor at the end of initNaviEngine; only the data update is
     * used, to refresh remainTime.
     */
    private NaviProgressMonitor.NaviProgressUpdatedListener progressUpdatedListener =
            new NaviProgressMonitor.NaviProgressUpdatedListener() {

                @Override
                public void onDataUpdated(NaviProgressData data) {
                    remainTime = data.remainingTime;

                }

                @Override
                public void onTiBarUpdated(TmcSections arg0) {
                }
            };

    /**
     * Private, so the only instance is the one created by InstanceHolder.
     */
    private NaviManager() {
    }

    /**
     * Notifies the turn listeners once when the distance to the next turn reaches zero.
     *
     * @param distance
     */
    private void checkCorner(int distance) {
        // Example: distances 50, 0, 0, 30, 0 fire the turn listeners twice, at the first and the
        // third zero; the repeated zero is suppressed by shouldNotiTurn.
        if (distance == 0) {
            if (!shouldNotiTurn) {
                return;
            }
            if (mTurnListener != null) {
                mTurnListener.conveyEvent();
            }
            shouldNotiTurn = false;
        } else {
            shouldNotiTurn = true;
        }
    }

    /**
     * Gives readable names to session event ids for the debug log line in onNaviSessionEvent;
     * unknown ids fall back to a numeric label, so 57 yields "eventId: 57".
     */
    private String eventIdToString(int id) {
        if (id == NaviSession.Event.routeStarted) {
            return "routeStarted";
        } else if (id == NaviSession.Event.routeCancelled) {
            return "routeCancelled";
        } else if (id == NaviSession.Event.routeComplete) {
            return "routeComplete";
        } else if (id == NaviSession.Event.routeFailed) {
            return "routeFailed";
        } else if (id == NaviSession.Event.rerouteStarted) {
            return "rerouteStarted";
        } else if (id == NaviSession.Event.rerouteCancelled) {
            return "rerouteCancelled";
        } else if (id == NaviSession.Event.rerouteComplete) {
            return "rerouteComplete";
        } else if (id == NaviSession.Event.rerouteFailed) {
            return "rerouteFailed";
        } else if (id == NaviSession.Event.routing) {
            return "routing";
        } else if (id == NaviSession.Event.needsReroute) {
            return "needsReroute";
        } else if (id == NaviSession.Event.destArrived) {
            return "destArrived";
        } else if (id == NaviSession.Event.routeRemoved) {
            return "routeRemoved";
        } else if (id == NaviSession.Event.routeTmcUpdated) {
            return "routeTmcUpdated";
        } else if (id == NaviSession.Event.manualStartStateBegin) {
            return "manualStartStateBegin";
        } else if (id == NaviSession.Event.manualStartStateEnd) {
            return "manualStartStateEnd";
        } else if (id == NaviSession.Event.newRouteTaken) {
            return "newRouteTaken";
        } else if (id == NaviSession.Event.simNaviBegin) {
            return "simNaviBegin";
        } else if (id == NaviSession.Event.simNaviEnd) {
            return "simNaviEnd";
        } else if (id == NaviSession.Event.cameraAuthFailed) {
            return "cameraAuthFailed";
        } else if (id == NaviSession.Event.wayPointArrived) {
            return "wayPointArrived";
        } else if (id == NaviSession.Event.naviBegin) {
            return "naviBegin";
        } else if (id == NaviSession.Event.newArrow) {
            return "newArrow";
        } else if (id == NaviSession.Event.deleteArrow) {
            return "deleteArrow";
        } else if (id == NaviSession.Event.tracking) {
            return "tracking";
        } else if (id == NaviSession.Event.offlineRouteFaildInAutoMode) {
            return "offlineRouteFaildInAutoMode";
        } else {
            return "eventId: " + id;
        }
    }

    /**
     * Mirrors session events into the 3D data driver: id 14 passes the session's current route, 20
     * and 16 begin navigation, 56 and 17 end it, 25 removes the route, 59 and 58 pause and reset
     * simulation, and all other ids do nothing. It runs after the listener dispatch, so listeners
     * see each event before the driver does.
     */
    private void handle3D(int eventId, Object data) {
        if (eventId == NaviSession.Event.newRouteTaken) {
            Real3dDataDriver.getInstance().newRouteTakenWithBase(naviSession.getRoute());
        } else if (eventId == NaviSession.Event.naviBegin
                || eventId == NaviSession.Event.simNaviBegin) {
            Real3dDataDriver.getInstance().naviBegan();
        } else if (eventId == NaviSession.Event.naviEnded
                || eventId == NaviSession.Event.simNaviEnd) {
            Real3dDataDriver.getInstance().naviEnded();
        } else if (eventId == NaviSession.Event.routeRemoved) {
            Real3dDataDriver.getInstance().routeRemoved();
        } else if (eventId == NaviSession.Event.simNaviPaused) {
            Real3dDataDriver.getInstance().simNaviPaused();
        } else if (eventId == NaviSession.Event.simNaviDistanceReset) {
            Real3dDataDriver.getInstance().simNaviReset();
        }
    }

    /**
     * Appends the route and then notifies explorer listeners with the whole list, so the new route
     * is its last element.
     */
    private void routeAdded(RouteBase routeBase) {
        routeBaseList.add(routeBase);
        RouteEventInfo info = new RouteEventInfo();
        info.setEvent(RouteEventType.ROUTE_ADDED);
        info.setRouteBase(routeBaseList);
        explorerListeners.conveyEvent(info);
    }

    /**
     * Removes only the first entry whose getRouteBase handle equals the removed route's handle;
     * the ROUTE_REMOVED event is sent even when nothing matched, with the list unchanged.
     */
    private void routeRemoved(RouteBase routeBase) {
        for (int i = 0; i < routeBaseList.size(); i++) {
            if (routeBaseList.get(i) != null
                    && routeBaseList.get(i).getRouteBase() == routeBase.getRouteBase()) {
                routeBaseList.remove(i);
                break;
            }
        }

        RouteEventInfo info = new RouteEventInfo();
        info.setEvent(RouteEventType.ROUTE_REMOVED);
        info.setRouteBase(routeBaseList);
        explorerListeners.conveyEvent(info);
    }

    /**
     * Handles an explorer switch, where routes[0] is the old route and routes[1] the new one; only
     * the new route is used to find the index.
     */
    private void routeSwitched(RouteBase[] routes) {

        // Route switches are ignored during simulation
        if (NaviStatus.SIMULATING.isActive())
            return;

        android.util.Log.i(TAG, "routeSwitched called!");
        // With no known routes there is no index to report, so no event is sent.
        if (routeBaseList.size() == 0) {
            android.util.Log.i(TAG, "routeSwitched called! routeBaseList.size() == 0");
            return;
        }
        RouteBase oldRoute = routes[0];
        RouteBase newRoute = routes[1];

        RouteEventInfo info = new RouteEventInfo();
        info.setEvent(RouteEventType.SWITCH_COMPLETE);
        info.setRouteBase(this.routeBaseList);
        int newRouteIdx = -1;
        // Finds the new route's index by native handle; for example with three routes where the
        // third matches, the reroute position becomes 2.
        for (int i = 0; i < this.routeBaseList.size(); i++) {
            if (this.routeBaseList.get(i).getRouteBase() == newRoute.getRouteBase()) {
                newRouteIdx = i;
                info.setReroutePos(newRouteIdx);
                break;
            }
        }

        // Explorer listeners hear of a switch only when the new route was found in routeBaseList.
        if (newRouteIdx == -1 || newRouteIdx >= this.routeBaseList.size()) {
            android.util.Log.i(TAG, "routeSwitched called! newRouteIdx == -1");
            return;
        }

        explorerListeners.conveyEvent(info);

        android.util.Log.i(TAG, "routeSwitched called end!");
    }

    /**
     * Overwrites last_route_info under the current storage path with the given text; null or empty
     * text leaves the file untouched, and write errors are ignored.
     */
    private void write2File(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        String path = MapbarStorageUtil.getCurrentValidMapbarPath();
        File file = new File(path + "/last_route_info");
        FileWriter working = null;
        try {
            working = new FileWriter(file);
            working.write(str);
            working.flush();
            working.close();
        } catch (IOException e) {
            // do nothing
        } finally {
            if (working != null) {
                try {
                    working.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
        }
    }

    /**
     * Each add method only registers into its matching set; events reach the listener from
     * onNaviSessionEvent, onGPSEvent or the explorer callback.
     */
    public void addExplorerListener(Listener.GenericListener<RouteEventInfo> listener) {
        explorerListeners.add(listener);
    }

    public void addGPSStatusChangeEventListener(Listener.SimpleListener<GPSStatus> listener) {
        gpStatusChangelisteners.add(listener);
    }

    public void addNaviDataChangeListener(Listener.GenericListener<NaviDataChangeEventInfo> listener) {
        naviDataChangeListeners.add(listener);
    }

    public void addNaviListener(Listener.GenericListener<NaviEventInfo> listener) {
        naviListeners.add(listener);
    }

    public void addNaviSmoothListener(Listener.GenericListener<NaviSmoothDataInfo> listener) {
        nasiSmoothListeners.add(listener);
    }

    public void addRerouteListener(Listener.GenericListener<RouteEventInfo> listener) {
        rerouteListeners.add(listener);
    }

    public void addRoadSwitchChangeEventListener(Listener.GenericListener<RoadSwitchEvent> listener) {
        roadSwitchEventWeakGenericListeners.add(listener);
    }

    /**
     * Needs initNaviEngine or initRouteExplorer to have run, since mRouteExplorer is null before
     * that.
     */
    public void addRouteExplorerListener(RouteExplorer.RouteExplorerListener listener) {
        mRouteExplorer.addListener(listener);
    }

    public void addRouteListener(Listener.GenericListener<RouteEventInfo> listener) {
        routeListeners.add(listener);
    }

    public void addRouteTMCUpdateListener(Listener.GenericListener<TMCUpdateEventInfo> listener) {
        tmcUpdateListeners.add(listener);
    }

    public void addTurnListener(Listener.SuccinctListener listener) {
        mTurnListener.add(listener);
    }

    /**
     * Needs naviSession, which only initNaviEngine sets.
     */
    public void cleanNaviEngine() {
        naviSession.cleanup();
    }

    public void disableNaviWalkVoice() {
        mPedestrianSession.enableVoice(false);
    }

    public void disableTMC() {
    }

    public void enableNaviWalkVoice() {
        mPedestrianSession.enableVoice(true);
    }

    public void enableTMC() {
    }

    /**
     * Guarded so that ending is only requested while a simulation runs.
     */
    public void endSimulation() {
        if (!isSimulating())
            return;
        naviSession.endSimulation();
    }

    /**
     * The log line is written only when the engine log tag allows level 3; the version comes
     * straight from the engine core.
     */
    public String getEngineVersion() {
        if (Log.isLoggable(LogTag.ENGINE_NAVI, 3)) {
            Log.i(LogTag.ENGINE_NAVI, " -->> getEngineVersion");
        }
        return NaviCore.getVersion();
    }

    /**
     * Returns 0 when no log was loaded instead of asking the session.
     */
    public int getGpsLogFrameCount() {
        if (!loadedGpsLog)
            return 0;
        return naviSession.GPSDebuggerGetFrameNumber();
    }

    public int getGpsLogSpeed() {
        return gpsLogSpeed;
    }

    public int getGpsState() {
        return GpsTracker.getInstance().getSwitchChoice();
    }

    public NaviSession getNaviSession() {
        return naviSession;
    }

    public void initNaviEngine() {
        if (Log.isLoggable(LogTag.ENGINE_NAVI, 3)) {
            Log.i(LogTag.ENGINE_NAVI, " -->> , this = " + this);
        }

        // The session is stored first; every later step in this method and most public methods go
        // through this field.
        this.naviSession = NaviSession.getInstance();
        mPedestrianSession = PedestrianSession.getInstance();

        // The module mask built here is passed to init and then enabled again through enableModule
        // after init.
        NaviSessionParams params = new NaviSessionParams();
        params.modules = 1023;
        params.modules &= ~0x20;
        params.needNavInfoId = true;
        // debugGPSMode follows the global read-GPS flag, the same flag that decides below whether
        // a GPS log is loaded.
        params.debugGPSMode = HmiCommondata.getG_instance().bReadGps;
        params.autoReroute = true;
        params.enableOnlineJunctionView = true;
        params.voiceFeedback = false;
        // Init failures are only printed, so the following calls still run against the session.
        try {
            naviSession.init(GlobalUtil.getContext(), this, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        naviSession.enableModule(params.modules, true);
        naviSession.enableVanGuide(false);
        if (HmiCommondata.getG_instance().bReadGps) {
            loadedGpsLog = loadGpsLog(HmiCommondata.getG_instance().mLogName);
            if (loadedGpsLog) {
                ToastUtil.showToast("gps log \u52a0\u8f7d\u6210\u529f");
            }
        }
        // User preferences are applied to the initialized session, then this object registers for
        // GPS events, which makes it the receiver of onGPSEvent, and the explorer and progress
        // listener are set up.
        setGuidancdMode(FDUserPreference.Navi_GUIDANCE.get());
        resetRouteMode();
        GpsTracker.getInstance().registerGpsTrackerListener(this, null);
        initRouteExplorer();
        NaviProgressMonitor.getInstance().addListener(progressUpdatedListener);
    }

    /**
     * Attaches the explorer callback that maintains routeBaseList and enables the explorer with
     * auto refresh off; onNaviSessionEvent turns auto refresh on at naviBegin (20) and off again
     * at id 56.
     */
    public void initRouteExplorer() {
        mRouteExplorer = RouteExplorer.getInstance();
        mRouteExplorer.addListener(mRouteExplorerListener);
        mRouteExplorer.enable(true);
        mRouteExplorer.enableAutoRefresh(false);
    }

    public boolean isLoadedGpsLog() {
        return loadedGpsLog;
    }

    public boolean isNaviWalkVoiceEnabled() {
        return mPedestrianSession.isVoiceEnabled();
    }

    public boolean isSimulating() {
        return naviSession.isInSimulation();
    }

    /**
     * Repeats the GPS log load from initNaviEngine for when the read-GPS flag is set later; with
     * the flag off, loadedGpsLog keeps its previous value.
     */
    public void loadGpsLog() {
        if (HmiCommondata.getG_instance().bReadGps) {
            loadedGpsLog = loadGpsLog(HmiCommondata.getG_instance().mLogName);
            if (loadedGpsLog) {
                ToastUtil.showToast("gps log \u52a0\u8f7d\u6210\u529f");
            }
        }
    }

    /**
     * Loads a log without touching loadedGpsLog, so the debugger wrappers stay gated by the last
     * flag-driven load.
     */
    public boolean loadGpsLog(String gpsLogPath) {
        return naviSession.GPSDebuggerLoad(gpsLogPath);
    }

    /**
     * Ids 0 and 1 report GPS connection changes; ids 5 and 6 become a RoadSwitchEvent whose
     * switchStatus equals the id and whose status is unboxed from data, which must then be an
     * Integer. Other ids are ignored.
     */
    @Override
    public void onGPSEvent(int eventId, Object data) {
        switch (eventId) {
            case GpsTracker.GPSEvent.connected:
                gpStatusChangelisteners.conveyEvent(GPSStatus.GPS_CONNECTED);
                break;
            case GpsTracker.GPSEvent.disconnected:
                gpStatusChangelisteners.conveyEvent(GPSStatus.GPS_DISCONNECTED);
                break;
            case GpsTracker.GPSEvent.switchBegin:
                RoadSwitchEvent event1 = new RoadSwitchEvent();
                event1.switchStatus = 5;
                event1.status = (Integer) data;
                roadSwitchEventWeakGenericListeners.conveyEvent(event1);
                break;
            case GpsTracker.GPSEvent.switchEnd:
                RoadSwitchEvent event2 = new RoadSwitchEvent();
                event2.switchStatus = 6;
                event2.status = (Integer) data;
                roadSwitchEventWeakGenericListeners.conveyEvent(event2);
                break;
            default:
                break;
        }

    }

    /**
     * Central dispatch of session events: route ids go to routeListeners, reroute ids to
     * rerouteListeners, guidance ids to naviListeners, and some ids update other managers
     * directly. The type of data depends on the id and is cast without checks. Every id, handled
     * or not, is then passed to handle3D.
     */
    @Override
    public void onNaviSessionEvent(int eventId, Object data) {
        if (Log.isLoggable(LogTag.ENGINE_NAVI, 3)) {
            Log.i(LogTag.ENGINE_NAVI, " -->>  , event = " + eventIdToString(eventId) + ", data = "
                    + data);
        }
        switch (eventId) {
            case NaviSession.Event.routeStarted: {
                RouteEventInfo info = new RouteEventInfo();
                info.setEvent(RouteEventType.STARTED);
                routeListeners.conveyEvent(info);
                break;
            }
            case NaviSession.Event.routeCancelled: {
                RouteEventInfo info = new RouteEventInfo();
                info.setEvent(RouteEventType.CANCELLED);
                routeListeners.conveyEvent(info);
                break;
            }
            case NaviSession.Event.routeComplete: {
                RouteCollection routeCollect = (RouteCollection) data;

                RouteEventInfo info = new RouteEventInfo();
                info.setEvent(RouteEventType.COMPLETE);
                info.setRouteCollection(routeCollect);
                // Listeners get the completed route collection before the history entry is saved;
                // history is recorded only when enabled and the route manager still holds POI
                // info.
                routeListeners.conveyEvent(info);

                // Record the route in the history if enabled
                if (HmiCommondata.getG_instance().isRouteHistoryEnable()) {
                    RoutePoisInfo routePoisInfo =
                            NaviRouteManager.getInstance().getRoutePoisInfo();
                    if (routePoisInfo != null) {
                        RouteHistoryManager.getInstance().addRouteHistory(routePoisInfo);
                    }
                }
                break;
            }
            case NaviSession.Event.routeFailed: {
                RouterErrorInfo errorInfo = (RouterErrorInfo) data;

                RouteEventInfo info = new RouteEventInfo();
                info.setEvent(RouteEventType.FAILED);
                info.setRouterErrorInfo(errorInfo);
                routeListeners.conveyEvent(info);
                // The route manager's POI info is resynced after listeners have been told of the
                // failure.
                NaviRouteManager.getInstance().syncRoutePoisInfo();
                break;
            }
            case NaviSession.Event.rerouteStarted: {
                android.util.Log.e(TAG, "rerouteStarted called!");
                RouteEventInfo info = new RouteEventInfo();
                info.setEvent(RouteEventType.STARTED);
                rerouteListeners.conveyEvent(info);
                break;
            }
            case NaviSession.Event.rerouteCancelled: {
                RouteEventInfo info = new RouteEventInfo();
                info.setEvent(RouteEventType.CANCELLED);
                rerouteListeners.conveyEvent(info);
                break;
            }
            case NaviSession.Event.rerouteComplete: {
                android.util.Log.e(TAG, "rerouteComplete called!");
                RouteBase routeBase = (RouteBase) data;

                RouteEventInfo info = new RouteEventInfo();
                info.setEvent(RouteEventType.COMPLETE);
                info.setRouteBase(routeBaseList);
                // reroutePos defaults to 0, so a rerouted route not found in routeBaseList is
                // reported at index 0; a handle match at index 1 reports 1.
                int reroutePos = 0;
                for (int i = 0; i < routeBaseList.size(); i++) {
                    if (routeBaseList.get(i).getRouteBase() == routeBase.getRouteBase()) {
                        reroutePos = i;
                        break;
                    }
                }
                info.setReroutePos(reroutePos);
                rerouteListeners.conveyEvent(info);
                break;
            }
            case NaviSession.Event.rerouteFailed: {
                RouterErrorInfo errorInfo1 = (RouterErrorInfo) data;

                RouteEventInfo info = new RouteEventInfo();
                info.setEvent(RouteEventType.FAILED);
                info.setRouterErrorInfo(errorInfo1);
                rerouteListeners.conveyEvent(info);
                break;
            }
            case NaviSession.Event.needsReroute: {
                NaviEventInfo info = new NaviEventInfo();
                info.setEvent(NaviEventType.NEED_REROUTE);
                naviListeners.conveyEvent(info);
                break;
            }
            case NaviSession.Event.newRouteTaken: {
                NaviEventInfo info = new NaviEventInfo();
                info.setEvent(NaviEventType.ROUTE_TAKE);
                // Attaches the session's current route, the same route handle3D passes to the 3D
                // driver for this id.
                info.setRouteBase(naviSession.getRoute());
                naviListeners.conveyEvent(info);
                break;
            }
            case NaviSession.Event.simNaviBegin: {
                NaviEventInfo info = new NaviEventInfo();
                info.setEvent(NaviEventType.SIM_NAVI_BEGIN);
                naviListeners.conveyEvent(info);
                // Speeding reports are enabled for the simulation when it begins; the simNaviEnd
                // case closes the road speed limit instead.
                SpeedingReporter.enableInSimulation(true);
                break;
            }
            case NaviSession.Event.simNaviEnd: {
                NaviEventInfo info = new NaviEventInfo();
                info.setEvent(NaviEventType.SIM_NAVI_END);
                naviListeners.conveyEvent(info);
                ElectronicEyeManager.getInstance().closeRoadSpeedLimit();
                break;
            }
            case NaviSession.Event.naviBegin: {
                NaviEventInfo info = new NaviEventInfo();
                info.setEvent(NaviEventType.NAVI_BEGIN);
                naviListeners.conveyEvent(info);
                // Route explorer auto refresh runs only between naviBegin and the navigation-ended
                // id 56.
                mRouteExplorer.enableAutoRefresh(true);
                break;
            }
            case NaviSession.Event.wayPointArrived: {
                NaviEventInfo info = new NaviEventInfo();
                // data must be an Integer holding the index of the way point reached.
                info.setWayPointIndex((Integer) data);
                info.setEvent(NaviEventType.ARRIVED_WAY_POINT);
                naviListeners.conveyEvent(info);
                break;
            }
            case NaviSession.Event.destArrived: {
                // The road speed limit is closed before listeners hear NAVI_END.
                ElectronicEyeManager.getInstance().closeRoadSpeedLimit();

                NaviEventInfo info = new NaviEventInfo();
                info.setEvent(NaviEventType.NAVI_END);
                naviListeners.conveyEvent(info);

                if (Log.isLoggable(LogTag.ENGINE_NAVI, 3))
                    Log.is(LogTag.ENGINE_NAVI,
                            "findBUG NaviSession.Event.destArrived ------naviStarting :"
                                    + naviStarting);

                break;
            }
            case NaviSession.Event.routeRemoved: {
                NaviEventInfo info = new NaviEventInfo();
                info.setEvent(NaviEventType.ROUTE_REMOVED);
                naviListeners.conveyEvent(info);

                break;
            }
            case NaviSession.Event.routeTmcUpdated: {
                TMCUpdateEventInfo info = new TMCUpdateEventInfo((RouteBase) data);
                tmcUpdateListeners.conveyEvent(info);

                break;
            }
            case NaviSession.Event.manualStartStateBegin:
            case NaviSession.Event.manualStartStateEnd:
                break;
            case NaviSession.Event.newArrow:
                // The arrow overlay shows the engine's arrow info; the deleteArrow case clears it
                // by passing null.
                RouteArrowOverlayManager.getInstance().setArrowInfo((ArrowInfo) data);
                break;
            case NaviSession.Event.deleteArrow:
                RouteArrowOverlayManager.getInstance().setArrowInfo(null);
                break;
            // The car position is stored on every tracking event, but listener dispatch is
            // throttled to one per DELTA_TIME ms. Example: with lastT at 1000, events at 1150 and
            // 1250 give 150, which is skipped, and 250, which dispatches and sets lastT to 1250.
            case NaviSession.Event.tracking: {
                HmiCommondata common = HmiCommondata.getG_instance();
                NaviSessionData naviSessionData = (NaviSessionData) data;
                common.setmCarPos(naviSessionData.carPos);
                long tt = System.currentTimeMillis();
                // Using the absolute difference means a clock moved back by more than DELTA_TIME
                // also triggers a dispatch.
                if (Math.abs(lastT - tt) > DELTA_TIME) {
                    // During GPS log replay the location manager gets the replayed car position as
                    // its last point.
                    if (HmiCommondata.getG_instance().bReadGps) {
                        MapBarLocationManager.getInstance().setLastPoi(naviSessionData.carPos);
                    }
                    NaviDataChangeEventInfo dataInfo =
                            new NaviDataChangeEventInfo(naviSessionData, remainTime);
                    // The turn check runs before data listeners are notified, so turn listeners
                    // fire first within the same tick.
                    checkCorner(dataInfo.getTurnIconDistance());
                    naviDataChangeListeners.conveyEvent(dataInfo);
                    // The highway guide refresh follows the same throttled tick as the data
                    // listeners.
                    HighWayGuideController.InstanceHolder.highWayGuideController.update();
                    // lastT advances only on dispatch, so skipped events do not push the next
                    // dispatch back.
                    lastT = tt;
                }
                break;
            }
            case NaviSession.Event.cameraAuthFailed:
                break;

            // Voice guidance start and end (21 and 22) are forwarded as TTS events; the log lines
            // are written only when the tag allows level 3.
            case NaviSession.Event.soundBegin: { // voice guidance started
                if (Log.isLoggable(LogTag.WELINK, 3)) {
                    Log.i(LogTag.WELINK, "\u5bfc\u822a\u64ad\u62a5\u5f00\u59cb");
                }
                NaviEventInfo info = new NaviEventInfo();
                info.setEvent(NaviEventType.NAVI_TTS_BEGIN);
                naviListeners.conveyEvent(info);
                break;
            }
            case NaviSession.Event.soundEnd: { // voice guidance ended
                if (Log.isLoggable(LogTag.WELINK, 3)) {
                    Log.i(LogTag.WELINK, "\u5bfc\u822a\u64ad\u62a5\u7ed3\u675f");
                }
                NaviEventInfo info = new NaviEventInfo();
                info.setEvent(NaviEventType.NAVI_TTS_END);
                naviListeners.conveyEvent(info);
                break;
            }
            // Smooth data is wrapped and sent to smooth listeners on every event, without the
            // tracking throttle.
            case NaviSession.Event.smoothTracking: { // smooth navigation data
                SmoothNaviData smNaviData = (SmoothNaviData) data;
                NaviSmoothDataInfo nsdi = new NaviSmoothDataInfo(smNaviData);
                nasiSmoothListeners.conveyEvent(nsdi);
                if (Log.isLoggable(LogTag.TRUCK, 2)) {
                    Log.d(LogTag.TRUCK, " -->> , SmoothNaviData =  " + smNaviData);
                }
                break;
            }
            // Besides stopping auto refresh here, this id also ends navigation in the 3D driver
            // through handle3D.
            case NaviSession.Event.naviEnded: // navigation ended
                mRouteExplorer.enableAutoRefresh(false);
                break;
            default:

                break;
        }

        // Forward the event to the 3D data driver
        handle3D(eventId, data);

    }

    /**
     * Pedestrian guidance events are only logged; no listener is notified.
     */
    @Override
    public void onPedestrianGuide(int eventId, String data) {
        switch (eventId) {
            case 0:
                if (Log.isLoggable(LogTag.WALK_NAVI, 3)) {
                    Log.i(LogTag.WALK_NAVI, "\u6b65\u884c\u5bfc\u822a\u56de\u8c03\u4e86,event: %s", eventId);
                }
                break;
            case 1:
                if (Log.isLoggable(LogTag.WALK_NAVI, 3)) {
                    Log.i(LogTag.WALK_NAVI, "\u6b65\u884c\u5bfc\u822a\u56de\u8c03\u4e86,event: %s, data: %s", eventId, data);
                }
                break;
            default:
                break;
        }

    }

    /**
     * This and the other GPS log controls do nothing until a log has been loaded.
     */
    public void pauseGpsLog() {
        if (!loadedGpsLog)
            return;

        naviSession.GPSDebuggerPause();
    }

    /**
     * Unlike startSimulation and endSimulation, pause and resume pass straight to the session
     * without checking simulation state.
     */
    public void pauseSimulation() {
        naviSession.pauseSimulation();
    }

    /**
     * The speed is applied before play starts; setGpsLogSpeed repeats the loaded check that this
     * method has already passed.
     */
    public void playGpsLog(int speed) {
        if (!loadedGpsLog)
            return;

        setGpsLogSpeed(speed);
        naviSession.GPSDebuggerPlay();
    }

    public void removeExplorerRoutes() {
        mRouteExplorer.removeRoutes();
    }

    public void removeRouteExplorerListener(RouteExplorer.RouteExplorerListener listener) {
        mRouteExplorer.removeListener(listener);
    }

    // Applies the user's online/offline routing preference
    public void resetRouteMode() {
        // Per the comments below, 3 means online prior and 2 offline prior; startRoute may
        // override this for a single route.
        if (FDUserPreference.Navi_ONLINE_ROUTE_PRIOR.get()) {
            // online prior
            naviSession.setDataPreference(3);
        } else {
            // offline prior
            naviSession.setDataPreference(2);
        }
    }

    public void resumeSimulation() {
        naviSession.resumeSimulation();
    }

    public void setGpsLogFrameIndex(int index) {
        if (!loadedGpsLog)
            return;

        naviSession.GPSDebuggerSetFrameByIndex(index);
    }

    /**
     * The stored speed and the session speed change together, so getGpsLogSpeed reports the last
     * value the session received.
     */
    public void setGpsLogSpeed(int speed) {
        if (!loadedGpsLog)
            return;

        gpsLogSpeed = speed;
        naviSession.GPSDebuggerSetSpeed(gpsLogSpeed);
    }

    /**
     * Sets the guidance mode: 0 concise, 1 standard, anything else safe.
     *
     * @param mode
     */
    public void setGuidancdMode(int mode) {
        // Example: mode 0 gives concise, 1 gives standard, and 2 or any other value such as 7
        // gives safe (2); the initial standard value is always replaced by the switch.
        int modeStatus = GUIDANCEMODESTANDARD;
        switch (mode) {
            case GUIDANCEMODECONCISE:
                modeStatus = GUIDANCEMODECONCISE;
                break;
            case GUIDANCEMODESTANDARD:
                modeStatus = GUIDANCEMODESTANDARD;
                break;
            default:
                modeStatus = GUIDANCEMODESAFE;
                break;
        }
        naviSession.setGuidanceMode(modeStatus);
    }

    public void setOnRouteInfoCallback(OnRouteInfoCallback onRouteInfoCallback) {
        this.onRouteInfoCallback = onRouteInfoCallback;
    }

    public void setSimulationSpeed(float speed) {
        naviSession.setSimulationSpeed(speed);
    }

    public void setSwitchChoice(int choice) {
        GpsTracker.getInstance().setSwitchChoice(choice);
    }

    /**
     * Simulation takes the route quietly, real navigation takes it normally, and the road speed
     * limit is initialized afterwards; naviStarting is true only while this method runs.
     */
    public void startNavi(RouteBase routeBase, boolean isSimulation) {
        naviStarting = true;
        if (Log.isLoggable(LogTag.ENGINE_NAVI, 3)) {
            Log.is(LogTag.ENGINE_NAVI,
                    "findBUG startNavi(RouteBase routeBase, boolean simulation)   naviStarting = true");
        }

        if (isSimulation) {
            getNaviSession().takeRouteQuietly(routeBase);
        } else {
            getNaviSession().takeRoute(routeBase);
        }

        if (Log.isLoggable(LogTag.ENGINE_NAVI, 3)) {
            Log.is(LogTag.ENGINE_NAVI,
                    "findBUG startNavi(RouteBase routeBase, boolean simulation)   naviStarting = false");
        }

        ElectronicEyeManager.getInstance().initRoadSpeedLimit();

        naviStarting = false;
    }

    public void startRoute(RoutePoisInfo routePoisInfo) {
        if (Log.isLoggable(LogTag.ROUTE, 3)) {
            Log.is(LogTag.ROUTE, " -->> , routePoisInfo = " + routePoisInfo);
        }
        // Home, company or TMC routes use online-only data (1); other routes use the user's
        // setting, which safe or experience routing later forces to online prior (3).
        if (routePoisInfo.isHomeOrCompanyOrTmcRoute()) {
            // online only
            naviSession.setDataPreference(1);
        } else {
            resetRouteMode();
        }

        // Walking navigation ignores via points
        RoutePlan plan = null;
        // Walking navigation uses the plan without via points.
        if (NaviStatus.NAVI_WALK.isActive()) {
            plan = routePoisInfo.getRoutePlanNoVia();
        } else {
            plan = routePoisInfo.getRoutePlan();
        }
        // The overweight percent is forced to 0 when safe routes are supported and common
        // navigation is off; otherwise it comes from the user preference.
        int percent =
                HmiCommondata.getG_instance().isSupportSafeRoute()
                        && !FDUserPreference.COMMON_NAVI.get() ? 0
                        : FDUserPreference.Navi_OVER_WEIGHT.get();
        plan.setOverWeigthPercent(percent);

        plan.setAllowWalkToDestination(false);
        // When the online switch asks to avoid traffic, one more preference flag is added to the
        // plan's existing preferences.
        if (OnlineSwitchParamManager.getInstance().isRoute_avoidTaffic()) {
            plan.setRoutePreference(plan.addRoutePreference(33554432));
        }

        AvoidUtil.getInstance().addAvoidInfo();
        boolean safeRoute = HmiCommondata.getG_instance().isSafeRoute();

        FDLogic.getInstance().SetOverLoad(HmiCommondata.getG_instance().isExceedWeight());
        HmiCommondata.getG_instance().setExpSuccess(true);

        // Experience routes only apply to guide type 2
        boolean considerExp = routePoisInfo.isConsiderExp();
        // Experience routing applies only when the guide type is 2; any other type turns it off
        // whatever the route asked for.
        if (2 != HmiCommondata.getG_instance().getGuidType()) {
            considerExp = false;
        }

        String strExpUrl = routePoisInfo.getExpUrl();
        // Example: considerExp true gives 0 and false gives 2; this becomes the route type passed
        // to the session unless single route mode forces 0.
        int experienceRoute = considerExp ? 0 : 2;
        FDLogic.getInstance().SetExpRouteUrl(considerExp, strExpUrl);

        FDLogic fdLogic = FDLogic.getInstance();
        // Strict route mode follows the safe route flag, except that experience routing always
        // turns it off.
        if (considerExp) {
            fdLogic.SetStrictRouteMode(false);
        } else {
            fdLogic.SetStrictRouteMode(safeRoute);
        }


        // Experience or safe routing overrides any earlier data preference with online prior.
        if (considerExp || safeRoute) {
            // online prior
            naviSession.setDataPreference(3);
        }

        // With route generation info enabled, a summary of start and end points, experience and
        // safe flags, data preference, overweight percent and overweight state is written to
        // last_route_info and passed to the callback; a null end POI gets a fixed placeholder
        // text.
        if (HmiCommondata.getG_instance().isGenRoute()) {
            StringBuilder sbInfo = new StringBuilder();
            sbInfo.append("\u8d77\u70b9:" + routePoisInfo.getStartPoi().getLon() + "," + routePoisInfo.getStartPoi().getLat());
            if (routePoisInfo.getEndPoi() != null) {
                sbInfo.append("\n\u7ec8\u70b9:" + routePoisInfo.getEndPoi().getLon() + "," + routePoisInfo.getEndPoi().getLat());
            } else {
                sbInfo.append("\n\u7ec8\u70b9:\u672a\u77e5\u7684\u7ec8\u70b9");
            }
            sbInfo.append("\n\u662f\u5426\u7ecf\u9a8c\u7b97\u8def:" + considerExp);
            sbInfo.append("\n\u662f\u5426\u5b89\u5168\u7b97\u8def:" + safeRoute);
            // Read back from the session, so it shows the final value after the overrides above;
            // values 0, 1 and 2 get their own labels and anything else shares the last one.
            int dataPreference = naviSession.getDataPreference();
            sbInfo.append("\n\u7b97\u8def\u6a21\u5f0f:" + ((dataPreference == 0) ? "\u4ec5\u79bb\u7ebf"
                    : (dataPreference == 1) ? "\u4ec5\u5728\u7ebf"
                    : (dataPreference == 2) ? "\u79bb\u7ebf\u4f18\u5148"
                    : "\u5728\u7ebf\u4f18\u5148"));
            sbInfo.append("\n\u5141\u8bb8\u8d85\u91cd\u767e\u5206\u6bd4:" + percent);
            sbInfo.append("\n\u662f\u5426\u8d85\u91cd:" + HmiCommondata.getG_instance().isExceedWeight());

            write2File(sbInfo.toString());
            if (onRouteInfoCallback != null) {
                onRouteInfoCallback.routeInfo(sbInfo.toString());
            }
        }

        // Single route mode always sends type 0; otherwise the experience choice decides, so
        // considerExp false without single route sends 2.
        int routeType = 0;
        if (!HmiCommondata.getG_instance().isSingleRoute()) {
            routeType = experienceRoute;
        }

        naviSession.startRoute(plan, routeType);
    }

    /**
     * Ignored while a simulation is already running; the speed is set right after starting.
     */
    public void startSimulation(float speed) {
        if (isSimulating())
            return;

        naviSession.startSimulation();
        setSimulationSpeed(speed);
    }

    public void stopGpsLog() {
        if (!loadedGpsLog)
            return;

        naviSession.GPSDebuggerStop();
    }

    /**
     * Explorer callback registered in initRouteExplorer; refresh status changes are ignored, and
     * only the first route in routes is used for additions and removals.
     */
    private RouteExplorer.RouteExplorerListener mRouteExplorerListener = new RouteExplorer.RouteExplorerListener() {

        @Override
        public void onRefreshStatusChanged(int status, Object message) {
        }

        @Override
        public void onRouteChanged(int changeType, RouteBase[] routes) {
            if (changeType == RouteExplorer.RouteExplorerEvent.routeAdded) {
                routeAdded(routes[0]);
            } else if (changeType == RouteExplorer.RouteExplorerEvent.routeRemoved) {
                routeRemoved(routes[0]);
            } else if (changeType == RouteExplorer.RouteExplorerEvent.routeSwitched) {
                routeSwitched(routes);
            }
        }
    };
}
