package com.ellaza.android.mapbarmap.core.listener;

/**
 * viewer 的视图注入：内容视图变化时调用 {@link #injectView()}，
 * 子 viewer 重新使用之前调用 {@link #injectViewToSubViewer()}。
 */
public interface InjectViewListener {

	void injectView();

	void injectViewToSubViewer();
}
