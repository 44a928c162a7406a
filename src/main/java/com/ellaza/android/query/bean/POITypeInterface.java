package com.ellaza.android.query.bean;

/**
 * POI 的类型标签。
 */
public interface POITypeInterface {

	String getPoiTypeName();

	POIGroup getGroup();
}
