/*
 * Bridges Java to native trip-plan, destination and trail functions and passes results on to
 * listeners. The static NetResultCallback receives network results. It raises the single
 * trip-message listener for trip-plan add, modify, delete and sync results, then forwards every
 * result to the static plan-listener list. Separately, getTrailnfoById on the shared instance
 * fetches one trail. It answers at once when the file is already on disk or the fetch cannot
 * start. Otherwise it requests the trail natively and arms a timeout, and the result is reported
 * later through onJniCallback, onGetSucess, onGetFail or that timeout, each ending in notifyHmi.
 */
package com.ellaza.android.tripplan;

import android.graphics.Point;
import android.os.Handler;
import android.text.TextUtils;

import com.ellaza.mapdal.NativeEnv;
import com.ellaza.navi.VehicleInfo;
import com.ellaza.trail.TrailInfo;
import com.ellaza.trail.TrailName;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;


public class TripPlanManage
{
	public static interface OnTripMessageListener
	{
		public void onTripMessage();
	}

	public static interface OnTripPlanListener
	{
		public void onNetResultCallback(int netModule, int resultCode, TripPlanDelegateBackInfo backInfo);
	}
	public static interface OnGetTrailInterface{
		void onGetTrail(RLT_GET_TRAIL rlt, RLT_FAIL_CODE errorCode, TrailInfo trailInfo);
	}

	/**
	 * Shared instance created on the first getInstance call; myHandler is created then too, so
	 * that first call must run on a thread with a Looper.
	 */
	static TripPlanManage g_tripPlanManage = null;
	/**
	 * Plan listeners shared by all callers; duplicates are allowed and each copy is called, and
	 * removal takes out one matching entry at a time.
	 */
	private static List<OnTripPlanListener> listeners = new ArrayList<OnTripPlanListener>();
	private static OnTripMessageListener onTripMessageListener;
	public static TripPlanManage getInstance(){
		if(g_tripPlanManage == null)
			g_tripPlanManage = new TripPlanManage();
		return g_tripPlanManage;
	}
	
	/**
	 * m_userId and m_hashId record the latest getTrailnfoById request; the callbacks compare an
	 * incoming hash against m_hashId to tell whether a result belongs to it.
	 */
	private int m_userId;
	private int m_hashId;
	
	/**
	 * Weak references, so a trail listener is dropped once nothing else holds it; callers must
	 * keep their own strong reference to keep receiving results.
	 */
	private ArrayList<WeakReference<OnGetTrailInterface>> m_Listeners = new ArrayList<WeakReference<OnGetTrailInterface>>();
	/**
	 * Milliseconds for postDelayed, so a trail fetch with no callback within 10 seconds is
	 * reported as CODE_EXCEED_TIME.
	 */
	private static final int TIME_EXCEED = 10000;
	
	public enum RLT_GET_TRAIL{
		RLT_SUCESS, RLT_FAIL
	}
	public enum RLT_FAIL_CODE{
		CODE_NO_ERROR,CODE_NO_NET, CODE_EXCEED_TIME, CODE_UNKNOW
	}
	
