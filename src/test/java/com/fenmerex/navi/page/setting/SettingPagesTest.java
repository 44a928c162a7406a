package com.fenmerex.navi.page.setting;

import static com.fenmerex.navi.NaviPages.buttonWordsDiffer;
import static com.fenmerex.navi.NaviPages.click;
import static com.fenmerex.navi.NaviPages.current;
import static com.fenmerex.navi.NaviPages.go;
import static com.fenmerex.navi.NaviPages.idle;
import static com.fenmerex.navi.NaviPages.map;
import static com.fenmerex.navi.NaviPages.seen;
import static com.fenmerex.navi.NaviPages.string;
import static com.fenmerex.navi.NaviPages.switchesNamed;
import static com.fenmerex.navi.NaviPages.toast;
import static com.fenmerex.navi.NaviPages.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.controller.DatastoreController2;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.TruckListController;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.mapbarmap.db.CarProvideUtil;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.util.file.MapbarStorageUtil;
import com.ellaza.mapdal.Datastore;
import com.fenmerex.navi.NaviPages;
import com.fenmerex.navi.model.MultiPoi;
import com.fenmerex.navi.model.TruckBrand;
import com.fenmerex.navi.page.login.LoginPage;
import com.fenmerex.navi.page.login.RegisterPage;
import com.fenmerex.navi.page.map.MapPoiSelectedFavoritePage;
import com.fenmerex.navi.util.SettingHelper;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.util.truckpolicy.TruckPolicy;
import com.fenmerex.navi.utils.CarsUtils;
import com.fenmerex.navi.viewer.setting.FavoritePorViewer;
import com.fenmerex.navi.viewer.setting.OfflineDataManageViewer;
import com.fenmerex.navi.viewer.setting.SettingVehicleAddViewer;
import com.fenmerex.navi.viewer.setting.SettingVehicleManagementViewer;
import com.fenmerex.navi.viewer.widget.PlateNumberView2;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The navigation's settings pages, each opened from the map's user button (SettingMainPage) by its
 * own entry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fenmerex.navi.page.setting.")
public class SettingPagesTest {

    private static void openSettings() throws InterruptedException {
        map();
        go(R.id.btn_user, SettingMainPage.class);
    }

    @Test
    public void systemSettingsNameTheirSwitchesAndTheTermsPageShowsItsText() throws Exception {
        // job 88: 系统设置, each switch with what it sets beside it; then 关于 → 服务条款. Each entry of the
        // settings page shows its word (the jobs' tests open their pages through them), the default
        // truck's sizes and weight show with what they are, and 清除缓存 asks with 确定
        map();
        Information truck = new Information();
        truck.vehicleStatus = string(R.string.fdnavi_fd_truck_main_car);
        truck.length = "9.6";
        truck.width = "2.5";
        truck.height = "3.8";
        truck.currentWeight = "18";
        truck.hash = 1; // the default by its hash, never stored: no later test finds it
        CarsUtils.getInstance().changeDefaultTruckNoUpdate(truck);
        try {
            go(R.id.btn_user, SettingMainPage.class);
        } finally {
            CarsUtils.getInstance().changeDefaultTruckNoUpdate(null);
        }
        seen(view(R.id.txt_display_current_weight));
        assertEquals("车长9.6米车宽2.5米车高3.8米当前总重18吨", NaviPages.words(view(R.id.lay_vehicle_data_number)));
        buttonWordsDiffer(current().getViewer().getContentView());
        for (int entry : new int[] {R.id.lay_favorite_point, R.id.lay_offline_data, R.id.lay_electronic_eye, R.id.lay_etc,
                R.id.lay_schedule_management, R.id.lay_system_settings, R.id.lay_navigation_settings,
                R.id.lay_map_settings, R.id.lay_clear_cache_setting, R.id.lay_about_setting}) {
            seen(view(entry));
            assertNotEquals("", NaviPages.words(view(entry)));
        }
        click(view(R.id.lay_clear_cache_setting));
        Dialog clear = ShadowDialog.getLatestDialog();
        assertEquals("确定", ((TextView) clear.findViewById(R.id.dialog_btn2)).getText().toString());
        click(clear.findViewById(R.id.dialog_btn1)); // 取消
        go(R.id.lay_system_settings, SystemSettingPage.class);
        switchesNamed(new int[] {R.id.togBtn_screen_on, R.id.togBtn_rotate_map, R.id.togBtn_update_offline_map},
                "屏幕常亮", "地图旋转", "在线更新离线地图");
        go(R.id.btn_back, SettingMainPage.class);
        click(view(R.id.lay_about_setting));
        buttonWordsDiffer(current().getViewer().getContentView());
        go(R.id.btn_setting_about_service_terms, SettingTermsOfServicePage.class);
        TextView content = view(R.id.txt_content);
        assertEquals(string(R.string.fdnavi_fd_setting_terms_of_service_text), content.getText().toString());
        assertTrue(content.isShown());
    }

