/*
 * Shows the add-friend team page. Its only wired control is a back button that returns to the
 * previous page through PageManager.
 */
package com.fenmerex.navi.viewer.other;

import android.view.View;
import android.view.ViewGroup;

import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;

public class TeamAddFriendViewer extends MyBaseViewer implements View.OnClickListener {
	
	private ViewGroup btn_back;


	/**
	 * initData has no body, so binding the back button is the only effect of init.
	 */
	private void init() {
		initData();
		bindView();
	}

	private void initData() {

	}

	private void bindView() {
		View parent=getContentView();
		btn_back=(ViewGroup) parent.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
	}


	@Override
	public void appear() {
		// Controls are bound whenever the content view is new, e.g. rebuilt for another theme.
		if (isViewChange()) {
			init();
		}
	}

	@Override
	protected void setMyViewerParam() {
		myViewerParam.value =R.layout.fdnavi_fdteam_add_friend_pro;
		myViewerParam.layoutCount = 1;
	}

	@Override
	public void onClick(View v) {
		// Clicks are dispatched by view id; any id other than btn_back is ignored.
		switch (v.getId()) {	
		case R.id.btn_back:
			PageManager.back();
			break;
		default:
			break;
		}

		
	}

}
