/*
 * Lets AspectJ around advice proceed into TruckInformationSettingController's setmListener body,
 * passing on the default-car-change listener that was captured with the controller and join point
 * in the closure's state array.
 */
package com.ellaza.android.controller;

import com.fenmerex.navi.utils.CarsUtils;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class TruckInformationSettingController$AjcClosure1 extends AroundClosure {

    public TruckInformationSettingController$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        final TruckInformationSettingController ajc$this = (TruckInformationSettingController) state[0];
        // The listener at slot 1 is cast without a check, so null passes through unchanged to
        // setmListener.
        final CarsUtils.OnDefaultCarChange mListener = (CarsUtils.OnDefaultCarChange) state[1];
        final JoinPoint thisJoinPoint = (JoinPoint) state[2];
        {
            // The controller, listener and join point are handed on in the order they sit in
            // state, and run always returns null.
            TruckInformationSettingController.setmListener_aroundBody0(ajc$this, mListener, thisJoinPoint);
            return null;
        }
    }
}