    @Test
    public void registerPageLinksTheTermsItNames() throws Exception {
        // job 84: 登录 → 注册; the terms sentence carries the two links, the first opens the privacy policy
        openSettings();
        go(R.id.iv_portrait, LoginPage.class);
        go(R.id.btn_register, RegisterPage.class);
        Spanned terms = (Spanned) ((TextView) view(R.id.tv_terms)).getText();
        ClickableSpan[] links = terms.getSpans(0, terms.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("《用户隐私保护政策》", terms.subSequence(terms.getSpanStart(links[0]), terms.getSpanEnd(links[0])).toString());
        assertEquals("《导航软件服务条款》", terms.subSequence(terms.getSpanStart(links[1]), terms.getSpanEnd(links[1])).toString());
        links[0].onClick(view(R.id.tv_terms));
        idle();
        assertTrue(current() instanceof SettingPrivacyPolicyPage);
        assertEquals(string(R.string.fdnavi_fd_setting_privacy_policy_text), ((TextView) view(R.id.txt_content)).getText().toString());
    }

    @Test
    public void navigationSettingsToggleStoresItsSetting() throws Exception {
        // job 86: 导航设置; a press on the cruise speed switch stores it and drops its "new" badge
        openSettings();
        go(R.id.lay_navigation_settings, NavigationSettingPage.class);
        switchesNamed(new int[] {R.id.TogBtn_ADAS, R.id.TogBtn_display_restricted, R.id.TogBtn_online_service,
                        R.id.TogBtn_turn_down_music_app_volume, R.id.TogBtn_conserve_power_mode, R.id.TogBtn_roam_show_speed,
                        R.id.TogBtn_navi_pcc, R.id.TogBtn_roam_auto},
                "ADAS驾驶辅助", "显示限行区域", string(R.string.fdnavi_fd_setting_online_first_dialog_title), "播报时降低音乐音量",
                "省电模式", "巡航显示道路限速", "节油模式", "自动进入巡航模式");
        ToggleButton showSpeed = view(R.id.TogBtn_roam_show_speed);
        boolean before = FDUserPreference.Navi_SHOW_ROAM_SPEED.get();
        showSpeed.setPressed(true);
        click(showSpeed);
        assertEquals(!before, FDUserPreference.Navi_SHOW_ROAM_SPEED.get());
        assertEquals(View.GONE, view(R.id.img_navi_set_new_road_show_speed).getVisibility());
    }

    @Test
    public void aZeroOverweightAllowanceStaysZeroOnTheNavigationSettings() throws Exception {
        // job 86: 导航设置 where the online config offers safe routes, with 0% overweight allowed;
        // opening the page and pressing 普通导航 show and keep 0%
        openSettings();
        int before = FDUserPreference.Navi_OVER_WEIGHT.get();
        boolean common = FDUserPreference.COMMON_NAVI.get();
        boolean safeRoute = HmiCommondata.getG_instance().isSupportSafeRoute();
        FDUserPreference.Navi_OVER_WEIGHT.set(0);
        FDUserPreference.COMMON_NAVI.set(true);
        HmiCommondata.getG_instance().setSupportSafeRoute(true);
        try {
            go(R.id.lay_navigation_settings, NavigationSettingPage.class);
            click(view(R.id.btn_setting_common_navi));
            assertEquals("0", ((TextView) view(R.id.txt_allow_percent)).getText().toString());
            assertEquals(0, FDUserPreference.Navi_OVER_WEIGHT.get());
        } finally {
            FDUserPreference.Navi_OVER_WEIGHT.set(before);
            FDUserPreference.COMMON_NAVI.set(common);
            HmiCommondata.getG_instance().setSupportSafeRoute(safeRoute);
        }
    }

    @Test
    public void favouritesListHomeAndCompanyAndSetsHome() throws Exception {
        // job 80: 收藏; home and company rows with their icons, an unset home opens the point chooser
        openSettings();
        go(R.id.lay_favorite_point, FavoritePage.class);
        RecyclerView list = view(R.id.rv_favorite);
        View home = list.getChildAt(0);
        View company = list.getChildAt(1);
        assertEquals(string(R.string.fdnavi_fd_search_home), ((TextView) home.findViewById(R.id.tv_favorite_name)).getText().toString());
        assertEquals(string(R.string.fdnavi_fd_search_company), ((TextView) company.findViewById(R.id.tv_favorite_name)).getText().toString());
        assertEquals(R.drawable.fdnavi_ic_search_home_d_portrait,
                shadowOf(((ImageView) home.findViewById(R.id.iv_favorite_icon)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.fdnavi_ic_search_company_portrait,
                shadowOf(((ImageView) company.findViewById(R.id.iv_favorite_icon)).getDrawable()).getCreatedFromResId());
        click(home);
        assertTrue(current() instanceof ChoosePointPage);

        // home, then company (picked on the map) and two favourites, each chosen at the device's place:
        // the list shows each as it is set, each keeps its own point, and deleting a favourite leaves
        // home and company
        String unset = string(R.string.fdnavi_fd_favorite_set);
        List<Point> places = new ArrayList<>();
        places.add(hereFromChooser(R.id.btn_my_location, 117.0, 36.65));
        assertNotEquals(unset, ((TextView) list.getChildAt(0).findViewById(R.id.tv_favorite_address)).getText().toString());
        click(list.getChildAt(1));
        places.add(hereFromChooser(R.id.btn_map_choose, 117.1, 36.66));
        assertNotEquals(unset, ((TextView) list.getChildAt(1).findViewById(R.id.tv_favorite_address)).getText().toString());
        click(row(list, 2).findViewById(R.id.btn_favorite_add));
        places.add(hereFromChooser(R.id.btn_my_location, 117.2, 36.67));
        assertEquals("1", ((TextView) view(R.id.txt_fav_number)).getText().toString());
        click(row(list, 3).findViewById(R.id.btn_favorite_add));
        places.add(hereFromChooser(R.id.btn_my_location, 117.3, 36.68));
        assertEquals("2", ((TextView) view(R.id.txt_fav_number)).getText().toString());
        List<MultiPoi> rows = ((FavoritePorViewer) current().getViewer()).poiList;
        assertRowPoints(places, rows);
        // the first favourite row's swipe menu, which a swipe to the left uncovers: top, edit, delete
        places.remove(rows.get(2).getPoi().getNaviPoint());
        View favourite = row(list, 2);
        swipeLeft(favourite);
        click(((ViewGroup) ((ViewGroup) favourite).getChildAt(1)).getChildAt(2));
        assertRowPoints(places, rows);
    }

    /** The favourites page's rows keep these navigation points: home, company, then the favourites in any order. */
    private static void assertRowPoints(List<Point> places, List<MultiPoi> rows) {
        List<Point> points = new ArrayList<>();
        for (MultiPoi row : rows) {
            points.add(row.getPoi().getNaviPoint());
        }
        assertEquals(places.subList(0, 2), points.subList(0, 2));
        assertEquals(places.size(), points.size());
        assertEquals(new HashSet<>(places), new HashSet<>(points));
    }

    /** A person's swipe to the left across the row. */
    private static void swipeLeft(View row) {
        long down = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        float[] xs = {row.getWidth() * 0.9f, row.getWidth() * 0.7f, row.getWidth() * 0.4f, row.getWidth() * 0.1f};
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, xs[0], y, 0));
        for (int i = 1; i < xs.length; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, xs[i], y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, xs[xs.length - 1], y, 0));
        idle();
    }

