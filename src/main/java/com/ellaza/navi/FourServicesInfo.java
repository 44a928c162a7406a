/*
 * Plain record for one search result returned by FourServices. The private constructor is not
 * called from Java, so instances come from the native result lookup, and callers read the public
 * fields directly.
 */
package com.ellaza.navi;

import android.graphics.Point;

/**
 * @ClassName: FourServicesInfo
 * @Description: 四方服务相关信息
 * 
 */
public class FourServicesInfo {
	/*
	 *  名称
	 */
	public String name;
	
	/*
	 *  地址
	 */
	public String address;
	
	/*
	 *  销售电话
	 */
	public String salePhonesNumber;
	
	/*
	 * 服务电话
	 */
	public String servicePhonesNumber;
	
	/*
	 * 品牌详细
	 */
	public String brandDetial;
	
	/*
	 * 位置信息
	 */
	public Point pos;
	
	/*
	 * 与当前点的距离
	 */
	public int distance;
	
	/**
	 * Combines the separate coordinates into a new Point; distance is stored exactly as given.
	 */
	private FourServicesInfo(String name, String address,
			String salePhoneNumber, String servicesPhoneNumber,
			String brandDetial, int posX, int poxY, int distance) {
		super();
		this.name = name;
		this.address = address;
		this.salePhonesNumber = salePhoneNumber;
		this.servicePhonesNumber = servicesPhoneNumber;
		this.brandDetial = brandDetial;
		this.pos = new Point(posX, poxY);
		this.distance = distance;
	}

	/**
	 * Lists every field, including pos through Point.toString.
	 */
	@Override
	public String toString() {
		return "FourServicesInfo [" +
				"name=" + name +
				", address=" + address +
				", salePhonesNumber=" + salePhonesNumber +
				", servicePhonesNumber=" + servicePhonesNumber +
				", brandDetial=" + brandDetial +
				", pos=" + pos +
				", distance=" + distance +
				"]";
	}
}
