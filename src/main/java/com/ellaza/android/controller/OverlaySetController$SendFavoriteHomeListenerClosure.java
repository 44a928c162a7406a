package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class OverlaySetController$SendFavoriteHomeListenerClosure extends AroundClosure {
    public OverlaySetController$SendFavoriteHomeListenerClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        OverlaySetController.sendFavoriteHomeListenerBody((OverlaySetController) state[0], (JoinPoint) state[1]);
        return null;
    }
}
