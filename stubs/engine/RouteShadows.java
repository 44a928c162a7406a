/*
 * Stand-in for the navigation engine's router and regulation queries: there is no engine and no
 * map data, so a route calculation starts and then fails, reported later on the main thread
 * through the event handler the navigation session registered (routeStarted, then routeFailed with
 * the router's "base data invalid or missing" error), and a route brief or a refresh of the
 * cities' truck regulations fails through the listener given at creation. Nothing returns a route.
 */
package engine;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class RouteShadows {

    private static final String NAVI = "com.ellaza.navi.";

    private RouteShadows() {
    }

    @Implements(className = NAVI + "NaviSession")
    public static class NaviSession {
        /** NaviSession.Event.routeStarted, routeFailed; RouterErrorInfo.Type.baseDataInvalidOrMissing */
        private static final int ROUTE_STARTED = 1;
        private static final int ROUTE_FAILED = 5;
        private static final int NO_BASE_DATA = 18;
        private static Object handler;

        @Implementation
        protected static void nativeInit(@ClassName(NAVI + "NaviSession$EventHandler") Object eventHandler,
                @ClassName(NAVI + "NaviDataHolder") Object dataHolder, int modules, boolean autoReroute,
                boolean autoRemoveRoute, boolean voiceFeedback, boolean debugGPSMode, boolean enableEtaLog) {
            handler = eventHandler;
        }

        @Implementation
        protected static void nativeStartRoute(long routePlan, int method) {
            Engine.answerTo(handler, "onNaviSessionEvent", ROUTE_STARTED, null);
            Engine.answerTo(handler, "onNaviSessionEvent", ROUTE_FAILED,
                    Engine.make(NAVI + "RouterErrorInfo", NO_BASE_DATA, ""));
        }
    }

    @Implements(className = NAVI + "RouteBriefQuerier")
    public static class RouteBriefQuerier {
        /** RouteBriefQuerier.RouteBriefError.routingFailed */
        private static final int ROUTING_FAILED = 1;

        @Implementation
        protected static long nativeCreate(@ClassName(NAVI + "RouteBriefQuerier$RouteBriefRequestListener") Object listener) {
            return Engine.handle(listener);
        }

        @Implementation
        protected static void nativeStartRequest(long handle) {
            Engine.answer(handle, "onRouteBriefRequestFailed", ROUTING_FAILED, "");
        }
    }

    @Implements(className = NAVI + "RegulationRestrictionBrowser")
    public static class RegulationRestrictionBrowser {
        @Implementation
        protected static long nativeAlloc(@ClassName(NAVI + "RegulationRestrictionBrowser$Listener") Object listener) {
            return Engine.handle(listener);
        }

        @Implementation
        protected static long nativeAllocWithUrl(String baseUrl,
                @ClassName(NAVI + "RegulationRestrictionBrowser$Listener") Object listener) {
            return Engine.handle(listener);
        }

        @Implementation
        protected static void nativeRefreshCityList(long handle) {
            Engine.answer(handle, "onRefreshFailed");
        }
    }

    @Implements(className = NAVI + "CityRegulation")
    public static class CityRegulation {
        @Implementation
        protected static long nativeInit(long handle, @ClassName(NAVI + "CityRegulation$Listener") Object listener) {
            Engine.register(handle, listener);
            return Engine.handle(null);
        }

        @Implementation
        protected static void nativeRefresh(long handle) {
            Engine.answer(handle, "onRegulationRefreshFailed");
        }
    }
}
