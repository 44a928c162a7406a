/*
 * Holds the constants shared by the route history provider and its callers: the database file and
 * base table name, the provider authority, the path segments that the provider's UriMatcher maps
 * to match codes, the MIME types and the column names. RouteHistory builds its content Uris from
 * AUTHORITY and those segments, so they reach the matcher entries that register the same values.
 * The column constants feed the table schema, the provider's projection map and the projection
 * array below, so a name callers use in a selection or projection always equals the stored column
 * name.
 */
package com.ellaza.android.mapbarmap.db;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * ContentProvider database config
 */
public class RouteHistoryProviderConfigs {

	public static final String DB_NAME = "routehistory.db";
	public static final String DB_TABLE_NAME = "table_route_history";
	/**
	 * The content Uris below and the provider's UriMatcher are both built from this value, so they
	 * always agree.
	 */
	public static final String AUTHORITY = "com.norrifen.truck.mobilezq.db.RouteHistoryProvider1";
	/**
	 * Path for the whole list (match code 1) and, with "/<id>" appended, for a single row (match
	 * code 2).
	 */
	public static final String DB_URL_MAP_NAME = "route_history_map";
	/**
	 * Matched only with a numeric suffix; the number selects the table that becomes the provider's
	 * current table during a query.
	 */
	public static final String DB_URL_TABLE_NAME = "route_history_map_table";
	/**
	 * Also matched only with a numeric suffix; it selects a per-user table for a single query or
	 * delete without changing the current table.
	 */
	public static final String DB_URL_TABLE_USER_NAME = "route_history_map_userid";

	/**
	 * Route history data config
	 */
	public static final class RouteHistory implements BaseColumns {

		/**
		 * Insert returns this Uri with the new row id appended.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + DB_URL_MAP_NAME);

		/**
		 * Callers append a table id, e.g. withAppendedId(CONTENT_TABLE_URI, 3), to reach
		 * table_route_history_3; id 0 selects the base table.
		 */
		public static final Uri CONTENT_TABLE_URI = Uri.parse("content://" + AUTHORITY + "/" + DB_URL_TABLE_NAME);

		public static final Uri CONTENT_TABLE_USER_URI = Uri.parse("content://" + AUTHORITY + "/" + DB_URL_TABLE_USER_NAME);

		/**
		 * A plain column name, so the default order is ascending by update time.
		 */
		public static final String DEFAULT_SORT_ORDER = "update_timestamp";

		/**
		 * Returned by getType for the list Uri; CONTENT_ITEM_TYPE is returned for a single-row
		 * Uri.
		 */
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.mapbar.android.mapbarmap.routehistory";

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
		 * route history record.
		 */
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.mapbar.android.mapbarmap.routehistory";

		/**
		 * update fills update_timestamp with System.currentTimeMillis when a caller leaves it out.
		 */
		public static final String ROUTE_HISTORY_ADD_TIMESTAMP = "add_timestamp";
		public static final String ROUTE_HISTORY_UPDATE_TIMESTAMP = "update_timestamp";
		public static final String ROUTE_HISTORY_HASH = "hash";
		public static final String ROUTE_HISTORY_HISTORY_ID = "history_id";
		public static final String ROUTE_HISTORY_FREQUENCY = "frequency";
		public static final String ROUTE_HISTORY_CUSTOM_NAME = "customName";
		/**
		 * Added to existing tables by the provider's upgrade step through ALTER TABLE when it is
		 * missing.
		 */
		public static final String ROUTE_HISTORY_LOCAL_STATUS = "localStatus";
		public static final String ROUTE_HISTORY_NAME = "name";
		public static final String ROUTE_HISTORY_ADDRESS = "address";
		public static final String ROUTE_HISTORY_PHONE = "phone";
		public static final String ROUTE_HISTORY_TYPE_NAME = "type_name";
		public static final String ROUTE_HISTORY_LAT = "lat";
		public static final String ROUTE_HISTORY_LON = "lon";
		public static final String ROUTE_HISTORY_NAVI_LAT = "navi_lat";
		public static final String ROUTE_HISTORY_NAVI_LON = "navi_lon";
		public static final String ROUTE_HISTORY_NAME_DEST = "name_dest";
		public static final String ROUTE_HISTORY_ADDRESS_DEST = "address_dest";
		public static final String ROUTE_HISTORY_PHONE_DEST = "phone_dest";
		public static final String ROUTE_HISTORY_TYPE_NAME_DEST = "type_name_dest";
		public static final String ROUTE_HISTORY_LAT_DEST = "lat_dest";
		public static final String ROUTE_HISTORY_LON_DEST = "lon_dest";
		public static final String ROUTE_HISTORY_NAVI_LAT_DEST = "navi_lat_dest";
		public static final String ROUTE_HISTORY_NAVI_LON_DEST = "navi_lon_dest";
		public static final String ROUTE_HISTORY_NAME_VIA1 = "name_via1";
		public static final String ROUTE_HISTORY_ADDRESS_VIA1 = "address_via1";
		public static final String ROUTE_HISTORY_PHONE_VIA1 = "phone_via1";
		public static final String ROUTE_HISTORY_TYPE_NAME_VIA1 = "type_name_via1";
		public static final String ROUTE_HISTORY_LAT_VIA1 = "lat_via1";
		public static final String ROUTE_HISTORY_LON_VIA1 = "lon_via1";
		public static final String ROUTE_HISTORY_NAVI_LAT_VIA1 = "navi_lat_via1";
		public static final String ROUTE_HISTORY_NAVI_LON_VIA1 = "navi_lon_via1";
		public static final String ROUTE_HISTORY_NAME_VIA2 = "name_via2";
		public static final String ROUTE_HISTORY_ADDRESS_VIA2 = "address_via2";
		public static final String ROUTE_HISTORY_PHONE_VIA2 = "phone_via2";
		public static final String ROUTE_HISTORY_TYPE_NAME_VIA2 = "type_name_via2";
		public static final String ROUTE_HISTORY_LAT_VIA2 = "lat_via2";
		public static final String ROUTE_HISTORY_LON_VIA2 = "lon_via2";
		public static final String ROUTE_HISTORY_NAVI_LAT_VIA2 = "navi_lat_via2";
		public static final String ROUTE_HISTORY_NAVI_LON_VIA2 = "navi_lon_via2";
		public static final String ROUTE_HISTORY_NAME_VIA3 = "name_via3";
		public static final String ROUTE_HISTORY_ADDRESS_VIA3 = "address_via3";
		public static final String ROUTE_HISTORY_PHONE_VIA3 = "phone_via3";
		public static final String ROUTE_HISTORY_TYPE_NAME_VIA3 = "type_name_via3";
		public static final String ROUTE_HISTORY_LAT_VIA3 = "lat_via3";
		public static final String ROUTE_HISTORY_LON_VIA3 = "lon_via3";
		public static final String ROUTE_HISTORY_NAVI_LAT_VIA3 = "navi_lat_via3";
		public static final String ROUTE_HISTORY_NAVI_LON_VIA3 = "navi_lon_via3";

