/*
 * Serves vehicle records from the SQLite file car.db through a content provider, routing each
 * request by its URI either to table_car or to a per-number table such as table_car_42. UriMatcher
 * picks the route, the inner DatabaseHelper creates each table on demand and adds any of the ten
 * columns it checks for that a table lacks, and every write sends a change notification. The
 * static myTableName is shared state: a car_table/N query switches it, and after that the car and
 * car/N routes, insert, and the helper's create, upgrade and downgrade steps all use that table.
 * query, insert, update and delete are synchronized on the provider instance, so they run one at a
 * time.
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

public class CarProvider extends ContentProvider {
	/**
	 * Assigned in onCreate; every data method reads it, so none of them may run before onCreate
	 * has finished.
	 */
	public DatabaseHelper mOpenHelper;
	public static final String DATABASE_NAME = "car.db";
	/**
	 * When the stored version is lower, SQLiteOpenHelper calls onUpgrade, which only runs
	 * upgradeDatabaseTable on myTableName; when it is higher, onDowngrade runs instead.
	 */
	public static final int DATABASE_VERSION = 5;

	public static final UriMatcher sUriMatcher;

	public static final String CAR_TABLE_NAME = "table_car";
	// 全部车辆
	public static final int CAR = 1;
	// 车辆的_id为“id”的那个
	public static final int CAR_ID = 2;
	// 根据表名返车辆;
	public static final int CAR_TABLENAME = 3;

	// 根据userid查询信息
	public static final int CAR_USERID = 4;

	/**
	 * Static, so it is shared by every provider instance and outlives any single request; the
	 * car_table/N query route reassigns it, and insert, update, delete and the car and car/N query
	 * routes then work on the reassigned table.
	 */
	public static String myTableName = CAR_TABLE_NAME;
	
	/**
	 * Row limit for the column probe in getColumns; each probe raises it by one, so it grows with
	 * every upgrade check made in this process.
	 */
	public int limitIndex=1;

	static {
		// With NO_MATCH, an unregistered URI makes match return -1, so it falls to the default
		// branch and the caller gets IllegalArgumentException.
		sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		sUriMatcher.addURI(
				CarProviderConfigs.AUTHORITY, "car", CAR);
		// The "#" wildcard accepts only a run of digits, so getPathSegments().get(1) on these
		// routes is always a numeric string such as "7".
		sUriMatcher.addURI(
				CarProviderConfigs.AUTHORITY, "car/#",
				CAR_ID);
		sUriMatcher.addURI(
				CarProviderConfigs.AUTHORITY, "car_table/#",
				CAR_TABLENAME);
		sUriMatcher.addURI(
				CarProviderConfigs.AUTHORITY, "car_userid/#",
				CAR_USERID);

	}

	/**
	 * Used by the car/N, car_table/N and car_userid/N query routes; the plain car route sets no
	 * map, so its projection strings reach SQL as given.
	 */
	public static HashMap<String, String> carProjectionMap;

	static {

		// Every column maps to itself, so a null projection on a route that sets this map
		// returns every column.
		carProjectionMap = new HashMap<String, String>();
		carProjectionMap.put(CarProviderConfigs.Car._ID,
				CarProviderConfigs.Car._ID);
		carProjectionMap.put(CarProviderConfigs.Car.VECHILE_TYPE,
				CarProviderConfigs.Car.VECHILE_TYPE);
		carProjectionMap.put(CarProviderConfigs.Car.CITY,
				CarProviderConfigs.Car.CITY);
		carProjectionMap.put(CarProviderConfigs.Car.LICENCE,
				CarProviderConfigs.Car.LICENCE);
		carProjectionMap.put(CarProviderConfigs.Car.TYPE_WEIGHT,
				CarProviderConfigs.Car.TYPE_WEIGHT);
		carProjectionMap.put(CarProviderConfigs.Car.BRAND_MODEL_TXT,
				CarProviderConfigs.Car.BRAND_MODEL_TXT);
		carProjectionMap.put(CarProviderConfigs.Car.BRAND_MODEL_IMG,
				CarProviderConfigs.Car.BRAND_MODEL_IMG);
		carProjectionMap.put(CarProviderConfigs.Car.ICON,
				CarProviderConfigs.Car.ICON);
		carProjectionMap.put(CarProviderConfigs.Car.VEHICLE_STATUS,
				CarProviderConfigs.Car.VEHICLE_STATUS);
		carProjectionMap.put(CarProviderConfigs.Car.LENGTH,
				CarProviderConfigs.Car.LENGTH);
		carProjectionMap.put(CarProviderConfigs.Car.TRAIN_LENGTH,
				CarProviderConfigs.Car.TRAIN_LENGTH);
		carProjectionMap.put(CarProviderConfigs.Car.WIDTH,
				CarProviderConfigs.Car.WIDTH);
		carProjectionMap.put(CarProviderConfigs.Car.TRAIN_WIDTH,
				CarProviderConfigs.Car.TRAIN_WIDTH);
		carProjectionMap.put(CarProviderConfigs.Car.HEIGHT,
				CarProviderConfigs.Car.HEIGHT);
		carProjectionMap.put(CarProviderConfigs.Car.TRAIN_HEIGHT,
				CarProviderConfigs.Car.TRAIN_HEIGHT);
		carProjectionMap.put(CarProviderConfigs.Car.EMPTY_WEIGHT,
				CarProviderConfigs.Car.EMPTY_WEIGHT);
		carProjectionMap.put(CarProviderConfigs.Car.TRAIN_EMPTY_WEIGHT,
				CarProviderConfigs.Car.TRAIN_EMPTY_WEIGHT);
		carProjectionMap.put(CarProviderConfigs.Car.LOAD_WEIGHT,
				CarProviderConfigs.Car.LOAD_WEIGHT);
		carProjectionMap.put(CarProviderConfigs.Car.TRAIN_LOAD_WEIGHT,
				CarProviderConfigs.Car.TRAIN_LOAD_WEIGHT);
		carProjectionMap.put(CarProviderConfigs.Car.WEIGHT,
				CarProviderConfigs.Car.WEIGHT);
		carProjectionMap.put(CarProviderConfigs.Car.TRAIN_WEIGHT,
				CarProviderConfigs.Car.TRAIN_WEIGHT);
		carProjectionMap.put(CarProviderConfigs.Car.CURRENT_WEIGHT,
				CarProviderConfigs.Car.CURRENT_WEIGHT);
		carProjectionMap.put(CarProviderConfigs.Car.TRAIN_CURRENT_WEIGHT,
				CarProviderConfigs.Car.TRAIN_CURRENT_WEIGHT);
		carProjectionMap.put(CarProviderConfigs.Car.AXLE_NUMBER,
				CarProviderConfigs.Car.AXLE_NUMBER);
		carProjectionMap.put(CarProviderConfigs.Car.TRAIN_AXLE_NUMBER,
				CarProviderConfigs.Car.TRAIN_AXLE_NUMBER);
		carProjectionMap.put(CarProviderConfigs.Car.AXLE_WEIGHT,
				CarProviderConfigs.Car.AXLE_WEIGHT);
		carProjectionMap.put(CarProviderConfigs.Car.TRAIN_AXLE_WEIGHT,
				CarProviderConfigs.Car.TRAIN_AXLE_WEIGHT);
		carProjectionMap.put(CarProviderConfigs.Car.NATIONAL_STANDARD,
				CarProviderConfigs.Car.NATIONAL_STANDARD);
		carProjectionMap.put(CarProviderConfigs.Car.COMMON_TYRE,
				CarProviderConfigs.Car.COMMON_TYRE);
		carProjectionMap.put(CarProviderConfigs.Car.COMMON_OIL,
				CarProviderConfigs.Car.COMMON_OIL);
		carProjectionMap.put(CarProviderConfigs.Car.ADD_TIME,
				CarProviderConfigs.Car.ADD_TIME);
		carProjectionMap.put(CarProviderConfigs.Car.UPDATE_TIME,
				CarProviderConfigs.Car.UPDATE_TIME);
		carProjectionMap.put(CarProviderConfigs.Car.HASH,
				CarProviderConfigs.Car.HASH);
		carProjectionMap.put(CarProviderConfigs.Car.LOCAL_STATUS,
				CarProviderConfigs.Car.LOCAL_STATUS);
		carProjectionMap.put(CarProviderConfigs.Car.TYPE_ENERGY,
				CarProviderConfigs.Car.TYPE_ENERGY);
		carProjectionMap.put(CarProviderConfigs.Car.PLATE_COLOR,
				CarProviderConfigs.Car.PLATE_COLOR);
		carProjectionMap.put(CarProviderConfigs.Car.OIL_CONSUMPTION,
				CarProviderConfigs.Car.OIL_CONSUMPTION);
		carProjectionMap.put(CarProviderConfigs.Car.ELEC_CONSUMPTION,
				CarProviderConfigs.Car.ELEC_CONSUMPTION);
		carProjectionMap
				.put(CarProviderConfigs.Car.B_ETC, CarProviderConfigs.Car.B_ETC);
		carProjectionMap.put(CarProviderConfigs.Car.ETC_NUMBER,
				CarProviderConfigs.Car.ETC_NUMBER);
		carProjectionMap.put(CarProviderConfigs.Car.TRACTOR_WHEELBASE,
				CarProviderConfigs.Car.TRACTOR_WHEELBASE);
		carProjectionMap.put(CarProviderConfigs.Car.TRAINTRACTOR_WHEELBASE,
				CarProviderConfigs.Car.TRAINTRACTOR_WHEELBASE);
		carProjectionMap.put(CarProviderConfigs.Car.TRAILER_WHEELBASE,
				CarProviderConfigs.Car.TRAILER_WHEELBASE);
		carProjectionMap.put(CarProviderConfigs.Car.TRAINTRAILER_WHEELBASE,
				CarProviderConfigs.Car.TRAINTRAILER_WHEELBASE);
	}

	@Override
	public synchronized int delete(Uri uri, String where, String[] whereArgs) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int count = 0;

		switch (sUriMatcher.match(uri)) {
		case CAR_ID:
			String noteId = uri.getPathSegments().get(1);
			// For car/7 with where "licence=?" the clause becomes "_id=7 AND (licence=?)"; with an
			// empty where it is just "_id=7". The parentheses keep an OR inside the caller's
			// clause from escaping the id test.
			count = db.delete(myTableName,
					CarProviderConfigs.Car._ID
							+ "="
							+ noteId
							+ (!StringUtil.isNull(where) ? " AND (" + where
									+ ')' : ""), whereArgs);
			break;

		case CAR:
			count = db.delete(myTableName, where, whereArgs);
			break;

		case CAR_USERID:
			String userid = uri.getPathSegments().get(1);
			// For example, segment "42" deletes from table_car_42 and "0" from table_car. Like
			// query, this creates the table first if it is missing.
			String table1 = !userid.equals("0") ? "_" + userid : "";
			table1 = CAR_TABLE_NAME + table1;
			mOpenHelper.createTable(db, table1);
			count = db.delete(table1, where, whereArgs);
			break;

		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Notifies on the URI that was passed in, so observers registered on that URI or, with
		// descendants, on a parent of it are told; this runs even when count is 0.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		switch (sUriMatcher.match(uri)) {
		case CAR:
			return CarProviderConfigs.Car.CONTENT_TYPE;
		case CAR_ID:
			return CarProviderConfigs.Car.CONTENT_ITEM_TYPE;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues initialValues) {
		// Validate the requested uri
		if (sUriMatcher.match(uri) != CAR) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Works on a copy so the caller's ContentValues is not changed when the update time is
		// added.
		ContentValues values;
		if (initialValues != null) {
			values = new ContentValues(initialValues);
		} else {
			values = new ContentValues();
		}

		// Make sure that the update time is set
		if (!values.containsKey(CarProviderConfigs.Car.UPDATE_TIME)) {
			// Stored as epoch milliseconds; a time the caller put in is kept as given.
			values.put(CarProviderConfigs.Car.UPDATE_TIME, System.currentTimeMillis());
		}

		SQLiteDatabase db = mOpenHelper.getWritableDatabase();

		// LICENCE is the null-column hack: with empty values SQLite still gets a valid INSERT,
		// producing a row whose licence is NULL.
		long rowId = db.insert(myTableName, CarProviderConfigs.Car.LICENCE,
				values);
		// SQLiteDatabase.insert returns -1 on failure, so only a positive row id counts as
		// success.
		if (rowId > 0) {
			// The returned URI is CONTENT_URI plus the id even when the row went to a per-number
			// table, so car/N then resolves against whatever myTableName holds at that time.
			Uri carUri = ContentUris.withAppendedId(
					CarProviderConfigs.Car.CONTENT_URI, rowId);
			getContext().getContentResolver().notifyChange(carUri, null);
			return carUri;
		}

		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public boolean onCreate() {
		mOpenHelper = new DatabaseHelper(getContext());
		// Opening the database runs the helper's onCreate, onUpgrade or onDowngrade if needed,
		// before the column check on the next line.
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		// Brings the current table's columns up to date on every start, not just when
		// DATABASE_VERSION changes.
		mOpenHelper.upgradeDatabaseTable(db, myTableName);
		return true;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		switch (sUriMatcher.match(uri)) {
		case CAR:
			// Get all car records
			qb.setTables(myTableName);
			break;
		case CAR_ID:
			// Get a particular car
			qb.setTables(myTableName);
			// For car/7 appendWhere adds "_id=7", which SQLiteQueryBuilder ANDs with the caller's
			// selection.
			qb.setProjectionMap(carProjectionMap);
			qb.appendWhere(CarProviderConfigs.Car._ID + "="
					+ uri.getPathSegments().get(1));
			break;
		case CAR_TABLENAME:
			// For car_table/42 this yields table_car_42, and for car_table/0 the base table_car.
			String tableName = uri.getPathSegments().get(1);
			String table = !tableName.equals("0") ? "_" + tableName : "";
			// Writes the static field, so this route changes the table used by all later car and
			// car/N requests, inserts, updates and deletes.
			myTableName = CAR_TABLE_NAME + table;
			// The table must exist before the column probe and the query; createTable leaves an
			// existing table as it is.
			mOpenHelper.createTable(db, myTableName);
			mOpenHelper.upgradeDatabaseTable(db, myTableName);
			qb.setTables(myTableName);
			qb.setProjectionMap(carProjectionMap);
			break;
		case CAR_USERID:
			// Same naming as car_table/N (car_userid/42 reads table_car_42) but kept in a local,
			// so myTableName is left as it was.
			String userid = uri.getPathSegments().get(1);
			String userTable = !userid.equals("0") ? "_" + userid : "";
			String userTableName = CAR_TABLE_NAME + userTable;
			mOpenHelper.createTable(db, userTableName);
			mOpenHelper.upgradeDatabaseTable(db, userTableName);
			qb.setTables(userTableName);
			qb.setProjectionMap(carProjectionMap);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// If no sort order is specified use the default
		String orderBy;
		// Null or empty sort order falls back to ordering by _id.
		if (StringUtil.isNull(sortOrder)) {
			orderBy = CarProviderConfigs.Car.DEFAULT_SORT_ORDER;
		} else {
			orderBy = sortOrder;
		}

		// Run the query
		Cursor c = qb.query(db, projection, selection, selectionArgs, null, null,
				orderBy);

		// Tell the cursor what uri to watch, so it knows when its source data
		// changes
		c.setNotificationUri(getContext().getContentResolver(), uri);
		// The cursor is registered for notifications on the request URI, so a change notified on
		// that URI reaches it.
		return c;
	}

	@Override
	public synchronized int update(Uri uri, ContentValues values, String where,
			String[] whereArgs) {

		// Make sure that the update time is set
		if (!values.containsKey(CarProviderConfigs.Car.UPDATE_TIME)) {
			values.put(CarProviderConfigs.Car.UPDATE_TIME, System.currentTimeMillis());
		}
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int count = 0;
		switch (sUriMatcher.match(uri)) {
		case CAR:
			count = db.update(
					myTableName, values, where, whereArgs);
			break;

		case CAR_ID:
			String carId = uri.getPathSegments().get(1);
			// For car/7 with where "city=?" the clause is "_id = 7 AND (city=?)"; whereArgs still
			// bind only the caller's placeholders.
			count = db.update(myTableName,
					values,
					CarProviderConfigs.Car._ID
							+ " = "
							+ carId
							+ (!StringUtil.isNull(where) ? " AND (" + where
									+ ')' : ""), whereArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Notifies on the request URI even when no row changed.
		getContext().getContentResolver().notifyChange(uri, null);

		return count;
	}

	/**
	 * Inner, not static, class: it reaches the provider's myTableName and limitIndex, so table
	 * choices made by the provider affect its create, upgrade and downgrade steps.
	 */
	public class DatabaseHelper extends SQLiteOpenHelper {
		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		/**
		 * SQLiteOpenHelper's own onDowngrade throws SQLiteException; here that is caught, only the
		 * table named by myTableName is dropped and recreated empty, and other tables in car.db
		 * are kept.
		 */
		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			try {
				super.onDowngrade(db, oldVersion, newVersion);
			} catch(SQLiteException e) {
				if (Log.isLoggable(LogTag.QUERY_DATA, 3)) {
					Log.i(LogTag.QUERY_DATA, "database onDowngrade exception:" + e);
				}
				db.execSQL("DROP TABLE IF EXISTS "
						+ myTableName);
				onCreate(db);
			}
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			createTable(db, myTableName);
		}

		/**
		 * IF NOT EXISTS makes repeat calls harmless, so callers may run it before every use of a
		 * table.
		 */
		public void createTable(SQLiteDatabase db, String tableName) {
			try {
				db.execSQL("CREATE TABLE IF NOT EXISTS "
						+ " "
						+ tableName
						+ " ("
						+ CarProviderConfigs.Car._ID + " INTEGER PRIMARY KEY,"
						+ CarProviderConfigs.Car.VECHILE_TYPE + " NUMBER,"
						+ CarProviderConfigs.Car.CITY + " TEXT,"
						+ CarProviderConfigs.Car.LICENCE + " TEXT,"
						+ CarProviderConfigs.Car.TYPE_WEIGHT + " TEXT,"
						+ CarProviderConfigs.Car.BRAND_MODEL_TXT + " TEXT,"
						+ CarProviderConfigs.Car.BRAND_MODEL_IMG + " NUMBER,"
						+ CarProviderConfigs.Car.ICON + " TEXT,"
						+ CarProviderConfigs.Car.VEHICLE_STATUS + " TEXT,"
						+ CarProviderConfigs.Car.LENGTH + " TEXT,"
						+ CarProviderConfigs.Car.TRAIN_LENGTH + " TEXT,"
						+ CarProviderConfigs.Car.WIDTH + " TEXT,"
						+ CarProviderConfigs.Car.TRAIN_WIDTH + " TEXT,"
						+ CarProviderConfigs.Car.HEIGHT + " TEXT,"
						+ CarProviderConfigs.Car.TRAIN_HEIGHT + " TEXT,"
						+ CarProviderConfigs.Car.EMPTY_WEIGHT + " TEXT,"
						+ CarProviderConfigs.Car.TRAIN_EMPTY_WEIGHT + " TEXT,"
						+ CarProviderConfigs.Car.LOAD_WEIGHT + " TEXT,"
						+ CarProviderConfigs.Car.TRAIN_LOAD_WEIGHT + " TEXT,"
						+ CarProviderConfigs.Car.WEIGHT + " TEXT,"
						+ CarProviderConfigs.Car.TRAIN_WEIGHT + " TEXT,"
						+ CarProviderConfigs.Car.CURRENT_WEIGHT + " TEXT,"
						+ CarProviderConfigs.Car.TRAIN_CURRENT_WEIGHT
						+ " TEXT,"
						+ CarProviderConfigs.Car.AXLE_NUMBER + " TEXT,"
						+ CarProviderConfigs.Car.TRAIN_AXLE_NUMBER + " TEXT,"
						+ CarProviderConfigs.Car.AXLE_WEIGHT + " TEXT,"
						+ CarProviderConfigs.Car.TRAIN_AXLE_WEIGHT + " TEXT,"
						+ CarProviderConfigs.Car.NATIONAL_STANDARD + " TEXT,"
						+ CarProviderConfigs.Car.COMMON_TYRE + " TEXT,"
						+ CarProviderConfigs.Car.COMMON_OIL + " TEXT,"
						+ CarProviderConfigs.Car.ADD_TIME + " TEXT,"
						+ CarProviderConfigs.Car.UPDATE_TIME + " NUMBER,"
						+ CarProviderConfigs.Car.HASH + " NUMBER,"
						+ CarProviderConfigs.Car.LOCAL_STATUS + " NUMBER,"
						+ CarProviderConfigs.Car.TYPE_ENERGY + " NUMBER,"
						+ CarProviderConfigs.Car.PLATE_COLOR + " NUMBER,"
						+ CarProviderConfigs.Car.OIL_CONSUMPTION + " NUMBER,"
						+ CarProviderConfigs.Car.ELEC_CONSUMPTION + " NUMBER,"
						+ CarProviderConfigs.Car.B_ETC + " NUMBER,"
						+ CarProviderConfigs.Car.ETC_NUMBER + " TEXT,"
						+CarProviderConfigs.Car.TRACTOR_WHEELBASE + " TEXT,"
						+CarProviderConfigs.Car.TRAINTRACTOR_WHEELBASE + " TEXT,"
						+CarProviderConfigs.Car.TRAILER_WHEELBASE + " TEXT,"
						+CarProviderConfigs.Car.TRAINTRAILER_WHEELBASE +" TEXT"
						+ ");");
			} catch (Exception e) {
				e.getMessage();
			}
		}

		/**
		 * Returns the table's column names, or null when the probe query throws, for example on a
		 * missing table.
		 */
		private List<String> getColumns(SQLiteDatabase db, String tableName) {
			List<String> columns = null;
			Cursor cursor = null;
			try {
				// Column names come from the statement itself, so they are returned even when the
				// table has no rows.
				cursor = db.rawQuery("SELECT * FROM " + tableName +" LIMIT "+limitIndex,
						null);
				if (cursor != null) {
					columns = new ArrayList<String>(Arrays.asList(cursor
							.getColumnNames()));
				}
				limitIndex++;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
			
				if (cursor != null)
					cursor.close();
			}
			return columns;
		}

		/**
		 * Compares the table's columns with ten columns it checks for and adds each absent one
		 * with ALTER TABLE ADD; existing rows get NULL in the new column. For a table that has
		 * everything but typeEnergy, only that one ALTER runs.
		 */
		private void upgradeDatabaseTable(SQLiteDatabase db, String tableName) {
			List<String> columns = getColumns(db, tableName);
			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.d(LogTag.QUERY, " -->> upgradeDatabaseTable : columns = " + columns);
			}
			try {
				String ALTER_TABLE_ADD_PRE = "ALTER TABLE "+tableName+" ADD ";
				// A null column list means none are known, so every ALTER is attempted; the first
				// one that fails ends the sequence and the remaining columns are not added.
				if (columns == null || !columns.contains(CarProviderConfigs.Car.TYPE_ENERGY)) {
					db.execSQL(ALTER_TABLE_ADD_PRE + CarProviderConfigs.Car.TYPE_ENERGY + " NUMBER");
				}
				if (columns == null || !columns.contains(CarProviderConfigs.Car.PLATE_COLOR)) {
					db.execSQL(ALTER_TABLE_ADD_PRE + CarProviderConfigs.Car.PLATE_COLOR + " NUMBER");
				}
				if (columns == null || !columns.contains(CarProviderConfigs.Car.OIL_CONSUMPTION)) {
					db.execSQL(ALTER_TABLE_ADD_PRE + CarProviderConfigs.Car.OIL_CONSUMPTION + " NUMBER");
				}
				if (columns == null || !columns.contains(CarProviderConfigs.Car.ELEC_CONSUMPTION)) {
					db.execSQL(ALTER_TABLE_ADD_PRE + CarProviderConfigs.Car.ELEC_CONSUMPTION + " NUMBER");
				}
				if (columns == null || !columns.contains(CarProviderConfigs.Car.ETC_NUMBER)) {
					db.execSQL(ALTER_TABLE_ADD_PRE + CarProviderConfigs.Car.ETC_NUMBER + " TEXT");
				}
				if (columns == null || !columns.contains(CarProviderConfigs.Car.B_ETC)) {
					db.execSQL(ALTER_TABLE_ADD_PRE + CarProviderConfigs.Car.B_ETC + " NUMBER");
				}
				if (columns == null || !columns.contains(CarProviderConfigs.Car.TRACTOR_WHEELBASE)) {
					db.execSQL(ALTER_TABLE_ADD_PRE + CarProviderConfigs.Car.TRACTOR_WHEELBASE + " TEXT");
				}
				if (columns == null || !columns.contains(CarProviderConfigs.Car.TRAINTRACTOR_WHEELBASE)) {
					db.execSQL(ALTER_TABLE_ADD_PRE + CarProviderConfigs.Car.TRAINTRACTOR_WHEELBASE + " TEXT");
				}
				if (columns == null || !columns.contains(CarProviderConfigs.Car.TRAILER_WHEELBASE)) {
					db.execSQL(ALTER_TABLE_ADD_PRE + CarProviderConfigs.Car.TRAILER_WHEELBASE + " TEXT");
				}
				if (columns == null || !columns.contains(CarProviderConfigs.Car.TRAINTRAILER_WHEELBASE)) {
					db.execSQL(ALTER_TABLE_ADD_PRE + CarProviderConfigs.Car.TRAINTRAILER_WHEELBASE + " TEXT");
				}
			} catch (Exception e) {
				if (Log.isLoggable(LogTag.QUERY_DATA, 3)) {
					Log.i(LogTag.QUERY_DATA, "database onUpgrade exception:" + e);
				}
				// Any failure keeps this table's rows; the table itself is created if it is
				// missing.
				createTable(db, tableName);
			}
		}

		/**
		 * Only myTableName is brought up to date here; per-number tables are checked when a query
		 * route opens them.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			upgradeDatabaseTable(db, myTableName);
		}
	}
}
