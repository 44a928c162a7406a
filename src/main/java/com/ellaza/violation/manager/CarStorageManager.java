/*
 * Saves bound cars and their last violation results as JSON files, one car file and one violation
 * file per car; ViolationFileHelper locates the files and converts to and from JSON.
 * AuthorityManager writes violations here after a successful query and reads them back when the
 * memory map has no entry. getAllCar rebuilds the car list from the car files in order of
 * modification time.
 */
package com.ellaza.violation.manager;

import android.content.Context;

import com.ellaza.android.mapbarmap.core.util.FileUtils;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.violation.bean.CarInfoBean;
import com.ellaza.violation.bean.CarViolationsBean;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CarStorageManager {
	/**
	 * Created when the class loads; the context is taken once in the constructor and used for
	 * every file path.
	 */
	private static final CarStorageManager instence = new CarStorageManager();

	private Context context;

	private CarStorageManager() {
		this.context = GlobalUtil.getContext();
	}

	public static CarStorageManager getInstence() {
		return instence;
	}

	/**
	 * 将已绑定的车辆信息通过json的方式存入本地缓存中
	 * 
	 * @param carInfo
	 * @throws JSONException
	 */
	public void saveCar(CarInfoBean carInfo) throws JSONException {
		// Overwrites any earlier file for the same car; the new modification time then decides
		// where the car appears in getAllCar.
		File file = ViolationFileHelper.getCarFile(carInfo, context);
		FileUtils.toFile(ViolationFileHelper.carToJson(carInfo).toString(), file);
	}

	/**
	 * 删除已保存的车辆及其违章信息
	 * 
	 * @param carInfo
	 */
	public void deleteCar(CarInfoBean carInfo) {
		File file = ViolationFileHelper.getCarFile(carInfo, context);
		if (file.exists()) {
			file.delete();
		}
		// The violation file is removed even when no car file existed.
		deleteViolationInfo(carInfo);
	}
	
	private void deleteViolationInfo(CarInfoBean carInfo) {
		File file = ViolationFileHelper.getCarViolationFile(carInfo, context);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 从文件中读取保存的所有车辆信息，并且按照文件修改时间排序
	 * 
	 * @return
	 */
	public LinkedHashMap<String, CarInfoBean> getAllCar() {
		if (Log.isLoggable(LogTag.PUSH, 2)) {
			Log.d(LogTag.PUSH, " -->> 从文件中读取所有车辆信息（应该只执行一次）");
		}
		String key;
		LinkedHashMap<String, CarInfoBean> cars = new LinkedHashMap<String, CarInfoBean>();
		File[] carFiles = ViolationFileHelper.getCarList(context);
		// Ascending by last-modified time, so older cars are inserted first and the most recently
		// saved car comes last.
		Arrays.sort(carFiles, new FileComparator());
		for (File f : carFiles) {
			// A file named defaultCar is not read as a car.
			if (!"defaultCar".equals(f.getName())) {
				try {
					String string = FileUtils.toString(f);
					JSONObject json = new JSONObject(string);
					CarInfoBean mcar = ViolationFileHelper.jsonToCar(json);
					key = mcar.getCarLicenceNum();
					// Keyed by licence number. If two files share a number, the newer file's value
					// wins, but the entry keeps the position of its first insertion, because
					// LinkedHashMap keeps the order when a key is put again.
					cars.put(key, mcar);
				} catch (Exception e) {
					// A file that cannot be read or parsed is skipped, so the other cars are still
					// returned.
					e.printStackTrace();
					if (Log.isLoggable(LogTag.PUSH, 2)) {
						Log.d(LogTag.PUSH, " -->> 车辆信息解析时异常");
					}
				}
			}
		}
		return cars;
	}

	/**
	 * 将车辆违章信息保存至本地
	 * 
	 * @param carInfo
	 * @param violations
	 * @throws JSONException
	 */
	public void saveViolations(CarInfoBean carInfo, CarViolationsBean violations) throws JSONException {
		File file = ViolationFileHelper.getCarViolationFile(carInfo, context);
		FileUtils.toFile(ViolationFileHelper.violationsToJson(violations).toString(), file);
	}

	/**
	 * 获取当前某个车辆保存在本地的违章信息
	 * 
	 * @param carInfo
	 * @return
	 */
	public CarViolationsBean getViolation(CarInfoBean carInfo) {
		File file = ViolationFileHelper.getCarViolationFile(carInfo, context);
		// null covers both a missing file and one that cannot be parsed; callers treat both as no
		// saved data.
		if (!file.exists()) {
			return null;
		}
		String json;
		try {
			json = FileUtils.toString(file);
			JSONObject jsonObj = new JSONObject(json);
			return ViolationFileHelper.jsonToViolations(jsonObj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 按修改时间排序
	 */
	private static class FileComparator implements Comparator<File> {

		@Override
		public int compare(File file1, File file2) {
			// Compares only lastModified, with the earlier file first.
			if (file1.lastModified() < file2.lastModified()) {
				return -1;
			}
			if (file1.lastModified() > file2.lastModified()) {
				return 1;
			}
			return 0;
		}
	}

}
