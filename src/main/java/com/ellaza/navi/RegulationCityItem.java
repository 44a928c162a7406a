/*
 * Pairs a city name with the admin code that is passed when querying that city's restrictions, and
 * gives a readable toString.
 */
package com.ellaza.navi;

/**
 * 限行城市列表数据结构体
 */
public class RegulationCityItem {
	/**
	 * 城市名称
	 */
	public String mCityName;

	/**
	 * 城市ID
	 * 
	 * 作为查询一个城市内限行信息的参数
	 */
	public int mAdminCode;

	public RegulationCityItem(String cityName, int adminCode) 
	{
		mCityName = cityName;
		mAdminCode = adminCode;
	}

	@Override
	public String toString() 
	{
		StringBuilder sb = new StringBuilder();
		sb.append("RegulationCityItem [mCityName=");
		sb.append(mCityName);
		sb.append(", mAdminCode=");
		sb.append(mAdminCode + "]");
		return sb.toString();
	}
}
