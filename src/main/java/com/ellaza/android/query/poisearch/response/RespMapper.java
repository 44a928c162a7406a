/*
 * Converts the outcome of a keyword POI search, held by a RespKeywordPoiSearch, into a
 * NormalQueryResponse bean. MappingQueryResponse stores the search in a field and then calls
 * private helpers that read that field. Those helpers turn engine types (PoiItem, RegionPoiItem,
 * city distribution and suggestion items, and TopicFilterItem trees) into beans, so they only work
 * after that field has been set. The assembled response gets status 0 only when it carries at
 * least one useful piece of data; otherwise a fresh, empty response with status 1008 is returned.
 * Filter options are built recursively into a tree in which every node points back to its
 * top-level SortOrFilter.
 */
package com.ellaza.android.query.poisearch.response;

import android.graphics.Point;
import android.text.TextUtils;

import com.ellaza.android.query.bean.CityDistribution;
import com.ellaza.android.query.bean.District;
import com.ellaza.android.query.bean.DistrictSwapResult;
import com.ellaza.android.query.bean.NearbyParam;
import com.ellaza.android.query.bean.PageNumInfo;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.SimpleCity;
import com.ellaza.android.query.bean.SortOrFilter;
import com.ellaza.android.query.bean.SortOrFilterOption;
import com.ellaza.android.query.bean.deepinfo.SFoodInfo;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.query.poisearch.utils.EnumRespStatus;
import com.ellaza.android.query.util.Tool;
import com.ellaza.mapdal.PoiItem;
import com.ellaza.mapdal.RegionPoiItem;
import com.ellaza.poiquery.CityDistributionItem;
import com.ellaza.poiquery.CitySuggestionItem;
import com.ellaza.poiquery.PoiSearchResult;
import com.ellaza.poiquery.TopicFilterItem;

import java.util.ArrayList;
import java.util.List;

public class RespMapper
{
	/**
	 * Replaced on every accepted call to MappingQueryResponse and read by every private helper, so
	 * helpers see the search from the most recent call.
	 */
	private RespKeywordPoiSearch respKeywordPoiSearch;
	
	public NormalQueryResponse MappingQueryResponse(
			final RespKeywordPoiSearch respKeywordPoiSearch, int lastPageIndex)
	{
		// Null input, a negative page index or an event other than RESP_NONE returns an empty 1008
		// response before the field is overwritten.
		if (respKeywordPoiSearch == null || lastPageIndex < 0
				|| respKeywordPoiSearch.getEvent() != EnumRespStatus.RESP_NONE)
		{
			NormalQueryResponse resp = new NormalQueryResponse();
			resp.setStatusCode(1008);
			return resp;
		}
		
		this.respKeywordPoiSearch = respKeywordPoiSearch;
		
		final int topicType = respKeywordPoiSearch.getTopicType();
		
		// Stays 1008 unless the validity check at the end replaces it with 0.
		int statusCodeValue = 1008;
		boolean isNearBy = respKeywordPoiSearch.isNearby();
		ArrayList<PoiItem> poiItems = getPoiItemList(lastPageIndex);
		// getPoiList never returns null, so the null check below always passes for pois.
		ArrayList<Poi> pois = getPoiList(poiItems);
		// Depends only on loadCurrentDistrict returning non-null, while getCurrentDistrict also
		// requires hasCurrentDistrict.
		DistrictSwapResult districtChanged = getDistrictSwapResult(respKeywordPoiSearch.loadCurrentDistrict());
		List<String> correctionList = getCorrectionList();
		List<CityDistribution> cities = getCityDistributionList();
		List<SimpleCity> suggestCities = getSuggestCityList();
		PageNumInfo pageNumInfo = getPageNumInfo(lastPageIndex);
		NormalQueryResponse normalQueryResponse = new NormalQueryResponse();
		normalQueryResponse.setTopicId(topicType);
		normalQueryResponse.setStatusCode(statusCodeValue);
		getFilter(normalQueryResponse);
		
		if (isNearBy)
		{
			normalQueryResponse.setIsNearby(1);
		}
		
		// Built whether or not the search is nearby, but attached only for nearby searches.
		NearbyParam nearbyParam = getNearbyParam();
		
		if (isNearBy && nearbyParam != null)
		{
			normalQueryResponse.setNearbyParam(nearbyParam);
		}
		
		// The response is marked district-swap-only when the engine reports no city distribution,
		// suggestion, correction or POI item but a district was loaded.
		if (!respKeywordPoiSearch.hasCityDistribution()
				&& !respKeywordPoiSearch.hasCitySuggestion()
				&& !respKeywordPoiSearch.hasCorrection()
				&& !respKeywordPoiSearch.hasPoiItem()
				&& districtChanged != null)
		{
			normalQueryResponse.setOnlyDistrictSwap(true);
		}
		else
		{
			normalQueryResponse.setOnlyDistrictSwap(false);
		}
		
		if (poiItems != null)
		{
			normalQueryResponse.setPoiItems(poiItems);
		}
		if (pois != null)
		{
			normalQueryResponse.setPois(pois);
		}
		if (correctionList != null)
		{
			normalQueryResponse.setCorrections(correctionList);
		}
		if (districtChanged != null)
		{
			normalQueryResponse.setDistrictSwap(districtChanged);
		}
		if (cities != null)
		{
			normalQueryResponse.setCities(cities);
		}
		if (suggestCities != null)
		{
			normalQueryResponse.setSuggestCities(suggestCities);
		}
		
		District currentDistrict = getCurrentDistrict();
		if (currentDistrict != null)
		{
			normalQueryResponse.setCurrentDistrict(currentDistrict);
		}
		if (pageNumInfo != null)
		{
			normalQueryResponse.setPageNumInfo(pageNumInfo);
		}
		
		// On failure, everything assembled so far is discarded, including page info and filters,
		// and a bare 1008 response is returned.
		if (isRespHasValidData(normalQueryResponse))
		{
			normalQueryResponse.setStatusCode(0);
			return normalQueryResponse;
		}
		else
		{
			NormalQueryResponse resp = new NormalQueryResponse();
			resp.setStatusCode(1008);
			return resp;
		}
	}
	
