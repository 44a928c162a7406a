package com.ellaza.android.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenmerex.navi.util.statusbarutil.StatusBarHeightView;
import com.ellaza.android.intermediate.map.MMapView;

/**
 * 主界面的共享视图：地图视图由 MapInitTask 创建，其余由 ViewLoadTask 创建，MainActivity 把它们装进界面。
 */
public class ViewHolder {

	public static MMapView mMapView;
	public static ViewGroup rootViewGroup;
	/** 地图之上的层：光标距离、程序级插件容器、页面层 */
	public static StatusBarHeightView viewAboveMap;
	public static ViewGroup interlayerContainer;
	public static ViewGroup viewInCenter;
	/** 最上层：弹出层与提示按钮 */
	public static StatusBarHeightView viewAboveMapTop;
	public static View cursorDistanceView;
	public static Button btnView;

	private ViewHolder() {
	}
}
