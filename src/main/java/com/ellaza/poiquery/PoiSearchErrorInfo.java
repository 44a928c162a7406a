/*
 * Carries an error code and an optional message describing a failed POI search or detail query;
 * both fields are public and set by the constructor.
 */
package com.ellaza.poiquery;

public class PoiSearchErrorInfo {

    /**
     * The codes fall into groups. 0 means no error; 1 to 5 are request and argument problems; 100
     * and 200 are route diffusion and POI detail failures. Codes from 1000 upward cover conditions
     * such as the calling thread, a query already running, keys, URLs, HTTP and empty results.
     */
    public class ErrorCode {
        public static final int none = 0;

        public static final int genericError = 1;
        public static final int illegalRequestData = 2;
        public static final int missingArgument = 3;
        public static final int rangeError = 4;
        public static final int illegalArgument = 5;

        public static final int noSupport = 1000;
        public static final int notInMainThread = 1001;
        public static final int isQuerying = 1002;
        public static final int invalidAK = 1003;
        public static final int invalidSearchUrl = 1004;
        public static final int invalidFilter = 1005;
        public static final int httpError = 1006;
        public static final int noData = 1007;
        public static final int noResult = 1008;
        
        public static final int routeDiffusionFailed = 100;
        public static final int poiDetailFailed = 200;
    }

    public int code = ErrorCode.none;
    /**
     * The constructor overwrites both defaults, so info is whatever the caller passed, possibly
     * null.
     */
    public String info = null;
    
    public PoiSearchErrorInfo(int code, String info) {
        this.code = code;
        this.info = info;
    }
}
