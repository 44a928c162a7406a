package com.fenmerex.navi.util.popupview;

import android.view.View;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.navi.SWaterInRoute;

/**
 * 路线安全设施气泡: the name of a truck installation on the route (buffer, cooling area, check
 * station...) above its point; a tap on it runs the listener that PopViewManager sets.
 */
public class WaterInfoView extends CommonInfoView {
	public SWaterInRoute waterInfo;

	public WaterInfoView() {
		super(GlobalUtil.getMainActivity());
		setmType(TYPE_ROUTE_TRUCK);
	}

	public void setWaterInfo(SWaterInRoute waterInfo) {
		this.waterInfo = waterInfo;
		setName(waterInfo.getname());
	}

	@Override
	public void setOnClickListener(View.OnClickListener onClickListener) {
		((CommonPopView) mView).tv_poi_name.setOnClickListener(onClickListener);
	}

	@Override
	public void draw() {
		// Shown only while visible: hide() must keep it hidden across map redraws.
		mView.invalidate();
		if (bVisible && mView.getVisibility() != View.VISIBLE) {
			mView.setVisibility(View.VISIBLE);
		}
	}
}
