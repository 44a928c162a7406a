package com.ellaza.android.controller;

import com.ellaza.android.query.bean.Poi;

import k.a.b.a.a;

public class OverlaySetController$AjcClosure11 extends a {
    public OverlaySetController$AjcClosure11(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        OverlaySetController.deleteMessage_aroundBody10((OverlaySetController) state[0], h.g.a.E(state[1]),
                (Poi) state[2], (Poi.Key) state[3], (k.a.a.a) state[4]);
        return null;
    }
}
