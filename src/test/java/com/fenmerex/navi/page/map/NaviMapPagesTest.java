package com.fenmerex.navi.page.map;

import static com.fenmerex.navi.NaviPages.idle;
import static com.fenmerex.navi.NaviPages.tap;
import static com.fenmerex.navi.NaviPages.text;
import static com.fenmerex.navi.NaviPages.toast;
import static com.fenmerex.navi.NaviPages.viewer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.StationServerRule.await;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmerex.navi.NaviPages;
import com.ellaza.android.MainActivity;
import com.ellaza.android.bean.search.SearchHistoryBean;
import com.ellaza.android.manager.overlay.OverlayManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.Loading;
import com.ellaza.android.view.ViewHolder;
import com.ellaza.mapdal.PoiItem;
import com.fenmerex.navi.page.etc.EtcBillPage;
import com.fenmerex.navi.page.measure.MeasureAreaPage;
import com.fenmerex.navi.page.measure.MeasureLinePage;
import com.fenmerex.navi.page.measure.MeasurePointPage;
import com.fenmerex.navi.page.search.SearchCategoryPage;
import com.fenmerex.navi.page.search.SearchMainPage;
import com.fenmerex.navi.page.search.ZHSearchResultListPage;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelLayout;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.fenmerex.navi.util.weather.WeatherHelper;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.utils.SuggestionUtils;
import com.fenmerex.navi.viewer.map.WeatherCitySelectViewer;
import com.fenmerex.navi.viewer.map.WeatherInfoViewer;
import com.fenmerex.navi.viewer.measure.MeasureLineViewer;
import com.fenmerex.navi.viewer.search.SearchCategoryViewer;
import com.fenmerex.navi.viewer.search.SearchMainViewer;
import com.fenmerex.navi.viewer.search.ZHSearchPoiResultListViewer;
import com.norrifen.mapview.NaviMap;
import com.welvivik.onlineservice.model.ServiceUrlModel;

import java.util.ArrayList;
import java.util.Locale;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.StationServerRule;

