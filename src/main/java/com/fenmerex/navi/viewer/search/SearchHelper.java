/*
 * Keeps the state of one keyword query: the request that gets reissued, the pages (responses) it
 * has returned, and currentPage, which points at the page on screen. The constructor seeds the
 * list with the first response and hooks the request's result callback. That callback hands each
 * NormalQueryResponse to the UI thread and broadcasts it to the registered listeners; the helper's
 * own listener, registered in the constructor, appends it to the list. Each searchFor method
 * clears the list, resets the request to page 1 and executes it, and changeNetMode does the same
 * when the mode changes. All reads go through the bounds-checked getResponse, which returns null
 * out of range.
 */
package com.fenmerex.navi.viewer.search;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakGenericListeners;
import com.ellaza.android.query.QueryListener;
import com.ellaza.android.query.bean.NetMode;
import com.ellaza.android.query.bean.SimpleCity;
import com.ellaza.android.query.bean.SortOrFilterOption;
import com.ellaza.android.query.bean.request.NormalQueryRequest;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.query.bean.response.QueryResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 存放search用到的各种参数，以及查询的request等信息。<br>
 */
public class SearchHelper implements Serializable{
	/**
	 * Pages in arrival order; index 0 is the first result delivered after the last clear().
	 */
	public ArrayList<NormalQueryResponse> responses;
	public WeakGenericListeners<SearchEventInfo> weakGenericListeners;
	public NormalQueryRequest request;

	/**
	 * Index into responses of the page on screen; setCurrentPage does not check it against the
	 * list size.
	 */
	public int currentPage = 0;

	/**
	 * response must be non-null and must carry its request, since both are used at once.
	 */
	public SearchHelper(NormalQueryResponse response) {
		super();
		responses = new ArrayList<NormalQueryResponse>();
		weakGenericListeners = new WeakGenericListeners<SearchEventInfo>();
		responses.add(response);
		request = response.getCurrentRequest();
		addSearchSuccessListener(listener);
		// The callback may run on a worker thread, so delivery is posted to the main handler.
		// Results that are not a NormalQueryResponse reach no listener.
		request.setQueryListener(new QueryListener() {
			@Override
			public void onResult(final QueryResponse queryResponse) {
				if(Log.isLoggable(LogTag.QUERY, 2)){
					Log.d(LogTag.QUERY, " -->> 准备通知监听器");
				}
				// worker 线程
				if (queryResponse instanceof NormalQueryResponse) {
					if(Log.isLoggable(LogTag.QUERY, 2)){
						Log.d(LogTag.QUERY, " -->> 开始通知监听器");
					}
					// ui线程
					GlobalUtil.getHandler().post(new Runnable() {

						@SuppressWarnings("unchecked")
						@Override
						public void run() {
							weakGenericListeners
									.conveyEvent(new SearchEventInfo((NormalQueryResponse) queryResponse));
						}
					});
				}
			}
		});
	}

	public enum SearchEventEnum{
		SUCCESS,
		FAIL
	}
	
	/**
	 * 搜索返回的信息。<br>
	 */
	public class SearchEventInfo extends BaseEventInfo<SearchEventEnum> {
		public NormalQueryResponse response;
		
		public SearchEventInfo(NormalQueryResponse src) {
			response = src;
		}
		
		public NormalQueryResponse getResponse() {
			return response;
		}
	}
	
	public void addSearchSuccessListener(
			Listener.GenericListener<SearchEventInfo> listener) {
		if(Log.isLoggable(LogTag.QUERY, 2)){
			Log.ds(LogTag.QUERY, " -->> 添加了监听器");
		}
		weakGenericListeners.add(listener);
	}

	/**
	 * 用于监听数据
	 */
	public Listener.GenericListener<SearchEventInfo> listener = new Listener.GenericListener<SearchEventInfo>() {

		@Override
		public void onEvent(SearchEventInfo eventInfo) {
			if(Log.isLoggable(LogTag.QUERY, 2)){
				Log.d(LogTag.QUERY, " -->> 监听器调用了");
			}
			NormalQueryResponse response = eventInfo.getResponse();
			responses.add(response);
		}
	};

	/**
	 * 用于添加新的数据
	 * 
	 * @param response
	 *            传入的response，承载着新的数据
	 */
	public void addResponse(NormalQueryResponse response) {
		responses.add(response);
	}
	
	

	/**
	 * 修改网络状态
	 * 
	 * @param online
	 *            true 表示切换为在线，false表示离线
	 */
	public void changeNetMode(boolean online) {
		// Example: online=true while the request is OFFLINE_FIRST clears the data and runs a fresh
		// page-1 query as ONLINE_FIRST. When the mode already matches, the method returns without
		// touching the data.
		if (request.getNetMode() == (online ? NetMode.ONLINE_FIRST
				: NetMode.OFFLINE_FIRST)) {
			// 切换前后状态一致
			if(Log.isLoggable(LogTag.QUERY, 2)){
				Log.d(LogTag.QUERY, " -->> 切换前后状态一致，无需切换");
			}
			return;
		}
		clear();
		request.setNetMode(online ? NetMode.ONLINE_FIRST : NetMode.OFFLINE_FIRST);
		request.setPageNum(1);
		request.execute();
	}

