/*
 * Closure for refreshData: state holds the controller, the poi to unpin and the join point, which
 * are passed to refreshDataBody; it returns null.
 */
package com.ellaza.android.controller;

import com.ellaza.android.query.bean.Poi;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class FavoritesController$AjcClosure21 extends AroundClosure {
    public FavoritesController$AjcClosure21(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FavoritesController.refreshDataBody((FavoritesController) state[0], (Poi) state[1], (JoinPoint) state[2]);
        return null;
    }
}