/**
 * Jobs 52, 55, 57, 58 and 89: the pages a user opens from the navigation's map, on the engine's
 * and the server's stand-ins. The navigation starts once for the class (NaviMap); each test begins
 * at its map page. The start leaves the app's singletons set, so the class has a sandbox of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fenmerex.navi.page.map.NaviMapPagesTest")
public class NaviMapPagesTest {

    @ClassRule
    public static final StationServerRule standIn = new StationServerRule();

    private static MainActivity map;

    @Before
    public void openMap() throws InterruptedException {
        if (map == null) {
            map = NaviMap.open("");
        } else {
            RouteUtils.getInstance().goBrowseMap();
            idle();
        }
    }

    @Test
    public void searchFromTheMapFindsNothingOnTheEngineAndKeepsOnlyEarlierSearches() throws InterruptedException {
        // job 57: a search made earlier, recorded as the result pages record one
        SearchHistoryBean earlier = new SearchHistoryBean();
        earlier.setKeyword("济南西站");
        SuggestionUtils.getInstance().addSuggestionToHttp(earlier);

        tap(map.findViewById(R.id.btn_search_title));
        SearchMainViewer search = (SearchMainViewer) viewer();
        assertEquals(1, search.historyAdapter.getData().size());
        assertEquals("济南西站", search.allHistoryData.get(0).getKeyword());
        assertEquals(map.getString(R.string.fdnavi_clear_history), search.footer.getText().toString());

        search.et_inputText.setText("历城服务站");
        assertTrue(search.btn_search.isEnabled());
        tap(search.btn_search);
        // the engine finds nothing: the page stays and says so, and a search without a result is not kept
        await(() -> toast().equals("没有找到相关结果"));
        assertTrue(BackStackManager.getInstance().getCurrent() instanceof SearchMainPage);
        assertEquals(1, search.historyAdapter.getData().size());
        assertEquals("济南西站", search.allHistoryData.get(0).getKeyword());
        // typing part of it suggests the city's restriction rules, the earlier search and the stand-ins' place
        search.et_inputText.setText("济南");
        await(() -> search.list_suggest.isShown() && search.list_suggest.getChildCount() == 3);
        String[] rows = {"查询济南市的限行规则信息", "济南西站", "济南市"};
        for (int i = 0; i < rows.length; i++) {
            NaviPages.seen(search.list_suggest.getChildAt(i));
            assertEquals(rows[i], ((TextView) search.list_suggest.getChildAt(i).findViewById(R.id.item_name)).getText().toString());
        }
    }

    @Test
    public void searchResultsOpenAnchoredUnderTheirHeaderAndGoBackToTheSearch() throws InterruptedException {
        // job 57: the results page of a search from the map: the list opens anchored, under the
        // header and the map's buttons; the city-jump bar waits for a jump
        tap(map.findViewById(R.id.btn_search_title));
        ZHSearchPoiResultListViewer list = results();
        assertEquals(SlidingUpPanelLayout.PanelState.ANCHORED, list.mLayout.getPanelState());
        int[] panel = new int[2];
        list.mLayout.getChildAt(1).getLocationOnScreen(panel);
        for (View shown : new View[]{list.btn_back, list.txt_searchKey, list.btn_close,
                list.getContentView().findViewById(R.id.btn_map_tmc), list.getContentView().findViewById(R.id.btn_map_location)}) {
            NaviPages.seen(shown);
            int[] at = new int[2];
            shown.getLocationOnScreen(at);
            assertTrue(at[1] + shown.getHeight() <= panel[1]);
        }
        assertFalse(list.ll_currentCity.isShown());
        // Back, as the device's key sends it, and the header's 返回 go back to the search page
        Thread.sleep(410);
        NaviPages.pressBack(map);
        idle();
        assertTrue(BackStackManager.getInstance().getCurrent() instanceof SearchMainPage);
        tap(results().btn_back);
        assertTrue(BackStackManager.getInstance().getCurrent() instanceof SearchMainPage);
    }

    /** The results page, given places as the search page gives the engine's (whose stand-in finds none). */
    private static ZHSearchPoiResultListViewer results() {
        ArrayList<PoiItem> found = new ArrayList<>();
        Poi station = new Poi();
        station.setName("历城服务站");
        station.setLon(11639000);
        station.setLat(3990000);
        found.add(Poi.change2PoiItem(station));
        ZHSearchResultListPage results = new ZHSearchResultListPage();
        results.getPageData().setPageType(1);
        results.getPageData().setPoiDataList(found);
        results.getPageData().setSearchKeyword("服务站");
        PageManager.go(results);
        idle();
        return (ZHSearchPoiResultListViewer) viewer();
    }

    @Test
    public void nearbyButtonOpensTheCategoriesWhichSearchAroundTheMapCentre() throws InterruptedException {
        // job 58: the map's nearby button; a category is searched in the map centre's city
        tap(map.findViewById(R.id.btn_location_nearby));
        SearchCategoryViewer categories = (SearchCategoryViewer) viewer();
        assertTrue(BackStackManager.getInstance().getCurrent() instanceof SearchCategoryPage);
        RecyclerView grid = categories.rv_nearby_list;
        // the first group's header, then its items without the 4S entry
        assertEquals("常用", ((TextView) grid.getChildAt(0).findViewById(R.id.item_title)).getText().toString());
        TextView parking = grid.getChildAt(1).findViewById(R.id.item_txt);
        assertEquals("停车场", parking.getText().toString());

        tap(grid.getChildAt(1));
        assertEquals("北京市", categories.poi.getCity());
        // the engine finds no places: the page stays and says so
        await(() -> toast().equals("没有找到相关结果"));
        assertTrue(BackStackManager.getInstance().getCurrent() instanceof SearchCategoryPage);
    }

    @Test
    public void weatherOpensFromTheMapAndItsCityPickSearchesTheCities() throws InterruptedException {
        // job 52: the map's weather entry, then the weather page's city pick
        tap(map.findViewById(R.id.ll_weather));
        WeatherInfoViewer weather = (WeatherInfoViewer) viewer();
        assertTrue(BackStackManager.getInstance().getCurrent() instanceof WeatherInfoPage);
        // no position has been located yet: the default one, in 东城区; the served weather of 北京市 comes for it
        assertEquals("搜索 东城区 周边", weather.btn_title.getText().toString());
        await(() -> weather.txt_current_temperature.getText().toString().equals("-2℃"));
        assertEquals("北京市", weather.txt_current_city.getText().toString());

        tap(weather.btn_city_select);
        WeatherCitySelectViewer cities = (WeatherCitySelectViewer) viewer();
        assertTrue(BackStackManager.getInstance().getCurrent() instanceof WeatherCitySelectPage);
        cities.txt_search.setText("济南");
        // the search lists the city it finds
        assertEquals(View.VISIBLE, cities.list_cities_search.getVisibility());
        assertEquals(View.INVISIBLE, cities.group_noresult.getVisibility());
        assertEquals(1, cities.mSearchAdapter.getItemCount());
        assertEquals("济南市", cities.mSearchAdapter.m_realShow.get(0).cityKey);
        cityRow(cities.list_cities_search, "济南市");
        // the search box's clear button empties it and brings back the whole list
        tap(cities.btn_clear);
        assertEquals("", cities.txt_search.getText().toString());
        assertEquals(View.INVISIBLE, cities.list_cities_search.getVisibility());
        // in the list a tap on a province's name opens its cities, and a tap on a city's name picks
        // it: the weather page shows the served weather of 济南市
        tap(cityRow(cities.list_cities, "山东省"));
        tap(cityRow(cities.list_cities, "济南市"));
        assertTrue(BackStackManager.getInstance().getCurrent() instanceof WeatherInfoPage);
        await(() -> weather.txt_current_temperature.getText().toString().equals("4℃"));
        assertEquals("济南市", weather.txt_current_city.getText().toString());
        Loading.cleanDialog(); // the weather's loading dialog stays known to this test's window manager
    }

    @Test
    public void weatherComesOnADeviceThatWritesADecimalComma() throws InterruptedException {
        // job 52: a phone set to German writes 116,4 for 116.4; the map's weather entry still gets
        // the served weather of its place, fetched anew
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            synchronized (WeatherHelper.getInstance().lock) {
                WeatherHelper.getInstance().weathers.clear();
            }
            tap(map.findViewById(R.id.ll_weather));
            WeatherInfoViewer weather = (WeatherInfoViewer) viewer();
            assertTrue(BackStackManager.getInstance().getCurrent() instanceof WeatherInfoPage);
            await(() -> weather.txt_current_temperature.getText().toString().equals("-2℃"));
            assertEquals("北京市", weather.txt_current_city.getText().toString());
        } finally {
            Locale.setDefault(locale);
            Loading.cleanDialog();
        }
    }

    /**
     * The row of that list that shows the city: its name shows and stands in the row's tap area
     * (group_bk, which the city adapters listen on), so a tap on the name is a tap on the row.
     */
    private static View cityRow(RecyclerView list, String city) {
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.txt_data);
            if (city.equals(name.getText().toString())) {
                NaviPages.seen(name);
                View row = (View) name.getParent();
                assertEquals(R.id.group_bk, row.getId());
                return row;
            }
        }
        throw new AssertionError(city + " is not listed");
    }

    @Test
    public void measurePagesOpenAndTheLineMeasuresBetweenTheTappedPoints() throws InterruptedException {
        // job 55: no entry in the program, so the pages are opened as the code builds them
        PageManager.go(new MeasurePointPage());
        idle();
        assertEquals("标注点", text(R.id.txt_back_title));
        PageManager.go(new MeasureAreaPage());
        idle();
        assertEquals("标注面", text(R.id.txt_back_title));
        assertEquals("点击地图添加节点", text(R.id.txt_bottom_title));

        PageManager.go(new MeasureLinePage());
        idle();
        // taps on the map, as the engine reports them: 0.09 degrees of latitude apart
        ViewHolder.mMapView.onSingleClick(new Point(11639125, 3990728), true);
        assertEquals("起点", text(R.id.tv_poi_name));
        ViewHolder.mMapView.onSingleClick(new Point(11639125, 3999728), true);
        assertEquals("10.0公里", text(R.id.tv_poi_name));
        // the engine asks for a frame once the marks change (onNeedsDisplay); the bubble shows at
        // that frame, and its button takes the last point back
        View undo = viewer().getContentView().findViewById(R.id.tv_delete_btn);
        ViewHolder.mMapView.onNeedsDisplay();
        await(undo::isShown);
        NaviPages.click(undo);
        assertEquals("起点", text(R.id.tv_poi_name));
    }

    @Test
    public void measuredLineLeavesTheMapWithItsPage() throws InterruptedException {
        // job 55: the line's points and segment go from the map when the device's back leaves the
        // page, and later taps on the map add none
        PageManager.go(new MeasureLinePage());
        idle();
        ViewHolder.mMapView.onSingleClick(new Point(11639125, 3990728), true);
        ViewHolder.mMapView.onSingleClick(new Point(11639125, 3999728), true);
        assertEquals(3, measureMarks());
        NaviPages.pressBack(map);
        idle();
        assertFalse(BackStackManager.getInstance().getCurrent() instanceof MeasureLinePage);
        assertEquals(0, measureMarks());
        ViewHolder.mMapView.onSingleClick(new Point(11639125, 3990728), true);
        assertEquals(0, measureMarks());
    }

    /** The measure line's marks on the map. */
    private static long measureMarks() {
        return OverlayManager.getInstance().marks.values().stream()
                .filter(mark -> mark.getClass().getEnclosingClass() == MeasureLineViewer.class).count();
    }

    @Test
    public void etcBillsTimeFilterOpensAndSetsTheChosenPeriod() throws InterruptedException {
        // job 89: settings (the map's user button), ETC bills, then the time filter
        tap(map.findViewById(R.id.btn_user));
        tap(map.findViewById(R.id.lay_etc));
        assertTrue(BackStackManager.getInstance().getCurrent() instanceof EtcBillPage);
        assertEquals("全部", text(R.id.txt_time));

        tap(map.findViewById(R.id.btn_time));
        Dialog filter = ShadowDialog.getLatestDialog();
        assertTrue(filter.isShowing());
        View picker = (View) filter.findViewById(R.id.loopView).getParent();
        assertEquals("请选择时间", ((TextView) picker.findViewById(R.id.tv_title)).getText().toString());
        // the wheel starts on its third period
        NaviPages.click(picker.findViewById(R.id.btn_ok));
        idle();
        assertFalse(filter.isShowing());
        assertEquals("近一个月", text(R.id.txt_time));
    }

    @Test
    public void suggestionsTheServerRefusesStillListTheCityRestrictionRule() throws InterruptedException {
        // job 57: typing while the suggestion service answers 404 (its address moved to a path the
        // server does not serve) still lists the city's restriction rule found on the device
        tap(map.findViewById(R.id.btn_search_title));
        SearchMainViewer search = (SearchMainViewer) viewer();
        ServiceUrlModel.DetailedBean.InfosBean suggest = UrlHelper.getInstance().getInfoBeanByUrlType(8);
        String url = suggest.getUrl();
        suggest.setUrl(url + "gone/");
        try {
            search.et_inputText.setText("济南");
            await(() -> search.list_suggest.isShown() && search.list_suggest.getChildCount() > 0);
            assertEquals("查询济南市的限行规则信息",
                    ((TextView) search.list_suggest.getChildAt(0).findViewById(R.id.item_name)).getText().toString());
        } finally {
            suggest.setUrl(url);
        }
    }

    @Test
    public void categoriesNameTheirPlaceAfterTheMapCameBackDuringTheLookup() throws InterruptedException {
        // job 58: the map's nearby button opens the categories, which look up the name of their
        // place; the map goes to the background while that lookup is on its way. Back in front, a
        // return from the search page looks it up again and the title names the place.
        View nearby = map.findViewById(R.id.btn_location_nearby);
        NaviPages.seen(nearby);
        Thread.sleep(410);
        assertTrue(nearby.performClick());
        // the page opens and sends the lookup; its answer waits in the queue
        while (!(viewer() instanceof SearchCategoryViewer) || ((SearchCategoryViewer) viewer()).rv_nearby_list == null) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        SearchCategoryViewer categories = (SearchCategoryViewer) viewer();
        NaviPages.background(map);
        idle();
        NaviPages.foreground(map);
        // the end of the activity's resume, which resumes its pages' fragments, as on a device
        ReflectionHelpers.callInstanceMethod(map, "onPostResume");
        idle();
        tap(categories.btn_title);
        assertTrue(BackStackManager.getInstance().getCurrent() instanceof SearchMainPage);
        tap(((SearchMainViewer) viewer()).btn_back);
        assertTrue(BackStackManager.getInstance().getCurrent() instanceof SearchCategoryPage);
        assertEquals("搜索 东城区 周边", categories.btn_title.getText().toString());
    }
}
