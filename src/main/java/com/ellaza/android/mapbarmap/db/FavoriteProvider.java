/*
 * Exposes a SQLite favorites table through a ContentProvider whose insert, query, update and
 * delete route each URI through sUriMatcher to the table it addresses. DatabaseHelper opens and
 * caches the database and creates tables with the full column set. updateTable brings an older
 * table up to that set, and initHash assigns the hash column. The static myTableName is shared
 * state: a FAVORITE_TABLENAME query switches it to a per-user table, and later insert and FAVORITE
 * or FAVORITE_ID calls act on that table. onCreate must build mOpenHelper before updateTable runs,
 * and each delete, insert and update notifies the content resolver.
 */
package com.ellaza.android.mapbarmap.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.synchro.UserInfoStorage;

import java.util.HashMap;

public class FavoriteProvider extends ContentProvider {
	/**
	 * Match codes returned by sUriMatcher: FAVORITE is the whole current table, FAVORITE_ID one
	 * row by _id, FAVORITE_TABLENAME a per-user table that also becomes current, and
	 * FAVORITE_QUERY_USERID a per-user table without switching.
	 */
	public static final int FAVORITE = 1;
	public static final int FAVORITE_ID = 2;
	public static final int FAVORITE_TABLENAME = 3;
	public static final int FAVORITE_QUERY_USERID = 4;
	/**
	 * Per-user tables are named base + "_" + userid, so user "7" maps to table_favorite_7, while
	 * user "0" maps to this base name itself.
	 */
	public static final String FAVORITE_TABLE_NAME = "table_favorite";
	/**
	 * Static and mutable, so it is shared by every instance; only the FAVORITE_TABLENAME branch of
	 * query reassigns it.
	 */
	public static String myTableName = FAVORITE_TABLE_NAME;

	/**
	 * Null until onCreate builds it; every database access below goes through it.
	 */
	public DatabaseHelper mOpenHelper;

