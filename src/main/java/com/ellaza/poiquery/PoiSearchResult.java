/*
 * Gives read access to a POI search result that lives in native memory and is identified by a
 * handle supplied from outside. Items and counts are read by item type, with type 1 used for POIs.
 * Once the handle is 0, every getter falls back to null, 0 or false. This object never frees the
 * native result: finalize and invalidateHandle only clear the handle.
 */
package com.ellaza.poiquery;

import com.ellaza.mapdal.BaseItem;
import com.ellaza.mapdal.PoiItem;
import com.ellaza.mapdal.RegionPoiItem;

/**
 * [POI搜索结果类]
 */
public class PoiSearchResult {

    private static final String TAG = "[PoiSearchResult]";
    private long mHandle = 0;


    /**
     * The constructor is protected, so only this package or a subclass can create a result, as
     * PoiSuggest does when it wraps a handle it receives.
     */
    protected PoiSearchResult(long handle) {
        mHandle = handle;
    }

    /*
     * ******************************* Native Methods
     * BEGIN*********************************
     */

    private static native RegionPoiItem nativeGetCurrentRegion(long handle);

    private static native BaseItem nativeGetItemByIndex(long handle, int itemType, int index);

    private static native int nativeGetItemNum(long handle, int itemType);

    private static native boolean nativeIsCurrentDistrictChanged(long handle);

    private static native int nativeGetTotalPoiItemNum(long handle);

    private static native int nativeGetBestMatchCount(long handle);

    /*
     * ******************************* Native Methods
     * END*********************************
     */

    /**
     * [获取当前行政区域]
     *
     * @return
     */
    public RegionPoiItem getCurrentRegionPoiItem() {
        if (mHandle != 0) {
            return nativeGetCurrentRegion(mHandle);
        }
        return null;

    }

    /**
     * [根据索引获取对应的POIItem]
     *
     * @param index
     */
    public PoiItem getPoiItemByIndex(int index) {
        // getCurrentPoiNum counts the same type 1 that is fetched here; the cast assumes native
        // code returns a PoiItem for that type.
        if (mHandle != 0) {
            // 类型1为POI
            return (PoiItem) nativeGetItemByIndex(mHandle,
                    1, index);
        }
        return null;
    }

    /**
     * [根据索引获对应类型的item]
     *
     * @param index
     */
    public BaseItem getItemByIndex(int ItemType, int index) {
        if (mHandle != 0) {
            return nativeGetItemByIndex(mHandle, ItemType, index);
        }
        return null;
    }

    /**
     * [获得当前结果中POI数量]
     *
     * @return POI数量
     */
    public int getCurrentPoiNum() {
        if (mHandle != 0) {
            return nativeGetItemNum(mHandle, 1);
        }
        return 0;
    }

    /**
     * [获得当前结果列表中具体类目中包含数量]
     *
     * @return 指定类型的数量
     */
    public int getItemNum(int itemType) {
        if (mHandle != 0) {
            return nativeGetItemNum(mHandle, itemType);
        }
        return 0;
    }

    /**
     * [判断当前行政区域是否发生变化]
     *
     * @return true 代表发生变化 false 代表未发生变化
     */
    public boolean isCurrentDistrictChanged() {
        if (mHandle != 0) {
            return nativeIsCurrentDistrictChanged(mHandle);
        }
        return false;
    }

    /**
     * [取POI当前共计服务结果]
     *
     * @return
     */
    public int getTotalPoiItemSum() {
        if (mHandle != 0) {
            return nativeGetTotalPoiItemNum(mHandle);
        }

        return 0;
    }

    /**
     * [取最佳匹配]
     *
     * @return 最佳匹配数量
     */
    public int getBestMatchCount() {
        if (mHandle != 0) {
            return nativeGetBestMatchCount(mHandle);
        }
        return 0;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void finalize() {
        // Only zeroes the handle and does not release the native result. A Throwable from
        // super.finalize is caught and printed so it never leaves finalization.
        invalidateHandle();
        try {
            super.finalize();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setPoiServiceType(int serviceType) {
        if (mHandle != 0) {
            nativeSetPoiServiceType(mHandle, serviceType);
        }
    }

    public int getPoiServiceType() {
        if (mHandle != 0) {
            return nativeGetPoiServiceType(mHandle);
        }
        return 0;
    }

    public String getStringValue(String filedName) {
        if (mHandle != 0) {
            return nativeGetStringValue(mHandle, filedName);
        }

        return null;
    }

    private static native String nativeGetStringValue(long nativeObj,
                                                      String fieldName);

    public String getTopicType() {
        // The topic type is just the string field named topicName, so it is null when there is no
        // handle.
        return getStringValue("topicName");
    }

    private static native TopicFilterItem nativeGetChildFilter(long nativeObj, int index);

    /**
     * Guards on the filter argument rather than on this result's handle. It therefore still works
     * with a filter from getFilter after invalidateHandle, and returns null for a 0 filter.
     */
    public TopicFilterItem getChildFilterItem(long filter, int childIndex) {
        if (filter != 0) {
            return nativeGetChildFilter(filter, childIndex);
        }
        return null;
    }

    private static native long nativeGetFilter(long nativeObj);

    public long getFilter() {
        // Returns the native filter value that getChildFilterItem takes as its filter argument, or
        // 0 when there is no result handle.
        if (mHandle != 0)
            return nativeGetFilter(mHandle);
        return 0;
    }

    private static native int nativeGetFilterCount(long filter);

    public int getFilterCount() {
        if (mHandle != 0) {
            return nativeGetFilterCount(mHandle);
        }
        return 0;
    }

    private static native void nativeSetPoiServiceType(long handle, int serviceType);

    private static native int nativeGetPoiServiceType(long handle);

    public long getHandle() {
        return mHandle;
    }

    public void invalidateHandle() {
        // After this call every accessor returns its default; the native result itself is left
        // untouched.
        mHandle = 0;
    }

    /**
     * PoiSearchResult的poi服务类型
     */
    public static class PoiServiceType {
        /**
         * 普通搜索
         */
        public static int search = 0;
        /**
         * 搜索联想
         */
        public static int suggestion = 1;
    }

}
