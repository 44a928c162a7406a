package com.limpidj.android.anno;

/**
 * 页面生命周期中可被 {@link PageMonitor} 监听的阶段。
 */
public enum PageProcess {
	START, RESUME, PAUSE, STOP
}
