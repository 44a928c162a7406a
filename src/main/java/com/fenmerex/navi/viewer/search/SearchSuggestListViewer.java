/*
 * Runs the search-input page: the typed text drives suggestion lookups, and an empty field falls
 * back to the saved search history. On first appearance init binds the views, focuses the input
 * and loads history into dataList, which the adapter shares. Each text change runs through
 * SearchTextWatcher to setSuggest and then setSuggestKey. setSuggestKey fills dataList with a
 * matching history entry and asks SearchController for suggestions, whose callback replaces the
 * list on the main thread. The search button or the keyboard search action sends a SearchInfoBean
 * to SearchController.doSearch, using the city found from the map center on entry.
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
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.utils.SuggestionUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.searchlistwidget.SearchSuggestListAdapter;
import com.ellaza.android.bean.search.SearchHistoryBean;
import com.ellaza.android.bean.search.SearchInfoBean;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.SearchController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.db.SuggestionProviderUtil;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.SimpleTextWatcher;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.bean.Suggest;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过sugggest搜索 搜索界面2
 * 根据输入的一段话，返回建议的地址列表
 */

public class SearchSuggestListViewer extends MyBaseViewer implements View.OnClickListener, View.OnTouchListener,
        TextView.OnEditorActionListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * The view fields below stay null until bindView runs from init, so setText, setHint and
     * getText check et_inputText before use.
     */
    public ImageView btn_back; // 主页面返回按钮
    public EditText et_inputText;
    public Button btn_search;
    public RecyclerView rv_search_result_list;
    /**
     * Last keyword entered: trimmed when it comes from typing, raw when it comes from
     * normalSearch.
     */
    public String searchKeyWord = null;
    /**
     * City name resolved from the map center; when it is null, searches and suggestions use a
     * fixed default city instead.
     */
    public String searchCity = null;
    public SearchSuggestListAdapter adapter; //遍历历史数据和联网搜索数据结果
    /**
     * Mixed list of SearchHistoryBean and Suggest items, owned by this viewer and read directly by
     * the adapter; every change must be followed by notifyDataSetChanged.
     */
    public ArrayList<Object> dataList = new ArrayList<>();

    public CustomDialog clearHistoryDialog;

    public Context m_context;
    /**
     * Cap on history rows kept; refreshHistoryView passes rows past this index to the delete call
     * instead of showing them.
     */
    public static final int MOST_HISTORY_DATA_NUMBER = 50; // 最多显示50条历史纪录
    public TextWatcher textWatcher;
    /**
     *  没有历史记录时的显示布局
     */
    public ViewGroup group_no_history;

    public Poi myPoint;
    public Point mapCenter;

    /**
     * The adapter is built over the same dataList instance, so later clear and addAll calls on
     * dataList are what the list shows.
     */
    public SearchSuggestListViewer() {
        adapter = new SearchSuggestListAdapter(dataList);
    }

    @Override
    public void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdsearch_suggest_list;
        myViewerParam.layoutCount = 1;
    }

    /**
     * Finds the widgets and wires the listeners; it must run before anything that touches the view
     * fields.
     */
    private void bindView() {
        View contentView = getContentView();

        btn_back = contentView.findViewById(R.id.btn_back);
        et_inputText = (EditText) contentView.findViewById(R.id.et_input);
        btn_search = (Button) contentView.findViewById(R.id.btn_search);
        rv_search_result_list = contentView.findViewById(R.id.rv_search_result_list);
        group_no_history = contentView.findViewById(R.id.group_no_history);

        btn_back.setOnClickListener(this);
        textWatcher = new SearchTextWatcher();
        et_inputText.addTextChangedListener(textWatcher);
        et_inputText.setOnEditorActionListener(this);
        // The touch listener only hides the keyboard when the list is touched.
        rv_search_result_list.setOnTouchListener(this);

        btn_search.setOnClickListener(this);
    }

    private void initData() {
        m_context = getContext();
    }

    @Override
    public void appear() {
        // init runs only on the first view creation, so the listeners and adapter are not attached
        // twice.
        if (isInitView()) {
            init();
        }
        // 进入或返回此页面时，更新当前城市
        if (isGoing() || isBacking()) {
            getCenterPoiObj();
        }

    }

    private void init() {
        bindView();
        initData();
        setFocus();
        initHistory();
    }

    /**
     * 获取当前地图中心所在的城市
     */
    private void getCenterPoiObj() {
        // The city lookup has two outcomes: a successful one stores the city as the controller's
        // last city, and a CityNoExistException falls back to the last stored city, which may be
        // null.
        mapCenter = MapController.InstanceHolder.mapController.getMapCenter();
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            Log.d(LogTag.QUERY, "-->>mapCenter: " + mapCenter);
        }

        PoiCity cityObj;
        try {
            cityObj = CityManager.getInstance().getCityObjByPoint(mapCenter);
            SearchController.InstanceHolder.searchController.setLastCity(cityObj);
        } catch (CityManager.CityNoExistException e) {
            e.printStackTrace();
            cityObj = SearchController.InstanceHolder.searchController.getLastCity();
        }
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            Log.d(LogTag.QUERY, " -->> , cityObj = " + cityObj);
        }
        // A null city leaves searchCity unchanged.
        updateCityName(cityObj);
    }

    /**
     * 刷新列表数据
     */
    private void refreshHistoryView() {
        // 查询全部关键字
        dataList.clear();
        // Loads the saved keywords, then rebuilds the list, or shows the empty-history group when
        // none come back.
        List<SearchHistoryBean> allKeywords = SuggestionProviderUtil.getAllKeywords(m_context, 5);

        ArrayList<Object> subList = new ArrayList<>();
        if(allKeywords != null && allKeywords.size() > 0) {
            group_no_history.setVisibility(View.GONE);
            rv_search_result_list.setVisibility(View.VISIBLE);

            // Holds the adapter's footer count, not a header count; the clear-history footer is
            // added only when it is zero, so repeated refreshes do not stack footers.
            int headerViewsCount = adapter.getFooterLayoutCount();

            // Example: with 60 keywords, indices 0 to 49 are shown and the 10 rows at indices 50
            // to 59 are passed to deleteSuggestionTpHttp.
            for (int i = 0; i < allKeywords.size(); i++) {
                SearchHistoryBean bean = allKeywords.get(i);
                if(i < MOST_HISTORY_DATA_NUMBER){ // 只取前50个历史纪录
                    subList.add(bean);
                }
                if(i >= MOST_HISTORY_DATA_NUMBER)
                    SuggestionUtils.getInstance().deleteSuggestionTpHttp(allKeywords.get(i));
            }

            dataList.addAll(subList);

            if(headerViewsCount < 1 )
                initHistoryFooter();
        }else{
            group_no_history.setVisibility(View.VISIBLE);
            rv_search_result_list.setVisibility(View.GONE);
        }
        // Notifies in both branches, so an emptied list is also redrawn.
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化数据
     */
    private void initHistory() {
        // refreshHistoryView runs before the adapter is attached; the later setAdapter then shows
        // the filled dataList.
        refreshHistoryView();
        rv_search_result_list.setAdapter(adapter);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(m_context);
        rv_search_result_list.setLayoutManager(linearLayoutManager);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    /**
     * 初始化历史记录清除选项
     */
    private void initHistoryFooter() {

        // Builds the full-width clear-history footer; its colour and text size depend on
        // isLandscape.
        final TextView tvClearHistory = new TextView(m_context);
        tvClearHistory.setBackgroundDrawable(m_context.getResources()
                .getDrawable(R.drawable.fdnavi_selector_for_search_list_item));
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        tvClearHistory.setGravity(Gravity.CENTER);
        tvClearHistory.setBackgroundColor(m_context.getResources().getColor(R.color.fdnavi_BC1));
        tvClearHistory.setBackgroundDrawable(m_context.getResources().getDrawable(R.drawable.fdnavi_map_index_bottom_back));
        tvClearHistory.setText(R.string.fdnavi_clear_history);
        tvClearHistory.setTextColor(m_context.getResources().getColor(isLandscape() ? R.color.fdnavi_FC18 : R.color.fdnavi_FC7));
        tvClearHistory.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(isLandscape() ? R.dimen.fdnavi_F9 : R.dimen.fdnavi_F1));
        tvClearHistory.setPadding(0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_15), 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_15));
        tvClearHistory.setLayoutParams(params);

        // Clicking the footer opens the confirmation dialog rather than clearing at once.
        tvClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearHistory(tvClearHistory);
            }
        });

        adapter.addFooterView(tvClearHistory);
    }

    /**
     * The dialog is created once and then reused, so it keeps the footer passed on the first call.
     */
    private void clearHistory(final TextView footer) {

        if (clearHistoryDialog == null) {
            initClearHistoryDialog(footer);
        }
        clearHistoryDialog.show();
    }

    /**
     * Builds the confirmation dialog; only the confirm path clears the history.
     */
    private void initClearHistoryDialog(final TextView footer) {
        clearHistoryDialog = new CustomDialog(getContext());
        clearHistoryDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_delete_all));
        clearHistoryDialog.setCancelText(ResourcesUtils.getString(R.string.fdnavi_option_item_function_cancel));
        clearHistoryDialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        clearHistoryDialog.setConfirmText(ResourcesUtils.getString(R.string.fdnavi_voice_confirm_label));
        // On confirm the history is cleared and the footer is removed before refreshHistoryView,
        // which adds a new footer only if any keywords remain.
        clearHistoryDialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 清除历史记录
                SuggestionUtils.getInstance().clearSuggestionToHttp();
                adapter.removeFooterView(footer);
                // 刷新列表界面数据
                refreshHistoryView();
                GlobalUtil.hideKeyboard();
            }
        });
    }

    /**
     * 获得焦点并切换输入法
     */
    public void setFocus() {
        // Focuses the input and toggles the soft keyboard so typing can start right away.
        et_inputText.requestFocus();
        InputMethodManager m = (InputMethodManager) GlobalUtil.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Drops the suggestion listeners so a pending lookup does not call back into this page
        // after it stops.
        SearchController.InstanceHolder.searchController.clearSuggestListener();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (v.getId() == R.id.btn_search) {
            // The search button passes true, which normalSearch treats as a history search; the
            // keyboard action passes false.
            normalSearch(et_inputText.getText().toString(), true);
        }
    }

    /**
     * 搜索提示话语的监听器
     */
    public class SearchTextWatcher extends SimpleTextWatcher {
        @Override
        public void afterTextChanged(Editable editable) {
            // Each edit re-enables the search button only for non-empty raw text; text made only
            // of spaces enables it, but setSuggest then trims it to empty.
            String txt = editable.toString();
            // 设置搜索按钮的状态
            btn_search.setEnabled(txt.length() > 0);
            setSuggest(txt);
        }
    }

    /**
     * 回车搜索
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is consumed; returning false for other actions leaves them to
        // the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            GlobalUtil.hideKeyboard();
            normalSearch(et_inputText.getText().toString(),false);
            return true;
        }
        return false;
    }

    /**
     * @param seatchType true 为历史搜索，false 为周边搜索
     */
    public void normalSearch(String keyWord, boolean seatchType) {
        // Blank input shows a toast and sends no request; otherwise the untrimmed keyWord is kept
        // and sent.
        String trimmedWord = keyWord.trim();
        if (StringUtil.isEmpty(trimmedWord)) {
            ToastUtil.showToastInWorkThread("请输入要搜索的关键字");
            return;
        }
        this.searchKeyWord = keyWord;

        if (Log.isLoggable(LogTag.QUERY, 2)) {
            Log.d(LogTag.QUERY, " -->>  keyWord = " + keyWord
                    + ", 搜索类型标记 = " + seatchType);
        }

        // 构造一个SearchInfoBean实例，并将输入框中的内容传递给它
        SearchInfoBean bean = new SearchInfoBean();
        // The flag sets history on and nearby off, or the reverse; the visitor source becomes
        // "1010" for true and "1030" for false.
        bean.setHistory(seatchType);
        bean.setUserNearby(!seatchType);
        bean.setVisitorSrc("1010");
        if(!seatchType) bean.setVisitorSrc("1030");
        else bean.setVisitorSrc("1010");

        bean.setKeyWords(searchKeyWord);
        // A map-center search point is sent only when a city was resolved; otherwise the fixed
        // default city goes with a null point.
        if (searchCity != null) {
            bean.setCity(searchCity);
            bean.setSearchPoint(mapCenter);
        } else {
            bean.setCity("北京市");
            bean.setSearchPoint(null);
        }

        if (Log.isLoggable(LogTag.QUERY, 2)) {
            String beanStr = String.valueOf(bean);

            String poiStr = String.valueOf(myPoint);
            Log.d(LogTag.QUERY, " -->>  bean = " + beanStr + ", myPoint = " + poiStr);
        }
        // 发起搜索
        SearchController.InstanceHolder.searchController.doSearch(bean);
    }

    /**
     * Returns false so the list still gets the touch for scrolling and item clicks after the
     * keyboard is hidden.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        GlobalUtil.hideKeyboard();
        return false;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes dataList directly; the footer view is not part of dataList.
        Object item = dataList.get(position);
        if (item instanceof SearchHistoryBean) {
            // A history item always triggers a route to its stored Poi.
            Poi p = ((SearchHistoryBean)item).getPoi();
            //只需要调用这一步
            RouteUtils.getInstance().quiteToThisPoint(p);
        }
        if(item instanceof Suggest){
            Suggest suggest = (Suggest) item;
            // A suggestion without a location is ignored, since no Poi can be built from it.
            if(!StringUtil.isEmpty(suggest.getLocation())){
                Poi p = Poi.suggest2Poi(suggest);
                //只需要调用这一步
               RouteUtils.getInstance().quiteToThisPoint(p);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A row tap only copies the item's name into the input and moves the cursor to the end.
        // That edit fires SearchTextWatcher, so a new suggestion lookup starts for the name.
        Object item = dataList.get(position);
        if (item instanceof SearchHistoryBean) {
            SearchHistoryBean bean = (SearchHistoryBean) item;
            et_inputText.setText(bean.getPoi().getName());
            et_inputText.setSelection(et_inputText.getText().length());
        }
        if(item instanceof Suggest){
            Suggest suggest = (Suggest) item;
            et_inputText.setText(suggest.getName());
            et_inputText.setSelection(et_inputText.getText().length());
        }
    }




    /**
     * 设置关键词建议
     */
    private void setSuggest(String text) {
        // Trimmed text that is empty goes to setSuggestKey as null, which hides the list instead
        // of querying.
        final String trimedText = text.trim();
        if (TextUtils.isEmpty(trimedText)) {
            setSuggestKey(null, null);
        } else {
            // 将输入框中内容保存在searchKeyWord变量中
            this.searchKeyWord = trimedText;

            if (Log.isLoggable(LogTag.QUERY, 2)) {
                StringBuilder sb = new StringBuilder().append(" -->> ")
                        .append(", searchCity = ").append(searchCity);
                Log.ds(LogTag.QUERY, sb.toString());
            }
            setSuggestKey(trimedText, searchCity);
        }
    }

    /**
     * Set when the key was cleared; the async suggestion callback checks it so that a late result
     * does not reopen the list after the field was emptied.
     */
    public boolean isKeyNull;

    /**
     * 设置key
     *
     * @param suggstStr 要查询建议的关键字
     */
    public void setSuggestKey(final String suggstStr, String city) {
        SearchInfoBean bean = new SearchInfoBean();
        // A null city is replaced with a fixed default name before the request is built.
        if (StringUtil.isNull(city)) {
            city = "北京";
        }
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            Log.d(LogTag.QUERY, " -->> "
                    + ", text = " + suggstStr +
                    ", city = " + city);
        }
        // An empty key only hides the list and marks isKeyNull; no history lookup or request is
        // made.
        if (StringUtil.isNull(suggstStr)) {
            isKeyNull = true;
            showList(false);
            return;
        }
        isKeyNull = false;
        bean.setCity(city);
        bean.setKeyWords(suggstStr);
        // Runs synchronously before the request: it resets dataList to the matching history entry,
        // if any, without notifying the adapter.
        getHistory(suggstStr, city);

        SearchController.InstanceHolder.searchController.getSuggests(SearchController.SuggestType.TYPE_KEYWORD,
                bean, new Listener.GenericListener<SearchController.SuggestInfo>() {
                    @Override
                    public void onEvent(SearchController.SuggestInfo info) {
                        // The flag is read when the result arrives, not when the request starts.
                        // If the user cleared the field meanwhile, the result is dropped and the
                        // list hidden.
                        if (isKeyNull) {
                            if (Log.isLoggable(LogTag.QUERY, 2)) {
                                Log.d(LogTag.QUERY, " -->> "
                                        + ", isKeyNull = " + isKeyNull +
                                        ", text = " + suggstStr);
                            }
                            showList(false);
                            return;
                        }
                        SearchController.SuggestStatus status = info.getEvent();

                        if (Log.isLoggable(LogTag.QUERY, 2)) {
                            Log.d(LogTag.QUERY, "-->>status：" + status);
                        }
                        // RESULT_NULL and RESULT_NET_ERROR hide the list; only the net error also
                        // shows a toast. Any other status does nothing.
                        if (status == SearchController.SuggestStatus.RESULT_NULL) {
                            if (Log.isLoggable(LogTag.QUERY, 2)) {
                                Log.d(LogTag.QUERY, "-->>查无结果");
                            }
                            showList(false);
                        } else if (status == SearchController.SuggestStatus.RESULT_OK) {
                            if (Log.isLoggable(LogTag.QUERY, 2)) {
                                Log.d(LogTag.QUERY, "-->>结果");
                            }
                            // showList runs before the data swap is posted, so the list may
                            // briefly show the old contents.
                            showList(true);
                            final ArrayList<Suggest> resultList = (ArrayList<Suggest>) info
                                    .getResultList();
                            info.getHighText();
                            if (Log.isLoggable(LogTag.QUERY, 2)) {
                                Log.d(LogTag.QUERY, "SuggestListViewer.onEvent -->>dataList.size()：" + resultList.size());
                            }
                            // The list update and notifyDataSetChanged are posted to the handler
                            // because this callback may run off the main thread.
                            GlobalUtil.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    // Replaces everything in dataList, including the history entry
                                    // added by getHistory, with the suggestion results.
                                    dataList.clear();
                                    dataList.addAll(resultList);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        } else if (status == SearchController.SuggestStatus.RESULT_NET_ERROR) {
                            if (Log.isLoggable(LogTag.QUERY, 2)) {
                                Log.d(LogTag.QUERY, "网络异常");
                            }
                            showList(false);
                            ToastUtil.showToastInWorkThread("网络异常");
                        }
                    }
                });
    }


    /**
     * 展示联想数据列表
     */
    public void showList(final boolean status) {
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            Log.d(LogTag.QUERY, "-->>showlist: " + status);
        }
        // Changes visibility at once on the main thread and posts to the handler otherwise, since
        // the suggestion callback may arrive on another thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // The two views are always toggled oppositely: results visible means the empty-history
            // group is hidden.
            rv_search_result_list.setVisibility(status ? View.VISIBLE : View.GONE);
            group_no_history.setVisibility(status ? View.GONE : View.VISIBLE);
        } else {
            GlobalUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    rv_search_result_list.setVisibility(status ? View.VISIBLE : View.GONE);
                    group_no_history.setVisibility(status ? View.GONE : View.VISIBLE);
                }
            });
        }

    }


    /**
     * 获取历史记录
     */
    private void getHistory(String name, String city) {
        // Looks up a single history entry for the name; the city argument is not used in the
        // lookup.
        SearchHistoryBean findSearchHistoryBean = SuggestionProviderUtil.findSearchHistoryBean(getContext(), name, 5);
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            Log.d(LogTag.QUERY, " -->>suggest  history: " + (findSearchHistoryBean == null ? "null" : findSearchHistoryBean.toString()));
        }
        // The list is cleared even when no entry is found, so earlier rows never mix with new
        // results.
        dataList.clear();
        if (findSearchHistoryBean != null) {
            dataList.add(findSearchHistoryBean);
        }
    }

    /**
     * 更新城市的名字 赋值给 SearchSuggestListViewer 类
     */
    public void updateCityName(final PoiCity cityObj) {
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            Log.d(LogTag.QUERY, " -->> 城市更新为:" + (cityObj == null ? "null" : cityObj
                    .getName()));
        }
        // A null city keeps the previous searchCity instead of clearing it.
        if (cityObj != null) {
            searchCity = cityObj.getName();
        }
    }

    /**
     * Sets the text, which fires SearchTextWatcher, and puts the cursor at the end; text must be
     * non-null because its length is read.
     */
    public void setText(String text) {
        if (et_inputText != null) {
            et_inputText.setText(text);
            et_inputText.setSelection(text.length());
        }
    }

    public void setHint(String hint) {
        if (et_inputText != null) {
            et_inputText.setHint(hint);
        }
    }

    /**
     * Returns null before the views are bound, and the current input text after that.
     */
    public String getText() {
        return et_inputText == null ? null : et_inputText.getText().toString();
    }

}
