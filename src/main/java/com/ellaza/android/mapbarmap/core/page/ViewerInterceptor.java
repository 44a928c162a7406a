/*
 * Declares lifecycle-style callbacks for a viewer, plus a typed lookup of an interceptor by class.
 */
package com.ellaza.android.mapbarmap.core.page;

public interface ViewerInterceptor {

	public void appear();

	public void preSubUse();

	public void onStop();

	public void onPause();

	public void onResume();

	public void onStart();

	public <T> T getInterceptor(Class<T> clazz);

}
