/*
 * Holds one vehicle profile, either a truck (vechileType 0) or a car (1), mostly as string fields.
 * Many truck measurements exist twice: a plain field used when vehicleStatus equals the main-car
 * resource string, and a train-prefixed twin used for any other status. The isAvailable methods
 * check which of these sets is filled in, and transform2VehicleInfo reads the same set and turns
 * its strings into the numeric codes and scaled values a VehicleInfo takes. Static label arrays
 * pair display text with numeric codes in both directions. Instances move through a Parcel, whose
 * write and read order must stay matched, and truckKey lazily stamps addTime to act as a fixed
 * key.
 */
package com.ellaza.android.bean.truck;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.navi.VehicleInfo;

/**
 * Implements Parcelable through the Parcel constructor and writeToParcel, and Cloneable so that
 * clone does not reach its catch block; all data sits in public fields that callers may set
 * directly, so the getters and setters below are optional.
 */
public class Information implements Parcelable, Cloneable {
    /**
     * Not written to the Parcel, not compared in equals and not printed by toString, so a parceled
     * or compared copy ignores it.
     */
    public int id;
    /**
     * 0 表示货车，1表示小车
     */
    public int vechileType;
    /**
     * 所属城市
     */
    public String city;
    /**
     * 车牌号码
     */
    public String licence;
    /**
     * 载货类型
     */
    public String typeWeight;
    /**
     * 高
     */
    public String height, trainHeight;
    /**
     * 车头轴距
     */
    public String tractor_wheelbase, traintractor_wheelbase;
    /**
     * 拖车轴距
     */
    public String trailer_wheelbase, traintrailer_wheelbase;
    /**
     * 宽
     */
    public String width, trainWidth;
    /**
     * 总重
     */
    public String weight, trainWeight;
    /**
     * 轴数
     */
    public String axleNumber, trainAxleNumber;
    /**
     * 轴重
     */
    public String axleWeight, trainAxleWeight;

    /**
     * 记录信息添加时间
     */
    public long addTime;
    /**
     * 记录信息更新时间
     */
    public long updateTime;
    /**
     * 车辆增加hash
     */
    public int hash;
    /**
     * 本地状态
     */
    public int localStatus;
    /**
     * 长
     */
    public String length, trainLength;
    /**
     * 汽车品牌
     */
    public String brandModelTxt;
    /**
     * Parceled as an int but excluded from equals, isEmpty and toString.
     */
    public int brandModelImg;
    /**
     * 图标
     */
    public String icon;
    /**
     * 运营状态
     */
    public String vehicleStatus;
    /**
     * 空车重量
     */
    public String emptyWeight, trainEmptyWeight;
    /**
     * 载重
     */
    public String loadWeight, trainLoadWeight;
    /**
     * 排放标准
     */
    public String nationalStandard;
    /**
     * 轮胎标准
     */
    public String commonTyre;
    /**
     * 常用油
     */
    public String commonOil;
    /**
     * 车辆当前总重
     */
    public String currentWeight, trainCurrentWeight;
    /**
     * 表示车辆的能量形式 16汽油，8柴油，4纯电动，2插电混合
     */
    public int energy;
    /**
     * 牌照颜色 1蓝，2，黄，4，黑，16绿牌，
     */
    public int plateColor;
    /**
     * 燃油成本
     */
    public float fuelCost;
    /**
     * 电动成本
     */
    public float elecCost;

