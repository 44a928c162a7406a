/*
 * Closure for setViewerType: state holds the controller, the favoritesViewerMode value and the
 * join point, which are passed to setViewerType_aroundBody4; it returns null.
 */
package com.ellaza.android.controller;

import k.a.b.a.a;

public class FavoritesController$AjcClosure5 extends a {
    public FavoritesController$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FavoritesController.setViewerType_aroundBody4((FavoritesController) state[0], (FavoritesController.favoritesViewerMode) state[1], (k.a.a.a) state[2]);
        return null;
    }
}
