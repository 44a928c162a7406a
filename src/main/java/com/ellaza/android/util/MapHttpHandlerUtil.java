/*
 * Holds one process-wide factory, set through initFactory, and hands out the map HttpHandler
 * instances that it builds.
 */
package com.ellaza.android.util;

import com.ellaza.android.interfaces.IHttpHandlerFactory;
import com.ellaza.android.network.HttpHandler;

/**
 * 设置mapHttpHandler为可拔插式，此为进行注入的工具类.
 *
 */
public class MapHttpHandlerUtil {

	/** 用于创建HttpHandler */
	public static IHttpHandlerFactory factory;
	
	
	/**
	 * 获取地图的HttpHandler实例.
	 * @return 由factory创建的HttpHandler实例
	 */
	public static HttpHandler getMapHttpHandlerInstance() {
		// Reads the static field on every call, so a factory set later takes effect at once;
		// before initFactory runs, factory is null and this throws NullPointerException.
		return factory.createInstance();
	}
	
	/**
	 * 为MapHttpHandlerUtil注入factory，请在使用MapHttpHandlerUtil前调用此方法(可在Application的onCreate()中调用).
	 * @param httpHandlerfactory 用于创建HttpHandler的工厂
	 */
	public static void initFactory(IHttpHandlerFactory httpHandlerfactory) {
		factory = httpHandlerfactory;
	}


}
