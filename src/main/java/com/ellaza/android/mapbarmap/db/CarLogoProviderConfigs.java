/*
 * Defines the provider authority, the three content URIs CarLogoProvider matches, the MIME types
 * it reports, and the column names shared by its schema, projection map and callers.
 */
package com.ellaza.android.mapbarmap.db;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 车标Uri
 */
public final class CarLogoProviderConfigs {

	/**
	 * 车标authority
	 */
	public static final String AUTHORITY = "com.norrifen.truck.mobilezq.db.CarLogoProvider1";

	/**
	 * 车标
	 */
	public static final class CarLogo implements BaseColumns {

		/**
		 * uri
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/carlogo");
		/**
		 * Append a numeric id: 0 selects table_carlogo and n selects table_carlogo_n; querying it
		 * also switches the provider's current table.
		 */
		public static final Uri CONTENT_TABLE_URI = Uri.parse("content://"
				+ AUTHORITY + "/carlogo_table");
		/**
		 * Uses the same per-id naming, but a query leaves the provider's current table unchanged,
		 * and deletes are accepted on it too.
		 */
		public static final Uri CONTENT_TABLE_USER_URI = Uri.parse("content://"
				+ AUTHORITY + "/carlogo_userid");
		/**
		 * content type
		 */
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.mapbar.android.mapbarmap.carlogo";
		/**
		 * content item type
		 */
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.mapbar.android.mapbarmap.carlogo";
		/**
		 * 默认排序
		 */
		public static final String DEFAULT_SORT_ORDER = _ID;

		/**
		 * 车标的Id
		 */
		public static final String LOGO_ID = "logoId";

		/**
		 * 服务器的名字
		 */
		public static final String SERVERFILENAME = "serverFileName";
		/**
		 * local名字
		 */
		public static final String LOCALFILENAME = "localFileName";

		/**
		 * 更新时间
		 */
		public static final String UPDATE_TIME = "updatetime";

		/**
		 * 本地状态
		 */
		public static final String LOCAL_STATUS = "localstatus";

		/**
		 * 字段
		 */
		public static final String[] project = new String[] { _ID, LOGO_ID,
				SERVERFILENAME, LOCALFILENAME, UPDATE_TIME, LOCAL_STATUS};

	}

}
