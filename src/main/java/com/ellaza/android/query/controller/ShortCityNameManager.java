/*
 * Keeps a fixed table from admin code to a one-character short name. The table is filled once,
 * when the holder class first creates the singleton, and nothing here changes it afterwards.
 * CityManager and PoiQueryController read it by exact admin code.
 */
package com.ellaza.android.query.controller;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 城市简称
 */
public class ShortCityNameManager {
	private Map<Integer,String> adminCodeToShort;
	private ShortCityNameManager() {
		adminCodeToShort = new HashMap<Integer, String>();
		initShort();
	}
	private void initShort() {
		adminCodeToShort.put(110000,"京");  // 北京市
		adminCodeToShort.put(310000,"沪");  // 上海市
		adminCodeToShort.put(120000,"津");  // 天津市
		adminCodeToShort.put(500000,"渝");  // 重庆市
		
		adminCodeToShort.put(130000,"冀");  // 河北省
		adminCodeToShort.put(140000,"晋");  // 山西省
		adminCodeToShort.put(150000,"蒙");  // 内蒙古自治区
		adminCodeToShort.put(210000,"辽");  // 辽宁省
		adminCodeToShort.put(220000,"吉");  // 吉林省
		adminCodeToShort.put(230000,"黑");  // 黑龙江省
		adminCodeToShort.put(320000,"苏");  // 江苏省
		adminCodeToShort.put(330000,"浙");  // 浙江省
		adminCodeToShort.put(340000,"皖");  // 安徽省
		adminCodeToShort.put(350000,"闽");  // 福建省
		adminCodeToShort.put(360000,"赣");  // 江西省
		adminCodeToShort.put(370000,"鲁");  // 山东省
		adminCodeToShort.put(410000,"豫");  // 河南省
		adminCodeToShort.put(420000,"鄂");  // 湖北省
		adminCodeToShort.put(430000,"湘");  // 湖南省
		adminCodeToShort.put(440000,"粤");  // 广东省
		adminCodeToShort.put(450000,"桂");  // 广西壮族自治区
		adminCodeToShort.put(460000,"琼");  // 海南省
		adminCodeToShort.put(510000,"川");  // 四川省
		adminCodeToShort.put(520000,"贵");  // 贵州省
		adminCodeToShort.put(530000,"云");  // 云南省
		adminCodeToShort.put(540000,"藏");  // 西藏自治区
		adminCodeToShort.put(610000,"陕");  // 陕西省
		adminCodeToShort.put(620000,"甘");  // 甘肃省
		adminCodeToShort.put(630000,"青");  // 青海省
		adminCodeToShort.put(640000,"宁");  // 宁夏回族自治区
		adminCodeToShort.put(650000,"新");  // 新疆维吾尔自治区
	}
	
	/**
	 * 获得省份简称列表
	 */
	public Collection<String> getAllShortName(){
		// Returns the map's live values view, in HashMap order rather than the order of initShort;
		// removing from this view removes entries from the table.
		Collection<String> values = adminCodeToShort.values();
		return values; 
	}
	/**
	 * 根据行政code获取城市简称
	 * @param adminCode
	 */
	public String adminCodeToShortName(int adminCode){
		// Exact-key lookup only: any code not listed in initShort returns null, and no parent or
		// prefix code is tried.
		String shortName = adminCodeToShort.get(adminCode);
		return shortName;
	}
	
	public static ShortCityNameManager getInstance(){
		return Holder.instance;	
	}
	
	private static final class Holder {
		private static final ShortCityNameManager instance = new ShortCityNameManager();
	}
}
