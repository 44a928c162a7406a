package com.ellaza.navi;

import android.graphics.Point;

import com.ellaza.mapdal.Range;

import java.util.Arrays;

/**
 * Class RestrictionItem:限行的Item包括限行类型，以及在屏幕中出现的位置关系和形状等表现数据。<br>
 */
public class RestrictionItem {
    /**
     * Item type codes for itemType. These are plain int constants, numbered separately from
     * RestrictionIconType.
     */
    public class RestrictionItemType {
        /**
         * Restriction Type: 无.
         */
        public static final int none = 0;

        /**
         * Restriction Type:小车禁行.
         */
        public static final int forbiddenCarPass = 1;

        /**
         * Restriction Type:货车禁行.
         */
        public static final int forbiddenTruckPass = 2;

        /**
         * Restriction Type:物理限制.
         */
        public static final int physicalRestriction = 3;

        /**
         * Restriction Type:施工.
         */
        public static final int underConstruction = 4;

        /**
         * Restriction Type:维修.
         */
        public static final int underRepair = 5;

        /**
         * Restriction Type:单行线.
         */
        public static final int oneWay = 6;

        /**
         * Restriction Type:禁止通过.
         */
        public static final int forbidThrough = 7;

        /**
         * Restriction Type:禁止进入.
         */
        public static final int forbidEnter = 8;

        /**
         * Restriction Type:法规限制.
         */
        public static final int regulationBasedRestriction = 9;
    }

    /**
     * Icon type codes for iconType. Physical restrictions are split here into height, width,
     * weight and axle weight, so the numbering differs from RestrictionItemType: underConstruction
     * is 4 as an item type but 7 as an icon type. Never convert one code to the other by value.
     */
    public class RestrictionIconType {
        /**
         * RestrictionIcon Type 无.
         */
        public static final int none = 0;

        /**
         * RestrictionIcon Type 小车禁行.
         */
        public static final int forbiddenCarPass = 1;

        /**
         * RestrictionIcon Type 货车禁行.
         */
        public static final int forbiddenTruckPass = 2;

        /**
         * RestrictionIcon Type 高度限制.
         */
        public static final int heightLimit = 3;

        /**
         * RestrictionIcon Type 宽度限制.
         */
        public static final int widthLimit = 4;

        /**
         * RestrictionIcon Type 重量限制.
         */
        public static final int weightLimit = 5;

        /**
         * RestrictionIcon Type 轴重限制.
         */
        public static final int axleWeightLimit = 6;

        /**
         * RestrictionIcon Type 施工.
         */
        public static final int underConstruction = 7;

        /**
         * RestrictionIcon Type 维修.
         */
        public static final int underRepair = 8;

        /**
         * RestrictionIcon Type 单行线.
         */
        public static final int oneWay = 9;

        /**
         * RestrictionIcon Type 禁止通过.
         */
        public static final int forbidThrough = 10;

        /**
         * RestrictionIcon Type 禁止进入.
         */
        public static final int forbidEnter = 11;

        /**
         * RestrictionIcon Type 小车限行.
         */
        public static final int regulationForCar = 12;

        /**
         * RestrictionIcon Type 货车限行.
         */
        public static final int regulationForTruck = 13;
    }

    /**
     * True if the restriction is affected for current vehicle.
     */
    public boolean isCurrentVehicleRestricted;

    /**
     * adminCode.
     */
    public int adminCode;

    /**
     * Restriction type for the item, see RestrictionItemType.
     */
    public int itemType;

    /**
     * Restriction icon type for the item, see RestrictionIconType.
     */
    public int iconType;

    /**
     * The position of the item.
     */
    public Point position;

    /**
     * The description of the item.
     */
    public String[] descriptions;

    /**
     * The shapes of the item, each described by a Point array.
     */
    public RestrictionShape[] shapes;

    /**
     * The ranges of the restriction.
     */
    public Range[] ranges;
    /**
     * Builds an item from values supplied by the caller; nothing is checked, so any argument may
     * be null or out of range.
     */
    public RestrictionItem(
            boolean isCurrentVehicleRestricted,
            int adminCode,
            int itemType,
            int iconType,
            Point position,
            String[] descriptions,
            RestrictionShape[] shapes,
            Range[] ranges) {
        this.isCurrentVehicleRestricted = isCurrentVehicleRestricted;
        this.adminCode = adminCode;
        this.itemType = itemType;
        this.iconType = iconType;
        // The Point and the arrays are stored by reference, not copied. Later changes made through
        // the caller's references show up in this item.
        this.position = position;
        this.descriptions = descriptions;
        this.shapes = shapes;
        this.ranges = ranges;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" for a null array, so a partly filled item can still be
        // printed.
        return "RestrictionItem{" +
                "isCurrentVehicleRestricted=" + isCurrentVehicleRestricted +
                ", adminCode=" + adminCode +
                ", itemType=" + itemType +
                ", iconType=" + iconType +
                ", position=" + position +
                ", descriptions=" + Arrays.toString(descriptions) +
                ", shapes=" + Arrays.toString(shapes) +
                ", range=" + Arrays.toString(ranges) +
                '}';
    }
}
