/*
 * Single entry point to native world region data. init must run before anything else. Until it
 * does, and again after cleanup, every query skips native code and returns a fixed default: -1 for
 * ids, null for objects and arrays, false for dataExist and 0 for the data generation. All calls
 * share one static mInited flag. getCityId combines this class with WmrObject, walking parent ids
 * until it finds a node with hasPed set. The nested classes hold the int codes for data states,
 * district level bit flags and data generations.
 */
package com.ellaza.mapdal;

import android.graphics.Point;
import android.graphics.Rect;

public class WorldManager {
	private final static String TAG = "[WorldManager]";
    /**
     * Static, so every caller sees the same state whichever reference to the instance it holds.
     */
    private static boolean mInited = false;
	
    private WorldManager() {
    }
    public boolean isInited() {
        return mInited;
    }
    /**
     * The instance is built when this holder class is first loaded, which happens on the first
     * getInstance call; JVM class initialization runs it once.
     */
    private static class SingletonHolder {
		public static final WorldManager instance = new WorldManager();
	}
	
	public static WorldManager getInstance() {
		return SingletonHolder.instance;
	}
	
	/**
	 * A second init while already initialized does nothing. After cleanup, init runs nativeInit
	 * again.
	 */
	public void init() {
	    if(!mInited) {
    		// 初始化World
    		nativeInit();
    		mInited = true;
	    }
		// 如果mInited 不为true,则调用World函数的地方返回默认值
	}
	
	public void cleanup() {
	    if(mInited) {
    		// 清理World
    		nativeCleanup();
    		mInited = false;
	    }
	}
	
	public int getRoot() {
		return mInited ? nativeGetRoot() : -1;
	}
	
	public int getIdByAdminCode(int adminCode) {
		return mInited ? nativeGetIdByAdminCode(adminCode) : -1;
	}
	
	public int[] queryAvfObjectIds(Rect rect, int count) {
		// The rectangle is only read when initialized, so a null rect returns null before init but
		// throws NullPointerException after it.
		return mInited ? nativeQueryAvfObjects(rect.left, rect.top, rect.right, rect.bottom, count) : null;
	}

	public int[] queryPoiObjectIds(Rect rect, int count) {
		return mInited ? nativeQueryPoiObjects(rect.left, rect.top, rect.right, rect.bottom, count) : null;
	}
	
	public PoiWmrObj[] queryPoiWmrObj(Point center, int range, int count) {
		return mInited ? nativeQueryPoiWmrObj(center.x, center.y, range, count) : null;
	}

	public String getCompleteRegionName(Point point, int level) {
		return mInited ? nativeGetCompleteRegionName(point.x, point.y, level) : null;
	}
	
	/** 获取区域id对应数据文件的文件名,不含扩展名 */
	public String getDataFileWithoutExt(int id) {
		return mInited ? nativeGetDataFileWithoutExt(id) : null;
	}
	
	public Rect getWorldBound() {
		return mInited ? nativeGetWorldBound() : null;
	}
	
	public int getIdByPosition(Point point) {
		return mInited ? nativeGetIdByPosition(point.x, point.y) : -1;
	}
	
	/** 判断某个区域的上建数据是否存在  */
	public boolean dataExist(int id) {
		return mInited ? nativeDataExits(id) : false;
	}
	
	/**
	 * Returns the same node id or -1 as get0achinaNode, not a yes/no flag.
	 */
	public int has0achinaNode() {
		return get0achinaNode();
	}
	
	public int get0achinaNode() {
		return mInited ? nativeGet0achinaNode() : -1;
	}
	
	public int[] queryByKeywordOrPY(int id, String keyword, int maxNum, int level) {
		return mInited ? nativeQueryByKeywordOrPY(id, keyword, maxNum, level) : null;
	}
	
	public String getRegionNameByPosition(Point point, int level) {
		String name = null;
		if (mInited) {
			// Any level with the pedAdmin bit uses the ped lookup and ignores the other bits. all
			// is 255, and 255 & 8 = 8, so it takes this branch. province|city is 3, and 3 & 8 = 0,
			// so it goes to nativeGetRegionName with 3.
			if((level & DistrictLevel.pedAdmin) == DistrictLevel.pedAdmin) {
				name = nativeGetPedAdminRegionName(point.x, point.y);
			} else {
				name = nativeGetRegionName(point.x, point.y, level);
			}
		}
		return name;
	}
	
