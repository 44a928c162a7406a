/*
 * Gives the navigation app's events integer ids, each a public static final int, grouped by
 * feature under section banners. Because these are compile-time constants, Java copies their
 * values into every class that uses them, so changing a value also needs those classes recompiled.
 * No two constants here share a value. Values are not kept in file order; for example, the weather
 * ids 100050 and 100051 come after 100334. A new id should therefore be chosen by searching the
 * values, not by taking the number after the previous line.
 */
package com.fenmerex.navi.msg;

/**
 * 消息 id 信息
 */
public class MsgID {
	// ///////////////////////////////////////////
	// 基本事件、默认属性与消息 id 定义
	// fdnavi_event_ 是基本事件类的消息 id
	// ///////////////////////////////////////////

	// ///////////////////////////////////////////
	// 用户管理类事件 id 定义
	// fdnavi_event_user_ 开头
	// ///////////////////////////////////////////
	/** 用户登出成功 */
	public static final int fdnavi_event_user_logout_ok = 100000;
	/** 用户登陆成功 */
	public static final int fdnavi_event_user_login_ok = 100001;
	/** 修改当前用户信息成功 */
	public static final int fdnavi_event_user_current_account_modify_ok = 100002;

	/** 添加车辆成功 */
	public static final int fdnavi_event_add_car_ok = 100010;
	/** 删除车辆成功 */
	public static final int fdnavi_event_delete_car_ok = 100011;

	/** 当前城市改变 */
	public static final int fdnavi_event_city_change = 100130;

	/** 收藏点变更-home */
	public static final int fdnavi_event_favorite_change_home = 100028;

	/** 收藏点变更-company */
	public static final int fdnavi_event_favorite_change_company = 100029;

	/** 地图选点成功 */
	public static final int fdnavi_event_map_choice_success = 100027;

	// ///////////////////////////////////////////
	// 电眼相关 id 定义
	// fdnavi_event_electron_
	// ///////////////////////////////////////////
	/** 电子眼信息更新 */
	public static final int fdnavi_event_electron_eye_info_update = 100061;
	/** 电子眼数量更新 */
	public static final int fdnavi_event_electron_eye_count_update = 100062;
	/**
	 * Unlike the other electron ids at 100061 and 100062, this one sits in a 100110 block. Its
	 * name ends like fdnavi_event_navi_gps_log_change (100096), but the values differ, so a
	 * comparison against one never matches the other.
	 */
	public static final int fdnavi_event_electron_gps_log_change = 100111;
	/**
	 * Matches fdnavi_event_navi_navigating_change (100094) in its name ending but has its own
	 * value, so code must test for whichever of the two constants the sender actually posts.
	 */
	public static final int fdnavi_event_electron_navigating_change = 100110;
	/**
	 * Ends like fdnavi_event_navi_track_change (100098) but has the separate value 100112.
	 */
	public static final int fdnavi_event_electron_track_change = 100112;
	/**
	 * Ends like fdnavi_event_navi_unTrack_change (100099) and closes the 100110–100113 run, so
	 * 100114 is the next value above it that this class does not use.
	 */
	public static final int fdnavi_event_electron_unTrack_change = 100113;
	// ///////////////////////////////////////////
	// 导航相关 id 定义
	// fdnavi_event_ 是基本事件类的消息 id
	// ///////////////////////////////////////////
	/** 设置高速导航数据 */
	public static final int fdnavi_event_navi_highway_set_data = 100070;
	/** 高速信息更新 */
	public static final int fdnavi_event_navi_highway_update = 100071;
	/** 导航扩展视图更新 */
	public static final int fdnavi_event_navi_expandview_update = 100080;
	/** 导航数据改变 */
	public static final int fdnavi_event_navi_data_change = 100090;
	/** 导航GPS状态改变， 即GPS搜星状态 */
	public static final int fdnavi_event_navi_gps_status_change = 100091;
	/** 导航与定位相关改变【GPS】，即是否与定位相关*/
	public static final int fdnavi_event_navi_related_change = 100092;
	/** 导航步行状态改变* */
	public static final int fdnavi_event_navi_walk_change = 100093;
	/** 导航导航模拟状态改变* */
	public static final int fdnavi_event_navi_navigating_change = 100094;
	/** 导航带任务导航模拟状态改变* */
	public static final int fdnavi_event_navi_real_change = 100095;
	/** 导航记录车标位置改变* */
	public static final int fdnavi_event_navi_gps_log_change = 100096;
	/** 导航与未导航轨迹模拟状态改变* */
	public static final int fdnavi_event_navi_simulating_change = 100097;
	/** 导航轨迹模拟状态改变* */
	public static final int fdnavi_event_navi_track_change = 100098;
	/** 未导航轨迹模拟状态改变* */
	public static final int fdnavi_event_navi_unTrack_change = 100099;

