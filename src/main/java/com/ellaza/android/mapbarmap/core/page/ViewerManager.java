/*
 * Keeps a single registry of interceptor factories and builds an interceptor chain for each
 * viewer, ending in a LastViewerInterceptor for that viewer.
 */
package com.ellaza.android.mapbarmap.core.page;

import java.util.ArrayList;

/**
 * <p>管理Viewer拦截器工厂，并为Viewer组装拦截器链
 *
 */
public class ViewerManager {
	
	private ViewerManager() {
	}
	public static final class InstanceHolder {
		//静态内部类单例
		public static final ViewerManager viewerManager = new ViewerManager();
	}
	
	private ArrayList<ViewerInterceptorFactory> factories=new ArrayList<ViewerInterceptorFactory>();
	
	public void registerViewerInterceptorFactory(ViewerInterceptorFactory factory){
		factories.add(factory);
	}

	
	
	/**
	 * The chain is built from the tail, so the factory registered last becomes the head. Example:
	 * factories A then B give B, then A, then Last. A factory returning null is left out.
	 */
	ViewerInterceptor getViewerInterceptors(BaseViewer viewer) {
		ViewerInterceptor nextViewerInterceptor = new LastViewerInterceptor(viewer);
		for (ViewerInterceptorFactory factory : factories) {
			CommonViewerInterceptor instance = factory.getInstance(viewer);//调用工厂方法获取具体的拦截器实现
			if (instance != null) {
	            //下面的setNext以及ViewerInterceptor的实现就构成了一个责任链
				instance.setNext(nextViewerInterceptor);
				nextViewerInterceptor=instance;
			}
		}
		return nextViewerInterceptor;
	}

}
