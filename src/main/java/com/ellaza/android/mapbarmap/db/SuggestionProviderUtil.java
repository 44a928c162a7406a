/*
 * Converts rows of the suggestion content provider into Bean, SearchHistoryBean and Poi objects,
 * and converts them back into ContentValues. It also wraps the insert, update, delete and query
 * calls made through ContentResolver. Rows are grouped by the integer mark column, and the POI
 * history code works with mark 5. Integer filters such as mark and hash are written straight into
 * the selection, while keyword matches are bound as selection arguments. Most queries order by
 * updatetime descending, so callers that take element 0 get the most recently updated row. Sync
 * bookkeeping lives in the synchrostate, serverid and localstatus columns, and localstatus 3 rows
 * are skipped by several queries.
 */
package com.ellaza.android.mapbarmap.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.ellaza.android.bean.search.SearchHistoryBean;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.pojo.CityInfo;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.util.Tool;
import com.ellaza.android.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SuggestionProviderUtil {

	/**
	 * Copies the list into an array in the same order, to be passed as selection arguments. An
	 * empty list gives a zero-length array, which is what queryByHash passes.
	 */
	public static String[] toStrings(ArrayList<String> orders) {
		String[] result = new String[orders.size()];
		for (int i = 0; i < orders.size(); i++) {
			String str = orders.get(i);
			result[i] = str;
		}
		return result;
	}

	/**
	 * Holds one suggestion-table row as filled by data2Bean. It carries the keyword and location
	 * columns plus the sync fields, but no POI data.
	 */
	public static class Bean {
		/**
		 * Stays -1 until data2Bean copies the row's _id into it.
		 */
		public int id = -1;
		public String keyword = null;
		public String location = null;
		public String serverId = null;
		public String synchroState = null;
		public long updateTime = 0;

		public int getId() {
			return id;
		}

		public String getKeyword() {
			return keyword;
		}

		public String getLocation() {
			return location;
		}

		public String getServerId() {
			return serverId;
		}

		public String getSynchroState() {
			return synchroState;
		}

		public long getUpdateTime() {
			return updateTime;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setKeyword(String keyword) {
			this.keyword = keyword;
		}

		public void setLocation(String location) {
			this.location = location;
		}

		public void setServerId(String serverId) {
			this.serverId = serverId;
		}

		public void setSynchroState(String synchroState) {
			this.synchroState = synchroState;
		}

		public void setUpdateTime(long updateTime) {
			this.updateTime = updateTime;
		}

		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("Bean [id=").append(id).append(", keyword=")
					.append(keyword).append(", location=").append(location)
					.append(", serverId=").append(serverId)
					.append(", synchroState=").append(synchroState)
					.append(", updateTime=").append(updateTime).append("]");
			return builder.toString();
		}

	}

	/**
	 * Concatenating with "" turns a null location into the four-character string "null" rather
	 * than a null name.
	 */
	public static void bean2CityInfo(CityInfo cityinfo, Bean bean) {
		cityinfo.setName(bean.getKeyword());
		cityinfo.setLocation(bean.getLocation() + "");

	}

	/**
	 * The cursor must already be on a row and must contain every column read here. Each value is
	 * looked up by column name, so the column order of the projection does not matter.
	 */
	public static void data2Bean(Bean bean, Cursor cursor) {
		bean.setId(cursor.getInt(cursor
				.getColumnIndex("_id")));

		bean.setKeyword(cursor
				.getString(cursor
						.getColumnIndex("keyword")));
		bean.setLocation(cursor
				.getString(cursor
						.getColumnIndex("location")));

		bean.setServerId(cursor
				.getString(cursor
						.getColumnIndex("serverid")));

		bean.setSynchroState(cursor
				.getString(cursor
						.getColumnIndex("synchrostate")));

		bean.setUpdateTime(cursor
				.getLong(cursor
						.getColumnIndex("updatetime")));

	}

	/**
	 * Coordinates are read only when the cursor has more than 22 columns; with fewer, every value
	 * stays -1 and the method returns null. Stored coordinates are strings decoded by
	 * Tool.getLocationNum. A Poi is built only when both decoded latitude and longitude are
	 * positive, so keyword-only rows give null.
	 */
	public static Poi convert2Poi(Cursor cursor) {
		int navilatitude = -1;
		int navilongitude = -1;
		if (cursor.getColumnCount() > 22) {
			navilatitude = Tool.getLocationNum(cursor.getString(cursor
					.getColumnIndex("navilatitude")));
			navilongitude = Tool.getLocationNum(cursor.getString(cursor
					.getColumnIndex("navilonitude")));
		}
		int latitude = -1;
		int longitude = -1;
		if (cursor.getColumnCount() > 22) {
			latitude = Tool.getLocationNum(cursor.getString(cursor
					.getColumnIndex("latitude")));
			longitude = Tool.getLocationNum(cursor.getString(cursor
					.getColumnIndex("longitude")));
		}
		// For example, a latitude that decodes to 0 fails this test and the row produces no Poi at
		// all, even if the navigation coordinates are positive.
		if (latitude > 0 && longitude > 0) {
			Poi poi = new Poi();
			String synchroState = "";
			String mServerId = "";
			// Cursors with 29 or fewer columns leave both sync fields as empty strings instead of
			// reading them.
			if (cursor.getColumnCount() > 29) {
				synchroState = cursor.getString(cursor
						.getColumnIndex("synchrostate"));
				mServerId = cursor.getString(cursor.getColumnIndex("serverid"));
			}
			poi.setNid(cursor.getString(cursor.getColumnIndex("nid")));
			poi.setName(cursor.getString(cursor.getColumnIndex("poiname")));
			poi.setLat(latitude);
			poi.setLon(longitude);
			// If either navigation value is not positive, the display coordinates are used for
			// navigation too. For example, navilatitude -1 gives naviLat = lat and naviLon = lon.
			if (navilatitude > 0 && navilongitude > 0){
				poi.setNaviLat(navilatitude);
				poi.setNaviLon(navilongitude);
			}else{
				poi.setNaviLat(poi.getLat());
				poi.setNaviLon(poi.getLon());
			}
			
			poi.setAddress(cursor.getString(cursor.getColumnIndex("poiaddress")));
			poi.setPhone(cursor.getString(cursor.getColumnIndex("poiphone")));
			poi.setDiscription(cursor.getString(cursor.getColumnIndex("poidetail")));
			poi.setCity(cursor.getString(cursor.getColumnIndex("poicity")));
			poi.setLink(cursor.getString(cursor.getColumnIndex("poilink")));
			poi.setTypeName(cursor.getString(cursor.getColumnIndex("poitype")));
			poi.setCustomName(cursor.getString(cursor.getColumnIndex("oftenaddressname")));
			// Only the stored value 1 counts as a station; 0, or any other number, gives false.
			poi.setStation(cursor.getInt(cursor.getColumnIndex("isstation")) == 1);
			// The favourite id is the row's _id, so it can be used with CONTENT_URI/<id> to
			// address this exact row.
			poi.setFavID(cursor.getInt(cursor.getColumnIndex("_id")));
			poi.setOftenAddressTrench(cursor.getInt(cursor.getColumnIndex("state")));
			poi.setSynchroState(synchroState);
			poi.setServerId(mServerId);
			poi.setUpdateTime(cursor.getLong(cursor.getColumnIndex("updatetime")));
			poi.setCategory(cursor.getInt(cursor.getColumnIndex("poiflag")));
			return poi;
		} else {
			return null;
		}
	}

	/**
	 * Appends rather than clearing, one bean per row starting from the first. The do-while reads
	 * the first row without checking moveToFirst's result, so every caller tests getCount() > 0
	 * before calling.
	 */
	public static void convert2SearchHistoryBean(List<SearchHistoryBean> beans,
			Cursor cursor) {
		cursor.moveToFirst();
		SearchHistoryBean searchHistoryBean = null;
		do {
			searchHistoryBean = getSearchHistoryBean(cursor);
			beans.add(searchHistoryBean);
		} while (cursor.moveToNext());
	}

	/**
	 * 数据库的直接转化
	 *
	 * @param cursor 游标
	 * @return SearchHistoryBean
	 */
	public static SearchHistoryBean getSearchHistoryBean(Cursor cursor) {
		// Reads only the cursor's current row. The sync and history columns are copied directly,
		// and mark becomes the category flag.
		SearchHistoryBean searchHistoryBean = new SearchHistoryBean();
		searchHistoryBean.setId(cursor.getInt(cursor.getColumnIndex("_id")));
		searchHistoryBean.setKeyword(cursor.getString(cursor.getColumnIndex("keyword")));
		searchHistoryBean.setLocation(cursor.getString(cursor.getColumnIndex("location")));
		searchHistoryBean.setServerId(cursor.getString(cursor.getColumnIndex("serverid")));
		searchHistoryBean.setSynchroState(cursor.getString(cursor.getColumnIndex("synchrostate")));
		searchHistoryBean.setUpdatetime(cursor.getLong(cursor.getColumnIndex("updatetime")));
		searchHistoryBean.setHash(cursor.getInt(cursor.getColumnIndex("hash")));
		searchHistoryBean.setFdType(cursor.getInt(cursor.getColumnIndex("fd_type")));
		searchHistoryBean.setLocalStatus(cursor.getInt(cursor.getColumnIndex("localstatus")));
		searchHistoryBean.setCategoryFlag(cursor.getInt(cursor.getColumnIndex("mark")));
		// setPoi is called only when convert2Poi finds positive coordinates, so keyword-only rows
		// never have setPoi called.
		Poi mPoi = SuggestionProviderUtil.convert2Poi(cursor);
		if (mPoi != null)
			searchHistoryBean.setPoi(mPoi);
		return searchHistoryBean;
	}

	/**
	 * A null poi yields an empty ContentValues, so an insert or update with it writes no columns
	 * from the POI.
	 */
	public static ContentValues convertPoi2ContentValues(Poi poi) {
		ContentValues cv = new ContentValues();
		if (poi == null) {
			return cv;
		}
		cv.put("keyword", poi.getName());
		// The poi's city value is written twice, raw into location and through Utils.formatStr
		// into poicity.
		String cityCode = poi.getCity();
		cv.put("location", cityCode);

		// Coordinates are stored as strings from Tool.getEncryptNum. convert2Poi reads them back
		// with Tool.getLocationNum, and queryByKeyword compares them as strings.
		String encryptlat = Tool.getEncryptNum(poi.getLat());
		String encryptlon = Tool.getEncryptNum(poi.getLon());

		// The category is fixed at 5, the same value queryByKeyword and setLocalDeleteAll filter
		// on.
		cv.put("mark", 5);
		cv.put("latitude", encryptlat);
		cv.put("longitude", encryptlon);
		cv.put("poiname", poi.getName());
		cv.put("nid", poi.getNid());
		cv.put("navilatitude", Tool.getEncryptNum(poi.getNaviLat()));
		cv.put("navilonitude", Tool.getEncryptNum(poi.getNaviLon()));
		// Text detail fields go through Utils.formatStr. The name, nid and oftenaddressname values
		// are stored exactly as the Poi returns them.
		cv.put("poiaddress", Utils.formatStr(poi.getAddress()));
		cv.put("poiphone", Utils.formatStr(poi.getPhone()));
		cv.put("poidetail", Utils.formatStr(poi.getDiscription()));
		cv.put("poicity", Utils.formatStr(poi.getCity()));
		cv.put("poilink", Utils.formatStr(poi.getLink()));
		cv.put("poitype", Utils.formatStr(poi.getTypeName()));
		cv.put("oftenaddressname", poi.getCustomName());
		cv.put("isstation", poi.isStation() ? 1 : 0);

		// Empty sync fields are left out, so an update built from these values keeps whatever
		// synchrostate and serverid the row already has.
		String synchroState = poi.getSynchroState();
		if (!StringUtil.isEmpty(synchroState)) {
			cv.put("synchrostate",
					synchroState);
		}
		String serverId = poi.getServerId();
		if (!StringUtil.isEmpty(serverId)) {
			cv.put("serverid", serverId);
		}
		return cv;
	}

	/**
	 * Starts from the POI's columns when a Poi is attached. It then overlays keyword and location
	 * when they are non-empty, and updatetime, hash and localstatus when they are non-zero. A zero
	 * therefore means "leave unchanged" and can never be written through this method. Example: a
	 * Poi named "A" with bean keyword "B" stores keyword "B" and poiname "A".
	 */
	public static ContentValues convertSearchHistory2ContentValues(
			SearchHistoryBean searchHistoryBean) {
		ContentValues cv = new ContentValues();
		if (searchHistoryBean == null) {
			return cv;
		}
		if (searchHistoryBean.getPoi() != null) {
			cv = convertPoi2ContentValues(searchHistoryBean.getPoi());
		}

		if (!StringUtil.isEmpty(searchHistoryBean.getKeyword())) {
			cv.put("keyword",
					searchHistoryBean.getKeyword());
		}
		if (!StringUtil.isEmpty(searchHistoryBean.getLocation())) {
			cv.put("location",
					searchHistoryBean.getLocation());
		}
		if (searchHistoryBean.getUpdatetime() != 0) {
			cv.put("updatetime",
					searchHistoryBean.getUpdatetime());
		}
		if (searchHistoryBean.getHash() != 0) {
			cv.put("hash",
					searchHistoryBean.getHash());
		}
		if (searchHistoryBean.getLocalStatus() != 0) {
			cv.put("localstatus",
					searchHistoryBean.getLocalStatus());
		}

		// The mark column is forced to 5 even when the bean has no Poi, whatever the bean's
		// category flag says.
		cv.put("mark", 5);

		return cv;
	}

	/** 删除候选词：已同步到服务器的只标记为 delete，仅本地的直接删除 **/
	public static void deleteSuggestion(Context context, String keyword,
			int category) {
		// The log call is guarded so the message is built only when USER_CENTER logging at level 3
		// is enabled.
		if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
			Log.i(LogTag.USER_CENTER, " -->> ");
		}
		// With no keyword, the whole category is handled in two statements. Rows whose serverid
		// equals the empty string are deleted, and rows with a non-empty serverid only get
		// synchrostate "delete".
		if (StringUtil.isNull(keyword)) {

			context.getContentResolver().delete(
					SuggestionProviderConfigs.Suggestion.CONTENT_URI,
					"mark" + " = "
							+ category + " AND "
							+ "serverid"
							+ " == ''", null);

			ContentValues values = new ContentValues();
			values.put("synchrostate",
					"delete");
			context.getContentResolver().update(
					SuggestionProviderConfigs.Suggestion.CONTENT_URI,
					values,
					"mark" + " = "
							+ category + " AND "
							+ "serverid"
							+ " != ''", null);
		} else {

			// true binds the keyword without wildcards, and only the most recently updated match is handled.
			Bean bean = queryDataByKeywordAndCategory(context, keyword,
					category, true);

			// When no row matches the exact keyword, nothing is deleted or marked.
			if (bean != null) {

				if (!StringUtil.isNull(bean.getServerId())) {

					ContentValues values = new ContentValues();
					values.put("synchrostate",
							"delete");
					// Appending the id to CONTENT_URI targets the single row found above. Older
					// rows with the same keyword are left as they are.
					context.getContentResolver().update(
							Uri.withAppendedPath(SuggestionProviderConfigs.Suggestion.CONTENT_URI,
									bean.getId() + ""), values, null, null);
				} else {
					context.getContentResolver().delete(
							Uri.withAppendedPath(SuggestionProviderConfigs.Suggestion.CONTENT_URI,
									bean.getId() + ""), null, null);
				}
			}
		}
	}

	/**
	 * Uses the global context and inlines the hash. Every row with that hash is removed, in any
	 * mark and whatever its sync state.
	 */
	public static void deleteSuggestionByHash(SearchHistoryBean shb) {
		if (shb == null)
			return;
		Context mContext = GlobalUtil.getContext();
		mContext.getContentResolver().delete(
				SuggestionProviderConfigs.Suggestion.CONTENT_URI,
				"hash" + " = " + shb.getHash(), null);
	}

	/**
	 * Deletes through the per-user table URI with the user id appended. Exceptions are printed and
	 * swallowed, so the caller cannot tell whether anything was removed.
	 */
	public static void deleteAllDataByUserid(Context context, int userid) {
		try {
			context.getContentResolver().delete(
					Uri.withAppendedPath(
							SuggestionProviderConfigs.Suggestion.CONTENT_TABLE_USER_URI,
							userid + ""), null, null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 该方法用于获取收藏信息，传入查询关键字，关键字可以为空，则获取某请求类型的全部数据表里面mark 标志与候选词表对应
	 *
	 * @param context
	 *            Context
	 * @param keyword
	 *            查询的候选词，如果为空，则返回符合mark的全部数据
	 * @param mark
	 *            数据表中的唯一标识，唯一对应候选词表的标识
	 *
	 */
	public static List<SearchHistoryBean> findAlls(Context context,
			String keyword, int mark) {
		if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
			Log.i(LogTag.USER_CENTER, " -->> ");
		}
		// Always returns a new, non-null list. Without a keyword, rows come from getAllKeywords
		// and exclude localstatus 3. With a keyword, queryPoiExistInDB wraps it in % wildcards and
		// applies no localstatus filter.
		List<SearchHistoryBean> result = new ArrayList<SearchHistoryBean>();
		List<SearchHistoryBean> beans;
		if (StringUtil.isNull(keyword)) {
			beans = getAllKeywords(context, mark);
			if (beans != null && !beans.isEmpty()) {
				for (SearchHistoryBean shb : beans) {
					result.add(shb);
				}
			}
		} else {
			beans = queryPoiExistInDB(context, keyword, mark, false);
			if (beans != null && !beans.isEmpty()) {
				for (SearchHistoryBean shb : beans) {
					result.add(shb);
				}
			}
		}
		return result;
	}

	/**
	 * Returns the most recently updated match, or null when findAlls finds nothing.
	 */
	public static SearchHistoryBean findSearchHistoryBean(Context context,
			String keyword, int category) {
		List<SearchHistoryBean> beans = findAlls(context, keyword, category);
		if (beans != null && !beans.isEmpty()) {
			return beans.get(0);
		}
		return null;
	}

	/**
	 * 该方法用于查询某数据类型的全部数据，并按更新时间降序排列，本地已删除的数据排除在外
	 *
	 * @param context
	 * @param mark
	 *            数据表中的唯一标识，唯一对应候选词表的标识
	 * @return
	 */
	public static List<SearchHistoryBean> getAllKeywords(Context context,
			int mark) {
		// For mark 5 the selection reads "mark = 5 AND localstatus != 3", so rows marked by
		// setLocalDeleteAll are skipped.
		StringBuilder sqlBuilder = new StringBuilder();
		sqlBuilder.append("mark").append(" = ").append(mark);
		sqlBuilder
				.append(" AND ")
				.append("localstatus")
				.append(" != ")
				.append(3);
		List<SearchHistoryBean> result = new ArrayList<SearchHistoryBean>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(SuggestionProviderConfigs.Suggestion.CONTENT_URI, null,
					sqlBuilder.toString(), null, "updatetime" + " desc");

			// The count check matters because convert2SearchHistoryBean reads the first row
			// unconditionally. The finally block closes the cursor even if conversion throws.
			if (cursor != null && cursor.getCount() > 0) {
				convert2SearchHistoryBean(result, cursor);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * poi候选词历史记录：按名称查找，已存在则更新，否则插入
	 */
	public static void insertOrUpdateSuggestion(Context context, Poi poi) {
		if (poi == null) {
			return;
		}
		try {
			SearchHistoryBean searchHistoryBean = null;

			// Looks up mark-5 rows whose keyword matches the POI name with no wildcards added.
			// Only the first match, which is the most recently updated, is changed.
			List<SearchHistoryBean> listExist = queryPoiExistInDB(context,
					poi.getName(), 5, true);
			if (listExist != null && !listExist.isEmpty()) {

				searchHistoryBean = listExist.get(0);
				Poi oldPoi = searchHistoryBean.getPoi();

				ContentValues values;
				// The full POI columns are rewritten only when the new poi has navigation data and
				// the stored one does not. For example, if the old row already has navigation
				// data, only synchrostate is written.
				if (poi.isNaviAvailable()
						&& (oldPoi == null || !oldPoi.isNaviAvailable())) {
					values = SuggestionProviderUtil.convertPoi2ContentValues(poi);
				} else {
					values = new ContentValues();
				}
				// A row without a server id stays "add", and one that already has a server id
				// becomes "modify".
				values.put(
						"synchrostate",
						StringUtil.isNull(searchHistoryBean.getServerid()) ? "add"
								: "modify");

				context.getContentResolver().update(
						Uri.withAppendedPath(SuggestionProviderConfigs.Suggestion.CONTENT_URI,
								searchHistoryBean.getId() + ""), values, null,
						null);
			} else {

				// The inserted values carry mark 5 from convertPoi2ContentValues, so a later call
				// with the same name finds this row instead of inserting again.
				ContentValues values = SuggestionProviderUtil.convertPoi2ContentValues(poi);

				context.getContentResolver().insert(SuggestionProviderConfigs.Suggestion.CONTENT_URI, values);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void insertOrUpdateSuggestion(Context context, String keyword,
			int mark, String cityCode) {
		if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
			Log.i(LogTag.USER_CENTER, " -->> ");
		}
		Bean bean;
		try {
			// Matches the keyword exactly within the given mark and takes the most recently
			// updated row.
			bean = queryDataByKeywordAndCategory(context, keyword, mark, true);

			if (bean != null) {
				// An existing row gets only its location replaced and its sync state set. The
				// keyword and updatetime columns are not touched here.
				ContentValues values = new ContentValues();
				values.put("location",
						cityCode);
				values.put(
						"synchrostate",
						StringUtil.isNull(bean.getServerId()) ? "add"
								: "modify");
				context.getContentResolver().update(
						Uri.withAppendedPath(SuggestionProviderConfigs.Suggestion.CONTENT_URI,
								bean.getId() + ""), values, null, null);
			} else {
				// A new row gets just mark, keyword and location. Other columns, including
				// synchrostate and serverid, are left to the provider's defaults.
				ContentValues values = new ContentValues();
				values.put("mark", mark);
				values.put("keyword", keyword);
				values.put("location", cityCode);

				context.getContentResolver().insert(SuggestionProviderConfigs.Suggestion.CONTENT_URI, values);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Orders newest first and leaves out rows whose synchrostate is "delete".
	 */
	public static List<Bean> queryDatasByCategory(Context context, int mark) {
		return queryDatasByCategory(context, mark, "updatetime desc", false);
	}

	/**
	 * fixme 需要review逻辑
	 *
	 * <p>
	 * 可指定排序
	 *
	 * @param context
	 * @param mark
	 * @param orderBy
	 * @param containNotUpdate
	 * @return
	 */
	public static Vector<Bean> queryDatasByCategory(Context context, int mark,
			String orderBy, boolean containNotUpdate) {
		if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
			Log.i(LogTag.USER_CENTER, " -->> ");
		}
		// Passing containNotUpdate as true drops the synchrostate filter, so rows marked "delete"
		// by deleteSuggestion are returned as well. orderBy is handed to the provider unchanged.
		StringBuilder sqlBuilder = new StringBuilder().append("mark").append(" = ").append(mark);

		if (!containNotUpdate) {
			sqlBuilder.append(" AND ")
					.append("synchrostate")
					.append(" != '")
					.append("delete")
					.append("'");
		}
		Cursor cursor = null;
		Vector<Bean> result = new Vector<Bean>();
		try {
			cursor = context.getContentResolver().query(SuggestionProviderConfigs.Suggestion.CONTENT_URI, null,
					sqlBuilder.toString(), null, orderBy);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					Bean bean = new Bean();
					data2Bean(bean, cursor);
					result.add(bean);
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * fixme 需要review逻辑
	 *
	 * @param context
	 * @param keyword
	 * @return
	 */
	public static List<Bean> queryDatasByKeywordAndCategory(Context context,
			String keyword, int mark, boolean allMatch) {
		if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
			Log.i(LogTag.USER_CENTER, " -->> ");
		}
		// The keyword is always bound through "?" rather than concatenated into the SQL.
		List<Bean> result = new ArrayList<Bean>();
		StringBuilder sqlBuilder = new StringBuilder();
		ArrayList<String> orders = new ArrayList<String>();

		sqlBuilder.append("mark").append(" = ").append(mark)
				.append(" AND ").append("keyword").append(" like ?");
		// allMatch binds the keyword as given, so only % or _ already inside it act as wildcards.
		// Otherwise it is wrapped in %, so "park" becomes "%park%" and also matches "carpark". A
		// null keyword on the wrapping path becomes "%null%", because StringBuilder appends null
		// as text.
		if (allMatch) {
			orders.add(keyword);
		} else {
			StringBuilder keyWordBuilder = new StringBuilder();
			keyWordBuilder.append("%");
			keyWordBuilder.append(keyword);
			keyWordBuilder.append("%");
			orders.add(keyWordBuilder.toString());
		}
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, " -->>sql : " + sqlBuilder.toString());
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(SuggestionProviderConfigs.Suggestion.CONTENT_URI, null,
					sqlBuilder.toString(), toStrings(orders),
					"updatetime" + " desc");

			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					Bean bean = new Bean();
					data2Bean(bean, cursor);
					result.add(bean);
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * fixme 需要review逻辑
	 *
	 * @param context
	 * @param keyword
	 * @return
	 */
	public static Bean queryDataByKeywordAndCategory(Context context,
			String keyword, int mark, boolean option) {
		// The list is never null. Because of the updatetime ordering, element 0 is the newest
		// matching row.
		List<Bean> beans = queryDatasByKeywordAndCategory(context, keyword,
				mark, option);
		if (beans.size() > 0) {
			return beans.get(0);
		}
		return null;
	}

	/**
	 * 该方法用于获取候选词表中是否含有某poi类型的数据，结果按更新时间降序排列
	 *
	 * @param context
	 * @param keyword
	 * @param mark
	 * @return
	 */
	public static List<SearchHistoryBean> queryPoiExistInDB(Context context,
			String keyword, int mark, boolean option) {
		// Uses the same selection as queryDatasByKeywordAndCategory, with option in the role of
		// allMatch, but returns SearchHistoryBean objects with any Poi attached. Rows with
		// localstatus 3 are included.
		if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
			Log.i(LogTag.USER_CENTER, " -->> ");
		}
		StringBuilder sqlBuilder = new StringBuilder();
		ArrayList<String> orders = new ArrayList<String>();
		sqlBuilder.append("mark").append(" = ").append(mark)
				.append(" AND ").append("keyword").append(" like ?");
		if (option) {
			orders.add(keyword);
		} else {
			StringBuilder keyWordBuilder = new StringBuilder();
			keyWordBuilder.append("%");
			keyWordBuilder.append(keyword);
			keyWordBuilder.append("%");
			orders.add(keyWordBuilder.toString());
		}
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, " -->>sql : " + sqlBuilder.toString());
		}
		List<SearchHistoryBean> result = new ArrayList<SearchHistoryBean>();

		Cursor cursor = null;

		try {

			cursor = context.getContentResolver().query(SuggestionProviderConfigs.Suggestion.CONTENT_URI, null,
					sqlBuilder.toString(), toStrings(orders),
					"updatetime" + " desc");

			if (cursor != null && cursor.getCount() > 0) {
				convert2SearchHistoryBean(result, cursor);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return result;
	}

	/**
	 * @param context
	 * @param userid
	 * @param makrrow
	 *            按照mark罗列数据,如果为-1则返回全部
	 * @param isNull
	 *            是否包括localstatus标志为3的值
	 * @return
	 */
	public static ArrayList<SearchHistoryBean> queryOtherTable(Context context,
			int userid, int makrrow, boolean isNull) {
		// Builds the selection from the two flags. Passing -1 and false gives "localstatus != 3",
		// and 3 with false gives "mark = 3 AND localstatus != 3". Passing -1 with true leaves the
		// selection as an empty string.
		ArrayList<SearchHistoryBean> aBeans = new ArrayList<SearchHistoryBean>();

		Cursor cursor = null;

		StringBuilder sqlBuilder = new StringBuilder();

		if (makrrow != -1) {
			sqlBuilder.append("mark").append(" = ").append(makrrow);
		}
		if (!isNull) {
			if (makrrow != -1) {
				sqlBuilder.append(" AND ");
			}
			sqlBuilder.append("localstatus").append(" != ")
					.append(3);
		}
		try {
			// The query goes to the per-user table URI, with the user id appended as a path
			// segment.
			cursor = context.getContentResolver()
					.query(Uri.withAppendedPath(
							SuggestionProviderConfigs.Suggestion.CONTENT_TABLE_USER_URI,
							userid + ""), null, sqlBuilder.toString(), null,
							"updatetime" + " desc");
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					SearchHistoryBean bean = new SearchHistoryBean();

					bean = getSearchHistoryBean(cursor);
					aBeans.add(bean);
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return aBeans;
	}

	/**
	 * 查询按 tableId 追加的表中本地未删除的数据，返回SearchHistoryBean集合
	 *
	 * @param context
	 * @param tableId
	 * @return
	 */
	public static ArrayList<SearchHistoryBean> querySetTableName(
			Context context, int tableId) {
		ArrayList<SearchHistoryBean> aBeans = new ArrayList<SearchHistoryBean>();

		Cursor cursor = null;

		try {

			// The table id is appended to CONTENT_TABLE_URI, and rows with localstatus 3 are
			// excluded. Like queryOtherTable, a failure returns the rows collected so far.
			cursor = context
					.getContentResolver()
					.query(Uri.withAppendedPath(
							SuggestionProviderConfigs.Suggestion.CONTENT_TABLE_URI,
							tableId + ""),
							null,
							"localstatus"
									+ " != " + 3, null,
							"updatetime" + " desc");
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					SearchHistoryBean bean = new SearchHistoryBean();
					bean = getSearchHistoryBean(cursor);
					aBeans.add(bean);

				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return aBeans;
	}

	/**
	 * 数据库增删改查-insert
	 *
	 * @param bean
	 * @param isLocalOperation
	 */
	public static int insertOrUpdateSuggestionBean(SearchHistoryBean bean,
			boolean isLocalOperation) {
		if (bean == null) {
			return -1;
		}
		Context mContext;
		try {
			mContext = GlobalUtil.getContext();
			// With a Poi, the lookup key is the POI name plus its encoded longitude and latitude.
			// Without one, it is the keyword plus empty coordinate strings, so only rows whose
			// coordinate columns equal "" can match. queryByKeyword checks only mark 5 and ignores
			// localstatus.
			List<SearchHistoryBean> list = queryByKeyword(
					bean.getPoi() == null ? bean.getKeyword() : bean.getPoi().getName(), 
							bean.getPoi() == null ? "" : Tool.getEncryptNum(bean.getPoi().getLon()),
									bean.getPoi() == null ? "" : Tool.getEncryptNum(bean.getPoi().getLat()));
			// On a match, the newest row is overwritten and every other match is deleted by id,
			// leaving a single row for that name and position. The method returns 1 after an
			// update, 0 after an insert, and -1 for a null bean or any exception.
			if (list != null && !list.isEmpty()) {
				SearchHistoryBean olderBean = list.get(0);
				// Copying the stored hash means the hash written by the update is the one the row
				// already has.
				bean.setHash(olderBean.getHash());
				// An empty address on the incoming Poi is filled from the stored row, but only
				// when both positions are exactly equal.
				if (bean.getPoi() != null && TextUtils.isEmpty(bean.getPoi().getAddress())
						&& olderBean.getPoi() != null && !TextUtils.isEmpty(olderBean.getPoi().getAddress())
						&& bean.getPoi().getLat() == olderBean.getPoi().getLat()
						&& bean.getPoi().getLon() == olderBean.getPoi().getLon()) {
					bean.getPoi().setAddress(olderBean.getPoi().getAddress());
				}
				// A local operation sets localstatus 2 for updates and 1 for inserts. Otherwise
				// the bean's own value is used, and a zero leaves the column unchanged.
				if (isLocalOperation) {
					bean.setLocalStatus(2);
				}
				ContentValues cv = convertSearchHistory2ContentValues(bean);
				mContext.getContentResolver()
						.update(Uri.withAppendedPath(SuggestionProviderConfigs.Suggestion.CONTENT_URI, olderBean.getId() + ""),
										cv, null, null);
				// The loop starts at 1 so that the row just updated is kept, and null entries are
				// skipped.
				for (int i = 1; i < list.size(); i++) {
					if (list.get(i)==null)
						continue;
					mContext.getContentResolver()
							.delete(Uri.withAppendedPath(SuggestionProviderConfigs.Suggestion.CONTENT_URI, list.get(i).getId()+""), null, null);
				}
				return 1;
			} else {
				if (isLocalOperation) {
					bean.setLocalStatus(1);
				}
				ContentValues cv = convertSearchHistory2ContentValues(bean);
				mContext.getContentResolver().insert(SuggestionProviderConfigs.Suggestion.CONTENT_URI, cv);
				return 0;
			}

		} catch (Exception ex) {
			ex.printStackTrace();

		}
		return -1;
	}
	
	
	/**
	 * 数据库增删改查-insert
	 *
	 * @param bean
	 * @param isLocalOperation
	 */
	public static int insertOrUpdateSuggestionBeanByHash(SearchHistoryBean bean,
			boolean isLocalOperation) {
		if (bean == null) {
			return -1;
		}
		Context mContext;
		try {
			mContext = GlobalUtil.getContext();
			// Matches on hash alone, across every mark, and updates only the newest match. Any
			// older rows with the same hash are kept, unlike in insertOrUpdateSuggestionBean.
			List<SearchHistoryBean> list = queryByHash(bean.getHash());
			if (list != null && !list.isEmpty()) {
				SearchHistoryBean olderBean = list.get(0);
				bean.setHash(olderBean.getHash());
				if (isLocalOperation) {
					bean.setLocalStatus(2);
				}
				ContentValues cv = convertSearchHistory2ContentValues(bean);
				mContext.getContentResolver()
						.update(Uri.withAppendedPath(SuggestionProviderConfigs.Suggestion.CONTENT_URI, olderBean.getId() + ""),
										cv, null, null);
				return 1;
			} else {
				// An insert from a local operation gets localstatus 1, as in
				// insertOrUpdateSuggestionBean.
				if (isLocalOperation) {
					bean.setLocalStatus(1);
				}
				ContentValues cv = convertSearchHistory2ContentValues(bean);
				mContext.getContentResolver().insert(SuggestionProviderConfigs.Suggestion.CONTENT_URI, cv);
				return 0;
			}

		} catch (Exception ex) {
			ex.printStackTrace();

		}
		return -1;
	}
	
	public static void userChange(Context context) {
		try {
			// The null selection rewrites every row: synchrostate becomes "add" and serverid
			// becomes empty. After this, the no-keyword branch of deleteSuggestion deletes these
			// rows outright instead of marking them "delete".
			ContentValues cv = new ContentValues();
			cv.put("synchrostate", "add");
			cv.put("serverid", "");
			context.getContentResolver().update(SuggestionProviderConfigs.Suggestion.CONTENT_URI, cv, null, null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * 数据库增删改查-update
	 */
	public static int updateSuggestionBeanByHash(SearchHistoryBean bean,boolean isLocalOperation) {
		if (bean == null) {
			return -1;
		}
		Context mContext;
		try {
			mContext = GlobalUtil.getContext();
			// Does the same lookup and update as insertOrUpdateSuggestionBeanByHash, but returns
			// -1 when no row has the hash rather than inserting one.
			List<SearchHistoryBean> list = queryByHash(bean.getHash());
			if (list != null && !list.isEmpty()) {
				SearchHistoryBean olderBean = list.get(0);
				bean.setHash(olderBean.getHash());
				if (isLocalOperation) {
					bean.setLocalStatus(2);
				}
				ContentValues cv = convertSearchHistory2ContentValues(bean);
				mContext.getContentResolver()
				.update(Uri.withAppendedPath(
						SuggestionProviderConfigs.Suggestion.CONTENT_URI,
						olderBean.getId() + ""), cv, null, null);
				return 1;
			} else {

				return -1;
			}
		} catch (Exception ex) {
		    ex.printStackTrace();
		}
		return -1;
	}

	/**
	 * 按hash更新Poi数据，出错时返回-1
	 *
	 * @param context
	 * @param bean
	 * @return
	 */
	public static int updateSuggestionByHash(Context context,
			SearchHistoryBean bean) {
		// The bean must not be null, because it is used before the try block. Every row whose hash
		// matches is updated, and the return value is the provider's count of updated rows, or -1
		// on an exception.
		int result = 0;
		StringBuilder sqlBuilder = new StringBuilder();
		sqlBuilder.append("hash").append(" = ").append(bean.getHash());
		ContentValues cv = new ContentValues();
		// A null Poi gives empty values here, so only mark, keyword and location are written.
		cv = convertPoi2ContentValues(bean
				.getPoi());
		// These three columns override what convertPoi2ContentValues put in. The fixed mark 5 is
		// replaced by the bean's category flag, and the POI name is replaced by the keyword. A
		// null keyword or location is stored as null, which clears the column.
		cv.put("mark", bean.getCategoryFlag());
		cv.put("keyword", bean.getKeyword());
		cv.put("location", bean.getLocation());
		try {

			result = context.getContentResolver().update(SuggestionProviderConfigs.Suggestion.CONTENT_URI, cv,
					sqlBuilder.toString(), null);
		} catch (Exception ex) {
			ex.printStackTrace();
			result = -1;
		}
		return result;

	}

	/**
	 * 按名称和加密后的经纬度查询mark为5的数据，并按更新时间降序排列
	 *
	 * @param keyword
	 * @param encryptlon
	 * @param encryptlat
	 * @return
	 */
	public static List<SearchHistoryBean> queryByKeyword(String keyword, String encryptlon, String encryptlat) {
		StringBuilder sqlBuilder = new StringBuilder();
		ArrayList<String> order = new ArrayList<String>();

		// Every part uses "=", not LIKE, so matching is exact. The coordinates are compared as the
		// stored encoded strings, not as numbers.
		sqlBuilder.append("mark")
		.append(" = ").append(5)
		.append(" AND ")
		.append("keyword")
		.append(" = ?")
		.append(" AND ")
		.append("longitude")
		.append(" = ?")
		.append(" AND ")
		.append("latitude")
		.append(" = ?");
		// String.valueOf turns a null argument into the text "null", which is then matched
		// literally.
		order.add(String.valueOf(keyword));
		order.add(String.valueOf(encryptlon));
		order.add(String.valueOf(encryptlat));


		List<SearchHistoryBean> result = new ArrayList<SearchHistoryBean>();
		Cursor cursor = null;
		try {
			cursor = GlobalUtil
					.getContext()
					.getContentResolver()
					.query(SuggestionProviderConfigs.Suggestion.CONTENT_URI,
							null, sqlBuilder.toString(), toStrings(order),
							"updatetime" + " desc");

			if (cursor != null && cursor.getCount() > 0) {
				convert2SearchHistoryBean(result, cursor);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 按hash查询数据，并按更新时间降序排列
	 *
	 * @param hash
	 * @return
	 */
	public static List<SearchHistoryBean> queryByHash(int hash) {
		StringBuilder sqlBuilder = new StringBuilder();
		ArrayList<String> order = new ArrayList<String>();
		// The hash is inlined, so the argument list stays empty and toStrings passes a zero-length
		// array.
		sqlBuilder.append("hash").append(" = ").append(hash);
		List<SearchHistoryBean> result = new ArrayList<SearchHistoryBean>();
		Cursor cursor = null;
		try {
			cursor = GlobalUtil
					.getContext()
					.getContentResolver()
					.query(SuggestionProviderConfigs.Suggestion.CONTENT_URI,
							null, sqlBuilder.toString(), toStrings(order),
							"updatetime" + " desc");

			if (cursor != null && cursor.getCount() > 0) {
				convert2SearchHistoryBean(result, cursor);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 将mark为5的数据全部标记为本地删除
	 */
	public static void setLocalDeleteAll() {
		// Marks every mark-5 row as localstatus 3 without removing it. getAllKeywords,
		// querySetTableName and queryOtherTable (with isNull false) then skip these rows.
		// queryByKeyword still finds them, so insertOrUpdateSuggestionBean can revive one, setting
		// localstatus 2 on a local operation.
		ContentValues values = new ContentValues();
		values.put("localstatus",3);
		GlobalUtil
				.getContext()
				.getContentResolver()
				.update(SuggestionProviderConfigs.Suggestion.CONTENT_URI,
						values, "mark" + " = " + 5,
						null);
	}

}
