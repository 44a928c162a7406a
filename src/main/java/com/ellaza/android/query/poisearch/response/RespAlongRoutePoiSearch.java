/*
 * Event payload for an along-route POI search, bundling the EnroutePoiSearch that ran, its result
 * status, and the results held both as Poi beans and as PoiItem records.
 */
package com.ellaza.android.query.poisearch.response;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.poisearch.utils.EnumDataPreference;
import com.ellaza.android.query.poisearch.utils.EnumRespStatus;
import com.ellaza.mapdal.PoiItem;
import com.ellaza.poiquery.EnroutePoiSearch;

import java.util.ArrayList;

public class RespAlongRoutePoiSearch
        extends BaseEventInfo<EnumRespStatus> {
    public EnroutePoiSearch poiSearch;
    public EnumRespStatus status;
    public ArrayList<Poi> poiList;
    public ArrayList<PoiItem> poiItemList;

    /**
     * Only references are stored; neither list is copied, so later changes the caller makes to
     * them show up here.
     */
    public RespAlongRoutePoiSearch(EnroutePoiSearch search, ArrayList<Poi> poiList, ArrayList<PoiItem> poiItemList, EnumRespStatus status) {
        this.poiSearch = search;
        this.status = status;
        this.poiList = poiList;
        this.poiItemList = poiItemList;
    }

    /**
     * Reads the preference from the stored search, so a null search would fail here.
     */
    public EnumDataPreference getPreference()
    {
        return EnumDataPreference.valueOf(this.poiSearch.getDataPreference());
    }

    public EnumRespStatus getStatus()
    {
        return this.status;
    }

    /**
     * Returns the stored list itself, or null if null was passed to the constructor.
     */
    public ArrayList<PoiItem> loadAllPoiItemList()
    {
        return this.poiItemList;
    }

    public ArrayList<Poi> loadAllPoiList()
    {
        return this.poiList;
    }
}
