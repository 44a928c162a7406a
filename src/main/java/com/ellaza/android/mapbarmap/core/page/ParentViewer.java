package com.ellaza.android.mapbarmap.core.page;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * viewer 的父对象（页面、Activity 或另一个 viewer），viewer 经由它取得上下文与页面状态。
 */
public interface ParentViewer {

	void bind(BaseViewer viewer);

	void unbind(BaseViewer viewer);

	void useCalled(BaseViewer viewer);

	BasePage getPage();

	PageData getPageData();

	Context getContext();

	LayoutInflater getInflater();

	boolean isGoing();

	boolean isBacking();

	boolean isPage();
}
