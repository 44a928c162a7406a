package com.fenmerex.navi.page.map;

import static com.fenmerex.navi.NaviPages.click;
import static com.fenmerex.navi.NaviPages.current;
import static com.fenmerex.navi.NaviPages.go;
import static com.fenmerex.navi.NaviPages.idle;
import static com.fenmerex.navi.NaviPages.map;
import static com.fenmerex.navi.NaviPages.seen;
import static com.fenmerex.navi.NaviPages.settle;
import static com.fenmerex.navi.NaviPages.string;
import static com.fenmerex.navi.NaviPages.tap;
import static com.fenmerex.navi.NaviPages.text;
import static com.fenmerex.navi.NaviPages.toast;
import static com.fenmerex.navi.NaviPages.touch;
import static com.fenmerex.navi.NaviPages.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.StationServerRule.await;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ellaza.android.MainActivity;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.db.SuggestionProviderUtil;
import com.ellaza.android.preferences.LaysPanelPreferences;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.poisearch.PoiSearchManager;
import com.ellaza.android.query.poisearch.search.AlongRoutePoiSearch;
import com.ellaza.android.view.ViewHolder;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.map.MapPoiDetail;
import com.ellaza.navi.RouteBase;
import com.fenmerex.navi.page.other.SafetyCallPage;
import com.fenmerex.navi.page.route.RouteManagerPage;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.page.search.SearchPoiDetailPage;
import com.fenmerex.navi.page.system.SystemMessagePage;
import com.fenmerex.navi.util.RoutePlanEditText;
import com.fenmerex.navi.utils.CarsUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.viewer.map.BrowseMapViewer;
import com.fenmerex.navi.viewer.map.MapExtendToolsViewer;
import com.fenmerex.navi.viewer.route.RouteMethodProViewer;
import com.fenmerex.navi.viewer.widget.ControlExplainInside;
import com.fenmerex.navi.viewer.widget.ControlExplainInsidehor;
import com.fenmerex.navi.viewer.widget.dialog.RouteCaculateTipDialog;
import com.norrifen.zhnavimanager.ZHNaviManager;

import java.lang.reflect.Field;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StationServerRule;

/**
 * The navigation's map-side pages, each opened from the map (NaviPages.map) by its own entry.
 */
@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "com.fenmerex.navi.page.map.")
public class MapSidePagesTest {

    @ClassRule
    public static final StationServerRule standIn = new StationServerRule();

    /** A view of the current page's layer above the map (MyBaseViewer.addInteralView). */
    private static <T extends View> T layerView(int id) {
        ViewGroup center = MainActivity.getInstance().getViewInCenter();
        for (int i = center.getChildCount() - 1; i >= 0; i--) {
            View found = center.getChildAt(i).findViewById(id);
            if (center.getChildAt(i).getVisibility() == View.VISIBLE && found != null) {
                return (T) found;
            }
        }
        return null;
    }