	private boolean isRespHasValidData(NormalQueryResponse normalQueryResponse)
	{
		// Only POIs, the current district, corrections, a district swap, cities or suggested
		// cities count; for example, a page with filters and zero POIs fails the check. Raw
		// poiItems, page info, filters and the nearby parameter are not checked.
		return (normalQueryResponse.getPois() != null && normalQueryResponse.getPois().size() > 0)
				|| normalQueryResponse.getCurrentDistrict() != null
				|| (normalQueryResponse.getCorrections() != null && normalQueryResponse.getCorrections().size() > 0)
				|| (normalQueryResponse.getDistrictSwap() != null)
				|| (normalQueryResponse.getCities() != null && normalQueryResponse.getCities().size() > 0)
				|| (normalQueryResponse.getSuggestCities() != null && normalQueryResponse.getSuggestCities().size() > 0);
	}
	
	private NearbyParam getNearbyParam()
	{
		Point centerPoint = respKeywordPoiSearch.getCenter();
		// The engine point's x and y become a latitude/longitude string through Tool before being
		// stored.
		String center = Tool.getLatLonLocationStr(centerPoint.x, centerPoint.y);
		float range = respKeywordPoiSearch.getRange();
		
		NearbyParam nearbyParam = new NearbyParam();
		nearbyParam.setCenter(center);
		nearbyParam.setRange(range);
		
		return nearbyParam;
	}
	
	private ArrayList<PoiItem> getPoiItemList(int lastPageIndex)
	{
		ArrayList<PoiItem> pois = respKeywordPoiSearch.loadPoiItem(lastPageIndex);
		return pois;
	}
	
	/**
	 * Null entries are skipped, and null or empty input yields an empty list, so the result is
	 * never null.
	 */
	private ArrayList<Poi> getPoiList(ArrayList<PoiItem> poiItems)
	{
		int topicType = respKeywordPoiSearch.getTopicType();
		ArrayList<Poi> pois = new ArrayList<Poi>();
		if (poiItems != null && poiItems.size() > 0)
		{
			for (PoiItem poiItem : poiItems)
			{			
				if (poiItem == null) continue;
				
				
				Poi poi = mapPoiItem(poiItem, topicType);
				
				pois.add(poi);
			}
		}
		return pois;
	}
	
