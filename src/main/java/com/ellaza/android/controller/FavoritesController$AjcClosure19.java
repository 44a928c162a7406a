/*
 * Closure for updateSharePreference: state holds the controller and the join point, which are
 * passed to updateSharePreferenceBody; it returns null.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class FavoritesController$AjcClosure19 extends AroundClosure {
    public FavoritesController$AjcClosure19(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FavoritesController.updateSharePreferenceBody((FavoritesController) state[0], (JoinPoint) state[1]);
        return null;
    }
}