	/**
	 * Starts a 100100–100103 run directly after the navigation state block that ends at 100099, so
	 * the two runs form one unbroken range by value.
	 */
	public static final int fdnavi_event_navi_new_route = 100100;

	/**
	 * Sits one above fdnavi_event_navi_new_route; the run continues to
	 * fdnavi_event_navi_unTrack_mapmoved_change at 100103.
	 */
	public static final int fdnavi_event_navi_reroute_success = 100101;
	/** 进入导航 */
	public static final int fdnavi_event_navi_take_route = 100102;
	/** 未导航轨迹模拟状态下移动地图 */
	public static final int fdnavi_event_navi_unTrack_mapmoved_change = 100103;

	/** 语音包数据被更新,语音包store */
	public static final int fdnavi_event_navi_voice_datastore_items_updates = 100121;
	/** 语音包数据被更新,返回语音包store重新加载列表 */
	public static final int fdnavi_event_navi_voice_datastore_items_update = 100122;

	// ///////////////////////////////////////////
	// 限行相关 id 定义
	// fdnavi_event_ 是基本事件类的消息 id
	// ///////////////////////////////////////////
	/** 路线限行数据返回 */
	public static final int fdnavi_event_navi_route_restriction = 100300;
	/** 前置点限行数据成功 */
	public static final int fdnavi_event_navi_tap_restriction = 100301;
	/** 终点限行数据成功 */
	public static final int fdnavi_event_navi_poi_restriction = 100302;
	/**
	 * Completes the restriction run 100300–100303 and extends the name of
	 * fdnavi_event_navi_poi_restriction, which is 100302.
	 */
	public static final int fdnavi_event_navi_poi_restriction_close = 100303;

	// ///////////////////////////////////////////
	// 货车相关 id 定义
	// fdnavi_event_ 是基本事件类的消息 id
	// ///////////////////////////////////////////
	/** 路线算路信息 */
	public static final int fdnavi_event_truck_on_route_info = 100310;
	/** 货车 地图比例尺 */
	public static final int fdnavi_event_truck_adjust_map = 100311;
	/** 货车 回到车标 */
	public static final int fdnavi_event_truck_back_car = 100312;

	// ///////////////////////////////////////////
	// 路线算路相关 id 定义
	// fdnavi_event_ 是基本事件类的消息 id
	// ///////////////////////////////////////////
	/** 路线算路完成 */
	public static final int fdnavi_event_route_method_complete = 100320;
	/** 路线算路失败 */
	public static final int fdnavi_event_route_method_fail = 100321;
	/** 路线算路开始 */
	public static final int fdnavi_event_route_method_start = 100322;
	/** 校验失败 */
	public static final int fdnavi_event_route_verify_fail = 100323;

	/** 网络开启 */
	public static final int fdnavi_event_network_wifi = 100330;
	/** 网络开启 */
	public static final int fdnavi_event_network_mobile= 100331;
	/** 网络关闭 */
	public static final int fdnavi_event_network_error = 100332;
	/** 应用升级*/
	public static final int fdnavi_event_software_update = 100333;
	/** 初始化限行*/
	public static final int fdnavi_event_init_restriction = 100334;

	// ///////////////////////////////////////////
	// 天气相关 id 定义
	// ///////////////////////////////////////////
	/** 天气信息改变 */
	public static final int fdnavi_event_weater_info_change = 100050;
	/** 天气警告信息改变 */
	public static final int fdnavi_event_weather_warnning_change = 100051;

	// ///////////////////////////////////////////
	// 地图相关id 定义
	// fdnavi_event_map_ 是地图类的消息 id
	// ///////////////////////////////////////////

