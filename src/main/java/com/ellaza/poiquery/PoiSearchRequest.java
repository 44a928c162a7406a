/*
 * Holds the parameters of a POI search in a native object and exposes them through getter and
 * setter pairs. The constructor obtains the native handle once, and every accessor first checks it
 * against 0. With no handle, setters do nothing and getters return a neutral default such as null,
 * 0, false or the search service type. Apart from the handle, no state is kept on the Java side,
 * so each getter reads the native value back rather than a cached copy. The nested Builder fills
 * one request through these same setters and hands it out from build.
 */
package com.ellaza.poiquery;

import android.graphics.Point;

import com.ellaza.mapdal.Logger;

/**
 * [POI搜索请求]<br>
 */
public class PoiSearchRequest {

    private static final String TAG = "[PoiSearchRequest]";
    /**
     * Native handle returned by nativeCreate; 0 means there is no native object, and every method
     * below then skips its native call. Only the constructor assigns it, so it never changes
     * afterwards.
     */
    private long mHandle = 0;

    private PoiSearchResult mPoiSearchResult = null;

    public PoiSearchRequest() {
        // If nativeCreate returns 0, construction still succeeds, but every setter then does
        // nothing and every getter returns its default.
        mHandle = nativeCreate();
    }

    /**
     * 设置中心点
     *
     * @param pt
     */
    public void setCenter(Point pt) {
        // The point is split into x and y before it goes to native code. A null point throws
        // NullPointerException only when a handle exists, because with a 0 handle pt is never
        // read.
        if (mHandle != 0) {
            nativeSetCenter(mHandle, pt.x, pt.y);
        }
    }

    /**
     * 获取中心点
     *
     * @return
     */
    public Point getCenter() {
        if (mHandle != 0) {
            // The native getter is declared to return Object, so this cast assumes it hands back
            // an android.graphics.Point; any other type would throw ClassCastException here.
            return (Point) nativeGetCenter(mHandle);
        }
        // Here null means there is no native object, not that no center was set.
        return null;
    }

    /**
     * 设置范围半径
     *
     * @param range
     */
    public void setRange(int range) {
        if (mHandle != 0) {
            nativeSetRange(mHandle, range);
        }
    }

    /**
     * 获取范围半径
     *
     * @return
     */
    public int getRange() {
        if (mHandle != 0) {
            return nativeGetRange(mHandle);
        }
        // 0 also serves as the no-handle result, so a caller cannot tell it apart from a range the
        // native side reports as 0.
        return 0;
    }

    /**
     * 设置搜索关键字
     *
     * @param keyword
     */
    public void setKeyword(String keyword) {
        if (mHandle != 0) {
            // The keyword reaches native code unchanged; Java does no trimming and no empty-string
            // check.
            nativeSetKeyword(mHandle, keyword);
        }
    }

    /**
     * 获取搜索关键字
     *
     * @return
     */
    public String getKeyword() {
        if (mHandle != 0) {
            return nativeGetKeyword(mHandle);
        }
        return null;
    }

    /**
     * 设置每次返回结果个数
     *
     * @param pageSize 每次返回结果个数
     */
    public void setPageSize(int pageSize) {
        if (mHandle != 0) {
            nativeSetPageSize(mHandle, pageSize);
        }
    }

    /**
     * 获取每次返回结果个数
     *
     * @return 返回结果个数
     */
    public int getPageSize() {
        if (mHandle != 0) {
            return nativeGetPageSize(mHandle);
        }
        return 0;
    }

    /**
     * 设置指定城市搜索
     *
     * @param cityname
     * @return
     */
    public boolean setCity(String cityname) {
        if (mHandle != 0) {
            // Unlike the other setters, this one reports the native outcome. With no handle it
            // returns false without trying to set the city.
            return nativeSetCity(mHandle, cityname);
        }
        return false;
    }

    /**
     * 返回城市
     *
     * @return
     */
    public String getCity() {
        if (mHandle != 0) {
            return nativeGetCity(mHandle);
        }
        return null;
    }

    /**
     * [设置子节点展开级数]
     *
     * @param level 设置子节点展开级数
     */
    public void setChildLevel(int level) {
        if (mHandle != 0) {
            nativeSetChildLevel(mHandle, level);
        }
    }

    /**
     * [取得子节点展开级数]
     *
     * @return 子节点展开级数
     */
    public int getChildLevel() {
        if (mHandle != 0) {
            return nativeGetChildLevel(mHandle);
        }
        return 0;
    }

