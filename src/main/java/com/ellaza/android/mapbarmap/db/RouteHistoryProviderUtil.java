/*
 * Maps route history records between RouteHistoryModel objects and content provider rows, and
 * reads, writes and deletes them through a content resolver, usually the one of the activity
 * GlobalUtil.getMainActivity() returns. Reads run a query sorted by update_timestamp descending
 * and turn each row into a model with getSearchHistoryBeanFromCursor. Writes build their column
 * map with convertRouteHistoryModel2ContentValues; the upsert and update methods first call
 * queryByHash and then address the newest matching row as CONTENT_URI plus its _id. The column
 * names in the two converters must match each other and the provider's schema. The class holds no
 * state.
 */
package com.ellaza.android.mapbarmap.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.fenmerex.navi.util.favoritesuggestiontask.RouteHistoryModel;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Only static helpers and no fields, so calls can be made in any order from any caller holding a
 * valid main activity.
 */
public class RouteHistoryProviderUtil {

    /**
     * Adds one model per row, starting from the first row whatever the cursor's current position.
     * The cursor must hold at least one row, because the do-while reads a row before it checks
     * moveToNext; queryByHash makes sure of this with its getCount() > 0 test. The cursor is not
     * closed here, so the caller keeps ownership of it.
     */
    public static void convert2RouteHistoryModel(final List<RouteHistoryModel> lst, final Cursor cursor) {
        cursor.moveToFirst();
        do {
            lst.add(getSearchHistoryBeanFromCursor(cursor));
        } while (cursor.moveToNext());
    }

