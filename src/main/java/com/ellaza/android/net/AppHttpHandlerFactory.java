/*
 * Supplies AppHttpHandler objects bound to the global application context. The single factory is
 * built on the first getInstance call, when the nested holder class is initialized, and each
 * createInstance call returns a new handler.
 */
package com.ellaza.android.net;

import com.ellaza.android.interfaces.IHttpHandlerFactory;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

public class AppHttpHandlerFactory implements IHttpHandlerFactory {

	private static final class InstanceHolder {
		private static final AppHttpHandlerFactory INSTANCE = new AppHttpHandlerFactory();
	}
	
	private AppHttpHandlerFactory(){
		
	}
	public static AppHttpHandlerFactory getInstance(){
		
		return InstanceHolder.INSTANCE;
	}
	@Override
	public AppHttpHandler createInstance() {
		
		return new AppHttpHandler(GlobalUtil.getContext());
	}
	
	
}
