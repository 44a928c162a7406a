/*
 * Defines integer service types and maps each one to the type name string that UrlHelper uses to
 * find that service's configuration entry. Callers pass these integers to UrlHelper's getters,
 * which turn them into names through urls.
 */
package com.fenmerex.navi.util.urlhelper;

import java.util.HashMap;

public class UrlType {
    /**
     * Type numbers are not contiguous: 9, 17 to 19, 21 and 22 have no constant and no entry in
     * urls.
     */
    final public static int TYPE_MAP = 0;// 地图下载地址
    final public static int TYPE_EVIMAGE = 1; // evimage开头
    final public static int TYPE_MODEL = 2; // model开头
    final public static int TYPE_ROAD_NET = 3; // 下载货车网络数据
    final public static int TYPE_ROUTE = 4; // 下载货车线路规划
    final public static int TYPE_TMC = 5; // 实时交通
    final public static int TYPE_NAVI_TMC = 6; // 导航实时交通
    final public static int TYPE_SEARCH = 7; // 搜索
    final public static int TYPE_SEARCH_SUGGEST = 8; // 联想词
    final public static int TYPE_REVERSE = 10; // 逆地理
    final public static int TYPE_ENROUTE_SEARCH = 11; // 搜索
    final public static int TYPE_DATASTORE = 12; // 下载图标 消息内容相关 版权信息
    final public static int TYPE_TTS = 13; // tts
    final public static int TYPE_ENROUTE_RESTRICTION = 14; // 货车限制
    final public static int TYPE_REGULATION = 15; // 抄限
    final public static int TYPE_DYNAMIC4S = 16; // 4S点配置文件
    final public static int TYPE_WEATHER = 20; // 天气信息
    final public static int TYPE_TRAFFIC_EVENT = 23; // 导航限行事件
    final public static int TYPE_ROAD_NET_CAR = 24; // 下载小车网络数据
    final public static int TYPE_ROUTE_CAR = 25; // 下载小车线路规划
    final public static int TYPE_ENROUTE_RESTRICTION_CAR = 26; // 小车限制
    final public static int TYPE_ROUTE_BRIEF_CAR = 27; // 小车线路概要
    final public static int TYPE_ROUTE_BRIEF = 28; // 货车线路概要
    final public static int TYPE_PLAN_APPROVAL = 29; // 审图号
    final public static int TYPE_TMC_TIMESTAMP = 30; // tmc时间戳接口
    final public static int TYPE_POI_DETAIL_FETCHER = 31; // poi详情接口
    final public static int TYPE_SEARCH_TOPIC = 32;//趁兴

    final public static int TYPE_SEARCH_NORRIFEN = 33; // 搜索
    final public static int TYPE_SEARCH_ENROUTE_NORRIFEN = 34; // 限制
    final public static int TYPE_SEARCH_FOG_NORRIFEN = 35; // 迷雾地图
    final public static int TYPE_SEARCH_FOG_ENROUTE_NORRIFEN = 36; // 迷雾地图限制
    final public static int TYPE_ENROUTE_ADAS = 37; // adas
    final public static int TYPE_GROUP = 38; // 群组
    final public static int TYPE_GROUP_CHAT = 39; // 群组
    final public static int TYPE_SAFE_ROUTE = 40; // 安全线路
    final public static int TYPE_OUR_STATICS = 41; // 统计

    /**
     * Filled once in the static block with one name per constant, 36 entries in all. Every
     * constant value is distinct, so no put overwrites another. A type without an entry gets null
     * from this map, and UrlHelper then falls back to an empty info bean unless some bean was
     * stored under a null name. The map is public and mutable, so changes made elsewhere affect
     * every later lookup.
     */
    public static HashMap< Integer, String > urls;

    static {
        // The string values must equal the type names in the service configuration exactly, since
        // UrlHelper compares them with equals. For example, TYPE_PLAN_APPROVAL (29) resolves to
        // "UrlType_planApproval", which VersionHelper uses to obtain its request URL.
        urls = new HashMap<>();
        urls.put( TYPE_MAP, "UrlType_map" );
        urls.put( TYPE_EVIMAGE, "UrlType_evimage" );
        urls.put( TYPE_MODEL, "UrlType_model" );
        // Truck and car variants of network data, route planning, restriction and route brief each
        // have their own type and name. For example, TYPE_ROUTE (4) maps to
        // "UrlType_routingTruck", while TYPE_ROUTE_CAR (25) maps to "UrlType_routingCar".
        urls.put( TYPE_ROAD_NET, "UrlType_roadnetTruck" );
        urls.put( TYPE_ROUTE, "UrlType_routingTruck" );
        urls.put( TYPE_TMC, "UrlType_tmc" );
        urls.put( TYPE_NAVI_TMC, "UrlType_nav2tmc" );
        urls.put( TYPE_SEARCH, "UrlType_search" );
        urls.put( TYPE_SEARCH_SUGGEST, "UrlType_searchSuggest" );
        urls.put( TYPE_REVERSE, "UrlType_revGeocoding" );
        urls.put( TYPE_ENROUTE_SEARCH, "UrlType_enrouteSearch" );
        urls.put( TYPE_DATASTORE, "UrlType_dataStore" );
        urls.put( TYPE_TTS, "UrlType_ttsDataStore" );
        urls.put( TYPE_ENROUTE_RESTRICTION, "UrlType_enrouteRestrictionTruck" );
        urls.put( TYPE_REGULATION, "UrlType_regulations" );
        urls.put( TYPE_DYNAMIC4S, "UrlType_dynamic4S" );
        urls.put( TYPE_WEATHER, "UrlType_weather" );
        urls.put( TYPE_TRAFFIC_EVENT, "UrlType_trafficEvent" );
        urls.put( TYPE_ROAD_NET_CAR, "UrlType_roadnetCar" );
        urls.put( TYPE_ROUTE_CAR, "UrlType_routingCar" );
        urls.put( TYPE_ENROUTE_RESTRICTION_CAR, "UrlType_enrouteRestrictionCar" );
        urls.put( TYPE_ROUTE_BRIEF_CAR, "UrlType_routebriefCar" );
        urls.put( TYPE_ROUTE_BRIEF, "UrlType_routebriefTruck" );
        urls.put( TYPE_PLAN_APPROVAL, "UrlType_planApproval" );
        urls.put( TYPE_TMC_TIMESTAMP, "UrlType_tmcTimestamp" );
        urls.put( TYPE_POI_DETAIL_FETCHER, "UrlType_poiDetail" );
        urls.put( TYPE_SEARCH_TOPIC, "UrlType_searchTopicConfig" );
        urls.put( TYPE_SEARCH_NORRIFEN, "UrlType_searchNorrifen" );
        urls.put( TYPE_SEARCH_ENROUTE_NORRIFEN, "UrlType_enrouteNorrifen" );
        urls.put( TYPE_SEARCH_FOG_NORRIFEN, "UrlType_searchFogNorrifen" );
        urls.put( TYPE_SEARCH_FOG_ENROUTE_NORRIFEN, "UrlType_enrouteFogNorrifen" );
        urls.put( TYPE_ENROUTE_ADAS, "UrlType_enrouteAdas" );
        urls.put( TYPE_GROUP, "UrlType_group" );
        urls.put( TYPE_GROUP_CHAT, "UrlType_group_chat" );
        urls.put( TYPE_SAFE_ROUTE, "UrlType_safe_route" );
        urls.put( TYPE_OUR_STATICS, "UrlType_ourStatics" );
    }
}
