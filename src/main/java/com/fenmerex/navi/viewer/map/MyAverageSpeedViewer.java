/*
 * Shows a speed badge in one of two modes: while the remaining interval distance is positive, it
 * shows the interval average speed, the average limit that applies and the remaining distance;
 * otherwise it shows only the current speed. Callers push values through updateSpeed and
 * updateInterval, but only updateInterval redraws, so speed values wait for the next
 * updateInterval or appear. The guide type read from HmiCommondata picks car or truck limits, and
 * an overspeed result switches the skin background and text to red instead of blue.
 */
package com.fenmerex.navi.viewer.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.manager.NaviSkinManager;
import com.ellaza.android.mapbarmap.R;

public class MyAverageSpeedViewer extends MyBaseViewer {
	// 非导航状态
	private TextView txt_speed_single;
	private TextView txt_description_single;

	private ViewGroup group_background;
	private ViewGroup group_background_single;
	private ViewGroup group_speed;
	private ViewGroup group_speed_single;

	// 导航状态 平均速度
	private TextView txt_speed;
	private TextView txt_description;

	private TextView txt_interval_speed;
	private TextView txt_description1;

	private View view_separator;

	private TextView txt_left_dis;
	private TextView txt_description2;

	/**
	 * Interval-mode inputs from updateInterval, kept so that appear can redraw them after the
	 * views are looked up again.
	 */
	private int mAverageSpeed;
	private int mIntervalSpeed;
	private int mLeftDis;

	private int mAverageLimitSpeedCar;
	private int mAverageLimtSpeedTruck;

	/**
	 * Shared by both modes: updateSpeed writes the live speed here, and interval mode overwrites
	 * it with mAverageSpeed.
	 */
	private int mCurSpeed;

	private int mCarLimit;
	private int mTruckLimt;
	private int mDistance;

	/**
	 * True only while refreshUi last chose interval mode (mLeftDis > 0).
	 */
	private boolean isShowAverage;

	/**
	 * Meters to display text: 1234 gives "1.2" 公里 through %.1f, 150000 gives "150" through integer
	 * division, 999 gives "999" 米, and a negative value gives two empty strings. Values just under
	 * 100000 can round up, so 99999 shows "100.0".
	 */
	public DisStr distanceUnitTransform(int leftDistance) {
		DisStr disStr = new DisStr();
		if (leftDistance >= 1000) {
			if (leftDistance >= 100000) {
				disStr.dis = "" + leftDistance / 1000;
			} else {
				disStr.dis = String.format("%.1f", (float) leftDistance / 1000);
			}
			disStr.unit = "公里";
		} else if (leftDistance >= 0) {
			disStr.dis = "" + leftDistance;
			disStr.unit = "米";
		} else {
			disStr.dis = "";
			disStr.unit = "";
		}
		return disStr;
	}

	/**
	 * @return the isShowAverage
	 */
	public boolean isShowAverage() {
		return isShowAverage;
	}

	public class DisStr {
		public String unit;
		public String dis;
	}

	@Override
	protected void setMyViewerParam() {
		// Two layouts, portrait and landscape, so the base viewer can swap content views and the
		// view fields must be looked up again afterwards.
		this.myViewerParam.value = R.layout.fdnavi_speed_inter_portrait;
		this.myViewerParam.landContentViewId = R.layout.fdnavi_speed_inter_land;
		this.myViewerParam.layoutCount = 2;
	}

	@Override
	public void appear() {
		// Views are re-bound before the redraw because refreshUi writes to the view fields
		// directly, and those must come from the current content view.
		if (isViewChange()) {
			findView();
			refreshUi();
		}
	}

	private void findView() {
		View view = getContentView();

		group_background = (ViewGroup) view.findViewById(R.id.group_background);
		group_speed = (ViewGroup) view.findViewById(R.id.group_speed);
		txt_speed = (TextView) view.findViewById(R.id.txt_speed);
		txt_description = (TextView) view.findViewById(R.id.txt_description);

		txt_interval_speed = (TextView) view
				.findViewById(R.id.txt_interval_speed);
		txt_description1 = (TextView) view.findViewById(R.id.txt_description1);

		view_separator = view.findViewById(R.id.view_separator);

		txt_left_dis = (TextView) view.findViewById(R.id.txt_left_dis);
		txt_description2 = (TextView) view.findViewById(R.id.txt_description2);

		group_background_single = (ViewGroup) view
				.findViewById(R.id.group_background_single);
		group_speed_single = (ViewGroup) view
				.findViewById(R.id.group_speed_single);
		txt_speed_single = (TextView) view
				.findViewById(R.id.txt_speed_single);
		txt_description_single = (TextView) view
				.findViewById(R.id.txt_description_single);
	}

