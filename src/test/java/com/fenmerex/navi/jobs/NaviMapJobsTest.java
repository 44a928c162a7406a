package com.fenmerex.navi.jobs;

import static com.fenmerex.navi.NaviPages.click;
import static com.fenmerex.navi.NaviPages.current;
import static com.fenmerex.navi.NaviPages.go;
import static com.fenmerex.navi.NaviPages.idle;
import static com.fenmerex.navi.NaviPages.string;
import static com.fenmerex.navi.NaviPages.tap;
import static com.fenmerex.navi.NaviPages.text;
import static com.fenmerex.navi.NaviPages.toast;
import static com.fenmerex.navi.NaviPages.touch;
import static com.fenmerex.navi.NaviPages.view;
import static com.fenmerex.navi.NaviPages.viewer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.ellaza.android.MainActivity;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.preferences.LaysPanelPreferences;
import com.ellaza.android.preferences.NaviPreferences;
import com.ellaza.android.preferences.SettingPreferences;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.Loading;
import com.ellaza.navi.NaviSessionData;
import com.ellaza.navi.RouteBase;
import com.fenmerex.navi.NaviPages;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.map.RoamMapPage;
import com.fenmerex.navi.page.map.SimulationMapPage;
import com.fenmerex.navi.page.other.MapPoiSelectedTeamPage;
import com.fenmerex.navi.page.other.TeamChoosePointPage;
import com.fenmerex.navi.page.other.TeamCreatePage;
import com.fenmerex.navi.page.report.ReportAccidentPage;
import com.fenmerex.navi.page.report.ReportMainPage;
import com.fenmerex.navi.page.schedule.ExperienceTravelListProPage;
import com.fenmerex.navi.page.schedule.FootPrintMainPage;
import com.fenmerex.navi.page.schedule.ScheduleManagementPage;
import com.fenmerex.navi.page.search.SearchMainPage;
import com.fenmerex.navi.page.setting.CityRestrionPage;
import com.fenmerex.navi.page.setting.SettingAboutUsPage;
import com.fenmerex.navi.page.setting.SettingMainPage;
import com.fenmerex.navi.page.system.SystemGuideHelpPage;
import com.fenmerex.navi.page.system.SystemMessagePage;
import com.fenmerex.navi.page.system.SystemNavigationGuidePage;
import com.fenmerex.navi.util.service.ForgroundService;
import com.fenmerex.navi.utils.MessageUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.viewer.map.BrowseMapViewer;
import com.fenmerex.navi.viewer.map.MapNaviSettingViewer;
import com.fenmerex.navi.viewer.widget.ControlExplainInside;
import com.fenmerex.navi.viewer.widget.dialog.ContinueNaviDialogHelper;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import server.StationServerRule;

