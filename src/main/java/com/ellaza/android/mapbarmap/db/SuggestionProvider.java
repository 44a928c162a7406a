/*
 * Stores search and history suggestion rows in SQLite and serves them through an Android content
 * provider. The static UriMatcher routes each request. The plain and id paths act on the table
 * named by the static myTableName. The table and userid paths build a suffixed table name, then
 * create and upgrade that table before reading it. DatabaseHelper creates tables with the full
 * column set and adds missing columns to older ones, and both routes end in initHash, which stamps
 * rows whose hash is still 0. Because myTableName is shared by every instance, a table-path query
 * changes where later insert, update and delete write.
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

import com.ellaza.android.bean.search.SearchHistoryBean;
import com.ellaza.android.mapbarmap.db.SuggestionProviderConfigs.Suggestion;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索历史记录。
 */
public class SuggestionProvider extends ContentProvider {

	/**
	 * Row limit for getColumns, raised by one after each call that does not throw, so reads go
	 * LIMIT 1, LIMIT 2 and so on; only the column names of the result are used.
	 */
	public int limitIndex = 1;

	/**
	 * 读取表的列名，失败时返回 null。
	 */
	private List<String> getColumns(SQLiteDatabase db, String dbTable) {
		// Column names come from the cursor's metadata, so they are returned even for an empty
		// table; a missing table or any other error leaves ar null.
		Cursor c = null;
		List<String> ar = null;
		try {
			c = db.rawQuery("SELECT * FROM " + dbTable + " LIMIT "
					+ limitIndex, null);
			if (c != null) {
				ar = new ArrayList<String>(Arrays.asList(c.getColumnNames()));
			}
			limitIndex = limitIndex + 1;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		return ar;
	}

	/**
	 * SQLiteOpenHelper compares DATABASE_VERSION with the version stored in the file: a new file
	 * calls onCreate, a lower stored version calls onUpgrade, a higher one calls onDowngrade.
	 */
	public static final String DATABASE_NAME = "suggestion_map.db";
	public static final int DATABASE_VERSION = 3;
	/**
	 * 表名
	 */
	public static final String SUGGESTION_TABLE_NAME = "table_suggestion_map";
	/**
	 * This is the current table for insert, update and delete. A SUGGESTION_TABLENAME
	 * query reassigns it, and because it is static the switch holds for every later call on any
	 * instance.
	 */
	public static String myTableName = SUGGESTION_TABLE_NAME;

	/**
	 * Maps each listed column name to itself; filled in the static block.
	 */
	public static HashMap<String, String> suggestionProjectionMap;

	/**
	 * Codes sUriMatcher returns: 1 for the whole table, 2 for one row by id, 3 and 4 for paths
	 * whose numeric segment picks a table suffix.
	 */
	public static final int SUGGESTION = 1;
	public static final int SUGGESTION_ID = 2;
	public static final int SUGGESTION_TABLENAME = 3;
	public static final int SUGGESTION_USERID = 4;

	/**
	 * Built with NO_MATCH in the static block, so an unmatched URI yields NO_MATCH and reaches the
	 * default branch of each switch.
	 */
	public static final UriMatcher sUriMatcher;

	/**
	 * This class helps open, create, and upgrade the database file.
	 */
	public class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {

			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/** 表升级 */
		private void upgradeDatabaseTable(SQLiteDatabase db, String dbTable){
			// A null columns makes every ALTER below run; on a table that does not exist the first
			// ALTER throws, and the catch creates the table from scratch.
			List<String> columns = getColumns(db, dbTable);

			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.d(LogTag.QUERY, " -->> upgradeDatabaseTable : columns = " + columns);
			}
			
			// Each ALTER adds a column only when the read found it missing, so a current table is
			// left unchanged; the checks follow the column order of createTable.
			try {
				if (columns == null
						|| !columns.contains("latitude")) {
					db.execSQL("ALTER TABLE " + dbTable + " ADD "
							+ "latitude" + " TEXT DEFAULT ''");
				}
				if (columns == null
						|| !columns.contains("longitude")) {
					db.execSQL("ALTER TABLE " + dbTable + " ADD "
							+ "longitude" + " TEXT DEFAULT ''");
				}
				if (columns == null
						|| !columns.contains("poiname")) {
					db.execSQL("ALTER TABLE " + dbTable + " ADD "
							+ "poiname" + " TEXT DEFAULT ''");
				}
				if (columns == null
						|| !columns.contains("poiaddress")) {
					db.execSQL("ALTER TABLE " + dbTable + " ADD "
							+ "poiaddress" + " TEXT DEFAULT ''");
				}
				if (columns == null
						|| !columns.contains("poiphone")) {
					db.execSQL("ALTER TABLE " + dbTable + " ADD "
							+ "poiphone" + " TEXT DEFAULT ''");
				}
				if (columns == null
						|| !columns.contains("poidetail")) {
					db.execSQL("ALTER TABLE " + dbTable + " ADD "
							+ "poidetail" + " TEXT DEFAULT ''");
				}
				if (columns == null
						|| !columns.contains("poicity")) {
					db.execSQL("ALTER TABLE " + dbTable + " ADD "
							+ "poicity" + " TEXT DEFAULT ''");
				}
				if (columns == null
						|| !columns.contains("poilink")) {
					db.execSQL("ALTER TABLE " + dbTable + " ADD "
							+ "poilink" + " TEXT DEFAULT ''");
				}
				if (columns == null
						|| !columns.contains("poitype")) {
					db.execSQL("ALTER TABLE " + dbTable + " ADD "
							+ "poitype" + " TEXT DEFAULT ''");
				}
				if (columns == null
						|| !columns.contains("poiflag")) {
					// NUMBER columns are added without a default, so rows that existed before the
					// ALTER read NULL there, while the TEXT columns get ''.
					db.execSQL("ALTER TABLE " + dbTable + " ADD "
							+ "poiflag" + " NUMBER");
				}
				if (columns == null
						|| !columns.contains("poimark")) {
					db.execSQL("ALTER TABLE " + dbTable + " ADD "
							+ "poimark" + " NUMBER");
				}
				if (columns == null
						|| !columns.contains("fromuser")) {
					db.execSQL("ALTER TABLE " + dbTable + " ADD "
							+ "fromuser" + " TEXT DEFAULT ''");
				}
				if (columns == null
						|| !columns.contains("touser")) {
					db.execSQL("ALTER TABLE " + dbTable + " ADD "
							+ "touser" + " TEXT DEFAULT ''");
				}
				if (columns == null
						|| !columns.contains("sendtime")) {
					db.execSQL("ALTER TABLE " + dbTable + " ADD "
							+ "sendtime" + " NUMBER");
				}
				if (columns == null
						|| !columns
								.contains("recievetime")) {
					db.execSQL("ALTER TABLE " + dbTable + " ADD "
							+ "recievetime" + " NUMBER");
				}
				if (columns == null
						|| !columns.contains("state")) {
					db.execSQL("ALTER TABLE " + dbTable + " ADD "
							+ "state" + " NUMBER");
				}
				if (columns == null
						|| !columns
								.contains("oftenaddressname")) {
					db.execSQL("ALTER TABLE " + dbTable + " ADD "
							+ "oftenaddressname"
							+ " TEXT DEFAULT ''");
				}

				if (columns == null
						|| !columns.contains("nid")) {
					db.execSQL("ALTER TABLE " + dbTable + " ADD "
							+ "nid" + " TEXT DEFAULT ''");
				}

				if (columns == null
						|| !columns.contains("isstation")) {
					db.execSQL("ALTER TABLE " + dbTable + " ADD "
							+ "isstation" + " NUMBER");
				}
				if (columns == null
						|| !columns.contains("navilatitude")) {
					db.execSQL("ALTER TABLE " + dbTable + " ADD "
							+ "navilatitude" + " TEXT DEFAULT ''");
				}
				if (columns == null
						|| !columns.contains("navilonitude")) {
					db.execSQL("ALTER TABLE " + dbTable + " ADD "
							+ "navilonitude" + " TEXT DEFAULT ''");
				}
				// After hash is added, initHash at the end stamps the rows whose bean reports hash
				// 0.
				if (columns == null
						|| !columns.contains(Suggestion.HASH)) {
					db.execSQL("ALTER TABLE " + dbTable + " ADD "
							+ Suggestion.HASH + " NUMBER");
				}
				if (columns == null
						|| !columns
								.contains(Suggestion.LOCAL_STATUS)) {
					db.execSQL("ALTER TABLE " + dbTable + " ADD "
							+ Suggestion.LOCAL_STATUS + " NUMBER");
				}
				if (columns == null
						|| !columns.contains(Suggestion.FD_TYPE)) {
					db.execSQL("ALTER TABLE " + dbTable + " ADD "
							+ Suggestion.FD_TYPE + " NUMBER");
				}
			} catch (Exception e) {
				if (Log.isLoggable(LogTag.QUERY_DATA, 3))
					Log.i(LogTag.QUERY_DATA, "database onUpgrade exception:" + e);
				// Any failing ALTER ends here. The table is dropped with all its rows, and then
				// the same table is created again.
				db.execSQL("DROP TABLE IF EXISTS " + dbTable);
				createTable(db, dbTable);
			}
			// Runs on both the normal path and the recreated one; after a drop and recreate the
			// table is empty, so the loop finds no rows.
			initHash(db, dbTable);
		}

		/**
		 * 数据库创建表
		 * 
		 * @param tableName 表名
		 */
		public void createTable(SQLiteDatabase db, String tableName) {
			try {
				// CREATE TABLE IF NOT EXISTS does nothing on an existing table, so query can call
				// this before every table-path read. The column list must stay in step with the
				// ALTER checks in upgradeDatabaseTable. SQLite accepts any type name, and LOCATION
				// and NUMBER match none of its type keywords, so those columns get numeric
				// affinity.
				db.execSQL("CREATE TABLE IF NOT EXISTS " + " " + tableName
						+ " (" + Suggestion._ID + " INTEGER PRIMARY KEY,"
						+ Suggestion.CATEGORY_FLAG + " NUMBER,"
						+ Suggestion.KEYWORD + " TEXT,"
						+ Suggestion.USENUM + " NUMBER,"
						+ Suggestion.LOCATION + " LOCATION,"
						+ Suggestion.PARENT_FLAG + " NUMBER,"
						+ Suggestion.UPDATE_TIME + " NUMBER,"
						+ Suggestion.SYNCHRO_STATE
						+ " TEXT NOT NULL DEFAULT 'add',"
						+ Suggestion.SERVER_ID + " TEXT NOT NULL DEFAULT '',"
						+ "latitude" + " TEXT DEFAULT ''," // 纬度
						+ "longitude" + " TEXT DEFAULT ''," // 经度
						+ "poiname" + " TEXT DEFAULT ''," // poi名称
						+ "poiaddress" + " TEXT DEFAULT ''," // poi地址
						+ "poiphone" + " TEXT DEFAULT ''," // poi电话
						+ "poidetail" + " TEXT DEFAULT ''," // poi小类
						+ "poicity" + " TEXT DEFAULT ''," // POI_CITY
						+ "poilink" + " TEXT DEFAULT ''," // POI_LINK
						+ "poitype" + " TEXT DEFAULT ''," // POI_TYPE
						+ "poiflag" + " NUMBER," // poi来源
						+ "poimark" + " NUMBER," // poi大类
						+ "fromuser" + " TEXT DEFAULT ''," // fromuser
						+ "touser" + " TEXT DEFAULT ''," // touser
						+ "sendtime" + " NUMBER," // sendtime
						+ "recievetime" + " NUMBER," // recievetime
						+ "state" + " NUMBER," // state
						+ "oftenaddressname" + " TEXT DEFAULT ''," // 常去地址库路线中常去地址名称
						+ "nid" + " TEXT DEFAULT ''," // 路线名称
						+ "isstation" + " NUMBER," // 途经点
						+ "navilatitude" + " TEXT DEFAULT ''," // 导航纬度
						+ "navilonitude" + " TEXT DEFAULT ''," // 导航经度
						+ Suggestion.HASH + " NUMBER," // 本地时间戳
						+ Suggestion.LOCAL_STATUS + " NUMBER,"
						+ Suggestion.FD_TYPE + " NUMBER" + ");");
			} catch (Exception e) {
				// Errors from the CREATE are swallowed and initHash still runs; if the table is
				// missing, initHash's select fails inside its own catch.
				e.getMessage();
			}
			initHash(db, tableName);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			// Runs only when the database file is new, and creates whichever table myTableName
			// names at that moment.
			createTable(db, myTableName);
		}

		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			try {
				// SQLiteOpenHelper's default onDowngrade throws SQLiteException, so a file with a
				// higher stored version reaches the catch.
				super.onDowngrade(db, oldVersion, newVersion);
			} catch (SQLiteException e) {
				if (Log.isLoggable(LogTag.QUERY_DATA, 3))
					Log.i(LogTag.QUERY_DATA, "database onDowngrade exception:" + e);
				// Only the table currently named by myTableName is dropped, and other suffixed
				// tables remain. mOpenHelper is already set here, because the provider assigns it
				// before opening the database.
				db.execSQL("DROP TABLE IF EXISTS " + myTableName);
				mOpenHelper.onCreate(db);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			// Upgrades only the table named by myTableName; other suffixed tables are upgraded
			// when query opens them through the table or userid paths.
			upgradeDatabaseTable(db,myTableName);
		}
	}

