package com.ellaza.bus;

/**
 * 地铁站的一个出入口，由引擎创建。
 */
public class SubwayEntrance {
}
