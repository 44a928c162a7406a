/*
 * Passes raw touch input from the UI layer to a native gesture object bound to a map renderer, and
 * configures taps, long presses, rotation, tilt and click-drag. The constructor creates the native
 * object from the renderer's handle, and setListener passes a Listener to native code. Each call
 * is guarded by a nonzero handle and wrapped in NativeEnv.lockSync and unlockSync. release clears
 * the handle first, so afterwards every call does nothing and the getters return 0 or false.
 */
package com.ellaza.map;

import com.ellaza.mapdal.NativeEnv;

public final class MapGestureController {

    private static final String TAG = "[MapGestureController]";

    /**
     * Native gesture handle. A value of 0 means none exists, because creation returned 0 or
     * release has already run.
     */
    private long mHandle = 0;

    /**
     * Each callback receives screen coordinates as floats. The two-finger tap receives both a left
     * and a right point.
     */
    public interface Listener {

        boolean mapGestureControllerOnTap(float screenX, float screenY);

        boolean mapGestureControllerOnDoubleTap(float screenX, float screenY);

        boolean mapGestureControllerOnLongPress(float screenX, float screenY);

        boolean mapGestureControllerOnDoubleFingerTap(float leftScreenX, float leftScreenY, float rightScreenX, float rightScreenY);

        void mapGestureControllerRequestStoppingExternalAnimations();
    }

    public MapGestureController(MapRenderer mapRenderView) {
        NativeEnv.lockSync();
        mHandle = nativeCreate(mapRenderView.getMapRenderHandle());
        NativeEnv.unlockSync();
    }

    /**
     * 为MapGestureController设置监听器
     * @param listener 为MapGestureController设置的监听器
     */
    public void setListener(Listener listener) {
        // Calling this after release drops the listener without any error, so it must be set
        // between construction and release.
        if (0 != mHandle) {
            NativeEnv.lockSync();
            nativeSetListener(mHandle, listener);
            NativeEnv.unlockSync();
        }
    }

    /**
     * 设置tap等待时间，用于区分单击与双击
     * @param msMilliSeconds 等待时长，单位毫秒
     */
    public void setTapDelay(int msMilliSeconds) {
        if (0 != mHandle) {
            NativeEnv.lockSync();
            nativeSetTapDelay(mHandle, msMilliSeconds);
            NativeEnv.unlockSync();
        }
    }

    /**
     * 获取tap等待时长
     * @return TAP等待时长 单位毫秒
     */
    public int getTapDelay() {
        if (0 != mHandle) {
            return nativeGetTapDelay(mHandle);
        }
        // Returns 0 after release, which does not reflect the delay that was in effect before.
        return 0;
    }

    /**
     * 设置longpress时，长按时长
     * @param milliSeconds 长按时长，单位毫秒
     */
    public void setLongPressDuration(int milliSeconds) {
        if (0 != mHandle) {
            NativeEnv.lockSync();
            nativeSetLongPressDuration(mHandle, milliSeconds);
            NativeEnv.unlockSync();
        }
    }

    /**
     * 获取longpress长按时长
     * @return LONGPRESS时长 单位毫秒
     */
    public int getLongPressDuration() {
        if (0 != mHandle) {
            return nativeGetLongPressDuration(mHandle);
        }
        return 0;
    }

    /**
     * 转发UI层touchdown事件方法
     * @param id 点id
     * @param x 触摸点X坐标
     * @param y 触摸点Y坐标
     * @param timeMillis 系统时间
     */
    public void onTouchDown(int id, float x, float y, long timeMillis) {
        // The id ties together the down, move and up events of one finger. Coordinates and time
        // are passed on unchanged, with no conversion here.
        if (0 != mHandle) {
            NativeEnv.lockSync();
            nativeTouchDown(mHandle, id, x, y, timeMillis);
            NativeEnv.unlockSync();
        }
    }

    /*
     * 转发UI层touchMove事件方法
     * @param id 点id
     * @param x 触摸点X坐标
     * @param y 触摸点Y坐标
     * @param timeMillis 系统时间
     */
    public void onTouchMove(int id, float x, float y, long timeMillis) {
        // Runs on every move event, so each move takes and frees the lock once.
        if (0 != mHandle) {
            NativeEnv.lockSync();
            nativeTouchMoved(mHandle, id, x, y, timeMillis);
            NativeEnv.unlockSync();
        }
    }

