/*
 * Wraps a handle to a natively held planned route and forwards every query (length, time,
 * segments, traffic state, restrictions, tolls) to static native functions that take that handle.
 * The constructor adds one native reference for each nonzero handle and records the wrapper in a
 * shared list; release, finalize or releaseAll later drops that reference and sets the handle to
 * 0. Once the handle is 0, each getter returns a fixed default (0, false, null, -1 or a documented
 * constant) instead of calling native code. Equality and hashing depend only on the handle, so
 * separate wrappers around the same native route compare equal.
 */
package com.ellaza.navi;

import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;

import com.ellaza.mapdal.DateTime;

import java.util.ArrayList;

/**
 * 规划出的一条路线，持有本地路线对象的句柄。
 */
public class RouteBase {

	private static final String TAG = "[RouteBase]";
	
	public static final int NO_USE_CURRENT_DISTANCE = Integer.MAX_VALUE;
	/**
	 * A non-static inner class used only as a holder for constants; the values are read as
	 * RouteBase.Type.offline and similar without creating an instance.
	 */
	public class Type {
		public static final int offline = 1;	
		public static final int online = 2;		
	}	
	/**
	 * getTmcStyle returns 1 (normal) when there is no handle, so an unbound route reports the
	 * uncompressed style.
	 */
	public class TmcStyle {
		public static final int normal = 1;		// 普通模式
		public static final int weaker = 2;		// 压缩模式
	}
	/**
	 * The values are separate bits of the word returned by getRouteCustomFlag, so they are tested
	 * with a bitwise AND; a flag word of 3 has both exp_route and strict set.
	 */
	public class RouteCustomFlag {
		public static final int exp_route = 1;
		public static final int strict = 2;
	}
	/**
	 * Raw native route pointer; 0 means "no route", either because 0 was passed in or because
	 * release has already run.
	 */
	private long mRouteBase = 0;
	
	/**
	 * Holds a strong reference to every wrapper created with a nonzero handle, until releaseAll
	 * clears it. While a wrapper is in this list it stays reachable, so its finalize cannot run
	 * before then.
	 */
	private static ArrayList<RouteBase> mNeedReleasedRouteBases = new ArrayList<RouteBase>();
	/**
	 * Lock shared by the constructor and releaseAll, so a wrapper cannot be added while releaseAll
	 * is iterating and clearing the list.
	 */
	private static Object mSynObject = new Object();
	
	/**
	 * Each nonzero handle gets its own native reference, even if another wrapper already holds the
	 * same handle. Each wrapper must therefore release exactly once, and the handle is zeroed
	 * after release to make that hold. A handle of 0 is neither ref-counted nor tracked.
	 */
	public RouteBase(long routeBase) {
		mRouteBase = routeBase;
		if (routeBase != 0) {
			synchronized (mSynObject) {
				nativeAddRef(routeBase);
				mNeedReleasedRouteBases.add(this);
			}
		}
	}
	
	public long getRouteBase() {
		return mRouteBase;
	}
	
	/**
	 * Folds the 64-bit handle into an int by XOR of its high and low halves. For example, handle
	 * 0x100000002 gives 1 ^ 2 = 3, and 31 * 1 + 3 = 34.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (int) (mRouteBase ^ (mRouteBase >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RouteBase other = (RouteBase) obj;
		if (mRouteBase != other.mRouteBase)
			return false;
		return true;
	}

	/**
	 * 通过路线段的索引得到道路段的ID
	 */
	public long getDSegmentIdByIndex(int index){
		if(mRouteBase != 0){
			return nativeGetDSegmentIdByIndex(mRouteBase, index);
		}
		return -1;
	}

	/**
	 * 析构函数
	 */
	protected void finalize() throws Throwable {
        try { 
        	if(mRouteBase != 0){
        		nativeRelease(mRouteBase);
        		mRouteBase = 0;
        	}
        } finally { 
            super.finalize(); 
        } 
	}
	
	/**
	 * 得到路线类型(见Type)
	 */
	public int getType() {
		// With no handle the route reports itself as offline rather than signalling an error.
		return mRouteBase != 0? nativeGetType(mRouteBase) : Type.offline;
	}
	
	/**
	 * 得到路线的长度
	 */
	public int getLength() {
		return mRouteBase != 0? nativeGetLength(mRouteBase) : 0;
	}

