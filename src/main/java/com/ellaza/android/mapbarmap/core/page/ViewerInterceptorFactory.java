package com.ellaza.android.mapbarmap.core.page;

/**
 * 为 viewer 创建拦截器，返回 null 表示该 viewer 不需要。
 */
public interface ViewerInterceptorFactory {

	CommonViewerInterceptor getInstance(BaseViewer viewer);
}
