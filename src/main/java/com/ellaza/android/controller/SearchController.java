/*
 * Starts every kind of search from one process-wide instance, reached through InstanceHolder, and
 * routes the answers back to the UI. doSearch builds a keyword or nearby query from a
 * SearchInfoBean plus the current location, map view area and zoom, and hands it to a
 * QueryListener. By default that listener is a MainSearchListener, which shows a cancellable
 * loading dialog, then either opens the result list page or recentres the map on a returned
 * district, and toasts errors. getSuggests sends autocomplete requests whose answers pass through
 * the single shared SuggestListener to whichever GenericListener was set last. hitPoi reports a
 * chosen result, and the changeCity methods turn district answers into a current-city change.
 */
package com.ellaza.android.controller;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.welvivik.onlineservice.model.ServiceUrlModel;
import com.fenmerex.navi.page.search.SearchResultListPage;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.fenmerex.navi.utils.FDNaviApiUtils;
import com.ellaza.android.bean.search.SearchInfoBean;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.datastore2.manager.NAmityDatastoreManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.network.HttpHandler;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.query.PreQueryListener;
import com.ellaza.android.query.QueryListener;
import com.ellaza.android.query.bean.DistrictSwapResult;
import com.ellaza.android.query.bean.NetMode;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.bean.Suggest;
import com.ellaza.android.query.bean.request.HitPoiRequest;
import com.ellaza.android.query.bean.request.NormalQueryRequest;
import com.ellaza.android.query.bean.request.QueryRequest;
import com.ellaza.android.query.bean.request.SuggestRequest;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.query.bean.response.QueryResponse;
import com.ellaza.android.query.bean.response.SuggestQueryResponse;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.query.controller.CurrCityManager;
import com.ellaza.android.util.AndroidUtil;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.util.search.SearchUtil;
import com.ellaza.mapdal.PointD;
import com.ellaza.mapdal.WorldManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 
 * [搜索控制器负责搜索的发起类] <br>
 * [Function 搜索的发起点] <br>
 * [使用说明 所有的搜索的发起点]
 * 
 */
public class SearchController {
	/**
	 * Keys that callers of this class can use for page and request parameters; SEARCH_NEED_RETURN
	 * and SEARCH_NEED_HISTORY hold the same strings that doSearch and MainSearchListener write and
	 * read as literal caller-param keys.
	 */
	public static final String SEARCH_IN_HISTORY = "search_in_history";
	public static final String SEARCH_NEED_RETURN = "isNeedReturn";
	public static final String SEARCH_NEED_HISTORY = "isHistory";
	public static final String SEARCH_LIST_BOTTOM_TYPE = "search_list_bottom_type";
	public static final String SEARCH_PAGE_PARA = "search_page_para";
	
	/**
	 * HTTP group name given to every suggestion request built in getSuggests.
	 */
	public static final String SEARCH_SUGGEST_GROUP = "search_suggest_group";
	public static final int GET_URL_SUGGEST_SUCC = 0;
	public static final int SEARCH_TYPE_KEYWORD = 1;
	/**
	 * Passed unchanged to each NormalQueryRequest built by doSearch; both stay empty until
	 * setmSearchUrl and setmTopicUrl are called.
	 */
	public String mSearchUrl = "";
	public String mTopicUrl = "";
	/**
	 * Set by getSuggests from the SuggestType, and it keeps its previous value when the type
	 * matches none of the three branches, including null.
	 */
	public String getMethod = null;
	/**
	 * Only touched by SuggestListener, which detaches its handler listener and nulls this field
	 * after each suggestion result.
	 */
	public HttpHandler http;
	/**
	 * Event carried to a suggestion GenericListener: the status is stored as the event, and on
	 * RESULT_OK the list holds only the non-null suggestions and highText is the keyword the
	 * request was made with.
	 */
	public static class SuggestInfo extends BaseEventInfo<SuggestStatus> {
		public List<Suggest> resultList;
		public String highText;

		public SuggestInfo(SuggestStatus status, List<Suggest> resultList, String highText) {
			this.resultList = resultList;
			this.highText = highText;
			this.setEvent(status);
		}

		public String getHighText() {
			return this.highText;
		}

		public List<Suggest> getResultList() {
			return resultList;
		}
	}