	public static final UriMatcher sUriMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);

	/**
	 * A higher value than the stored database version makes SQLiteOpenHelper call onUpgrade; a
	 * stored version above it calls onDowngrade.
	 */
	public static final int DATABASE_VERSION = 17;
	public static final String DATABASE_NAME = "favorite.db";
	
	/**
	 * Wraps SQLiteOpenHelper, keeping the first opened database handles so later calls, including
	 * those from updateTable during an upgrade, reuse one handle.
	 */
	public class DatabaseHelper extends SQLiteOpenHelper {


		/**
		 * Set by the first get call or by onUpgrade/onDowngrade, and never cleared afterwards.
		 */
		public SQLiteDatabase defaultWritableDatabase;
		public SQLiteDatabase defaultReadableDatabase;

		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Creates the table with the full current column set. A failing CREATE is swallowed.
		 * initHash then runs on that table.
		 */
		public void createTable(SQLiteDatabase db, String tableName) {
			
			try {
				// This column list must stay in step with favoriteProjectionMap, the defaults in
				// insert and the columns checked by updateTable; a new column needs all four.
				db.execSQL(new StringBuilder().append("CREATE TABLE IF NOT EXISTS  ").append(tableName)
						.append(" (").append("_id").append(" INTEGER PRIMARY KEY,").append("latitude")
								.append(" TEXT,").append("longitude").append(" TEXT,").append("poiname")
						.append(" TEXT,").append("poiaddress").append(" TEXT,").append("poiphone").append(" TEXT,")
						.append("poidetail").append(" TEXT,").append("poicity").append(" TEXT,").append("poilink")
						.append(" TEXT,").append("poitype").append(" TEXT,").append("poiflag").append(" NUMBER,")
						.append("poimark").append(" NUMBER,").append("fromuser").append(" TEXT,").append("touser")
						.append(" TEXT,").append("sendtime").append(" NUMBER,").append("recievetime")
						.append(" NUMBER,").append("state").append(" NUMBER,").append("oftenaddressname")
						.append(" TEXT,").append("nid").append(" TEXT,").append("isstation").append(" NUMBER,")
						.append("updatetime").append(" NUMBER,").append("navilatitude").append(" TEXT,")
						.append("navilonitude").append(" TEXT,").append("synchrostate").append(" TEXT NOT NULL DEFAULT 'add',")
						.append("serverid").append(" TEXT NOT NULL DEFAULT '',")
						.append("hash").append(" NUMBER,")
						.append("localstatus").append(" NUMBER,")
						.append("fd_type").append(" NUMBER").append(");")
						.toString());
			} catch (Exception e) {
				e.getMessage();
			}
			// Runs even when the table already existed, so each query on a per-user URI also
			// re-runs the hash pass on existing rows.
			initHash(db, tableName);
		}

		/**
		 * 覆盖父类
		 * 
		 * @see android.database.sqlite.SQLiteOpenHelper#getReadableDatabase()
		 */
		@Override
		public SQLiteDatabase getReadableDatabase() {
			// The first handle is kept and returned on later calls; updateTable runs ALTER and
			// DROP through this getter, so it relies on that handle accepting writes.
			if (defaultReadableDatabase == null) {
				defaultReadableDatabase = super.getReadableDatabase();
			}
			return defaultReadableDatabase;
		}

		/**
		 * 覆盖父类
		 * 
		 * @see android.database.sqlite.SQLiteOpenHelper#getWritableDatabase()
		 */
		@Override
		public SQLiteDatabase getWritableDatabase() {
			if (defaultWritableDatabase == null) {
				defaultWritableDatabase = super.getWritableDatabase();
			}
			return defaultWritableDatabase;
		}

		/**
		 * 覆盖父类
		 * 
		 * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
				Log.is(LogTag.USER_CENTER, " -->> ");
			}
			System.out.println("DatabaseHelper onCreate");
			
			// Called on the first open of a new database file, which creates whichever table
			// myTableName names at that moment.
			createTable(db, myTableName);
		}

		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Only for this one stored version, the three sync-time preferences are reset to "0"
			// before the schema is reworked.
			if (oldVersion == 268435472){
				SharedPreferences pref = getContext().getSharedPreferences("userSharedPreferences", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = pref.edit();
				edit.putString(UserInfoStorage.USER_SHARED_PREFERENCES_SYNCHRO_FAVORITE_TIME.get(), "0");
				edit.putString(UserInfoStorage.USER_SHARED_PREFERENCES_SYNCHRO_OFTEN_ADDRESS_TIME.get(), "0");
				edit.putString(UserInfoStorage.USER_SHARED_PREFERENCES_SYNCHRO_HISTORY_TIME.get(), "0");
				edit.commit();
			}
			// Caching db before updateTable lets its getReadableDatabase calls return this open
			// handle instead of re-entering SQLiteOpenHelper's open path, which throws
			// IllegalStateException when called recursively.
			defaultReadableDatabase = db;
			if (!db.isReadOnly()) {
				defaultWritableDatabase = db;
				
			}
			System.out.println("onDowngrade -->> , oldVersion = " + oldVersion + ", newVersion = " + newVersion);
			// Unlike onUpgrade, no initHash call follows; hashes are only assigned here if
			// updateTable recreates the table.
			updateTable(myTableName);
		}
		
		/**
		 * 覆盖父类
		 * 
		 * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase,
		 *      int, int)
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Same caching as in onDowngrade, needed for the same recursive-open reason.
			defaultReadableDatabase = db;
			if (!db.isReadOnly()) {
				defaultWritableDatabase = db;
				
			}
			System.out.println("onUpgrade -->> , oldVersion = " + oldVersion + ", newVersion = " + newVersion);
			// Columns are added first so hash and localstatus exist before initHash writes them.
			updateTable(myTableName);
			initHash(db, myTableName);
		}
	}
	// Adds missing columns; if altering fails, the table is dropped and created anew.
	public void updateTable(String tableName) {
		// The checks run in this order; the first ALTER that throws drops the table, recreates it
		// with every column and returns, so all rows of that table are lost and the later checks
		// are not needed.
		if (!isColumnExist(tableName, "navilatitude")) {
			try {
				mOpenHelper.getReadableDatabase().execSQL("ALTER TABLE " + tableName + " ADD navilatitude TEXT");
			} catch (Exception e) {
				// createTable also runs initHash, which finds the new table empty.
				mOpenHelper.getReadableDatabase().execSQL("DROP TABLE IF EXISTS "+ tableName);
				mOpenHelper.createTable(mOpenHelper.getReadableDatabase(), tableName);
				return;
			}
		}
		if (!isColumnExist(tableName, "navilonitude")) {
			try {
				mOpenHelper.getReadableDatabase().execSQL("ALTER TABLE " + tableName + " ADD navilonitude TEXT");
			} catch (Exception e) {
				mOpenHelper.getReadableDatabase().execSQL("DROP TABLE IF EXISTS "+ tableName);
				mOpenHelper.createTable(mOpenHelper.getReadableDatabase(), tableName);
				return;
			}
		}
		// SQLite only accepts ADD of a NOT NULL column with a non-null default; existing rows
		// receive 'add'.
		if (!isColumnExist(tableName, "synchrostate")) {
			try {
				mOpenHelper.getReadableDatabase().execSQL("ALTER TABLE " + tableName
						+ " ADD synchrostate TEXT NOT NULL DEFAULT 'add'");
			} catch (Exception e) {
				mOpenHelper.getReadableDatabase().execSQL("DROP TABLE IF EXISTS "+ tableName);
				mOpenHelper.createTable(mOpenHelper.getReadableDatabase(), tableName);
				return;
			}
		}
		// Existing rows receive an empty serverid.
		if (!isColumnExist(tableName, "serverid")) {
			try {
				mOpenHelper.getReadableDatabase().execSQL("ALTER TABLE " + tableName
						+ " ADD serverid TEXT NOT NULL DEFAULT ''");
			} catch (Exception e) {
				mOpenHelper.getReadableDatabase().execSQL("DROP TABLE IF EXISTS "+ tableName);
				mOpenHelper.createTable(mOpenHelper.getReadableDatabase(), tableName);
				return;
			}
		}
		if (!isColumnExist(tableName, "oftenaddressname")) {
			try {
				mOpenHelper.getReadableDatabase().execSQL("ALTER TABLE " + tableName + " ADD oftenaddressname TEXT");
			} catch (Exception e) {
				mOpenHelper.getReadableDatabase().execSQL("DROP TABLE IF EXISTS "+ tableName);
				mOpenHelper.createTable(mOpenHelper.getReadableDatabase(), tableName);
				return;
			}
		}
		if (!isColumnExist(tableName, "isstation")) {
			try {
				mOpenHelper.getReadableDatabase().execSQL("ALTER TABLE " + tableName + " ADD isstation NUMBER");
			} catch (Exception e) {
				mOpenHelper.getReadableDatabase().execSQL("DROP TABLE IF EXISTS "+ tableName);
				mOpenHelper.createTable(mOpenHelper.getReadableDatabase(), tableName);
				return;
			}
		}
		if (!isColumnExist(tableName, "nid")) {
			try {
				mOpenHelper.getReadableDatabase().execSQL("ALTER TABLE " + tableName + " ADD nid TEXT");
			} catch (Exception e) {
				mOpenHelper.getReadableDatabase().execSQL("DROP TABLE IF EXISTS "+ tableName);
				mOpenHelper.createTable(mOpenHelper.getReadableDatabase(), tableName);
				return;
			}
		}
		if (!isColumnExist(tableName, "hash")) {
			try {
				mOpenHelper.getReadableDatabase().execSQL("ALTER TABLE " + tableName + " ADD hash NUMBER");
			} catch (Exception e) {
				mOpenHelper.getReadableDatabase().execSQL("DROP TABLE IF EXISTS "+ tableName);
				mOpenHelper.createTable(mOpenHelper.getReadableDatabase(), tableName);
				return;
			}
		}
		if (!isColumnExist(tableName, "localstatus")) {
			try {
				mOpenHelper.getReadableDatabase().execSQL("ALTER TABLE " + tableName + " ADD localstatus NUMBER");
			} catch (Exception e) {
				mOpenHelper.getReadableDatabase().execSQL("DROP TABLE IF EXISTS "+ tableName);
				mOpenHelper.createTable(mOpenHelper.getReadableDatabase(), tableName);
				return;
			}
		}
		// Being the last step, this branch needs no return after recreating the table.
		if (!isColumnExist(tableName, "fd_type")) {
			try {
				mOpenHelper.getReadableDatabase().execSQL("ALTER TABLE " + tableName + " ADD fd_type NUMBER");
			} catch (Exception e) {
				mOpenHelper.getReadableDatabase().execSQL("DROP TABLE IF EXISTS "+ tableName);
				mOpenHelper.createTable(mOpenHelper.getReadableDatabase(), tableName);
			}
		}
	}
	/**
	 * Counts sqlite_master rows for the table whose stored CREATE text contains colName as a
	 * substring; SQLite appends added columns to that text, so columns from ALTER are found too.
	 * Any exception yields false.
	 */
	public boolean isColumnExist(String tablename, String colName) {
		Cursor cursor = null;
		boolean result = false;
		String sql;
		try {
			sql = "select count(1) as c from sqlite_master where type ='table' and name ='" + tablename.trim()
			+ "' and sql like '%" + colName.trim() + "%'";
			
			cursor = mOpenHelper.getReadableDatabase().rawQuery(sql, null);
			// count(1) returns one row, so only the first row is read before the break.
			while (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Assigns hash and resets localstatus to 0 for every row of tableName. Rows with
	 * getOftenAddressTrench 1 or 2 get hash 1 or 2. Other available rows still at hash 0 get
	 * seconds minus a counter that is incremented before use. With seconds = 1000, the first such
	 * row gets 998 and the next 997, so values are distinct within one pass. Any exception stops
	 * the pass and keeps the updates already made.
	 */
	public void initHash(SQLiteDatabase db, String tableName) {
		// Seconds, while insert and update store updatetime in milliseconds.
		long seconds = System.currentTimeMillis() / 1000;
		int hashauto = 1;
		
		String sqlstring = "select * from " + tableName;
		Cursor cursor =null;
		try{
			cursor = db.rawQuery(sqlstring, null);
			// An empty or missing table leaves the pass with no updates.
			if(cursor != null && cursor.getCount()>0){
				cursor.moveToFirst();
				do{
					Poi poi = new Poi();
					// The checks below read the Poi that FavoriteProviderUtil.data2PoiObj fills
					// from the current row.
					FavoriteProviderUtil.data2PoiObj(poi, cursor);
					// Home and company rows are checked first, so they get 1 or 2 whatever hash
					// they held; a row already holding its value is not rewritten.
					if(poi.getOftenAddressTrench() == FavoriteProviderConfigs.OFTEN_ADDRESS_TRENCH_HOME && poi.getHash() != 1){
						ContentValues values = new ContentValues();
						values.put("hash",1);
						values.put("localstatus",0);
						String where = "_id=?";
						String[] whereArgs = new String[]{""+poi.getFavID()};
						db.update(tableName,values,where,whereArgs);
					}else if(poi.getOftenAddressTrench() == FavoriteProviderConfigs.OFTEN_ADDRESS_TRENCH_COMPANY && poi.getHash() != 2){
						ContentValues values = new ContentValues();
						values.put("hash",2);
						values.put("localstatus",0);
						String where = "_id=?";
						String[] whereArgs = new String[]{""+poi.getFavID()};
						db.update(tableName,values,where,whereArgs);
					}
					else if(poi.getHash() == 0 && poi.isAvailable()){
						hashauto ++;
						
						
						// Rows without a hash get one derived from the current time
						ContentValues values = new ContentValues();
						// The long difference is narrowed to int before storing.
						values.put("hash",(int) (seconds - hashauto));
						values.put("localstatus",0);
						String where = "_id=?";
						String[] whereArgs = new String[]{""+poi.getFavID()};
						db.update(tableName,values,where,whereArgs);
					}
				}while(cursor.moveToNext());
			}
		}catch(Exception e){
			e.getMessage();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
	}
	
	@Override
	public synchronized int delete(Uri uri, String where, String[] whereArgs) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int count;
		String tableName ;
		switch (sUriMatcher.match(uri)) {
		case FAVORITE:
			tableName = myTableName;
			// Deletes from the current table, which may be a per-user table after a
			// FAVORITE_TABLENAME query.
			count = db.delete(tableName, where, whereArgs);
			break;

		case FAVORITE_ID:
			// For favorite/42 the id is "42"; it is written into the clause directly, the caller's
			// where is ANDed in parentheses, and whereArgs bind only the caller's placeholders.
			String noteId = uri.getPathSegments().get(1);
			count = db.delete(myTableName,
					"_id" + "=" + noteId
							+ (StringUtil.isNull(where) ? "" : " AND (" + where + ')'),
					whereArgs);
			break;

		case FAVORITE_QUERY_USERID:
			// Deletes from the user's table without changing myTableName; "0" selects the base
			// table.
			String userid = uri.getPathSegments().get(1);
			tableName = FAVORITE_TABLE_NAME
			+ (userid.equals("0") ? "" : "_" + userid);
			count = db.delete(tableName, where, whereArgs);
			break;

		default:
			// FAVORITE_TABLENAME is not handled here, so deleting through that path throws.
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Observers registered on the given uri are told the data changed even when count is 0.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		// Only the two base codes have MIME types; both per-user codes throw.
		switch (sUriMatcher.match(uri)) {
		case FAVORITE:
			return "vnd.android.cursor.dir/vnd.mapbar.android.favorite";

		case FAVORITE_ID:
			return "vnd.android.cursor.item/vnd.mapbar.android.favorite";

		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues initialValues) {
		// Validate the requested uri
		if (sUriMatcher.match(uri) != FAVORITE) {
			// Inserts always go to the current myTableName, so per-user URIs are rejected here.
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		ContentValues values;
		if (initialValues != null) {
			// The caller's ContentValues are copied, so the defaults below do not change them.
			values = new ContentValues(initialValues);
		} else {
			values = new ContentValues();
		}

		// Each missing column gets a default, text columns "" and numbers 0, so every column of
		// the row is set.
		if (!values.containsKey("latitude")) {
			values.put("latitude", "");
		}
		if (!values.containsKey("longitude")) {
			values.put("longitude", "");
		}
		if (!values.containsKey("poiname")) {
			values.put("poiname", "");
		}
		if (!values.containsKey("poiaddress")) {
			values.put("poiaddress", "");
		}
		if (!values.containsKey("poiphone")) {
			values.put("poiphone", "");
		}
		if (!values.containsKey("poidetail")) {
			values.put("poidetail", "");
		}
		if (!values.containsKey("poicity")) {
			values.put("poicity", "");
		}
		if (!values.containsKey("poilink")) {
			values.put("poilink", "");
		}
		if (!values.containsKey("poitype")) {
			values.put("poitype", "");
		}
		if (!values.containsKey("poiflag")) {
			values.put("poiflag", 0);
		}
		if (!values.containsKey("poimark")) {
			values.put("poimark", 0);
		}
		if (!values.containsKey("fromuser")) {
			values.put("fromuser", "");
		}
		if (!values.containsKey("touser")) {
			values.put("touser", "");
		}
		// One timestamp is reused so defaulted sendtime, recievetime and updatetime are equal.
		Long now = Long.valueOf(System.currentTimeMillis());

		// Make sure that the fields are all set
		if (!values.containsKey("sendtime")) {
			values.put("sendtime", now);
		}

		if (!values.containsKey("recievetime")) {
			values.put("recievetime", now);
		}

		if (!values.containsKey("state")) {
			values.put("state", 0);
		}

		if (!values.containsKey("updatetime")) {
			values.put("updatetime", now);
		}

		if (!values.containsKey("oftenaddressname")) {
			values.put("oftenaddressname", "");
		}

		if (!values.containsKey("isstation")) {
			values.put("isstation", 0);
		}

		if (!values.containsKey("nid")) {
			values.put("nid", "");
		}
		if (!values.containsKey("navilatitude")) {
			values.put("navilatitude", "");
		}
		if (!values.containsKey("navilonitude")) {
			values.put("navilonitude", "");
		}
		if(!values.containsKey("synchrostate")) {
			// poiflag is always present here because of its default above; flags 1, 3 and 4 yield
			// "add", and anything else, such as the default 0, yields "".
			Integer flag = values.getAsInteger("poiflag");
			if (flag.intValue() != 4 && flag.intValue() != 1 && flag.intValue() != 3) {
				values.put("synchrostate", "");
			} else {
				values.put("synchrostate", "add");
			}
		}
		if(!values.containsKey("serverid")) {
			values.put("serverid", "");
		}
		if(!values.containsKey("hash")){
			values.put("hash", 0);
		}
		if(!values.containsKey("localstatus")){
			values.put("localstatus", 0);
		}
		if(!values.containsKey("fd_type")){
			values.put("fd_type", 0);
		}
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();

		// insert returns -1 on failure, which falls through to the SQLException below.
		long rowId = db
				.insert(myTableName, "poiname", values);
		if (rowId > 0) {
			// The returned URI is built on Favorite.CONTENT_URI with the new row id, not on the
			// incoming uri.
			Uri noteUri = ContentUris.withAppendedId(
					FavoriteProviderConfigs.Favorite.CONTENT_URI, rowId);
			getContext().getContentResolver().notifyChange(noteUri, null);
			return noteUri;
		}
		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public boolean onCreate() {
		if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
			Log.is(LogTag.USER_CENTER, " -->> ");
		}
		System.out.println("FavoriteProvider onCreate");
		// The helper must exist before updateTable, whose first database access opens the file and
		// can trigger DatabaseHelper onCreate or onUpgrade.
		mOpenHelper = new DatabaseHelper(getContext());
		updateTable(myTableName);
		return true;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		// The readable handle is also used to create and alter per-user tables below, relying on
		// the cached handle accepting writes.
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();

		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

		switch (sUriMatcher.match(uri)) {
		case FAVORITE:
			qb.setTables(myTableName);
			qb.setProjectionMap(favoriteProjectionMap);
			break;

		case FAVORITE_ID:
			qb.setTables(myTableName);
			qb.setProjectionMap(favoriteProjectionMap);
			// For favorite/42 this adds _id=42 to the WHERE clause alongside the caller's
			// selection.
			qb.appendWhere("_id" + "="
					+ uri.getPathSegments().get(1));
			break;

		case FAVORITE_TABLENAME:
			String userid = uri.getPathSegments().get(1);
			// For favoritetable/7 the current table becomes table_favorite_7; later FAVORITE,
			// FAVORITE_ID, insert, update and delete calls use it until another such query
			// switches it.
			myTableName = FAVORITE_TABLE_NAME
					+ (userid.equals("0") ? "" : "_" + userid);
			
			SQLiteDatabase sqlitedatabase = db;
			String tablename = myTableName;
			// The table is created if missing and its columns brought up to date before it is
			// queried.
			mOpenHelper.createTable(sqlitedatabase,tablename);
			updateTable(myTableName);
			
			qb.setTables(myTableName);
			qb.setProjectionMap(favoriteProjectionMap);

			break;
		case FAVORITE_QUERY_USERID:
			// Reads a user's table like the branch above but leaves myTableName unchanged.
			String userid2 = uri.getPathSegments().get(1);
			String tableName = FAVORITE_TABLE_NAME
					+ (userid2.equals("0") ? "" : "_" + userid2);
			
			SQLiteDatabase sqlitedatabase1 = db;
			String tablename1 = tableName;
			mOpenHelper.createTable(sqlitedatabase1,tablename1);
			updateTable(tableName);
			
			qb.setTables(tableName);
			qb.setProjectionMap(favoriteProjectionMap);
			break;

		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// If no sort order is specified use the default
		String orderBy;
		// With no sort order, rows come back by updatetime ascending.
		if (StringUtil.isNull(sortOrder)) {
			orderBy = "updatetime";
		} else {
			orderBy = sortOrder;
		}

		Cursor c = qb.query(db, projection, selection, selectionArgs, null,
				null, orderBy);
		// Lets the returned cursor observe notifyChange calls made for this uri.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public synchronized int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
		// The caller's ContentValues are modified in place to carry updatetime, in milliseconds.
		if (!values.containsKey("updatetime")) {
			values.put("updatetime", System.currentTimeMillis());
		}
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int count;
		switch (sUriMatcher.match(uri)) {
		case FAVORITE:
			// Only the current table can be updated; both per-user codes fall to the default and
			// throw.
			count = db.update(myTableName, values, where, whereArgs);
			break;

		case FAVORITE_ID:
			String noteId = uri.getPathSegments().get(1);
			count = db.update(myTableName, values,
					"_id" + "=" + noteId
							+ (StringUtil.isNull(where) ? "" : " AND (" + where + ')'),
					whereArgs);
			break;

		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	/**
	 * Each column maps to itself; with a projection map set, SQLiteQueryBuilder rejects requested
	 * columns that are not keys here.
	 */
	public static HashMap<String, String> favoriteProjectionMap;

	static {
		// All four paths share one authority; "#" matches only numeric segments, so ids and user
		// ids must be digits.
		sUriMatcher.addURI("com.norrifen.truck.mobilezq.db.FavoriteProvider1",
				"favorite", FAVORITE);
		sUriMatcher.addURI("com.norrifen.truck.mobilezq.db.FavoriteProvider1",
				"favorite/#", FAVORITE_ID);
		sUriMatcher.addURI("com.norrifen.truck.mobilezq.db.FavoriteProvider1",
				"favoritetable/#", FAVORITE_TABLENAME);
		sUriMatcher.addURI("com.norrifen.truck.mobilezq.db.FavoriteProvider1",
				"favoriteuserid/#", FAVORITE_QUERY_USERID);
		favoriteProjectionMap = new HashMap<String, String>();
		favoriteProjectionMap.put("_id", "_id");
		favoriteProjectionMap.put("latitude", "latitude");
		favoriteProjectionMap.put("longitude", "longitude");
		favoriteProjectionMap.put("poiname", "poiname");
		favoriteProjectionMap.put("poiaddress", "poiaddress");
		favoriteProjectionMap.put("poiphone", "poiphone");
		favoriteProjectionMap.put("poidetail", "poidetail");
		favoriteProjectionMap.put("poicity", "poicity");
		favoriteProjectionMap.put("poilink", "poilink");
		favoriteProjectionMap.put("poitype", "poitype");
		favoriteProjectionMap.put("poiflag", "poiflag");
		favoriteProjectionMap.put("poimark", "poimark");
		favoriteProjectionMap.put("fromuser", "fromuser");
		favoriteProjectionMap.put("touser", "touser");
		favoriteProjectionMap.put("sendtime", "sendtime");
		favoriteProjectionMap.put("recievetime", "recievetime");
		favoriteProjectionMap.put("state", "state");
		favoriteProjectionMap.put("updatetime", "updatetime");
		favoriteProjectionMap.put("oftenaddressname", "oftenaddressname");
		favoriteProjectionMap.put("isstation", "isstation");
		favoriteProjectionMap.put("nid", "nid");
		favoriteProjectionMap.put("navilatitude", "navilatitude");
		favoriteProjectionMap.put("navilonitude", "navilonitude");
		favoriteProjectionMap.put("synchrostate", "synchrostate");
		favoriteProjectionMap.put("serverid", "serverid");
		favoriteProjectionMap.put("hash", "hash");
		favoriteProjectionMap.put("localstatus", "localstatus");
		favoriteProjectionMap.put("fd_type", "fd_type");
	}

}
