/*
 * Closure for reOrder: state holds the controller and the join point, which are passed to
 * reOrder_aroundBody16; it always returns null.
 */
package com.ellaza.android.controller;

import k.a.b.a.a;

public class FavoritesController$AjcClosure17 extends a {
    public FavoritesController$AjcClosure17(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FavoritesController.reOrder_aroundBody16((FavoritesController) state[0], (k.a.a.a) state[1]);
        return null;
    }
}
