/*
 * Carries undoTop's call into undoTopBody: the state holds the controller, the Poi to unpin and
 * the join point, cast back in that order.
 */
package com.ellaza.android.controller;

import com.ellaza.android.query.bean.Poi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FavoritesController$AjcClosure13 extends AroundClosure {
    public FavoritesController$AjcClosure13(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) throws Throwable {
        FavoritesController.undoTopBody((FavoritesController) this.state[0], (Poi) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }

}
