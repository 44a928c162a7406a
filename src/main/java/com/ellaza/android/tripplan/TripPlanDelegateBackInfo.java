/*
 * Carries the result of a trip-plan or destination network request to listeners. It holds four
 * plain int fields, set by the constructor or the setters, plus constant groups for error codes,
 * operation codes, the plan or destination kind, and trail operations.
 * TripPlanManage.NetResultCallback reads the operation field to decide whether to raise its
 * trip-message notification.
 */
package com.ellaza.android.tripplan;

public class TripPlanDelegateBackInfo
{
	public static final int emTripError_Correct = 0;			/**< 正常 */
	public static final int emTripError_NoLogin = 1;			/**< 未登录 */
	public static final int emTripError_NoNet = 2;				/**< 无网络 */
	public static final int emTripError_DBError = 3;			/**< 数据库错误 */
	public static final int emTripError_LimitsExceed = 4;		/**< 超出任务数范围 */

	public static final int enAdd = 0;							/**< 添加 */
	public static final int enModify = 1;						/**< 修改 */
	public static final int enDelete = 2;						/**< 删除 */
	public static final int enSync = 3;							/**< 同步 */
	public static final int enMerger = 4;						/**< 合并 */
	public static final int enQuery = 5;						/**< 查询 */

	public static final int enTripPlan = 0;						/**< 行程任务 */
	public static final int enTripDest = 1;						/**< 目的地 */

	/**
	 * The trail constants reuse small numbers across groups, so ADD_TRAIL, AUTO_TRAIL, enAdd,
	 * enTripPlan and emTripError_Correct are all 0; a value can only be read once you know which
	 * group it belongs to.
	 */
	public static final int GET_TRAIL = 3;
	
	public static final int GET_TRAIL_ANCHOR = 5;
	
	public static final int GET_TRAIL_DATA = 6;
	
	public static final int TRAIL_GET_LIST = 7;
	
	public static final int TRAIL_GET_MULTI = 8;

	public static final int DEL_TRAIL_FLAG = 9;
	
	public static final int SHARE_ADD_TRAIL = 10;
	
	public static final int SHARE_GET_LINK = 11;
	
	public static final int GET_SHARE_DATA = 12;
	
	public static final int GET_SHARE_LIST= 13;
	
	public static final int DEL_SHARE_CODE= 14;
	
	public static final int ADD_TRAIL = 0;
	
	public static final int DEL_TRAIL = 1;
	
	public static final int CLE_TRAIL = 2;

	public static final int UPT_TRAIL = 4;
	
	public static final int AUTO_TRAIL = 0;
	

	public static final int MENU_TRAIL = 1;

	private int PerformType;
	private int operation;
	private int ErrorType;
	private int trailOperation;
	
	/**
	 * Stores the four values as given with no range check, so any int is accepted, including codes
	 * that match no constant above.
	 */
	public TripPlanDelegateBackInfo(int PerformType, int operation, int ErrorType, int trailOperation){
		this.PerformType = PerformType;
		this.operation = operation;
		this.ErrorType = ErrorType;
		this.trailOperation = trailOperation;
	}

	/**
	 * Holds whatever the constructor or setTrailOperation last stored; there is no other default.
	 */
	public int getTrailOperation() {
		return trailOperation;
	}

	public void setTrailOperation(int trailOperation) {
		this.trailOperation = trailOperation;
	}

	/**
	 * @param performType the performType to set
	 */
	public void setPerformType(int performType) {
		PerformType = performType;
	}

	/**
	 * @param operation the operation to set
	 */
	public void setOperation(int operation) {
		this.operation = operation;
	}

	/**
	 * @param errorType the errorType to set
	 */
	public void setErrorType(int errorType) {
		ErrorType = errorType;
	}

	/**
	 * @return the errorType
	 */
	public int getErrorType() {
		return ErrorType;
	}

	/**
	 * @return the operation
	 */
	public int getOperation() {
		return operation;
	}

	/**
	 * @return the performType
	 */
	public int getPerformType() {
		return PerformType;
	}
}
