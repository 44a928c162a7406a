/*
 * Holds one highway guidance point: its type code, its absolute distance from the start, its name,
 * its display texts, its exit number and whether it lies on the current route. It also holds
 * service-area facility and fuel-brand codes from the two nested constant sets. Fields are public
 * and are set once by the constructor, which applies no checks. toString gives a one-line dump for
 * logging.
 */
package com.ellaza.navi;

import java.util.Arrays;

public class HighwayGuideItem {
	/**
	 * Each facility code is a distinct power of two, so several can be ORed into
	 * serviceAreaEstablishment and tested with AND. For example,
	 * restaurant|publicToilet|gasStation = 1+8+16 = 25, and (25 & hotel) == 0 shows there is no
	 * hotel. none (0) has no bit set.
	 */
	public static class ServiceAreaEstablishment {
		/**
		 * 无效或未定义
		 */
		public static final int none = 0;
		
		public static final int restaurant = 1;
		
		public static final int shop = 2;
		
		public static final int hotel = 4;
		
		public static final int publicToilet = 8;
		
		/**
		 * 加油站
		 */
		public static final int gasStation = 16;

		public static final int chargingStation = 32;
		
		public static final int autoRepair = 64;
		
		public static final int atm = 128;
	}
	
	/**
	 * Brand codes are also single bits from 1 to 32, so they can be combined with | and tested
	 * with &. For example, 1|32 = 33 carries both the first code and other.
	 */
	public static class ServiceAreaGasBrand {
		/**
		 * 无效或未定义
		 */
		public static final int none = 0;
		
		/**
		 * 中国石油
		 */
		public static final int cnpc = 1;

		/**
		 * 中国石化
		 */
		public static final int sinopec = 2;
		 
		/**
		 * 壳牌
		 */
		public static final int shell = 4;
		
		public static final int mobil = 8;
		
		 
		public static final int bp = 16;
		
		public static final int other = 32;
	}
	
	/**
	 * <br>see<br>
	 * 
	 * <br>{@link HighwayGuide.Type#invalid}<br>
	 * <br>{@link HighwayGuide.Type#IC}<br>
	 * <br>{@link HighwayGuide.Type#JC}<br>
	 * <br>{@link HighwayGuide.Type#SA}<br>
	 * <br>{@link HighwayGuide.Type#PA}<br>
	 * <br>{@link HighwayGuide.Type#TG}<br>
	 */
	public int type;
	
	/**
	 * 距离起始点的距离（绝对距离）
	 */
	public int absDistance;
	
	public String name;
	
	public HighwayGuideText[] texts;
	
	/**
	 * 设施<br>see<br>
	 * <br>{@link ServiceAreaEstablishment#none}
	 * <br>{@link ServiceAreaEstablishment#restaurant}
	 * <br>{@link ServiceAreaEstablishment#shop}
	 * <br>{@link ServiceAreaEstablishment#hotel}
	 * <br>{@link ServiceAreaEstablishment#publicToilet}
	 * <br>{@link ServiceAreaEstablishment#gasStation}
	 * <br>{@link ServiceAreaEstablishment#chargingStation}
	 * <br>{@link ServiceAreaEstablishment#autoRepair}
	 * <br>{@link ServiceAreaEstablishment#atm}
	 */
	public int serviceAreaEstablishment;

	/**
	 * 加油站品牌<br>see<br>
	 * <br>{@link ServiceAreaGasBrand#none}
	 * <br>{@link ServiceAreaGasBrand#cnpc}
	 * <br>{@link ServiceAreaGasBrand#sinopec}
	 * <br>{@link ServiceAreaGasBrand#shell}
	 * <br>{@link ServiceAreaGasBrand#mobil}
	 * <br>{@link ServiceAreaGasBrand#bp}
	 * <br>{@link ServiceAreaGasBrand#other}
	 */
	public int serviceAreaGasBrand;
	
	public String exitNumber;
	
	/**
	 * 点是否在当前线路上
	 */
	public boolean onRoute;

	/**
	 * Every argument is stored as passed, without validation. The texts array reference is kept
	 * rather than copied, so later changes the caller makes to that array show through this item.
	 */
	public HighwayGuideItem(int type, int absDistance, String name,
			HighwayGuideText[] texts, int serviceAreaEstablishment,
			int serviceAreaGasBrand, String exitNumber, boolean onRoute) {
		this.type = type;
		this.absDistance = absDistance;
		this.name = name;
		this.texts = texts;
		this.serviceAreaEstablishment = serviceAreaEstablishment;
		this.serviceAreaGasBrand = serviceAreaGasBrand;
		this.exitNumber = exitNumber;
		this.onRoute = onRoute;
	}

	@Override
	public String toString() {
		// Arrays.toString prints "null" for a null texts array. Null name or exitNumber values
		// appear as 'null' inside the quotes.
		return "HighwayGuideItem{" + "type="
				+ type + ", absDistance=" + absDistance
				+ ", name='" + name + "\', texts="
				+ Arrays.toString(texts)
				+ ", serviceAreaEstablishment="
				+ serviceAreaEstablishment + ", serviceAreaGasBrand="
				+ serviceAreaGasBrand + ", exitNumber='"
				+ exitNumber + "\', onRoute="
				+ onRoute + '}';
	}
}
