package com.ellaza.android.mapbarmap.core.listener;

import android.content.res.Configuration;
import android.view.View;

/**
 * 随宿主 Fragment 生命周期被调用的对象（页面与 viewer）。
 */
public interface ILifeCycleListener {

	View onCreateView();

	void onStart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onConfigurationChanged(Configuration newConfig);
}
