/*
 * Keeps the map's route drawings in one shared instance. updateMap turns an array of RouteInfo
 * into clickable route overlays, highlights the chosen one, and passes the whole set to the
 * renderer and the route-name layer; clearMap undoes all of that. initSegmentMap and
 * initSegmentMap2 cut a route into arrow overlays, and updateSelectedSegmentArrow keeps one of
 * them visible. Weather icons are collected by addRouteWeather and placed on the map by
 * checkCollision, which thins them out by distance against the map scale. Clicks on route and
 * weather marks go through routeGenericListener to whichever listener addListener stored last.
 */
package com.ellaza.android.manager.overlay;

import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;

import com.fenmerex.navi.util.PopViewManager;
import com.fenmerex.navi.util.weather.WeatherHelper;
import com.fenmerex.navi.util.weather.bean.SForecastH24Weather;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.SmallMapManager;
import com.ellaza.android.listener.CommomMarkEventInfo;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.map.Annotation;
import com.ellaza.map.ArrowOverlay;
import com.ellaza.map.PolylineOverlay;
import com.ellaza.map.RouteOverlay;
import com.ellaza.map.Vector2DF;
import com.ellaza.navi.NaviSession;
import com.ellaza.navi.RouteBase;
import com.ellaza.navi.RouteDetailBrowser;
import com.ellaza.navi.RoutePlan;

import java.util.ArrayList;

/*路线图层管理器*/
public class RouteOverlayManager {
    
    /**
     * The constructor is private, so InstanceHolder.INSTANCE is the only instance.
     */
    private RouteOverlayManager() {
        
    }
    
    /**
     * The JVM creates INSTANCE when the holder class is first initialised, which happens on the
     * first getInstance call.
     */
    public static class InstanceHolder {
        public static final RouteOverlayManager INSTANCE = new RouteOverlayManager();
    }
    
    public static RouteOverlayManager getInstance() {
        return InstanceHolder.INSTANCE;
    }
    
    
    /**
     * These shared managers are read once, when the single instance is built, and every add and
     * remove below goes through these references.
     */
    public OverlayManager overlayManager = OverlayManager.getInstance();
    public MapManager mapManager = MapManager.getInstance();
    public SmallMapManager mSmallmapManager = SmallMapManager.getInstance();
    /**
     * Holds the overlay on the small map, or null when it shows none. updateSmallMap compares this
     * overlay's RouteBase to decide whether to rebuild it.
     */
    public RouteOverlay routeSmall;
    /**
     * Holds one wrapper per RouteInfo, in the order updateMap received them. Position i here
     * matches index i of that array, which equalsRouteInfos relies on.
     */
    public ArrayList<RouteCommomOverlay> routes = new ArrayList<RouteCommomOverlay>();
    /** 路线方向箭头 */
    public ArrayList<ArrowOverlay> arrowOverlays = new ArrayList<ArrowOverlay>();
    /**
     * Holds the id of the highlighted route, or -1 before the first rebuild. clearMap leaves it
     * unchanged.
     */
    public long mSelectRouteId = -1;
    /**
     * Stores the outside receiver of mark clicks. addListener replaces it and removeListener sets
     * it to null.
     */
    public Listener.GenericListener<CommomMarkEventInfo> routeSelectedListener;
    
    /**
     * Icons stay here even while off the map. Only checkCollision and showRouteWeather add them to
     * OverlayManager.
     */
    public ArrayList<RouteWeatherIconOverlay> routeWeatherIconOverlays = new ArrayList<RouteOverlayManager.RouteWeatherIconOverlay>();
    
	/**
	 * Every route and weather mark gets this same listener, so changing routeSelectedListener
	 * redirects clicks without touching the marks.
	 */
	public Listener.GenericListener<CommomMarkEventInfo> routeGenericListener = new Listener.GenericListener<CommomMarkEventInfo>() {

		@Override
		public void onEvent(CommomMarkEventInfo eventInfo) {
			// Events that arrive after removeListener are dropped.
			if (routeSelectedListener != null) {
				routeSelectedListener.onEvent(eventInfo);
			}
		}
	};

