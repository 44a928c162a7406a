package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class OverlaySetController$AjcClosure5 extends AroundClosure {
    public OverlaySetController$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        OverlaySetController.sendFavoriteHomeListener_aroundBody4((OverlaySetController) state[0], (JoinPoint) state[1]);
        return null;
    }
}
