/*
 * Keeps the in-memory set of cars, keyed by licence number, in step with the car files handled by
 * CarStorageManager, and reports changes to one listener. The singleton loads carMap from storage
 * once, in its constructor. Saves go to storage first and then into the map; deletes remove from
 * both. Each stored or deleted car fires onSynTimeChange, and each whole operation ends with one
 * onCarInfoChange. setOnCarInfoChangeListener must therefore be called before any save or delete,
 * because the listener is invoked without a null check.
 */
package com.ellaza.violation.manager;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.violation.bean.CarInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ViolationManager {

    /**
     * Created eagerly when the class loads, so the constructor's storage read happens the first
     * time the class is used.
     */
    private static ViolationManager instence = new ViolationManager();
    public static final int MAX_CAR_COUNT = 5;
    private OnCarInfoChangeListener OnCarInfoChangeListener;
    private CarStorageManager carStorageManager;
    private AuthorityManager authorityManager;
    // 存储所有的车辆手机端存储的车辆
    private LinkedHashMap<String, CarInfoBean> carMap = new LinkedHashMap<String, CarInfoBean>();

    private ViolationManager() {
        getCarStorageManager();
    }

    public static ViolationManager getInstence() {
        return instence;
    }

    /**
     * 当前用户更新自己添加的车辆信息（手动更新）
     *
     * @param carInfoBean
     */
    public void saveCar(CarInfoBean carInfoBean) {
        // An unchanged car is skipped entirely: no file write and no listener call.
        if (isCarEqualsLocal(carInfoBean)) {
            if (Log.isLoggable(LogTag.PUSH, 3)) {
                Log.i(LogTag.PUSH, " -->> " + "更新违章信息所用车辆信息与内存中的一致，则不进行缓存 ");
            }
            return;
        }
        if (Log.isLoggable(LogTag.PUSH, 3)) {
            Log.i(LogTag.PUSH, " -->> " + "更新车辆相关信息");
        }
        // A car already in the map keeps its isLocalCar flag whatever the caller set. A new one is
        // marked true, so clearAllUserCar will leave it alone.
        if (carMap.containsKey(carInfoBean.getCarLicenceNum())) {
            carInfoBean.setLocalCar(carMap.get(carInfoBean.getCarLicenceNum()).isLocalCar());
        } else {// 只是以防万一
            carInfoBean.setLocalCar(true);
        }
        saveCarToCacheAndFile(carInfoBean);
        if (Log.isLoggable(LogTag.PUSH, 2)) {
            Log.d(LogTag.PUSH, " -->> " + "本地添加单个车辆成功");
        }
        OnCarInfoChangeListener.onCarInfoChange();
    }

    /**
     * Writes the file first, then updates the map; the map update is a copy-and-swap in
     * insertCarToBottom.
     */
    public void saveCarToCacheAndFile(CarInfoBean carInfoBean) {
        // 把车辆信息存入文件
        saveCarFile(carInfoBean);

        // 把车辆信息存入对象
        insertCarToBottom(carInfoBean);
    }

    /**
     * Only the licence number, class number, engine number and the authority's city code and name
     * are compared. A car differing only in getRegistno, car type or other fields counts as equal,
     * so saveCar would not write it. A car not yet cached is never equal.
     */
    private boolean isCarEqualsLocal(CarInfoBean carInfoBean) {
        if (Log.isLoggable(LogTag.PUSH, 3)) {
            Log.i(LogTag.PUSH, " -->> " + "carNumber = " + carInfoBean.getCarNum());
        }
        CarInfoBean localCarInfoBean = carMap.get(carInfoBean.getCarLicenceNum());
        if (Log.isLoggable(LogTag.PUSH, 3)) {
            Log.i(LogTag.PUSH, " -->> " + "localCarInfoBean = " + localCarInfoBean);
            Log.i(LogTag.PUSH, " -->> " + "carInfoBean = " + carInfoBean);
        }
        if (localCarInfoBean == null) {
            return false;
        }
        if (!StringUtil.isEquals(carInfoBean.getCarNum(), localCarInfoBean.getCarNum())) {
            return false;
        }
        if (!StringUtil.isEquals(carInfoBean.getClassno(), localCarInfoBean.getClassno())) {
            return false;
        }
        if (!StringUtil.isEquals(carInfoBean.getEngineno(), localCarInfoBean.getEngineno())) {
            return false;
        }
        // A null authority on the incoming car counts as equal only when the cached one is null
        // too.
        if (carInfoBean.getCityAuthorityBean() == null) {
            return localCarInfoBean.getCityAuthorityBean() == null;
        }
        if (localCarInfoBean.getCityAuthorityBean() == null) {
            return false;
        }
        if (!StringUtil.isEquals(carInfoBean.getCityAuthorityBean().getCityCode(), localCarInfoBean.getCityAuthorityBean().getCityCode())) {
            return false;
        }
        if (!StringUtil.isEquals(carInfoBean.getCityAuthorityBean().getCityName(), localCarInfoBean.getCityAuthorityBean().getCityName())) {
            return false;
        }
        return true;
    }

    private void saveCarFile(CarInfoBean carInfoBean) {
        // A null car returns before touching storage and before onSynTimeChange fires.
        if (carInfoBean == null) {
            if (Log.isLoggable(LogTag.PUSH, 2)) {
                Log.d(LogTag.PUSH, " -->> " + "添加车辆失败，原因：车辆信息为空");
            }
            return;
        }
        // A JSONException is logged and not rethrown, and onSynTimeChange still fires afterwards.
        try {
            getCarStorageManager().saveCar(carInfoBean);
        } catch (JSONException e) {
            e.printStackTrace();
            if (Log.isLoggable(LogTag.PUSH, 2)) {
                Log.d(LogTag.PUSH, " -->> " + "将车辆信息写入文件是产生异常，由于json解析错误");
            }
        }
        OnCarInfoChangeListener.onSynTimeChange();
    }

    /**
     * 保存车辆信息到手机存储空间
     *
     * @param carList
     */
    public void saveUserCars(Map<String, CarInfoBean> carList) {
        // Each car is written to its file one at a time, firing onSynTimeChange per car. Only then
        // are all cars merged into the map in one swap, followed by a single onCarInfoChange. New
        // cars are marked false here, so clearAllUserCar will delete them later.
        for (CarInfoBean carInfo : carList.values()) {
            if (getCarMap().containsKey(carInfo.getCarLicenceNum())) {
                carInfo.setLocalCar(carMap.get(carInfo.getCarLicenceNum()).isLocalCar());
            } else {// 只是以免万一
                carInfo.setLocalCar(false);
            }
            saveCarFile(carInfo);
        }

        insertCarToBottom(carList);
        if (Log.isLoggable(LogTag.PUSH, 2)) {
            Log.d(LogTag.PUSH, " -->> " + "onCarInfoChangeListener = " + OnCarInfoChangeListener);
        }
        OnCarInfoChangeListener.onCarInfoChange();
    }

    /**
     * 删除单个车辆信息
     *
     * @param carInfo
     * @return
     */
    public DeleteCarStatus deleteCar(CarInfoBean carInfo) {
        // Existence is checked against carMap, not storage, so a car missing from the map returns
        // UNKNOW without any file being touched.
        if (carInfo != null && carMap.containsKey(carInfo.getCarLicenceNum())) {
            deleteCarFile(carInfo);
            OnCarInfoChangeListener.onCarInfoChange();
            return DeleteCarStatus.DELETE_OK;
        } else {
            if (Log.isLoggable(LogTag.PUSH, 2)) {
                Log.d(LogTag.PUSH, " -->> " + "删除车辆失败，原因：" + (carInfo == null ? "车辆信息为空" : "车辆不存在"));
            }
            return DeleteCarStatus.UNKNOW;
        }
    }

    /**
     * Unlike insertCarToBottom, this removes from carMap in place, so a map obtained earlier from
     * getCarMap sees the removal.
     */
    private void deleteCarFile(CarInfoBean carInfo) {
        getCarStorageManager().deleteCar(carInfo);
        // 删除对象里面的车辆信息
        carMap.remove(carInfo.getCarLicenceNum());

        OnCarInfoChangeListener.onSynTimeChange();
    }

    private void deleteAllCar(List<CarInfoBean> carList, boolean isUserCar) {
        // onSynTimeChange fires once per car and onCarInfoChange once at the end, even for an
        // empty list.
        for (CarInfoBean carInfo : carList) {
            deleteCarFile(carInfo);
        }
        OnCarInfoChangeListener.onCarInfoChange();
    }

    public void clearAllUserCar() {
        HashMap<String, CarInfoBean> carList = new HashMap<String, CarInfoBean>();
        // Collects only the cars whose isLocalCar is false and deletes them; cars flagged true
        // stay in storage and in the map.
        for (CarInfoBean carInfo : carMap.values()) {
            if (!carInfo.isLocalCar()) {
                carList.put(carInfo.getCarLicenceNum(), carInfo);
            }
        }
        if (Log.isLoggable(LogTag.PUSH, 2)) {
            Log.d(LogTag.PUSH, " -->> " + "待删除车辆列表：carList = " + carList);
        }
        deleteAllCar(new ArrayList<CarInfoBean>(carList.values()), false);
    }




    public void deleteAllCar(List<CarInfoBean> carList) {
        deleteAllCar(carList, true);
    }

    /**
     * 将查询到的车辆信息盛存在本地
     */
    private void insertCarToBottom(CarInfoBean carInfo) {
        // Builds a fresh map and swaps the reference instead of changing carMap, so a map handed
        // out earlier by getCarMap keeps its old contents. A new licence goes to the end, while an
        // existing one is replaced in its old position. For example, with A and B stored, putting
        // B again gives A, B, and putting C gives A, B, C.
        LinkedHashMap<String, CarInfoBean> myCarMap = new LinkedHashMap<String, CarInfoBean>();
        myCarMap.putAll(carMap);
        myCarMap.put(carInfo.getCarLicenceNum(), carInfo);
        carMap = myCarMap;
    }

    private void insertCarToBottom(Map<String, CarInfoBean> carInfoList) {
        LinkedHashMap<String, CarInfoBean> myCarMap = new LinkedHashMap<String, CarInfoBean>();
        myCarMap.putAll(carMap);
        myCarMap.putAll(carInfoList);
        carMap = myCarMap;
    }

    public int getCarNum() {
        // Ensures the storage manager and the loaded map exist before counting; after construction
        // this is already done, so nothing is reloaded.
        getCarStorageManager();
        return carMap.size();
    }

    public Map<String, CarInfoBean> getCarMap() {
        return carMap;
    }

    private CarStorageManager getCarStorageManager() {
        // The first call loads every stored car and replaces carMap with that result, so it must
        // run before anything reads carMap; the constructor makes that call.
        if (carStorageManager == null) {
            carStorageManager = CarStorageManager.getInstence();
            carMap = carStorageManager.getAllCar();
        }
        return carStorageManager;
    }

    private AuthorityManager getAuthorityManager() {
        if (authorityManager == null) {
            authorityManager = AuthorityManager.getInstence();
        }
        return authorityManager;
    }

    public void setOnCarInfoChangeListener(OnCarInfoChangeListener onCarInfoChangeListener) {
        if (Log.isLoggable(LogTag.PUSH, 2)) {
            Log.d(LogTag.PUSH, " -->> " + "初始化了车辆信息监听器 = " + onCarInfoChangeListener);
        }
        this.OnCarInfoChangeListener = onCarInfoChangeListener;
    }

    public interface OnCarInfoChangeListener {
        void onCarInfoChange();

        void onSynTimeChange();
    }

    public enum DeleteCarStatus {
        DELETE_OK, UNKNOW,
    }
}
