package com.ellaza.bus;

/**
 * 一条公交换乘方案，由引擎创建。
 */
public class BusRoute {
}