    /**
     * Returns true only when the counts match, the ids match position by position, and
     * mSelectRouteId already equals the id at currentOverlay. Example: routes hold ids [7,9], the
     * input is [7,9], currentOverlay is 1 and mSelectRouteId is 9, so the result is true; with
     * mSelectRouteId 7 the result is false, which forces a rebuild.
     */
    private boolean equalsRouteInfos(RouteInfo[] routeInfos, int currentOverlay) {
        // 数量相同且路线全部相同，且选中路线未变时返回 true
        boolean same = false;
        if (routeInfos.length == routes.size()) {
            same = true;
            for (int i = 0, n = routeInfos.length; i < n; i++) {
                // Ids are compared by position, so the same routes in a new order count as a
                // change.
                if (routes.get(i).getOrigin().getId() != routeInfos[i].getId()) {
                    same = false;
                    break;
                }
            }
        } else {
            same = false;
        }
        // 判断多条路线高亮是否相同
        if (same && routeInfos[currentOverlay] != null && mSelectRouteId == routeInfos[currentOverlay].getId()) {
            same = true;
        } else {
            same = false;
        }
        return same;
    }
    
    /**
     * Either restyles the existing overlays when nothing changed, or removes them all and builds
     * new ones from routeInfos.
     */
    public void updateMap(RouteInfo[] routeInfos, int currentOverlay) {
        // A null or empty array, or an index past the end, removes every route instead of drawing.
        if (routeInfos == null || routeInfos.length == 0 || currentOverlay >= routeInfos.length) {
            clearMap();
            return;
        }

        // On this path the highlight is already correct. Reapplying selectStyle refreshes the
        // style class, which gains or drops ",navigation" as NaviStatus.NAVIGATING changes.
        if (equalsRouteInfos(routeInfos, currentOverlay)) {
            if (routes.size() > 0) {
                for (RouteCommomOverlay route : routes) {
                    RouteOverlay routeOverlay = (RouteOverlay) route.getOverlay();
                    boolean enableHighlighted = mSelectRouteId == route.getOrigin().getId();
                    if (enableHighlighted) {
                        routeOverlay.enableHighlighted(true); 
                        selectStyle(routeOverlay, true);
                    } else {
                        routeOverlay.enableHighlighted(false);
                        selectStyle(routeOverlay, false);
                    }
                }
            }
            return;
        }
        
        // This is set before the loop because the loop compares each route's id against it to
        // choose the highlight.
        mSelectRouteId = routeInfos[currentOverlay].getId();

        RouteOverlay[] overlays = null;
        RouteOverlay selected = null; 

        // Empties routes and unregisters the old wrappers, so the new wrappers get positions from
        // 0 and none is added twice.
        clearMap();
        do {
            
            overlays = new RouteOverlay[routeInfos.length];

            for (int i = 0, n = routeInfos.length; i < n; i++) {
                RouteInfo c = routeInfos[i];

                RouteCommomOverlay overlay = new RouteCommomOverlay(c);
                overlay.setListenter(routeGenericListener);
                // Records the array position so a click on this mark can be traced back to an
                // index in routeInfos.
                overlay.setCurrentIndex(i);
                routes.add(overlay);

                overlays[i] = (RouteOverlay) overlay.getOverlay();

                // If two entries share the selected id, both are highlighted and selected ends up
                // as the later one.
                if (mSelectRouteId == c.getId()) {
                    selected = overlays[i];
                    overlays[i].enableHighlighted(true);
                    selectStyle(overlays[i], true);
                } else {
                    overlays[i].enableHighlighted(false); 
                    selectStyle(overlays[i], false);
                }
                overlayManager.add(overlay);
            }
            
            // The renderer receives all overlays in input order as one layer.
            mapManager.getMapRenderer().setRouteExplorerLayer(overlays);

            // Styled again after the renderer has the layer, so bringOverlayToTop runs once more
            // for the highlighted route.
            if (selected != null) {
                selectStyle(selected, true);
            }
        } while (false);

        // The route-name layer gets the same array. clearMap sets it to null.
        MapManager.getInstance().setRouteNameOverlays(overlays);
        MapManager.getInstance().setRouteNameNeedsUpdate();
    }
        
    
    /**
     * Removes the route-name overlays, the renderer's route layer and every wrapper. Segment
     * arrows, weather icons and mSelectRouteId are left as they are.
     */
    public void clearMap() {
        MapManager.getInstance().setRouteNameOverlays(null);
        MapManager.getInstance().setRouteNameNeedsUpdate();
        mapManager.getMapRenderer().clearRouteExplorerLayer();
        if (routes.size() > 0) {
			for (RouteCommomOverlay route : routes) {
				overlayManager.remove(route);
			}
			routes.clear();
		}
    }
    
