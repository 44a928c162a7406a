/*
 * Closure that runs the panel event body for sendTruckOnRouteEvent when ControllerAspect proceeds.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SendTruckOnRouteEventClosure extends AroundClosure {
    public SendTruckOnRouteEventClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // The run argument is ignored. State index 0 is the controller and index 1 the join point.
        Object[] state = this.state;
        TruckOnRoutePanelController.sendTruckOnRouteEventBody86469(
                (TruckOnRoutePanelController) state[0],
                (JoinPoint) state[1]);
        return null;
    }
}
