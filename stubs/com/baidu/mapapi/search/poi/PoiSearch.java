/*
 * Stand-in for the Baidu search SDK's PoiSearch (com.baidu.mapapi, not served by any registry
 * here): place search is answered by Baidu's service, which cannot be reached here, so a search
 * reports, on the main thread, an empty page with RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiSearch {

    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** False when the option has no keyword or city. */
    public boolean searchInCity(PoiCitySearchOption option) {
        if (option.keyword == null || option.city == null) {
            return false;
        }
        OnGetPoiSearchResultListener l = listener;
        if (l != null) {
            PoiResult none = new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND);
            new Handler(Looper.getMainLooper()).post(() -> l.onGetPoiResult(none));
        }
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