    /** The map's tools button opens the drawer; its slide runs as the frames of a screen would run it. */
    private static DrawerLayout openTools() {
        settle(layerView(R.id.dl_tools)); // the map closes its drawer when it shows again
        click(view(R.id.btn_tools));
        DrawerLayout drawer = layerView(R.id.dl_tools);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(drawer.findViewById(R.id.lin_main)));
        return drawer;
    }

    private static Poi poi(String name) {
        Poi poi = new Poi();
        poi.setName(name);
        poi.setLon(11639000);
        poi.setLat(3990000);
        return poi;
    }

    @Test
    public void toolsDrawerSwitchesLayersAndSearchesAlongTheRoute() throws Exception {
        // jobs 53 and 61: the thematic layer buttons on the map; along-route search on the route page
        map();
        openTools();
        boolean shown = LaysPanelPreferences.getFavourite();
        click(layerView(R.id.btn_display_fav));
        assertEquals(!shown, LaysPanelPreferences.getFavourite());
        assertEquals(!shown, layerView(R.id.btn_display_fav).isSelected());
        assertFalse(layerView(R.id.lin_tools_search_along_route).isShown());

        RouteUtils.getInstance().toThisPoint(poi("目的地"));
        idle();
        assertTrue(current() instanceof RouteMethodPage);
        // with a route (the stand-in router leaves none), the search starts; the engine fails it and
        // the code tries the other mode from inside the engine's callback
        Field routes = NaviRouteManager.class.getDeclaredField("routeInfos");
        routes.setAccessible(true);
        routes.set(NaviRouteManager.getInstance(), new RouteInfo[] {
                new RouteInfo(NaviRouteManager.getInstance().getRoutePoisInfo(), new RouteBase(1))});
        DrawerLayout drawer = openTools();
        ControlExplainInside gas = layerView(R.id.btn_route_search_1);
        assertTrue(gas.isShown());
        assertEquals(string(R.string.fdnavi_fd_map_tools_gas), gas.textView.getText().toString());
        AlongRoutePoiSearch before = PoiSearchManager.getInstance().alongRoutePoiSearch;
        click(gas);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(drawer.findViewById(R.id.lin_main)));
        assertNotSame(before, PoiSearchManager.getInstance().alongRoutePoiSearch);
    }

    @Test
    public void alongRouteSearchAnswersThePageOnce() throws Exception {
        // job 61: the engine fails the search in both modes; the page hears the outcome once
        map();
        RouteUtils.getInstance().toThisPoint(poi("目的地"));
        idle();
        Field routes = NaviRouteManager.class.getDeclaredField("routeInfos");
        routes.setAccessible(true);
        routes.set(NaviRouteManager.getInstance(), new RouteInfo[] {
                new RouteInfo(NaviRouteManager.getInstance().getRoutePoisInfo(), new RouteBase(1))});
        DrawerLayout drawer = openTools();
        Field tools = RouteMethodProViewer.class.getDeclaredField("mapExtendToolsViewer");
        tools.setAccessible(true);
        int[] answers = new int[1];
        ((MapExtendToolsViewer) tools.get(current().getViewer())).setOnSearchAlongSuccListener(ok -> answers[0]++);
        click(layerView(R.id.btn_route_search_1));
        settle(drawer);
        idle();
        assertEquals(1, answers[0]);
    }

    @Test
    public void failedRouteShowsTheFailurePanel() throws Exception {
        // job 63: "go there" to a place in 北京; the route passes its checks, the engine's router
        // (which holds no route data) fails it, and the panel says so
        map();
        RouteUtils.getInstance().toThisPoint(poi("目的地"));
        idle();
        assertTrue(current() instanceof RouteMethodPage);
        TextView fail = view(R.id.tv_fail);
        assertTrue(fail.isShown());
        assertEquals(string(R.string.fdnavi_fd_route_method_fail), fail.getText().toString());
        assertEquals(string(R.string.fdnavi_fd_map_dialog_home), ((TextView) view(R.id.btn_gohome)).getText().toString());
    }

    @Test
    public void routeChoicesShowTheirTimesAndOneIsChosen() throws Exception {
        // job 63: "go there"; the engine's router (a stand-in without route data) fails, so the
        // route page is given three routes as a routing leaves them: the three choices show their
        // times, a tap chooses one
        map();
        RouteUtils.getInstance().toThisPoint(poi("目的地"));
        idle();
        RouteInfo[] found = new RouteInfo[3];
        for (int i = 0; i < found.length; i++) {
            found[i] = new RouteInfo(NaviRouteManager.getInstance().getRoutePoisInfo(), new RouteBase(i + 1));
            found[i].setEstimateTime(3600 + 600 * i);
            found[i].setLength(120000 + 5000 * i);
            found[i].setRect(new Rect(11639000, 3990000, 11700000, 4000000));
        }
        Field routes = NaviRouteManager.class.getDeclaredField("routeInfos");
        routes.setAccessible(true);
        routes.set(NaviRouteManager.getInstance(), found);
        ((RouteMethodProViewer) current().getViewer()).onRouteComplete();
        idle();
        TextView time = view(R.id.tv_route_method_time3);
        seen(time);
        assertFalse(time.getText().toString().isEmpty());
        View second = view(R.id.ll_route_method_2);
        tap(second);
        assertTrue(second.isSelected());
        assertFalse(view(R.id.ll_route_method_1).isSelected());
        // the chosen route looks different from the others
        GradientDrawable chosen = (GradientDrawable) second.getBackground().getCurrent();
        GradientDrawable other = (GradientDrawable) view(R.id.ll_route_method_1).getBackground().getCurrent();
        assertNotEquals(other.getColor().getDefaultColor(), chosen.getColor().getDefaultColor());
    }

    @Test
    public void loadTipOfTheMainTruckTakesItsLoad() throws Exception {
        // job 63's load tip: with a truck as the main car (kept as the vehicle pages keep it), the
        // map tools' car button shows the truck and opens the load tip, whose 空载, 满载 and 当前总重
        // show and fill the current weight
        map();
        Information truck = new Information();
        truck.city = "京";
        truck.licence = "A12345";
        truck.vehicleStatus = string(R.string.fdnavi_fd_truck_main_car);
        truck.emptyWeight = "8";
        truck.weight = "18";
        truck.currentWeight = "12";
        truck.axleNumber = "2轴";
        truck.height = "3";
        CarsUtils.getInstance().changeDefaultTruckNoUpdate(truck);
        TruckInformationSettingController.getInstance().changeVehicleInfo();
        idle();
        try {
            seen(view(R.id.btn_vehicle_info));
            click(view(R.id.btn_cars_info));
            RouteCaculateTipDialog tip = (RouteCaculateTipDialog) ShadowDialog.getLatestDialog();
            EditText weight = tip.findViewById(R.id.edit_current_weight);
            click(tip.findViewById(R.id.lay_full_load));
            assertTrue(tip.findViewById(R.id.lay_full_load).isSelected());
            assertEquals("18", weight.getText().toString());
            click(tip.findViewById(R.id.lay_no_load));
            assertTrue(tip.findViewById(R.id.lay_no_load).isSelected());
            assertEquals("8", weight.getText().toString());
            click(tip.findViewById(R.id.lay_current_weight));
            assertTrue(weight.isEnabled());
            assertEquals(RouteCaculateTipDialog.OTHER, CarsUtils.getInstance().getSaveSelectButton());
            click(tip.findViewById(R.id.lay_tip_again));
            assertTrue(tip.findViewById(R.id.btn_tip_again).isSelected());
            TextView word = tip.findViewById(R.id.txt_tip);
            seen(word);
            assertEquals("可点击地图上的车辆按钮修改载重", word.getText().toString());
            tip.dismiss();
        } finally {
            CarsUtils.getInstance().changeDefaultTruckNoUpdate(null);
        }
    }

    @Test
    public void routePlanBoxesTakeTheirPositions() throws Exception {
        // job 62: the map's route button; start, three via and end boxes
        map();
        go(R.id.btn_route, RouteManagerPage.class);
        RoutePlanEditText start = view(R.id.edt_route_point1);
        RoutePlanEditText via = view(R.id.edt_route_point3);
        RoutePlanEditText end = view(R.id.edt_route_point5);
        assertEquals(string(R.string.fdnavi_fd_route_method_hint_start), start.edtTxt_name.getHint().toString());
        assertEquals(string(R.string.fdnavi_fd_route_method_hint_end), end.edtTxt_name.getHint().toString());
        assertEquals(View.GONE, start.rl_route_del.getVisibility());
        assertEquals(View.VISIBLE, via.rl_route_del.getVisibility());

        // places of an earlier search, listed under the focused box: one picked for a new via box
        // and one for the end box fills that box
        SuggestionProviderUtil.insertOrUpdateSuggestion(MainActivity.getInstance(), poi("物流园"));
        Poi yard = poi("停车场");
        yard.setLon(11650000);
        SuggestionProviderUtil.insertOrUpdateSuggestion(MainActivity.getInstance(), yard);
        click(view(R.id.btn_add_dest));
        pick("物流园");
        assertEquals("物流园", ((RoutePlanEditText) view(R.id.edt_route_point2)).getEdtNameText());
        pick("停车场");
        assertEquals("停车场", end.getEdtNameText());

        // the route page's boxes show the places: 交换 turns the route round, a tap on them opens
        // the boxes again, where 交换 beside a box swaps it with the next
        assertTrue(current() instanceof RouteMethodPage);
        assertEquals("物流园", text(R.id.txt_inter_via));
        click(view(R.id.group_change));
        assertEquals("停车场", text(R.id.txt_start_via));
        go(R.id.group_dest_via, RouteManagerPage.class);
        RoutePlanEditText box1 = view(R.id.edt_route_point1);
        RoutePlanEditText box2 = view(R.id.edt_route_point2);
        String first = box1.getEdtNameText();
        String second = box2.getEdtNameText();
        click(view(R.id.group_change0));
        assertEquals(second, box1.getEdtNameText());
        assertEquals(first, box2.getEdtNameText());

        // 地图选点 for the first box (a touch gives it the focus): the map's point page shows its
        // controls, and its 确定 puts the place in that box, as the route page shows
        go(R.id.group_dest_via, RouteManagerPage.class);
        View name = ((RoutePlanEditText) view(R.id.edt_route_point1)).edtTxt_name;
        seen(name);
        name.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        name.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // a text typed there that the server has no suggestion for gives the empty-result toast (the
        // toasts so far set aside)
        ShadowToast.reset();
        ((EditText) name).setText("无此地名");
        await(() -> toast().equals(string(R.string.fdnavi_search_list_empty)));
        tap(view(R.id.btn_map_choose));
        assertTrue(current() instanceof MapPoiSelectedPage);
        // the map page's place card (in the view over the page layer) stays hidden with its page
        ViewGroup overPages = MainActivity.getInstance().getViewInCenter();
        for (int i = 0; i < overPages.getChildCount(); i++) {
            assertFalse(overPages.getChildAt(i).isShown());
        }
        for (int id : new int[]{R.id.btn_back, R.id.btn_close, R.id.txt_searchKey, R.id.btn_map_location, R.id.btn_map_tmc}) {
            seen(own(id));
        }
        String place = text(R.id.tv_poi_name);
        tap(view(R.id.btn_poi_ok));
        assertEquals(place, text(R.id.txt_start_via));
    }

    @Test
    public void theSwapBesideAViaLeftAfterADeletedOneSwapsItWithTheEnd() throws Exception {
        // job 62: the map's route button; two via boxes, the first deleted again, then 交换 beside
        // the second one
        map();
        go(R.id.btn_route, RouteManagerPage.class);
        SuggestionProviderUtil.insertOrUpdateSuggestion(MainActivity.getInstance(), poi("物流园"));
        Poi yard = poi("停车场");
        yard.setLon(11650000);
        SuggestionProviderUtil.insertOrUpdateSuggestion(MainActivity.getInstance(), yard);
        RoutePlanEditText first = view(R.id.edt_route_point2);
        RoutePlanEditText second = view(R.id.edt_route_point3);
        RoutePlanEditText end = view(R.id.edt_route_point5);
        click(view(R.id.btn_add_dest));
        pick("物流园");
        click(view(R.id.btn_add_dest));
        pick("停车场");
        assertEquals("停车场", second.getEdtNameText());
        click(first.rl_route_del);
        assertEquals(View.GONE, first.getVisibility());
        click(view(R.id.group_change2));
        assertEquals("停车场", end.getEdtNameText());
        assertEquals("", second.getEdtNameText());
    }

    /** The current page's own view of that id (a panel the code adds to the page may hold one too). */
    private static View own(int id) {
        ViewGroup page = (ViewGroup) current().getViewer().getContentView();
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i).getId() == id) {
                return page.getChildAt(i);
            }
        }
        throw new AssertionError();
    }

    /** The word on a POI page's button. */
    private static String word(View button) {
        return ((ControlExplainInsidehor) button).textView.getText().toString();
    }

    /** Taps the row of the route page's place list that shows that name. */
    private static void pick(String name) {
        RecyclerView list = view(R.id.my_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.tv_poi_name2);
            if (row != null && name.equals(row.getText().toString())) {
                click(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void poiCardOpensOnATapAndRatesThePlacesOfTheProductsOwnData() throws Exception {
        // jobs 49 and 59: a tap on a place of the map shows its card; places of the product's own
        // data carry the rating, whose buttons ask for a login first
        map();
        ViewHolder.mMapView.onPoiClicked(new MapPoiDetail(MapPoiDetail.PoiLabelType.def, "加油站", 11639000, 3990000, 11639010, 3990010));
        idle();
        View card = ((BrowseMapViewer) current().getViewer()).mapPoiDetailViewer.getContentView();
        assertTrue(card.isShown());
        assertEquals("加油站", ((TextView) card.findViewById(R.id.txt_poi_detail_name)).getText().toString());
        assertFalse(card.findViewById(R.id.rl_judge).isShown());
        assertEquals("周边", word(card.findViewById(R.id.btn_poi_detail_left)));
        assertEquals(string(R.string.fdnavi_fd_poi_go_there), word(card.findViewById(R.id.btn_poi_detail_middle)));

        Poi station = poi("加油站");
        station.setNavinfoData(false);
        station.setAddress("北京市海淀区中关村大街二十七号中关村大厦东侧辅路北口向西五十米路南");
        AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(true);
        AnnotationPanelController.InstanceHolder.annotationPanelController.setPoiObject(station);
        idle();
        assertTrue(card.findViewById(R.id.rl_judge).isShown());
        assertEquals("赞同(0)", ((TextView) card.findViewById(R.id.txt_agree_num)).getText().toString());
        assertEquals("反对(0)", ((TextView) card.findViewById(R.id.txt_disAgree_num)).getText().toString());
        click(card.findViewById(R.id.lay_agree));
        CustomDialog login = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.fdnavi_fd_city_restriction_login_first), login.v_message_text.getText().toString());
        login.dismiss();
        // nothing of my place's summary shows beside the card; the card's long address keeps one line
        // and its rating row has its whole height
        assertFalse(view(R.id.rel_poi_detail).isShown());
        assertEquals(1, ((TextView) card.findViewById(R.id.txt_poi_detail_address)).getLineCount());
        View judge = card.findViewById(R.id.rl_judge);
        int given = judge.getHeight();
        judge.measure(View.MeasureSpec.makeMeasureSpec(judge.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals(judge.getMeasuredHeight(), given);

        // the card and the summary of my place leave the map's controls their room: a finger on
        // 消息 or 地图定位 beside the card reaches it, and one on 路线 beside my place's summary
        touch(view(R.id.btn_message));
        assertTrue(current() instanceof SystemMessagePage);
        touch(view(R.id.btn_back));
        assertTrue(card.isShown());
        // 返回主页 beside the card hands the tap to the host's go-home listener (jobs 48, 49)
        int[] home = {0};
        ZHNaviManager.getInstance().setGoHomeListener(code -> home[0]++);
        touch(view(R.id.btn_gohome));
        assertEquals(1, home[0]);
        touch(view(R.id.btn_map_my_location));
        assertFalse(card.isShown());
        assertTrue(view(R.id.rel_poi_detail).isShown());
        assertEquals("我的位置", text(R.id.txt_poi_detail_name));
        touch(view(R.id.btn_route));
        assertTrue(current() instanceof RouteManagerPage);
    }

    @Test
    public void searchPoiDetailShowsThePlace() throws Exception {
        // job 59: a place of the product's own data, opened as a search history row opens it
        map();
        Poi station = poi("加油站");
        station.setNavinfoData(false);
        SearchPoiDetailPage page = new SearchPoiDetailPage();
        page.getPageData().setReturnPoiObj(station);
        page.getPageData().setKeyword(station.getName());
        PageManager.go(page);
        idle();
        assertTrue(current() instanceof SearchPoiDetailPage);
        assertEquals("加油站", ((TextView) view(R.id.txt_poi_detail_name)).getText().toString());
        assertEquals("周边", word(view(R.id.btn_poi_detail_left)));
        assertEquals(string(R.string.fdnavi_fd_poi_go_there), word(view(R.id.btn_poi_detail_middle)));
        // the page keeps its rating row hidden, while its judge viewer still reads the place
        assertEquals("赞同(0)", ((TextView) view(R.id.txt_agree_num)).getText().toString());
        // its panel shows the buttons on the screen, and 关闭 goes back to the map
        seen(view(R.id.btn_poi_detail_middle));
        // the map's − has room above the panel, and nothing lies over it
        onTop(view(R.id.btn_zoom_out));
        go(R.id.btn_close, BrowseMapPage.class);
    }

    /** Fails unless the view shows and is the one a finger's tap at its middle reaches: no view that takes taps lies over it. */
    private static void onTop(View v) {
        seen(v);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        assertSame(v, under(v.getRootView(), at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2));
    }

    /** The last drawn view that takes taps at that point of the window, under root. */
    private static View under(View root, int x, int y) {
        Rect shown = new Rect();
        if (!root.isShown() || !root.getGlobalVisibleRect(shown) || !shown.contains(x, y)) {
            return null;
        }
        for (int i = root instanceof ViewGroup ? ((ViewGroup) root).getChildCount() - 1 : -1; i >= 0; i--) {
            View hit = under(((ViewGroup) root).getChildAt(i), x, y);
            if (hit != null) {
                return hit;
            }
        }
        return root.isClickable() ? root : null;
    }

    @Test
    public void placePageShowsItsButtonsOverTheMap() throws Exception {
        // job 59: the place page, opened as the favourites page opens a place: its buttons show, and
        // 地图定位 and 路况 each have their own room on the map beside them
        map();
        MapPoiContentPage page = new MapPoiContentPage();
        page.getPageData().setPoi(poi("加油站"));
        PageManager.go(page);
        idle();
        for (int id : new int[]{R.id.btn_share, R.id.btn_report, R.id.btn_poi_detail_go_there, R.id.btn_poi_detail_left,
                R.id.btn_poi_detail_middle, R.id.btn_map_location, R.id.btn_map_tmc}) {
            seen(view(id));
        }
        assertTrue(view(R.id.btn_map_location).getRight() <= view(R.id.btn_map_tmc).getLeft());
        click(view(R.id.btn_poi_detail_right));
        assertEquals(string(R.string.fdnavi_fd_poi_have_fav), word(view(R.id.btn_poi_detail_right)));
        click(view(R.id.btn_poi_detail_right)); // not kept: the map's other tests show the place unsaved
        assertEquals(string(R.string.fdnavi_fd_poi_fav), word(view(R.id.btn_poi_detail_right)));
        click(own(R.id.btn_back));
        assertTrue(current() instanceof BrowseMapPage);
    }

    @Test
    public void safetyCallPageListsTheHotlinesAndDials() throws Exception {
        // job 71: tools drawer → 安全呼叫; a row dials its number
        map();
        DrawerLayout drawer = openTools();
        click(layerView(R.id.btn_other_1));
        settle(drawer);
        assertTrue(current() instanceof SafetyCallPage);
        View list = view(R.id.list_phone);
        assertTrue(list.getHeight() > 0); // the page's views above it leave it room
        TextView kind = list.findViewById(R.id.txt_phone_kind1);
        assertEquals("交通事故", kind.getText().toString());
        assertEquals("122", ((TextView) list.findViewById(R.id.txt_phone1)).getText().toString());
        assertEquals("匪警", ((TextView) list.findViewById(R.id.txt_phone_kind2)).getText().toString());
        click((View) kind.getParent());
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:122", dial.getDataString());
    }
}
