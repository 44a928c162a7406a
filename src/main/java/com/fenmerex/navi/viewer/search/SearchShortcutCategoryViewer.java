/*
 * Runs the shortcut row on the map home screen: it binds the category, home, company, favorites
 * and more buttons and sends each click either to a page or to a nearby search. A nearby search
 * starts from the reverse-geocoded centre Poi in poi. While that is null or has no city, a click
 * starts reverse geocoding of the map centre and shows a toast instead of searching, so the user
 * has to tap again. Category searches go either through SearchController with a
 * SearchNearbyListener, or through the shared MixSearcher, whose onSuccess, onFailure and onCancel
 * callbacks on this viewer handle the result. pageType selects the target page types and whether
 * navigation uses goForResult. appear has to run before any click, because it fetches mixSearcher
 * and binds the views.
 */
package com.fenmerex.navi.viewer.search;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmerex.navi.page.map.MapPoiContentPage;
import com.fenmerex.navi.page.map.MapPoiSelectedPage;
import com.fenmerex.navi.page.other.MapPoiSelectedTeamPage;
import com.fenmerex.navi.page.search.SearchCategoryPage;
import com.fenmerex.navi.page.search.SearchOfflineNoDataPage;
import com.fenmerex.navi.page.search.SearchResultListPage;
import com.fenmerex.navi.page.search.ZHSearchResultListPage;
import com.fenmerex.navi.page.setting.ChoosePointPage;
import com.fenmerex.navi.page.setting.FavoritePage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.decodelocation.MyInverseGeocodeHelper;
import com.fenmerex.navi.util.search.MixSearcher;
import com.fenmerex.navi.util.search.OnMixSearchRltListener;
import com.fenmerex.navi.util.search.bean.MixSearchAroundParam;
import com.fenmerex.navi.util.search.bean.MixSearchRlt;
import com.fenmerex.navi.utils.Search4sUtils;
import com.fenmerex.navi.utils.SuggestionUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.bean.search.SearchHistoryBean;
import com.ellaza.android.bean.search.SearchInfoBean;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.SearchController;
import com.ellaza.android.logic.search.ZHCovidHospitalLogic;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.log.LogUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.PreQueryListener;
import com.ellaza.android.query.QueryListener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.request.NormalQueryRequest;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.query.bean.response.QueryResponse;
import com.ellaza.android.query.inverse.InverseGeocodeResult;
import com.ellaza.android.query.inverse.OnInverseGeocodeListener;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.mapdal.PoiItem;

import java.util.ArrayList;

/**
 * @Description: 导航-底图页-首页快捷搜索
 */
