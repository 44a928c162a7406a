/*
 * Wraps a native bus-transit query engine behind one Java instance. It searches lines and stations
 * by keyword, position or station name, fetches line details and subway entrances, and plans
 * transit or walk-only routes. Every call is gated on the static mInited flag, which init sets and
 * cleanup clears, and first asserts the main thread through NativeEnv. Query methods return
 * nothing: callers read the results afterwards through getResultNumber and the getResultAs
 * getters. The Listener passed to init receives onBusQuery with a result count. NativeEnv must be
 * initialized before init.
 */
package com.ellaza.bus;

import android.graphics.Point;

import com.ellaza.mapdal.InitializationException;
import com.ellaza.mapdal.NativeEnv;

/**
 * <p>
 * 公交查询功能类。
 * </p>
 * <p>
 * 功能包括公交路线搜索、公交站点搜索、公交线路规划等。
 * </p>
 * <p>
 * 可根据关键字搜索公交/地铁站点，根据关键字搜索公交线路，根据城市坐标/名称搜索公交/地铁站点，线路信息，
 * </p>
 * <p>
 * 可根据名称查询经过该公交站点的公交线路信息，根据起点、终点规划公交信息等。
 * </p>
 * <p>
 * 单例类，系统最多存在一个实例，需在主线程调用。
 * </p>
 */
// [GEN::API_CODE]
public final class BusQuery {
	// [GEN::API_CODE]
	/**
	 * 获取单例实例。
	 * 
	 * @return 实例
	 */
	public static BusQuery getInstance() {
		// The holder class creates the instance on the first call.
		return SingletonHolder.instance;
	}

	// [GEN::API_CODE]
	/**
	 * 初始化。
	 * 
	 * @param params
	 * 
	 * @return 成功(true)或失败(false)。
	 * 
	 * @exception Exception
	 * @see InitializationException NativeEnv未初始化时抛出该异常。
	 */
	public boolean init(BusQueryInitParams params) throws Exception {
		// This check runs before mInited is touched, so a failed call leaves the state unchanged.
		if (!NativeEnv.isInited()) {
			throw new InitializationException(
					"NativeEnv is not initialized, so that BusQuery cann't be initialized!");
		}
		// After a successful init, a second init returns true without reading params, so new
		// params take effect only after cleanup.
		if (!mInited) {
			NativeEnv.enforceMainThread();
			boolean succ = nativeInit(params.desiredMemorySize,
					params.maxResultNumber, params.searchRange, params.callback);
			// mInited follows the native result, so after a false return every other method does
			// nothing.
			mInited = succ;
			return succ;
		} else {
			return true;
		}
	}

