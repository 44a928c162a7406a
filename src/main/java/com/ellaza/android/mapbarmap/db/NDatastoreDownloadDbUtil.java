/*
 * Stores download records in a content provider at DOWNLOADS_URI and reads them back as
 * DatastoreDownloadItem objects, using static helpers that keep no state. Writes fill
 * ContentValues through parseDeatastoreDownloadItem, which stores the id as UTF-8 Base64 text, and
 * reads turn each cursor row back into an item through parseData2DatastoreDownloadItem. Single-row
 * operations (delete, select, update) address a row by the URI that getURI builds from its id.
 * selectAllKeys is built on selectAll, which is built on that same row parser.
 */
package com.ellaza.android.mapbarmap.db;

import static com.ellaza.android.mapbarmap.db.NDatastoreDownloadItemConfig.DOWNLOADS_URI;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Base64;

import com.ellaza.android.mapbarmap.datastore2.dbbean.DatastoreDownloadItem;
import com.ellaza.android.mapbarmap.db.NDatastoreDownloadItemConfig.DownloadItem;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public class NDatastoreDownloadDbUtil {
    public static final String DB_CHARSET = "UTF-8";
    /**
     * Lists five of the seven data columns, leaving out ID and DESC; update passes it as the
     * selectionArgs of the provider call, with a null selection.
     */
    public static final String[] revisableelectionArgs = { DownloadItem.STATUS,
            DownloadItem.STATUSPROVIDER, DownloadItem.RECORDTIME,
            DownloadItem.LASTMODIFYSTATUSTIME, DownloadItem.LASTOPERATESTATUSTIME };

    /**
     * Returns true only when the insert gives back a row URI. A null item throws inside the value
     * builder, before the provider is reached.
     */
    public static boolean add(Context context, DatastoreDownloadItem item) {
        if (context == null)
            return false;
        ContentValues values = new ContentValues();
        if (parseDeatastoreDownloadItem(item, values)) {
            ContentResolver docRs = context.getApplicationContext()
                    .getContentResolver();
            Uri result = docRs.insert(DOWNLOADS_URI, values);
            if (result != null)
                return true;
        }
        return false;
    }

    /**
     * Returns the number of rows the provider reports as deleted. It returns 0 without a call for
     * a null context or for a null, empty or all-blank id such as "  ".
     */
    public static int delete(Context context, String id) {
        if (context == null || id == null || id.trim().length() == 0)
            return 0;
        Uri uri = getURI(id);
        if (uri == null)
            return 0;
        return context.getContentResolver().delete(uri, null, null);
    }

    /**
     * A null id yields the table URI itself, so select with a null id queries every row. Otherwise
     * the id is Base64-encoded and then passed through Uri.encode. That turns the '/', '+', '='
     * and the trailing newline of Base64.DEFAULT into percent escapes, so the id always stays one
     * path segment. This holds even for an id like cn/beijing.
     */
    public static Uri getURI(String id) {
        if (id == null)
            return DOWNLOADS_URI;
        try {
            return Uri.withAppendedPath(DOWNLOADS_URI,
                    Uri.encode(Base64.encodeToString(id.getBytes(DB_CHARSET), Base64.DEFAULT)));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Logs at debug level, but only when the data-store tag is loggable at level 2.
     */
    public static void logTest(String text) {
        if (Log.isLoggable(LogTag.DATA_STORE, 2))
            Log.d(LogTag.DATA_STORE, text);
    }

    /**
     * The cursor must already sit on a row. The ID column is read as a blob and Base64-decoded,
     * undoing the encoding done on write. The method always returns true, so the callers' checks
     * never drop a row.
     */
    public static boolean parseData2DatastoreDownloadItem(Cursor cursor,
            DatastoreDownloadItem item) {
        byte[] temp = cursor.getBlob(cursor.getColumnIndex(DownloadItem.ID));
        item.setId(new String(Base64.decode(temp, Base64.DEFAULT)));
        item.setStatus(cursor.getInt(cursor.getColumnIndex(DownloadItem.STATUS)));
        item.setStatusProvider(cursor.getInt(cursor
                .getColumnIndex(DownloadItem.STATUSPROVIDER)));
        item.setRecordTime(cursor.getLong(cursor
                .getColumnIndex(DownloadItem.RECORDTIME)));
        item.setLastModifyStatusTime(cursor.getLong(cursor
                .getColumnIndex(DownloadItem.LASTMODIFYSTATUSTIME)));
        item.setLastOperateStatusTime(cursor.getLong(cursor
                .getColumnIndex(DownloadItem.LASTOPERATESTATUSTIME)));
        item.setDesc(cursor.getString(cursor.getColumnIndex(DownloadItem.DESC)));
        return true;
    }

    /**
     * The id is stored as Base64 text, not as the plain id. Returns false only when the encoding
     * fails. A null id throws.
     */
    public static boolean parseDeatastoreDownloadItem(DatastoreDownloadItem item,
            ContentValues values) {
        try {
            values.put(DownloadItem.ID,
                    Base64.encodeToString(item.getId().getBytes(DB_CHARSET), Base64.DEFAULT));
        } catch (UnsupportedEncodingException e) {
            return false;
        }
        values.put(DownloadItem.STATUS, item.getStatus());
        values.put(DownloadItem.STATUSPROVIDER, item.getStatusProvider());
        values.put(DownloadItem.RECORDTIME, item.getRecordTime());
        values.put(DownloadItem.LASTMODIFYSTATUSTIME,
                item.getLastModifyStatusTime());
        values.put(DownloadItem.LASTOPERATESTATUSTIME,
                item.getLastOperateStatusTime());
        values.put(DownloadItem.DESC, item.getDesc());
        return true;
    }

    /**
     * select Item by id
     * 
     * @param context
     * @param id
     * @return DsItem / null
     */
    public static DatastoreDownloadItem select(Context context, String id) {
        Cursor docCursor = null;
        try {
            Uri uri = getURI(id);
            if (uri == null)
                return null;
            // Rows are ordered by record time, and only the first row in that order is turned into
            // an item, even when more rows match.
            docCursor = context.getContentResolver().query(uri, null, null, null,
                    DownloadItem.RECORDTIME);
            if (docCursor != null && docCursor.getCount() > 0) {
                if (docCursor.getCount() > 1
                        && Log.isLoggable(LogTag.DATA_STORE, 2))
                    Log.e(LogTag.DATA_STORE, " select " + id + " found multi lines.");
                docCursor.moveToFirst();
                DatastoreDownloadItem item = new DatastoreDownloadItem();
                return parseData2DatastoreDownloadItem(docCursor, item) ? item : null;
            }
        } finally {
            if (docCursor != null) {
                docCursor.close();
            }
        }
        return null;
    }

    /**
     * Returns null rather than an empty list when the query gives no cursor or no rows. A null
     * context likewise gives null. Items come back in record-time order.
     */
    public static List<DatastoreDownloadItem> selectAll(Context context) {
        if (context == null)
            return null;
        Cursor docCursor = null;
        List<DatastoreDownloadItem> items = null;
        try {
            docCursor = context.getContentResolver().query(DOWNLOADS_URI, null,
                    null, null, DownloadItem.RECORDTIME);
            if (docCursor != null && docCursor.getCount() > 0) {
                items = new ArrayList<DatastoreDownloadItem>(docCursor.getCount());
                docCursor.moveToFirst();
                do {
                    DatastoreDownloadItem item = new DatastoreDownloadItem();
                    if (parseData2DatastoreDownloadItem(docCursor, item)) {
                        items.add(item);
                    }
                } while (docCursor.moveToNext());
            }
        } finally {
            if (docCursor != null) {
                docCursor.close();
            }
        }
        return items;
    }

    /**
     * get all Ids of datase
     * 
     * @param context
     * @return Set<String>
     */
    public static SortedSet<String> selectAllKeys(Context context) {
        if (context == null)
            return null;
        List<DatastoreDownloadItem> items = selectAll(context);
        if (items != null && items.size() > 0) {
            SortedSet<String> temp = new TreeSet<String>();
            for (DatastoreDownloadItem item : items) {
                temp.add(item.getId());
            }
            return temp;
        }
        return null;
    }

    /**
     * Inserts a sample item and then deletes it by the same id, logging each result. Any exception
     * is printed and swallowed.
     */
    public static void testDatastoreDB() {
        logTest(" testDatastoreDB ");
        try {
            Context context = GlobalUtil.getContext();
            DatastoreDownloadItem deatastoreDownloadItem = new DatastoreDownloadItem(
                    "cn/beijing", 1, 1,
                    System.currentTimeMillis(), System.currentTimeMillis(),
                    System.currentTimeMillis(), "beijing");
                    logTest(" add1 ：" + add(context, deatastoreDownloadItem) + " "
                    + deatastoreDownloadItem.toString());
            logTest(" delete ："
                    + delete(context, deatastoreDownloadItem.getId()) + " "
                    + deatastoreDownloadItem.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the provider's count of updated rows, or 0 when the context is null or the URI
     * cannot be built. A null item throws at item.getId().
     */
    public static int update(Context context, DatastoreDownloadItem item) {
        if (context == null)
            return 0;
        Uri uri = getURI(item.getId());
        if (uri == null)
            return 0;
        ContentValues values = new ContentValues();
        if (parseDeatastoreDownloadItem(item, values)) {
            // The row is already chosen by the URI built from the id, so only the six other
            // columns are written.
            values.remove(DownloadItem.ID);
            return context.getContentResolver().update(uri, values, null,
                    revisableelectionArgs);
        }
        return 0;
    }
}