    /** The list's row at that position, scrolled into view (the page shows two rows at a time). */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * 我的位置 or 地图选点 (entry) on the point chooser with a GPS fix at that place (given to the
     * navigation's own listener, which keeps the location service of the sandbox's first test); the
     * map's point page shows its controls and its 确定 (设为公司, the only place picked there) takes the
     * place. Returns the place as the navigation has it once the favourites page is back.
     */
    private static Point hereFromChooser(int entry, double longitude, double latitude) {
        assertTrue(current() instanceof ChoosePointPage);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(longitude);
        fix.setLatitude(latitude);
        MapBarLocationManager.getInstance().onLocationChanged(fix);
        click(view(entry));
        if (current() instanceof MapPoiSelectedFavoritePage) {
            for (int id : new int[]{R.id.btn_back, R.id.btn_close, R.id.edt_search, R.id.btn_map_location, R.id.btn_map_tmc}) {
                seen(view(id));
            }
            assertTrue(view(R.id.btn_map_location).getRight() <= view(R.id.btn_map_tmc).getLeft());
            assertEquals(string(R.string.fdnavi_fd_map_select_poi_set_company), NaviPages.text(R.id.tv_poi_ok));
            click(view(R.id.btn_poi_ok));
        }
        assertTrue(current() instanceof FavoritePage);
        return LocationController.getInstance().getLastPoi().getPoint();
    }