	private void refreshSpeed() {
		group_background_single.setVisibility(View.VISIBLE);
		group_background.setVisibility(View.GONE);

		// A limit of 0 counts as no known limit and never flags overspeed, and a non-positive
		// mDistance also suppresses the warning.
		boolean isOverSpeed = false;

		// guide types 0 and 1 use the car limit, the others the truck limit
		int guidType = HmiCommondata.getG_instance().getGuidType();
		if (guidType == 1 || guidType == 0) {
			isOverSpeed = ((mCurSpeed > mCarLimit) && (mCarLimit != 0)) && (mDistance > 0);
		} else {
			isOverSpeed = ((mCurSpeed > mTruckLimt) && (mTruckLimt != 0)) && (mDistance > 0);
		}

		txt_description_single.setText(getContext().getString(
				R.string.fdnavi_km_unit));

		txt_speed_single.setText("" + mCurSpeed);

		if (isOverSpeed) {
			group_speed_single
					.setBackgroundResource(NaviSkinManager
							.getInstance()
							.getResourceId(
									R.attr.fdnavi_map_limit_speed_overspeed_background));
			txt_speed_single.setTextColor(NaviSkinManager.getInstance()
					.getColorId(R.attr.fdnavi_map_limit_speed_red));
			txt_description_single.setTextColor(NaviSkinManager.getInstance()
					.getColorId(R.attr.fdnavi_map_limit_speed_red));
		} else {
			group_speed_single
					.setBackgroundResource(NaviSkinManager.getInstance()
							.getResourceId(
									R.attr.fdnavi_map_limit_speed_background));
			txt_speed_single.setTextColor(NaviSkinManager.getInstance()
					.getColorId(R.attr.fdnavi_map_limit_speed_blue));
			txt_description_single.setTextColor(NaviSkinManager.getInstance()
					.getColorId(R.attr.fdnavi_map_limit_speed_blue));
		}
	}

	private void refreshUi() {
		// Zero or negative remaining distance falls back to the single-speed badge. The return
		// keeps the interval views hidden and untouched.
		if (mLeftDis <= 0) {
			isShowAverage = false;
			refreshSpeed();
			return;
		}

		isShowAverage = true;
		group_background_single.setVisibility(View.GONE);
		group_background.setVisibility(View.VISIBLE);

		// The displayed speed becomes the interval average. The live speed is lost until the next
		// updateSpeed call.
		mCurSpeed = mAverageSpeed;

		int guidType = HmiCommondata.getG_instance().getGuidType();
		if (guidType == 0 || guidType == 1) {
			mIntervalSpeed = mAverageLimitSpeedCar;
		} else {
			mIntervalSpeed = mAverageLimtSpeedTruck;
		}

		DisStr disStr = distanceUnitTransform(mLeftDis);

		txt_description.setText(getContext().getString(
				R.string.fdnavi_interval_average));

		txt_speed.setText("" + mCurSpeed);

		txt_interval_speed.setText("" + mIntervalSpeed);

		txt_left_dis.setText("" + disStr.dis);
		// The unit follows the 剩余/ prefix, so a negative distance could leave only "剩余/". That
		// cannot happen here, because this branch needs mLeftDis > 0.
		txt_description2.setText("剩余/" + disStr.unit);

		// The comparison is strict, so an average exactly at the limit, such as 80 against 80,
		// stays blue.
		if (mCurSpeed > mIntervalSpeed) {
			group_speed
					.setBackgroundResource(NaviSkinManager
							.getInstance()
							.getResourceId(
									R.attr.fdnavi_map_limit_speed_overspeed_background));
			txt_speed.setTextColor(NaviSkinManager.getInstance().getColorId(
					R.attr.fdnavi_map_limit_speed_red));
			txt_description.setTextColor(NaviSkinManager.getInstance()
					.getColorId(R.attr.fdnavi_map_limit_speed_red));
		} else {
			group_speed.setBackgroundResource(NaviSkinManager.getInstance()
					.getResourceId(R.attr.fdnavi_map_limit_speed_background));
			txt_speed.setTextColor(NaviSkinManager.getInstance().getColorId(
					R.attr.fdnavi_map_limit_speed_blue));
			txt_description.setTextColor(NaviSkinManager.getInstance()
					.getColorId(R.attr.fdnavi_map_limit_speed_blue));
		}
	}

	/**
	 * Only stores the values, with no redraw. A limit of 0 means none, as refreshSpeed reads it.
	 */
	public void updateSpeed(int distance, int carSpeed, int trunkSpeed,
			int currentSpeed) {

		this.mDistance = distance;
		this.mCarLimit = carSpeed;
		this.mTruckLimt = trunkSpeed;
		this.mCurSpeed = currentSpeed;
	}

	/**
	 * Stores the values, then redraws at once. The view fields must already be bound by appear.
	 */
	public void updateInterval(int averageSpeed, int leftDis,
			int averageLimitSpeedTruck, int averageLimitSpeedCar) {
		mAverageSpeed = averageSpeed;
		mLeftDis = leftDis;
		mAverageLimitSpeedCar = averageLimitSpeedCar;
		mAverageLimtSpeedTruck = averageLimitSpeedTruck;

		refreshUi();
	}
}
