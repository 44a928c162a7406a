/*
 * Runs a settings page where the user picks a place for an electronic eye: typing a keyword fills
 * one RecyclerView with a matching saved history entry plus live suggestions, an empty box shows
 * stored history instead, and the search button starts a full keyword search. appear() binds the
 * views, loads history, clears the input and resolves the map-center city into searchCity, which
 * later suggestion and search requests read. Tapping a list item opens a point page directly when
 * the item has coordinates, otherwise it falls back to normalSearch. Search replies reach
 * SettingElectronicSearchListener, which hides the loading dialog and routes to a
 * city-distribution list, a single-point page or a result list.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.graphics.Point;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.fenmerex.navi.page.search.SearchCityDistributionListPage;
import com.fenmerex.navi.page.search.SearchResultListPage;
import com.fenmerex.navi.page.setting.ElectronicEyeManagementPage;
import com.fenmerex.navi.page.setting.SettingElectronicEyeMyLocationPage;
import com.fenmerex.navi.page.setting.SettingElectronicEyePage;
import com.fenmerex.navi.page.setting.SettingElectronicEyePoiSelectedPage;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.SuggestionUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.electroniceyelistwidget.EleEyeHistoryAdapter;
import com.ellaza.android.bean.search.SearchHistoryBean;
import com.ellaza.android.bean.search.SearchInfoBean;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.SearchController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.db.SuggestionProviderUtil;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.page.MainFragmentPage;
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
 * 设置电子眼 viewer
 */
