/*
 * Static front for traffic statistics kept in native code: every method forwards straight to its
 * native counterpart and returns the value unchanged, so save, reset and the queries act on native
 * totals and on per-module reports looked up by the names getModules returns.
 */
package com.ellaza.mapdal;

public class HttpTraffic {
	private static final String TAG = "[HttpTraffic]";

	public static void save(){
		nativeSave();
	}
	
	public static  void reset(){
		nativeReset();
	}
	
	public static  long getTotalTransferSize(){
		return nativeGetTotalTransferSize();
	}
	
	public static  long getTotalRequestSize(){
		return nativeGetTotalRequestSize();
	}
	
	public static  String[] getModules(){
		return nativeGetModules();
	}
	
	public static  HttpTrafficModuleReport getModuleReportByName(String moduleName){
		return nativeGetModuleReportByName(moduleName);
	}
	
	private native static void nativeSave();
	private native static void nativeReset();
	private native static long nativeGetTotalTransferSize();
	private native static long nativeGetTotalRequestSize();
	private native static String[] nativeGetModules();
	private native static HttpTrafficModuleReport nativeGetModuleReportByName(String moduleName); 
}
