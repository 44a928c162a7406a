/*
 * Forwards every lifecycle call unchanged to the wrapped ViewerInterceptor, so it can sit at the
 * end of a chain of interceptors.
 */
package com.ellaza.android.mapbarmap.core.page;

/**
 * 把各生命周期调用直接转交给被包装的viewer
 */
class LastViewerInterceptor implements ViewerInterceptor {

	protected ViewerInterceptor viewer;

	LastViewerInterceptor(ViewerInterceptor viewer) {
		this.viewer = viewer;
	}

	@Override
	public void preSubUse() {
		viewer.preSubUse();
	}

	@Override
	public void appear() {
		viewer.appear();
	}

	@Override
	public void onStart() {
		viewer.onStart();
	}

	@Override
	public void onResume() {
		viewer.onResume();
	}

	@Override
	public void onPause() {
		viewer.onPause();
	}

	@Override
	public void onStop() {
		viewer.onStop();
	}

	@Override
	public <T> T getInterceptor(Class<T> clazz) {
		// Always reports no nested interceptor, whatever class is asked for.
		return null;
	}

}
