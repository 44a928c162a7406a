/*
 * Carries initPoi's call into initPoiBody: the state array holds the controller and the join point
 * in that order, and run ignores its own args.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FavoritesController$AjcClosure1 extends AroundClosure {
    public FavoritesController$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) throws Throwable {
        FavoritesController.initPoiBody((FavoritesController) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }

}
