package com.ellaza.android.interfaces;

import com.ellaza.android.network.HttpHandler;

/**
 * 创建地图使用的 HttpHandler，见 MapHttpHandlerUtil。
 */
public interface IHttpHandlerFactory {
	HttpHandler createInstance();
}
