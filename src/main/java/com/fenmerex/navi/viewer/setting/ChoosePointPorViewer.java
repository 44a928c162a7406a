/*
 * Lets the user pick a point to save as a favorite, home or company address: typing in the search
 * box fills one RecyclerView with saved history or keyword suggestions, and submitting runs a full
 * keyword search that opens a result list or city distribution page. The views, the Handler and
 * the adapter are created in appear; the text watcher, the suggestion callbacks, onStart and the
 * item listeners all depend on them. dataList is shared by the adapter, the text watcher,
 * getHistory, initHistoryData and the suggestion listener. suggestSeq is bumped on every edit so
 * that late suggestion replies are dropped. Rows are either opened on a map page for confirmation
 * or saved directly through addPoint, which calls goPage to return once saving completes or is
 * confirmed.
 */
package com.fenmerex.navi.viewer.setting;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.chad.library1.adapter.base1.BaseViewHolder;
import com.fenmerex.navi.page.map.MapPoiSelectedFavoritePage;
import com.fenmerex.navi.page.route.RouteManagerPage;
import com.fenmerex.navi.page.search.SearchCityDistributionListPage;
import com.fenmerex.navi.page.search.SearchResultListPage;
import com.fenmerex.navi.page.setting.ChoosePointPage;
import com.fenmerex.navi.page.setting.FavoritePage;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.FavoriteUtils;
import com.fenmerex.navi.utils.HighLightKeyWordUtils;
import com.fenmerex.navi.utils.SuggestionUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.PageDataType;
import com.ellaza.android.bean.search.SearchHistoryBean;
import com.ellaza.android.bean.search.SearchInfoBean;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.SearchController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageData;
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
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.query.bean.response.QueryResponse;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the buttons and the touch listener for the list; the touch
 * handler only hides the keyboard.
 */
public class ChoosePointPorViewer extends MyBaseViewer implements View.OnClickListener, View.OnTouchListener {

    public LinearLayout btn_map_choose;
    /**
     * 返回按钮
     **/
    public RelativeLayout btn_back;
    /**
     * 定位我的位置
     **/
    public LinearLayout btn_my_location;
    /**
     * 搜索按钮
     **/
    public TextView btn_search;
    /**
     * 输入框
     **/
    public EditText edt_search;
    /**
     * 删除输入按钮
     **/
    public ImageView btn_clear;
    /**
     * 进入时候的类型，可以区分来源，设置home/company or 添加为常用地址
     **/
    public int type;
    /**
     * Holds the last keyword used: setSuggest stores it trimmed, while normalSearch stores the
     * string exactly as it was passed in.
     */
    public String searchKeyWord = null;
    /**
     * City name resolved from the map center; when it is null, normalSearch falls back to a fixed
     * default city and sends no search point.
     */
    public String searchCity = null;

    public String key;
    public Poi homePoi;
    public Poi companyPoi;
    /**
     * Built over dataList itself, so clearing or filling dataList and then calling
     * notifyDataSetChanged is how every list update reaches the screen.
     */
    public HistoryAdapter historyAdapter;

    /**
     * Request code used for both the map selection page and the search result list page.
     */
    public static final int REQUESTCODE_FAVORITE_POI = 1001;
    /**
     * Created in appear on the thread that runs it; suggestion replies are posted to it so they
     * update the list on that thread.
     */
    public Handler handler;

    public RecyclerView rv_history;

    public boolean isRefresh = false;
    /**
     * Reset to 0 on every text change and sent as the page number of the suggestion request, so
     * suggestions always start at the first page.
     */
    public int pageIndex = 0;

    /**
     * Holds a mix of SearchHistoryBean, Suggest and Poi objects; convert and both item listeners
     * branch on instanceof to handle each kind.
     */
    public ArrayList<Object> dataList = new ArrayList<>();

    /**
     * Each edit increments this counter, and each request captures its value. Example: typing "a"
     * sends a request tagged 1, and typing "ab" raises the counter to 2; if the reply for "a"
     * arrives afterwards, 1 != 2 and it is ignored.
     */
    private int suggestSeq = 0;

