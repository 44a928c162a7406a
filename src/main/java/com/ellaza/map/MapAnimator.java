/*
 * Drives animated camera changes on a map renderer through a native animator handle. The
 * constructor creates the native object for a given MapRenderer and passes it one dispatching
 * listener. Every later call forwards to the native side between NativeEnv.lockSync and
 * NativeEnv.unlockSync. Once release has set the handle to 0, every call does nothing. Setters
 * return this, so camera changes can be chained between beginAnimation and commitAnimation.
 * Animation-start events arrive through that one listener, which passes them to every listener
 * registered with addListener.
 */
package com.ellaza.map;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.NdsPoint;
import com.ellaza.mapdal.NdsRect;

import java.util.ArrayList;
import java.util.Iterator;

public class MapAnimator {

    private static final String TAG = "[MapAnimator]";
    /**
     * Native animator handle. A value of 0 means no native object exists, either because creation
     * returned 0 or because release has run. Every method tests it before calling native code.
     */
    private long mHandle = 0;
    /**
     * The list is read each time an event arrives, so listeners added after construction still
     * receive events. ArrayList keeps registration order and allows duplicates.
     */
    ArrayList<Listener> mArrayList = new ArrayList<MapAnimator.Listener>();

    interface Listener {
        void mapAnimatorDidStartAnimation();
    }

    /**
     * 将原生层的动画开始回调分发给所有已注册的监听器
     */
    Listener mListener = new Listener() {

        @Override
        public void mapAnimatorDidStartAnimation() {
            // Walks the list in the order listeners were added. A listener added twice is called
            // twice for each event.
            ArrayList<Listener> snapshot;
            synchronized (mArrayList) {
                snapshot = new ArrayList<Listener>(mArrayList);
            }
            Iterator<Listener> iterator = snapshot.iterator();
            while (iterator.hasNext()) {
                Listener listener = iterator.next();
                listener.mapAnimatorDidStartAnimation();
            }
        }
    };

    /**
     * The renderer's render handle is read here and passed to nativeCreate together with
     * mListener. If nativeCreate returns 0, every later method skips its native call.
     */
    public MapAnimator(MapRenderer mapRenderer) {
        NativeEnv.lockSync();
        mHandle = nativeCreate(mapRenderer.getMapRenderHandle(), mListener);
        NativeEnv.unlockSync();
    }

