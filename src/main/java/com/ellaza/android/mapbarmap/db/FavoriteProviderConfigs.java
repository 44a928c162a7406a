/*
 * Defines the constants shared by code that reads and writes favorite records through a content
 * provider: the provider authority, category and result codes, the five often-address slots with
 * their default display names, and, in the nested Favorite class, the content URIs, MIME types,
 * column names and default projection. Nothing here holds state. Callers combine these values into
 * ContentResolver queries, so a column name changed here changes what every such query asks the
 * provider for.
 */
package com.ellaza.android.mapbarmap.db;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Holds only static constants, and being final it cannot be extended, so callers refer to the
 * values through the class name.
 */
public final class FavoriteProviderConfigs {

	/**
	 * Uri表达的Provider的authority
	 **/
	public static final String AUTHORITY = "com.norrifen.truck.mobilezq.db.FavoriteProvider1";

	// 类别
	public static final int CATEGORY_FAVORITE = 1; // 收藏夹
	/**
	 * The category codes are separate from the result flags below even where the numbers coincide:
	 * 2 is also the value of FAILED_FLAG and SMS_FLAG, so which meaning applies depends on the
	 * field or return value it is read from.
	 */
	public static final int CATEGORY_WECHAT = 2; // 微信
	/**
	 * The often-address category pairs with the slot codes below, which run from 1 for home to 5
	 * for the third custom address, each with a default name constant.
	 */
	public static final int CATEGORY_OFTEN_ADDRESS = 3;// 地址定制
	public static final int CATEGORY_HISTORY = 4;// 历史
	/**
	 * Value 10 lies outside the 1 to 4 category range, so it cannot collide with the four category
	 * codes above.
	 */
	public static final int NAVI_SEARCH_HISTORY_FLAG = 10;
	/** 有重复 **/
	public static final int REPEAT_FLAG = 1;
	/** 失败 **/
	public static final int FAILED_FLAG = 2;
	/** 成功 **/
	public static final int SUCCESS_FLAG = 0;

	/** 快捷方式 **/
	public static final int SHORTCUT_FLAG = 5;

	public static final int SMS_FLAG = 2;

	/** 默认标记，无类别 **/
	public static final int DEFAULT_MARK = -1; // 默认

	/** --------------------------------------------常用地址分类-------------- **/
	/** 地址--家 **/
	public static final int OFTEN_ADDRESS_TRENCH_HOME = 1;
	/** 地址--家 **/
	public static final String OFTEN_ADDRESS_TRENCH_HOME_NAME = "家";	
	/** 地址--公司 **/
	public static final int OFTEN_ADDRESS_TRENCH_COMPANY = 2;
	/** 地址--公司 **/
	public static final String OFTEN_ADDRESS_TRENCH_COMPANY_NAME = "公司";	
	/** 地址--地址1 **/
	public static final int OFTEN_ADDRESS_TRENCH_1 = 3;
	/** 地址--地址1 **/
	public static final String OFTEN_ADDRESS_TRENCH_1_NAME = "地址1";
	/** 地址--地址2 **/
	public static final int OFTEN_ADDRESS_TRENCH_2 = 4;
	/** 地址--地址2 **/
	public static final String OFTEN_ADDRESS_TRENCH_2_NAME="地址2";
	/** 地址--地址3 **/
	public static final int OFTEN_ADDRESS_TRENCH_3 = 5;
	/** 地址--地址3 **/
	public static final String OFTEN_ADDRESS_TRENCH_3_NAME="地址3";
	
	

	/**
	 * 对收藏夹的数据表的描述
	 * 
	 */
	public static final class Favorite implements BaseColumns {

		/**
		 * 收藏夹数据的Uri
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/favorite");
		
		/**
		 * 获取本地的收藏夹表名
		 */
		public static final Uri CONTENT_TABLE_URI = Uri.parse("content://"
				+ AUTHORITY + "/favoritetable");
	
