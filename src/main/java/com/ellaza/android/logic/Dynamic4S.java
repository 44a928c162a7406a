/*
 * Static bridge to native 4S dealer data: initialisation, keyword and nearby searches, detail
 * lookup, and version check and download are native methods. Request results come back through
 * onRequestDynamic4SResult, which stores the latest result and forwards it to the single listener.
 * getmRlt lets other code read that stored result later.
 */
package com.ellaza.android.logic;

import android.graphics.Point;

import java.util.ArrayList;

public class Dynamic4S{
	
	/**
	 * Latest result delivered by onRequestDynamic4SResult. It is null until the first callback
	 * arrives.
	 */
	private static Dynamic4SQueryResult mRlt;
	
	public static  native String nativeGetDynamic4SVersion();	
	public static  native int nativeInitDynamic4S(String strMediaDir, String strUniqu, String strDynamicDataDir,String strAadditionalInfo,String strCitycode );	
	public static  native int nativeSearchResultByKeyWord(Point nationwideCenterPT, String searchKeyWord,boolean isRealtimeSearch, int nationwideRadius);
	public static native  ArrayList<SDynamic4SInfo> Search4SInfosByKeyWord(Point nationwideCenterPT, String searchKeyWord,boolean isRealtimeSearch, int nationwideRadius);
	public static  native int nativeSearchNearBy4SInfo(Point SearchCenterPt,int nationwideRadius);	
	public static native  ArrayList<SDynamic4SInfo> nativeSearchNearBy4SInfos(Point SearchCenterPt,int nationwideRadius);
	public static  native SDynamic4SInfo nativegetDetailed4SInfo(int nPoiId);
	public static  native void nativeCheckDynamic4SVersion();
	public static  native void nativeDownLoadDynamic4SNewVersion();	
	
	// listener
	public interface DynamicData4SListener {
		void onDynamicData4SResult(Object info);
	}
	
	/**
	 * Only one listener is held. setListener replaces the previous one, and passing null turns
	 * forwarding off.
	 */
	static DynamicData4SListener m_listener = null;
	public static void setListener(DynamicData4SListener listener) {
		m_listener = listener;
	}
	
	public static void onRequestDynamic4SResult(int eType, int nErroStutas,Dynamic4SQueryResult mRlt) { 
		// The result is stored before the listener is called, so the listener can already read it
		// through getmRlt. eType and nErroStutas are not stored or forwarded.
		Dynamic4S.mRlt = mRlt;
		if (m_listener != null) {
			m_listener.onDynamicData4SResult(mRlt);
		}
	}
	
	
	public static Dynamic4SQueryResult getmRlt() {
		return mRlt;
	}
	
	
}
