/*
 * Plain int constants rather than an enum, so any int is accepted where these are expected.
 */
package com.norrifen.zhnavimanager.map;

/**
 * 地图方向
 * */
public class EnMapDir {

    public static final int NORTH_UP = 0x0000;/*地图正北*/
    public static final int CAR_UP   = 0x0001;/*车首朝上*/

}
