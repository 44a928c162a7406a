package com.fenmerex.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.fenmerex.navi.NaviPages.background;
import static com.fenmerex.navi.NaviPages.current;
import static com.fenmerex.navi.NaviPages.foreground;
import static com.fenmerex.navi.NaviPages.idle;
import static com.fenmerex.navi.NaviPages.toast;
import static com.fenmerex.navi.NaviPages.locate;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ellaza.android.MainActivity;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.android.task.DisclaimerTask;
import com.ellaza.android.task.DisplayMapTask;
import com.ellaza.android.task.TaskManager;
import com.ellaza.android.view.ViewHolder;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.page.setting.MapSettingPage;
import com.fenmerex.navi.page.system.SystemStartWarningPage;
import com.fenmerex.navi.util.PermissionHelper;
import com.norrifen.mapview.EnterType;
import com.norrifen.mapview.NaviMap;
import com.norrifen.mapview.NaviFacade;
import com.norrifen.zhnavimanager.ZHMapViewManager;
import com.norrifen.zhnavimanager.ZHNaviManager;
import com.norrifen.zhnavimanager.ZHNaviManagerInterface;
import com.norrifen.zhnavimanager.bean.ZHMapEventInfo;
import com.norrifen.zhnavimanager.bean.ZHSettingViewType;
import com.norrifen.zhnavimanager.bean.ZHSettingsOption;
import com.norrifen.zhnavimanager.interfaces.ZHLocationListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The navigation's entries from outside its map: the first-run screens, another app's one-key
 * navigation and the host API. The navigation starts once in this sandbox of its own (no licence
 * answer comes, as in NaviStartTest) and stays started for every test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.norrifen.zhnavimanager.")
public class NaviEntriesTest {

    private static MainActivity map;

    @Test
    public void disclaimerIsAgreedOnItsScreenAndOnItsPage() throws Exception {
        // job 45: first-run disclaimer (nothing in the program starts it: by its intent and page)
        map = NaviPages.opened();
        StartWarningActivity warning = Robolectric.buildActivity(StartWarningActivity.class).setup().get();
        Spanned text = (Spanned) warning.txt_content.getText();
        assertEquals(map.getString(R.string.fdnavi_start_warning_content_1) + map.getString(R.string.fdnavi_start_warning_content_2),
                text.toString());
        // the first link, on 《服务条款》, opens the terms
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(warning.txt_content);
        assertEquals(StartServiceContentActivity.class.getName(),
                shadowOf(warning).getNextStartedActivity().getComponent().getClassName());
        assertEquals("同意", warning.btn_agree.getText().toString());
        NaviPages.click(warning.btn_agree);
        assertFalse(PreferencesConfig.FIRST_START_DISCLAIMER.get());
        assertTrue(warning.isFinishing());

        // the start page (opened by its task, the map's task queued after it) goes on only once the agreement is ticked
        PreferencesConfig.FIRST_START_DISCLAIMER.set(true);
        TaskManager.getInstance().addTask(new DisclaimerTask()).addTask(new DisplayMapTask()).next();
        idle();
        assertTrue(current() instanceof SystemStartWarningPage);
        View page = map.findViewById(R.id.fdcore_main_activity_page_layer);
        // the page shows the terms it asks to agree to, and the agree row says so
        android.widget.TextView terms = (android.widget.TextView) ((android.view.ViewGroup) page.findViewById(R.id.scroll)).getChildAt(0);
        assertEquals(map.getString(R.string.fdnavi_fd_setting_terms_of_service_text), terms.getText().toString());
        assertEquals(map.getString(R.string.fdnavi_fd_register_terms), NaviPages.text(R.id.txt_agree));
        assertTrue(page.findViewById(R.id.txt_agree).getHeight() > 0); // the text scrolls, the agree row keeps its room
        NaviPages.click(page.findViewById(R.id.btn_go_map));
        assertEquals(map.getString(R.string.terms_of_service_notice), toast());
        assertTrue(PreferencesConfig.FIRST_START_DISCLAIMER.get());
        // the agree row holds 同意 and its sentence, and 同意 leaves a tap to the row
        View row = page.findViewById(R.id.lay_check), agree = page.findViewById(R.id.check_agree);
        assertTrue(row == agree.getParent() && row == page.findViewById(R.id.txt_agree).getParent() && !agree.isClickable());
        NaviPages.click(row);
        NaviPages.click(page.findViewById(R.id.btn_go_map));
        assertFalse(PreferencesConfig.FIRST_START_DISCLAIMER.get());
        // 进入地图 opens the map, and no view of the terms is left in the page layer under it
        assertTrue(current() instanceof BrowseMapPage);
        assertNull(page.findViewById(R.id.scroll));
    }

