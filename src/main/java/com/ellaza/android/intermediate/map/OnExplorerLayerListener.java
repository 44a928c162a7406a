package com.ellaza.android.intermediate.map;

public interface OnExplorerLayerListener {
	/**
	 * 点击了图层，返回对应的位置
	 * @param layerIndex 图层索引值
	 */
	public void onClick(int layerIndex);
}
