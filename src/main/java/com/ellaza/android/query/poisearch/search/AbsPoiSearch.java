/*
 * Base for keyword searches driven by a PoiSearch engine. A subclass stores the engine in
 * poiSearch and registers a PoiSearchListener on it. That listener turns each engine event into an
 * EnumRespStatus and hands it to handleCallbackOfEngine, except the start event, which only calls
 * reset. cancelSearch sets isSearchCanceled before cancelling the engine, so any event that
 * arrives afterwards is reported as canceled.
 */
package com.ellaza.android.query.poisearch.search;

import com.ellaza.android.query.poisearch.input.AbsParam;
import com.ellaza.android.query.poisearch.response.AbsResp;
import com.ellaza.android.query.poisearch.utils.EnumRespStatus;
import com.ellaza.poiquery.PoiSearch;
import com.ellaza.poiquery.PoiSearchErrorInfo;

public abstract class AbsPoiSearch {
    /**
     * Stays true until a subclass clears it at the start of its next search.
     */
    protected boolean isSearchCanceled = false;
    protected PoiSearch poiSearch;

    public void cancelSearch() {
        this.isSearchCanceled = true;
        this.poiSearch.cancelSearch();
    }

    protected abstract void handleCallbackOfEngine(EnumRespStatus enumRespStatus);

    public abstract AbsParam getParamKeywordPoiSearch();

    public abstract AbsResp getRespKeywordPoiSearch();

    protected abstract void reset();

    class PoiSearchListener implements PoiSearch.Listener {

        @Override
        public void onPoiSearch(int engineEvent, Object object) {
            // Forces every event after cancelSearch to be reported as canceled, even a late
            // complete or error.
            if (isSearchCanceled) {
                engineEvent = 2;
            }
            EnumRespStatus status = EnumRespStatus.RESP_NONE;
            // engine events: 2 canceled, 3 started, 4 error, 5 complete
            switch (engineEvent) {
                case 2:
                    status = EnumRespStatus.RESP_QUERY_CANCELED;
                    break;
                case 5:
                    status = EnumRespStatus.RESP_NONE;
                    break;
                case 4:
                    status = EnumRespStatus.valueOf(((PoiSearchErrorInfo) object).code);
                    break;
                case 3:
                    reset();
                    return;
                default:
                    return;
            }
            handleCallbackOfEngine(status);
        }
    }

    public abstract void search();
}
