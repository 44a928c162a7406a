package com.ellaza.navi;

/**
 * 车道信息中一条车道的用途，由引擎创建。
 */
public class LaneUsage {
}