	/** 地图旋转改变 */
	public static final int fdnavi_event_map_rotation_change = 100020;
	/** 地图仰角改变 */
	public static final int fdnavi_event_map_elevation_change = 100021;
	/** 地图手动移动改变 */
	public static final int fdnavi_event_map_man_move_change = 100022;
	/** 地图缩放改变 */
	public static final int fdnavi_event_map_zoom_change = 100023;
	/** 地图比例尺改变 */
	public static final int fdnavi_event_map_scale_change = 100024;
	/** 地图锁车改变 */
	public static final int fdnavi_event_map_lockcar_change = 100025;
	/** 地图触摸改变 */
	public static final int fdnavi_event_map_touch_change = 100026;
	/** 入口小地图相关事件 */
	public static final int fdnavi_event_navi_small_map_update = 100030;
	/** 夜间模式 */
	public static final int fdnavi_event_night_style_change = 100031;
	/**
	 * Start and end use the consecutive values 100032 and 100033, placed right after the
	 * night-style id 100031 in the map block.
	 */
	public static final int fdnavi_event_long_animation_start = 100032;
	public static final int fdnavi_event_long_animation_end = 100033;
	/** 大地图注记面板 操作 */
	public static final int fdnavi_event_map_annotation_panel_operation = 100040;
	/** 大地图注记面板 更新 */
	public static final int fdnavi_event_map_annotation_panel_update = 100041;


	/** 大地图面板 违章面板 操作 */
	public static final int fdnavi_event_illegal_panel_operation = 100150;
	/** 大地图面板 违章面板 更新 */
	public static final int fdnavi_event_illegal_panel_update = 100151;
	/** 当前区域还未录入违章信息 */
	public static final int fdnavi_event_illegal_no_data_in_current_area = 100152;
	/** 当前网络异常，无法获取违章数据 */
	public static final int fdnavi_event_illegal_net_alert_open = 100153;
	/** 当前地图尺度过小，不能显示违章信息 */
	public static final int fdnavi_event_illegal_alert_map_is_too_small = 100154;


	/** 星图传感器改变 */
	public static final int fdnavi_event_star_map_sensor_change = 100160;
	/**
	 * Lies between the sensor id 100160 and the title id 100162, filling the star-map run
	 * 100160–100162 with no gap.
	 */
	public static final int fdnavi_event_star_map_gps_info_change = 100161;
	/** 主标题栏内容变化 */
	public static final int fdnavi_event_star_map_title_change = 100162;

	/** 数据商店支付 */
	public static final int fdnavi_event_datastore_pay = 100120;

	// 分数改变事件
	public static final int fdnavi_event_score_update = 100190;

	/**
	 * Opens the 100200–100204 run; the next two constants take 100201 and 100202, and the two
	 * small-ad ids below take 100203 and 100204.
	 */
	public static final int fdnavi_event_ad_map_data_response_success = 100200;
	public static final int fdnavi_event_ad_banner_data_response_success = 100201;
	public static final int fdnavi_event_ad_image_response_success = 100202;
	/** 小广告 */
	public static final int fdnavi_event_ad_user_1_data_response_success = 100203;
	/** 小广告 */
	public static final int fdnavi_event_ad_user_2_data_response_success = 100204;
	/** 个人中心更新 */
	public static final int fdnavi_event_personal_update = 100370;
	/** 限行信息查询成功 */
	public static final int fdnavi_event_restriction_data_success = 100380;
	/** 车型信息同步成功 */
	public static final int fdnavi_event_sync_car_success = 100390;
    /** system消息 */
	public static final int fdnavi_event_system_message = 100350;

	/** 偷油点操作 */
	public static final int fdnavi_event_navi_steal_oil_poi_operation = 100500;
	/**
	 * Traffic panel show and hide are 100401 and 100402, while refreshJunction, declared after
	 * them, is 100400; the 100400–100405 run is only complete when read by value.
	 */
	public static final int fdnavi_event_map_traffic_panel_show = 100401;
	public static final int fdnavi_event_map_traffic_panel_hide = 100402;
	public static final int fdnavi_event_navi_refreshJunction = 100400;
	/**
	 * Day and night ids 100403 and 100404 are separate from fdnavi_event_night_style_change
	 * (100031), so a check against one of them does not match the others.
	 */
	public static final int fdnavi_event_map_day_mode = 100403;
	public static final int fdnavi_event_map_night_mode = 100404;
	/**
	 * Ends the 100400–100405 run; 100406 is the next value above it that this class does not use.
	 */
	public static final int fdnavi_event_navi_skin_mode_changed = 100405;
	/** 路线上的偷油点 */
	public static final int fdnavi_event_navi_steal_oil_poi_on_route = 100501;

