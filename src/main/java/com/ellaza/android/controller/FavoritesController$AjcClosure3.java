/*
 * Carries updateFavoritesData's call into updateFavoritesDataBody: the state holds the controller,
 * the boxed isChecked flag and the join point, and run unboxes the flag first.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class FavoritesController$AjcClosure3 extends AroundClosure {
    public FavoritesController$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) throws Throwable {
        FavoritesController.updateFavoritesDataBody((FavoritesController) this.state[0], Conversions.booleanValue(this.state[1]), (JoinPoint) this.state[2]);
        return null;
    }

}
