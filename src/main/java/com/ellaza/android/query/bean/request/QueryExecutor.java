/*
 * Runs a keyword POI search for one NormalQueryRequest. netMode picks an online or offline query,
 * and that work is posted to the main activity's UI thread. Both paths build a
 * ParamKeywordPoiSearch from searchParameters. For next-page loads and filtered or indexed online
 * queries they reuse the KeywordPoiSearch stored on the request; otherwise they store a new one
 * there. The offline listener falls back to onlineQuery when it gets no POIs. Every delivered
 * result goes through onComplete. execute switches on netMode, and both query paths read
 * searchParameters without a null check, so setNetMode and setParameters must be called first.
 */
package com.ellaza.android.query.bean.request;

import android.graphics.Point;
import android.text.TextUtils;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.NetMode;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.bean.SortOrFilterOption;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.query.controller.CurrCityManager;
import com.ellaza.android.query.poisearch.input.ParamKeywordPoiSearch;
import com.ellaza.android.query.poisearch.search.KeywordPoiSearch;
import com.ellaza.android.query.poisearch.search.QueryResult;
import com.ellaza.android.query.poisearch.utils.EnumDataPreference;
import com.ellaza.android.query.poisearch.utils.EnumRespStatus;

import java.util.Map;

/**
 * 查询请求执行器，<br>
 * 通过传递执行参数来执行具体的关键字查询条件
 * 
 */
public class QueryExecutor {
	/**
	 * Shared with the callers; its keywordPoiSearch field is read and replaced here so that later
	 * pages and filtered queries continue on the same search object.
	 */
	private NormalQueryRequest queryRequest;
	private NetMode netMode;
	private NormalQueryResponse queryResponse=null;
	/**
	 * Starts true; within this class only onComplete clears it, after a result has been delivered.
	 */
	private boolean isExecuting = true;
	
	public QueryExecutor(NormalQueryRequest queryRequest) {
		this.queryRequest=queryRequest;
	}
	public NetMode getNetMode() {
		return netMode;
	}
	public void setNetMode(NetMode netMode) {
		this.netMode = netMode;
	}
	public boolean isExecuting() {
		return isExecuting;
	}
	public void setExecuting(boolean isExecuting) {
		this.isExecuting = isExecuting;
	}
	public NormalQueryRequest.Parameters getParameters() {
		return searchParameters;
	}
	public void setParameters(NormalQueryRequest.Parameters parameters) {
		this.searchParameters = parameters;
	}
	/**
	 * Null until setParameters is called; both query paths dereference it directly.
	 */
	private NormalQueryRequest.Parameters searchParameters=null;

	/*
	 *  在线查询数据成功
	 */
	public static final int ONLINE_OK = 1;
	/*
	 * 在线查询网络错误
	 */
	public static final int ONLINE_NET_ERROR = 2;
	/*
	 * 在线查询未查询到数据
	 */
	public static final int ONLINE_NO_VALUE = 4;
	/*
	 * 在线查询超时
	 */
	public static final int ONLINE_TIME_OUT = 8;

	/*
	 * 在线网络连接超时
	 */
	public static final int ONLINE_NET_TIME_OUT = 16;
	
	/*
	 * 在线服务返回错误
	 */
	public static final int ONLINE_SERVICE_ERROR = 128;
	
	/*
	 * 离线成功
	 */
	public static final int OFFLINE_OK = 32;
	
	/*
	 * 离线无数据
	 */
	public static final int OFFLINE_NO_DATA = 64;
	
	/*
	 * 离线无结果
	 */
	public static final int OFFLINE_NO_VALUE = 256;
	
	/**
	 * 请求在线数据
	 * 
	 */
	public static final int REQUEST_ONlINE_DATA = 1024;
	/**
	 * 在线查询完毕
	 * 
	 */
	public static final int RESPONSE_ONLINE_DATA = 2048;

	/**
	 * Attaches the current parameters to the response and clears isExecuting before notifying the
	 * request's listener, so the listener already sees the executor as finished.
	 */
	private void onComplete(NormalQueryResponse response) {
		response.setParameters(getParameters());
		setExecuting(false);
		queryRequest.getQueryListener().onResult(response);
	}

	public final static String KEY_FOR_SEARCH_PUT_CITY = "key_for_search_put_city";

	/**
	 * Modes other than ONLINE_FIRST and OFFLINE_FIRST start nothing and never call the listener; a
	 * null netMode makes the switch throw NullPointerException.
	 */
	public void execute() {
		switch (netMode) {
		case ONLINE_FIRST:
			onlineTask();
			break;
		case OFFLINE_FIRST:
			offlineTask();
			break;
		default:
			break;
		}
	}

