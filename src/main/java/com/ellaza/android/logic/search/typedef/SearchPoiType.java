/*
 * Integer POI category codes for search, matching the en-route codes value for value.
 */
package com.ellaza.android.logic.search.typedef;

public class SearchPoiType {

    public final static int SearchPoiTypeGas = 1;//加油站
    public final static int SearchPoiTypeStealOil = 2;//偷油
    public final static int SearchPoiTypeTruckParking = 3;//货车停车场
}