    /**
     * [设置POI查询最多返回结果个数]
     *
     * @param maxNum
     */
    public void setMaxResultNum(int maxNum) {
        if (mHandle != 0) {
            nativeSetMaxResultNum(mHandle, maxNum);
        }
    }

    /**
     * [获取POI查询最多返回结果个数]
     *
     * @return
     */
    public int getMaxResultNum() {
        if (mHandle != 0) {
            return nativeGetMaxResultNum(mHandle);
        }
        return 0;
    }

    /**
     * [设置最大搜索半径] <br>
     * <p/>
     * 用于设置搜索的半径的最大值。
     *
     * @param maxRadius
     */
    public void setMaxRadius(int maxRadius) {
        if (mHandle != 0) {
            // This value has no matching getter, so from Java it can only be written.
            nativeSetMaxRadius(mHandle, maxRadius);
        }
    }

    /**
     * [设置行政码搜索]
     *
     * @param adcode
     */
    public void setAdminCode(int adcode) {
        if (mHandle != 0) {
            nativeSetAdminCode(mHandle, adcode);
        }
    }

    /**
     * [获得行政码]
     *
     * @return 行政码
     */
    public int getAdminCode() {
        if (mHandle != 0) {
            // The code is read once and then logged, so the logged and returned values always
            // match.
            int code = nativeGetAdminCode(mHandle);
            Logger.d(8, TAG, "[getAdminCode] code is " + code);
            return code;
        }
        return 0;
    }

    /**
     * [设置POI具体某页码进行搜索]
     *
     * @param page 页码
     */
    public void setCurrentPage(int page) {
        if (mHandle != 0) {
            // Logs the requested page through Logger.e on every call, including calls made through
            // the Builder, before the native setter runs.
            Logger.e(TAG, "[setCurrentPage] page is" + page);
            nativeSetCurrentPage(mHandle, page);
        }
    }

    /**
     * [获得当前POI具体页码]
     *
     * @return 返回当前POI具体页码
     */
    public int getCurrentPage() {
        if (mHandle != 0) {
            // The page is read through nativeGetcurrentPage and logged before it is returned, so a
            // 0 seen with a live handle comes from native code and not from the fallback below.
            int currentPage = nativeGetcurrentPage(mHandle);
            Logger.e(TAG, "[getCurrentPage] currentPage is" + currentPage);
            return currentPage;
        }
        return 0;
    }

    /**
     * [判断POI附近查询]
     * <p/>
     *
     * @return true代表附近查询 false ：代表区域查询
     */
    public boolean isNearBy() {
        // Starts as false so the no-handle path and the native path share one return variable;
        // with a 0 handle the result is false.
        boolean isNearBy = false;
        if (mHandle != 0) {
            isNearBy = nativeIsNearBy(mHandle);
            return isNearBy;
        }
        return isNearBy;
    }

    /**
     * [强制设置搜索是否按照currentregion优先]
     *
     * @param isNearBy true:按照currentregion优先；false：按照用户距离优先
     */
    public void forceNearBy(boolean isNearBy) {
        if (mHandle != 0) {
            nativeForceNearBy(mHandle, isNearBy);
        }
    }

    /**
     * @param forcekeywordSearch
     * @Title: setforceKeywordSearch
     * @Description: [强制使用关键字查询]
     * <p/>
     */
    public void setforceKeywordSearch(boolean forcekeywordSearch) {
        if (mHandle != 0) {
            // This is one of three enforcement flags, along with the current-region and
            // distance-sorting flags. Each has its own native setter and getter, read back by the
            // matching is method.
            nativeSetEnforceKeywordSearch(mHandle, forcekeywordSearch);
        }
    }

    /**
     * @Title: isKeywordSearchEnforced
     * @Description: [是否强制使用关键字查询]
     * <p/>
     */
    public boolean isKeywordSearchEnforced() {
        if (mHandle != 0) {
            return nativeIsKeywordSearchEnforced(mHandle);
        }
        return false;
    }

    /**
     * @param isKeywordSearchEnforced
     * @Title: setEnforceSearchInCurrentRegion
     * @Description: [强制应用于当前region/区域内查询]
     * <p/>
     */
    public void setEnforceSearchInCurrentRegion(boolean isKeywordSearchEnforced) {
        if (mHandle != 0) {
            // The boolean is forwarded as the current-region enforcement flag that
            // isSearchInCurrentRegionEnforced reads back.
            nativeSetEnforceSearchInCurrentRegion(mHandle, isKeywordSearchEnforced);
        }
    }