/**
 * Navigation jobs reached from the map page and its tools: the navigation is started once for the
 * class, with the server stand-in up (NaviPages.map), and each test goes from its map page. The start
 * leaves singletons set, hence a sandbox of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fenmerex.navi.jobs.", shadows = NaviMapJobsTest.WalkVoice.class)
public class NaviMapJobsTest {

    @ClassRule
    public static final StationServerRule standIn = new StationServerRule();

    private static MainActivity map() throws InterruptedException {
        NaviPages.map();
        // the loading dialog an earlier test showed stays known to that test's window manager: a new
        // one is made, as a new map activity has it made (MainActivity.finish drops it)
        Loading.cleanDialog();
        return MainActivity.getInstance();
    }

    /**
     * Back to the map, without a route, in the test's own application: the pages left open registered
     * their receivers in it.
     */
    @After
    public void backToTheMap() {
        NaviRouteManager.getInstance().clear();
        RouteUtils.getInstance().goBrowseMap();
        idle();
    }

    /** The tools drawer, opened by the map's tools button. */
    private static View tools() {
        click(view(R.id.btn_tools));
        return ((BrowseMapViewer) viewer()).mapExtendToolsViewer.getContentView();
    }

    /** The tools drawer's button that carries the label. */
    private static View tool(int label) {
        View drawer = tools();
        for (int id : new int[] {R.id.btn_other_1, R.id.btn_other_2, R.id.btn_other_3, R.id.btn_other_4}) {
            ControlExplainInside button = drawer.findViewById(id);
            if (button.textView.getText().toString().equals(string(label))) {
                return button;
            }
        }
        throw new AssertionError("no tool " + string(label));
    }

    /** The word drawn on a picture-only control, as large as it (the view after it in their parent): it shows. */
    private static TextView wordOn(View control) {
        TextView word = (TextView) ((ViewGroup) control.getParent()).getChildAt(1);
        NaviPages.seen(word);
        return word;
    }

    /** Whether one of the navigation's toasts in this test showed the text. */
    private static boolean toasted(String text) {
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (((TextView) toast.getView().findViewById(R.id.tv_content_default)).getText().toString().equals(text)) {
                return true;
            }
        }
        return false;
    }

    /** A list's first row, laid out as on a 480 x 800 screen. */
    private static View firstRow(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(0);
    }

    private static Poi poi(String name, int lon, int lat) {
        Poi poi = new Poi();
        poi.setName(name);
        poi.setLon(lon);
        poi.setLat(lat);
        return poi;
    }

    /** Types a search on the search page (opened from the map's search bar) and starts it. */
    private static void search(String keyword) throws InterruptedException {
        if (!(current() instanceof SearchMainPage)) {
            tap(view(R.id.btn_search_title));
        }
        ((EditText) view(R.id.et_input)).setText(keyword);
        tap(view(R.id.btn_search));
    }

    /**
     * The simulation page on a route from 济南站 to 青岛站 as the router leaves it (the engine's stand-in
     * routes nothing), opened as the code builds it: nothing in the program opens it.
     */
    private static void simulationPage() throws ReflectiveOperationException {
        RoutePoisInfo pois = new RoutePoisInfo();
        pois.setStartPoi(poi("济南站", 11698000, 3667000));
        pois.setEndPoi(poi("青岛站", 12031430, 3606440));
        Field routes = NaviRouteManager.class.getDeclaredField("routeInfos");
        routes.setAccessible(true);
        routes.set(NaviRouteManager.getInstance(), new RouteInfo[] {new RouteInfo(pois, new RouteBase(1))});
        PageManager.go(new SimulationMapPage());
        idle();
        assertTrue(current() instanceof SimulationMapPage);
    }

    @Test
    public void trafficLayerIsSwitchedOffAndOnFromTheTools() throws Exception {
        // job 50: the tools drawer's traffic button
        map();
        View traffic = tools().findViewById(R.id.btn_display_tmc);
        assertTrue(LaysPanelPreferences.getTmcState());
        click(traffic);
        assertFalse(traffic.isSelected());
        assertFalse(LaysPanelPreferences.getTmcState());
        assertFalse(FDUserPreference.TMC_STATE.get());
        assertFalse(MapManager.getInstance().isTMCStyle);
        assertEquals(string(R.string.fdnavi_fd_map_tools_tmc_show_close), toast());
        click(traffic);
        assertTrue(LaysPanelPreferences.getTmcState());
        assertTrue(FDUserPreference.TMC_STATE.get());
        assertTrue(MapManager.getInstance().isTMCStyle);
        assertEquals(string(R.string.fdnavi_fd_map_tools_tmc_show_open), toast());
    }

    @Test
    public void simulationPageShowsTheEnginesTrackingOfTheCar() throws Exception {
        // job 67: the engine's tracking event: the car on 经十路 at 25 m/s
        map();
        simulationPage();
        NaviSessionData data = new NaviSessionData();
        data.carPos = new Point(11702130, 3665120);
        data.roadName = "经十路";
        data.speed = 25;
        NaviManager.getInstance().onNaviSessionEvent(8, data);
        idle();
        assertEquals("经十路", text(R.id.btn_current_road));
        assertEquals("90", text(R.id.btn_car_speed));
    }

    /** The engine stand-in's pedestrian session, which also keeps the walk voice switch it is given. */
    @Implements(className = "com.ellaza.navi.PedestrianSession")
    public static class WalkVoice {
        private static boolean on;

        @Implementation
        protected static void nativeEnableVoice(boolean enable) {
            on = enable;
        }

        @Implementation
        protected static boolean nativeIsVoiceEnabled() {
            return on;
        }
    }

    @Test
    public void aWalkingRouteTakesTheWalkVoiceSetting() throws Exception {
        // job 86: the walk voice setting reaches the engine's pedestrian session on each refresh of a
        // walking route's state (the engine's stand-in routes nothing: the state is committed as a
        // restored walking route leaves it, RoutePoisInfo.loadRoutePlanInfo)
        map();
        SettingPreferences.WALK_NAVI_VOICE_PLAY.set(true);
        NaviStatus.commit(() -> {
            NaviStatus.NAVI_RELATED.setActive(true);
            NaviStatus.NAVI_WALK.setActive(true);
        });
        assertTrue(NaviManager.getInstance().isNaviWalkVoiceEnabled());
        SettingPreferences.WALK_NAVI_VOICE_PLAY.set(false);
        NaviStatus.commit(() -> { });
        assertFalse(NaviManager.getInstance().isNaviWalkVoiceEnabled());
        SettingPreferences.WALK_NAVI_VOICE_PLAY.set(true);
        NaviStatus.commit(() -> {
            NaviStatus.NAVI_RELATED.setActive(false);
            NaviStatus.NAVI_WALK.setActive(false);
        });
    }

    @Test
    public void cruiseModeAsksForTheVolumeAndLeavesOnExit() throws Exception {
        // job 68: tools drawer → 巡航模式, with the device's media volume at 0 of 15
        map();
        // (the navigation asks the context it is given for the volume)
        AudioManager audio = GlobalUtil.getContext().getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        click(tool(R.string.fdnavi_fd_roam_mode));
        assertTrue(current() instanceof RoamMapPage);
        Dialog volume = ShadowDialog.getLatestDialog();
        ((CheckBox) volume.findViewById(R.id.checkBox)).setChecked(true); // 不再提醒
        click(volume.findViewById(R.id.dialog_btn2));
        assertEquals(12, audio.getStreamVolume(AudioManager.STREAM_MUSIC)); // 80 % of the maximum
        assertTrue(FDUserPreference.SKIP_ROAM_VOICE_TIP.get());
        go(R.id.btn_exit, BrowseMapPage.class);
    }

    @Test
    public void anInterruptedNavigationIsOfferedAgainAndTheMapRunsInTheForegroundWhenLeft() throws Exception {
        // job 69: the dialog ContinueNaviTask shows for the navigation saveRoutePlanInfo recorded (the
        // engine's stand-in keeps no route plan to load, so the start-up task itself finds none)
        MainActivity map = map();
        NaviPreferences.setLastNaviRoadName("青岛站");
        NaviPreferences.updateNaviTime();
        ContinueNaviDialogHelper.clean();
        ContinueNaviDialogHelper.getHelper().show();
        idle();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("是否继续上次导航?\n目的地：青岛站", ((TextView) offer.findViewById(R.id.dialog_message_text)).getText().toString());
        click(offer.findViewById(R.id.dialog_btn1)); // 取消
        assertFalse(NaviPreferences.isNaviOver());

        // the map left for another app: the foreground service shows the navigation's notification
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(map);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ForgroundService.class.getName(), started.getComponent().getClassName());
        ForgroundService service = Robolectric.buildService(ForgroundService.class, started).create().get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals(123, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("正在导航", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(map);
        assertEquals(ForgroundService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void quickSettingsSavePreferencesAndRecalculateTheRoute() throws Exception {
        // job 70: the guidance page's 设置 popup, built and shown as GuideMapViewer shows it (the guidance
        // page needs a navigation, which the engine's stand-in cannot start), over the simulation page
        map();
        simulationPage();
        MapNaviSettingViewer settings = new MapNaviSettingViewer();
        settings.setDisappear(true);
        settings.show();
        idle();
        View popup = settings.getContentView();
        NaviPages.buttonWordsDiffer(popup);
        click(popup.findViewById(R.id.btn_setting_old_hand));
        assertEquals(0, (int) FDUserPreference.Navi_GUIDANCE.get());
        // highway first, then avoiding tolls, which clears highway first
        click(popup.findViewById(R.id.btn_setting_high_priority));
        click(popup.findViewById(R.id.btn_setting_avoid_tolls));
        assertTrue(popup.findViewById(R.id.btn_setting_avoid_tolls).isSelected());
        assertFalse(popup.findViewById(R.id.btn_setting_high_priority).isSelected());
        // 完成: the preferences are kept and the route is calculated again with them (the engine's stand-in
        // routes nothing)
        click(popup.findViewById(R.id.rel_navi_setting_complete));
        assertTrue(FDUserPreference.Navi_AVOID_TOLL.get());
        assertFalse(FDUserPreference.Navi_HIGHWAY_STATE.get());
        assertTrue(toasted(string(R.string.fdnavi_fd_route_method_fail)));
    }

    @Test
    public void anAccidentReportNeedsItsLaneAndTypeAndTheEnginesFailureIsShown() throws Exception {
        // job 72: the report page, opened as the map's report button and the tools drawer's 上报 open it
        // (the code keeps both hidden in this build: MapTools2Viewer.setReportVisibility, MapExtendToolsViewer)
        // → 交通事故
        map();
        PageManager.go(new ReportMainPage());
        idle();
        assertTrue(current() instanceof ReportMainPage);
        NaviPages.buttonWordsDiffer(viewer().getContentView());
        go(R.id.btn_accident, ReportAccidentPage.class);
        // the form (which takes the taps over the map) and its camera show
        NaviPages.seen(view(R.id.lay_content));
        NaviPages.seen(view(R.id.btn_camera));
        tap(view(R.id.btn_report));
        assertTrue(current() instanceof ReportAccidentPage);
        assertEquals(string(R.string.fdnavi_fd_report_toast_msg_accident_line), toast());
        click(((ViewGroup) ((View) view(R.id.view_accident_lane)).findViewById(R.id.view_root)).getChildAt(1));
        tap(view(R.id.btn_report));
        assertEquals(string(R.string.fdnavi_fd_report_toast_msg_accident_type), toast());
        click(((ViewGroup) ((View) view(R.id.view_accident_type)).findViewById(R.id.view_root)).getChildAt(1));
        assertEquals("中间车道", text(R.id.txt_accident_lane));
        assertEquals("剐蹭", text(R.id.txt_accident_type));
        ((EditText) view(R.id.et_detailInfo)).setText("两车剐蹭，占用中间车道");
        // the engine's stand-in reaches no server: the upload fails, the form closes, and the engine
        // keeps no report for "my reports"
        tap(view(R.id.btn_report));
        assertTrue(current() instanceof ReportMainPage);
        assertEquals(string(R.string.fdnavi_fd_toast_report_network), toast());
        assertEquals(View.GONE, view(R.id.ll_go_report_list).getVisibility());
    }

    @Test
    public void footprintsCountTheEnginesPlacesAndTheRoadBooksAreFetched() throws Exception {
        // job 75: settings (the map's user picture, which says 设置) → 行程管理 → 我的足迹, then the list, then 经验行程
        map();
        assertEquals("设置", wordOn(view(R.id.btn_user)).getText().toString());
        go(R.id.btn_user, SettingMainPage.class);
        go(R.id.lay_schedule_management, ScheduleManagementPage.class);
        go(R.id.lay_footprint, FootPrintMainPage.class);
        assertEquals("已去过0个城市，0个地点。", text(R.id.txt_go));
        assertEquals("将要去0个城市，0个地点。", text(R.id.txt_will_go));
        // the engine's stand-in keeps no footprints: the list leaves for the schedule page
        go(R.id.btn_list, ScheduleManagementPage.class);
        go(R.id.lay_experience_travel, ExperienceTravelListProPage.class);
        assertEquals(string(R.string.fdnavi_fd_experience_get_data_fail), toast());
        // the failed fetch also hides the loading panel
        assertEquals(View.GONE, view(R.id.ll_progress).getVisibility());
    }

    @Test
    public void restrictionSearchesOpenTheProvincesCitiesOrSayACityHasNone() throws Exception {
        // job 79: the search page takes "<place>限行"; the engine's stand-in lists no restricted cities
        map();
        search("青岛限行");
        assertTrue(current() instanceof SearchMainPage);
        assertEquals(string(R.string.fdnavi_fd_no_restriction_rlt), toast());
        search("山东限行");
        assertTrue(current() instanceof CityRestrionPage);
        assertEquals("山东省", text(R.id.txt_search));
        assertEquals(View.VISIBLE, view(R.id.list_cities_search).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.group_noresult).getVisibility());
        // a name of no region
        ((EditText) view(R.id.txt_search)).setText("火星");
        assertEquals(View.VISIBLE, view(R.id.group_noresult).getVisibility());
        NaviPages.seen(view(R.id.img_noresult));
        assertEquals(View.INVISIBLE, view(R.id.list_cities_search).getVisibility());
        TextView clear = wordOn(view(R.id.btn_clear));
        assertEquals("清除", clear.getText().toString());
        click(view(R.id.btn_clear));
        assertEquals("", text(R.id.txt_search));
        assertEquals(View.GONE, view(R.id.btn_clear).getVisibility());
        assertFalse(clear.getGlobalVisibleRect(new Rect())); // the word goes with it
        // truck or car rules
        assertTrue(view(R.id.btn_truck).isSelected());
        click(view(R.id.btn_car));
        assertTrue(view(R.id.btn_car).isSelected());
        assertFalse(view(R.id.btn_truck).isSelected());
    }

    @Test
    public void theUpdateCheckLeavesASystemMessageThatIsReadAndDeleted() throws Exception {
        // job 83: the about page's update check (the stand-in has a newer version) leaves a message
        MainActivity map = map();
        go(R.id.btn_user, SettingMainPage.class);
        go(R.id.lay_about_setting, SettingAboutUsPage.class);
        TextView version = view(R.id.btn_version_update);
        click(version);
        StationServerRule.await(() -> version.getText().toString().equals(string(R.string.fdnavi_update)));
        ShadowDialog.getLatestDialog().dismiss();
        RouteUtils.getInstance().goBrowseMap();
        idle();

        // map → the message button
        click(map.findViewById(R.id.btn_message));
        assertTrue(current() instanceof SystemMessagePage);
        View message = firstRow(view(R.id.list_sys_message));
        assertEquals(string(R.string.fdnavi_fd_system_message_soft_update_content),
                ((TextView) message.findViewById(R.id.item_content)).getText().toString());
        assertEquals(1, MessageUtils.getInstance().queryUnreadMessageCount());
        click(((ViewGroup) message).getChildAt(0));
        assertEquals(0, MessageUtils.getInstance().queryUnreadMessageCount());
        ShadowDialog.getLatestDialog().dismiss(); // the update dialog the message opens

        // 操作 (its word on it) → 删除, all chosen, confirmed; the word goes with the button
        TextView operation = wordOn(view(R.id.btn_operation));
        assertEquals("操作", operation.getText().toString());
        click(view(R.id.btn_operation));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete));
        click(view(R.id.btn_select_all));
        click(view(R.id.btn_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn2));
        assertEquals(View.VISIBLE, view(R.id.ll_no_message).getVisibility());
        assertEquals(0, MessageUtils.getInstance().queryMessageList().size());
        assertFalse(operation.getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void aTrackRecordedFromTheMapEndsWithItsTimer() throws Exception {
        // job 74: tools drawer → 记录轨迹 shows 结束记录 with the time recorded; once it is ended the
        // map shows neither
        MainActivity map = map();
        click(tool(R.string.fdnavi_fd_schedule_record_track));
        TextView timer = map.findViewById(R.id.txt_timer);
        NaviPages.seen(timer);
        click(map.findViewById(R.id.btn_REC));
        RouteUtils.getInstance().goBrowseMap();
        idle();
        assertFalse(timer.isShown());
    }

    @Test
    public void teamPageTakesACommandAndCreatesFromAPoint() throws Exception {
        // job 85: opened as the tools drawer's team entry opens it (the drawer lists no team entry in
        // this build)
        map();
        PageManager.go(new TeamCreatePage());
        idle();
        go(R.id.btn_team_create, TeamChoosePointPage.class);
        // 地图选点: a finger's tap on 关闭 and on 返回 reaches each, not the location button
        go(R.id.btn_map_choose, MapPoiSelectedTeamPage.class);
        touch(view(R.id.btn_close));
        assertTrue(current() instanceof TeamCreatePage);
        go(R.id.btn_team_create, TeamChoosePointPage.class);
        go(R.id.btn_map_choose, MapPoiSelectedTeamPage.class);
        touch(view(R.id.btn_back));
        assertTrue(current() instanceof TeamChoosePointPage);
        go(R.id.btn_back, TeamCreatePage.class);
        click(view(R.id.btn_team_add));
        assertEquals(string(R.string.fdnavi_fd_team_input_command), text(R.id.tv_team_title));
        assertEquals(View.GONE, view(R.id.btn_team_create).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.btn_input).getVisibility());
        ((EditText) view(R.id.et_input)).setText("8866");
        assertTrue(view(R.id.btn_confirm).isEnabled());
        click(view(R.id.btn_clear));
        assertEquals("", text(R.id.et_input));
        assertFalse(view(R.id.btn_confirm).isEnabled());
        assertEquals(View.GONE, view(R.id.btn_clear).getVisibility());
    }

    @Test
    public void helpPagesTintTheStatusBar() throws Exception {
        // job 90: the help and the navigation guide pages, opened by page (nothing opens them)
        MainActivity map = map();
        PageManager.go(new SystemGuideHelpPage());
        idle();
        assertTrue(current() instanceof SystemGuideHelpPage);
        assertEquals(0xFF7A7A7A, map.getWindow().getStatusBarColor());
        assertEquals(0, map.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        PageManager.go(new SystemNavigationGuidePage());
        idle();
        assertEquals(0xFFFFFFFF, map.getWindow().getStatusBarColor());
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR,
                map.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
