/*
 * Exposes stored messages through a content provider, using sUriMatcher to route each URI to a
 * table named MESSAGE_TABLE_NAME plus an optional user suffix. The static myTableName is shared
 * state: a query on a message_table URI switches it, and later MESSAGE and MESSAGE_ID requests for
 * insert, update, delete and query all use whichever table it names. DatabaseHelper creates tables
 * on demand. On upgrade or provider start it adds the content column when getColumns does not
 * report it, and drops and recreates the table when that ALTER fails. Inserts fill in content,
 * timestamps and type when the caller omits them, and every write notifies observers.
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

import com.fenmerex.navi.model.MessageModel;
import com.ellaza.android.mapbarmap.db.MessageProviderConfigs.Message;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 消息列表提供者；表名的结构是table_message_用户名。
 */
public class MessageProvider extends ContentProvider {

	/**
	 * Base table name. A user id other than "0" is appended after an underscore, so user 42 gives
	 * table_message_42 and "0" maps to the bare name.
	 */
	public final static String MESSAGE_TABLE_NAME = "table_message";
	/**
	 * Table used by MESSAGE and MESSAGE_ID requests. It is static, so every instance in the
	 * process shares it, and a MESSAGE_TABLENAME query reassigns it.
	 */
	public static String myTableName = MESSAGE_TABLE_NAME;

	public final static String DATABASE_NAME = "message.db";
	public final static int DATABASE_VERSION = 1;
	public DatabaseHelper mOpenHelper;
	/**
	 * Codes returned by sUriMatcher. MESSAGE_TABLENAME is handled only by query, where it switches
	 * the current table. MESSAGE_USERID addresses a user's table directly, in query and delete.
	 */
	public static final int MESSAGE = 1;// 消息列表。
	public static final int MESSAGE_ID = 2;
	public static final int MESSAGE_TABLENAME = 3;
	public static final int MESSAGE_USERID = 4;

	public static final UriMatcher sUriMatcher;

	/**
	 * Applied for MESSAGE_ID and MESSAGE_USERID queries. Each column maps to itself, and once the
	 * map is set SQLiteQueryBuilder rejects requested columns outside it.
	 */
	public static HashMap<String, String> messageProjectionMap;
	/**
	 * Row limit used by getColumns; it grows by one each time that query returns without throwing.
	 */
	public int limitIndex = 1;
	static {
		sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		// The "#" wildcard matches only numeric segments, so message_table/abc or
		// message_userid/abc fall through to NO_MATCH.
		sUriMatcher.addURI(MessageProviderConfigs.AUTHORITY, "message", MESSAGE);
		sUriMatcher.addURI(MessageProviderConfigs.AUTHORITY, "message/#",
				MESSAGE_ID);
		sUriMatcher.addURI(MessageProviderConfigs.AUTHORITY,
				"message_table/#", MESSAGE_TABLENAME);
		sUriMatcher.addURI(MessageProviderConfigs.AUTHORITY,
				"message_userid/#", MESSAGE_USERID);

		messageProjectionMap = new HashMap<String, String>();
		messageProjectionMap.put(Message._ID, Message._ID);
		messageProjectionMap.put(Message.CONTENT, Message.CONTENT);
		messageProjectionMap.put(Message.CREATE_TIME, Message.CREATE_TIME);
		messageProjectionMap.put(Message.UPDATE_TIME, Message.UPDATE_TIME);
		messageProjectionMap.put(Message.TYPE, Message.TYPE);
		messageProjectionMap.put(Message.IS_READ, Message.IS_READ);
		messageProjectionMap.put(Message.TRIP_KEY, Message.TRIP_KEY);
		messageProjectionMap.put(Message.WEATHER_CONTENT,
				Message.WEATHER_CONTENT);
	}

	public class DatabaseHelper extends SQLiteOpenHelper {
		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Builds whatever table myTableName names at the moment the database file is first
			// created.
			createTable(db, myTableName);
		}

		/**
		 * Exceptions from execSQL are caught and dropped. IF NOT EXISTS makes a repeat call for an
		 * existing table a no-op.
		 */
		public void createTable(SQLiteDatabase db, String dbTabName) {

			try {
				db.execSQL("CREATE TABLE IF NOT EXISTS  " + dbTabName + " ("
						+ Message._ID + " INTEGER PRIMARY KEY,"
						+ Message.CONTENT + " TEXT," + Message.CREATE_TIME
						+ " NUMBER," + Message.UPDATE_TIME + " NUMBER,"
						+ Message.TYPE + " NUMBER," + Message.IS_READ
						+ " NUMBER," + Message.WEATHER_CONTENT + " TEXT,"
						+ Message.TRIP_KEY + " NUMBER" + ");");

			} catch (Exception e) {
				e.getMessage();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Only the table currently named by myTableName is patched here; other per-user tables
			// are patched when a query reaches them.
			upgradeDatabaseTable(db, myTableName);
		}

		/**
		 * 还原数据库版本，drop表后，重新创建一张表。
		 * 
		 * @param db
		 * @param oldVersion
		 * @param newVersion
		 */
		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			// The base SQLiteOpenHelper implementation refuses downgrades by throwing
			// SQLiteException. The catch block therefore drops the current table and rebuilds it
			// through onCreate.
			try {
				super.onDowngrade(db, oldVersion, newVersion);
			} catch (SQLiteException e) {
				if (Log.isLoggable(LogTag.QUERY_DATA, 3)) {
					Log.i(LogTag.QUERY_DATA, "database onDowngrade exception:"
							+ e);
				}

				db.execSQL("DROP TABLE IF EXISTS "
						+ myTableName);
				mOpenHelper.onCreate(db);
			}

		}

