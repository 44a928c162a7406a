/*
 * Shows the same two-mode speed badge for the roaming map view, with one portrait layout and an
 * extra camera group. updateInterval stores interval data and redraws, while updateSpeed only
 * stores the live speed and limits. refreshUi picks interval mode when the remaining distance is
 * positive, and otherwise shows the current speed through refreshSpeed. showCamera reads the mode
 * flag, so the camera group can appear only in the single-speed mode.
 */
package com.fenmerex.navi.viewer.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.manager.NaviSkinManager;
import com.ellaza.android.mapbarmap.R;

public class RoamMapAverageSpeedViewer extends MyBaseViewer {
	// 非导航状态
	private TextView txt_speed_single;
	private TextView txt_description_single;

	private ViewGroup group_background;
	private ViewGroup group_background_single;
	private ViewGroup group_speed;
	private ViewGroup group_speed_single;
	private ViewGroup group_camera;

	// 导航状态 平均速度
	private TextView txt_speed;
	private TextView txt_description;

	private TextView txt_interval_speed;
	private TextView txt_description1;

	private View view_separator;

	private TextView txt_left_dis;
	private TextView txt_description2;

	/**
	 * Filled by updateInterval and read again on each refreshUi, so appear can redraw the latest
	 * values.
	 */
	private int mAverageSpeed;
	private int mIntervalSpeed;
	private int mLeftDis;

	private int mAverageLimitSpeedCar;
	private int mAverageLimtSpeedTruck;

	/**
	 * Written by updateSpeed and overwritten by interval mode, so it shows whichever source last
	 * ran.
	 */
	private int mCurSpeed;

	private int mCarLimit;
	private int mTruckLimt;
	private int mDistance;

	/**
	 * Set by refreshUi and read by showCamera. Calling showCamera before any refresh sees false.
	 */
	private boolean isShowAverage;

	/**
	 * Example: 45678 → "45.7" and 公里, 250000 → "250" (integer division drops the remainder), 80 →
	 * "80" and 米, -1 → empty text and unit.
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
		// Only a portrait layout is declared, with layoutCount 1, unlike the viewer that also has
		// a landscape layout.
		this.myViewerParam.value = R.layout.fdnavi_roam_map_speed_inter_portrait;
		this.myViewerParam.layoutCount = 1;
	}

	@Override
	public void appear() {
		// The views are looked up again first, because the view fields used by refreshUi belong to
		// the current content view.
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

		group_camera = (ViewGroup) view.findViewById(R.id.group_camera);
		// The camera group starts hidden on each re-bind. It stays hidden until showCamera asks
		// for it while the mode is single speed.
		group_camera.setVisibility(View.GONE);
	}

	private void refreshSpeed() {
		group_background_single.setVisibility(View.VISIBLE);
		group_background.setVisibility(View.GONE);

		boolean isOverSpeed = false;

		// guide types 0 and 1 use the car limit, the others the truck limit
		int guidType = HmiCommondata.getG_instance().getGuidType();
		// Guide type 0 or 1 compares against mCarLimit, any other type against mTruckLimt.
		// Example: speed 95, car limit 90, distance 300 gives red, while a car limit of 0 gives
		// blue.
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
		// A non-positive remaining distance means interval mode is off, and the badge falls back
		// to the live speed.
		if (mLeftDis <= 0) {
			isShowAverage = false;
			refreshSpeed();
			return;
		}

		isShowAverage = true;
		group_background_single.setVisibility(View.GONE);
		group_background.setVisibility(View.VISIBLE);

		// From here on, mCurSpeed holds the interval average, and refreshSpeed would show that
		// until updateSpeed supplies a new live value.
		mCurSpeed = mAverageSpeed;

		int guidType = HmiCommondata.getG_instance().getGuidType();
		// The same guide-type rule as refreshSpeed chooses which average limit is shown and
		// compared.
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
		txt_description2.setText("剩余/" + disStr.unit);

		// Red needs the average to be strictly above the chosen limit. A limit of 0 turns any
		// positive average red, because this branch has no zero check.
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
	 * No redraw happens here. These values show on the next refreshUi that falls into single-speed
	 * mode.
	 */
	public void updateSpeed(int distance, int carSpeed, int trunkSpeed,
			int currentSpeed) {

		this.mDistance = distance;
		this.mCarLimit = carSpeed;
		this.mTruckLimt = trunkSpeed;
		this.mCurSpeed = currentSpeed;
	}

	/**
	 * The redraw runs right away, so appear must already have bound the views.
	 */
	public void updateInterval(int averageSpeed, int leftDis,
			int averageLimitSpeedTruck, int averageLimitSpeedCar) {
		mAverageSpeed = averageSpeed;
		mLeftDis = leftDis;
		mAverageLimitSpeedCar = averageLimitSpeedCar;
		mAverageLimtSpeedTruck = averageLimitSpeedTruck;

		refreshUi();
	}

	public void showCamera(boolean isShow) {
		// Interval mode always hides the camera group, whatever isShow is. Otherwise isShow
		// decides.
		if (isShowAverage) {
			group_camera.setVisibility(View.GONE);
		} else {
			group_camera.setVisibility(isShow ? View.VISIBLE : View.GONE);
		}
	}
}