	// [GEN::API_CODE]
	/**
	 * 反初始化。
	 * 
	 * @see #init(BusQueryInitParams params)
	 */
	public void cleanup() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			// The flag is cleared before nativeCleanup runs, so other methods stop reaching native
			// code even if nativeCleanup does not return normally.
			mInited = false;
			nativeCleanup();
		}
	}

	// [GEN::API_CODE]
	/**
	 * 是否初始化。
	 * 
	 * @return 是否
	 */
	public boolean isInited() {
		return mInited;
	}

	// [GEN::API_CODE]
	/**
	 * 查询事件。
	 */
	public class Event {
		/**
		 * 无
		 */
		public static final int none = 0;

		/**
		 * 开始
		 */
		public static final int start = 1;

		/**
		 * 网络失败
		 */
		public static final int netFailed = 2;

		/**
		 * 取消
		 */
		public static final int canceled = 3;

		/**
		 * 无结果
		 */
		public static final int noResult = 4;

		/**
		 * 完成
		 */
		public static final int completed = 5;

		/**
		 * 获取当前城市失败
		 */
		public static final int getCurrentCityFailed = 6;
	}

	// [GEN::API_CODE]
	/**
	 * 设置报备ID。
	 * 
	 * @param wmrId
	 *            报备ID
	 */
	public void setWmrId(int wmrId) {
		// Before init the id is dropped silently, not stored.
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeSetWmrId(wmrId);
		}
	}

	// [GEN::API_CODE]
	/**
	 * 获取当前城市报备ID信息。
	 * 
	 * @return 当前城市报备ID信息
	 */
	public int getWmrId() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeGetWmrId();
		} else {
			// -1 signals that the engine is not initialized.
			return -1;
		}
	}

	/**
	 * Mode values for nativeSetMode. setMode and getMode are private, so code outside this class
	 * cannot switch the mode.
	 */
	private class Mode {
		/**
		 * 在线。
		 */
		public static final int online = 0;

		/**
		 * 离线。
		 */
		public static final int offline = 1;

		/**
		 * 自动。
		 */
		private static final int auto = 2;
	}

	private void setMode(int mode) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeSetMode(mode);
		}
	}

	private int getMode() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeGetMode();
		} else {
			// -1 lies outside the Mode values 0 to 2, so it marks the not-initialized case.
			return -1;
		}
	}

	// [GEN::API_CODE]
	/**
	 * 设置服务器地址。
	 * 
	 * @param host
	 */
	public void setHost(String host) {
		// The host is not kept when the engine is not initialized, so call setHost only after init
		// succeeds.
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeSetHost(host);
		}
	}

	// [GEN::API_CODE]
	/**
	 * 根据关键字查询公交/地铁线路信息。
	 * 
	 * @param keyword
	 *            关键字
	 * @param typeMask
	 *            查询选项，参见{@link Option}。
	 * @param prefix
	 *            关键字的前缀查询。
	 */
	public void queryBusLinesByKeyword(String keyword, int typeMask,
			boolean prefix) {
		// Returns nothing; the matches are read afterwards through getResultNumber and
		// getResultAsBusLine or getResultAsBusLines.
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeQueryBusLinesByKeyword(keyword, typeMask, prefix);
		}
	}

	// [GEN::API_CODE]
	/**
	 * 请求获取此坐标附近的公交/地铁线路信息列表。
	 * 
	 * @param position
	 *            经纬度对所对应原水晶石坐标
	 * @param typeMask
	 *            查询选项，参见{@link Option}。
	 */
	public void queryBusLinesByPosition(Point position, int typeMask) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			// Only x and y are passed on; a null position throws NullPointerException here once
			// the engine is initialized.
			nativeQueryBusLinesByPosition(position.x, position.y, typeMask);
		}
	}

	// [GEN::API_CODE]
	/**
	 * 请求获取与该站名相关联的公交/地铁线路信息列表。
	 * 
	 * @param name
	 *            站名
	 * @param typeMask
	 *            查询选项，参见{@link Option}。
	 */
	public void queryBusLinesByStation(String name, int typeMask) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeQueryBusLinesByStation(name, typeMask);
		}
	}

	// [GEN::API_CODE]
	/**
	 * 查询指定公交/地铁的详细信息。
	 * 
	 * @param line
	 *            公交/地铁
	 */
	public void queryBusLineDetail(BusLine line) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			// Only the line's id goes to native code; the other fields of line are ignored.
			nativeQueryBusLineDetail(line.getId());
		}
	}

	// [GEN::API_CODE]
	/**
	 * 根据关键字查询公交/地铁站列表。
	 * 
	 * @param keyword
	 *            关键字
	 * @param typeMask
	 *            查询选项，参见{@link Option}。
	 * @param prefix
	 *            关键字的前缀查询。
	 */
	public void queryStationsByKeyword(String keyword, int typeMask,
			boolean prefix) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeQueryStationsByKeyword(keyword, typeMask, prefix);
		}
	}

	// [GEN::API_CODE]
	/**
	 * 请求此坐标附近的公交/地铁站列表。
	 * 
	 * @param position
	 *            经纬度对所对应原水晶石坐标
	 * @param typeMask
	 *            查询选项，参见{@link Option}。
	 */
	public void queryStationsByPosition(Point position, int typeMask) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeQueryStationsByPosition(position.x, position.y, typeMask);
		}
	}

	// [GEN::API_CODE]
	/**
	 * 根据关键字查询该关键字所对应的地铁站的出入口列表。
	 * 
	 * @param name
	 *            （地铁）站名
	 */
	public void querySubwayEntrances(String name) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeQuerySubwayEntrances(name);
		}
	}

	// [GEN::API_CODE]
	/**
	 * 公交路线规划，包括起点/终点公交站名、公交名等。
	 */
	public void queryBusRoutes(BusRoutePlan busRoutePlan) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			// Unpacks the plan into six ints. Both points must be non-null, or this throws
			// NullPointerException.
			nativeQueryBusRoutes(busRoutePlan.startPoint.x,
					busRoutePlan.startPoint.y, busRoutePlan.endPoint.x,
					busRoutePlan.endPoint.y, busRoutePlan.shift,
					busRoutePlan.userOption);
		}
	}

	// [GEN::API_CODE]
	/**
	 * 仅纯步行的路线规划。
	 */
	public void queryBusRoutesWalkOnly(BusRoutePlan busRoutePlan) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			// Takes the same six arguments as queryBusRoutes; only the native entry point differs.
			nativeQueryBusRoutesWalkOnly(busRoutePlan.startPoint.x,
					busRoutePlan.startPoint.y, busRoutePlan.endPoint.x,
					busRoutePlan.endPoint.y, busRoutePlan.shift,
					busRoutePlan.userOption);
		}
	}

	// [GEN::API_CODE]
	/**
	 * 取消查询。
	 */
	public void cancel() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeCancel();
		}
	}

	// [GEN::API_CODE]
	/**
	 * 获取当前查询结果数量。
	 * 
	 * @return 当前查询结果数量。
	 */
	public int getResultNumber() {
		// Returns 0 before init, the same value as an empty result.
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeGetResultNumber();
		} else {
			return 0;
		}
	}

	// [GEN::API_CODE]
	/**
	 * 当前查询结果数组单个引用
	 * 
	 * @param index
	 *            引用索引。
	 * @return 当前查询结果数组单个引用
	 */
	public BusLine getResultAsBusLine(int index) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			// Asks native code for a range of one; an empty array means nothing exists at index,
			// and null is returned.
			BusLine[] lines = nativeGetResultAsBusLine(index, 1);
			if (lines.length == 0) {
				return null;
			} else {
				return lines[0];
			}
		} else {
			return null;
		}
	}

	// [GEN::API_CODE]
	/**
	 * 当前查询结果数组引用
	 * 
	 * @param from
	 *            引用索引开始。
	 * 
	 * @param number
	 *            引用数量。
	 * 
	 * @return 当前查询结果数组引用
	 */
	public BusLine[] getResultAsBusLines(int from, int number) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			BusLine[] lines = nativeGetResultAsBusLine(from, number);
			int len = lines.length;
			return lines;
		} else {
			// Gives null rather than an empty array when the engine is not initialized, so callers
			// must check for null.
			return null;
		}
	}

	/**
	 * 当前查询结果数组引用
	 * 
	 * @param from
	 *            引用索引开始。
	 * 
	 * @param to
	 *            引用索引结束（包含）。
	 * 
	 * @return 当前查询结果数组引用
	 */
	public BusLine[] getResultAsBusLine(int from, int to) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			// Converts the inclusive range to a count, so from 2 to 5 asks for 5 - 2 + 1 = 4
			// results. This overload takes an end index, while getResultAsBusLines takes a count.
			BusLine[] lines = nativeGetResultAsBusLine(from, to - from + 1);
			int len = lines.length;
			return lines;
		} else {
			return null;
		}
	}

	// [GEN::API_CODE]
	/**
	 * 当前查询结果数组单个引用
	 * 
	 * @param index
	 *            引用索引。
	 * @return 当前查询结果数组单个引用
	 */
	public BusStation getResultAsStation(int index) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			// A range of one; an empty result becomes null.
			BusStation[] stations = nativeGetResultAsBusStation(index, 1);
			if (stations.length == 0) {
				return null;
			} else {
				return stations[0];
			}
		} else {
			return null;
		}
	}

	// [GEN::API_CODE]
	/**
	 * 当前查询结果数组引用
	 * 
	 * @param from
	 *            引用索引开始。
	 * 
	 * @param number
	 *            引用数量。
	 * 
	 * @return 当前查询结果数组引用
	 */
	public BusStation[] getResultAsStations(int from, int number) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			BusStation[] stations = nativeGetResultAsBusStation(from, number);
			int len = stations.length;
			return stations;
		} else {
			return null;
		}
	}

	/**
	 * 当前查询结果数组引用
	 * 
	 * @param from
	 *            引用索引开始。
	 * 
	 * @param to
	 *            引用索引结束（包含）。
	 * 
	 * @return 当前查询结果数组引用
	 */
	public BusStation[] getResultAsStation(int from, int to) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			// from 0 to 0 asks for exactly one station; to below from gives a count of zero or
			// less, which goes to native code unchecked.
			BusStation[] stations = nativeGetResultAsBusStation(from, to - from
					+ 1);
			int len = stations.length;
			return stations;
		} else {
			return null;
		}
	}

	// [GEN::API_CODE]
	/**
	 * 当前查询结果数组单个引用
	 * 
	 * @param index
	 *            引用索引。
	 * @return 当前查询结果数组单个引用
	 */
	public BusRoute getResultAsBusRoute(int index) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			// A range of one; an empty result becomes null.
			BusRoute[] routes = nativeGetResultAsBusRoute(index, 1);
			if (routes.length == 0) {
				return null;
			} else {
				return routes[0];
			}
		} else {
			return null;
		}
	}

	// [GEN::API_CODE]
	/**
	 * 当前查询结果数组引用
	 * 
	 * @param from
	 *            引用索引开始。
	 * 
	 * @param number
	 *            引用数量。
	 * @return 当前查询结果数组引用
	 */
	public BusRoute[] getResultAsBusRoutes(int from, int number) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			BusRoute[] routes = nativeGetResultAsBusRoute(from, number);
			int len = routes.length;
			return routes;
		} else {
			return null;
		}
	}

	/**
	 * 当前查询结果数组引用
	 * 
	 * @param from
	 *            引用索引开始。
	 * 
	 * @param to
	 *            引用索引结束（包含）。
	 * @return 当前查询结果数组引用
	 */
	public BusRoute[] getResultAsBusRoute(int from, int to) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			// Converts the inclusive end index to a count, as in the other range overloads.
			BusRoute[] routes = nativeGetResultAsBusRoute(from, to - from + 1);
			int len = routes.length;
			return routes;
		} else {
			return null;
		}
	}

	// [GEN::API_CODE]
	/**
	 * 当前查询结果数组单个引用
	 * 
	 * @param index
	 *            引用索引。
	 * @return 当前查询结果数组单个引用
	 */
	public SubwayEntrance getResultAsSubwayEntrance(int index) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			// A range of one; an empty result becomes null.
			SubwayEntrance[] entrances = nativeGetResultAsSubwayEntrance(index,
					1);
			if (entrances.length == 0) {
				return null;
			} else {
				return entrances[0];
			}
		} else {
			return null;
		}
	}

	// [GEN::API_CODE]
	/**
	 * 当前查询结果数组引用
	 * 
	 * @param from
	 *            引用索引开始。
	 * 
	 * @param number
	 *            引用数量。
	 * 
	 * @return 当前查询结果数组引用
	 */
	public SubwayEntrance[] getResultAsSubwayEntrances(int from, int number) {
		if (mInited) {
			NativeEnv.enforceMainThread();

			SubwayEntrance[] entrances = nativeGetResultAsSubwayEntrance(from,
					number);
			int len = entrances.length;
			return entrances;
		} else {
			return null;
		}
	}

	/**
	 * 当前查询结果数组引用
	 * 
	 * @param from
	 *            引用索引开始。
	 * 
	 * @param to
	 *            引用索引结束（包含）。
	 * 
	 * @return 当前查询结果数组引用
	 */
	public SubwayEntrance[] getResultAsSubwayEntrance(int from, int to) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			// from 3 to 4 asks for 4 - 3 + 1 = 2 entrances.
			SubwayEntrance[] entrances = nativeGetResultAsSubwayEntrance(from,
					to - from + 1);
			int len = entrances.length;
			return entrances;
		} else {
			return null;
		}
	}

	// [GEN::API_CODE]
	/**
	 * 查询选项
	 */
	public class Option {
		/**
		 * 只需名称与ID
		 */
		public static final int idAndName = 0x00000001;

		/**
		 * 仅需基础信息
		 */
		public static final int basic = 0x00000002;

		/**
		 * 所有信息。
		 */
		public static final int allFields = 0x7FFFFFFF;
	}

	// [GEN::API_CODE]
	/**
	 * 公交查询的回调接口。
	 */
	public interface Listener {
		// [GEN::API_CODE]
		/**
		 * 公交查询回调。
		 */
		public void onBusQuery(int resultNumber);
	}

	/**
	 * Static, so the init state is shared by the single instance for as long as the class stays
	 * loaded.
	 */
	private static boolean mInited = false;

	private static class SingletonHolder {
		public static final BusQuery instance = new BusQuery();
	}

	private BusQuery() {
	}

	private static final String TAG = "[BusQuery]";

	/**
	 * Every native entry point is static. On the Java side the only state is the static mInited
	 * flag.
	 */
	private native static boolean nativeInit(int desiredMemorySize,
			int maxResultNumber, int searchRange, Listener callback);

	private native static void nativeCleanup();

	private native static void nativeSetWmrId(int wmrId);

	private native static int nativeGetWmrId();

	private native static void nativeSetMode(int mode);

	private native static int nativeGetMode();

	private native static void nativeSetHost(String host);

	private native static void nativeQueryBusLinesByKeyword(String keyword,
			int typeMask, boolean prefix);

	private native static void nativeQueryBusLinesByPosition(int x, int y,
			int typeMask);

	private native static void nativeQueryBusLinesByStation(String name,
			int typeMask);

	private native static void nativeQueryBusLineDetail(String id);

	private native static void nativeQueryStationsByKeyword(String keyword,
			int typeMask, boolean prefix);

	private native static void nativeQueryStationsByPosition(int x, int y,
			int typeMask);

	private native static void nativeQuerySubwayEntrances(String station);

	private native static void nativeQueryBusRoutes(int startX, int startY,
			int endX, int endY, int shift, int userOption);

	private native static void nativeQueryBusRoutesWalkOnly(int startX,
			int startY, int endX, int endY, int shift, int userOption);

	private native static void nativeCancel();

	private native static int nativeGetResultNumber();

	/**
	 * from is a start index and number a count; the inclusive-range overloads compute this count.
	 */
	private native static BusLine[] nativeGetResultAsBusLine(int from, int number);

	private native static BusStation[] nativeGetResultAsBusStation(int from,
			int number);

	private native static BusRoute[] nativeGetResultAsBusRoute(int from, int number);

	private native static SubwayEntrance[] nativeGetResultAsSubwayEntrance(
			int from, int number);
}