    /**
     * Returns null for an empty list or an index outside 0..size-1 instead of throwing.
     */
    public RouteCommomOverlay getRouteCommonOverlay(int index) {
        if (routes == null || routes.size() == 0 || (index < 0 || index >= routes.size())) {
            return null;
        }
        return routes.get(index);
    }
    
    /**
     * A selected route gets style "DEFAULT", z level 27000 and is brought to the top. Any other
     * route gets "dimmed" at 26900, the same level RouteCommomOverlay reports. Both append
     * ",navigation" while navigating, e.g. "dimmed,navigation".
     */
    private void selectStyle(RouteOverlay routeOverlay, boolean selected) {
        String styleClassName;
        int i = 26900;
        if (selected) {
            mapManager.getMapRenderer().bringOverlayToTop(routeOverlay);
            styleClassName = "DEFAULT";
            if (NaviStatus.NAVIGATING.isActive()) {
                styleClassName += ",navigation";
            }
            i = 27000;
        } else {
            styleClassName = "dimmed";
            if (NaviStatus.NAVIGATING.isActive()) {
                styleClassName += ",navigation";
            }
        }
        routeOverlay.selectStyleClass(styleClassName);
        routeOverlay.setZLevel(i);
    }
    
    /*清除所有路线分段*/
    public void clearSegmentArrow() {
        // The two initSegmentMap methods call this first, so arrows from an earlier route never
        // build up.
        for (ArrowOverlay overlay : arrowOverlays) {
            mapManager.removeOverlay(overlay);
        }
        arrowOverlays.clear();
    }

    /**
     * Arrows start hidden at z level 1000000, above the route levels (27000 at most) and the
     * weather icons (28100).
     */
    private void initArrowOverlay(ArrowOverlay overlay) {
        overlay.setLayer(0);
        overlay.setWidth(LayoutUtils.getPxByDimens(R.dimen.fdnavi_OM19));
        overlay.setColor(LayoutUtils.getColorById(R.color.fdnavi_FC9));
        overlay.setHidden(true);
        overlay.setZLevel(1000000);
    }

