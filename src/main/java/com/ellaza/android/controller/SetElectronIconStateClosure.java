/*
 * Closure that runs the electronic eye icon body for setElectronIconState when ControllerAspect
 * proceeds.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SetElectronIconStateClosure extends AroundClosure {
    public SetElectronIconStateClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) throws Throwable {
        // The state is {controller, boxed Boolean, join point}. Index 1 is unboxed, and run
        // declares Throwable because the body calls the private setter through the aspect.
        Object[] state = this.state;
        UserSettingController.setElectronIconStateBody29949(
                (UserSettingController) state[0],
                Conversions.booleanValue(state[1]),
                (JoinPoint) state[2]);
        return null;
    }
}
