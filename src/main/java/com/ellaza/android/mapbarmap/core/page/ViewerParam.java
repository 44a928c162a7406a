package com.ellaza.android.mapbarmap.core.page;

import android.view.View;
import android.view.ViewStub;

/**
 * viewer 的布局参数，字段与 {@link com.ellaza.android.mapbarmap.core.inject.anno.ViewerSetting} 相同，
 * 由 viewer 在 setMyViewerParam() 中填写。
 */
public class ViewerParam {
	/** 竖屏布局 id */
	public int value = 0;
	/** 布局个数（缓存方式） */
	public int layoutCount = 1;
	public Class<? extends View> contentViewClass = ViewStub.class;
	public Class<? extends View> landContentViewClass = ViewStub.class;
	/** 横屏布局 id */
	public int landContentViewId = 0;
	/** 数据缓存方式 */
	public int cacheData = 0;
}
