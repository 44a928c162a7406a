/*
 * Builds an in-memory index of provinces and their cities once, when the singleton is created, and
 * answers lookups by name, admin code and map point. initCityList walks PoiQueryController's root
 * list and fills the maps: each province's child list, admin code to object, name to object, and
 * city to owning province. Short names are written onto those shared objects. Name searches run a
 * fresh WorldManager keyword query on every call, while admin-code lookups read the maps. Point
 * lookups resolve a WmrObject id and may step up one level to its parent.
 */
package com.ellaza.android.query.controller;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Environment;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.log.LogUtil;
import com.ellaza.android.mapbarmap.util.StreamUtils;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakGenericListeners;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.mapdal.WmrObject;
import com.ellaza.mapdal.WorldManager;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 城市信息管理类,主要用于获取城市信息
 */
public class CityManager {
	private WorldManager wmr;
	private PoiQueryController controller;
	private WeakGenericListeners<CurrCityManager.CityChangeEventInfo> listeners;
	private Map<PoiCity,PoiCity> cityToPro;//左边为城市,右边为省份,用于更具城市获得省份
	private Map<Integer,PoiCity> adminCodeToCity;
	/**
	 * Keyed by full name; when two regions share a name, the one stored last in initCityList
	 * replaces the earlier one.
	 */
	private Map<String,PoiCity> cityNameToCityObj;
	private List<PoiCity> provinces;//省份类表
	/**
	 * Capacity 34 only sizes the table. Keys are the objects in provinces, and values are the
	 * lists returned by queryCityList(id).
	 */
	private Map<PoiCity,List<PoiCity>> provinceToCitys;
	/**
	 * Created eagerly when the class loads, so the first use of CityManager runs the constructor
	 * and, with it, the full province and city query.
	 */
	private static CityManager cityManager = new CityManager();
	/**无效的ID*/
	public static final int INVALID_ID = -1;
	/**直轄市的列表（已经格式化）*/
	public static final String[] MUNICIPALITY = {"北京","上海","重庆","天津"};
	/**
	 * 城市被改变的类型
	 */
	public enum CityChangeType{
		/**
		 * 城市被转换
		 */
		CITY_CHANGE
	}
	
	/**
	 * Thrown by getCityObjByPoint when the point resolves to no usable region id.
	 */
	public static class CityNoExistException extends Exception {
		CityNoExistException(String info) {
			super("城市信息不存在，Info = " + info);
		}
		
		CityNoExistException () {
			super("城市信息不存在");
		}
	}

	public static CityManager getInstance() {
		return cityManager;
	}
	
	/**
	 * 格式化城市名称。去掉行政后缀，截取简短的名称。
	 * @param oldCityName 原始城市名称
	 */
	public static String formatCityName(String oldCityName){
		// The first branch whose suffix fits decides the result. "西双版纳傣族自治州" keeps four
		// characters, giving "西双版纳", and "黔东南苗族侗族自治州" gives "黔东南". Any other 自治州 or 自治县 keeps two
		// characters, "大兴安岭地区" loses its last two to give "大兴安岭", and "香港特别行政区" gives "香港".
		// Unmatched names come back unchanged, and a null name throws NullPointerException at the
		// first endsWith.
		String formattedName = oldCityName;
		if(oldCityName.endsWith("盟")){
			//以“盟”结尾的名称保持不变
		}else if(oldCityName.endsWith("自治州") || oldCityName.endsWith("自治县")){
			if(oldCityName.startsWith("西双版纳") || oldCityName.startsWith("博尔塔拉") || 
					oldCityName.startsWith("巴音郭楞") || oldCityName.startsWith("克孜勒苏")){
				formattedName = oldCityName.substring(0, 4);
			}else if(oldCityName.startsWith("黔西南") || oldCityName.startsWith("黔东南")){
				formattedName = oldCityName.substring(0, 3);
			}else{
				formattedName = oldCityName.substring(0, 2);
			}
		}else if(oldCityName.endsWith("地区") || oldCityName.endsWith("林区")){
			formattedName = oldCityName.substring(0, oldCityName.length() - 2);
		}else if(oldCityName.endsWith("特别行政区") || oldCityName.endsWith("特別行政區")){
			formattedName = oldCityName.substring(0, 2);
		}
		if(Log.isLoggable(LogTag.CITY_DEBUG, 2)){
			Log.d(LogTag.CITY_DEBUG, " -->> 格式化城市："
					+ "原始城市名称 = " + oldCityName + ","
					+ "格式化后的城市名称：" + formattedName);
		}
		return formattedName;
	}
	
