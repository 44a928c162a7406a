/*
 * Carries a vehicle's size, weight, use and plate details as plain public fields, all filled once
 * by the single constructor. The nested classes hold the int codes that the code fields take. The
 * codes come in two kinds: some groups use single bits that can be OR-ed into one int, others use
 * consecutive numbers that must be given one at a time. toString prints every field except the two
 * wheelbase values.
 */
package com.ellaza.navi;

public class VehicleInfo {
    /*
     * 车辆信息
     */
    public class PurposeType {
        /**
         * Purpose codes are consecutive numbers rather than bits, so exactly one of them is stored
         * in purpose.
         */
        public static final int car   = 0;
        public static final int truck = 1;
    }

    /**
     * Load classes are single bits, so they can be OR-ed and tested with &, e.g. light | medium =
     * 2 | 4 = 6.
     */
    public class TruckLoadType {
        public static final int none   = 0;
        public static final int mini   = 1;
        public static final int light  = 2;
        public static final int medium = 4;
        public static final int heavy  = 8;
    }

    /**
     * Truck types run from bit 4 (16) to bit 9 (512), so they never overlap the load bits 1 to 8;
     * heavy | trailer = 8 | 128 = 136 keeps both readable.
     */
    public class TruckType {
        public static final int none              = 0;
        public static final int trailerTowing     = 1 << 4;
        public static final int semiTrailerTowing = 1 << 5;
        public static final int semiTrailer       = 1 << 6;
        public static final int trailer           = 1 << 7;
        public static final int specialTruck      = 1 << 8;
        public static final int other             = 1 << 9;
    }

    /**
     * Functions are consecutive numbers, not bits, so they cannot be combined: delivery |
     * transport = 3, which is the same value as facility.
     */
    public class TruckFunction {
        public static final int none                  = 0;
        public static final int delivery              = 1;
        public static final int transport             = 2;
        public static final int facility              = 3;
        public static final int farm                  = 4;
        public static final int withAnExplosiveLoad   = 5;
        public static final int withAWaterPollutingLoad = 6;
        public static final int withOtherDangerousLoads = 7;
        public static final int mail                  = 8;
        public static final int tanker                = 9;
    }

    /**
     * Energy codes are single bits; fuelAndElectric has its own bit (2) and is not fuel |
     * electric, which would be 5.
     */
    public class EnergyType {
        public static final int none            = 0;
        public static final int fuel            = 1;
        public static final int fuelAndElectric = 2;
        public static final int electric        = 4;
        public static final int dieseOil        = 8;
        public static final int petrol          = 16;
    }

    /**
     * Each standard is a separate bit, so the value is not the level number: national_3 is 4 and
     * national_6 is 32.
     */
    public class EmissionStandard {
        public static final int none       = 0;
        public static final int national_1 = 1;
        public static final int national_2 = 2;
        public static final int national_3 = 4;
        public static final int national_4 = 8;
        public static final int national_5 = 16;
        public static final int national_6 = 32;
    }

    /**
     * Plate colours are single bits from 1 to 16, with 0 for none.
     */
    public class PlateColor {
        public static final int none   = 0;
        public static final int blue   = 1;
        public static final int yellow = 2;
        public static final int black  = 4;
        public static final int white  = 8;
        public static final int green  = 16;
    }

    public float height           = 0.0f;
    public float width            = 0.0f;
    public float length           = 0.0f;
    /**
     * The two wheelbase fields are not constructor parameters and are not printed by toString;
     * they keep 0.0f unless assigned directly.
     */
    public float tractor_wheelbase= 0.0f;
    public float trailer_wheelbase= 0.0f;
    public int   weight           = 0;
    public int   payload          = 0;
    public int   axelWeight       = 0;
    public int   axelCount        = 0;
    public int   purpose          = 0;
    /**
     * Only the wheelbases ever keep their field defaults, because the only constructor overwrites
     * every other field, including this true.
     */
    public boolean hasPassport    = true;
    public int     seatNum        = 0;
    public int     truckLoadType  = 0;
    public int     truckType      = 0;
    public int     truckFunction  = 0;
    public int     energyType     = 0;
    public int     emissionStandard = 0;
    public String  plateNumber    = null;
    public int     plateColor     = 0;
    public boolean isTemporaryPlate = false;

    /**
     * Sizes are in centimetres and masses in kilograms, as the parameter comments state, and the
     * code fields take values from the nested classes. Nothing is range-checked, so a negative
     * size or an unknown code is stored exactly as given.
     */
    public VehicleInfo(float    height,                           // 车辆的高度，单位：公分（cm）
                       float    width,                            // 车辆的宽度，单位：公分（cm）
                       float    length,                           // 车辆的长度，单位：公分（cm）
                       int      weight,                           // 车辆的总质量，单位：公斤（kg）
                       int      payload,                          // 车辆的限载质量，单位：公斤（kg）
                       int      axelWeight,                       // 车辆的单轴限重，单位：公斤（kg）
                       int      axelCount,                        // 车辆轴数
                       int      purpose,                          // 用途类型，目前包括汽车、货车
                       boolean  hasPassport,                      // 是否有通行证
                       int      seatNum,                          // 载客数
                       int      truckLoadType,                    // 货车载重类型
                       int      truckType,                        // 货车类型
                       int      truckFunction,                    // 货车用途
                       int      energyType,                       // 车辆能源类型
                       int      emissionStandard,                 // 车辆排放标准
                       String   plateNumber,                      // 车牌号
                       int      plateColor,                       // 车牌颜色
                       boolean  isTemporaryPlate                  // 是否临时号牌
                        ){
        this.height            = height;
        this.width             = width;
        this.length            = length;
        this.weight            = weight;
        this.payload           = payload;
        this.axelWeight        = axelWeight;
        this.axelCount         = axelCount;
        this.purpose           = purpose;
        this.hasPassport       = hasPassport;
        this.seatNum           = seatNum;
        this.truckLoadType     = truckLoadType;
        this.truckType         = truckType;
        this.truckFunction     = truckFunction;
        this.energyType        = energyType;
        this.emissionStandard  = emissionStandard;
        this.plateNumber       = plateNumber;
        this.plateColor        = plateColor;
        this.isTemporaryPlate  = isTemporaryPlate;
    }

    @Override
    public String toString() {
        // plateNumber is wrapped in single quotes, so a null plate prints as 'null'.
        return "VehicleInfo{" +
                "height=" + height +
                ", width=" + width +
                ", length=" + length +
                ", weight=" + weight +
                ", payload=" + payload +
                ", axelWeight=" + axelWeight +
                ", axelCount=" + axelCount +
                ", purpose=" + purpose +
                ", hasPassport=" + hasPassport +
                ", seatNum=" + seatNum +
                ", truckLoadType=" + truckLoadType +
                ", truckType=" + truckType +
                ", truckFunction=" + truckFunction +
                ", energyType=" + energyType +
                ", emissionStandard=" + emissionStandard +
                ", plateNumber='" + plateNumber + '\'' +
                ", plateColor=" + plateColor +
                ", isTemporaryPlate=" + isTemporaryPlate +
                '}';
    }
}
