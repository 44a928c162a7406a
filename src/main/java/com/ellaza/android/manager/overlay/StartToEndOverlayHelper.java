/*
 * Decides, from the navigation status, whether StartToEndOverlayManager draws or clears its
 * overlays on the main map and the small map, using the route info from NaviRouteManager. The
 * single instance registers a listener with SmallMapManager when it is built, so the small map is
 * refreshed whenever it becomes visible.
 */
package com.ellaza.android.manager.overlay;

import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.intermediate.map.SmallMapManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.mapbarmap.util.listener.Listener;

public class StartToEndOverlayHelper {
    public final SmallMapManager smallMapManager = SmallMapManager.getInstance();
    public final Listener.SuccinctListener smallMapShownListener = new MySmallMapShownListener();

    private StartToEndOverlayHelper() {
        smallMapManager.addShownListener(smallMapShownListener);
    }
    public static final class InstanceHolder {
        public static final StartToEndOverlayHelper INSTANCE = new StartToEndOverlayHelper();
    }

    public static StartToEndOverlayHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public StartToEndOverlayManager startToEndOverlayManager = StartToEndOverlayManager.getInstance();
    public NaviRouteManager naviRouteManager = NaviRouteManager.getInstance();

    /**
     * Draws while any navigation-related status is active and clears otherwise.
     */
    public void updateMap() {
        if (!NaviStatus.NAVI_RELATED.isActive()) {
            startToEndOverlayManager.clearMap();
        } else {
            startToEndOverlayManager.updateMap(naviRouteManager.getRouteInfo());
        }
    }

    /**
     * Clears when not navigating. While navigating with the small map hidden it does nothing; the
     * shown-listener calls it again once the map appears.
     */
    public void updateSmallMap() {
        if (!NaviStatus.NAVIGATING.isActive()) {
            startToEndOverlayManager.clearSmallMap();
        } else if (smallMapManager.isShow()) {
            startToEndOverlayManager.updateSmallMap(naviRouteManager.getRouteInfo());
        }
    }

    public class MySmallMapShownListener implements Listener.SuccinctListener {
        private MySmallMapShownListener() {}

        @Override
        public void onEvent() {
            if (smallMapManager.isShow()) {
                updateSmallMap();
            }
        }
    }
}
