package com.ellaza.android.mapbarmap.db;

import android.net.Uri;
import android.provider.BaseColumns;

public class NDatastoreDownloadItemConfig {
	//authority
    public static final String AUTHORITY = "com.norrifen.truck.mobilezq.db.DatastoreProvider1";
    public static final String TYPE_DOWNLOADS = "downloads";

    /**
     * Table URI; getURI appends an encoded id to address one row. AUTHORITY must match the
     * provider's declared authority, or resolver calls find no provider.
     */
    public static final Uri DOWNLOADS_URI = Uri.parse("content://" + AUTHORITY + "/"
            + TYPE_DOWNLOADS);


    /**
     * Column names of the downloads table. ID is this table's own key, separate from the _ID
     * column that BaseColumns supplies.
     */
    public static final class DownloadItem implements BaseColumns {
    	//table downloads filed
    	
    	//上次更新时间	字段LASTMODIFYSTATUSTIME
    	//上次操作时间	字段LASTOPERATESTATUSTIME
    	//创建时间		字段RECORDTIME
    	//描述			DESC
    	//唯一标识		ID
    	//状态			STATUS
    	//状态提供者		STATUSPROVIDER
        public static final String ID = "ID";
        public static final String STATUS = "STATUS";
        public static final String STATUSPROVIDER = "STATUS_PROVIDER";
        /**
         * The timestamp when the entry was created.
         */
        public static final String RECORDTIME = "RECORD_TIME";
        /**
         * The timestamp when the last modify status operation was.
         */
        public static final String LASTMODIFYSTATUSTIME = "LAST_MODIFY_STATUS_TIME";
        /**
         * The timestamp when the last operate status operation was.
         */
        public static final String LASTOPERATESTATUSTIME = "LAST_OPERATE_STATUS_TIME";
        public static final String DESC = "DESC";

        /**
         * MIME types for one row and for the whole table, following the Android item and dir
         * cursor convention.
         */
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.mapbar.android.datastore.downloaditem";
        public static final String CONTENT_ITEMS_TYPE = "vnd.android.cursor.dir/vnd.mapbar.android.datastore.downloaditems";
    }
}
