/*
 * Keeps a local copy of the saved vehicles from CarsUtils, split by vechileType into cars (1) and
 * trucks (0). Nearly every query calls refreshData first, so results reflect CarsUtils at call
 * time. Index-based operations pick the cars or trucks list by type and ignore positions outside
 * it.
 */
package com.ellaza.android.controller;

import com.fenmerex.navi.utils.CarsUtils;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.preferences.FDUserPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用卡车的控制类
 */
public class TruckListController {

	public static final int MAX_CAR_COUNT = 3;
	public static final int MAX_TRUCK_COUNT = 3;

	private CarsUtils carsUtils = CarsUtils.getInstance();
	private List<Information> trucks = new ArrayList<Information>();
	private List<Information> cars = new ArrayList<Information>();
	/**
	 * Holds every vehicle, including any whose vechileType is neither 0 nor 1; such vehicles
	 * appear in the total list but in neither split list.
	 */
	List<Information> list = new ArrayList<Information>();

	public TruckListController() {
		refreshData();
	}

	private static class Holder {
		private static final TruckListController trucksController = new TruckListController();
	}

	public static TruckListController getInstance() {
		return Holder.trucksController;
	}

	private void refreshData() {
		// The three lists are cleared and refilled in place, so references taken before a refresh
		// stay valid and show the new contents.
		list.clear();
		trucks.clear();
		cars.clear();
		list.addAll(carsUtils.getAllSortTruck());
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).vechileType == 1) {
				cars.add(list.get(i));
			} else if (list.get(i).vechileType == 0) {
				trucks.add(list.get(i));
			}
		}
	}
	
	public void addVehicle(Information information) {
		// A hash of 0 is treated as a new vehicle to add; any other value updates an existing one.
		if (information.hash == 0) {
			carsUtils.addCarToHttp(information);
		} else {
			carsUtils.updateCarToHttp(information);
		}
		refreshData();
	}

	/** 添加车辆信息到carsUtils */
	public void addVehicles(List<Information> list) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) != null) {
				carsUtils.saveTruck(list.get(i));
			}
		}
		refreshData();
	}

	/** 是否可以添加车辆 */
	public boolean canAddCar() {
		refreshData();
		// For example, with 3 cars saved, 3 >= MAX_CAR_COUNT and the result is false.
		return cars.size() >= MAX_CAR_COUNT ? false : true;
	}

	/** 是否可以添加卡车 */
	public boolean canAddTruck() {
		refreshData();
		return trucks.size() >= MAX_TRUCK_COUNT ? false : true;
	}

	/** 删除carsUtils中的所有车辆信息 */
	public void clearAll() {
		carsUtils.removeAllTruck();
	}

	public Information getDefaultTruck() {
		return carsUtils.getDefaultTruck();
	}

	/** 获取已添加车辆信息 */
	public List getTotalList() {
		refreshData();
		return list;
	}

	/** 获取第Z个车辆信息，type为1时取小汽车，否则取卡车 */
	public Information getVehicle(int type, int position) {
		refreshData();
		List<Information> list = null;
		// Any type other than 1, not just 0, selects the truck list.
		if (type == 1) {
			list = cars;
		} else {
			list = trucks;
		}
		if (list != null && position < list.size() && position >= 0) {
			return list.get(position);
		} else {
			return null;
		}
	}

	/** 删除第Z个车辆信息 */
	public void removePosition(int type, int position) {
		refreshData();
		List<Information> list = null;
		if (type == 1) {
			list = cars;
		} else {
			list = trucks;
		}
		if (list != null && position < list.size() && position >= 0) {
			carsUtils.removeTruck(list.get(position));
			refreshData();
			// this.list is the full vehicle list; the local list shadows it and is the cars or
			// trucks list refilled in place by refreshData. With no vehicles left the default is
			// cleared; with vehicles of this type left and no default key stored, the first one
			// becomes the default.
			if (this.list.size() == 0) {
				CarsUtils.getInstance().clearDefaultCar();
			} else {
				if (list.size() <= 0) {
					carsUtils.getDefaultTruck();
				} else if (!FDUserPreference.hasDefaultKey()) {
					carsUtils.changeDefaultTruck(list.get(0));
				}
				refreshData();
			}
		}
	}

	/** 设第Z个为默认车辆和卡车 */
	public void setDefaultTruck(int type, int position) {
		refreshData();
		List<Information> list = null;
		if (type == 1) {
			list = cars;
		} else {
			list = trucks;
		}
		if (list != null && position < list.size() && position >= 0) {
			carsUtils.changeDefaultTruck(list.get(position));
			refreshData();
		}
	}

	public void setDefaultTruck(Information info) {
		carsUtils.changeDefaultTruck(info);
		refreshData();
	}

}
