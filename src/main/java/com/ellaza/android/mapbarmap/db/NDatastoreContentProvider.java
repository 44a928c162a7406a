/*
 * Keeps download records, keyed by a text ID, in one table behind a content provider. The path
 * downloads addresses the whole table and downloads/<id> addresses one row by that text ID.
 * DatabaseHelper creates the table on first open and caches the readable and writable handles it
 * opens. insert goes through insertOne, which notifies a URI built from the SQLite row id. Delete,
 * query and update by id quote the path segment with DatabaseUtils.sqlEscapeString before placing
 * it in the where clause.
 */
package com.ellaza.android.mapbarmap.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.CancellationSignal;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

public class NDatastoreContentProvider extends ContentProvider {

	public DatabaseHelper mOpenHelper;

	/**
	 * DATASTORE_DOWNLOAD_TABLE_NAME is the tag name of table. This table
	 * contains Datastore Download Item.
	 */
	public static final String DATASTORE_DOWNLOAD_TABLE_NAME = "table_datastore_download";
	public static final int DATASTORE_DOWNLOAD = 1;
	public static final int DATASTORE_DOWNLOAD_ID = 2;

	public static final UriMatcher sUriMatcher;

	static {
		sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		sUriMatcher
				.addURI("com.norrifen.truck.mobilezq.db.DatastoreProvider1", "downloads", DATASTORE_DOWNLOAD);
		sUriMatcher.addURI("com.norrifen.truck.mobilezq.db.DatastoreProvider1",
				"downloads/*", DATASTORE_DOWNLOAD_ID);

	}

	/**
	 * No method is overridden, so it behaves exactly as the wrapped context.
	 */
	public class DatabaseContext extends ContextWrapper {

		public DatabaseContext(Context base) {
			super(base);
		}
	}

	public class DatabaseHelper extends SQLiteOpenHelper {

		/**
		 * Once a handle is opened it is kept and returned on every later call, so each mode reuses
		 * one database object.
		 */
		public SQLiteDatabase defaultReadableDatabase;
		public SQLiteDatabase defaultWritableDatabase;
		/**
		 * Datastore download database name
		 */
		public static final String DATABASE_NAME = "datastore_download.db";

		/**
		 * Current datastore download database version
		 */
		public static final int DATABASE_VERSION = 2;

		public DatabaseHelper(Context context) {
			super(new DatabaseContext(context), DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public SQLiteDatabase getReadableDatabase() {
			if (defaultReadableDatabase == null) {
				defaultReadableDatabase = super.getReadableDatabase();
			}
			return defaultReadableDatabase;
		}

		@Override
		public SQLiteDatabase getWritableDatabase() {
			if (defaultWritableDatabase == null) {
				defaultWritableDatabase = super.getWritableDatabase();
			}
			return defaultWritableDatabase;

		}

		/**
		 * Create the download table.
		 * 
		 * @param db
		 *            the database.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			if (Log.isLoggable(LogTag.DATA_STORE, 3)) {
				Log.is(LogTag.DATA_STORE, " -->> ");
			}
			// STATUS is required. RECORD_TIME and LAST_MODIFY_STATUS_TIME fall back to SQLite's
			// CURRENT_TIMESTAMP, a UTC "YYYY-MM-DD HH:MM:SS" text, when an insert omits them.
			// LAST_OPERATE_STATUS_TIME may be null.
			db.execSQL("CREATE TABLE " + DATASTORE_DOWNLOAD_TABLE_NAME
					+ " (" + "ID" + " TEXT PRIMARY KEY,"
					+ "STATUS" + " INTEGER NOT NULL,"

					+ "STATUS_PROVIDER" + " INTEGER,"

					+ "RECORD_TIME" + " TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP,"

					+ "LAST_MODIFY_STATUS_TIME" + " TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP,"
					
					+ "LAST_OPERATE_STATUS_TIME" + " TIMESTAMP NULL, "

					+ "DESC" + " TEXT );");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			if (Log.isLoggable(LogTag.DATA_STORE, 3)) {
				Log.is(LogTag.DATA_STORE, " Datastore need onUpgrade. ");
			}
			upgradeTable();
		}

		/**
		 * Placeholder for table upgrades; currently does nothing.
		 */
		private void upgradeTable() {
		}

		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			if (Log.isLoggable(LogTag.DATA_STORE, 3)) {
				Log.is(LogTag.DATA_STORE, " Datastore need onDowngrade. ");
			}
		}
	}

