package com.ellaza.android.controller;

import k.a.b.a.a;

public class OverlaySetController$AjcClosure5 extends a {
    public OverlaySetController$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        OverlaySetController.sendFavoriteHomeListener_aroundBody4((OverlaySetController) state[0], (k.a.a.a) state[1]);
        return null;
    }
}
