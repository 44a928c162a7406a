/*
 * Holds a navigation data version made of vendor, year, month and build, and hands parsing and
 * both string forms, plain and encrypted, to native methods.
 */
package com.ellaza.mapdal;

/**
 * 导航数据的版本号
 */
public class NaviDataVersion {
	/**供应商名称*/
	public String vendorName;
	public int year;
	public int month;
	public int build;

    public NaviDataVersion(String vendorName, int year, int month, int build) {
		super();
		this.vendorName = vendorName;
		this.year = year;
		this.month = month;
		this.build = build;
	}
	
	/**
	 * @return 加密形式的版本字符串
	 */
	public String toEncryptedString(){
		// The public fields are read at call time, so any change made after construction shows up
		// in the result.
		return nativeDataVersionToEncryptedString(vendorName, year, month, build);
	}
	
	@Override
	public String toString() {
		return nativeDataVersionToString(vendorName, year, month, build);
	}
	
	/**
	 * 由原生层解析版本字符串
	 * @param str 版本字符串
	 */
	public NaviDataVersion(String str) {
		// The native parser writes into this object through its out argument, and any field it
		// leaves unset keeps its Java default of null or zero.
		nativeDataVersionFromString(this, str);
	}
	
	public static native void nativeDataVersionFromString(NaviDataVersion out, String str);
	public static native String nativeDataVersionToEncryptedString(String vendorName, int year, int month, int build);
	public static native String nativeDataVersionToString(String vendorName, int year, int month, int build);
}
