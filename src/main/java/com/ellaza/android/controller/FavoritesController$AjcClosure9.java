/*
 * Closure for renameFavorite: state holds the controller, the new name, the boxed position and the
 * join point, which are passed to renameFavoriteBody.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;

public class FavoritesController$AjcClosure9 extends AroundClosure {
    public FavoritesController$AjcClosure9(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FavoritesController.renameFavoriteBody((FavoritesController) state[0], (String) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
