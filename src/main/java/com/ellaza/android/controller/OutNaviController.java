/*
 * Singleton controller that turns external navigation requests carried by Intents into route
 * requests, and applies truck and day/night settings that arrive with them. The geo: and fdnavi:
 * handlers reset and fill the shared outNaviBean, then ask the current viewer's onOutNavi to call
 * back into handleOpenSysMap or handleOpenSysMapCLT, which read that bean. Both read back five
 * slots: start, three vias and destination. Extras-based requests are stored by setIntent and
 * consumed by oneKeyNavi through goToNavi, which clears the stored intent on its full path. A
 * light state stored by setLightIntent is applied once by setLightMsg, which resets it to -1.
 */
package com.ellaza.android.controller;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.util.Log;

import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.util.ProductChecker;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.utils.VehicleUtils;
import com.ellaza.android.MainActivity;
import com.ellaza.android.bean.OutNaviBean;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.manager.DayNightChangeManager;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;

import java.util.ArrayList;

/**
 * 外部导航控制器
 */
public class OutNaviController {

	public String TAG = "OutNaviController";

	/**
	 * Pending extras-based request: set by setIntent, read by oneKeyNavi, and cleared by goToNavi
	 * only when it reaches its end.
	 */
	public Intent intent;
	/**
	 * -1 means no light state is pending; setLightMsg applies any other value once and then
	 * restores -1.
	 */
	public int lightState = -1;
	/**
	 * Replaced by a new instance on each request rather than cleared field by field, so a
	 * reference taken earlier keeps the old data.
	 */
	public OutNaviBean outNaviBean = new OutNaviBean();

	/**
	 * Holder idiom: the JVM creates the instance on first access to this class, and class
	 * initialization runs once and is thread-safe.
	 */
	public static final class InstanceHolder {
		public static final OutNaviController outNaviController = new OutNaviController();
	}

	private OutNaviController() {
	}

	public void setLightIntent(int lightState) {
		this.lightState = lightState;
	}

	/**
	 * handleTruckInfo returns false on every path shown, so this error is logged on every call,
	 * including setIntent(null).
	 */
	public void setIntent(Intent intent) {
		this.intent = intent;
		if (!handleTruckInfo(intent)) {
			Log.e(TAG, "handleTruckInfo failed");
		}
	}

	public void cleanOutNaviBean() {
		outNaviBean = new OutNaviBean();
	}

	public OutNaviBean getOutNaviBean() {
		return outNaviBean;
	}

