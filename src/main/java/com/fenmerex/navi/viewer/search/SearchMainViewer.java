/*
 * Drives a search screen where typing in the input box fills a suggestion list, and an empty box
 * shows the saved history list and shortcut categories instead. The suggestion list holds a
 * traffic-restriction hint, one matching history record and remote suggestions. Submitted keywords
 * go through normalSearch, which routes them to offline, share-code, restriction, 4s,
 * around-search, nearby or city searches. The query listeners then open a detail, map,
 * city-distribution or result-list page, chosen by pageType and result count. appear() must run
 * init() first, since init binds the views and sets m_context, which most later steps read.
 */
package com.fenmerex.navi.viewer.search;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.fenmerex.navi.model.MultiSearchHistoryBean;
import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.page.login.LoginPage;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.map.MapPoiSelectedPage;
import com.fenmerex.navi.page.search.SearchCityDistributionListPage;
import com.fenmerex.navi.page.search.SearchMainPage;
import com.fenmerex.navi.page.search.SearchOfflineNoDataPage;
import com.fenmerex.navi.page.search.SearchPoiDetailPage;
import com.fenmerex.navi.page.search.SearchResultListPage;
import com.fenmerex.navi.page.search.SearchSelectCityPage;
import com.fenmerex.navi.page.search.ZHSearchResultListPage;
import com.fenmerex.navi.page.setting.CityRestrictionContentPage;
import com.fenmerex.navi.page.setting.CityRestrionPage;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenu;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuBridge;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuCreator;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuItem;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuItemClickListener;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuRecyclerView;
import com.fenmerex.navi.util.decodelocation.MyInverseGeocodeHelper;
import com.fenmerex.navi.util.restrictsearch.RestrictSearchHelper;
import com.fenmerex.navi.util.restrictsearch.SRestrictSuggest;
import com.fenmerex.navi.util.search.MixSearcher;
import com.fenmerex.navi.util.search.OnMixSearchRltListener;
import com.fenmerex.navi.util.search.bean.MixSearchAroundParam;
import com.fenmerex.navi.util.search.bean.MixSearchRlt;
import com.fenmerex.navi.util.sharecode.ShareJuneryHelper;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.FavoriteUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.utils.Search4sUtils;
import com.fenmerex.navi.utils.SuggestionUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.searchlistwidget.SearchHistoryAdapter;
import com.fenmerex.navi.viewer.widget.searchlistwidget.SearchSuggestListAdapter;
import com.ellaza.android.bean.search.SearchHistoryBean;
import com.ellaza.android.bean.search.SearchInfoBean;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.RestrictionController;
import com.ellaza.android.controller.SearchController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.db.SuggestionProviderUtil;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.log.LogUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.SimpleTextWatcher;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.PreQueryListener;
import com.ellaza.android.query.QueryListener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.bean.Suggest;
import com.ellaza.android.query.bean.request.NormalQueryRequest;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.query.bean.response.QueryResponse;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.query.controller.CurrCityManager;
import com.ellaza.android.query.inverse.InverseGeocodeResult;
import com.ellaza.android.query.inverse.OnInverseGeocodeListener;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.util.ViewTimerUtil;
import com.ellaza.android.util.search.SearchUtil;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.mapdal.DateTime;
import com.ellaza.mapdal.PoiItem;
import com.ellaza.mapdal.RegionPoiItem;
import com.ellaza.navi.VehicleInfo;
import com.limpidj.android.anno.Monitor;

import java.util.ArrayList;
import java.util.List;

public class SearchMainViewer extends MyBaseViewer implements View.OnClickListener, View.OnTouchListener, TextView.OnEditorActionListener, OnMixSearchRltListener, InjectViewListener {

    public SearchMainViewer() {
        // As the aspect's @After initialization advice: fill the sub-viewers, register the monitors.
        SearchMainViewerAspect.aspectOf().pretreatment(org.aspectj.runtime.reflect.Factory.makeJP(null, this, this));
    }

