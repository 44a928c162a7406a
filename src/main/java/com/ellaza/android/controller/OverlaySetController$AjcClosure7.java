package com.ellaza.android.controller;

import k.a.b.a.a;

public class OverlaySetController$AjcClosure7 extends a {
    public OverlaySetController$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        OverlaySetController.sendFavoriteCompanyListener_aroundBody6((OverlaySetController) state[0],
                (k.a.a.a) state[1]);
        return null;
    }
}
