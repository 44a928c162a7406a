package com.welvivik.serverstation.widget.loadrefreshlayout.base;

/**
 * 加载更多接口
 */
public interface OnLoadListener {
    /*
     * 加载更多数据时（加载到最后一项）
     */
    void onLoad();

}