    /*
     * 转发UI层touchUp事件方法
     * @param id 点id
     * @param x 触摸点X坐标
     * @param y 触摸点Y坐标
     * @param timeMillis 系统时间
     */
    public void onTouchUp(int id, float x, float y, long timeMillis) {
        if (0 != mHandle) {
            NativeEnv.lockSync();
            nativeTouchUp(mHandle, id, x, y, timeMillis);
            NativeEnv.unlockSync();
        }
    }

    /*
     * 转发UI层onTouchCancelled事件方法
     */
    public void onTouchCancelled() {
        // Carries no pointer id or position, so it applies to the whole touch sequence rather than
        // to one finger.
        if (0 != mHandle) {
            NativeEnv.lockSync();
            nativeTouchCancelled(mHandle);
            NativeEnv.unlockSync();
        }
    }

    /*
     * 停止惯性动画
     */
    public void stopInertiaAnimation() {
        if (0 != mHandle) {
            NativeEnv.lockSync();
            nativeStopInertiaAnimation(mHandle);
            NativeEnv.unlockSync();
        }
    }

    /*
     * 使能或取消旋转
     * @param enable true:允许旋转地图
     */
    public void enableRotation(boolean enable) {
        // The flag is kept only in native code. isRotationEnabled reads it back from there, and
        // returns false once the controller is released, even if rotation was enabled.
        if (0 != mHandle) {
            NativeEnv.lockSync();
            nativeEnableRotation(mHandle, enable);
            NativeEnv.unlockSync();
        }
    }

    /*
     * 使能或取消俯仰角
     * @param enable true:允许倾斜地图
     */
    public void enableElevation(boolean enable) {
        if (0 != mHandle) {
            NativeEnv.lockSync();
            nativeEnableElevation(mHandle, enable);
            NativeEnv.unlockSync();
        }
    }

    /*
     * 设置点击触发拖动的开关
     * @param enable true:允许使用点击触发拖动的方式对地图进行操作
     */
    public void enableClickDrag(boolean enable) {
        if (0 != mHandle) {
            NativeEnv.lockSync();
            nativeEnableClickDrag(mHandle, enable);
            NativeEnv.unlockSync();
        }
    }

    /*
     * 是否使能旋转
     * @return true 允许旋转地图
     */
    public boolean isRotationEnabled() {
        if (0 != mHandle) {
            return nativeIsRotationEnabled(mHandle);
        }
        return false;
    }

    /*
     * 是否使能俯仰角
     * @return true 允许倾斜地图
     */
    public boolean isElevationEnabled() {
        if (0 != mHandle) {
            return nativeIsElevationEnabled(mHandle);
        }
        return false;
    }

    /*
     * 是否使能点击触发拖动的开关
     * @return true 允许点击触发拖动
     */
    public boolean isClickDragEnabled() {
        if (0 != mHandle) {
            return nativeIsClickDragEnabled(mHandle);
        }
        // Like the other getters, this reports false after release regardless of the last setting.
        return false;
    }

    public void release() {
        NativeEnv.lockSync();
        if (0 != mHandle) {
            long tempHandle = mHandle;
            mHandle = 0;
            // The handle is cleared before nativeDestroy, so no later call on this instance can
            // reach the destroyed object. A second release does nothing.
            nativeDestroy(tempHandle);
        }
        NativeEnv.unlockSync();
    }

    private native long nativeCreate(long mapRenderHandle);

    private static native void nativeSetListener(long mHandle, Listener listener);

    private native void nativeSetTapDelay(long mHandle, int msMilliSeconds);

    private native int nativeGetTapDelay(long mHandle);

    private native void nativeSetLongPressDuration(long mHandle, int milliSeconds);

    private native int nativeGetLongPressDuration(long mHandle);

    private native  void nativeTouchDown(long mHandle, int id, float x, float y, long timeMillis);

    private native  void nativeTouchMoved(long mHandle, int id, float x, float y, long timeMillis);

    private native  void nativeTouchUp(long mHandle, int id, float x, float y, long timeMillis);

    private native  void nativeTouchCancelled(long mHandle);

    private native void nativeStopInertiaAnimation(long mHandle);

    private static native void nativeEnableRotation(long mHandle, boolean enable);

    private static native void nativeEnableElevation(long mHandle, boolean enable);

    private static native void nativeEnableClickDrag(long mHandle, boolean enable);

    private static native boolean nativeIsRotationEnabled(long mHandle);

    private static native boolean nativeIsElevationEnabled(long mHandle);

    private static native boolean nativeIsClickDragEnabled(long mHandle);

    private static native void nativeDestroy(long mHandle);
}
