package com.ellaza.android.controller;

import k.a.b.a.a;

public class OverlaySetController$AjcClosure13 extends a {
    public OverlaySetController$AjcClosure13(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        OverlaySetController.setmIsShowFav_aroundBody12((OverlaySetController) state[0], h.g.a.j(state[1]),
                (k.a.a.a) state[2]);
        return null;
    }
}