public class SearchShortcutCategoryViewer extends MyBaseViewer implements
		View.OnClickListener,OnMixSearchRltListener {

	/**
	 * Button containers looked up in bindView. onClick dispatches on the clicked view's id, not on
	 * these fields.
	 */
	public ViewGroup btn_4s;
	public ViewGroup btn_park;
	public ViewGroup btn_food;
	public ViewGroup btn_gas;
	public ViewGroup btn_hotel;
	public ViewGroup btn_service;
	public ViewGroup btn_wc;
	//新冠检测点
    public ViewGroup btn_nucleic_acid_test;
	public ViewGroup btn_home, btn_company, btn_collection;
	public ViewGroup btn_more;

	public TextView txt_4s;
	public ImageView img_4s;

    public TextView txt_nucleic_acid_test;
    public TextView txt_wc;
	public TextView txt_food;
	public TextView txt_gas;
	public TextView txt_hotel;
	public TextView txt_service;
	public ImageView img_park;
	public TextView txt_park;
	/**
	 * Shared searcher fetched in appear. This viewer registers on it as the around-search
	 * listener, and nearbySearchZH registers again before each search.
	 */
	public MixSearcher mixSearcher;
	/**
	 * Id of the loading dialog shown by nearbySearchZH. The MixSearcher callbacks dismiss it.
	 * SearchNearbyListener keeps a separate loadId of its own.
	 */
	public int loadId;

	public Context m_context;
	/**
	 * Mode set by the caller through setPageType. Values 1, 2 and 5 change the target page types
	 * and decide whether results come back through goForResult with request code 1001.
	 */
	public int pageType;

	/**
	 * Search origin. It is filled by setPoi (as a clone) or by the reverse-geocode callback. While
	 * it is null or has no city, every nearby search stops and starts geocoding instead.
	 */
	public Poi poi = null;
	/**
	 * Set while a reverse-geocode query is pending, so only one runs at a time. It is cleared from
	 * the geocode callback, which is why it is volatile.
	 */
	public volatile boolean isInverseing = false;
	/**
	 * City of the last SearchController search. The result page receives it as its old city.
	 */
	public String searchCity = null;
	public Point mapCenter;
	/**
	 * Keyword of the latest search. The result list pages and the offline-no-data page read it, so
	 * callers set it before navigating or searching.
	 */
	public String searchKey = "";

	public MyInverseGeocodeHelper myInverseGeocodeHelper = new MyInverseGeocodeHelper();

	@Override
	public void appear() {
		// Registration with MixSearcher happens only on first initialisation. Views are re-bound
		// and visibilities reset whenever the view changes.
		if (isInitViewer()) {
			mixSearcher = MixSearcher.getInstance();
			mixSearcher.addAroundSearchListener(this);
		}
		if (isViewChange()) {
			init();
		}
	}

	@Override
	public void setMyViewerParam() {
		// Selects the layout that bindView searches for the buttons and labels.
		this.myViewerParam.value = R.layout.fdnavi_fdsearch_shortcut_category;
		this.myViewerParam.layoutCount = 1;
	}

	/**
	 * Description 绑定View
	 */
	private void bindView() {
		View view = getContentView();
		btn_4s = (ViewGroup) view.findViewById(R.id.btn_4s);
		btn_park = (ViewGroup) view.findViewById(R.id.btn_park);
		btn_food = (ViewGroup) view.findViewById(R.id.btn_food);
		btn_gas = (ViewGroup) view.findViewById(R.id.btn_gas);
		btn_hotel = (ViewGroup) view.findViewById(R.id.btn_hotel);
		btn_service = (ViewGroup) view.findViewById(R.id.btn_service);
		btn_wc = (ViewGroup) view.findViewById(R.id.btn_wc);
        btn_nucleic_acid_test = (ViewGroup) view.findViewById(R.id.btn_nucleic_acid_test);

		btn_home = (ViewGroup) view.findViewById(R.id.btn_home);
		btn_collection = (ViewGroup) view.findViewById(R.id.btn_collection);
		btn_company = (ViewGroup) view.findViewById(R.id.btn_company);

		btn_more = (ViewGroup) view.findViewById(R.id.btn_more);

		txt_4s = (TextView) view.findViewById(R.id.txt_4s);
		img_4s = (ImageView) view.findViewById(R.id.img_4s);
		txt_food = (TextView) view.findViewById(R.id.txt_food);
		txt_gas = (TextView) view.findViewById(R.id.txt_gas);
		txt_hotel = (TextView) view.findViewById(R.id.txt_hotel);
		txt_wc = (TextView) view.findViewById(R.id.txt_wc);
        txt_nucleic_acid_test = (TextView) view.findViewById(R.id.txt_nucleic_acid_test);
		txt_service = (TextView) view.findViewById(R.id.txt_service);
		txt_park = (TextView) view.findViewById(R.id.txt_park);
		img_park = (ImageView) view.findViewById(R.id.img_park);

		// The same listener goes on every button, so all clicks arrive in onClick.
		btn_4s.setOnClickListener(this);
		btn_food.setOnClickListener(this);
		btn_gas.setOnClickListener(this);
		btn_hotel.setOnClickListener(this);

		btn_collection.setOnClickListener(this);
		btn_service.setOnClickListener(this);
		btn_wc.setOnClickListener(this);
		btn_nucleic_acid_test.setOnClickListener(this);
		btn_home.setOnClickListener(this);
		btn_company.setOnClickListener(this);
		btn_more.setOnClickListener(this);
		btn_park.setOnClickListener(this);
	}

	/**
	 * Description 初始化View与数据
	 */
	private void init() {
		bindView();
		initData();
	}

	private void initData() {
		// Context kept for the favorite-address queries in goHome and goCompany.
		m_context = GlobalUtil.getContext();
		// The 4s entry starts hidden and the park entry visible.
		btn_4s.setVisibility(View.GONE);
		img_4s.setVisibility(View.GONE);
		txt_4s.setVisibility(View.GONE);
		btn_park.setVisibility(View.VISIBLE);
		img_park.setVisibility(View.VISIBLE);
		txt_park.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Lets the owning screen drop the home and company shortcuts. It needs bindView to have run
	 * first.
	 */
	public void hideHomeAndCompany() {
		btn_home.setVisibility(View.GONE);
		btn_company.setVisibility(View.GONE);
	}
	
	private void getCenterPoiObj() {
		// Takes the current map centre from MapController and reverse-geocodes it to fill poi.
		mapCenter = MapController.InstanceHolder.mapController.getMapCenter();
		getPoiobjByPoint(mapCenter);
	}
	
	private void getPoiobjByPoint(Point point) {
		// The check and the flag set happen together under the lock, so two quick clicks start
		// only one query. If poi is already available, no query is sent and poi is kept.
		synchronized (this) {
			if (isInverseing || (poi != null && poi.isAvailable())) {
				return;
			}
			isInverseing = true;
		}
		if (Log.isLoggable(LogTag.INVERSE, 2)) {
			Log.d(LogTag.INVERSE, " -->> 开始逆地理");
			LogUtil.printConsole(" -->> 开始逆地理");
		}
		// The callback arrives later. The click that triggered it has already returned after its
		// toast.
		myInverseGeocodeHelper.query(point, new OnInverseGeocodeListener() {
			@Override
			public void onInverseGeocode(final InverseGeocodeResult result) {
				if (Log.isLoggable(LogTag.INVERSE, 3)) {
					Log.i(LogTag.INVERSE, " SearchNearbyViewer -->> result = " + result);
				}
				// On an empty result only the flag is cleared, so poi stays unchanged and the next
				// click tries again.
				if (result == null || result.getInverseGeocodeObject() == null) {
					isInverseing = false;
					return;
				}
				poi = result.toPOI();
				if (Log.isLoggable(LogTag.QUERY, 2)) {
				    String info = " -->> inverseGeocode : poi = " + poi;
					Log.d(LogTag.QUERY, info);
					LogUtil.printConsole(info);
				}
				// The poi name is replaced by the geocode object's name. When the point is not
				// navigable, a fixed custom name labels it instead.
				final String address = result.getInverseGeocodeObject().getName();
				poi.setName(address);
				if (!poi.isNaviAvailable()) {
					poi.setCustomName("地图中心点");
				}
				// The flag is cleared only after poi is fully set.
				isInverseing = false;
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// With the ZH around-search flag on, park and gas use MixSearcher with search types 3 and
		// 1. Otherwise every category button passes its label text and "1030" to nearbySearch.
		if (v.getId() == R.id.btn_4s) {
			nearbySearch4s();
		} else if (v.getId() == R.id.btn_park) {
			if(HmiCommondata.getG_instance().isZHSearchAroundEnable()){
				nearbySearchZH(txt_park.getText().toString(), 3);
			}else{
				nearbySearch(txt_park.getText().toString(), "1030");
			}

		} else if (v.getId() == R.id.btn_food) {
			nearbySearch(txt_food.getText().toString(), "1030");

		} else if (v.getId() == R.id.btn_gas) {
			if(HmiCommondata.getG_instance().isZHSearchAroundEnable()){
				nearbySearchZH(txt_gas.getText().toString(), 1);
			}else{
				nearbySearch(txt_gas.getText().toString(), "1030");
			}


		} else if (v.getId() == R.id.btn_hotel) {
			nearbySearch(txt_hotel.getText().toString(), "1030");

		} else if (v.getId() == R.id.btn_service) {
			nearbySearch(txt_service.getText().toString(), "1030");

		} else if (v.getId() == R.id.btn_wc) {

			nearbySearch(txt_wc.getText().toString(), "1030");

		} else if (v.getId() == R.id.btn_nucleic_acid_test) {
				nearbyNucleicAcidTest(txt_nucleic_acid_test.getText().toString());

		} else if (v.getId() == R.id.btn_more) {
			goNearby();

		} else if (v.getId() == R.id.btn_home) {
			goHome();

		} else if (v.getId() == R.id.btn_company) {
			goCompany();
			
		} else if (v.getId() == R.id.btn_collection) {
			goCollection();
			
		}
	}

	private void nearbyNucleicAcidTest(String kw) {
		// The keyword is stored before the centre check so that a later tap uses the same value.
		searchKey = kw;
		if (poi == null || StringUtil.isEmpty(poi.getCity())) {
			getCenterPoiObj();
			ToastUtil.showToast("正在获取中心点,请稍后再试...");
			return;
		}
		// Searches ZHCovidHospitalLogic around the centre's lon and lat, passing 100000 as the
		// third argument. A null or empty array only shows the empty-list toast.
		PoiItem[] resultPois = ZHCovidHospitalLogic.getInstance().searchAround(poi.getLon(),poi.getLat(), 100000);
		if(resultPois==null||resultPois.length==0){
			ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
			return;
		}

		ArrayList<PoiItem> poiItems = new ArrayList<>();
		// Null entries are dropped. For example, an array of three items with one null produces a
		// list of two.
		for (PoiItem p : resultPois) {
			if(p!=null){
				poiItems.add(p);
			}

		}
		ZHSearchResultListPage direcPage;
		// pageType 5 keeps result page type 5, and every other mode maps to 1. This path always
		// uses PageManager.go, never goForResult.
		if (pageType == 5) {
			direcPage = new ZHSearchResultListPage();
			direcPage.getPageData().setPageType(5);
		} else {
			direcPage = new ZHSearchResultListPage();
			direcPage.getPageData().setPageType(1);
		}
		direcPage.getPageData().setPoiDataList(poiItems);
		direcPage.getPageData().setSearchKeyword(searchKey);
		PageManager.go(direcPage);
	}

	/**
	 * 搜索四字搜索4s，附近
	 */
	private void nearbySearch4s() {
		// If the 4s keyword equals the default resource string, this opens the offline page only
		// when offline data is missing. Either way it returns without searching.
		if (Search4sUtils.getString4s().equals(
				GlobalUtil.getResources().getString(R.string.fdnavi_fd_search_4s))) {
			if (SearchController.InstanceHolder.searchController.checkIsOfflineNoData()) {
				searchKey = Search4sUtils.getString4s();
				goSearchOfflineNoDataPage();
			}
			return;
		}
		// The keyword is recorded as a suggestion. The result page then opens in nearby 4s mode
		// and receives the current poi, which may be null here.
		SearchHistoryBean historyBean = new SearchHistoryBean();
		historyBean.setKeyword(Search4sUtils.getString4s());
		SuggestionUtils.getInstance().addSuggestionToHttp(historyBean);
		SearchResultListPage searchResultListPage = new SearchResultListPage();	
		searchResultListPage.getPageData().setPageType(getPageType());
		searchResultListPage.getPageData().setIsNearby(true);
		searchResultListPage.getPageData().setIs4s(true);
		searchResultListPage.getPageData().setReturnPoiObj(poi);
		PageManager.go(searchResultListPage);
	}
	/**
	 * 根据keyword搜索周边
	 *
	 * @param myString
	 */
	private void nearbySearchZH(String myString,int searchType) {
		// searchKey is set before the centre check because onSuccess reads it later as the result
		// page keyword.
		searchKey = myString;
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, " -->> " + ", poi = " + poi);
		}
		if (poi == null || StringUtil.isEmpty(poi.getCity())) {
			getCenterPoiObj();
			ToastUtil.showToast("正在获取中心点,请稍后再试...");
			return;
		}
		// The loading dialog's cancel action cancels the around search. Its id goes to the field
		// that the MixSearcher callbacks dismiss.
		loadId = Loading
				.showWithCancelListener(new Loading.OnLoadingCancelListener() {

					@Override
					public void onCancel() {
						mixSearcher.cancelAroundSearch();
					}
				}, R.string.fdnavi_fd_search_loading);
		// Centre built from poi's lon and lat, with 10 results per page and poi's city.
		MixSearchAroundParam param = new MixSearchAroundParam();
		param.setCenter(new Point(poi.getLon(),poi.getLat()));
		param.setSearchType(searchType);
		param.setPageSize(10);
		param.setCityName(poi.getCity());
		// The listener is registered again before each search, after the one in appear.
		mixSearcher.addAroundSearchListener(this);
		mixSearcher.aroundSearch(param);


	}

	private void nearbySearch(String myString, String cate1) {
	    // The offline check comes before the centre check here, unlike nearbySearchZH, so with
	    // offline data missing no geocoding starts.
	    if (SearchController.InstanceHolder.searchController.checkIsOfflineNoData()) {
	        searchKey = myString;
	        goSearchOfflineNoDataPage();
            return;
        }
	    if (Log.isLoggable(LogTag.QUERY, 2)) {
	        Log.d(LogTag.QUERY, " -->> " + ", poi = " + poi);
	    }
	    if (poi == null || StringUtil.isEmpty(poi.getCity())) {
	        getCenterPoiObj();
	        ToastUtil.showToast("正在获取中心点,请稍后再试...");
	        return;
	    }
	    SearchInfoBean searchInfoBean = new SearchInfoBean();
	    searchInfoBean.setKeyWords(myString);
	    searchInfoBean.setVisitorSrc(cate1);  // 周边检索
	    if (Log.isLoggable(LogTag.QUERY, 2)) {
	    	String info = " -->> poi.getCity = " + poi.getCity();
	        Log.d(LogTag.QUERY, info);
	    }
	    // The assignment inside the call also stores the city in searchCity, which the result page
	    // later gets as its old city.
	    searchInfoBean.setCity(searchCity = poi.getCity());
	    searchInfoBean.setUserNearby(true);
	    searchInfoBean.setSearchPoint(poi.getPoint());
	    searchInfoBean.setHistory(true);
	    searchInfoBean.setUseLocation(true);
		// Each search gets a new listener. Its start shows the loading dialog and its onResult
		// dismisses it.
		SearchController.InstanceHolder.searchController.doSearch(searchInfoBean, new SearchNearbyListener());
	}

	/**
	 * Callbacks from SearchController for one nearby search. start shows loading and keeps its id,
	 * onEvent handles error codes, and onResult opens the result list when there are results.
	 */
	public class SearchNearbyListener implements Listener.GenericIntListener, PreQueryListener, QueryListener {

		public int loadId;

		@Override
		public void onEvent(int errorCode) {
			// Code 0 does nothing here, because the result then arrives through onResult.
			if (errorCode != 0) {
				Loading.dismiss(loadId);
				ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
			}
		}
		/**
		 * {@inheritDoc}<br>
		 */
		@Override
		public void onResult(final QueryResponse queryResponse) {
			Loading.dismiss(loadId);
			if (queryResponse == null) {
				ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
				return;
			}
			// Default failure text, shown when the response is not a NormalQueryResponse.
			String toastStr = "搜索失败，请重试!";
			if (queryResponse instanceof NormalQueryResponse) {
				final NormalQueryResponse normalQueryResponse = (NormalQueryResponse) queryResponse;
				// Marks the request with a caller parameter whenever the response carries a
				// current district.
				if (normalQueryResponse.getCurrentDistrict() != null) {
					normalQueryResponse.getCurrentRequest().putCallerParam(
							"key_for_search_put_city", true);
				}
				// Only status 0 records history and schedules navigation. Other statuses fall
				// through to the toast handling below.
				if (normalQueryResponse.getStatusCode() == 0) {
					final NormalQueryRequest currentRequest = normalQueryResponse
							.getCurrentRequest();
					Object object = currentRequest
							.getCallerParam("isHistory");
					// History is sent only when the request's isHistory parameter is a Boolean
					// true. It records keyword and city.
					if (object instanceof Boolean && (Boolean) object) {
						SearchHistoryBean historyBean = new SearchHistoryBean();
						historyBean.setKeyword(normalQueryResponse
								.getKeyWord());
						historyBean.setLocation(normalQueryResponse
								.getCity());
						SuggestionUtils.getInstance().addSuggestionToHttp(
								historyBean);
					}
					// Navigation runs in a Runnable posted to GlobalUtil's handler, and only when
					// the response holds at least one poi.
					GlobalUtil.getHandler().post(new Runnable() {
						
						@Override
						public void run() {
							if (normalQueryResponse.getPois() != null && normalQueryResponse.getPois().size() > 0) {
								// Both branches build the same page. Mode 2 opens it with
								// goForResult and request code 1001, and every other mode uses go.
								if (getPageType() == 2) {
									SearchResultListPage searchResultListPage = new SearchResultListPage();
									searchResultListPage
											.getPageData()
											.setResponseObj(
													normalQueryResponse,
													true);
									searchResultListPage.getPageData()
											.setChange(true);
									searchResultListPage.getPageData().setPageType(getPageType());
									searchResultListPage.getPageData().setIsNearby(true);
									searchResultListPage.getPageData().setCurrentOldCity(searchCity);
									PageManager.goForResult(searchResultListPage, 1001);
								} else {
									SearchResultListPage searchResultListPage = new SearchResultListPage();
									searchResultListPage
											.getPageData()
											.setResponseObj(
													normalQueryResponse,
													true);
									searchResultListPage.getPageData()
											.setChange(true);
									searchResultListPage.getPageData().setPageType(getPageType());
									searchResultListPage.getPageData().setIsNearby(true);
									searchResultListPage.getPageData().setCurrentOldCity(searchCity);
									PageManager.go(searchResultListPage);
								}
							}
						}
					});

				}
				// A toast string from the server wins. Otherwise no pois shows the empty-list
				// toast, and pois present shows nothing. In both of those cases toastStr is set to
				// null so the fallback text is not shown.
				if (!StringUtil.isNull(normalQueryResponse.getToastStr())) {
					toastStr = normalQueryResponse.getToastStr();
				} else {
					if (normalQueryResponse.getPois() == null
							|| normalQueryResponse.getPois().size() <= 0) {
						ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
						toastStr = null;
					} else {
						toastStr = null;
					}
				}
			}

			if (toastStr != null) {
				ToastUtil.showToastInWorkThread(toastStr);
			}
		}

		@Override
		public void start(final NormalQueryRequest request) {
			// The id is stored in this listener's loadId for onResult and onEvent. Cancelling the
			// dialog cancels the pending request.
			loadId = Loading.showWithCancelListener(
					new Loading.OnLoadingCancelListener() {

						@Override
						public void onCancel() {
							request.cancel();
						}
					}, R.string.fdnavi_fd_search_loading);
		}

	}

	/**
	 * 周边搜索
	 */
	private void goNearby() {
		SearchCategoryPage searchCategoryPage = new SearchCategoryPage();
		// Mode 2 opens the category page as type 1 with goForResult. Mode 5 passes 5, and the rest
		// pass 0. The current poi goes along as the return point.
		if (getPageType() == 2) {
			searchCategoryPage.getPageData().setPageType(1);
			searchCategoryPage.getPageData().setReturnPoiObj(poi);
			PageManager.goForResult(searchCategoryPage, 1001);
		}else {
			searchCategoryPage.getPageData().setPageType(
					getPageType() == 5 ? 5
							: 0);
			searchCategoryPage.getPageData().setReturnPoiObj(poi);
			PageManager.go(searchCategoryPage);
		}
	}
	
	/**
	 * 设置家
	 */
	private void goHome() {
		// Trench 1 is queried for the home address. The local poi shadows the field, so the search
		// centre is left untouched.
		Poi poi = FavoriteProviderUtil.queryOftenAddressByTrench(m_context, 1, true);
		if (pageType == 5) {
			// In mode 5 a missing home only shows a toast, and an existing home does nothing.
			if (poi == null || !poi.isAvailable()) {
				ToastUtil.showToast("未设置家，不能创建队伍");
			}
		} else {
			if (poi == null || !poi.isAvailable()) {
				// With no home set, the point chooser opens with type 100002 in mode 2 and type 3
				// otherwise, using request code 2.
				ChoosePointPage choosePointPage = new ChoosePointPage();
				if (getPageType() == 2) {
					choosePointPage.getPageData().setType(100002);
				} else {
					choosePointPage.getPageData().setType(3);
				}
				PageManager.goForResult(choosePointPage, 2);
			} else {
				// With a home set, mode 2 opens the selected-poi page for result. Mode 5 puts the
				// Poi into the team page's bundle under "Poi". All other modes open the content
				// page.
				if (getPageType() == 2) {
					MapPoiSelectedPage mapPoiSelectedPage = new MapPoiSelectedPage();
					mapPoiSelectedPage.getPageData().setPoi(poi);
					PageManager.goForResult(mapPoiSelectedPage, 1001);
					return;
				}
                MainFragmentPage fragmentPage;
                if (getPageType() == 5) {
                    fragmentPage = new MapPoiSelectedTeamPage();
                    fragmentPage.getPageData().getBundle().putSerializable("Poi", poi);
                } else {
					MapPoiContentPage mapContentPage = new MapPoiContentPage();
                    mapContentPage.getPageData().setPoi(poi);
                    fragmentPage = mapContentPage;
                }
                PageManager.go(fragmentPage);
			}
		}
	}
	
	/**
	 * 设置公司
	 */
	private void goCompany() {
		// Same flow as goHome for trench 2, with chooser types 100003 and 4 and request code 3.
		Poi poi = FavoriteProviderUtil.queryOftenAddressByTrench(m_context, 2, true);
		if (pageType == 5) {
			if (poi == null || !poi.isAvailable()) {
				ToastUtil.showToast("未设置公司，不能创建队伍");
			}
		} else {
			if (poi == null || !poi.isAvailable()) {
				ChoosePointPage choosePointPage = new ChoosePointPage();
				if (getPageType() == 2) {
					choosePointPage.getPageData().setType(100003);
				} else {
					choosePointPage.getPageData().setType(4);
				}
				PageManager.goForResult(choosePointPage, 3);
			} else {
				if (getPageType() == 2) {
					MapPoiSelectedPage mapPoiSelectedPage = new MapPoiSelectedPage();
					mapPoiSelectedPage.getPageData().setPoi(poi);
					PageManager.goForResult(mapPoiSelectedPage, 1001);
					return;
				}
                MainFragmentPage fragmentPage;
				if (getPageType() == 5) {
					fragmentPage = new MapPoiSelectedTeamPage();
					fragmentPage.getPageData().getBundle().putSerializable("Poi", poi);
				} else {
					MapPoiContentPage mapPoiContentPage = new MapPoiContentPage();
					mapPoiContentPage.getPageData().setPoi(poi);
					fragmentPage = mapPoiContentPage;
				}
				PageManager.go(fragmentPage);
			}
		}
	}
	
	/**
	 * 收藏
	 */
	private void goCollection() {
		FavoritePage favoritePage = new FavoritePage();
		// Mode 5 maps to favorites type 5 and mode 2 to type 1, both opened with goForResult and
		// code 1001. All other modes use type 0 and go.
		if (getPageType() == 5) {
			favoritePage.getPageData().setPageType(5);
			PageManager.goForResult(favoritePage, 1001);
		} else if (getPageType() == 2) {
			favoritePage.getPageData().setPageType(1);
			PageManager.goForResult(favoritePage, 1001);
		} else {
			favoritePage.getPageData().setPageType(0);
			PageManager.go(favoritePage);
		}
	}

	public int getPageType() {
		return pageType;
	}

	public void setPageType(int pageType) {
		this.pageType = pageType;
	}

	public void setPoi(Poi poi) {
		// A null argument is ignored and the previous poi is kept. Otherwise a clone is stored, so
		// later changes made by the caller do not reach it.
		if(poi != null) {
			this.poi = Poi.clonePOI(poi);
		}
	}

	@Override
	public void onCancel() {
		//判断视图存不存在(如果不存在则不关闭弹窗)
		boolean currentPage = isNeedUse();
		// When isNeedUse is true, or this viewer's page is not the current page, the loading
		// dialog is left alone.
		if (currentPage) {
			return;
		}
		//判断当前页面是不是属于该视图
		if (!BackStackManager.getInstance().isCurrentPage(getPage())) {
			return;
		}
		Loading.dismiss(loadId);
	}


	@Override
	public void onFailure(MixSearchRlt rlt) {
		//判断视图存不存在(如果不存在则不关闭弹窗)
		boolean currentPage = isNeedUse();
		if (currentPage) {
			return;
		}
		//判断当前页面是不是属于该视图
		if (!BackStackManager.getInstance().isCurrentPage(getPage())) {
			return;
		}
		Loading.dismiss(loadId);
		// FAIL_NO_NET shows the not-supported text. Every other failure shows the empty-list text.
		ToastUtil.showToastInWorkThread(rlt == MixSearchRlt.FAIL_NO_NET ?
				R.string.fdnavi_search_list_not_support : R.string.fdnavi_search_list_empty);
	}

	@Override
	public void onSuccess(ArrayList<PoiItem> poiItems) {
		//判断视图存不存在(如果不存在则不关闭弹窗)
		boolean currentPage = isNeedUse();
		if (currentPage) {
			return;
		}
		//判断当前页面是不是属于该视图
		if (!BackStackManager.getInstance().isCurrentPage(getPage())) {
			return;
		}

		if(mixSearcher==null){
			return;
		}
		Loading.dismiss(loadId);
		// Emptiness is judged by the searcher's total count, not by the size of poiItems.
		int totalNumber = mixSearcher.getTotalNum();
		if (totalNumber == 0) {
			ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
			return;
		}
		final ZHSearchResultListPage ZHSearchResultListPage = new ZHSearchResultListPage();
		// Mode 1 opens result type 2 with goForResult and code 1001. Mode 5 opens type 5, and
		// other modes open type 1, both with go.
		if(pageType == 1){
			ZHSearchResultListPage.getPageData().setPageType(2);
		} else if (pageType == 5) {
			ZHSearchResultListPage.getPageData().setPageType(5);
		} else {
			ZHSearchResultListPage.getPageData().setPageType(1);
		}
		ZHSearchResultListPage.getPageData().setPoiDataList(poiItems);
		ZHSearchResultListPage.getPageData().setSearchKeyword(searchKey);
		if (pageType == 1) {
			PageManager.goForResult(ZHSearchResultListPage, 1001);
		} else {
			PageManager.go(ZHSearchResultListPage);
		}
	}

	private void goSearchOfflineNoDataPage() {
		// Shows searchKey as the input keyword, so callers assign searchKey before calling this.
		final SearchOfflineNoDataPage searchOfflineNoDataPage = new SearchOfflineNoDataPage();
		searchOfflineNoDataPage.getPageData().setInputKeyword(searchKey);
		PageManager.go(searchOfflineNoDataPage);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Clears the listener on the helper that getPoiobjByPoint queries through.
		myInverseGeocodeHelper.clearInverseGeocodeListener();
	}

}
