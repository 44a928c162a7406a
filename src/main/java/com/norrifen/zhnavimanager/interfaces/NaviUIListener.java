/*
 * Two callbacks with no arguments mark the start and end of navigation.
 */
package com.norrifen.zhnavimanager.interfaces;

public interface NaviUIListener {

    void naviStart();

    void naviEnd();

}
