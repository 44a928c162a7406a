/*
 * Lets AspectJ around advice proceed into TimeRemindController's addTripMessage body with an int
 * key, with all inputs taken from the array passed to the constructor, so run's args parameter
 * goes unused.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;

public class TimeRemindController$AjcClosure9 extends AroundClosure {

    public TimeRemindController$AjcClosure9(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        final TimeRemindController ajc$this = (TimeRemindController) state[0];
        // The key sits in state boxed as an Object, so Conversions.intValue unboxes it back to a
        // primitive int before the call.
        final int key = Conversions.intValue(state[1]);
        final JoinPoint thisJoinPoint = (JoinPoint) state[2];
        {
            // Run always returns null, so nothing comes back from this call.
            com.ellaza.android.controller.TimeRemindController.addTripMessage_aroundBody8(ajc$this, key, thisJoinPoint);
            return null;
        }
    }
}
