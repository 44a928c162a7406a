/*
 * Serves electron-eye records (position, type, angle, distances, speed limits, name, user data,
 * hash, local status) from one SQLite file through a ContentProvider. Four URI shapes map to
 * whole-table, single-row, table-switch and per-user-table operations. Each numeric parameter
 * names its own table: 0 selects table_electron_eye and any other n selects table_electron_eye_n.
 * The nested DatabaseHelper creates a table, brings an existing one up to the full column set with
 * ALTER TABLE, and then has initHash number rows whose hash is still 0. The order of calls decides
 * which table the list, single-row, insert and update operations reach, and delete, insert, query
 * and update are synchronized on the provider instance.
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

public class ElectronEyeProvider extends ContentProvider {

	public static final String DATABASE_NAME = "electron_eye.db";
	public static final int DATABASE_VERSION = 1;
	public static final String ELECTRON_EYE_TABLE_NAME = "table_electron_eye";
	/**
	 * Assigned in onCreate before any database is opened; every data method reaches SQLite through
	 * it.
	 */
	public DatabaseHelper mOpenHelper;
	/**
	 * Static, so every instance and DatabaseHelper.onCreate share it. A query on
	 * electron_eye_table/# reassigns it. From then on, list, single-row, insert and update
	 * calls all use that table.
	 */
	public static String myTableName = ElectronEyeProvider.ELECTRON_EYE_TABLE_NAME;
	/**
	 * Maps the four path shapes under AUTHORITY to the codes below; a URI matching none of them
	 * gets NO_MATCH, and every method here then throws IllegalArgumentException.
	 */
	public static final UriMatcher sUriMatcher;

	// 电子眼列表
	public static final int ELECTRON_EYE = 1;

	// 单条电子眼
	public static final int ELECTRON_EYE_ID = 2;

	// 按表名
	public static final int ELECTRON_EYE_TABLENAME = 3;

	// userid
	public static final int ELECTRON_EYE_USERID = 4;

	/**
	 * Row count for the LIMIT in getColumns; it grows by one after each successful call and
	 * changes only how many rows are fetched, never which column names come back.
	 */
	public int limitIndex = 1;
	static {
		sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		sUriMatcher
				.addURI(
						ElectronEyeProviderConfigs.AUTHORITY,
						"electron_eye", ELECTRON_EYE);

		sUriMatcher
				.addURI(
						ElectronEyeProviderConfigs.AUTHORITY,
						"electron_eye/#",
						ELECTRON_EYE_ID);

		// The trailing number picks the table, for example electron_eye_table/3 means
		// table_electron_eye_3 and electron_eye_table/0 means table_electron_eye.
		sUriMatcher
				.addURI(
						ElectronEyeProviderConfigs.AUTHORITY,
						"electron_eye_table/#",
						ELECTRON_EYE_TABLENAME);

		sUriMatcher
				.addURI(
						ElectronEyeProviderConfigs.AUTHORITY,
						"electron_eye_userid/#",
						ELECTRON_EYE_USERID);
	}

	// 电子眼
	public static HashMap<String, String> electronEyeProjectionMap;
	static {
		// Identity map over every column; query uses it for the single-row, table and user URIs,
		// so a projection there may name only these columns, and a null projection expands to all
		// of them.
		electronEyeProjectionMap = new HashMap<String, String>();
		electronEyeProjectionMap.put(
				ElectronEyeProviderConfigs.ElectronEye._ID,
				ElectronEyeProviderConfigs.ElectronEye._ID);
		electronEyeProjectionMap.put(
				ElectronEyeProviderConfigs.ElectronEye.LON,
				ElectronEyeProviderConfigs.ElectronEye.LON);
		electronEyeProjectionMap.put(
				ElectronEyeProviderConfigs.ElectronEye.LAT,
				ElectronEyeProviderConfigs.ElectronEye.LAT);
		electronEyeProjectionMap.put(
				ElectronEyeProviderConfigs.ElectronEye.TYPE,
				ElectronEyeProviderConfigs.ElectronEye.TYPE);
		electronEyeProjectionMap.put(
				ElectronEyeProviderConfigs.ElectronEye.ABS_DISTANCE,
				ElectronEyeProviderConfigs.ElectronEye.ABS_DISTANCE);
		electronEyeProjectionMap.put(
				ElectronEyeProviderConfigs.ElectronEye.ANGLE,
				ElectronEyeProviderConfigs.ElectronEye.ANGLE);
		electronEyeProjectionMap.put(
				ElectronEyeProviderConfigs.ElectronEye.SPEED_LIMIT,
				ElectronEyeProviderConfigs.ElectronEye.SPEED_LIMIT);
		electronEyeProjectionMap.put(
				ElectronEyeProviderConfigs.ElectronEye.SPEED_LIMIT_FOR_VANS,
				ElectronEyeProviderConfigs.ElectronEye.SPEED_LIMIT_FOR_VANS);
		electronEyeProjectionMap.put(
				ElectronEyeProviderConfigs.ElectronEye.DISTANCE,
				ElectronEyeProviderConfigs.ElectronEye.DISTANCE);
		electronEyeProjectionMap.put(
				ElectronEyeProviderConfigs.ElectronEye.REPORT_DISTANCE,
				ElectronEyeProviderConfigs.ElectronEye.REPORT_DISTANCE);
		electronEyeProjectionMap.put(
				ElectronEyeProviderConfigs.ElectronEye.IS_USER_CAMERA,
				ElectronEyeProviderConfigs.ElectronEye.IS_USER_CAMERA);
		electronEyeProjectionMap.put(
				ElectronEyeProviderConfigs.ElectronEye.NAME,
				ElectronEyeProviderConfigs.ElectronEye.NAME);
		electronEyeProjectionMap.put(
				ElectronEyeProviderConfigs.ElectronEye.USER_DATA,
				ElectronEyeProviderConfigs.ElectronEye.USER_DATA);
		electronEyeProjectionMap.put(
				ElectronEyeProviderConfigs.ElectronEye.UPDATE_TIME,
				ElectronEyeProviderConfigs.ElectronEye.UPDATE_TIME);
		electronEyeProjectionMap.put(
				ElectronEyeProviderConfigs.ElectronEye.HASH,
				ElectronEyeProviderConfigs.ElectronEye.HASH);
		electronEyeProjectionMap.put(
				ElectronEyeProviderConfigs.ElectronEye.LOCAL_STATUS,
				ElectronEyeProviderConfigs.ElectronEye.LOCAL_STATUS);
		electronEyeProjectionMap.put(
				ElectronEyeProviderConfigs.ElectronEye.ID,
				ElectronEyeProviderConfigs.ElectronEye.ID);
	}

	/**
	 * Takes the column names from the cursor's metadata, which is filled even when the table has
	 * no rows. If the table does not exist, rawQuery throws, the stack trace is printed and null
	 * is returned, which upgradeDatabaseTable treats as every column missing.
	 */
	private List<String> getColumns(SQLiteDatabase db, String tableName) {
		List<String> ar = null;
		Cursor c = null;
		try {
			c = db
					.rawQuery(
							"SELECT * FROM " + tableName
											+ " LIMIT " + limitIndex,
							null);
			if (c != null) {
				ar = new ArrayList<String>(
						Arrays
								.asList(c
										.getColumnNames()));
			}

			limitIndex++;
		} catch (Exception e) {
			e
					.printStackTrace();

		} finally {
			if (c != null)
				c
						.close();
		}
		return ar;
	}

	@Override
	public synchronized int delete(Uri uri, String where, String[] whereArgs) {

		SQLiteDatabase db = this.mOpenHelper.getWritableDatabase();
		String finalWhere;
		int count;
		switch (sUriMatcher.match(uri)) {
			case ELECTRON_EYE : // 清除表
				count = db
						.delete(
								myTableName,
								where,
								whereArgs);
				break;
			// The id comes from the second path segment, so electron_eye/12 with where "type=1"
			// becomes "_id=12 AND (type=1)"; whereArgs bind only inside the caller's part.
			case ELECTRON_EYE_ID : // 删除选定位置
				finalWhere = ElectronEyeProviderConfigs.ElectronEye._ID
								+ "=" + uri.getPathSegments().get(1);
				if (!StringUtil.isNull(where)) {
					finalWhere = finalWhere + " AND (" + where + ")";
				}
				count = db.delete(
						myTableName,
						finalWhere,
						whereArgs);
				break;
			// Deletes from the table named by the path without changing myTableName:
			// electron_eye_userid/0 reaches table_electron_eye and electron_eye_userid/5 reaches
			// table_electron_eye_5.
			case ELECTRON_EYE_USERID :
				String myParm = uri.getPathSegments().get(1);

				String TABLENAME = ELECTRON_EYE_TABLE_NAME
									+ (myParm.equals("0") ? "" : ("_" + myParm));

				count = db
						.delete(
								TABLENAME,
								where,
								whereArgs);
				break;
			default :
				throw new IllegalArgumentException(
						"Unknown URI " + uri);
		}

		// Observers of the request URI are notified even when count is 0.
		getContext().getContentResolver().notifyChange(
				uri,
				null);

		return count;
	}

	@Override
	public String getType(Uri uri) {
		// Only the list and single-row URIs have MIME types; table and user URIs throw here even
		// though query accepts them.
		switch (sUriMatcher.match(uri)) {
			case ELECTRON_EYE :
				return ElectronEyeProviderConfigs.ElectronEye.CONTENT_TYPE;
			case ELECTRON_EYE_ID :
				return ElectronEyeProviderConfigs.ElectronEye.CONTENT_ITEM_TYPE;

			default :
				throw new IllegalArgumentException("Unknown URI "
						+ uri);
		}
	}

	/**
	 * Gives every row of tableName whose hash is 0 a distinct hash, counting down from now in
	 * epoch seconds, and resets its localstatus to 0. With current = 1,000,000 the first such row
	 * gets 999,998 and the next 999,997. Rows the converter returns null for are skipped. Any
	 * exception ends the pass quietly, and rows already updated stay updated.
	 */
	public void initHash(SQLiteDatabase db, String tableName) {
		long current = System
				.currentTimeMillis() / 1000;

		String sql = "select * from "
				+ tableName;
		Cursor query = null;
		try {
			query = db
					.rawQuery(sql, null);
			// A null cursor or an empty table skips the loop, because moveToFirst would have no
			// row to land on.
			if (query != null
					&& query.getCount() > 0) {
				query
						.moveToFirst();

				DBUserCameraData data;
				int i = 1;

				do {
					data = ElectronEyeProvideUtil
							.data2UserCameraData(query);
					if (data != null) {
						int hash = data
								.getHash();
						if (hash == 0) {
							// Only rows that receive a hash advance i, so the hashes handed out
							// stay consecutive however many rows are skipped.
							i++;
							ContentValues values = new ContentValues();
							values
									.put(
											ElectronEyeProviderConfigs.ElectronEye.HASH,
											(int) (current - i));
							values
									.put(
											ElectronEyeProviderConfigs.ElectronEye.LOCAL_STATUS,
											0);
							String[] whereArgs = {
								data.get_id()
										+ ""
							};
							// Addressed by the converted row's primary key _id, not by the id
							// column.
							db
									.update(
											tableName,
											values,
											"_id=?",
											whereArgs);
						}
					}

				} while (query
						.moveToNext());
			}
		} catch (Exception e) {
			e.getMessage();
		} finally {
			if (query != null) {
				query
						.close();
			}
		}
		return;
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues initialValues) {

		// Validate the requested uri
		if (sUriMatcher.match(uri) != ELECTRON_EYE) {
			throw new IllegalArgumentException(
					"Unknown URI " + uri);
		}

		ContentValues values;
		// Copying means the caller's ContentValues is left unchanged while defaults are added
		// below.
		if (initialValues != null) {
			values = new ContentValues(
					initialValues);
		} else {
			values = new ContentValues();
		}

		// Each absent column gets a default: numbers 0, text "", and updatetime the current time
		// in milliseconds. A hash of 0 leaves the row for a later initHash pass to number.
		if (!values
				.containsKey(ElectronEyeProviderConfigs.ElectronEye.ID)) {
			values
					.put(
							ElectronEyeProviderConfigs.ElectronEye.ID,
							0);
		}

		if (!values
				.containsKey(ElectronEyeProviderConfigs.ElectronEye.LON)) {
			values
					.put(
							ElectronEyeProviderConfigs.ElectronEye.LON,
							"");
		}

		if (!values
				.containsKey(ElectronEyeProviderConfigs.ElectronEye.LAT)) {
			values
					.put(
							ElectronEyeProviderConfigs.ElectronEye.LAT,
							"");
		}

		if (!values
				.containsKey(ElectronEyeProviderConfigs.ElectronEye.TYPE)) {
			values
					.put(
							ElectronEyeProviderConfigs.ElectronEye.TYPE,
							0);
		}

		if (!values
				.containsKey(ElectronEyeProviderConfigs.ElectronEye.ABS_DISTANCE)) {
			values
					.put(
							ElectronEyeProviderConfigs.ElectronEye.ABS_DISTANCE,
							0);
		}

		if (!values
				.containsKey(ElectronEyeProviderConfigs.ElectronEye.ANGLE)) {
			values
					.put(
							ElectronEyeProviderConfigs.ElectronEye.ANGLE,
							0);
		}

		if (!values
				.containsKey(ElectronEyeProviderConfigs.ElectronEye.SPEED_LIMIT)) {
			values
					.put(
							ElectronEyeProviderConfigs.ElectronEye.SPEED_LIMIT,
							0);
		}

		if (!values
				.containsKey(ElectronEyeProviderConfigs.ElectronEye.SPEED_LIMIT_FOR_VANS)) {
			values
					.put(
							ElectronEyeProviderConfigs.ElectronEye.SPEED_LIMIT_FOR_VANS,
							0);
		}

		if (!values
				.containsKey(ElectronEyeProviderConfigs.ElectronEye.DISTANCE)) {
			values
					.put(
							ElectronEyeProviderConfigs.ElectronEye.DISTANCE,
							0);
		}

		if (!values
				.containsKey(ElectronEyeProviderConfigs.ElectronEye.REPORT_DISTANCE)) {
			values
					.put(
							ElectronEyeProviderConfigs.ElectronEye.REPORT_DISTANCE,
							0);
		}

		if (!values
				.containsKey(ElectronEyeProviderConfigs.ElectronEye.IS_USER_CAMERA)) {
			values
					.put(
							ElectronEyeProviderConfigs.ElectronEye.IS_USER_CAMERA,
							0);
		}

		if (!values
				.containsKey(ElectronEyeProviderConfigs.ElectronEye.NAME)) {
			values
					.put(
							ElectronEyeProviderConfigs.ElectronEye.NAME,
							"");
		}

		if (!values
				.containsKey(ElectronEyeProviderConfigs.ElectronEye.USER_DATA)) {
			values
					.put(
							ElectronEyeProviderConfigs.ElectronEye.USER_DATA,
							"");
		}

		if (!values
				.containsKey(ElectronEyeProviderConfigs.ElectronEye.UPDATE_TIME)) {
			values
					.put(
							ElectronEyeProviderConfigs.ElectronEye.UPDATE_TIME,
							System.currentTimeMillis());
		}

		if (!values
				.containsKey(ElectronEyeProviderConfigs.ElectronEye.HASH)) {
			values
					.put(
							ElectronEyeProviderConfigs.ElectronEye.HASH,
							0);
		}

		if (!values
				.containsKey(ElectronEyeProviderConfigs.ElectronEye.LOCAL_STATUS)) {
			values
					.put(
							ElectronEyeProviderConfigs.ElectronEye.LOCAL_STATUS,
							0);
		}

		SQLiteDatabase db = this.mOpenHelper.getWritableDatabase();
		// NAME is passed as the null-column hack; values is never empty here, because the defaults
		// fill every column.
		long rowId = db
				.insert(
						myTableName,
						ElectronEyeProviderConfigs.ElectronEye.NAME,
						values);
		// SQLiteDatabase.insert returns -1 on failure, which falls through to the SQLException.
		// The returned URI always sits under electron_eye, whichever table received the row.
		if (rowId > 0) {
			Uri eye = ContentUris
					.withAppendedId(
							ElectronEyeProviderConfigs.ElectronEye.CONTENT_URI,
							rowId);
			getContext()
					.getContentResolver()
					.notifyChange(
							eye,
							null);
			return eye;
		}

		throw new SQLException("Failed to insert row into "
				+ uri);
	}

	@Override
	public boolean onCreate() {
		// The helper must exist before getReadableDatabase, which runs DatabaseHelper.onCreate or
		// a version callback when the file needs it. The current table is then brought to the full
		// column set and its zero hashes are filled.
		mOpenHelper = new DatabaseHelper(
				getContext());
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		mOpenHelper
				.upgradeDatabaseTable(
						db,
						myTableName);
		return true;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection,
			String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

		SQLiteDatabase db = this.mOpenHelper.getReadableDatabase();
		String orderBy;

		switch (sUriMatcher.match(uri)) {
			// No projection map is set here, so any projection passes straight to SQLite.
			case ELECTRON_EYE :
				qb
						.setTables(myTableName);
				break;
			case ELECTRON_EYE_ID :
				qb
						.setTables(myTableName);
				qb
						.setProjectionMap(electronEyeProjectionMap);
				// For electron_eye/7 this adds _id=7 to the WHERE clause, combined with any caller
				// selection.
				qb
						.appendWhere(ElectronEyeProviderConfigs.ElectronEye._ID
							+ "="
							+ uri.getPathSegments().get(1));
				break;
			case ELECTRON_EYE_TABLENAME :
				String parm = uri.getPathSegments().get(1);

				// The static name changes for every later call on any instance, including later
				// inserts and updates.
				myTableName = ELECTRON_EYE_TABLE_NAME
							+ (parm.equals("0") ? "" : ("_" + parm));

				// createTable followed by upgradeDatabaseTable ensure the table exists with every
				// column. Each also runs initHash, so a query may write to the table before
				// reading it.
				this.mOpenHelper
						.createTable(
								db,
								myTableName);
				this.mOpenHelper
						.upgradeDatabaseTable(
								db,
								myTableName);

				qb
						.setTables(myTableName);
				qb
						.setProjectionMap(electronEyeProjectionMap);
				break;
			case ELECTRON_EYE_USERID :
				// Same steps as the table case, but the name stays local, so myTableName is left
				// alone.
				String myParm = uri.getPathSegments().get(1);

				String TABLENAME = ELECTRON_EYE_TABLE_NAME
									+ (myParm.equals("0") ? "" : ("_" + myParm));

				this.mOpenHelper
						.createTable(
								db,
								TABLENAME);
				this.mOpenHelper
						.upgradeDatabaseTable(
								db,
								TABLENAME);

				qb
						.setTables(TABLENAME);
				qb
						.setProjectionMap(electronEyeProjectionMap);
				break;
			default :
				throw new IllegalArgumentException(
						"Unknown URI " + uri);
		}

		// If no sort order is specified use the default
		if (StringUtil.isNull(sortOrder)) {
			orderBy = ElectronEyeProviderConfigs.ElectronEye.DEFAULT_SORT_ORDER;
		} else {
			orderBy = sortOrder;
		}

		// Get the database and run the query
		Cursor c = qb
				.query(
						db,
						projection,
						selection,
						selectionArgs,
						null,
						null,
						orderBy
				);

		// Tell the cursor what uri to watch, so it knows when its source data
		// changes

		c
				.setNotificationUri(
						getContext().getContentResolver(),
						uri
				);

		return c;
	}

	@Override
	public synchronized int update(Uri uri, ContentValues values, String where,
			String[] whereArgs) {

		// Stamps updatetime from HttpUtils.getSystemTime when the caller gave none. This writes
		// into the caller's own ContentValues, whereas insert works on a copy.
		if (!values
				.containsKey(ElectronEyeProviderConfigs.ElectronEye.UPDATE_TIME)) {
			values
					.put(
							ElectronEyeProviderConfigs.ElectronEye.UPDATE_TIME,
							HttpUtils
									.getSystemTime());
		}

		SQLiteDatabase db = this.mOpenHelper.getWritableDatabase();
		String finalWhere;

		int count;

		// Only the list and single-row URIs update, always against myTableName; table and user
		// URIs throw.
		switch (sUriMatcher.match(uri)) {
			case ELECTRON_EYE :
				count = db
						.update(
								myTableName,
								values,
								where,
								whereArgs);
				break;
			case ELECTRON_EYE_ID :
				// With electron_eye/7 and where "hash=0", finalWhere becomes "_id = 7 AND
				// (hash=0)".
				finalWhere = ElectronEyeProviderConfigs.ElectronEye._ID
								+ " = "
								+ uri.getPathSegments().get(1);

				if (!StringUtil.isNull(where)) {
					finalWhere = finalWhere + " AND (" + where
									+ ")";
				}

				count = db
						.update(
								myTableName,
								values,
								finalWhere,
								whereArgs);
				break;
			default :
				throw new IllegalArgumentException(
						"Unknown URI " + uri);
		}

		// Notifies on the request URI even when no row changed.
		getContext().getContentResolver().notifyChange(
				uri,
				null);
		return count;
	}

	/**
	 * Inner, not static, so it can call the provider's getColumns and initHash; one database file
	 * holds every per-user table.
	 */
	public class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Adds each missing column with ALTER TABLE, so existing rows survive. If any ALTER fails,
		 * for example because columns was null and the column already exists, the table is dropped
		 * and rebuilt empty, losing every row of tableName. Zero hashes are
		 * filled afterward.
		 */
		private void upgradeDatabaseTable(SQLiteDatabase db, String tableName) {
			List<String> columns = getColumns(
					db,
					tableName);
			if (Log
					.isLoggable(
							LogTag.QUERY,
							2)) {
				Log
						.d(
								LogTag.QUERY,
								" -->> upgradeDatabaseTable : columns = "
													+ columns);
			}

			String alterTableSqlPart = "ALTER TABLE "
					+ tableName
					+ " ADD ";

			try {
				// A table lacking several columns gets them one ALTER at a time; for example, if
				// hash and localstatus are absent, two ALTERs run and every row is kept.
				if (columns == null
						|| !columns
								.contains(ElectronEyeProviderConfigs.ElectronEye.ID)) {

					db
							.execSQL(alterTableSqlPart
												+ "id NUMBER");
				}

				if (columns == null
						|| !columns
								.contains(ElectronEyeProviderConfigs.ElectronEye.LON)) {
					db
							.execSQL(alterTableSqlPart
												+ "lon TEXT DEFAULT ''");
				}

				if (columns == null
						|| !columns
								.contains(ElectronEyeProviderConfigs.ElectronEye.LAT)) {
					db
							.execSQL(alterTableSqlPart
												+ "lat TEXT DEFAULT ''");
				}

				if (columns == null
						|| !columns
								.contains(ElectronEyeProviderConfigs.ElectronEye.TYPE)) {
					db
							.execSQL(alterTableSqlPart
												+ "type NUMBER");
				}

				if (columns == null
						|| !columns
								.contains(ElectronEyeProviderConfigs.ElectronEye.ABS_DISTANCE)) {
					db
							.execSQL(alterTableSqlPart
												+ "absDistance NUMBER");
				}

				if (columns == null
						|| !columns
								.contains(ElectronEyeProviderConfigs.ElectronEye.ANGLE)) {
					db
							.execSQL(alterTableSqlPart
												+ "angle NUMBER");
				}

				if (columns == null
						|| !columns
								.contains(ElectronEyeProviderConfigs.ElectronEye.UPDATE_TIME)) {
					db
							.execSQL(alterTableSqlPart
												+ "updatetime NUMBER");
				}

				if (columns == null
						|| !columns
								.contains(ElectronEyeProviderConfigs.ElectronEye.SPEED_LIMIT)) {
					db
							.execSQL(alterTableSqlPart
												+ "speedLimit NUMBER");
				}

				if (columns == null
						|| !columns
								.contains(ElectronEyeProviderConfigs.ElectronEye.SPEED_LIMIT_FOR_VANS)) {
					db
							.execSQL(alterTableSqlPart
												+ "speedLimitForVans NUMBER");
				}

				if (columns == null
						|| !columns
								.contains(ElectronEyeProviderConfigs.ElectronEye.DISTANCE)) {
					db
							.execSQL(alterTableSqlPart
												+ "distance NUMBER");
				}

				if (columns == null
						|| !columns
								.contains(ElectronEyeProviderConfigs.ElectronEye.REPORT_DISTANCE)) {
					db
							.execSQL(alterTableSqlPart
												+ "reportDistance NUMBER");
				}

				if (columns == null
						|| !columns
								.contains(ElectronEyeProviderConfigs.ElectronEye.IS_USER_CAMERA)) {
					db
							.execSQL(alterTableSqlPart
												+ "isUserCamera NUMBER");
				}

				if (columns == null
						|| !columns
								.contains(ElectronEyeProviderConfigs.ElectronEye.NAME)) {
					db
							.execSQL(alterTableSqlPart
												+ "name TEXT DEFAULT ''");
				}

				if (columns == null
						|| !columns
								.contains(ElectronEyeProviderConfigs.ElectronEye.USER_DATA)) {
					db
							.execSQL(alterTableSqlPart
												+ "userData TEXT DEFAULT ''");
				}

				if (columns == null
						|| !columns
								.contains(ElectronEyeProviderConfigs.ElectronEye.HASH)) {
					db
							.execSQL(alterTableSqlPart
												+ "hash NUMBER");
				}

				if (columns == null
						|| !columns
								.contains(ElectronEyeProviderConfigs.ElectronEye.LOCAL_STATUS)) {
					db
							.execSQL(alterTableSqlPart
												+ "localstatus NUMBER");
				}
			} catch (Exception e) {
				if (Log
						.isLoggable(
								LogTag.QUERY_DATA,
								3)) {
					Log
							.i(
									LogTag.QUERY_DATA,
									"database onUpgrade exception:"
														+ e);
				}

				String tempsql = "DROP TABLE IF EXISTS " + tableName;
				db
						.execSQL(tempsql);
				createTable(db,
						tableName);
			}

			// Runs on both paths; after a rebuild the table is empty, so this pass finds nothing
			// to number.
			initHash(db, tableName);
		}

		public void createTable(SQLiteDatabase db, String tableName) {
			// IF NOT EXISTS makes this a no-op on an existing table, whose missing columns only
			// upgradeDatabaseTable adds. lon and lat get no DEFAULT here, while the ALTER path
			// gives them DEFAULT ''.
			try {

				db
						.execSQL(("CREATE TABLE IF NOT EXISTS  "
									+ tableName
									+ " (_id INTEGER PRIMARY KEY,id NUMBER,lon TEXT,lat TEXT,type NUMBER,absDistance NUMBER,angle NUMBER,updatetime NUMBER,speedLimit NUMBER,speedLimitForVans NUMBER,distance NUMBER,reportDistance NUMBER,isUserCamera NUMBER,name TEXT DEFAULT '',userData TEXT DEFAULT '',hash NUMBER,localstatus NUMBER);"));
			} catch (Exception e) {
				e
						.getMessage();
			}

			// Runs even when creation failed, because the exception above is swallowed; initHash
			// catches its own exceptions.
			initHash(db, tableName);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Creates whichever table myTableName names when the file is first made, which need
			// not be table_electron_eye.
			createTable(db,
					ElectronEyeProvider.myTableName);
		}

		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			try {
				// SQLiteOpenHelper's default downgrade throws SQLiteException, so the catch drops
				// only the current table and rebuilds it empty; other per-user tables keep their
				// rows.
				super
						.onDowngrade(
								db,
								oldVersion,
								newVersion);
			} catch (SQLiteException e) {
				if (Log
						.isLoggable(
								LogTag.QUERY_DATA,
								3)) {
					Log
							.i(
									LogTag.QUERY_DATA,
									"database onDowngrade exception:"
														+ e);
				}

				String tempsql = "DROP TABLE IF EXISTS "
						+ ElectronEyeProvider.myTableName;
				db
						.execSQL(tempsql);
				// mOpenHelper already refers to this helper, since the provider's onCreate assigns
				// it before opening the database.
				mOpenHelper
						.onCreate(db);
			}

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {

			// Only the current table is upgraded here; other per-user tables are upgraded when a
			// query first names them.
			upgradeDatabaseTable(
					db,
					myTableName);
		}
	}
}
