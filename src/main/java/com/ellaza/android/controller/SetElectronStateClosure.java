/*
 * Closure that runs the electronic eye voice, icon and clearing body for the private
 * setElectronState when ControllerAspect proceeds.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SetElectronStateClosure extends AroundClosure {
    public SetElectronStateClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) throws Throwable {
        // The run argument is ignored. State index 1 holds the boxed flag that setElectronState
        // packed, and it is unboxed before the body call.
        Object[] state = this.state;
        UserSettingController.setElectronStateBody30263(
                (UserSettingController) state[0],
                Conversions.booleanValue(state[1]),
                (JoinPoint) state[2]);
        return null;
    }
}
