/*
 * Wraps a native querier, addressed by mHandle, that asks a cloud service for a brief summary of
 * the route between two points. Callers set the start and end positions, the optional flags and
 * lengths, and optionally the car parameters and URL, then call startRequest. The native side
 * reports the outcome through the inner listener it received at creation, and that listener passes
 * it on to every registered listener. Every call first checks mHandle, so after destroy the
 * setters and requests only log an error, except setUrl, which does nothing. destroy, called
 * directly or from finalize, frees the native object once.
 */
package com.ellaza.navi;

import android.graphics.Point;

import com.ellaza.mapdal.Logger;

import java.util.ArrayList;

/**
 * <p/>
 * RouteBriefQuerier用于向云服务请求路线简述信息
 * </p>
 */
public class RouteBriefQuerier {
    private static final String TAG = "[RouteBriefQuerier]";
    /**
     * Native object address returned by nativeCreate; 0 means never created or already destroyed,
     * and every method tests it before calling into native code.
     */
    private long mHandle = 0;
    /**
     * The one callback handed to the native side at construction; each method relays the event to
     * the registered listeners in the order they were added. Field initializers run before the
     * constructor body, so this is non-null when nativeCreate receives it.
     */
    private RouteBriefRequestListener mInnerRouteBriefRequestListener = new RouteBriefRequestListener() {
        @Override
        public void onRouteBriefRequestSucceeded(RouteBrief routingBrief) {
            for (RouteBriefRequestListener listener : new ArrayList<RouteBriefRequestListener>(mRouteBriefRequestListeners)) {
                listener.onRouteBriefRequestSucceeded(routingBrief);
            }
        }

        @Override
        public void onRouteBriefRequestFailed(int errorCode, String errorInfo) {
            for (RouteBriefRequestListener listener : new ArrayList<RouteBriefRequestListener>(mRouteBriefRequestListeners)) {
                listener.onRouteBriefRequestFailed(errorCode, errorInfo);
            }
        }

        @Override
        public void onRouteBriefRequestCancelled() {
            for (RouteBriefRequestListener listener : new ArrayList<RouteBriefRequestListener>(mRouteBriefRequestListeners)) {
                listener.onRouteBriefRequestCancelled();
            }
        }
    };

    /**
     * Keeps duplicates: a listener added twice is called twice per event, and each remove takes
     * out one occurrence.
     */
    private ArrayList<RouteBriefRequestListener> mRouteBriefRequestListeners = new ArrayList<RouteBriefRequestListener>();

    public interface RouteBriefRequestListener{
        public void onRouteBriefRequestSucceeded(RouteBrief routingBrief);
        public void onRouteBriefRequestFailed(int errorCode, String errorInfo);
        public void onRouteBriefRequestCancelled();
    }

    /**
     * Creates the native object at once; there is no separate init step before the setters can be
     * used.
     */
    public RouteBriefQuerier() {
        mHandle = nativeCreate(mInnerRouteBriefRequestListener);
    }