	/**
	 * 得到路线的预计时间
	 */
	public int getEstimatedTime() {
		return mRouteBase != 0? nativeGetEstimatedTime(mRouteBase) : 0;
	}
	
	/**
	 * 得到路线的收费
	 */
	public int getToolCharge() {
		return mRouteBase != 0? nativeGetToolCharge(mRouteBase) : 0;
	}
	
	/**
	 * 获取燃油消耗
	 * @param	fuelType 燃油类型
	 * @return	路线的燃油消耗
	 */
	public int getFuelConsume(int fuelType) {
		return mRouteBase != 0? nativeGetFuelConsume(mRouteBase, fuelType) : 0;
	}

	/**
	 * 得到路线的规划计划。
	 */
	public RoutePlan getPlan() {
		return mRouteBase != 0? nativeGetPlan(mRouteBase) : null;
	}
	
	/**
	 * 获得起步方向(角度)
	 */
	public int getStartDirection() {
		return mRouteBase != 0? nativeGetStartDirection(mRouteBase) : 0;
	}
	
	/**
	 * 得到路线的矩形范围
	 */
	public Rect getBoundingBox(){
		return mRouteBase != 0? nativeGetBoundingBox(mRouteBase) : null;
	}

	/**
	 * 得到线路的第一个形点(即起点)
	 */
	public Point getFirstShapePoint(){
		return mRouteBase != 0? nativeGetFirstShapePoint(mRouteBase) : null;
	}
	 
	/**
	 * 得到线路的最后一个形点(即终点)
	 * 
	 * @return Point	线路的最后一个形点(即终点)
	 */
	public Point getLastShapePoint(){
		return mRouteBase != 0? nativeGetLastShapePoint(mRouteBase) : null;
	}
    
	/**
	 * 根据当前的行程，得到当前所处的描述序号(从0开始)
	 * 
	 * @param totalOverDistance
	 *            已走的行程
	 * @return 根据当前的行程，得到当前所处的描述序号(从0开始)
	 */
	public int getCurrentIndexInDescriptions(int totalOverDistance) {
		// A zero handle yields index 0, which is the same result as being at the first
		// description.
		return mRouteBase != 0? nativeGetCurrentIndexInDescriptions(mRouteBase, totalOverDistance) : 0;
	}

	/**
	 * 得到对应描述项的TMC效果串
	 * 
	 * @param
	 * 			   desItemIndex 描述项的序号
	 * @return 如果序号无效，或者查询不到,则返回NULL
	 */
	public TmcSections getDescriptionItemTmcSection(int desItemIndex) {
		// A negative index returns null without calling native code; other out-of-range indexes
		// are left to the native side.
		return (mRouteBase != 0 && desItemIndex >= 0)? nativeGetDescriptionItemTmcSection(mRouteBase, desItemIndex) : null;
	}

	/**
	 * 得到TMC数据的更新时间
	 */
	public DateTime getTmcTime() {
		return mRouteBase != 0? nativeGetTmcTime(mRouteBase) : null;
	}
	
	/**
	 * 获得路线中路段的个数
	 * 
	 * @return 路线中路段的个数
	 */
	public int getSegmentNumber() {
		return mRouteBase != 0? nativeGetSegmentNumber(mRouteBase) : 0;
	}

	/**
	 * 得到第index个路段的形点数组
	 * 
	 * @param index
	 *            路段索引
	 * @return 路线中第index段的形点数组
	 */
	public Point[] getSegmentFinePoints(int index) {
		return mRouteBase != 0? nativeGetSegmentFinePoints(mRouteBase, index) : null;
	}

	public RestrictionInfo getRestrictionInfo(int index) {
		return mRouteBase != 0? nativeGetRestrictionInfo(mRouteBase, index) : null;
	}
	
	/**
	 * 得到RouteBase中第index段的长度。
	 * 
	 * @param index
	 *            路段索引
	 * @return 路段的长度
	 */
	public int getSegmentLength(int index) {
		return mRouteBase != 0? nativeGetSegmentLength(mRouteBase, index) : 0;
	}
	
	/** 是否有轮渡 */
	public boolean hasSailingRoute() {
		return mRouteBase != 0? nativeHasSailingRoute(mRouteBase) : false;
	}
	
	/** 是否有收费 */
	public boolean hasToll() {
		return mRouteBase != 0? nativeHasToll(mRouteBase) : false;
	}
	
	/** 是否有高速公路 */
	public boolean hasHighWay() {
		return mRouteBase != 0? nativeHasHighway(mRouteBase) : false;
	}
	