    /**
     * Same value as the 50-record cap that refreshHistoryView applies when splitting stored
     * history into shown and deleted records.
     */
    public static final int MOST_HISTORY_DATA_NUMBER = 50;
    /**
     * Same value as the four-character limit updateCityName applies before shortening a city name
     * for the button.
     */
    public final int MAX_NAME_COUNT = 4;
    public Button btn_city;
    public ImageView btn_clear;
    public ViewGroup btn_input;
    public Button btn_search;
    public CustomDialog clearHistoryDialog;
    public EditText et_inputText;
    public TextView footer;
    public BaseQuickAdapter.OnItemChildClickListener historyItemChildClickListener;
    public BaseQuickAdapter.OnItemClickListener historyItemClickListener;
    public ImageView line_left;
    public SwipeMenuRecyclerView list_searchHistory;
    public RecyclerView list_suggest;
    public SRestrictSuggest sRestrictSuggest;
    public SearchShortcutCategoryViewer searchShortcutCategoryViewer;
    public BaseQuickAdapter.OnItemChildClickListener suggestItemChildClickListener;
    public BaseQuickAdapter.OnItemClickListener suggestItemClickListener;
    public TextWatcher textWatcher;
    /**
     * Application context, null until initData runs; the swipe menu creator, the history footer,
     * setFocus and the history provider calls all dereference it, so they must follow init.
     */
    public Context m_context;
    /**
     * Copied from page data in initData. Value 2 makes every pick open MapPoiSelectedPage for
     * result 1001 instead of a detail page. Value 1 changes the result-list page type chosen by
     * the around and nearby search callbacks.
     */
    public int pageType = 0;
    /**
     * Reference point for nearby and around searches and for the shortcut viewer. It has several
     * writers: initData loads it from page data, updateCityName replaces it with a city-centred
     * point, and the suggestion route button overwrites it with the tapped suggestion.
     */
    public Poi poi = null;
    public boolean isNearby = false;
    public ViewGroup btn_back = null;
    /**
     * Set when the suggest key is null. Suggestion callbacks check it on arrival, so a reply to
     * text that has since been cleared shows the history list instead of stale results.
     */
    public boolean isKeyNull = false;
    public String searchKeyWord = null;
    /**
     * Full name of the chosen city, set by updateCityName; while it is null, city searches use
     * Beijing and send no search point.
     */
    public String searchCity = null;
    /**
     * Map centre captured by getCenterPoiObj and sent as the search point of city searches; null
     * until that method runs.
     */
    public Point mapCenter = null;
    public volatile boolean isInverseing = false;
    /**
     * allHistoryData and poiList are rebuilt together in the same order, so an adapter position
     * from the history list indexes allHistoryData in the click and swipe handlers.
     */
    public ArrayList<SearchHistoryBean> allHistoryData = new ArrayList<>();
    public ArrayList<MultiSearchHistoryBean> poiList = new ArrayList<>();
    public SearchHistoryAdapter historyAdapter = new SearchHistoryAdapter(this.poiList);
    /**
     * Backing list of the suggestion adapter, mixing SRestrictSuggest, SearchHistoryBean and
     * Suggest items. The adapter holds this same list object, so it is cleared and refilled in
     * place rather than replaced.
     */
    public ArrayList<Object> dataList = new ArrayList<>();
    public SearchSuggestListAdapter adapter = null;
    /**
     * Last submitted keyword; the offline page, the around-search result page and the detail pages
     * opened by the query listeners read it.
     */
    public String searchKey = "";
    private InjectViewListener injectorListener = null;
    public MyInverseGeocodeHelper myInverseGeocodeHelper = new MyInverseGeocodeHelper();
    public MixSearcher mixSearcher = null;
    /**
     * Id of the loading dialog shown by nearbySearchZH, dismissed by onSuccess, onFailure and
     * onCancel; the query listeners keep their own loadId.
     */
    public int loadId = 0;
    public long mLastDownTime = 0L;
    public long mNowDownTime = 0L;
    /**
     * Gate that goSelectCity consults before opening the city picker, throttling repeated taps on
     * the city button.
     */
    public ViewTimerUtil cityTimerUtil = new ViewTimerUtil();
    // History rows with a poi get "delete" and "favourite" items, keyword-only rows just "delete".
    public SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = SearchMainViewer.this.m_context.getResources().getDimensionPixelSize(R.dimen.fdnavi_space_60);
            SwipeMenuItem favouriteItem = new SwipeMenuItem(SearchMainViewer.this.m_context)
                    .setBackground(R.drawable.fdnavi_fdselector_orange)
                    .setText(R.string.fdnavi_fd_search_collection)
                    .setTextColor(SearchMainViewer.this.m_context.getResources().getColor(R.color.fdnavi_white))
                    .setWidth(width).setHeight(-1);
            SwipeMenuItem deleteItem = new SwipeMenuItem(GlobalUtil.getContext())
                    .setBackground(R.drawable.fdnavi_fdselector_red)
                    .setText(R.string.fdnavi_fd_search_main_delete)
                    .setTextColor(SearchMainViewer.this.m_context.getResources().getColor(R.color.fdnavi_white))
                    .setWidth(width).setHeight(-1);
            // Delete is added before favourite, so menu positions 0 and 1 match the mapping in
            // mMenuItemClickListener. viewType comes from the MultiSearchHistoryBean rows built in
            // refreshHistoryView: 1 for records with a poi, 0 for keyword-only records.
            if (viewType == 1) {
                swipeRightMenu.addMenuItem(deleteItem);
                swipeRightMenu.addMenuItem(favouriteItem);
            } else if (viewType == 0) {
                swipeRightMenu.addMenuItem(deleteItem);
            }
        }
    };
    public SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge swipeMenuBridge) {
            // The menu closes before the action runs, and only direction -1 is acted on;
            // swipeMenuCreator fills only the right-side menu, so position 0 deletes and 1 adds a
            // favourite.
            swipeMenuBridge.closeMenu();
            int direction = swipeMenuBridge.getDirection();
            int adapterPosition = swipeMenuBridge.getAdapterPosition();
            int menuPosition = swipeMenuBridge.getPosition();
            if (direction == -1) {
                if (menuPosition == 0) {
                    SearchMainViewer.this.deleteHistoryRecord(adapterPosition);
                } else if (menuPosition == 1) {
                    SearchMainViewer.this.addFavourite(adapterPosition);
                }
            }
        }
    };

    @Override // com.ellaza.android.mapbarmap.core.listener.InjectViewListener
    public void injectView() {
        // The aspect's injector is created lazily and shared by both inject methods, so either one
        // may be called first.
        if (this.injectorListener == null) {
            this.injectorListener = SearchMainViewerAspect.aspectOf().createInjector(this);
        }
        this.injectorListener.injectView();
    }

    @Override // com.ellaza.android.mapbarmap.core.listener.InjectViewListener
    public void injectViewToSubViewer() {
        if (this.injectorListener == null) {
            this.injectorListener = SearchMainViewerAspect.aspectOf().createInjector(this);
        }
        this.injectorListener.injectViewToSubViewer();
    }

    @Override
    public SearchMainPage.SearchMainPageData getPageData() {
        // Narrows the base page data to the search page's type; every getter used for keyword,
        // city, nearby flag and return poi goes through this cast.
        return (SearchMainPage.SearchMainPageData) super.getPageData();
    }

    /**
     * Only view-type-1 rows, which carry a poi, show the favourite item, so the record reached
     * here has a poi; FavoriteUtils either adds it or shows a toast.
     */
    private void addFavourite(int position) {
        SearchHistoryBean searchHistoryBean = this.allHistoryData.get(position);
        FavoriteUtils.getInstance().addOrToastFavorite(searchHistoryBean.getPoi());
    }

    /**
     * Deletes the record through SuggestionUtils, then reloads the whole history from the
     * provider, which rebuilds both parallel lists and the footer text.
     */
    private void deleteHistoryRecord(int position) {
        SearchHistoryBean searchHistoryBean = this.allHistoryData.get(position);
        SuggestionUtils.getInstance().deleteSuggestionTpHttp(searchHistoryBean);
        refreshHistoryView();
    }

    /**
     * Resolves the city under the current map centre and stores it as SearchController's last
     * city. If no city contains the point, the last stored city is used instead. updateCityName
     * then sets the button text, searchCity and poi, and does nothing when that fallback is also
     * null.
     */
    private void getCenterPoiObj() {
        this.mapCenter = MapController.InstanceHolder.mapController.getMapCenter();
        PoiCity lastLocal = null;
        try {
            lastLocal = CityManager.getInstance().getCityObjByPoint(this.mapCenter);
            SearchController.InstanceHolder.searchController.setLastCity(lastLocal);
        } catch (CityManager.CityNoExistException e) {
            e.printStackTrace();
            lastLocal = SearchController.InstanceHolder.searchController.getLastCity();
        }
        updateCityName(lastLocal);
    }

    private void getPoiobjByPoint(Point point) {
        synchronized (this) {
            if (this.isInverseing || (this.poi != null && this.poi.isAvailable())) {
                return;
            }
            this.isInverseing = true;
        }
        if (Log.isLoggable(LogTag.INVERSE, 2)) {
            Log.d(LogTag.INVERSE, " -->> 开始逆地理");
            LogUtil.printConsole(" -->> 开始逆地理");
        }
        this.myInverseGeocodeHelper.query(point, new OnInverseGeocodeListener() {
            @Override
            public void onInverseGeocode(InverseGeocodeResult inverseGeocodeResult) {
                if (Log.isLoggable(LogTag.INVERSE, 3)) {
                    Log.i(LogTag.INVERSE, " SearchNearbyViewer -->> result = " + inverseGeocodeResult);
                }
                if (inverseGeocodeResult != null && inverseGeocodeResult.getInverseGeocodeObject() != null) {
                    SearchMainViewer.this.poi = inverseGeocodeResult.toPOI();
                    if (Log.isLoggable(LogTag.QUERY, 2)) {
                        String message = new StringBuilder(" -->> inverseGeocode : poi = ").append(SearchMainViewer.this.poi).toString();
                        Log.d(LogTag.QUERY, message);
                        LogUtil.printConsole(message);
                    }
                    String name = inverseGeocodeResult.getInverseGeocodeObject().getName();
                    SearchMainViewer.this.poi.setName(name);
                    if (!SearchMainViewer.this.poi.isNaviAvailable()) {
                        SearchMainViewer.this.poi.setCustomName("地图中心点");
                    }
                    SearchMainViewer.this.isInverseing = false;
                }
            }
        });
    }

    @Override
    public void appear() {
        // The steps run in this order: the around-search listener is registered once per viewer,
        // and init binds btn_city before updateCityName writes to it. A city returned in page data
        // takes priority over the map centre. History reloads only on later going or backing
        // visits, because init already loaded it on the first one.
        if (isInitViewer()) {
            this.mixSearcher = MixSearcher.getInstance();
            this.mixSearcher.addAroundSearchListener(this);
        }
        if (isInitView()) {
            init();
        }
        if (isViewChange()) {
            addSearchShortcutCategory();
        }
        if (getPageData().getResultCity() == null) {
            getCenterPoiObj();
        } else {
            updateCityName(getPageData().getResultCity());
        }
        if (!isInitView() && (isGoing() || isBacking())) {
            refreshHistoryView();
        }
        initInputText();
    }

    @Override
    public void setMyViewerParam() {
        // Landscape-capable devices use the same layout for both orientations and declare two
        // layouts; other devices declare one.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            this.myViewerParam.landContentViewId = (this.myViewerParam.value = R.layout.fdnavi_fdsearch_main);
            this.myViewerParam.layoutCount = 2;
            return;
        }
        this.myViewerParam.value = R.layout.fdnavi_fdsearch_main;
        this.myViewerParam.layoutCount = 1;
    }

    private void addSearchShortcutCategory() {
        // The shortcut viewer is created only on the viewer's first init. Its content view is
        // detached from any former parent first, because Android rejects adding a view that
        // already has one. Every call then re-sends the current poi and pageType.
        if (isInitViewer()) {
            this.searchShortcutCategoryViewer.useByCreate(this, null);
        }
        LinearLayout linearLayout = (LinearLayout) getContentView().findViewById(R.id.ll_shortcutCategory);
        View contentView = this.searchShortcutCategoryViewer.getContentView();
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        linearLayout.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.searchShortcutCategoryViewer.setPoi(this.poi);
        this.searchShortcutCategoryViewer.setPageType(this.pageType);
    }

    private void init() {
        // bindView comes first because the other steps use the bound views. initData must precede
        // setFocus and initHistory, which read m_context.
        bindView();
        initData();
        setFocus();
        initCity();
        initHistory();
    }

    private void bindView() {
        View contentView = getContentView();
        this.btn_back = (ViewGroup) contentView.findViewById(R.id.btn_back);
        this.et_inputText = (EditText) contentView.findViewById(R.id.et_input);
        this.btn_city = (Button) contentView.findViewById(R.id.btn_city);
        this.line_left = (ImageView) contentView.findViewById(R.id.line_left);
        this.btn_input = (ViewGroup) contentView.findViewById(R.id.btn_input);
        this.list_searchHistory = (SwipeMenuRecyclerView) contentView.findViewById(R.id.list_histroy);
        this.list_suggest = (RecyclerView) contentView.findViewById(R.id.list_suggest);
        this.btn_search = (Button) contentView.findViewById(R.id.btn_search);
        this.btn_clear = (ImageView) contentView.findViewById(R.id.btn_clear);
        this.btn_back.setOnClickListener(this);
        this.btn_city.setOnClickListener(this);
        this.btn_search.setOnClickListener(this);
        this.btn_input.setOnClickListener(this);
        this.textWatcher = new SearchTextWatcher();
        this.et_inputText.addTextChangedListener(this.textWatcher);
        this.et_inputText.setOnEditorActionListener(this);
        // Touching either list hides the keyboard; onTouch returns false so the lists still scroll
        // normally.
        this.list_searchHistory.setOnTouchListener(this);
        this.list_suggest.setOnTouchListener(this);
        this.btn_clear.setOnClickListener(this);
        // History rows with a saved poi open that poi directly: the map selection page for result
        // 1001 in pageType 2, otherwise the detail page. Keyword-only rows rerun their keyword as
        // a history search.
        this.historyItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
            @Override // com.chad.library1.adapter.base1.BaseQuickAdapter.OnItemClickListener
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Clicks inside the fast-click window are dropped, as are clicks while the history
                // list is empty.
                if (FDUtils.isFastClick() || SearchMainViewer.this.allHistoryData.size() == 0) {
                    return;
                }
                SearchHistoryBean searchHistoryBean = SearchMainViewer.this.allHistoryData.get(position);
                String keyword = searchHistoryBean.getKeyword();
                if (searchHistoryBean.getPoi() != null) {
                    if (SearchMainViewer.this.pageType == 2) {
                        MapPoiSelectedPage mapPoiSelectedPage = new MapPoiSelectedPage();
                        mapPoiSelectedPage.getPageData().setPoi(searchHistoryBean.getPoi());
                        PageManager.goForResult(mapPoiSelectedPage, 1001);
                        return;
                    }
                    SearchPoiDetailPage searchPoiDetailPage = new SearchPoiDetailPage();
                    searchPoiDetailPage.getPageData().setReturnPoiObj(searchHistoryBean.getPoi());
                    searchPoiDetailPage.getPageData().setKeyword(searchHistoryBean.getPoi().getName());
                    PageManager.go(searchPoiDetailPage);
                    return;
                }
                SearchMainViewer.this.normalSearch(keyword, true);
            }
        };
        this.suggestItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
            @Override // com.chad.library1.adapter.base1.BaseQuickAdapter.OnItemClickListener
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                String keyword;
                if (FDUtils.isFastClick() || SearchMainViewer.this.dataList.size() == 0) {
                    return;
                }
                Object item;
                try {
                    item = SearchMainViewer.this.dataList.get(position);
                } catch (IndexOutOfBoundsException e) {
                    return;
                }
                // A poi is only usable when it has a point with non-zero x. Outside pageType 2,
                // administrative-division pois (type 行政区划) also fall through to a keyword search.
                // Example: a Suggest whose point has x 0 runs normalSearch with its name.
                Poi poi = new Poi();
                // The type checks run in sequence and later matches overwrite keyword and poi. A
                // restriction suggestion takes its text from the row view and clears poi, forcing
                // a keyword search.
                if (item instanceof SearchHistoryBean) {
                    SearchHistoryBean searchHistoryBean = (SearchHistoryBean) item;
                    poi = searchHistoryBean.getPoi();
                    keyword = searchHistoryBean.getKeyword();
                } else {
                    // Items that are not history records start with an empty keyword, which the
                    // Suggest and restriction checks below replace.
                    keyword = "";
                }
                if (item instanceof Suggest) {
                    Suggest suggest = (Suggest) item;
                    keyword = suggest.getName();
                    poi = Poi.suggest2Poi(suggest);
                }
                if (item instanceof SRestrictSuggest) {
                    TextView textView = (TextView) view.findViewById(R.id.item_name);
                    if (textView != null) {
                        keyword = textView.getText().toString();
                    }
                    poi = null;
                }
                if (poi != null && poi.getPoint() != null && poi.getPoint().x != 0) {
                    if (SearchMainViewer.this.pageType == 2) {
                        MapPoiSelectedPage mapPoiSelectedPage = new MapPoiSelectedPage();
                        mapPoiSelectedPage.getPageData().setPoi(poi);
                        PageManager.goForResult(mapPoiSelectedPage, 1001);
                        return;
                    } else if (poi.getType() == null || !poi.getType().equals("行政区划")) {
                        SearchPoiDetailPage searchPoiDetailPage2 = new SearchPoiDetailPage();
                        searchPoiDetailPage2.getPageData().setReturnPoiObj(poi);
                        searchPoiDetailPage2.getPageData().setKeyword(poi.getName());
                        searchPoiDetailPage2.getPageData().setPoiType(0);
                        PageManager.go(searchPoiDetailPage2);
                        return;
                    }
                }
                SearchMainViewer.this.normalSearch(keyword, true);
            }
        };
        // Starts a route to the row's poi. When isPtEnterRegulation returns 1 for the current
        // vehicle and time, confirmation dialog 4 appears first and routing waits for confirm; any
        // other value routes at once.
        this.historyItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
            @Override // com.chad.library1.adapter.base1.BaseQuickAdapter.OnItemChildClickListener
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (FDUtils.isFastClick() || SearchMainViewer.this.allHistoryData.size() == 0) {
                    return;
                }
                final Poi poi = SearchMainViewer.this.allHistoryData.get(position).getPoi();
                VehicleInfo vehicleInfo = TruckInformationSettingController.getInstance().getVehicleInfo();
                DateTime dateTime = new DateTime();
                boolean inRegulation = true;
                if (RestrictionController.getInstance().isPtEnterRegulation(poi.getPoint(), vehicleInfo, dateTime) != 1) {
                    inRegulation = false;
                }
                if (inRegulation) {
                    RouteUtils.getInstance().ptInRegulationDialog(4, new RouteUtils.ptInRegulationDialogListen() {
                        @Override // com.fenmerex.navi.utils.RouteUtils.ptInRegulationDialogListen
                        public void onConfirmClick() {
                            RouteUtils.getInstance().toThisPoint(poi);
                        }
                    });
                } else {
                    RouteUtils.getInstance().toThisPoint(poi);
                }
            }
        };
        this.suggestItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
            @Override // com.chad.library1.adapter.base1.BaseQuickAdapter.OnItemChildClickListener
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (FDUtils.isFastClick() || SearchMainViewer.this.dataList.size() == 0) {
                    return;
                }
                Object item;
                try {
                    item = SearchMainViewer.this.dataList.get(position);
                } catch (IndexOutOfBoundsException e) {
                    return;
                }
                if (item instanceof SearchHistoryBean) {
                    final Poi poi = ((SearchHistoryBean) item).getPoi();
                    // Keyword-only history rows carry no poi and are ignored.
                    if (poi == null) {
                        return;
                    }
                    VehicleInfo vehicleInfo = TruckInformationSettingController.getInstance().getVehicleInfo();
                    DateTime dateTime = new DateTime();
                    boolean inRegulation = true;
                    if (RestrictionController.getInstance().isPtEnterRegulation(poi.getPoint(), vehicleInfo, dateTime) != 1) {
                        inRegulation = false;
                    }
                    if (inRegulation) {
                        RouteUtils.getInstance().ptInRegulationDialog(4, new RouteUtils.ptInRegulationDialogListen() {
                            @Override // com.fenmerex.navi.utils.RouteUtils.ptInRegulationDialogListen
                            public void onConfirmClick() {
                                RouteUtils.getInstance().toThisPoint(poi);
                            }
                        });
                    } else {
                        RouteUtils.getInstance().toThisPoint(poi);
                    }
                }
                if (item instanceof Suggest) {
                    Suggest suggest = (Suggest) item;
                    // A Suggest with an empty shown location is ignored. Otherwise the converted
                    // poi goes into the shared poi field, which the confirm callback reads when
                    // tapped and later nearby searches also use.
                    if (!StringUtil.isEmpty(suggest.getShowLocation())) {
                        SearchMainViewer.this.poi = Poi.suggest2Poi(suggest);
                        VehicleInfo vehicleInfo = TruckInformationSettingController.getInstance().getVehicleInfo();
                        DateTime dateTime = new DateTime();
                        boolean inRegulation = true;
                        if (RestrictionController.getInstance().isPtEnterRegulation(SearchMainViewer.this.poi.getPoint(), vehicleInfo, dateTime) != 1) {
                            inRegulation = false;
                        }
                        if (inRegulation) {
                            RouteUtils.getInstance().ptInRegulationDialog(4, new RouteUtils.ptInRegulationDialogListen() {
                                @Override // com.fenmerex.navi.utils.RouteUtils.ptInRegulationDialogListen
                                public void onConfirmClick() {
                                    RouteUtils.getInstance().toThisPoint(SearchMainViewer.this.poi);
                                }
                            });
                        } else {
                            RouteUtils.getInstance().toThisPoint(SearchMainViewer.this.poi);
                        }
                    }
                }
            }
        };
    }

    /**
     * Wi-Fi and mobile network events hide the city picker and its divider; the error event shows
     * them again unless the screen is in nearby mode.
     */
    @Monitor(MsgID.fdnavi_event_network_wifi)
    public void hideCityViews() {
        this.btn_city.setVisibility(View.GONE);
        this.line_left.setVisibility(View.GONE);
    }

    @Monitor(MsgID.fdnavi_event_network_mobile)
    public void hideCityViewsOnStop() {
        this.btn_city.setVisibility(View.GONE);
        this.line_left.setVisibility(View.GONE);
    }

    @Monitor(MsgID.fdnavi_event_network_error)
    public void showCityViews() {
        if (this.isNearby) {
            return;
        }
        this.btn_city.setVisibility(View.VISIBLE);
        this.line_left.setVisibility(View.VISIBLE);
    }

    private void initCity() {
        // Connected leaves the button GONE, offline in nearby mode leaves it GONE, and offline
        // otherwise makes it VISIBLE; the divider copies whatever the button ends up with.
        this.btn_city.setVisibility(NetStatusManager.getInstance().isConnected() ? View.GONE : this.isNearby ? View.GONE : View.VISIBLE);
        this.line_left.setVisibility(this.btn_city.getVisibility());
    }

    private void initHistoryFooter() {
        // Created once per viewer, when refreshHistoryView finds no footer; later refreshes only
        // change its text and enabled state.
        this.footer = new TextView(this.m_context);
        this.footer.setBackgroundDrawable(this.m_context.getResources().getDrawable(R.drawable.fdnavi_selector_for_search_list_item));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.footer.setGravity(Gravity.CENTER);
        this.footer.setBackgroundColor(this.m_context.getResources().getColor(R.color.fdnavi_BC1));
        this.footer.setBackgroundDrawable(this.m_context.getResources().getDrawable(R.drawable.fdnavi_map_index_bottom_back));
        this.footer.setText(this.allHistoryData.size() > 0 ? R.string.fdnavi_clear_history : R.string.fdnavi_fd_search_no_history);
        this.footer.setTextColor(this.m_context.getResources().getColor(R.color.fdnavi_search_list_item_addr_color));
        this.footer.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_11));
        this.footer.setPadding(0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_15), 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_15));
        this.footer.setLayoutParams(layoutParams);
        this.footer.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // While the footer shows the no-history text, taps do nothing; otherwise they open
                // the clear-all confirmation.
                if (!SearchMainViewer.this.footer.getText().equals(SearchMainViewer.this.m_context.getString(R.string.fdnavi_fd_search_no_history))) {
                    SearchMainViewer.this.clearHistory(SearchMainViewer.this.footer);
                }
            }
        });
        this.list_searchHistory.addFooterView(this.footer);
    }

    private void initHistory() {
        refreshHistoryView();
        this.list_searchHistory.setSwipeMenuCreator(this.swipeMenuCreator);
        this.list_searchHistory.setSwipeMenuItemClickListener(this.mMenuItemClickListener);
        this.list_searchHistory.setAdapter(this.historyAdapter);
        this.historyAdapter.setOnItemClickListener(this.historyItemClickListener);
        this.historyAdapter.setOnItemChildClickListener(this.historyItemChildClickListener);
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(this.m_context);
        this.list_searchHistory.setLayoutManager(myLinearLayoutManager);
    }

    private void initInputText() {
        // An empty keyword from page data is ignored. In nearby mode the keyword becomes only the
        // hint, so no suggestion request fires. Otherwise setting the text triggers
        // SearchTextWatcher and a suggestion lookup, and the cursor moves to the end.
        String inputKeyword = getPageData().getInputKeyword();
        if (inputKeyword.equals("")) {
            return;
        }
        if (this.isNearby) {
            this.et_inputText.setHint(inputKeyword);
            return;
        }
        this.et_inputText.setText(inputKeyword);
        this.et_inputText.setSelection(this.et_inputText.getText().length());
    }

    private void initClearHistoryDialog(TextView textView) {
        // Built once by clearHistory and reused. Confirm clears all history through
        // SuggestionUtils, reloads the history list and hides the keyboard.
        this.clearHistoryDialog = new CustomDialog(GlobalUtil.getMainActivity());
        this.clearHistoryDialog.setMessage(this.m_context.getResources().getString(R.string.fdnavi_delete_all));
        this.clearHistoryDialog.setCancelText(this.m_context.getResources().getString(R.string.fdnavi_option_item_function_cancel));
        this.clearHistoryDialog.setTitle("");
        this.clearHistoryDialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        });
        this.clearHistoryDialog.setConfirmText(this.m_context.getResources().getString(R.string.fdnavi_voice_confirm_label));
        this.clearHistoryDialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int which) {
                SuggestionUtils.getInstance().clearSuggestionToHttp();
                SearchMainViewer.this.refreshHistoryView();
                GlobalUtil.hideKeyboard();
            }
        });
    }

    private void initData() {
        // isNearby, read here, controls the city-button visibility and sends submitted keywords to
        // nearbySearch instead of a city search.
        this.m_context = GlobalUtil.getContext();
        this.et_inputText.requestFocus();
        this.poi = getPageData().getReturnPoiObj();
        this.pageType = ((SearchMainPage) getPage()).getPageData().getPageType();
        this.isNearby = getPageData().getIsNearby();
    }

    private void back() {
        PageManager.back();
    }

    @Override
    public void onMsg(int msgCode, int subCode, Object obj) {
        super.onMsg(msgCode, subCode, obj);
        // After the base handling, message code 0 opens the login page.
        if (msgCode == 0) {
            PageManager.go(new LoginPage());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaches the suggestion and inverse-geocode listeners when the viewer stops.
        SearchController.InstanceHolder.searchController.clearSuggestListener();
        this.myInverseGeocodeHelper.clearInverseGeocodeListener();
    }

    public void updateCityName(PoiCity poiCity) {
        // A null city leaves everything unchanged. A formatted name longer than four characters is
        // cut to three plus an ellipsis, so a five-character name shows as its first three
        // characters followed by "...", while a four-character name stays whole. searchCity keeps
        // the full name, and poi is rebuilt at the city's point, replacing any poi from page data.
        if (poiCity != null) {
            String formatCityName = CityManager.formatCityName(poiCity.getName());
            if (formatCityName.length() > 4) {
                formatCityName = formatCityName.substring(0, 3) + "...";
            }
            this.btn_city.setText(formatCityName);
            this.searchCity = poiCity.getName();
            CurrCityManager.getInstance().setCurrentCity(poiCity);
            this.poi = new Poi();
            this.poi.setName(formatCityName);
            this.poi.setLon(poiCity.getPoint().x);
            this.poi.setLat(poiCity.getPoint().y);
            this.searchShortcutCategoryViewer.setPoi(this.poi);
        }
    }

    private void refreshHistoryView() {
        // Both lists are rebuilt from the provider in the same order. Example: with 53 stored
        // records, the first 50 are shown and the last 3 are deleted one by one on the
        // single-thread executor. With no records both lists stay empty and the footer shows the
        // disabled no-history text.
        this.allHistoryData.clear();
        this.poiList.clear();
        List<SearchHistoryBean> list = SuggestionProviderUtil.getAllKeywords(this.m_context, 5);
        ArrayList shownHistory = new ArrayList();
        ArrayList historyRows = new ArrayList();
        if (list != null && list.size() > 0) {
            this.list_searchHistory.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                SearchHistoryBean searchHistoryBean = list.get(i);
                if (i < 50) {
                    shownHistory.add(searchHistoryBean);
                    if (list.get(i).getPoi() != null) {
                        historyRows.add(new MultiSearchHistoryBean(1, searchHistoryBean));
                    } else {
                        historyRows.add(new MultiSearchHistoryBean(0, searchHistoryBean));
                    }
                }
                // Records beyond the history limit are deleted in the background.
                if (i >= 50) {
                    final SearchHistoryBean expiredBean = list.get(i);
                    HmiCommondata.getG_instance().getSingleThreadExecutor().execute(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            SuggestionUtils.getInstance().deleteSuggestionTpHttp(expiredBean);
                        }
                    });
                }
            }
            this.allHistoryData.addAll(shownHistory);
            this.poiList.addAll(historyRows);
        }
        // getFooterItemCount shows whether the footer already exists; on the first call
        // initHistoryFooter creates it instead.
        if (this.list_searchHistory.getFooterItemCount() >= 1) {
            this.footer.setText(this.allHistoryData.size() > 0 ? R.string.fdnavi_clear_history : R.string.fdnavi_fd_search_no_history);
            this.footer.setEnabled(this.allHistoryData.size() > 0);
        } else {
            initHistoryFooter();
        }
        this.historyAdapter.notifyDataSetChanged();
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning true consumes the action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            GlobalUtil.hideKeyboard();
            normalSearch(this.et_inputText.getText().toString(), true);
            return true;
        }
        return false;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Clicks inside the fast-click window are dropped before dispatching by view id.
        if (FDUtils.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.btn_back) {
            back();
        } else if (view.getId() == R.id.btn_city) {
            goSelectCity();
        } else if (view.getId() == R.id.btn_search) {
            normalSearch(this.et_inputText.getText().toString(), true);
        } else if (view.getId() == R.id.btn_clear) {
            clearInputText();
        } else if (view.getId() == R.id.btn_input) {
        }
    }

    private void goSelectCity() {
        // Proceeds only when cityTimerUtil reports ok, then opens the city picker with request
        // code 1.
        if (!this.cityTimerUtil.isOk()) {
            return;
        }
        SearchSelectCityPage searchSelectCityPage = new SearchSelectCityPage();
        PageManager.goForResult(searchSelectCityPage, 1);
    }

    private void categoryBtnToggle(boolean show) {
        View contentView;
        int visibility = View.VISIBLE;
        // Shows the shortcut category content when show is true and hides it otherwise; showList
        // passes the opposite of its suggestion flag.
        if (show) {
            contentView = this.searchShortcutCategoryViewer.getContentView();
        } else {
            contentView = this.searchShortcutCategoryViewer.getContentView();
            visibility = View.GONE;
        }
        contentView.setVisibility(visibility);
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        GlobalUtil.hideKeyboard();
        return false;
    }

    @Override
    public void onSuccess(ArrayList<PoiItem> arrayList) {
        // Around-search results are handled only while isNeedUse() is false, this page is on top
        // of the back stack and the searcher exists. A zero total shows the empty toast. In
        // pageType 1 the list page opens for result 1001 with type 2 and no items; otherwise it
        // gets type 1, the items and searchKey.
        if (!isNeedUse() && BackStackManager.getInstance().isCurrentPage(getPage()) && this.mixSearcher != null) {
            Loading.dismiss(this.loadId);
            if (this.mixSearcher.getTotalNum() == 0) {
                ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
                return;
            }
            ZHSearchResultListPage zHSearchResultListPage = new ZHSearchResultListPage();
            if (this.pageType == 1) {
                zHSearchResultListPage.getPageData().setPageType(2);
                PageManager.goForResult(zHSearchResultListPage, 1001);
                return;
            }
            zHSearchResultListPage.getPageData().setPageType(1);
            zHSearchResultListPage.getPageData().setPoiDataList(arrayList);
            zHSearchResultListPage.getPageData().setSearchKeyword(this.searchKey);
            PageManager.go(zHSearchResultListPage);
        }
    }

    @Override
    public void onFailure(MixSearchRlt mixSearchRlt) {
        // Applies the same page checks as onSuccess. FAIL_NO_NET shows the not-supported text and
        // any other failure the empty-result text.
        if (!isNeedUse() && BackStackManager.getInstance().isCurrentPage(getPage())) {
            Loading.dismiss(this.loadId);
            ToastUtil.showToastInWorkThread(mixSearchRlt == MixSearchRlt.FAIL_NO_NET ? R.string.fdnavi_search_list_not_support : R.string.fdnavi_search_list_empty);
        }
    }

    /**
     * Dispatch order matters, and each step returns once it handles the key. The steps are:
     * offline without data, share code, blank key, restriction query, 4s keyword, around-search
     * categories, nearby mode, then normal city search. isHistory is the history flag. A false value marks
     * the search as user nearby and changes the visitor source.
     */
    public void normalSearch(String keyword, boolean isHistory) {
        // searchKey is set before the offline page opens, because that page reads it as the input
        // keyword.
        if (SearchController.InstanceHolder.searchController.checkIsOfflineNoData()) {
            this.searchKey = keyword;
            goSearchOfflineNoDataPage();
            return;
        }
        boolean checkExist = ShareJuneryHelper.getInstance().checkExist(keyword);
        this.searchKey = keyword;
        // A keyword ShareJuneryHelper recognizes is handled there and stops the search, though
        // searchKey still records it.
        if (checkExist) {
            return;
        }
        // Keywords that are blank after trimming show the enter-a-keyword toast and search
        // nothing.
        if (StringUtil.isEmpty(keyword.trim())) {
            ToastUtil.showToastInWorkThread("请输入要搜索的关键字");
            return;
        }
        // The restriction suggestion is recomputed from the submitted keyword rather than reusing
        // the one computed while typing.
        this.sRestrictSuggest = RestrictSearchHelper.getInstance().getSuggestion(keyword);
        if (searchRestrict(this.sRestrictSuggest)) {
            return;
        }
        // A 4s search runs when the keyword equals Search4sUtils' string but differs from the
        // fdnavi_fd_search_4s resource text.
        if (keyword.equals(Search4sUtils.getString4s()) && !keyword.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_search_4s))) {
            nearbySearch4s(Search4sUtils.getString4s());
            return;
        }
        // With around search enabled, the park, gas and fd_report_stole_oil resource texts map to
        // around-search types 3, 1 and 2 respectively.
        if (HmiCommondata.getG_instance().isZHSearchAroundEnable()) {
            if (keyword.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_search_park))) {
                nearbySearchZH(3);
                return;
            } else if (keyword.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_search_gas))) {
                nearbySearchZH(1);
                return;
            } else if (keyword.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_stole_oil))) {
                nearbySearchZH(2);
                return;
            }
        }
        if (this.isNearby) {
            // In nearby mode every keyword that reaches this point goes to nearbySearch with
            // visitor source 1031.
            nearbySearch(keyword, "1031");
            return;
        }
        this.searchKeyWord = keyword;
        SearchInfoBean searchInfoBean = new SearchInfoBean();
        searchInfoBean.setHistory(isHistory);
        searchInfoBean.setUserNearby(!isHistory);
        // This first value is overwritten below: history searches end with source 1010 and
        // non-history ones with 1030, which are also flagged user-nearby.
        searchInfoBean.setVisitorSrc("1010");
        if (!isHistory) {
            searchInfoBean.setVisitorSrc("1030");
        } else {
            searchInfoBean.setVisitorSrc("1010");
        }
        searchInfoBean.setKeyWords(this.searchKeyWord);
        // With a chosen city the search uses searchCity and mapCenter. Without one it searches
        // Beijing (北京市) with no search point.
        if (this.searchCity != null) {
            searchInfoBean.setCity(this.searchCity);
            searchInfoBean.setSearchPoint(this.mapCenter);
        } else {
            searchInfoBean.setCity("北京市");
            searchInfoBean.setSearchPoint(null);
        }
        SearchController.InstanceHolder.searchController.doSearch(searchInfoBean, new MainSearchListener());
    }

    @Override
    public void onCancel() {
        // Cancelling the around search dismisses its loading dialog, under the same page checks as
        // onSuccess.
        if (isNeedUse() || !BackStackManager.getInstance().isCurrentPage(getPage())) {
            return;
        }
        Loading.dismiss(this.loadId);
    }

    /**
     * A new instance goes to each doSearch call. start shows a cancellable loading dialog whose id
     * the other callbacks dismiss, and onEvent treats any non-zero code as a failure.
     */
    public class MainSearchListener implements Listener.GenericIntListener, PreQueryListener, QueryListener {
        public int loadId;

        @Override
        public void onEvent(int i) {
            if (i != 0) {
                Loading.dismiss(this.loadId);
                ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
            }
        }

        @Override // com.ellaza.android.query.PreQueryListener
        public void start(final NormalQueryRequest request) {
            // Cancelling the loading dialog cancels the running request.
            this.loadId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
                @Override // com.ellaza.android.util.Loading.OnLoadingCancelListener
                public void onCancel() {
                    request.cancel();
                }
            }, R.string.fdnavi_fd_search_loading);
        }

        @Override // com.ellaza.android.query.QueryListener
        public void onResult(QueryResponse queryResponse) {
            // A null response shows the empty toast. A response that is not a NormalQueryResponse
            // shows the retry-failure text.
            Loading.dismiss(this.loadId);
            if (queryResponse == null) {
                ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
                return;
            }
            if (!(queryResponse instanceof NormalQueryResponse)) {
                ToastUtil.showToastInWorkThread("搜索失败，请重试!");
                return;
            }
            final NormalQueryResponse normalQueryResponse = (NormalQueryResponse) queryResponse;
            if (normalQueryResponse.getCurrentDistrict() != null) {
                // A response carrying a current district flags its request with
                // key_for_search_put_city.
                normalQueryResponse.getCurrentRequest().putCallerParam("key_for_search_put_city", Boolean.TRUE);
            }
            if (normalQueryResponse.getStatusCode() == 0) {
                NormalQueryRequest normalQueryRequest = normalQueryResponse.getCurrentRequest();
                SearchController instance = SearchController.InstanceHolder.searchController;
                // isHistory comes from the request's caller parameters, and a missing or
                // non-Boolean value counts as false. Only history searches store their keyword and
                // city back into history.
                Object callerParam = normalQueryRequest.getCallerParam("isHistory");
                Boolean isBooleanParam = true;
                boolean isHistory = false;
                if (callerParam == null) {
                    isBooleanParam = false;
                } else if (!(callerParam instanceof Boolean)) {
                    isBooleanParam = false;
                }
                if (isBooleanParam) {
                    isHistory = ((Boolean) callerParam).booleanValue();
                }
                if (isHistory) {
                    SearchHistoryBean searchHistoryBean = new SearchHistoryBean();
                    searchHistoryBean.setKeyword(normalQueryResponse.getKeyWord());
                    searchHistoryBean.setLocation(normalQueryResponse.getCity());
                    SuggestionUtils.getInstance().addSuggestionToHttp(searchHistoryBean);
                }
                // Navigation is posted to the main handler and skipped if isNeedUse() is true by
                // the time it runs.
                GlobalUtil.getHandler().post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        if (SearchMainViewer.this.isNeedUse()) {
                            return;
                        }
                        // Branches are tried in order: city distributions, then exactly one item,
                        // then a zero total, then a result list.
                        if (normalQueryResponse.hasCityDistributions()) {
                            SearchCityDistributionListPage searchCityDistributionListPage = new SearchCityDistributionListPage();
                            searchCityDistributionListPage.getPageData().setResponseObj(normalQueryResponse, true);
                            searchCityDistributionListPage.getPageData().setCurrentOldCity(SearchMainViewer.this.searchCity);
                            searchCityDistributionListPage.getPageData().setPageType(SearchMainViewer.this.pageType);
                            PageManager.go(searchCityDistributionListPage);
                        } else if (normalQueryResponse.getPoiItems() != null && normalQueryResponse.getPoiItems().size() == 1) {
                            PoiItem poiItem = normalQueryResponse.getPoiItems().get(0);
                            Poi poi = normalQueryResponse.getPois().get(0);
                            // A single region result fits the map to its district border at scale
                            // 1.0. It then opens the browse map for 中国 (China), the selection page
                            // in pageType 2, or the detail page carrying the region item, and
                            // toasts the city name.
                            if (poiItem.isKindOfRegion()) {
                                MapController.InstanceHolder.mapController.fitWorldArea(SearchUtil.zoomRect(SearchUtil.gisRectF2Rect(SearchUtil.getBorder(CityManager.getInstance().getDistrictBorder(((RegionPoiItem) poiItem).adminCode))), 1.0f));
                                if (poiItem.name.equals("中国")) {
                                    BrowseMapPage browseMapPage = new BrowseMapPage();
                                    browseMapPage.getPageData().setReturnPoiObj(poi);
                                    PageManager.go(browseMapPage);
                                } else if (SearchMainViewer.this.pageType == 2) {
                                    MapPoiSelectedPage mapPoiSelectedPage = new MapPoiSelectedPage();
                                    mapPoiSelectedPage.getPageData().setPoi(poi);
                                    PageManager.goForResult(mapPoiSelectedPage, 1001);
                                } else {
                                    SearchPoiDetailPage searchPoiDetailPage = new SearchPoiDetailPage();
                                    searchPoiDetailPage.getPageData().setKeyword(SearchMainViewer.this.searchKey);
                                    searchPoiDetailPage.getPageData().setPoiType(0);
                                    searchPoiDetailPage.getPageData().setReturnPoiObj(poi);
                                    searchPoiDetailPage.getPageData().setPoiItemObj(poiItem);
                                    PageManager.go(searchPoiDetailPage);
                                }
                                ToastUtil.showToast(String.format(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_go_to_city), poi.getName()));
                                return;
                            } else if (SearchMainViewer.this.pageType == 2) {
                                MapPoiSelectedPage mapPoiSelectedPage2 = new MapPoiSelectedPage();
                                mapPoiSelectedPage2.getPageData().setPoi(normalQueryResponse.getPois().get(0));
                                PageManager.goForResult(mapPoiSelectedPage2, 1001);
                            } else {
                                SearchPoiDetailPage searchPoiDetailPage2 = new SearchPoiDetailPage();
                                searchPoiDetailPage2.getPageData().setPoiType(0);
                                searchPoiDetailPage2.getPageData().setKeyword(SearchMainViewer.this.searchKey);
                                searchPoiDetailPage2.getPageData().setReturnPoiObj(normalQueryResponse.getPois().get(0));
                                PageManager.go(searchPoiDetailPage2);
                            }
                        } else if (normalQueryResponse.getPageNumInfo().getTotleCount() == 0) {
                            ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
                        } else if (SearchMainViewer.this.pageType == 2) {
                            // pageType 2 opens the result list for result 1001 with list type 2;
                            // other page types open it directly with type 0.
                            SearchResultListPage searchResultListPage = new SearchResultListPage();
                            searchResultListPage.getPageData().setResponseObj(normalQueryResponse, true);
                            searchResultListPage.getPageData().setChange(true);
                            searchResultListPage.getPageData().setIsNearby(false);
                            searchResultListPage.getPageData().setCurrentOldCity(SearchMainViewer.this.searchCity);
                            searchResultListPage.getPageData().setPageType(2);
                            PageManager.goForResult(searchResultListPage, 1001);
                        } else {
                            SearchResultListPage searchResultListPage2 = new SearchResultListPage();
                            searchResultListPage2.getPageData().setResponseObj(normalQueryResponse, true);
                            searchResultListPage2.getPageData().setCurrentOldCity(SearchMainViewer.this.searchCity);
                            searchResultListPage2.getPageData().setPageType(0);
                            searchResultListPage2.getPageData().setIsNearby(false);
                            searchResultListPage2.getPageData().setChange(true);
                            PageManager.go(searchResultListPage2);
                        }
                    }
                });
            }
            // The response's own toast text is shown whatever the status code, and it can appear
            // before the posted navigation runs.
            if (!StringUtil.isNull(normalQueryResponse.getToastStr())) {
                ToastUtil.showToastInWorkThread(normalQueryResponse.getToastStr());
            }
        }
    }

    private void nearbySearch(String keyword, String visitorSrc) {
        // Requires a poi with a non-empty city. The search then centres on that poi's point and
        // city, flagged nearby, history and use-location, and reports to SearchNearbyListener.
        // Without such a poi it refreshes the centre city and asks the user to retry shortly.
        if (SearchController.InstanceHolder.searchController.checkIsOfflineNoData()) {
            this.searchKey = keyword;
            goSearchOfflineNoDataPage();
            return;
        }
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            Log.d(LogTag.QUERY, new StringBuilder(" -->> ").append(", poi = ").append(this.poi).toString());
        }
        if (this.poi != null && !StringUtil.isEmpty(this.poi.getCity())) {
            SearchInfoBean searchInfoBean = new SearchInfoBean();
            searchInfoBean.setKeyWords(keyword);
            searchInfoBean.setVisitorSrc(visitorSrc);
            if (Log.isLoggable(LogTag.QUERY, 2)) {
                Log.d(LogTag.QUERY, new StringBuilder(" -->> poi.getCity = ").append(this.poi.getCity()).toString());
            }
            searchInfoBean.setCity(this.poi.getCity());
            searchInfoBean.setUserNearby(true);
            searchInfoBean.setSearchPoint(this.poi.getPoint());
            searchInfoBean.setHistory(true);
            searchInfoBean.setUseLocation(true);
            SearchController.InstanceHolder.searchController.doSearch(searchInfoBean, new SearchNearbyListener());
            return;
        }
        getCenterPoiObj();
        ToastUtil.showToast("正在获取中心点,请稍后再试...");
    }

    private void nearbySearchZH(int i) {
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            Log.d(LogTag.QUERY, new StringBuilder(" -->> ").append(", poi = ").append(this.poi).toString());
        }
        // Has the same poi requirement as nearbySearch. The loading dialog's cancel aborts the
        // around search, and its id goes to loadId for the MixSearcher callbacks. The request asks
        // for up to 10 results of type i around the poi's lon/lat.
        if (this.poi != null && !StringUtil.isEmpty(this.poi.getCity())) {
            this.loadId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
                @Override // com.ellaza.android.util.Loading.OnLoadingCancelListener
                public void onCancel() {
                    SearchMainViewer.this.mixSearcher.cancelAroundSearch();
                }
            }, R.string.fdnavi_fd_search_loading);
            MixSearchAroundParam mixSearchAroundParam = new MixSearchAroundParam();
            mixSearchAroundParam.setCenter(new Point(this.poi.getLon(), this.poi.getLat()));
            mixSearchAroundParam.setSearchType(i);
            mixSearchAroundParam.setPageSize(10);
            mixSearchAroundParam.setCityName(this.poi.getCity());
            this.mixSearcher.addAroundSearchListener(this);
            this.mixSearcher.aroundSearch(mixSearchAroundParam);
            return;
        }
        getCenterPoiObj();
        ToastUtil.showToast("正在获取中心点,请稍后再试...");
    }

    private void nearbySearch4s(String keyword) {
        // Saves the keyword to history, then opens the result list in nearby 4s mode; this method
        // runs no query itself.
        SearchHistoryBean searchHistoryBean = new SearchHistoryBean();
        searchHistoryBean.setKeyword(keyword);
        SuggestionUtils.getInstance().addSuggestionToHttp(searchHistoryBean);
        SearchResultListPage searchResultListPage = new SearchResultListPage();
        searchResultListPage.getPageData().setPageType(0);
        searchResultListPage.getPageData().setIsNearby(true);
        searchResultListPage.getPageData().setIs4s(true);
        PageManager.go(searchResultListPage);
    }

    private boolean searchRestrict(SRestrictSuggest sRestrictSuggest) {
        // Returns true when the keyword was handled as a restriction lookup, which ends
        // normalSearch; expects a non-null suggestion. A non-special province opens its
        // restriction page, a missing city the general page, and a city without data shows a
        // toast. Otherwise the city content page opens, with guidetype 2 for guide types 0 and 2,
        // else 1.
        if (sRestrictSuggest.isExistRestrion) {
            if (sRestrictSuggest.isProvince && !sRestrictSuggest.isSpecial) {
                CityRestrionPage cityRestrionPage = new CityRestrionPage();
                cityRestrionPage.getPageData().provinceName = sRestrictSuggest.city;
                PageManager.go(cityRestrionPage);
                return true;
            } else if (TextUtils.isEmpty(sRestrictSuggest.city)) {
                PageManager.go(new CityRestrionPage());
                return true;
            } else if (!RestrictSearchHelper.getInstance().checkExistRestrict(sRestrictSuggest.city)) {
                ToastUtil.showToast(R.string.fdnavi_fd_no_restriction_rlt);
                return true;
            } else {
                CityRestrictionContentPage cityRestrictionContentPage = new CityRestrictionContentPage();
                cityRestrictionContentPage.getPageData().setIntData("citycode", sRestrictSuggest.cityCode);
                cityRestrictionContentPage.getPageData().setStringData("citykey", sRestrictSuggest.city);
                if (HmiCommondata.getG_instance().getGuidType() == 0 || HmiCommondata.getG_instance().getGuidType() == 2) {
                    cityRestrictionContentPage.getPageData().setIntData("guidetype", 2);
                } else {
                    cityRestrictionContentPage.getPageData().setIntData("guidetype", 1);
                }
                PageManager.go(cityRestrictionContentPage);
                return true;
            }
        }
        return false;
    }

    /**
     * toggleSoftInput(0, 2) toggles the keyboard with no show flags and HIDE_NOT_ALWAYS as hide
     * flags; the "input_method" service lookup needs m_context from initData.
     */
    public void setFocus() {
        this.et_inputText.requestFocus();
        ((InputMethodManager) this.m_context.getSystemService("input_method")).toggleSoftInput(0, 2);
    }

    public void setInputText(String text) {
        this.et_inputText.setText(text);
    }

    private void clearInputText() {
        // Empty text also fires SearchTextWatcher, which disables search and routes to the history
        // list. Clearing the page-data keyword keeps initInputText from restoring the old text on
        // the next appear.
        this.et_inputText.setText("");
        getPageData().setInputKeyword("");
        this.btn_search.setEnabled(false);
        categoryBtnToggle(true);
        this.list_searchHistory.setVisibility(View.VISIBLE);
        this.list_suggest.setVisibility(View.GONE);
        refreshHistoryView();
    }

    private void setSuggest(String key) {
        // Example: "  park " becomes "park" and starts a suggestion lookup in searchCity. Text
        // that is blank after trimming passes a null key, which shows history.
        String trim = key.trim();
        if (TextUtils.isEmpty(trim)) {
            setSuggestKey(null, null);
            return;
        }
        this.searchKeyWord = trim;
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            Log.ds(LogTag.QUERY, new StringBuilder(" -->> ").append(", searchCity = ").append(this.searchCity).toString());
        }
        setSuggestKey(trim, this.searchCity);
    }

    private void getHistory(String key, String city) {
        // Adds at most one matching history record, placed after any restriction suggestion and
        // before the remote suggestions.
        SearchHistoryBean findSearchHistoryBean = SuggestionProviderUtil.findSearchHistoryBean(this.m_context, key, 5);
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            Log.d(LogTag.QUERY, new StringBuilder(" -->>suggest  history: ").append(findSearchHistoryBean == null ? "null" : findSearchHistoryBean.toString()).toString());
        }
        if (findSearchHistoryBean != null) {
            this.dataList.add(findSearchHistoryBean);
        }
    }

    public void setCompany(Poi poi) {
        FavoriteUtils.getInstance().addCompanyCheck(poi, null);
    }

    public void setHome(Poi poi) {
        FavoriteUtils.getInstance().addHomeCheck(poi, null);
    }

    public void setSuggestKey(String key, String city) {
        // Checks run in order. Offline, a key containing 限行 (traffic restriction) only shows the
        // no-network toast. Share-code keys stop here, a null city becomes 北京 (Beijing), and a
        // null key flags isKeyNull and shows history.
        if (!NetStatusManager.getInstance().isConnected() && key != null && key.contains("限行")) {
            ToastUtil.showToast(R.string.fdnavi_fd_no_net);
            return;
        } else if (ShareJuneryHelper.getInstance().checkExist(key)) {
            return;
        } else {
            SearchInfoBean searchInfoBean = new SearchInfoBean();
            if (StringUtil.isNull(city)) {
                city = "北京";
            }
            if (StringUtil.isNull(key)) {
                this.isKeyNull = true;
                showList(false);
                return;
            }
            this.isKeyNull = false;
            searchInfoBean.setCity(city);
            searchInfoBean.setKeyWords(key);
            searchInfoBean.setPageSize(0);
            // dataList is rebuilt in a fixed order: restriction suggestion, matching history, then
            // remote suggestions once they arrive.
            this.dataList.clear();
            addRestrictSuggest();
            getHistory(key, city);
            SearchController.InstanceHolder.searchController.getSuggests(SearchController.SuggestType.TYPE_KEYWORD, searchInfoBean, new Listener.GenericListener<SearchController.SuggestInfo>() {
                @Override
                public void onEvent(SearchController.SuggestInfo suggestInfo) {
                    // isKeyNull is read when the reply arrives, so a late reply after the box was
                    // cleared shows history instead.
                    if (SearchMainViewer.this.isKeyNull) {
                        SearchMainViewer.this.showList(false);
                        return;
                    }
                    SearchController.SuggestStatus event = suggestInfo.getEvent();
                    if (event == SearchController.SuggestStatus.RESULT_NULL) {
                        // With no remote results, any local entries already in dataList are still
                        // shown; with none, the history list returns.
                        if (SearchMainViewer.this.dataList.size() > 0) {
                            SearchMainViewer.this.showList(true);
                            GlobalUtil.getHandler().post(new Runnable() {
                                @Override // java.lang.Runnable
                                public void run() {
                                    if (SearchMainViewer.this.isNeedUse()) {
                                        return;
                                    }
                                    SearchMainViewer.this.refreshSuggestList();
                                    SearchMainViewer.this.adapter.notifyDataSetChanged();
                                }
                            });
                            return;
                        }
                        SearchMainViewer.this.showList(false);
                    } else if (event == SearchController.SuggestStatus.RESULT_OK) {
                        SearchMainViewer.this.showList(true);
                        final ArrayList<Suggest> allResult = (ArrayList) suggestInfo.getResultList();
                        final String highText = suggestInfo.getHighText();
                        // dataList is only appended on the main thread through the handler, and
                        // the adapter reading it is created on first use by refreshSuggestList.
                        GlobalUtil.getHandler().post(new Runnable() {
                            @Override // java.lang.Runnable
                            public void run() {
                                if (SearchMainViewer.this.isNeedUse()) {
                                    return;
                                }
                                SearchMainViewer.this.dataList.addAll(allResult);
                                SearchMainViewer.this.refreshSuggestList();
                                SearchMainViewer.this.adapter.setHighText(highText);
                                SearchMainViewer.this.adapter.notifyDataSetChanged();
                            }
                        });
                    } else if (event == SearchController.SuggestStatus.RESULT_NET_ERROR) {
                        // A network error hides the suggestions and shows a network-error toast.
                        if (Log.isLoggable(LogTag.QUERY, 2)) {
                            Log.d(LogTag.QUERY, "网络异常");
                        }
                        SearchMainViewer.this.showList(false);
                        ToastUtil.showToastInWorkThread("网络异常");
                    }
                }
            });
        }
    }

    private void goSearchOfflineNoDataPage() {
        // Passes searchKey as the offline page's input keyword, so callers set it first.
        SearchOfflineNoDataPage searchOfflineNoDataPage = new SearchOfflineNoDataPage();
        searchOfflineNoDataPage.getPageData().setInputKeyword(this.searchKey);
        PageManager.go(searchOfflineNoDataPage);
    }

    private void clearHistory(TextView textView) {
        // The confirmation dialog is built on the first call and reused afterwards.
        if (this.clearHistoryDialog == null) {
            initClearHistoryDialog(textView);
        }
        this.clearHistoryDialog.show();
    }

    public void showList(boolean showSuggest) {
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            Log.d(LogTag.QUERY, "-->>showlist: " + showSuggest);
        }
        // Suggestion and history lists get opposite visibility, and shortcut categories follow the
        // history list. Off the main thread the same change is posted to the handler, and it is
        // skipped if isNeedUse() is true by then.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            RecyclerView recyclerView = this.list_suggest;
            int historyVisibility = View.GONE;
            recyclerView.setVisibility(showSuggest ? View.VISIBLE : View.GONE);
            SwipeMenuRecyclerView swipeMenuRecyclerView = this.list_searchHistory;
            if (!showSuggest) {
                historyVisibility = View.VISIBLE;
            }
            swipeMenuRecyclerView.setVisibility(historyVisibility);
            categoryBtnToggle(!showSuggest);
            return;
        }
        GlobalUtil.getHandler().post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (SearchMainViewer.this.isNeedUse()) {
                    return;
                }
                RecyclerView recyclerView2 = SearchMainViewer.this.list_suggest;
                int historyVisibility = View.GONE;
                recyclerView2.setVisibility(showSuggest ? View.VISIBLE : View.GONE);
                SwipeMenuRecyclerView swipeMenuRecyclerView2 = SearchMainViewer.this.list_searchHistory;
                if (!showSuggest) {
                    historyVisibility = View.VISIBLE;
                }
                swipeMenuRecyclerView2.setVisibility(historyVisibility);
                SearchMainViewer.this.categoryBtnToggle(!showSuggest);
            }
        });
    }

    private void refreshSuggestList() {
        // Creates the adapter, its layout manager and both click listeners once. The adapter
        // shares dataList, so later calls leave notifyDataSetChanged to the caller.
        if (this.adapter == null) {
            this.adapter = new SearchSuggestListAdapter(this.dataList);
            this.list_suggest.setAdapter(this.adapter);
            this.list_suggest.setLayoutManager(new MyLinearLayoutManager(this.m_context));
            this.adapter.setOnItemClickListener(this.suggestItemClickListener);
            this.adapter.setOnItemChildClickListener(this.suggestItemChildClickListener);
        }
    }

    private void addRestrictSuggest() {
        SRestrictSuggest sRestrictSuggest = this.sRestrictSuggest;
        // Only a suggestion marked maybeRestriction is listed. SearchTextWatcher refreshes
        // sRestrictSuggest before setSuggest runs, so it matches the current text.
        if (sRestrictSuggest != null && sRestrictSuggest.maybeRestriction) {
            this.dataList.add(sRestrictSuggest);
        }
    }

    public class SearchTextWatcher extends SimpleTextWatcher {
        @Override // com.ellaza.android.mapbarmap.util.SimpleTextWatcher, android.text.TextWatcher
        public void afterTextChanged(Editable editable) {
            String inputText = editable.toString();
            // Non-empty text shows the clear button and enables search, and without offline data
            // the suggestion lookup is skipped. Empty text hides clear and disables search, but
            // still goes through setSuggest, which shows history.
            if (inputText.length() > 0) {
                SearchMainViewer.this.btn_clear.setVisibility(View.VISIBLE);
                SearchMainViewer.this.btn_search.setEnabled(true);
                if (SearchController.InstanceHolder.searchController.checkIsOfflineNoData()) {
                    return;
                }
            } else {
                SearchMainViewer.this.btn_clear.setVisibility(View.GONE);
                SearchMainViewer.this.btn_search.setEnabled(false);
            }
            SearchMainViewer.this.sRestrictSuggest = RestrictSearchHelper.getInstance().getSuggestion(inputText);
            SearchMainViewer.this.setSuggest(inputText);
        }
    }

    /**
     * Mirrors MainSearchListener with some differences. Its posted navigation has no isNeedUse
     * check, and a single region result always navigates and toasts. Result lists are marked
     * nearby, with pageType 1 opening list type 2 for result 1001 and other page types opening
     * type 1.
     */
    public class SearchNearbyListener implements Listener.GenericIntListener, PreQueryListener, QueryListener {
        public int loadId;

        @Override
        public void onEvent(int i) {
            if (i != 0) {
                Loading.dismiss(this.loadId);
                ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
            }
        }

        @Override // com.ellaza.android.query.PreQueryListener
        public void start(final NormalQueryRequest request) {
            this.loadId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
                @Override // com.ellaza.android.util.Loading.OnLoadingCancelListener
                public void onCancel() {
                    request.cancel();
                }
            }, R.string.fdnavi_fd_search_loading);
        }

        @Override // com.ellaza.android.query.QueryListener
        public void onResult(QueryResponse queryResponse) {
            // A response that is not a NormalQueryResponse shows this default failure text. A
            // normal response shows its own toast text when present, and otherwise returns without
            // a toast, whatever its status code.
            String toastText = "搜索失败，请重试!";
            Loading.dismiss(this.loadId);
            if (queryResponse == null) {
                ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
                return;
            }
            if (queryResponse instanceof NormalQueryResponse) {
                final NormalQueryResponse normalQueryResponse = (NormalQueryResponse) queryResponse;
                if (normalQueryResponse.getStatusCode() == 0) {
                    NormalQueryRequest normalQueryRequest = normalQueryResponse.getCurrentRequest();
                    SearchController searchController = SearchController.InstanceHolder.searchController;
                    Object callerParam = normalQueryRequest.getCallerParam("isHistory");
                    Boolean isBooleanParam = true;
                    boolean isHistory = false;
                    if (callerParam == null) {
                        isBooleanParam = false;
                    } else if (!(callerParam instanceof Boolean)) {
                        isBooleanParam = false;
                    }
                    if (isBooleanParam) {
                        isHistory = ((Boolean) callerParam).booleanValue();
                    }
                    if (isHistory) {
                        SearchHistoryBean searchHistoryBean = new SearchHistoryBean();
                        searchHistoryBean.setKeyword(normalQueryResponse.getKeyWord());
                        searchHistoryBean.setLocation(normalQueryResponse.getCity());
                        SuggestionUtils.getInstance().addSuggestionToHttp(searchHistoryBean);
                    }
                    GlobalUtil.getHandler().post(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            if (normalQueryResponse.hasCityDistributions()) {
                                SearchCityDistributionListPage searchCityDistributionListPage = new SearchCityDistributionListPage();
                                searchCityDistributionListPage.getPageData().setResponseObj(normalQueryResponse, true);
                                searchCityDistributionListPage.getPageData().setCurrentOldCity(SearchMainViewer.this.searchCity);
                                searchCityDistributionListPage.getPageData().setPageType(SearchMainViewer.this.pageType);
                                PageManager.go(searchCityDistributionListPage);
                            } else if (normalQueryResponse.getPoiItems() != null && normalQueryResponse.getPoiItems().size() == 1) {
                                PoiItem poiItem = normalQueryResponse.getPoiItems().get(0);
                                Poi poi = normalQueryResponse.getPois().get(0);
                                if (poiItem.isKindOfRegion()) {
                                    MapController.InstanceHolder.mapController.fitWorldArea(SearchUtil.zoomRect(SearchUtil.gisRectF2Rect(SearchUtil.getBorder(CityManager.getInstance().getDistrictBorder(((RegionPoiItem) poiItem).adminCode))), 1.0f));
                                }
                                if (SearchMainViewer.this.pageType == 2) {
                                    MapPoiSelectedPage mapPoiSelectedPage = new MapPoiSelectedPage();
                                    mapPoiSelectedPage.getPageData().setPoi(poi);
                                    PageManager.goForResult(mapPoiSelectedPage, 1001);
                                } else {
                                    SearchPoiDetailPage searchPoiDetailPage = new SearchPoiDetailPage();
                                    searchPoiDetailPage.getPageData().setKeyword(SearchMainViewer.this.searchKey);
                                    searchPoiDetailPage.getPageData().setPoiType(0);
                                    searchPoiDetailPage.getPageData().setReturnPoiObj(poi);
                                    PageManager.go(searchPoiDetailPage);
                                }
                                ToastUtil.showToast(String.format(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_go_to_city), poi.getName()));
                            } else if (normalQueryResponse.getPageNumInfo().getTotleCount() == 0) {
                                ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
                            } else if (SearchMainViewer.this.pageType == 1) {
                                SearchResultListPage searchResultListPage = new SearchResultListPage();
                                searchResultListPage.getPageData().setResponseObj(normalQueryResponse, true);
                                searchResultListPage.getPageData().setChange(true);
                                searchResultListPage.getPageData().setIsNearby(true);
                                searchResultListPage.getPageData().setCurrentOldCity(SearchMainViewer.this.searchCity);
                                searchResultListPage.getPageData().setPageType(2);
                                PageManager.goForResult(searchResultListPage, 1001);
                            } else {
                                SearchResultListPage searchResultListPage2 = new SearchResultListPage();
                                searchResultListPage2.getPageData().setResponseObj(normalQueryResponse, true);
                                searchResultListPage2.getPageData().setChange(true);
                                searchResultListPage2.getPageData().setIsNearby(true);
                                searchResultListPage2.getPageData().setCurrentOldCity(SearchMainViewer.this.searchCity);
                                searchResultListPage2.getPageData().setPageType(1);
                                PageManager.go(searchResultListPage2);
                            }
                        }
                    });
                }
                if (!StringUtil.isNull(normalQueryResponse.getToastStr())) {
                    toastText = normalQueryResponse.getToastStr();
                } else {
                    return;
                }
            }
            ToastUtil.showToastInWorkThread(toastText);
        }
    }
}
