package com.fenmerex.navi.page.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.fenmerex.navi.NaviPages.current;
import static com.fenmerex.navi.NaviPages.idle;
import static com.fenmerex.navi.NaviPages.toast;
import static com.fenmerex.navi.NaviPages.locate;
import static com.fenmerex.navi.NaviPages.toasts;
import static com.fenmerex.navi.NaviPages.view;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ellaza.android.Configs;
import com.ellaza.android.MainActivity;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.controller.SmallMapController;
import com.ellaza.android.controller.TruckListController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.manager.DayNightChangeManager;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.overlay.OverlayManager;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.preferences.LaysPanelPreferences;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.DateTimeHelper;
import com.ellaza.mapdal.DateTime;
import com.ellaza.navi.LaneDetector;
import com.ellaza.navi.LaneView;
import com.ellaza.navi.NaviSessionData;
import com.fenmerex.navi.model.Limit3MapTilesModel;
import com.fenmerex.navi.page.route.PrejectionPage;
import com.fenmerex.navi.page.setting.MapSettingPage;
import com.fenmerex.navi.page.setting.SettingMainPage;
import com.fenmerex.navi.util.limit3Layer.Limit3LayerManager;
import com.fenmerex.navi.util.limit3Layer.Limit3MarkAnnotation;
import com.fenmerex.navi.util.tips.GoHomeOrCompanyHelper;
import com.fenmerex.navi.viewer.map.BrowseMapViewer;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.NaviPages;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.StationServerRule;

