/*
 * Closure that runs the delayed map adjustment body for sendTruckOnRouteAdjustMapEvent when
 * ControllerAspect proceeds.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SendTruckOnRouteAdjustMapEventClosure extends AroundClosure {
    public SendTruckOnRouteAdjustMapEventClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // The state is {controller, boxed Long delay, join point}. Conversions.longValue unboxes
        // index 1 back into the delayMillis that was passed in.
        Object[] state = this.state;
        TruckOnRoutePanelController.sendTruckOnRouteAdjustMapEventBody85880(
                (TruckOnRoutePanelController) state[0],
                Conversions.longValue(state[1]),
                (JoinPoint) state[2]);
        return null;
    }
}
