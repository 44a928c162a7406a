/*
 * Holds constants shared by MessageProvider and its callers: the authority, base URIs for the
 * message, message_table and message_userid paths, the MIME types and the column names. The table
 * and user URIs expect a numeric user id appended as their last segment, with "0" selecting the
 * unsuffixed table.
 */
package com.ellaza.android.mapbarmap.db;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 消息内容提供者的配置。
 * 
 */
public final class MessageProviderConfigs {

	public static final String AUTHORITY = "com.norrifen.truck.mobilezq.db.MessageProvider1";

	public static final class Message implements BaseColumns {
		public static final Uri CONTENT_URI = Uri.parse(ContentResolver.SCHEME_CONTENT
				+ "://" + AUTHORITY + "/message");
		public static final Uri CONTENT_TABLE_URI = Uri.parse(ContentResolver.SCHEME_CONTENT
				+ "://" + AUTHORITY + "/" + "message_table");
		public static final Uri CONTENT_TABLE_USER_URI = Uri.parse(ContentResolver.SCHEME_CONTENT
				+ "://" + AUTHORITY + "/" + "message_userid");

		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.mapbar.android.mapbarmap.message";

		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.mapbar.android.mapbarmap.message";

		public static final String CONTENT = "content";

		public static final String CREATE_TIME = "createTime";

		public static final String UPDATE_TIME = "updatetime";

		public static final String TYPE = "type";

		public static final String IS_READ = "isRead";

		public static final String TRIP_KEY = "tripKey";

		public static final String WEATHER_CONTENT = "weatherContent";

		/**
		 * Queries given no sort order return rows by _id ascending.
		 */
		public static final String DEFAULT_SORT_ORDER = Message._ID;

		/**
		 * Lists every column MessageProvider creates, usable as a full projection.
		 */
		public static final String[] project = { Message._ID, CONTENT, CREATE_TIME,
			UPDATE_TIME, TYPE, IS_READ, TRIP_KEY,WEATHER_CONTENT };
	}
}
