/*
 * Holds the result of a normal POI query: the request parameters, result POIs, paging info,
 * district, city and province distributions, corrections and a bit-flag search status.
 * getStatusCode reduces the inherited status to succeed or none, and getStatusInfo turns that into
 * a message. getToastStr first tests SearchStatusCode flag combinations in a fixed order and falls
 * back to getStatusInfo when none match. getKeyWord and getCity need setParameters to have been
 * called with a non-null value first, while getLocation tolerates missing parameters.
 */
package com.ellaza.android.query.bean.response;

import android.graphics.Point;

import com.google.gson.annotations.SerializedName;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.log.LogUtil;
import com.ellaza.android.query.bean.CityDistribution;
import com.ellaza.android.query.bean.District;
import com.ellaza.android.query.bean.DistrictDistribution;
import com.ellaza.android.query.bean.DistrictSwapResult;
import com.ellaza.android.query.bean.NearbyParam;
import com.ellaza.android.query.bean.PageNumInfo;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.ProvinceDistribution;
import com.ellaza.android.query.bean.SimpleCity;
import com.ellaza.android.query.bean.SortOrFilter;
import com.ellaza.android.query.bean.request.NormalQueryRequest;
import com.ellaza.mapdal.PoiItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NormalQueryResponse extends QueryResponse<NormalQueryRequest> implements Serializable{
	/**
	 * Request parameters stored by setParameters and read by getLocation, getKeyWord and getCity;
	 * stays null until set.
	 */
	private NormalQueryRequest.Parameters parameters;

	public static final int STATUS_CODE_SUCCEED = 0;
	public static final int STATUS_CODE_ERROR = -1;
	public static final int STATUS_CODE_NONE = 1;
	// 搜索结果状态位
	private int SearchStatusCode;
	/**
	 * 只有 District Swap 的请求
	 */
	private boolean onlyDistrictSwap = false;
	/**
	 * Gson fills this field from the JSON key "total"; it starts as an empty PageNumInfo, so
	 * getPageNumInfo is non-null unless setPageNumInfo is given null.
	 */
	@SerializedName("total")
	private PageNumInfo pageNumInfo = new PageNumInfo();
	private List<SortOrFilter> sortOrFilter = null;
	private ArrayList<Poi> pois;
	private String filter;
	/** style 参数 */
	private String poiStyle;

	private List<String> corrections ;

	/**
	 * 周边查询的参数
	 */
	private NearbyParam nearbyParam;
	/**
	 * Stored as an int rather than a boolean; callers compare the value returned by getIsNearby
	 * themselves.
	 */
	private int isNearby;//是否是周边检索

	/**
	 * 行政区划
	 */
	private District currentDistrict;

	/**
	 * 表示是districtSwap
	 */
	private DistrictSwapResult districtSwap;

	/**
	 * 分城市统计结果
	 */
	private List<CityDistribution> cities;

	/**
	 * 分省统计结果
	 */
	private List<ProvinceDistribution> provinces;

	/**
	 * POI分布统计结果
	 */
	private List<DistrictDistribution> distributions;

	/**
	 * 推荐城市结果
	 */
	private List<SimpleCity> suggestCities;

	private String topicName; //专题名称
	private int topicId;//专题id

	/**
	 * Kept apart from pois; getPois and getPoisName never read this list.
	 */
	private ArrayList<PoiItem> poiItems;

	public ArrayList<PoiItem> getPoiItems() {
		return poiItems;
	}

	public void setPoiItems(ArrayList<PoiItem> poiItems) {
		this.poiItems = poiItems;
	}

	public NormalQueryResponse() {
		// The message is built and printed only when the QUERY tag is loggable at level 2.
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			String msg = " -->> NormalQueryResponse 构造了";
			Log.ds(LogTag.QUERY, msg);
			LogUtil.printConsole(msg);
		}
	}

	/**
	 * 判断是否只有 District Swap 的请求
	 * @return
	 */
	public boolean isOnlyDistrictSwap() {
		return onlyDistrictSwap;
	}

	/**
	 * 设置只有 District Swap 的请求
	 * @param onlyDistrictSwap
	 */
	public void setOnlyDistrictSwap(boolean onlyDistrictSwap) {
		this.onlyDistrictSwap = onlyDistrictSwap;
	}

	public int getTopicId() {
		return topicId;
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	/**
	 * @return 查询参数中的位置，没有参数时为 null
	 */
	public Point getLocation() {
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, " -->> parameters = "+parameters);
		}
		// Without this check the call below would throw when no parameters were set.
		if (parameters == null) {
			return null;
		}
		return parameters.getLocation();
	}

	@Override
	public int getStatusCode() {
		// A negative inherited code, for example -1, is reported as STATUS_CODE_ERROR (-1); any
		// other nonzero code, for example 5, is reported as STATUS_CODE_NONE (1).
		int sourceCode = super.getStatusCode();
		if (sourceCode == STATUS_CODE_SUCCEED) {
			return STATUS_CODE_SUCCEED;
		}
		if (sourceCode < 0) {
			return STATUS_CODE_ERROR;
		}
		return STATUS_CODE_NONE;
	}
	
	@Override
	public String getStatusInfo() {
		if (STATUS_CODE_ERROR == getStatusCode()) {
			// The message shows the raw inherited code, not the reduced one from getStatusCode.
			return "搜索失败，错误码："+super.getStatusCode();
		} else if(STATUS_CODE_NONE == getStatusCode()) {
			return "没有找到相关结果";
		}
		// On success there is no message, so an empty string is returned.
		return "";
	}

	/**
	 * 是否为周边检索
	 * @return
	 */
	public int getIsNearby() {
		return isNearby;
	}
	public void setIsNearby(int isNearby) {
		this.isNearby = isNearby;
	}

	/**
	 * @return the nearbyParam
	 */
	public NearbyParam getNearbyParam() {
		return nearbyParam;
	}

	/**
	 * @param nearbyParam the nearbyParam to set
	 */
	public void setNearbyParam(NearbyParam nearbyParam) {
		this.nearbyParam = nearbyParam;
	}

	/**
	 * @return the pois
	 */
	public ArrayList<Poi> getPois() {
		// The new list is stored in the field, so POIs a caller adds to the returned list stay in
		// this response.
		if (pois == null) {
			pois = new ArrayList<Poi>();
		}
		return pois;
	}

	/**
	 * @param pois the pois to set
	 */
	public void setPois(ArrayList<Poi> pois) {
		this.pois = pois;
	}

	/**
	 * 取得当前所在的district
	 *
	 * @return
	 */
	public District getCurrentDistrict() {
		return currentDistrict;
	}

	/**
	 * 设置当前行政划分的结果
	 *
	 * @param currentDistrict
	 */
	public void setCurrentDistrict(District currentDistrict) {
		this.currentDistrict = currentDistrict;
	}

	/**
	 * 可能的修正结果列表
	 *
	 * @return 可能为空
	 */
	public List<String> getCorrections() {
		return corrections;
	}

	/**
	 * @param corrections the corrections to set
	 */
	public void setCorrections(List<String> corrections) {
		this.corrections = corrections;
	}

	/**
	 * @return the districtSwap
	 */
	public DistrictSwapResult getDistrictSwap() {
		return districtSwap;
	}

	/**
	 * @param districtSwap the districtSwap to set
	 */
	public void setDistrictSwap(DistrictSwapResult districtSwap) {
		this.districtSwap = districtSwap;
	}

	/**
	 * 分城市统计结果
	 *
	 * @return
	 */
	public List<CityDistribution> getCities() {
		return cities;
	}

	/**
	 * 设置分城市统计结果
	 * 
	 * @param cities
	 *            the cities to set
	 */
	public void setCities(List<CityDistribution> cities) {
		this.cities = cities;
	}

	/**
	 * 分省统计结果
	 *
	 * @return
	 */
	public List<ProvinceDistribution> getProvinces() {
		return provinces;
	}

	/**
	 * 设置分省统计结果
	 * 
	 * @param provinces
	 *            the provinces to set
	 */
	public void setProvinces(List<ProvinceDistribution> provinces) {
		this.provinces = provinces;
	}

	/**
	 * POI分布统计结果
	 * 
	 * @return the distributions
	 */
	public List<DistrictDistribution> getDistributions() {
		return distributions;
	}

	/**
	 * 设置POI分布统计结果
	 * 
	 * @param distributions
	 *            the distributions to set
	 */
	public void setDistributions(List<DistrictDistribution> distributions) {
		this.distributions = distributions;
	}

	/**
	 * 判断是否有分城市的搜索结果
	 * @return
	 */
	public boolean hasCityDistributions() {
		// False both when cities is null and when it is an empty list.
		return (cities!=null)&&(cities.size() > 0);
	}

	/**
	 * POI分布统计相关城市推荐结果
	 *
	 * @return
	 */
	public List<SimpleCity> getSuggestCities() {
		return suggestCities;
	}

	/**
	 * 设置POI分布统计相关城市推荐结果
	 *
	 * @param suggestCities
	 *            the suggestCities to set
	 */
	public void setSuggestCities(List<SimpleCity> suggestCities) {
		this.suggestCities = suggestCities;
	}

	public PageNumInfo getPageNumInfo() {
		return pageNumInfo;
	}

	public void setPageNumInfo(PageNumInfo pnInfo) {
		this.pageNumInfo = pnInfo;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public List<SortOrFilter> getSortOrFilter() {
		return sortOrFilter;
	}

	public void setSortOrFilter(List<SortOrFilter> sortOrFilter) {
		this.sortOrFilter = sortOrFilter;
	}

	public String getPoiStyle() {
		return poiStyle;
	}
	
	private NormalQueryRequest.Parameters getParameters() {
		return parameters;
	}

	public void setParameters(NormalQueryRequest.Parameters parameters) {
		this.parameters = parameters;
	}

	/**
	 * 获取解析出来的搜索关键字
	 * @return
	 */
	public String getKeyWord() {
		// Throws NullPointerException if setParameters was never called or was given null.
		return getParameters().getKeywords();
	}
	
	/**
	 * 获取当前城市信息
	 * @return
	 */
	public String getCity() {
		// Same precondition as getKeyWord: parameters must be non-null.
		return getParameters().getCity();
	}

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	@Override
	public String toString() {
		return "";
	}

	public void setSearchStatusCode(int searchStatusCode) {
		SearchStatusCode = searchStatusCode;
	}
	/**
	 * 构造Toast字符串
	 * @return
	 */
	public String getToastStr() {
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			// The status is logged in binary so each flag bit can be read directly.
			String msg = " -->> 搜索结果状态：" + Integer.toBinaryString(SearchStatusCode);
			Log.d(LogTag.QUERY, msg);
			LogUtil.printConsole(msg);
		}

		// 按状态位组合依次判断提示语
		if(isMatch(0x42)){
			return "请检查网络连接";
		}
		if(isMatch(0x102)){
			return "没有找到相关结果";
		}
		if(isMatch(0x50)){
			return "请求超时，请稍后再试";
		}
		if(isMatch(0x44)){
			return "没有找到相关结果";
		}
		if(isMatch(0xC0)){
			return "出了点小问题，请稍后再试";
		}
		if(isMatch(0x28)){
			return "网络不畅，暂为您切到离线搜索";
		}
		if(isMatch(0x108)){
			return "没有找到相关结果";
		}
		// Needs bit 0x1 clear and both 0x20 and 0x400 set; in that case the toast text is an empty
		// string.
		if(isNoMatch(0x1) && isMatch(0x20) && isMatch(0x400)){
			return "";
		}
		// 0x500 means both bits 0x400 and 0x100 must be set. A status of 0x520 with bit 0x1 clear
		// is already caught by the check above, so it yields "" instead.
		if(isNoMatch(0x1) && isMatch(0x500)){
			return "没有找到相关结果";
		}
		// No flag combination matched, so the message depends only on the inherited status code.
		return getStatusInfo();
	}

	private boolean isMatch(int status) {
		// Every bit of the mask must be set. With mask 0x42, status 0x43 gives 0x42 and returns
		// true, while status 0x40 gives 0x40 and returns false.
		int matchValue = (SearchStatusCode & status);
		return matchValue==status;
	}

	private boolean isNoMatch(int status) {
		// Every bit of the mask must be clear. With mask 0x1, status 0x20 gives ~0x20 & 0x1 = 0x1
		// and returns true.
		int noMatchValue = (~ SearchStatusCode & status);
		return noMatchValue==status;
	}
	private boolean isPoiEmpty() {
		// True when bit 0x4 or bit 0x100 is set. These bits also appear in the 0x44, 0x102 and
		// 0x108 masks that getToastStr maps to the no-result message.
		return (isMatch(1 << 2) || isMatch(1 << 8));
	}
	public String getPoisName() {
		StringBuilder sb = new StringBuilder();
		// getPois never returns null, so an empty result gives "". Each name is followed by a
		// comma, so two POIs A and B give "A,B,".
		for (Poi poi : getPois()) {
			sb.append(poi.getFitName());
			sb.append(",");
		}
		return sb.toString();
	}
}
