package com.fenmerex.navi.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.StationServerRule.await;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.mapbarmap.db.ElectronEyeProvideUtil;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.trail.TrailDate;
import com.ellaza.trail.TrailInfo;
import com.ellaza.trail.TrailName;
import com.ellaza.navi.UserCameraData;
import com.ellaza.android.controller.SoftwareUpdateController;
import com.ellaza.android.controller.TruckListController;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.preferences.UserPreferences;
import com.ellaza.android.task.UserSettingInfoDownloadTask;
import com.ellaza.android.util.Loading;
import com.fenmerex.navi.NaviPages;
import com.fenmerex.navi.model.GDTrafficEventModel;
import com.fenmerex.navi.model.UserNaviSettingModel;
import com.fenmerex.navi.page.etc.EtcBillPage;
import com.fenmerex.navi.page.login.BindPhonePage;
import com.fenmerex.navi.page.login.LoginPage;
import com.fenmerex.navi.page.login.PersonalPage;
import com.fenmerex.navi.page.login.RegisterCodePage;
import com.fenmerex.navi.page.login.RegisterPage;
import com.fenmerex.navi.page.login.RetrieveNewPwdPage;
import com.fenmerex.navi.page.login.RetrievePwdPage;
import com.fenmerex.navi.page.login.SetNewPwdPage;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.page.schedule.MyTrailListPage;
import com.fenmerex.navi.page.schedule.TrackDetailsInfoPage;
import com.fenmerex.navi.page.setting.SettingAboutUsPage;
import com.fenmerex.navi.page.setting.SettingMainPage;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.navisetting.NaviSettingPresenter;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.util.traffic.GDTrafficDataManager;
import com.fenmerex.navi.util.updateapk.DownloadApkManager;
import com.fenmerex.navi.utils.CarsUtils;
import com.fenmerex.navi.utils.CommonDialogUtils;
import com.fenmerex.navi.utils.ElectronEyeUtils;
import com.fenmerex.navi.utils.EtcUtils;
import com.fenmerex.navi.viewer.etc.EtcBillViewer;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.NaviService;
import server.StationServerRule;

