package com.ellaza.android.mapbarmap.core.inject;

import android.view.View;

/**
 * viewer 注入视图时所在的内容视图。
 */
public class ViewFinder {

	private final View contentView;

	public ViewFinder(View contentView) {
		this.contentView = contentView;
	}
}
