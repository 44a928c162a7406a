package com.ellaza.android.mapbarmap.log;

/**
 * 日志标签：{@link LogTag} 的固定标签与 {@link LogCustomTag} 的自定义标签都以此取名。
 */
public interface LogTagInterface {

	String getTagName();

}