    @Test
    public void offlineDataSearchFindsTheCityButNoDataToDownload() throws Exception {
        // job 87: 离线数据; the city search on the manage tab finds 济南市 (no "no result" toast), but
        // the engine's stand-in serves no data catalogue, so the page has no data item to offer
        openSettings();
        go(R.id.lay_offline_data, OfflineDataPage.class);
        assertFalse(view(R.id.btn_download_city).isShown());
        click(view(R.id.btn_data_manage));
        ((EditText) view(R.id.txt_search)).setText("济南");
        idle();
        assertEquals("济南市", ((OfflineDataManageViewer) current().getViewer()).saveSearchList.get(0).getName());
        assertEquals("", toast());
        assertFalse(view(R.id.btn_download_city).isShown());
    }

    @Test
    public void aDataStoreHandlerThatLeavesInItsCallbackLetsTheNextHearTheRefresh() throws Exception {
        // job 87: the offline data store tells each of its handlers of a refresh (the stand-in's
        // fails); one that removes itself in its callback, as DataStoreInitTask's does, takes it from none
        openSettings();
        go(R.id.lay_offline_data, OfflineDataPage.class);
        Datastore store = DatastoreController2.getInstance().getDataStore();
        List<String> heard = new ArrayList<>();
        Datastore.EventHandler[] leaving = new Datastore.EventHandler[1];
        leaving[0] = dataStoreHandler(event -> store.removeEventHandler(leaving[0]));
        store.addEventHandler(leaving[0]);
        store.addEventHandler(dataStoreHandler(heard::add));
        store.setNeedsRefresh();
        idle();
        assertEquals(List.of("onDatastoreRefreshFailed"), heard);
    }

    /** A data store handler that gives the name of each event it is told of to onEvent. */
    private static Datastore.EventHandler dataStoreHandler(Consumer<String> onEvent) {
        return (Datastore.EventHandler) Proxy.newProxyInstance(Datastore.class.getClassLoader(),
                new Class<?>[] {Datastore.EventHandler.class}, (proxy, method, args) -> {
                    if (method.getName().equals("equals")) {
                        return proxy == args[0];
                    }
                    onEvent.accept(method.getName());
                    return null;
                });
    }

