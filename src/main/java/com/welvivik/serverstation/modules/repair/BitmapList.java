package com.welvivik.serverstation.modules.repair;

import com.welvivik.serverstation.modules.bean.DTRepairPicInfo;

import java.util.List;

/**
 * 交给 PhotoViewActivity 浏览的图片（图片数据过大，不放进 Intent）
 */
public class BitmapList {
    public static List<DTRepairPicInfo> bitmaps;
}