    /**
     * Resolves the city at the map center and stores it as the controller's last city; if no city
     * exists at that point, it reuses the controller's previous last city.
     */
    private void getCenterPoiObj() {
        Point point = MapController.InstanceHolder.mapController.getMapCenter();

        PoiCity lastCity = null;
        try {
            lastCity = CityManager.getInstance().getCityObjByPoint(point);
            SearchController.InstanceHolder.searchController.setLastCity(lastCity);
        } catch (CityManager.CityNoExistException e) {
            e.printStackTrace();

            // 地图中心所在城市不存在时，以上次的城市作为默认值
            lastCity = SearchController.InstanceHolder.searchController.getLastCity();
        }

        // searchCity is left unchanged when neither lookup produced a city.
        if (lastCity != null) {
            searchCity = lastCity.getName();
        }
    }

    @Override
    public void appear() {
        // Read on every appear, before the init check, so a new entry type is picked up even when
        // the views already exist.
        type = ((ChoosePointPage) (getPage())).getPageData().getType();
        // View lookup, listener wiring and adapter setup run only when isInitView reports that the
        // views need initializing.
        if (isInitView()) {


            View contentView = getContentView();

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

            // Handles any editor action. Text that is exactly empty shows a toast; anything else
            // goes to normalSearch, which also rejects whitespace-only text. The event is consumed
            // in both cases.
            edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if ((edt_search.getText().toString().equals(""))) {
                        ToastUtil.showToast(R.string.fdnavi_fd_route_null_search);
                        return true;
                    }
                    normalSearch(edt_search.getText().toString(), true);
                    return true;
                }
            });
            handler = new Handler();

            // The adapter and dataList are the same list object, so positions in the listeners
            // below index straight into dataList.
            historyAdapter = new HistoryAdapter(dataList);
            rv_history.setAdapter(historyAdapter);
            MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getContext());
            rv_history.setLayoutManager(linearLayoutManager);



            // Fires for the add button, the only child view registered through addOnClickListener
            // in convert. It saves the row directly: addPoint receives a clone, while the original
            // point goes into pageData as the result handed back by goPage.
            historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    FavoritePage.PoiPageData pageData = new FavoritePage.PoiPageData();
                    pageData.setPageType(type);
                    Poi poi = null;
                    Object object = dataList.get(position);
                    // 保存的是克隆点，结果中返回原始点
                    if (object instanceof SearchHistoryBean) {
                        Poi original = ((SearchHistoryBean) object).getPoi();
                        poi = Poi.clonePOI(original);
                        pageData.setResult(original);
                    }
                    if (object instanceof Suggest) {
                        Poi original = Poi.suggest2Poi((Suggest) object);
                        poi = Poi.clonePOI(original);
                        pageData.setResult(original);
                    }
                    if (object instanceof Poi) {
                        Poi original = (Poi) object;
                        poi = Poi.clonePOI(original);
                        pageData.setResult(original);
                    }
                    addPoint(poi, pageData);
                }
            });

            // Handles a tap on a whole row. A history entry without a point, or a suggestion
            // without a location, reruns a full keyword search. Every other row opens the map
            // selection page with the point and the entry type, expecting a result.
            historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    MapPoiSelectedFavoritePage mapPoiSelectedFavoritePage = new MapPoiSelectedFavoritePage();
                    Poi poi = null;
                    Object object = adapter.getData().get(position);
                    if (object instanceof SearchHistoryBean) {
                        SearchHistoryBean bean = (SearchHistoryBean) object;
                        poi = bean.getPoi();
                        if (poi == null) {//说明历史记录没有poi，需要进行跳转到结果列表页面
                            // The watcher is detached so that setText does not clear the list and
                            // fire a suggestion request just before the full search runs; it is
                            // reattached afterwards.
                            edt_search.removeTextChangedListener(textWatcher);

                            edt_search.setText(bean.getKeyword());
                            normalSearch(bean.getKeyword(), true);
                            edt_search.addTextChangedListener(textWatcher);
                        }
                    }
                    if (object instanceof Suggest) {
                        Suggest suggest = (Suggest) object;
                        if (!StringUtil.isEmpty(suggest.getShowLocation())) {
                            poi = Poi.suggest2Poi(suggest);//直接关联的跳转，否则不用管
                        } else {//直接走正常搜索跳转到列表页面
                            normalSearch(suggest.getName(), true);
                        }
                    }
                    if (object instanceof Poi) {
                        poi = (Poi) object;
                    }
                    if (poi != null) {
                        mapPoiSelectedFavoritePage.getPageData().setPoi(poi);
                        mapPoiSelectedFavoritePage.getPageData().setType(type);
                        PageManager.goForResult(mapPoiSelectedFavoritePage, REQUESTCODE_FAVORITE_POI);
                    }
                }
            });
            // Focus and the keyboard are requested before the watcher is attached, and the map
            // center city is resolved last so that searchCity is set for later searches.
            setFocus();
            edt_search.addTextChangedListener(textWatcher);
            getCenterPoiObj();
        }
    }

    /**
     * Every edit clears the list, resets pageIndex and bumps suggestSeq. Empty text shows history
     * and disables the search button; any other text requests suggestions and enables it.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing first keeps rows from the previous text off the screen while history or
            // suggestions load.
            dataList.clear();
            historyAdapter.notifyDataSetChanged();
            pageIndex = 0;
            suggestSeq++;

            // Only truly empty text takes this branch. Whitespace-only text goes to setSuggest,
            // which trims it to nothing and sends no request, so the list stays empty while the
            // clear button is shown.
            if (StringUtil.isEmpty(s.toString())) {
                initHistoryData();
                btn_clear.setVisibility(View.GONE);
                btn_search.setEnabled(false);
            } else {
                setSuggest(s.toString());
                btn_clear.setVisibility(View.VISIBLE);
                btn_search.setEnabled(true);
            }

        }
    };

    /**
     * Applies one suggestion reply. RESULT_NULL leaves the list as getHistory left it, RESULT_OK
     * appends the suggestions, and a network error shows a toast.
     */
    public Listener.GenericListener<SearchController.SuggestInfo> suggestInfoGenericListener = new Listener.GenericListener<SearchController.SuggestInfo>() {

        @Override
        public void onEvent(SearchController.SuggestInfo suggestInfo) {
            SearchController.SuggestStatus status = suggestInfo.getEvent();
            if (status == SearchController.SuggestStatus.RESULT_NULL) {
                return;
            } else if (status == SearchController.SuggestStatus.RESULT_OK) {
                ArrayList<Suggest> response = (ArrayList<Suggest>) suggestInfo.getResultList();
                // getHistory has already cleared dataList and put at most one matching history
                // entry in it, so suggestions are appended after that entry. A suggest result
                // arriving after the text changed again is dropped before reaching here.
                dataList.addAll(response);
                // Results are delivered on the handler created in appear, so the adapter is
                // notified right away on that handler's thread.
                historyAdapter.notifyDataSetChanged();

            } else if (status == SearchController.SuggestStatus.RESULT_NET_ERROR) {
                ToastUtil.showToastInWorkThread("网络异常");
            }
        }
    };

    /**
     * Trims the keyword; whitespace-only input reaches setSuggestKey as null, which sends no
     * request and leaves searchKeyWord unchanged.
     */
    private void setSuggest(String keyword) {
        keyword = keyword.trim();

        if (TextUtils.isEmpty(keyword)) {
            setSuggestKey(null, null);
        } else {
            searchKeyWord = keyword;
            setSuggestKey(keyword, searchCity);

        }
    }

    /**
     * 按地图中心所在城市请求关键字联想
     *
     * @param suggest 联想关键字
     * @param city    城市
     */
    public void setSuggestKey(String suggest, String city) {

        // Asks for 20 suggestions per page, starting at pageIndex.
        SearchInfoBean bean = new SearchInfoBean();
        bean.setPageSize(20);
        bean.setPageNum(pageIndex);
        String suggestKey = suggest;
        PoiCity lastCity = null;
        // The city is looked up again from the current map center, so it replaces both the city
        // argument and searchCity whenever a city is found; if the lookup fails, the argument is
        // kept.
        try {
            lastCity = CityManager.getInstance().getCityObjByPoint(MapController.InstanceHolder.mapController.getMapCenter());
            searchCity = lastCity.getName();
            city = searchCity;
        } catch (CityManager.CityNoExistException e) {
            e.printStackTrace();
        }

//表示无法定位获取到地图中心的城市
        if (StringUtil.isNull(city)) {
            city = "北京";
        }

        // A null keyword does nothing here, so the list stays empty after the watcher cleared it.
        if (!StringUtil.isNull(suggestKey)) {

            bean.setCity(city);
            bean.setKeyWords(suggestKey);
            // Runs synchronously before the request, so at most one matching history entry always
            // sits above the suggestions that arrive later.
            getHistory(suggestKey, city);
            final int requestSeq = suggestSeq;
            SearchController.InstanceHolder.searchController.getSuggests(SearchController.SuggestType.TYPE_KEYWORD, bean, new Listener.GenericListener<SearchController.SuggestInfo>() {
                @Override
                public void onEvent(final SearchController.SuggestInfo suggestInfo) {
                    // The reply may arrive on another thread; posting it moves both the sequence
                    // check and the list update onto the handler's thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (requestSeq == suggestSeq) {
                                suggestInfoGenericListener.onEvent(suggestInfo);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Binds all three row kinds to one item layout. convert chooses the icon, whether the add
     * button is shown, and whether to show a name with an address or a single-line name.
     */
    public class HistoryAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

        /**
         * Rewritten by convert for every history, suggestion and point row, so a value set through
         * setShowAdd only lasts until the next row is bound.
         */
        public boolean isShowAdd;
        public List<Object> poiList;

        public HistoryAdapter(List<Object> poiList) {
            super(R.layout.fdnavi_fditem_favotite, poiList);
            this.poiList = poiList;
        }


        @Override
        public void convert(BaseViewHolder viewHolder, Object object) {
            // Stays empty for an object that is none of the three kinds, and isShowAdd then keeps
            // the previous row's value.
            String keyword = "";
            StringBuilder address = new StringBuilder();
            if (object instanceof SearchHistoryBean) {
                SearchHistoryBean bean = (SearchHistoryBean) object;
                Poi poi = bean.getPoi();
                keyword = bean.getKeyword();
                // A history entry with a real point shows its address and the add button; a
                // keyword-only entry shows just the keyword with a different icon.
                if (poi != null) {//说明是有真实的poi点
                    address.append(poi.getAddress());
                    viewHolder.setImageResource(R.id.iv_favorite_icon, R.drawable.fdnavi_ic_search_main01_n_portrait);
                    isShowAdd = true;
                } else {
                    viewHolder.setImageResource(R.id.iv_favorite_icon, R.drawable.fdnavi_ic_search_main03_n_portrait);
                    isShowAdd = false;
                }
            } else if (object instanceof Suggest) {
                Suggest suggest = (Suggest) object;
                keyword = suggest.getName();
                // A suggestion without a location is shown as keyword-only, which matches the row
                // tap running a normal search for it.
                if (StringUtil.isEmpty(suggest.getShowLocation())) {
                    viewHolder.setImageResource(R.id.iv_favorite_icon, R.drawable.fdnavi_ic_search_main03_n_portrait);
                    isShowAdd = false;
                } else {
                    suggest.getType();
                    address.append(suggest.getAddress());
                    viewHolder.setImageResource(R.id.iv_favorite_icon, R.drawable.fdnavi_ic_search_main01_n_portrait);
                    isShowAdd = true;
                }
            } else if (object instanceof Poi) {
                Poi poi = (Poi) object;
                if (poi != null) {
                    keyword = poi.getName();
                    address.append(poi.getAddress());
                    viewHolder.setImageResource(R.id.iv_favorite_icon, R.drawable.fdnavi_ic_search_main01_n_portrait);
                    isShowAdd = true;
                }
            }
            // Registering the child click is what routes add-button taps to onItemChildClick.
            viewHolder.setVisible(R.id.iv_favorite_add, isShowAdd).addOnClickListener(R.id.iv_favorite_add);
            // Highlights the parts of the row name that match the current input text, using the
            // blue search color.
            SpannableString highLightKeyWord = HighLightKeyWordUtils.getHighLightKeyWord(
                    GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_search_text_color_blue), keyword,
                    edt_search.getText().toString());
            // Rows without an address use the single-line name view; rows with an address show the
            // name and address views and hide the single-line one.
            if (StringUtil.isEmpty(address.toString())) {
                viewHolder.setVisible(R.id.tv_favorite_name, false);
                viewHolder.setVisible(R.id.tv_favorite_address, false);
                viewHolder.setVisible(R.id.tv_poi_name2, true);
                viewHolder.setText(R.id.tv_poi_name2, highLightKeyWord);
            } else {
                viewHolder.setVisible(R.id.tv_favorite_name, true);
                viewHolder.setText(R.id.tv_favorite_name, highLightKeyWord);
                viewHolder.setVisible(R.id.tv_favorite_address, true);
                viewHolder.setText(R.id.tv_favorite_address, address);
                viewHolder.setVisible(R.id.tv_poi_name2, false);
            }
        }

        public void setShowAdd(boolean isShowAdd) {
            this.isShowAdd = isShowAdd;
        }

    }

    /**
     * Replaces the list with the single history entry matching the keyword, if one is found, and
     * refreshes the adapter.
     */
    private void getHistory(String keyWord, String city) {
        SearchHistoryBean bean = SuggestionProviderUtil.findSearchHistoryBean(GlobalUtil.getContext(), keyWord, 5);
        dataList.clear();
        if (bean != null) {
            dataList.add(bean);
        }
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Shows saved history as plain points: only entries that carry a point are added, and entries
     * at index 50 or beyond are deleted through SuggestionUtils instead of shown. Example: with 60
     * entries, indexes 0 to 49 are considered and 50 to 59 are deleted.
     */
    private void initHistoryData() {
        dataList.clear();
        historyAdapter.notifyDataSetChanged();
        List<SearchHistoryBean> historyBeans = SuggestionProviderUtil.getAllKeywords(GlobalUtil.getContext(), 5);
        for (int i = 0; i < historyBeans.size(); i++) {
            SearchHistoryBean bean = historyBeans.get(i);
            if (i < 50) {
                if (bean.getPoi() != null) {
                    dataList.add(bean.getPoi());
                }
            } else {
                SuggestionUtils.getInstance().deleteSuggestionTpHttp(historyBeans.get(i));
            }
            //只添加50条历史记录
        }
        // Has no lasting effect on which rows show the button, because convert sets isShowAdd
        // again for each row it binds.
        historyAdapter.setShowAdd(true);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Tracks one search. start shows a cancellable loading dialog and keeps its id, and an error
     * code or any result dismisses it. normalSearch creates a new instance per search, so each
     * search has its own loadId.
     */
    public class ChoosePointSearchListener implements Listener.GenericIntListener, PreQueryListener, QueryListener {

        public int loadId;

        @Override
        public void onEvent(int errorCode) {

            // Error code 0 is ignored here, so the loading dialog stays up until onResult.
            if (errorCode != 0) {
                Loading.dismiss(loadId);
                ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
            }
        }

        @Override
        public void onResult(final QueryResponse response) {
            Loading.dismiss(loadId);
            if (response == null) {
                ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
                return;
            }
            // This default message is shown only when the response is not a NormalQueryResponse.
            String tipMsg = "搜索失败，请重试!";
            if (response instanceof NormalQueryResponse) {
                final NormalQueryResponse normalQueryResponse = (NormalQueryResponse) response;
                // Marks the request with a caller flag whenever the response carries a current
                // district.
                if (normalQueryResponse.getCurrentDistrict() != null) {
                    normalQueryResponse.getCurrentRequest().putCallerParam("key_for_search_put_city", true);
                }
                if (normalQueryResponse.getStatusCode() == 0) {
                    NormalQueryRequest normalQueryRequest = (NormalQueryRequest) normalQueryResponse.getCurrentRequest();
                    SearchController controller = SearchController.InstanceHolder.searchController;
                    Object callerParam = normalQueryRequest.getCallerParam("isHistory");
                    // Counts as a history search only when the request's caller parameter is a
                    // Boolean true; a missing or non-Boolean value means false.
                    boolean isHistory = callerParam == null || !(callerParam instanceof Boolean) ? false : (boolean) callerParam;
                    // A successful history search is recorded as a keyword and city pair.
                    if (isHistory) {
                        SearchHistoryBean bean = new SearchHistoryBean();
                        bean.setKeyword(normalQueryResponse.getKeyWord());
                        bean.setLocation(normalQueryResponse.getCity());
                        SuggestionUtils.getInstance().addSuggestionToHttp(bean);
                    }
                    // Navigation is posted to the global handler so that pages open outside this
                    // callback.
                    GlobalUtil.getHandler().post(new Runnable() {
                        @Override
                        public void run() {


                            // A response spread over several cities opens the city distribution
                            // page for a choice; otherwise the result list opens, unless the total
                            // count is zero.
                            if (normalQueryResponse.hasCityDistributions()) {
                                SearchCityDistributionListPage page = new SearchCityDistributionListPage();
                                page.getPageData().setResponseObj(normalQueryResponse, true);
                                page.getPageData().setCurrentOldCity(searchCity);
                                page.getPageData().setPageType(3);
                                page.getPageData().setFavoriteType(type);
                                PageManager.go(page);

                            } else {
                                if (normalQueryResponse.getPageNumInfo().getTotleCount() == 0) {
                                    ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
                                    return;
                                }
                                SearchResultListPage searchResultListPage = new SearchResultListPage();
                                searchResultListPage.getPageData().setResponseObj(normalQueryResponse, true);
                                searchResultListPage.getPageData().setChange(true);
                                searchResultListPage.getPageData().setIsNearby(false);
                                searchResultListPage.getPageData().setPageType(SearchResultListPage.PAGE_TYPE_FAVORITE);
                                // Maps the entry type to a favorite mode: the favorite type gives
                                // normal, the home and home-search types give home, and any other
                                // type gives company.
                                if (type == ChoosePointPage.PAGE_TYPE_FAVORITE) {
                                    searchResultListPage.getPageData().setFavoriteType(SearchResultListPage.FAVORITE_TYPE_NORMAL);
                                } else {
                                    if (type == ChoosePointPage.PAGE_TYPE_HOME || type == ChoosePointPage.PAGE_TYPE_HOME_SEARCH) {
                                        searchResultListPage.getPageData().setFavoriteType(SearchResultListPage.FAVORITE_TYPE_HOME);
                                    } else {
                                        searchResultListPage.getPageData().setFavoriteType(SearchResultListPage.FAVORITE_TYPE_COMPANY);
                                    }
                                }

                                PageManager.goForResult(searchResultListPage, REQUESTCODE_FAVORITE_POI);
                            }
                        }
                    });


                }
                // Reached after status handling whether or not the search succeeded; a toast is
                // shown only when the response carries its own message.
                if (StringUtil.isNull(normalQueryResponse.getToastStr())) {
                    return;
                } else {
                    tipMsg = normalQueryResponse.getToastStr();
                }
            }
            ToastUtil.showToastInWorkThread(tipMsg);
        }

        @Override
        public void start(final NormalQueryRequest request) {
            // Cancelling the loading dialog cancels the underlying request.
            loadId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
                @Override
                public void onCancel() {
                    request.cancel();
                }
            }, R.string.fdnavi_fd_search_loading);
        }
    }

    /**
     * 按类型保存为常用地址、家或公司
     */
    private void addPoint(Poi poi, PageData pageData) {
        // Chooses the save path by entry type. Favorites are first checked against the size limit.
        // In each path, both completion and dialog confirmation lead to goPage, while cancel
        // leaves the user on this page. A type outside every branch saves nothing.
        if (type == ChoosePointPage.PAGE_TYPE_FAVORITE) {
            // 判断常用地址是否已达上限
            if (FavoriteUtils.getInstance().favoriteIsFull()) {
                ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_favorite_add_full);
                return;
            } else {
                // 添加到常用地址
                FavoriteUtils.getInstance().addFavoriteCheck(getContext(), poi,
                        new FavoriteUtils.FavoriteListener() {

                            @Override
                            public void onComplete() {
                                goPage(pageData);
                            }

                            @Override
                            public void onConfirmClick() {
                                goPage(pageData);
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        });
            }
        } else if (type == ChoosePointPage.PAGE_TYPE_HOME_SEARCH || type == ChoosePointPage.PAGE_TYPE_HOME || type == PageDataType.PAGE_TYPE_ROUTE_MANAGER_SET_HOME) {
            // 添加家庭地址
            FavoriteUtils.getInstance().addHomeCheck(poi,
                    new FavoriteUtils.FavoriteListener() {

                        @Override
                        public void onComplete() {
                            goPage(pageData);
                        }

                        @Override
                        public void onConfirmClick() {
                            goPage(pageData);
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
        } else if (type == ChoosePointPage.PAGE_TYPE_COMPANY_SEARCH || type == ChoosePointPage.PAGE_TYPE_COMPANY || type == PageDataType.PAGE_TYPE_ROUTE_MANAGER_SET_COMPANY) {
            // 添加公司地址
            FavoriteUtils.getInstance().addCompanyCheck(poi, new FavoriteUtils.FavoriteListener() {

                @Override
                public void onComplete() {
                    goPage(pageData);
                }

                @Override
                public void onConfirmClick() {
                    goPage(pageData);
                }

                @Override
                public void onCancelClick() {
                }
            });
        }

    }

    /**
     * Returns early when isNeedUse reports true. The two route-manager types go straight back to
     * the route manager page; every other type puts pageData on the current page as a RESULT_OK
     * result and goes back one page.
     */
    private void goPage(PageData pageData) {
        if (isNeedUse()) {
            return;
        }
        // Types 100002 and 100003 return straight to the route manager page without setting a
        // result. All other types set RESULT_OK with pageData on the current page and go back
        // one page.
        if (type != PageDataType.PAGE_TYPE_ROUTE_MANAGER_SET_HOME && type != PageDataType.PAGE_TYPE_ROUTE_MANAGER_SET_COMPANY) {
            BackStackManager.getInstance().getCurrent().setResult(Activity.RESULT_OK, pageData);
            PageManager.back();
        } else {
            PageManager.back2Page(new RouteManagerPage());
        }

    }

    /**
     * Unlike the editor action, the search button returns silently on empty text.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (v.getId() == R.id.btn_search) {
            if (edt_search.getText().toString().equals("")) return;
            normalSearch(edt_search.getText().toString(), true);
        } else if (v.getId() == R.id.btn_my_location) {
            // Saves the last known location after reverse lookup. A point that has a name gets its
            // custom name cleared before being handed to addPoint with itself as the result.
            LocationController.InstanceHolder.locationController.getLastLocation(new LocationController.ReverseBack() {
                @Override
                public void onEvent(Poi poi) {
                    if (isNeedUse())
                        return;

                    if (poi.getName() != null && !poi.getName().equals("")) {
                        poi.setCustomName("");
                    }
                    final FavoritePage.PoiPageData pageData = new FavoritePage.PoiPageData();
                    pageData.setResult(poi);
                    addPoint(poi, pageData);
                }
            });
        } else if (v.getId() == R.id.btn_map_choose) {
            {
                // A null point opens the map page for free selection, with the entry type passed
                // along.
                MapPoiSelectedFavoritePage mapPoiSelectedFavoritePage = new MapPoiSelectedFavoritePage();

                mapPoiSelectedFavoritePage.getPageData().setPoi(null);
                mapPoiSelectedFavoritePage.getPageData().setType(type);
                PageManager.goForResult(mapPoiSelectedFavoritePage, REQUESTCODE_FAVORITE_POI);
            }
        } else if (v.getId() == R.id.btn_clear) {
            clearInputText();
        }
    }

    /**
     * History is loaded first; if the text was not empty, setText then fires the watcher, which
     * clears the list and loads the history again.
     */
    private void clearInputText() {
        initHistoryData();
        edt_search.setText("");
    }

    /**
     * 关键字搜索
     *
     * @param searchStr 搜索关键字
     * @param isHistory 是否记入搜索历史
     */
    public void normalSearch(String searchStr, boolean isHistory) {
        // Whitespace-only text is rejected here with a toast.
        if (StringUtil.isEmpty(searchStr.trim())) {
            ToastUtil.showToastInWorkThread("请输入要搜索的关键字");
            return;
        }

        searchKeyWord = searchStr;
        SearchController controller = SearchController.InstanceHolder.searchController;
        SearchInfoBean infoBean = new SearchInfoBean();
        // The history flag also sets the nearby flag to the opposite value and chooses the visitor
        // source; the source set just below is overwritten by the if and else.
        infoBean.setHistory(isHistory);
        infoBean.setUserNearby(!isHistory);
        infoBean.setVisitorSrc("1010");
        // 非历史搜索使用不同的来源标识
        if (!isHistory) {
            infoBean.setVisitorSrc("1030");
        } else {
            infoBean.setVisitorSrc("1010");
        }

        infoBean.setKeyWords(searchKeyWord);
        Point point = null;
        // With a known city, the current map center is used as the search point; without one, a
        // fixed default city is used and the search point stays null.
        if (searchCity != null) {
            infoBean.setCity(searchCity);
            // 使用地图中心点
            point = MapController.InstanceHolder.mapController.getMapCenter();
        } else {// 无城市时，默认常州
            infoBean.setCity("常州市");
        }
        infoBean.setSearchPoint(point);
        controller.doSearch(infoBean, new ChoosePointSearchListener());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (StringUtil.isEmpty(edt_search.getText().toString())) {
            initHistoryData();
            btn_clear.setVisibility(View.GONE);
            btn_search.setEnabled(false);
        } else {
            btn_clear.setVisibility(View.VISIBLE);
            btn_search.setEnabled(true);
        }
    }

    @Override
    public void onStop() {
        // Clears the suggestion listeners registered on the shared search controller when this
        // viewer stops.
        super.onStop();
        SearchController.InstanceHolder.searchController.clearSuggestListener();
    }

    /**
     * 设置焦点并弹出软键盘
     */
    public void setFocus() {
        // 设置edittext成为焦点
        edt_search.requestFocus();
        // toggleSoftInput flips the keyboard state, so it shows the keyboard when hidden and hides
        // it when already shown.
        InputMethodManager inputManager = (InputMethodManager) GlobalUtil
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void setMyViewerParam() {

        // ====== 带具体屏幕适配 ======
        if (HmiCommondata.getG_instance().isSupportLand()) {
            // 横竖屏结构可用
            myViewerParam.value = R.layout.fdnavi_fdsetting_choose_point_por;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_choose_point_por;
            myViewerParam.layoutCount = 2;
        } else {
            // 横竖屏结构不可用
            myViewerParam.value = R.layout.fdnavi_fdsetting_choose_point_por;
            myViewerParam.layoutCount = 1;
        }

    }

    /**
     * Adds a 1-pixel gap on each side of every row and draws a 2-pixel divider under each visible
     * row except the last.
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
            Paint paint = new Paint();
            paint.setStrokeWidth(2);
            paint.setColor(parent.getContext().getResources().getColor(R.color.fdnavi_offline_list_divider));
            int childCount = parent.getChildCount();
            // Example: with 3 visible children, lines are drawn under children 0 and 1, but not
            // under child 2.
            for (int i = 0; i < childCount; i++) {
                View childAt = parent.getChildAt(i);
                float x = childAt.getX();
                float y = childAt.getY();
                int width = childAt.getWidth();
                int height = childAt.getHeight();
                float left = x;
                if (i < childCount - 1) {
                    float top = y + height;
                    float right = x + width;
                    float bottom = top;
                    //画线
                    c.drawLine(left, top, right, bottom, paint);
                }
            }

            super.onDraw(c, parent, state);
        }

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        GlobalUtil.hideKeyboard();
        return false;
    }
}
