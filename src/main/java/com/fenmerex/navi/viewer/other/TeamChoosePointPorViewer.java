/*
 * Runs a search screen for picking a point for a team. Typed text fills a single RecyclerView with
 * history and suggestion rows, and tapping a row opens MapPoiSelectedTeamPage with the chosen Poi
 * or runs a full keyword search. appear() binds the views and listeners and sets searchCity from
 * the map centre. Each text change then flows through textWatcher, setSuggest and setSuggestKey to
 * getHistory and the suggestion request, whose reply is appended by suggestInfoGenericListener.
 * dataList is the one list that all of these and historyAdapter share, and onStart and the watcher
 * use fields that appear() assigns, so appear() has to run first.
 */
package com.fenmerex.navi.viewer.other;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.chad.library1.adapter.base1.BaseViewHolder;
import com.fenmerex.navi.page.other.MapPoiSelectedTeamPage;
import com.fenmerex.navi.page.search.SearchCityDistributionListPage;
import com.fenmerex.navi.page.search.SearchResultListPage;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.utils.HighLightKeyWordUtils;
import com.fenmerex.navi.utils.SuggestionUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.search.SearchShortcutCategoryViewer;
import com.ellaza.android.bean.search.SearchHistoryBean;
import com.ellaza.android.bean.search.SearchInfoBean;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.SearchController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.db.SuggestionProviderUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.PreQueryListener;
import com.ellaza.android.query.QueryListener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.bean.Suggest;
import com.ellaza.android.query.bean.request.NormalQueryRequest;
import com.ellaza.android.query.bean.request.QueryRequest;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.query.bean.response.QueryResponse;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队选点搜索
 */
