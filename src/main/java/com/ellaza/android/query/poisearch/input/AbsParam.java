/*
 * Holds the shared inputs of a POI search: city, center point, keyword, range, result limits and
 * flags, plus the response type. Each subclass constructor assigns that type to the
 * package-private respType field. Subclasses decide validity through isParamValid, and toString
 * serializes every field to JSON with Gson.
 */
package com.ellaza.android.query.poisearch.input;

import android.graphics.Point;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ellaza.android.query.poisearch.utils.EnumDataPreference;
import com.ellaza.android.query.poisearch.utils.EnumRespType;

public abstract class AbsParam {

	/**
	 * Each subclass defines which of the shared fields must be set before a search runs.
	 */
	public abstract boolean isParamValid();

	public EnumRespType getRespType() {
		return respType;
	}

	public EnumDataPreference getEnumDataPreference() {
		return enumDataPreference;
	}

	public void setEnumDataPreference(EnumDataPreference enumDataPreference) {
		this.enumDataPreference = enumDataPreference;
	}

	public String getUrlHost() {
		return urlHost;
	}

	public void setUrlHost(String urlHost) {
		this.urlHost = urlHost;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public Point getCenter() {
		return center;
	}

	public void setCenter(Point center) {
		this.center = center;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public int getRange() {
		return range;
	}

	public void setRange(int range) {
		this.range = range;
	}

	public boolean isNearby() {
		return isNearby;
	}

	public void setNearby(boolean nearby) {
		isNearby = nearby;
	}

	public int getMaxResultNum() {
		return maxResultNum;
	}

	public void setMaxResultNum(int maxResultNum) {
		this.maxResultNum = maxResultNum;
	}

	public int getMaxDistance() {
		return maxDistance;
	}

	public void setMaxDistance(int maxDistance) {
		this.maxDistance = maxDistance;
	}

	public int getMaxRadius() {
		return maxRadius;
	}

	public void setMaxRadius(int maxRadius) {
		this.maxRadius = maxRadius;
	}

	public void enableCompensation(boolean enable) {
		compensation = enable;
	}

	public boolean getCompensation() {
		return compensation;
	}

	public boolean isInCurrentRegion() {
		return inCurrentRegion;
	}

	public void setInCurrentRegion(boolean inCurrentRegion) {
		this.inCurrentRegion = inCurrentRegion;
	}

	/**
	 * Starts null, so callers that dereference it, such as ParamKeywordPoiSearch.toString, need it
	 * set first.
	 */
	private EnumDataPreference enumDataPreference = null;

	private String urlHost = "";

	private String city = "";

	private Point center;

	private String keyword = "";

	/**
	 * ground distance between two points(center and target poi points)
	 */
	private int range = -1;
	private boolean isNearby = false;
	private int maxResultNum;
	private int maxDistance;
	private int maxRadius;
	private boolean compensation = false;

	private boolean inCurrentRegion = false;

	/**
	 * Left unset here; the ParamAlongRoutePoiSearch and ParamKeywordPoiSearch constructors assign
	 * it, and EngineRespOutline uses the same enum to decide which counts it reads.
	 */
	EnumRespType respType;

	/**
	 * Builds a fresh Gson on each call and emits all instance fields, including respType, as one
	 * JSON string.
	 */
	public String toString() {
		Gson gson = new GsonBuilder().create();
		return gson.toJson(this);
	}
}
