/*
 * Holds data-store constants: the download URL, fetched once through UrlHelper.getUrl(12) when the
 * class loads, and two item ids.
 */
package com.ellaza.android.mapbarmap.datastore2;

import com.fenmerex.navi.util.urlhelper.UrlHelper;

public class DatastoreConfig {
	public static String DOWNLOAD_URL = UrlHelper.getInstance().getUrl(12);
	public static final String DATASOTRE_ITEM_ID_CMR = "cn/cmr";
	public static final String DATA_ID_BASE = "cn";
	
}
