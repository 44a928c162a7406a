/*
 * Persists trucks as files through TruckListFileHelper and records the default truck's key in
 * TruckListPreferences.Truck_Default. getDefaultTruck resolves the default in one of three ways.
 * Without a stored key it takes the last truck from getAllSortTruck, or migrates old
 * TruckSettingPreferences values into a new truck. If a key is stored but its file is missing, it
 * falls back to the last listed truck or clears the key. Otherwise it parses the file.
 * changeDefaultTruck writes the key, saves the truck and calls mListener only when the key
 * actually changed.
 */
package com.ellaza.android.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.mapbarmap.core.util.FileUtils;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.preferences.TruckListPreferences;
import com.ellaza.android.preferences.TruckSettingPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 车辆信息持久化管理器
 *
 */
public class TruckPersistenceManager{
	/** 获取默认车辆 **/
	public Information getDefaultTruck() {
		
		// Stays null when no truck can be found or the stored file fails to parse.
		Information defaultTruck = null;

		if (!TruckListPreferences.hasDefaultKey()) {

			List<Information> allSortTruck = getAllSortTruck();
			if(allSortTruck.size()>0){
				// Takes the last element; getAllSortTruck puts the default-matched truck first and
				// the rest in listFiles order.
				defaultTruck = allSortTruck.get(allSortTruck.size()-1);
				changeDefaultTruck(defaultTruck);
			}else{

				// 从旧的车辆设置中读取车辆信息，如果存在：自动添加默认车辆并且删除原有信息
				Information next = new Information();
				// 判断城市是否为空和车牌号是否为空
				next.city = TruckSettingPreferences.TRUCK_CITY.get();
				// Migration happens only when both city and licence are non-empty; otherwise the
				// key is cleared.
				next.licence = TruckSettingPreferences.TRUCK_LICENCE.get();
				if (!TextUtils.isEmpty(next.city) && !TextUtils.isEmpty(next.licence)) {
					next.typeWeight = TruckSettingPreferences.TRUCK_TYPE.get();
					next.height = TruckSettingPreferences.TRUCK_HEIGHT.get();
					next.width = TruckSettingPreferences.TRUCK_WIDTH.get();
					next.weight = TruckSettingPreferences.TRUCK_WEIGHT.get();
					next.axleNumber = TruckSettingPreferences.TRUCK_AXLE_NUMBER.get();
					next.axleWeight = TruckSettingPreferences.TRUCK_AXLE_WEIGHT.get();
					next.length = TruckSettingPreferences.TRUCK_LENGTH.get();

					next.brandModelTxt = TruckSettingPreferences.TRUCK_BRANDMODEL_TXT.get();
					next.brandModelImg = Integer.valueOf(TruckSettingPreferences.TRUCK_BRANDMODEL_IMG.get());

					next.vehicleStatus = TruckSettingPreferences.TRUCK_VEHICLE_STATUS.get();
					//	车型重量
					next.emptyWeight = TruckSettingPreferences.TRUCK_EMPTY_WEIGHT.get();
					//额定载重
					next.loadWeight = TruckSettingPreferences.TRUCK_LOAD_WEIGHT.get();

					next.nationalStandard = TruckSettingPreferences.TRUCK_NATIONAL_STANDARD.get();

					next.commonTyre = TruckSettingPreferences.TRUCK_COMMON_TYRE.get();
					next.commonOil = TruckSettingPreferences.TRUCK_COMMON_OIL.get();
					defaultTruck = next;
					// The migrated truck is saved before removeAll, so the old values are deleted
					// only after the new file exists.
					changeDefaultTruck(defaultTruck);

					TruckSettingPreferences.removeAll();
					if (Log.isLoggable(LogTag.TRUCK, 3)) {
						Log.i(LogTag.TRUCK, " -->> " + ", this = " + this + ", defaultTruck = " + defaultTruck);
					}
				} else {
					changeDefaultTruck(null);
				}
			}
		} else {
			try {
				if (Log.isLoggable(LogTag.TRUCK, 3)) {
					Log.i(LogTag.TRUCK, " -->> " + ", this = " + this + ", defaultTruck = "
							+ TruckListPreferences.Truck_Default.get());
				}
				// getTruckFile may return a path to a file that does not exist, hence the exists
				// check below.
				File truckFile = TruckListFileHelper.getTruckFile(TruckListPreferences.Truck_Default.get());
				if (truckFile != null && !truckFile.exists()) {
					List<Information> allSortTruck = getAllSortTruck();
					if (allSortTruck.size() > 0) {
						defaultTruck = allSortTruck.get(allSortTruck.size() - 1);
						changeDefaultTruck(defaultTruck);
						// Returns early so the missing file is never parsed.
						return defaultTruck;
					} else {
						changeDefaultTruck(null);
					}

				}

				// A JsonSyntaxException is caught below and leaves defaultTruck null.
				defaultTruck = new Gson().fromJson(FileUtils.toString(truckFile), Information.class);
				
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		return defaultTruck;
	}
    
    /**
     * 更改默认车辆
     * 
     * @param c 新车辆
     */
    public void changeDefaultTruck(Information c) {
        // The old key is read first so the change check compares before and after. Example: old
        // key "A" and new truck key "A" means no onChange, but the truck is still saved with a new
        // updateTime.
        String oldDefaultKey = TruckListPreferences.Truck_Default.get();
        // Null clears the default by storing an empty key.
        TruckListPreferences.Truck_Default.set(c == null ? "" : c.truckKey());
        if (c != null) {
            saveTruck(c);
        }
        if (!oldDefaultKey.equals(TruckListPreferences.Truck_Default.get())) {
            if (mListener != null) {
                mListener.onChange();
            }
        }
    }
    
    /**
    * 获取所有车辆信息，默认车辆排在首位
    */
    public List<Information> getAllSortTruck(){
    	// Built from every stored file; directories, unparseable files and null parses are
    	// skipped.
    	List<Information> allTruck = new ArrayList<Information>();
        Information c;
        for (File f : TruckListFileHelper.getTruckListFiles()) {
            if (f != null && f.isDirectory()) {
                continue;
            }

            try {
            	c = new Gson().fromJson(FileUtils.toString(f), Information.class);
            } catch (JsonSyntaxException e) {
            	e.printStackTrace();
            	continue;
            }
            if (c == null) {
            	continue;
            }
            // Matches the stored default key against addTime and inserts that truck at index 0.
            if(TruckListPreferences.Truck_Default.get().equals(String.valueOf(c.addTime))){
            	allTruck.add(0, c);
            }else{
            	allTruck.add(c);
            }

        }
    	return allTruck;
    }
    
	/**
	 * 保存车辆
	 * 
	 * @param truck
	 * @return 是否保存成功
	 */
	public boolean saveTruck(Information truck) {
		boolean result = true;
		// addTime is set only on the first save, while updateTime is refreshed on every save.
		if (truck.addTime == 0) {
			truck.addTime = System.currentTimeMillis();
		}
		truck.updateTime = System.currentTimeMillis();
		try {
			if (false) {
				throw (JSONException) null;
			}
			// Overwrites any file already stored under this truck's key.
			TruckListFileHelper.saveTruck(truck);
		} catch (JSONException e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}

    /**
     * 删除车辆
     * 
     * @param truck
     * @return 是否删除成功
     */
	public boolean removeTruck(Information truck) {
		// Clears the default key if this truck is the default; mListener is not called here.
		if (truck.truckKey().equals(TruckListPreferences.Truck_Default.get())) {
			TruckListPreferences.Truck_Default.remove();
		}
		// The helper returns true even when no file existed.
		return TruckListFileHelper.delete(truck.truckKey());
	}
    
    // ============================ sub class ============================

	//==== 单例
	public static class InstanceHolder {
		/**
		 * Single eager instance, created when this holder class is initialised.
		 */
		public static final TruckPersistenceManager truckPersistenceManager = new TruckPersistenceManager();
	}

    // ============================ callback method ============================
    public interface OnDefaultCarChange {
        /** 当默认车辆被更改时 调用 **/
        public void onChange();
    }

    // ============================ getter setter ============================
    public OnDefaultCarChange mListener;

    /**
     * Only one listener is held; setting it replaces the previous one, and null turns
     * notifications off.
     */
    public void setmListener(OnDefaultCarChange mListener) {
        this.mListener = mListener;
    }
}