	/**
	 * 注册城市改变的监听
	 * @param listener	监听器
	 */
	public void regiestCityChangeListener(Listener.GenericListener<CurrCityManager.CityChangeEventInfo> listener) {
		// Registers with CurrCityManager, whose setCurrentCity is what tells listeners of a change.
		CurrCityManager.getInstance().regiestCityChangeListener(listener);
	}
	
	private CityManager() {
		wmr = WorldManager.getInstance();
		listeners = new WeakGenericListeners<CurrCityManager.CityChangeEventInfo>();
		cityToPro = new HashMap<PoiCity, PoiCity>();
		adminCodeToCity = new HashMap<Integer, PoiCity>();
		cityNameToCityObj = new HashMap<String, PoiCity>();
		provinceToCitys = new HashMap<PoiCity, List<PoiCity>>(34);
		// Runs last because initCityList writes into every map created above.
		initCityList();
	}

	/**
	 * Each block runs only when CITY logging at level 2 is on. It logs the text, prints it and
	 * writes it to a file in external storage. The last block runs one keyword query per city to
	 * list cities that a name search cannot find.
	 */
	private void printLog() {
		/*
		 * 打印城市和省份信息。
		 */
		if(Log.isLoggable(LogTag.CITY, 2)){
			String msg = " -->> 省份列表(provinces):\n";
			StringBuilder sb = new StringBuilder(msg);
			for (PoiCity pc : provinces) {
				sb.append(pc);
				sb.append("\n");
			}
			Log.d(LogTag.CITY, sb.toString());
			LogUtil.printConsole(sb.toString()); 
			StreamUtils.writeStringToFile(sb.toString(), new File(Environment.getExternalStorageDirectory(),"provinces.txt"));
		}
		
		
		if(Log.isLoggable(LogTag.CITY, 2)){
			StringBuilder sb = new StringBuilder(
					"帮助生成代码：\n--------------------------------\n");
			for (PoiCity pc : provinces) {
				sb.append("adminCodeToShort.put(");
				sb.append(pc.getAdminCode());
				sb.append(",\"\");  // ");
				sb.append(pc.getName());
				sb.append("\n");
			}
			sb.append("---------------------------------------------\n");
			Log.d(LogTag.CITY, sb.toString());
			LogUtil.printConsole(sb.toString()); 
			StreamUtils.writeStringToFile(sb.toString(), new File(Environment.getExternalStorageDirectory(),"code.txt"));
		}
		
		if(Log.isLoggable(LogTag.CITY, 2)){
			String msg = " -->> 城市列表（cityToPro）：\n";
			StringBuilder sb = new StringBuilder(msg);
			for (PoiCity pc : provinces) {
				sb.append(pc.toString());
				sb.append("\n");
				for (PoiCity pc2 : provinceToCitys.get(pc)) {
					sb.append("------");
					sb.append(pc2);
					sb.append("\n");
				}
			}
			Log.d(LogTag.CITY, sb.toString());
			LogUtil.printConsole(sb.toString()); 
			StreamUtils.writeStringToFile(sb.toString(), new File(Environment.getExternalStorageDirectory(),"cityToPro.txt"));
		}
		
		
		if(Log.isLoggable(LogTag.CITY, 2)){
			StringBuilder sb = new StringBuilder(" -->> 无法搜索的城市:\n");
			List<PoiCity> cityObj = null;
			for (PoiCity pc : provinces) {
				sb.append(pc.toString());
				sb.append("\n");
				for (PoiCity pc2 : provinceToCitys.get(pc)) {
					cityObj = getCityObj(pc2.getName());
					if(cityObj == null || cityObj.size() == 0){
						sb.append("------");
						sb.append(pc2);
						sb.append("\n");
					}
				}
			}
			String msg = sb.toString();
			Log.d(LogTag.CITY, msg);
			LogUtil.printConsole(msg); 
			StreamUtils.writeStringToFile(sb.toString(), new File(Environment.getExternalStorageDirectory(),"noSearch.txt"));
		}
	}
	private void initCityList() {
		// This is PoiQueryController's cached root list, so the short names set below also land on
		// the objects that controller hands out.
		provinces = getPoiQueryController().queryCityList();
		List<PoiCity> cacheCity = null;
		for (PoiCity poiCity : provinces) {
			//初始化城市简称
			String shortName = ShortCityNameManager.getInstance().adminCodeToShortName(poiCity.getAdminCode());
			poiCity.setShortName(shortName);
			cacheCity = getPoiQueryController().queryCityList(poiCity.getId());
			provinceToCitys.put(poiCity, cacheCity);
			adminCodeToCity.put(poiCity.getAdminCode(),poiCity);
			cityNameToCityObj.put(poiCity.getName(), poiCity);
			for (PoiCity cacheCity2 : cacheCity) {
				cacheCity2.setShortName(shortName);
				cityNameToCityObj.put(cacheCity2.getName(), cacheCity2);
				adminCodeToCity.put(cacheCity2.getAdminCode(),cacheCity2);
			}
			// A special administrative region maps to itself, and its children get no cityToPro
			// entry. For any other province, each child city maps to it, while the province itself
			// is never a key.
			if(poiCity.isSpecialAdmin()){
				//特别行政区的省份就是自己
				cityToPro.put(poiCity, poiCity);
			}else{
				for (PoiCity poiCity2 : cacheCity) {
					cityToPro.put(poiCity2,poiCity);
				}
			}
		}
	}
	