	public static enum SuggestType {
		/**
		 * 关键词
		 */
		TYPE_KEYWORD,
		/**
		 * 公交路线
		 */
		TYPE_BUS_LINE,
		/**
		 * 公交站点
		 */
		TYPE_BUS_STATION
	}

	/**
	 * 结果的状态
	 */
	public static enum SuggestStatus {
		/**
		 * 二类违规
		 */
		RESULT_VIOLATION_ERROR_CLASS_TWO,

		/**
		 * 空结果
		 */
		RESULT_NULL,

		/**
		 * 超时
		 */
		RESULT_TIME_OUT,

		/**
		 * 网络异常
		 */
		RESULT_NET_ERROR,

		/**
		 * json解析异常
		 */
		RESULT_JSON_ERROR,

		/**
		 * 正常结果
		 */
		RESULT_OK;
	}
	// 上次选择的城
	public PoiCity lastCity;
	// 当前位置点
	public Point locationPoint;

	/**
	 * Fallbacks used by doSearch when the bean's page number or page size is -1.
	 */
	public static final int PAGE_STARTINDEX_DEFAULT = 1;
	public static final int PAGE_OFFLINE_SIZE_DEFAULT = 10;
	public static boolean autoNearyBySearch = false;
	public static boolean isToNearby;
	
	public WeakReference<Context> contextWeakReference;
	

	/**
	 * Application context read once when the singleton is built; it is the context for every
	 * request this class creates and for toasts.
	 */
	public Context mContext = GlobalUtil.getContext();
	/**
	 * Single listener instance shared by all suggestion requests, so a new getSuggests call
	 * redirects the results of any request still in flight to the newest GenericListener.
	 */
	public SuggestListener suggestListener;

	/**
	 * 搜索提示监听器
	 */
	public class SuggestListener implements QueryListener {

		public Listener.GenericListener listner;

		/**
		 * Turns a suggestion response into one SuggestInfo event: non-null entries are copied, the
		 * keyword stored as the highLight caller param comes back as the highlight text, and an
		 * empty or missing list becomes RESULT_NULL. For example, three entries with one null
		 * yield RESULT_OK with a two-item list. Any exception inside the try, including one from a
		 * null listner after clearSuggestListener, is printed and swallowed, and the http field is
		 * cleared afterwards either way.
		 */
		@Override
		public void onResult(QueryResponse response) {

			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.d(LogTag.QUERY,
						" -->> " + response);

			}
			SuggestQueryResponse suggestQueryResponse = (SuggestQueryResponse) response;

			try {
				if (suggestQueryResponse != null && suggestQueryResponse.getSuggestPois() != null) {

					List<Suggest> resultList = new ArrayList<Suggest>();
					for (Suggest suggest : suggestQueryResponse.getSuggestPois()) {
						if (suggest != null) {
							resultList.add(suggest);
						} else {

							QueryRequest currentRequest = suggestQueryResponse.getCurrentRequest();

							StringBuilder buff = new StringBuilder();
							buff.append("suggest list has Null:");
							buff.append("\n");
							buff.append("params:\n");
							Map<String, Object> queryParams = currentRequest.getQueryParams();

							for (String key : queryParams.keySet()) {
								buff.append("    key = ").append(key).append(",value = ")
										.append(queryParams.values()).append("\n");
							}

						}
					}

					String text = (String) response.getCurrentRequest().getCallerParam("highLight");

					if (resultList.size() > 0) {
						listner.onEvent(new SuggestInfo(SuggestStatus.RESULT_OK, resultList, text));

					} else {
						listner.onEvent(new SuggestInfo(SuggestStatus.RESULT_NULL, null, null));
					}

				} else {
					listner.onEvent(new SuggestInfo(SuggestStatus.RESULT_NULL, null, null));

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (http != null) {
				http.setHttpHandlerListener(null);
				http = null;
			}
		}

		public void setGenericListener(Listener.GenericListener listner) {
			this.listner = listner;
		}

	}

	/**
	 * Private so the only instance is InstanceHolder.searchController; the shared SuggestListener
	 * is created here once.
	 */
	private SearchController() {
		super();
		suggestListener = new SuggestListener();
	}

	private void init() {

	}

	/**
	 * The nested holder is initialised on its first access, so the singleton is built lazily under
	 * the JVM's class-initialisation rules.
	 */
	public static final class InstanceHolder {
		public static final SearchController searchController = new SearchController();
	}

