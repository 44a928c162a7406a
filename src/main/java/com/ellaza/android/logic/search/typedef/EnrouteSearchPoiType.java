/*
 * Integer codes for en-route search POI categories, numbered 1 to 3.
 */
package com.ellaza.android.logic.search.typedef;

public class EnrouteSearchPoiType {
    public final static int EnrouteSearchPoiTypeGas = 1;//加油站
    public final static int EnrouteSearchPoiTypeStealOil = 2;//偷油
    public final static int EnrouteSearchPoiTypeTruckParking = 3;//货车停车场
}
