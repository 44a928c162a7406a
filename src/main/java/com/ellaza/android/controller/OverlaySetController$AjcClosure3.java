package com.ellaza.android.controller;

import k.a.b.a.a;

public class OverlaySetController$AjcClosure3 extends a {
    public OverlaySetController$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        OverlaySetController.sendListener_aroundBody2((OverlaySetController) state[0], h.g.a.E(state[1]),
                (k.a.a.a) state[2]);
        return null;
    }
}