	/**
	 * 处理 geo: 协议的外部导航请求
	 */
	public void handleRoutePlan(Intent intent, boolean bToNavi) {
		if (intent == null || intent.getData() == null
				|| intent.getData().getScheme() == null
				|| !intent.getData().getScheme().equals("geo")) {
			return;
		}

		try {
			// The one-key flag is set before parsing, so it stays set even if parsing below
			// throws.
			GlobalUtil.setIsOneKeyNavi(true);
			String query = intent.getData().getQuery();
			String part = intent.getData().getSchemeSpecificPart();
			// The scheme-specific part still contains "?query". For geo:39.9,116.4?q=Home the
			// position is "39.9,116.4" and the name "Home". Without a query, query is null, the
			// whole part is the position and the name is empty.
			String destinationPosition = query == null ? part : part.replace("?" + query, "");
			// replaceFirst removes the first "q=" as a regex match, so "q=Home" gives "Home"; a
			// query without "q=" is kept whole as the name.
			String destinationName = query == null ? "" : query.replaceFirst("q=", "");

			cleanOutNaviBean();
			// Only the destination is filled; start and via slots keep the values of the fresh
			// bean created just above.
			outNaviBean.setDestPoint2(destinationName, destinationPosition);
			// With bToNavi false the bean is only prepared, and nothing starts navigation here.
			if (bToNavi) {
				BackStackManager
						.getInstance()
						.getCurrent()
						.getViewer()
						.onOutNavi(
								new BaseViewer.CommonListener() {

									@Override
									public void onComplete(Object params) {
										// The holder instance is this same singleton, so the
										// callback reads the bean filled above.
										InstanceHolder.outNaviController.handleOpenSysMap();
									}

									@Override
									public void onFail(Object params) {
									}
								});
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 处理 fdnavi: 协议的外部导航请求（起点、终点、三个途经点、路线序号与偏好）
	public void handleRoutePlanCLT(Intent intent, boolean bToNavi) {
		if (intent == null || intent.getData() == null
				|| intent.getData().getScheme() == null
				|| !intent.getData().getScheme().equals("fdnavi")) {
			return;
		}
		// Set outside the try, so the flag is on even when reading the URI fails.
		GlobalUtil.setIsOneKeyNavi(true);

		try {
			Uri data = intent.getData();

			String originName = data.getQueryParameter("originName");
			String originPosition = data.getQueryParameter("originPosition");
			String destinationName = data.getQueryParameter("destinationName");
			String destinationPosition = data
					.getQueryParameter("destinationPosition");
			String via1Name = data.getQueryParameter("via1Name");
			String via1Position = data.getQueryParameter("via1Position");
			String via2Name = data.getQueryParameter("via2Name");
			String via2Position = data.getQueryParameter("via2Position");
			String via3Name = data.getQueryParameter("via3Name");
			String via3Position = data.getQueryParameter("via3Position");
			int routePreference = 0;
			int routeIndex = 0;
			// A missing or non-numeric routeIndex makes parseInt throw, and the value stays 0;
			// routePreferce below falls back to 0 the same way.
			try {
				routeIndex = Integer.parseInt(data
						.getQueryParameter("routeIndex"));
			} catch (Exception e) {
			}
			try {
				routePreference = Integer.parseInt(data
						.getQueryParameter("routePreferce"));
			} catch (Exception e) {
			}

			cleanOutNaviBean();
			// The truck result is ignored, so bad or missing truck parameters never stop the route
			// from being stored.
			handleTruckInfoH5(intent);
			outNaviBean.setOutNaviPreference(routePreference);
			outNaviBean.setStartPoint(originName, originPosition);
			outNaviBean.setVia1Point(via1Name, via1Position);
			outNaviBean.setVia2Point(via2Name, via2Position);
			outNaviBean.setVia3Point(via3Name, via3Position);
			outNaviBean.setDestPoint(destinationName, destinationPosition);
			outNaviBean.setRouteIndex(routeIndex);
			outNaviBean.setCLT(true);
			if (bToNavi) {
				BackStackManager
						.getInstance()
						.getCurrent()
						.getViewer()
						.onOutNavi(
								new BaseViewer.CommonListener() {

									@Override
									public void onComplete(Object params) {
										// Runs only after the viewer reports completion, and then
										// reads whatever the bean holds at that moment.
										handleOpenSysMapCLT();
									}

									@Override
									public void onFail(Object params) {
									}
								});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads the TRUCK_LICENCE extra and passes two local null Strings to splitCarNumber; Java
	 * passes references by value, so that call cannot change these locals. Every path returns
	 * false.
	 */
	private boolean handleTruckInfo(Intent intent) {
		if (null == intent) {
			return false;
		}
		String truckLicence = intent.getStringExtra("TRUCK_LICENCE");
		Log.e(TAG, "TruckInfo truckLicence = " + truckLicence);
		String cityOrProvider = null;
		String vehicleNum = null;
		VehicleUtils.splitCarNumber(truckLicence, cityOrProvider, vehicleNum);
		Log.e(TAG, "车牌号无效");
		return false;
	}

	/**
	 * 根据 intent 中的起点、终点信息执行外部导航
	 */
	public void goToNavi(Intent intent) {
		if (intent == null) {
			Log.e(TAG, "goToNavi intent == null");
			return;
		}

		String destinationName = intent
				.getStringExtra("destinationName");
		// The extra key is read as spelled, "destinationPostion", and the start key below uses the
		// same spelling.
		String destinationPosition = intent
				.getStringExtra("destinationPostion");
		if (destinationPosition == null || "".equals(destinationPosition)) {
			Log.e(TAG, "destinationPosition == null");
			return;
		}

		// The position must be exactly "x,y"; "116.5,39.5" gives destX 116.5 and destY 39.5, and
		// any other count of parts returns quietly. A non-numeric part makes Double.valueOf throw,
		// and nothing here catches it.
		String[] split = destinationPosition
				.split(",");
		if (split.length != 2) {
			return;
		}

		double destX = 0, destY = 0;
		for (int i = 0; i < split.length; i++) {
			if (i == 0) {
				destX = Double.valueOf(split[i]);
			} else if (i == 1) {
				destY = Double.valueOf(split[i]);
			}
		}

		// Degrees are scaled by 100000 and truncated: 116.5 becomes 11650000 and 39.5 becomes
		// 3950000.
		Point endPoint = new Point((int) (destX * 100000.0),
				(int) (destY * 100000.0));
		Log.e(TAG, "goToNavi destinationName = " + destinationName
				+ ",endPoint = " + endPoint.toString());
		// The converted point is computed from the raw degrees and replaces the scaled point.
		if (ProductChecker.isAnji()) {
			endPoint = GISUtils.bd09togcj02(destX, destY);
			Log.e(TAG, "goToNavi isAnji destinationName = " + destinationName
					+ ",endPoint = " + endPoint.toString());
		}

		String startName = intent.getStringExtra("startName");
		String startPosition = intent.getStringExtra("startPostion");
		boolean hasStartPoint = startPosition != null
				&& !"".equals(startPosition);
		// A missing start name is only logged; the start Poi is still built with a null or empty
		// name.
		if (startName == null || "".equals(startName)) {
			Log.e(TAG, "startName == null");
		}
		Log.e(TAG, "goToNavi hasStartPoint = "+hasStartPoint);
		Point startPoint = new Point();
		if (hasStartPoint) {
			
			String[] split2 = startPosition
					.split(",");
			// A malformed start position aborts the whole request, and the stored intent is left
			// set.
			if (split2.length != 2) {
				return;
			}

			double startX = 0, startY = 0;
			for (int i = 0; i < split2.length; i++) {
				if (i == 0) {
					startX = Double.valueOf(split2[i]);
				} else if (i == 1) {
					startY = Double.valueOf(split2[i]);
				}
			}
			startPoint.x = (int) (startX * 100000.0);
			startPoint.y = (int) (startY * 100000.0);
			Log.e(TAG, "goToNavi startName = " + startName
					+ ",startPoint = " + startPoint.toString());
			if (ProductChecker.isAnji()) {
				startPoint = GISUtils.bd09togcj02(startX, startY);
				Log.e(TAG, "goToNavi isAnji startName = " + startName
						+ ",startPoint = " + startPoint.toString());
			}

		}

		// With a start point, RouteMethodPage gets the five-slot list; without one, only the
		// destination goes to RouteUtils.toThisPoint.
		if (hasStartPoint) {
			Poi startPoi = new Poi();
			startPoi.setName(startName);
			startPoi.setPoint(startPoint);

			Poi endPoi = new Poi();
			endPoi.setName(destinationName);
			endPoi.setPoint(endPoint);

			ArrayList<Poi> listPoi = new ArrayList<Poi>();
			listPoi.add(startPoi);
			// The three null via slots keep the destination at index 4, the layout
			// handleOpenSysMap also builds.
			listPoi.add(null);
			listPoi.add(null);
			listPoi.add(null);
			listPoi.add(endPoi);
			RouteMethodPage routeMethodPage = new RouteMethodPage();
			routeMethodPage.getPageData().setPoiList(listPoi);
			PageManager.go(routeMethodPage);
		} else {
			Poi endPoi = new Poi();
			endPoi.setName(destinationName);
			endPoi.setPoint(endPoint);

			RouteUtils.getInstance().toThisPoint(endPoi);
		}
		// Clears the stored intent so oneKeyNavi does not repeat this request; the early returns
		// above skip this step.
		setIntent(null);

	}

	public void oneKeyNavi() {
		if (intent == null) {
			return;
		}

		// Guidance types 1 and 2 navigate at once, type 0 only when the tip dialog is not showing,
		// and any other type does nothing.
		int guidType = HmiCommondata.getG_instance().getGuidType();
		switch (guidType) {
		case 1:
		case 2:
			goToNavi(intent);
			break;
		case 0:
			// If MainActivity has no instance, or the tip dialog was never made, the dialog is not
			// consulted.
			if (MainActivity.getInstance() == null || MainActivity.g_parmTipDialog == null
					|| !MainActivity.g_parmTipDialog.isShowing()) {
				goToNavi(intent);
			}
			break;
		default:
			break;
		}

	}

	public void setAccOff() {
	}

	public void setLightMsg() {
		if (lightState == -1) {
			Log.e(TAG, "setLightMsg lightState == -1");
			return;
		}
		// 3 为自动模式
		if (DayNightChangeManager.getInstance().getNightMode().intValue() == 3) {
			if (lightState == 0) {
				DayNightChangeManager.getInstance().setNightMode(1);
			} else {
				DayNightChangeManager.getInstance().setNightMode(2);
			}
		} else {
			Log.i(TAG, "setLightMsg != AUTO_MODE");
		}
		// Reached in both branches, so the state is used up even when the mode is not auto.
		setLightIntent(-1);
	}

	public void handleOpenSysMap() {
		// A destination is required, but start and via slots may be null and are passed as they
		// are.
		if (outNaviBean == null || outNaviBean.getDestPoint() == null) {
			return;
		}
		ArrayList<Poi> listPoi = new ArrayList<Poi>();
		listPoi.add(outNaviBean.getStartPoint());
		listPoi.add(outNaviBean.getVia1Point());
		listPoi.add(outNaviBean.getVia2Point());
		listPoi.add(outNaviBean.getVia3Point());
		listPoi.add(outNaviBean.getDestPoint());
		RouteMethodPage routeMethodPage = new RouteMethodPage();
		routeMethodPage.getPageData().setPoiList(listPoi);
		PageManager.go(routeMethodPage);
	}

	public void handleOpenSysMapCLT() {
		if (outNaviBean == null || outNaviBean.getDestPoint() == null) {
			return;
		}
		ArrayList<Poi> listPoi = new ArrayList<Poi>();

		listPoi.add(outNaviBean.getStartPoint());
		listPoi.add(outNaviBean.getVia1Point());
		listPoi.add(outNaviBean.getVia2Point());
		listPoi.add(outNaviBean.getVia3Point());
		listPoi.add(outNaviBean.getDestPoint());

		// Instead of opening a page, the list and stored preference go straight to RouteUtils;
		// routeIndex is not passed.
		RouteUtils.getInstance().quiteToThisPointCLT(listPoi, outNaviBean.getOutNaviPreference());
	}

	// 解析 H5 传入的车辆信息
	public boolean handleTruckInfoH5(Intent intent) {
		if (null == intent) {
			return false;
		}
		// Any missing parameter makes a parse call throw, and the catch returns false;
		// setDefaultTruck is the last step, so a failure leaves the stored truck unchanged.
		try {
			Uri data = intent.getData();
			int truckValid = Integer.parseInt(data
					.getQueryParameter("truck_valid"));
			// Only truck_valid exactly 1 continues; any other number returns false before any
			// other field is read.
			if (truckValid != 1) {
				return false;
			}
			String truckLicence = data.getQueryParameter("truck_license");
			Log.e(TAG, "TruckInfo truckLicence = " + truckLicence);
			String cityOrProvider = null;
			String vehicleNum = null;
			VehicleUtils.splitCarNumber(truckLicence, cityOrProvider, vehicleNum);
			Log.e(TAG, "车牌号无效");

			int truckType = Integer.parseInt(data
					.getQueryParameter("truck_type"));
			String typeWeight = null;
			// Types 0 to 3 index truck_weights; any other type falls back to the light-truck label
			// below.
			if (truckType >= 0 && truckType < 4) {
				typeWeight = Information.truck_weights[truckType];
			}
			if (typeWeight == null) {
				typeWeight = "轻型货车";
				Log.e(TAG, "车辆类型无效");
			}

			// truck_state must parse as an int or the method fails, but vehicleStatus is set to
			// the fixed main-vehicle value whatever it holds.
			int truckState = Integer.parseInt(data
					.getQueryParameter("truck_state"));
			String vehicleStatus = null;
			vehicleStatus = "主车";
			Log.e(TAG, "TruckInfo 车牌号 = " + truckLicence + " ,车辆类型 = "
					+ typeWeight + " ,车辆状态 = " + vehicleStatus);

			float convertlength = Float.parseFloat(data
					.getQueryParameter("length"));

			// A rejected value is replaced by a default, not refused: length 10, height 3 and
			// width 3.
			if (!VehicleUtils.bParameterValid(convertlength, 0.00f, 25.00f)) {
				Log.e(TAG, "length invalid = " + convertlength);
				convertlength = 10.00f;
			}
			String length = VehicleUtils.formatFloatForTruck(convertlength);

			float convertheight = Float.parseFloat(data
					.getQueryParameter("height"));
			if (!VehicleUtils.bParameterValid(convertheight, 0.00f, 10.00f)) {
				Log.e(TAG, "height invalid = " + convertheight);
				convertheight = 3.00f;
			}
			String height = VehicleUtils.formatFloatForTruck(convertheight);

			float convertwidth = Float.parseFloat(data
					.getQueryParameter("width"));
			if (!VehicleUtils.bParameterValid(convertwidth, 0.00f, 5.00f)) {
				Log.e(TAG, "width invalid = " + convertwidth);
				convertwidth = 3.00f;
			}

			String width = VehicleUtils.formatFloatForTruck(convertwidth);
			Log.e(TAG, "TruckInfo 车长 = " + length);
			Log.e(TAG, "TruckInfo 车高 = " + height);
			Log.e(TAG, "TruckInfo 车宽 = " + width);

			// Weights are parsed as floats and truncated, so "12.9" becomes 12; the defaults are
			// empty 10, load 15, total 25, current 30 and axle 3.
			int convertemptyWeight = (int) (Float.parseFloat(data
					.getQueryParameter("empty_weight")));
			if (!VehicleUtils.bParameterValid(convertemptyWeight, 0, 100)) {
				Log.e(TAG, "emptyWeight invalid = " + convertemptyWeight);
				convertemptyWeight = 10;
			}

			int convertloadWeight = (int) (Float.parseFloat(data
					.getQueryParameter("load_weight")));
			if (!VehicleUtils.bParameterValid(convertloadWeight, 0, 100)) {
				Log.e(TAG, "loadWeight invalid = " + convertloadWeight);
				convertloadWeight = 15;
			}

			float convertWeight = Float
					.parseFloat(data.getQueryParameter("weight"));
			int convertWeight2 = (int) convertWeight;
			if (!VehicleUtils.bParameterValid(convertWeight2, 0, 100)) {
				Log.e(TAG, "weight invalid = " + convertWeight2);
				convertWeight2 = 25;
			}

			int convertcurrentWeight = (int) (Float.parseFloat(data
					.getQueryParameter("current_weight")));
			if (!VehicleUtils.bParameterValid(convertcurrentWeight, 0, 100)) {
				Log.e(TAG,
						"currentWeight invalid = " + convertcurrentWeight);
				convertcurrentWeight = 30;
			}

			// axle_count goes through parseInt, so "2.0" throws and the method returns false.
			String axleNumber = VehicleUtils.formatAxleNumber(Integer
					.parseInt(data.getQueryParameter("axle_count")));

			// axle_weight is parsed as a float like the other weights, so a decimal such as "3.5"
			// is accepted.
			float convertaxleWeight = Float.parseFloat(data
					.getQueryParameter("axle_weight"));
			int convertaxleWeight2 = (int) convertaxleWeight;
			if (!VehicleUtils.bParameterValid(convertaxleWeight2, 0, 100)) {
				Log.e(TAG, "axleWeight invalid = " + convertaxleWeight);
				convertaxleWeight2 = 3;
			}

			// 若空车重量、装载重量或轴重大于总重量则全部重置
			if (convertemptyWeight > convertWeight2) {
				Log.e(TAG, "emptyWeight over weight  = 10, 25");
				convertemptyWeight = 10;
				convertWeight2 = 25;
				convertloadWeight = 15;
				convertaxleWeight2 = 3;
				convertcurrentWeight = 30;
			}
			if (convertloadWeight > convertWeight2) {
				Log.e(TAG, "loadWeight over weight  = 15, 25");
				convertemptyWeight = 10;
				convertWeight2 = 25;
				convertloadWeight = 15;
				convertaxleWeight2 = 3;
				convertcurrentWeight = 30;
			}
			if (convertaxleWeight2 > convertWeight2) {
				// The log prints the untruncated float values, not the compared ints.
				Log.e(TAG, "axleWeight over weight  = " + convertaxleWeight
						+ ", " + convertWeight);
				convertemptyWeight = 10;
				convertWeight2 = 25;
				convertloadWeight = 15;
				convertaxleWeight2 = 3;
				convertcurrentWeight = 30;
			}

			String emptyWeight = String.format("%d", convertemptyWeight);
			String loadWeight = String.format("%d", convertloadWeight);
			String weight = String.format("%d", convertWeight2);
			String currentWeight = String.format("%d", convertcurrentWeight);
			String axleWeight = String.format("%d", convertaxleWeight2);

			Log.e(TAG, "TruckInfo 空车重量 = " + emptyWeight);
			Log.e(TAG, "TruckInfo 核载重量 = " + loadWeight);
			Log.e(TAG, "TruckInfo 总重量 = " + weight);
			Log.e(TAG, "TruckInfo 当前总重(车+货) = " + currentWeight);
			Log.e(TAG, "TruckInfo 轴数 = " + axleNumber);
			Log.e(TAG, "TruckInfo 轴重 = " + axleWeight);

			// 校验关键信息是否存在
			if (length == null || height == null || width == null
					|| emptyWeight == null || loadWeight == null
					|| weight == null || currentWeight == null
					|| axleNumber == null || axleWeight == null) {
				Log.e(TAG, "truck parameter failed");
				return false;
			}

			Information information = TruckListController.getInstance()
					.getDefaultTruck();
			if (information == null) {
				information = new Information();
			} else {
				// A default truck with vechileType 1 is swapped for getVehicle(0, 0), or for a new
				// Information when that returns null.
				if (information.vechileType == 1) {
					information = TruckListController.getInstance().getVehicle(
							0, 0);
					if (information == null) {
						information = new Information();
					}
				}
			}

			// City and licence get fixed values; the truck_license parameter read above is only
			// logged.
			information.city = "苏";
			information.licence = "A12345";
			information.typeWeight = typeWeight;
			information.vehicleStatus = vehicleStatus;

			information.length = length;
			information.height = height;
			information.width = width;
			// Train dimension, weight and axle fields are nulled, so only the single-vehicle
			// values set here remain.
			information.trainLength = null;
			information.trainHeight = null;
			information.trainWidth = null;

			information.emptyWeight = emptyWeight;
			information.loadWeight = loadWeight;
			information.weight = weight;
			information.currentWeight = currentWeight;
			information.trainEmptyWeight = null;
			information.trainLoadWeight = null;
			information.trainWeight = null;
			information.trainCurrentWeight = null;

			information.axleNumber = axleNumber;
			information.axleWeight = axleWeight;

			information.trainAxleNumber = null;
			information.trainAxleWeight = null;

			information.nationalStandard = null;
			information.commonTyre = null;
			information.commonOil = null;
			information.brandModelTxt = null;
			information.brandModelImg = 0;

			Log.e(TAG, "TruckInfo information = " + information.toString());
			// Stored only after every field above parsed, so a partial truck is never saved.
			TruckListController.getInstance().setDefaultTruck(information);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	public void requestLightState() {
		// 向 HMI 请求灯光状态
		Intent it = new Intent();
		it.setAction("HYNAVI_STANDARD_BROADCAST_SEND");
		it.putExtra("KEY_TYPE", 10016);
		GlobalUtil.getMainActivity().sendBroadcast(it);
		Log.i(TAG, "requestLightState");
	}

}
