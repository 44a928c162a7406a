/*
 * Closure for reOrder: state holds the controller and the join point, which are passed to
 * reOrderBody; it always returns null.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class FavoritesController$AjcClosure17 extends AroundClosure {
    public FavoritesController$AjcClosure17(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FavoritesController.reOrderBody((FavoritesController) state[0], (JoinPoint) state[1]);
        return null;
    }
}