	/**
	 * 获取路线描述
	 */
	public String getDescription() {
		// An empty native string is turned into null, so callers need to test only for null.
		String des = (mRouteBase != 0 ? nativeGetDescription(mRouteBase) : null);
		return TextUtils.isEmpty(des) ? null : des;
	}
	
	/**
	 * 路线是否要显示路况
	 */
	public void enableTmcColors(boolean enable) {
		if (mRouteBase != 0) {
			nativeEnableTmcColors(mRouteBase, enable);
		}
	}
	
	/**
	 * 判断路线是否显示路况
	 */
	public boolean isTmcColorsEnabled() {
		return mRouteBase != 0? nativeIsTmcColorsEnabled(mRouteBase) : false;
	}

	/**
	 * 设置路况状态显示模式压缩or不压缩
	 */
	public void setTmcStyle(int tmcStyleNormalorStippedflag){
		if(mRouteBase != 0){
			nativeSetTmcStyle(mRouteBase, tmcStyleNormalorStippedflag);
		}
	}
	
	/**
	 * 获取路况状态显示模式压缩or不压缩
	 */
	public int getTmcStyle(){
		// The fallback of 1 equals TmcStyle.normal.
		return mRouteBase != 0?nativeGetTmcStyle(mRouteBase):1;
	}
	

	/**
	 * 根据距离获取路段索引(注：内部使用)
	 */
	public int _getSegmentIndexByDistance(int distance) {
		// With no handle this returns 0, the same as a distance that falls in the first segment.
		return mRouteBase != 0? nativeGetSegmentIndexByDistance(mRouteBase, distance) : 0;
	}
	
	public boolean testPoint(Point testPoint, int radius) {
		// testPoint is dereferenced only when the handle is nonzero. A null point on a released
		// route returns false, but on a live route it throws a NullPointerException.
		return mRouteBase != 0? nativeTestPoint(mRouteBase, testPoint.x, testPoint.y, radius) : false;
	}
	
	/**
	 * 获取路线所有路段的路况
	 * @return 路段路况数组
	 */
	public byte[] getTmcStates(){
		return mRouteBase != 0? nativeGetTmcStates(mRouteBase) : null;
	}
	
	/** 将信息转成一段Json串 */
	public byte[] toJson(){
		return mRouteBase != 0? nativeToJson(mRouteBase) : null;
	}
	
	/**
	 * 根据索引获取导航信息id
	 * @param index 索引
	 */
	public long getNavInfoId(int index){
		return mRouteBase != 0? nativeGetNavInfoId(mRouteBase, index) : 0;
	}

	public long[] getNaviInfoIds(){
		return mRouteBase != 0? nativeGetNavInfoIds(mRouteBase) : null;
	}
	/**
	 * 获取红绿灯个数
	 */
	public int getTrafficLightNumber(){
		return mRouteBase != 0? nativeGetTrafficLightNumber(mRouteBase) : 0;
	}
	
	/**
	 * 获取某种状态路况的长度	
	 */
	public int getLengthByTmcState(int tmcState){
		return mRouteBase != 0? nativeGetLengthByTmcState(mRouteBase, tmcState) : 0;
	}
	
	/**
	 * 根据描述序号(desIndex)避开对应路段
	 */
	public boolean avoidSegmentsByDescription(int desIndex){
		return mRouteBase != 0? nativeAvoidSegmentsByDescription(mRouteBase, desIndex) : false;
	}
	
	/**
	 * 获取无法避开的道路名称
	 * @return 无法避开的道路
	 */
	public String[] getAvoidFailedRoadNames(){
		return mRouteBase != 0? nativeGetAvoidFailedRoadNames(mRouteBase) : null;
	}
	
	/**
	 * 获取路线第某段的路况
	 * @param seg_index 路段索引
	 * @return	该路段的路况
	 */
	public int getSegmentTmc(int seg_index){
		return mRouteBase != 0? nativeGetSegmentTmc(mRouteBase, seg_index) : 0;
	}
	
	/**
	 * 获取限制的线段点列表
	 * @param distanceLimit 距离
	 * @return 限制的线段点列表
	 */
	public Point[] getRestrictionSegmentPoint(int distanceLimit){
		return mRouteBase != 0? nativeGetRestrictionSegmentPoint(mRouteBase, distanceLimit) : null;
	}
	