    /**
     * Builds one arrow per section entry by joining the fine points of segments from startSegIndex
     * up to, but not including, endSegIndex. For example, start 2 and end 5 give segments 2, 3 and
     * 4. The loop runs at most as many times as segmentOFirstPoint has entries, and it stops at
     * the first position the section list lacks.
     */
    public void initSegmentMap(RouteInfo info) {
        //清除原来的数据
        clearSegmentArrow();
        //拿到当前的路线
        RouteBase route = info.getRouteBase();
        //路线的分段节点
        ArrayList<Point> segmentOFirstPoint = info.getSegmentOFirstPoint();
        //分段信息
        ArrayList<RouteInfo.RouteSectionInfo> routeSecondSectionInfos = info.getRouteSecondSectionInfos();
        // 获取路线全局首个特征点的索引号
        int startSegIndex;
        // 获取路线全局最后特征点的索引号
        int endSegIndex;
        Point[] finePoints;
        route.getSegmentNumber();
        int size = segmentOFirstPoint.size();
        ArrayList<Point> list = new ArrayList<Point>();
        for (int i = 0; i < size; i++) {
            // A null section list yields no arrows.
            if (routeSecondSectionInfos == null || (routeSecondSectionInfos != null && routeSecondSectionInfos.size() <= i)) {
                break;
            }
            RouteInfo.RouteSectionInfo second = routeSecondSectionInfos.get(i);
            startSegIndex = second.getStartSegIndex();
            endSegIndex = second.getEndSegIndex();
            for (int index = startSegIndex; index < endSegIndex; index++) {
                //一段导航起点到另一段导航起点
                finePoints = route.getSegmentFinePoints(index);
                for (Point p : finePoints) {
                    list.add(p);
                }
            }
            // The points are copied out and then list is cleared, so each arrow holds only its own
            // section.
            Point[] points = new Point[list.size()];
            list.toArray(points);
            ArrowOverlay arrow = new ArrowOverlay(points);
            initArrowOverlay(arrow);
            arrowOverlays.add(arrow);
            mapManager.addOverlay(arrow);
            list.clear();
        }
        // 默认显示第一段;
        if (arrowOverlays.size() > 0) {
            // Only the first arrow is visible after building.
            arrowOverlays.get(0).setHidden(false);
        }
    }
    
    /**
     * Walks the route's segments in order, gathering fine points until one exactly equals the next
     * boundary in segmentOFirstPoint; that closes an arrow. Example: with boundaries [A,B,C],
     * points are gathered until one equals B, giving arrow 1, then until one equals C, giving
     * arrow 2, and the walk then stops.
     */
    public void initSegmentMap2(RouteInfo info) {
        // 清除原来的数据
        clearSegmentArrow();
        // 拿到当前的路线
        RouteBase route = info.getRouteBase();
        new RouteDetailBrowser(route);
        // 路线的分段节点
        ArrayList<Point> segmentOFirstPoint = info.getSegmentOFirstPoint();
        // 路线分段数量
        int routeSegCount;
        Point[] finePoints;
        routeSegCount = route.getSegmentNumber();
        int size = segmentOFirstPoint.size();
        int index = 0;
        ArrayList<Point> list = new ArrayList<Point>();
        boolean needAdd = false;
        for (int i = 0; i < routeSegCount; i++) { // 段落点
            // The walk ends once index reaches size-1, so a list with one boundary or none
            // produces no arrows.
            if (index < (size - 1)) {
                Point startPoint = segmentOFirstPoint.get(index + 1);
                finePoints = route.getSegmentFinePoints(i);
                for (Point point : finePoints) {
                    // On the last segment the first point already satisfies the test, so that
                    // segment closes the open arrow without adding its own points. Any points
                    // after a match in the same segment are skipped.
                    if ((point.x == startPoint.x && point.y == startPoint.y) || i == routeSegCount - 1) {
                        // the end point or the segment point
                        index++;
                        needAdd = true;
                        break;
                    } else {
                        list.add(point);
                    }
                }
            } else {
                break;
            }
            // A segment without a matching boundary adds nothing yet; its points carry over into
            // the next arrow.
            if (needAdd) { // 相邻两段
                Point[] points = new Point[list.size()];
                list.toArray(points);
                ArrowOverlay arrow = new ArrowOverlay(points);
                initArrowOverlay(arrow);
                arrowOverlays.add(arrow);
                mapManager.addOverlay(arrow);
                list.clear();
                needAdd = false;
            }
        }
        // 默认显示第一段;
        if (arrowOverlays.size() > 0) {
            arrowOverlays.get(0).setHidden(false);
        }
    }
    
