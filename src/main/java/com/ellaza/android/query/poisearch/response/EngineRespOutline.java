/*
 * Takes a snapshot of a PoiSearch after a query: the request values it echoes back (keyword,
 * center, range, page size, preference, host URL, nearby flag) and the result counts. The
 * constructor stores the search and the response type, then init copies the values once. Later
 * page loads on the same PoiSearch therefore do not update these fields; only getPoiSearch returns
 * the live object. toString serializes the snapshot with Gson.
 */
package com.ellaza.android.query.poisearch.response;

import android.graphics.Point;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ellaza.android.query.poisearch.utils.EnumRespType;
import com.ellaza.poiquery.PoiSearch;

public class EngineRespOutline {
	/**
	 * @return true if there is next page
	 */
	public boolean isHasNextPage() {
		return hasNextPage;
	}

	public Point getCenter() {
		return center;
	}

	public int getRange() {
		return range;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public String getHostUrl() {
		return hostUrl;
	}

	public int getDataPreference() {
		return dataPreference;
	}

	public String getCity() {
		return city;
	}

	public boolean isNearby() {
		return isNearby;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getPoiItemSum() {
		return poiItemSum;
	}

	public int getCurrentPoiNum() {
		return currentPoiNum;
	}

	public int getCorrectionNum() {
		return correctionNum;
	}

	public int getCitySuggestNum() {
		return citySuggestNum;
	}

	public int getCityDistributionNum() {
		return cityDistributionNum;
	}

	public boolean isHasCurrentDistrict() {
		return hasCurrentDistrict;
	}

	public boolean isHasFormerDistrict() {
		return hasFormerDistrict;
	}

	public int getErrCode() {
		return errCode;
	}

	public String getErrInfo() {
		return errInfo;
	}

	// get the PoiSearch instance
	public PoiSearch getPoiSearch() {
		return poiSearch;
	}

	// private data
	private PoiSearch poiSearch;

	// 检索词
	private String keyWord;
	// 中心位置
	private Point center;
	// 检索范围
	private int range;
	// 是否为周边检索
	private boolean isNearby;
	// 城市
	private String city;
	// 每页POI的数目
	private int pageSize;
	// 总的POI的数目
	private int poiItemSum;
	// 已经搜索到的POI数目
	private int currentPoiNum;
	// 检索偏好
	private int dataPreference;
	// 是否有下一页
	private boolean hasNextPage;
	//请求的url
	private String hostUrl;

	private int errCode;
	private String errInfo;
	/**
	 * 关键字纠错条目数目
	 */
	private int correctionNum;
	/**
	 * 城市建议条目数目
	 */
	private int citySuggestNum;
	/**
	 * 城市分布条目数目
	 */
	private int cityDistributionNum;
	/**
	 * 是否有当前行政区
	 */
	private boolean hasCurrentDistrict;

	/**
	 * 是否有原行政区
	 */
	private boolean hasFormerDistrict;

	EnumRespType respType;

	/**
	 * Constructor.
	 * 
	 * @param poiSearch
	 *            The poiSearch cannot be null.
	 */
	public EngineRespOutline(PoiSearch poiSearch, EnumRespType respType) {
		// respType must be assigned before init runs, because init reads it to decide whether to
		// fill the keyword-only counts.
		this.poiSearch = poiSearch;
		this.respType = respType;
		init();
	}

	public String toString() {
		Gson gson = new GsonBuilder().create();
		return gson.toJson(this);
	}

	/**
	 * Init all data from poiSearch.
	 */
	private void init() {

		hasNextPage = poiSearch.hasNextPage();
		center = poiSearch.getCenter();
		range = poiSearch.getRange();
		keyWord = poiSearch.getKeyword();
		hostUrl = poiSearch.getUrlHost();
		dataPreference = poiSearch.getDataPreference();
		isNearby = poiSearch.isNearBy();

		pageSize = poiSearch.getPageSize();
		// Read once here; if more pages are loaded on the PoiSearch afterwards, currentPoiNum and
		// hasNextPage in this object keep the values seen at construction.
		poiItemSum = poiSearch.getSearchResult().getTotalPoiItemSum();
		currentPoiNum = poiSearch.getSearchResult().getCurrentPoiNum();

		
		//以下信息仅在关键字检索时才有
		if (respType == EnumRespType.TYPE_KEYWORD) {
			// Item type indices are 2 for keyword corrections, 4 for city suggestions and 3 for
			// city distribution, the same ones RespKeywordPoiSearch reads. For any other response
			// type these counts and flags keep their defaults of zero and false.
			correctionNum = poiSearch.getSearchResult().getItemNum(2);
			citySuggestNum = poiSearch.getSearchResult().getItemNum(4);
			cityDistributionNum = poiSearch.getSearchResult().getItemNum(3);
			hasCurrentDistrict = hasCurrentDistrict();
			hasFormerDistrict = hasFormerDistrict();
		}

	}

	private boolean hasCurrentDistrict() {
		return false;
	}

	private boolean hasFormerDistrict() {
		return false;
	}
}