	/**
	 * Show and hide sit in an adjacent pair, show first, at 100700 and 100701.
	 */
	public static final int fdnavi_event_map_nucleic_panel_show = 100700;
	public static final int fdnavi_event_map_nucleic_panel_hide = 100701;
	/**
	 * The limit3 pair 100900 and 100901 shares the 1009xx block with the gdtraffic pair at 100902
	 * and 100903 below.
	 */
	public static final int fdnavi_event_navi_limit3_poi_show = 100900;
	public static final int fdnavi_event_navi_limit3_poi_hide = 100901;
	/** 雾天面板 */
	public static final int fdnavi_event_map_fog_panel_show = 100602;
	/**
	 * Pairs with the fog show id 100602, one below it; the fog route-filter id declared later
	 * takes 100601, beneath both.
	 */
	public static final int fdnavi_event_map_fog_panel_hide = 100603;
	public static final int fdnavi_event_map_gdtraffic_panel_show = 100902;
	public static final int fdnavi_event_map_gdtraffic_panel_hide = 100903;
	
	/** 雾天路径过滤 */
	public static final int fdnavi_event_navi_fog_poi_on_route = 100601;

	/** 全部下载状态*/
	public static final int fdnavi_download_all_item_begin = 100280;
	/**
	 * The download ids run from 100280 to 100283, and the client block continues straight on from
	 * 100284, so no further download id fits in this range.
	 */
	public static final int fdnavi_download_all_item_end = 100281;
	public static final int fdnavi_download_all_item_error = 100282;
	public static final int fdnavi_download_all_item_downloading = 100283;
	// ////////////////////////////////////////////
	// 组队部分相关 id 定义
	// fdnavi_event_team_ 是组队类的消息 id
	// ///////////////////////////////////////////
	/** 刷新组队面板 */
	public static final int fdnavi_event_team_refresh_group = 100800;
	/**
	 * The team ids run 100800–100802 with the refresh-group id first, leaving 100803 as the next
	 * value above them that this class does not use.
	 */
	public static final int fdnavi_event_team_refresh_people = 100801;
	public static final int fdnavi_event_team_refresh_message = 100802;

	// //////////////////////////////////////////
	// 位置管家 id 定义
	// fdnavi_event_ 是位置管家事件类的消息 id
	// /////////////////////////////////////////
	
	/** 记录轨迹改变 */
	public static final int fdnavi_event_map_record_track_change = 100360;
	/**
	 * Sits one above the record-track id 100360 in the location block.
	 */
	public static final int fdnavi_event_map_record_time_change = 100361;

	// /////////////////////////////////////////
	// 上报接口
	// fdnavi_event_ 是上报事件类的消息 id
	// /////////////////////////////////////////
	public static final int fdnavi_event_map_report_choose_point_operation = 100340; //大地图上报选点 操作
	/**
	 * The operation and update ids are adjacent (100340 and 100341), following the same pattern as
	 * the annotation panel pair 100040 and 100041 and the illegal panel pair 100150 and 100151.
	 */
	public static final int fdnavi_event_map_report_choose_point_update = 100341; //大地图上报选点 更新

	// ////////////////////////////////////////////
	// 电子狗部分相关 id 定义
	// ///////////////////////////////////////////
	public static final int fdnavi_asr_item_index_called = 100250;
	/** 微信接口返回*/
	public static final int fdnavi_wechat_request_success = 100260;
	/**
	 * The failure id 100261 follows the success id 100260; the unbind and bind ids below continue
	 * the run to 100263.
	 */
	public static final int fdnavi_wechat_request_failed = 100261;
	/**
	 * Unbind takes 100262 and bind takes 100263, so the two receive ids are told apart by value
	 * alone.
	 */
	public static final int fdnavi_wechat_receive_unbind = 100262;
	public static final int fdnavi_wechat_receive_bind = 100263;

	/** 更新标牌信息*/
	public static final int fdnavi_update_tmc_rss_list = 100210;
	/** 获取标牌信息失败*/
	public static final int fdnavi_update_tmc_rss_list_failed = 100211;
	/** 删除标牌信息失败*/
	public static final int fdnavi_delete_rss_info_failed = 100212;
	/** 删除标牌信息*/
	public static final int fdnavi_delete_rss_info_success = 100213;
	/**
	 * Lies between the delete-success id 100213 and the default-dialog id 100215, leaving no gap
	 * in the 100210–100215 run.
	 */
	public static final int fdnavi_show_noti_about_dialog = 100214;
	/** 生成默认的标签*/
	public static final int fdnavi_show_generate_default_rss_dialog = 100215;
	/** 更新电子狗图标*/
	public static final int fdnavi_update_tmc_bitmap = 100220;
	/** 城市不支持使用电子狗*/
	public static final int fdnavi_unsupport_city = 100221;
	/** 电子狗网络未连接*/
	public static final int fdnavi_tmc_net_unlink = 100222;