    /**
     * Shows arrow index and hides arrow 0 and index's neighbours, which assumes only those could
     * be visible. Example with 4 arrows: index 2 hides 0, 1 and 3; index 3 hides 0 and 2; index 0
     * hides 1.
     */
    public void updateSelectedSegmentArrow(int index) {
        if (arrowOverlays == null || arrowOverlays.size() == 0) {
            return;
        } else if (index >= arrowOverlays.size()) {
            // An index past the end hides the last arrow and shows none.
            arrowOverlays.get(arrowOverlays.size() - 1).setHidden(true);
            return;
        }
        // 隐藏第一段;
        if (index != 0) {
            arrowOverlays.get(0).setHidden(true);
        }
        // 隐藏相邻段
        if (arrowOverlays.size() > 1) {
            ArrayList<ArrowOverlay> arrowOverlays2 = this.arrowOverlays;
            int x;
            if (index != 0) {
                // For the last arrow only the previous neighbour exists, so x points back instead
                // of forward.
                if (index == arrowOverlays2.size() - 1) {
                    x = index - 1;
                } else {
                    this.arrowOverlays.get(index - 1).setHidden(true);
                    x = index + 1;
                }
            } else {
                x = index + 1;
            }
            this.arrowOverlays.get(x).setHidden(true);
        }
        // 显示当前段
        arrowOverlays.get(index).setHidden(false);
    }
    public void clearSmallMap() {
        if (routeSmall != null) {
            mSmallmapManager.removeOverlay(routeSmall);
            routeSmall = null;
        }
    }

    /**
     * Draws the navigation session's route on the small map. A null route clears it, and the same
     * RouteBase reference keeps the existing overlay.
     */
    public void updateSmallMap() {
        RouteBase route = NaviSession.getInstance().getRoute();
        if (route == null) {
            clearSmallMap();
            return;
        }
        // The test is reference equality, so an equal but distinct RouteBase still rebuilds the
        // overlay.
        if (routeSmall != null && route == routeSmall.getRouteBase()) {
            return;
        }
        clearSmallMap();
        routeSmall = new RouteOverlay(route);
        mSmallmapManager.addOverlay(routeSmall);
    }
    // 添加监听事件
    public void addListener(Listener.GenericListener<CommomMarkEventInfo> routeOverlayListener) {
        // Only one listener is kept; a second call replaces the first.
        this.routeSelectedListener = routeOverlayListener;
    }
    // 清除监听事件
    public void removeListener() {
        routeSelectedListener = null;
    }

    /**
     * Wraps one RouteInfo. createMark gives it a clickable RouteOverlay on layer 0, styled by
     * MapManager's route style loader.
     */
    public static class RouteCommomOverlay extends CommonMark<RouteInfo> {

        public RouteCommomOverlay(RouteInfo origin) {
            super(origin);
        }

        @Override
        public void createMark() {
            RouteOverlay routeOverlay = new RouteOverlay(getOrigin().getRouteBase());
            // Traffic colours are turned on, on the RouteBase itself, unless walking navigation is
            // active. This is applied each time a mark is built.
            getOrigin().getRouteBase().enableTmcColors(!NaviStatus.NAVI_WALK.isActive());
            routeOverlay.setStyleLoader(MapManager.getInstance().getRouteOverlayStyleLoader());
            routeOverlay.setClickable(true);
            routeOverlay.setLayer(0);
            setMark(routeOverlay);
        }

        @Override
        public int getzLevel() {
            return 26900;
        }

        /**
         * updateMap sets this to the route's position in its input array; it is 0 until then.
         */
        public int currentIndex = 0;

        public int getCuurentIndex() {
            return currentIndex;
        }

        public void setCurrentIndex(int currentIndex) {
            this.currentIndex = currentIndex;
        }

    }

    /**
     * Looks up the hourly forecast for time and the city, then builds the mark at once. With no
     * forecast, the icon lookup receives weatherStatus -1 and bDay true.
     */
    public class RouteWeatherIconOverlay extends CommonMark<WeatherHelper.SCity> {
        public RouteWeatherIconOverlay(WeatherHelper.SCity origin, int time) {
            super(origin);

            this.time = time;
            // time is assigned first because the lookup reads this.time.
            SForecastH24Weather weather = WeatherHelper.getSForecastH24Weather(this.time, getOrigin());
            if(weather != null) {
                weatherStatus = weather.weather;
                bDay = weather.bDay;
            }
            createMark();
        }

        public boolean isbShow() {
            return bShow;
        }