	//device的user名称，token,id
	public native static void nativeSetUserId(int userId, String userName, String token, String deviceId, int registType);
	//设置自动同步目的地数据
	public native static void nativeSetAutoUpLoadDestData(boolean bAutoUpLoad);
	//设置自己添加目的地
	public native static void nativeAddDest(int destType, int detailDest, int cityDest, String destName, String address, String tel);
	//导航抽样
	public native static void nativeAdd_NaviRoute_Judge(int startType, int endType, int StartId,
			String startName, String endName, String strRouteTag, int totalLen, int totalTime, 
			int isDriving, int userId, int destPoiId);
	//设置自己去过目的地
	public native static void nativeDelDest(int destId);
	//设置自己去过多个目的地
	public native static void nativeDelDests(int[] destId);
	//设置目的地已走
	public native static void nativeSynchronizeTripDest();
	//获取已走目的地
	public native static ArrayList<stTripDest> nativeGetHaveGoList();
	//浏览记录城市信息
	public native static int nativeDestCitys(int iSize);
	//获取已走目的地城市ID
	public native static ArrayList<TripDestCircleInfo> nativeCollectCityDestCircle(int hashId);
	//获取已走目的地底层ID
	public native static ArrayList<TripDestCircleInfo> nativeCollectDetailDestCircle(int ptx, String pty, int alpha);
	//获取已走目的地道路ID
	public native static ArrayList<TripDestCircleInfo> nativeCollectRoadDestCircle(int roadId, int linkPtId);
	//删除所有行程计划和轨迹
	public native static void delAllTripPlanAndTrail();
	//删除行程计划和轨迹
	public native static void nativeDelTripPlanOrTrail(STripPlanAndTrailDel[] stTripPlanAndTrailDel);
	//删除轨迹
	public native static boolean nativeDeleteTrailInfo(int mHasId);
	//更多轨迹记录
	public native static void nativeNeedMoreTrailInfo(long dateTime, int size);
	//刷新轨迹记录
	public native static void nativeRefreshTrailInfo();
	//搜索轨迹记录
	public native static ArrayList<TrailInfo> nativeSearchTrailInfo(String keyword);
	//获取当前轨迹信息
	public native static TrailInfo nativeGetCurrentTrailInfo();
	//获取当前轨迹信息
	public native static TrailInfo nativeGetCurTrailInfo(int mHasId);
	//获取轨迹车辆信息
	public native static VehicleInfo nativeGetcSharedVehicleInfo(int mHasId);
	//是否自动更新底层
	public native static void nativeSetloadTrailInfo(boolean isload);
	//清空记录数据
	public native static boolean nativeClearAllRecord();
	//获取更多轨迹
	public native static ArrayList<TrailInfo> nativeGetMoreTrailInfo();
	//获取底层轨迹
	public native static ArrayList<TrailInfo> nativeGetTrailInfo();
	//搜索行程计划和轨迹
	public native static ArrayList<TripPageInfo> nativeGetTripPlanListAndTrail();
	//根据关键字搜索行程计划和轨迹
	public native static ArrayList<TripPageInfo> nativeGetTripPlanListAndTrailByKeyword(String dcKeyword);
	//根据时间段搜索行程计划和轨迹
	public native static ArrayList<TripPageInfo> nativeGetTripPlanListAndTrailByTime(long lStartTime, long lEndTime);
	//获取自己未走目的地
	public native static ArrayList<stTripDest> nativeGetWillGoList();
	//更新行程计划
	public native static void nativeModTripPlan(int hashId, long alarmTime, int alarmLen,
			TripPlanPointInfo startPoint, TripPlanPointInfo endPoint, TripPlanPointInfo[] pointInfo);
	//新增行程计划
	public native static void nativeAddTripPlan(long alarmTime, int alarmLen,
			TripPlanPointInfo startPoint, TripPlanPointInfo endPoint, TripPlanPointInfo[] pointInfo, String trailHash);

	//获取行程轨迹详情
	public native static TripPlanInfo nativeGetPlanTripDetail(int hashId);
	//已走目的地列表长度
	public native static int nativeGetHaveGoListSize();
	//目的地信息
	public native static stTripDest nativeGetDestInfoById(int iDestId);
	//未走目的地列表长度
	public native static int nativeGetWillGoListSize();
	//清空本地共享数据
	public native static void nativeClearShareTempFile();
	//获取临时共享行程线
	public native static Point nativeGetPointFromShareTrailInfo();
	//删除共享文件
	public native static void nativeDeleteShareTrail(int hashID);
	//结束记录
	public native static boolean nativeEndRecord(int mHashId, TrailName[] pSpecialPt, int iSpecialPtSize, boolean bSepcialAdd, long lEndTime);
	//开始记录
	public native static int nativeStartRecord(int hashId, TrailName pStartPt, TrailName[] pSpecialPt, int iSpecialPtSize, boolean bSepcialAdd, int Source, long startTime);
	//取得共享备份
	public native static TrailInfo nativeGetTempShareTrailInfo();
	//取得分享
	public native static TrailInfo nativeGetShareTrailInfo();
	//取得分享行程线数量
	public native static int nativeShareTrailCount();
	//合并本地数据开关
	public native static void nativeMergedLocalData();
	//设置自动同步轨迹
	public native static void nativeSetAutoUpLoadTrail(boolean bAutoUpLoad);
	//设置自动同步行程计划
	public native static void nativeSetAutoUpLoadTripPlanData(boolean bAutoUpLoad);
	//行程计划和轨迹查询(异步)
	public native static void nativeSynchronizeTripPlan();
	//获取共享code
	public native static void nativeGetTrailFromCode(String code);
	//获取共享code列表
	public native static void nativeGetShareList(int page, int operationType);
	public native static void nativeGetTrailInfoByID(int userId, int hashId);
	
