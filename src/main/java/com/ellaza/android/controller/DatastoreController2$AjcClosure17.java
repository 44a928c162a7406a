package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

/**
 * AspectJ around closure whose run calls DatastoreController2.autoDownloadBasicData_aroundBody16
 * with the controller in state[0] and the JoinPoint in state[1]. Anything thrown passes straight
 * through.
 */
public class DatastoreController2$AjcClosure17 extends AroundClosure {
    public DatastoreController2$AjcClosure17(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        DatastoreController2.autoDownloadBasicData_aroundBody16((DatastoreController2) state[0], (JoinPoint) state[1]);
        return null;
    }
}
