/*
 * Shared contract for the theme provider: authority, content URIs, MIME types and column names
 * used by both the provider and its helpers.
 */
package com.ellaza.android.mapbarmap.db;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ThemeProviderConfigs {
	public static final String AUTHORITY = "com.norrifen.truck.mobilezq.db.ThemeProvider1";

	public static final class Theme implements BaseColumns {

		/**
		 * Append a row id to address one row, e.g. theme/7.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/theme");
		/**
		 * Both need a numeric suffix appended, as in theme_table/5, before the provider matches
		 * them.
		 */
		public static final Uri CONTENT_TABLE_URI = Uri.parse("content://" + AUTHORITY + "/theme_table");
		public static final Uri CONTENT_TABLE_USER_URI = Uri.parse("content://" + AUTHORITY + "/theme_userid");
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.mapbar.android.mapbarmap.theme";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.mapbar.android.mapbarmap.theme";
		public static final String DEFAULT_SORT_ORDER = "_id";
		/**
		 * Holds the server's id, separate from the local _ID primary key.
		 */
		public static final String SERVER_ID = "id";
		public static final String DESCRIBE = "describe";
		public static final String END_TIME = "endTime";
		public static final String MD5 = "md5";
		public static final String RES_URL = "resURL";
		public static final String START_TIME = "startTime";
		public static final String TAGS = "tags";
		public static final String THEME_NAME = "themeName";
		public static final String UPDATE_TIME = "updateTime";
		public static final String LOCAL_PATH = "localPath";
		public static final String LOCAL_UPDATE_TIME = "localUpdateTime";

		/**
		 * Standard projection; data2Theme reads columns by name, so order is free but every column
		 * must be present.
		 */
		public static final String[] project = new String[] { BaseColumns._ID, SERVER_ID, DESCRIBE,END_TIME,MD5,RES_URL,
						START_TIME,TAGS,THEME_NAME,UPDATE_TIME,
						LOCAL_PATH,LOCAL_UPDATE_TIME};
	}
}
