/*
 * Converts search coordinates between string, float-degree and integer forms, using a factor of
 * 100000 between degrees and integers, and copies or resizes results. Every method is static and
 * keeps no state.
 */
package com.ellaza.android.util.search;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.ellaza.android.query.bean.Poi;

import java.util.LinkedList;
import java.util.List;

public class SearchUtil {
	
	/**
	 * Needs at least four semicolon-separated "x,y" pairs. Fewer pairs throw
	 * ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException. Only
	 * the x of pairs one and three and the y of pairs two and four are read.
	 */
	public static RectF getBorder(String bs){
		if(bs == null)
			return null;
		if(!bs.contains(";"))
			return null;
		String[] arr = bs.split(";");
		float right = Float.valueOf(arr[0].split(",")[0]);		//东
		float top = Float.valueOf(arr[1].split(",")[1]);		//北
		float left = Float.valueOf(arr[2].split(",")[0]);		//西
		float bottom = Float.valueOf(arr[3].split(",")[1]);	//南
		return new RectF(left, bottom, right, top);
	}
	
	public static Point getSearchPoint(int lat, int lon){
		
		return new Point(lon, lat);
	}
	

	/**
	 * Returns lon first, then lat, each divided by 100000: lat 3990000 and lon 11640000 give
	 * "116.4,39.9".
	 */
	public static String getStrLocation(final int lat, final int lon) {
		double curLatFloat = lon / 100000.0;
		double curLonFloat = lat / 100000.0;
		return curLatFloat + "," + curLonFloat;
	}

	public static Point gisPointF2Point(PointF p){
        return new Point((int)(p.x*100000.0), (int)(p.y*100000.0));
	}

	public static Rect gisRectF2Rect(RectF r) {
		if(r == null){
			return null;
		}
		return new Rect((int) (r.left * 100000.0), (int) (r.top * 100000.0),
				(int) (r.right * 100000.0), (int) (r.bottom * 100000.0));
	}
	
	public static List<Poi> transPoiList(List<Poi> poiList){
		List<Poi> result = new LinkedList<Poi>();// 表结果
		// A null or empty input gives an empty list, never null; the Poi objects themselves are
		// shared, not copied.
		if (poiList != null && poiList.size() != 0) {
			int size = poiList.size();
			for (int i = 0; i < size; i++) {
				result.add(poiList.get(i));
			}
		}
		return result;
	}

	public static Rect zoomRect(Rect rect,float shrink) {
		if(rect == null){
			return null;
		}
		int width = rect.right - rect.left;
		int height = rect.bottom - rect.top;
		float zoomRate = shrink - 1;
		// The cast comes before the integer halving: shrink 1.5 on width 100 gives (int)(50)/2 =
		// 25 per side, so the width becomes 150; a shrink below 1 gives negative offsets and a
		// smaller rect.
		int offsetX = (int) (width * zoomRate) / 2;
		int offsetY = (int) (height * zoomRate) / 2;
		int left = rect.left - offsetX;
		int top = rect.top - offsetY;
		int right = rect.right + offsetX;
		int bottom = rect.bottom + offsetY;
		Rect retRect = new Rect(left, top, right, bottom);
		return retRect;
	}
}