	public int getIdByAdminCodeStr(String adminCode) {
		return mInited ? nativeGetWmrIdByAdminCodeStr(adminCode) : -1;
	}
	
	/** 获取该区域的上建数据中的影像区域 */
	public DistrictInfo getPedObjArray(int id) {
		return mInited ? nativeGetPedObjArray(id) : null;
	}
	
	/** 根据点坐标获取该点所在的上建区域. id为该区域的id */
	public int getPedIdByPosition(Point point) {
		return mInited ? nativeGetPedIdByPosition(point.x, point.y) : -1;
	}
	
	public int getDataState(int id) {
		return mInited ? nativeGetDataState(id) : -1;
	}
	
	public int getAdminCodeByWmrId(int id) {
		return mInited ? nativeGetAdminCodeByWmrId(id) : -1;
	}
	
	/** 取当前导航的数据版本 */
	public int getNaviDataGeneration() {
		return mInited ? nativeGetNaviDataGeneration() : 0;
	}
	
	public int getCityId(int id) {
		// Never reassigned, so every path that finds no node ends with -1.
		int cityId = -1;
		if (mInited) {
			// 沿父节点向上查找第一个有影像的节点
			while (id != -1) {
				WmrObject object = new WmrObject(id);
				if (object.hasPed) {
					return id;
				}
				id = object.getParentId();
			}
		}
		return cityId;
	}
	
	/**
	 * Codes for getDataState. uninitialized is -1, the same value getDataState returns before
	 * init.
	 */
	public class DataState {
		public final static int ok = 0;
		public final static int invalidWmrObjId = 1;
		public final static int notExists = 2;
		public final static int invalid = 3;
		public final static int notAuthorized = 4;
		public final static int guidMissmatch = 5;
		public final static int uninitialized = -1;		
	}
	
	public class DistrictLevel {
		public final static int all = 255;// 255二进制是11111111,表示所有等级
		/**
		 * Single-bit values that callers can OR together. getRegionNameByPosition tests them with
		 * &.
		 */
		public final static int province = 1;
		public final static int city = 2;
		public final static int village = 4;
		public final static int pedAdmin = 8;
	}
	
	public static class NaviDataGeneration {
		/**
		 * 0 is also what getNaviDataGeneration returns before init, so an uninitialized manager
		 * reads as unknown.
		 */
		public final static int unknown = 0;
		public final static int dat = 1; 
		public final static int db = 2;
		public final static int nkvd = 3;
	}

	private static native void nativeInit();
	private static native void nativeCleanup();
	private static native int nativeGetRoot();
	private static native int nativeGetIdByAdminCode(int adminCode);
	private static native int[] nativeQueryAvfObjects(int left, int top, int right, int bottom, int count);
	private static native int[] nativeQueryPoiObjects(int left, int top, int right, int bottom, int count);
	private static native PoiWmrObj[] nativeQueryPoiWmrObj(int x, int y, int range, int maxObjSize);
	private static native String nativeGetCompleteRegionName(int x, int y, int level);
	private static native String nativeGetDataFileWithoutExt(int id);
	private static native Rect nativeGetWorldBound();
	private static native int nativeGetIdByPosition(int x, int y);
	private static native boolean nativeDataExits(int id);
	private static native int nativeGet0achinaNode();
	private static native int[] nativeQueryByKeywordOrPY(int id, String keyword, int maxNum, int level);
	private static native String nativeGetPedAdminRegionName(int x, int y);
	private static native int nativeGetWmrIdByAdminCodeStr(String adminCode);
	private static native DistrictInfo nativeGetPedObjArray(int id);
	private static native int nativeGetPedIdByPosition(int x, int y);
	private static native int nativeGetDataState(int id);
	private static native int nativeGetAdminCodeByWmrId(int id);
	private static native int nativeGetNaviDataGeneration();
	private static native String nativeGetRegionName(int x, int y, int level);
}
