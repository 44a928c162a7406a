/*
 * Shows a notice that no offline data exists for a search keyword. On first display or a layout
 * change, appear() binds the back button and two text views. It then fills in the keyword from the
 * page data and a formatted message naming the current city. The back button returns to the
 * previous page.
 */
package com.fenmerex.navi.viewer.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmerex.navi.page.search.SearchOfflineNoDataPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.controller.CurrCityManager;

public class SearchOfflineNoDataViewer extends MyBaseViewer implements View.OnClickListener {
	public Context m_context;
	public ViewGroup btn_back;
	public TextView txt_searchKey;
	public TextView txt_no_offline_data;
	@Override
	public void setMyViewerParam() {
		// Both branches use the same layout. When landscape is supported, it is also the landscape
		// content view and layoutCount becomes 2.
		if(HmiCommondata.getG_instance().isSupportLand()){
			myViewerParam.value = R.layout.fdnavi_fdsearch_offline_no_data;
			myViewerParam.landContentViewId = R.layout.fdnavi_fdsearch_offline_no_data;
			myViewerParam.layoutCount = 2;
		}else{
			myViewerParam.value = R.layout.fdnavi_fdsearch_offline_no_data;
			myViewerParam.layoutCount = 1;
		}
	}

	@Override
	public void appear() {
		// Views are bound and filled only when the view has changed; other appearances keep the
		// existing text.
		if (isViewChange()) {
			init();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			back();
		}
	}
	
	private void back(){
		PageManager.back();
	}

	public String searchKeyWord = null;

	@Override
	public SearchOfflineNoDataPage.SearchOfflineNoDataPageData getPageData() {
		return (SearchOfflineNoDataPage.SearchOfflineNoDataPageData) super.getPageData();
	}
	
	/**
	 * 绑定控件
	 */
	private void bindView() {
		View view = getContentView();
		btn_back = (ViewGroup) view.findViewById(R.id.btn_back);
		txt_searchKey = (TextView) view.findViewById(R.id.txt_searchKey);
		txt_no_offline_data = (TextView) view.findViewById(R.id.txt_no_offline_data);
		btn_back.setOnClickListener(this);
	}

	/**
	 * 初始化
	 */
	private void init() {
		bindView();
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		m_context = GlobalUtil.getContext();
		String keyword = getPageData().getInputKeyword();
		// An empty keyword stops here, so neither the keyword nor the city message is set.
		if (keyword.equals("")) {
			return;
		}
		txt_searchKey.setText(keyword);

		PoiCity currentCity = CurrCityManager.getInstance().getCurrentCity();
		// Without a current city, the message view keeps whatever text the layout gave it.
		if (currentCity != null) {
			// The city name fills the format placeholder of the string resource.
			String searchNoOfflineData = String.format(
					m_context.getString(R.string.fdnavi_fd_search_no_offline_data),
					currentCity.getName());
			txt_no_offline_data.setText(searchNoOfflineData);
		}
	}
}