	public int[] getRestrictionSegmentIndex(int distanceLimit){
		return mRouteBase != 0? nativeGetRestrictionSegmentIndex(mRouteBase, distanceLimit) : null;
	}
	
	public Point getSegmentFirstPoint(int index){
		return mRouteBase != 0? nativeGetSegmentFirstPoint(mRouteBase, index) : null;
	}

	public Point getSegmentLastPoint(int index){
		return mRouteBase != 0? nativeGetSegmentLastPoint(mRouteBase, index) : null;
	}

	public int getSegmentStartDistance(int index){
		return mRouteBase != 0? nativeGetSegmentStartDistance(mRouteBase, index) : 0;
	}
	
	public int getSegmentEndDistance(int index){
		return mRouteBase != 0? nativeGetSegmentEndDistance(mRouteBase, index) : 0;
	}
	
	public boolean hasBrokenRestrictions(){
		return mRouteBase != 0? nativeHasBrokenRestrictions(mRouteBase) : false;
	}
	
	/**
	 * 获取路线某段的路段属性
	 * @param index	线段索引
	 */
	public SegmentAttributes getSegmentAttributes(int index){
		return mRouteBase != 0? nativeGetSegmentAttributes(mRouteBase, index) : null;
	}
	
	/**
	 * 获得路线上所有的收费站
	 * @return 路线上所有的收费站
	 */
	public TollStation[] getTollStations(){
		return mRouteBase != 0? nativeGetTollStations(mRouteBase) : null;
	}
	
	/**
	 * 获得路线上所有的限制点
	 * @return 路线上所有的限制点
	 */
	public RouteTurnRestrictionPoint[] getRouteTurnRestrictions(){
		return mRouteBase != 0? nativeGetRouteTurnRestrictions(mRouteBase) : null;
	}

	/**
	 * 获得到达时间
	 */
	public int getOnlineEta(){
		return mRouteBase != 0? nativeGetOnlineEta(mRouteBase) : 0;
	}
	
	
	/**
	 * Runs under the shared lock, but it does not remove this wrapper from the shared list. releaseAll later
	 * calls release again, but the zeroed handle makes that second call a no-op.
	 */
	public void release(){
		synchronized (mSynObject) {
			if(mRouteBase != 0){
				nativeRelease(mRouteBase);
				mRouteBase = 0;
			}
		}
	}
	
	/**
	 * Releases every tracked wrapper under the shared lock, then clears the list so the wrappers
	 * can be garbage-collected. Their finalize then sees a 0 handle and does nothing. Wrappers
	 * that callers still hold become inert afterwards: every getter returns its default.
	 */
	public static void releaseAll(){
		synchronized (mSynObject){
			for (RouteBase base : mNeedReleasedRouteBases) {
				if (base != null) {
					base.release();
				}
			}
			mNeedReleasedRouteBases.clear();
		}
	}
	
	/**
	 * 获取途经类型的个数
	 */
	public int getTraitNumber() {
		return mRouteBase != 0? nativeGetTraitNumber(mRouteBase) : 0;
	}
	
	/**
	 * 根据索引得到途经类型
	 * @param traitIndex 途经类型索引
	 * @return 途经的字串
	 */
	public String getRouteTrait(int traitIndex){
		return mRouteBase != 0? nativeGetRouteTrait(mRouteBase, traitIndex) : null;
	}
	
	/**
	* 获得路线收费
	 * @return 路线总共的收费
	 */
	public int getTollCharge(){
		return mRouteBase != 0? nativeGetTollCharge(mRouteBase) : 0;
	}
	
	/**
	 * 获取路线第segmentIndex段的矩形范围
	 * @param 	segmentIndex 路段索引
	 */
	public Rect getSegmentBox(int segmentIndex){
		return mRouteBase != 0 ? nativeGetSegmentBox(mRouteBase, segmentIndex) : null;
	}
	
	/**
	 * 获得TMC条
	 * @param barWidth TMC条宽度（该参数适用与在屏幕上绘制TMC)
	 */
	public TmcSections getTmcSections(int barWidth){
		return mRouteBase != 0 ? nativeGetTmcSections(mRouteBase, barWidth) : null;
	}
	
	/**
	 * 根据途经点索引得到该途经点的经纬度位置
	 * @param traitItemIndex 途经点索引
	 * @return 该途经点的经纬度位置
	 */
	public Point getWayPointPositionWithIndex(int traitItemIndex){
		return mRouteBase != 0 ? nativeGetWayPointPositionWithIndex(mRouteBase, traitItemIndex) : null;
	}
	