/**
 * The navigation's pages that live on the navigation server, against its stand-in. The navigation
 * is started once for the class as the host starts it (logged in by the station user's code) and
 * each test goes from its map page. The start leaves singletons set, hence a sandbox of its own.
 * The tests run in name order, the account pages first: each test has a window manager of its own,
 * while the map's activity (and the dialogs it owns) keeps the first one, so a dialog shown again
 * in a later test would be found still added there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fenmerex.navi.online.")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NaviOnlinePagesTest {

    private static final String PHONE = "13800000002";

    @ClassRule
    public static final StationServerRule standIn = new StationServerRule();

    @Before
    public void openTheMap() throws InterruptedException {
        NaviPages.map("FW37001");
    }

    private static View page() {
        shadowOf(Looper.getMainLooper()).idle();
        return BackStackManager.getInstance().getCurrent().getViewer().getContentView();
    }

    private static void click(int id) {
        NaviPages.click(page().findViewById(id));
    }

    private static void type(int id, String text) {
        ((EditText) page().findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void awaitPage(Class<? extends BasePage> type) throws InterruptedException {
        await(() -> type.isInstance(BackStackManager.getInstance().getCurrent()));
    }

    /**
     * Opens an SMS form (open clicked on the current page), enters the phone, the captcha the
     * stand-in drew for it and the SMS code it sent, and submits it.
     */
    private static void smsForm(int open, Class<? extends BasePage> form, int submit, Class<? extends BasePage> next) throws InterruptedException {
        NaviService navi = standIn.server.navi;
        click(open);
        assertTrue(form.isInstance(BackStackManager.getInstance().getCurrent()));
        type(R.id.edt_phone, PHONE);
        await(() -> navi.captcha(PHONE) != null);
        type(R.id.edt_captcha, navi.captcha(PHONE));
        click(R.id.tv_code);
        await(() -> navi.sms(PHONE) != null);
        type(R.id.edt_code, navi.sms(PHONE));
        if (form == BindPhonePage.class) {
            type(R.id.edt_pwd, "abc12345"); // the new phone is registered as it is bound
        }
        click(submit);
        awaitPage(next);
    }

    /** A list's first row, as the page lays it out on the screen. */
    private static View firstRow(RecyclerView list) {
        NaviPages.idle();
        return list.getChildAt(0);
    }

    private static Poi poi(int lon, int lat) {
        Poi poi = new Poi();
        poi.setLon(lon);
        poi.setLat(lat);
        return poi;
    }

    /** Opens a row's page from the navigation's settings page. */
    private static void fromSettings(int row, Class<? extends BasePage> type) {
        PageManager.go(new SettingMainPage());
        click(row);
        assertTrue(type.isInstance(BackStackManager.getInstance().getCurrent()));
    }

    /** A finished route with a toll, as the router leaves it (the engine's stand-in routes nothing). */
    private static void routeWithToll(int toll) throws ReflectiveOperationException {
        RoutePoisInfo pois = new RoutePoisInfo();
        pois.setStartPoi(poi(11722000, 3670000));
        pois.setEndPoi(poi(12005000, 3596000));
        RouteInfo route = new RouteInfo(pois, null);
        route.setToolCharge(toll);
        Field routes = NaviRouteManager.class.getDeclaredField("routeInfos");
        routes.setAccessible(true);
        routes.set(NaviRouteManager.getInstance(), new RouteInfo[] {route});
    }

    @Test
    public void accountPagesChangeTheNicknameBindAPhoneAndRetrieveAndChangeThePassword() throws Exception {
        // job 84: settings → personal
        fromSettings(R.id.iv_portrait, PersonalPage.class);

        // the nickname: its dialog, then the profile as the stand-in keeps it
        click(R.id.rl_nickname);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_name)).setText("老王");
        NaviPages.click(dialog.findViewById(R.id.dialog_btn2));
        TextView nickname = page().findViewById(R.id.tv_nickname);
        await(() -> nickname.getText().toString().equals("老王"));
        assertSame(page().findViewById(R.id.rl_nickname), nickname.getParent()); // the tapped row shows the value

        // a new phone bound by SMS: the personal page lists it from the user's bindings, with no loading left over it
        smsForm(R.id.rl_mobile, BindPhonePage.class, R.id.btn_bind, PersonalPage.class);
        TextView mobile = page().findViewById(R.id.tv_mobile);
        await(() -> mobile.getText().toString().equals(PHONE));
        assertFalse(Loading.isShowing());

        // the password retrieved by SMS (change password → 找回密码) and a new one set
        click(R.id.rl_pwd);
        smsForm(R.id.tv_forget, RetrievePwdPage.class, R.id.btn_commit, RetrieveNewPwdPage.class);
        type(R.id.edt_pwd, "xyz789");
        type(R.id.edt_pwd2, "xyz789");
        click(R.id.btn_commit);
        awaitPage(SettingMainPage.class);

        // job 82: an eye saved as the eye page saves one, held by the server for the account
        int user = UserCommondata.getG_instance().getFdUserId();
        UserCameraData eye = new UserCameraData(new Point(11712000, 3668100), 1, (short) 60, "历城", "");
        assertEquals(0, ElectronEyeUtils.getInstance().addElectronEye(eye));
        int hash = Integer.parseInt(eye.userData.split(",")[0]);
        await(() -> standIn.server.navi.record("" + user, 400, hash) != null);

        // logged out, then in on the phone with that password: the same user, so the nickname is there
        click(R.id.iv_portrait);
        click(R.id.btn_logout);
        NaviPages.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn2));
        ElectronEyeProvideUtil.deleteAllDataByUserid(RuntimeEnvironment.getApplication(), user); // job 82: as on a new device
        click(R.id.iv_portrait);
        assertTrue(BackStackManager.getInstance().getCurrent() instanceof LoginPage);
        type(R.id.edt_username, PHONE);
        type(R.id.edt_pwd, "xyz789");
        click(R.id.btn_login);
        awaitPage(SettingMainPage.class);
        // job 82: the login's sync brings the account's eye back to the device
        await(() -> ElectronEyeProvideUtil.queryOtherTable(RuntimeEnvironment.getApplication(), user, false).stream()
                .anyMatch(row -> row.getHash() == hash));
        click(R.id.iv_portrait);
        assertEquals("老王", ((TextView) page().findViewById(R.id.tv_nickname)).getText().toString());

        // the password changed by the logged-in account, which is given a new token
        click(R.id.rl_pwd);
        assertTrue(BackStackManager.getInstance().getCurrent() instanceof SetNewPwdPage);
        type(R.id.edt_old_pwd, "xyz789");
        type(R.id.edt_new_pwd, "abc12345");
        type(R.id.edt_new_pwd2, "abc12345");
        String token = UserCommondata.getG_instance().getToken();
        click(R.id.btn_commit);
        awaitPage(PersonalPage.class);
        assertNotEquals(token, UserCommondata.getG_instance().getToken());
    }

    @Test
    public void accountRegisterCodePageKeepsRegisterOffUntilTheSmsCodeIsIn() throws Exception {
        // job 84: 注册 with a new phone, 下一步; on the code page the terms box unticked and ticked
        // again leaves 注册 off while the SMS code is empty, and the code entered turns it on
        String phone = "13800000005";
        PageManager.go(new RegisterPage());
        type(R.id.edt_phone, phone);
        type(R.id.edt_pwd, "abc12345");
        type(R.id.edt_pwd2, "abc12345");
        View next = page().findViewById(R.id.btn_next);
        await(next::isEnabled);
        NaviPages.click(next);
        awaitPage(RegisterCodePage.class);
        await(() -> standIn.server.navi.captcha(phone) != null);
        type(R.id.edt_captcha, standIn.server.navi.captcha(phone));
        View terms = page().findViewById(R.id.cb_terms);
        View register = page().findViewById(R.id.btn_register);
        NaviPages.click(terms);
        NaviPages.click(terms);
        assertFalse(register.isEnabled());
        type(R.id.edt_code, "123456");
        await(register::isEnabled);
    }

    @Test
    public void etcBillsOfNavigationsAreListedWithTheirSumAndDeleted() throws Exception {
        // job 89: a navigation's end (NaviStatusController at NAVI_END) adds its route's toll as a bill of
        // the default truck
        Information truck = new Information();
        truck.city = "鲁";
        truck.licence = "A12345";
        truck.weight = "18"; // the map checks the default truck's weight when it shows again
        truck.vehicleStatus = RuntimeEnvironment.getApplication().getString(R.string.fdnavi_fd_truck_main_car);
        CarsUtils.getInstance().addCarToHttp(truck);
        routeWithToll(85);
        EtcUtils.getInstance().addEtcBill();
        routeWithToll(40);
        EtcUtils.getInstance().addEtcBill();
        NaviRouteManager.getInstance().clearRouteInfo(); // the navigation is over

        fromSettings(R.id.lay_etc, EtcBillPage.class);
        RecyclerView bills = page().findViewById(R.id.rv_bill);
        List<?> listed = ((BaseQuickAdapter<?, ?>) bills.getAdapter()).getData();
        TextView sum = page().findViewById(R.id.tv_sum);
        await(() -> listed.size() == 2 && sum.getText().toString().equals("125"));

        // the first bill's "更多" → 删除 (the second choice; a divider stands between them)
        View newest = firstRow(bills);
        assertEquals("鲁A12345", ((TextView) newest.findViewById(R.id.tv_plate)).getText().toString());
        int deleted = Integer.parseInt(((TextView) newest.findViewById(R.id.tv_estimate_money)).getText().toString());
        // "更多" → 编辑账单: the popup shows its receipt photo button and what its check box confirms; 取消 closes it
        assertEquals("更多", ((TextView) newest.findViewById(R.id.btn_more)).getText().toString());
        NaviPages.click(newest.findViewById(R.id.btn_more));
        NaviPages.click(((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0));
        View edit = ((EtcBillViewer) NaviPages.viewer()).etcEditPopViewer.getContentView();
        NaviPages.seen(edit.findViewById(R.id.btn_camera));
        assertNotEquals("", ((TextView) edit.findViewById(R.id.cb_terms)).getText().toString());
        NaviPages.click(edit.findViewById(R.id.btn_cancel));
        NaviPages.click(newest.findViewById(R.id.btn_more));
        ViewGroup choices = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        NaviPages.click(choices.getChildAt(2));
        await(() -> listed.size() == 1 && sum.getText().toString().equals(String.valueOf(125 - deleted)));
    }

    @Test
    public void gpsTracksBetweenTheRoutesEndsAreSearchedByKeyword() throws Exception {
        // job 74: the route page's tracks between its start and end, searched on MyTrailListPage
        MyTrailListPage trails = new MyTrailListPage();
        trails.getPageData().setTrailInfoList(new ArrayList<>());
        trails.getPageData().setStartPoi(poi(11712000, 3668100));
        trails.getPageData().setEndPoi(poi(12019000, 3597000));
        PageManager.go(trails);
        // "唐冶" is the start of a track to Qingdao and of one to Beijing: only the first ends near the route's end
        type(R.id.et_input_search, "唐冶");
        RecyclerView list = page().findViewById(R.id.myScheduleRecyclerView);
        await(() -> list.getAdapter().getItemCount() == 1);
        View track = firstRow(list);
        assertEquals("青岛港前湾港区", ((TextView) track.findViewById(R.id.txt_end)).getText().toString());
        assertEquals("362km", ((TextView) track.findViewById(R.id.txt_item_total_length)).getText().toString());

        // a track's details, as the experience list opens a row: 返程导航 routes from the position back to the
        // track's start, 经验导航 (for the truck, on a synced track) along the track to its end
        if (TruckListController.getInstance().getDefaultTruck() == null) {
            Information truck = new Information();
            truck.city = "鲁";
            truck.licence = "A54321";
            CarsUtils.getInstance().addCarToHttp(truck);
        }
        TrailInfo trail = new TrailInfo(7, 0, new TrailName(0, new Point(11712000, 3668100), "唐冶"), 1,
                new TrailName[] {new TrailName(0, new Point(12019000, 3597000), "青岛港前湾港区")}, 362000, 300, 72, 90,
                new TrailDate(), new TrailDate(), 0, 0, "http://trail/7.gz", 1, 0);
        TrackDetailsInfoPage details = new TrackDetailsInfoPage();
        details.getPageData().setPageType(3);
        details.getPageData().setTrailInfo(trail);
        PageManager.go(details);
        NaviPages.idle();
        assertFalse(track.isShown()); // the details show the map under them, not the list's rows
        click(R.id.lay_nav_return);
        List<Poi> back = ((RouteMethodPage) BackStackManager.getInstance().getCurrent()).getPageData().getPoiList();
        assertEquals("唐冶", back.get(4).getName());
        PageManager.back();
        assertTrue(page().findViewById(R.id.lay_nav_go).isEnabled());
        click(R.id.lay_nav_go);
        RouteMethodPage along = (RouteMethodPage) BackStackManager.getInstance().getCurrent();
        assertEquals(3, along.getPageData().getPageType());
        assertEquals("青岛港前湾港区", along.getPageData().getPoiList().get(4).getName());
    }

    @Test
    public void gpsTrackDetailsShowAShortTracksLengthInKilometres() throws Exception {
        // job 74: a track of 500 m, on its details page as the experience list opens a row
        TrailInfo trail = new TrailInfo(7, 0, new TrailName(0, new Point(11712000, 3668100), "唐冶"), 1,
                new TrailName[] {new TrailName(0, new Point(11716000, 3668100), "唐冶西")}, 500, 2, 15, 30,
                new TrailDate(), new TrailDate(), 0, 0, "http://trail/7.gz", 1, 0);
        TrackDetailsInfoPage details = new TrackDetailsInfoPage();
        details.getPageData().setPageType(3);
        details.getPageData().setTrailInfo(trail);
        PageManager.go(details);
        assertEquals("0.5", ((TextView) page().findViewById(R.id.txt_total_length)).getText().toString());
        assertEquals("km", ((TextView) page().findViewById(R.id.txt_total_length_unit)).getText().toString());
    }

    @Test
    public void theMapPollsTheTrafficEventsCurrentNow() throws Exception {
        // job 50: the map's traffic-event layer takes the events, accident-prone spots and notices
        GDTrafficDataManager traffic = GDTrafficDataManager.getInstance();
        await(() -> !traffic.trafficEventList.isEmpty() && !traffic.accidentList.isEmpty() && !traffic.publicityinfoList.isEmpty());
        // an ended event is not served, and the map keeps only the types it draws (101-104)
        List<String> events = new ArrayList<>();
        for (GDTrafficEventModel.DataBean event : traffic.trafficEventList) events.add(event.id);
        assertEquals(List.of("T1001", "T1002"), events);
        assertEquals("旅游路兴隆段", traffic.accidentList.get(0).spotname);
        assertEquals("前方学校路段，请减速慢行", traffic.publicityinfoList.get(0).publicitycontent);
    }

    @Test
    public void theAboutPagesUpdateCheckFindsTheNewerVersion() throws Exception {
        // job 88: settings → about → the version button checks for an update
        fromSettings(R.id.lay_about_setting, SettingAboutUsPage.class);
        TextView button = page().findViewById(R.id.btn_version_update);
        NaviPages.click(button);
        String update = RuntimeEnvironment.getApplication().getString(R.string.fdnavi_update);
        await(() -> button.getText().toString().equals(update));
        assertEquals("1.6.2", SoftwareUpdateController.InstanceHolder.softwareUpdateController.getCheckUpdateModel()
                .getData().getVersionInfo().getLastVersion());
        // the forced update dialog (CommonDialogUtils) for the update found: its 更新 starts the
        // download, as the update dialog's does; the stand-in serves no package, so it ends failed
        CommonDialogUtils.showForceUpdateDialog();
        NaviPages.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn2));
        assertTrue(NaviPages.toasts().contains(RuntimeEnvironment.getApplication().getString(R.string.fdnavi_fd_download_start_message)));
        await(() -> DownloadApkManager.getInstance().state == DownloadApkManager.DOWNLOAD_CANCEL);
    }

    @Test
    public void theSettingsDownloadTakesTheAudioFocusSettingTheAccountKeeps() throws Exception {
        // job 82: the settings the account keeps (as another phone uploaded them) are taken by the
        // settings download, the audio focus one with the others
        boolean local = FDUserPreference.Navi_TURN_DOWN_VOLUME.get();
        try {
            saveCloudSettings(!local);
            new UserSettingInfoDownloadTask().excute();
            await(() -> FDUserPreference.Navi_TURN_DOWN_VOLUME.get() != local);
        } finally {
            FDUserPreference.Navi_TURN_DOWN_VOLUME.set(local);
            saveCloudSettings(local);
        }
    }

    /** Stores the device's settings on the account, with the given audio focus setting. */
    private static void saveCloudSettings(boolean turnDownVolume) throws InterruptedException {
        Gson gson = new Gson();
        UserNaviSettingModel.NaviSettingBean settings = gson.fromJson(gson.toJson(UserPreferences.FD_USER_PREFERENCES.getAll()),
                UserNaviSettingModel.NaviSettingBean.class);
        settings.setTurnDownVolume(turnDownVolume);
        AtomicBoolean saved = new AtomicBoolean();
        new NaviSettingPresenter().updateNaviSetting(settings, NaviSettingPresenter.NAVI_TYPE_PHONE, 0, new CommonPresenterListener() {
            @Override
            public void onComplete(Object data) {
                saved.set(true);
            }

            @Override
            public void onFail(Object data) {
            }
        });
        await(saved::get);
    }
}
