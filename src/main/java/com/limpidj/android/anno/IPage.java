package com.limpidj.android.anno;

/**
 * 页面类型的标记，{@link PageMonitor#page()} 以它限定所监听的页面类。
 */
public interface IPage {
}