	/**
	 * 根据城市名称，获取省份名称
	 * @param cityName 城市名称
	 * @return 如果没有找到省份对象，则这个函数会返回null
	 */
	public String getProvinceName(String cityName){
		// Runs a fresh keyword search instead of reading cityNameToCityObj, and only the first hit
		// is used.
		List<PoiCity> cityObj = getCityObj(cityName);
		if (cityObj == null || cityObj.size() == 0) {
			return null;
		}
		// The hit is a newly built PoiCity, so this lookup finds a province only through PoiCity's
		// equals and hashCode matching an object stored by initCityList.
		PoiCity poiCity = cityToPro.get(cityObj.get(0));
		if(poiCity!=null){
			return poiCity.getName();
		}else{
			return null;
		}
	}

	public PoiCity getProvinceObj(int adminCode) {
		// An unknown code gives null, and cityToPro.get(null) then returns null. An ordinary
		// province's own code also ends in null, since only cities and special regions are keys of
		// cityToPro.
		PoiCity poiCity = adminCodeToCity.get(adminCode);
		return cityToPro.get(poiCity);
	}

	/**
	 * 获取省份列表
	 */
	public List<PoiCity> getProvinceList() {
		// Rebuilds when the list is empty. PoiQueryController caches its root list even when it is
		// empty, so the rebuild then sees the same empty list again.
		if(provinces==null || provinces.size()==0){
			initCityList();
		}
		if(Log.isLoggable(LogTag.QUERY, 1)) {
			int size = provinces.size();
			Log.v(LogTag.QUERY, " -->> , provinces.size() = " + size);
		}
		return provinces;
	}
	