	/**
	 * Assigned in onCreate; all four data methods use it.
	 */
	public DatabaseHelper mOpenHelper;

	/**
	 * 初始化hash值
	 */
	public void initHash(SQLiteDatabase db, String tableName) {
		// Rows with hash 0 get a falling stamp based on the current second. n starts at 1 and is
		// raised before use, so with times 1000 the first such row gets 998 and the next 997,
		// which keeps the stamps distinct within one call. localstatus is reset to 0 for each of
		// them.
		long times = System.currentTimeMillis() / 1000;
		Cursor c = null;
		String sql = "select * from " + tableName;
		try {
			c = db.rawQuery(sql, null);
			// The count check is needed because the do-while reads the first row before testing.
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				int n = 1;
				do {
					SearchHistoryBean bean = SuggestionProviderUtil.getSearchHistoryBean(c);
					if (bean != null && bean.getHash() == 0) {
						n++;
						ContentValues values = new ContentValues();
						values.put(Suggestion.HASH, (int) (times - n));
						values.put(Suggestion.LOCAL_STATUS, 0);
						String where = Suggestion._ID + "=?";
						String[] selectionArgs = new String[] { bean.getId()
								+ "" };
						db.update(tableName, values, where, selectionArgs);
					}
				} while (c.moveToNext());
			}
		} catch (Exception e) {
			// Any failure, such as a missing table, is swallowed and ends the stamping early.
			e.getMessage();
		} finally {
			if (c != null)
				c.close();
		}
	}

	@Override
	public synchronized int delete(Uri uri, String where,
			String[] whereArgs) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		String finalWhere;
		int count;

		String tableName;

		switch (sUriMatcher.match(uri)) {
		case SUGGESTION:
			tableName = myTableName;
			// Deletes from the shared current table; a null where removes every row, as
			// SQLiteDatabase.delete does.
			count = db.delete(tableName, where, whereArgs);
			break;
		case SUGGESTION_ID:
			// Segment 1 is the number from suggestion_map/#. A caller's where is ANDed on, so id 7
			// with where mark=5 gives _id=7 AND (mark=5).
			String noteId = uri.getPathSegments().get(1);
			finalWhere = Suggestion._ID + "=" + noteId
					+ (!StringUtil.isNull(where) ? " AND (" + where + ")" : "");
			count = db.delete(myTableName, finalWhere, whereArgs);
			break;
		case SUGGESTION_USERID:
			String userId = uri.getPathSegments().get(1);
			// Suffix 0 maps to the base table and any other value n maps to
			// table_suggestion_map_n, so 12 becomes table_suggestion_map_12; if no query has
			// created that table yet, SQLite reports no such table.
			tableName = SUGGESTION_TABLE_NAME
					+ ((userId.equals("0")) ? "" : "_" + userId);
			count = db.delete(tableName, where, whereArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Observers registered on the exact URI passed in are notified, whatever table it resolved
		// to.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		// Only the plain and id paths have MIME types, so the table and userid paths throw here.
		switch (sUriMatcher.match(uri)) {
		case SUGGESTION:
			return Suggestion.CONTENT_TYPE;
		case SUGGESTION_ID:
			return Suggestion.CONTENT_ITEM_TYPE;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues initialValues) {
		// Validate the requested uri
		if (sUriMatcher.match(uri) != SUGGESTION) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		ContentValues values;
		// The copy keeps the defaults below out of the caller's ContentValues.
		if (initialValues != null)
			values = new ContentValues(initialValues);
		else
			values = new ContentValues();

		// Make sure that the fields are all set
		if (!values.containsKey(Suggestion.CATEGORY_FLAG))
			values.put(Suggestion.CATEGORY_FLAG, 0);
		if (!values.containsKey(Suggestion.KEYWORD))
			values.put(Suggestion.KEYWORD, "");
		if (!values.containsKey(Suggestion.LOCATION))
			values.put(Suggestion.LOCATION, "");
		if (!values.containsKey(Suggestion.USENUM))
			values.put(Suggestion.USENUM, 1);
		if (!values.containsKey(Suggestion.PARENT_FLAG))
			values.put(Suggestion.PARENT_FLAG, -1);
		if (!values.containsKey(Suggestion.UPDATE_TIME)) {
			Long now = Long.valueOf(System.currentTimeMillis());
			values.put(Suggestion.UPDATE_TIME, now);
		}
		if (!values.containsKey(Suggestion.SYNCHRO_STATE)
				|| values.get(Suggestion.SYNCHRO_STATE) == null) {
			// CATEGORY_FLAG is always set by this point. A row with mark 5 (SEARCH_FLAG) and no
			// synchrostate is stored as 'add', while mark 1 gets ''.
			int makeType = values.getAsInteger(Suggestion.CATEGORY_FLAG);
			if (makeType == SuggestionProviderConfigs.SEARCH_FLAG) {
				values.put(Suggestion.SYNCHRO_STATE, "add");
			} else {
				values.put(Suggestion.SYNCHRO_STATE, "");
			}
		}
		if (!values.containsKey(Suggestion.SERVER_ID)
				|| values.get(Suggestion.SERVER_ID) == null) {
			values.put(Suggestion.SERVER_ID, "");
		}
		// hash 0 marks the row for initHash, which stamps it the next time this table is created
		// or upgraded.
		if (!values.containsKey(Suggestion.HASH)) {
			values.put(Suggestion.HASH, 0);
		}
		if (!values.containsKey(Suggestion.LOCAL_STATUS)) {
			values.put(Suggestion.LOCAL_STATUS, 0);
		}
		
		if (!values.containsKey(Suggestion.FD_TYPE)) {
			values.put(Suggestion.FD_TYPE, 0);
		}

		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		// Rows go into whichever table myTableName names now, which an earlier table-path query
		// may have changed; KEYWORD is named as the column SQLite may set to NULL when values is
		// empty.
		long rowId = db.insert(myTableName, Suggestion.KEYWORD, values);
		// insert returns -1 on failure, which leads to the SQLException below. The returned URI is
		// always built on CONTENT_URI, whatever table took the row.
		if (rowId > 0) {
			Uri favoritesUri = ContentUris.withAppendedId(
					SuggestionProviderConfigs.Suggestion.CONTENT_URI, rowId);
			getContext().getContentResolver().notifyChange(favoritesUri, null);
			return favoritesUri;
		}
		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public boolean onCreate() {
		// getReadableDatabase runs the helper's create, upgrade or downgrade when needed.
		// upgradeDatabaseTable then runs on every start, so the current table is checked for
		// columns and hashes even without a version change.
		mOpenHelper = new DatabaseHelper(getContext());
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		mOpenHelper.upgradeDatabaseTable(db,myTableName);
		return true;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection,
			String where, String whereArgs[], String sortOrder) {

		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		String tableName = "";
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		switch (sUriMatcher.match(uri)) {
		case SUGGESTION:
			tableName = myTableName;
			qb.setTables(tableName);
			break;
		case SUGGESTION_ID:
			qb.setTables(myTableName);
			// Segment 1 is numeric because # matched it, and it is appended as a fixed _id
			// condition alongside the caller's where.
			qb.appendWhere(Suggestion._ID + "=" + uri.getPathSegments().get(1));
			break;
		case SUGGESTION_TABLENAME:
			String tableType = uri.getPathSegments().get(1);
			// This also assigns the static myTableName. After reading suggestion_map_table/3,
			// later inserts, updates and deletes on the plain and id paths target
			// table_suggestion_map_3 until another table query changes it.
			tableName = myTableName = "table_suggestion_map"
					+ (tableType.equals("0") ? "" : "_" + tableType);

			// The table is created and brought to the current column set before the builder reads
			// from it.
			mOpenHelper.createTable(db, myTableName);

			mOpenHelper.upgradeDatabaseTable(db,myTableName);

			qb.setTables(myTableName);
			break;
		case SUGGESTION_USERID:
			String userid = uri.getPathSegments().get(1);
			// The name is built the same way as in the table path, but myTableName is left
			// unchanged, so only this read uses the suffixed table.
			tableName = SUGGESTION_TABLE_NAME
					+ ((userid.equals("0")) ? "" : "_" + userid);
			mOpenHelper.createTable(db, tableName);

			mOpenHelper.upgradeDatabaseTable(db,tableName);
			qb.setTables(tableName);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// If no sort order is specified use the default
		String orderBy;
		// Without a caller sort the rows come back by updatetime ascending.
		if (StringUtil.isNull(sortOrder)) {
			orderBy = Suggestion.DEFAULT_SORT_ORDER;
		} else {
			orderBy = sortOrder;
		}

		// Get the database and run the query
		Cursor c = qb.query(db, projection, where, whereArgs, null, null,
				orderBy);
		// Tell the cursor what uri to watch, so it knows when its source data
		// changes
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public synchronized int update(Uri uri, ContentValues values,
			String where, String[] whereArgs) {
		// When the caller omits updatetime it is stamped with the current milliseconds; unlike
		// insert, this writes into the caller's ContentValues itself.
		if (!values.containsKey(Suggestion.UPDATE_TIME)) {
			Long now = Long.valueOf(System.currentTimeMillis());
			values.put(Suggestion.UPDATE_TIME, now);
		}
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int count;
		switch (sUriMatcher.match(uri)) {
		case SUGGESTION:
			// Only the plain and id paths update; the table and userid paths throw.
			count = db.update(myTableName, values, where, whereArgs);
			break;
		case SUGGESTION_ID:
			String noteId = uri.getPathSegments().get(1);
			count = db.update(
					myTableName,
					values,
					Suggestion._ID
							+ " = "
							+ noteId
							+ (!StringUtil.isNull(where) ? " AND (" + where + ")"
									: ""), whereArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	static {
		// Each pattern ending in # matches one segment of digits only, so suggestion_map/abc
		// matches nothing and throws in every data method.
		sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		sUriMatcher.addURI(SuggestionProviderConfigs.AUTHORITY, "suggestion_map", SUGGESTION);
		sUriMatcher.addURI(SuggestionProviderConfigs.AUTHORITY, "suggestion_map/#", SUGGESTION_ID);
		sUriMatcher.addURI(SuggestionProviderConfigs.AUTHORITY, "suggestion_map_table/#",
				SUGGESTION_TABLENAME);
		sUriMatcher.addURI(SuggestionProviderConfigs.AUTHORITY, "suggestion_map_userid/#",
				SUGGESTION_USERID);

		// The entries are the base columns from createTable; the upgrade-only columns such as
		// latitude are not in the map.
		suggestionProjectionMap = new HashMap<String, String>();
		suggestionProjectionMap.put(Suggestion._ID, Suggestion._ID);
		suggestionProjectionMap.put(Suggestion.CATEGORY_FLAG,
				Suggestion.CATEGORY_FLAG);
		suggestionProjectionMap.put(Suggestion.KEYWORD, Suggestion.KEYWORD);
		suggestionProjectionMap
				.put(Suggestion.LOCATION, Suggestion.LOCATION);
		suggestionProjectionMap.put(Suggestion.USENUM, Suggestion.USENUM);
		suggestionProjectionMap.put(Suggestion.PARENT_FLAG,
				Suggestion.PARENT_FLAG);
		suggestionProjectionMap.put(Suggestion.UPDATE_TIME,
				Suggestion.UPDATE_TIME);
		suggestionProjectionMap.put(Suggestion.SYNCHRO_STATE,
				Suggestion.SYNCHRO_STATE);
		suggestionProjectionMap.put(Suggestion.SERVER_ID, Suggestion.SERVER_ID);
		suggestionProjectionMap.put(Suggestion.HASH, Suggestion.HASH);
		suggestionProjectionMap.put(Suggestion.LOCAL_STATUS,
				Suggestion.LOCAL_STATUS);
		suggestionProjectionMap.put(Suggestion.FD_TYPE, Suggestion.FD_TYPE);
	}

}
