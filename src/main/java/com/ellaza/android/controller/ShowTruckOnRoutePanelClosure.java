/*
 * Closure that runs the show body for showTruckOnRoutePanel when ControllerAspect proceeds.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShowTruckOnRoutePanelClosure extends AroundClosure {
    public ShowTruckOnRoutePanelClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) throws Throwable {
        // The run argument is ignored. The stored state is {controller, join point}, in the order
        // showTruckOnRoutePanel packed it.
        Object[] state = this.state;
        TruckOnRoutePanelController.showTruckOnRoutePanelBody90060(
                (TruckOnRoutePanelController) state[0],
                (JoinPoint) state[1]);
        return null;
    }
}