    /**
     * @Title: isSearchInCurrentRegionEnforced
     * @Description: [是否强制在当前region/区域内查询]
     * <p/>
     */
    public boolean isSearchInCurrentRegionEnforced() {
        if (mHandle != 0) {
            return nativeIsSearchInCurrentRegionEnforced(mHandle);
        }
        return false;
    }

    /**
     * @param isSortingByDistanceEnforced
     * @Title: setEnforceSortingByDistance
     * @Description: [强制使用距离排序]
     * <p/>
     */
    public void setEnforceSortingByDistance(boolean isSortingByDistanceEnforced) {
        if (mHandle != 0) {
            nativeSetEnforceSortingByDistance(mHandle, isSortingByDistanceEnforced);
        }
    }

    /**
     * @Title: isSortingByDistanceEnforced
     * @Description: [是否强制使用距离排序]
     * <p/>
     */
    public boolean isSortingByDistanceEnforced() {
        if (mHandle != 0) {
            return nativeIsSortingByDistanceEnforced(mHandle);
        }
        return false;
    }

    /**
     * @param poiServiceType
     * @Title: setPoiServiceType
     * @Description: [设置poi服务类型]
     * <p/>
     */
    public void setPoiServiceType(int poiServiceType) {
        if (mHandle != 0) {
            // getPoiServiceType returns the value set here, and falls back to the search constant
            // only when there is no handle.
            nativeSetPoiServiceType(mHandle, poiServiceType);
        }
    }

    /**
     * @Title: getPoiServiceType
     * @Description: [获取poi服务类型]
     * <p/>
     */
    public int getPoiServiceType() {
        if (mHandle != 0) {
            return nativeGetPoiServiceType(mHandle);
        }
        // Without a handle the result is whatever PoiSearchResult.PoiServiceType.search holds at
        // that moment; that class initializes it to 0.
        return PoiSearchResult.PoiServiceType.search;
    }

    /**
     * @Title: getHandle
     * @Description: [获取native句柄]
     * <p/>
     */
    public long getHandle() {
        // Returns the raw handle even when it is 0, so a caller passing it on must apply the same
        // zero check the accessors here use.
        return mHandle;
    }

    /*
     * ******************************* Native Methods
     * BEGIN*********************************
     */
    private static native long nativeCreate();

    /**
     * Each native method is static and receives the handle explicitly, so the Java object itself
     * never goes to native code; the handle is the only link between the two.
     */
    private static native void nativeSetCenter(long handle, int x, int y);

    private static native Object nativeGetCenter(long handle);

    private static native void nativeSetRange(long handle, int range);

    private static native int nativeGetRange(long handle);

    private static native void nativeSetKeyword(long handle, String keyword);

    private static native String nativeGetKeyword(long handle);

    private static native void nativeSetPageSize(long handle, int pageSize);

    private static native int nativeGetPageSize(long handle);

    private static native boolean nativeSetCity(long handle, String cityname);

    private static native String nativeGetCity(long handle);

    private static native void nativeSetChildLevel(long handle, int level);

    private static native int nativeGetChildLevel(long handle);

    private static native void nativeSetMaxResultNum(long handle, int maxNum);

    private static native int nativeGetMaxResultNum(long handle);

    private static native void nativeSetMaxRadius(long handle, int maxRadius);

    private static native void nativeSetAdminCode(long handle, int adcode);

    private static native int nativeGetAdminCode(long handle);

    private static native void nativeSetCurrentPage(long handle, int page);

    private static native int nativeGetcurrentPage(long handle);

    private static native boolean nativeIsNearBy(long handle);

    private static native void nativeForceNearBy(long handle, boolean isNearBy);

    private static native void nativeSetEnforceKeywordSearch(long handle,
                                                             boolean keywordSearch);

    private static native boolean nativeIsKeywordSearchEnforced(long handle);

    private static native void nativeSetEnforceSearchInCurrentRegion(
            long handle, boolean searchInCurrentRegion);

    private static native boolean nativeIsSearchInCurrentRegionEnforced(
            long handle);

    private static native void nativeSetEnforceSortingByDistance(long handle,
                                                                 boolean sortByDis);

    private static native boolean nativeIsSortingByDistanceEnforced(long handle);

    private static native void nativeSetPoiServiceType(long handle, int serviceType);

    private static native int nativeGetPoiServiceType(long handle);

    /*
     * ******************************* Native Methods
     * END*********************************
     */

    /**
     * 类PoiSearchRequest的构造器
     */

    public static class Builder {


        /**
         * PoiSearchRequest
         */
        private PoiSearchRequest mPoiSearchRequest = new PoiSearchRequest();