	private DistrictSwapResult getDistrictSwapResult(RegionPoiItem districtInEngine)
	{
		// A null district means no swap, which also keeps onlyDistrictSwap false.
		if (districtInEngine == null) return null;
		
		DistrictSwapResult districtSwapResult = new DistrictSwapResult();
		
		districtSwapResult.setName(districtInEngine.name);
		districtSwapResult.setLevel(districtInEngine.level);
		districtSwapResult.setAdCode(districtInEngine.adminCode);
		districtSwapResult.setCenterPoint(Tool.getLatLonLocationStr(districtInEngine.center.x, districtInEngine.center.y));
		// The border comes from CityManager by admin code and is set only when non-empty, so the
		// bean's border stays unset otherwise.
		String border = CityManager.getInstance().getDistrictBorder(districtInEngine.adminCode);
		if (!TextUtils.isEmpty(border))
		{
			districtSwapResult.setBorder(border);
		}
		return districtSwapResult;
	}
	
	private ArrayList<String> getCorrectionList()
	{
		// Returns null rather than an empty list when the engine reports no corrections.
		if(!respKeywordPoiSearch.hasCorrection())
			return null;
		else
			return respKeywordPoiSearch.loadCorrectionList();
	}
	
	private ArrayList<CityDistribution> getCityDistributionList()
	{
		// Null when absent; otherwise each engine item's name, admin code and count are copied. An
		// empty list is possible, and isRespHasValidData treats it as no data.
		if(!respKeywordPoiSearch.hasCityDistribution())
			return null;
		ArrayList<CityDistributionItem> cityDistributionInEngineList = respKeywordPoiSearch.loadCityDistributionList();
		ArrayList<CityDistribution> cityDistributionList = new ArrayList<CityDistribution>();
		for (CityDistributionItem distributionItem : cityDistributionInEngineList)
		{
			CityDistribution tempDistribution = new CityDistribution();
			
			tempDistribution.setName(distributionItem.name);
			tempDistribution.setAdCode(distributionItem.adminCode);
			tempDistribution.setNum(distributionItem.num);
			
			cityDistributionList.add(tempDistribution);
		}
		return cityDistributionList;
	}
	
	private ArrayList<SimpleCity> getSuggestCityList()
	{
		// Same shape as the distribution list: null when absent, otherwise name, simple name and
		// admin code are copied per item.
		if(!respKeywordPoiSearch.hasCitySuggestion())
			return null;
		ArrayList<CitySuggestionItem> citySuggestionListInEngine = respKeywordPoiSearch.loadCitySuggestionList();
		ArrayList<SimpleCity> citySuggestList = new ArrayList<SimpleCity>();
		for (CitySuggestionItem citySuggestionItem : citySuggestionListInEngine)
		{
			SimpleCity tempSimpleCity = new SimpleCity();
			
			tempSimpleCity.setName(citySuggestionItem.name);
			tempSimpleCity.setSimpleName(citySuggestionItem.simpleName);
			tempSimpleCity.setAdCode(citySuggestionItem.adminCode);
			citySuggestList.add(tempSimpleCity);
		}
		return citySuggestList;
	}
	
	private PageNumInfo getPageNumInfo(int lastPageIndex)
	{
		PageNumInfo pnInfo = null;
		EnumRespStatus status = respKeywordPoiSearch.getEvent();
		// MappingQueryResponse only proceeds when the event is RESP_NONE, so on that path this
		// always returns a filled PageNumInfo.
		if (status == EnumRespStatus.RESP_NONE)
		{
			pnInfo = new PageNumInfo();
			pnInfo.setPageNum(lastPageIndex);
			pnInfo.setPageSize(respKeywordPoiSearch.getPageSize());
			// The total is the engine's POI sum for the whole search, not the size of this page.
			pnInfo.setTotleCount(respKeywordPoiSearch.getPoiItemSum());
		}
		return pnInfo;
	}
	