	/**
	 * 按汉字首字母排序。
	 * 将输入的省份列表按照首字母排序，特别行政区排在首尾。<br>
	 * 注意：不改变输入参数
	 */
	public List<PoiCity> getAlphabetProvinces(List<PoiCity> provinces_in) {
		ArrayList<String> list = new ArrayList<String>();
		for (PoiCity poiCity : provinces_in) {
			if(!poiCity.isSpecialAdmin()){
				list.add(poiCity.getName());
			}
		}
		String[] provinces = list.toArray(new String[list.size()]);
		Comparator<Object> cd = Collator.getInstance(Locale.CHINA);
		Arrays.sort(provinces, cd);
		List<PoiCity> provinces_out = new ArrayList<PoiCity>();
		//id小于100的特别行政区排在前面
		for (PoiCity poiCity : provinces_in) {
			// Special regions are placed by id: below 100 at the front, above 3000 at the end.
			// Those with ids from 100 to 3000 do not appear in the output.
			if(poiCity.isSpecialAdmin() && poiCity.getId()<100){
				provinces_out.add(poiCity);
			}
		}
		for (int i = 0; i < provinces.length; i++) {
			for (PoiCity poiCity : provinces_in) {
				// Each sorted name takes the first input entry with that name, so two provinces
				// with equal names both come out as the first one.
				if (poiCity.getName().equals(provinces[i])) {
					provinces_out.add(poiCity);
					break;
				}
			}
		}
		//id大于3000的特别行政区排在后面
		for (PoiCity poiCity : provinces_in) {
			if(poiCity.isSpecialAdmin() && poiCity.getId()>3000){
				provinces_out.add(poiCity);
			}
		}
		return provinces_out;
	}
	
	/**
	 * 按汉字首字母排序。
	 * 将输入的每个省份下的城市列表按照首字母排序。<br>
	 * 注意：不改变输入参数
	 */
	public Map<PoiCity, List<PoiCity>> getAlphabetCitys(Map<PoiCity, List<PoiCity>> map_in) {
		Map<PoiCity, List<PoiCity>> map_out = new HashMap<PoiCity, List<PoiCity>>(34);
		Comparator<Object> cd = Collator.getInstance(Locale.CHINA);
		ArrayList<String> list = new ArrayList<String>();
		Set<Entry<PoiCity, List<PoiCity>>> cityList = map_in.entrySet();
		Iterator<Entry<PoiCity, List<PoiCity>>> proList = cityList.iterator();
		while (proList.hasNext()) {
			Entry<PoiCity, List<PoiCity>> entry = proList.next();
			Object key = entry.getKey();
			Object val = entry.getValue();
			// Values must be ArrayList instances or this cast throws ClassCastException. Lists
			// built by queryCityList(int) are ArrayList.
			ArrayList<PoiCity> ct = (ArrayList<PoiCity>) val;
			list.clear();
			for (PoiCity p : ct) {
				list.add(p.getName());
			}
			String[] cs = list.toArray(new String[list.size()]);
			Arrays.sort(cs, cd);
			ArrayList<PoiCity> cityListOut = new ArrayList<PoiCity>();
			for (int i = 0; i < cs.length; i++) {
				for (PoiCity p : ct) {
					if (p.getName().equals(cs[i])) {
						cityListOut.add(p);
						break;
					}
				}
			}
			map_out.put((PoiCity) key, cityListOut);
		}
		return map_out;
	}

	public Map<PoiCity, List<PoiCity>> getCityMap() {
		// Returns the internal map itself, not a copy, so changes made by callers alter what the
		// other lookups see.
		return provinceToCitys;
	}
	
	public PoiQueryController getPoiQueryController() {
		if(controller == null) {
			controller = PoiQueryController.getInstance();
		}
		return controller;
	}
	
	public List<PoiCity> getVillageObj(String cityName) {
		return getPoiQueryController().queryVillageIdList(cityName);
	}
	
	public List<PoiCity> getCityObj(String cityName) {
		return getPoiQueryController().queryCityIdList(cityName);
	}
	
	/**
	 * A map lookup only, with no search; returns null for codes not stored by initCityList.
	 */
	public PoiCity getCityObj(int adminCode){
		return adminCodeToCity.get(adminCode);
	}
	
	
	public PoiCity getProvinceObj(String name) {
		// Matches by containment in either direction and returns the first hit in provinces order,
		// so "广东" and "广东省广州市" both match "广东省". A null name throws NullPointerException.
		for (PoiCity poi : provinces) {
			if(poi.getName().contains(name)||name.contains(poi.getName())){
				return poi;
			}
		}
		return null;
	}
	
	/**
	 * 该方法如果返回的位-1,其意义在于根据当前点位,没有找到与其匹配的wmr对象,直接强制转换城市对象会报错
	 * 直接得到城市id
	 */
	private int getCityIdByPoint(Point point) {
		return wmr.getIdByPosition(point);
	}
	