        public void setbShow(boolean bShow) {
            this.bShow = bShow;
        }

        /**
         * hiddenRouteWeather clears this flag and showRouteWeather sets it; checkCollision skips
         * icons whose flag is false.
         */
        public boolean bShow = true;
        public int weatherStatus = -1;
        // GIS定制的天气数据，有些天气type需要知道是白天还是晚上才能确定天气状况。
        public boolean bDay = true;

        public Annotation annotation;

        public int time;
        @Override
        public void createMark() {
            int engine = WeatherHelper.getWeatherIconEngine(weatherStatus, bDay);
            // The annotation's level, 28100, matches getzLevel below.
            annotation = new Annotation(28100, getOrigin().pt, engine, new Vector2DF(0.9f, 0.9f));
            annotation.setIconText("", -1, -1, new Vector2DF(0.9f, 0.9f));
            annotation.setClickable(true);
            setMark(annotation);
        }
        @Override
        public int getzLevel() {
            return 28100;
        }
    }

    /**
     * Draws a straight two-point line from the first shape point of the route in routes[0] to the
     * display position of destination 0. It reads routes when the mark is built, so routes must
     * already hold at least one wrapper.
     */
    public class ExpandStartPointLineCommonOverlay extends CommonMark<String> {

        public ExpandStartPointLineCommonOverlay(String origin) {
            super(origin);
        }

        @Override
        public void createMark() {

            // 线段起点坐标和路线起点相同
            // 终点为路线起点
            RouteInfo startAndEnd = routes.get(0).getOrigin();
            Point start = startAndEnd.getRouteBase().getFirstShapePoint();
            Point end = startAndEnd.getRoutePlan().getDestination(0).displayPos;

            Point[] points = new Point[2];
            points[0] = start;
            points[1] = end;
            PolylineOverlay line = new PolylineOverlay(points, false);
            // Concatenates to "#FF42A596", an opaque ARGB colour.
            line.setColor(Color.parseColor("#FF" + "42A596"));
            line.setStrokeStyle(5);
            line.setWidth(2 * DPI_SCALE);
            line.setLayer(0);
            setMark(line);
        }

        @Override
        public int getzLevel() {
            return 27100;
        }
    }

    /**
     * Draws a straight line from the last shape point of the route in routes[0] to its last
     * destination. It also needs routes to be non-empty.
     */
    public class ExpandEndPointLineCommonOverlay extends CommonMark<String> {

        public ExpandEndPointLineCommonOverlay(String origin) {
            super(origin);
        }

        @Override
        public void createMark() {
            // 线段起点为路线最后形状点
            // 终点为最后一个目的地
            RouteInfo startAndEnd = routes.get(0).getOrigin();
            Point start = startAndEnd.getRouteBase().getLastShapePoint();
            RoutePlan endoutePlan = startAndEnd.getRoutePlan();
            int number = endoutePlan.getDestinationNum();
            // With 3 destinations the index is 2.
            Point end = endoutePlan.getDestination(number - 1).displayPos;

            Point[] points = new Point[2];
            points[0] = start;
            points[1] = end;
            PolylineOverlay line = new PolylineOverlay(points, false);
            line.setColor(Color.parseColor("#FF" + "42A596"));
            line.setStrokeStyle(5);
            line.setWidth(2 * DPI_SCALE);
            line.setLayer(0);
            setMark(line);
        }

        @Override
        public int getzLevel() {
            return 27100;
        }
    }
    
    /*------------------------路线天气------------------------*/
    
    public void addRouteWeather(WeatherHelper.SCity sCity, int time) {
        // Only registered in the list; it appears on the map after checkCollision or
        // showRouteWeather.
        RouteWeatherIconOverlay sCityIconOverlay = new RouteWeatherIconOverlay(sCity, time);
        sCityIconOverlay.setListenter(routeGenericListener);
        routeWeatherIconOverlays.add(sCityIconOverlay);
    }
    /**
     * Removes every icon, forgets them, and hides the popup view.
     */
    public void clearRouteWeather() {
        for (int i = 0; i < routeWeatherIconOverlays.size(); i++) {
            OverlayManager.getInstance().remove(routeWeatherIconOverlays.get(i));
        }
        routeWeatherIconOverlays.clear();
        PopViewManager.getInstance().hide();
    }

