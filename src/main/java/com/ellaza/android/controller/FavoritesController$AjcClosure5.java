/*
 * Closure for setViewerType: state holds the controller, the favoritesViewerMode value and the
 * join point, which are passed to setViewerTypeBody; it returns null.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class FavoritesController$AjcClosure5 extends AroundClosure {
    public FavoritesController$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FavoritesController.setViewerTypeBody((FavoritesController) state[0], (FavoritesController.favoritesViewerMode) state[1], (JoinPoint) state[2]);
        return null;
    }
}
