package com.fenmerex.navi.engine;

import static com.fenmerex.navi.NaviPages.background;
import static com.fenmerex.navi.NaviPages.click;
import static com.fenmerex.navi.NaviPages.current;
import static com.fenmerex.navi.NaviPages.foreground;
import static com.fenmerex.navi.NaviPages.idle;
import static com.fenmerex.navi.NaviPages.tap;
import static com.fenmerex.navi.NaviPages.toast;
import static com.fenmerex.navi.NaviPages.view;
import static com.fenmerex.navi.NaviPages.viewer;
import static com.fenmerex.navi.NaviPages.words;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.database.Cursor;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.fenmerex.navi.NaviPages;
import com.ellaza.android.MainActivity;
import com.ellaza.android.controller.ElectronEyeController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.controller.CurrCityManager;
import com.ellaza.android.util.Loading;
import com.ellaza.navi.UserCameraData;
import com.fenmerex.navi.NaviProvider;
import com.fenmerex.navi.model.AddTrackModel;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.search.SearchSelectCityPage;
import com.fenmerex.navi.page.setting.SettingElectronicEyeMyLocationPage;
import com.fenmerex.navi.page.setting.SettingElectronicEyePage;
import com.fenmerex.navi.page.setting.SettingElectronicEyePoiSelectedPage;
import com.fenmerex.navi.page.setting.SettingMainPage;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.sharecode.ShareCodePresenter;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.util.sharecode.SShareInfo;
import com.fenmerex.navi.util.sharecode.ShareCodeGen;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.viewer.schedule.ScheduleSettingViewer;
import com.fenmerex.navi.viewer.search.SearchMainViewer;
import com.fenmerex.navi.viewer.search.SearchSelectCityViewer;
import com.fenmerex.navi.viewer.setting.ElectronicEyeManagementViewer;
import com.fenmerex.navi.viewer.setting.SettingElectronicEyeMyLocationViewer;
import com.norrifen.mapview.NaviMap;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import engine.MapShadows;
import engine.RouteShadows;
import engine.SearchShadows;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StationServerRule;