    public void destroy() {
        if (mHandle != 0) {
            // mHandle is cleared before nativeDestroy runs, so a later destroy, including the one
            // from finalize after an explicit destroy, takes the else branch and only logs instead
            // of freeing the handle twice.
            long handle = mHandle;
            mHandle = 0;
            nativeDestroy(handle);
        } else {
            Logger.e(TAG, "[destroy] -> Uninitialized!");
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Frees the native object when the querier is collected without an explicit destroy.
        destroy();
        super.finalize();
    }

    /**
     * 设置车辆参数，用于网络请求
     */
    public void setCarParam() {
        if (mHandle != 0) {
            nativeSetCarParam(mHandle);
        } else {
            Logger.e(TAG, "[startRequest] -> Uninitialized!");
        }
    }

    /**
     * 发起网络请求
     */
    public void startRequest() {
        if (mHandle != 0) {
            nativeStartRequest(mHandle);
        } else {
            Logger.e(TAG, "[startRequest] -> Uninitialized!");
        }
    }

    /**
     * 取消网络请求
     */
    public void cancel() {
        if (mHandle != 0) {
            nativeCancel(mHandle);
        } else {
            Logger.e(TAG, "[cancel] -> Uninitialized!");
        }
    }

    /**
     * 设置参数，用于网络请求
     */
    public void setStartPosition(Point startPosition) {
        if (mHandle != 0) {
            // Only the Point's x and y are passed, as the native lon and lat arguments; while the
            // handle is set, a null Point throws NullPointerException.
            nativeSetStartPosition(mHandle, startPosition.x, startPosition.y);
        } else {
            Logger.e(TAG, "[setStartPosition] -> Uninitialized!");
        }
    }

    /**
     * 设置参数，用于网络请求
     */
    public void setEndPosition(Point endPosition) {
        if (mHandle != 0) {
            // Same mapping as setStartPosition: x goes to lon and y to lat.
            nativeSetEndPosition(mHandle, endPosition.x, endPosition.y);
        } else {
            Logger.e(TAG, "[setEndPosition] -> Uninitialized!");
        }
    }

    /**
     * 设置参数，用于网络请求
     */
    public void enableEtaRequired(boolean able) {
        if (mHandle != 0) {
            nativeEnableEtaRequired(mHandle, able);
        } else {
            Logger.e(TAG, "[enableEtaRequired] -> Uninitialized!");
        }
    }

    /**
     * 设置参数，用于网络请求
     */
    public void enableTrafficLightCountRequired(boolean enableTrafficLightCountRequired) {
        if (mHandle != 0) {
            nativeEnableTrafficLightCountRequired(mHandle, enableTrafficLightCountRequired);
        } else {
            Logger.e(TAG, "[enableTrafficLightCountRequired] -> Uninitialized!");
        }
    }

    /**
     * 设置参数，用于网络请求
     */
    public void enableTiBarRequired(boolean enableTiBarRequired) {
        if (mHandle != 0) {
            nativeEnableTiBarRequired(mHandle, enableTiBarRequired);
        } else {
            Logger.e(TAG, "[enableTiBarRequired] -> Uninitialized!");
        }
    }

    /**
     * 设置参数，用于网络请求
     */
    public void enableCongestionLengthRequired(boolean enableCongestionLengthRequired){
    	if(mHandle != 0){
    		nativeEnableCongestionLengthRequired(mHandle, enableCongestionLengthRequired);
    	}else{
    		Logger.e(TAG, "[enableTiBarRequired] -> Uninitialized!");
    	}
    }
    	
    /**
     * 设置参数，用于网络请求
     */
    public void setTiBarLength(int tiBarLength) {
        // The length is passed on unchanged, with no range check on this side.
        if (mHandle != 0) {
            nativeSetTiBarLength(mHandle, tiBarLength);
        } else {
            Logger.e(TAG, "[setTiBarLength] -> Uninitialized!");
        }
    }

    public void addRouteBriefRequestListener(RouteBriefRequestListener listener){
        mRouteBriefRequestListeners.add(listener);
    }

    public void removeRouteBriefRequestListener(RouteBriefRequestListener listener){
        mRouteBriefRequestListeners.remove(listener);
    }

    /**
     * Unlike the other setters, nothing is logged when the handle is 0.
     */
    public void setUrl(String url){
        if (mHandle != 0) {
            nativeSetUrlBase(mHandle, url);
        }
    }

    public void clearRouteBriefRequestListener(){
        mRouteBriefRequestListeners.clear();
    }

    /**
     * Plain int codes rather than an enum, with none as 0.
     */
    public static class RouteBriefError{
        public static final int none = 0;
        public static final int routingFailed = 1;
        public static final int malformedUrl = 2;
        public static final int invalidTiBarLength = 3;
        public static final int requestFailed = 4;
        public static final int formatError = 5;
    }


    private static native void nativeSetCarParam(long handle);

    private static native long nativeCreate(RouteBriefRequestListener listener);

    private static native void nativeDestroy(long handle);

    private static native void nativeSetStartPosition(long handle, int lon, int lat);

    private static native void nativeSetEndPosition(long handle, int lon, int lat);

    private static native void nativeEnableEtaRequired(long handle, boolean able);

    private static native void nativeEnableTrafficLightCountRequired(long handle, boolean enableTrafficLightCountRequired);

    private static native void nativeEnableTiBarRequired(long handle, boolean enableTiBarRequired);

    private static native void nativeEnableCongestionLengthRequired(long handle, boolean enableCongestionLengthRequired);

    private static native void nativeSetTiBarLength(long handle, int tiBarLength);

    private static native void nativeStartRequest(long handle);

    private static native void nativeCancel(long handle);

    private static native void nativeSetUrlBase(long handle, String url);

}
