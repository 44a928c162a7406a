package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class OverlaySetController$AjcClosure7 extends AroundClosure {
    public OverlaySetController$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        OverlaySetController.sendFavoriteCompanyListener_aroundBody6((OverlaySetController) state[0],
                (JoinPoint) state[1]);
        return null;
    }
}