    /**
     * Builds the column map used for both insert and update, with the same keys that
     * getSearchHistoryBeanFromCursor reads, except _id. Because _id is left out, an update never
     * writes it, and the row is named only through the URI. A null model gives an empty
     * ContentValues rather than null.
     */
    public static ContentValues convertRouteHistoryModel2ContentValues(final RouteHistoryModel routeHistoryModel) {
        final ContentValues contentValues = new ContentValues();
        if (routeHistoryModel == null) {
            return contentValues;
        }
        // update_timestamp is the sort key of every query in this class, so the value written here
        // decides which row counts as newest.
        contentValues.put("add_timestamp", routeHistoryModel.getAddTimestamp());
        contentValues.put("update_timestamp",
                routeHistoryModel.getUpdateTimestamp());
        contentValues.put("hash", routeHistoryModel.getHash());
        contentValues.put("history_id", routeHistoryModel.getHistoryId());
        contentValues.put("frequency", routeHistoryModel.getFrequency());
        contentValues.put("customName", routeHistoryModel.getCustomName());
        contentValues.put("localStatus", routeHistoryModel.getLocalStatus());
        contentValues.put("name", routeHistoryModel.getName());
        contentValues.put("address", routeHistoryModel.getAddress());
        contentValues.put("phone", routeHistoryModel.getPhone());
        contentValues.put("type_name", routeHistoryModel.getTypeName());
        // The coordinate columns are read back with Cursor.getInt, so they round-trip as whole
        // numbers.
        contentValues.put("lat", routeHistoryModel.getLat());
        contentValues.put("lon", routeHistoryModel.getLon());
        contentValues.put("navi_lat", routeHistoryModel.getNaviLat());
        contentValues.put("navi_lon", routeHistoryModel.getNaviLon());
        // The destination and each of via1, via2 and via3 repeat the same eight columns with a
        // suffix. A new field needs a key here and a matching read in
        // getSearchHistoryBeanFromCursor.
        contentValues.put("name_dest", routeHistoryModel.getNameDest());
        contentValues.put("address_dest", routeHistoryModel.getAddressDest());
        contentValues.put("phone_dest", routeHistoryModel.getPhoneDest());
        contentValues.put("type_name_dest", routeHistoryModel.getTypeNameDest());
        contentValues.put("lat_dest", routeHistoryModel.getLatDest());
        contentValues.put("lon_dest", routeHistoryModel.getLonDest());
        contentValues.put("navi_lat_dest", routeHistoryModel.getNaviLatDest());
        contentValues.put("navi_lon_dest", routeHistoryModel.getNaviLonDest());
        contentValues.put("name_via1", routeHistoryModel.getNameVia1());
        contentValues.put("address_via1", routeHistoryModel.getAddressVia1());
        contentValues.put("phone_via1", routeHistoryModel.getPhoneVia1());
        contentValues.put("type_name_via1", routeHistoryModel.getTypeNameVia1());
        contentValues.put("lat_via1", routeHistoryModel.getLatVia1());
        contentValues.put("lon_via1", routeHistoryModel.getLonVia1());
        contentValues.put("navi_lat_via1", routeHistoryModel.getNaviLatVia1());
        contentValues.put("navi_lon_via1", routeHistoryModel.getNaviLonVia1());
        contentValues.put("name_via2", routeHistoryModel.getNameVia2());
        contentValues.put("address_via2", routeHistoryModel.getAddressVia2());
        contentValues.put("phone_via2", routeHistoryModel.getPhoneVia2());
        contentValues.put("type_name_via2", routeHistoryModel.getTypeNameVia2());
        contentValues.put("lat_via2", routeHistoryModel.getLatVia2());
        contentValues.put("lon_via2", routeHistoryModel.getLonVia2());
        contentValues.put("navi_lat_via2", routeHistoryModel.getNaviLatVia2());
        contentValues.put("navi_lon_via2", routeHistoryModel.getNaviLonVia2());
        contentValues.put("name_via3", routeHistoryModel.getNameVia3());
        contentValues.put("address_via3", routeHistoryModel.getAddressVia3());
        contentValues.put("phone_via3", routeHistoryModel.getPhoneVia3());
        contentValues.put("type_name_via3", routeHistoryModel.getTypeNameVia3());
        contentValues.put("lat_via3", routeHistoryModel.getLatVia3());
        contentValues.put("lon_via3", routeHistoryModel.getLonVia3());
        contentValues.put("navi_lat_via3", routeHistoryModel.getNaviLatVia3());
        contentValues.put("navi_lon_via3", routeHistoryModel.getNaviLonVia3());
        return contentValues;
    }

 
    /**
     * Deletes every row the provider maps to CONTENT_TABLE_USER_URI with the int appended as a
     * last path segment, for example 5 gives that URI plus "/5". The selection is null, so no row
     * filter is applied. Any exception is printed and swallowed, so the caller gets no sign of
     * failure.
     */
    public static void deleteAllDataByTableName(final int tableName) {
        try {
            final Uri uri = Uri.withAppendedPath(RouteHistoryProviderConfigs.RouteHistory.CONTENT_TABLE_USER_URI,
                    tableName + "");
            GlobalUtil.getMainActivity().getContentResolver().delete(uri, null, null);
        }
        catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the rows whose hash equals the model's hash. A null model is a no-op. Unlike the
     * other writers, this method lets exceptions from the resolver reach the caller.
     */
    public static void deleteRouteHistoryModelByHash(final RouteHistoryModel t) {

        if (t == null) {
            return;
        }
        // The int hash is written straight into the where clause, for example hash 42 gives "hash
        // = 42", and no selection arguments are passed.
        GlobalUtil.getMainActivity().getContentResolver()
                .delete(RouteHistoryProviderConfigs.RouteHistory.CONTENT_URI,
                        "hash = "
                                + t.getHash(), null);
    }

  
    /**
     * Reads the cursor's current row into a new model and does not move the cursor. Columns are
     * found by name, so their order does not matter. Every query in this class passes a null
     * projection, which returns all columns.
     */
    public static RouteHistoryModel getSearchHistoryBeanFromCursor(final Cursor cursor) {
        final RouteHistoryModel routeHistoryModel = new RouteHistoryModel();
        // _id is only read here and never written back. The upsert and update methods use it to
        // build the URI of the row they change.
        routeHistoryModel.setId(cursor.getInt(cursor.getColumnIndex("_id")));

        routeHistoryModel.setAddTimestamp(cursor.getLong(cursor
                .getColumnIndex("add_timestamp")));

        routeHistoryModel.setUpdateTimestamp(cursor.getLong(cursor
                .getColumnIndex("update_timestamp")));
        // hash is read as an int, matching the int parameter of queryByHash.
        routeHistoryModel.setHash(cursor.getInt(cursor.getColumnIndex("hash")));
        routeHistoryModel.setHistoryId(cursor.getLong(cursor
                .getColumnIndex("history_id")));
        routeHistoryModel.setFrequency(cursor.getInt(cursor
                .getColumnIndex("frequency")));

        routeHistoryModel.setCustomName(cursor.getString(cursor
                .getColumnIndex("customName")));
        routeHistoryModel.setLocalStatus(cursor.getInt(cursor
                .getColumnIndex("localStatus")));
        routeHistoryModel
                .setName(cursor.getString(cursor.getColumnIndex("name")));
        routeHistoryModel.setAddress(cursor.getString(cursor
                .getColumnIndex("address")));
        routeHistoryModel
                .setPhone(cursor.getString(cursor.getColumnIndex("phone")));
        routeHistoryModel.setTypeName(cursor.getString(cursor
                .getColumnIndex("type_name")));
        // Coordinates are read with getInt, like the matching puts in
        // convertRouteHistoryModel2ContentValues.
        routeHistoryModel.setLat(cursor.getInt(cursor.getColumnIndex("lat")));
        routeHistoryModel.setLon(cursor.getInt(cursor.getColumnIndex("lon")));
        routeHistoryModel.setNaviLat(cursor.getInt(cursor
                .getColumnIndex("navi_lat")));
        routeHistoryModel.setNaviLon(cursor.getInt(cursor
                .getColumnIndex("navi_lon")));
        routeHistoryModel.setNameDest(cursor.getString(cursor
                .getColumnIndex("name_dest")));
        routeHistoryModel.setAddressDest(cursor.getString(cursor
                .getColumnIndex("address_dest")));
        routeHistoryModel.setPhoneDest(cursor.getString(cursor
                .getColumnIndex("phone_dest")));
        routeHistoryModel.setTypeNameDest(cursor.getString(cursor
                .getColumnIndex("type_name_dest")));

        routeHistoryModel.setLatDest(cursor.getInt(cursor
                .getColumnIndex("lat_dest")));

        routeHistoryModel.setLonDest(cursor.getInt(cursor
                .getColumnIndex("lon_dest")));

        routeHistoryModel.setNaviLatDest(cursor.getInt(cursor
                .getColumnIndex("navi_lat_dest")));

        routeHistoryModel.setNaviLonDest(cursor.getInt(cursor
                .getColumnIndex("navi_lon_dest")));
        // The via1, via2 and via3 blocks follow the destination block's pattern, so a change to
        // one group usually needs the same change in all four.
        routeHistoryModel.setNameVia1(cursor.getString(cursor
                .getColumnIndex("name_via1")));
        routeHistoryModel.setAddressVia1(cursor.getString(cursor
                .getColumnIndex("address_via1")));
        routeHistoryModel.setPhoneVia1(cursor.getString(cursor
                .getColumnIndex("phone_via1")));
        routeHistoryModel.setTypeNameVia1(cursor.getString(cursor
                .getColumnIndex("type_name_via1")));
        routeHistoryModel.setLatVia1(cursor.getInt(cursor
                .getColumnIndex("lat_via1")));
        routeHistoryModel.setLonVia1(cursor.getInt(cursor
                .getColumnIndex("lon_via1")));
        routeHistoryModel.setNaviLatVia1(cursor.getInt(cursor
                .getColumnIndex("navi_lat_via1")));
        routeHistoryModel.setNaviLonVia1(cursor.getInt(cursor
                .getColumnIndex("navi_lon_via1")));
        routeHistoryModel.setNameVia2(cursor.getString(cursor
                .getColumnIndex("name_via2")));
        routeHistoryModel.setAddressVia2(cursor.getString(cursor
                .getColumnIndex("address_via2")));
        routeHistoryModel.setPhoneVia2(cursor.getString(cursor
                .getColumnIndex("phone_via2")));
        routeHistoryModel.setTypeNameVia2(cursor.getString(cursor
                .getColumnIndex("type_name_via2")));
        routeHistoryModel.setLatVia2(cursor.getInt(cursor
                .getColumnIndex("lat_via2")));
        routeHistoryModel.setLonVia2(cursor.getInt(cursor
                .getColumnIndex("lon_via2")));
        routeHistoryModel.setNaviLatVia2(cursor.getInt(cursor
                .getColumnIndex("navi_lat_via2")));
        routeHistoryModel.setNaviLonVia2(cursor.getInt(cursor
                .getColumnIndex("navi_lon_via2")));
        routeHistoryModel.setNameVia3(cursor.getString(cursor
                .getColumnIndex("name_via3")));
        routeHistoryModel.setAddressVia3(cursor.getString(cursor
                .getColumnIndex("address_via3")));
        routeHistoryModel.setPhoneVia3(cursor.getString(cursor
                .getColumnIndex("phone_via3")));
        routeHistoryModel.setTypeNameVia3(cursor.getString(cursor
                .getColumnIndex("type_name_via3")));
        routeHistoryModel.setLatVia3(cursor.getInt(cursor
                .getColumnIndex("lat_via3")));
        routeHistoryModel.setLonVia3(cursor.getInt(cursor
                .getColumnIndex("lon_via3")));
        routeHistoryModel.setNaviLatVia3(cursor.getInt(cursor
                .getColumnIndex("navi_lat_via3")));
        routeHistoryModel.setNaviLonVia3(cursor.getInt(cursor
                .getColumnIndex("navi_lon_via3")));

        // Any column the cursor holds but that is not read above is dropped from the model.
        return routeHistoryModel;
    }


    /**
     * Upsert keyed by hash. If queryByHash finds rows, the first one, the newest by
     * update_timestamp, is updated and 1 is returned. Otherwise a new row is inserted and 0 is
     * returned. A null model or any exception, including one thrown by queryByHash, gives -1. The
     * passed model is changed in place.
     */
    public static int insertOrUpdateRouteHistoryModel(final RouteHistoryModel t, final boolean bModify) {
        try {
            if (t == null) {
                return -1;
            }
            final Context context = GlobalUtil.getMainActivity();
            // queryByHash does not catch exceptions itself; the catch below turns them into -1.
            final List<RouteHistoryModel> lsts = RouteHistoryProviderUtil.queryByHash(t.getHash());
            if (lsts != null && !lsts.isEmpty()) {
                final RouteHistoryModel dest = lsts.get(0);
                // The matched row was selected by hash equality, so this leaves the hash value as
                // it was.
                t.setHash(dest.getHash());
                // With bModify, localStatus becomes 2 on the update path and 1 on the insert path,
                // overwriting whatever the caller set. This must happen before the column map is
                // built, or the old status would be written.
                if (bModify)
                    t.setLocalStatus(2);
                final ContentValues contentValues = RouteHistoryProviderUtil
                        .convertRouteHistoryModel2ContentValues(t);
                // Row _id 17, for example, gives CONTENT_URI plus "/17". The selection is null, so
                // this URI alone names the target row.
                final Uri uri = Uri.withAppendedPath(RouteHistoryProviderConfigs.RouteHistory.CONTENT_URI, dest.getId()
                        + "");

                // The row count that update reports is ignored, so 1 is returned whatever it is.
                context.getContentResolver().update(uri, contentValues, null, null);
                return 1;
            }
            else {
                if (bModify)
                    t.setLocalStatus(1);
                final ContentValues contentValues = RouteHistoryProviderUtil
                        .convertRouteHistoryModel2ContentValues(t);
                // The Uri that insert returns is discarded, so the caller learns only the 0 return
                // code.
                context.getContentResolver().insert(RouteHistoryProviderConfigs.RouteHistory.CONTENT_URI,
                        contentValues);
                return 0;
            }
        }
        catch (final Exception e) {
            return -1;
        }

    }

  
    /**
     * Runs the same steps and returns the same codes as insertOrUpdateRouteHistoryModel: 1 for
     * update, 0 for insert, and -1 for a null model or an exception.
     */
    public static int insertOrUpdateRouteHistoryModelByHash(final RouteHistoryModel t, final boolean bModify) {
        try {
            if (t == null) {
                return -1;
            }
            final Context context = GlobalUtil.getMainActivity();
            final List<RouteHistoryModel> lsts = RouteHistoryProviderUtil.queryByHash(t.getHash());
            if (lsts != null && !lsts.isEmpty()) {
                final RouteHistoryModel dest = lsts.get(0);
                t.setHash(dest.getHash());
                if (bModify)
                    t.setLocalStatus(2);
                final ContentValues contentValues = RouteHistoryProviderUtil
                        .convertRouteHistoryModel2ContentValues(t);
                final Uri uri = Uri.withAppendedPath(RouteHistoryProviderConfigs.RouteHistory.CONTENT_URI, dest.getId()
                        + "");

                context.getContentResolver().update(uri, contentValues, null, null);
                return 1;
            }
            else {
                if (bModify)
                    t.setLocalStatus(1);
                final ContentValues contentValues = RouteHistoryProviderUtil
                        .convertRouteHistoryModel2ContentValues(t);
                context.getContentResolver().insert(RouteHistoryProviderConfigs.RouteHistory.CONTENT_URI,
                        contentValues);
                return 0;
            }
        }
        catch (final Exception e) {
            return -1;
        }

    }

    /**
     * Returns every row whose hash equals the given value, newest update_timestamp first. If no
     * row matches, the result is an empty list, never null. Exceptions from the query reach the
     * caller, but the finally block still closes the cursor.
     */
    public static List<RouteHistoryModel> queryByHash(final int hash) {
        final StringBuilder sb = new StringBuilder();
        // args stays empty, so toStrings passes a zero-length array and the hash value is put into
        // the selection text itself.
        final ArrayList<String> args = new ArrayList<String>();
        // For example, hash -7 gives the selection "hash = -7".
        sb.append("hash").append(" = ").append(hash);
        final List<RouteHistoryModel> lsts = new ArrayList<RouteHistoryModel>();
        Cursor c = null;
        try {
            c = GlobalUtil
                    .getMainActivity()
                    .getContentResolver()
                    .query(RouteHistoryProviderConfigs.RouteHistory.CONTENT_URI,
                            null,
                            sb.toString(),
                            RouteHistoryProviderUtil.toStrings(args),
                            "update_timestamp desc");
            // This guard is required, because convert2RouteHistoryModel reads the first row before
            // it checks for more.
            if (c != null && c.getCount() > 0) {
                RouteHistoryProviderUtil.convert2RouteHistoryModel(lsts, c);
            }
        }
        finally {
            if (c != null) {
                c.close();
            }
        }

        return lsts;
    }

    /**
     * Reads all rows under CONTENT_TABLE_USER_URI plus "/table_id", newest first, using the passed
     * Context rather than GlobalUtil. When containsDeleted is true the selection stays an empty
     * string. An exception is swallowed, and the method returns the rows collected so far, which
     * may be none.
     */
    public static ArrayList<RouteHistoryModel> queryOtherTable(final Context mainActivity, final int table_id,
            final boolean containsDeleted) {
        final ArrayList<RouteHistoryModel> lst = new ArrayList<RouteHistoryModel>();
        final StringBuilder sb = new StringBuilder();
        // For example, containsDeleted false gives "localStatus != 3", which leaves out rows whose
        // localStatus equals 3.
        if (!containsDeleted) {
            sb.append("localStatus").append(" != ")
                    .append(3);
        }
        Cursor c = null;
        try {
            c = mainActivity
                    .getContentResolver()
                    .query(Uri.withAppendedPath(RouteHistoryProviderConfigs.RouteHistory.CONTENT_TABLE_USER_URI, table_id
                            + ""), null, sb.toString(), null, "update_timestamp desc");

            // The row loop runs only when the cursor has at least one row, because the do-while
            // reads before it checks.
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                do {
                    final RouteHistoryModel item = new RouteHistoryModel();
                    lst.add(getSearchHistoryBeanFromCursor(c));
                } while (c.moveToNext());

            }
        }
        catch (final Exception e) {
            e.getMessage();
        }
        finally {
            if (c != null) {
                c.close();
            }
        }
        return lst;
    }

