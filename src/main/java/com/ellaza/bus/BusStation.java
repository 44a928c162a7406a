/*
 * Holds one bus or subway station: its id, type, name, the lines passing through it and its
 * position. Only the private constructor creates instances, and it joins the separate x and y ints
 * into one Point.
 */
package com.ellaza.bus;

import android.graphics.Point;

import java.util.Arrays;

/**
 * 公交站。<br>
 * 包含公交、站点基本信息，如id、站名、经过的线路信息等。
 */
// [GEN::API_CODE]
public final class BusStation {
	// [GEN::API_CODE]
	/**
	 * 获取公交站ID。
	 * 
	 * @return 公交站ID
	 */
	public String getId() {
		return id;
	}

	// [GEN::API_CODE]
	/**
	 * 公交站类型。
	 */
	public class Type {
		/**
		 * 未知。
		 */
		public static final int unknow = 0;

		/**
		 * 地铁。
		 */
		public static final int subway = 1;

		/**
		 * 巴士。
		 */
		public static final int bus = 2;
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
	 * 站名。
	 */
	public String name;

	// [GEN::API_CODE]
	/**
	 * 线路。
	 */
	public BusLine[] lines;

	// [GEN::API_CODE]
	/**
	 * 坐标点(水晶石坐标）。
	 */
	public Point pos;

	/**
	 * Prints every line in full through BusLine.toString, so the output grows with the number of
	 * lines.
	 */
	@Override
	public String toString() {
		return "BusStation [id=" + id + ", type=" + type + ", name=" + name
				+ ", lines=" + Arrays.toString(lines) + ", pos=" + pos + "]";
	}

	private BusStation(int type, String id, String name, BusLine[] lines,
			int x, int y) {
		super();
		this.type = type;
		this.id = id;
		this.name = name;
		this.lines = lines;
		this.pos = new Point(x, y);
	}
}