	/**
	 * 将所有的response删除，同时重置currentPage。<br>
	 */
	public void clear() {
		// Only the stored pages and the index are reset; the request and the listeners are left as
		// they are.
		if(Log.isLoggable(LogTag.QUERY, 2)){
			Log.d(LogTag.QUERY, " -->> 清空currentPage");
		}
		responses.clear();
		currentPage = 0;
	}
	
	/**
	 * 按纠错词查询。会清空现有数据，重新查询数据。<br/>
	 */
	public void searchForNewCorrection(String correction) {
		clear();
		request.setCorrection(correction);
		request.setPageNum(1);
		request.execute();
	}

	/**
	 * 更新请求的城市信息。<br>
	 */
	public void updateCity(String city) {
		request.setCity(city);
	}

	/**
	 * 按旧城市信息重新查询<br/>
	 */
	public void searchForOldCity(String cityCode, int adcode) {
		clear();
		request.setBackCity(cityCode, adcode);
		request.setPageNum(1);
		request.execute();
	}

	/**
	 * 按distriction进行搜索。主要用于按城市分布搜索<br/>
	 */
	public void searchForNewDistribution(int index) {
		clear();
		request.setDistribution(index);
		request.setPageNum(1);
		request.execute();
	}

	/**
	 * 按distriction进行搜索。主要用于按城市分布搜索<br/>
	 * 
	 * @param city
	 *            城市对象
	 */
	public void searchForNewDistribution(SimpleCity city) {
		clear();
		request.setDistribution(city);
		request.setPageNum(1);
		request.execute();
	}

	/**
	 * 按照Filter的类型进行搜索。<br/>
	 * 
	 * @param filter
	 *            排序结果
	 */
	public void searchForFilter(SortOrFilterOption filter) {
		// Besides the usual clear and page-1 reset, currentPage is reset and load-more is switched
		// off before the query runs.
		clear();
		request.setPageNum(1);
		setCurrentPage(0);
		request.selectSortOrFilterOption(filter);
		request.setLoadMore(false);
		request.execute();
	}

	/**
	 * 按照多个Filter的类型进行搜索。
	 * 
	 * @param options
	 *            排序结果
	 */
	public void searchForFilterList(List<SortOrFilterOption> options) {
		clear();
		request.setPageNum(1);
		setCurrentPage(0);
		// A null or empty list skips the selection step but still clears and re-executes the
		// query.
		if (options != null && options.size() > 0) {
			for (int i = 0; i < options.size(); i++) {
				request.selectSortOrFilterOption(options.get(i));
			}
		}
		request.setLoadMore(false);
		request.execute();
	}
	
	public void removeSortOrFilterOption(SortOrFilterOption filter){
		if(filter == null){
			return ;
		}
		request.removeSortOrFilterOption(filter);
	}

	/**
	 * 加载更多数据。加载完毕后，会通过监听器通知。<br>
	 */
	public void nextPage() {
		// Does not clear: the next page arrives through the callback and is appended by the
		// helper's listener.
		request.nextPage();
	}


	/**
	 * 全量更新responses的数据
	 * @param newResponses 新的数据
	 */
	public void replaceAllResponse(ArrayList<NormalQueryResponse> newResponses) {
		// clear() also resets currentPage to 0.
		clear();
		responses.addAll(newResponses);
	}
	
	/**
	 * 设置当前的页码
	 * @param index index
	 */
	public void setCurrentPage(int index) {
		if(Log.isLoggable(LogTag.QUERY, 2)){
			Log.d(LogTag.QUERY, " -->> 设置currentPage = "+index);
		}
		currentPage = index;
	}
	
	/**
	 * 获得全部的responses
	 * @return 返回全部的Resposes
	 */
	public ArrayList<NormalQueryResponse> getAllResponses() {
		// ArrayList.clone is shallow, so callers get their own list but share the response
		// objects.
		return (ArrayList<NormalQueryResponse>) responses.clone();
	}

	/**
	 * 获取当前展示的集合。
	 */
	public NormalQueryResponse getCurrentResponse() {
		// Between a clear and the arrival of the new result the list is empty, so this returns
		// null.
		NormalQueryResponse response = getResponse(currentPage);
		if(Log.isLoggable(LogTag.QUERY, 2)){
			StringBuilder sb = new StringBuilder(" -->> 获取数据,")
					.append("currentPage = ").append(currentPage)
					.append(",response.length = ").append(responses.size())
					.append(",response.length = ").append(response == null || response.getPois()==null ? 0 : response.getPois().size());
			Log.d(LogTag.QUERY, sb.toString());
		}
		return response;
	}

	/**
	 * 获取指定下标的response
	 * 
	 * @param index
	 *            要查看的下标
	 */
	public NormalQueryResponse getResponse(int index) {
		// Example: with 3 stored pages, index 3 or -1 gives null.
		if (index < 0 || index >= responses.size()) {
			return null;
		}
		return responses.get(index);
	}

	/**
	 * 获取最后一页的数据
	 */
	public NormalQueryResponse getLastResponse() {
		// An empty list gives index -1, and so null.
		return getResponse(responses.size() - 1);
	}

	/**
	 * 获取当前的页码数
	 */
	public int getCurrentPage() {
		return currentPage;
	}
}