	public static void NetResultCallback(int netModule, int resultCode, TripPlanDelegateBackInfo tripPlanDelegateBackInfo)
	{
		// tripPlanDelegateBackInfo must not be null, since its operation is read before any
		// listener runs.
		if(listeners == null) return;
		// Only add, modify, delete and sync results from the trip-plan module raise onTripMessage;
		// merge and query results, and every other module, skip it. The four checks test one
		// value, so at most one fires.
		if(tripPlanDelegateBackInfo.getOperation() == TripPlanDelegateBackInfo.enSync)
		{
			if(netModule == enNetModule.enNetModule_TripPlan)
			{
				if(onTripMessageListener != null)
					onTripMessageListener.onTripMessage();
			}
		}
		if(tripPlanDelegateBackInfo.getOperation() == TripPlanDelegateBackInfo.enAdd)
		{
			if(netModule == enNetModule.enNetModule_TripPlan)
			{
				if(onTripMessageListener != null)
					onTripMessageListener.onTripMessage();
			}
		}
		if(tripPlanDelegateBackInfo.getOperation() == TripPlanDelegateBackInfo.enDelete)
		{
			if(netModule == enNetModule.enNetModule_TripPlan)
			{
				if(onTripMessageListener != null)
					onTripMessageListener.onTripMessage();
			}
		}
		if(tripPlanDelegateBackInfo.getOperation() == TripPlanDelegateBackInfo.enModify)
		{
			if(netModule == enNetModule.enNetModule_TripPlan)
			{
				if(onTripMessageListener != null)
					onTripMessageListener.onTripMessage();
			}
		}
		// Every result, whatever its module or operation, then goes to all plan listeners in
		// registration order; null entries are skipped.
		for (OnTripPlanListener onTripListener : listeners)
		{
			if(onTripListener != null)
				onTripListener.onNetResultCallback(netModule, resultCode, tripPlanDelegateBackInfo);
		}
	}
	
	public static void addOnTripPlanListener(OnTripPlanListener onTripListener)
	{
		listeners.add(onTripListener);
	}

	public static void removeTripPlanListener(OnTripPlanListener onTripListener)
	{
		listeners.remove(onTripListener);
	}
	
	/**
	 * OnTripMessageListener
	 * @return the onTripMessageListener
	 */
	public static OnTripMessageListener getOnTripMessageListener() 
	{
		return onTripMessageListener;
	}

	/**
	 * @param _onTripMessageListener the onTripMessageListener to set
	 */
	public static void setOnTripMessageListener(OnTripMessageListener _onTripMessageListener) 
	{
		onTripMessageListener = _onTripMessageListener;
	}
	
	public static STripPlanAndTrailDel[] toSTripPlanAndTrailDel(ArrayList<TripPageInfo> stTripPlanAndTrail)
	{
		// Builds a same-length array in the same order, one key and type pair per entry, in the
		// form nativeDelTripPlanOrTrail takes; an empty list gives an empty array and a null list
		// throws.
		STripPlanAndTrailDel[] stTripPlanAndTrailDels = new STripPlanAndTrailDel[stTripPlanAndTrail.size()];
		
		for (int i = 0; i < stTripPlanAndTrail.size(); i++) 
		{
			STripPlanAndTrailDel planAndTrailDel = new STripPlanAndTrailDel(stTripPlanAndTrail.get(i).getKey(), stTripPlanAndTrail.get(i).getType());
			stTripPlanAndTrailDels[i] = planAndTrailDel;
		}
		return stTripPlanAndTrailDels;
	}
	
