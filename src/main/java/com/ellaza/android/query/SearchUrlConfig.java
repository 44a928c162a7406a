/*
 * Holds the search service base URL and the endpoint paths used with it. Fields in an interface
 * are always constants, so each is a public static final String. The paths have no scheme and no
 * leading slash, so code that joins them to BASE_QUERY_URL must add the separating slash.
 */
package com.ellaza.android.query;

public interface SearchUrlConfig {

	/** 搜索服务域名 */
	static final String BASE_QUERY_URL = "http://w.search.example/search2015";

	/** 普通搜索接口 */
	static final String NORMAL_QUERY = "search";
	/** 周边搜索接口 */
	static final String AROUND_QUERY = "search/around";
	/** 记录搜索POI的日志 */
	static final String HIT_LOG = "search/hitlog";
	
	/** suggest搜索接口 */
	static final String SUGGEST_QUERY = "suggest";
	
	/**车主服务接口*/
	static final String CARTOPIC_QUERY = "search/cartopic" ;
	
	/** 发现模块接口  获得discover类目标签**/
	static final String CARTOPIC_BRAND = "search/cartopicbrand";
	
	/**
	 * This path has no doc comment, unlike its neighbours. It is the same kind of path string as
	 * the others.
	 */
	static final String TOPIC_CATEGORY = "search/topiccategory";
	
	/**
	 * 	热点类目列表
	 */
	static final String TOPICCONFIG_QUERY = "search/topicconfig" ;
	
	/**
	 * 热点搜索接口
	 */
	static final String CATERTOPIC_QUERY = "search/catertopic" ;


	
}
