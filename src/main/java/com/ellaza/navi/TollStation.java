package com.ellaza.navi;

/**
 * 路线上的收费站，由引擎创建。
 */
public class TollStation {
}