		/**
		 * 按用户区分的收藏夹表名
		 */
		public static final Uri CONTENT_TABLE_USER_URI = Uri.parse("content://"
				+ AUTHORITY + "/favoriteuserid");

		/***
		 * 对应数据的Uri的类型。
		 */
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.mapbar.android.favorite";

		/** *对应数据中单条数据的Uri类型。 **/
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.mapbar.android.favorite";

		/**** *poi表的列描述****************** */
		// 对应POI的Nid
		public static final String NID = "nid";
		// 对应POI所在城市
		public static final String POICITY = "poicity";

		// ** 收藏夹表的类别列，为-1表示没有类别 **/
		public static final String CATEGORY_FLAG = "poiflag";

		// 收藏夹中POI的纬度
		public static final String LATITUDE = "latitude";
		// 收藏夹中POI的经度
		public static final String LONGITUDE = "longitude";
		// 收藏夹中POI的名称
		public static final String POINAME = "poiname";
		// 收藏夹中POI的地址address
		public static final String POIADDRESS = "poiaddress";
		// 收藏夹中POI的电话
		public static final String POIPHONE = "poiphone";
		// 收藏夹中POI的细节内容detail
		public static final String POIDETAIL = "poidetail";
		// 收藏夹中POI的link
		public static final String POILINK = "poilink";
		// 收藏夹中POI的类别
		public static final String POITYPE = "poitype";
		// 收藏夹中POI的mark
		public static final String POIMARK = "poimark";
		// 从哪里收藏过来的
		public static final String FROMUSER = "fromuser";
		// 收藏的时候，对方的地址
		public static final String TOUSER = "touser";
		// 发送的时间
		public static final String SENDTIME = "sendtime";
		// 收藏的时间
		public static final String RECIECETIME = "recievetime";
		// 常用地址分类
		public static final String OFTEN_ADDRESS_TRENCH = "state";
		// updateTime
		public static final String UPDATE_TIME = "updatetime";
		// 收藏类型
		public static final String FD_TYPE = "fd_type";

		// 自定义的常用地址名称
		public static final String CUSTOM_NAME = "oftenaddressname";

		// 导航点的纬度与经度
		public static final String NAVILATITUDE = "navilatitude";
		/**
		 * The string is the stored column name and must match the provider's table exactly, so it
		 * has to stay as written here and in project.
		 */
		public static final String NAVILONITUDE = "navilonitude";

		/**
		 * 默认排序
		 */
		public static final String DEFAULT_SORT_ORDER = "_id";

		/*
		 * ** 标示是否同步到服务器
		 */
		public static final String SYNCHRO_STATE = "synchrostate";
		/**
		 * A column comes back from queries that use the project array below only if it is listed
		 * there. project also fixes the column order in such cursors, starting with _ID from
		 * BaseColumns.
		 */
		public static final String SERVER_ID = "serverid";
		/**
		 * 如果是地址定制与地址名称的hash值
		 * 
		 */
		public static final String HASH = "hash";
		/***
		 * 添加到本地表时与服务器同步的状态
		 */
		public static final String LOCAL_STATUS = "localstatus";
		/** 标记是否是站点 **/
		public static final String ISSTATION = "isstation";

		// 对应的列名
		public static final String project[] = { _ID,
				LATITUDE,
				LONGITUDE,
				POINAME,
				POIADDRESS,
				POIPHONE,
				POIDETAIL,
				POICITY,
				POILINK,
				POITYPE,
				CATEGORY_FLAG,
				POIMARK,
				FROMUSER,
				TOUSER,
				SENDTIME,
				RECIECETIME,
				OFTEN_ADDRESS_TRENCH,
				UPDATE_TIME,
				CUSTOM_NAME,
				NID,
				ISSTATION,
				NAVILATITUDE,
				NAVILONITUDE,
				SYNCHRO_STATE,
				SERVER_ID,
				HASH,
				LOCAL_STATUS,
				FD_TYPE
		};
	}
}
