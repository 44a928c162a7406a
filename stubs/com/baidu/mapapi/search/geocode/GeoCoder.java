/*
 * Stand-in for the Baidu search SDK's GeoCoder (com.baidu.mapapi, not served by any registry
 * here): addresses are looked up by Baidu's service, which cannot be reached here, so a reverse
 * lookup reports, on the main thread, RESULT_NOT_FOUND without an address.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {

    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** False when the option has no point. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option.location == null) {
            return false;
        }
        OnGetGeoCoderResultListener l = listener;
        if (l != null) {
            ReverseGeoCodeResult none = new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND);
            new Handler(Looper.getMainLooper()).post(() -> l.onGetReverseGeoCodeResult(none));
        }
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