    /**
     * Takes icons off the map but keeps the list and their bShow flags, so checkCollision can show
     * them again.
     */
    public void hiddenRouteWeathers() {
        for (int i = 0; i < routeWeatherIconOverlays.size(); i++) {
            OverlayManager.getInstance().remove(routeWeatherIconOverlays.get(i));
        }
    }

    /**  
     * @Description: 碰撞检测
     */
    public void checkCollision() {
        // Removes every icon, then walks the list in order. It adds the first icon that is shown,
        // then each later one farther than 0.8 × map scale from the last icon added. Example: with
        // scale 1000 the limit is 800; icons 500 and 900 away from the first show only the second.
        // Any exception ends the pass silently and keeps the icons already added.
        RouteWeatherIconOverlay iconOverlay = null;
        try {
            for (int i = 0; i < routeWeatherIconOverlays.size(); i++) {
                if (routeWeatherIconOverlays.get(i) != null) {
                    OverlayManager.getInstance().remove(routeWeatherIconOverlays.get(i));
                }
            }
            for (int j = 0; j < routeWeatherIconOverlays.size(); j++) {
                if(routeWeatherIconOverlays.get(j) != null && routeWeatherIconOverlays.get(j).getOrigin() != null && routeWeatherIconOverlays.get(j).isbShow()){
                    if (iconOverlay == null) {
                        iconOverlay = routeWeatherIconOverlays.get(j);
                        // The annotation is rebuilt before it is added again.
                        routeWeatherIconOverlays.get(j).createMark();
                        OverlayManager.getInstance().add(routeWeatherIconOverlays.get(j));
                    } else {
                        // 与上一个显示的天气图标之间的距离
                        int distanceX = GISUtils.calculateDistance(routeWeatherIconOverlays.get(j).getOrigin().pt, iconOverlay.getOrigin().pt);
                        float scale = mapManager.getMapView().getMapRenderer().getScale();
                        mapManager.getMapView().getMapRenderer().getZoomLevel();

                        if(distanceX > scale*0.8){
                            routeWeatherIconOverlays.get(j).createMark();
                            OverlayManager.getInstance().add(routeWeatherIconOverlays.get(j));
                            iconOverlay = routeWeatherIconOverlays.get(j);
                            Log.e("weather", "天气: " + routeWeatherIconOverlays.get(j).getOrigin().info.cityname);
                        }
                    }
                }
            }
        } catch (Exception e) {
            
        }
        
    }

    /**
     * Matches on cityID, so every icon of that city is removed, rebuilt, flagged as shown and
     * added again.
     */
    public void showRouteWeather(RouteWeatherIconOverlay overlay) {
        for (int i = 0; i < routeWeatherIconOverlays.size(); i++) {
            if( routeWeatherIconOverlays.get(i).getOrigin().cityID == overlay.getOrigin().cityID){
                OverlayManager.getInstance().remove(routeWeatherIconOverlays.get(i));
                routeWeatherIconOverlays.get(i).createMark();
                routeWeatherIconOverlays.get(i).setbShow(true);
                OverlayManager.getInstance().add(routeWeatherIconOverlays.get(i));
            }
        }
    }
    /**
     * Every icon with the same cityID is flagged hidden, so later checkCollision passes skip it
     * too.
     */
    public void hiddenRouteWeather(RouteWeatherIconOverlay overlay) {
        for (int i = 0; i < routeWeatherIconOverlays.size(); i++) {
            if( routeWeatherIconOverlays.get(i).getOrigin().cityID == overlay.getOrigin().cityID){
                routeWeatherIconOverlays.get(i).setbShow(false);
                OverlayManager.getInstance().remove(routeWeatherIconOverlays.get(i));
            }
        }
    }
}