    @Test
    public void permissionScreenAsksForWhatIsMissingAndClosesOnceAllIsGranted() throws Exception {
        // job 45: permissions (nothing in the program starts the screen: by its intent)
        map = NaviPages.opened();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        idle();
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertEquals(List.of(PermissionHelper.PERMISSION), List.of(asked));
        assertFalse(screen.isFinishing());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        screen.onRequestPermissionsResult(0, asked,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(screen.isFinishing());
    }

    @Test
    public void oneKeyNavigationFromAnotherAppOpensTheRoutePageWithItsPoints() throws Exception {
        // job 46: another app starts StartActivity while the navigation runs in the background
        map = NaviPages.opened();
        background(map);
        Intent call = new Intent(RuntimeEnvironment.getApplication(), StartActivity.class)
                .putExtra("startName", "历城服务站").putExtra("startPostion", "117.125,36.75")
                .putExtra("destinationName", "济南西站").putExtra("destinationPostion", "116.5,36.625");
        StartActivity start = Robolectric.buildActivity(StartActivity.class, call).setup().get();
        assertTrue(start.isFinishing());
        foreground(map);
        // the route page takes the two points and asks the engine for the route between them
        assertTrue(current() instanceof RouteMethodPage);
        RoutePoisInfo route = NaviRouteManager.getInstance().getRoutePoisInfo();
        assertEquals("历城服务站", route.getStartPoi().getName());
        assertEquals(new Point(11712500, 3675000), route.getStartPoi().getPoint());
        assertTrue(route.getViaPois().isEmpty());
        assertEquals("济南西站", route.getEndPoi().getName());
        assertEquals(new Point(11650000, 3662500), route.getEndPoi().getPoint());
        PageManager.back();
        idle();
    }

    @Test
    @Config(instrumentedPackages = "com.fenmerex.navi.NaviEntriesTest.coldOneKey") // a sandbox whose map is not open yet
    public void oneKeyNavigationFromAColdStartOpensTheMapAndGoesOnToTheRoute() throws Exception {
        // job 46: another app starts StartActivity once the host has started the navigation, before its map is open
        NaviMap.init(Robolectric.buildActivity(Activity.class).setup().get(), "");
        Intent call = new Intent(RuntimeEnvironment.getApplication(), StartActivity.class)
                .putExtra("destinationName", "济南西站").putExtra("destinationPostion", "116.5,36.625");
        StartActivity start = Robolectric.buildActivity(StartActivity.class, call).setup().get();
        Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        idle();
        idle();
        assertTrue(current() instanceof RouteMethodPage);
        assertEquals("济南西站", NaviRouteManager.getInstance().getRoutePoisInfo().getEndPoi().getName());
    }

    @Test
    @Config(instrumentedPackages = "com.fenmerex.navi.NaviEntriesTest.coldHost") // a sandbox whose map is not open yet
    public void goNaviActivityAsTheHostsFirstCallOpensTheMap() throws Exception {
        // job 48: the host's first call after init is goNaviActivity, which queues no page
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NaviMap.init(host, "");
        ZHNaviManager.getInstance().goNaviActivity(host);
        Robolectric.buildActivity(MainActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        idle();
        idle();
        assertTrue(current() instanceof BrowseMapPage);
    }

    @Test
    public void hostOpensTheMapSettingsFeedsLocationsAndRestoresDefaults() throws Exception {
        // job 48: the host API, called as the station app calls ZHNaviManager
        map = NaviPages.opened();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ZHNaviManagerInterface navi = ZHNaviManager.getInstance();

        List<Location> fixes = new ArrayList<>();
        navi.addLocationListener(fixes::add);
        locate(117.138, 36.682);
        assertEquals(117.138, fixes.get(fixes.size() - 1).getLongitude(), 1e-9);

        navi.setTmcStatus(false);
        assertFalse(navi.getTmcStatus());
        navi.restoreDefaults(host);
        assertTrue(navi.getTmcStatus());
        assertEquals(map.getString(R.string.fdnavi_fd_setting_default_restored), toast());

        ZHSettingsOption option = new ZHSettingsOption();
        option.setSettingViewType(ZHSettingViewType.kSettingViewType_mapSettings);
        navi.presentSettingsViewWithOptions(host, option);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        background(map);
        foreground(map);
        assertTrue(current() instanceof MapSettingPage);
        assertEquals(EnterType.NaviEnterType_SettingChild, NaviFacade.getInstance().getEnterType());
        PageManager.back();
        idle();
        assertTrue(current() instanceof BrowseMapPage);
    }

    @Test
    public void aHostLocationListenerThatLeavesOnAFixLeavesTheFixToTheOthers() throws Exception {
        // job 48: a host listener removes itself when its fix comes; the one added after it still gets that fix
        map = NaviPages.opened();
        ZHNaviManagerInterface navi = ZHNaviManager.getInstance();
        List<Location> all = new ArrayList<>();
        List<Location> fixes = new ArrayList<>();
        navi.addLocationListener(all::add);
        navi.addLocationListener(new ZHLocationListener() {
            @Override
            public void onGps(Location location) {
                navi.removeLocationListener(this);
            }
        });
        navi.addLocationListener(fixes::add);
        locate(117.138, 36.682);
        assertEquals(all.size(), fixes.size());
    }

    @Test
    public void aHostDoubleClickListenerHearsADoubleClickOnTheMap() throws Exception {
        // job 48: the host's map double-click listener, and a double-click on the map as the engine reports it
        map = NaviPages.opened();
        List<ZHMapEventInfo> clicks = new ArrayList<>();
        ZHMapViewManager.getInstance().setMapDoubleClickListener(clicks::add);
        System.gc(); // MapManager holds its listeners weakly
        ViewHolder.mMapView.onDoubleClick(new Point(11639125, 3990728));
        assertEquals(1, clicks.size());
    }
}
