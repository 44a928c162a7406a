/*
 * Base for route searches on an EnroutePoiSearch engine, built the same way as the keyword base.
 * The inner listener maps canceled, error and complete events to an EnumRespStatus and passes them
 * to handleCallbackOfEngine, dropping any other event. cancelSearch sets isSearchCanceled before
 * cancelling the engine, and while that flag stays set every event reaching the listener is
 * reported as canceled. The subclass clears the flag when it starts a new attempt.
 */
package com.ellaza.android.query.poisearch.search;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.query.poisearch.utils.EnumRespStatus;
import com.ellaza.poiquery.EnroutePoiSearch;
import com.ellaza.poiquery.PoiSearchErrorInfo;

public abstract class EnroutePoiSearchAlong {
    protected boolean isSearchCanceled = false;
    protected EnroutePoiSearch poiSearch;

    public void cancelSearch() {
        this.isSearchCanceled = true;
        this.poiSearch.cancel();
    }

    protected abstract void handleCallbackOfEngine(EnumRespStatus enumRespStatus);

    class PoiSearchListener implements EnroutePoiSearch.EnroutePoiSearchListener {
        @Override
        public void onEnroutePoiSearch(int engineEvent, Object object) {
            if (Log.isLoggable(LogTag.QUERY, 2)) {
                Log.d(LogTag.QUERY, "-->> engine's event callback " + engineEvent);
            }

            if (isSearchCanceled) {
                engineEvent = 2;
            }
            EnumRespStatus status;
            // engine events: 2 canceled, 4 error, 5 complete
            switch (engineEvent) {
                case 2:
                    status = EnumRespStatus.RESP_QUERY_CANCELED;
                    break;
                case 4:
                    if (Log.isLoggable(LogTag.QUERY, 3)) {
                        final String log = " -->> PoiSearch搜索结束时状态, this = " + String.valueOf(this) + ", poiSearch.getError() = "
                                + ((PoiSearchErrorInfo) object).code;
                        Log.i(LogTag.QUERY, log);
                    }
                    // The error payload is a PoiSearchErrorInfo; its code picks the status that
                    // the subclass uses to decide on a fallback.
                    status = EnumRespStatus.valueOf(((PoiSearchErrorInfo) object).code);
                    break;
                case 5:
                    status = EnumRespStatus.RESP_NONE;
                    break;
                default:
                    return;
            }
            handleCallbackOfEngine(status);
        }
    }

    public abstract void search();

}
