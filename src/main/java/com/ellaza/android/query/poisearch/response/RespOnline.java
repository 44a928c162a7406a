/*
 * Holds the parsed reply of an online POI search: a top-level status plus a nested Data block with
 * result POIs, paging counts, sort and filter options, and city, province and district breakdowns.
 * Field names serve as JSON keys for Gson unless an annotation overrides them.
 */
package com.ellaza.android.query.poisearch.response;

import com.google.gson.annotations.SerializedName;
import com.ellaza.android.query.bean.CityDistribution;
import com.ellaza.android.query.bean.District;
import com.ellaza.android.query.bean.DistrictDistribution;
import com.ellaza.android.query.bean.DistrictSwapResult;
import com.ellaza.android.query.bean.NearbyParam;
import com.ellaza.android.query.bean.PageNumInfo;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.ProvinceDistribution;
import com.ellaza.android.query.bean.SimpleCity;
import com.ellaza.android.query.bean.SortOrFilter;
import com.ellaza.android.query.bean.request.NormalQueryRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>功能：</b>返回的线上类<br>
 * 
 */
public class RespOnline{

    /**
     * Starts as true and stays so unless the parsed payload sets it otherwise.
     */
    public boolean online = true;
    public Data data;
    public int status;
    public int statusString;
    public class Data {
        /**
         * Gson reads the JSON key "total" into this field instead of a key named after the field.
         */
        @SerializedName("total")
        public PageNumInfo pageNumInfo = new PageNumInfo();
        /**
         * Stays null unless the response supplies sort or filter options, so callers must check it
         * before iterating.
         */
        public List<SortOrFilter> sortOrFilter = null;
        public List<String> corrections;
        public List<SimpleCity> suggestCities;
        public List<CityDistribution> cities;
        public List<ProvinceDistribution> provinces;
        public List<DistrictDistribution> distributions;
        public District currentDistrict;
        public DistrictSwapResult districtSwap;
        public NearbyParam nearbyParam;
        public NormalQueryRequest.Parameters parameters;
        public ArrayList<Poi> pois;
        public String topicName;
        public int SearchStatusCode;
        public String filter;
        public int isNearby;
        public String poiStyle;
    }
}