/**
 * Navigation jobs that rest on the engine stand-in's regions, trip plans and user cameras: the
 * navigation is started once for the class (server stand-in up, the station user logged in) and
 * each test goes from its map page. The start leaves singletons set, hence a sandbox of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fenmerex.navi.engine.", shadows = {NaviEngineJobsTest.RequestCity.class,
        NaviEngineJobsTest.SearchedCity.class, NaviEngineJobsTest.StartedRoute.class, NaviEngineJobsTest.KeptZoom.class})
public class NaviEngineJobsTest {

    @ClassRule
    public static final StationServerRule standIn = new StationServerRule();

    private static MainActivity map;

    /** 济南 (117.0009, 36.6758) in the engine's 1/100000 degree */
    private static final int JINAN_X = 11700092, JINAN_Y = 3667581;

    @Before
    public void openTheMapAtAFixInJinan() throws Exception {
        if (map == null) {
            map = NaviMap.open("FW37001");
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLongitude(JINAN_X / 1e5);
            fix.setLatitude(JINAN_Y / 1e5);
            fix.setSpeed(10);
            MapBarLocationManager.getInstance().onLocationChanged(fix);
        }
        RouteUtils.getInstance().goBrowseMap();
        idle();
    }

    /** The engine stand-in's map renderer, which also keeps the zoom level set on it. */
    @Implements(className = "com.ellaza.map.MapRenderer")
    public static class KeptZoom extends MapShadows.MapRenderer {
        private static float zoom;

        @Implementation
        protected static void nativeSetZoomLevel(long renderer, float level) {
            zoom = level;
        }

        @Implementation
        protected static float nativeGetZoomLevel(long renderer) {
            return zoom;
        }
    }

    /**
     * Job 49: the zoom the last session stored (NaviStatusController.exitApp), which the map's start
     * sets (MapBehindTask), is kept when the map locks on the car at the first fix.
     */
    @Test
    public void theFirstFixLocksTheMapAtTheZoomOfTheLastSession() {
        PreferencesConfig.MAP_ZOOM_VIEWER_INFO.set(12);
        MapManager.getInstance().setZoomLevel(12);
        LockMapManager lock = LockMapManager.getInstance();
        lock.setMode(LockMapMode.UNLOCK);
        lock.setAutoLockAtFirstLocation(true);
        lock.initLockMapMode(); // as MyPositionHelper calls it at the first fix
        assertEquals(LockMapMode.LOCK, lock.getMode());
        assertEquals(12f, MapCameraManager.getInstance().getZoomLevel(), 0f);
        PreferencesConfig.MAP_ZOOM_VIEWER_INFO.set(0);
    }

    /**
     * Job 60: the position of the first fix is reverse-geocoded (InverseGeocodeImpl: the engine
     * finds no address, so the region's name); the city pick page, opened as the search page's city
     * button opens it, shows the located city and finds a city by name.
     */
    @Test
    public void thePositionIsReverseGeocodedAndTheCityPickPageFindsACity() throws InterruptedException {
        Poi here = MapBarLocationManager.getInstance().getLastPoi();
        assertEquals("济南市", here.getName());
        assertEquals("暂无详细信息", here.getAddress());
        PageManager.goForResult(new SearchSelectCityPage(), 1);
        idle();
        SearchSelectCityViewer pick = (SearchSelectCityViewer) viewer();
        assertEquals("济南市", pick.txt_located.getText().toString());
        // a name of no city shows the no-result picture, which the clear button takes away
        pick.txt_search.setText("火星");
        pick.txt_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        NaviPages.seen(pick.img_noresult);
        NaviPages.click(pick.btn_clear);
        assertFalse(pick.group_noresult.isShown());
        pick.txt_search.setText("青岛");
        pick.txt_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(View.VISIBLE, pick.list_cities_search.getVisibility());
        assertFalse(pick.group_noresult.isShown());
        assertEquals(1, pick.mSearchAdapter.getItemCount());
        assertEquals("青岛市", pick.mSearchAdapter.mCities.get(0).getName());
        pick.list_cities_search.measure(0, 0);
        pick.list_cities_search.layout(0, 0, 480, 800);
        NaviPages.click(pick.list_cities_search.getChildAt(0).findViewById(R.id.group_bk));
        idle();
        assertTrue(current() instanceof BrowseMapPage);
        assertEquals("青岛市", CurrCityManager.getInstance().getCurrentCity().getName());
        // the map is now at 青岛: the search page takes the city of its centre and searches there
        tap(map.findViewById(R.id.btn_search_title));
        SearchMainViewer search = (SearchMainViewer) viewer();
        assertEquals("青岛市", search.btn_city.getText().toString());
        SEARCHED_CITIES.clear();
        Loading.cleanDialog(); // the search's loading dialog is new to this test's window manager
        search.et_inputText.setText("加油站");
        tap(search.btn_search);
        assertEquals(List.of("青岛市"), SEARCHED_CITIES);
    }

    /** Job 73: the schedule page's "清空" asks, deletes every plan and trail, and ends its loading dialog. */
    @Test
    public void clearingTheSchedulesEndsItsDialog() {
        PageManager.go(new SettingMainPage());
        idle();
        click(view(R.id.lay_schedule_management));
        // the schedule page's buttons say what they do
        click(view(R.id.lay_my_schedule));
        assertEquals("今天", com.fenmerex.navi.NaviPages.text(R.id.txt_today));
        assertEquals("全部", com.fenmerex.navi.NaviPages.text(R.id.txt_all));
        // the engine's stand-in keeps no schedules: the day's list says there is none
        NaviPages.seen(view(R.id.txt_no_result));
        assertEquals("暂无行程", com.fenmerex.navi.NaviPages.text(R.id.txt_no_result));
        click(view(R.id.btn_back));
        click(view(R.id.lay_schedule_setting));
        ScheduleSettingViewer schedule = (ScheduleSettingViewer) viewer();
        NaviPages.click(schedule.btn_clear_all_journeys);
        Loading.cleanDialog(); // the loading dialog is new to this test's window manager
        NaviPages.click(schedule.clearAllJourneysDialog.v_btn_right);
        // the stand-in answers within the tap's second: the loading dialog was shown and is gone
        assertSame(Loading.mProgressDialog, ShadowDialog.getLatestDialog());
        assertFalse(Loading.isShowing());
        assertEquals(map.getString(R.string.fdnavi_fd_have_to_clear_fail), toast());
    }

    /**
     * Job 81: a user electronic eye at the position (settings, 电子眼, add, "my location", a speed
     * camera) is saved in the engine's list, listed on the management page and synced to the server;
     * a second at the same place is refused as a repeat.
     */
    @Test
    public void aUserElectronicEyeIsSavedListedAndSynced() throws Exception {
        PageManager.go(new SettingMainPage());
        idle();
        click(view(R.id.lay_electronic_eye));
        click(view(R.id.btn_add_ele_eye));
        // 地图选点 opens the map's point, which goes on to the eye's page as "my location" does
        click(view(R.id.lay_map_choose));
        assertTrue(current() instanceof SettingElectronicEyePoiSelectedPage);
        NaviPages.seen(view(R.id.txt_title));
        click(view(R.id.btn_set_ele_eye));
        assertTrue(current() instanceof SettingElectronicEyeMyLocationPage);
        click(view(R.id.btn_back));
        click(view(R.id.btn_back));
        assertTrue(current() instanceof SettingElectronicEyePage);
        click(view(R.id.lay_my_location));
        SettingElectronicEyeMyLocationViewer add = (SettingElectronicEyeMyLocationViewer) viewer();
        NaviPages.click(add.btn_speed_camera);
        add.seekbar_speed_camera.setProgress(12);
        NaviPages.click(add.btn_finish);
        idle();
        assertEquals(map.getString(R.string.fdnavi_fd_no_error), toast());

        ElectronicEyeManagementViewer list = (ElectronicEyeManagementViewer) viewer();
        assertEquals("1", list.txt_ele_eye_number.getText().toString());
        UserCameraData eye = list.electronArrayList.get(0).getUserCameraData();
        assertEquals(new Point(JINAN_X, JINAN_Y), eye.position);
        assertEquals(60, eye.speedLimit);
        String user = "" + UserCommondata.getG_instance().getFdUserId();
        int hash = Integer.parseInt(eye.userData.split(",")[0]);
        StationServerRule.await(() -> standIn.server.navi.record(user, 400, hash) != null);

        // a second eye at the same place (the list's add row, "my location" again) is a repeat: nothing is added
        click(view(R.id.btn_favorite_add));
        click(view(R.id.lay_my_location));
        click(view(R.id.btn_finish));
        idle();
        assertEquals(map.getString(R.string.fdnavi_fd_user_camera_repeat), toast());
        assertEquals(1, ElectronEyeController.InstanceHolder.electronController.getUserCameraNum());
    }

    /**
     * Job 76: a share code searched for on the search page, and a share copied from another app,
     * offered once when the navigation comes to the front again; the engine stand-in holds no shared trail of either.
     */
    @Test
    public void anUnknownShareCodeHasNoTrail() throws InterruptedException {
        tap(map.findViewById(R.id.btn_search_title));
        SearchMainViewer search = (SearchMainViewer) viewer();
        search.et_inputText.setText("RT123456");
        tap(search.btn_search);
        assertEquals(map.getString(R.string.fdnavi_fd_experience_nodata), toast());

        // the text of the app's own sharer (QQShare), copied in another app
        SShareInfo share = new SShareInfo();
        share.userName = "老王";
        share.shareCode = "654321";
        map.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("text", ShareCodeGen.genJurneyCode(share)));
        background(map);
        foreground(map);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer != null && offer.isShowing());
        assertEquals("老王给你分享了一条经验行程，\n#RT654321#", words(offer.findViewById(R.id.txt_tip)));
        assertEquals("取消", words(offer.findViewById(R.id.dialog_btn1)));
        assertEquals("查看", words(offer.findViewById(R.id.dialog_btn2)));
        ShadowToast.reset();
        tap(offer.findViewById(R.id.dialog_btn2));
        assertEquals(map.getString(R.string.fdnavi_fd_experience_nodata), toast());
        // offered once: the next return offers nothing
        background(map);
        foreground(map);
        assertSame(offer, ShadowDialog.getLatestDialog());
        assertFalse(offer.isShowing());
    }

    /** Job 76: saving a shared trip by a share code the server does not know ends in a failure, as the trail page saves it. */
    @Test
    public void savingATripByAnUnknownShareCodeFails() throws InterruptedException {
        boolean[] failed = {false};
        new ShareCodePresenter().addTrack("654321", new CommonPresenterListener<AddTrackModel>() {
            @Override
            public void onComplete(AddTrackModel model) {
            }

            @Override
            public void onFail(AddTrackModel model) {
                failed[0] = true;
            }
        });
        StationServerRule.await(() -> failed[0]);
    }

    /** The city of each keyword search request, by the request's handle, as it is set on the request */
    private static final Map<Long, String> REQUEST_CITIES = new ConcurrentHashMap<>();
    /** The cities of the keyword searches that reached the engine */
    private static final List<String> SEARCHED_CITIES = new CopyOnWriteArrayList<>();

    /** The engine stand-in's search request, which also tells the test the city set on it. */
    @Implements(className = "com.ellaza.poiquery.PoiSearchRequest")
    public static class RequestCity extends SearchShadows.PoiSearchRequest {
        @Implementation
        protected static boolean nativeSetCity(long handle, String city) {
            REQUEST_CITIES.put(handle, city);
            return true;
        }
    }

    /** The engine stand-in's keyword search, which also tells the test the city of each request it is given. */
    @Implements(className = "com.ellaza.poiquery.PoiSearch")
    public static class SearchedCity extends SearchShadows.PoiSearch {
        @Implementation
        protected static void nativeSearch(long handle, long request) {
            SEARCHED_CITIES.add(REQUEST_CITIES.getOrDefault(request, ""));
            SearchShadows.PoiSearch.nativeSearch(handle, request);
        }
    }

    /** Job 47: another app's nearby search (NaviProvider) reaches the engine's search with the city of the position. */
    @Test
    public void aNearbySearchOfAnotherAppReachesTheEngineWithTheCityOfThePosition() throws Exception {
        SEARCHED_CITIES.clear();
        Uri search = Uri.parse("content://" + NaviProvider.AUTHORITY + "/" + NaviProvider.SEARCH);
        // the provider waits for the search's answer, so another app queries it off the main thread
        CompletableFuture<Cursor> otherApp = CompletableFuture.supplyAsync(() ->
                map.getContentResolver().query(search, new String[] {"加油站"}, null, null, null));
        StationServerRule.await(otherApp::isDone);
        assertNull(otherApp.get()); // the engine stand-in finds no places
        assertEquals(List.of("济南市"), SEARCHED_CITIES);
    }

    /** The route plans started on the engine */
    private static final List<Long> STARTED_ROUTES = new CopyOnWriteArrayList<>();

    /** The engine stand-in's navigation session, which also tells the test each route it is asked to calculate. */
    @Implements(className = "com.ellaza.navi.NaviSession")
    public static class StartedRoute extends RouteShadows.NaviSession {
        @Implementation
        protected static void nativeStartRoute(long routePlan, int method) {
            STARTED_ROUTES.add(routePlan);
            RouteShadows.NaviSession.nativeStartRoute(routePlan, method);
        }
    }

    /**
     * Job 63 (the route request): a route to a place in 青岛, begun as the route page begins it,
     * passes the region check of its end and reaches the engine's router.
     */
    @Test
    public void aRouteRequestReachesTheRouterWithItsRegion() {
        Poi station = new Poi();
        station.setName("青岛站");
        station.setLon(12031430);
        station.setLat(3606440);
        STARTED_ROUTES.clear();
        RouteUtils.getInstance().beginRoute(station, 1);
        idle();
        assertEquals("青岛市", NaviRouteManager.getInstance().getRoutePoisInfo().getEndPoi().getCity());
        assertEquals(1, STARTED_ROUTES.size());
    }
}
