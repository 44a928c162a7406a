/*
 * Holds one bus or subway line returned by a bus query: its name, type, terminals, fare and
 * timetable text, the stations it passes and its path. The only constructor is private, so
 * instances come from inside the class or from native code, such as the result getters of
 * BusQuery. The constructor turns flat int arrays of x,y pairs into Point arrays and stores every
 * other value as given.
 */
package com.ellaza.bus;

import android.graphics.Point;

import java.util.Arrays;

/**
 * 公交导航-公交详情。 <br>
 * 包含公交、线路简略信息，如简称、全称、站点名称等。
 */
// [GEN::API_CODE]
public final class BusLine {

	// [GEN::API_CODE]
	/**
	 * 获取ID
	 * 
	 * @return ID
	 */
	public String getId() {
		// BusQuery.queryBusLineDetail sends only this id to native code to look up the line.
		return id;
	}

	// [GEN::API_CODE]
	/**
	 * 线路类型。
	 */
	public class Type {

		/**
		 * 无
		 */
		public static final int none = 0;

		/**
		 * 地铁
		 */
		public static final int subway = 1;

		/**
		 * 巴士
		 */
		public static final int bus = 2;

		/**
		 * 步行
		 */
		public static final int walk = 3;
	}

	/**
	 * Private with no setter, so the id can be read only through getId.
	 */
	private String id;

	// [GEN::API_CODE]
	/**
	 * 类型。
	 */
	public int type;

	// [GEN::API_CODE]
	/**
	 * 名称。
	 */
	public String name;

	// [GEN::API_CODE]
	/**
	 * 返程的线路ID。
	 */
	public String oppositeLineId;

	// [GEN::API_CODE]
	/**
	 * 始发站。
	 */
	public String startStation;

	// [GEN::API_CODE]
	/**
	 * 终点站。
	 */
	public String endStation;

	// [GEN::API_CODE]
	/**
	 * 总长度。
	 */
	public String length;

	// [GEN::API_CODE]
	/**
	 * 所需公交卡。
	 */
	public String card;

	// [GEN::API_CODE]
	/**
	 * 规则。
	 */
	public String rule;

	// [GEN::API_CODE]
	/**
	 * 价格。
	 */
	public String price;

	// [GEN::API_CODE]
	/**
	 * 首班车时间。
	 */
	public String origTimeSpan;

	// [GEN::API_CODE]
	/**
	 * 末班车时间。
	 */
	public String destTimeSpan;

	// [GEN::API_CODE]
	/**
	 * 公交公司。
	 */
	public String company;

	// [GEN::API_CODE]
	/**
	 * 发车间隔。
	 */
	public String interval;

	// [GEN::API_CODE]
	/**
	 * 高峰间距。
	 */
	public String rushTimeInterval;

	// [GEN::API_CODE]
	/**
	 * 月票。
	 */
	public String monthTicket;

	// [GEN::API_CODE]
	/**
	 * 是否有空调。
	 */
	public String airCoditioner;

	// [GEN::API_CODE]
	/**
	 * 该线路经过的站点ID数组。
	 */
	public String[] stationIds;

	// [GEN::API_CODE]
	/**
	 * 该线路经过的站点名称数组。
	 */
	public String[] stationNames;

	// [GEN::API_CODE]
	/**
	 * 该线路经过的站点坐标点数组。
	 */
	public Point[] stationPositions;

	// [GEN::API_CODE]
	/**
	 * 该线路的路径坐标点数组。
	 */
	public Point[] points;

	/**
	 * stationPoss and points hold interleaved coordinates x0,y0,x1,y1 and so on, and each pair
	 * becomes one Point. For example {10,20,30,40} gives the Points (10,20) and (30,40).
	 * stationIds and stationNames are stored by reference.
	 */
	private BusLine(String id, String name, int type, String oppositeLineId,
			String startStation, String endStation, String length,
			String card, String rule, String price, String origTimeSpan,
			String destTimeSpan, String company, String interval,
			String rushTimeInterval, String monthTicket, String airCoditioner,
			String[] stationIds, String[] stationNames, int[] stationPoss,
			int[] points) {
		super();
		this.id = id;
		this.name = name;
		this.type = type;
		this.oppositeLineId = oppositeLineId;
		this.startStation = startStation;
		this.endStation = endStation;
		this.length = length;
		this.card = card;
		this.rule = rule;
		this.price = price;
		this.origTimeSpan = origTimeSpan;
		this.destTimeSpan = destTimeSpan;
		this.company = company;
		this.interval = interval;
		this.rushTimeInterval = rushTimeInterval;
		this.monthTicket = monthTicket;
		this.airCoditioner = airCoditioner;
		this.stationIds = stationIds;
		this.stationNames = stationNames;
		// The array is sized at half the int count, one Point per pair; i >> 1 maps ints 0,1 to
		// slot 0, ints 2,3 to slot 1, and so on.
		this.stationPositions = new Point[stationPoss.length >> 1];
		for (int i = 0; i < stationPoss.length; i += 2) {
			this.stationPositions[i >> 1] = new Point(stationPoss[i],
					stationPoss[i + 1]);
		}
		this.points = new Point[points.length >> 1];
		for (int i = 0; i < points.length; i += 2) {
			this.points[i >> 1] = new Point(points[i], points[i + 1]);
		}
	}

	/**
	 * stationPositions and points are left out, so no geometry is printed; the id and name arrays
	 * are printed element by element.
	 */
	@Override
	public String toString() {
		return "BusLine [id=" + id + ", name=" + name + ", type=" + type
				+ ", oppositeLineId=" + oppositeLineId + ", startStation="
				+ startStation + ", endStation=" + endStation + ", length="
				+ length + ", card=" + card + ", rule=" + rule + ", price="
				+ price + ", origTimeSpan=" + origTimeSpan + ", destTimeSpan="
				+ destTimeSpan + ", company=" + company + ", interval="
				+ interval + ", rushTimeInterval=" + rushTimeInterval
				+ ", monthTicket=" + monthTicket + ", airCoditioner="
				+ airCoditioner + ", stationIds="
				+ Arrays.toString(stationIds) + ", stationNames="
				+ Arrays.toString(stationNames) + "]";
	}
}
