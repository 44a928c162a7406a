/*
 * Describes a route for a real-3D view in one of two forms: a pointer to an existing native route,
 * or link-level arrays with all shape points flattened into parallel X and Y int arrays. The first
 * constructor copies only the pointer and leaves every array null and the point count at 0; the
 * second leaves mRouteBasePtr at 0. Getters return the stored arrays themselves, not copies.
 */
package com.ellaza.navi;

import com.ellaza.mapdal.NdsPoint;
import com.ellaza.mapdal.PointD;

import java.util.ArrayList;
import java.util.Arrays;

public class Real3dRoute {
	private static final String TAG = "[Real3dRoute]";

	private long mRouteBasePtr = 0;
	private int mTotalPointNum = 0;
	private long[] mLinkIds = null;
	private boolean[] mLinkDirs = null;
	private int[] mLinkLengths = null;
	private int[] mLinkShapePointNums = null;
	private int[] mPointSetX = null;
	private int[] mPointSetY = null;
	private String mVersionCode = null;
	private boolean mIsOnline = false;
	
	public Real3dRoute(RouteBase routeBase) {
		mRouteBasePtr = routeBase.getRouteBase();
	}
	
	public Real3dRoute(long[] iLinkIds, boolean[] iLinkDirs, int[] iLinkLengths, int[] iLinkShapePointNums, ArrayList<ArrayList<PointD>> iLinkShapePoints, String iVersionCode, boolean iIsOnline) {
		mLinkIds = iLinkIds;
		mLinkDirs = iLinkDirs;
		mLinkLengths = iLinkLengths;
		mLinkShapePointNums = iLinkShapePointNums;
		mVersionCode = iVersionCode;
		mIsOnline = iIsOnline;
		
		int pointTotalNum = 0;
		// The array size comes from the per-link counts, not from the nested lists; for example,
		// counts {2, 3} give X and Y arrays of length 5.
		for (int i = 0; i < iLinkShapePointNums.length; i++){
			pointTotalNum += iLinkShapePointNums[i];
		}
		mTotalPointNum = pointTotalNum;
		
		mPointSetX = new int[pointTotalNum];
		mPointSetY = new int[pointTotalNum];
		
		int pointCount = 0;
		// Points are written in link order: with counts {2, 3}, link 0 fills indices 0 to 1 and
		// link 1 fills 2 to 4. If the lists hold more points than the counts add up to, the write
		// goes past the end of the array.
		for (int i = 0; i < iLinkShapePoints.size(); i++) {
			for (int j = 0; j < iLinkShapePoints.get(i).size(); j++) {
				PointD ndsPoint = iLinkShapePoints.get(i).get(j);
                // Converts the double-precision point into NdsPoint's int x and y before storing
                // them.
                NdsPoint point = new NdsPoint(ndsPoint); 
				mPointSetX[pointCount] = point.x;
				mPointSetY[pointCount] = point.y;
				pointCount++;
			}
		}
	}
	
	public long getRouteBase() {
		return mRouteBasePtr;
	}

	public int getTotalPointNum() {
		return mTotalPointNum;
	}

	public long[] getLinkIds() {
		return mLinkIds;
	}
	
	public boolean[] getLinkDirs() {
		return mLinkDirs;
	}
	
	public int[] getLinkLengths() {
		return mLinkLengths;
	}
	
	public int[] getLinkShapePointNums() {
		return mLinkShapePointNums;
	}
	
	public int[] getPointX() {
		return mPointSetX;
	}
	
	public int[] getPointY() {
		return mPointSetY;
	}
	
	public String getVersionCode() {
		return mVersionCode;
	}
	
	public boolean getIsOnline() {
		return mIsOnline;
	}

	@Override
	public String toString() {
		return "Real3dRoute [" +
				"mRouteBasePtr=" + mRouteBasePtr +
				", mTotalPointNum=" + mTotalPointNum +
				", mLinkIds=" + Arrays.toString(mLinkIds) +
				", mLinkDirs=" + Arrays.toString(mLinkDirs) +
				", mLinkLengths=" + Arrays.toString(mLinkLengths) +
				", mLinkShapePointNums=" + Arrays.toString(mLinkShapePointNums) +
				", mPointSetX=" + Arrays.toString(mPointSetX) +
				", mPointSetY=" + Arrays.toString(mPointSetY) +
				", mVersionCode=" + mVersionCode +
				"]";
	}
	
}