    public void addListener(Listener listener) {
        synchronized (mArrayList) {
            mArrayList.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        // ArrayList.remove drops only the first equal entry. A listener added twice keeps
        // receiving events until it has been removed twice.
        synchronized (mArrayList) {
            mArrayList.remove(listener);
        }
    }

    /**
     * 设置MapAnimator动画时长
     * @param duration 动画时长
     * @return MapAnimator 此处用于连续的点语法
     */
    public MapAnimator setDuration(float duration) {
        // Returns this even when the handle is 0, so a chain on a released animator runs to its
        // end without doing anything.
        if (0 != mHandle) {
            NativeEnv.lockSync();
            nativeSetDuration(mHandle, duration);
            NativeEnv.unlockSync();
        }
        return this;
    }

    /**
     * 获取动画时长
     * @return duration 动画时长
     */
    public float getDuration() {
        if (0 != mHandle) {
            return nativeGetDuration(mHandle);
        }
        // After release this returns 0f, not the last duration that was set.
        return 0f;
    }

    /**
     * 设置MapAnimator镜头缩放梯度
     * @param zoomStep 缩放梯度值
     * @return MapAnimator 此处用于连续的点语法
     */
    public MapAnimator setZoomStep(float zoomStep) {
        if (0 != mHandle) {
            NativeEnv.lockSync();
            nativeSetZoomStep(mHandle, zoomStep);
            NativeEnv.unlockSync();
        }
        return this;
    }

    /**
     * 获取缩放梯度
     * @return ZoomStep 缩放级数梯度
     */
    public float getZoomStep() {
        if (0 != mHandle) {
            return nativeGetZoomStep(mHandle);
        }
        return 0f;
    }

    /**
     * 开启一个隐式动画
     * @return MapAnimator 此处用于连续的点语法
     */
    public MapAnimator beginAnimation() {
        // A typical chain is beginAnimation().setZoomLevel(z).setHeading(h).commitAnimation().
        // Each link takes and frees the lock on its own, so the native side receives the calls one
        // by one, in that order.
        if (0 != mHandle) {
            NativeEnv.lockSync();
            nativeBeginAnimation(mHandle);
            NativeEnv.unlockSync();
        }
        return this;
    }

    /**
     * 提交动画
     * @return MapAnimator 此处用于连续的点语法
     */
    public MapAnimator commitAnimation() {
        if (0 != mHandle) {
            NativeEnv.lockSync();
            nativeCommitAnimation(mHandle);
            NativeEnv.unlockSync();
        }
        return this;
    }

    /**
     * 停止当前动画
     * @return MapAnimator 此处用于连续的点语法
     */
    public MapAnimator stopAnimation() {
        if (0 != mHandle) {
            NativeEnv.lockSync();
            nativeStopAnimation(mHandle);
            NativeEnv.unlockSync();
        }
        return this;
    }

    /**
     * 是否在动画过程中
     * @return true 正在动画过程中
     */
    public boolean isInAnimation() {
        if (0 != mHandle) {
            return nativeIsInAnimation(mHandle);
        }
        // A released animator always reports that no animation is running.
        return false;
    }

    /**
     * 设置世界中心
     * @param worldCenter 地图中心点，会被转换为Nds坐标
     * @return MapAnimator 此处用于连续的点语法
     */
    public MapAnimator setWorldCenter(Point worldCenter) {
        if (0 != mHandle) {
            // The Point is converted to an NdsPoint before the lock is taken. setWorldCenterNds
            // skips this step and passes the NdsPoint coordinates unchanged, so both methods end
            // in the same native call.
            NdsPoint ndsPoint = new NdsPoint(worldCenter);
            NativeEnv.lockSync();
            nativeSetWorldCenter(mHandle, ndsPoint.x, ndsPoint.y);
            NativeEnv.unlockSync();
        }
        return this;
    }

    /**
     * 设置世界中心
     * @param worldCenter 地图中心点的Nds坐标
     * @return MapAnimator 此处用于连续的点语法
     */
    public MapAnimator setWorldCenterNds(NdsPoint worldCenter) {
        if (0 != mHandle) {
            NativeEnv.lockSync();
            nativeSetWorldCenter(mHandle, worldCenter.x, worldCenter.y);
            NativeEnv.unlockSync();
        }
        return this;
    }

    /**
     * 设置缩放级别
     * @param zoomLevel 缩放级别
     * @return MapAnimator 此处用于连续的点语法
     */
    public MapAnimator setZoomLevel(float zoomLevel) {
        // Zoom level, elevation, heading, view shift and field-of-view values pass through
        // unchanged, with no range check on this side.
        if (0 != mHandle) {
            NativeEnv.lockSync();
            nativeSetZoomLevel(mHandle, zoomLevel);
            NativeEnv.unlockSync();
        }
        return this;
    }

    /**
     * 设置屏幕俯仰角
     * @param elevation 屏幕俯仰角
     * @return MapAnimator 此处用于连续的点语法
     */
    public MapAnimator setElevation(float elevation) {
        if (0 != mHandle) {
            NativeEnv.lockSync();
            nativeSetElevation(mHandle, elevation);
            NativeEnv.unlockSync();
        }
        return this;
    }

    /**
     * 设置屏幕航向
     * @param heading 屏幕航向
     * @return MapAnimator 此处用于连续的点语法
     */
    public MapAnimator setHeading(float heading) {
        if (0 != mHandle) {
            NativeEnv.lockSync();
            nativeSetHeading(mHandle, heading);
            NativeEnv.unlockSync();
        }
        return this;
    }

    /**
     * 设置视口偏移参数
     * @param ratioRightToCenter 视口水平方向的偏移比例
     * @param ratioBelowCenter 视口垂直方向的偏移比例
     * @return MapAnimator 此处用于连续的点语法
     */
    public MapAnimator setViewShift(float ratioRightToCenter, float ratioBelowCenter) {
        if (0 != mHandle) {
            NativeEnv.lockSync();
            nativeSetViewShift(mHandle, ratioRightToCenter, ratioBelowCenter);
            NativeEnv.unlockSync();
        }
        return this;
    }

    /**
     * 设置视场角Y方向值
     * @param fovY 视场角Y方向值
     * @return MapAnimator 此处用于连续的点语法
     */
    public MapAnimator setFovY(float fovY) {
        if (0 != mHandle) {
            NativeEnv.lockSync();
            nativeSetFovY(mHandle, fovY);
            NativeEnv.unlockSync();
        }
        return this;
    }

    /**
     * 调整镜头位置以显示给定的矩形区域
     * @param rect 给定的矩形区域，会被转换为Nds坐标
     * @return MapAnimator 此处用于连续的点语法
     */
    public MapAnimator fitWorldArea(Rect rect) {
        if (0 != mHandle) {
            NativeEnv.lockSync();
            // Unlike setWorldCenter, the conversion to NdsRect happens while the lock is held. The
            // converted edges are passed in left, top, right, bottom order.
            NdsRect ndsRect = new NdsRect();
            NdsRect myNdsRect = ndsRect.convertFromRect(rect);
            nativeFitWorldArea(mHandle, myNdsRect.left, myNdsRect.top, myNdsRect.right, myNdsRect.bottom);
            NativeEnv.unlockSync();
        }
        return this;
    }

    /**
     * 调整镜头位置，将给定的矩形区域显示在给定的屏幕区域内
     * @param rect 给定的矩形区域，会被转换为Nds坐标
     * @param fitToRect 给定的屏幕区域，以左上角和宽高传给原生层
     * @return MapAnimator 此处用于连续的点语法
     */
    public MapAnimator fitWorldAreaToRect(Rect rect, Rect fitToRect) {
        if (0 != mHandle) {
            NativeEnv.lockSync();
            NdsRect ndsRect = new NdsRect();
            NdsRect myNdsRect = ndsRect.convertFromRect(rect);
            // The world rectangle is sent as four NDS edges, but the screen rectangle is sent as
            // an origin plus a size. For fitToRect (10, 20, 110, 220) the native call receives 10,
            // 20, 100, 200.
            nativeFitWorldAreaToScreenArea(mHandle, myNdsRect.left, myNdsRect.top, myNdsRect.right, myNdsRect.bottom,
                    fitToRect.left, fitToRect.top, fitToRect.right - fitToRect.left, fitToRect.bottom - fitToRect.top);
            NativeEnv.unlockSync();
        }
        return this;
    }

    /**
     * 以一个步级放大
     * @return MapAnimator 此处用于连续的点语法
     */
    public MapAnimator setZoomIn() {
        if (0 != mHandle) {
            NativeEnv.lockSync();
            nativeZoomIn(mHandle);
            NativeEnv.unlockSync();
        }
        return this;
    }

    /**
     * 以一个步级缩小
     * @return MapAnimator 此处用于连续的点语法
     */
    public MapAnimator setZoomOut() {
        if (0 != mHandle) {
            NativeEnv.lockSync();
            nativeZoomOut(mHandle);
            NativeEnv.unlockSync();
        }
        return this;
    }

    /**
     * 以一个步级放大到给定的屏幕位置
     * @param screenPos 放大到给定的屏幕位置
     * @return MapAnimator 此处用于连续的点语法
     */
    public MapAnimator setZoomInAtScreenPos(PointF screenPos) {
        if (0 != mHandle) {
            NativeEnv.lockSync();
            // PointF coordinates go through as floats. setZoomOutAtScreenPos takes an integer
            // Point instead, and its x and y are widened to float for the same kind of call.
            nativeZoomInAtScreenPos(mHandle, screenPos.x, screenPos.y);
            NativeEnv.unlockSync();
        }
        return this;
    }

    /**
     * 以一个步级缩小到给定的屏幕位置
     * @param screenPos 缩小到给定的屏幕位置
     * @return MapAnimator 此处用于连续的点语法
     */
    public MapAnimator setZoomOutAtScreenPos(Point screenPos) {
        if (0 != mHandle) {
            NativeEnv.lockSync();
            // Point's int x and y are widened to float here, because the native method takes
            // floats just as the PointF-based zoom-in does.
            nativeZoomOutAtScreenPos(mHandle, screenPos.x, screenPos.y);
            NativeEnv.unlockSync();
        }
        return this;
    }

    public void release() {
        if (0 != mHandle) {
            // The handle is copied and the field cleared before nativeRelease runs. Any call after
            // that sees 0 and skips native code, and a second release does nothing.
            long tempHandle = mHandle;
            mHandle = 0;
            nativeRelease(tempHandle);
        }
    }

    private static native long nativeCreate(long mapRenderHandle, Listener listener);

    private static native void nativeSetDuration(long mHandle, float duration);

    private static native float nativeGetDuration(long handle);

    private static native void nativeSetZoomStep(long mHandle, float zoomStep);

    private static native float nativeGetZoomStep(long handle);

    private static native void nativeBeginAnimation(long mHandle);

    private static native void nativeCommitAnimation(long mHandle);

    private static native void nativeStopAnimation(long mHandle);

    private static native boolean nativeIsInAnimation(long mHandle);

    private static native void nativeSetWorldCenter(long mHandle, int ndsX, int ndsY);

    private static native void nativeSetZoomLevel(long mHandle, float zoomLevel);

    private static native void nativeSetElevation(long mHandle, float elevation);

    private static native void nativeSetHeading(long mHandle, float heading);

    private static native void nativeSetViewShift(long mHandle, float ratioRightToCenter, float ratioBelowCenter);

    private static native void nativeSetFovY(long mHandle, float fovY);

    private static native void nativeFitWorldArea(long mHandle, int ndsLeft, int ndsTop, int ndsRight, int ndsBottom);

    private static native void nativeFitWorldAreaToScreenArea(long mHandle, int ndsLeft, int ndsTop, int ndsRight, int ndsBottom,
            int fitLeft, int fitTop, int fitWidth, int fitHeight);

    private static native void nativeZoomIn(long mHandle);

    private static native void nativeZoomOut(long mHandle);

    private static native void nativeZoomInAtScreenPos(long mHandle, float srcX, float srcY);

    private static native void nativeZoomOutAtScreenPos(long mHandle, float srcX, float srcY);

    private static native void nativeRelease(long mHandle);
}
