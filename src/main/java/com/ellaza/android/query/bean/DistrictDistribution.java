package com.ellaza.android.query.bean;

import java.io.Serializable;

/**
 * 跨城市搜索结果中的一个城市，name 为城市名。
 */
public class DistrictDistribution implements Serializable {
	private String name;

	public String getName() {
		return name;
	}
}
