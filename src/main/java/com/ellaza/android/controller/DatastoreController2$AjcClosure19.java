package com.ellaza.android.controller;

import k.a.b.a.a;

/**
 * Runs the autoDownloadOrUpgradeCoreData body with the stored state. Slots are the controller,
 * then a pass-through value.
 */
public class DatastoreController2$AjcClosure19 extends a {
    public DatastoreController2$AjcClosure19(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DatastoreController2.autoDownloadOrUpgradeCoreData_aroundBody18((DatastoreController2) state[0], (k.a.a.a) state[1]);
        return null;
    }
}
