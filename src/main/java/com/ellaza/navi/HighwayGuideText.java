package com.ellaza.navi;

/**
 * One display line of a highway item, together with the kind of road number the text contains.
 */
public class HighwayGuideText {
	/**
	 * Unlike the flags in HighwayGuideItem, these are sequential codes 0 to 7, so exactly one
	 * applies per text.
	 */
	public static class RoadNumberType {
		/**
		 * 无
		 */
		public static final int none = 0;
		
		/**
		 * 国家高速
		 */
		public static final int nationalHighway = 1;
		
		/**
		 * 省级高速
		 */
		public static final int provincialHighway = 2;
		
		/**
		 * 国道
		 */
		public static final int nationalRoad = 3;
		
		/**
		 * 省道
		 */
		public static final int provincialRoad = 4;
		
		/**
		 * 县道
		 */
		public static final int countyRoad = 5;

		/**
		 * 乡道
		 */
		public static final int townRoad = 6;
		
		/**
		 * 专用道
		 */
		public static final int specialUseRoad = 7;
	}

	/**
	 * 当前文字，包括道路编号，方向等<br>
	 * 
	 * example: G6京藏高速，IC北三环
	 */
	public String text;
	
	/**
	 * 道路编号类型<br>see<br>
	 * <br>{@link RoadNumberType#none}
	 * <br>{@link RoadNumberType#nationalHighway}
	 * <br>{@link RoadNumberType#provincialHighway}
	 * <br>{@link RoadNumberType#nationalRoad}
	 * <br>{@link RoadNumberType#provincialRoad}
	 * <br>{@link RoadNumberType#countyRoad}
	 * <br>{@link RoadNumberType#townRoad}
	 * <br>{@link RoadNumberType#specialUseRoad}
	 */
	public int roadNumberType;

	public HighwayGuideText(String text, int roadNumberType) {
		this.text = text;
		this.roadNumberType = roadNumberType;
	}
	
	@Override
	public String toString() {
		// Intended for logging only. A null text prints as "null".
		return "HighwayGuideText [text="
		+ text
		+ ", roadNumberType="
		+ roadNumberType
		+ "]";
	}
}