	private void onlineTask() {
		// Activity.runOnUiThread runs the query at once when called on the UI thread, otherwise
		// posts it to that thread.
		GlobalUtil.getMainActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				onlineQuery();
			}
		});
	}
	private void offlineTask() {
		GlobalUtil.getMainActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				offlineQuery();
			}
		});
	}

	private void onlineQuery() {
		Listener.GenericListener<QueryResult> queryListener = new Listener.GenericListener<QueryResult>() {
			@Override
			public void onEvent(QueryResult queryResult) {
				EnumRespStatus enumRespStatus = queryResult.getEvent();
				switch (enumRespStatus) {
				}
				// Kept in the shared field as the latest response; a null response from the search
				// would fail on the next line.
				queryResponse = queryResult.getNormalQueryResponse();
				queryResponse.setCurrentRequest(queryRequest);
				onComplete(queryResponse);
			}
		};
		KeywordPoiSearch keywordPoiSearch = queryRequest.keywordPoiSearch;
		/*--------------------------------------加载更多：请求下一页--------------------------*/
		if (keywordPoiSearch != null && searchParameters.isLoadMore()) {
			// The listener is replaced so that a page requested after an offline search reports
			// through the online listener, without the empty-result fallback.
			keywordPoiSearch.setQueryListener(queryListener);
			keywordPoiSearch.nextPage();
		}else{
			/*----------------------------------------------在线查询-------------------------------------------*/
			String cityName = searchParameters.getCity();
			boolean isNear = searchParameters.isNearby();
			String requestKword = searchParameters.getKeywords();
			/*---------------如果是周边查询 请求参数的规划使用周边通用关键字-------------*/
			if (isNear) {
				// Nearby searches send the keyword as rewritten by AroundHelper rather than the
				// raw input.
				requestKword = AroundHelper.getWords(requestKword);
			}
			Point point = searchParameters.getLocation();
			int pageSize = searchParameters.getPageSize();
			int range = searchParameters.getRange();
			String url = searchParameters.getUrl();
			/*-----------筛选条件--------------*/
			Map<String, SortOrFilterOption> selectOptions = searchParameters.getSelectOptions();

			ParamKeywordPoiSearch paramKeywordPoiSearch = new ParamKeywordPoiSearch(
					cityName, requestKword, point, isNear, range, pageSize);
			paramKeywordPoiSearch
					.setEnumDataPreference(EnumDataPreference.PREFERENCE_PREFER_ONLINE);
			paramKeywordPoiSearch.setUrlHost(url);
			/*---------------------------设置专题查询的url--------------------*/
			paramKeywordPoiSearch.setTopicUrl(searchParameters.getTopicUrl());
			if(isNear)
			paramKeywordPoiSearch.setInCurrentRegion(true);
			// Joins the options as root label=option label, separated by semicolons, in keySet
			// order; for example two options with root labels A and B and labels x and y give
			// "A=x;B=y". position prevents a trailing semicolon.
			String filter = "";
			int position = 0;
			for (String labelRoot : selectOptions.keySet()) {
				SortOrFilterOption param = selectOptions.get(labelRoot);
				filter += param.getRoot().getLable() + "=" + param.getLable();
				if (position < selectOptions.size() - 1) {
					filter += ";";
				}
				position++;
			}

			/*---------------------------filter条件回传-------------------------------------------*/
			paramKeywordPoiSearch.setFilter(filter);
			
			/*-----------------------------------有回退城市时 按城市建议索引查询----------------------------*/
			if(!TextUtils.isEmpty(searchParameters.getBackcity())){
				// The back city is consumed once: clearing it stops the next query from repeating
				// search type 4.
				paramKeywordPoiSearch.setSearchType(4);
				paramKeywordPoiSearch.setSearchIndex(searchParameters.getCitySuggestionIndex());
				paramKeywordPoiSearch.setBackcity(searchParameters.getBackcity());
				searchParameters.setBackcity("");
			}
			/*---------------------------------城市距离索引有效时 按该索引查询------------------*/
			if (searchParameters.isCityDisIndexValid()) {
				// Checked after the back city, so when both apply, search type 3 and the city
				// distance index overwrite the values set above. The flag is reset so it applies
				// to one query only.
				paramKeywordPoiSearch.setSearchType(3);
				paramKeywordPoiSearch.setSearchIndex(searchParameters.getCityDisIndex());
				searchParameters.setCityDisIndexValid(false);
			}
			/*----------------------如果设置了筛选条件或特殊查询类型 不产生新的请求-------------------------------*/
			if (TextUtils.isEmpty(filter) && paramKeywordPoiSearch.getSearchType() == 0) {
				// Only a plain query, with no filter and search type still 0, creates a new
				// KeywordPoiSearch and stores it on the request for later paging.
				queryRequest.keywordPoiSearch = new KeywordPoiSearch(
						paramKeywordPoiSearch, queryListener);
				keywordPoiSearch = queryRequest.keywordPoiSearch;
			} else {
				// Filtered or indexed queries must refine an earlier search, so they fail here if
				// no search exists yet.
				if (keywordPoiSearch == null) {
					throw new RuntimeException(
							"keywordPoiSearch cant be null !");
				}
				keywordPoiSearch.setParamKeywordPoiSearch(paramKeywordPoiSearch);
			}
			keywordPoiSearch.search();
		}
	}
	
	/**
	 * Returns true for null parameters. Otherwise it returns true only when there is no back city,
	 * the city distance index is not valid, and no select option is set.
	 */
	private boolean checkIsNewSearch(NormalQueryRequest.Parameters parameters){
		if(parameters==null)
			return true;
		else{
			/*---------------------------------无回退城市、城市距离索引无效且未设置筛选条件--------------------------*/
			return TextUtils.isEmpty(parameters.getBackcity())&&!parameters.isCityDisIndexValid()&&(parameters.getSelectOptions()==null||parameters.getSelectOptions().size()==0)
					;
		}
	}

	private void offlineQuery() {
		Listener.GenericListener<QueryResult> queryListener = new Listener.GenericListener<QueryResult>() {
			@Override
			public void onEvent(QueryResult queryResult) {
				EnumRespStatus enumRespStatus = queryResult.getEvent();
				switch (enumRespStatus) {
				}
				NormalQueryResponse queryResponse = queryResult.getNormalQueryResponse();
				// A null response or an empty POI list skips onComplete and retries online; the
				// online listener then delivers the result instead.
				if(queryResponse == null || queryResponse.getPois() == null || queryResponse.getPois().size()<=0){
					onlineQuery();
					return;
				}
				QueryExecutor.this.queryResponse = queryResult.getNormalQueryResponse();
				QueryExecutor.this.queryResponse.setCurrentRequest(queryRequest);
				onComplete(QueryExecutor.this.queryResponse);
			}
		};
		/*-------------------------------已有查询的数据偏好为3 且不是新查询时 直接在线查询----------------*/
		if(queryRequest.keywordPoiSearch!=null&&queryRequest.keywordPoiSearch.getDataPreference() == 3 && !checkIsNewSearch(searchParameters)){
			// An existing search whose data preference is 3 skips the offline attempt unless
			// checkIsNewSearch returns true.
			onlineQuery();
			return;
		}
		KeywordPoiSearch keywordPoiSearch = queryRequest.keywordPoiSearch;
		// A next-page load reuses the existing search with the offline listener, so an empty page
		// also falls back to an online query.
		if (keywordPoiSearch != null && searchParameters.isLoadMore()) {
			keywordPoiSearch.setQueryListener(queryListener);
			keywordPoiSearch.nextPage();
		} else {
			/*----------------------------------------------离线查询-------------------------------------------*/
			String cityName = searchParameters.getCity();
			Point point = searchParameters.getLocation();
			/*----------------------------------------------在搜索的时候地图如果切换了 离线搜索默认点是当前城市中心点----------------------------------------*/
			if(!searchParameters.isNearby()&&CurrCityManager.getInstance().getCurrentCity()!=null){
				// Outside nearby mode, the current city's name replaces the requested one. The
				// point is kept only if it lies in a city with that same name; for example, a
				// location in city A while the current city is B is moved to B's centre point.
				cityName = CurrCityManager.getInstance().getCurrentCity().getName();
				PoiCity city = null;
				try {
					// A failed lookup leaves city null, which selects the current city's centre
					// point below.
					city = CityManager.getInstance().getCityObjByPoint(point);
				} catch (CityManager.CityNoExistException e) {
					e.printStackTrace();
				}
				if(city!=null&&city.getName().equals(cityName)){
					point = searchParameters.getLocation();
				}else{
					point = CurrCityManager.getInstance().getCurrentCity().getPoint();
				}
			}
			boolean isNear = searchParameters.isNearby();
			String requestKword = searchParameters.getKeywords();
			/*---------------如果是周边查询 请求参数的规划使用周边通用关键字-------------*/
			if (isNear) {
				requestKword = AroundHelper.getWords(requestKword);
			}
			int pageSize = searchParameters.getPageSize();
			int range = searchParameters.getRange();

			ParamKeywordPoiSearch paramKeywordPoiSearch = new ParamKeywordPoiSearch(
					cityName, requestKword, point, isNear, range, pageSize);
			paramKeywordPoiSearch
					.setEnumDataPreference(EnumDataPreference.PREFERENCE_OFFLINE_ONLY);
			/*------------------------周边查询限定在当前区域----------------------*/
			if(isNear)
				paramKeywordPoiSearch.setInCurrentRegion(true);
			// Non-paging offline queries always replace the request's stored search, so later
			// paging and filtered online queries build on this offline search.
			queryRequest.keywordPoiSearch = new KeywordPoiSearch(
					paramKeywordPoiSearch, queryListener);
			queryRequest.keywordPoiSearch.search();
		}

	}
	
}
