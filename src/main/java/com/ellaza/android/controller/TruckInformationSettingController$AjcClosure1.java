package com.ellaza.android.controller;

import com.fenmerex.navi.utils.CarsUtils;

import k.a.b.a.a;

public class TruckInformationSettingController$AjcClosure1 extends a {

    public TruckInformationSettingController$AjcClosure1(Object[] args) {
        super(args);
    }

    /**
     * state mirrors the args built by setmListener: [0] this, [1] the listener, possibly null, [2]
     * the join point. It returns null because the body is void.
     */
    public Object run(Object[] args) {
        final TruckInformationSettingController ajc$this = (TruckInformationSettingController) state[0];
        final CarsUtils.OnDefaultCarChange mListener = (CarsUtils.OnDefaultCarChange) state[1];
        final k.a.a.a thisJoinPoint = (k.a.a.a) state[2];
        {
            TruckInformationSettingController.setmListener_aroundBody0(ajc$this, mListener, thisJoinPoint);
            return null;
        }
    }
}
