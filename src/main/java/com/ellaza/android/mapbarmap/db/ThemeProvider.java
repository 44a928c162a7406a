/*
 * A SQLite-backed content provider that keeps theme rows in theme.db and routes four URI shapes
 * through a static UriMatcher. The static myTableName is the table that plain theme and theme/#
 * requests use; a query on theme_table/<n> switches it, so later inserts, updates, deletes and
 * queries in the whole process go to that table, while theme_userid/<n> reads a table without
 * switching. Tables are created on demand with CREATE TABLE IF NOT EXISTS, every write notifies
 * observers of the URI it touched, and the data methods are synchronized on the provider instance.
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

import com.fenmerex.navi.utils.HttpUtils;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ThemeProvider extends ContentProvider {
	public static final String DATABASE_NAME = "theme.db";
	public static final int DATABASE_VERSION = 1;
	public static final String THEME_TABLE_NAME = "table_theme";
	/**
	 * Mutable and shared by all instances; starts as the base table and is reassigned only by
	 * theme_table/<n> queries.
	 */
	public static String myTableName = THEME_TABLE_NAME;
	/**
	 * Match codes: theme is the whole current table, theme/# one row by _id, and the two /# table
	 * forms choose a table by numeric suffix; any other URI gives NO_MATCH and the data methods
	 * throw IllegalArgumentException.
	 */
	public static final int THEME = 1;
	public static final int THEME_ID = 2;
	public static final int THEME_TABLENAME = 3;
	public static final int THEME_USERID = 4;
	public static final UriMatcher sUriMatcher;
	/**
	 * Every column maps to itself, so the map only passes the known column names through; plain
	 * theme queries set no map.
	 */
	public static HashMap<String, String> themeProjectionMap;
	public DatabaseHelper mOpenHelper;
	
	static {
		sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		sUriMatcher.addURI(ThemeProviderConfigs.AUTHORITY, "theme", THEME);
		sUriMatcher.addURI(ThemeProviderConfigs.AUTHORITY, "theme/#", THEME_ID);
		sUriMatcher.addURI(ThemeProviderConfigs.AUTHORITY, "theme_table/#", THEME_TABLENAME);
		sUriMatcher.addURI(ThemeProviderConfigs.AUTHORITY, "theme_userid/#", THEME_USERID);
		/** Projection map used to select columns from the database */
		themeProjectionMap = new HashMap<String, String>();
		themeProjectionMap.put(ThemeProviderConfigs.Theme._ID, ThemeProviderConfigs.Theme._ID);
		themeProjectionMap.put(ThemeProviderConfigs.Theme.DESCRIBE, ThemeProviderConfigs.Theme.DESCRIBE);
		themeProjectionMap.put(ThemeProviderConfigs.Theme.END_TIME, ThemeProviderConfigs.Theme.END_TIME);
		themeProjectionMap.put(ThemeProviderConfigs.Theme.MD5, ThemeProviderConfigs.Theme.MD5);
		themeProjectionMap.put(ThemeProviderConfigs.Theme.RES_URL, ThemeProviderConfigs.Theme.RES_URL);
		themeProjectionMap.put(ThemeProviderConfigs.Theme.START_TIME, ThemeProviderConfigs.Theme.START_TIME);
		themeProjectionMap.put(ThemeProviderConfigs.Theme.TAGS, ThemeProviderConfigs.Theme.TAGS);
		themeProjectionMap.put(ThemeProviderConfigs.Theme.THEME_NAME, ThemeProviderConfigs.Theme.THEME_NAME);
		themeProjectionMap.put(ThemeProviderConfigs.Theme.UPDATE_TIME, ThemeProviderConfigs.Theme.UPDATE_TIME);
		themeProjectionMap.put(ThemeProviderConfigs.Theme.LOCAL_PATH, ThemeProviderConfigs.Theme.LOCAL_PATH);
		themeProjectionMap.put(ThemeProviderConfigs.Theme.LOCAL_UPDATE_TIME, ThemeProviderConfigs.Theme.LOCAL_UPDATE_TIME);
		themeProjectionMap.put(ThemeProviderConfigs.Theme.SERVER_ID, ThemeProviderConfigs.Theme.SERVER_ID);
		
	};
	/**
	 * Opens theme.db at version 1; it is an inner class because its callbacks read the outer
	 * provider's table name and helper.
	 */
	public class DatabaseHelper extends SQLiteOpenHelper {

		/**
		 * @param context
		 *            上下文
		 */
		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * 读取表的列名并记录日志
		 * */
		private void upgradeDatabaseTable(SQLiteDatabase db, String tablename) {
			List<String> columns = getColumns(db, tablename);
			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.d(LogTag.QUERY, " -->> upgradeDatabaseTable : columns = " + columns);
			}
	
		}

		/**
		 * IF NOT EXISTS makes repeated calls on an existing table a no-op, which query relies on
		 * when it opens a table per request; any exception is caught and ignored.
		 */
		public void createTable(SQLiteDatabase db, String tablename) {
			try {
				db.execSQL("CREATE TABLE IF NOT EXISTS " +" "+ tablename + " ("  
						  + ThemeProviderConfigs.Theme._ID + " INTEGER PRIMARY KEY," 
						  + ThemeProviderConfigs.Theme.SERVER_ID + " NUMBER," 
						  + ThemeProviderConfigs.Theme.DESCRIBE + " TEXT," 
						  + ThemeProviderConfigs.Theme.END_TIME + " TEXT," 
						  + ThemeProviderConfigs.Theme.MD5 + " TEXT," 
						  + ThemeProviderConfigs.Theme.RES_URL + " TEXT," 
						  + ThemeProviderConfigs.Theme.START_TIME + " TEXT," 
						  + ThemeProviderConfigs.Theme.TAGS + " TEXT," 
						  + ThemeProviderConfigs.Theme.THEME_NAME + " TEXT," 
						  + ThemeProviderConfigs.Theme.UPDATE_TIME + " TEXT," 
						  + ThemeProviderConfigs.Theme.LOCAL_PATH + " TEXT,"
						  + ThemeProviderConfigs.Theme.LOCAL_UPDATE_TIME + " NUMBER" 
						  + ");");
			} catch (Exception e) {
				e.getMessage();
			}
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			createTable(db, myTableName);
		}

		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			try {
				// The default downgrade refuses with SQLiteException; in that case the current
				// table is dropped and rebuilt empty, so its rows are lost.
				super.onDowngrade(db, oldVersion, newVersion);
			} catch (SQLiteException e) {
				if (Log.isLoggable(LogTag.QUERY_DATA, 3)) {
					Log.i(LogTag.QUERY_DATA, "database onDowngrade exception:" + e);
				}
				db.execSQL("DROP TABLE IF EXISTS " + myTableName);
				mOpenHelper.onCreate(db);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// A version increase only logs the active table's columns; the schema stays as
			// createTable made it.
			upgradeDatabaseTable(db, myTableName);
		}
	}

	public int limitIndex = 1;

	/**
	 * 获取表的所有列名
	 * @param db
	 *            数据库
	 * @param tableName
	 *            数据库表的名称
	 * @return 表的所有列名
	 */
	private List<String> getColumns(SQLiteDatabase db, String tableName) {
		List<String> ar = null;
		Cursor c = null;
		try {
			// Column names come from the query statement, so the list is filled even when the
			// table has no rows; it stays null if the query throws.
			c = db.rawQuery("SELECT * FROM " + tableName + " LIMIT " + limitIndex, null);
			if (c != null)
				ar = new ArrayList<String>(Arrays.asList(c.getColumnNames()));
			limitIndex++;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		return ar;
	}

	/**
	 * @param uri
	 *            要删除的数据集
	 * @param where
	 *            查询语句
	 * @param whereArgs
	 *            查询内容
	 */
	@Override
	public synchronized int delete(Uri uri, String where, String[] whereArgs) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int count = 0;
		// THEME deletes with the caller's selection over the current table, so a null where clears
		// it; THEME_ID adds the row id. Observers are notified even when count is 0.
		switch (sUriMatcher.match(uri)) {
		case THEME:
			count = db.delete(myTableName, where, whereArgs);
			break;
		case THEME_ID:
			// Segment 1 is the number after theme/; for theme/7 with where id = 3 the clause
			// becomes _id=7 AND (id = 3).
			String id = uri.getPathSegments().get(1);
			count = db.delete(myTableName, ThemeProviderConfigs.Theme._ID + "=" + id
					+ (!StringUtil.isNull(where) ? " AND (" + where + ')' : ""), whereArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		/** 通知数据变化 */
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		// Only the whole-table and single-row forms have MIME types; the two table-selecting forms
		// throw here although query accepts them.
		switch (sUriMatcher.match(uri)) {
		case THEME:
			return ThemeProviderConfigs.Theme.CONTENT_TYPE;
		case THEME_ID:
			return ThemeProviderConfigs.Theme.CONTENT_ITEM_TYPE;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues initialValues) {
		ContentValues values;
		// Inserts are accepted only on the plain theme URI and always go to the current table.
		if (sUriMatcher.match(uri) != THEME) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		/** 复制传入的值 */
		if (initialValues != null) {
			// The copy keeps the default update time added below out of the caller's object.
			values = new ContentValues(initialValues);
		} else {
			values = new ContentValues();
		}
		if (!values.containsKey(ThemeProviderConfigs.Theme.UPDATE_TIME)) {
			values.put(ThemeProviderConfigs.Theme.UPDATE_TIME, HttpUtils.getSystemTime());
		}
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		// THEME_NAME is the null-column hack, so an empty value set still inserts a row; insert
		// returns -1 on failure, which falls through to SQLException.
		long rowId = db.insert(myTableName, ThemeProviderConfigs.Theme.THEME_NAME, values);
		if (rowId > 0) {
			// The returned theme/<rowId> form is the one the THEME_ID cases of query, update and
			// delete accept.
			Uri insertUri = ContentUris.withAppendedId(ThemeProviderConfigs.Theme.CONTENT_URI, rowId);
			/** 通知数据变化 */
			getContext().getContentResolver().notifyChange(insertUri, null);
			return insertUri;
		}
		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public boolean onCreate() {
		mOpenHelper = new DatabaseHelper(getContext());
		// Opening the database here runs the helper's onCreate or onUpgrade at provider start
		// rather than on the first request.
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		mOpenHelper.upgradeDatabaseTable(db, myTableName);
		return true;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String where, String[] whereArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		switch (sUriMatcher.match(uri)) {
		case THEME:
			qb.setTables(myTableName);
			break;
		case THEME_ID:
			qb.setTables(myTableName);
			qb.setProjectionMap(themeProjectionMap);
			// The builder ANDs this with the caller's where, so theme/7 limits any selection to
			// _id=7.
			qb.appendWhere(ThemeProviderConfigs.Theme._ID + "=" + uri.getPathSegments().get(1));
			break;
		case THEME_TABLENAME:
			String tableNamepost3 = uri.getPathSegments().get(1);
			// Suffix 0 maps to the base table, others are appended: theme_table/0 gives
			// table_theme, theme_table/5 gives table_theme_5.
			String tableName3 = THEME_TABLE_NAME + (tableNamepost3.equals("0") ? "" : "_" + tableNamepost3);
			// Switching the shared name here redirects every later call that uses myTableName, not
			// only this query.
			myTableName = tableName3;
			mOpenHelper.createTable(db, myTableName);
			mOpenHelper.upgradeDatabaseTable(db, myTableName);
			qb.setTables(myTableName);
			qb.setProjectionMap(themeProjectionMap);
			break;
		case THEME_USERID:
			String tableNamepost4 = uri.getPathSegments().get(1);
			// Same naming rule, but the table serves only this query and myTableName is left
			// unchanged.
			String tableName4 = THEME_TABLE_NAME + (tableNamepost4.equals("0") ? "" : "_" + tableNamepost4);
			mOpenHelper.createTable(db, tableName4);
			mOpenHelper.upgradeDatabaseTable(db, tableName4);
			qb.setTables(tableName4);
			qb.setProjectionMap(themeProjectionMap);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		/** 如果未提供排序类型，使用默认 */
		String orderBy;
		if (StringUtil.isNull(sortOrder)) {
			orderBy = ThemeProviderConfigs.Theme.DEFAULT_SORT_ORDER;
		} else {
			orderBy = sortOrder;
		}
		Cursor c = qb.query(db, projection, where, whereArgs,null, null, orderBy);
		/** 注册uri的内容变化通知 */
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public synchronized int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
		// The update time goes into the caller's ContentValues object itself, only when the key is
		// absent, and before the URI is checked.
		if (!values.containsKey(ThemeProviderConfigs.Theme.UPDATE_TIME)) {
			values.put(ThemeProviderConfigs.Theme.UPDATE_TIME, HttpUtils.getSystemTime());
		}
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int count = 0;
		switch (sUriMatcher.match(uri)) {
		case THEME:
			count = db.update(myTableName, values, where, whereArgs);
			break;

		case THEME_ID:
			String id = uri.getPathSegments().get(1);
			// As in delete, the row id from theme/<n> is combined with the caller's where using
			// AND.
			count = db.update(myTableName, values, ThemeProviderConfigs.Theme._ID + " = " + id
					+ (!StringUtil.isNull(where) ? " AND (" + where + ')' : ""), whereArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		/** 通知数据变化 */
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
