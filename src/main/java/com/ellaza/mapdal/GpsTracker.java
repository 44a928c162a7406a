/*
 * Singleton front end over a native GPS tracker that also drives GPSManager. init checks that
 * NativeEnv is ready, initialises GPSManager, records the core-implementation and debug-mode
 * choices, then initialises the native side. Until init succeeds, almost every method is a no-op
 * or returns false, 0 or null; enableGpsDebugMode and isEnableGpsDebugMode are exceptions that
 * pass straight to GPSManager. Location and satellite updates are forwarded to GPSManager only
 * when GPS log mode is off, so in debug mode the external feeds are ignored. All state lives in
 * static fields shared by the single instance.
 */
package com.ellaza.mapdal;

import android.location.Location;

import java.util.ArrayList;

public final class GpsTracker {

    public static GpsTracker getInstance() {
        // The holder class creates the instance on first access, using the JVM's class
        // initialisation for lazy, one-time construction.
        return SingletonHolder.instance;
    }

    public void cleanup() {
        if (mInited) {
            // The flag is cleared first, so other methods stop forwarding while the native side
            // and GPSManager are torn down.
            mInited = false;

            nativeCleanup();

            GPSManager.cleanup();

        }
    }

    public void enableGps(boolean flag) {
        if (mInited) {

            if (flag) {
                GPSManager.open();
            } else {
                GPSManager.close();
            }
        }
    }

    public void enableGpsDebugMode(boolean enabled) {
        GPSManager.useGpsLog(enabled);
    }

    public MapbarGpsInfo getGpsInfo() {
        if (mInited) {
            // Returns the native side's info object, not the one GPSManager fills from locations.
            return nativeGetGpsInfo();
        }
        return null;
    }

    public int getSwitchChoice() {
        if (mInited) {
            return nativeGetSwtichChoice();
        }
        return 0;
    }

    public void init(android.location.LocationManager manager, boolean useJNaviCoreImp, boolean isEnableGpsDebugMode) throws Exception {

        if (!NativeEnv.isInited()) {
            throw new InitializationException(
                    "NativeEnv is not initialized, so that GpsTracker cann't be initialized!");
        }

        // The NativeEnv check runs before this, so a repeated init still throws if NativeEnv has
        // since been torn down.
        if (mInited) {
            return;
        }

        // If the manager is null, GPSManager stays uninitialised, yet this tracker still marks
        // itself initialised, so enableGps then has no effect.
        GPSManager.init(manager);
        mUseJNaviCoreImp = useJNaviCoreImp;
        GPSManager.useJNaviCoreImp(mUseJNaviCoreImp);
        if (isEnableGpsDebugMode) {
            GPSManager.useGpsLog(true);
        }

        nativeInit(isEnableGpsDebugMode);


        mInited = true;
    }

    public boolean isEnableGpsDebugMode() {
        return GPSManager.isUsingGpsLog();
    }

    public boolean isGpsEnabled() {
        if (mInited) {
            return GPSManager.isOpened();
        }
        return false;
    }

    public boolean isGpsProviderEnabled() {

        // The core-implementation check repeats one inside GPSManager.isEnabled but also guards
        // before that method touches the location manager.
        if (false == mInited || !mUseJNaviCoreImp) {
            return false;
        }

        return GPSManager.isEnabled();
    }

    public boolean isUsingExperienceAccuracy() {
        if (mInited) {
            return GPSManager.isUsingExperienceAccuracy();
        }
        return false;
    }

    public void onLocationChanged(Location location) {
        // In GPS log mode, incoming fixes are not applied, so the data must come from another
        // source.
        if (mInited && !GPSManager.isUsingGpsLog()) {
            GPSManager.updateGPSInfo(location);
        }
    }

    public void onSatelliteStatusChanged(ArrayList<MapbarGpsSatellite> numSatellites) {
        if (mInited && !GPSManager.isUsingGpsLog()) {
            GPSManager.updateSatelliteStatus(numSatellites);
        }
    }


    /**
     * The data object is passed through to native code alongside the handler, presumably to be
     * returned with each event.
     */
    public void registerGpsTrackerListener(GPSEventHandler handler, Object data) {
        if (mInited) {
            nativeRegisterGpsTrackerListener(handler, data);
        }
    }

    public void setSignalLostDelay(int delay) {
        if (mInited) {
            GPSManager.setSignalLostDelay(delay);
        }
    }

    public boolean setSwitchChoice(int toes) {
        if (mInited) {
            return nativeSetSwitchChoice(toes);
        }
        return false;
    }

    public boolean startLogging(String filename) {
        if (mInited) {
            return nativeStartLogging(filename);
        }
        return false;
    }

    public boolean stopLogging() {
        if (mInited) {
            return nativeStopLogging();
        }
        return false;
    }

    public void unregisterGpsTrackerListener() {
        if (mInited) {
            nativeUnregisterGpsTrackerListener();
        }
    }

    public void useExperienceAccuracy(boolean isUseBetterAccuracy) {
        if (mInited) {
            GPSManager.useExperienceAccuracy(isUseBetterAccuracy);
        }
    }


    public native static void nativeInit(boolean isEnableGpsDebugMode);

    public native static void nativeCleanup();

    public native static int nativeGetSwtichChoice();

    public native static MapbarGpsInfo nativeGetGpsInfo();

    public native static boolean nativeSetSwitchChoice(int toes);

    public native static boolean nativeStartLogging(String filename);

    public native static boolean nativeStopLogging();

    public native static void nativeRegisterGpsTrackerListener(GPSEventHandler handler, Object listenerData);

    public native static void nativeUnregisterGpsTrackerListener();


    public static class SingletonHolder {
        public static final GpsTracker instance = new GpsTracker();
    }

    private GpsTracker() {
    }


    /**
     * mInited and mUseJNaviCoreImp are static, so they persist across getInstance calls and
     * describe the single shared instance.
     */
    public static final String TAG = "[GpsTracker]";

    public static boolean mUseJNaviCoreImp = false;

    public static boolean mInited = false;

    public interface GPSEventHandler {
        void onGPSEvent(int event, Object listenerData);
    }

    public class GPSEvent {

        public static final int connected = 0;

        public static final int disconnected = 1;

        public static final int infoupdated = 2;

        public static final int switchBegin = 5;

        public static final int switchEnd = 6;

        public static final int connectedForDisplay = 12;

        public static final int disconnectedForDisplay = 13;
    }

    /**
     * The non-zero choices are distinct single bits: 1, 2, 4 and 8.
     */
    public class SwitchChoice {
        public static final int none = 0;

        public static final int toMainRoad = 1;

        public static final int toSideRoad = 2;

        public static final int toUpBridge = 4;

        public static final int toDownBridge = 8;
    }
}
