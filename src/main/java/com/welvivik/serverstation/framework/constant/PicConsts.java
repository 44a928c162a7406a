/*
 * Photo type ids grouped by the work-order stage they belong to, filled once in the static block
 * when the class is first used. Departure and arrival groups list each type once, four repair
 * groups repeat one type 50 times, and REPAIR_PIC_TYPE gathers every repair type once for checking
 * whether any repair photo was chosen.
 */
package com.welvivik.serverstation.framework.constant;

import java.util.ArrayList;
import java.util.List;

public class PicConsts {
    public static final String DEPART_PIC_GROUP_ID ="DEPART_PIC_GROUP_ID" ;//ArrayList<PicBean>
    public static final String ARRIVE_PIC_GROUP_ID = "ARRIVE_PIC_GROUP_ID";//ArrayList<PicBean>
    /**
     * final fixes only the list reference; these are plain ArrayLists, so an add or remove by any
     * caller changes them for all later readers.
     */
    public static final List<Integer> DEPART_PIC_TYPE = new ArrayList<>();//离站照片类型
    public static final List<Integer> ARRIVE_PIC_TYPE = new ArrayList<>();;//到站照片类型
    public static final String REPAIR_PIC_GROUP_ID = "REPAIR_PIC_GROUP_ID";//维修实体的本地名字
    public static final List<Integer> REPAIR_MAIN_INFO_PIC_TYPE = new ArrayList<>();//车辆信息

    public static final List<Integer> REPAIR_ORIGINAL_FAULT_PIC_TYPE = new ArrayList<>();//原始故障照片类型
    public static final List<Integer> REPAIR_AFTER_REMOVE_PIC_TYPE = new ArrayList<>();//拆除后照片类型
    public static final List<Integer> REPAIR_OTHER_PIC_TYPE = new ArrayList<>();//其他照片类型
    public static final List<Integer> REPAIR_AFTER_REPAIR_TYPE = new ArrayList<>();//修复后照片类型
    public static final List<Integer> REPAIR_CUSTOMER_CARE_TYPE = new ArrayList<>();//客户签字
    public static final List<Integer> REPAIR_DRIVING_MAINTENANCE_TYPE = new ArrayList<>();//开车调试
    public static final List<Integer> REPAIR_PIC_TYPE = new ArrayList<>();//可以用来判断是否选话了图片

    static {
        DEPART_PIC_TYPE.add(10421135);
        DEPART_PIC_TYPE.add(10421136);
        DEPART_PIC_TYPE.add(10421137);
        ARRIVE_PIC_TYPE.add(10421138);
        ARRIVE_PIC_TYPE.add(10421139);
        REPAIR_MAIN_INFO_PIC_TYPE.add(10421140);//车主信息
        REPAIR_MAIN_INFO_PIC_TYPE.add(10421142);//仪表盘
        REPAIR_MAIN_INFO_PIC_TYPE.add(10421143);//车辆铭牌
        REPAIR_MAIN_INFO_PIC_TYPE.add(10421141);//车辆信息
        // Each of these four lists ends up with 50 identical entries, so get(i) returns the same
        // type id for any i from 0 to 49 and throws IndexOutOfBoundsException past that.
        for(int i=0;i<50;i++){
            REPAIR_ORIGINAL_FAULT_PIC_TYPE.add(10421144);
        }
        for(int i=0;i<50;i++){
            REPAIR_AFTER_REMOVE_PIC_TYPE.add(10421145);
        }
        for(int i=0;i<50;i++){
            REPAIR_OTHER_PIC_TYPE.add(10421146);
        }
        for(int i=0;i<50;i++){
            REPAIR_AFTER_REPAIR_TYPE.add(10421147);
        }
        REPAIR_CUSTOMER_CARE_TYPE.add(10421156);
        REPAIR_DRIVING_MAINTENANCE_TYPE.add(10421157);
        REPAIR_DRIVING_MAINTENANCE_TYPE.add(10421158);


        // Must run after the lists it copies are filled: addAll copies their contents at that
        // moment, so moving it earlier would leave those ids out. The result has 4 + 4 + 1 + 2 =
        // 11 entries, one per repair type.
        REPAIR_PIC_TYPE.addAll(REPAIR_MAIN_INFO_PIC_TYPE);
        REPAIR_PIC_TYPE.add(10421144);
        REPAIR_PIC_TYPE.add(10421145);
        REPAIR_PIC_TYPE.add(10421146);
        REPAIR_PIC_TYPE.add(10421147);
        REPAIR_PIC_TYPE.add(10421156);
        REPAIR_PIC_TYPE.addAll(REPAIR_DRIVING_MAINTENANCE_TYPE);
    }
}
