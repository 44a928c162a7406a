/*
 * Closure for intMdata: state holds the controller and the join point, which are passed to
 * intMdata_aroundBody14; it always returns null.
 */
package com.ellaza.android.controller;

import k.a.b.a.a;

public class FavoritesController$AjcClosure15 extends a {
    public FavoritesController$AjcClosure15(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FavoritesController.intMdata_aroundBody14((FavoritesController) state[0], (k.a.a.a) state[1]);
        return null;
    }
}