	/**
	 * Returns true when listeners were already notified during this call, and false when the
	 * result will arrive later through a callback or the timeout.
	 */
	public boolean getTrailnfoById(int userId, int hashid){
		// only network status 2 and 3 allow fetching the trail
		if(NativeEnv.getNetworkStatus() != 2 && 
				NativeEnv.getNetworkStatus() != 3){
			notifyHmi(RLT_GET_TRAIL.RLT_FAIL, RLT_FAIL_CODE.CODE_NO_NET, null);
			return true;
		}
		m_userId = userId;
		m_hashId = hashid;
		TrailInfo trailInfo = nativeGetCurTrailInfo(hashid);
		if(trailInfo != null && !TextUtils.isEmpty(trailInfo.getFileName())){
			// Builds the local path from the root directory, user id and trail file name; for
			// example userId 7 and file name a.dat give root + /userdata/trail/7/a.dat.
			String trackFilePath = NativeEnv.getRootDirectory() + "/userdata/trail/"+ userId +"/" + trailInfo.getFileName();
			File f = new File(trackFilePath);
			// A missing file means the trail must be fetched, so the native request starts and the
			// result is left to the callbacks.
			if(!f.exists()){
				nativeGetTrailInfoByID(userId, hashid);
				// Removing any pending timeout first keeps at most one armed, so a repeated
				// request restarts the 10-second window instead of stacking timeouts.
				myHandler.removeCallbacks(myRun);
				myHandler.postDelayed(myRun, TIME_EXCEED);
				return false;
			}else{
				notifyHmi(RLT_GET_TRAIL.RLT_SUCESS, RLT_FAIL_CODE.CODE_NO_ERROR, trailInfo);
				return true;
			}
		}else{
			// No trail record or an empty file name is reported as an unknown failure, passing
			// along trailInfo as it is, possibly null.
			notifyHmi(RLT_GET_TRAIL.RLT_FAIL, RLT_FAIL_CODE.CODE_UNKNOW, trailInfo);
			return true;
		}
	}
	/**
	 * Created with no Looper argument, so it posts to the Looper of the thread that built this
	 * instance, and myRun runs there.
	 */
	private Handler myHandler = new Handler();
	private Runnable myRun = new Runnable() {
		
		@Override
		public void run() {
			notifyHmi(RLT_GET_TRAIL.RLT_FAIL, RLT_FAIL_CODE.CODE_EXCEED_TIME, null);
		}
	};
	
	public void addListener(OnGetTrailInterface temp){
		// No duplicate check, so a listener added twice is notified twice; entries leave only when
		// their referent is collected.
		m_Listeners.add(new WeakReference<TripPlanManage.OnGetTrailInterface>(temp));
	}
	public void onJniCallback(int hashid){
		// A matching hash cancels the timeout and reports the trail as re-read from native code;
		// any other hash is reported as an unknown failure and leaves the timeout armed.
		if(m_hashId == hashid){
			myHandler.removeCallbacks(myRun);
			TrailInfo info = nativeGetCurTrailInfo(hashid);
			notifyHmi(RLT_GET_TRAIL.RLT_SUCESS, RLT_FAIL_CODE.CODE_NO_ERROR, info);
		}else{
			notifyHmi(RLT_GET_TRAIL.RLT_FAIL, RLT_FAIL_CODE.CODE_UNKNOW, null);
		}
	}
	
	public void onGetSucess(int hashid){
		// Same as onJniCallback for a matching hash, but a non-matching hash is ignored rather
		// than reported.
		if(m_hashId == hashid){
			myHandler.removeCallbacks(myRun);
			TrailInfo info = nativeGetCurTrailInfo(hashid);
			notifyHmi(RLT_GET_TRAIL.RLT_SUCESS, RLT_FAIL_CODE.CODE_NO_ERROR, info);
		}

	}
	public void onGetFail(){
		myHandler.removeCallbacks(myRun);
		notifyHmi(RLT_GET_TRAIL.RLT_FAIL, RLT_FAIL_CODE.CODE_UNKNOW, null);
	}
	private void notifyHmi(RLT_GET_TRAIL rlt, RLT_FAIL_CODE errorCode, TrailInfo trailInfo){
		// Walks backwards so removing a cleared reference does not shift the indexes still to be
		// visited.
		if(m_Listeners.size() > 0){
			for(int i = m_Listeners.size() - 1; i >= 0; --i){
				if(m_Listeners.get(i) == null || m_Listeners.get(i).get() == null){
					m_Listeners.remove(i);
				}
			}
		}
		// Notifies the remaining listeners in insertion order; the null check covers a referent
		// collected between the two passes.
		for(int i = 0; i < m_Listeners.size(); ++i){
			if(m_Listeners.get(i) == null || m_Listeners.get(i).get() == null){
				continue;
			}
			m_Listeners.get(i).get().onGetTrail(rlt, errorCode, trailInfo);
		}
	}
}
