/*
 * Shows the cities over which a keyword search's results are spread, and lets the user pick one to
 * search again. On first display or a layout change, appear() binds the views, copies the cities
 * from the SearchHelper's current response into distributionList and attaches the adapter; the
 * response's keyword becomes the title. A row click shows a loading indicator and asks the
 * SearchHelper to search that city by its list position. The answer arrives through the listener
 * field, which opens a SearchResultListPage; pageFlag keeps that from happening twice until the
 * viewer is returned to or destroyed.
 */
package com.fenmerex.navi.viewer.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.fenmerex.navi.page.search.SearchCityDistributionListPage;
import com.fenmerex.navi.page.search.SearchResultListPage;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.widget.searchlistwidget.SearchCityDistributionAdapter;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.CityDistribution;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;

import java.util.ArrayList;

public class SearchCityDistributionListViewer extends MapBaseViewer implements View.OnClickListener,BaseQuickAdapter.OnItemClickListener{
	
	public RecyclerView search_result_list;
	public SearchCityDistributionAdapter adapter;
	public TextView txt_title;
	public Context m_context;
	public String title;
	public ViewGroup btn_back;

	/**
	 * Both branches use the same layout. When landscape is supported, it is also registered as the
	 * landscape content view and layoutCount becomes 2.
	 */
	@Override
	public void setMyViewerParam() {
		if(HmiCommondata.getG_instance().isSupportLand()){
			myViewerParam.value = R.layout.fdnavi_fdsearch_city_distribution;
			myViewerParam.landContentViewId = R.layout.fdnavi_fdsearch_city_distribution;
			myViewerParam.layoutCount = 2;
		}else{
			myViewerParam.value = R.layout.fdnavi_fdsearch_city_distribution;
			myViewerParam.layoutCount = 1;
		}
	}

	/**
	 * Refilled in place by parserResponse rather than replaced, and the adapter is built on this
	 * same list object.
	 */
	public ArrayList<CityDistribution> distributionList = new ArrayList<CityDistribution>();
	public SearchHelper searchHelper;
	private void bindView() {
		View view = getContentView();
		btn_back = (ViewGroup) view.findViewById(R.id.btn_back);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		search_result_list = (RecyclerView) view.findViewById(R.id.search_result_list);
		btn_back.setOnClickListener(this);
	}
	
	@Override
	public void appear() {
		if (isViewChange()) {
			init();
		}
		// On coming back to this viewer, the data is reloaded and pageFlag is cleared, so a new
		// city pick can open the result page again.
		if (isBacking()) {
			// 返回这个Viewer的时候
			initData();
			pageFlag = false;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			PageManager.back();
		}
	}
	
	/**
	 * bindView must run before initData because initData writes txt_title, and initAdapter comes
	 * last so it is built on the filled list.
	 */
	private void init(){
		bindView();
		initData();
		initAdapter();
	}

	private void initAdapter() {
		adapter = new SearchCityDistributionAdapter(distributionList);
		MyLinearLayoutManager linearLayout = new MyLinearLayoutManager(GlobalUtil.getContext());
		search_result_list.setLayoutManager( linearLayout );
		search_result_list.setAdapter(adapter);
		adapter.setOnItemClickListener(this);
	}



	private void initData(){
		m_context = GlobalUtil.getContext();
		// The listener is registered with the page's SearchHelper each time data is loaded,
		// including every return to this viewer.
		searchHelper = getPageData().getSearchHelper();
		searchHelper.addSearchSuccessListener(listener);
		NormalQueryResponse response = searchHelper.getCurrentResponse();

		parserResponse(response);

		txt_title.setText(title);
	}

	/**
	 * The response is dereferenced directly, so it must not be null here; the old cities are
	 * dropped before the new ones are added.
	 */
	private void parserResponse(NormalQueryResponse response) {
		distributionList.clear();
		distributionList.addAll(response.getCities());
		title = response.getKeyWord();
	}


	@Override
	public SearchCityDistributionListPage.SearchCityDistributionPageData getPageData() {
		return (SearchCityDistributionListPage.SearchCityDistributionPageData) super.getPageData();
	}
	
	
	public Listener.GenericListener<SearchHelper.SearchEventInfo> listener = new Listener.GenericListener<SearchHelper.SearchEventInfo>() {

		@Override
		public void onEvent(SearchHelper.SearchEventInfo eventInfo) {
			NormalQueryResponse response = eventInfo.getResponse();
			onSearchSuccessListener(response);
		}
		public void onSearchSuccessListener(final NormalQueryResponse response) {
			// Dismissed before any check, so the indicator shown in onItemClick closes even for
			// events that are ignored below.
			Loading.dismiss();
			if (isNeedUse()) {
				return;
			}
			// 无论是否有数据，如果是零就直接不显示。
			if (response == null || response.getPageNumInfo().getTotleCount() <= 0 ) {
				ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
				return;
			}
			if (response.getStatusCode() == 0) {
				// Navigation is posted to the main handler. pageFlag is checked again inside
				// because several events can be queued before the first runnable runs.
				GlobalUtil.getHandler().post(new Runnable() {

					@Override
					public void run() {
						if(pageFlag)return;
						SearchResultListPage search = new SearchResultListPage();
						search.getPageData().setResponseObj(response, true);
						search.getPageData().setPageType(getPageData().getPageType());
						search.getPageData().setIsNearby(false);
						search.getPageData().setChange(true);
						search.getPageData().setCurrentOldCity(getPageData().getCurrentOldCity());
						search.getPageData().setFavoriteType(getPageData().getFavoriteType());
						getPage().setSkip(true);
						// Page type 2 opens the result page with request code 1001; every other
						// type uses 1.
						if(getPageData().getPageType() == 2) {
							PageManager.goForResult(search, 1001);
						}else {
							PageManager.goForResult(search, 1);
						}
						pageFlag = true;
					}
				});
			}
		}

	};


	/**
	 * Becomes true once the result page has been opened from this viewer. It blocks further
	 * openings until appear() after a return, or onDestroy, resets it.
	 */
	public boolean pageFlag = false;
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		pageFlag = false;
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		Loading.show(R.string.fdnavi_fd_search_loading);
		searchHelper.searchForNewDistribution(position);
	}
}
