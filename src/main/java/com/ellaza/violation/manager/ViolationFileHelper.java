/*
 * Maps car and violation records to and from JSON, and works out where each record is kept under
 * the app's private files directory. All paths hang off filesDir/traffic_violation, which has a
 * car subfolder and a violation subfolder. Each subfolder holds one file per car, named by its
 * licence number plus .json. The file getters create missing parent folders as a side effect but
 * never create the file itself. The JSON methods come in pairs, carToJson with jsonToCar and
 * violationsToJson with jsonToViolations, and every key one writes the other must read the same
 * way.
 */
package com.ellaza.violation.manager;

import android.content.Context;

import com.ellaza.violation.bean.CarInfoBean;
import com.ellaza.violation.bean.CarViolationsBean;
import com.ellaza.violation.bean.CarViolationsInfo;
import com.ellaza.violation.bean.CityAuthorityBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The key constants below form the on-disk JSON schema. Renaming one makes files written before
 * the change unreadable, because jsonToCar and jsonToViolations throw JSONException on a missing
 * required key.
 */
public class ViolationFileHelper {
    /**
     * 存储违章的文件夹名称
     */
    public static final String VIOLATION_FILE_NAME = "violation";
    /**
     * 用户添加的车辆的文件夹名称
     */
    public static final String CAR_FILE_NAME = "car";
    /**
     * 本地默认车辆的文件名称
     */
    public static final String DEFAULT_FILE_NAME = "defaultCar";
    /**
     * 存储违章与车辆信息的文件夹名称
     */
    public static final String VIOLATION_ALL_FILE_NAME = "traffic_violation";

    // Car
    public static final String CAR_ENGINE_NO = "engineNo";
    public static final String CAR_CLASS_NO = "classNo";
    public static final String CAR_BAIDU_ID = "baiduId";
    public static final String CAR_USER_ID = "userId";
    public static final String CAR_USER_TOKEN = "userToken";
    public static final String CAR_IMEI = "imei";
    public static final String CAR_CARLIST = "carList";
    public static final String CAR_KEY = "key";

    // CarInfoBean
    public static final String CAR_LICENSE_PLATE = "licensePlate";
    public static final String CAR_MODEL = "model";
    public static final String CAR_SYSTEM = "system";
    public static final String CAR_SIZE = "carSize";
    public static final String CAR_PUSH_SWITCH = "carPushSwitch";
    public static final String CAR_REGIST_NO = "registNo";
    public static final String CAR_IS_LOCAL_CAR = "isLocalCar";

    // PushToken
    public static final String CAR_PUSH_TOKEN = "push_token";
    public static final String CAR_VISION = "vision";

    // CarViolationsBean
    public static final String VIOLATIONS = "violations";
    public static final String VIOLATION_DATE_TIME = "dateTime";
    public static final String VIOLATION_ATION_HPHM = "hphm";

    // CarViolationsInfo
    public static final String VIOLATION_ACTION = "action";
    public static final String VIOLATION_AREA = "area";
    public static final String VIOLATION_MONEY = "money";
    public static final String VIOLATION_SCORE = "score";
    public static final String JSON = ".json";

    // AreaBean
    public static final String AUTHORITY_CITY = "city";
    public static final String AUTHORITY_CITY_CODE = "cityCode";
    public static final String AUTHORITY_ADDR = "addr";
    public static final String AUTHORITY_CAR_DISTRICT = "carDistrict";
    public static final String AUTHORITY_CITY_NAME = "cityName";
    public static final String AUTHORITY_STATUS = "status";
    public static final String AUTHORITY_REGIST = "regist";
    public static final String AUTHORITY_REGIST_NO = "registno";
    public static final String AUTHORITY_ENGINE = "engine";
    public static final String AUTHORITY_ENGINE_NO = "engineno";
    public static final String AUTHORITY_CLASS = "class_";
    public static final String AUTHORITY_CLASS_NO = "classno";
    public static final String AUTHORITY_DEFAYLT = "选填";
    public static final String AUTHORITY_CITY_PY = "citypinyin";
    public static final String CAR_CHANGE = "change";
    public static final String ALLOPATRY = "allopatry";

    /**
     * Resolves to the absolute files directory plus /traffic_violation, the common root of every
     * car and violation file; nothing here creates it.
     */
    private static String getTrafficViolationDir(Context context) {
        return context.getFilesDir().getAbsoluteFile() + File.separator + VIOLATION_ALL_FILE_NAME;
    }

    private static String getCarDir(Context context) {
        return getTrafficViolationDir(context) + File.separator + CAR_FILE_NAME;
    }

