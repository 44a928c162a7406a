/*
 * Lazily created singleton that forwards avoidance-area and avoided-segment operations to native
 * code. Every public call first checks that NaviSession is initialized. When it is not, the call
 * does nothing and returns false, 0 or null. Rectangles and points are split into plain ints
 * before crossing into native code, and areas are read back as AvoidanceArea arrays.
 */
package com.ellaza.navi;

import android.graphics.Point;

import com.ellaza.mapdal.Logger;

public class AvoidanceManager
{
	private static class SingleHolder
	{
		public static final AvoidanceManager instance = new AvoidanceManager();
	}
	
	private static final String TAG = "AvoidanceManager";
	private volatile boolean mNativeInited;
	private AvoidanceManager()
	{
		// Runs once, on the first getInstance() call. If NaviSession is not yet initialized then,
		// nativeInit is retried by later getInstance() calls.
		if(NaviSession.getInstance().isInited())
		{
			nativeInit();
			mNativeInited = true;
		}
		else
		{
			Logger.e(TAG, "NaviSession Uninitialized");
		}
	}
	
	public static AvoidanceManager getInstance()
	{
		AvoidanceManager instance = SingleHolder.instance;
		if(!instance.mNativeInited)
		{
			synchronized(instance)
			{
				if(!instance.mNativeInited && NaviSession.getInstance().isInited())
				{
					nativeInit();
					instance.mNativeInited = true;
				}
			}
		}
		return instance;
	}

    /**
     * Empty body, so the uninitialized branches below return their defaults without logging
     * anything.
     */
    private static void printLog(String func)
    {
    }
	
	public boolean saveAvoidanceInfo2File()
	{
		if(NaviSession.getInstance().isInited())
		{
			return nativeSaveAvoidanceInfo2File();
		}
		else
		{
			printLog("saveAvoidanceInfo2File");
		}
		return false;
	}
	
	public boolean addArea(AvoidanceArea area)
	{
		if(NaviSession.getInstance().isInited())
		{
			// The area's id is not sent, only its edges and name. Both area and area.area must be
			// non-null, or the field access throws.
			return nativeAddArea(area.area.left, area.area.top, area.area.right, area.area.bottom, area.name);
		}
		else
		{
			printLog("addArea");
		}
		return false;
	}
	
	public void removeAreaById(int id)
	{
		if(NaviSession.getInstance().isInited())
		{
			nativeRemoveAreaById(id);
		}
		else
		{
			printLog("removeAreaById");
		}
	}
	
	public void removeAllAreas()
	{
		if(NaviSession.getInstance().isInited())
		{
			nativeRemoveAllAreas();
		}
		else
		{
			printLog("removeAllAreas");
		}
	}
	
	public void enableAllAreas(boolean enable)
	{
		if(NaviSession.getInstance().isInited())
		{
			nativeEnableAllAreas(enable);
		}
		else
		{
			printLog("enableAllAreas");
		}
	}
	
	public int getAreaNumber()
	{
		if(NaviSession.getInstance().isInited())
		{
			return nativeGetAreaNumber();
		}
		else
		{
			printLog("getAreaNumber");
		}
		return 0;
	}
	
	public AvoidanceArea getArea(int i)
	{
		if(NaviSession.getInstance().isInited())
		{
			// Asks for exactly one entry starting at index i. An empty result becomes null rather
			// than an exception.
			AvoidanceArea[] areas = nativeGetArea(i, 1);
			if(areas.length == 0)
			{
				return null;
			}
			return areas[0];
		}
		else
		{
			printLog("getArea");
		}
		return null;
	}
	
	public AvoidanceArea[] getArea(int from, int to)
	{
		if(NaviSession.getInstance().isInited())
		{
			// The range is inclusive: from=2, to=5 requests 5-2+1 = 4 areas. If to is less than
			// from, the count is zero or negative.
			return nativeGetArea(from, to - from + 1);
		}
		else
		{
			printLog("getArea");
		}
		// Callers must handle null here, which is distinct from an empty array returned by native
		// code.
		return null;
	}
	
	public AvoidanceArea[] getAreas(int from, int number)
	{
		if(NaviSession.getInstance().isInited())
		{
			// Unlike getArea(from, to), the second argument is already a count.
			return nativeGetArea(from, number);
		}
		else
		{
			printLog("getAreas");
		}
		return null;
	}
	
	public void replaceAreaById(int id, AvoidanceArea area)
	{
		if(NaviSession.getInstance().isInited())
		{
			// The id field of the supplied area is ignored; the id argument selects which area is
			// replaced.
			nativeReplaceAreaById(id, area.area.left, area.area.top, area.area.right, area.area.bottom, area.name);
		}
		else
		{
			printLog("replaceAreaById");
		}
	}
	
	public void clearAvoidedSegments()
	{
		if(NaviSession.getInstance().isInited())
		{
			nativeClearAvoidedSegments();
		}
		else
		{
			printLog("clearAvoidedSegments");
		}
	}
	
	public boolean avoidSegmentByPos(Point point, int radius)
	{
		if(NaviSession.getInstance().isInited())
		{
			// Uses the point's x and y with the radius as given; point must be non-null.
			return nativeAvoidSegmentByPos(point.x, point.y, radius);
		}
		else
		{
			printLog("avoidSegmentByPos");
		}
		return false;
	}
	
	public void setAvoidanceAreaMaxSize(int maxsize)
	{
		// Has no else branch, so the call is silently dropped before initialization.
		if(NaviSession.getInstance().isInited())
		{
			nativeSetAvoidanceAreaMaxSize(maxsize);
		}
	}
	
	
	private static native void nativeInit();
	private static native boolean nativeSaveAvoidanceInfo2File();
	private static native boolean nativeAddArea(int left, int top, int right, int bottom, String info);
	private static native void nativeRemoveAreaById(int id);
	private static native void nativeRemoveAllAreas();
	private static native void nativeEnableAllAreas(boolean enable);
	private static native int nativeGetAreaNumber();
	private static native AvoidanceArea[] nativeGetArea(int from, int number);
	private static native void nativeReplaceAreaById(int id, int left, int top, int right, int bottom, String info);
	private static native void nativeClearAvoidedSegments();
	private static native boolean nativeAvoidSegmentByPos(int x, int y, int radius);
	private static native void nativeSetAvoidanceAreaMaxSize(int maxsize);
}
