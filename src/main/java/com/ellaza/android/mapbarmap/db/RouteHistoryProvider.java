/*
 * Exposes route history rows stored in one SQLite database through a ContentProvider, sending each
 * Uri through a shared UriMatcher to a table. Rows live in table_route_history or in per-user
 * tables named with an "_<id>" suffix. The table and user query paths create and migrate such a
 * table on demand before reading it. The nested DatabaseHelper owns schema creation and the step
 * that adds the localStatus column, and onCreate must run first because every other method goes
 * through mOpenHelper. The static myTableName is shared state: a query on the table path reassigns
 * it, which redirects later inserts, updates, deletes and plain list queries to that table.
 */
package com.ellaza.android.mapbarmap.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;

import com.ellaza.android.mapbarmap.db.RouteHistoryProviderConfigs.RouteHistory;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Route history data provider
 */
public class RouteHistoryProvider extends ContentProvider {

	/**
	 * Base table name; per-user tables come from it by appending "_" and the numeric path segment.
	 */
	public static final String ROUTE_HISTORY_TABLE_NAME = RouteHistoryProviderConfigs.DB_TABLE_NAME;
	/**
	 * Table used by the list, single-row, insert, update and helper create/upgrade paths. It
	 * starts as the base table and is reassigned by query on the table-name path; because it is
	 * static, the change applies to every instance in the process.
	 */
	public static String myTableName = ROUTE_HISTORY_TABLE_NAME;
	public static final String DATABASE_NAME = RouteHistoryProviderConfigs.DB_NAME;

	/**
	 * Match codes for the list, a single row by _id, table selection and per-user table Uris.
	 * getType accepts only the first two, and insert accepts only the list code.
	 */
	public static final int ROUTE_HISTORY_CODE = 1;
	public static final int ROUTE_HISTORY_ID_CODE = 2;
	public static final int ROUTE_HISTORY_TABLE_NAME_CODE = 3;
	public static final int ROUTE_HISTORY_USER_ID_CODE = 4;
	/**
	 * Built once in the static block. Codes 2 to 4 are registered with "/#", so they only match a
	 * trailing numeric segment, and a bare table or user path returns NO_MATCH.
	 */
	public static final UriMatcher sUriMatcher;
	/**
	 * Every column maps to itself, so requested names pass through unchanged while the builder can
	 * still check them against the map. The list path in query does not install it.
	 */
	public static HashMap<String, String> routeHistoryProjectionMap;
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on the next open; lowering it leads to
	 * onDowngrade.
	 */
	public static final int DATABASE_VERSION = 2;
	/**
	 * Assigned in onCreate, and every CRUD method dereferences it, so none of them can run before
	 * the provider is created.
	 */
	public DatabaseHelper mOpenHelper;

