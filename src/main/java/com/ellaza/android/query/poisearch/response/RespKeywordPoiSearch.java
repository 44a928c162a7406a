/*
 * Wraps a finished keyword PoiSearch and reads its result on demand: page arithmetic, POI lists
 * for one page or for all pages, and the keyword correction, city suggestion, city distribution
 * and current-district extras. Each method queries poiSearch.getSearchResult() afresh instead of
 * caching, so results follow any pages loaded in between. loadNormalQueryResponse hands this
 * object to RespMapper, which builds the response for a 1-based UI page.
 */
package com.ellaza.android.query.poisearch.response;

import com.ellaza.android.query.bean.FDSearchTopicType;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.query.poisearch.utils.EnumRespStatus;
import com.ellaza.mapdal.PoiItem;
import com.ellaza.mapdal.RegionPoiItem;
import com.ellaza.poiquery.CityDistributionItem;
import com.ellaza.poiquery.CitySuggestionItem;
import com.ellaza.poiquery.KeywordSuggestionItem;
import com.ellaza.poiquery.PoiSearch;

import java.util.ArrayList;

public class RespKeywordPoiSearch extends AbsResp {
	/**
	 * Stores the status and the search into fields inherited from AbsResp.
	 */
	public RespKeywordPoiSearch(PoiSearch poiSearch, EnumRespStatus status) {
		super();
		this.status = status;
		this.poiSearch = poiSearch;
	}

	public NormalQueryResponse loadNormalQueryResponse(int pageIndexInUI){
		RespMapper mapper = new RespMapper();
		return mapper.MappingQueryResponse(this,pageIndexInUI);
	}
	/**
	 * Returns the zero-based index of the last page loaded so far, using ceiling division: with
	 * pageSize 10 and 25 POIs loaded, 25/10 = 2 plus 1 for the remainder gives 3, so the result is
	 * 2. With no POIs loaded it returns -1, and a pageSize of 0 throws ArithmeticException.
	 */
	public int getCurrentPageIndex() {
		int pageSize = poiSearch.getPageSize();
		int currentTotal = poiSearch.getSearchResult().getCurrentPoiNum();
		int currentPageIndex = (currentTotal/pageSize)+((currentTotal%pageSize)==0?0:1);
		return currentPageIndex-1;
	}
	/**
	 * Ceiling division of the total POI count by pageSize, so 25 items at 10 per page give 3 pages
	 * and 0 items give 0.
	 */
	public int getPageCount() {
		int itemCount = poiSearch.getSearchResult().getTotalPoiItemSum();
		int pageSize = poiSearch.getPageSize();
		int pageCount = (itemCount/pageSize)+((itemCount%pageSize)==0?0:1);
		return pageCount;
	}
	public int getPageSize() {
		return poiSearch.getPageSize();
	}

	int getPoiItemSum() {
		return poiSearch.getSearchResult().getTotalPoiItemSum();
	}

	// item type 3: city distribution
	boolean hasCityDistribution() {
		int count = poiSearch.getSearchResult().getItemNum(3);
		return count > 0;
	}

	ArrayList<CityDistributionItem> loadCityDistributionList() {
		int count = poiSearch.getSearchResult().getItemNum(3);
		ArrayList<CityDistributionItem> distributionList = new ArrayList<CityDistributionItem>();
		for (int i = 0; i < count; i++) {
			CityDistributionItem cityDistribution = (CityDistributionItem) poiSearch
					.getSearchResult().getItemByIndex(3, i);
			distributionList.add(cityDistribution);
		}
		return distributionList;
	}

	// item type 4: city suggestion
	boolean hasCitySuggestion() {
		return (poiSearch.getSearchResult().getItemNum(4) > 0);
	}

	ArrayList<CitySuggestionItem> loadCitySuggestionList() {
		int count = poiSearch.getSearchResult().getItemNum(4);
		ArrayList<CitySuggestionItem> citySuggestionList = new ArrayList<CitySuggestionItem>();
		for (int i = 0; i < count; i++) {
			CitySuggestionItem citySuggestion = (CitySuggestionItem) poiSearch
					.getSearchResult().getItemByIndex(4, i);
			citySuggestionList.add(citySuggestion);
		}
		return citySuggestionList;
	}

	boolean hasCurrentDistrict() {
		return poiSearch.getSearchResult().getCurrentRegionPoiItem() != null;
	}

	RegionPoiItem loadCurrentDistrict() {
		return poiSearch.getSearchResult().getCurrentRegionPoiItem();
	}

	boolean hasFormerDistrict() {
		return false;
	}

	// item type 2: keyword correction
	boolean hasCorrection() {
		return (poiSearch.getSearchResult().getItemNum(2) > 0);
	}

	ArrayList<String> loadCorrectionList() {
		int count = poiSearch.getSearchResult().getItemNum(2);
		ArrayList<String> correctionList = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			KeywordSuggestionItem keywordSuggestionItem = (KeywordSuggestionItem) poiSearch
					.getSearchResult().getItemByIndex(2, i);
			correctionList.add(keywordSuggestionItem.suggestionKeyword);
		}
		return correctionList;
	}

	boolean isNearby() {
		return poiSearch.isNearBy();
	}

	public boolean hasPoiItem() {
		return poiSearch.getSearchResult().getTotalPoiItemSum() > 0;
	}

	public int getTotalPoiCount() {
		return poiSearch.getSearchResult().getTotalPoiItemSum();
	}

	/**
	 * Loads every remaining page on the shared PoiSearch before reading, so it changes that
	 * search's state and makes one load per page; afterwards currentPoiNum covers all POIs.
	 */
	public ArrayList<PoiItem> loadAllPoiItem() {
		ArrayList<PoiItem> items = new ArrayList<PoiItem>();
		while (poiSearch.hasNextPage()) {// 加载所有页
			poiSearch.loadNextPage();
		}
		int total = poiSearch.getSearchResult().getCurrentPoiNum();
		for (int i = 0; i < total; i++) {
			PoiItem item = poiSearch.getSearchResult().getPoiItemByIndex(i);
			items.add(item);
		}

		return items;
	}

	/**
	 * Returns the POIs of the 1-based page pageIndexInUI among the items already loaded, skipping
	 * null entries. With pageSize 10 and 25 loaded items, page 3 spans indices 20 to 24, and a
	 * page past the end yields an empty list.
	 */
	ArrayList<PoiItem> loadPoiItem(int pageIndexInUI) {
		// item type 1: poi
		int itemCount = poiSearch.getSearchResult().getItemNum(1);
		
		int pageSize = poiSearch.getPageSize();
		
		// pageIndexInUI starts at 1
		int start = (pageIndexInUI-1)*pageSize;
		
		int endTemp = pageIndexInUI*pageSize;
		int end;
		if(endTemp<=itemCount){
			end = endTemp;
		}else{
			end = itemCount;
		}
		
		ArrayList<PoiItem> itemsTemp = new ArrayList<PoiItem>();
		for (int i = start; i < end; i++) {
			PoiItem tmp = poiSearch.getSearchResult().getPoiItemByIndex(i);
			if (tmp != null) {
				itemsTemp.add(tmp);
			}
		}
		return itemsTemp;
	}

	/**
	 * Converts the raw topic type of the search result through FDSearchTopicType.formatTopicType
	 * before returning it.
	 */
	public int getTopicType() {
		String topicType = poiSearch.getSearchResult().getTopicType();
		return FDSearchTopicType.formatTopicType(topicType);
	}
}
