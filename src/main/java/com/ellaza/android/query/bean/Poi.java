/*
 * Holds one point of interest as a serializable bean and converts it to and from the map library's
 * PoiFavorite and PoiItem, search Suggest objects and other Poi instances. Coordinates are kept as
 * integers in two pairs: the display point (lon/lat) and the navigation point (naviLon/naviLat).
 * Readers of the navigation point fall back to the display point when it is not positive. Names
 * resolve through a chain of custom name, stored name and a fixed placeholder, and that
 * placeholder also marks a point as a map pick in isMapCenter. Some getters derive data lazily:
 * the city is looked up from the point through CityManager, and the oil price map and photo list
 * are parsed from strings and cached in fields. Identity is tested by uniquenessConflict in
 * memory, by the matching SQL filter from uniquenessWhere, and by the stricter Key value object.
 */
package com.ellaza.android.query.bean;

import android.graphics.Point;
import android.text.TextUtils;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.query.bean.deepinfo.SFoodInfo;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.query.util.Tool;
import com.ellaza.mapdal.PoiFavorite;
import com.ellaza.mapdal.PoiItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class Poi implements Serializable {
	/** 该POI点为普通点 */
	public static final int FD_TYPE_NORMAL = 0;
	/** 该POI点为家模式下的家点 */
	public static final int FD_TYPE_HOME = 1;
	/** 该POI点为家模式下的公司点 */
	public static final int FD_TYPE_COMPANY = 2;
	/**
	 * Tags are kept in a HashSet, so duplicates are dropped by POITypeInterface equality; clonePOI
	 * hands this same set instance to the copy.
	 */
	private Set<POITypeInterface> typeTags = new HashSet<POITypeInterface>();
	private String nid = "";
	private String name = "";
	private String address = "";
	private String city = "";
	private String phone = "";
	private String typeName = "";
	private String simpleName = "";

	public String getSimpleName() {
		return simpleName;
	}

	public void setSimpleName(String simpleName) {
		this.simpleName = simpleName;
	}

	public ChildrenPoi getChildren() {
		return children;
	}

	public void setChildren(ChildrenPoi children) {
		this.children = children;
	}

	/**
	 * Navigation coordinates use the same integer scale as lon/lat; a value of 0 or below reads as
	 * unset in getNaviPoint, and clonePOI also treats Integer.MAX_VALUE as unset.
	 */
	private int naviLon;
	private int naviLat;
	private String distance = "";
	private String photo = "";
	/**
	 * Cache filled by getPhotoList from photo; setPhoto clears it, so the next read splits the
	 * new text.
	 */
	private ArrayList<String> photos;
	private String mid = "";
	private String cpid = "";

	/**
	 * Because && binds tighter than ||, two points conflict when they share a nid that isNull does
	 * not reject, or when getName and both display coordinates match. getName turns a blank name
	 * into the placeholder, so two unnamed points at the same coordinates also conflict.
	 */
	public static boolean uniquenessConflict(Poi a, Poi b) {
		return !isNull(a.getNid()) && a.getNid().equals(b.getNid()) || a.getName().equals(b.getName()) && a.getLat() == b.getLat()
				&& a.getLon() == b.getLon();
	}

	/**
	 * Appends one parenthesised condition, joined with AND when the clause already has text, and
	 * pushes four bind values in the order of the four question marks: nid, name, latitude,
	 * longitude. A blank nid is bound as the empty string, so the nid != '' test fails and only
	 * the name-and-coordinates branch can match. The coordinates are bound in their
	 * Tool.getEncryptNum form, not as the raw integers, and the name is bound through getName.
	 */
	public static void uniquenessWhere(Poi poi, StringBuilder clause, ArrayList<String> values) {
		if (clause.length() > 0) {
			clause.append(" AND ");
		}
		clause.append("((nid != '' " + "AND nid = ?)" + "OR(poiname = ? AND latitude = ? AND longitude = ?))");
		values.add(isNull(poi.getNid()) ? "" : poi.getNid());
		values.add(poi.getName());
		values.add(Tool.getEncryptNum(poi.getLat()));
		values.add(Tool.getEncryptNum(poi.getLon()));
	}

	/**
	 * Treats null, the empty string, the literal text "null" and whitespace-only text as empty;
	 * any other object is judged by its toString, so "  " gives true and " x " gives false.
	 */
	public static boolean isNull(Object inputStr) {
		return inputStr == null || "".equals(inputStr) || "null".equals(inputStr) || "".equals(inputStr.toString().trim());
	}

	/**
	 * Builds a field-by-field copy; a null source gives a new empty Poi rather than null.
	 */
	public static Poi clonePOI(Poi res) {
		Poi poi = new Poi();
		if (res == null) {
			return poi;
		}
		poi.setNid(res.getNid());
		// The raw name is copied, so a blank name stays blank instead of becoming the placeholder
		// that getName would return.
		poi.setName(res.getRealName());
		poi.setAddress(res.getAddress());
		poi.city = res.city;
		poi.setPhone(res.getPhone());
		poi.setTypeName(res.getTypeName());
		poi.setDistance(res.getDistance());
		poi.setPhoto(res.getPhoto());
		poi.setBrand(res.getBrand());
		poi.setSalePhone(res.getSalePhone());
		poi.setZipCode(res.getZipCode());
		poi.setDiscription(res.getDiscription());
		poi.setUrl(res.getUrl());
		poi.setProvince(res.getProvince());
		poi.setDistrict(res.getDistrict());
		poi.setTag(res.getTag());
		// typeCode is read directly from the field because getTypeCode rewrites semicolons to
		// slashes.
		poi.typeCode = res.typeCode;
		poi.setConfidenceLevel(res.getConfidenceLevel());
		poi.setDirect(res.getDirect());
		poi.setHit(res.getHit());
		poi.setCityPoint(res.getCityPoint());
		poi.setType(res.getType());
		poi.setLon(res.getLon());
		poi.setLat(res.getLat());
		poi.setDirection(res.getDirection());
		poi.setLink(res.getLink());
		poi.setCustomName(res.getCustomName());
		poi.setStation(res.isStation());
		poi.setFavID(res.getFavID());
		poi.setUpdateTime(res.getUpdateTime());
		poi.setCategory(res.getCategory());
		poi.setServerId(res.getServerId());
		poi.setSynchroState(res.getSynchroState());
		poi.setServerToClient(res.isServerToClient());
		poi.setOftenAddressTrench(res.getOftenAddressTrench());

		poi.setLocationStr(res.getLocationStr());
		poi.centerStr = res.centerStr;
		poi.setDirecLocationStr(res.getDirecLocationStr());
		poi.setNumber(res.getNumber());

		// 设置poi的缩放级别
		poi.setZoom(res.getZoom());
		poi.setOilPrice(res.getOilPrice());
		poi.setStatus(res.getStatus());
		poi.setIsOpen(res.getIsOpen());
		poi.setOpeningTime(res.getOpeningTime());
		poi.setPayment(res.getPayment());
		poi.setSpaceFree(res.getSpaceFree());
		// Reference copy: oilPriceMap here, and ports, typeTags and subPoiItem below, are the same
		// objects as in the source, so changing their contents through the copy also changes the
		// source.
		poi.oilPriceMap = res.oilPriceMap;
		poi.spaceTotal = res.getSpaceTotal();

		poi.ports = res.getPorts();
		poi.setCpid(res.getCpid());

		poi.typeTags = res.typeTags;
		poi.setMid(res.getMid());
		poi.setFeeText(res.getFeeText());
		poi.setMode(res.getMode());
		poi.setElectricBoxNum(res.getElectricBoxNum());
		poi.setChargerNum(res.getChargerNum());
		poi.setDesciption(res.getDesciption());
		poi.setBorder(res.getBorder());
		poi.setRoad(res.getRoad());
		poi.setIsLimit(res.getIsLimit());
		poi.setCompleteData(res.isCompleteData());
		poi.setNavinfoData(res.isNavinfoData());
		// Integer.MAX_VALUE in either navigation coordinate marks the pair as unset, and the
		// display point is then used instead; e.g. naviLon = MAX_VALUE and lon = 11639000 give the
		// copy naviLon = 11639000.
		if (Integer.MAX_VALUE != res.getNaviLon() && Integer.MAX_VALUE != res.getNaviLat()) {
			poi.setNaviLon(res.getNaviLon());
			poi.setNaviLat(res.getNaviLat());
		} else {
			poi.setNaviLon(res.getLon());
			poi.setNaviLat(res.getLat());
		}

		poi.setHash(res.getHash());
		// foodInfo is the only field copied deeply; if clone throws, the stack trace is printed
		// and the copy keeps a null foodInfo.
		if (res.foodInfo != null) {
			try {
				poi.foodInfo = res.foodInfo.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		poi.subPoiItem = res.subPoiItem;
		// Fields not set above, such as localStatus, fdType, locationType, simpleName, children
		// and the photos cache, keep their defaults in the copy.
		return poi;
	}

	public static boolean isAvailable(Poi p) {
		// Null-safe form of the instance isAvailable check.
		return p != null && p.isAvailable();
	}

	public static boolean isAvailableWithName(Poi p) {
		// True only for a positive point whose fit name is non-blank and starts with neither the
		// my-location text nor the map-pick placeholder. Since getFitName returns the placeholder
		// for unnamed points, an unnamed point always fails here.
		return isAvailable(p) && !StringUtil.isNull(p.getFitName()) && !isMyLocation(p) && !isMapCenter(p);
	}

	public static boolean isMyLocation(Poi p) {
		// Matches by prefix after trimming, so a custom name that begins with this text also
		// counts as the user's location.
		return isAvailable(p) && p.getFitName().trim().startsWith("我的位置");
	}

	public static boolean isMapCenter(Poi p) {
		// This is the same text getFitName returns when both custom and stored names are blank, so
		// any available unnamed point counts as a map pick.
		return isAvailable(p) && p.getFitName().trim().startsWith("地图选点");
	}

	/**
	 * 返回一个Poi
	 * 
	 * @param pf
	 * @return
	 */
	public static Poi valueOf(PoiFavorite pf) {
		// The string form of pf is built only when the route tag logs at level 3, which keeps that
		// cost off the normal path.
		if (Log.isLoggable(LogTag.ROUTE, 3)) {
			String poiFavorite = String.valueOf(pf);
			Log.i(LogTag.ROUTE, " -->> ,valueOf  pf = " + poiFavorite);
		}
		Poi poi = new Poi();
		poi.set(pf);
		return poi;
	}

	/**
	 * 返回一个Poi
	 * 
	 * @param p
	 * @return
	 */
	public static Poi valueOf(Poi p) {
		// Copies only the subset handled by set(Poi), unlike clonePOI which copies nearly every
		// field; a null p throws NullPointerException inside set.
		Poi poi = new Poi();
		poi.set(p);
		return poi;
	}

	/**
	 * 自定义comparator,实现按key字符串升序排序
	 */
	static class mapKeyComparator implements Comparator<String> {

		@Override
		public int compare(String str1, String str2) {
			// 将字符串进行升序排序
			return str1.trim().compareTo(str2.trim());
		}
	}

	/**
	 * Returns a new TreeMap ordered by trimmed key, or null for a null map; the input map is left
	 * unchanged.
	 */
	public static Map<String, String> mapSort(Map<String, String> map) {
		if (map == null) {
			return null;
		}
		// 根据KEY值对Map中的散列进行排序
		Map<String, String> tree = new TreeMap<String, String>(new mapKeyComparator());
		tree.putAll(map);
		return tree;
	}

	/**
	 * 将指定poi的数据设置当前poi类中
	 * 
	 * @param poi
	 */
	public void set(Poi poi) {
		// Uses the raw name so that a blank name is not replaced by the placeholder.
		this.setName(poi.getRealName());
		this.setAddress(poi.getAddress());
		this.setCity(poi.city);
		this.setPoint(poi.getPoint());
		// getNaviPoint falls back to the source's display point, so after this call the navigation
		// point is positive whenever the source's display point is.
		this.setNaviLocation(poi.getNaviPoint());
		this.setTypeName(poi.getTypeName());
		this.setNid(poi.getNid());
		this.setCategory(poi.getCategory());
	}

	/**
	 * 根据收藏点设置当前poi的数据
	 * 
	 * @param pf
	 */
	private void set(PoiFavorite pf) {
		// The favorite's displayPos becomes the display point and pos becomes the navigation
		// point, the reverse of the mapping in toPoiFavorite.
		this.setName(pf.name);
		this.setAddress(pf.address);
		this.setPhone(pf.phoneNumber);
		this.setPoint(pf.displayPos);
		this.setNaviLocation(pf.pos);
		this.setTypeName(pf.typeName);
		// The numeric type is stored as its decimal text in typeCode.
		this.setTypeCode("" + pf.type);

	}

	/**
	 * 当前poi是否可用
	 * 
	 * @return
	 */
	public boolean isAvailable() {
		// Both coordinates must be strictly positive; 0, the field default, or a negative value
		// marks a point with no usable position.
		return getLat() > 0 && getLon() > 0;
	}

	public boolean isNaviAvailable() {
		return getLat() > 0 && getLon() > 0 && !isNull(getFitName());
	}

	public void checkAndSupplement() {
	}

	private String oilPrice = "";

	public String getOilPrice() {
		return oilPrice;
	}

	public void setOilPrice(String oilPrice) {
		this.oilPrice = oilPrice;
	}

	private Map<String, String> oilPriceMap = new HashMap<String, String>();

	/**
	 * Parses oilPrice as comma-separated key:value pairs; e.g. "92:7.5,95:8.1,x" yields {92=7.5,
	 * 95=8.1}, because a part without exactly one colon is skipped. Once the map holds any entry
	 * it is returned as is, so a later setOilPrice has no effect on it; if parsing finds nothing,
	 * it runs again on the next call. The returned map is the internal field, so callers' changes
	 * persist.
	 */
	public Map<String, String> getOilPriceMap() {
		if (oilPriceMap.size() != 0) {
			return oilPriceMap;
		}
		// 将price的string转为map
		String priceString = oilPrice;
		if (oilPrice != null) {
			String[] pricesStrs = priceString.split(",");
			for (String str : pricesStrs) {
				String[] priceStr = str.split(":");
				if (priceStr.length == 2) {
					oilPriceMap.put(priceStr[0], priceStr[1]);
				}
			}
		}
		return oilPriceMap;
	}

	private String openingTime = "";
	private String payment = "";

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	private int isOpen;

	public int getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}

	public String getOpeningTime() {
		return openingTime;
	}

	public void setOpeningTime(String openingTime) {
		this.openingTime = openingTime;
	}

	private int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	private int spaceFree;

	public int getSpaceFree() {
		return spaceFree;
	}

	public void setSpaceFree(int spaceFree) {
		this.spaceFree = spaceFree;
	}

	private int spaceTotal;

	public int getSpaceTotal() {
		return spaceTotal;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public int getElectricBoxNum() {
		return electricBoxNum;
	}

	public void setElectricBoxNum(int electricBoxNum) {
		this.electricBoxNum = electricBoxNum;
	}

	public int getChargerNum() {
		return chargerNum;
	}

	public void setChargerNum(int chargerNum) {
		this.chargerNum = chargerNum;
	}

	public String getDesciption() {
		return desciption;
	}

	public void setDesciption(String desciption) {
		this.desciption = desciption;
	}

	public void setSpaceTotal(int spaceTotal) {
		this.spaceTotal = spaceTotal;
	}

	private ParkPortObject[] ports;

	public ParkPortObject[] getPorts() {
		return ports;
	}

	public void setPorts(ParkPortObject[] ports) {
		this.ports = ports;
	}

	/**
	 * Non-static inner class, so an instance can only be created through an existing Poi and holds
	 * a reference to it.
	 */
	public class ParkPortObject {
		public String getDirection() {
			return direction;
		}

		public void setDirection(String direction) {
			this.direction = direction;
		}

		public String getLocation() {
			return location;
		}

		public void setLocation(String location) {
			this.location = location;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		private String direction;
		private String location;
		private int type;
	}

	public String getCpid() {
		return cpid;
	}

	public void setCpid(String cpid) {
		this.cpid = cpid;
	}

	private int cityPoint;
	private String type = "";
	/**
	 * Display coordinates as integers; the Source accessors treat them as the decimal value times
	 * 100000.
	 */
	private int lon;
	private int lat;
	private String direction = "";

	private String link = "";
	private String customName = "";
	private boolean station;
	private int favID;
	private long updateTime;
	private int category;
	private String desciption = "";
	private String mode = "";
	private int electricBoxNum;
	private int chargerNum;
	private ChildrenPoi children;

	private String serverId = "";
	private String synchroState = null;
	private boolean serverToClient = false;
	/**
	 * 0: 不是，1: 家，2: 单位，3~5: 地址
	 */
	private int oftenAddressTrench = 0;
	/* 门牌号 */
	private String number = "";
	/* 当前poi的缩放级别 */
	private int zoom;

	/* 边界行政区的坐标 */
	private String border = "";
	/* 散点的坐标 */
	private String centerStr = "";
	/* 位置坐标 */
	private String locationStr = "";
	/* 显示坐标 */
	private String direcLocationStr = "";
	/* 停车费用 */
	private String feeText = "";
	/** 构造poi时，指定该poi的类型 */
	public static final int OFTEN_ADDRESS_TRENCH_NOT = 0;
	public static final int OFTEN_ADDRESS_TRENCH_HOME = 1;
	public static final int OFTEN_ADDRESS_TRENCH_COMPANY = 2;
	public static final int OFTEN_ADDRESS_TRENCH_1 = 3;
	public static final int OFTEN_ADDRESS_TRENCH_2 = 4;
	public static final int OFTEN_ADDRESS_TRENCH_3 = 5;
	private String road = "";
	private int isLimit = -1; // -1为没有这个字段，0不限号，1限号

	private boolean isCompleteData = false;
	/**
	 * Stored value that callers set and clonePOI copies; it is not computed from the fields, and
	 * Poi itself overrides neither hashCode nor equals.
	 */
	private int hash = 0;
	private int localStatus = 0;
	/**
	 * Takes the FD_TYPE constants declared at the top of the class.
	 */
	private int fdType = 0;
	private boolean isNavinfoData = true;
	/**
	 * Shared by reference with clones; getSubPoiItemList copies it into a new list.
	 */
	private PoiItem[] subPoiItem;

	/**
	 * 获取边界坐标
	 * 
	 * @return
	 */
	public String getBorder() {
		return border;
	}

	/**
	 * 设置边界坐标
	 * 
	 * @param border
	 */
	public void setBorder(String border) {
		this.border = border;
	}

	/**
	 * 获取当前路
	 * 
	 * @return
	 */
	public String getRoad() {
		return road;
	}

	/**
	 * 设置当前路
	 * 
	 * @param road
	 */
	public void setRoad(String road) {
		this.road = road;
	}

	/* poi分类，用于外部接入查询时起作用 */
	private String locationType = "";

	/**
	 * 获取当前poi分类
	 * 
	 * @return
	 */
	public String getLocationType() {
		return locationType;
	}

	/**
	 * 设置当前poi分类
	 * 
	 * @param locationType
	 */
	public void setLocationType(String locationType) {
		this.locationType = locationType;
	}

	/**
	 * 获取费用说明
	 * 
	 * @return
	 */
	public String getFeeText() {
		return feeText;
	}

	/**
	 * 设置费用说明
	 * 
	 * @param feeText
	 */
	public void setFeeText(String feeText) {
		this.feeText = feeText;
	}

	// ---------------------- 以下是获取数据函数 -----------------------

	private String brand = "";
	private String salePhone = "";
	private String zipCode = "";
	private String discription = "";
	private String url = "";
	private String province = "";
	private String district = "";
	private String tag = "";
	private String typeCode = "";
	private String confidenceLevel = "";
	private String direct = "";
	private int hit; // 推荐指数；

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	/**
	 * Positive values are divided by 100000.0 and printed as a double, e.g. 11639123 gives
	 * "116.39123"; 0 and negative values are printed unscaled as plain integers.
	 */
	public String getLonSource() {
		if (this.lon > 0) {
			return (this.lon / 100000.0) + "";
		}
		return this.lon + "";
	}

	/**
	 * Blank input leaves lon unchanged. Text containing a dot goes through GISUtils.castToInt, and
	 * other text is parsed as an already scaled integer, where non-numeric text throws
	 * NumberFormatException; so "116.39" and "11639000" take different routes.
	 */
	public void setLonSource(String lon) {
		if (lon == null || lon.trim().equals("")) {
			return;
		} else if (lon.contains(".")) {
			this.lon = GISUtils.castToInt(lon);
		} else {
			this.lon = Integer.valueOf(lon);
		}
	}

	public int getLon() {
		return lon;
	}

	public void setLon(int lon) {
		this.lon = lon;
	}

	public int getLat() {
		return lat;
	}

	public void setLat(int lat) {
		this.lat = lat;
	}

	public Point getPoint() {
		// Returns a new Point on each call, so changing it does not move this Poi.
		return new Point(getLon(), getLat());
	}

	public void setPoint(Point point) {
		this.lon = point.x;
		this.lat = point.y;
	}

	public int getNaviLat() {
		return naviLat;
	}

	public void setNaviLat(int lat) {
		this.naviLat = lat;
	}

	/**
	 * Uses the navigation pair only when both coordinates are positive; e.g. naviLon = 0 with
	 * naviLat = 3990000 returns (lon, lat). The result is a new Point in both branches.
	 */
	public Point getNaviPoint() {
		if (getNaviLat() > 0 && getNaviLon() > 0) {
			return new Point(getNaviLon(), getNaviLat());
		} else {
			return getPoint();
		}
	}

	public void setNaviPoint(Point point) {
		this.naviLon = point.x;
		this.naviLat = point.y;
	}

	public void setNaviLocation(Point pos) {
		setNaviLat(pos.y);
		setNaviLon(pos.x);
	}

	/**
	 * Same scaling rule as getLonSource, applied to lat.
	 */
	public String getLatSource() {
		if (this.lat > 0) {
			return (this.lat / 100000.0) + "";
		}
		return this.lat + "";
	}

	/**
	 * Same parsing rules as setLonSource, applied to lat.
	 */
	public void setLatSource(String lat) {
		if (lat == null || lat.trim().equals("")) {
			return;
		} else if (lat.contains(".")) {
			this.lat = GISUtils.castToInt(lat);
		} else {
			this.lat = Integer.valueOf(lat);
		}
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		// Returns the stored city when it is non-blank or when the point is unavailable; otherwise
		// asks CityManager for the city containing the point. The looked-up name is not stored, so
		// each call repeats the lookup, and a failed lookup prints the stack trace and returns the
		// stored blank value.
		if (!StringUtil.isNull(city) || !isAvailable()) {
			return city;
		}
		PoiCity cityObjByPoint = null;
		try {
			cityObjByPoint = CityManager.getInstance().getCityObjByPoint(this.getPoint());
		} catch (CityManager.CityNoExistException e) {
			e.printStackTrace();
		}
		if (Log.isLoggable(LogTag.CITY, 2)) {
			Log.d(LogTag.CITY, " -->> 查询城市失败：getPoint = " + getPoint() + ",cityObjByPoint = " + cityObjByPoint);
		}
		return cityObjByPoint != null ? cityObjByPoint.getName() : city;
	}

	public int getCityID() {
		// Always looks up by point and ignores the city field; 0 means an unavailable point or a
		// failed lookup.
		if (isAvailable()) {
			PoiCity cityObjByPoint = null;
			try {
				cityObjByPoint = CityManager.getInstance().getCityObjByPoint(this.getPoint());
			} catch (CityManager.CityNoExistException e) {
				e.printStackTrace();
			}
			return cityObjByPoint != null ? cityObjByPoint.getAdminCode() : 0;
		}
		return 0;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setLocation(Point pos) {
		setLat(pos.y);
		setLon(pos.x);
	}

	// 餐饮
	public SFoodInfo foodInfo;

	public String getRank() {
		if (foodInfo != null) {
			return foodInfo.rank;
		} else {
			return "";
		}
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
		this.photos = null;
	}

	public ArrayList<String> getPhotoList() {
		// Returns null for blank photo text; otherwise splits on ";" once, e.g. "a.jpg;b.jpg"
		// gives [a.jpg, b.jpg], and then returns that same cached list, which callers can modify.
		if (StringUtil.isNull(getPhoto())) {
			return null;
		}
		if (photos == null) {
			photos = new ArrayList<String>(Arrays.asList(getPhoto().split(";")));
		}
		return photos;

	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getSalePhone() {
		return salePhone;
	}

	public void setSalePhone(String salePhone) {
		this.salePhone = salePhone;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getDiscription() {
		return discription;
	}

	public void setDiscription(String discription) {
		this.discription = discription;
	}

	public String getEnvironment() {
		if (foodInfo != null) {
			// Formats the score with one decimal in the default locale, e.g. 3.87 becomes "3.9";
			// taste and service below follow the same rule.
			return String.format("%.1f", Double.valueOf(foodInfo.environment));
		} else {
			return "";
		}
	}

	public String getTaste() {
		if (foodInfo != null) {
			return String.format("%.1f", Double.valueOf(foodInfo.taste));
		} else {
			return "";
		}
	}

	public String getService() {
		if (foodInfo != null) {
			return String.format("%.1f", Double.valueOf(foodInfo.service));
		} else {
			return "";
		}
	}

	public String getRecommend() {
		if (foodInfo != null) {
			return foodInfo.recommend;
		} else {
			return "";
		}
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTypeCode() {
		// Replaces each semicolon with a slash, since "\\/" is an escaped slash in regex
		// replacement syntax; "1001;1002" becomes "1001/1002". The stored field keeps its
		// semicolons.
		return this.typeCode.replaceAll(";", "\\/");
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getConfidenceLevel() {
		return confidenceLevel;
	}

	public void setConfidenceLevel(String confidenceLevel) {
		this.confidenceLevel = confidenceLevel;
	}

	public String getDirect() {
		return direct;
	}

	public void setDirect(String direct) {
		this.direct = direct;
	}

	public int getHit() {
		return hit;
	}

	public void setHit(int hit) {
		this.hit = hit;
	}

	public int getCityPoint() {
		return cityPoint;
	}

	public void setCityPoint(int cityPoint) {
		this.cityPoint = cityPoint;
	}

	/**
	 * 价格文本
	 * 
	 * @return
	 */
	public String getPriceText() {
		if (foodInfo != null) {
			return foodInfo.priceText;
		} else {
			return "";
		}
	}

	/**
	 * 添加POI类型标签
	 * 
	 * @param POITag
	 */
	public void addPOITag(String POITag) {
	}

	public void addPOITag(POITypeInterface tag) {
		// The contains check only skips the add; HashSet.add would ignore a duplicate anyway.
		if (typeTags.contains(tag)) {
			return;
		}
		typeTags.add(tag);
	}

	public Set<POITypeInterface> getPOITags() {
		// Returns the live set, so callers' changes affect this Poi and any clone sharing the set.
		return typeTags;
	}

	public int getNaviLon() {
		return naviLon;
	}

	public void setNaviLon(int lon) {
		this.naviLon = lon;
	}

	public String getNaviLonSource() {
		// Same scaling rule as getLonSource, applied to naviLon.
		if (this.naviLon > 0) {
			return (this.naviLon / 100000.0) + "";
		}
		return this.naviLon + "";
	}

	public void setNaviLonSource(String naviLon) {
		// Same parsing rules as setLonSource, applied to naviLon.
		if (naviLon == null || naviLon.trim().equals("")) {
			return;
		} else if (naviLon.contains(".")) {
			this.naviLon = GISUtils.castToInt(naviLon);
		} else {
			this.naviLon = Integer.valueOf(naviLon);
		}
	}

	public String getName() {
		// Names that isNull treats as blank read as the map-pick placeholder, and other names are
		// trimmed; getRealName returns the untouched field, and the copy methods use that.
		if (this.isNull(this.name)) {
			return "地图选点";
		}
		return this.name.trim();
	}

	public String getRealName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Deprecated
	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public String getNaviLatSource() {
		// Same scaling rule as getLonSource, applied to naviLat.
		if (this.naviLat > 0) {
			return (this.naviLat / 100000.0) + "";
		}
		return this.naviLat + "";
	}

	public void setNaviLatSource(String naviLat) {
		if (naviLat == null || naviLat.trim().equals("")) {
			return;
		} else if (naviLat.contains(".")) {
			this.naviLat = GISUtils.castToInt(naviLat);
		} else {
			this.naviLat = Integer.valueOf(naviLat);
		}
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public boolean isStation() {
		return station;
	}

	public void setStation(boolean station) {
		this.station = station;
	}

	public int getFavID() {
		return favID;
	}

	public void setFavID(int favID) {
		this.favID = favID;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public String getSynchroState() {
		return synchroState;
	}

	public void setSynchroState(String synchroState) {
		this.synchroState = synchroState;
	}

	public boolean isServerToClient() {
		return serverToClient;
	}

	public void setServerToClient(boolean serverToClient) {
		this.serverToClient = serverToClient;
	}

	public int getOftenAddressTrench() {
		return oftenAddressTrench;
	}

	public void setOftenAddressTrench(int oftenAddressTrench) {
		this.oftenAddressTrench = oftenAddressTrench;
	}

	public void revertCustomName() {
		// Restores a fixed label for home, company and the three numbered address slots;
		// OFTEN_ADDRESS_TRENCH_NOT or any other value leaves customName unchanged.
		switch (this.getOftenAddressTrench()) {
		case Poi.OFTEN_ADDRESS_TRENCH_HOME:
			this.setCustomName("家");
			break;
		case Poi.OFTEN_ADDRESS_TRENCH_COMPANY:
			this.setCustomName("公司");
			break;
		case Poi.OFTEN_ADDRESS_TRENCH_1:
			this.setCustomName("地址1");
			break;
		case Poi.OFTEN_ADDRESS_TRENCH_2:
			this.setCustomName("地址2");
			break;
		case Poi.OFTEN_ADDRESS_TRENCH_3:
			this.setCustomName("地址3");
			break;
		default:
			break;
		}
	}

	/**
	 * 获取poi的名字 <br>
	 * 自定义名称 > 地点名称 > 地图选点
	 * 
	 * @return
	 */
	public String getFitName() {
		// Custom name first, then stored name, then the placeholder, each trimmed. isNull decides
		// what counts as blank, so a custom name of "null" or spaces is skipped.
		String name = null;
		if (!isNull(customName)) {
			name = customName.trim();
		} else {
			if (isNull(this.name)) {
				name = "地图选点";
			} else {
				name = this.name.trim();
			}
		}
		return name;
	}

	/**
	 * 判断Poi的位置和经纬度是否一样
	 * 
	 * @param poi
	 * @return
	 */
	public boolean isLatLonEquals(Poi poi) {
		// Compares display coordinates only; navigation points and names are ignored.
		if (poi == null) {
			return false;
		}
		return this.lon == poi.getLon()
				&& this.lat == poi.getLat();
	}

	/**
	 * 获取Poi的Key
	 * 
	 * @return
	 */
	public Key generateKey() {
		Key key = new Key();
		key.setPid(this.getNid());
		// Taken through getName, so every unnamed point gets the placeholder as its key name.
		key.setName(this.getName());
		key.setLon(this.getLon());
		key.setLat(this.getLat());
		key.setCategory(this.getCategory());
		return key;
	}

	/**
	 * Value object for identity. Two keys match only when nid, name, both coordinates and category
	 * are all equal, which is stricter than the either-or rule of uniquenessConflict. A new Key
	 * has lon and lat of -1 until set.
	 */
	public static class Key {
		private String pid = null;
		private String name = null;
		private int lon = -1;
		private int lat = -1;
		private int category = 0;

		public Key() {
		}

		public String getPid() {
			return pid;
		}

		public void setPid(String pid) {
			this.pid = pid;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getLon() {
			return lon;
		}

		public void setLon(int lon) {
			this.lon = lon;
		}

		public int getLat() {
			return lat;
		}

		public void setLat(int lat) {
			this.lat = lat;
		}

		public int getCategory() {
			return category;
		}

		public void setCategory(int category) {
			this.category = category;
		}

		@Override
		public int hashCode() {
			// The 31-multiplier fold covers the same five fields that equals compares, so equal
			// keys always produce equal hashes.
			final int prime = 31;
			int result = 1;
			result = prime * result + category;
			result = prime * result + lat;
			result = prime * result + lon;
			result = prime * result + ((name == null) ? 0 : name.hashCode());
			result = prime * result + ((pid == null) ? 0 : pid.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			// The exact class comparison means an instance of a subclass never equals a plain Key.
			if (getClass() != obj.getClass())
				return false;
			Key other = (Key) obj;
			if (category != other.category)
				return false;
			if (lat != other.lat)
				return false;
			if (lon != other.lon)
				return false;
			if (name == null) {
				if (other.name != null)
					return false;
			} else if (!name.equals(other.name))
				return false;
			if (pid == null) {
				if (other.pid != null)
					return false;
			} else if (!pid.equals(other.pid))
				return false;
			return true;
		}

		@Override
		public String toString() {
			return "Key [pid=" + this.pid + ", name=" + this.name + ", lon=" + this.lon + ", lat=" + this.lat + ", category=" + this.category
					+ "]";
		}

	}

	public String getLocationStr() {
		return locationStr;
	}

	public void setLocationStr(String locationStr) {
		this.locationStr = locationStr;
	}

	public String getDirecLocationStr() {
		return direcLocationStr;
	}

	public void setDirecLocationStr(String direcLocationStr) {
		this.direcLocationStr = direcLocationStr;
	}

	public String getCenterStr() {
		// Every read and every write of centerStr is logged at level 2 under the query tag.
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, "get -->>centerStr = " + centerStr);
		}
		return centerStr;
	}

	public void setCenterStr(String centerStr) {
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, "set -->>centerStr = " + centerStr);
		}
		this.centerStr = centerStr;
	}

	public String getCenterStr(GISUtils.DistanceUnit dis) {
		// Does not read centerStr: it converts the distance field with Tool.str2Int, formats it
		// with GISUtils.formatDistance in the given unit, and returns "" when the conversion
		// yields null.
		String distanceText = "";
		if (Tool.str2Int(distance) != null) {
			distanceText = GISUtils.formatDistance(Tool.str2Int(distance), 10, dis);
		}

		return distanceText;

	}

	public PoiFavorite toPoiFavorite() {
		// Uses getName, so a blank name is saved as the placeholder, and getCity, which may
		// trigger a CityManager lookup.
		PoiFavorite poiFavorite = new PoiFavorite(getPoint(), getName());
		poiFavorite.address = getAddress();
		poiFavorite.regionName = getCity();

		// 将Poi的导航点设置到PoiFavorite的pos
		Point naviPoint = getNaviPoint();
		if (naviPoint != null) {
			poiFavorite.pos = naviPoint;
		}

		if (Log.isLoggable(LogTag.ROUTE, 3)) {
			String poiFav = String.valueOf(poiFavorite);
			Log.i(LogTag.ROUTE, " -->> , poiFavorite = " + poiFav);
		}

		return poiFavorite;
	}

	@Override
	public String toString() {
		return "Poi{" +
				"photos=" + photos +
				", typeTags=" + typeTags +
				", nid='" + nid + '\'' +
				", name='" + name + '\'' +
				", address='" + address + '\'' +
				", city='" + city + '\'' +
				", phone='" + phone + '\'' +
				", typeName='" + typeName + '\'' +
				", naviLon=" + naviLon +
				", naviLat=" + naviLat +
				", distance='" + distance + '\'' +
				", photo='" + photo + '\'' +
				", mid='" + mid + '\'' +
				", cpid='" + cpid + '\'' +
				", spaceTotal=" + spaceTotal +
				", spaceFree=" + spaceFree +
				", oilPriceMap=" + oilPriceMap +
				", openingTime='" + openingTime + '\'' +
				", payment='" + payment + '\'' +
				", isOpen=" + isOpen +
				", status=" + status +
				", oilPrice='" + oilPrice + '\'' +
				", brand='" + brand + '\'' +
				", salePhone='" + salePhone + '\'' +
				", zipCode='" + zipCode + '\'' +
				", discription='" + discription + '\'' +
				", url='" + url + '\'' +
				", province='" + province + '\'' +
				", district='" + district + '\'' +
				", tag='" + tag + '\'' +
				", typeCode='" + typeCode + '\'' +
				", confidenceLevel='" + confidenceLevel + '\'' +
				", direct='" + direct + '\'' +
				", hit=" + hit +
				", cityPoint=" + cityPoint +
				", type='" + type + '\'' +
				", lon=" + lon +
				", lat=" + lat +
				", direction='" + direction + '\'' +
				", link='" + link + '\'' +
				", customName='" + customName + '\'' +
				", station=" + station +
				", favID=" + favID +
				", updateTime=" + updateTime +
				", category=" + category +
				", serverId='" + serverId + '\'' +
				", desciption='" + desciption + '\'' +
				", mode='" + mode + '\'' +
				", electricBoxNum=" + electricBoxNum +
				", chargerNum=" + chargerNum +
				", synchroState='" + synchroState + '\'' +
				", serverToClient=" + serverToClient +
				", oftenAddressTrench=" + oftenAddressTrench +
				", number='" + number + '\'' +
				", zoom=" + zoom +
				", centerStr='" + centerStr + '\'' +
				", locationStr='" + locationStr + '\'' +
				", direcLocationStr='" + direcLocationStr + '\'' +
				", feeText='" + feeText + '\'' +
				'}';
	}

	public int getZoom() {
		return zoom;
	}

	public void setZoom(int zoom) {
		this.zoom = zoom;
	}

	/**
	 * 是否限号了
	 * 
	 * @return -1没这个字段，0不限号，1限号
	 */
	public int getIsLimit() {
		return isLimit;
	}

	/**
	 * 设置是否有限号字段
	 * 
	 * @param whether
	 */
	public void setIsLimit(int whether) {
		this.isLimit = whether;
	}

	/**
	 * 判断是否是一个完整的数据
	 * 
	 * @return
	 */
	public boolean isCompleteData() {
		return isCompleteData;
	}

	/**
	 * 设置为完整数据
	 * 
	 * @param isCompleteData
	 */
	public void setCompleteData(boolean isCompleteData) {
		this.isCompleteData = isCompleteData;
	}

	/**
	 * 获取该poi对应的hash值
	 * 
	 * @return
	 */
	public int getHash() {
		return hash;
	}

	/**
	 * 设置hash值
	 * 
	 * @param hash
	 */
	public void setHash(int hash) {
		this.hash = hash;
	}

	/**
	 * 获取localStatus
	 * @return
	 */
	public int getLocalStatus() {
		return localStatus;
	}

	/**
	 * 设置localStatus
	 * @param localStatus
	 */
	public void setLocalStatus(int localStatus) {
		this.localStatus = localStatus;
	}

	public int getFdType() {
		return fdType;
	}

	public void setFdType(int fdType) {
		this.fdType = fdType;
	}

	/**
	 * Returns null rather than an empty list for a null or empty array; otherwise a new list, so
	 * changes to it do not touch the array.
	 */
	public List<PoiItem> getSubPoiItemList() {
		if (subPoiItem == null || subPoiItem.length == 0) {
			return null;
		} else {
			List<PoiItem> subPoiItemList = new ArrayList<PoiItem>();
			for (int i = 0; i < subPoiItem.length; i++) {
				subPoiItemList.add(subPoiItem[i]);
			}

			return subPoiItemList;
		}
	}

	public void setSubPoiItem(PoiItem[] subPoiItem) {
		this.subPoiItem = subPoiItem;
	}

	public void getSubPois(List pois) {
		// Appends the children's park list to the caller's list, which is taken as a raw List;
		// nothing happens when either the list or children is null.
		if ((pois == null) || (children == null)) {
			return;
		}
		if (children != null) {
			if (children.getPoi_parks().size() > 0) {
				pois.addAll(children.getPoi_parks());
			}
		}
	}

	public boolean isNavinfoData() {
		return isNavinfoData;
	}

	public void setNavinfoData(boolean isNavinfoData) {
		this.isNavinfoData = isNavinfoData;
	}

	/**
	 * 传入Poi，转为PoiItem
	 * 
	 * @param poi
	 * @return
	 */
	public static PoiItem change2PoiItem(Poi poi) {
		PoiItem poiItem = null;
		if (poi == null) {
			return null;
		}

		// Built from the raw name plus the display and navigation points; the numeric constructor
		// arguments and the type id are fixed values passed to the map library as they stand.
		poiItem = new PoiItem(397, 0, poi.getRealName(), poi.getPoint(), poi.getNaviPoint());
		poiItem.setAddress(poi.getAddress());
		poiItem.setTypeName(poi.getTypeName());
		poiItem.setPoiItemTypeId(1);
		return poiItem;
	}

	/**
	 * 传入PoiItem，转为Poi
	 * 
	 * @param poiItem
	 * @return
	 */
	public static Poi poiItem2Poi(PoiItem poiItem) {
		// A null item gives an empty Poi. position fills the display coordinates and entryPoint
		// the navigation coordinates; without an entryPoint the navigation pair stays 0, so
		// getNaviPoint later falls back to the display point. typeName fills both typeName and
		// typeCode.
		Poi poi = new Poi();
		if (poiItem == null) {
			return poi;
		}
		if (poiItem.position != null) {
			poi.setLon(poiItem.position.x);
			poi.setLat(poiItem.position.y);
		}
		if (poiItem.entryPoint != null) {
			poi.setNaviLon(poiItem.entryPoint.x);
			poi.setNaviLat(poiItem.entryPoint.y);
		} else if (poiItem.position != null) {
			poi.setLon(poiItem.position.x);
			poi.setLat(poiItem.position.y);
		}
		poi.setAddress(poiItem.address);
		poi.setName(poiItem.name);
		poi.setTypeName(poiItem.typeName);
		poi.setTypeCode(poiItem.typeName);
		poi.setPhone(poiItem.phoneNum);
		return poi;
	}

	/**
	 * Suggest转化为Poi
	 * @param s
	 * @return
	 */
	public static Poi suggest2Poi(Suggest s) {
		// A null suggestion gives an empty Poi. Both location strings are parsed with
		// Tool.getPointLocation, and any result with a zero x or y is discarded.
		if (s == null) {
			return new Poi();
		}
		Point showLocationPoint = null;
		Point actualLocationPoint = null;
		String showLocation = s.getShowLocation();
		String location = s.getLocation();
		if (!TextUtils.isEmpty(showLocation)) {
			Point tmpPoint = Tool.getPointLocation(showLocation);
			if (tmpPoint != null && tmpPoint.x != 0 && tmpPoint.y != 0) {
				showLocationPoint = tmpPoint;
			}
		}
		if (!TextUtils.isEmpty(location)) {
			Point tmpPoint = Tool.getPointLocation(location);
			if (tmpPoint != null && tmpPoint.x != 0 && tmpPoint.y != 0) {
				actualLocationPoint = tmpPoint;
			}
		}
		// The two fallbacks run in order, so afterwards both points are set or both are null; e.g.
		// a parsed showLocation with an empty location gives the same point for display and
		// navigation.
		if (showLocationPoint != null && actualLocationPoint == null) {
			actualLocationPoint = showLocationPoint;
		}
		if (actualLocationPoint != null && showLocationPoint == null) {
			showLocationPoint = actualLocationPoint;
		}
		Poi poi = new Poi();
		if (showLocationPoint != null) {
			poi.setPoint(showLocationPoint);
			poi.setNaviPoint(actualLocationPoint);
		}
		poi.setNid(s.getNid());
		poi.setAddress(s.getAddress());
		poi.setType(s.getType());
		poi.setDistrict(s.getDistrict());
		poi.setName(s.getName());
		return poi;
	}
}
