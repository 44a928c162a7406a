/*
 * Carries setTop's call into setTopBody: the state holds the controller, the Poi, the boxed pin
 * time and the join point, and run unboxes the time with Conversions.longValue.
 */
package com.ellaza.android.controller;

import com.ellaza.android.query.bean.Poi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class FavoritesController$AjcClosure11 extends AroundClosure {
    public FavoritesController$AjcClosure11(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) throws Throwable {
        FavoritesController.setTopBody((FavoritesController) this.state[0], (Poi) this.state[1], Conversions.longValue(this.state[2]), (JoinPoint) this.state[3]);
        return null;
    }

}
