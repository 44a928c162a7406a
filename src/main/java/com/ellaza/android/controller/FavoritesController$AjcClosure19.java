/*
 * Closure for updateSharePreference: state holds the controller and the join point, which are
 * passed to updateSharePreference_aroundBody18; it returns null.
 */
package com.ellaza.android.controller;

import k.a.b.a.a;

public class FavoritesController$AjcClosure19 extends a {
    public FavoritesController$AjcClosure19(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FavoritesController.updateSharePreference_aroundBody18((FavoritesController) state[0], (k.a.a.a) state[1]);
        return null;
    }
}
