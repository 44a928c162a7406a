/*
 * Registers a viewer interceptor factory with the shared ViewerManager and reports completion
 * right away. The factory gives a MapRestoreViewerInterceptor only to page viewers whose page is
 * transparent.
 */
package com.ellaza.android.task;

import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.CommonViewerInterceptor;
import com.ellaza.android.mapbarmap.core.page.ViewerInterceptorFactory;
import com.ellaza.android.mapbarmap.core.page.ViewerManager;

public class FrameworkConfigTask extends BaseTask {

	@Override
	public void excute() {
		ViewerManager.InstanceHolder.viewerManager.registerViewerInterceptorFactory(new ViewerInterceptorFactory() {

			@Override
			public CommonViewerInterceptor getInstance(BaseViewer viewer) {
				if(viewer.isPageViewer() && viewer.getPage().isTransparent()) {
					return new MapRestoreViewerInterceptor(viewer);
				}
				// Returning null leaves every other viewer without an interceptor from this
				// factory.
				return null;
			}
		});
		complate();
	}
}
