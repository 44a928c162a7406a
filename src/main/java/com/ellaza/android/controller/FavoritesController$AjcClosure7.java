/*
 * Carries deleteFavorite's call into deleteFavoriteBody: the state holds the controller, the boxed
 * list position and the join point, and run unboxes the position with Conversions.intValue.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class FavoritesController$AjcClosure7 extends AroundClosure {
    public FavoritesController$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) throws Throwable {
        FavoritesController.deleteFavoriteBody((FavoritesController) this.state[0], Conversions.intValue(this.state[1]), (JoinPoint) this.state[2]);
        return null;
    }

}
