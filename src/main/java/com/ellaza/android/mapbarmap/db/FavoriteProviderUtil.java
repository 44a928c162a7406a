/*
 * Keeps a user's favourite places and fixed "often address" slots in a content-provider table,
 * converting between Poi objects and ContentValues/Cursor rows. Writes build ContentValues with
 * convertUniquenessData and convertGeneralData, then insert, update or delete through the
 * ContentResolver. Reads filter on poiflag, state, hash or the uniqueness clause from Poi, and
 * rebuild objects with data2PoiObj. Local status 3 marks a row as deleted, and most queries can
 * hide such rows. Successful changes are announced as FavoriteEvent objects through the shared
 * static favoriteListeners registry, which both noticeDataChange and renameFavorite feed.
 */
package com.ellaza.android.mapbarmap.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.fenmerex.navi.utils.FavoriteUtils;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakGenericListeners;
import com.ellaza.android.query.bean.POIType;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.util.Tool;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

public class FavoriteProviderUtil {

	public static final int OVERLAY_HOME = 1;
	public static final int OVERLAY_COMPANY = 2;
	public static final int OVERLAY_FAVORITE = 3;
	/**
	 * Capacity used by addFavoriteNoToast and favoriteIsFull(Context). Only available, non-deleted
	 * favourites count toward it, because both use the default queryDatasByCategory overload.
	 */
	public static final int FavoriteMaxNum = 200;
	
	/**
	 * Shared static registry for every FavoriteEvent this class raises. Listeners added through
	 * addFavoriteListeners receive events from add, delete, rename, often-address and hash-update
	 * operations.
	 */
	public static WeakGenericListeners<FavoriteEvent> favoriteListeners = new WeakGenericListeners<FavoriteEvent>();
	
	public static void addFavoriteListeners(Listener.GenericListener<FavoriteEvent> oftenListener) {
		favoriteListeners.add(oftenListener);
	}
	

	/**
	 * 获取常去地址列表
	 * 
	 * @param context
	 * @return
	 */
	public static Vector<Poi> queryOfenAddresses(Context context, boolean needFollowTime) {
		// needFollowTime true hides both unavailable and deleted rows; false returns every
		// often-address row, including those with local status 3.
		return queryOfenAddresses(context, needFollowTime, !needFollowTime);
	}
	public static Vector<Poi> queryOfenAddresses(Context context, boolean needFollowTime, boolean displayDeleted) {
		// Rows come back newest first by updatetime. The same ordering is used by the main
		// category query.
		return queryDatasByCategory(context, FavoriteProviderConfigs.CATEGORY_OFTEN_ADDRESS, "updatetime desc", needFollowTime, displayDeleted);
	}
	