public class TeamChoosePointPorViewer extends MyBaseViewer implements View.OnClickListener, View.OnTouchListener,
        InjectViewListener {

    public TeamChoosePointPorViewer() {
        // As the aspect's @After initialization advice: fill the sub-viewers, register the monitors.
        TeamChoosePointPorViewerAspect.aspectOf().pretreatment(org.aspectj.runtime.reflect.Factory.makeJP(null, this, this));
    }

    /**
     * Request code passed to PageManager.goForResult when onResult opens SearchResultListPage.
     */
    public static final int REQUESTCODE_FAVORITE_POI = 1001;
    public SearchShortcutCategoryViewer searchShortcutCategoryViewer;
    /**
     * Backing list handed to historyAdapter in appear(). It mixes SearchHistoryBean, Suggest and
     * Poi rows, and each change to it is followed by notifyDataSetChanged so the RecyclerView
     * never reads stale positions.
     */
    public final ArrayList<Object> dataList = new ArrayList<>();
    public String key;
    public EditText edt_search;
    public TextView btn_search;
    public LinearLayout btn_my_location;
    public LinearLayout btn_map_choose;
    public RelativeLayout btn_back;
    public Poi homePoi;
    public Poi companyPoi;
    public ImageView btn_clear;
    public RecyclerView rv_history;
    public Handler handler;
    public String searchKeyWord = null;
    /**
     * City name taken from the map centre by getCenterPoiObj and setSuggestKey. normalSearch uses
     * it to pick the search city and whether to send the map centre as the search point.
     */
    public String searchCity = null;
    public boolean isRefresh = false;
    /**
     * Page number sent with each suggestion request; every text change resets it to 0.
     */
    public int pageIndex = 0;
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Only this callback acts. It wipes the rows first so no stale suggestions or history
        // survive the change, then rebuilds the list for the new text.
        @Override
        public void afterTextChanged(Editable s) {
            dataList.clear();
            historyAdapter.notifyDataSetChanged();
            pageIndex = 0;
            // The check is on the untrimmed text, so "  " is not empty here: it takes the
            // suggestion branch and shows the clear button, and setSuggest trims it before
            // anything is queried.
            if (StringUtil.isEmpty(s.toString())) {
                //用户清空，清空文本框后初始化历史记录列表
                initHistoryData();
                btn_clear.setVisibility(View.GONE);
            } else {
                setSuggest(s.toString());
                btn_clear.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void appear() {
        // Nothing is bound until isInitView() reports true.
        if (!isInitView()) {
            return;
        }

        View contentView = getContentView();
        if (!isLandscape()) {

            // 添加快捷搜索
            addSearchShortcutCategory();

            btn_back = (RelativeLayout) contentView.findViewById(R.id.btn_back);
            btn_search = (TextView) contentView.findViewById(R.id.btn_search);
            btn_my_location = (LinearLayout) contentView.findViewById(R.id.btn_my_location);
            btn_map_choose = (LinearLayout) contentView.findViewById(R.id.btn_map_choose);
            rv_history = (RecyclerView) contentView.findViewById(R.id.rv_history);
            edt_search = (EditText) contentView.findViewById(R.id.edt_search);
            btn_clear = (ImageView) contentView.findViewById(R.id.btn_clear);
            btn_back.setOnClickListener(this);
            btn_map_choose.setOnClickListener(this);
            btn_my_location.setOnClickListener(this);
            btn_search.setOnClickListener(this);
            rv_history.setOnTouchListener(this);
            btn_clear.setOnClickListener(this);

        }

        // The handler belongs to the thread running appear(). The suggestion listener posts its
        // list updates on it, so it must exist before any suggestion reply arrives.
        handler = new Handler();
        historyAdapter = new HistoryAdapter(dataList);
        rv_history.setAdapter(historyAdapter);
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(getContext());
        rv_history.setLayoutManager(myLinearLayoutManager);

        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Object item = dataList.get(position);

                if (item instanceof SearchHistoryBean) {
                    SearchHistoryBean bean = (SearchHistoryBean) item;
                    Poi favorite = Poi.clonePOI(bean.getPoi());
                }

                if (item instanceof Suggest) {
                    Poi poi = Poi.suggest2Poi((Suggest) item);
                    poi = Poi.clonePOI(poi);
                    return;
                }

                if (item instanceof Poi) {

                    Poi favorite = Poi.clonePOI((Poi) item);

                }
            }
        });

        // A row tap resolves the item to a Poi and opens MapPoiSelectedTeamPage with it under the
        // "Poi" key. Rows that have no location instead start a keyword search.
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BasePage page = new MapPoiSelectedTeamPage();
                Poi poi = null;
                Object item = adapter.getData().get(position);
                if (item instanceof SearchHistoryBean) {
                    SearchHistoryBean bean = (SearchHistoryBean) item;
                    poi = bean.getPoi();
                    if (poi == null) {
                        // The watcher is detached around setText so that filling in the history
                        // keyword does not clear the list and fire a suggestion request, then it
                        // is attached again.
                        edt_search.removeTextChangedListener(textWatcher);
                        edt_search.setText(bean.getKeyword());
                        normalSearch(bean.getKeyword(), true);
                        edt_search.addTextChangedListener(textWatcher);
                        return;
                    }
                } else if (item instanceof Suggest) {
                    Suggest suggest = (Suggest) item;
                    // A suggestion with a display location is turned straight into a Poi. One
                    // without a location is searched by its name, for example tapping a bare
                    // suggestion "cafe" runs normalSearch("cafe", true).
                    if (!StringUtil.isEmpty(suggest.getShowLocation())) {
                        poi = Poi.suggest2Poi(suggest);
                    } else {
                        normalSearch(suggest.getName(), true);
                        return;
                    }
                } else if (item instanceof Poi) {
                    poi = (Poi) item;
                }
                // No page opens when no Poi was resolved.
                if (poi != null) {
                    page.getPageData().getBundle().putSerializable("Poi", poi);
                    PageManager.go(page);
                }
            }
        });
        // The watcher is attached only after historyAdapter exists, because afterTextChanged calls
        // it.
        edt_search.addTextChangedListener(textWatcher);
        getCenterPoiObj();
    }

    /**
     * 添加搜索分类(横屏不添加)
     */
    private void addSearchShortcutCategory() {
        // The shortcut sub-viewer is created with this viewer as its parent only when
        // isInitViewer() reports true; later calls reuse the existing one.
        if (isInitViewer()) {
            searchShortcutCategoryViewer.useByCreate(this, null);
        }

        LinearLayout llContainer = (LinearLayout) getContentView().findViewById(R.id.ll_shortcutCategory);
        View shortcutCategoryContentView = searchShortcutCategoryViewer.getContentView();
        // An Android View can have only one parent, so the content view is detached from any
        // earlier container before being added again; addView would otherwise throw
        // IllegalStateException.
        if (shortcutCategoryContentView.getParent() != null) {
            ((ViewGroup) shortcutCategoryContentView.getParent()).removeView(shortcutCategoryContentView);
        }
        if (!isLandscape()) {
            llContainer.addView(shortcutCategoryContentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        // Poi取自地图中心点
        Poi fromPoi = new Poi();
        // The map centre Point holds longitude in x and latitude in y, so a centre of (x=120,
        // y=31) becomes lat 31, lon 120.
        Point center = MapController.InstanceHolder.mapController.getMapCenter();
        fromPoi.setLat(center.y);
        fromPoi.setLon(center.x);
        searchShortcutCategoryViewer.setPoi(fromPoi);
        // The same page type 5 is given to SearchCityDistributionListPage in onResult.
        searchShortcutCategoryViewer.setPageType(5);
    }

    @Override
    public void onStart() {
        super.onStart();
        // An empty box reloads the Poi history and hides the clear button. Typed text keeps
        // whatever rows are already shown.
        if (StringUtil.isEmpty(edt_search.getText().toString())) {
            initHistoryData();
            btn_clear.setVisibility(View.GONE);
        } else {
            btn_clear.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops the search controller's suggestion listener while the viewer is stopped.
        SearchController.InstanceHolder.searchController.clearSuggestListener();

    }

    @Override
    public void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdother_team_choose_point_por;
        myViewerParam.layoutCount = 2;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (v.getId() == R.id.btn_search) {
            // The raw text is compared with "", so an all-space entry still reaches normalSearch,
            // which trims it and shows the enter-a-keyword toast.
            if (!edt_search.getText().toString().equals("")) {
                normalSearch(edt_search.getText().toString(), true);
            }
        } else if (v.getId() == R.id.btn_my_location) {
            LocationController.InstanceHolder.locationController.getLastLocation(new LocationController.ReverseBack() {
                @Override
                public void onEvent(Poi poi) {
                    // When the last-location lookup returns a Poi with a non-empty name, its
                    // custom name is set to "".
                    if (poi.getName() != null && !poi.getName().equals("")) {
                        poi.setCustomName("");
                    }

                }

            });
        } else if (v.getId() == R.id.btn_map_choose) {
            BasePage page = new MapPoiSelectedTeamPage();
            // Map choosing opens the same page as a row tap, but with a null "Poi" entry instead
            // of a chosen point.
            page.getPageData().getBundle().putSerializable("Poi", null);
            PageManager.go(page);

        } else if (v.getId() == R.id.btn_clear) {
            clearInputText();
        }
    }

    private void clearInputText() {
        // setText("") then fires the watcher, which sees empty text, reloads the history again and
        // hides the clear button.
        initHistoryData();
        edt_search.setText("");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        GlobalUtil.hideKeyboard();
        // Returning false leaves the touch unconsumed, so the list still scrolls and handles
        // clicks after the keyboard is hidden.
        return false;
    }

    //查找匹配的搜索历史
    private void getHistory(String keyWord, String cityName) {

        SearchHistoryBean bean = SuggestionProviderUtil.findSearchHistoryBean(GlobalUtil.getContext(), keyWord, 5);
        dataList.clear();
        if (bean != null) {
            dataList.add(bean);
        }
        historyAdapter.notifyDataSetChanged();
    }

    public HistoryAdapter historyAdapter;

    public void setSuggestKey(String str, String city) {
        // Builds a suggestion request of 20 items for page pageIndex. The city argument is
        // overwritten by the map-centre city when CityManager finds one, and searchCity is updated
        // at the same time. If the lookup fails and no city was passed, "北京" is used.
        final SearchInfoBean bean = new SearchInfoBean();
        bean.setPageSize(20);
        bean.setPageNum(pageIndex);
        try {
            PoiCity cityObj = CityManager.getInstance().getCityObjByPoint(MapController.InstanceHolder.mapController.getMapCenter());
            searchCity = cityObj.getName();
            city = cityObj.getName();
        } catch (CityManager.CityNoExistException e1) {
            e1.printStackTrace();
        }
        if (StringUtil.isNull(city)) {
            city = "北京";
        }

        // An empty key returns here, before any history lookup or request is made.
        if (!StringUtil.isNull(str)) {
            bean.setCity(city);
            bean.setKeyWords(str);
        } else {
            return;
        }
        // 加载
        getHistory(str, city);
        SearchController.InstanceHolder.searchController.getSuggests(SearchController.SuggestType.TYPE_KEYWORD,
                bean, suggestInfoGenericListener);
    }

    /**
     * 联想词返回监听
     */
    public Listener.GenericListener<SearchController.SuggestInfo> suggestInfoGenericListener = new Listener.GenericListener<SearchController.SuggestInfo>() {
        @Override
        public void onEvent(final SearchController.SuggestInfo result) {
            final SearchController.SuggestStatus event = result.getEvent();
            // A null result leaves the list as getHistory left it, holding at most the one history
            // row.
            if (event == SearchController.SuggestStatus.RESULT_NULL) {

            } else if (event == SearchController.SuggestStatus.RESULT_OK) {
                final ArrayList<Suggest> suggests = (ArrayList<Suggest>) result.getResultList();
                // Suggestions are appended, not replacing the list, so a history row added by
                // getHistory is kept. The append and refresh are posted 10 ms later on the handler
                // created in appear(), which is bound to the thread that ran appear(). A reply for
                // text that has since changed or been cleared is dropped.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Replies for older text are dropped. If the box now reads "ab" and the
                        // reply's high text is "a", nothing is appended.
                        if (!edt_search.getText().toString().trim().equals(result.getHighText())) {
                            return;
                        }
                        dataList.addAll(suggests);
                        historyAdapter.notifyDataSetChanged();
                    }
                }, 10);

            } else if (event == SearchController.SuggestStatus.RESULT_NET_ERROR) {
                // The network-error toast uses the work-thread variant because this callback may
                // not run on the UI thread.
                ToastUtil.showToastInWorkThread("网络异常");
            }
        }

    };


    /**
     * Adapter over dataList that draws each row with the fdnavi_fditem_team_search layout,
     * choosing name, address and icon by the item's type.
     */
    public class HistoryAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

        public List<Object> poiList;
        public boolean isShowAdd;

        public void setShowAdd(boolean showAdd) {
            isShowAdd = showAdd;
        }

        public HistoryAdapter(List<Object> poiList) {
            super(R.layout.fdnavi_fditem_team_search, poiList);
            this.poiList = poiList;
        }


        @Override
        public void convert(BaseViewHolder helper, Object adGroup) {
            String name = "";
            StringBuilder address = new StringBuilder();
            if (adGroup instanceof SearchHistoryBean) {
                SearchHistoryBean bean = (SearchHistoryBean) adGroup;
                Poi Pois = bean.getPoi();
                name = bean.getKeyword();
                // A history entry with a Poi shows its address and the first icon. A keyword-only
                // entry gets the other icon and no address.
                if (Pois != null) {
                    address.append(Pois.getAddress());
                    helper.setImageResource(R.id.iv_favorite_icon, R.drawable.fdnavi_ic_search_main01_n_portrait);
                } else {
                    helper.setImageResource(R.id.iv_favorite_icon, R.drawable.fdnavi_ic_search_main03_n_portrait);
                }
            } else if (adGroup instanceof Suggest) {
                Suggest suggest = (Suggest) adGroup;
                name = suggest.getName();

                // Suggestions with a display location get an address and the first icon. These are
                // the same suggestions the row-click handler turns directly into a Poi.
                if (!StringUtil.isEmpty(suggest.getShowLocation())) {
                    String fondType = suggest.getType();
                    address.append(suggest.getAddress());
                    helper.setImageResource(R.id.iv_favorite_icon, R.drawable.fdnavi_ic_search_main01_n_portrait);
                } else {
                    helper.setImageResource(R.id.iv_favorite_icon, R.drawable.fdnavi_ic_search_main03_n_portrait);
                }
            } else if (adGroup instanceof Poi) {
                Poi Pois = (Poi) adGroup;
                if (Pois != null) {
                    name = Pois.getName();

                    address.append(Pois.getAddress());
                    helper.setImageResource(R.id.iv_favorite_icon, R.drawable.fdnavi_ic_search_main01_n_portrait);

                }
            }
            // The current box text is highlighted in the blue search colour wherever it appears in
            // the row name.
            SpannableString nameLeak = HighLightKeyWordUtils.getHighLightKeyWord(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_search_text_color_blue), name, edt_search.getText().toString());
            // Rows with no address show the name alone in tv_poi_name2. Rows with an address show
            // the name and address views and hide tv_poi_name2.
            if (StringUtil.isEmpty(address.toString())) {
                helper.setVisible(R.id.tv_favorite_name, false);
                helper.setVisible(R.id.tv_favorite_address, false);
                helper.setVisible(R.id.tv_poi_name2, true);

                helper.setText(R.id.tv_poi_name2, nameLeak);


            } else {
                helper.setVisible(R.id.tv_favorite_name, true);

                helper.setText(R.id.tv_favorite_name, nameLeak);


                helper.setVisible(R.id.tv_favorite_address, true);

                helper.setText(R.id.tv_favorite_address, address);

                helper.setVisible(R.id.tv_poi_name2, false);
            }
        }

    }


    private void initHistoryData() {
        // Clears and redraws first so the old rows vanish before the stored history is read.
        dataList.clear();
        historyAdapter.notifyDataSetChanged();
        // History is read with the limit value 5. Only entries carrying a Poi are added, and they
        // are added as plain Poi rows, so keyword-only history is not shown in this list.
        List<SearchHistoryBean> allKeywords = SuggestionProviderUtil.getAllKeywords(GlobalUtil.getContext(), 5);
        for (int i = 0; i < allKeywords.size(); i++) {
            SearchHistoryBean suggest = allKeywords.get(i);

            if (i < 50) {
                if (suggest.getPoi() != null) {
                    dataList.add(suggest.getPoi());
                }
            }
            // Entries at index 50 or later are sent for deletion through SuggestionUtils instead
            // of being shown.
            if (i >= 50) {
                SuggestionUtils.getInstance().deleteSuggestionTpHttp(allKeywords.get(i));
            }
        }
        // Marks the adapter's isShowAdd flag before the final redraw.
        historyAdapter.setShowAdd(true);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Row decoration that gives every row a 1-pixel offset on each side.
     */
    public class MyItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.top = 1;
            outRect.bottom = 1;
            outRect.left = 1;
            outRect.right = 1;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // 这里可以自定义item之间的分割线
            Paint paint = new Paint();
            paint.setStrokeWidth(2);
            paint.setColor(parent.getContext().getResources().getColor(R.color.fdnavi_offline_list_divider));
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = parent.getChildAt(i);
                float x = view.getX();
                float y = view.getY();
                int width = view.getWidth();
                int height = view.getHeight();
                if (i < childCount - 1) {
                    c.drawLine(x, y + height, x + width, y + height, paint);

                }
            }
            super.onDraw(c, parent, state);
        }
    }

    /**
     * An all-space keyword shows a toast and sends nothing. The flag sets history saving and the
     * opposite nearby setting, and picks visitor source "1010" when true and "1030" when false;
     * every call in this class passes true.
     */
    public void normalSearch(String searchKeyWord, boolean is) {
        if (StringUtil.isEmpty(searchKeyWord.trim())) {
            ToastUtil.showToastInWorkThread("请输入要搜索的关键字");
            return;
        }
        this.searchKeyWord = searchKeyWord;
        SearchInfoBean searchInfoBean = new SearchInfoBean();
        searchInfoBean.setHistory(is);
        searchInfoBean.setUserNearby(!is);
        searchInfoBean.setVisitorSrc("1010");
        if (!is) {
            searchInfoBean.setVisitorSrc("1030");
        } else {
            searchInfoBean.setVisitorSrc("1010");
        }
        searchInfoBean.setKeyWords(searchKeyWord);
        Point anchor = null;
        // With a known searchCity the search uses that city and the map centre as its point.
        // Without one it falls back to "常州市" with no search point.
        if (searchCity != null) {
            searchInfoBean.setCity(searchCity);
            anchor = MapController.InstanceHolder.mapController.getMapCenter();
        } else {
            anchor = null;
            searchInfoBean.setCity("常州市");
        }

        searchInfoBean.setSearchPoint(anchor);

        // A new listener is created for each search, so each one keeps its own loading id.
        SearchController.InstanceHolder.searchController.doSearch(searchInfoBean, new TeamChoosePointPorViewer.ChoosePointSearchListener());
    }


    /**
     * Callback for one keyword search. start() shows a cancelable loading dialog and stores its
     * id, and onEvent or onResult later dismiss that dialog by the id. start() must therefore come
     * first for the right dialog to close.
     */
    public class ChoosePointSearchListener implements Listener.GenericIntListener, PreQueryListener, QueryListener {

        /*
         * 进度条加载的编号
         */
        public int loadId;

        @Override
        public void onEvent(final int event) {
            switch (event) {
                case 0:
                    break;
                default:
                    Loading.dismiss(loadId);
                    ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
                    break;
            }
        }


        @Override
        public void onResult(QueryResponse queryResponse) {
            Loading.dismiss(loadId);
            if (queryResponse == null) {
                ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
                return;
            }

            if (queryResponse instanceof NormalQueryResponse) {
                final NormalQueryResponse normalQueryResponse = (NormalQueryResponse) queryResponse;
                //通过城市名字搜索进来设置该状态
                if (normalQueryResponse.getCurrentDistrict() != null) {
                    normalQueryResponse.getCurrentRequest().putCallerParam(
                            "key_for_search_put_city", true);
                }

                // Status 0 is treated as success. The saved-keyword step and page navigation
                // happen only in that case.
                if (normalQueryResponse.getStatusCode() == 0) {
                    QueryRequest currentRequest = (NormalQueryRequest) normalQueryResponse.getCurrentRequest();
                    SearchController search = SearchController.InstanceHolder.searchController;
                    Object isHistoryObj = currentRequest.getCallerParam("isHistory");
                    // A missing or non-Boolean "isHistory" param counts as false, so the keyword
                    // is saved only when the request explicitly carries true.
                    boolean isHistory = (isHistoryObj != null && isHistoryObj instanceof Boolean) ? (Boolean) isHistoryObj : false;

                    if (isHistory) {
                        SearchHistoryBean bean = new SearchHistoryBean();
                        bean.setKeyword(normalQueryResponse.getKeyWord());
                        bean.setLocation(normalQueryResponse.getCity());
                        SuggestionUtils.getInstance().addSuggestionToHttp(bean);
                    }

                    // The page change is posted to GlobalUtil's handler rather than done inside
                    // the query callback.
                    GlobalUtil.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Cross-city distributions take priority. Otherwise a total count of 0
                            // gives the empty toast, and any other count opens the team result
                            // list for a result under REQUESTCODE_FAVORITE_POI.
                            if (normalQueryResponse.hasCityDistributions()) {
                                // 显示跨城结果列表页面
                                SearchCityDistributionListPage page = new SearchCityDistributionListPage();
                                page.getPageData().setResponseObj(normalQueryResponse, true);
                                page.getPageData().setCurrentOldCity(searchCity);
                                page.getPageData().setPageType(5);
                                PageManager.go(page);
                            } else {

                                if (normalQueryResponse.getPageNumInfo().getTotleCount() == 0) {
                                    ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
                                } else {
                                    SearchResultListPage page = new SearchResultListPage();
                                    page.getPageData().setResponseObj(normalQueryResponse, true);
                                    page.getPageData().setChange(true);
                                    page.getPageData().setIsNearby(false);
                                    page.getPageData().setPageType(SearchResultListPage.PAGE_TYPE_TEAM);
                                    PageManager.goForResult(page, REQUESTCODE_FAVORITE_POI);
                                }
                            }
                        }
                    });
                }
                // The response's own toast text is shown whenever it is present, whatever the
                // status code was.
                if (!StringUtil.isNull(normalQueryResponse.getToastStr())) {
                    ToastUtil.showToastInWorkThread(normalQueryResponse.getToastStr());
                }
            } else {
                ToastUtil.showToastInWorkThread("搜索失败，请重试!");
            }
        }


        @Override
        public void start(final NormalQueryRequest request) {
            loadId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {

                @Override
                public void onCancel() {
                    // Cancelling the loading dialog cancels the running request.
                    request.cancel();
                }
            }, R.string.fdnavi_fd_search_loading);
        }

    }

    /**
     * 设置联想词
     *
     * @param text
     */
    private void setSuggest(String text) {
        // Trims the text first. An all-space entry passes null for both the key and the city, so
        // setSuggestKey returns before querying.
        String key = text.trim();
        if (TextUtils.isEmpty(key)) {
            setSuggestKey(null, null);
        } else {
            // Records the trimmed keyword and queries with the current searchCity, which
            // setSuggestKey may then replace with the map-centre city.
            searchKeyWord = key;
            setSuggestKey(key, searchCity);
        }

    }

    /**
     * 通过中心点定位所在市
     */
    private void getCenterPoiObj() {
        Point point = MapController.InstanceHolder.mapController.getMapCenter();
        PoiCity city = null;
        try {
            // A successful lookup is stored as the controller's last city. If the lookup throws,
            // that stored city is used instead, and a null result leaves searchCity unchanged.
            city = CityManager.getInstance().getCityObjByPoint(point);
            SearchController.InstanceHolder.searchController.setLastCity(city);

        } catch (CityManager.CityNoExistException e) {
            e.printStackTrace();
            city = SearchController.InstanceHolder.searchController.getLastCity();
        }
        if (city != null) {
            searchCity = city.getName();
        }

    }

    public InjectViewListener injectorInstance;

    @Override
    public void injectView() {
        // The injector is created lazily from the aspect on first use and then shared by both
        // injection methods.
        if (injectorInstance == null) {
            injectorInstance = TeamChoosePointPorViewerAspect.aspectOf().createInjector(this);
        }
        injectorInstance.injectView();
    }

    @Override
    public void injectViewToSubViewer() {
        if (injectorInstance == null) {
            injectorInstance = TeamChoosePointPorViewerAspect.aspectOf().createInjector(this);
        }
        injectorInstance.injectViewToSubViewer();
    }
}
