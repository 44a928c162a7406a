package com.ellaza.android.mapbarmap.db;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * The public API for the suggestion provider. Contains constants for
 * interacting with the provider content URIs, columns and extras.
 */
public final class SuggestionProviderConfigs {
	
	/**
	 * These values are stored in the CATEGORY_FLAG column ("mark"). Insert writes 0 when the
	 * caller gives none.
	 */
	public static final int CITY_HISTORY_FLAG = 1;//城市选择记录
	public static final int CITY_HISTORY_SUGGESTION_FLAG = 2;//城市联想记录
	public static final int ROUTE_INPUT_HISTORY_FLAG = 3;//路线录入历史记录（key-value）
	public static final int SEARCH_NEARBY_FLAG = 4;//最近搜索（nearby）
	/**
	 * This is the only category whose new rows start with synchronization state "add".
	 */
	public static final int SEARCH_FLAG = 5;//最近搜索（general）
	public static final int SEARCH_NAVI_FLAG = 6;//最近搜索（导航）
	/** weather city **/
	public static final int SUGGESTION_TYPE_WEATHER_CITY = 7;//天气更换城市联想记录
	/** provider static configs **/
	public static final String AUTHORITY = "com.norrifen.truck.mobilezq.db.SuggestionProvider1";


	/** 
	 * Constants for a table of suggestions. 
	 */
	public static final class Suggestion implements BaseColumns {
		/**
		 * These paths must match the patterns registered in the provider's UriMatcher, or calls
		 * through them throw IllegalArgumentException.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://"  + AUTHORITY + "/suggestion_map");
		public static final Uri CONTENT_TABLE_URI = Uri.parse("content://"  + AUTHORITY + "/suggestion_map_table");
		public static final Uri CONTENT_TABLE_USER_URI = Uri.parse("content://"  + AUTHORITY + "/suggestion_map_userid");
		
		/**
		 * These strings are the SQL column names in existing databases. Renaming HASH,
		 * LOCAL_STATUS or FD_TYPE makes the upgrade add a new empty column instead of reusing old
		 * data.
		 */
		public static final String CATEGORY_FLAG = "mark";
		public static final String KEYWORD = "keyword";
		public static final String LOCATION = "location";
		public static final String USENUM = "num";
		public static final String PARENT_FLAG = "parentflag";
		public static final String UPDATE_TIME = "updatetime";
		public static final String SERVER_ID = "serverid";

		/**
		 * 同步标识
		 */
		public static final String SYNCHRO_STATE = "synchrostate";
		public static final String HASH = "hash";
		/**
		 * 是否转正
		 */
		public static final String LOCAL_STATUS = "localstatus";
		/**
		 * fd_type
		 */
		public static final String FD_TYPE = "fd_type";
		
		/**
		 * The MIME type of {@link #CONTENT_URI} providing a directory of suggestions.
		 */
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.mapbar.android.mapbarmap.suggestion";

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single suggestion.
		 */
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.mapbar.android.mapbarmap.suggestion";

		/**
		 * The default sort order for this table
		 */
		public static final String DEFAULT_SORT_ORDER = "updatetime";

		/**
		 * Content columns.
		 */
		public static final String[] project = new String[] { _ID, CATEGORY_FLAG,
			KEYWORD, USENUM,LOCATION, PARENT_FLAG, UPDATE_TIME, SYNCHRO_STATE, SERVER_ID, HASH, LOCAL_STATUS, FD_TYPE};
		
	}

}
