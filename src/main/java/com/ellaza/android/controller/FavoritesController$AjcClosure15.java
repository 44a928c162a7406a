/*
 * Closure for intMdata: state holds the controller and the join point, which are passed to
 * intMdataBody; it always returns null.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class FavoritesController$AjcClosure15 extends AroundClosure {
    public FavoritesController$AjcClosure15(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FavoritesController.intMdataBody((FavoritesController) state[0], (JoinPoint) state[1]);
        return null;
    }
}