	/**
	 * Returns null for null values or when insert reports -1, without throwing. The notified URI
	 * carries the SQLite rowid, not the text ID, so a row with ID "abc" stored as rowid 3 is
	 * announced as DOWNLOADS_URI/3.
	 */
	private Uri insertOne(ContentValues values) {
		if (values == null) {
			return null;
		}
		SQLiteDatabase writableDatabase = mOpenHelper.getWritableDatabase();
		long rowId = writableDatabase.insert(DATASTORE_DOWNLOAD_TABLE_NAME, null, values);
		if (rowId > 0) {
			Uri rowUri = ContentUris.withAppendedId(
					NDatastoreDownloadItemConfig.DOWNLOADS_URI, rowId);
			getContext().getContentResolver().notifyChange(rowUri, null);
			return rowUri;
		}
		return null;
	}

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int count;
		switch (sUriMatcher.match(uri)) {
			case DATASTORE_DOWNLOAD:
				count = db.delete(DATASTORE_DOWNLOAD_TABLE_NAME, where, whereArgs);
				break;

			case DATASTORE_DOWNLOAD_ID:
				String mediaId = uri.getPathSegments().get(1);
				// The segment is quoted, so downloads/a'b becomes ID='a''b'. The caller's where
				// string plays no part in this case.
				count = db.delete(DATASTORE_DOWNLOAD_TABLE_NAME, "ID=" + DatabaseUtils.sqlEscapeString(mediaId),
						whereArgs);
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Observers of the request URI are notified, whichever case ran.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;

	}

	@Override
	public String getType(Uri uri) {
		switch (sUriMatcher.match(uri)) {
			case DATASTORE_DOWNLOAD:
				return "vnd.android.cursor.dir/vnd.mapbar.android.datastore.downloaditems";

			case DATASTORE_DOWNLOAD_ID:
				return "vnd.android.cursor.item/vnd.mapbar.android.datastore.downloaditem";

			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	/**
	 * Both match codes insert the same way. The id in the URI is not used, so the row's ID must
	 * come from values.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		switch (sUriMatcher.match(uri)) {
			case DATASTORE_DOWNLOAD:
				return insertOne(values);
			case DATASTORE_DOWNLOAD_ID:
				return insertOne(values);
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	
	@Override
	public boolean onCreate() {
		mOpenHelper = new DatabaseHelper(getContext());
		return false;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor c = null;
		// Returns the cached readable handle after the first call.
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		switch (sUriMatcher.match(uri)) {
			case DATASTORE_DOWNLOAD:
				c = db.query(DATASTORE_DOWNLOAD_TABLE_NAME, projection, selection,
						selectionArgs, null, null, sortOrder);
				// Tell the cursor what uri to watch, so it knows when its source data changes
				c.setNotificationUri(getContext().getContentResolver(), uri);
				return c;
			case DATASTORE_DOWNLOAD_ID:
				String mediaId = uri.getPathSegments().get(1);
				// The caller's selection is replaced by the quoted ID clause; projection,
				// selectionArgs and sortOrder are passed through.
				c = db.query(DATASTORE_DOWNLOAD_TABLE_NAME, projection, "ID="
						+ DatabaseUtils.sqlEscapeString(mediaId), selectionArgs, null, null, sortOrder);
				c.setNotificationUri(getContext().getContentResolver(), uri);
				return c;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);

		}
	}

	/**
	 * Delegates to the synchronized overload, which does not consult cancellationSignal.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder, CancellationSignal cancellationSignal) {
		return query(uri, projection, selection, selectionArgs, sortOrder);
	}

	/*
	 * (non-Javadoc)
	 * @see android.content.ContentProvider#update(android.net.Uri, android.content.ContentValues,
	 * java.lang.String, java.lang.String[])
	 */
	@Override
	public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {

		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int count;
		switch (sUriMatcher.match(uri)) {
			case DATASTORE_DOWNLOAD:
				// Unlike delete, update sends no change notification in either case.
				count = db.update(DATASTORE_DOWNLOAD_TABLE_NAME, values, where, whereArgs);
				return count;
			case DATASTORE_DOWNLOAD_ID:
				String mediaId = uri.getPathSegments().get(1);
				String whereClause = "ID=" + DatabaseUtils.sqlEscapeString(mediaId);
				// By id, the clause has no placeholders, so null is passed as its arguments, and
				// the caller's where and whereArgs are not used.
				count = db.update(DATASTORE_DOWNLOAD_TABLE_NAME, values, whereClause, null);
				return count;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

}
