/*
 * Runs a paged keyword POI search on the engine returned by PoiSearchCreator and delivers each
 * page to a listener as a QueryResult. search() either picks an entry of a given type from the
 * previous result, applies a filter through filterQuery, or builds a new request from the
 * parameter object. Engine events arrive through the inherited listener. handleCallbackOfEngine
 * wraps the engine in one reusable response, converts the current UI page, and may retry a failed
 * search through backSearch. currentPageIndexInUI counts pages loaded by nextPage and returns to 1
 * when the engine reports a new query starting.
 */
package com.ellaza.android.query.poisearch.search;

import android.text.TextUtils;

import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.query.poisearch.input.ParamKeywordPoiSearch;
import com.ellaza.android.query.poisearch.response.RespKeywordPoiSearch;
import com.ellaza.android.query.poisearch.utils.EnumRespStatus;
import com.ellaza.android.query.poisearch.utils.PoiSearchCreator;
import com.ellaza.poiquery.PoiSearchRequest;
import com.ellaza.poiquery.PoiSearchResult;

public class KeywordPoiSearch extends AbsPoiSearch implements IPagedSearch {

    private ParamKeywordPoiSearch paramKeywordPoiSearch;
    private RespKeywordPoiSearch resp;
    private PoiSearchRequest poiSearchRequest;
    private Listener.GenericListener<QueryResult> queryListener;
    private int currentPageIndexInUI = 1;

    public int getCurrentPageIndexInUI() {
        return currentPageIndexInUI;
    }

    public KeywordPoiSearch(ParamKeywordPoiSearch param, Listener.GenericListener<QueryResult> queryListener) {
        this.poiSearch = PoiSearchCreator.getInstance();
        this.paramKeywordPoiSearch = param;
        this.queryListener = queryListener;
    }

    public void setQueryListener(Listener.GenericListener<QueryResult> queryListener) {
        this.queryListener = queryListener;
    }

    @Override
    public RespKeywordPoiSearch getRespKeywordPoiSearch() {
        return resp;
    }

    @Override
    public ParamKeywordPoiSearch getParamKeywordPoiSearch() {
        return paramKeywordPoiSearch;
    }

    @Override
    public void search() {
        isSearchCanceled = false;
        if (paramKeywordPoiSearch == null || !paramKeywordPoiSearch.isParamValid()) {
            return;
        }
        // Clears listeners first so repeated searches on this engine do not each add a listener of
        // their own.
        poiSearch.clearListener();
        poiSearch.addListener(new PoiSearchListener());
        poiSearchRequest = new PoiSearchRequest();
        if (paramKeywordPoiSearch.getSearchType() != 0) {
            // 选择上次结果中指定类型的条目
            int currentIndex = paramKeywordPoiSearch.getSearchIndex();
            PoiSearchResult searchResult = this.poiSearch.getSearchResult();
            // The requested index must exist in the previous result for that type. For example,
            // index 3 when only 3 items exist fails, and RESP_NO_RESULT is delivered at once
            // without an engine call.
            if (searchResult == null || currentIndex < 0
                    || currentIndex >= searchResult.getItemNum(paramKeywordPoiSearch.getSearchType())) {
                EnumRespStatus enumRespStatus = EnumRespStatus.RESP_NO_RESULT;
                handleCallbackOfEngine(enumRespStatus);
                return;
            }
            this.poiSearch.select(paramKeywordPoiSearch.getSearchType(), paramKeywordPoiSearch.getSearchIndex());
        } else {
            // 普通关键词查询
            if(!TextUtils.isEmpty(paramKeywordPoiSearch.getFilter())){
                poiSearch.filterQuery(paramKeywordPoiSearch.getFilter());
            } else {
                initPoiSearch();
                this.poiSearch.startSearch(poiSearchRequest);
            }
        }
    }

    public void select(int type, int index) {
        this.poiSearch.select(type, index);
    }

    private void initPoiSearch() {
        poiSearchRequest.setPageSize(paramKeywordPoiSearch.getPageSize());
        if (!TextUtils.isEmpty(paramKeywordPoiSearch.getCity())) {
            poiSearchRequest.setCity(paramKeywordPoiSearch.getCity());
        }
        poiSearchRequest.setCenter(paramKeywordPoiSearch.getCenter());
        // Range is only passed when the search is forced to nearby.
        poiSearchRequest.forceNearBy(paramKeywordPoiSearch.isNearby());
        if (paramKeywordPoiSearch.isNearby()) {
            poiSearchRequest.setRange(paramKeywordPoiSearch.getRange());
        }

        if (paramKeywordPoiSearch.getEnumDataPreference() != null) {
            poiSearch.setDataPreference(paramKeywordPoiSearch.getEnumDataPreference().getPreference());
        }
        if (!TextUtils.isEmpty(paramKeywordPoiSearch.getUrlHost())) {
            poiSearch.setUrlHost(paramKeywordPoiSearch.getUrlHost(), 2);
        }

        if (!TextUtils.isEmpty(paramKeywordPoiSearch.getTopicUrl())) {
            poiSearch.setTopicUrl(paramKeywordPoiSearch.getTopicUrl());
        }
        poiSearchRequest.setKeyword(paramKeywordPoiSearch.getKeyword());
    }

    @Override
    public void nextPage() {
        // A response exists only after the first engine callback, so paging before that does
        // nothing.
        if (resp != null) {
            loadNextPage();
        }
    }

    @Override
    public void previousPage() {

    }

    @Override
    public void cancel() {

    }

    @Override
    public void cleanup() {

    }

    @Override
    protected void handleCallbackOfEngine(EnumRespStatus status) {
        // The response object is created once and reused across later callbacks; only its event is
        // updated.
        if (resp == null) {
            resp = new RespKeywordPoiSearch(poiSearch, status);
        }
        if (queryListener != null) {
            resp.setEvent(status);

            NormalQueryResponse normalQueryResponse = resp.loadNormalQueryResponse(currentPageIndexInUI);

            // A success whose converted page has a statusCode of 1 is reported as RESP_NO_RESULT.
            if (status == EnumRespStatus.RESP_NONE && normalQueryResponse.getStatusCode() == 1) {
                status = EnumRespStatus.RESP_NO_RESULT;
            }
            // The back-city value is cleared before use, so backSearch runs at most once per value
            // set. On no result the listener gets nothing from this callback.
            if (!TextUtils.isEmpty(paramKeywordPoiSearch.getBackcity())) {
                paramKeywordPoiSearch.setBackcity("");
                if (status == EnumRespStatus.RESP_NO_RESULT) {
                    poiSearch.backSearch();
                    return;
                }
            }
            queryListener.onEvent(new QueryResult(normalQueryResponse, status));
        }
    }

    @Override
    protected void reset() {
        // Runs on the engine's start event, so each new query reports from page 1.
        currentPageIndexInUI = 1;
    }

    private boolean loadNextPage() {
        // Advances the UI page before asking the engine, so the next callback converts that page.
        if (poiSearch.hasNextPage()) {
            // 下页
            currentPageIndexInUI++;
            poiSearch.loadNextPage();
            return true;
        } else {
            // 加载完毕全部数据
            return true;
        }
    }

    public void setParamKeywordPoiSearch(ParamKeywordPoiSearch paramKeywordPoiSearch) {
        this.paramKeywordPoiSearch = paramKeywordPoiSearch;
    }

    public int getDataPreference() {
        // Falls back to 0 when no engine is set.
        if (poiSearch == null) {
            return 0;
        }
        return poiSearch.getDataPreference();
    }
}
