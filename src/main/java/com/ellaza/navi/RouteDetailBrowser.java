/*
 * Pages through the detailed guidance items of one route, backed by a native browser created from
 * that route's handle. Callers ask for items with loadMore. When the native side reports a loaded
 * batch through the inner listener, each registered listener and then the onRouteDetailLoaded hook
 * learn the first new index, the batch size and whether more remain. Items are then read with
 * getDetailItemAtIndex. Once destroy sets the handle to 0, the getters return -1, null or false
 * and loadMore does nothing.
 */
package com.ellaza.navi;

import java.util.ArrayList;

public class RouteDetailBrowser {
    private long mHandle = 0;
    /**
     *  用来向外部通知路线详细导引信息加载状况的接口
     */
    public interface RouteDetailBrowserLoadedListener{
        public void onRouteDetailBrowserLoaded(int newItemIndex, int newItemNumber, boolean hasMore);
    }

    /*
    返回成功加载的路线详细导引信息的个数
     */
    public int getLoadedDetailItemNumber(){
        if (mHandle != 0) {
            return nativeGetLoadedDetailItemNumber(mHandle);
        }
        // -1 rather than 0 tells a destroyed browser apart from one that has loaded nothing yet.
        return -1;
    };

    /**
     * 获取指定索引的路线详细导引信息
     * @param index 获取第几个路线详细导引信息的索引
     * @return 详细路线导引信息
     */
    public RouteDetailItem getDetailItemAtIndex(int index){

        if (mHandle != 0) {
            return nativeGetDetailItemAtIndex(mHandle, index);
        }
        return null;
    }

    /**
     * 根据给定的个数进行详细路线导引信息加载
     * @param number 加载的个数
     */
    public void loadMore(int number){
        if (mHandle != 0) {
            nativeLoadMore(mHandle, number);
        }
    }

    public boolean isLoading(){
        if (mHandle != 0) {
            return nativeIsLoading(mHandle);
        }else{
            return false;
        }
    }

    public boolean hasMore(){
        if (mHandle != 0){
            return nativeHasMore(mHandle);
        }else{
            return false;
        }
    }

    public RouteDetailBrowser(RouteBase routeBase) {
        // The inner listener is declared further down, but field initializers run before the
        // constructor body, so it is already set when passed here.
        mHandle = nativeCreate(routeBase.getRouteBase(), mInnerrouteDetailBrowserLoadedListener);
    };

    @Override
    protected void finalize() throws Throwable {
        // Here the superclass finalizer runs before destroy frees the native object.
        super.finalize();
        destroy();
    }

    public void destroy(){
        // The handle is set to 0 after the native call, so repeated destroy calls, including the
        // one from finalize, free it only once.
        if(mHandle != 0){
            nativeDestroy(mHandle);
            mHandle = 0;
        }
    }

    /**
     * Empty hook for subclasses; it runs after all external listeners for each loaded batch.
     */
    protected void onRouteDetailLoaded(int newItemIndex, int newItemNumber, boolean hasMore){};

    private final String TAG = "RouteDetailBrowser";

    private ArrayList<RouteDetailBrowserLoadedListener> mExternalRouteDetailBrowserLoadedListeners = new ArrayList<RouteDetailBrowserLoadedListener>();
    public void addRouteDetailBrowserLoadedListener(RouteDetailBrowserLoadedListener listener){
        mExternalRouteDetailBrowserLoadedListeners.add(listener);
    }
    public void removeRouteDetailBrowserLoadedListener(RouteDetailBrowserLoadedListener listener){
        mExternalRouteDetailBrowserLoadedListeners.remove(listener);
    }

    private RouteDetailBrowserLoadedListener mInnerrouteDetailBrowserLoadedListener = new RouteDetailBrowserLoadedListener(){
        @Override
        public void onRouteDetailBrowserLoaded(int newItemIndex, int newItemNumber, boolean hasMore) {
            for (RouteDetailBrowserLoadedListener listener : new ArrayList<RouteDetailBrowserLoadedListener>(mExternalRouteDetailBrowserLoadedListeners)){
                listener.onRouteDetailBrowserLoaded(newItemIndex, newItemNumber, hasMore);
            }

            // Called last, so a subclass sees each batch only after every external listener has.
            RouteDetailBrowser.this.onRouteDetailLoaded(newItemIndex, newItemNumber, hasMore);
        }
    };

    private static native long nativeCreate(long routeBase, RouteDetailBrowserLoadedListener listener);

    private static native void nativeDestroy(long handle);

    private static native RouteDetailItem nativeGetDetailItemAtIndex(long handle, int index);

    private static native int nativeGetLoadedDetailItemNumber(long handle);

    private static native void nativeLoadMore(long handle, int number);

    private static native boolean nativeIsLoading(long handle);

    private static native boolean nativeHasMore(long handle);

}
