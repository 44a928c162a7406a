package com.ellaza.android.controller;

import com.ellaza.android.mapbarmap.db.FavoriteEvent;

import k.a.b.a.a;

public class OverlaySetController$AjcClosure1 extends a {
    public OverlaySetController$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        OverlaySetController.setMode_aroundBody0((OverlaySetController) state[0], (FavoriteEvent.EventMode) state[1],
                (k.a.a.a) state[2]);
        return null;
    }
}
