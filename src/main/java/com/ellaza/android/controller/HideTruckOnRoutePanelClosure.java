/*
 * Closure that runs the hide body for hideTruckOnRoutePanel when ControllerAspect proceeds.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HideTruckOnRoutePanelClosure extends AroundClosure {
    public HideTruckOnRoutePanelClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) throws Throwable {
        // The run argument is ignored. The stored state is {controller, join point}, in the order
        // hideTruckOnRoutePanel packed it.
        Object[] state = this.state;
        TruckOnRoutePanelController.hideTruckOnRoutePanelBody86666(
                (TruckOnRoutePanelController) state[0],
                (JoinPoint) state[1]);
        return null;
    }
}