    private static String getViolationDir(Context context) {
        return getTrafficViolationDir(context) + File.separator + VIOLATION_FILE_NAME;
    }

    /**
     * Lists every entry in the car folder, which includes the defaultCar file from
     * getDefaultCarFile as well as the per-car .json files. listFiles gives null when the folder
     * does not exist yet or cannot be read, so an empty array is returned instead and callers can
     * loop without a null check.
     */
    static File[] getCarList(Context context) {
        File carDir = new File(getCarDir(context));

        File[] carFiles = carDir.listFiles();
        if (carFiles == null) {
            return new File[0];
        }
        return carFiles;
    }

    static File getCarFile(CarInfoBean carInfoBean, Context context) {
        // There is one file per licence number, so saving a second car with the same
        // getCarLicenceNum overwrites the first. For example, a licence value X resolves to
        // traffic_violation/car/X.json.
        File carDir = new File(getCarDir(context), carInfoBean.getCarLicenceNum() + JSON);
        createParentFile(carDir);
        return carDir;
    }

    static File getCarViolationFile(CarInfoBean carInfoBean, Context context) {
        // Uses the same naming as the car file but under the violation folder, so a car and its
        // violations share a file name and differ only by folder.
        File violationFile = new File(getViolationDir(context), carInfoBean.getCarLicenceNum() + JSON);
        createParentFile(violationFile);
        return violationFile;
    }

    public static File getDefaultCarFile(Context context) {
        // The default car file has no .json suffix and sits in the same folder as the per-car
        // files.
        File carDir = new File(getCarDir(context), DEFAULT_FILE_NAME);
        createParentFile(carDir);
        return carDir;
    }

    private static void createParentFile(File carDir) {
        // mkdirs creates every missing level, so the first call builds traffic_violation and its
        // subfolder together. Its result is not checked, so a failure only shows when the file is
        // written.
        if (!carDir.getParentFile().exists()) {
            carDir.getParentFile().mkdirs();
        }
    }

    static JSONObject carToJson(CarInfoBean carInfoBean) throws JSONException {
        JSONObject carObject = new JSONObject();
        // Key names differ from the bean getters in places: getCarNum goes under licensePlate and
        // getCarType under carSize, and jsonToCar reads them back through the same keys. A null
        // value makes org.json drop the key rather than store null, which is why jsonToCar treats
        // allopatry, registNo and change as optional.
        carObject.put(ALLOPATRY, carInfoBean.getAllopatry());
        carObject.put(CAR_LICENSE_PLATE, carInfoBean.getCarNum());
        carObject.put(CAR_SIZE, carInfoBean.getCarType());
        carObject.put(CAR_CLASS_NO, carInfoBean.getClassno());
        carObject.put(CAR_ENGINE_NO, carInfoBean.getEngineno());
        carObject.put(CAR_REGIST_NO, carInfoBean.getRegistno());
        carObject.put(CAR_CHANGE, carInfoBean.getChange());
        carObject.put(CAR_IS_LOCAL_CAR, carInfoBean.isLocalCar());
        JSONObject authorityObject = new JSONObject();

        // The city authority is nested as its own object under carDistrict. It must be non-null
        // here, since its getters are called directly.
        CityAuthorityBean authorityBean = carInfoBean.getCityAuthorityBean();
        authorityObject.put(AUTHORITY_ADDR, authorityBean.getAddr());
        authorityObject.put(AUTHORITY_CITY_CODE, authorityBean.getCityCode());
        authorityObject.put(AUTHORITY_CITY_NAME, authorityBean.getCityName());
        authorityObject.put(AUTHORITY_CLASS, authorityBean.isClass_());
        authorityObject.put(AUTHORITY_CLASS_NO, authorityBean.getClassno());
        authorityObject.put(AUTHORITY_ENGINE, authorityBean.isEngine());
        authorityObject.put(AUTHORITY_ENGINE_NO, authorityBean.getEngineno());
        authorityObject.put(AUTHORITY_REGIST, authorityBean.isRegist());
        authorityObject.put(AUTHORITY_REGIST_NO, authorityBean.getRegistno());
        authorityObject.put(AUTHORITY_STATUS, authorityBean.getStatus());
        carObject.put(AUTHORITY_CAR_DISTRICT, authorityObject);
        return carObject;
    }

