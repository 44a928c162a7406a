/*
 * Wraps a deferred call to OverlaySetController.sendFavoriteCompanyListenerBody, which takes no
 * extra arguments, so AspectJ around advice can proceed with it.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class OverlaySetController$SendFavoriteCompanyListenerClosure extends AroundClosure {
    public OverlaySetController$SendFavoriteCompanyListenerClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Only two slots are read: the controller and the join point.
        OverlaySetController.sendFavoriteCompanyListenerBody((OverlaySetController) state[0],
                (JoinPoint) state[1]);
        return null;
    }
}
