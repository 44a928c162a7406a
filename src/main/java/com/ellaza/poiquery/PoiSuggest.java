/*
 * Runs keyword suggestion (autocomplete) queries through a native object that this class creates
 * and destroys. The caller sets host, account key, page size and center, registers a Listener and
 * then calls searchWithKeyword; cancelSearch may stop a running query. The native callback setup
 * receives this object together with the listener. updateResult wraps each new result handle in a
 * PoiSearchResult, which getSearchResult returns. Finalization destroys the native object and
 * clears the handle.
 */
package com.ellaza.poiquery;

import android.graphics.Point;

/**
 * [POI联想（自动补全）]<br>
 * 显示POI联想的候选对象，如用户输入”天安门“，则显示 ”天安门，故宫博物馆，天安门广场，天安门东，故宫，天安门西“等
 * 
 */
public class PoiSuggest {

    private static final String TAG = "[PoiSuggest]";

    private PoiSearchResult mResult = null;
    /**
     * The handle that mResult currently wraps; updateResult compares against it so a repeated
     * handle keeps the existing wrapper.
     */
    private long mResultHandle = 0;
    /**
     * The owned native suggestion object. cleanUp destroys it and resets it to 0, so a second
     * cleanUp does nothing.
     */
    private long mHandle = 0;

    private static native long nativeCreate();

    private static native void nativeDestroy(long handle);

    private static native void nativeSetCallback(long handle,
            PoiSuggest nativeObj, Listener listener);

    private static native void nativeSearch(long handle, String keyword);

    /*
     * 取消搜索
     */
    private static native void nativeCancel(long handle);

    private static native void nativeSetUrlHost(long handle, String host,
            int number);

    private static native String nativeGetUrlHost(long handle);

    private static native void nativeSetAccountKey(long handle, String ak);

    private static native String nativeGetAccountKey(long handle);

    private static native void nativeSetPageSize(long handle, int pageSize);

    private static native int nativeGetPageSize(long handle);

    private static native void nativeSetCenter(long handle, int x, int y);

    private static native int nativeGetRelationDepth(long handle);

    private static native void nativeSetRelationDepth(long handle,
            int relationDepth);

    private static native Point nativeGetCenter(long handle);

    public PoiSuggest() {
        mHandle = nativeCreate();
    }

    private void cleanUp() {
        if (mHandle != 0) {
            nativeDestroy(mHandle);
            // Reset after destroy so no later call can pass a freed handle to native code, since
            // every method guards on mHandle.
            mHandle = 0;
        }
    }

    /**
     * 结果句柄变化时重新包装查询结果
     */
    private void updateResult(long handle) {
        // For example, handles 5 then 5 give one wrapper, while 5 then 7 replace it. The old
        // PoiSearchResult is dropped, not invalidated.
        if (handle != mResultHandle) {
            mResult = new PoiSearchResult(handle);
            mResultHandle = handle;
        }
    }

    /**
     * [查询结果]
     * 
     * @return
     */
    public PoiSearchResult getSearchResult() {
        // Returns null until updateResult has run with a nonzero handle, because the initial
        // mResultHandle of 0 never triggers wrapping.
        return mResult;
    }

    /**
     * [POI联想（自动补全）]<br>
     * 显示POI联想的候选对象，如用户输入”天安门“，则显示 ”天安门，故宫博物馆，天安门广场，天安门东，故宫，天安门西“等
     * 
     * @param keyword
     */
    public void searchWithKeyword(String keyword) {
        if (mHandle != 0) {
            nativeSearch(mHandle, keyword);
        }
    }

    /**
     * [设置查询结果返回监听器,设置回调监听]
     * 
     * @param listener
     */
    public void setListener(Listener listener) {
        if (mHandle != 0) {
            // Passes this object along with the listener so native code can reach both. With a 0
            // handle the listener is silently not registered.
            nativeSetCallback(mHandle, this, listener);
        }
    }

    /**
     * [取消查询，当调用searchWithKeyword后，结束前，可以调用取消退出查询]
     */
    public void cancelSearch() {
        if (mHandle != 0) {
            nativeCancel(mHandle);
        }
    }

    /**
     * [设置请求数据端口host]
     * 
     * @param number
     */
    public void setUrlHost(String url, int number) {
        if (mHandle != 0) {
            nativeSetUrlHost(mHandle, url, number);
        }
    }

    /**
     * [获得请求数据端口host]
     * 
     * @return host
     */
    public String getUrlHost() {
        if (mHandle != 0) {
            return nativeGetUrlHost(mHandle);
        }
        return null;

    }

    /**
     * [设置POI显示个数]<br>
     * <p/>
     * 每页显示数量（PageSize）
     * 
     * @param pageSize
     */
    public void setPageSize(int pageSize) {
        if (mHandle != 0) {
            nativeSetPageSize(mHandle, pageSize);
        }
    }

    /**
     * 返回pageSize
     * 
     * @return
     */
    public int getPageSize() {
        if (mHandle != 0) {
            return nativeGetPageSize(mHandle);
        }
        // Uses -1 rather than 0 as the no-handle value, unlike the page-size getter of
        // PoiSearchRequest.
        return -1;

    }

    /**
     * [设置试图中心点] <br>
     * <p/>
     * 设置搜索关键字查询范围的参照点。
     * 
     * @param center
     */
    public void setCenter(Point center) {
        if (mHandle != 0) {
            // A null center throws NullPointerException only when a native object exists.
            nativeSetCenter(mHandle, center.x, center.y);
        }
    }

    /**
     * 返回centerPont
     * 
     * @return
     */
    public Point getCenter() {
        if (mHandle != 0) {
            return nativeGetCenter(mHandle);
        }
        return null;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void finalize() {
        // Destroys the native object before super.finalize runs; any Throwable from the superclass
        // is ignored.
        cleanUp();
        try {
            super.finalize();
        } catch (Throwable e) {
        }
    }

    /**
     * [POI联想结果监听器]
     * 
     */
    public interface Listener {
        /**
         * POI联想搜索回调
         * 
         * @param result
         * @param poiSuggestion
         */
        public void onPoiSuggest(int result, Object poiSuggestion);
    }

    public class RelationDepth {
        public static final int None = 0;
        public static final int Two_stage = 1;
        public static final int Three_stage = 2;

    }

    public void setAccountKey(String ak) {
        if (mHandle != 0) {
            nativeSetAccountKey(mHandle, ak);
        }
    }

    public String getAccountKey() {
        if (mHandle != 0) {
            return nativeGetAccountKey(mHandle);
        }
        return null;
    }

}
