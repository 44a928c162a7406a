/*
 * Wraps a native overlay built from a route's native handle and lets callers pick a style class
 * and attach a style loader, each native call bracketed by NativeEnv.lockSync and unlockSync.
 * Every overlay made from a RouteBase goes into one static list, and releaseAll calls relese on
 * each entry and then empties the list.
 */
package com.ellaza.map;

import com.ellaza.mapdal.NativeEnv;
import com.ellaza.navi.RouteBase;

import java.util.ArrayList;

/**
 * <p>
 * description：路线图层，某条路线的图层<br/>
 * <p>
 */
public class RouteOverlay extends Overlay {
    private final static String TAG = "[RouteOverlay]";
    /**
     * Holds strong references to every overlay made by the public constructor; entries leave only
     * when releaseAll clears the whole list.
     */
    private static ArrayList<RouteOverlay> mNeedReleasedRouteOverlays = new ArrayList<RouteOverlay>();
    private RouteBase mRouteBase;

    private RouteOverlay(long handle) {
        super(handle);
    }

    /**
     * 路线标识<br/>
     * @param str String类型的路线标识字符
     * @return 选中路线标识为str的路线返回true，否则返回false
     */
    public boolean selectStyleClass(String str) {
        // With no native handle the call is skipped and false is returned; the result is read
        // inside the lock and returned after unlocking.
        if (this.mHandle != 0) {
            NativeEnv.lockSync();
            boolean rlt = RouteOverlay.nativeSelectStyleClass(this.mHandle, str);
            NativeEnv.unlockSync();
            return rlt;
        }
        return false;
    }

    /**
     * 设置路线选中、未选中状态的图层样式<br/>
     * @param loader 路线图层样式加载器
     *
     */
    public void setStyleLoader(RouteOverlayStyleLoader loader) {
        // A loader whose native creation returned 0 is ignored silently, as is an overlay that has
        // no handle.
        if (loader.getHandle() != 0) {
            if (this.mHandle != 0) {
                NativeEnv.lockSync();
                RouteOverlay.nativeSetStyleLoader(this.mHandle, loader.getHandle());
                NativeEnv.unlockSync();
            }
        }
    }

    /**
     * 用于区分路段限行提示，当前不做任何处理<br/>
     * @param routeLight 当前路线
     * @param seg0Borders 路段下界
     * @param seg1Borders 路段上界
     * @param dis0Borders 距离下界
     * @param dis1Borders 距离上界
     *
     */
    public void setRegulationSegRange(long routeLight, int[] seg0Borders, int[] seg1Borders,
            int[] dis0Borders, int[] dis1Borders) {

    }

    public RouteOverlay(RouteBase route) {
        super(nativeCreate(route.getRouteBase()));
        mRouteBase = route;
        mCreated = true;
        // Overlays made by the private constructor are never added, so releaseAll doesn't reach
        // them.
        mNeedReleasedRouteOverlays.add(this);
    }

    public static void releaseAll() {
        for (RouteOverlay routeOverlay : mNeedReleasedRouteOverlays) {
            if (routeOverlay != null) {
                routeOverlay.relese();
            }
        }

        mNeedReleasedRouteOverlays.clear();
    }

    public RouteBase getRouteBase() {
        return mRouteBase;
    }

    private static native long nativeCreate(long routeJni);

    private static native boolean nativeSelectStyleClass(long handle, String styleClassName);

    private static native void nativeSetStyleLoader(long handle, long styleLoaderHandle);
}
