/*
 * Lazily builds one Retrofit client for the statistics base URL with a Gson converter and hands
 * out its FDNaviStatisInterface; if building fails, the handed-out value is null, so callers must
 * check it.
 */
package com.fenmerex.navi.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FDNaviStatisService {
    private static FDNaviStatisService INSTANCE;
    public FDNaviStatisInterface fdNaviInterface;
    /**
     * Read only while the constructor runs, so a change made after the first
     * getFDNaviStatisInterface call has no effect.
     */
    public static String FD_STATISTICS_IP =   "http://203.0.113.10:9600";

    public FDNaviStatisService() {
        try {
            Retrofit retrofit = new Retrofit.Builder().
                    baseUrl(FD_STATISTICS_IP)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            fdNaviInterface = retrofit.create(FDNaviStatisInterface.class);
        } catch (IllegalArgumentException iae) {
            // Retrofit throws this when the base URL cannot be parsed; the null is kept.
            fdNaviInterface = null;
        } catch (Exception e) {
            fdNaviInterface = null;
        }
    }

    private static FDNaviStatisService getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FDNaviStatisService();
        }
        return INSTANCE;
    }

    /**
     * Builds the service on first use; later calls return that same instance's interface.
     */
    public static FDNaviStatisInterface getFDNaviStatisInterface() {
        return getInstance().fdNaviInterface;
    }
}