/**
 * Map-side navigation jobs, from the map page that NaviMap opens (behind the licence check). The
 * navigation starts once in this sandbox of its own and its map stays open for every test; each
 * test returns to the map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fenmerex.navi.page.map.MapPagesTest")
public class MapPagesTest {

    @ClassRule
    public static final StationServerRule standIn = new StationServerRule();

    private static MainActivity map;

    private static void click(int id) {
        NaviPages.click(view(id));
    }

    /** The engine's tracking event: the car on its route, 1.5 km before a turn onto 经十路, at 60 km/h. */
    private static void track(Point car) {
        NaviSessionData data = new NaviSessionData();
        data.carPos = car;
        data.hasTurn = true;
        data.turnIcon = 2;
        data.distanceToTurn = 1500;
        data.nextRoadName = "经十路";
        data.speed = 60 / 3.6f;
        NaviManager.getInstance().onNaviSessionEvent(8, data);
        idle();
    }

    /** A GPS fix stamped with the clock's time, so that the location service passes on each new one. */
    private static void carAt(double longitude, double latitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(longitude);
        fix.setLatitude(latitude);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(GlobalUtil.getContext().getSystemService(LocationManager.class)).simulateLocation(fix);
        idle();
    }

    private static Poi poi(String name, int lon, int lat) {
        Poi poi = new Poi();
        poi.setName(name);
        poi.setPoint(new Point(lon, lat));
        return poi;
    }

    /** Sets the default time zone so that the clock reads that weekday and hour now. */
    private static void clockAt(int dayOfWeek, int hour) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int days = (dayOfWeek - utc.get(Calendar.DAY_OF_WEEK) + 7) % 7;
        TimeZone.setDefault(new SimpleTimeZone((days * 24 + hour - utc.get(Calendar.HOUR_OF_DAY)) * 3600_000, "commute"));
    }

    @Test
    public void mapSettingsTakeTheNightModeAndTheBrownStyle() throws Exception {
        // job 54: map style and day/night
        map = NaviPages.opened();
        // the map's user button opens the settings, and its map row the map settings
        click(R.id.btn_user);
        assertTrue(current() instanceof SettingMainPage);
        click(R.id.lay_map_settings);
        assertTrue(current() instanceof MapSettingPage);
        NaviPages.buttonWordsDiffer(NaviPages.viewer().getContentView());
        // each toggle names what it sets, by the word beside it in its row
        NaviPages.switchesNamed(new int[] {R.id.TogBtn_favorite_point_display, R.id.togBtn_smart_zoom,
                R.id.togBtn_zoom_view_enable}, "收藏点显示", "智能缩放", "地图缩放提示");
        // the first shows or hides the favourites on the map
        boolean favourites = LaysPanelPreferences.getFavourite();
        click(R.id.TogBtn_favorite_point_display);
        assertEquals(!favourites, LaysPanelPreferences.getFavourite());
        click(R.id.TogBtn_favorite_point_display);
        assertEquals(favourites, LaysPanelPreferences.getFavourite());

        click(R.id.btn_night_mode);
        assertTrue(view(R.id.btn_night_mode).isSelected());
        assertEquals(DayNightChangeManager.MODE_NIGHT, FDUserPreference.Map_NIGHT_MODE.get());
        // outside a navigation the map keeps its day style
        assertFalse(MapManager.getInstance().isNightStyle());
        // the brown style replaces the blue one the map starts with
        click(R.id.btn_map_color_brown);
        assertTrue(view(R.id.btn_map_color_brown).isSelected());
        assertFalse(view(R.id.btn_map_color_blue).isSelected());
        assertEquals(Configs.MAP_COLOR_BROWN, FDUserPreference.MAP_COLOR_MODE.get());

        click(R.id.btn_back);
        // the system settings turn the map's rotation by gesture off and on
        click(R.id.lay_system_settings);
        boolean rotates = FDUserPreference.System_ROTATE_MAP.get();
        click(R.id.togBtn_rotate_map);
        assertEquals(!rotates, FDUserPreference.System_ROTATE_MAP.get());
        assertEquals(!rotates, ((CompoundButton) view(R.id.togBtn_rotate_map)).isChecked());

        click(R.id.btn_back);
        click(R.id.btn_back);
        assertTrue(current() instanceof BrowseMapPage);
    }

    @Test
    public void afterSunsetTheNightModeIsCheckedAgainAtTheEndOfThatDay() {
        // job 54: in a navigation after sunset, the day/night switch runs again at 23:59:59 of the
        // sunset's own day (DateTime months run from 1)
        DateTime sunset = new DateTime((short) 19, (short) 30, (short) 0, (short) 2026, (short) 3, (short) 14);
        assertEquals(new GregorianCalendar(2026, Calendar.MARCH, 14, 23, 59, 59).getTimeInMillis(),
                DateTimeHelper.getDelayHoursDate(sunset));
    }

    @Test
    public void hudShowsTheNextTurnMirroredAndTheMapSettingsSwitchTheSmallMap() throws Exception {
        // job 56: HUD and small map
        map = NaviPages.opened();
        track(new Point(11702130, 3665120));
        // opened as the HUD button of the in-navigation settings opens it (those settings show
        // during a guidance only, which needs a route the engine's stand-in does not make)
        PageManager.go(new PrejectionPage());
        idle();
        assertEquals("1.5", ((TextView) view(R.id.tv_distance)).getText().toString());
        assertEquals("公里", ((TextView) view(R.id.tv_distance_unit)).getText().toString());
        assertEquals("经十路", ((TextView) view(R.id.tv_next_road)).getText().toString());
        assertEquals("60", ((TextView) view(R.id.tv_speed)).getText().toString());
        assertEquals(-1f, view(R.id.ll_hud).getScaleY(), 0f);
        click(R.id.btn_back);
        assertTrue(current() instanceof BrowseMapPage);

        // the small map during a navigation is chosen in the map settings
        PageManager.go(new MapSettingPage());
        idle();
        click(R.id.btn_small_map);
        assertTrue(SmallMapController.InstanceHolder.smallMapController.isNaviSmallMapEnable());
        click(R.id.btn_article_road);
        assertFalse(SmallMapController.InstanceHolder.smallMapController.isNaviSmallMapEnable());
        click(R.id.btn_back);
        assertTrue(current() instanceof BrowseMapPage);
    }

    @Test
    public void routeJudgePageClosesOnAJudge() throws Exception {
        // job 64: rate a route; only the guidance page opens it, so it is opened as that page opens it. With
        // no route from the engine's stand-in the judge is not sent (the viewer needs the current route)
        map = NaviPages.opened();
        PageManager.go(new MapRouteJudgePage());
        idle();
        assertNotNull(view(R.id.btn_judge_good));
        click(R.id.btn_judge_good);
        assertTrue(current() instanceof BrowseMapPage);
    }

    @Test
    public void truckLimitsAroundTheCarShowThoseTheTruckExceedsOfTheChosenKinds() throws Exception {
        // job 51: truck restriction layers, from the server stand-in's 3-limit partitions
        map = NaviPages.opened();
        Information truck = new Information();
        truck.vehicleStatus = map.getString(R.string.fdnavi_fd_truck_main_car);
        truck.height = "4.5";
        truck.width = "3.2";
        truck.currentWeight = "35";
        TruckListController.getInstance().addVehicle(truck);
        TruckListController.getInstance().setDefaultTruck(truck);

        // the map's limit button asks which kinds to show: all but the width
        click(R.id.btn_route_limit);
        Dialog kinds = ShadowDialog.getLatestDialog();
        NaviPages.buttonWordsDiffer(kinds.getWindow().getDecorView());
        NaviPages.click(kinds.findViewById(R.id.btn_limitWidth));
        kinds.dismiss();
        idle();
        assertEquals(Configs.ROUTE_LIMIT_SHOW_TYPE_DEFAULT - Configs.ROUTE_LIMIT_SHOW_TYPE_WIDTH,
                FDUserPreference.MAP_SHOW_LIMIT_TYPE.get());

        // a fix in Jinan, then the locate button: the limits within 2 km of the car are fetched
        locate(117.1380, 36.6820);
        click(R.id.btn_map_my_location);
        StationServerRule.await(() -> Limit3LayerManager.getInstance().getPoiItemArraySize() == 3);
        // marks for the height and the weight limits the truck exceeds; the width kind is not chosen
        List<Integer> shown = new ArrayList<>();
        for (Object mark : OverlayManager.getInstance().marks.values()) {
            if (mark instanceof Limit3MarkAnnotation) {
                shown.add(((Limit3MarkAnnotation) mark).getOrigin().type);
            }
        }
        shown.sort(null);
        assertEquals(List.of(Limit3MapTilesModel.LIMIT_DATA_TYPE_HEIGHT, Limit3MapTilesModel.LIMIT_DATA_TYPE_WEIGHT), shown);
    }

    @Test
    public void truckLimitsOfAPlaceShowAgainWhenTheCarComesBackToIt() throws Exception {
        // job 51: the car in Jinan, then 2.7 km west where no limit lies within 2 km, then back
        map = NaviPages.opened();
        carAt(117.1380, 36.6820);
        click(R.id.btn_map_my_location);
        StationServerRule.await(() -> Limit3LayerManager.getInstance().getPoiItemArraySize() == 3);
        carAt(117.1080, 36.6820);
        click(R.id.btn_map_my_location);
        StationServerRule.await(() -> Limit3LayerManager.getInstance().getPoiItemArraySize() == 0);
        // the limits fetched for the first place are drawn again
        carAt(117.1380, 36.6820);
        click(R.id.btn_map_my_location);
        assertEquals(3, Limit3LayerManager.getInstance().getPoiItemArraySize());
    }

    @Test
    public void toolsDrawerSwitchesTheNucleicTestSitesLayer() throws Exception {
        // job 53: thematic layers, in the drawer that the map's tools button opens
        DrawerLayout drawer = openTools();
        View layer = drawer.findViewById(R.id.btn_display_nucleic_acid_test);
        NaviPages.click(layer);
        assertTrue(layer.isSelected());
        assertTrue(LaysPanelPreferences.getMapNucleicShow());
        assertEquals(map.getString(R.string.fdnavi_fd_map_tools_nucleic_acid_test_show_open), toast());
        NaviPages.click(layer);
        assertFalse(LaysPanelPreferences.getMapNucleicShow());
        assertEquals(map.getString(R.string.fdnavi_fd_map_tools_nucleic_acid_test_show_close), toast());
        // Back, as the device's key sends it, closes the drawer (400 ms after the last tap: FDUtils.isFastClick)
        // and the map page stays
        Thread.sleep(410);
        NaviPages.pressBack(map);
        NaviPages.settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
        assertTrue(current() instanceof BrowseMapPage);
    }

    /** The drawer that the map's tools button opens, opened. */
    private DrawerLayout openTools() throws InterruptedException {
        map = NaviPages.opened();
        click(R.id.btn_tools);
        DrawerLayout drawer = ((BrowseMapViewer) current().getViewer()).mapExtendToolsViewer.getContentView().findViewById(R.id.dl_tools);
        NaviPages.settle(drawer);
        return drawer;
    }

    @Test
    public void aTapOnTheDimmedMapBesideTheToolsDrawerClosesIt() throws Exception {
        // job 53: the open drawer dims the map beside it, and a tap there closes it
        DrawerLayout drawer = openTools();
        View screen = map.getWindow().getDecorView();
        float x = screen.getWidth() / 10f, y = screen.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        NaviPages.settle(drawer);
        assertFalse(drawer.isDrawerOpen(drawer.findViewById(R.id.lin_main)));
    }

    @Test
    public void commuteTipIsDueOnWeekdayEveningsWhenHomeIsFarEnough() throws Exception {
        // job 65: the commute tip (nothing calls the helper: by its code)
        map = NaviPages.opened();
        FavoriteProviderUtil.setupOftenAddress(map, poi("家", 11706500, 3668000), 1);
        TimeZone zone = TimeZone.getDefault();
        try {
            track(new Point(11702130, 3665120)); // about 5 km from home
            clockAt(Calendar.WEDNESDAY, 17);
            assertTrue(GoHomeOrCompanyHelper.getInstance().getIsTipShow());
            clockAt(Calendar.SATURDAY, 17);
            assertFalse(GoHomeOrCompanyHelper.getInstance().getIsTipShow());
            clockAt(Calendar.WEDNESDAY, 12);
            assertFalse(GoHomeOrCompanyHelper.getInstance().getIsTipShow());
            track(new Point(11706300, 3668100)); // within 500 m of home
            clockAt(Calendar.WEDNESDAY, 17);
            assertFalse(GoHomeOrCompanyHelper.getInstance().getIsTipShow());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void guidanceAsksTheEngineForTheRouteAndStaysOnTheMapWhenItFails() throws Exception {
        // job 66: turn-by-turn guidance starts as the POI card's "go" starts it; the engine's
        // stand-in returns no route, so the guidance page (opened on a computed route) stays shut
        map = NaviPages.opened();
        RouteUtils.getInstance().quiteToThisPoint(poi("济南西站", 11688800, 3667500));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(toasts().contains(map.getString(R.string.fdnavi_fd_route_method_fail)));
        assertTrue(current() instanceof BrowseMapPage);
        assertFalse(NaviStatus.NAVIGATING.isActive());
    }

    @Test
    public void aStatusChangeWhoseStepThrowsLeavesTheNextChangeToRun() throws Exception {
        // job 66: the guidance's status changes go on after one whose step failed
        map = NaviPages.opened();
        try {
            NaviStatus.commit(() -> { throw new IllegalStateException("step"); });
        } catch (IllegalStateException expected) {
        }
        NaviStatusController.InstanceHolder.naviStatusController.exitNaviRun();
        assertFalse(NaviStatus.NAVIGATING.isActive());
    }

    @Test
    public void theLaneStripTakesANewLaneSetAfterALaneWithoutItsPicture() throws Exception {
        // job 66: the guidance's lane strip, inflated as the junction view inflates it; lane 3-1 has
        // no picture among the assets, and the next lane set no longer needs it
        map = NaviPages.opened();
        View expand = LayoutInflater.from(map).inflate(R.layout.fdnavi_fdmap_widget_guide_expand_land,
                new FrameLayout(map), false);
        LaneView lanes = expand.findViewById(R.id.junction_view_lane);
        lanes.onLaneDetectorEvent(LaneDetector.Event.showImages, new LaneDetector.LaneIconId[] {
                new LaneDetector.LaneIconId(3, 1, 0, 0)});
        lanes.onLaneDetectorEvent(LaneDetector.Event.showImages, new LaneDetector.LaneIconId[] {
                new LaneDetector.LaneIconId(2, 1, 0, 0), new LaneDetector.LaneIconId(2, 1, 0, 0)});
        assertEquals(3, lanes.getChildCount());
    }
}