    /**
     * Works like queryOtherTable but queries CONTENT_TABLE_URI and applies no localStatus filter.
     * Any exception is printed, and the list collected so far is returned. The finally block
     * closes the cursor on every path.
     */
    public static ArrayList<RouteHistoryModel> querySetTableName(final Context mainActivity, final int table_id) {
        final ArrayList<RouteHistoryModel> lst = new ArrayList<RouteHistoryModel>();
        Cursor c = null;
        try {
            c = mainActivity
                    .getContentResolver()
                    .query(Uri.withAppendedPath(RouteHistoryProviderConfigs.RouteHistory.CONTENT_TABLE_URI, table_id
                            + ""), null, "", null, "update_timestamp desc");

            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                do {
                    final RouteHistoryModel item = new RouteHistoryModel();
                    lst.add(getSearchHistoryBeanFromCursor(c));
                } while (c.moveToNext());

            }
        }
        catch (final Exception e) {
            e.printStackTrace();
        }
        finally {
            if (c != null) {
                c.close();
            }
        }
        return lst;
    }

    /**
     * Copies the list into an array of the same size and order. An empty list gives a zero-length
     * array.
     */
    public static String[] toStrings(final ArrayList<String> lst2) {
        final String[] args;
        args = new String[lst2.size()];
        for (int i = 0; i < lst2.size(); i++) {
            args[i] = lst2.get(i);
        }

        return args;
    }

    
    /**
     * Update only: this is the update branch of the upsert methods. It returns 1 when a row with
     * the model's hash exists. It returns -1 when no row matches, when the model is null or after
     * an exception, and it never inserts.
     */
    public static int updateRouteHistoryModelByHash(final RouteHistoryModel t, final boolean bModify) {
        try {
            if (t == null) {
                return -1;
            }
            final Context context = GlobalUtil.getMainActivity();
            final List<RouteHistoryModel> lsts = RouteHistoryProviderUtil.queryByHash(t.getHash());
            if (lsts != null && !lsts.isEmpty()) {
                final RouteHistoryModel dest = lsts.get(0);
                t.setHash(dest.getHash());
                // As in the upsert methods, bModify sets localStatus to 2 before the column map is
                // built.
                if (bModify)
                    t.setLocalStatus(2);
                final ContentValues contentValues = RouteHistoryProviderUtil
                        .convertRouteHistoryModel2ContentValues(t);
                final Uri uri = Uri.withAppendedPath(RouteHistoryProviderConfigs.RouteHistory.CONTENT_URI, dest.getId()
                        + "");
                context.getContentResolver().update(uri, contentValues, null, null);
                return 1;
            }
            else {
                return -1;
            }
        }
        catch (final Exception e) {
            // After the exception is printed, control falls through to the final return of -1.
            e.printStackTrace();
        }
        return -1;
    }

}