        /**
         * 设置中心点
         *
         * @param pt
         * @return
         */
        public Builder setCenter(Point pt) {
            // Each Builder setter forwards to the request created together with the Builder and
            // returns the Builder so calls can be chained. The request's own zero-handle checks
            // still apply.
            mPoiSearchRequest.setCenter(pt);
            return this;
        }

        /**
         * 设置范围半径
         *
         * @param range
         * @return
         */
        public Builder setRange(int range) {
            mPoiSearchRequest.setRange(range);
            return this;
        }

        /**
         * 设置搜索关键字
         *
         * @param keyword
         * @return
         */
        public Builder setKeyword(String keyword) {
            mPoiSearchRequest.setKeyword(keyword);
            return this;
        }

        /**
         * 设置每次返回结果个数
         *
         * @param pageSize 每次返回结果个数
         * @return
         */
        public Builder setPageSize(int pageSize) {
            mPoiSearchRequest.setPageSize(pageSize);
            return this;
        }

        /**
         * 设置指定城市搜索
         *
         * @param cityname
         * @return
         */
        public Builder setCity(String cityname) {
            mPoiSearchRequest.setCity(cityname);
            // The boolean from setCity is dropped here, so a chained call cannot tell whether the
            // city was accepted; call setCity on the built request when that matters.
            return this;
        }

        /**
         * [设置子节点展开级数]
         *
         * @param level 子节点展开级数
         * @return
         */
        public Builder setChildLevel(int level) {
            mPoiSearchRequest.setChildLevel(level);
            return this;
        }

        /**
         * [设置POI查询最多返回结果个数]
         *
         * @param maxNum
         * @return
         */
        public Builder setMaxResultNum(int maxNum) {
            mPoiSearchRequest.setMaxResultNum(maxNum);
            return this;
        }

        /**
         * [设置最大搜索半径]
         * <p/>
         * <p/>
         * 用于设置搜索的半径的最大值。
         *
         * @param maxRadius
         * @return
         */
        public Builder setMaxRadius(int maxRadius) {
            mPoiSearchRequest.setMaxRadius(maxRadius);
            return this;
        }

        /**
         * [设置行政码搜索]
         *
         * @param code
         * @return
         */
        public Builder setAdminCode(int code) {
            mPoiSearchRequest.setAdminCode(code);
            return this;
        }

        /**
         * [设置POI具体某页码进行搜索]
         *
         * @param page 页码
         * @return
         */
        public Builder setCurrentPage(int page) {
            mPoiSearchRequest.setCurrentPage(page);
            return this;
        }

        /**
         * [强制设置搜索是否按照currentregion优先]
         *
         * @param isNearBy true:按照currentregion优先；false：按照用户距离优先
         * @return
         */
        public Builder forceNearBy(boolean isNearBy) {
            mPoiSearchRequest.forceNearBy(isNearBy);
            return this;
        }

        /**
         * @param forcekeywordSearch
         * @return
         * @Title: setforceKeywordSearch
         * @Description: [强制使用关键字查询]
         * <p/>
         */
        public Builder setforceKeywordSearch(boolean forcekeywordSearch) {
            mPoiSearchRequest.setforceKeywordSearch(forcekeywordSearch);
            return this;
        }

        /**
         * @param isKeywordSearchEnforced
         * @return
         * @Description: [强制应用于当前region/区域内查询]
         * <p/>
         */
        public Builder setEnforceSearchInCurrentRegion(
                boolean isKeywordSearchEnforced) {
            mPoiSearchRequest
                    .setEnforceSearchInCurrentRegion(isKeywordSearchEnforced);
            return this;
        }

        /**
         * @param isSortingByDistanceEnforced
         * @return
         * @Description: [强制使用距离排序]
         * <p/>
         */
        public Builder setEnforceSortingByDistance(
                boolean isSortingByDistanceEnforced) {
            mPoiSearchRequest
                    .setEnforceSortingByDistance(isSortingByDistanceEnforced);
            return this;
        }

        /**
         * @param poiServiceType
         * @return
         * @Description: [设置poi服务类型]
         * <p/>
         */
        public Builder setPoiServiceType(int poiServiceType) {
            mPoiSearchRequest.setPoiServiceType(poiServiceType);
            return this;
        }

        /**
         * 生成搜索请求
         *
         * @return
         */
        public PoiSearchRequest build() {
            // Returns the same instance every time. Setters called after build keep changing the
            // request already handed out, so an independent request needs a new Builder.
            return mPoiSearchRequest;
        }
    }
}
