/*
 * Stand-in for the navigation engine's search and geocoding (POI search, en-route search, POI
 * detail, reverse geocoding, the product's own online searches): there is no engine and no data,
 * so every query is answered, later on the main thread, through the callback the Java side
 * registered, with the engine's "no result" or failure event. Nothing returns places or
 * addresses.
 */
package engine;

import android.graphics.Point;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class SearchShadows {

    private static final String POIQUERY = "com.ellaza.poiquery.";
    private static final String LOGIC = "com.ellaza.android.logic.search.";

    private SearchShadows() {
    }

    /** The error a failed query carries: PoiSearchErrorInfo.ErrorCode.noResult. */
    static Object noResult() {
        return Engine.make(POIQUERY + "PoiSearchErrorInfo", 1008, "");
    }

    /** PoiSearch.Event.queryFailed, for the searches that use PoiSearch's events. */
    static final int QUERY_FAILED = 4;

    @Implements(className = POIQUERY + "PoiSearch")
    public static class PoiSearch {
        @Implementation
        protected static void nativeSetCallback(long handle, @ClassName(POIQUERY + "PoiSearch") Object search,
                @ClassName(POIQUERY + "PoiSearch$Listener") Object listener) {
            Engine.register(handle, listener);
        }

        @Implementation
        protected static void nativeSearch(long handle, long request) {
            Engine.answer(handle, "onPoiSearch", QUERY_FAILED, noResult());
        }

        @Implementation
        protected static void nativeLoadNextPage(long handle) {
            nativeSearch(handle, 0);
        }

        @Implementation
        protected static void nativeLoadNextEnroutePage(long handle) {
            nativeSearch(handle, 0);
        }

        @Implementation
        protected static Object nativeGetCenter(long handle) {
            return new Point();
        }
    }

    @Implements(className = POIQUERY + "EnroutePoiSearch")
    public static class EnroutePoiSearch {
        @Implementation
        protected static long nativeCreate(@ClassName(POIQUERY + "EnroutePoiSearch") Object search,
                @ClassName(POIQUERY + "EnroutePoiSearch$EnroutePoiSearchListener") Object listener) {
            return Engine.handle(listener);
        }

        @Implementation
        protected static void nativeQuery(long handle, long request) {
            Engine.answer(handle, "onEnroutePoiSearch", QUERY_FAILED, noResult());
        }
    }

    @Implements(className = POIQUERY + "PoiDetailFetcher")
    public static class PoiDetailFetcher {
        /** PoiDetailFetcher.Event.queryFailed */
        private static final int FAILED = 3;

        @Implementation
        protected static long nativeCreate(@ClassName(POIQUERY + "PoiDetailFetcher") Object fetcher,
                @ClassName(POIQUERY + "PoiDetailFetcher$PoiDetailFetcherListener") Object listener) {
            return Engine.handle(listener);
        }

        @Implementation
        protected static void nativeQuery(long handle, long request) {
            Engine.answer(handle, "onPoiDetailFetcher", FAILED, noResult());
        }

        @Implementation
        protected static void nativeQueryByCompoundId(long handle, int id) {
            nativeQuery(handle, 0);
        }

        @Implementation
        protected static void nativeQueryByMapbarIdAndAdminCode(long handle, int id, int adminId) {
            nativeQuery(handle, 0);
        }
    }

    @Implements(className = POIQUERY + "PoiSearchRequest")
    public static class PoiSearchRequest {
        @Implementation
        protected static Object nativeGetCenter(long handle) {
            return new Point();
        }
    }

    @Implements(className = POIQUERY + "PoiDetailRequest")
    public static class PoiDetailRequest {
        @Implementation
        protected static Object nativeGetPosition(long handle) {
            return new Point();
        }

        @Implementation
        protected static Object nativeGetEntryPoint(long handle) {
            return new Point();
        }
    }

    @Implements(className = POIQUERY + "ReverseGeocoder")
    public static class ReverseGeocoder {
        /** ReverseGeocoder.Event.failed: no address for the point */
        private static final int FAILED = 3;

        @Implementation
        protected static long nativeAlloc(@ClassName(POIQUERY + "ReverseGeocoder$InternalEventHandler") Object handler) {
            return Engine.handle(handler);
        }

        @Implementation
        protected static void nativeStart(long handle, int x, int y) {
            Engine.answer(handle, "onReverseGeoRequest", FAILED, null);
        }
    }

    /** The product's online searches (libsdk) call their logic object's onPoiSearchFail. */
    @Implements(className = LOGIC + "FDSearchPoiLogic")
    public static class FDSearchPoiLogic {
        @Implementation
        protected static void nativeSetCallback(long handle, @ClassName(LOGIC + "FDSearchPoiLogic") Object logic) {
            Engine.register(handle, logic);
        }

        @Implementation
        protected static void nativeSearch(long handle, long request) {
            Engine.answer(handle, "onPoiSearchFail");
        }

        @Implementation
        protected static void nativeLoadMore(long handle) {
            Engine.answer(handle, "onPoiSearchFail");
        }
    }

    @Implements(className = LOGIC + "FDFogSearchPoiLogic")
    public static class FDFogSearchPoiLogic {
        @Implementation
        protected static void nativeSetCallback(long handle, @ClassName(LOGIC + "FDFogSearchPoiLogic") Object logic) {
            Engine.register(handle, logic);
        }

        @Implementation
        protected static void nativeSearch(long handle, long request) {
            Engine.answer(handle, "onPoiSearchFail");
        }

        @Implementation
        protected static void nativeLoadMore(long handle) {
            Engine.answer(handle, "onPoiSearchFail");
        }
    }

    @Implements(className = LOGIC + "FDEnrouteSearchLogic")
    public static class FDEnrouteSearchLogic {
        @Implementation
        protected static void nativeSetCallback(long handle, @ClassName(LOGIC + "FDEnrouteSearchLogic") Object logic) {
            Engine.register(handle, logic);
        }

        @Implementation
        protected static void nativeSearch(long handle, long request) {
            Engine.answer(handle, "onPoiSearchFail");
        }
    }

    @Implements(className = LOGIC + "FDFogEnrouteSearchLogic")
    public static class FDFogEnrouteSearchLogic {
        @Implementation
        protected static void nativeSetCallback(long handle, @ClassName(LOGIC + "FDFogEnrouteSearchLogic") Object logic) {
            Engine.register(handle, logic);
        }

        @Implementation
        protected static void nativeSearch(long handle, long request) {
            Engine.answer(handle, "onPoiSearchFail");
        }
    }
}
