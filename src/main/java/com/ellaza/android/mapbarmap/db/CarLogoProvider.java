/*
 * Exposes car-logo rows stored in SQLite through a content provider, routing each request by
 * matching its URI against four patterns. onCreate builds the DatabaseHelper and at once runs the
 * column upgrade on the current table, so later calls through mOpenHelper need onCreate to have
 * run first. The static myTableName is shared state: a carlogo_table/# query rewrites it, and
 * every later carlogo or carlogo/# insert, update, delete and query then targets that table.
 * carlogo_userid/# builds a per-id table name for one query or delete without touching
 * myTableName. Writes notify the content resolver so cursors registered on those URIs can refresh.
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

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CarLogoProvider extends ContentProvider {

	public static final String DATABASE_NAME = "carlogo.db";
	/** 车标表 */
	public static final String CARLOGO_TABLE_NAME = "table_carlogo";
	/** 当前使用的车标表名 */
	public static String myTableName = CARLOGO_TABLE_NAME;
	/** 数据库版本 */
	public static final int DATABASE_VERSION = 2;

	/**
	 * 数据的URI
	 */
	public static final UriMatcher sUriMatcher;
	/**
	 * Codes returned by sUriMatcher.match: CARLOGO for the table path, CARLOGO_ID for one row by
	 * _ID, and CARLOGO_TABLENAME and CARLOGO_USERID for a per-id table chosen by the trailing
	 * number.
	 */
	public static final int CARLOGO = 1;
	public static final int CARLOGO_ID = 2;
	public static final int CARLOGO_TABLENAME = 3;
	public static final int CARLOGO_USERID = 4;

	/**
	 * Row limit for the probe query in getColumns; it goes up by one after every probe that does
	 * not throw.
	 */
	public int limitIndex = 1;

	/**
	 * Maps each allowed column name to itself, so SQLiteQueryBuilder rejects a requested
	 * projection column that is not one of the six schema columns.
	 */
	public static HashMap<String, String> carlogoProjectionMap;

	static {

		// The # wildcard matches only numeric segments, so path segment 1, which the handlers
		// below concatenate into table names and WHERE clauses, is always digits.
		sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		sUriMatcher.addURI(CarLogoProviderConfigs.AUTHORITY, "carlogo",
				CARLOGO);
		sUriMatcher.addURI(CarLogoProviderConfigs.AUTHORITY, "carlogo/#",
				CARLOGO_ID);
		sUriMatcher.addURI(CarLogoProviderConfigs.AUTHORITY, "carlogo_table/#",
				CARLOGO_TABLENAME);
		sUriMatcher.addURI(CarLogoProviderConfigs.AUTHORITY,
				"carlogo_userid/#", CARLOGO_USERID);

		carlogoProjectionMap = new HashMap<String, String>();
		carlogoProjectionMap.put(CarLogoProviderConfigs.CarLogo._ID,
				CarLogoProviderConfigs.CarLogo._ID);
		carlogoProjectionMap.put(CarLogoProviderConfigs.CarLogo.LOGO_ID,
				CarLogoProviderConfigs.CarLogo.LOGO_ID);
		carlogoProjectionMap.put(CarLogoProviderConfigs.CarLogo.SERVERFILENAME,
				CarLogoProviderConfigs.CarLogo.SERVERFILENAME);
		carlogoProjectionMap.put(
				CarLogoProviderConfigs.CarLogo.LOCALFILENAME,
				CarLogoProviderConfigs.CarLogo.LOCALFILENAME);
		carlogoProjectionMap.put(
				CarLogoProviderConfigs.CarLogo.UPDATE_TIME,
				CarLogoProviderConfigs.CarLogo.UPDATE_TIME);
		carlogoProjectionMap.put(
				CarLogoProviderConfigs.CarLogo.LOCAL_STATUS,
				CarLogoProviderConfigs.CarLogo.LOCAL_STATUS);
	}

	/**
	 * Opens carlogo.db at version 2; onCreate builds the table currently named by myTableName, and
	 * onUpgrade adds missing columns instead of recreating the table.
	 */
	public class DatabaseHelper extends SQLiteOpenHelper {
		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			createTable(db, myTableName);
		}

		/**
		 * IF NOT EXISTS makes this a no-op for an existing table; an exception from execSQL is
		 * caught and not rethrown, so the caller only learns of it through later queries.
		 */
		public void createTable(SQLiteDatabase db, String tableName) {
			try {
				StringBuffer createContent = new StringBuffer();
				createContent.append("CREATE TABLE IF NOT EXISTS ");
				createContent.append(" ").append(tableName).append(" (");
				createContent.append(CarLogoProviderConfigs.CarLogo._ID)
						.append(" INTEGER PRIMARY KEY,");
				createContent.append(CarLogoProviderConfigs.CarLogo.LOGO_ID)
						.append(" NUMBER,");
				createContent
						.append(CarLogoProviderConfigs.CarLogo.LOCALFILENAME)
						.append(" TEXT,");
				createContent
						.append(CarLogoProviderConfigs.CarLogo.SERVERFILENAME)
						.append(" TEXT,");
				createContent
						.append(CarLogoProviderConfigs.CarLogo.UPDATE_TIME)
						.append(" NUMBER,");
				createContent
						.append(CarLogoProviderConfigs.CarLogo.LOCAL_STATUS)
						.append(" NUMBER");
				createContent.append(");");
				db.execSQL(createContent.toString());
			} catch (Exception e) {
				e.getMessage();
			}
		}

		/**
		 * Adds serverFileName (default empty text) and localstatus with ALTER TABLE when
		 * getColumns does not list them. If getColumns returned null, for instance because the
		 * table does not exist, both ALTERs are tried. If any ALTER throws, the table is dropped
		 * and recreated.
		 */
		private void upgradeDatabaseTable(SQLiteDatabase db, String tableName) {
			List<String> columns = getColumns(db, tableName);

			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.d(LogTag.QUERY, " -->> upgradeDatabaseTable : columns = "
						+ columns);
			}

			String ADD = "ALTER TABLE " + tableName + " ADD ";

			try {
				if (columns == null
						|| !columns
								.contains(CarLogoProviderConfigs.CarLogo.SERVERFILENAME)) {
					String SQL_ADD_NAME = CarLogoProviderConfigs.CarLogo.SERVERFILENAME
							+ " TEXT DEFAULT ''";
					db.execSQL(ADD + SQL_ADD_NAME);
				}

				if (columns == null
						|| !columns
								.contains(CarLogoProviderConfigs.CarLogo.LOCAL_STATUS)) {
					String SQL_ADD_LOCAL_STATUS = CarLogoProviderConfigs.CarLogo.LOCAL_STATUS
							+ " NUMBER";
					db.execSQL(ADD + SQL_ADD_LOCAL_STATUS);
				}

			} catch (Exception e) {
				if (Log.isLoggable(LogTag.QUERY_DATA, 3)) {
					Log.i(LogTag.QUERY_DATA, "database onUpgrade exception:"
							+ e);
				}
				// This fallback loses every row in the table, and the table is rebuilt with the
				// column set that createTable defines.
				db.execSQL("DROP TABLE IF EXISTS " + tableName);
				createTable(db, tableName);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			// Only the table named by myTableName at this moment is patched; other per-id tables
			// get patched when a carlogo_table or carlogo_userid query reaches them.
			upgradeDatabaseTable(db, myTableName);

		}

		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// The default onDowngrade throws SQLiteException; catching it resets the current table
			// by dropping it and rerunning onCreate, so opening the database can go on.
			try {
				super.onDowngrade(db, oldVersion, newVersion);
			} catch (SQLiteException e) {
				if (Log.isLoggable(LogTag.QUERY_DATA, 3)) {
					Log.i(LogTag.QUERY_DATA, "database onDowngrade exception:"
							+ e);
				}
				db.execSQL("DROP TABLE IF EXISTS " + myTableName);
				mOpenHelper.onCreate(db);
			}
		}

	}

	public DatabaseHelper mOpenHelper;

	@Override
	public synchronized int delete(Uri uri, String where, String[] whereArgs) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int count;
		switch (sUriMatcher.match(uri)) {
		case CARLOGO:
			count = db.delete(myTableName, where, whereArgs);
			break;
		case CARLOGO_ID:
			// Segment 0 is the literal path and segment 1 the numeric id; the caller's where
			// clause is ANDed in parentheses so its OR terms stay inside the id filter.
			String carlogoId = uri.getPathSegments().get(1);
			count = db.delete(
					myTableName,
					CarLogoProviderConfigs.CarLogo._ID + "=" + carlogoId
							+ (!StringUtil.isNull(where) ? " AND (" + where + ')' : ""),
					whereArgs);
			break;
		case CARLOGO_USERID:
			String deleteid = uri.getPathSegments().get(1);
			// Id 0 maps to the base table and any other id adds a suffix, e.g. carlogo_userid/7
			// deletes from table_carlogo_7.
			String deleteTablaname = CARLOGO_TABLE_NAME;
			deleteTablaname += (deleteid.equals("0")) ? "" : "_" + deleteid;
			count = db.delete(deleteTablaname, where, whereArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		// Only the two plain paths have MIME types; both per-table paths throw
		// IllegalArgumentException here.
		switch (sUriMatcher.match(uri)) {
		case CARLOGO:
			return CarLogoProviderConfigs.CarLogo.CONTENT_TYPE;
		case CARLOGO_ID:
			return CarLogoProviderConfigs.CarLogo.CONTENT_ITEM_TYPE;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		if (sUriMatcher.match(uri) != CARLOGO) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Works on a copy so the defaults added below do not change the caller's object; null
		// values give a row made only of defaults.
		ContentValues newValues;
		if (values != null) {
			newValues = new ContentValues(values);
		} else {
			newValues = new ContentValues();
		}

		if (!newValues.containsKey(CarLogoProviderConfigs.CarLogo.LOGO_ID)) {
			newValues.put(CarLogoProviderConfigs.CarLogo.LOGO_ID, 0);
		}

		if (!newValues
				.containsKey(CarLogoProviderConfigs.CarLogo.LOCALFILENAME)) {
			newValues.put(CarLogoProviderConfigs.CarLogo.LOCALFILENAME, "");
		}
		if (!newValues
				.containsKey(CarLogoProviderConfigs.CarLogo.SERVERFILENAME)) {
			newValues.put(CarLogoProviderConfigs.CarLogo.SERVERFILENAME, "");
		}
		// A missing update time defaults to the current epoch milliseconds.
		if (!newValues.containsKey(CarLogoProviderConfigs.CarLogo.UPDATE_TIME)) {
			newValues.put(CarLogoProviderConfigs.CarLogo.UPDATE_TIME,
					System.currentTimeMillis());
		}
		if (!newValues.containsKey(CarLogoProviderConfigs.CarLogo.LOCAL_STATUS)) {
			newValues.put(CarLogoProviderConfigs.CarLogo.LOCAL_STATUS, 0);
		}

		SQLiteDatabase db = mOpenHelper.getWritableDatabase();

		// localFileName is the null-column hack that lets SQLite insert a row from empty values,
		// though the defaults above already fill it.
		long rowId = db.insert(myTableName,
				CarLogoProviderConfigs.CarLogo.LOCALFILENAME, newValues);
		// insert returns -1 on failure; a rowId of 0 is also treated as failure here.
		if (rowId > 0) {
			// The returned URI always uses the carlogo path, whichever table myTableName names at
			// the moment.
			Uri carlogoUri = ContentUris.withAppendedId(
					CarLogoProviderConfigs.CarLogo.CONTENT_URI, rowId);
			getContext().getContentResolver().notifyChange(carlogoUri, null);
			return carlogoUri;
		}

		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public boolean onCreate() {

		mOpenHelper = new DatabaseHelper(getContext());

		// Opening the database runs DatabaseHelper.onCreate or onUpgrade when needed; the explicit
		// call then checks the columns of the current table even when the version is unchanged.
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		mOpenHelper.upgradeDatabaseTable(db, myTableName);

		return true;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection,
			String selection, String[] selectionArgs, String sortOrder) {

		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setStrict(true);
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();

		String orderBy;
		switch (sUriMatcher.match(uri)) {
		case CARLOGO:
			qb.setTables(myTableName);
			qb.setProjectionMap(carlogoProjectionMap);
			break;
		case CARLOGO_ID:
			qb.setTables(myTableName);
			qb.setProjectionMap(carlogoProjectionMap);
			// The id is digits by the matcher pattern, so appending it keeps the WHERE clause a
			// plain numeric comparison.
			qb.appendWhere(CarLogoProviderConfigs.CarLogo._ID + "="
					+ uri.getPathSegments().get(1));
			break;
		case CARLOGO_TABLENAME:
			// 查询某一个表数据
			String passwordid = uri.getPathSegments().get(1);
			String queryTablaname = CARLOGO_TABLE_NAME;
			queryTablaname += (passwordid.equals("0")) ? "" : "_" + passwordid;
			// Rewriting the shared name makes this table the target of later carlogo and carlogo/#
			// calls, e.g. after querying carlogo_table/5, inserts go to table_carlogo_5.
			myTableName = queryTablaname;
			// 更新表数据库和创建表也放这里
			mOpenHelper.createTable(db, myTableName);
			// Runs after createTable so the probe finds the table; for a table made by an older
			// schema it adds the missing columns.
			mOpenHelper.upgradeDatabaseTable(db, myTableName);

			qb.setTables(myTableName);
			qb.setProjectionMap(carlogoProjectionMap);
			break;
		case CARLOGO_USERID:
			// 查询某一个表数据,更新表数据库和创建表也放这里
			String queryid = uri.getPathSegments().get(1);
			String querymyTableName = CARLOGO_TABLE_NAME;
			querymyTableName += (queryid.equals("0")) ? "" : "_" + queryid;
			// Uses the same per-id naming, but myTableName stays unchanged, so only this one query
			// uses the table.
			mOpenHelper.createTable(db, querymyTableName);
			mOpenHelper.upgradeDatabaseTable(db, querymyTableName);
			qb.setTables(querymyTableName);
			qb.setProjectionMap(carlogoProjectionMap);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// When StringUtil.isNull reports no sort order, rows come back ordered by _ID.
		if (StringUtil.isNull(sortOrder)) {
			orderBy = CarLogoProviderConfigs.CarLogo.DEFAULT_SORT_ORDER;
		} else {
			orderBy = sortOrder;
		}

		Cursor c = qb.query(db, projection, selection, selectionArgs, null,
				null, orderBy);
		// Registering the request URI lets notifyChange calls from delete and update on that URI
		// refresh this cursor.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public synchronized int update(Uri uri, ContentValues values,
			String where, String[] whereArgs) {
		// The timestamp is put into the caller's own ContentValues, so the caller sees the added
		// key afterwards.
		if (!values.containsKey(CarLogoProviderConfigs.CarLogo.UPDATE_TIME)) {
			values.put(CarLogoProviderConfigs.CarLogo.UPDATE_TIME,
					System.currentTimeMillis());
		}
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int count;
		// Only carlogo and carlogo/# are accepted; a per-id table can be updated through carlogo
		// only after a carlogo_table query has switched myTableName to it.
		switch (sUriMatcher.match(uri)) {
		case CARLOGO:
			count = db.update(myTableName, values, where, whereArgs);
			break;
		case CARLOGO_ID:
			String noteId = uri.getPathSegments().get(1);
			count = db
					.update(myTableName,
							values,
							CarLogoProviderConfigs.CarLogo._ID
									+ " = "
									+ noteId
									+ (!StringUtil.isNull(where) ? " AND (" + where + ')'
											: ""), whereArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	/**
	 * 获取某个具体的表的所有列名
	 * 
	 * @param sqliteDatabase
	 *            数据库
	 * @param tableName
	 *            表名字
	 */
	private List<String> getColumns(SQLiteDatabase sqliteDatabase,
			String tableName) {
		List<String> columns = null;
		Cursor c = null;

		try {
			// Fetching up to limitIndex rows is enough to read column names, even from an empty
			// table; a missing table throws, leaving columns null.
			c = sqliteDatabase.rawQuery("SELECT * FROM " + tableName
					+ " LIMIT " + limitIndex, null);
			if (null != c) {
				columns = new ArrayList<String>(Arrays.asList(c
						.getColumnNames()));
			}
			limitIndex++;

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (null != c) {
				c.close();
			}
		}
		// Null means the probe failed, and upgradeDatabaseTable then tries to add both optional
		// columns.
		return columns;
	}

}
