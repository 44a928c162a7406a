/*
 * Holds city data as two int arrays and one names string, all public and mutable; the constructor
 * keeps the caller's array references rather than copying them.
 */
package com.ellaza.mapdal;

import java.util.Arrays;

/**
 * 本类用于描述城市（行政区）信息。
 */
public final class DistrictInfo
{

	/**
	 * 城市ID数组
	 */
	public int[] ids;
	public int[] index;
	/**
	 * 城市名称
	 */
	public String cityNames;

	public DistrictInfo(int[] ids, int[] index, String cityNames)
	{
		super();
		this.ids = ids;
		this.index = index;
		this.cityNames = cityNames;
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("DistrictInfo [ids=");
		// Arrays.toString lists the elements and prints null for a null array, so this does not
		// throw.
		builder.append(Arrays.toString(ids));
		builder.append(", index=");
		builder.append(Arrays.toString(index));
		builder.append(", cityNames=");
		builder.append(cityNames);
		builder.append("]");
		return builder.toString();
	}

}