	static {
		sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		sUriMatcher.addURI(RouteHistoryProviderConfigs.AUTHORITY, RouteHistoryProviderConfigs.DB_URL_MAP_NAME, ROUTE_HISTORY_CODE);
		sUriMatcher.addURI(RouteHistoryProviderConfigs.AUTHORITY, RouteHistoryProviderConfigs.DB_URL_MAP_NAME + "/#", ROUTE_HISTORY_ID_CODE);
		sUriMatcher.addURI(RouteHistoryProviderConfigs.AUTHORITY, RouteHistoryProviderConfigs.DB_URL_TABLE_NAME + "/#", ROUTE_HISTORY_TABLE_NAME_CODE);
		sUriMatcher.addURI(RouteHistoryProviderConfigs.AUTHORITY, RouteHistoryProviderConfigs.DB_URL_TABLE_USER_NAME + "/#", ROUTE_HISTORY_USER_ID_CODE);
		routeHistoryProjectionMap = new HashMap<String, String>();
		routeHistoryProjectionMap.put(BaseColumns._ID, BaseColumns._ID);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_ADD_TIMESTAMP, RouteHistory.ROUTE_HISTORY_ADD_TIMESTAMP);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_UPDATE_TIMESTAMP, RouteHistory.ROUTE_HISTORY_UPDATE_TIMESTAMP);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_HISTORY_ID, RouteHistory.ROUTE_HISTORY_HISTORY_ID);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_HASH, RouteHistory.ROUTE_HISTORY_HASH);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_FREQUENCY, RouteHistory.ROUTE_HISTORY_FREQUENCY);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_CUSTOM_NAME, RouteHistory.ROUTE_HISTORY_CUSTOM_NAME);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_LOCAL_STATUS, RouteHistory.ROUTE_HISTORY_LOCAL_STATUS);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_NAME, RouteHistory.ROUTE_HISTORY_NAME);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_ADDRESS, RouteHistory.ROUTE_HISTORY_ADDRESS);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_PHONE, RouteHistory.ROUTE_HISTORY_PHONE);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_TYPE_NAME, RouteHistory.ROUTE_HISTORY_TYPE_NAME);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_LAT, RouteHistory.ROUTE_HISTORY_LAT);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_LON, RouteHistory.ROUTE_HISTORY_LON);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_NAVI_LAT, RouteHistory.ROUTE_HISTORY_NAVI_LAT);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_NAVI_LON, RouteHistory.ROUTE_HISTORY_NAVI_LON);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_NAME_DEST, RouteHistory.ROUTE_HISTORY_NAME_DEST);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_ADDRESS_DEST, RouteHistory.ROUTE_HISTORY_ADDRESS_DEST);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_PHONE_DEST, RouteHistory.ROUTE_HISTORY_PHONE_DEST);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_TYPE_NAME_DEST, RouteHistory.ROUTE_HISTORY_TYPE_NAME_DEST);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_LAT_DEST, RouteHistory.ROUTE_HISTORY_LAT_DEST);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_LON_DEST, RouteHistory.ROUTE_HISTORY_LON_DEST);

		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_NAVI_LAT_DEST, RouteHistory.ROUTE_HISTORY_NAVI_LAT_DEST);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_NAVI_LON_DEST, RouteHistory.ROUTE_HISTORY_NAVI_LON_DEST);

		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_NAME_VIA1, RouteHistory.ROUTE_HISTORY_NAME_VIA1);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_ADDRESS_VIA1, RouteHistory.ROUTE_HISTORY_ADDRESS_VIA1);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_PHONE_VIA1, RouteHistory.ROUTE_HISTORY_PHONE_VIA1);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_TYPE_NAME_VIA1, RouteHistory.ROUTE_HISTORY_TYPE_NAME_VIA1);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_LAT_VIA1, RouteHistory.ROUTE_HISTORY_LAT_VIA1);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_LON_VIA1, RouteHistory.ROUTE_HISTORY_LON_VIA1);

		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_NAVI_LAT_VIA1, RouteHistory.ROUTE_HISTORY_NAVI_LAT_VIA1);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_NAVI_LON_VIA1, RouteHistory.ROUTE_HISTORY_NAVI_LON_VIA1);

		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_NAME_VIA2, RouteHistory.ROUTE_HISTORY_NAME_VIA2);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_ADDRESS_VIA2, RouteHistory.ROUTE_HISTORY_ADDRESS_VIA2);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_PHONE_VIA2, RouteHistory.ROUTE_HISTORY_PHONE_VIA2);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_TYPE_NAME_VIA2, RouteHistory.ROUTE_HISTORY_TYPE_NAME_VIA2);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_LAT_VIA2, RouteHistory.ROUTE_HISTORY_LAT_VIA2);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_LON_VIA2, RouteHistory.ROUTE_HISTORY_LON_VIA2);

		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_NAVI_LAT_VIA2, RouteHistory.ROUTE_HISTORY_NAVI_LAT_VIA2);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_NAVI_LON_VIA2, RouteHistory.ROUTE_HISTORY_NAVI_LON_VIA2);

		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_NAME_VIA3, RouteHistory.ROUTE_HISTORY_NAME_VIA3);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_ADDRESS_VIA3, RouteHistory.ROUTE_HISTORY_ADDRESS_VIA3);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_PHONE_VIA3, RouteHistory.ROUTE_HISTORY_PHONE_VIA3);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_TYPE_NAME_VIA3, RouteHistory.ROUTE_HISTORY_TYPE_NAME_VIA3);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_LAT_VIA3, RouteHistory.ROUTE_HISTORY_LAT_VIA3);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_LON_VIA3, RouteHistory.ROUTE_HISTORY_LON_VIA3);

		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_NAVI_LAT_VIA3, RouteHistory.ROUTE_HISTORY_NAVI_LAT_VIA3);
		routeHistoryProjectionMap.put(RouteHistory.ROUTE_HISTORY_NAVI_LON_VIA3, RouteHistory.ROUTE_HISTORY_NAVI_LON_VIA3);
	}

	/**
	 * Deletes from the table chosen by the Uri and returns the row count SQLite reports. It is
	 * synchronized together with insert, query and update, so calls on one provider instance do
	 * not interleave.
	 */
	@Override
	public synchronized int delete(Uri uri, String where, String[] whereArgs) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int count;
		int match = sUriMatcher.match(uri);
		switch (match) {
		case ROUTE_HISTORY_CODE:
			count = db.delete(myTableName, where, whereArgs);
			break;
		case ROUTE_HISTORY_ID_CODE:
			// Segment 0 is the path name and segment 1 is the numeric id. For id 5 and where
			// "hash=?" the clause becomes "_id=5 AND (hash=?)"; with no where it is just "_id=5".
			String routeHistoryId = uri.getPathSegments().get(1);
			count =
					db.delete(myTableName, BaseColumns._ID + "=" + routeHistoryId
							+ (!StringUtil.isNull(where) ? " AND (" + where + ')' : ""), whereArgs);
			break;
		case ROUTE_HISTORY_USER_ID_CODE:
			String userId = uri.getPathSegments().get(1);
			// Id "0" maps to the base table itself and "7" maps to table_route_history_7. Unlike
			// query, this path does not create the table first.
			String tableName = ROUTE_HISTORY_TABLE_NAME + (userId.equals("0") ? "" : ("_" + userId));
			count = db.delete(tableName, where, whereArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Observers of this Uri are notified whether or not any row was actually deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	/**
	 * Only the list and single-row Uris have a MIME type; the table and user Uris throw here even
	 * though query accepts them.
	 */
	@Override
	public String getType(Uri uri) {
		switch (sUriMatcher.match(uri)) {
		case ROUTE_HISTORY_CODE:
			return RouteHistory.CONTENT_TYPE;
		case ROUTE_HISTORY_ID_CODE:
			return RouteHistory.CONTENT_ITEM_TYPE;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	/**
	 * Only the list Uri is accepted, and the row always goes into the current myTableName, which
	 * may be a per-user table if a table-path query ran earlier.
	 */
	@Override
	public synchronized Uri insert(Uri uri, ContentValues initialValues) {
		ContentValues values;
		if (sUriMatcher.match(uri) != ROUTE_HISTORY_CODE) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		if (initialValues != null) {
			// Copies the caller's values into a new instance for the insert; a null argument
			// becomes an empty set.
			values = new ContentValues(initialValues);
		} else {
			values = new ContentValues();
		}
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();

		// With empty values SQLite still needs one column to name, so hash is passed as the
		// null-column hack and the row is stored with hash NULL.
		long rowId = db.insert(myTableName, RouteHistory.ROUTE_HISTORY_HASH, values);
		// insert returns -1 on failure, so only a positive id counts as success. The returned Uri
		// is CONTENT_URI plus the id, e.g. .../route_history_map/12, which matches the single-row
		// code.
		if (rowId > 0) {
			Uri routeHistoryUri = ContentUris.withAppendedId(RouteHistory.CONTENT_URI, rowId);
			getContext().getContentResolver().notifyChange(routeHistoryUri, null);
			return routeHistoryUri;
		}
		throw new SQLException("Failed to insert row into " + uri);
	}

	/**
	 * Opening the database here runs the helper's onCreate or onUpgrade as needed. The explicit
	 * upgrade call then adds the localStatus column to the current table, because a database
	 * already at the current version skips onUpgrade. Returning true marks the provider as loaded.
	 */
	@Override
	public boolean onCreate() {
		mOpenHelper = new DatabaseHelper(getContext());
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		mOpenHelper.upgradeDatabaseTable(db, myTableName);
		return true;
	}

	/**
	 * Picks the table and restrictions by match code and falls back to update_timestamp,
	 * ascending, when no sort is given. The cursor is tied to the Uri so that notifyChange from
	 * the write methods reaches it.
	 */
	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		int match = sUriMatcher.match(uri);
		switch (match) {
		case ROUTE_HISTORY_CODE:
			qb.setTables(myTableName);
			break;
		case ROUTE_HISTORY_ID_CODE:
			qb.setTables(myTableName);
			qb.setProjectionMap(routeHistoryProjectionMap);
			// Added to the builder's WHERE, so any caller selection is ANDed with this _id
			// restriction.
			qb.appendWhere(BaseColumns._ID + "=" + uri.getPathSegments().get(1));
			break;
		case ROUTE_HISTORY_TABLE_NAME_CODE:
			String myTableId = uri.getPathSegments().get(1);
			// Reassigns the shared table name; for example, id 3 gives table_route_history_3.
			// Later writes and list queries also go to this table until another table-path query
			// changes it.
			myTableName = ROUTE_HISTORY_TABLE_NAME + (myTableId.equals("0") ? "" : ("_" + myTableId));
			// The table is created before the column migration so that upgradeDatabaseTable sees
			// an existing table. CREATE IF NOT EXISTS makes this a no-op for tables that are
			// already present.
			mOpenHelper.createTable(db, myTableName);
			mOpenHelper.upgradeDatabaseTable(db, myTableName);
			qb.setTables(myTableName);
			qb.setProjectionMap(routeHistoryProjectionMap);
			break;
		case ROUTE_HISTORY_USER_ID_CODE:
			String UserId = uri.getPathSegments().get(1);
			// Uses the same naming rule as the table path but keeps the name local, so myTableName
			// is unchanged and other operations are not redirected.
			String tableName = ROUTE_HISTORY_TABLE_NAME + (UserId.equals("0") ? "" : ("_" + UserId));
			mOpenHelper.createTable(db, tableName);
			mOpenHelper.upgradeDatabaseTable(db, tableName);
			qb.setTables(tableName);
			qb.setProjectionMap(routeHistoryProjectionMap);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		String orderBy;
		if (StringUtil.isNull(sortOrder)) {
			orderBy = RouteHistory.DEFAULT_SORT_ORDER;
		} else {
			orderBy = sortOrder;
		}
		Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	/**
	 * Fills update_timestamp with the current epoch milliseconds unless the caller set it, writing
	 * into the caller's own ContentValues object. Only the list and single-row Uris are accepted,
	 * and both write to myTableName.
	 */
	@Override
	public synchronized int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
		if (!values.containsKey(RouteHistory.ROUTE_HISTORY_UPDATE_TIMESTAMP)) {
			Long now = Long.valueOf(System.currentTimeMillis());
			values.put(RouteHistory.ROUTE_HISTORY_UPDATE_TIMESTAMP, now);
		}
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int count;
		switch (sUriMatcher.match(uri)) {
		case ROUTE_HISTORY_CODE:
			count = db.update(myTableName, values, where, whereArgs);
			break;
		case ROUTE_HISTORY_ID_CODE:
			String favoritesId = uri.getPathSegments().get(1);
			// Builds "_id = 5 AND (where)" the same way as delete, or only the id clause when
			// where is empty.
			count =
					db.update(myTableName, values, BaseColumns._ID + " = "
							+ favoritesId + (!StringUtil.isNull(where) ? " AND (" + where + ')' : ""), whereArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
	
	/**
	 * Row limit for the column probe. getColumns raises it by one after each query that does not
	 * throw, so it grows with the number of probes made over the provider's life.
	 */
	public int limitIndex = 1;
	/**
	 * 查询表结构
	 */
	private List<String> getColumns(SQLiteDatabase db, String tableName) {
		// Reads the column names from a SELECT * cursor, which carries them even when the table
		// has no rows. Returns null when the query throws, for example because the table does not
		// exist yet.
		List<String> columns = null;
		Cursor cursor = null;
		try {
			cursor =
					db.rawQuery("SELECT * FROM " + tableName
							+ " LIMIT " + limitIndex, null);
			if(cursor != null){
				columns = 
						new ArrayList<String>(
								Arrays.asList(cursor.getColumnNames()));
			}
			limitIndex++;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return columns;
	}

	/**
	 * A non-static inner class, so it can call the provider's getColumns and read myTableName;
	 * schema work for the base and per-user tables goes through it.
	 */
	public class DatabaseHelper extends SQLiteOpenHelper {
		public DatabaseHelper(Context context) {
			// Every helper opens the same database file, and the stored version decides whether
			// onCreate, onUpgrade or onDowngrade runs on open.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * 升级表结构
		 */
		private void upgradeDatabaseTable(SQLiteDatabase db, String tableName) {
			// 获取当前表的所有字段
			List<String> columns = getColumns(db, tableName);
			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.d(LogTag.QUERY," -->> upgradeDatabaseTable : columns = " + columns);
			}
			// A null column list, as when the table is missing, also triggers the ALTER; that
			// ALTER then fails and falls through to the drop-and-create branch.
			String orderSql = "ALTER TABLE " + tableName + " ADD ";
			try {
				// 此为数据库增加一个新字段
				if (columns == null || !columns.contains(RouteHistory.ROUTE_HISTORY_LOCAL_STATUS)) {
					// The added column has no default, so rows that existed before read NULL for
					// localStatus.
					db.execSQL(orderSql  + RouteHistory.ROUTE_HISTORY_LOCAL_STATUS + " NUMBER");
				}
			} catch (Exception e) {
				if (Log.isLoggable(LogTag.QUERY_DATA, 3)) {
					Log.i(LogTag.QUERY_DATA, "database onUpgrade exception:"+ e);
				}
				// If the ALTER fails, the table and all its rows are dropped. The same table is
				// then created again, empty.
				db.execSQL("DROP TABLE IF EXISTS " + tableName);
				createTable(db, tableName);
			}
		}

		/**
		 * CREATE IF NOT EXISTS makes repeat calls no-ops for an existing table. Any exception is
		 * caught and dropped, so the caller gets no signal if the table was not made.
		 */
		public void createTable(SQLiteDatabase db, String tableName) {
			try {
				// The columns match routeHistoryProjectionMap one for one. Text columns default to
				// an empty string, while NUMBER columns get numeric affinity and no default.
				db.execSQL("CREATE TABLE IF NOT EXISTS " +" "+ tableName
						+ " ("
						+ BaseColumns._ID + " INTEGER PRIMARY KEY,"
						+ RouteHistory.ROUTE_HISTORY_ADD_TIMESTAMP + " NUMBER,"
						+ RouteHistory.ROUTE_HISTORY_UPDATE_TIMESTAMP + " NUMBER,"
						+ RouteHistory.ROUTE_HISTORY_HISTORY_ID + " NUMBER,"
						+ RouteHistory.ROUTE_HISTORY_HASH + " NUMBER,"
						+ RouteHistory.ROUTE_HISTORY_FREQUENCY + " NUMBER,"
						+ RouteHistory.ROUTE_HISTORY_CUSTOM_NAME + " TEXT DEFAULT ''," + RouteHistory.ROUTE_HISTORY_LOCAL_STATUS
						+ " NUMBER," + RouteHistory.ROUTE_HISTORY_NAME + " TEXT DEFAULT ''," + RouteHistory.ROUTE_HISTORY_ADDRESS
						+ " TEXT DEFAULT ''," + RouteHistory.ROUTE_HISTORY_PHONE + " TEXT DEFAULT ''," + RouteHistory.ROUTE_HISTORY_TYPE_NAME
						+ " TEXT DEFAULT ''," + RouteHistory.ROUTE_HISTORY_LAT + " NUMBER," + RouteHistory.ROUTE_HISTORY_LON
						+ " NUMBER," + RouteHistory.ROUTE_HISTORY_NAVI_LAT + " NUMBER," + RouteHistory.ROUTE_HISTORY_NAVI_LON
						+ " NUMBER," + RouteHistory.ROUTE_HISTORY_NAME_DEST + " TEXT DEFAULT ''," + RouteHistory.ROUTE_HISTORY_ADDRESS_DEST
						+ " TEXT DEFAULT ''," + RouteHistory.ROUTE_HISTORY_PHONE_DEST + " TEXT DEFAULT ''," + RouteHistory.ROUTE_HISTORY_TYPE_NAME_DEST
						+ " TEXT DEFAULT ''," + RouteHistory.ROUTE_HISTORY_LAT_DEST + " NUMBER,"
						+ RouteHistory.ROUTE_HISTORY_LON_DEST + " NUMBER," + RouteHistory.ROUTE_HISTORY_NAVI_LAT_DEST + " NUMBER,"
						+ RouteHistory.ROUTE_HISTORY_NAVI_LON_DEST + " NUMBER," + RouteHistory.ROUTE_HISTORY_NAME_VIA1 + " TEXT DEFAULT '',"
						+ RouteHistory.ROUTE_HISTORY_ADDRESS_VIA1 + " TEXT DEFAULT ''," + RouteHistory.ROUTE_HISTORY_PHONE_VIA1 + " TEXT DEFAULT '',"
						+ RouteHistory.ROUTE_HISTORY_TYPE_NAME_VIA1 + " TEXT DEFAULT ''," + RouteHistory.ROUTE_HISTORY_LAT_VIA1 + " NUMBER,"
						+ RouteHistory.ROUTE_HISTORY_LON_VIA1 + " NUMBER," + RouteHistory.ROUTE_HISTORY_NAVI_LAT_VIA1 + " NUMBER,"
						+ RouteHistory.ROUTE_HISTORY_NAVI_LON_VIA1 + " NUMBER," + RouteHistory.ROUTE_HISTORY_NAME_VIA2 + " TEXT DEFAULT '',"
						+ RouteHistory.ROUTE_HISTORY_ADDRESS_VIA2 + " TEXT DEFAULT ''," + RouteHistory.ROUTE_HISTORY_PHONE_VIA2 + " TEXT DEFAULT '',"
						+ RouteHistory.ROUTE_HISTORY_TYPE_NAME_VIA2 + " TEXT DEFAULT ''," + RouteHistory.ROUTE_HISTORY_LAT_VIA2 + " NUMBER,"
						+ RouteHistory.ROUTE_HISTORY_LON_VIA2 + " NUMBER," + RouteHistory.ROUTE_HISTORY_NAVI_LAT_VIA2 + " NUMBER,"
						+ RouteHistory.ROUTE_HISTORY_NAVI_LON_VIA2 + " NUMBER," + RouteHistory.ROUTE_HISTORY_NAME_VIA3 + " TEXT DEFAULT '',"
						+ RouteHistory.ROUTE_HISTORY_ADDRESS_VIA3 + " TEXT DEFAULT ''," + RouteHistory.ROUTE_HISTORY_PHONE_VIA3 + " TEXT DEFAULT '',"
						+ RouteHistory.ROUTE_HISTORY_TYPE_NAME_VIA3 + " TEXT DEFAULT ''," + RouteHistory.ROUTE_HISTORY_LAT_VIA3 + " NUMBER,"
						+ RouteHistory.ROUTE_HISTORY_LON_VIA3 + " NUMBER," + RouteHistory.ROUTE_HISTORY_NAVI_LAT_VIA3 + " NUMBER,"
						+ RouteHistory.ROUTE_HISTORY_NAVI_LON_VIA3 + " NUMBER" + ");");
			} catch (Exception e) {
				e.getMessage();
			}
		}

		
		/**
		 * Runs only when the database file is first created, so it makes only the table named by
		 * myTableName at that moment; per-user tables are made later by query.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			createTable(db, myTableName);
		}

		/**
		 * The base SQLiteOpenHelper throws SQLiteException on a downgrade. Catching it drops the
		 * current table and recreates it empty through the provider's helper, so the open can
		 * finish at the lower version.
		 */
		@Override
		public void onDowngrade(SQLiteDatabase db, int ol, int nw) {
			try {
				super.onDowngrade(db, ol, nw);
			} catch (SQLiteException e) {
				if (Log.isLoggable(LogTag.QUERY_DATA, 3)) {
					Log.i(LogTag.QUERY_DATA, "database onDowngrade exception:"+e );
				}
				db.execSQL("DROP TABLE IF EXISTS " + myTableName);
				mOpenHelper.onCreate(db);
			}
		}

		/**
		 * Only the table in myTableName is migrated here; other per-user tables get the column
		 * when query opens them.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int ol, int nw) {
			upgradeDatabaseTable(db, myTableName);
		}
	}
}