	/**
	 * Static and independent of the stored search, so callers can map single items with just a
	 * topic type. Basic fields are copied directly, the distance is stored as a string, and the
	 * photo is read by key.
	 */
	public static Poi mapPoiItem(PoiItem poiItem,int topicType)
	{
		Poi poi = new Poi();
		poi.setName(poiItem.name);
		poi.setAddress(poiItem.address);
		poi.setPoint(poiItem.position);
		poi.setNaviLocation(poiItem.entryPoint);
		poi.setPhone(poiItem.phoneNum); 		
		poi.setDistance(String.valueOf(poiItem.distance));
		poi.setTypeCode(poiItem.typeName);
		poi.setPhoto(poiItem.getStringValue("photo"));
		poi.setSubPoiItem(poiItem.subPoiItems);
		// topic type 1 carries food details
		if(topicType == 1)
		{
			poi.foodInfo = new SFoodInfo();
			// Food details are read by string key from the item, using the exact key spellings
			// shown.
			poi.foodInfo.desciption = poiItem.getStringValue("desciption");
			poi.foodInfo.recommend = poiItem.getStringValue("recommend");
			poi.foodInfo.environment = poiItem.getDoubleValue("environment");
			poi.foodInfo.price = poiItem.getDoubleValue("price");
			poi.foodInfo.service = poiItem.getDoubleValue("service");
			poi.foodInfo.taste = poiItem.getDoubleValue("taste");
			poi.foodInfo.priceText = poiItem.getStringValue("priceText");
			poi.foodInfo.rank = poiItem.getStringValue("rank");
		}
		return poi;
	}
		

	/**
	 * The filter root handle and its child count come from the engine result, and one SortOrFilter
	 * is built per index. Null children are skipped, so the list may be shorter than count. The
	 * list is always set on the response, even when empty.
	 */
	private void getFilter(NormalQueryResponse response)
	{
		if(response == null)
			return;
		PoiSearchResult rlt=respKeywordPoiSearch.poiSearch.getSearchResult();
		long filterPt=rlt.getFilter();
		int count=rlt.getFilterCount();
		List<SortOrFilter> filterResult=new ArrayList<SortOrFilter>();
		for(int i=0;i<count;i++)
		{
		  SortOrFilter f=new SortOrFilter();	
		  TopicFilterItem item=rlt.getChildFilterItem(filterPt, i);
		  if(item!=null)
		  {
			 f.setLable(item.getM_name());
			 f.setIndex(item.getM_index());
			 f.setOptions(getOption(rlt, item.getM_childItems(), item.getM_childCount(), f));
			 // A filter is complex when any of its options has sub-options of its own.
			 if(getIsComplexList(f))
			 {
				 f.setComplexList(true);
			 }
			
			 filterResult.add(f);
		  }
		}
		response.setSortOrFilter(filterResult);
	}
	/**
	 * Walks the engine's filter tree depth-first, with parent being a handle to the current node.
	 * The same root is passed down unchanged, so options at every depth reference the top-level
	 * filter. A child count of 0 ends the recursion with an empty list, never null.
	 */
	private List<SortOrFilterOption> getOption(PoiSearchResult rlt,long parent,int childCount,SortOrFilter root)
	{
		List<SortOrFilterOption> child=new ArrayList<SortOrFilterOption>();
		for(int j=0;j<childCount;j++)
		 {
			TopicFilterItem childItem=rlt.getChildFilterItem(parent, j);
			if(childItem!=null)
			{
				SortOrFilterOption op=new SortOrFilterOption();
				op.setLable(childItem.getM_name());
				op.setIndex(childItem.getM_index());
				op.setDefaultSelected(childItem.isM_checkedByDefault());
				op.setRoot(root);
				op.setOptions(getOption(rlt, childItem.getM_childItems(), childItem.getM_childCount(), root));
				child.add(op);
			}
		 }
		return child;
	}
	/**
	 * Stops at the first option with a non-empty sub-option list; null options are passed over.
	 */
	boolean getIsComplexList(SortOrFilter filter){
		for(SortOrFilterOption op:filter.getOptions()){
			if(op!=null&&op.getOptions()!=null&&op.getOptions().size()>0){
				return true;
			}
		}
		return false;
	}
	
	private District getCurrentDistrict()
	{
		// Null when the engine reports no current district, which leaves the response's current
		// district unset.
		if(!respKeywordPoiSearch.hasCurrentDistrict())
			return null;
		
		RegionPoiItem districtInEngine = respKeywordPoiSearch.loadCurrentDistrict();
		
		District district = new District();
		
		district.setName(districtInEngine.name);
		district.setLevel(districtInEngine.level);
		
		
		
		district.setAdcode(districtInEngine.adminCode);
		// setCitycode receives the engine's completeName value.
		district.setCitycode(districtInEngine.completeName);
		
		return district;
	}
	
}