	/**
	 * 上次选择或设置的城市
	 * 
	 * @return
	 */
	public PoiCity getLastCity() {
		return lastCity;
	}

	/**
	 * 设置最后城市
	 * 
	 * @param lastCity
	 */
	public void setLastCity(PoiCity lastCity) {
		// A null argument is ignored, so once set, lastCity can be replaced but never cleared
		// through this setter.
		if (lastCity != null) {
			this.lastCity = lastCity;
		}

	}

	public void clearPoiSearch() {
	}

	/**
	 * Detaches the suggestion callback; a result arriving later finds listner null, and the
	 * resulting exception is caught inside onResult.
	 */
	public void clearSuggestListener() {
		if (suggestListener != null) {
			suggestListener.setGenericListener(null);
		}
	}

	/**
	 * Default callback for doSearch: start shows the loading dialog and stores its id in loadId,
	 * and onResult or a nonzero onEvent dismisses it, so start must run before either for the
	 * right dialog to close.
	 */
	public class MainSearchListener implements Listener.GenericIntListener, PreQueryListener, QueryListener {
		public int loadId;

		/**
		 * 生成与原列表等长、元素为空的列表
		 * 
		 * @param datas
		 * @return
		 */
		public List<Poi> transPoiList(List<Poi> datas) {
			return transPoiList(datas, true);
		}

		/**
		 * Returns a new list with as many null entries as datas has, for example three nulls for
		 * three POIs; null or empty input gives an empty list, and the clear flag does not change
		 * the outcome.
		 */
		public List<Poi> transPoiList(List<Poi> datas, boolean clear) {
			LinkedList<Poi> rets = new LinkedList<Poi>();
			if (datas != null && datas.size() != 0) {
				int size = datas.size();
				for (int i = 0; i < size; i++) {
					rets.add(null);
				}
			}
			return rets;

		}

		@Override
		public void onEvent(int event) {
			// Any nonzero event closes the loading dialog and tells the user there were no
			// results; zero does nothing.
			if (event != 0) {
				Loading.dismiss(loadId);
				ToastUtil.showToastInWorkThread("查询无结果，请更换搜索关键字!");
			}

		}

		@Override
		public void start(final NormalQueryRequest request) {
			// Cancelling the dialog cancels the request that the dialog was opened for.
			loadId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
				@Override
				public void onCancel() {
					request.cancel();
				}
			}, R.string.fdnavi_fd_search_loading);
		}

		@Override
		public void onResult(QueryResponse response) {
			// Dismissed first so the dialog closes on every path, including the null response
			// below.
			Loading.dismiss(loadId);

			if (response == null) {
				if (Log.isLoggable(LogTag.QUERY, 2)) {
					Log.d(LogTag.QUERY, " -->> 请求到的数据为空");
				}
				sendErrorToast("没有找到相关结果");
				return;
			}
			// Generic failure text, shown when the response is not a NormalQueryResponse.
			String errorMsg = "搜索失败，请重试!";
			if (response instanceof NormalQueryResponse) {// 普通查询
				NormalQueryResponse qr = (NormalQueryResponse) response;
				if (qr.getCurrentDistrict() != null) {
					// 如果有行政区域返回就设置为true
					qr.getCurrentRequest().putCallerParam("key_for_search_put_city", true);
				}
				if (Log.isLoggable(LogTag.QUERY, 2)) {
					Log.d(LogTag.QUERY, " -->> 搜索结果返回了，数据为:"
							+ qr.toString());
				}
				// 跳转到POI列表页面
				int status = qr.getStatusCode();

				// Only status 0 navigates. With a district swap result and no return wanted, the
				// map moves to that district; with a return wanted, the district becomes the only
				// POI on the list page; without a district, the list page opens with the server's
				// POIs.
				if (status == 0) {
					// Anything other than a Boolean under this key, including a missing value,
					// counts as false.
					Object object = qr.getCurrentRequest().getCallerParam("isNeedReturn");
					boolean isNeedReturn = false;
					if (object != null && object instanceof Boolean) {
						isNeedReturn = (Boolean) object;
					}

					DistrictSwapResult districtSwapResult = qr.getDistrictSwap();
					if (Log.isLoggable(LogTag.QUERY, 2)) {
						Log.d(LogTag.QUERY, "-->>" + districtSwapResult);
					}

					boolean isHasDistrict = districtSwapResult == null ? false : true;
					if (Log.isLoggable(LogTag.QUERY, 2)) {
						Log.d(LogTag.QUERY, " -->>是否行政区：" + isHasDistrict);
						Log.d(LogTag.QUERY, "是否返回选中的item：" + isNeedReturn);
					}

					if (isHasDistrict) {
						if (!isNeedReturn) {
							goToMapCity(response);
						} else {
							ArrayList<Poi> poiList = new ArrayList<Poi>();
							Poi myPoi = disSwap2Poiobj(districtSwapResult);
							poiList.add(myPoi);
							qr.setPois(poiList);
							goToResultPage(qr, status, isNeedReturn);
						}

					} else {
						goToResultPage(qr, status, isNeedReturn);
					}

				}

				// After any navigation, a server toast text is still shown if present; an empty
				// text ends quietly, so a nonzero status with no text shows nothing.
				if (StringUtil.isNull(qr.getToastStr())) {
					return;
				} else {
					errorMsg = qr.getToastStr();
				}

			}
			sendErrorToast(errorMsg);

		}