	// ////////////////////////////////////////////
	// 电子狗黄页部分相关
	// fdnavi_ecar_ 是电子狗类的消息 id
	// ///////////////////////////////////////////
	public static final int fdnavi_ecar_register_ok = 100170;
	/**
	 * The 100170–100180 run holds eleven consecutive ids with no gaps, and 100181 is the next
	 * value above it that this class does not use.
	 */
	public static final int fdnavi_ecar_register_error = 100171;
	public static final int fdnavi_ecar_call_service = 100172;
	public static final int fdnavi_ecar_down_ok = 100173;
	public static final int fdnavi_ecar_update_product_list = 100174;
	public static final int fdnavi_ecar_show_product_list = 100175;
	public static final int fdnavi_ecar_down_error = 100176;
	public static final int fdnavi_ecar_buy_success = 100177;
	public static final int fdnavi_ecar_server_error = 100178;
	public static final int fdnavi_ecar_buy_error = 100179;
	public static final int fdnavi_ecar_net_error = 100180;

	// ////////////////////////////////////////////
	// 系统状态及收藏夹部分相关
	// ///////////////////////////////////////////
	public static final int fdnavi_event_system_wifi_status_change = 100230;
	/**
	 * Follows the wifi id 100230. These system ids are distinct from fdnavi_event_network_wifi
	 * (100330) and fdnavi_event_navi_gps_status_change (100091), so a comparison against one does
	 * not match the others.
	 */
	public static final int fdnavi_event_system_gps_status_change = 100231;
	// 刷新收藏夹界面
	public static final int fdnavi_event_favorites_refresh_ui = 100240;
	// 删除收藏点失败
	public static final int fdnavi_event_favorites_delete_fail = 100241;
	// 修改收藏夹名称失败
	public static final int fdnavi_event_favorites_fav_rename_fail = 100242;
	// 同步获取code,或者获取token失败
	public static final int fdnavi_event_favorites_sync_code_token = 100243;
	// 同步收藏夹数据超过上限
	public static final int fdnavi_event_favorites_sync_overflow = 100244;
	// 同步收藏夹数据失败
	public static final int fdnavi_event_favorites_sync_error = 100245;
	// 同步收藏夹数据成功
	public static final int fdnavi_event_favorites_sync_succeed = 100246;

	// ////////////////////////////////////////////
	// 车机客户端部分相关
	// ///////////////////////////////////////////
	/** 车机连接成功  */
	public static final int fdnavi_event_client_connected = 100284;
	/** 车机断开连接  */
	public static final int fdnavi_event_client_disconnected = 100285;
	/** 车机数据同步  */
	public static final int fdnavi_event_client_data_sync = 100286;
	/** 车机数据下载完成  */
	public static final int fdnavi_event_client_data_download_finish = 100287;
	/** 车机数据下载中  */
	public static final int fdnavi_event_client_data_downloading = 100288;
	/** 车机数据下载取消  */
	public static final int fdnavi_event_client_data_download_cancel = 100289;
	/** 服务端数据下载取消  */
	public static final int fdnavi_event_server_data_download_cancel = 100290;
	/** 车机数据下载失败  */
	public static final int fdnavi_event_client_data_download_error = 100291;
	/** 车机请打开wifi  */
	public static final int fdnavi_event_client_wifi_open = 100292;
	/** 车机请关闭wifi */
	public static final int fdnavi_event_client_wifi_close = 100293;

	// ////////////////////////////////////////////
	// 上下位机互连部分相关
	// fdnavi_event_link_ 是上下位机的消息 id
	// ///////////////////////////////////////////
	/** 电脑没有安装adb  */
	public static final int fdnavi_event_link_no_adb = 100270;
	/** 手机没有检测到adb设备 */
	public static final int fdnavi_event_link_no_device = 100271;
	/** adb设备没有开启USB Debug功能  */
	public static final int fdnavi_event_link_no_debug = 100272;
	/** 服务端连接成功  */
	public static final int fdnavi_event_link_ok = 100273;
	/** 服务端没有连接wifi  */
	public static final int fdnavi_event_link_no_wifi = 100274;
	/** 需要手机连接电脑才能连接 */
	public static final int fdnavi_event_link_no_wiring = 100275;
	/** 服务端未找到  */
	public static final int fdnavi_event_link_server_exit_find = 100276;
	/** 上下位机连接中断  */
	public static final int fdnavi_event_link_interrupt = 100277;

}
