/*
 * Closure for refreshData: state holds the controller, the poi to unpin and the join point, which
 * are passed to refreshData_aroundBody20; it returns null.
 */
package com.ellaza.android.controller;

import com.ellaza.android.query.bean.Poi;

import k.a.b.a.a;

public class FavoritesController$AjcClosure21 extends a {
    public FavoritesController$AjcClosure21(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FavoritesController.refreshData_aroundBody20((FavoritesController) state[0], (Poi) state[1], (k.a.a.a) state[2]);
        return null;
    }
}