    @Test
    public void vehicleAddTakesThePlateProvinceAndTheMainCarSizes() throws Exception {
        // job 77: 添加车辆; the plate province comes from the dialog's button, sizes go to the chosen car
        openSettings();
        go(R.id.lay_add_vehicle, SettingVehicleAddPage.class);
        SettingVehicleAddViewer viewer = (SettingVehicleAddViewer) current().getViewer();
        buttonWordsDiffer(viewer.getContentView());
        click(view(R.id.btn_licence_plate));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yue));
        assertEquals("粤", ((Button) view(R.id.btn_licence_plate)).getText().toString());
        assertEquals("粤", viewer.information.city);
        click(view(R.id.btn_main_car));
        assertEquals(string(R.string.fdnavi_fd_truck_main_car), viewer.information.vehicleStatus);
        ((EditText) view(R.id.edit_input_vehicle_length)).setText("12");
        assertEquals("12", viewer.information.length);
        click(view(R.id.btn_train_car));
        assertEquals(string(R.string.fdnavi_fd_truck_train), viewer.information.vehicleStatus);

        // the type row opens the type picker, whose 确定 takes its type; the status rows and the
        // parameter tabs each set the status they name
        click(view(R.id.lay_select_veh_type));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertEquals("中型货车", ((TextView) view(R.id.txt_select_veh_type)).getText().toString());
        assertEquals("中型货车", viewer.information.typeWeight);
        click(view(R.id.lay_status_main_car));
        assertEquals(string(R.string.fdnavi_fd_truck_main_car), viewer.information.vehicleStatus);
        click(view(R.id.lay_select_train_car));
        assertEquals(string(R.string.fdnavi_fd_truck_train), viewer.information.vehicleStatus);
        // an example picture opens the example, which 关闭 closes
        click(view(R.id.btn_axle_number_example));
        Dialog example = ShadowDialog.getLatestDialog();
        seen(example.findViewById(R.id.img_example));
        click(example.findViewById(R.id.btn_close));
        assertFalse(example.isShowing());
        // Back, as the device's key sends it, asks before leaving the edited vehicle; 确定 leaves
        NaviPages.pressBack(NaviPages.opened());
        Dialog leave = ShadowDialog.getLatestDialog();
        assertTrue(leave.isShowing() && current() instanceof SettingVehicleAddPage);
        assertEquals(string(R.string.fdnavi_truck_save_tip), ((TextView) leave.findViewById(R.id.dialog_message_text)).getText().toString());
        NaviPages.tap(leave.findViewById(R.id.dialog_btn2));
        assertTrue(current() instanceof SettingMainPage);
    }

    @Test
    public void aPassengerCarsPlateStartsEmptyAfterTheTrucksWasTyped() throws Exception {
        // job 77: 添加车辆; the plate typed for the truck stays the truck's, the passenger car's starts empty
        openSettings();
        go(R.id.lay_add_vehicle, SettingVehicleAddPage.class);
        PlateNumberView2 plate = view(R.id.plateNumView);
        NaviPages.touch(view(R.id.btn_plate_number1));
        click(view(R.id.btn_A));
        click(view(R.id.btn_1));
        assertEquals("A1", plate.getPlateNumberText());
        click(view(R.id.btn_passenger_car_options));
        assertEquals("", plate.getPlateNumberText());
        click(view(R.id.btn_truck_options));
        assertEquals("A1", plate.getPlateNumberText());
    }

    @Test
    public void aSavedVehicleIsReadFromItsUsersTableAsTheMergeAndSyncReadIt() throws Exception {
        // job 77: a vehicle saved as the add page saves it is in the rows the login's merge and the
        // cloud sync read by the user's table
        map();
        Information truck = new Information();
        truck.vehicleStatus = string(R.string.fdnavi_fd_truck_main_car);
        truck.length = "12";
        TruckListController.getInstance().addVehicle(truck);
        int user = UserCommondata.getG_instance().getFdUserId();
        assertTrue(CarProvideUtil.queryOtherTable(user).stream().anyMatch(car -> car.hash == truck.hash));
    }

    @Test
    public void anEditedTrucksOilDialogConfirmsTheOilItsRowShows() throws Exception {
        // job 77: 车辆管理 → 编辑 → 燃油; 确定 without another choice keeps the truck's oil
        map();
        Information truck = blankVehicle(0, "A12345");
        truck.commonOil = "-10号柴油";
        TruckListController.getInstance().addVehicle(truck);
        try {
            openSettings();
            go(R.id.btn_setting_vehicle_management, SettingVehicleManagementPage.class);
            RecyclerView trucks = view(R.id.truck_info_list);
            List<Information> rows = ((SettingVehicleManagementViewer) current().getViewer()).truckInfoData;
            int at = 0;
            while (rows.get(at).hash != truck.hash) at++;
            trucks.scrollToPosition(at);
            idle();
            click(trucks.getLayoutManager().findViewByPosition(at).findViewById(R.id.lay_edit_vehicle));
            assertTrue(current() instanceof SettingVehicleAddPage);
            click(view(R.id.btn_vehicle_oil));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_oil_ok));
            assertEquals("-10号柴油", ((TextView) view(R.id.txt_select_veh_oil)).getText().toString());
            assertEquals("-10号柴油", ((SettingVehicleAddViewer) current().getViewer()).information.commonOil);
        } finally {
            TruckListController trucks = TruckListController.getInstance();
            int at = 0;
            while (trucks.getVehicle(0, at).hash != truck.hash) at++;
            trucks.removePosition(0, at); // the settings page offers 添加车辆 only with no vehicle
        }
    }

    @Test
    public void anEditedTrucksWeightTipComparesTheSameAxleCountOfTheDefaultPolicy() throws Exception {
        // job 77: 车辆管理 → 编辑; a downloaded policy that lists the same limits in another order
        // tells of no policy change
        map();
        Information truck = blankVehicle(0, "A12345");
        truck.axleNumber = "2轴";
        truck.currentWeight = "20";
        TruckListController.getInstance().addVehicle(truck);
        File policy = new File(MapbarStorageUtil.getCurrentValidMapbarPath() + "userdata/weightParm.cfg");
        policy.getParentFile().mkdirs();
        Files.writeString(policy.toPath(), "ver:1.0\naxle,weightlimit:6,49;5,43;4,31;3,25;2,18\nheight:4.0\nlength:18.1\nwidth:2.55\n");
        TruckPolicy.getInstance().refresh();
        try {
            openSettings();
            go(R.id.btn_setting_vehicle_management, SettingVehicleManagementPage.class);
            RecyclerView trucks = view(R.id.truck_info_list);
            List<Information> rows = ((SettingVehicleManagementViewer) current().getViewer()).truckInfoData;
            int at = 0;
            while (rows.get(at).hash != truck.hash) at++;
            trucks.scrollToPosition(at);
            idle();
            click(trucks.getLayoutManager().findViewByPosition(at).findViewById(R.id.lay_edit_vehicle));
            assertTrue(current() instanceof SettingVehicleAddPage);
            assertEquals("2轴货车限重为18吨，请调整", ((TextView) view(R.id.current_total_weight_tip)).getText().toString());
        } finally {
            policy.delete();
            TruckPolicy.getInstance().refresh();
            TruckListController trucks = TruckListController.getInstance();
            int at = 0;
            while (trucks.getVehicle(0, at).hash != truck.hash) at++;
            trucks.removePosition(0, at); // the settings page offers 添加车辆 only with no vehicle
        }
    }

    @Test
    public void aSettingTheDownloadChangedCountsAsAChangeOfAll() throws Exception {
        // job 82: the settings download records each setting whose stored value it changes
        // (UserSettingInfoDownloadTask); the check of all settings reports it and keeps the record
        map();
        boolean adas = FDUserPreference.Navi_ADAS.get();
        SettingHelper settings = SettingHelper.getInstance();
        settings.addItems();
        try {
            settings.checkItemChange(FDUserPreference.Navi_ADAS, !adas);
            assertTrue(settings.getCheckAllChange());
            assertTrue(settings.getIfChange(FDUserPreference.Navi_ADAS));
        } finally {
            FDUserPreference.Navi_ADAS.set(adas);
            settings.addItems();
        }
    }

    @Test
    public void aPassengerCarWhoseBrandWasChosenIsTheVehicleItsEditPageDeletes() throws Exception {
        // job 77: 车辆管理 → 编辑 a passenger car → 品牌车系, then 删除: the car goes, the truck stays
        map();
        TruckListController vehicles = TruckListController.getInstance();
        Information truck = blankVehicle(0, "A12345");
        vehicles.addVehicle(truck);
        Thread.sleep(110); // a vehicle's hash is the time in tenths of a second
        vehicles.addVehicle(blankVehicle(1, "B23456"));
        try {
            openSettings();
            go(R.id.btn_setting_vehicle_management, SettingVehicleManagementPage.class);
            click(((RecyclerView) view(R.id.car_info_list)).getLayoutManager().findViewByPosition(0).findViewById(R.id.lay_edit_vehicle));
            assertTrue(current() instanceof SettingVehicleAddPage);
            click(view(R.id.lay_veh_set_brand_model));
            assertTrue(current() instanceof SettingVehicleBrandModelsPage);
            click(view(R.id.lay_logo));
            ListView series = view(R.id.seriesListView);
            idle();
            int at = 0;
            while (((TruckBrand.DataBean) series.getItemAtPosition(at)).getItem_type() != 1) at++;
            View row = series.getChildAt(at);
            seen(row);
            series.performItemClick(row, at, at);
            idle();
            assertTrue(current() instanceof SettingVehicleAddPage);
            click(view(R.id.btn_vehicle_delete));
            NaviPages.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn2));
            assertEquals(truck.hash, vehicles.getVehicle(0, 0).hash);
            assertNull(vehicles.getVehicle(1, 0));
        } finally {
            while (vehicles.getVehicle(0, 0) != null) vehicles.removePosition(0, 0);
            while (vehicles.getVehicle(1, 0) != null) vehicles.removePosition(1, 0);
        }
    }

    /** A vehicle as the add page saves it, its unfilled texts blank. */
    private static Information blankVehicle(int type, String licence) throws Exception {
        Information vehicle = new Information();
        for (Field field : Information.class.getFields()) {
            if (field.getType() == String.class && field.get(vehicle) == null) field.set(vehicle, "");
        }
        vehicle.vechileType = type;
        vehicle.vehicleStatus = string(R.string.fdnavi_fd_truck_main_car);
        vehicle.city = "鲁";
        vehicle.licence = licence;
        return vehicle;
    }
}