		/**
		 * Posted to the main-thread handler so page navigation runs on the UI thread; the new list
		 * page receives the whole response and is flagged as changed.
		 */
		private void goToResultPage(final NormalQueryResponse data, final int status, final boolean isNeedReturnPage) {
			GlobalUtil.getHandler().post(new Runnable() {

				@Override
				public void run() {
					SearchResultListPage listPage = new SearchResultListPage();
					listPage.getPageData().setResponseObj(data, true);
					listPage.getPageData().setChange(true);
					PageManager.go(listPage);
				}
			});
		}

		/**
		 * Posted to the main handler so it can be called from a worker thread.
		 */
		public void showToast(final String str) {
			GlobalUtil.getHandler().post(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(mContext.getApplicationContext(), str, Toast.LENGTH_SHORT).show();

				}
			});
		}

		/**
		 * Unlike showToast, leaves the thread handling to ToastUtil.showToastInWorkThread.
		 */
		public void sendErrorToast(String error) {
			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.ds(LogTag.QUERY, " -->> 搜索产生错误，错误信息：" + error);
			}
			ToastUtil.showToastInWorkThread(error);
		}
	}

	/**
	 * 
	 * 根据行政区域查询结果转换myPoi对象
	 * 
	 * @param districtSwapResult
	 * @return
	 */
	public static Poi disSwap2Poiobj(DistrictSwapResult districtSwapResult) {
		// Builds a POI from a district result, with its location set as a Point from the centre
		// and both city and address set to the city name. At level 3 the city is the second
		// '|'-separated part of parents, e.g. parents 'A|B|C' gives 'B'; a parents string without
		// '|' is used whole, and any other level uses the district's own name.
		Poi myPoi = new Poi();
		Point centePoi = SearchUtil.gisPointF2Point(districtSwapResult.getCenterPoint());

		myPoi.setLocation(new Point(centePoi.x,centePoi.y));
		String cityName = "";
		if (districtSwapResult.getLevel() == 3) {
			cityName = districtSwapResult.getParents();
			if (cityName.contains("|")) {
				cityName = cityName.split("\\|")[1];

			}
		} else {
			cityName = districtSwapResult.getName();
	
		}
		myPoi.setCity(cityName);
		myPoi.setName(districtSwapResult.getName());
		myPoi.setAddress(cityName);
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY,
					" -->> districtSwapResult转poiobject完成，转换结果：" + myPoi);
		}

		return myPoi;

	}

	/**
	 * Same city rule as disSwap2Poiobj, but stores the centre as separate lon and lat values and
	 * puts a fixed district label in the address; the private changeCity uses this form.
	 */
	public Poi disSwap2Poiobject(DistrictSwapResult districtSwapResult) {
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, "-->> ds = " + districtSwapResult);
		}
		Poi myPoi = new Poi();
		Point centePoi = SearchUtil.gisPointF2Point(districtSwapResult.getCenterPoint());
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, "-->> centePoi = " + centePoi);
		}
		myPoi.setLon(centePoi.x);
		myPoi.setLat(centePoi.y);
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, " -->> citypoi.lon = " + myPoi.getLon()
				+ ",lat = " + myPoi.getLat());
		}
		String cityName = "";
		if (districtSwapResult.getLevel() == 3) {
			cityName = districtSwapResult.getParents();
			if (cityName.contains("|")) {
				cityName = cityName.split("\\|")[1];

			}
		} else {
			cityName = districtSwapResult.getName();

		}
		myPoi.setCity(cityName);
		myPoi.setName(districtSwapResult.getName());
		myPoi.setAddress("行政区划");
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, "wa -->> districtSwapResult转poiobject完成，转换结果：" + myPoi);
		}

		return myPoi;
	}

	/**
	 * 查询到点的行政区后因该置所属城市
	 * @param districtSwapResult 点行政区查询结果
	 */
	private void changeCity(DistrictSwapResult districtSwapResult){
		// A null result leaves both the city and the map unchanged.
		if(districtSwapResult == null){
			return;
		}
		changeCity(disSwap2Poiobject(districtSwapResult));
		try {
			// After the current city is switched, the map is fitted to the district's border and a
			// cycle event is sent; an exception from either step is printed and not rethrown.
			MapController.InstanceHolder.mapController.fitWorldArea(SearchUtil.gisRectF2Rect(districtSwapResult
					.getBorder()));
			EventManager.getInstance().sendToCycle(100130);

			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.d(LogTag.QUERY, " -->> " + "自动跳转地图");
			}

		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * 修改城市
	 */

	public void changeCity(Poi poi) {
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, "-->>修改城市： "+poi+" lat : "+(poi != null ? poi.isAvailable() : null));
		}
		// Only an available POI changes the current city, passing true as the second argument;
		// anything else is only logged.
		if (poi != null && poi.isAvailable()) {
			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.d(LogTag.QUERY, " -->> " + "准备设置城市中心点");
			}
			CityController.InstanceHolder.cityController.setCurrentCity(poi, true);// 修改城市中心点
			
		} else {
			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.d(LogTag.QUERY, " -->> " + "修改城市的时候发现城市信息不合法");
			}
		}
	}
	
	/**
	 * 当前城市无网络且无离线数据
	 * @return
	 */
	public boolean checkIsOfflineNoData(){
		// Returns true only when the current city's map data is absent and the device is offline;
		// with no current city, the id -1 is checked for data.
		PoiCity currCity = CurrCityManager.getInstance().getCurrentCity();
		int cityCode = -1;
		if(currCity != null){
			cityCode = WorldManager.getInstance().getIdByAdminCode(currCity.getAdminCode());
		}
		if(!WorldManager.getInstance().dataExist(cityCode) && !NetStatusManager.getInstance().isConnected()){
			return true;
		}
		return false;
	}

	public void getMyLocPoint() {
		
		// Copies the last known position; doSearch calls this first so each request carries a
		// fresh location point.
		locationPoint = LocationController.InstanceHolder.locationController.getLastPos();
		
	}

	/**
	 * 发生一次关键字搜索
	 * 
	 * @param bean
	 *            搜索信息
	 * 
	 */
	public NormalQueryRequest doSearch(SearchInfoBean bean) {
		// Uses a new MainSearchListener per search so each one keeps its own loading dialog id.
		return doSearch(bean, new MainSearchListener());
	}

	/**
	 * Builds and executes one NormalQueryRequest and returns it so the caller can cancel it.
	 */
	public NormalQueryRequest doSearch(SearchInfoBean bean, QueryListener queryListener) {
		// 获取当前位置点

		getMyLocPoint();

		String city = bean.getCity();
		String visitorSrc = bean.getVisitorSrc();
		String keyWords = bean.getKeyWords();
		Point searchPoint = bean.getSearchPoint();
		String httpGroupName = bean.getHttpGroupName();
		int pageSize = bean.getPageSize();
		// -1 means unset: page size falls back to 10 and page number to 1; any other value passes
		// through unchecked.
		if (pageSize == -1) {
			pageSize = PAGE_OFFLINE_SIZE_DEFAULT;
		}

		int pageNum = bean.getPageNum();

		if (pageNum == -1) {
			pageNum = PAGE_STARTINDEX_DEFAULT;
		}

		bean.getCallerParam();

		boolean userNearby = bean.isUserNearby();
		boolean useLocation = bean.isUseLocation();
		boolean isSuggest = bean.isSuggest();

		// Stays -1 when no province is found for the city, and is sent as the offline data
		// version.
		int dataVersion = -1;

		NormalQueryRequest request = new NormalQueryRequest(mContext);

		request.setBaseUrl(UrlHelper.getInstance().getUrl(7));
		request.setHttpGroupName(httpGroupName);
		// Online-first only when the user preference asks for it and the network is connected;
		// otherwise offline data is tried first.
		request.setNetMode(FDUserPreference.Navi_ONLINE_SEARCH_PRIOR.get()
				&& NetStatusManager.getInstance().isConnected() ? NetMode.ONLINE_FIRST : NetMode.OFFLINE_FIRST);
		request.setUrl(mSearchUrl);
		request.setTopicUrl(mTopicUrl);
		request.setPageSize(pageSize);
		request.setPageNum(pageNum);
		request.setRelationDeep(1);
		request.putCallerParam("isNeedReturn", bean.isNeedReturn());
		request.putCallerParam("isHistory", bean.isHistory());
		request.setCity(city);
		request.setUseLocation(useLocation);

		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, " -->>city =  " + city);
		}
		String provinceName = CityManager.getInstance().getProvinceName(city);
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, " -->> pro = " + provinceName);
		}

		if (!StringUtil.isNull(provinceName)) {
			dataVersion = NAmityDatastoreManager.getInstance().getNaviVersion(provinceName);
		}
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, " -->> dataVersion = " + dataVersion);
		}

		if (!StringUtil.isNull(visitorSrc)) {
			request.setVisitorSrc(visitorSrc);
		}

		// Suggest mode sends the text as a suggestion term instead of as keywords.
		if(isSuggest){
			request.setSuggest(keyWords);
			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.d(LogTag.QUERY, " -->> " + "setSuggest");
			}
		}else{
			request.setKeywords(keyWords);
			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.d(LogTag.QUERY, " -->> " + "setKeywords");
			}
		}

		// Nearby searches use a fixed range of 10000 and add the category only when typeId is
		// non-empty.
		if (userNearby) {
			request.userNearby();
			String typeId = bean.getTypeId();
			if (!TextUtils.isEmpty(typeId))
				request.setTypeId(typeId);

			request.setRange(10000);
		}
		// 搜索点无效时使用默认点
		if (searchPoint == null || searchPoint.x == 0 || searchPoint.y == 0) {
			searchPoint = SearchUtil.getSearchPoint(3990728, 11639125);
		}
		// A null point, or one with either coordinate 0, has already been replaced by a fixed
		// default point before it is set here.
		request.setSearchPoint(searchPoint);

		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY,
					" -->> , this = " + this + ", searchPoint = " + searchPoint + ", locationPoint = "
						+ locationPoint);
		}

		request.setLocationPoint(locationPoint);
		
		// 算出当前用户视野范围并传给服务端

		ViewGroup mapView = MapManager.getInstance().getMapView();
		// The map view's visible rectangle in screen coordinates gives the top-left and
		// bottom-right corners, which are converted to world coordinates. The resulting RectF
		// takes each point's y as its horizontal bound and its x as its vertical bound.
		Rect outRect = new Rect();
		mapView.getGlobalVisibleRect(outRect);
		int leftScreenX = outRect.left;
		int rightScreenX = outRect.right;
		int topScreenY = outRect.top;
		int bottomScreenY = outRect.bottom;

		PointD leftTopNDS = MapController.InstanceHolder.mapController.getScreen2WorldNds(new PointF(leftScreenX,
				topScreenY));
		PointD rightBottomNDS = MapController.InstanceHolder.mapController.getScreen2WorldNds(new PointF(
				rightScreenX, bottomScreenY));

		RectF area = new RectF((float) leftTopNDS.y, (float) leftTopNDS.x, (float) rightBottomNDS.y,
				(float) rightBottomNDS.x);
		request.setArea(area);
		// The listener is attached before execute so it is in place when the response arrives.
		request.setQueryListener(queryListener);
		request.setZoom(MapController.InstanceHolder.mapController.getCurrentLevel());
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, " -->>-->> 客户端发起了搜索请求。。。");
		}

		request.setOfflineDataVersion(dataVersion);
		request.execute();


		return request;
	}

	/**
	 * 搜索提示的方法
	 * 
	 * @param suggestType
	 *            搜索提示的类别
	 * @param bean
	 *            搜索信息
	 * @param listner
	 *            结果监听
	 */
	public void getSuggests(SuggestType suggestType, SearchInfoBean bean, Listener.GenericListener<SuggestInfo> listner) {

		// Maps each suggestion type to a method name stored in getMethod.
		if (suggestType == SuggestType.TYPE_KEYWORD) {
			getMethod = "getAutoSuggestKeyword";
		} else if (suggestType == SuggestType.TYPE_BUS_LINE) {
			getMethod = "getAutoSuggestByline";
		} else if (suggestType == SuggestType.TYPE_BUS_STATION) {
			getMethod = "getAutoSuggestBystation";
		}

		// Rebinds the shared listener, so the caller's listner receives this result and any
		// still-pending suggestion result.
		suggestListener.setGenericListener(listner);

		SuggestRequest request = new SuggestRequest(mContext);
		// Each generated URL is signed through FDLogic with URL type 8 and the sign key it is
		// given.
		request.setOnGenUrlListener(new SuggestRequest.OnGenUrlListener() {
			@Override
			public String onGenerate(String url, String signKey) {
				return FDLogic.getInstance().getJavaSign(url, 8, signKey);
			}
		});
		ServiceUrlModel.DetailedBean.InfosBean urlInfoBean = UrlHelper.getInstance().getInfoBeanByUrlType(8);
		ServiceUrlModel.DetailedBean.SignkeyInfos signkeyBean = UrlHelper.getInstance().getSignKeyBySignType(
				urlInfoBean.getSignKeyType());
		// A non-empty sign key type switches the request to signed mode, with day/night support
		// plus version, device id and api key fields; otherwise only the plain api key is sent.
		boolean isAdvanced = !TextUtils.isEmpty(urlInfoBean.getSignKeyType());

		request.setBaseUrl(urlInfoBean.getUrl());
		request.setCity(bean.getCity());
		request.setSupportDayNight(isAdvanced);
		if (!isAdvanced) {
			request.setApiKey(urlInfoBean.getApikey());
		} else {
			request.setX_v(signkeyBean.getSignVersion());
			request.setX_cid(FDNaviApiUtils.getImei());
			request.setX_apikey(urlInfoBean.getApikey());
		}

		// The keyword is stored as the highLight caller param so SuggestListener can return it as
		// SuggestInfo.highText.
		request.putCallerParam("highLight", bean.getKeyWords());
		request.setKeywords(bean.getKeyWords());

		request.setIsCountrySearch(true);
		request.setPage_size(bean.getPageSize());

		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, "-->>bean.getCity(): " + bean.getCity()
					+ "-->bean.getkey: " + bean.getKeyWords());
		}

		request.setQueryListener(suggestListener);
		request.setHttpGroupName(SEARCH_SUGGEST_GROUP);

		request.execute();
	}

	/**
	 * 修改地图城市,修改当前城市中心点
	 */

	public void goToMapCity(final Object response) {
		// Runs on the main handler and expects a NormalQueryResponse that carries a district swap
		// result, which onResult checks before calling. After the city change, a toast naming the
		// district is shown for levels 0 to 3.
		GlobalUtil.getHandler().post(new Runnable() {
			@Override
			public void run() {
				DistrictSwapResult districtSwapResult = ((NormalQueryResponse) response).getDistrictSwap();
				changeCity(districtSwapResult);

				if (districtSwapResult.getLevel() >= 0
						&& districtSwapResult.getLevel() <= 3) {
					String text = String.format(
							GlobalUtil.getContext().getResources().getString(R.string.fdnavi_go_to_city),
							districtSwapResult.getName());
					ToastUtil.showToast(text);

				}

			}
		});

	}

	public void setmSearchUrl(String mSearchUrl) {
		this.mSearchUrl = mSearchUrl;
	}

	public void setmTopicUrl(String mTopicUrl) {
		this.mTopicUrl = mTopicUrl;
	}
	
	/**
	 * Reports a chosen POI along with its keyword and list position; nothing is sent for a missing
	 * or unavailable POI, or when no device identifier is available.
	 */
	public void hitPoi(Poi poi,String keyword,int poi_sequence){
		if (poi == null || !poi.isAvailable()) {
			return;
		}
		String imei = AndroidUtil.getIdentifyId();
		if (StringUtil.isNull(imei)) {
			return;
		}
		HitPoiRequest request = new HitPoiRequest(mContext);
		request.setCity(poi.getCity());
		request.setImei(imei);
		request.setKeywords(keyword);
		request.setPoi_id(poi.getNid());
		request.setPoi_sequence(poi_sequence);
		request.execute();
 
	}
	

}
