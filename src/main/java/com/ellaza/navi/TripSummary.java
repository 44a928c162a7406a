/*
 * Plain holder for one trip's results: completeness, start and end times and places, ETA data,
 * driving-event counts, length, duration and average speed. The full constructor copies each
 * argument unchanged into its field. The empty constructor leaves false, 0 and null.
 */
package com.ellaza.navi;

public class TripSummary {
	
	/**
	 * 标识行程记录是否完整
	 */
	public boolean mIsComplete;
	
	/**
	 * 行程开始时间
	 */
	public long mStartTime;
	
	/**
	 * 行程结束时间
	 */
	public long mEndTime;
	
	/**
	 * 行程起点
	 */
	public String mStart;
	
	/**
	 * 行程终点
	 */
	public String mEnd;
	
	/**
	 * 行程规划引擎版本号
	 */
	public String mEtaVersion;
	
	/**
	 * ETA
	 */
	public long mEstimatedTime;
	
	/**
	 * 交通信息覆盖比例
	 */
	public int mTiCoverage;
	
	/**
	 * 急加速次数
	 */
	public int mQuickAccelerationTimes;
	
	/**
	 * 急刹车次数
	 */
	public int mHardBreakingTimes;
	
	/**
	 * 怠速次数
	 */
	public int mIdelSpeedTimes;
	
	/**
	 * 行程距离
	 */
	public float mTripLength;
	
	/**
	 * 行程时间
	 */
	public long mTripTime;
	
	/**
	 * 平均车速
	 */
	public long mAverageSpeed;
	
	public TripSummary() {}
	
	/**
	 * Arguments are matched by position and many of them share a type (several longs and ints in a
	 * row), so swapped arguments still compile and quietly land in the wrong fields.
	 */
	public TripSummary(boolean isComplete, long startTime, long endTime, String start, String end,
			String etaVersion, long estimatedTime, int tiCoverage, int quickAccelerationTimes, int hardBreakingTimes, 
			int idelSpeedTimes, float tripLenth, long tripTime,
			long averageSpeed) {
		mIsComplete = isComplete;
		mStartTime = startTime;
		mEndTime = endTime;
		mStart = start;
		mEnd = end;
		mEtaVersion = etaVersion;
		mEstimatedTime = estimatedTime;
		mTiCoverage = tiCoverage;
		mQuickAccelerationTimes = quickAccelerationTimes;
		mHardBreakingTimes = hardBreakingTimes;
		mIdelSpeedTimes = idelSpeedTimes;
		mTripLength = tripLenth;
		mTripTime = tripTime;
		mAverageSpeed = averageSpeed;
	}
}
