/*
 * Closure for renameFavorite: state holds the controller, the new name, the boxed position and the
 * join point, which are passed to renameFavorite_aroundBody8.
 */
package com.ellaza.android.controller;

import k.a.b.a.a;

public class FavoritesController$AjcClosure9 extends a {
    public FavoritesController$AjcClosure9(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FavoritesController.renameFavorite_aroundBody8((FavoritesController) state[0], (String) state[1], h.g.a.E(state[2]), (k.a.a.a) state[3]);
        return null;
    }
}