public class SettingElectronicEyeViewer extends MyBaseViewer implements
		View.OnClickListener, View.OnTouchListener {

	public ViewGroup btn_back;
	public ViewGroup lay_map_choose;
	public ViewGroup lay_my_location;
	public EditText et_ele_eye_inputText;
	public Button btn_ele_eye_search;
	public RecyclerView historyRecyclerView;
	public ImageView btn_clear;
	/**
	 * Built over historyArrayList; later code edits that list and then calls notifyDataSetChanged
	 * or setAdapter on this adapter.
	 */
	public EleEyeHistoryAdapter historyAdapter;
	public Context m_context;
	/**
	 * Stays null until getCenterPoiObj finds a city; while null, setSuggestKey and normalSearch
	 * use their Beijing defaults.
	 */
	public String searchCity = null;
	public String searchKey, searchKeyWord = null;
	/**
	 * Set by setSuggestKey on each request; suggestion callbacks drop their results while it is
	 * true.
	 */
	public boolean isKeyNull;
	/**
	 * Holds mixed item types: Poi from stored history, SearchHistoryBean from getHistory and
	 * Suggest from suggestions, so the click handlers branch on the runtime type.
	 */
	public ArrayList<Object> historyArrayList = new ArrayList<Object>();
	/**
	 * Read from the page data on every appear; 1001 makes the back button open the management page
	 * instead of going back.
	 */
	public int type;

	public SettingElectronicEyeViewer() {
		historyAdapter = new EleEyeHistoryAdapter(historyArrayList);
	}

	@Override
	public void appear() {

		// Views and the text watcher are set up only when isViewChange() is true, while the type
		// and item listeners below are set on every appear.
		if (isViewChange()) {
			m_context = GlobalUtil.getContext();
			
			// bindView must run first because the following calls touch the bound views; the city
			// is resolved before any typing so suggestions already have searchCity.
			bindView();
			initHistoryDate();
			// The watcher is added only after this, so clearing the box here does not fire
			// afterTextChanged.
			initInputText();
			getCenterPoiObj();

			et_ele_eye_inputText.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable editable) {
					String s = editable.toString();
					// Every edit empties the list; non-empty text refills it through getHistory
					// and the async suggestion reply, and empty text reloads stored history.
					historyArrayList.clear();
					historyAdapter.notifyDataSetChanged();
					if (s.length() > 0) {
						btn_clear.setVisibility(View.VISIBLE);
						btn_ele_eye_search.setEnabled(true);
						setSuggest(s);
					} else {
						btn_clear.setVisibility(View.GONE);
						btn_ele_eye_search.setEnabled(false);
						initHistoryDate();
					}
				}
			});
		}
		// The cast assumes the host page is a SettingElectronicEyePage.
		type = ((SettingElectronicEyePage) getPage()).getPageData().getType();

		historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view,
					int position) {
				addListItem(adapter,position);
			}

		});
		historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view,
					int position) {
				clickListItem(adapter,position);
			}

		});

	}

	private void bindView() {
		View contentView = getContentView();
		btn_back = (ViewGroup) contentView.findViewById(R.id.btn_back);
		lay_map_choose = (ViewGroup) contentView
				.findViewById(R.id.lay_map_choose);
		lay_my_location = (ViewGroup) contentView
				.findViewById(R.id.lay_my_location);
		et_ele_eye_inputText = (EditText) contentView
				.findViewById(R.id.et_ele_eye_inputText);
		btn_ele_eye_search = (Button) contentView
				.findViewById(R.id.btn_ele_eye_search);
		historyRecyclerView = (RecyclerView) contentView
				.findViewById(R.id.historyRecyclerView);
		btn_clear = (ImageView) contentView.findViewById(R.id.btn_clear);

		btn_back.setOnClickListener(this);
		lay_map_choose.setOnClickListener(this);
		lay_my_location.setOnClickListener(this);
		btn_ele_eye_search.setOnClickListener(this);
		btn_clear.setOnClickListener(this);
		historyRecyclerView.setOnTouchListener(this);
	}

	/**
	 * 输入框初始化
	 */
	private void initInputText() {
		et_ele_eye_inputText.setText("");
	}

	private void clearInputText() {
		et_ele_eye_inputText.setText("");

	}

	/**
	 * 获取地图中心点所在城市
	 */
	private void getCenterPoiObj() {
		// A found city is also stored as the controller's last city; when the point lies in no
		// known city, the previously stored last city is used instead.
		Point centerPoi = MapController.InstanceHolder.mapController.getMapCenter();
		PoiCity poiCity;
		try {
			poiCity = CityManager.getInstance().getCityObjByPoint(centerPoi);
			SearchController.InstanceHolder.searchController.setLastCity(poiCity);
		} catch (CityManager.CityNoExistException e1) {
			e1.printStackTrace();
			poiCity = SearchController.InstanceHolder.searchController.getLastCity();
		}
		if (poiCity != null) {
			searchCity = poiCity.getName(); // 通过坐标获取城市名称
		}
	}

	/**
	 * 手动输入关键字
	 */
	private void setSuggest(String keyWords) {
		// Trimming turns input such as "  " into empty, which goes to setSuggestKey(null, null)
		// and sets isKeyNull so late replies are ignored.
		keyWords = keyWords.trim();
		if (TextUtils.isEmpty(keyWords)) {
			setSuggestKey(null, null);
		} else {
			searchKeyWord = keyWords;
			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.ds(LogTag.QUERY,
						" -->> " + ", searchCity = "
								+ searchCity);
			}
			setSuggestKey(keyWords, searchCity);
		}
	}

	/**
	 * 设置关键字提示
	 */
	public void setSuggestKey(String keyWord, String key) {
		// The second parameter is the city; a null or empty one becomes Beijing, and a null or
		// empty keyword only sets isKeyNull without any request.
		SearchInfoBean searchInfoBean = new SearchInfoBean();
		if (StringUtil.isNull(key)) {
			key = "北京";
		}
		if (StringUtil.isNull(keyWord)) {
			isKeyNull = true;
		} else {
			isKeyNull = false;
			searchInfoBean.setCity(key);
			searchInfoBean.setKeyWords(keyWord);
			// The matching history bean is added synchronously, so it sits ahead of the
			// suggestions appended later.
			getHistory(keyWord, key);
			SearchController.InstanceHolder.searchController.getSuggests(
					SearchController.SuggestType.TYPE_KEYWORD, searchInfoBean,
					new Listener.GenericListener<SearchController.SuggestInfo>() {

						@Override
						public void onEvent(SearchController.SuggestInfo suggest) {
							// Replies can arrive after the box was emptied; isKeyNull set by that
							// later empty request discards them.
							if (isKeyNull) {
								return;
							} else {
								final SearchController.SuggestStatus event = suggest.getEvent();
								if (event != SearchController.SuggestStatus.RESULT_NULL) {
									if (event == SearchController.SuggestStatus.RESULT_OK) {
										final ArrayList<Suggest> suggestList = (ArrayList<Suggest>) suggest
												.getResultList();
										final String highText = suggest
												.getHighText();
										// View updates are posted to the main handler; inside, the
										// keyword is compared with the current trimmed input so a
										// slow reply for "ab" is not shown after the user typed
										// "abc".
										GlobalUtil.getHandler().post(
												new Runnable() {

													@Override
													public void run() {
														if (isKeyNull || !keyWord.equals(et_ele_eye_inputText.getText().toString().trim())) {
															return;
														}
														// Suggestions are appended after any history bean,
														// and the adapter and a fresh layout manager are set
														// again on each reply.
														historyArrayList.addAll(suggestList);
														historyAdapter
																.setHighText(highText);
														historyRecyclerView
																.setAdapter(historyAdapter);
														MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(
																m_context);
														historyRecyclerView
																.setLayoutManager(layoutManager);
													}
												});
									} else if (event == SearchController.SuggestStatus.RESULT_NET_ERROR) {
										if (Log.isLoggable(LogTag.QUERY,
												2)) {
											Log.d(LogTag.QUERY, "网络异常");
										}
										ToastUtil
												.showToastInWorkThread("网络异常");
									}
								}
							}

						}
					});
		}

	}

	// 添加指定历史数据
	private void getHistory(String keyWord, String location) {
		// Looks up one saved history entry for the keyword and appends it to the list when found.
		SearchHistoryBean bean = SuggestionProviderUtil
				.findSearchHistoryBean(m_context, keyWord, 5);
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY,
					" -->>suggest  history: "
							+ (bean == null ? "null" : bean.toString()));
		}
		if (bean != null) {
			historyArrayList.add(bean);
		}
	}

	/**
	 * 初始化历史记录
	 */
	private void initHistoryDate() {
		// Loads the stored keywords; of the first 50 entries only those with a Poi are shown, as
		// that Poi, and every entry from index 50 on is deleted, so 60 entries show up to 50 and
		// delete 10.
		historyArrayList.clear();
		// 显示历史查询记录
		List<SearchHistoryBean> allHistoryList = SuggestionProviderUtil
				.getAllKeywords(GlobalUtil.getContext(), 5);
		for (int i = 0; i < allHistoryList.size(); i++) {
			SearchHistoryBean bean = allHistoryList.get(i);
			// 限制条件，根据结果的数目
			if (i < 50 && bean.getPoi() != null) {
				historyArrayList.add(bean.getPoi());
			}
			if (i >= 50) {
				// 删除超出50条的历史记录
				SuggestionUtils.getInstance().deleteSuggestionTpHttp(
						allHistoryList.get(i));
			}
		}
		// Notifies, then re-sets the adapter with a new layout manager, so the list shows even
		// before any suggestion reply.
		historyAdapter.notifyDataSetChanged();
		historyRecyclerView.setAdapter(historyAdapter);
		MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(
				m_context);
		historyRecyclerView.setLayoutManager(layoutManager);
	}

	/**
	 * Callback for doSearch: start runs first and stores loadId, which onEvent and onResult later
	 * use to dismiss the same loading dialog.
	 */
	public class SettingElectronicSearchListener implements Listener.GenericIntListener,
			PreQueryListener, QueryListener {
		public int loadId;

		@Override
		public void onEvent(int result) {
			// A non-zero result code is treated as failure: the dialog closes and the empty-result
			// toast shows.
			if (result != 0) {
				Loading.dismiss(loadId);
				ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
			}
		}

		@Override
		public void onResult(final QueryResponse response) {

			// The dialog closes before any checks, so a null or unexpected response never leaves
			// it open.
			Loading.dismiss(loadId);

			if (response == null) {
				ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
				return;
			}

			if (response instanceof NormalQueryResponse) {
				final NormalQueryResponse normalQueryResponse = (NormalQueryResponse) response;
				// Marks the request with a caller flag whenever the response carries a current
				// district.
				if (normalQueryResponse.getCurrentDistrict() != null) {
					normalQueryResponse.getCurrentRequest().putCallerParam(
							"key_for_search_put_city", true);
				}
				// Only status 0 leads to navigation; toastStr below is shown whatever the status.
				if (normalQueryResponse.getStatusCode() == 0) {
					NormalQueryRequest normalQueryRequest = (NormalQueryRequest) normalQueryResponse
							.getCurrentRequest();
					SearchController searchController = SearchController.InstanceHolder.searchController;
					Object isHistoryParam = normalQueryRequest
							.getCallerParam("isHistory");
					boolean isHistory = false;
					// The isHistory caller parameter is only honoured when it is a Boolean; when
					// true the keyword and city are saved as search history.
					if (isHistoryParam != null && isHistoryParam instanceof Boolean) {
						isHistory = ((Boolean) isHistoryParam).booleanValue();
					}
					if (isHistory) {
						SearchHistoryBean bean = new SearchHistoryBean();
						bean.setKeyword(normalQueryResponse.getKeyWord());
						bean.setLocation(normalQueryResponse.getCity());
						SuggestionUtils.getInstance().addSuggestionToHttp(bean);
					}
					// Page changes are posted to the main handler.
					GlobalUtil.getHandler().post(new Runnable() {
						@Override
						public void run() {
							// Responses spread over several cities open the city list with page
							// type 4 and the current searchCity.
							if (normalQueryResponse.hasCityDistributions()) {
								SearchCityDistributionListPage cityDistributionListPage = new SearchCityDistributionListPage();
								cityDistributionListPage.getPageData()
										.setResponseObj(normalQueryResponse,
                                                true);
								cityDistributionListPage.getPageData()
										.setCurrentOldCity(searchCity);
								cityDistributionListPage.getPageData()
										.setPageType(4);
								PageManager.go(cityDistributionListPage);

							} else {
								// 搜索结果：
								// 1. 没有结果时提示“无结果”；
								// 2. 只有一个结果时跳转至选点页面；
								// 3. 多个结果时跳转至搜索结果列表页面；
								MainFragmentPage searchResultPage = null;
								// The total count picks the route: 0 shows a toast, 1 opens the
								// point page with the first Poi, and 2 or more open the result
								// list in electronic mode; both pages are opened with request code
								// 1001.
								int count = normalQueryResponse.getPageNumInfo()
										.getTotleCount();
								if (count == 0) {
									ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
									return;
								}
								if (count == 1) {
									SettingElectronicEyePoiSelectedPage favouritePage = new SettingElectronicEyePoiSelectedPage();
									searchResultPage = favouritePage;
									favouritePage.getPageData().setPoi(
											(Poi) normalQueryResponse.getPois()
													.get(0));
								} else {
									SearchResultListPage searchPage = new SearchResultListPage();
									searchResultPage = searchPage;
									searchPage.getPageData().setResponseObj(normalQueryResponse, true);
									searchPage.getPageData().setChange(true);
									searchPage.getPageData().setIsNearby(false);
									searchPage.getPageData().setPageType(SearchResultListPage.PAGE_TYPE_ELECTRONIC);
								}
								PageManager.goForResult(searchResultPage, 1001);
							}
						}
					});
				}
				if (!StringUtil.isNull(normalQueryResponse.getToastStr())) {
					ToastUtil.showToastInWorkThread(normalQueryResponse.getToastStr());
				}
			} else {
				ToastUtil.showToastInWorkThread("搜索失败，请重试!");
			}

		}

		@Override
		public void start(NormalQueryRequest request) {
			// Cancelling the loading dialog cancels the running request; the returned id is kept
			// for dismissal.
			loadId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
				@Override
				public void onCancel() {
					request.cancel();
				}
			}, R.string.fdnavi_fd_search_loading);
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			// Only type 1001 opens the management page; every other type goes back.
			if (type == 1001) {
				//进入电子眼管理页
				ElectronicEyeManagementPage page = new ElectronicEyeManagementPage();
				PageManager.go(page);
			}else {
				PageManager.back();
			}
		} else if (v.getId() == R.id.lay_map_choose) {
			// Opens map point picking with type 2 and request code 2.
			SettingElectronicEyePoiSelectedPage page = new SettingElectronicEyePoiSelectedPage();
			page.getPageData().setType(2);
			PageManager.goForResult(page, 2);
		} else if (v.getId() == R.id.lay_my_location) {
			// Asks for the last known location; the callback returns early when isNeedUse()
			// reports true, otherwise it opens the my-location page with type 0 and request code
			// 0.
			LocationController.InstanceHolder.locationController.getLastLocation(
					new LocationController.ReverseBack() {
						@Override
						public void onEvent(Poi poi) {
							if (isNeedUse()) {
								return;
							}
							SettingElectronicEyeMyLocationPage page = new SettingElectronicEyeMyLocationPage();
							page.getPageData().setPoi(poi);
							page.getPageData().setType(0);
							PageManager.goForResult(page, 0);
						}
					});
		} else if (v.getId() == R.id.btn_ele_eye_search) {
			// The text is passed untrimmed; normalSearch trims it only for its empty check.
			String keyWord = et_ele_eye_inputText.getText().toString();
			normalSearch(keyWord, true);
		} else if (v.getId() == R.id.btn_clear) {
			clearInputText();
		}

	}

	/**
	 * isHistory true flags history, turns user-nearby off and sets visitor source "1010"; false
	 * turns nearby on and sets "1030"; a known searchCity adds the map center as search point,
	 * else "北京市" is used with a null point.
	 */
	public void normalSearch(String keyword, boolean isHistory) {
		searchKey = keyword;
		if (StringUtil.isEmpty(searchKey.trim())) {
			ToastUtil.showToastInWorkThread("请输入要搜索的关键字");
		} else {
			searchKeyWord = searchKey;
			SearchInfoBean searchInfoBean = new SearchInfoBean();
			searchInfoBean.setHistory(isHistory);
			searchInfoBean.setUserNearby(!isHistory);
			searchInfoBean.setVisitorSrc("1010");
			if (!isHistory) {
				searchInfoBean
						.setVisitorSrc("1030");
			} else {
				searchInfoBean.setVisitorSrc("1010");
			}
			searchInfoBean.setKeyWords(searchKeyWord);
			Point searchPoint = null;
			if (searchCity != null) {
				searchInfoBean.setCity(searchCity);
				searchPoint = MapController.InstanceHolder.mapController.getMapCenter();
			} else {
				// 如果搜索不到城市，默认搜索北京
				searchInfoBean.setCity("北京市");
			}
			searchInfoBean.setSearchPoint(searchPoint);
			SearchController.InstanceHolder.searchController.doSearch(searchInfoBean,
					new SettingElectronicSearchListener());
		}
	}

	/**
	 * Child-click path: resolves a Poi from the item type and opens the my-location page with type
	 * 1 and request code 1; without a point it searches by name, so a plain Poi with no point
	 * searches "" and only shows the keyword prompt.
	 */
	private void addListItem(BaseQuickAdapter adapter, int position) {
		SettingElectronicEyeMyLocationPage page = new SettingElectronicEyeMyLocationPage();
		Poi poi = new Poi();
		String searchName = "";
		Object item = adapter.getData().get(position);
		if (item instanceof Poi) {
			poi = (Poi) item;
		} else if (item instanceof SearchHistoryBean) {
			SearchHistoryBean historyBean = (SearchHistoryBean) adapter.getData().get(position);
			poi = historyBean.getPoi();
			searchName = historyBean.getKeyword();
		} else if (item instanceof Suggest) {
			Suggest suggest = (Suggest) adapter.getData().get(position);
			searchName = suggest.getName();
			poi = Poi.suggest2Poi(suggest);
		}
		if (poi == null || poi.getPoint() == null) {
			normalSearch(searchName, true);
		} else {
			page.getPageData().setPoi(poi);
			page.getPageData().setType(1);
			PageManager.goForResult(page, 1);
		}
	}

	/**
	 * Row-click path, resolved like addListItem, but a Poi with a point opens the point-selected
	 * page with request code 1003.
	 */
	private void clickListItem(BaseQuickAdapter adapter, int position) {
		SettingElectronicEyePoiSelectedPage page = new SettingElectronicEyePoiSelectedPage();
		Poi poi = new Poi();
		String searchName = "";
		Object item = adapter.getData().get(position);
		if (item instanceof Poi) {
			poi = (Poi) item;
		} else if (item instanceof SearchHistoryBean) {
			SearchHistoryBean historyBean = (SearchHistoryBean) adapter.getData().get(position);
			poi = historyBean.getPoi();
			searchName = historyBean.getKeyword();
		} else if (item instanceof Suggest) {
			Suggest suggest = (Suggest) adapter.getData().get(position);
			searchName = suggest.getName();
			poi = Poi.suggest2Poi(suggest);
		}
		if (poi == null || poi.getPoint() == null) {
			normalSearch(searchName, true);
		} else {
			page.getPageData().setPoi(poi);
			PageManager.goForResult(page, 1003);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Clears suggestion listeners so replies still pending do not arrive after the page stops.
		SearchController.InstanceHolder.searchController.clearSuggestListener();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Touching the list hides the keyboard; returning false lets scrolling and item clicks
		// proceed.
		GlobalUtil.hideKeyboard();
		return false;
	}

	public void setFocus() {
		et_ele_eye_inputText.requestFocus();
		InputMethodManager imm = (InputMethodManager) GlobalUtil.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void setMyViewerParam() {
		// Both branches use the same portrait layout; landscape support only adds it as the land
		// content view and sets layoutCount to 2.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			myViewerParam.value = R.layout.fdnavi_fdsetting_electronic_eye_por;
			myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_electronic_eye_por;
			myViewerParam.layoutCount = 2;
		} else {
			myViewerParam.value = R.layout.fdnavi_fdsetting_electronic_eye_por;
			myViewerParam.layoutCount = 1;
		}
	}
}
