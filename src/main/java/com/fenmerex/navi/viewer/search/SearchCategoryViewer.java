/*
 * Shows a grid of nearby-search categories and starts a search around a center POI when a category
 * is tapped. On each going or backing appear it reads the POI, page type and nearby flag from the
 * page data, then fills the title from that POI or from a reverse-geocode of it or of the map
 * center. A tap is routed by the item's text to one of four paths: a general nearby query, a 4s
 * result page, a local nucleic-acid-test lookup, or a typed around search through MixSearcher.
 * Each path needs `poi` to have a city; if it has none, the tap starts a center geocode and shows
 * a toast instead, so the user must tap again. Results arrive on callbacks (`SearchNearbyListener`
 * or this viewer's MixSearcher methods), which dismiss the loading dialog and open a result page
 * whose type follows `pageType`.
 */
package com.fenmerex.navi.viewer.search;

import android.content.Context;
import android.graphics.Point;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.fenmerex.navi.page.search.SearchCategoryPage;
import com.fenmerex.navi.page.search.SearchMainPage;
import com.fenmerex.navi.page.search.SearchOfflineNoDataPage;
import com.fenmerex.navi.page.search.SearchResultListPage;
import com.fenmerex.navi.page.search.ZHSearchResultListPage;
import com.fenmerex.navi.page.system.SystemGuideHelpPage;
import com.fenmerex.navi.util.MyGridLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.decodelocation.MyInverseGeocodeHelper;
import com.fenmerex.navi.util.search.MixSearcher;
import com.fenmerex.navi.util.search.OnMixSearchRltListener;
import com.fenmerex.navi.util.search.bean.MixSearchAroundParam;
import com.fenmerex.navi.util.search.bean.MixSearchRlt;
import com.fenmerex.navi.utils.Search4sUtils;
import com.fenmerex.navi.utils.SuggestionUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.searchlistwidget.SearchMoreCategoryAdapter;
import com.ellaza.android.bean.search.RecycleViewItemDecoration;
import com.ellaza.android.bean.search.SearchHistoryBean;
import com.ellaza.android.bean.search.SearchInfoBean;
import com.ellaza.android.bean.search.SearchMoreCategoryContentBean;
import com.ellaza.android.bean.search.SearchMoreCategoryItemBean;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.SearchController;
import com.ellaza.android.logic.search.ZHCovidHospitalLogic;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.page.ViewerParam;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.log.LogUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.PreQueryListener;
import com.ellaza.android.query.QueryListener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.request.NormalQueryRequest;
import com.ellaza.android.query.bean.request.QueryRequest;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.query.bean.response.QueryResponse;
import com.ellaza.android.query.inverse.InverseGeocodeResult;
import com.ellaza.android.query.inverse.OnInverseGeocodeListener;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.mapdal.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class SearchCategoryViewer extends MyBaseViewer implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, OnMixSearchRltListener {

    public ViewGroup btn_back;
    public Button btn_title;
    public TextView txt_title;
    public RecyclerView rv_nearby_list;
    public List<SearchMoreCategoryItemBean> list = new ArrayList<>();
    public SearchMoreCategoryAdapter adapter;
    public String titleName;
    /**
     * Second-level category string arrays, one per first-level category, indexed in parallel with
     * `bgColor`. Both hold 9 entries, so the first-level array read in `initNearbyList` must not
     * be longer, or the lookup throws ArrayIndexOutOfBoundsException.
     */
    public int[] idArray = {R.array.fdnavi_nearby_second_category_custom, R.array.fdnavi_nearby_second_category_truck,
            R.array.fdnavi_nearby_second_category_go_out, R.array.fdnavi_nearby_second_category_food, R.array.fdnavi_nearby_second_category_hotel,
            R.array.fdnavi_nearby_second_category_travel, R.array.fdnavi_nearby_second_category_shopping, R.array.fdnavi_nearby_second_category_fun, R.array.fdnavi_nearby_second_category_life,};
    /**
     * Icons for the first category's items only, indexed by the item's position in that category's
     * array. It has 13 entries, so that array must not have more items than that.
     */
    public int[] imgArray = {R.drawable.fdnavi_ic_search_4s_small_portrait, R.drawable.fdnavi_ic_search_p_small_n_portrait, R.drawable.fdnavi_ic_search_gas_small_n_portrait,
            R.drawable.fdnavi_ic_search_logistics_portrait, R.drawable.fdnavi_ic_search_add_water_small_portrait,
            R.drawable.fdnavi_ic_search_detection_small_n_portrait, R.drawable.fdnavi_ic_search_hotel_small_portrait,
            R.drawable.fdnavi_ic_search_wc_small_portrait, R.drawable.fdnavi_ic_search_bank_small_portrait, R.drawable.fdnavi_ic_search_shopping_small_portrait,
            R.drawable.fdnavi_ic_search_entertainment_small_portrait, R.drawable.fdnavi_icon_search_stole_oil_n, R.drawable.fdnavi_ic_search_nucleic_acid_test_small_portrait};

    /**
     * Header background colors; header `i` gets `bgColor[i]`.
     */
    public int[] bgColor = {R.color.fdnavi_search_category_title_color1, R.color.fdnavi_search_category_title_color9, R.color.fdnavi_search_category_title_color2,
            R.color.fdnavi_search_category_title_color3, R.color.fdnavi_search_category_title_color4, R.color.fdnavi_search_category_title_color5,
            R.color.fdnavi_search_category_title_color6, R.color.fdnavi_search_category_title_color7, R.color.fdnavi_search_category_title_color8};

    /**
     * Taken from the page data; when true, a tap skips the offline no-data check in `onItemClick`.
     */
    public boolean isNearby = false;

    /**
     * Center POI that the title names and that every search is centered on. It comes from the page
     * data and is replaced by each successful reverse-geocode.
     */
    public Poi poi;
    /**
     * Allows only one reverse-geocode query at a time. It is set inside `synchronized (this)` and
     * cleared from the query callback or when the viewer stops, so it is volatile to be seen
     * across threads.
     */
    public volatile boolean isInverseing = false;
    public MyInverseGeocodeHelper myInverseGeocodeHelper = new MyInverseGeocodeHelper();
    /**
     * Text of the most recently tapped category item. It is passed on as the keyword to the
     * offline page and the ZH result pages.
     */
    public String searchKey = "";
    /** 中心点 */
    public Point mapCenter;
    /**
     * Taken from the MixSearcher singleton on the first appear; `nearbySearchZH` and `onSuccess`
     * depend on it.
     */
    public MixSearcher mixSearcher;
    public Context m_context;
    /**
     * Loading dialog id for the MixSearcher around search, set in `nearbySearchZH` and dismissed
     * by `onFailure`, `onCancel` and `onSuccess`. `SearchNearbyListener` keeps its own id.
     */
    public int loadId;
    /**
     * Taken from the page data. It picks the result page type: 1 opens results for a result with
     * request code 1001 and type 2, 5 passes 5 through, and any other value gives type 1.
     */
    public int pageType;

    /**
     * Caches the list and title views and routes clicks on back and title to `onClick`.
     * `initTitle` and `initNearbyList` use these fields, so this must run first.
     */
    private void bindView() {
        View contentView = getContentView();
        rv_nearby_list = contentView.findViewById(R.id.rv_nearby_list);

        btn_back = contentView.findViewById(R.id.btn_back);
        btn_title = contentView.findViewById(R.id.btn_title);
        txt_title = contentView.findViewById(R.id.txt_title);
        btn_back.setOnClickListener(this);
        btn_title.setOnClickListener(this);

    }

    @Override
    public void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.landContentViewId = myViewerParam.value = R.layout.fdnavi_fdsearch_category;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsearch_category;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        if (isInitViewer()) {
            mixSearcher = MixSearcher.getInstance();
        }
        if (isViewChange()) {
            m_context = GlobalUtil.getContext();
            bindView();
            initNearbyList();
        }
        if (isGoing() || isBacking()) {
            init();
        }
    }

    private void init() {
        initData();
        initTitle();
    }

    /**
     * Leaves `poi`, `pageType` and `isNearby` at their previous values when the page carries no
     * data.
     */
    private void initData() {
        final SearchCategoryPage.SearchCategoryPageData pageData = (SearchCategoryPage.SearchCategoryPageData) getPageData();
        if (pageData == null) {
            return;
        }
        poi = pageData.getReturnPoiObj();
        pageType = pageData.getPageType();
        isNearby = pageData.getIsNearby();
    }

    private void initTitle() {
        // Coming from the main search page or the guide help page, the title is fixed text.
        // Otherwise it is a button naming the center POI, and tapping it opens the main search.
        if (BackStackManager.getInstance().getPrev() instanceof SearchMainPage ||
                BackStackManager.getInstance().getPrev() instanceof SystemGuideHelpPage) {
            btn_title.setVisibility(View.GONE);
            txt_title.setVisibility(View.VISIBLE);
        } else {
            btn_title.setVisibility(View.VISIBLE);
            txt_title.setVisibility(View.GONE);
            // With no usable POI, the map center is reverse-geocoded instead; `updateTitle` runs
            // from the geocode callback.
            if (poi == null || !poi.isAvailable()) {
                getCenterPoiObj();
            } else {
                // A POI with a city updates the title at once. It is geocoded only when its city
                // or its address is empty, and `getPoiobjByPoint` then fetches an address for its
                // point.
                if (!StringUtil.isEmpty(poi.getCity())) {
                    boolean addressEmpty = StringUtil.isEmpty(poi.getAddress());
                    updateTitle();
                    if (!addressEmpty) {
                        return;
                    }
                }
                getPoiobjByPoint(poi.getPoint());
            }
        }
    }

    /**
     * Builds the button text as the prefix "搜索 ", then the POI name colored over its full length,
     * then " 周边". For a name "X" the text reads "搜索 X 周边", with only "X" colored. It reads `poi`
     * and `btn_title`, so it must run on the UI thread after `bindView`.
     */
    private void updateTitle() {
        final ForegroundColorSpan span = new ForegroundColorSpan(GlobalUtil.getContext().getResources().getColor(
                R.color.fdnavi_FD_C7));
        String name = poi.getName();
        SpannableString spannableName = new SpannableString(name);
        spannableName.setSpan(span, 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        btn_title.setText("搜索 ");
        btn_title.append(spannableName);
        btn_title.append(" 周边");
    }

    /**
     * Flattens the categories into one list for the sectioned adapter: a header item per
     * first-level string, followed by its second-level items. Only the first category's items
     * carry icons and the icon flag. In the first category, the item at position 0 takes its text
     * from `Search4sUtils.getString4s()` and the 4s icon instead of the array entry.
     */
    private void initNearbyList() {
        list.clear();
        String[] strings = m_context.getResources().getStringArray(R.array.fdnavi_nearby_first_category);
        for (int i = 0; i < strings.length; i++) {
            list.add(new SearchMoreCategoryItemBean(true, strings[i], bgColor[i]));
            String[] strings2 = m_context.getResources().getStringArray(idArray[i]);
            for (int j = 0; j < strings2.length; j++) {
                if (i == 0) {
                    if (j == 0) {
                        list.add(new SearchMoreCategoryItemBean(new SearchMoreCategoryContentBean(Search4sUtils.getString4s(),
                                R.drawable.fdnavi_ic_search_4s_small_portrait, true)));
                    } else {
                        list.add(new SearchMoreCategoryItemBean(new SearchMoreCategoryContentBean(strings2[j], imgArray[j], true)));
                    }

                } else {
                    list.add(new SearchMoreCategoryItemBean(new SearchMoreCategoryContentBean(strings2[j], 0, false)));
                }
            }
        }
        // Removes the element at index 1. Index 0 is the first header, so this drops the first
        // content item built for the first category.
        if (list != null && list.size() > 1) {
            list.remove(1);
        }
        // Four columns per row. A new adapter and item decoration are attached each time the view
        // is rebuilt, and the adapter routes taps to `onItemClick`.
        rv_nearby_list.setLayoutManager(new MyGridLayoutManager(m_context, 4));
        adapter = new SearchMoreCategoryAdapter(R.layout.fdnavi_fditem_search_more_category_content, R.layout.fdnavi_fditem_search_more_category_title, list);
        rv_nearby_list.setAdapter(adapter);
        rv_nearby_list.addItemDecoration(new RecycleViewItemDecoration());
        adapter.setOnItemClickListener(this);
    }

    private void goSearchOfflineNoDataPage() {
        final SearchOfflineNoDataPage page = new SearchOfflineNoDataPage();
        page.getPageData().setInputKeyword(searchKey);
        PageManager.go(page);
    }

    /**
     * The keyword handed on is the whole title button text, including the prefix and suffix added
     * by `updateTitle`. The current POI goes along as the return POI, with the nearby flag set.
     */
    private void goSearchMainPage() {
        final SearchMainPage page = new SearchMainPage();
        page.getPageData().setInputKeyword(btn_title.getText().toString());
        page.getPageData().setIsNearby(true);
        page.getPageData().setReturnPoiObj(poi);
        PageManager.go(page);
    }

    /**
     * 获取地图中心点移除到的那个Poi
     */
    private void getCenterPoiObj() {
        // Records the current map center in `mapCenter` and reverse-geocodes it.
        mapCenter = MapController.InstanceHolder.mapController.getMapCenter();
        getPoiobjByPoint(mapCenter);
    }

    /**
     * 根据坐标点逆地理获取Poi
     */
    private void getPoiobjByPoint(Point point) {
        // The check and the set of `isInverseing` sit in one synchronized block, so two callers
        // cannot both start a query. A call is also skipped when the current POI is usable and
        // already has an address.
        synchronized (this) {
            if (isInverseing) {
                return;
            }
            if (poi != null && poi.isAvailable()) {
                if (!StringUtil.isEmpty(poi.getAddress())) {
                    return;
                }
            }
            isInverseing = true;
        }
        if (Log.isLoggable(LogTag.INVERSE, 2)) {
            String msg = " -->> 开始逆地理";
            Log.d(LogTag.INVERSE, msg);
            LogUtil.printConsole(msg);
        }

        // The callback may run off the UI thread, so the title update is posted to the global
        // handler while `poi` is assigned directly.
        myInverseGeocodeHelper.query(point, new OnInverseGeocodeListener() {
            @Override
            public void onInverseGeocode(InverseGeocodeResult result) {

                if (Log.isLoggable(LogTag.INVERSE, 3)) {
                    String msg = " SearchNearbyViewer -->> result = " + result;
                    Log.i(LogTag.INVERSE, msg);
                }

                // A null result, or one without a geocode object, only clears `isInverseing`, so a
                // later call can geocode again.
                if (result != null && result.getInverseGeocodeObject() != null) {
                    // The geocoded POI replaces `poi` completely and takes its name from the
                    // geocode object. A POI that is not navigable also gets the custom name
                    // "地图中心点".
                    poi = result.toPOI();
                    if (Log.isLoggable(LogTag.QUERY, 2)) {
                        StringBuilder builder = new StringBuilder(" -->> inverseGeocode : poi = ").append(poi);
                        String msg = builder.toString();
                        Log.d(LogTag.QUERY, msg);
                        LogUtil.printConsole(msg);
                    }

                    String name = result.getInverseGeocodeObject().getName();
                    poi.setName(name);

                    if (!poi.isNaviAvailable()) {
                        poi.setCustomName("地图中心点");
                    }
                    GlobalUtil.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            updateTitle();
                        }
                    });
                }
                // Cleared after every callback, whether or not it produced a POI.
                isInverseing = false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaching the listener stops geocode results from reaching this viewer after it stops;
        // the flag goes with it, so the next visit can geocode again.
        myInverseGeocodeHelper.clearInverseGeocodeListener();
        isInverseing = false;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (view.getId() == R.id.btn_title) {
            goSearchMainPage();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Header rows are not searchable, so taps on them do nothing.
        if (((SearchMoreCategoryItemBean) adapter.getItem(position)).isHeader) {
            return;
        }
        // The keyword is the text shown on the tapped cell, so each branch below matches it
        // against display strings, not an id.
        TextView txt_content = view.findViewById(R.id.item_txt);
        String txt = txt_content.getText().toString();
        searchKey = txt;

        // 非周边且离线无数据时跳转到无数据页面
        if (!isNearby && SearchController.InstanceHolder.searchController.checkIsOfflineNoData()) {
            goSearchOfflineNoDataPage();
            return;
        }

        // When the 4s label equals the `fdnavi_fd_search_4s` resource, it runs a plain nearby
        // query like any other item. Any other 4s label opens the dedicated 4s result page
        // instead.
        if (txt.equals(Search4sUtils.getString4s())) {
            if (txt.equals(m_context.getResources().getString(R.string.fdnavi_fd_search_4s))) {
                nearbySearch(txt, "1030");
            } else {
                nearbySearch4s(Search4sUtils.getString4s());
            }
        } else if (txt.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_search_nucleic_acid_test))) {
            nearbyNucleicAcidTest(txt);
        } else {
            // With ZH around search enabled, park, gas and the stolen-oil report use MixSearcher
            // with search types 3, 1 and 2. Every other label, and these three when it is
            // disabled, falls through to `nearbySearch` with visitor source "1030".
            if (HmiCommondata.getG_instance().isZHSearchAroundEnable()) {
                if (txt.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_search_park))) {
                    nearbySearchZH(searchKey, 3);
                    return;
                } else if (txt.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_search_gas))) {
                    nearbySearchZH(searchKey, 1);
                    return;
                } else if (txt.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_stole_oil))) {
                    nearbySearchZH(searchKey, 2);
                    return;
                }
            }

            nearbySearch(txt, "1030");
        }
    }

    /**
     * Looks up nucleic-acid test sites locally around the POI's lon/lat with a radius argument of
     * 100000, so no network query is made. Null entries are dropped before the list is handed to
     * the result page.
     */
    private void nearbyNucleicAcidTest(String name) {
        searchKey = name;
        // Without a city the tap only starts a center geocode and asks the user to retry.
        if (poi == null || StringUtil.isEmpty(poi.getCity())) {
            getCenterPoiObj();
            ToastUtil.showToast("正在获取中心点,请稍后再试...");
            return;
        } else {
            PoiItem objs[] = ZHCovidHospitalLogic.getInstance().searchAround(poi.getLon(),
                    poi.getLat(), 100000);
            if (objs == null || objs.length == 0) {
                ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
                return;
            } else {
                ArrayList<PoiItem> datas = new ArrayList<PoiItem>();
                for (PoiItem parent : objs) {
                    if (parent != null) {
                        datas.add(parent);
                    }
                }

                final ZHSearchResultListPage page;
                // Both branches create the same page; only the type differs: 5 stays 5, anything
                // else becomes 1.
                if (pageType == 5) {
                    page = new ZHSearchResultListPage();
                    page.getPageData().setPageType(5);
                } else {
                    page = new ZHSearchResultListPage();
                    page.getPageData().setPageType(1);
                }
                page.getPageData().setPoiDataList(datas);
                page.getPageData().setSearchKeyword(searchKey);
                PageManager.go(page);

            }
        }
    }

    /**
     * 周边搜索
     */
    private void nearbySearch(String key, String visitorSrc) {
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            StringBuilder builder = new StringBuilder()
                    .append(" -->> ").append(", poi = ").append(poi);
            String msg = builder.toString();
            Log.d(LogTag.QUERY, msg);
        }

        // 未获取到周边点时点击就进行中心点的获取操作
        if (poi == null || StringUtil.isEmpty(poi.getCity())) {
            getCenterPoiObj();
            ToastUtil.showToast("正在获取中心点,请稍后再试...");
            return;
        }
        SearchInfoBean mSearchInfoBean = new SearchInfoBean();
        mSearchInfoBean.setKeyWords(key);
        mSearchInfoBean.setVisitorSrc(visitorSrc);
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            StringBuilder builder = new StringBuilder(" -->> poi.getCity = ").append(poi.getCity());
            String msg = builder.toString();
            Log.d(LogTag.QUERY, msg);
        }
        // 手动参数设置区域
        mSearchInfoBean.setCity(poi.getCity());
        mSearchInfoBean.setUserNearby(true);
        mSearchInfoBean.setSearchPoint(poi.getPoint());
        mSearchInfoBean.setHistory(true);
        mSearchInfoBean.setUseLocation(true);
        SearchController.InstanceHolder.searchController.doSearch(mSearchInfoBean, new SearchNearbyListener());
    }

    /**
     * 发起周边4s点检索
     */
    private void nearbySearch4s(String key) {
        // Only records the keyword as a suggestion and opens the 4s result page with the nearby
        // and 4s flags and the current POI. No query is sent from here.
        SearchHistoryBean historyBean = new SearchHistoryBean();
        historyBean.setKeyword(key);
        SuggestionUtils.getInstance().addSuggestionToHttp(historyBean);
        final SearchResultListPage page = new SearchResultListPage();
        page.getPageData().setPageType(1);
        page.getPageData().setIsNearby(true);
        page.getPageData().setIs4s(true);
        page.getPageData().setReturnPoiObj(poi);
        PageManager.go(page);
    }

    /**
     * 按类型发起周边搜索请求
     */
    private void nearbySearchZH(String key, int searchType) {
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            StringBuilder builder = new StringBuilder()
                    .append(" -->> ").append(", poi = ").append(poi);
            String msg = builder.toString();
            Log.d(LogTag.QUERY, msg);
        }

        // 未获取到周边点时点击就进行中心点的获取操作
        if (poi == null || StringUtil.isEmpty(poi.getCity())) {
            getCenterPoiObj();
            ToastUtil.showToast("正在获取中心点,请稍后再试...");
            return;
        }

        // The loading id is kept in `loadId` so that this viewer's MixSearcher callbacks can
        // dismiss the dialog. Cancelling the dialog cancels the around search, and `onCancel`
        // below receives that.
        loadId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
            @Override
            public void onCancel() {
                mixSearcher.cancelAroundSearch();
            }
        }, R.string.fdnavi_fd_search_loading);
        // Requests a page of 10 results of the given type around the POI's lon/lat within its
        // city, with this viewer registered to receive the outcome.
        MixSearchAroundParam aroundParam = new MixSearchAroundParam();
        aroundParam.setCenter(new Point(poi.getLon(), poi.getLat()));
        aroundParam.setSearchType(searchType);
        aroundParam.setPageSize(10);
        aroundParam.setCityName(poi.getCity());
        mixSearcher.addAroundSearchListener(this);
        mixSearcher.aroundSearch(aroundParam);
    }

    /**
     * Receives the events of one `nearbySearch` request. `start` opens a cancellable loading
     * dialog, and `onEvent` or `onResult` dismisses it using this listener's own `loadId`, not the
     * viewer's field.
     */
    public class SearchNearbyListener implements Listener.GenericIntListener, PreQueryListener, QueryListener {
        public int loadId;

        @Override
        public void onEvent(int execCode) {
            if (execCode != 0) {
                Loading.dismiss(loadId);
                ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
            }
        }

        @Override
        public void start(NormalQueryRequest request) {
            loadId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
                @Override
                public void onCancel() {
                    request.cancel();
                }
            }, R.string.fdnavi_fd_search_loading);
        }

        @Override
        public void onResult(QueryResponse response) {
            // A null response shows the empty-result toast. A response that is not a
            // NormalQueryResponse shows the default "搜索失败，请重试!" text.
            Loading.dismiss(loadId);
            if (response != null) {
                String toastStr = "搜索失败，请重试!";
                if (response instanceof NormalQueryResponse) {
                    NormalQueryResponse normalQueryResponse = (NormalQueryResponse) response;
                    // When the response has a current district, a caller parameter is flagged on
                    // its request.
                    if (normalQueryResponse.getCurrentDistrict() != null) {
                        normalQueryResponse.getCurrentRequest()
                                .putCallerParam("key_for_search_put_city", Boolean.TRUE);
                    }
                    // On status 0, the keyword and city are saved as a suggestion only when the
                    // request's "isHistory" caller parameter is Boolean true. A total count of 0
                    // ends with the empty toast.
                    if (normalQueryResponse.getStatusCode() == 0) {
                        QueryRequest currentRequest = normalQueryResponse.getCurrentRequest();
                        SearchController mSearchController = SearchController.InstanceHolder.searchController;
                        Object callerParam = currentRequest.getCallerParam("isHistory");
                        boolean isHistory = false;
                        if (callerParam != null && callerParam instanceof Boolean) {
                            isHistory = (Boolean) callerParam;
                        }
                        if (isHistory) {
                            SearchHistoryBean historyBean = new SearchHistoryBean();
                            historyBean.setKeyword(normalQueryResponse.getKeyWord());
                            historyBean.setLocation(normalQueryResponse.getCity());
                            SuggestionUtils.getInstance().addSuggestionToHttp(historyBean);
                        }
                        if (normalQueryResponse.getPageNumInfo().getTotleCount() == 0) {
                            ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
                            return;
                        }
                        // Navigation is posted to the main handler because this callback may run
                        // on a worker thread. `pageType` 1 gives type 2 opened for a result with
                        // request code 1001, 5 gives 5, and anything else gives 1.
                        GlobalUtil.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (pageType == 1) {
                                    final SearchResultListPage page = new SearchResultListPage();
                                    page.getPageData().setResponseObj(normalQueryResponse, true);
                                    page.getPageData().setChange(true);
                                    page.getPageData().setIsNearby(true);
                                    page.getPageData().setPageType(2);
                                    PageManager.goForResult(page, 1001);
                                } else if (pageType == 5) {
                                    final SearchResultListPage page = new SearchResultListPage();
                                    page.getPageData().setResponseObj(normalQueryResponse, true);
                                    page.getPageData().setChange(true);
                                    page.getPageData().setIsNearby(true);
                                    page.getPageData().setPageType(5);
                                    PageManager.go(page);
                                } else {
                                    final SearchResultListPage page = new SearchResultListPage();
                                    page.getPageData().setResponseObj(normalQueryResponse, true);
                                    page.getPageData().setChange(true);
                                    page.getPageData().setIsNearby(true);
                                    page.getPageData().setPageType(1);
                                    PageManager.go(page);
                                }
                            }
                        });
                    }
                    // Runs for any status, including after a successful post. When the response
                    // has a toast string (as judged by StringUtil.isNull), that string is shown
                    // instead of the default.
                    if (StringUtil.isNull(normalQueryResponse.getToastStr())) {
                        return;
                    }
                    toastStr = normalQueryResponse.getToastStr();
                }

                ToastUtil.showToastInWorkThread(toastStr);

            } else {
                ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
            }
        }
    }

    @Override
    public void onFailure(MixSearchRlt rlt) {
        // All three MixSearcher callbacks return early when `isNeedUse()` is true or this viewer's
        // page is not the current one.
        if (isNeedUse() || !BackStackManager.getInstance().isCurrentPage(getPage())) {
            return;
        }
        Loading.dismiss(loadId);
        // A no-network failure shows the not-supported string; any other failure shows the
        // empty-result string.
        ToastUtil.showToastInWorkThread(rlt == MixSearchRlt.FAIL_NO_NET ? R.string.fdnavi_search_list_not_support
                : R.string.fdnavi_search_list_empty);
    }

    @Override
    public void onCancel() {
        if (isNeedUse() || !BackStackManager.getInstance().isCurrentPage(getPage())) {
            return;
        }
        Loading.dismiss(loadId);
    }

    @Override
    public void onSuccess(ArrayList<PoiItem> poiItems) {
        if (isNeedUse() || !BackStackManager.getInstance().isCurrentPage(getPage())) {
            return;
        }
        if (mixSearcher == null) {
            return;
        }
        Loading.dismiss(loadId);
        // The total comes from the searcher, not from `poiItems`; a total of 0 ends with the empty
        // toast.
        if (mixSearcher.getTotalNum() == 0) {
            ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
            return;
        }
        final ZHSearchResultListPage page = new ZHSearchResultListPage();
        // For `pageType` 1 the page opens as type 2 for a result with request code 1001 and
        // returns at once. The other branches set type 5 or 1, attach `poiItems` and `searchKey`,
        // and then open the page.
        if (pageType == 5) {
            page.getPageData().setPageType(5);
        } else if (pageType == 1) {
            page.getPageData().setPageType(2);
            PageManager.goForResult(page, 1001);
            return;
        } else {
            page.getPageData().setPageType(1);
        }
        page.getPageData().setPoiDataList(poiItems);
        page.getPageData().setSearchKeyword(searchKey);
        PageManager.go(page);
    }
}
