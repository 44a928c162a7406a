/*
 * Loads a class from a named jar through a DexClassLoader supplied by DexUtil and creates an
 * instance of it; the network response converter factory is the one such class exposed here.
 * getResponseConverterFactory builds the fully qualified class name from PACKAGE_HEAD, then
 * getDexClass gets the loader, loads the class and calls its no-argument constructor. A missing
 * loader or any failure while loading or constructing gives null rather than an exception, so
 * callers must check the returned factory for null. One shared instance lives in a static field,
 * although the constructor is public and can create more.
 */
package com.ellaza.android.dex;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.log.LogUtil;
import com.ellaza.android.mapbarmap.util.DexUtil;
import com.ellaza.android.network.net_framework.IResponseConverterFactory;

import dalvik.system.DexClassLoader;

/**
 * dex加载
 */
public class DexLoadHelper {
	/** 包名头 */
	public static final String PACKAGE_HEAD = "com.ellaza.android.dex.";
	/**
	 * Created when the class initialises, so every getInstance call returns this same object with
	 * its single DexUtil.
	 */
	private static final DexLoadHelper instance = new DexLoadHelper();
	public static final String downUrl = "http://r.example/3in1/onlineConfig/dex" ;
	/** 网络响应转换器对应的dex的名称 */
	public static final String NET_RESPONSE_CONVERTER_FILE = "converter.jar";
	
	private DexUtil dexUtil;

	public DexLoadHelper() {
		dexUtil = new DexUtil();
	}

	public static DexLoadHelper getInstance() {
		return instance;
	}
	
	/**
	 * @return 网络响应转换器工厂的对象
	 */
	public IResponseConverterFactory getResponseConverterFactory() {
		// The name becomes "com.ellaza.android.dex.ResponseConverterFactory"; this cast sits
		// outside getDexClass's try block, so a loaded class that does not implement
		// IResponseConverterFactory throws ClassCastException to the caller instead of returning
		// null.
		IResponseConverterFactory lib = (IResponseConverterFactory) getDexClass(NET_RESPONSE_CONVERTER_FILE, 
				getAllPackageName("ResponseConverterFactory"));
		if (com.ellaza.android.mapbarmap.log.Log.isLoggable(LogTag.DEX_LOG, 2)) {
			com.ellaza.android.mapbarmap.log.Log.d(LogTag.DEX_LOG, " -->> responseConverterFactory = " + lib);
			LogUtil.printConsole(" -->> responseConverterFactory = " + lib);
		}
		return lib;
	}

	private String getAllPackageName(String className) {
		return PACKAGE_HEAD + className;
	}
	
	/**
	 *   从dex文件中获取相应的类
	 *  
	 * @param dexName
	 * 				dex文件名
	 * @param className
	 * 				类名
	 * @return
	 * 			该类的对象
	 */
	private Object getDexClass(String dexName, String className) {
		if (com.ellaza.android.mapbarmap.log.Log.isLoggable(LogTag.DEX_LOG, 2)) {
			com.ellaza.android.mapbarmap.log.Log.d(LogTag.DEX_LOG, " -->> 获取类：" + className);
		}
		// A null loader means no class can be loaded from this jar, so null is returned at once.
		DexClassLoader loader = dexUtil.getDexClassLoader(dexName);
		if (loader == null) {
			if (com.ellaza.android.mapbarmap.log.Log.isLoggable(LogTag.DEX_LOG, 2)) {
				com.ellaza.android.mapbarmap.log.Log.d(LogTag.DEX_LOG, " -->> " + dexName + " DexClassLoader为空");
			}
			return null;
		}
		try {
			Class<?> libProviderClazz = loader.loadClass(className);
			// Needs an accessible no-argument constructor; a missing class or constructor failure
			// is caught below and reported as a null result.
			Object lib = libProviderClazz.newInstance();
			if (com.ellaza.android.mapbarmap.log.Log.isLoggable(LogTag.DEX_LOG, 2)) {
				com.ellaza.android.mapbarmap.log.Log.d(LogTag.DEX_LOG, " -->> lib = " + lib);
			}
			return lib;
		} catch (Exception e) {
			e.printStackTrace();
			if (com.ellaza.android.mapbarmap.log.Log.isLoggable(LogTag.DEX_LOG, 2)) {
				com.ellaza.android.mapbarmap.log.Log.d(LogTag.DEX_LOG, " -->> 产生了异常；" + e.getMessage());
			}
			return null;
		}
	}
}
