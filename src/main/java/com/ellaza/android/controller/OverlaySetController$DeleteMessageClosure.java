/*
 * Holds a deferred call to OverlaySetController.deleteMessageBody for AspectJ around advice; run
 * takes the controller and its arguments from the stored state array.
 */
package com.ellaza.android.controller;

import com.ellaza.android.query.bean.Poi;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;

public class OverlaySetController$DeleteMessageClosure extends AroundClosure {
    public OverlaySetController$DeleteMessageClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots follow the same order as the add closure: controller, boxed int, Poi, Poi.Key,
        // join point.
        OverlaySetController.deleteMessageBody((OverlaySetController) state[0], Conversions.intValue(state[1]),
                (Poi) state[2], (Poi.Key) state[3], (JoinPoint) state[4]);
        return null;
    }
}
