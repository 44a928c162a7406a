/*
 * Base for POI search responses: holds the PoiSearch that produced a result plus a status, and
 * reads the search's preference, host, center, range and keyword straight from it.
 */
package com.ellaza.android.query.poisearch.response;

import android.graphics.Point;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.android.query.poisearch.utils.EnumDataPreference;
import com.ellaza.android.query.poisearch.utils.EnumRespStatus;
import com.ellaza.poiquery.PoiSearch;

public abstract class AbsResp extends BaseEventInfo<EnumRespStatus> {

    public PoiSearch poiSearch;
    public EnumRespStatus status;

    /**
     * Every getter except getStatus dereferences poiSearch, so that field must be assigned before
     * they are called.
     */
    public EnumDataPreference getPreference() {
        return EnumDataPreference.valueOf(poiSearch.getDataPreference());
    }

    public String getUrlHost() {
        return poiSearch.getUrlHost();
    }

    public Point getCenter() {
        return poiSearch.getCenter();
    }

    public int getRange() {
        return poiSearch.getRange();
    }

    public String getKeyword() {
        return poiSearch.getKeyword();
    }

    /**
     * With no constructor here, status stays null until a caller or subclass sets it.
     */
    public EnumRespStatus getStatus() {
        return status;
    }

}
