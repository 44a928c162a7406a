package com.ellaza.mapdal;

/**
 * 限行条目的一个生效范围，由引擎创建。
 */
public class Range {
}
