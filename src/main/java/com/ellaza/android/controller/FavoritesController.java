/*
 * Keeps the in-memory favorites state: the home and company addresses, the favorites list read
 * from the provider database, and a list of pinned favorites stored in SharedPreferences. One
 * instance is built through InstanceHolder, and its constructor loads everything via initPoi,
 * which reads the pinned entries before it queries and orders the favorites. Each wrapped method
 * packs its arguments and a join point into a closure whose run calls the matching static Body
 * method, and hands that closure to ControllerAspect.weaveJoinPoint. The bodies edit mData,
 * rebuild favoritesPoi with reOrder and write the pinned list back with updateSharePreference.
 */
package com.ellaza.android.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.db.FavoriteProviderConfigs;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class FavoritesController {
	/**
	 * These type codes are used by deleteOftenAddress, where only FAVORITES_HOME and
	 * FAVORITES_COMPANY select a branch; FAVORITES_BIG_LINE is also the provider type used to look
	 * up the home address.
	 */
	public static final int FAVORITES_SMALL_LINE = 0; // 小线
	public static final int FAVORITES_BIG_LINE = 1;// 大线
	public static final int FAVORITES_HOME = 2;// 家
	public static final int FAVORITES_COMPANY = 3;// 公司
	public static final int FAVORITES_COLLECTION = 4; //收藏夹

	// 各方法织入切面时使用的连接点
	private static JoinPoint.StaticPart jpInitPoi;
	private static JoinPoint.StaticPart jpUpdateFavoritesData;
	private static JoinPoint.StaticPart jpRefreshData;
	private static JoinPoint.StaticPart jpSetViewerType;
	private static JoinPoint.StaticPart jpDeleteFavorite;
	private static JoinPoint.StaticPart jpRenameFavorite;
	private static JoinPoint.StaticPart jpSetTop;
	private static JoinPoint.StaticPart jpUndoTop;
	private static JoinPoint.StaticPart jpIntMdata;
	private static JoinPoint.StaticPart jpReOrder;
	private static JoinPoint.StaticPart jpUpdateSharePreference;

	static {
		// This runs before any instance exists, because building the singleton in InstanceHolder
		// first initializes this class, so every static part is set before initPoi uses jpInitPoi.
		preClinit();
	}

	private boolean isComeBack = false;

	private Context context;

	/**
	 * Created in initPoiBody and cleared on every updateFavoritesData call.
	 */
	private List<Object> totalList;

	private Poi homePoi = null;
	private Poi companyPoi = null;
	/**
	 * Display order as rebuilt by reOrder, pinned favorites first and then the rest; positions
	 * passed to getPoi and deleteFavorite index into this vector.
	 */
	private Vector<Poi> favoritesPoi = null;
	private Vector<Poi> tmpPoi = null;// 用来存放数据库查询出来的收藏点数据，排序之后存到favoritesPoi中

	private favoritesViewerMode viewerType = favoritesViewerMode.NORMAL_MODE;
	private String defaultAddress = GlobalUtil.getResources().getString(R.string.fdnavi_fav_no_result);
	private String bigStr = GlobalUtil.getResources().getString(R.string.fdnavi_fav_big_line);
	private Integer smallInt = 0;
	private int editPos = -1;

	/**
	 * Holds the only instance; the JVM builds it on first access to this holder class, so the
	 * constructor's database and preference reads happen at that point.
	 */
	public static final class InstanceHolder {
		public static final FavoritesController favoritesController = new FavoritesController();
	}

	/**
	 * Instance field initializers, including mData and the resource strings, run before this body,
	 * so initPoi sees an empty, non-null mData.
	 */
	private FavoritesController() {
		initPoi();
	}

	/**
	 * Builds one static join-point descriptor per wrapped method from a modifier code, the name,
	 * the declaring type, colon-joined parameter types and names, and the return type.
	 */
	private static void preClinit() {
		Factory factory = new Factory("FavoritesController.java", FavoritesController.class);
		jpInitPoi = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "initPoi", "com.ellaza.android.controller.FavoritesController", "", "", "",
				"void"), 114);
		jpUpdateFavoritesData = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "updateFavoritesData", "com.ellaza.android.controller.FavoritesController",
				"boolean", "isChecked", "", "void"), 125);
		jpRefreshData = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "refreshData", "com.ellaza.android.controller.FavoritesController",
				"com.ellaza.android.query.bean.Poi", "poi", "", "void"), 508);
		jpSetViewerType = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setViewerType", "com.ellaza.android.controller.FavoritesController",
				"com.ellaza.android.controller.FavoritesController$favoritesViewerMode", "viewerType", "", "void"), 173);
		jpDeleteFavorite = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "deleteFavorite", "com.ellaza.android.controller.FavoritesController", "int",
				"pos", "", "void"), 203);
		jpRenameFavorite = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "renameFavorite", "com.ellaza.android.controller.FavoritesController",
				"java.lang.String:int", "newName:pos", "", "void"), 237);
		jpSetTop = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setTop", "com.ellaza.android.controller.FavoritesController",
				"com.ellaza.android.query.bean.Poi:long", "poi:updateTime", "", "void"), 295);
		jpUndoTop = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "undoTop", "com.ellaza.android.controller.FavoritesController",
				"com.ellaza.android.query.bean.Poi", "poi", "", "void"), 336);
		jpIntMdata = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "intMdata", "com.ellaza.android.controller.FavoritesController", "", "", "",
				"void"), 414);
		jpReOrder = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "reOrder", "com.ellaza.android.controller.FavoritesController", "", "", "",
				"void"), 435);
		jpUpdateSharePreference = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "updateSharePreference", "com.ellaza.android.controller.FavoritesController",
				"", "", "", "void"), 488);
	}

	// 提供HomePoi和CompanyPoi
	public Poi getHomePoi() {
		return homePoi;
	}

	public Poi getCompanyPoi() {
		return companyPoi;
	}

	/**
	 * Returns the controller's own vector, not a copy; reOrder clears and refills this same
	 * object, so holders of the reference see each rebuild.
	 */
	public Vector<Poi> getFavoritesPoi() {
		return favoritesPoi;
	}
	/**
	 * Vector.get throws ArrayIndexOutOfBoundsException when pos lies outside the current list.
	 */
	public Poi getPoi(int pos) {
		return favoritesPoi.get(pos);
	}

	/**
	 * Every wrapper follows the same steps: build a runtime join point from its static part, box
	 * primitive arguments with Conversions, and pack this, the arguments and the join point into
	 * the closure state in the order its run method reads them.
	 */
	public void setViewerType(favoritesViewerMode viewerType) throws Throwable {
		JoinPoint point = Factory.makeJP(jpSetViewerType, this, this, viewerType);
		ControllerAspect aspect = ControllerAspect.aspectOf();
		Object[] os = {this, viewerType, point};
		aspect.weaveJoinPoint(new FavoritesController$AjcClosure5(os).linkClosureAndJoinPoint(69648));
	}

	static final void setViewerTypeBody(FavoritesController controller, favoritesViewerMode viewerType,
			JoinPoint point) {
		controller.viewerType = viewerType;
	}

	public favoritesViewerMode getViewerType() {
		return viewerType;
	}

	// 删除一个收藏点
	public void deleteFavorite(int pos) throws Throwable {
		JoinPoint point = Factory.makeJP(jpDeleteFavorite, this, this, Conversions.intObject(pos));
		ControllerAspect aspect = ControllerAspect.aspectOf();
		Object[] os = {this, Conversions.intObject(pos), point};
		aspect.weaveJoinPoint(new FavoritesController$AjcClosure7(os).linkClosureAndJoinPoint(69648));
	}

	/**
	 * Order matters: the Poi is read by position before anything changes, its pin record is
	 * removed from mData and the pin list is rewritten, then its row is deleted from category 1,
	 * the same category queryFavorites reads.
	 */
	static final void deleteFavoriteBody(FavoritesController controller, int pos, JoinPoint point)
			throws Throwable {
		Poi poi = controller.favoritesPoi.get(pos);
		controller.refreshData(poi);
		controller.updateSharePreference();
		FavoriteProviderUtil.deleteDataByUniquenessAndCategory(controller.context, poi, 1);
		controller.tmpPoi = controller.queryFavorites();
		controller.reOrder();
	}

	// 删除常去地址（家或公司）
	public int deleteOftenAddress(int type, Poi poi) {
		int result = -1;
		if (type == FAVORITES_HOME) {
			result = FavoriteProviderUtil.erasureOftenAddress(context, FAVORITES_BIG_LINE, poi);
			homePoi = queryOftenAddress(FAVORITES_BIG_LINE);
		} else if (type == FAVORITES_COMPANY) {
			result = FavoriteProviderUtil.erasureOftenAddress(context, 2, poi);
			companyPoi = queryOftenAddress(2);
		}
		// A result of 2 posts event 100241; 0 and other codes post nothing and are only returned.
		if (result != 0) {
			if (result == 2)
				EventManager.getInstance().sendToCycle(100241);
		}
		return result;
	}

	// 查询常去地址
	public Poi queryOftenAddress(int type) {
		// This queries the provider on every call and caches nothing; callers store the result in
		// homePoi or companyPoi.
		Poi poi = FavoriteProviderUtil.queryOftenAddressByTrench(context, type, true);
		return poi;
	}


	/**
	 * This only writes to the provider; it neither sets the Poi's custom name nor reloads the
	 * list, which renameFavoriteBody does around this call.
	 */
	public int favoritesRename(String newName, Poi poi) {
		return FavoriteProviderUtil.renameFavorite(context, poi, newName);
	}

	// 查询出所有的收藏，以Vector返回
	public Vector<Poi> queryFavorites() {
		// The result becomes tmpPoi, the unordered input to reOrder.
		return FavoriteProviderUtil.queryDatasByCategory(context, FavoriteProviderConfigs.CATEGORY_FAVORITE);
	}

	/**
	 * rethrow lets checked Throwables from the aspect call escape, because neither this method nor
	 * the constructor declares them.
	 */
	private void initPoi() {
		try {
			JoinPoint point = Factory.makeJP(jpInitPoi, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] os = {this, point};
			aspect.weaveJoinPoint(new FavoritesController$AjcClosure1(os).linkClosureAndJoinPoint(69648));
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * The order is required: the provider queries need context, totalList must exist before
	 * updateFavoritesData clears it, and mData must be loaded before reOrder so that pinned
	 * favorites sort first.
	 */
	static final void initPoiBody(FavoritesController controller, JoinPoint point) throws Throwable {
		controller.context = GlobalUtil.getContext();
		controller.totalList = new ArrayList<Object>();
		controller.intMdata();
		controller.updateFavoritesData(false);
	}


	/**
	 * Pinned favorites in the order they were pinned, saved as one SharedPreferences file per
	 * index plus a count, and matched to Poi objects by name and exact coordinates.
	 */
	private List<STop> mData = new ArrayList<STop>();

	/**
	 * A pin record keeps only what checkPoiSame compares plus the pin time, so a Poi whose name or
	 * coordinates differ from the stored ones no longer counts as pinned.
	 */
	private class STop {
		public String name;
		public int lon;
		public int lat;
		public long updatetime;
	}

	private void intMdata() throws Throwable {
		JoinPoint point = Factory.makeJP(jpIntMdata, this, this);
		ControllerAspect aspect = ControllerAspect.aspectOf();
		Object[] os = {this, point};
		aspect.weaveJoinPoint(new FavoritesController$AjcClosure15(os).linkClosureAndJoinPoint(69648));
	}

	/**
	 * Reads the count from the FAV_TOP_NUM file and then reads entries from the files SP_FAV_0
	 * through SP_FAV_(count-1); for example, a count of 2 reads SP_FAV_0 and SP_FAV_1, and files
	 * past the count are ignored.
	 */
	static final void intMdataBody(FavoritesController controller, JoinPoint point) {
		SharedPreferences msp = GlobalUtil.getContext().getSharedPreferences(FAV_TOP_NUM,Context.MODE_PRIVATE);
		int count = msp.getInt(FAV_TOP_COUNT, 0);
		// With no stored pins, mData is left as it is, which at construction is the empty list.
		if(count == 0) {
			return;
		}
		controller.mData.clear();
		for(int i=0; i<count; i++) {
			SharedPreferences sp = GlobalUtil.getContext().getSharedPreferences(SP_FAV + i, Context.MODE_PRIVATE);
			STop mtop = controller.new STop();
			// Missing keys fall back to an empty name and zeros rather than failing.
			mtop.name = sp.getString(FAV_KEY_NAME, "");
			mtop.lat = sp.getInt(FAV_KEY_LAT, 0);
			mtop.lon = sp.getInt(FAV_KEY_LON, 0);
			mtop.updatetime = sp.getLong(FAV_KEY_TIME, 0);
			controller.mData.add(mtop);
		}
	}

	private void reOrder() throws Throwable {
		JoinPoint point = Factory.makeJP(jpReOrder, this, this);
		ControllerAspect aspect = ControllerAspect.aspectOf();
		Object[] os = {this, point};
		aspect.weaveJoinPoint(new FavoritesController$AjcClosure17(os).linkClosureAndJoinPoint(69648));
	}

	// 置顶的收藏点排在前面，其余的按原顺序排在后面
	static final void reOrderBody(FavoritesController controller, JoinPoint point) {
		// The vector is created once and then reused, so a reference from getFavoritesPoi stays
		// valid across reorders.
		if (null == controller.favoritesPoi) {
			controller.favoritesPoi = new Vector<Poi>();
		}
		controller.favoritesPoi.clear();
		// Without a query result the list stays empty.
		if( null == controller.tmpPoi) {
			return;
		}
		// Pinned favorites come out in query order, not pin order, because the outer loop walks
		// tmpPoi; for example, tmpPoi A,B,C with B and C pinned gives B,C,A.
		int len = controller.mData.size();
		for(Poi poi:controller.tmpPoi) {
			for (int i=0; i<len; i++) {
				if (controller.checkPoiSame(controller.mData.get(i), poi)) {
					controller.favoritesPoi.add(poi);
				}
			}
		}
		// The second pass appends the unpinned ones in query order; the break stops at the first
		// matching pin.
		for(Poi poi:controller.tmpPoi) {
            boolean is = false;
            for(int i=0; i<len ; i++) {
                if (controller.checkPoiSame(controller.mData.get(i), poi)) {
                    is = true;
                    break;
                }
            }
            if(!is) {
                controller.favoritesPoi.add(poi);
            }
		}

	}

	/**
	 * Two records match only when the names are equal and both integer coordinates are identical;
	 * a null on either side counts as no match.
	 */
	private boolean checkPoiSame(STop top, Poi poi) {
		if(null == top || null == poi) {
			return false;
		}
		String task_mtitle = top.name;
		int task_lon = top.lon;
		int task_lat = top.lat;
		if (task_mtitle.equals(poi.getName()) && task_lon == poi.getLon()
				&& task_lat == poi.getLat()) {
			return true;
		}
		return false;
	}
	/**
	 * Returns false for null; otherwise returns true when any pin record matches under
	 * checkPoiSame.
	 */
	public boolean checkTop(Poi poi) {
		if(null == poi) {
			return false;
		}
		int len = mData.size();
		for(int i=0; i<len ; i++) {
			if (checkPoiSame(mData.get(i), poi)) {
				return true;
			}
		}
		return false;
	}
	//更新收藏点信息，重新排序
	public void updateFavoritesData(boolean isChecked) {
		// This public entry also runs from the constructor and after a successful rename; checked
		// Throwables are rethrown unchecked.
		try {
			JoinPoint point = Factory.makeJP(jpUpdateFavoritesData, this, this, Conversions.booleanObject(isChecked));
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] os = {this, Conversions.booleanObject(isChecked), point};
			aspect.weaveJoinPoint(new FavoritesController$AjcClosure3(os).linkClosureAndJoinPoint(69648));
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Re-reads home (provider type 1), company (type 2) and all category 1 favorites, then
	 * rebuilds favoritesPoi with pins first before posting event 100240. mData is not reloaded
	 * here, so pins come from memory.
	 */
	static final void updateFavoritesDataBody(FavoritesController controller, boolean isChecked, JoinPoint point)
			throws Throwable {
		controller.totalList.clear();
		controller.homePoi = controller.queryOftenAddress(FAVORITES_BIG_LINE);
		controller.companyPoi = controller.queryOftenAddress(2);
		controller.tmpPoi = controller.queryFavorites();
		controller.reOrder();
		EventManager.getInstance().sendToCycle(100240);
	}

	//刷新mData
	private void refreshData(Poi poi) throws Throwable {
		JoinPoint point = Factory.makeJP(jpRefreshData, this, this, poi);
		ControllerAspect aspect = ControllerAspect.aspectOf();
		Object[] os = {this, poi, point};
		aspect.weaveJoinPoint(new FavoritesController$AjcClosure21(os).linkClosureAndJoinPoint(69648));
	}

	/**
	 * Only the first matching pin record is removed, and the break also stops the loop over a list
	 * that just shrank. Saving the change is left to the caller, as deleteFavoriteBody does with
	 * updateSharePreference.
	 */
	static final void refreshDataBody(FavoritesController controller, Poi poi, JoinPoint point) {
		int len = controller.mData.size();
		for(int i=0; i<len ; i++) {
			if (controller.checkPoiSame(controller.mData.get(i), poi)) {
				controller.mData.remove(i);
				break;
			}
		}
	}

	//传入需要删除的Poi
	//取消置顶，即将该Poi移除Mdata
	public void undoTop(Poi poi) {
		try {
			JoinPoint point = Factory.makeJP(jpUndoTop, this, this, poi);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] os = {this, poi, point};
			aspect.weaveJoinPoint(new FavoritesController$AjcClosure13(os).linkClosureAndJoinPoint(69648));
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	static final void undoTopBody(FavoritesController controller, Poi poi, JoinPoint point) throws Throwable {
		// A null Poi returns before anything else, including the reorder and the save.
		if(null == poi) {
			return;
		}
		List<STop> mData = controller.mData;
		boolean is = false;
		int i=0;
		int len = mData.size();
		int pos = -1;
		for( i=0; i<len ; i++) {
			if (controller.checkPoiSame(mData.get(i), poi)) {
				is = true;
				pos = i;
				break;
			}
		}
		// Each later record is copied one slot back and the last one is dropped, which removes the
		// match and keeps pin order; for example, pins A,B,C with B undone leave A,C.
		if (is) {
			for(i=pos; i< len-1; i++) {
				mData.get(i).name = mData.get(i+1).name;
				mData.get(i).lon = mData.get(i+1).lon;
				mData.get(i).lat = mData.get(i+1).lat;
				mData.get(i).updatetime = mData.get(i+1).updatetime;
			}
			mData.remove(mData.size()-1);
		}
		// These run even when the Poi was not pinned, so the list is rebuilt and the preferences
		// are rewritten either way.
		controller.reOrder();
		controller.updateSharePreference();
	}

	//传重命名之后的名称和位置
	//重命名之后重新排序
	public void renameFavorite(String newName, int pos) throws Throwable {
		JoinPoint point = Factory.makeJP(jpRenameFavorite, this, this, newName, Conversions.intObject(pos));
		ControllerAspect aspect = ControllerAspect.aspectOf();
		Object[] os = {this, newName, Conversions.intObject(pos), point};
		aspect.weaveJoinPoint(new FavoritesController$AjcClosure9(os).linkClosureAndJoinPoint(69648));
	}

	static final void renameFavoriteBody(FavoritesController controller, String newName, int pos, JoinPoint point) {
		// The position is mapped through pos/2-2 before it indexes favoritesPoi; for example, pos
		// 8 selects index 2, and pos 4 or 5 selects index 0.
		Poi poi = controller.favoritesPoi.get(pos/2-2);
		// The custom name is set in memory before the provider write, so it stays set whatever
		// code the rename returns.
		poi.setCustomName(newName);
		int result = controller.favoritesRename(newName, poi);
		// Result 0 reloads everything from the provider; result 2 posts event 100242; other codes
		// do nothing further.
		if(result == 0) {
			controller.updateFavoritesData(false);
		} else if(result == 2) {
			EventManager.getInstance().sendToCycle(100242);
		}
	}
	/**
	 * Preference file and key names; each pin lives in its own file named SP_FAV_ plus its index,
	 * holding name, time, lon and lat.
	 */
	private static final String FAV_TOP_NUM = "num";
	private static final String FAV_TOP_COUNT = "count";

	private static final String SP_FAV = "SP_FAV_";
	private static final String FAV_KEY_NAME = "name";
	private static final String FAV_KEY_TIME = "time";
	private static final String FAV_KEY_LON = "lon";
	private static final String FAV_KEY_LAT = "lat";


	// 置顶：未置顶的Poi加入mData末尾
	public void setTop(Poi poi, long time){
		try {
			JoinPoint point = Factory.makeJP(jpSetTop, this, this, poi, Conversions.longObject(time));
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] os = {this, poi, Conversions.longObject(time), point};
			aspect.weaveJoinPoint(new FavoritesController$AjcClosure11(os).linkClosureAndJoinPoint(69648));
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	static final void setTopBody(FavoritesController controller, Poi poi, long time, JoinPoint point)
			throws Throwable {
		// A null Poi, or one that is already pinned, returns with no change and no write.
		if(null == poi) {
			return;
		}
		List<STop> mData = controller.mData;
		int len = mData.size();
		for(int i=0; i<len ; i++) {
			if (controller.checkPoiSame(mData.get(i), poi)) {
				return;
			}
		}
		len = mData.size();

		// Any existing pin whose time is at or after the new time is lowered to it; for example,
		// times 50 and 90 with a new time of 70 become 50 and 70.
		for(int i=0; i<len; i++) {
			if(mData.get(i).updatetime >= time) {
				mData.get(i).updatetime = time;
			}
		}
		STop mMTop = controller.new STop();
		mMTop.name = poi.getName();
		mMTop.lon = poi.getLon();
		mMTop.lat = poi.getLat();
		mMTop.updatetime = time;
		// Appending keeps mData in pin order; reOrder then moves the Poi into the pinned group and
		// updateSharePreference saves the list.
		mData.add(mMTop);
		controller.reOrder();
		controller.updateSharePreference();
	}

	private void updateSharePreference() throws Throwable {
		JoinPoint point = Factory.makeJP(jpUpdateSharePreference, this, this);
		ControllerAspect aspect = ControllerAspect.aspectOf();
		Object[] os = {this, point};
		aspect.weaveJoinPoint(new FavoritesController$AjcClosure19(os).linkClosureAndJoinPoint(69648));
	}

	/**
	 * Writes the count first and then one file per index, each committed synchronously; files at
	 * or past the new count stay on disk but intMdataBody never reads them back.
	 */
	static final void updateSharePreferenceBody(FavoritesController controller, JoinPoint point) {
		SharedPreferences mMusp = GlobalUtil.getContext().getSharedPreferences(FAV_TOP_NUM, Context.MODE_PRIVATE);
		mMusp.edit().putInt(FAV_TOP_COUNT, controller.mData.size()).commit();
		for(int i=0; i< controller.mData.size(); i++) {
			SharedPreferences sp = GlobalUtil.getContext().getSharedPreferences(SP_FAV + i, Context.MODE_PRIVATE);
			STop mtop = controller.mData.get(i);
			sp.edit().putString(FAV_KEY_NAME, mtop.name).putInt(FAV_KEY_LON, mtop.lon).
					putInt(FAV_KEY_LAT, mtop.lat).putLong(FAV_KEY_TIME, mtop.updatetime).commit();
		}
	}


	/**
	 * Gives the same result as checkTop, because checkPoiSame already returns false for a null
	 * Poi.
	 */
	public boolean checkIfTop(Poi poi) {
		int len = mData.size();
		for(int i=0; i<len ; i++) {
			if (checkPoiSame(mData.get(i), poi)) {
				return true;
			}
		}
		return false;
	}

	// 不声明受检异常地重新抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call site, so checked exceptions pass without
		// being declared, and the return type lets callers write throw rethrow(e) so the compiler
		// sees the catch block end there.
		throw (T) thrown;
	}

	/**
	 * Stored and read through setViewerType and getViewerType; the starting value is NORMAL_MODE.
	 */
	public static enum favoritesViewerMode {
		NORMAL_MODE, EDIT_MODE, RETURN_MODE
	}

}
