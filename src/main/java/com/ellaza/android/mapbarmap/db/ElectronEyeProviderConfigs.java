package com.ellaza.android.mapbarmap.db;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Contract for ElectronEyeProvider: authority, URIs, MIME types and column names. Every column
 * constant here must also appear in the provider's projection map, createTable and
 * upgradeDatabaseTable.
 */
public final class ElectronEyeProviderConfigs {

	/**
	 * Must match the authority the provider is registered under, since the provider's URI matcher
	 * builds its paths on it. CONTENT_TABLE_URI and CONTENT_TABLE_USER_URI match only with a
	 * number appended. For example, appending 7 reads table_electron_eye_7, and appending 0 reads
	 * table_electron_eye.
	 */
	public static final String AUTHORITY = "com.norrifen.truck.mobilezq.db.ElectronEyeProvider1";
	/**
	 * Electron eye table
	 */
	public static final class ElectronEye implements BaseColumns {

		/**
		 * The content:// style URL for this table
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/electron_eye");

		/**
		 * The content:// style URL for this table
		 */
		public static final Uri CONTENT_TABLE_URI = Uri.parse("content://"
				+ AUTHORITY + "/electron_eye_table");

		/**
		 * The content:// style URL for this table
		 */
		public static final Uri CONTENT_TABLE_USER_URI = Uri.parse("content://"
				+ AUTHORITY + "/electron_eye_userid");
		
		/**
		 * The MIME type of {@link #CONTENT_URI} providing a directory of electron eyes.
		 */
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.mapbar.android.mapbarmap.electron_eye";
		
		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
		 * electron eye.
		 */
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.mapbar.android.mapbarmap.electron_eye";
		
		/**
		 * The default sort order for this table
		 */
		public static final String DEFAULT_SORT_ORDER = "updatetime";
		
		/**
		 * The lon
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String LON = "lon";
		
		/**
		 * The lat
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String LAT = "lat";
		
		
		/**
		 * The type
		 * <P>
		 * Type: INTEGER
		 * </P>
		 */
		public static final String TYPE = "type";
		
		
		/**
		 * The absDistance
		 * <P>
		 * Type: INTEGER
		 * </P>
		 */
		public static final String ABS_DISTANCE = "absDistance";
		
		
		/**
		 * The angle
		 * <P>
		 * Type:INTEGER
		 * </P>
		 */
		public static final String ANGLE = "angle";
		
		
		/**
		 * The updateTime
		 * <P>
		 * Type: INTEGER
		 * </P>
		 */
		public static final String UPDATE_TIME = "updatetime";		
		
		
		/**
		 * The speedLimit
		 * <P>
		 * Type: INTEGER
		 * </P>
		 */
		public static final String SPEED_LIMIT = "speedLimit";

		
		/**
		 * The speedLimitForVans
		 * <P>
		 * Type: INTEGER
		 * </P>
		 */
		public static final String SPEED_LIMIT_FOR_VANS = "speedLimitForVans";
		
		
		/**
		 * The userData
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String USER_DATA = "userData";
		
		
		/**
		 * The id
		 * <P>
		 * Type: INTEGER
		 * </P>
		 */
		public static final String ID = "id";
		
		/**
		 * The name
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String NAME = "name";
		
		/**
		 * The distance
		 * <P>
		 * Type: INTEGER
		 * </P>
		 */
		public static final String DISTANCE = "distance";
		
		
		/**
		 * The reportDistance
		 * <P>
		 * Type: INTEGER
		 * </P>
		 */
		public static final String REPORT_DISTANCE = "reportDistance";
		
		
		/**
		 * The isUserCamera
		 * <P>
		 * Type: INTEGER
		 * </P>
		 */
		public static final String IS_USER_CAMERA = "isUserCamera";
		
		
		/**
		 * The hash
		 * <P>
		 * Type: INTEGER
		 * </P>
		 */
		public static final String HASH = "hash";

		
		/**
		 * The localstatus
		 * <P>
		 * Type: INTEGER
		 * </P>
		 */
		public static final String LOCAL_STATUS = "localstatus";

		
		/**
		 * All columns in the order createTable declares them, with _ID first. Every entry is in
		 * the provider's projection map, so it passes the column check on the URIs that apply one.
		 */
		public static final String[] project = {_ID,ID,LON,LAT,TYPE,ABS_DISTANCE,ANGLE,UPDATE_TIME,SPEED_LIMIT,SPEED_LIMIT_FOR_VANS,
			DISTANCE,REPORT_DISTANCE,IS_USER_CAMERA,NAME,USER_DATA,HASH,LOCAL_STATUS};
		
	}

}