	/**
	 * 获取两个路段间的tmc条
	 * @param startSegIdx	起始路段索引
	 * @param endSegIdx		终点路段索引
	 * @param barWidth		TMC条宽度
	 */
	public TmcSections getTmcBarForLinksInRange(int startSegIdx, int endSegIdx, int barWidth){
		return mRouteBase != 0 ? nativeGetTmcBarForLinksInRange(mRouteBase, startSegIdx, endSegIdx, barWidth) : null;
	}
	
	/** 获取引用计数 */
	public static int getReferenceCount(long pt){
		return pt == 0 ? 0 : nativeGetReferenceCount(pt);
	}
	
	/**
	 * 是否使用预测时间
	 */
	public boolean usePredictedTi(){
		return mRouteBase != 0 ? nativeUsePredictedTi(mRouteBase) : false;
	}
	/**
	 * 出发时间是否在节假日里
	 */
	public boolean departOnHolidays(){
		return mRouteBase != 0 ? nativeDepartOnHolidays(mRouteBase) : false;
	}
	
	/**
	 * 获取段的优先级
	 * @param segIndex 段索引
	 */
	public int getSegmentPriority(int segIndex){
		// With no handle the result is 8, not 0.
		return mRouteBase != 0?nativeGetSegmentPriority(mRouteBase, segIndex):8;
	}
	/**
	 * 计算某距离区间内的红绿灯数量
	 */
	public int calculateTrafficLightCountInDistanceRange(int lower, int upper){
		// The lower and upper bounds are passed through unchanged; no ordering or clamping is done
		// in Java.
		return mRouteBase != 0?nativeCalculateTrafficLightCountInDistanceRange(mRouteBase, lower, upper):0;
	}
	
	/**
	 * 计算某距离区间内的通行时间
	 */
	public int calculateEstimatedTimeInDistanceRange(int lower, int upper){
		return mRouteBase != 0?nativeCalculateEstimatedTimeInDistanceRange(mRouteBase, lower, upper):0;
	}
	
	/**
	 * 获取路线的自定义标志位（各位的意义见RouteCustomFlag）
	 */
	public int getRouteCustomFlag(){
		// The result is a bit set tested against the RouteCustomFlag constants.
		return mRouteBase != 0? nativeGetRouteCustomFlag(mRouteBase) : 0;
	}
	
	/**
	 * 获取当前路段对应道路的卡车限速 
	 * @param idx 路段索引
	 */
	public int getSegmentTruckSpeedLimit(int idx) {
		//越界判断
		if (idx<0 || idx>=getSegmentNumber())
			return 0;
		
		return nativeGetSegmentTruckSpeedLimit(mRouteBase, idx);
	}
	