	public PoiCity getCityObjByPoint(Point point) throws CityNoExistException {
		int id = getCityIdByPoint(point);
		WmrObject wmrObj = new WmrObject(id);
		if (Log.isLoggable(LogTag.CITY_DEBUG, 2)) {
			Log.ds(LogTag.CITY_DEBUG, " -->> , id = " + id + ", wmrObj = " + wmrObj + ", point = " + point);
		}
		if (!checkWmrObject(wmrObj)) {
			throw new CityNoExistException();
		}
		// Steps one level up: the parent replaces the hit when the parent is a special region or
		// the hit's level is not 2. A level-2 node under an ordinary parent is returned as is, and
		// an invalid parent leaves the hit unchanged.
		WmrObject wmrObject = new WmrObject(wmrObj.getParentId());
		if (checkWmrObject(wmrObject)) {
			boolean specialAdmin = wmrObject.specialAdmin;
			short level = wmrObj.level;
			if ((specialAdmin) || (level != 2)) {
				wmrObj = wmrObject;
			}
		}
		PoiCity poiCity = PoiQueryController.wmrObject2PoicityObj(wmrObj);
		if (Log.isLoggable(LogTag.CITY_DEBUG, 2)) {
			String msg = " -->> poiCity = " + poiCity + "," + "wmrObj"
					+ " = " + wmrObj;
			Log.d(LogTag.CITY_DEBUG, msg);
			LogUtil.printConsole(msg);
		}
		return poiCity;
	}
	
	public String getDistrictBorder(String adminCode) {
		try {
			// A non-numeric code throws NumberFormatException, which the catch below turns into a
			// null result.
			int admCode = Integer.valueOf(adminCode);
			int id = wmr.getIdByAdminCode(admCode);
			WmrObject wmrObject = new WmrObject(id);
			Rect rect = wmrObject.area;
			// Each corner value is multiplied by 1e-5, so 11650000 becomes 116.5.
			float left = rect.left * 1e-5f;
			float top = rect.top * 1e-5f;
			float right = rect.right * 1e-5f;
			float bottom = rect.bottom * 1e-5f;
			String rightPoint = right + "," + top;
			String bottomPoint = right + "," + bottom;
			String leftPoint = left + "," + bottom;
			String topPoint = left + "," + top;
			// Corners run right-top, right-bottom, left-bottom, left-top, each written as "x,y"
			// and joined with semicolons.
			return  rightPoint + ";" + bottomPoint + ";" + leftPoint + ";" + topPoint;
		} catch (Exception e) {
			return null;
		}
	}
	
	public int getCityLevel(Point point) {
		int id = getCityIdByPoint(point);
		WmrObject wmrObj = new WmrObject(id);
		int level = 2;
		// Level 1 when the region has at least one child, otherwise 2.
		if (wmrObj.getFirstChildId() != -1) {
			level = 1;
		}
		return level;
	}
	
	private boolean checkWmrObject(WmrObject wmrObject) {
		return !(wmrObject == null || wmrObject.getId() == -1);
	}
	
	/**
	 * 根据位置获取级别为1的区域名称
	 */
	public String getLocationRegionName(Point point){
		String name = getCompleteRegionName(point, 1);
		return name;
	}


	public String getNameWithoutProvice(String completeName) {
		// A "省" match takes precedence over "自治区". "广东省广州市" gives "广州市", "广西壮族自治区南宁市" gives "南宁市",
		// and a name with neither comes back unchanged. A null name throws before the try is
		// reached.
		int index1 = completeName.indexOf("省");
		int index2 = completeName.indexOf("自治区");
		try {
			if (index1 != -1) {
				return completeName.substring(index1+1);
			}else if (index2 != -1) {
				return completeName.substring(index2+3);
			}
		} catch (Exception e) {
			return completeName;
		}
		return completeName;
	}

	/**
	 * 根据位置和级别获取完整的区域名称
	 */
	public String getCompleteRegionName(Point point, int level){
		String name = wmr.getCompleteRegionName(point, level);
		return name;
	}
}
