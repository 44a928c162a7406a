package com.ellaza.android.mapbarmap.core.page;

import android.view.View;
import android.view.ViewGroup;

/**
 * 决定 viewer 内容视图的父容器以及如何放入。
 */
public interface OnAddContentViewListener {

	/** @return 填充布局时使用的父容器，可为 null */
	ViewGroup root();

	void addView(View contentView);
}