    /**
     * Index i maps to the code 1 << i in getGuoJi, so the first label gives 1 and the sixth gives
     * 32.
     */
    public static final String[] NATION_STANDAND = new String[]{"国1", "国2", "国3", "国4", "国5", "国6"};
    /**
     * convert2TruckLoadType maps indexes 0 to 3 onto 1, 2, 4 and 8.
     */
    public static final String[] truck_weights = new String[]{"微型货车", "轻型货车", "中型货车", "重型货车"};
    /**
     * convert2TruckType maps indexes 0 to 3 onto 16, 32, 64 and 128.
     */
    public static final String[] truck_traction = new String[]{"全挂牵引车", "半挂牵引车", "半挂车", "全挂车"};
    /**
     * convert2TruckFunction maps indexes 0 to 4 onto 1, 2, 5, 6 and 7.
     */
    public static final String[] truck_function = new String[]{"配送卡车", "运输卡车", "载易爆品车辆", "载污水处理品车辆", "载其他危险品车辆"};
    /**
     * Indexes 0 to 3 pair with the energy codes 16, 8, 4 and 2 in getTruckEnergyTypeStr and
     * convert2TruckEnergyType.
     */
    public static final String[] truck_energys = new String[]{"汽油", "柴油", "纯电动", "插电混合"};
    /**
     * Indexes 0 to 3 pair with the plateColor codes 1, 2, 16 and 4, so index 2 goes with 16 and
     * index 3 with 4, not in rising order.
     */
    public static final String[] truck_plateColor = new String[]{"蓝牌", "黄牌", "绿牌", "黑牌"};


    /**
     * Leaves numbers at 0 and strings null, except etcNumber, which starts empty; addTime 0 makes
     * the first truckKey call stamp it.
     */
    public Information() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; moving one read without the matching write
     * shifts every later value. id, every train-prefixed field, bEtc and etcNumber are not in the
     * stream, so they keep their defaults here (null, false and empty).
     */
    public Information(Parcel in) {
        this.vechileType = in.readInt();
        this.city = in.readString();
        this.licence = in.readString();
        this.typeWeight = in.readString();
        this.height = in.readString();
        this.tractor_wheelbase = in.readString();
        this.trailer_wheelbase = in.readString();
        this.width = in.readString();
        this.weight = in.readString();
        this.axleNumber = in.readString();
        this.axleWeight = in.readString();

        this.addTime = in.readLong();
        this.updateTime = in.readLong();
        this.length = in.readString();
        this.brandModelTxt = in.readString();
        this.brandModelImg = in.readInt();
        this.icon = in.readString();
        this.vehicleStatus = in.readString();

        this.emptyWeight = in.readString();
        this.loadWeight = in.readString();
        this.nationalStandard = in.readString();
        this.commonTyre = in.readString();
        this.commonOil = in.readString();

        this.currentWeight = in.readString();
        this.hash = in.readInt();
        this.localStatus = in.readInt();
        this.energy = in.readInt();
        this.plateColor = in.readInt();
        this.fuelCost = in.readFloat();
        this.elecCost = in.readFloat();
    }


    public int getLocalStatus() {
        return localStatus;
    }

    public void setLocalStatus(int localStatus) {
        this.localStatus = localStatus;
    }

    public int getVechileType() {
        return vechileType;
    }

    public void setVechileType(int vechileType) {
        this.vechileType = vechileType;
    }


    /**
     * Completeness check for the train-prefixed set, used when vehicleStatus is not the main-car
     * string. Besides the shared city, licence, typeWeight and vehicleStatus, it requires only
     * train-prefixed measurements and ignores the wheelbase fields. TextUtils.isEmpty treats null
     * and "" alike.
     */
    public boolean isAvailable() {
        return !TextUtils.isEmpty(city) && !TextUtils.isEmpty(licence)
                && !TextUtils.isEmpty(typeWeight)
                && !TextUtils.isEmpty(trainCurrentWeight)
                && !TextUtils.isEmpty(trainHeight) && !TextUtils.isEmpty(trainWidth)
                && !TextUtils.isEmpty(trainWeight) && !TextUtils.isEmpty(trainLength)
                && !TextUtils.isEmpty(vehicleStatus) && !TextUtils.isEmpty(trainEmptyWeight)
                && !TextUtils.isEmpty(trainLoadWeight) && !TextUtils.isEmpty(trainAxleNumber)
                && !TextUtils.isEmpty(trainAxleWeight);
    }