    static CarInfoBean jsonToCar(JSONObject carObject) throws JSONException {
        CarInfoBean carInfoBean = new CarInfoBean();

        // Only allopatry, registNo and change may be absent; they default to an empty string, null
        // and "0" respectively. Every other key is required and a missing one throws
        // JSONException, so a key added to carToJson needs a has() fallback here for files saved
        // before it existed.
        carInfoBean.setAllopatry(carObject.has(ALLOPATRY) ? carObject.getString(ALLOPATRY) : "");
        carInfoBean.setCarNum(carObject.getString(CAR_LICENSE_PLATE));
        carInfoBean.setCarType(carObject.getInt(CAR_SIZE));
        carInfoBean.setClassno(carObject.getString(CAR_CLASS_NO));
        carInfoBean.setEngineno(carObject.getString(CAR_ENGINE_NO));
        carInfoBean.setRegistno(carObject.has(CAR_REGIST_NO) ? carObject.getString(CAR_REGIST_NO) : null);

        carInfoBean.setLocalCar(carObject.getBoolean(CAR_IS_LOCAL_CAR));
        if (carObject.has(CAR_CHANGE)) {
            carInfoBean.setChange(carObject.getString(CAR_CHANGE));
        } else {
            carInfoBean.setChange("0");
        }

        // The authority's classno, engineno, registno and status are read as ints, unlike the
        // car's own classno and engineno strings above. getInt also accepts a numeric string but
        // throws on any other text.
        JSONObject authorityObject = carObject.getJSONObject(AUTHORITY_CAR_DISTRICT);

        CityAuthorityBean authorityBean = new CityAuthorityBean();
        authorityBean.setAddr(authorityObject.getString(AUTHORITY_ADDR));
        authorityBean.setCityCode(authorityObject.getString(AUTHORITY_CITY_CODE));
        authorityBean.setCityName(authorityObject.getString(AUTHORITY_CITY_NAME));
        authorityBean.setClass_(authorityObject.getBoolean(AUTHORITY_CLASS));
        authorityBean.setClassno(authorityObject.getInt(AUTHORITY_CLASS_NO));
        authorityBean.setEngine(authorityObject.getBoolean(AUTHORITY_ENGINE));
        authorityBean.setEngineno(authorityObject.getInt(AUTHORITY_ENGINE_NO));
        authorityBean.setRegist(authorityObject.getBoolean(AUTHORITY_REGIST));
        authorityBean.setRegistno(authorityObject.getInt(AUTHORITY_REGIST_NO));
        authorityBean.setStatus(authorityObject.getInt(AUTHORITY_STATUS));

        carInfoBean.setCityAuthorityBean(authorityBean);

        return carInfoBean;
    }

    static CarViolationsBean jsonToViolations(JSONObject jsonObject) throws JSONException {
        CarViolationsBean carViolations = new CarViolationsBean();
        carViolations.setDatetime(jsonObject.getString(VIOLATION_DATE_TIME));
        carViolations.setCarNum(jsonObject.getString(VIOLATION_ATION_HPHM));

        // Every field is required, both on the record and on each item. An empty violations array
        // yields an empty list, never null.
        JSONArray array = jsonObject.getJSONArray(VIOLATIONS);
        List<CarViolationsInfo> violations = new ArrayList<CarViolationsInfo>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            CarViolationsInfo violationInfo = new CarViolationsInfo();
            violationInfo.setDatetime(item.getString(VIOLATION_DATE_TIME));
            violationInfo.setAction(item.getString(VIOLATION_ACTION));
            violationInfo.setArea(item.getString(VIOLATION_AREA));
            violationInfo.setMoney(item.getString(VIOLATION_MONEY));
            violationInfo.setScore(item.getString(VIOLATION_SCORE));
            violations.add(violationInfo);
        }
        carViolations.setCarviolations(violations);
        return carViolations;
    }

    static JSONObject violationsToJson(CarViolationsBean carViolations) throws JSONException {
        JSONObject violationObject = new JSONObject();
        violationObject.put(VIOLATION_DATE_TIME, carViolations.getDatetime());
        violationObject.put(VIOLATION_ATION_HPHM, carViolations.getCarNum());
        JSONArray jsonArray = new JSONArray();
        List<CarViolationsInfo> violationInfos = carViolations.getCarviolations();
        // A null violation list is written as an empty array, so after a round trip through
        // jsonToViolations the bean holds an empty list instead of null.
        if (violationInfos != null) {
            for (CarViolationsInfo violationInfo : violationInfos) {
                JSONObject item = new JSONObject();
                item.put(VIOLATION_DATE_TIME, violationInfo.getDatetime());
                item.put(VIOLATION_ACTION, violationInfo.getAction());
                item.put(VIOLATION_AREA, violationInfo.getArea());
                item.put(VIOLATION_MONEY, violationInfo.getMoney());
                item.put(VIOLATION_SCORE, violationInfo.getScore());
                jsonArray.put(item);
            }
        }
        violationObject.put(VIOLATIONS, jsonArray);
        return violationObject;
    }
}
