package com.fenmerex.navi.util.myinterface;

/**
 * 锁车模式变化监听
 */
public interface OnLockChangeListener {

    /**
     * 锁车模式的改变
     */
    void onLockChange();

}