		/**
		 * Lists _ID and every column in an order that differs from the schema. Used as a query
		 * projection, the cursor's column indexes follow this array, not the table.
		 */
		public static final String[] project = { _ID, ROUTE_HISTORY_ADD_TIMESTAMP,
				ROUTE_HISTORY_UPDATE_TIMESTAMP, ROUTE_HISTORY_HASH, ROUTE_HISTORY_HISTORY_ID, ROUTE_HISTORY_FREQUENCY,
				ROUTE_HISTORY_CUSTOM_NAME, ROUTE_HISTORY_LOCAL_STATUS, ROUTE_HISTORY_NAME, ROUTE_HISTORY_ADDRESS,
				ROUTE_HISTORY_LAT, ROUTE_HISTORY_LON, ROUTE_HISTORY_NAVI_LAT, ROUTE_HISTORY_NAVI_LON, ROUTE_HISTORY_PHONE,
				ROUTE_HISTORY_TYPE_NAME, ROUTE_HISTORY_NAME_DEST, ROUTE_HISTORY_ADDRESS_DEST, ROUTE_HISTORY_LAT_DEST,
				ROUTE_HISTORY_LON_DEST, ROUTE_HISTORY_NAVI_LAT_DEST, ROUTE_HISTORY_NAVI_LON_DEST, ROUTE_HISTORY_PHONE_DEST,
				ROUTE_HISTORY_TYPE_NAME_DEST, ROUTE_HISTORY_NAME_VIA1, ROUTE_HISTORY_ADDRESS_VIA1, ROUTE_HISTORY_LAT_VIA1,
				ROUTE_HISTORY_LON_VIA1, ROUTE_HISTORY_NAVI_LAT_VIA1, ROUTE_HISTORY_NAVI_LON_VIA1, ROUTE_HISTORY_PHONE_VIA1,
				ROUTE_HISTORY_TYPE_NAME_VIA1, ROUTE_HISTORY_NAME_VIA2, ROUTE_HISTORY_ADDRESS_VIA2, ROUTE_HISTORY_LAT_VIA2,
				ROUTE_HISTORY_LON_VIA2, ROUTE_HISTORY_NAVI_LAT_VIA2, ROUTE_HISTORY_NAVI_LON_VIA2, ROUTE_HISTORY_PHONE_VIA2,
				ROUTE_HISTORY_TYPE_NAME_VIA2, ROUTE_HISTORY_NAME_VIA3, ROUTE_HISTORY_ADDRESS_VIA3, ROUTE_HISTORY_LAT_VIA3,
				ROUTE_HISTORY_LON_VIA3, ROUTE_HISTORY_NAVI_LAT_VIA3, ROUTE_HISTORY_NAVI_LON_VIA3, ROUTE_HISTORY_PHONE_VIA3,
				ROUTE_HISTORY_TYPE_NAME_VIA3 };
	}
}