    /**
     * Same check over the plain measurement fields, used for the main-car status; the
     * train-prefixed fields may stay empty here.
     */
    public boolean isAvailable1() {
        return !TextUtils.isEmpty(city) && !TextUtils.isEmpty(licence)
                && !TextUtils.isEmpty(typeWeight)
                && !TextUtils.isEmpty(currentWeight)
                && !TextUtils.isEmpty(height) && !TextUtils.isEmpty(width) && !TextUtils.isEmpty(weight)
                && !TextUtils.isEmpty(length) && !TextUtils.isEmpty(vehicleStatus)
                && !TextUtils.isEmpty(emptyWeight) && !TextUtils.isEmpty(loadWeight)
                && !TextUtils.isEmpty(axleNumber) && !TextUtils.isEmpty(axleWeight);
    }

    /**
     * For a truck, an empty vehicleStatus fails at once. A status equal to the localized main-car
     * string checks the plain fields, and any other text checks the train fields. A car needs only
     * city and licence. Any other vechileType value, such as 2, is never complete.
     */
    public boolean isAvailableAll() {
        if (vechileType == 0) {
            //货车
            if (TextUtils.isEmpty(vehicleStatus)) {
                return false;
            } else if (vehicleStatus.equals(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
                return isAvailable1();
            } else {
                return isAvailable();
            }
        } else if (vechileType == 1) {
            //小车
            return isAvailableCar();
        }
        return false;
    }

    public boolean isAvailableCar() {
        return !TextUtils.isEmpty(city) && !TextUtils.isEmpty(licence);
    }

    /**
     * True only when every listed string field is null or empty. vehicleStatus, icon, the
     * wheelbase fields and all numeric fields are not looked at, so a record holding only a status
     * or an energy code still counts as empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(city) && TextUtils.isEmpty(licence) && TextUtils.isEmpty(typeWeight)
                && TextUtils.isEmpty(height) && TextUtils.isEmpty(trainHeight) && TextUtils.isEmpty(width)
                && TextUtils.isEmpty(trainWidth) && TextUtils.isEmpty(weight) && TextUtils.isEmpty(trainWeight)
                && TextUtils.isEmpty(axleNumber) && TextUtils.isEmpty(trainAxleNumber) && TextUtils.isEmpty(axleWeight)
                && TextUtils.isEmpty(trainAxleWeight) && TextUtils.isEmpty(currentWeight) && TextUtils.isEmpty(trainCurrentWeight)
                && TextUtils.isEmpty(length) && TextUtils.isEmpty(trainLength) && TextUtils.isEmpty(brandModelTxt)
                && TextUtils.isEmpty(emptyWeight) && TextUtils.isEmpty(trainEmptyWeight) && TextUtils.isEmpty(loadWeight)
                && TextUtils.isEmpty(trainLoadWeight) && TextUtils.isEmpty(nationalStandard) && TextUtils.isEmpty(commonTyre)
                && TextUtils.isEmpty(commonOil);
    }

    /**
     * Identity by city and licence only. A null argument, or a null city or licence on the
     * argument, throws inside the try and yields false. If only this object's fields are null,
     * equals(null) returns false as well.
     */
    public boolean isTheSameTruck(Information information) {
        boolean isSameTruck = false;
        try {
            if (information.city.equals(city) && information.licence.equals(licence)) {
                isSameTruck = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isSameTruck;
    }


    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Joins city and licence with no separator, so "A" and "B123" give "AB123"; StringBuilder
     * appends a null part as the text null.
     */
    public String getPlateNumber() {
        StringBuilder builder = new StringBuilder();
        builder.append(city).append(licence);
        return builder.toString();
    }

    public int getHash() {
        return hash;
    }

    public void setHash(int hash) {
        this.hash = hash;
    }

    /**
     * Maps the energy code to its label; for example 8 gives truck_energys[1]. Any value other
     * than 16, 8, 4 or 2, including the default 0, gives an empty string.
     */
    public String getTruckEnergyTypeStr() {
        if (energy == 16) {
            return truck_energys[0];
        } else if (energy == 8) {
            return truck_energys[1];
        } else if (energy == 4) {
            return truck_energys[2];
        } else if (energy == 2) {
            return truck_energys[3];
        } else {
            return "";
        }
    }

    /**
     * Inverse of getTruckEnergyTypeStr. Unknown or null labels give 0, so 0 and "" map onto each
     * other both ways.
     */
    public static int convert2TruckEnergyType(String energyType) {
        if (truck_energys[0].equals(energyType)) {
            //汽油
            return 16;
        } else if (truck_energys[1].equals(energyType)) {
            //柴油
            return 8;
        } else if (truck_energys[2].equals(energyType)) {
            //纯电动
            return 4;
        } else if (truck_energys[3].equals(energyType)) {
            //插电混合
            return 2;
        } else {
            return 0;
        }
    }


    /**
     * Label index does not follow code order: 16 picks index 2 and 4 picks index 3. Any other
     * code, including 0, gives an empty string.
     */
    public String getTruckPlateColor() {
        if (plateColor == 1) {
            return truck_plateColor[0];
        } else if (plateColor == 2) {
            return truck_plateColor[1];
        } else if (plateColor == 16) {
            //绿牌
            return truck_plateColor[2];
        } else if (plateColor == 4) {
            return truck_plateColor[3];
        } else {
            return "";
        }
    }


    /**
     * Inverse of getTruckPlateColor with the same pairing (index 2 to 16, index 3 to 4); unmatched
     * or null input gives 0.
     */
    public static int convert2TruckPlateColor(String plateColor) {
        if (truck_plateColor[0].equals(plateColor)) {
            //蓝牌
            return 1;
        } else if (truck_plateColor[1].equals(plateColor)) {
            //黄牌
            return 2;
        } else if (truck_plateColor[2].equals(plateColor)) {
            //绿牌
            return 16;
        } else if (truck_plateColor[3].equals(plateColor)) {
            //黑牌
            return 4;
        } else {
            return 0;
        }
    }

    /**
     * 转化为车辆信息对象
     */
    public VehicleInfo transform2VehicleInfo() {
        // A car gets fixed constructor values plus the plate number. Every other vechileType,
        // unknown ones included, takes the truck path, which calls vehicleStatus.equals and so
        // throws NullPointerException when vehicleStatus is null; callers must make sure it is
        // set.
        VehicleInfo vehicle = null;
        if (vechileType == 1) {
            //小车
            vehicle = new VehicleInfo(0, 0
                    , 0, 0, 0, 0, 0, 0, false, 5, 0, 0
                    , 0, 0, 32, getPlateNumber()
                    , 0, false);
        } else {
            // Both truck branches use the same argument layout and differ only in which
            // measurement set they read. Height, width and length go in as parsed floats, weights
            // are scaled by 1000 to ints, the axle count goes through convertToIntegerByAlex, and
            // load type, emission standard, energy and plate colour go in as codes. An empty or
            // unparsable field becomes 0 instead of failing.
            if (vehicleStatus.equals(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
                //1.整车
                vehicle = new VehicleInfo(convertToFloat(height), convertToFloat(width), convertToFloat(length),
                        convertToIntegerX1000(currentWeight), convertToIntegerX1000(loadWeight), convertToIntegerX1000(axleWeight), convertToIntegerByAlex(axleNumber), 1, false, 0
                        , convert2TruckLoadType(typeWeight), 0, 0
                        , energy, getGuoJi(nationalStandard), getPlateNumber()
                        , plateColor, false);
            } else {
                //2.列车
                vehicle = new VehicleInfo(convertToFloat(trainHeight), convertToFloat(trainWidth), convertToFloat(trainLength),
                        convertToIntegerX1000(trainCurrentWeight), convertToIntegerX1000(trainLoadWeight), convertToIntegerX1000(trainAxleWeight), convertToIntegerByAlex(trainAxleNumber), 1, false, 0
                        , convert2TruckLoadType(typeWeight), 0, 0
                        , energy, getGuoJi(nationalStandard), getPlateNumber()
                        , plateColor, false);
            }
        }


        return vehicle;
    }

    /**
     * truck_weights index 0 to 3 gives 1, 2, 4 or 8; anything else, null included, gives 0.
     */
    private int convert2TruckLoadType(String loadType) {
        if (truck_weights[0].equals(loadType)) {
            return 1;
        } else if (truck_weights[1].equals(loadType)) {
            return 2;
        } else if (truck_weights[2].equals(loadType)) {
            return 4;
        } else if (truck_weights[3].equals(loadType)) {
            return 8;
        } else {
            return 0;
        }
    }

    /**
     * truck_traction index 0 to 3 gives 16, 32, 64 or 128; unmatched input gives 0.
     */
    private int convert2TruckType(String tractionType) {
        if (truck_traction[0].equals(tractionType)) {
            return 16;
        } else if (truck_traction[1].equals(tractionType)) {
            return 32;
        } else if (truck_traction[2].equals(tractionType)) {
            return 64;
        } else if (truck_traction[3].equals(tractionType)) {
            return 128;
        } else {
            return 0;
        }
    }

    /**
     * truck_function index 0 to 4 gives 1, 2, 5, 6 or 7; unmatched input gives 0.
     */
    private int convert2TruckFunction(String carFunction) {
        if (truck_function[0].equals(carFunction)) {
            return 1;
        } else if (truck_function[1].equals(carFunction)) {
            return 2;
        } else if (truck_function[2].equals(carFunction)) {
            return 5;
        } else if (truck_function[3].equals(carFunction)) {
            return 6;
        } else if (truck_function[4].equals(carFunction)) {
            return 7;
        } else {
            return 0;
        }
    }

    /**
     * Returns 0 for null, empty or unparsable text because the parse exception is swallowed, so
     * "2.5m" gives 0 while "2.5" gives 2.5.
     */
    private float convertToFloat(String currentWeight2) {
        float k = 0f;
        if (TextUtils.isEmpty(currentWeight2)) {
            return k;
        }
        try {
            k = Float.parseFloat(currentWeight2);
        } catch (Exception e) {
        }
        return k;
    }

    /**
     * Same as convertToFloat, then scaled by 1000, so "1.2" gives about 1200.
     */
    private float convertToFloatX1000(String currentWeight2) {
        float k = 0f;
        if (TextUtils.isEmpty(currentWeight2)) {
            return k;
        }
        try {
            k = Float.parseFloat(currentWeight2) * 1000f;
        } catch (Exception e) {
        }
        return k;
    }

    /**
     * Parses integers only: "3" gives 3, but "3.0" or "3轴" give 0.
     */
    private int convertToInteger(String currentWeight2) {
        int k = 0;
        if (TextUtils.isEmpty(currentWeight2)) {
            return k;
        }
        try {
            k = Integer.parseInt(currentWeight2);
        } catch (Exception e) {
        }
        return k;
    }

    /**
     * Parses as a float, scales by 1000 and truncates toward zero: "1.5" gives 1500, and "abc" or
     * an empty string gives 0. Inputs above about 2147483 exceed the int range once scaled, and
     * Java's float-to-int cast clamps them at Integer.MAX_VALUE.
     */
    private int convertToIntegerX1000(String currentWeight2) {
        int k = 0;
        if (TextUtils.isEmpty(currentWeight2)) {
            return k;
        }
        try {
            k = (int) (Float.valueOf(currentWeight2) * 1000);
        } catch (Exception e) {
        }
        return k;
    }

    /**
     * The label "6轴以上" maps to 7. Other labels have every 轴 character removed before parsing, so
     * "3轴" gives 3, and anything still unparsable gives 0.
     */
    private int convertToIntegerByAlex(String currentWeight2) {
        int k = 0;
        if (TextUtils.isEmpty(currentWeight2)) {
            return k;
        }
        if (currentWeight2.equals("6轴以上")) {
            return 7;
        } else {
            currentWeight2 = currentWeight2.replace("轴", "");
            try {
                k = Integer.parseInt(currentWeight2);
            } catch (Exception e) {
            }
            return k;
        }
    }

    /**
     * Matches NATION_STANDAND index i to 1 << i, so the third label gives 4 and the sixth gives
     * 32; empty or unmatched input gives 0.
     */
    private int getGuoJi(String currentWeight2) {
        if (TextUtils.isEmpty(currentWeight2)) {
            return 0;
        }
        if (currentWeight2.equals(NATION_STANDAND[0])) {
            return 1;
        } else if (currentWeight2.equals(NATION_STANDAND[1])) {
            return 2;
        } else if (currentWeight2.equals(NATION_STANDAND[2])) {
            return 4;
        } else if (currentWeight2.equals(NATION_STANDAND[3])) {
            return 8;
        } else if (currentWeight2.equals(NATION_STANDAND[4])) {
            return 16;
        } else if (currentWeight2.equals(NATION_STANDAND[5])) {
            return 32;
        } else {
            return 0;
        }
    }

    /**
     * ETC 标记
     */
    public boolean bEtc = false;
    /**
     * Both ETC fields are set by their initializers on every construction, including from a
     * Parcel, but they are never parceled, compared in equals or printed.
     */
    public String etcNumber = "";

    @Override
    public String toString() {
        // Builds a one-line dump of most fields, leaving out id, hash, localStatus, brandModelImg,
        // icon and the ETC fields. truckKey embeds this text in its log lines.
        StringBuilder builder = new StringBuilder("Information{")
                .append("vechileType='").append(vechileType).append('\'')
                .append("energy='").append(energy).append('\'')
                .append("plateColor='").append(plateColor).append('\'')
                .append("fuelCost='").append(fuelCost).append('\'')
                .append("elecCost='").append(elecCost).append('\'')
                .append(", city='");
        builder.append(city).append('\'').append(", licence='");
        builder.append(licence).append('\'').append(", typeWeight='");
        builder.append(typeWeight).append('\'').append(", height='");
        builder.append(height).append('\'').append(", trainHeight=");
        builder.append(trainHeight).append('\'').append(", tractor_wheelbase='");
        builder.append(tractor_wheelbase).append('\'').append(", traintractor_wheelbase=");
        builder.append(traintractor_wheelbase).append('\'').append(", trailer_wheelbase='");
        builder.append(trailer_wheelbase).append('\'').append(", traintrailer_wheelbase=");
        builder.append(traintrailer_wheelbase).append('\'').append(", width='");
        builder.append(width).append('\'').append(", trainWidth='");
        builder.append(trainWidth).append('\'').append(", weight='");
        builder.append(weight).append('\'').append(", trainWeight='");
        builder.append(trainWeight).append('\'').append(", axleNumber='");
        builder.append(axleNumber).append('\'').append(", trainAxleNumber='");
        builder.append(trainAxleNumber).append('\'').append(", axleWeight='");
        builder.append(axleWeight).append('\'').append(", trainAxleWeight='");
        builder.append(trainAxleWeight).append('\'').append(", addTime=");
        builder.append(addTime);
        builder.append(", updateTime=");
        builder.append(updateTime);
        builder.append(", length='");
        builder.append(length).append('\'').append(", trainLength='");
        builder.append(trainLength).append('\'').append(", brandModel='");
        builder.append(brandModelTxt).append('\'').append(", vehicleStatus='");
        builder.append(vehicleStatus).append('\'').append(", emptyWeight='");
        builder.append(emptyWeight).append('\'').append(", trainEmptyWeight='");
        builder.append(trainEmptyWeight).append('\'').append(", loadWeight='");
        builder.append(loadWeight).append('\'').append(", trainLoadWeight='");
        builder.append(trainLoadWeight).append('\'').append(", nationalStandard='");
        builder.append(nationalStandard).append('\'').append(", commonTyre='");
        builder.append(commonTyre).append('\'').append(", commonOil='");
        builder.append(commonOil).append('\'').append(", currentWeight='");
        builder.append(currentWeight).append('\'').append(", trainCurrentWeight='");
        return builder.append(trainCurrentWeight).append('\'')
                .append('}').toString();
    }

    @Override
    public Information clone() {
        Information info = null;
        try {
            // Object.clone copies every field value into a new instance. Strings are immutable and
            // shared, so a later assignment on either copy does not affect the other. Because the
            // class implements Cloneable, the catch is not reached in practice.
            info = (Information) super.clone();
        } catch (CloneNotSupportedException e) {
            // never to here
        }

        return info;
    }


    /**
     * Returns addTime as a decimal string. On first use (addTime 0) it stamps the current time and
     * sets updateTime to match, so the key stays fixed across later calls, parceling and cloning.
     * Calling it therefore changes state, which equals does not notice because it skips both
     * timestamps.
     */
    public String truckKey() {
        if (addTime == 0) {
            addTime = System.currentTimeMillis();
            updateTime = addTime;
            if (Log.isLoggable(LogTag.TRUCK, 3)) {
                Log.i(LogTag.TRUCK, " -->> , this = " + this + ", addTime = " + addTime);
            }
        }
        if (Log.isLoggable(LogTag.TRUCK, 3)) {
            Log.i(LogTag.TRUCK, " -->> , this = " + this + ", addTime = " + addTime);
        }
        return String.valueOf(addTime);
    }

    /**
     * Requires a licence longer than 6 characters and an energy code of 4 or 2; a 7-character
     * licence with energy 8 gives false, and so does a 6-character one with energy 4.
     */
    public boolean isNewPower() {
        if (!TextUtils.isEmpty(licence) && licence.length() > 6) {
            return energy == 4 || energy == 2;
        }
        return false;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class, so an instance of a subclass never equals an Information.
        if (o == null || Information.class != o.getClass()) return false;

        Information that = (Information) o;

        if (that.vechileType != vechileType) {
            return false;
        }
        if (energy != that.energy) {
            return false;
        }
        if (plateColor != that.plateColor) {
            return false;
        }
        // Floats are compared with !=, so NaN never matches itself, while 0.0 and -0.0 count as
        // equal.
        if (fuelCost != that.fuelCost) {
            return false;
        }
        if (elecCost != that.elecCost) {
            return false;
        }
        if (that.hash != hash) {
            return false;
        }
        if (that.localStatus != localStatus) {
            return false;
        }
        // String fields are compared null-aware, two nulls counting as equal. id, addTime,
        // updateTime, brandModelImg, icon, bEtc and etcNumber take no part in the comparison.
        if (city != null ? !city.equals(that.city) : that.city != null)
            return false;
        if (licence != null ? !licence.equals(that.licence) : that.licence != null)
            return false;
        if (typeWeight != null ? !typeWeight.equals(that.typeWeight) : that.typeWeight != null)
            return false;
        if (height != null ? !height.equals(that.height) : that.height != null)
            return false;
        if (trainHeight != null ? !trainHeight.equals(that.trainHeight) : that.trainHeight != null)
            return false;
        if (width != null ? !width.equals(that.width) : that.width != null)
            return false;
        if (trainWidth != null ? !trainWidth.equals(that.trainWidth) : that.trainWidth != null)
            return false;
        if (weight != null ? !weight.equals(that.weight) : that.weight != null)
            return false;
        if (trainWeight != null ? !trainWeight.equals(that.trainWeight) : that.trainWeight != null)
            return false;
        if (axleNumber != null ? !axleNumber.equals(that.axleNumber) : that.axleNumber != null)
            return false;
        if (trainAxleNumber != null ? !trainAxleNumber.equals(that.trainAxleNumber) : that.trainAxleNumber != null)
            return false;
        if (axleWeight != null ? !axleWeight.equals(that.axleWeight) : that.axleWeight != null)
            return false;
        if (trainAxleWeight != null ? !trainAxleWeight.equals(that.trainAxleWeight) : that.trainAxleWeight != null)
            return false;
        if (length != null ? !length.equals(that.length) : that.length != null)
            return false;
        if (trainLength != null ? !trainLength.equals(that.trainLength) : that.trainLength != null)
            return false;
        if (tractor_wheelbase != null ? !tractor_wheelbase.equals(that.tractor_wheelbase) : that.tractor_wheelbase != null)
            return false;
        if (traintractor_wheelbase != null ? !traintractor_wheelbase.equals(that.traintractor_wheelbase) : that.traintractor_wheelbase != null)
            return false;
        if (trailer_wheelbase != null ? !trailer_wheelbase.equals(that.trailer_wheelbase) : that.trailer_wheelbase != null)
            return false;
        if (traintrailer_wheelbase != null ? !traintrailer_wheelbase.equals(that.traintrailer_wheelbase) : that.traintrailer_wheelbase != null)
            return false;
        if (brandModelTxt != null ? !brandModelTxt.equals(that.brandModelTxt) : that.brandModelTxt != null)
            return false;
        if (vehicleStatus != null ? !vehicleStatus.equals(that.vehicleStatus) : that.vehicleStatus != null)
            return false;
        if (emptyWeight != null ? !emptyWeight.equals(that.emptyWeight) : that.emptyWeight != null)
            return false;
        if (trainEmptyWeight != null ? !trainEmptyWeight.equals(that.trainEmptyWeight) : that.trainEmptyWeight != null)
            return false;
        if (loadWeight != null ? !loadWeight.equals(that.loadWeight) : that.loadWeight != null)
            return false;
        if (trainLoadWeight != null ? !trainLoadWeight.equals(that.trainLoadWeight) : that.trainLoadWeight != null)
            return false;


        if (nationalStandard != null ? !nationalStandard.equals(that.nationalStandard) : that.nationalStandard != null)
            return false;
        if (commonTyre != null ? !commonTyre.equals(that.commonTyre) : that.commonTyre != null)
            return false;

        if (currentWeight != null ? !currentWeight.equals(that.currentWeight) : that.currentWeight != null)
            return false;
        if (trainCurrentWeight != null ? !trainCurrentWeight.equals(that.trainCurrentWeight) : that.trainCurrentWeight != null)
            return false;

        return !(commonOil != null ? !commonOil.equals(that.commonOil) : that.commonOil != null);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Write order must mirror the Parcel constructor read by read. Only the plain measurement
     * fields are written, so a receiver whose vehicleStatus selects the train set finds those
     * fields null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.vechileType);
        dest.writeString(this.city);
        dest.writeString(this.licence);
        dest.writeString(this.typeWeight);
        dest.writeString(this.height);
        dest.writeString(this.tractor_wheelbase);
        dest.writeString(this.trailer_wheelbase);
        dest.writeString(this.width);
        dest.writeString(this.weight);
        dest.writeString(this.axleNumber);
        dest.writeString(this.axleWeight);
        dest.writeLong(this.addTime);
        dest.writeLong(this.updateTime);
        dest.writeString(this.length);
        dest.writeString(this.brandModelTxt);
        dest.writeInt(this.brandModelImg);
        dest.writeString(this.icon);
        dest.writeString(this.vehicleStatus);
        dest.writeString(this.emptyWeight);
        dest.writeString(this.loadWeight);
        dest.writeString(this.nationalStandard);
        dest.writeString(this.commonTyre);
        dest.writeString(this.commonOil);
        dest.writeString(this.currentWeight);
        dest.writeInt(this.hash);
        dest.writeInt(this.localStatus);

        dest.writeInt(this.energy);
        dest.writeInt(this.plateColor);
        dest.writeFloat(this.fuelCost);
        dest.writeFloat(this.elecCost);

    }

    /**
     * Android looks this static field up by name to rebuild instances; createFromParcel delegates
     * to the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<Information> CREATOR = new Creator<Information>() {
        @Override
        public Information createFromParcel(Parcel source) {
            return new Information(source);
        }

        @Override
        public Information[] newArray(int size) {
            return new Information[size];
        }
    };
}