	/**
	 * 判断当前 poi 是否已经被收藏了
	 * @param context
	 * @param poi
	 * @return
	 */
	public static boolean isFavorite(Context context, Poi poi) {
		// Any failure in the uniqueness query is printed and treated as "not a favourite", so this
		// method never propagates a provider error.
		if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
			Log.i(LogTag.USER_CENTER, "poi=" + poi);
		}
		if (poi == null) {
			return false;
		}
		Poi favoriteByUniqueness = null;
		try {
			favoriteByUniqueness = queryFavoriteByUniqueness(context, poi);
		} catch (Exception e) {
			e.printStackTrace();
		}
		boolean isFavorite = favoriteByUniqueness != null;
		//被标记为删除的收藏点不算已收藏
		isFavorite = isFavorite&&(3 != favoriteByUniqueness.getLocalStatus());
		if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
			Log.i(LogTag.USER_CENTER, "savedPoi=" + favoriteByUniqueness + ",result=" + isFavorite);
		}
		return isFavorite;
	}
	
	/**
	 * 返回已收藏的POI，未收藏时返回null
	 * @param context
	 * @param poi
	 * @return
	 */
	public static Poi isFavoritePoi(Context context, Poi poi) {
		if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
			Log.i(LogTag.USER_CENTER, "poi=" + poi);
		}
		if (poi == null) {
			return null;
		}
		Poi favoriteByUniqueness = null;
		try {
			favoriteByUniqueness = queryFavoriteByUniqueness(context, poi);
		} catch (Exception e) {
			e.printStackTrace();
		}
		boolean isFavorite = favoriteByUniqueness != null;
		//被标记为删除的收藏点不算已收藏
		isFavorite = isFavorite&&(3 != favoriteByUniqueness.getLocalStatus());
		if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
			Log.i(LogTag.USER_CENTER, "savedPoi=" + favoriteByUniqueness + ",result=" + isFavorite);
		}
		return isFavorite?favoriteByUniqueness:null;
	}
	
	/**
	 * 收藏当前POI
	 * @param context
	 * @param poi
	 * @return
	 */
	public static int addFavoriteNoToast(Context context, Poi poi) {
		if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
			Log.i(LogTag.USER_CENTER, "poi=" + poi);
		}
		if (null == poi) {
			// Return codes used across this class are 0 for a write that succeeded, 1 for an
			// already present favourite, and 2 for failure or null input.
			return 2;
		}
		
		//判断收藏是否已满
		Vector<Poi> userFavorites;
		try {
			// 收藏夹容量
			userFavorites = queryDatasByCategory(context, FavoriteProviderConfigs.CATEGORY_FAVORITE);
			if (userFavorites != null && userFavorites.size() >= FavoriteMaxNum) {
				return 2;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//POI设置成收藏点
		poi.setCategory(FavoriteProviderConfigs.CATEGORY_FAVORITE);
		// An empty custom name falls back to the POI name, so the stored "oftenaddressname" column
		// is filled for new favourites.
		if (StringUtil.isNull(poi.getCustomName())) {
			poi.setCustomName(poi.getName());
		}
		//首先根据唯一性查询，判断下是否已经有了该收藏
		Poi oldPoi = null;
		try {
			// Unlike the capacity check, a failure here aborts with 2, because without it a
			// duplicate row could be inserted.
			oldPoi = queryFavoriteByUniqueness(context, poi);
		} catch (Exception e) {
			e.printStackTrace();
			return 2;
		}
		int insertFavorite;
		if (oldPoi != null) {
			//存在一条删除的数据时，需要恢复这条数据
			boolean isNeedUpdateStatu = !StringUtil.isNull(oldPoi.getServerId()) && "delete".equals(oldPoi.getSynchroState());
			if (isNeedUpdateStatu) {
				poi.setFavID(oldPoi.getFavID());
				insertFavorite = revertFavortite(context, poi);
			} else {
				insertFavorite = 1;
			}
		} else {
			insertFavorite = insertFavorite(context, poi);
		}
		setPoiCategory(poi, 1);
		return insertFavorite;
	}

	/**
	 * 收藏当前POI
	 * @param context
	 * @param poi
	 * @return
	 */
	public static int addFavorite(Context context, Poi poi) {
		if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
			Log.i(LogTag.USER_CENTER, "poi=" + poi);
		}
		if (null == poi) {
			return 2;
		}
		
		//判断收藏是否已满
		FavoriteUtils favoriteUtils = FavoriteUtils.getInstance();
		// Capacity comes from FavoriteUtils here, not from favoriteIsFull(Context). A full store
		// shows a toast and returns 2 before anything is written.
		if (favoriteUtils.favoriteIsFull()) {
			ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_favorite_add_full);
			return 2;
		}
		
		//POI设置成收藏点
		poi.setCategory(FavoriteProviderConfigs.CATEGORY_FAVORITE);
		if (StringUtil.isNull(poi.getCustomName())) {
			poi.setCustomName(poi.getName());
		}
		//首先根据唯一性查询，判断下是否已经有了该收藏
		Poi oldPoi = null;
		try {
			oldPoi = queryFavoriteByUniqueness(context, poi);
		} catch (Exception e) {
			e.printStackTrace();
			return 2;
		}
		int insertFavorite;
		if (oldPoi != null) {
			//存在一条删除的数据时，需要恢复这条数据
			boolean isNeedUpdateStatu = oldPoi.getHash() != 0 && 3 == oldPoi.getLocalStatus();
			if (isNeedUpdateStatu) {
				poi.setFavID(oldPoi.getFavID());
				insertFavorite = revertFavortite(context, poi);
			} else {
				insertFavorite = 1;
			}
		} else {
			insertFavorite = insertFavorite(context, poi);
		}
		// The success toast and the ADD event, with category flag 3, fire only on result 0. A row
		// that already exists (1) or a failure (2) stays silent.
		if (0 == insertFavorite) {
			ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_favorite_add_suc);
		}
		setPoiCategory(poi, 1);
		if (0 == insertFavorite) {
			noticeDataChange(poi, FavoriteEvent.EventMode.ADD, 3);
		}
		return insertFavorite;
				
	}
	
	/**
	 * 恢复收藏点
	 * @param context
	 * @param poi
	 * @return
	 */
	public static int revertFavortite(Context context, Poi poi) {
		
		// Overwrites the stored row identified by poi's favID with poi's current data and makes it
		// active again. Callers must set favID from the matched row first, because it is the only
		// key used in the update URI.
		if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
			Log.i(LogTag.USER_CENTER, " -->> ");
		}
		
		int result = 0;
		
		ContentValues values = new ContentValues();
		convertUniquenessData(values, poi);
		convertGeneralData(values, poi);
		
		// This must come after convertGeneralData, which copies poi's own local status into
		// "localstatus". Writing 1 afterwards overrides that value, so a revived row stops
		// counting as deleted.
		values.put("localstatus", 1);
		
		try {
			Uri uri = FavoriteProviderConfigs.Favorite.CONTENT_URI;
			// The row is addressed by appending the favID as a path segment to CONTENT_URI. An
			// update that matches no row is not detected and still returns 0.
			uri = Uri.withAppendedPath(uri, poi.getFavID() + "");
			context.getContentResolver().update(uri, values, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			result = 2;
		}
		return result;
	}
	
	/**
	 * 根据唯一性和类别清除数据
	 * 已同步到服务器的记录只标记为删除，否则直接删除。
	 * @param context
	 * @param poi
	 * @param POITYPE
	 */
	public static void deleteDataByUniquenessAndCategory(Context context, Poi poi, int POITYPE) {
		
		// Only the first stored row matching the uniqueness clause and category is deleted. A
		// query failure returns silently without notifying listeners.
		if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
			String format = String.valueOf(poi);
			Log.i(LogTag.USER_CENTER, " -->> , poi = " + format +
					(", categoryFlag = " + POITYPE));
		}
		
		Vector<Poi> userFavorites;
		try {
			userFavorites = queryDatasByUniquenessAndCategory(context, poi,
					POITYPE);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		
		// 考虑到目前不可能多条
		if (userFavorites != null && userFavorites.size() > 0) {
			Poi poi2 = userFavorites.get(0);
			// The key is generated before the row changes, so the DELETE event below carries a key
			// for the row as it was stored.
			poi2.generateKey();
			try {
				// A row that already has a server id is kept, flagged "delete" and given local
				// status 3, so the deletion can still reach the server. A row that never got a
				// server id is removed at once.
				if (!StringUtil.isNull(poi2.getServerId())) {
					ContentValues values = new ContentValues();
					values.put("synchrostate", "delete");
					values.put("localstatus", 3);
					poi2.setSynchroState("delete");
					poi2.setLocalStatus(3);
					Uri uri = FavoriteProviderConfigs.Favorite.CONTENT_URI;
					uri = Uri.withAppendedPath(uri, poi2.getFavID() + "");
					context.getContentResolver().update(uri, values, null, null);
				} else {
					Uri uri = FavoriteProviderConfigs.Favorite.CONTENT_URI;
					uri = Uri.withAppendedPath(uri, poi2.getFavID() + "");
					context.getContentResolver().delete(uri, null, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Only category 1 raises an event, and it carries the stored row poi2 with flag 3. The
			// caller's poi is tagged FAVORITE even if the provider call above failed.
			if(POITYPE==1){
				poi.addPOITag(POIType.FAVORITE);
				noticeDataChange(poi2, FavoriteEvent.EventMode.DELETE, 3);
			}
		}
	}

	/**
	 * 重命名
	 * 
	 * @param context
	 * @param poi
	 * @param newName
	 * @return
	 */
	public static int renameFavorite(Context context, Poi poi, String newName) {

		// The key is captured before any change, so listeners can find the entry under its old
		// identity in the UPDATE event.
		Poi.Key oldKey = poi.generateKey();

		if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
			String format = String.valueOf(poi);
			Log.i(LogTag.USER_CENTER, "oldPoi=" + format);
		}

		poi.setCategory(FavoriteProviderConfigs.CATEGORY_FAVORITE);
		// An empty new name falls back to the POI's own name, so renaming to "" restores the
		// original label.
		if (StringUtil.isNull(newName)) {
			newName = poi.getName();
		}
		Poi favoriteByUniqueness = null;
		try {
			favoriteByUniqueness = queryFavoriteByUniqueness(context, poi);
		} catch (Exception e) {
			e.printStackTrace();
			return 2;
		}
		// No matching favourite is treated as a caller error and thrown, not returned as 2.
		if (favoriteByUniqueness == null) {
			throw new RuntimeException("no record match");
		}

		int result = 0;

		ContentValues values = new ContentValues();
		values.put("oftenaddressname", newName);
		// A favourite with no server id keeps the state "add", so the server still receives it as
		// new. One that already has an id is marked "modify".
		String operate = StringUtil.isNull(poi.getServerId()) ? "add" : "modify";
		values.put("synchrostate", operate);
		try {
			Uri uri = FavoriteProviderConfigs.Favorite.CONTENT_URI;
			uri = Uri.withAppendedPath(uri, favoriteByUniqueness.getFavID() + "");
			context.getContentResolver().update(uri, values, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			result = 2;
		}
		poi.generateKey();
		// The in-memory custom name changes even when the provider update failed. Only the
		// listener event depends on result 0.
		poi.setCustomName(newName);

		if (result == 0) {
			FavoriteEvent favoriteEvent = new FavoriteEvent();
			favoriteEvent.setNewPoi(poi);
			favoriteEvent.setOldKey(oldKey);
			favoriteEvent.setEventMode(FavoriteEvent.EventMode.UPDATE);
			favoriteEvent.setCategoryFlag(3);
			favoriteListeners.conveyEvent(favoriteEvent);
		}

		return result;
	}
	
	/**
	 * 设置常去地址
	 * 
	 * @param context
	 * @param poi
	 * @param oftenAddressTrench
	 * @return
	 */
	public static int setupOftenAddress(Context context, Poi poi,
			int oftenAddressTrench) {

		// Writes poi into the fixed slot given by oftenAddressTrench, such as home or company. The
		// slot row is created first if it does not exist.
		if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
			String format = String.valueOf(poi);
			Log.i(LogTag.USER_CENTER, "poi=" + format);
		}

		poi.setCategory(FavoriteProviderConfigs.CATEGORY_OFTEN_ADDRESS);
		poi.setOftenAddressTrench(oftenAddressTrench);

		Poi commonAddress = null;
		try {
			// 按照type查找已设置的常去地址
			commonAddress = queryOftenAddressByTrench(context, oftenAddressTrench, false);
			// 保存在数据库
			if (commonAddress == null) {
				// Seeds the placeholder row for this slot and reads it back, so its default custom
				// name is available below.
				addOftenAddress(context, oftenAddressTrench);
				commonAddress = queryOftenAddressByTrench(context, oftenAddressTrench, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 2;
		}
		
		//直接更新状态
		StringBuilder where = new StringBuilder();
		where.append("poiflag")
				.append(" = ").append(FavoriteProviderConfigs.CATEGORY_OFTEN_ADDRESS)
				.append(" AND ")
				.append("state").append(" = ")
				.append(oftenAddressTrench);
		// The slot keeps its label from the stored row, not the POI name. For example, writing a
		// restaurant into slot 1 keeps the seeded name "家".
		poi.setCustomName(commonAddress.getCustomName());
		ContentValues values = new ContentValues();
		convertUniquenessData(values, poi);
		convertGeneralData(values, poi);
		try {
			Uri uri = FavoriteProviderConfigs.Favorite.CONTENT_URI;
			// The update matches on category and slot number, not on an id. Every row in that slot
			// gets poi's data, including the state value set from oftenAddressTrench above.
			context.getContentResolver().update(uri, values, where.toString(), null);
		} catch (Exception e) {
			e.printStackTrace();
			return 2;
		}

		
		setPoiCategory(poi, oftenAddressTrench);
		// Only home and company raise events, with flags 1 and 2. The numbered slots update
		// silently.
		if (oftenAddressTrench == FavoriteProviderConfigs.OFTEN_ADDRESS_TRENCH_HOME) {
			noticeDataChange(poi, FavoriteEvent.EventMode.ADD, 1);
		} else if (oftenAddressTrench == FavoriteProviderConfigs.OFTEN_ADDRESS_TRENCH_COMPANY) {
			noticeDataChange(poi, FavoriteEvent.EventMode.ADD, 2);
		}
		return 0;
	}
	
	/**
	 * 清除常去地址
	 * @param context
	 * @param oftenAddressTrench
	 * @return
	 */
	public static int erasureOftenAddress(Context context, int oftenAddressTrench, Poi poi) {
		if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
			Log.i(LogTag.USER_CENTER, " -->> ");
		}
		// Blank Poi whose data overwrites the slot. Home and company get hash 1 or 2, which
		// matches the hash addOftenAddress seeds for those slots.
		Poi poiTemp = new Poi();
		poiTemp.setOftenAddressTrench(oftenAddressTrench);
		if (oftenAddressTrench == FavoriteProviderConfigs.OFTEN_ADDRESS_TRENCH_HOME) {
			poiTemp.setHash(1);
		} else if (oftenAddressTrench == FavoriteProviderConfigs.OFTEN_ADDRESS_TRENCH_COMPANY){
			poiTemp.setHash(2);
		}
		
		try {
			// Verifies the slot exists. A missing slot makes generateKey throw on null, which is
			// caught here and returns 2 without writing.
			Poi oftenAddress = queryOftenAddressByTrench(context, oftenAddressTrench, false);
			oftenAddress.generateKey();
		} catch (Exception e) {
			e.printStackTrace();
			return 2;
		}
		
		//将该位置重置为空的常去地址
		StringBuilder where = new StringBuilder();
		where.append("poiflag")
				.append(" = ").append(FavoriteProviderConfigs.CATEGORY_OFTEN_ADDRESS)
				.append(" AND ")
				.append("state").append(" = ")
				.append(oftenAddressTrench);
		poiTemp.revertCustomName();
		ContentValues values = new ContentValues();
		convertUniquenessData(values, poiTemp);
		convertGeneralData(values, poiTemp);
		try {
			Uri uri = FavoriteProviderConfigs.Favorite.CONTENT_URI;
			// Resets every row in this slot to poiTemp's data. The slot row stays in place as an
			// empty placeholder instead of being deleted.
			context.getContentResolver().update(uri, values, where.toString(), null);
		} catch (Exception e) {
			e.printStackTrace();
			return 2;
		}
		setPoiCategory(poiTemp, oftenAddressTrench);
		if (oftenAddressTrench == FavoriteProviderConfigs.OFTEN_ADDRESS_TRENCH_HOME) {
			// The event carries the caller's poi, not the blank placeholder, so listeners learn
			// which place left the slot.
			noticeDataChange(poi, FavoriteEvent.EventMode.DELETE, 1);
		} else if (oftenAddressTrench == FavoriteProviderConfigs.OFTEN_ADDRESS_TRENCH_COMPANY){
			noticeDataChange(poi, FavoriteEvent.EventMode.DELETE, 2);
		}
		
		return 0;
		
	}
	
	/**
	 * 根据唯一性查找收藏
	 * 
	 * @param context
	 * @param poi
	 * @return
	 */
	public static Poi queryFavoriteByUniqueness(Context context, Poi poi) {
		// Exceptions from the provider query propagate from here. Every caller in this class wraps
		// the call in try/catch.
		Vector<Poi> queryFavoritesByUniqueness = queryFavoritesByUniqueness(
				context, poi);
		// Returns the first match or null. The underlying query sets no sort order, so with
		// several matches the provider decides which row comes first.
		return queryFavoritesByUniqueness.size() > 0 ? queryFavoritesByUniqueness
				.get(0) : null;
	}

	/**
	 * 根据唯一性查找收藏
	 * 
	 * @param context
	 * @param poi
	 * @return
	 */
	public static Vector<Poi> queryFavoritesByUniqueness(Context context,
			Poi poi) {

		// Matches rows whose poiflag equals 1, combined with Poi's uniqueness clause.
		return queryDatasByUniquenessAndCategory(context, poi, 1);
	}

	/**
	 * 新增
	 * 
	 * @param context
	 * @param poi
	 * @return
	 */
	public static int insertFavorite(Context context, Poi poi) {

		int insertPoiData = 0;
		 
		if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
			Log.i(LogTag.USER_CENTER, " -->> ");
		}
		ContentValues values = new ContentValues();
		convertUniquenessData(values, poi);
		convertGeneralData(values, poi);
		// convertGeneralData writes no poiflag, so the category column is set here. The Uri
		// returned by insert is ignored; only a thrown exception turns the result into 2.
		values.put("poiflag", FavoriteProviderConfigs.CATEGORY_FAVORITE);
		try {
			Uri uri = FavoriteProviderConfigs.Favorite.CONTENT_URI;
			context.getContentResolver().insert(uri, values);
		} catch (Exception e) {
			e.printStackTrace();
			insertPoiData = 2;
		}

		return insertPoiData;

	}

	/**
	 * 按照type从数据库中获取poi数据集合
	 * 
	 * @param context
	 * @param category
	 * @return
	 */
	public static Vector<Poi> queryDatasByCategory(Context context, int category) {
		// Defaults to needFollowTime true, which hides unavailable rows and, through the next
		// overload, deleted ones too.
		return queryDatasByCategory(context, category, true);
	}

	/**
	 * 按照type从数据库中获取poi数据集合
	 * 
	 * @param context
	 * @param category
	 * @return
	 */
	public static Vector<Poi> queryDatasByCategory(Context context, int category, boolean needFollowTime) {
		// The two flags are tied: filtering for availability also excludes deleted rows. For
		// example, needFollowTime false gives displayDeleted true, and every row of the category
		// is returned.
		return queryDatasByCategory(context, category, needFollowTime, !needFollowTime);
	}
	
	/**
	 * 按照type从数据库中获取poi数据集合，按更新时间倒序
	 * 
	 * @param context
	 * @param category
	 * @param needFollowTime 是否只保留有效的数据
	 * @param displayDeleted 是否包含标记为删除的数据
	 * @return
	 */
	public static Vector<Poi> queryDatasByCategory(Context context, int category,
			boolean needFollowTime, boolean displayDeleted) {
		return queryDatasByCategory(context, category, "updatetime desc", needFollowTime, displayDeleted);
	}

	/**
	 * 按照type(_收藏_常去地址_历史记录)从数据库中获取poi数据集合
	 * 
	 * @param context
	 * @param category
	 * @param orderString
	 *            order by 字段 desc
	 * @return
	 */
	public static Vector<Poi> queryDatasByCategory(Context context, int category,
			String orderString, boolean needFollowTime,boolean displayDeleted) {
		if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
			Log.i(LogTag.USER_CENTER, " -->> ");
		}
		// With displayDeleted false the clause becomes "poiflag = <category> AND localstatus !=
		// 3". The value is inlined because category is an int.
		StringBuilder where = new StringBuilder().append("poiflag").append(" = ").append(category);
		if(!displayDeleted){
			where.append(" AND ").
			append("localstatus").append(" != ").append(3);
			}
		Vector<Poi> list = new Vector<Poi>();
		Cursor query = null;
		try {
			query = context.getContentResolver().query(
					FavoriteProviderConfigs.Favorite.CONTENT_URI,
					FavoriteProviderConfigs.Favorite.project,
					where.toString(), null, orderString);
			// getCount guards moveToFirst, so an empty result skips the do/while instead of
			// reading a missing row.
			if (query != null && query.getCount() > 0) {
				query.moveToFirst();
				do {
					Poi poi = new Poi();
					data2PoiObj(poi, query);
					// The isAvailable filter runs in memory after the row is read, so rows it
					// rejects are still fetched from the provider.
					if (needFollowTime) {
						if (poi.isAvailable()) {
							list.add(poi);
						}
					} else {
						list.add(poi);
					}
				} while (query.moveToNext());
			}
		} finally {
			if (query != null) {
				query.close();
			}
		}
		if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
			String format = String.valueOf(list);
			int size = list.size();
			Log.i(LogTag.USER_CENTER, " -->> , list = " + format
					+ (", list.size() = " + size));
		}
		return list;
	}

	/**
	 * 给poi设置category(_收藏_常去地址_历史),
	 * 
	 * @param poi
	 * @param category
	 * @return
	 */
	public static Poi setPoiCategory(Poi poi, int category) {
		POIType tpye = null;
		// Only 4, 1 and 2 map to tags (HISTORY, HOME, COMPANY). Any other value returns poi
		// unchanged.
		if (category == 4) {
			tpye = POIType.HISTORY;
		} else if (category == 1) {
			tpye = POIType.HOME;
		} else if (category == 2) {
			tpye = POIType.COMPANY;
		}else{
			return poi;
		}
		poi.addPOITag(tpye);
		return poi;
	}

	/**
	 * 根据唯一性和类别查找数据
	 * @param context
	 * @param poi
	 * @param category
	 * @return
	 * 
	 */
	public static Vector<Poi> queryDatasByUniquenessAndCategory(Context context,
			Poi poi, int category) {
		if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
			Log.i(LogTag.USER_CENTER, " -->> ");
		}
		Vector<Poi> list = new Vector<Poi>();
		StringBuilder where = new StringBuilder();
		ArrayList<String> strings = new ArrayList<String>();
		// Poi fills both the selection and its positional arguments. The category is then appended
		// as an inline int, so the argument count stays that of the uniqueness clause.
		Poi.uniquenessWhere(poi, where, strings);
		where.append(" AND ").append("poiflag")
				.append(" = ").append(category);
		String where2 = where.toString();

		String[] strings2 = toStrings(strings);
		if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
			String string = Arrays.toString(strings2);
			Log.i(LogTag.USER_CENTER, " -->> , where = " + where2
					+ (", strings = " + string));
		}

		Cursor query = null;
		try {
			query = context.getContentResolver().query(
					FavoriteProviderConfigs.Favorite.CONTENT_URI,
					FavoriteProviderConfigs.Favorite.project, where2, strings2,
					null);
			// Every matching row is returned without filtering for availability or deletion.
			// Callers such as isFavorite check local status 3 themselves.
			if (query != null && query.getCount() > 0) {
				query.moveToFirst();
				do {
					Poi poi2 = new Poi();
					data2PoiObj(poi2, query);
					list.add(poi2);
				} while (query.moveToNext());
			}
		} finally {
			if (query != null) {
				query.close();
			}
		}
		if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
			String format = String.valueOf(list);
			int size = list.size();
			Log.i(LogTag.USER_CENTER, " -->> , list = " + format
					+ (", list.size() = " + size));
		}
		return list;

	}

	/**
	 * 删除所有数据
	 * 
	 * @param context
	 */
	public static void deleteAllFavorite(Context context) {
		try {
			Uri uri = FavoriteProviderConfigs.Favorite.CONTENT_URI;
			// Deletes every row under CONTENT_URI, often-address slots included. A failure is only
			// printed, and the slots are seeded again either way.
			context.getContentResolver().delete(uri, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		initOftenAddresses(context);
	}
	
	public static void deleteAllDataByUserid(Context context,int mUserID) {
	  
		
        try {
                // The user id is appended as a path segment to the user-table URI. Errors are
                // printed and not reported to the caller.
                Uri uri = Uri.withAppendedPath(FavoriteProviderConfigs.Favorite.CONTENT_TABLE_USER_URI, "" + mUserID);
                context.getContentResolver().delete(uri, null, null);
        } catch (Exception e) {
                e.printStackTrace();
        }
}

	public static ArrayList<Poi> queryOtherTable(Context context, int mUserID,
			int category, boolean displayDeleted) {
		
		ArrayList<Poi> list = new ArrayList<Poi>();
		StringBuilder where = new StringBuilder();
		// Passing -1 drops the category filter. " AND " is added only when a condition already
		// exists, so the clause never starts with it.
		if (category != -1) {
			where.append("poiflag").append(" = ").append(category);
		}
		if(!displayDeleted){
		if (where.length() > 0) {
			where.append(" AND ");
		}
		where.append("localstatus").append(" != ").append(3);
		}
		Cursor query = null;
	    try {
				Uri uri = Uri.withAppendedPath(FavoriteProviderConfigs.Favorite.CONTENT_TABLE_USER_URI, "" + mUserID);
				query = context.getContentResolver().query(uri, FavoriteProviderConfigs.Favorite.project, where.toString(), null, "updatetime desc");
				if (query != null && query.getCount() > 0) {
						query.moveToFirst();
						do {
								Poi poi = new Poi();
								data2PoiObj(poi, query);
								list.add(poi);
						} while (query.moveToNext());
				}
		} catch (Exception e) {
				// Errors are swallowed and yield an empty or partial list.
				e.getMessage();
		} finally{
				if (query!=null) {
					query.close();
				}
		}
	    
		if (list.size() < 1) {
			// An empty result seeds the often-address slots through initOftenAddresses, which
			// checks the table behind CONTENT_URI, not the user table queried here.
			initOftenAddresses(context);
		}
		return list;
	}

	public static ArrayList<Poi> querySetTableName(Context context,
			int mUserID, int category) {
		ArrayList<Poi> list = new ArrayList<Poi>();
		StringBuilder where = new StringBuilder();
		// Like queryOtherTable, but deleted rows are always excluded and the query goes to
		// CONTENT_TABLE_URI with the user id appended.
		if (category != -1) {
			where.append("poiflag").append(" = ").append(category);
		}
		if (where.length() > 0) {
			where.append(" AND ");
		}
		where.append("localstatus").append(" != ").append(3);
		
		Cursor query = null;
		try {
			Uri uri = Uri.withAppendedPath(FavoriteProviderConfigs.Favorite.CONTENT_TABLE_URI, "" + mUserID);
			query = context.getContentResolver().query(uri, FavoriteProviderConfigs.Favorite.project, where.toString(), null, "updatetime desc");
			if (query != null && query.getCount() > 0) {
					query.moveToFirst();
					do {
							Poi poi = new Poi();
							data2PoiObj(poi, query);
							list.add(poi);
					} while (query.moveToNext());
			}
		} catch (Exception e) {
			e.getMessage();
		}finally{
			if (query != null) {
				query.close();
			}
		}
		if (list.size() < 1) {
			initOftenAddresses(context);
		}
		return list;
	}
	/**
	 * 根据hash值查询poi
	 * @param context
	 * @param hashValue
	 */
	public static ArrayList<Poi> queryHash(Context context,int hashValue) {
		ArrayList<Poi> listPosition = new ArrayList<Poi>();
		// Matches on hash alone, with no category or deletion filter, newest first. Failures are
		// swallowed and give an empty list.
		StringBuilder where = new StringBuilder().append("hash").append(" = ").append(hashValue);
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(FavoriteProviderConfigs.Favorite.CONTENT_URI,
					FavoriteProviderConfigs.Favorite.project, where.toString(), null,
					"updatetime desc");
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					Poi poi = new Poi();
					data2PoiObj(poi, cursor);
					listPosition.add(poi);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.getMessage();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return listPosition;
	}

	/**
	 * 将ArrayList<String> 转String[]
	 */
	public static String[] toStrings(ArrayList<String> list) {
		// Copies in order. An empty list gives an empty array, which
		// queryDatasByUniquenessAndCategory passes as selection arguments.
		String[] strings = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			strings[i] = list.get(i);
		}
		return strings;
	}

	/**
	 * 判断收藏夹是否满了 满了返回true 没有满返回false
	 */
	public static boolean favoriteIsFull(Context context) {
		try {
			// 收藏夹容量
			Vector<Poi> userFavorites = queryDatasByCategory(context, FavoriteProviderConfigs.CATEGORY_FAVORITE);
			// For example, 200 available, non-deleted favourites return true and 199 return false.
			// A query failure reports "not full".
			return userFavorites != null && userFavorites.size() >= FavoriteMaxNum;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 初始化常去地址
	 * 
	 * @param context
	 */
	public static void initOftenAddresses(Context context) {
		Vector<Poi> commonAdressVector = new Vector<Poi>();
		// Seeds slots only when the table holds no often-address row at all, deleted ones
		// included, so it does not add duplicate slots. Slots 1 to 5 are created in order.
		if (queryOfenAddresses(context, false).size() < 1) {
			for (int i = 0; i < 5; i++) {
				addOftenAddress(context, i+1);
			}
		}
	}

	/**
	 * 获取常去地址
	 * 
	 * @param context
	 * @param type
	 * @return
	 */
	public static Poi queryOftenAddressByTrench(Context context, int type,boolean needFollowTime) {
		// needFollowTime false also returns deleted and unavailable rows. The first match is
		// returned, with no sort order, or null if there is none.
		Vector<Poi> queryOftenAddressesByTrench = queryOftenAddressesByTrench(context, type, needFollowTime, !needFollowTime);
		return queryOftenAddressesByTrench.size() > 0 ? queryOftenAddressesByTrench.get(0) : null;
	}
	
	
	/**
	 * 获取常去地址
	 * 
	 * @param context
	 * @param type
	 * @param needFollowTime 
	 * @return
	 */
	public static Vector<Poi> queryOftenAddressesByTrench(Context context, int type, boolean needFollowTime,boolean displayDeleted) {
		if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
			Log.i(LogTag.USER_CENTER, " -->> ");
		}
		Vector<Poi> list = new Vector<Poi>();
		StringBuilder where = new StringBuilder();
		where.append("poiflag")
				.append(" = ")
				.append(FavoriteProviderConfigs.CATEGORY_OFTEN_ADDRESS)
				.append(" AND ")
				.append("state").append(" = ")
				.append(type);
		// With displayDeleted true no localstatus condition is added, and slots marked with status
		// 3 are returned too.
		if(!displayDeleted){
			where.append(" AND ").
				append("localstatus").append(" != ").append(3);
			}
		Cursor query = null;
		try {
			query = context.getContentResolver().query(
					FavoriteProviderConfigs.Favorite.CONTENT_URI,
					FavoriteProviderConfigs.Favorite.project,
					where.toString(), null, null);
			if (query != null && query.getCount() > 0) {
				query.moveToFirst();
				do {
					Poi poi = new Poi();
					data2PoiObj(poi, query);
					if (needFollowTime) {
						if (poi.isAvailable()) {
							list.add(poi);
						}
					} else {
						list.add(poi);
					}
				} while (query.moveToNext());
			}
		} finally {
			if (query != null) {
				query.close();
			}
		}
		return list;
	}

	/**
	 * 新增常去地址
	 * 
	 * @param context
	 * @param trench
	 */
	public static void addOftenAddress(Context context, int trench) {
		Poi poi = new Poi();
		poi.setOftenAddressTrench(trench);
		// The placeholder's hash equals its slot number; erasureOftenAddress uses the same values
		// 1 and 2 for home and company.
		poi.setHash(trench);
		String name = "地址";
		// Slots 3 to 5 get "地址" plus their slot number minus 2. For example, trench 4 becomes
		// "地址2". A slot outside 1 to 5 is stored with no custom name.
		switch (trench) {
		case 3:
			
			name = name + "1";
			poi.setCustomName(name);
			break;
		case 4:
			name = name + "2";
			poi.setCustomName(name);
			break;
		case 5:
			name = name + "3";
			poi.setCustomName(name);
			break;
		case 1:
			name = "家";
			poi.setCustomName(name);
			break;
		case 2:
			name = "公司";
			poi.setCustomName(name);
			break;
		default:
			break;
		}
		
		// Inserted with poiflag 3; the slot number reaches the "state" column from poi, not from
		// the -1 passed here.
		insertPoiData(context, poi, 3, -1);
	}
	
	/**
	 * 新增POI数据
	 * 
	 * @param context
	 * @param poi
	 * @return
	 */
	public static int insertPoiData(Context context, Poi poi, int poiType,
			int oftenAddressTrench) {
		if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
			Log.i(LogTag.USER_CENTER, " -->> ");
		}
		int insertPoiData = 0;
		if (null == poi) {
			return 2;
		}
		try {
			ContentValues values = new ContentValues();
			convertUniquenessData(values, poi);
			convertGeneralData(values, poi);
			values.put("poiflag", poiType);
			// convertGeneralData has already written the same "state" value, so this put repeats
			// it.
			values.put("state",
					poi.getOftenAddressTrench());
			Uri uri = FavoriteProviderConfigs.Favorite.CONTENT_URI;
			context.getContentResolver().insert(uri, values);
		} catch (Exception e) {
			e.printStackTrace();
			insertPoiData = 2;
		}
		return insertPoiData;

	}
	
	public static int updateFavoriteByHash(Context context, Poi poi) {

		// Every row sharing this hash is updated, and the number of updated rows is returned. -1
		// means the provider call failed.
		StringBuilder where = new StringBuilder().append("hash").append(" = ").append(poi.getHash());
		ContentValues contentValues = new ContentValues();
		convertUniquenessData(contentValues, poi);
		convertGeneralData(contentValues, poi);
		int updatenum;
		try {
			updatenum = context.getContentResolver().update(FavoriteProviderConfigs.Favorite.CONTENT_URI, contentValues,
					where.toString(), null);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		// A row written with local status 3 is announced as a DELETE. Home (1) and company (2) use
		// their slot number as the category flag; everything else uses 3.
		if (poi.getLocalStatus() == 3) {
			switch (poi.getOftenAddressTrench()) {
			case 1:
			case 2:
				noticeDataChange(poi, FavoriteEvent.EventMode.DELETE,
						poi.getOftenAddressTrench());
				break;

			default:
				noticeDataChange(poi, FavoriteEvent.EventMode.DELETE, 3);
				break;
			}
		}
		return updatenum;
	}
	
	public static void noticeDataChange(Poi newpOi, FavoriteEvent.EventMode eventMode,int categroyFlag){
		if (newpOi != null) {
			FavoriteEvent favoriteEvent = new FavoriteEvent();
			favoriteEvent.setNewPoi(newpOi);
			// The old key is generated from the new POI itself, so both keys in this event
			// describe the same state. renameFavorite builds its own event for that reason.
			favoriteEvent.setOldKey(newpOi.generateKey());
			favoriteEvent.setEventMode(eventMode);
			favoriteEvent.setCategoryFlag(categroyFlag);
			favoriteListeners.conveyEvent(favoriteEvent);
		}
	}
	
	/**
	 * poi存入数据库时字段转换，Uniqueness
	 * @param values
	 * @param poi
	 */
	public static void convertUniquenessData(ContentValues values, Poi poi) {
		// Coordinates are stored as encoded strings through Tool.getEncryptNum. data2PoiObj
		// reverses this with Tool.getLocationNum.
		String encryptNumLat = Tool.getEncryptNum(poi.getLat());
		String encryptNumLon = Tool.getEncryptNum(poi.getLon());
		if(Log.isLoggable(LogTag.USER_CENTER, 2)) {
			Log.d(LogTag.USER_CENTER, " -->> encryptNumLat=" + encryptNumLat
					+ ", encryptNumLon=" + encryptNumLon);
		}
		values.put("latitude", encryptNumLat);
		values.put("longitude", encryptNumLon);
		values.put("poiname", poi.getName());
		values.put("nid", poi.getNid());
	}
	
	/**
	 * poi存入数据库时字段转换，General
	 * @param values
	 * @param poi
	 */
	public static void convertGeneralData(ContentValues values, Poi poi) {
		// Writes no poiflag and no synchrostate. Callers add poiflag themselves where a row is
		// created, and the sync state changes only through the explicit puts in the delete and
		// rename paths.
		values.put("navilatitude", Tool.getEncryptNum(poi.getNaviLat()));
		values.put("navilonitude", Tool.getEncryptNum(poi.getNaviLon()));
		values.put("poiaddress", Utils.formatStr(poi.getAddress()));
		values.put("poiphone", Utils.formatStr(poi.getPhone()));
		values.put("poidetail", Utils.formatStr(poi.getDiscription()));
		values.put("poicity", Utils.formatStr(poi.getCity()));
		values.put("poilink", Utils.formatStr(poi.getLink()));
		values.put("poitype", Utils.formatStr(poi.getTypeName()));
		values.put("oftenaddressname", poi.getCustomName());
		
		// The boolean is stored as 1 or 0, and data2PoiObj reads it back as "== 1".
		values.put("isstation",poi.isStation()? 1:0);
		values.put("serverid",poi.getServerId());
		values.put("state",poi.getOftenAddressTrench());
		values.put("hash",poi.getHash());
		values.put("localstatus",poi.getLocalStatus());
		values.put("fd_type",poi.getFdType());
		values.put("updatetime", poi.getUpdateTime());
		
	}
	
	/**
	 * 将Cursor中的数据转换为POI
	 * @param poi
	 * @param cur
	 */
	public static void data2PoiObj(Poi poi, Cursor cur) {
		int naviLat = -1;
		int naviLon = -1;
		String synchroState = "";
		String serverId = "";
		int hash = 0;
		int flag = 0;
		int fdType = 0;

		// The column count marks the table's schema level. Tables of 22 columns or fewer have no
		// navigation coordinates, so those stay -1.
		if (cur.getColumnCount() > 22) {
			// 含有新版本的字段
			naviLat = Tool.getLocationNum(cur.getString(cur.getColumnIndex("navilatitude")));
			naviLon = Tool.getLocationNum(cur.getString(cur.getColumnIndex("navilonitude")));
		}
		// Sync columns exist only above 27 columns. For example, a 25-column cursor reads
		// navigation coordinates but leaves synchroState and serverId as "", and hash, local
		// status and fd_type as 0.
		if (cur.getColumnCount() > 27) {
			// 含有最新版本的字段
			synchroState = cur.getString(cur.getColumnIndex("synchrostate"));
			serverId = cur.getString(cur.getColumnIndex("serverid"));
			hash = cur.getInt(cur.getColumnIndex("hash"));
			flag = cur.getInt(cur.getColumnIndex("localstatus"));
			fdType = cur.getInt(cur.getColumnIndex("fd_type"));
		}
		poi.setNid(cur.getString(cur.getColumnIndex("nid")));
		poi.setName(cur.getString(cur.getColumnIndex("poiname")));
		poi.setLat(Tool.getLocationNum(
				cur.getString(cur.getColumnIndex("latitude"))));
		poi.setLon(Tool.getLocationNum(
				cur.getString(cur.getColumnIndex("longitude"))));
		poi.setNaviLat(naviLat);
		poi.setNaviLon(naviLon); 
		poi.setAddress(cur.getString(cur.getColumnIndex("poiaddress")));
		poi.setPhone(cur.getString(cur.getColumnIndex("poiphone")));
		poi.setDiscription(cur.getString(cur.getColumnIndex("poidetail")));
		poi.setCity(cur.getString(cur.getColumnIndex("poicity")));
		poi.setLink(cur.getString(cur.getColumnIndex("poilink")));
		poi.setTypeName(cur.getString(cur.getColumnIndex("poitype")));
		poi.setCustomName(cur.getString(cur.getColumnIndex("oftenaddressname")));
		poi.setStation(cur.getInt(cur.getColumnIndex("isstation")) == 1);
		// favID holds the provider's "_id". The update and delete paths append it to CONTENT_URI
		// to address this exact row.
		poi.setFavID(cur.getInt(cur.getColumnIndex("_id")));
		poi.setOftenAddressTrench(cur.getInt(cur.getColumnIndex("state")));
		poi.setSynchroState(synchroState);
		poi.setServerId(serverId);
		poi.setUpdateTime(cur.getLong(cur.getColumnIndex("updatetime")));
		poi.setCategory(cur.getInt(cur.getColumnIndex("poiflag")));
		poi.setHash(hash);
		poi.setLocalStatus(flag);
		poi.setFdType(fdType);
	}
	
}