		/**
		 * Only the content column is checked. If getColumns returns [_id, type], this runs ALTER
		 * TABLE t ADD content TEXT DEFAULT ''. For a missing table, getColumns returns null, the
		 * ALTER throws, and the catch block recreates the table.
		 */
		private void upgradeDatabaseTable(SQLiteDatabase db,
				final String tableName) {
			List<String> columnsList = getColumns(db, tableName);

			if (Log.isLoggable(LogTag.QUERY, 2)) {
				String str = String.valueOf(columnsList);
				Log.d(LogTag.QUERY, " -->> upgradeDatabaseTable : columns = "
						+ str);
			}

			String alterTableName = "ALTER TABLE " + tableName + " ADD ";
			try {
				if (columnsList != null) {
					if (!columnsList.contains(Message.CONTENT)) {
						db.execSQL(alterTableName + Message.CONTENT
								+ " TEXT DEFAULT ''");
					}
				} else {
					db.execSQL(alterTableName + Message.CONTENT
							+ " TEXT DEFAULT ''");
				}

			} catch (Exception e) {
				// 表结构无法还原。drop掉，重新创建
				if (Log.isLoggable(LogTag.QUERY_DATA, 3)) {
					Log.i(LogTag.QUERY_DATA, "database onUpgrade exception:"
							+ e);
				}
				// Dropping discards every message stored in that table before an empty one
				// replaces it.
				db.execSQL("DROP TABLE IF EXISTS " + tableName);
				createTable(db, tableName);
			}

		}
	}

	/**
	 * 返回表的列
	 * 
	 * @param db
	 * @param tableName
	 * @return
	 */
	private List<String> getColumns(SQLiteDatabase db, String tableName) {
		// Stays null when rawQuery throws, as for a table that does not exist;
		// upgradeDatabaseTable treats null as a missing column.
		List<String> columns = null;
		// ASTERISK: * : all columns
		Cursor cursor = null;
		try {
			// Column names come from the statement itself, so an empty table still reports them;
			// the limit only bounds how many rows are fetched.
			cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT "
					+ limitIndex, null);
			if (null != cursor) {
				columns = new ArrayList<String>(Arrays.asList(cursor
						.getColumnNames()));
			}
			limitIndex++;

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (null != cursor)
				cursor.close();
		}

		return columns;
	}

	@Override
	public synchronized int delete(Uri uri, String where, String[] whereArgs) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int count;
		String tableName;
		String userName;
		// MESSAGE and MESSAGE_ID act on myTableName. MESSAGE_USERID derives its own table, so
		// message_userid/7 deletes from table_message_7. Any other code, including
		// MESSAGE_TABLENAME, throws.
		switch (sUriMatcher.match(uri)) {
		case MESSAGE:
			tableName = myTableName;
			count = db.delete(tableName, where, whereArgs);
			break;
		case MESSAGE_ID:
			// The id is the second path segment, so message/15 gives "15". A caller's where clause
			// is joined in parentheses, giving "_id=15 AND (isRead=1)".
			String id = uri.getPathSegments().get(1);

			count = db.delete(myTableName, Message._ID
					+ "="
					+ id
					+ (!StringUtil.isNull(where) ? " AND (" + where + ")" : ""),
					whereArgs);
			break;
		case MESSAGE_USERID:
			userName = uri.getPathSegments().get(1);
			tableName = MESSAGE_TABLE_NAME
					+ (userName.equals("0") ? "" : "_" + userName);
			count = db.delete(tableName, where, whereArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Observers of the request URI are told, not per-row URIs.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;

	}

	@Override
	public String getType(Uri uri) {
		// Only the list and single-message URIs have MIME types; table and user URIs throw.
		switch (sUriMatcher.match(uri)) {
		case MESSAGE:
			return MessageProviderConfigs.Message.CONTENT_TYPE;

		case MESSAGE_ID:
			return MessageProviderConfigs.Message.CONTENT_ITEM_TYPE;

		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues initialValues) {
		// Only the plain message URI is accepted, and the row always goes into myTableName.
		if (sUriMatcher.match(uri) != MESSAGE) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		ContentValues values;
		if (initialValues != null) {
			// The caller's values are copied, so the defaults added below do not change the
			// caller's object.
			values = new ContentValues(initialValues);
		} else {
			values = new ContentValues();
		}
		// Defaults are empty content, create and update times in current milliseconds, and
		// TYPE_SYSTEM_UPDATE as the type. isRead, tripKey and weatherContent are left as given.
		boolean containsKey = values.containsKey(Message.CONTENT);
		if (!containsKey) {
			values.put(Message.CONTENT, "");
		}
		containsKey = values.containsKey(Message.CREATE_TIME);
		if (!containsKey) {
			long now = System.currentTimeMillis();
			values.put(MessageProviderConfigs.Message.CREATE_TIME, now);
		}
		containsKey = values.containsKey(Message.UPDATE_TIME);
		if (!containsKey) {
			long now = System.currentTimeMillis();
			values.put(MessageProviderConfigs.Message.UPDATE_TIME, now);
		}

		containsKey = values.containsKey(Message.TYPE);
		if (!containsKey) {
			values.put(MessageProviderConfigs.Message.TYPE,
					MessageModel.MessageType.TYPE_SYSTEM_UPDATE);
		}

		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		// SQLiteDatabase.insert returns -1 on failure, which reaches the SQLException below. On
		// success a row URI such as .../message/8 is notified and returned.
		long rowId = db.insert(myTableName, Message.CONTENT, values);
		if (rowId > 0) {
			Uri messageUri = ContentUris.withAppendedId(
					MessageProviderConfigs.Message.CONTENT_URI, rowId);
			getContext().getContentResolver().notifyChange(messageUri, null);
			return messageUri;
		}
		throw new SQLException("Failed to insert row into " + uri);

	}

	@Override
	public boolean onCreate() {
		// Opening the database runs DatabaseHelper.onCreate or onUpgrade as needed. The current
		// table is then patched so the content column exists before any request.
		mOpenHelper = new DatabaseHelper(getContext());
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		mOpenHelper.upgradeDatabaseTable(db, myTableName);
		return true;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection,
			String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		String tableName;
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();

		switch (sUriMatcher.match(uri)) {
		case MESSAGE:
			qb.setTables(myTableName);

			break;

		case MESSAGE_ID:

			qb.setTables(myTableName);
			qb.setProjectionMap(messageProjectionMap);
			qb.appendWhere(Message._ID + "=" + uri.getPathSegments().get(1));
			break;
		// message_table/N repoints myTableName for every later MESSAGE and MESSAGE_ID call,
		// creates and patches that table, and returns null rather than a cursor.
		case MESSAGE_TABLENAME:
			String userName2 = uri.getPathSegments().get(1);
			tableName = MESSAGE_TABLE_NAME
					+ (userName2.equals("0") ? "" : "_" + userName2);
			myTableName = tableName;
			mOpenHelper.createTable(db, tableName);
			mOpenHelper.upgradeDatabaseTable(db, myTableName);
			return null;
		// message_userid/N reads the named user's table without touching myTableName. The table is
		// created first, so a new user gets an empty cursor instead of an error.
		case MESSAGE_USERID:
			String userName = uri.getPathSegments().get(1);
			tableName = MESSAGE_TABLE_NAME
					+ (userName.equals("0") ? "" : "_" + userName);

			mOpenHelper.createTable(db, tableName);
			mOpenHelper.upgradeDatabaseTable(db, tableName);

			qb.setTables(tableName);
			qb.setProjectionMap(messageProjectionMap);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// If no sort order is specified use the default
		String orderBy;
		// Without an order the rows come back by _id ascending.
		if (StringUtil.isNull(sortOrder)) {
			orderBy = Message.DEFAULT_SORT_ORDER;
		} else {
			orderBy = sortOrder;
		}

		// Run the query

		Cursor c = qb.query(db, projection, selection, selectionArgs, null,
				null, orderBy);

		// Tell the cursor what uri to watch, so it knows when its source data
		// changes
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.content.ContentProvider#update(android.net.Uri,android.content
	 * .ContentValues, java.lang.String, java.lang.String[])
	 */
	@Override
	public synchronized int update(Uri uri, ContentValues values,
			String selection, String[] selectionArgs) {

		// updatetime is stamped unless supplied; values is modified in place, so the caller's
		// object gains the key.
		boolean containsKey = values.containsKey(Message.UPDATE_TIME);
		if (!containsKey) {
			long now = System.currentTimeMillis();
			values.put(Message.UPDATE_TIME, now);
		}
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int count;
		// Only MESSAGE and MESSAGE_ID are handled, both against myTableName; table and user URIs
		// throw.
		switch (sUriMatcher.match(uri)) {
		case MESSAGE:
			count = db.update(myTableName, values, selection, selectionArgs);
			break;
		case MESSAGE_ID:
			String noteId = uri.getPathSegments().get(1);

			// Same pattern as delete: message/15 with selection isRead=0 updates where "_id = 15
			// AND (isRead=0)".
			count = db.update(myTableName, values,
					Message._ID
							+ " = "
							+ noteId
							+ (!StringUtil.isNull(selection) ? " AND ("
									+ selection + ")" : ""), selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

}
