package com.ellaza.android;

import android.graphics.Point;

import com.norrifen.mapview.AuthConfig;

/**
 * 导航的全局配置：服务地址、运行状态与设置项的取值。
 * <p>
 * 服务地址是可改的静态量：FD_BASE_IP 由 OnlineConfigTask 按在线服务配置写入，其余为部署时设置的地址。
 */
public class Configs {

	/** 导航服务（/v1/ 接口）地址，在线服务配置取得后写入 */
	public static String FD_BASE_IP = "";
	/** 账号（passport）服务地址 */
	public static String MAPBAR_BASE_IP = "http://203.0.113.10";
	/** 微信开放平台地址 */
	public static String WECHAT_IP = "https://api.weixin.qq.com";
	/** 路况上报服务地址（以“/”结尾） */
	public static String FD_TRAFFIC_IP = "http://203.0.113.10/";

	/** 引擎初始化使用的应用名，也是账号服务的产品标识 */
	public static final String PRODUCT = "qyfw";
	/** 请求头 User-Agent 中的客户端标识 */
	public static final String ANDROID_TRINITY = "android";

	/** 初始化任务链已完成（DisplayMapTask 置为 true） */
	public static boolean isInit;
	/** 主界面正在运行 */
	public static boolean isRunning;

	/** 没有位置时的地图中心点（北京） */
	public static final Point MAP_CENTER = new Point(11639712, 3990000);

	/** 地图配色 */
	public static final int MAP_COLOR_BROWN = 0;
	public static final int MAP_COLOR_BLUE = 1;

	/** 地图字号 */
	public static final int SMALL_FONT_SIZE = 0;
	public static final int STANDARD_FONT_SIZE = 1;
	public static final int LARGE_FONT_SIZE = 2;

	/** 限行信息显示类型，按位组合 */
	public static final int ROUTE_LIMIT_SHOW_TYPE_NONE = 0;
	public static final int ROUTE_LIMIT_SHOW_TYPE_HEIGHT = 1;
	public static final int ROUTE_LIMIT_SHOW_TYPE_WIDTH = 1 << 1;
	public static final int ROUTE_LIMIT_SHOW_TYPE_WEIGHT = 1 << 2;
	public static final int ROUTE_LIMIT_SHOW_TYPE_AXLE_WEIGHT = 1 << 3;
	public static final int ROUTE_LIMIT_SHOW_TYPE_POLICY = 1 << 4;
	/** 默认显示全部类型 */
	public static final int ROUTE_LIMIT_SHOW_TYPE_DEFAULT = ROUTE_LIMIT_SHOW_TYPE_HEIGHT
			| ROUTE_LIMIT_SHOW_TYPE_WIDTH | ROUTE_LIMIT_SHOW_TYPE_WEIGHT
			| ROUTE_LIMIT_SHOW_TYPE_AXLE_WEIGHT | ROUTE_LIMIT_SHOW_TYPE_POLICY;

	private Configs() {
	}

	public static String getProduct() {
		return PRODUCT;
	}

	/** 接入方的 apiKey，由宿主初始化时设置 */
	public static String getApiKey() {
		return AuthConfig.getInstance().getProjectParameter().getApiKey();
	}

	public static String getApiSecret() {
		return AuthConfig.getInstance().getProjectParameter().getApiSecret();
	}

	/**
	 * @return 是否以设备号（IMEI）登录；本产品以宿主的账号登录
	 */
	public static boolean isIMEILogin() {
		return false;
	}
}
