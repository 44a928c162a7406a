/*
 * Holds one public boolean, bind, with a plain getter and setter.
 */
package com.fenmerex.navi.model;

/**
 * 描述: 绑定模型
 */
public class FDBindModel extends FDBaseModel {
    public boolean bind;

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }
}
