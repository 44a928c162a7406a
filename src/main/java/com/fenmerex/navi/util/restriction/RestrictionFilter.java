/*
 * Turns restriction data from the regulation controller into display lists, filtered by vehicle
 * class and by local or non-local scope, then moves entries under an active restriction to the
 * front. filterCityRestrion walks a city's regulations by index and builds SRestrictionCity
 * entries. Their status comes from getIsLimit, which checks the configured vehicle's purpose,
 * plate and the current time. filterPoiRestrion wraps matching SAllRestrictinfo items together
 * with their list index. The two inner comparators order the results: the city one reads the
 * stored status, and the POI one asks the controller again.
 */
package com.fenmerex.navi.util.restriction;

import android.text.TextUtils;

import com.fenmerex.navi.model.RestrictionModel;
import com.fenmerex.navi.utils.RestrictionUtils;
import com.ellaza.android.controller.RestrictionController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.logic.RegulationManager;
import com.ellaza.android.logic.SAllRestrictinfo;
import com.ellaza.android.logic.typedef.RestrictionStatus;
import com.ellaza.mapdal.DateTime;
import com.ellaza.navi.VehicleInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class RestrictionFilter {

	public static RestrictionFilter g_instance;

	public static RestrictionFilter getInstance() {
		if (g_instance == null) {
			g_instance = new RestrictionFilter();
		}
		return g_instance;
	}
	
	/**
	 * 过滤处理城市限行信息
	 */
	public ArrayList<SRestrictionCity> filterCityRestrion(
			int regulationCountAtCityCode, int cityCode, int filterType, int restrictionID) {
		ArrayList<SRestrictionCity> restrictionCityList = new ArrayList<SRestrictionCity>();
		// The caller supplies the regulation count, and each index from 0 up to it is looked up in
		// the controller for this city.
		for (int i = 0; i < regulationCountAtCityCode; i++) {
			int flag = RestrictionController.getInstance()
					.getRegulationVechileTypeAtIndex(cityCode, i);
			// restrictionID 为 0 或 1 时按小汽车过滤，否则按货车过滤
			if (restrictionID == 1 || restrictionID == 0) {
				// The outer test drops rules for the other vehicle class before scope is
				// considered.
				if (flag == RegulationManager.FilterType.RestrictedVehicleType_localCar
						|| flag == RegulationManager.FilterType.RestrictedVehicleType_outCar
						|| flag == RegulationManager.FilterType.RestrictedVehicleType_allCar) {
					// filterType 0 keeps local and all-vehicle rules, 1 keeps non-local and
					// all-vehicle rules, 2 keeps every rule of the chosen class, and any other
					// value keeps none; e.g. restrictionID 1 with filterType 1 keeps allCar and
					// outCar but drops localCar.
					if ((filterType == 0
							&& (flag == RegulationManager.FilterType.RestrictedVehicleType_localCar || flag == RegulationManager.FilterType.RestrictedVehicleType_allCar))
							|| (filterType == 1
									&& (flag == RegulationManager.FilterType.RestrictedVehicleType_outCar || flag == RegulationManager.FilterType.RestrictedVehicleType_allCar))
							|| filterType == 2) {
						addList(restrictionCityList, cityCode, i, restrictionID);
					}
				}
			} else {
				// Same scope rules as the car branch, applied to the three truck flags.
				if (flag == RegulationManager.FilterType.RestrictedVehicleType_localTruck
						|| flag == RegulationManager.FilterType.RestrictedVehicleType_outTruck
						|| flag == RegulationManager.FilterType.RestrictedVehicleType_allTruck) {
					if ((filterType == 0
							&& (flag == RegulationManager.FilterType.RestrictedVehicleType_localTruck || flag == RegulationManager.FilterType.RestrictedVehicleType_allTruck))
							|| (filterType == 1
									&& (flag == RegulationManager.FilterType.RestrictedVehicleType_outTruck || flag == RegulationManager.FilterType.RestrictedVehicleType_allTruck))
							|| filterType == 2) {
						addList(restrictionCityList, cityCode, i, restrictionID);
					}
				}
			}
		}
		// Collections.sort is stable, so entries keep their controller order within the active and
		// not-active groups.
		Collections.sort(restrictionCityList, new SortByIsLimitCity());
		return restrictionCityList;
	}

	/**
	 * 过滤处理POI点限行
	 */
	public ArrayList<SRestrictionPoi> filterPoiRestrion(
			ArrayList<SAllRestrictinfo> allRestrictinfo, int filterType, int restrictionID) {
		ArrayList<SRestrictionPoi> restrictionPoiList = new ArrayList<SRestrictionPoi>();
		for (int i = 0; i < allRestrictinfo.size(); i++) {
			SAllRestrictinfo info = allRestrictinfo.get(i);
			// Filtering here uses the flag stored on each info item rather than a controller
			// lookup by city.
			int flag = info.getFliteType();
			// restrictionID 为 0 或 1 时按小汽车过滤，否则按货车过滤
			if (restrictionID == 1 || restrictionID == 0) {
				if (flag == RegulationManager.FilterType.RestrictedVehicleType_localCar
						|| flag == RegulationManager.FilterType.RestrictedVehicleType_outCar
						|| flag == RegulationManager.FilterType.RestrictedVehicleType_allCar) {
					if ((filterType == 0
							&& (flag == RegulationManager.FilterType.RestrictedVehicleType_localCar || flag == RegulationManager.FilterType.RestrictedVehicleType_allCar))
							|| (filterType == 1
							&& (flag == RegulationManager.FilterType.RestrictedVehicleType_outCar || flag == RegulationManager.FilterType.RestrictedVehicleType_allCar))
							|| filterType == 2) {
						// The index recorded is the position in allRestrictinfo, which
						// SortByIsLimitPoi later passes to the controller.
						addPoiList(restrictionPoiList, allRestrictinfo, i);
					}
				}
			} else {
				if (flag == RegulationManager.FilterType.RestrictedVehicleType_localTruck
						|| flag == RegulationManager.FilterType.RestrictedVehicleType_outTruck
						|| flag == RegulationManager.FilterType.RestrictedVehicleType_allTruck) {
					if ((filterType == 0
							&& (flag == RegulationManager.FilterType.RestrictedVehicleType_localTruck || flag == RegulationManager.FilterType.RestrictedVehicleType_allTruck))
							|| (filterType == 1
									&& (flag == RegulationManager.FilterType.RestrictedVehicleType_outTruck || flag == RegulationManager.FilterType.RestrictedVehicleType_allTruck))
							|| filterType == 2) {
						addPoiList(restrictionPoiList, allRestrictinfo, i);
					}
				}
			}
		}
		Collections.sort(restrictionPoiList, new SortByIsLimitPoi());
		return restrictionPoiList;
	}
	/**
	 * 获取某个城市或地点是否处于限行时段
	 * 
	 * @param cityCode
	 *            必填，城市代码
	 * @param index
	 *            必填，should be integer in the range of cityRegulationCount -1
	 * @param resId
	 *            普通用途车辆须为 1，其他车辆须为 2
	 * @return RestrictionStatus.YES / RestrictionStatus.NO（index 越界时为 NO），
	 *         未设置车牌或 resId 不匹配时为 RestrictionStatus.INVALID
	 */
	public int getIsLimit(int cityCode, int index, int resId) {
		// Vehicle settings are read on every call and a new DateTime is taken as the moment to
		// test, so the result can change between calls.
		VehicleInfo vi = TruckInformationSettingController.getInstance()
				.getVehicleInfo();
		DateTime dt = new DateTime();
		//judge if purpose equals to 0
		if (vi.purpose == 0) {
			if (TextUtils.isEmpty(vi.plateNumber)) {
				return RestrictionStatus.INVALID;
			}
			if (resId != 1) {
				return RestrictionStatus.INVALID;
			}
			//judge if index exceeds the boundary
			if (index >= RestrictionController.getInstance()
					.getRegulationCountAtCityCode(cityCode) || index < 0) {
				// An out-of-range index gives NO rather than INVALID, the same value as a rule
				// that is not in force.
				return RestrictionStatus.NO;
			}
			int ret = RestrictionController.getInstance().isRegulationValid(cityCode, index, vi, dt);
			// Only a controller result of exactly 1 counts as YES; every other value maps to NO.
			return ret == 1?RestrictionStatus.YES:RestrictionStatus.NO;
		} else {
			if (resId != 2) {
				return RestrictionStatus.INVALID;
			}
			//judge if index exceeds the boundary
			if (index >= RestrictionController.getInstance()
					.getRegulationCountAtCityCode(cityCode) || index < 0) {
				return RestrictionStatus.NO;
			}
			int ret = RestrictionController.getInstance().isRegulationValid(cityCode, index, vi, dt);
			return ret == 1?RestrictionStatus.YES:RestrictionStatus.NO;
		}
	}
	
	private void addPoiList(ArrayList<SRestrictionPoi> list,
			ArrayList<SAllRestrictinfo> allRestrictinfo, int i) {
		SRestrictionPoi sRestrictionPoi = new SRestrictionPoi();
		SAllRestrictinfo info = allRestrictinfo.get(i);
		sRestrictionPoi.restrictioninfo = info;
		sRestrictionPoi.restrictioninfoIdx = i;
		list.add(sRestrictionPoi);
	}

	/**
	 * cityIndex receives the city code from filterCityRestrion; a null model means the regulation
	 * is skipped.
	 */
	private void addList(ArrayList<SRestrictionCity> list, int cityIndex,
			int i,int restrictionID) {
		SRestrictionCity sRestrictionCity = getRestrictionModel(cityIndex, i,restrictionID);
		if (sRestrictionCity != null) {
			list.add(sRestrictionCity);
		}
	}

	private SRestrictionCity getRestrictionModel(int cityCode, int index,int restrictionID) {
		String desc = RestrictionController.getInstance()
				.getRegulationDescriptionAtIndex(cityCode, index);
		long id = RestrictionController.getInstance().getRegulationIdAtIndex(
				cityCode, index);
		// Regulations with an empty description or an id of -1 produce no entry.
		if (!TextUtils.isEmpty(desc) && id != -1) {
			SRestrictionCity sRestrictionCity = new SRestrictionCity();
			RestrictionModel model = RestrictionUtils.getInstance().strToRestrictionModel(desc);
			model.setRegulationId(id);
			sRestrictionCity.restrictionModel = model;
			sRestrictionCity.restrictionModelIdx = index;
			// Status uses restrictionID as resId, so for purpose 0 a restrictionID of 0 passes the
			// car filter above but is stored as INVALID, because getIsLimit wants 1.
			sRestrictionCity.restrictionStatus = getIsLimit(cityCode, index,
					restrictionID);
			return sRestrictionCity;
		} else {
			return null;
		}
	}

	/**
	 * When o1 is valid the result is -1, or 0 if o2 is also valid. Otherwise it is 1 if o2 is valid, else 0.
	 */
	public class SortByIsLimitPoi implements Comparator {
		/**
		 * The private constructor limits creation to the enclosing RestrictionFilter, and as an
		 * inner class each comparator is tied to that filter instance.
		 */
		private SortByIsLimitPoi() {}

		@Override
		public int compare(Object o1, Object o2) {
			SRestrictionPoi model1 = (SRestrictionPoi) o1;
			SRestrictionPoi model2 = (SRestrictionPoi) o2;
			int idx1 = model1.restrictioninfoIdx;
			int idx2 = model2.restrictioninfoIdx;
			// Unlike the city comparator, status is not cached: every comparison reads the vehicle
			// settings and queries the controller twice with a new DateTime.
			VehicleInfo vehicleInfo = TruckInformationSettingController
					.getInstance().getVehicleInfo();
			DateTime dateTime = new DateTime();
			int ret1 = RestrictionController.getInstance().isRegulationValid(
					idx1, vehicleInfo, dateTime);
			int ret2 = RestrictionController.getInstance().isRegulationValid(
					idx2, vehicleInfo, dateTime);
			if (ret1 == RestrictionStatus.YES) {
				return ret2 == RestrictionStatus.YES ? 0 : -1;
			}
			if (ret2 == RestrictionStatus.YES) {
				return 1;
			} else {
				return 0;
			}
		}
	}

	public class SortByIsLimitCity implements Comparator {
		private SortByIsLimitCity() {}

		@Override
		public int compare(Object o1, Object o2) {
			SRestrictionCity model1 = (SRestrictionCity) o1;
			SRestrictionCity model2 = (SRestrictionCity) o2;
			// The status was stored when the entry was built, so sorting makes no controller
			// calls; YES sorts first, and NO and INVALID compare equal.
			int status1 = model1.restrictionStatus;
			int status2 = model2.restrictionStatus;
			if (status1 == RestrictionStatus.YES) {
				return status2 == RestrictionStatus.YES ? 0 : -1;
			} else if (status2 == RestrictionStatus.YES) {
				return 1;
			} else {
				return 0;
			}
		}
	}
}
