/*
 * Plain mutable record of one license right, holding a type code, a data vendor, and a year and
 * month that the constructor fills and toString prints.
 */
package com.ellaza.navi;

public class LicenseRight {
	/**
	 * 使用权限，参见<code>License.RightType</code>
	 */
	public int type;

	/**
	 * 数据提供商
	 */
	public String dataVendor;

	/**
	 * 权限年份
	 */
	public int year;

	/**
	 * 权限月份
	 */
	public int month;

	public LicenseRight(int t, String o, int y, int m) {
		type = t;
		dataVendor = o;
		year = y;
		month = m;
	}

	@Override
	public String toString() {
		return new StringBuilder("{type: ").append(type).append(
			"; dataVendor:").append(dataVendor).append("; year/month:")
			.append(year).append("/").append(month).append("}").toString();
	}
}