	/**
	 * 获取当前路段对应道路的限速 
	 * @param idx 路段索引
	 */
	public int getSegmentSpeedLimit(int idx) {
		//越界判断
		if (idx<0 || idx>=getSegmentNumber())
			return 0;
		
		return nativeGetSegmentSpeedLimit(mRouteBase, idx);
	}
	
	
	/**
	 * Every native entry point is static and takes the raw route pointer as its first argument, so
	 * native code reads no Java field; the caller must pass a pointer that has not yet been
	 * released.
	 */
	private static native long nativeGetDSegmentIdByIndex(long routeBase, int index);
	/**
	 * The constructor calls this while holding mSynObject; each call must be balanced by exactly
	 * one nativeRelease.
	 */
	private static native void nativeAddRef(long routeBase);
	/**
	 * Called from release and finalize. Each caller zeroes mRouteBase immediately afterwards, so
	 * each wrapper releases its reference once.
	 */
	private static native void nativeRelease(long routeBase);
	private static native int nativeGetType(long routeBase);
	private static native int nativeGetLength(long routeBase);
	private static native int nativeGetEstimatedTime(long routeBase);
	private static native int nativeGetToolCharge(long routeBase);
	private static native int nativeGetFuelConsume(long routeBase, int loadType);
	private static native RoutePlan nativeGetPlan(long routeBase);
	private static native int nativeGetStartDirection(long routeBase);
	private static native Rect nativeGetBoundingBox(long routeBase);
	private static native Point nativeGetFirstShapePoint(long routeBase);
	private static native Point nativeGetLastShapePoint(long routeBase);
	private static native int nativeGetCurrentIndexInDescriptions(long routeBase, int distance);
	private static native TmcSections nativeGetDescriptionItemTmcSection(long routeBase, int desItemIndex);
	private static native DateTime nativeGetTmcTime(long routeBase);
	private static native int nativeGetSegmentNumber(long routeBase);
	private static native Point[] nativeGetSegmentFinePoints(long routeBase, int index);
	private static native RestrictionInfo nativeGetRestrictionInfo(long routeBase, int index);
	private static native int nativeGetSegmentLength(long routeBase, int index);
	private static native boolean nativeHasSailingRoute(long routeBase);
	private static native boolean nativeHasToll(long routeBase);
	private static native boolean nativeHasHighway(long routeBase);
	private static native String nativeGetDescription(long routeBase);
	private static native void nativeEnableTmcColors(long routeBase, boolean enable);
	private static native boolean nativeIsTmcColorsEnabled(long routeBase);
	private static native void nativeSetTmcStyle(long routeBase, int tmcStyleNormalorStippedflag);
	private static native int nativeGetTmcStyle(long routeBase);
	private static native int nativeGetSegmentIndexByDistance(long routeBase,int distance);
	private static native boolean nativeTestPoint(long routeBase, int x, int y, int radius);
	private static native byte[] nativeGetTmcStates(long routeBase);
	private static native byte[] nativeToJson(long routeBase);
	private static native long nativeGetNavInfoId(long routeBase,int index);
	private static native long[] nativeGetNavInfoIds(long routeBase);
	private static native int nativeGetTrafficLightNumber(long routeBase);
	private static native int nativeGetLengthByTmcState(long routeBase,int tmcState);
	private static native boolean nativeAvoidSegmentsByDescription(long routeBase,int desIndex);
	private static native String[] nativeGetAvoidFailedRoadNames(long routeBase);
	private static native int nativeGetSegmentTmc(long routeBase, int index);
	private static native Point[] nativeGetRestrictionSegmentPoint(long routeBase, int distanceLimit);
	private static native int[] nativeGetRestrictionSegmentIndex(long routeBase, int distanceLimit);
	private static native Point nativeGetSegmentFirstPoint(long routeBase,int index);
	private static native Point nativeGetSegmentLastPoint(long routeBase,int index);
	private static native int nativeGetSegmentStartDistance(long routeBase,int index);
	private static native int nativeGetSegmentEndDistance(long routeBase,int index);
	private static native boolean nativeHasBrokenRestrictions(long routeBase);
	private static native SegmentAttributes nativeGetSegmentAttributes(long routeBase, int index);
	private static native TollStation[] nativeGetTollStations(long routeBase);
	private static native RouteTurnRestrictionPoint[] nativeGetRouteTurnRestrictions(long routeBase);
	private static native int nativeGetOnlineEta(long routeBase);
	private static native int nativeGetTraitNumber(long routeBase);
	private static native String nativeGetRouteTrait(long routeBase, int traitIndex);
	private static native int nativeGetTollCharge(long routeBase);
	private static native Rect nativeGetSegmentBox(long routeBase, int segmentIndex);
	private static native TmcSections nativeGetTmcSections(long routeBase, int barWidth);
	private static native Point nativeGetWayPointPositionWithIndex(long routeBase, int traitItemIndex);
	private static native TmcSections nativeGetTmcBarForLinksInRange(long routeBase, int startSegIdx, int endSegIdx, int barWidth);
	/**
	 * Backs the static getReferenceCount, which can inspect a pointer whether or not any wrapper
	 * holds it.
	 */
	private static native int nativeGetReferenceCount(long routeBase);
	private static native void nativeSetDirectionsFlag(long routeBase,int directionsFlag); 
	private static native boolean nativeUsePredictedTi(long routeBase);
	private static native int nativeGetSegmentTruckSpeedLimit(long routeBase, int idx);
	private static native int nativeGetSegmentSpeedLimit(long routeBase, int idx);
	private static native int nativeGetSegmentPriority(long routeBase,int segIndex);
	private static native int nativeCalculateTrafficLightCountInDistanceRange(long routeBase,int lower,int upper);  
	private static native int nativeCalculateEstimatedTimeInDistanceRange(long routeBase,int lower,int upper);
	private static native boolean nativeDepartOnHolidays(long routeBase);
	private static native int nativeGetRouteCustomFlag(long routeBase);
}
