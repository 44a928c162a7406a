/*
 * Lets AspectJ around advice proceed into TimeRemindController's isShowAgain body for one
 * TripPlanInfo, with all inputs taken from the array passed to the constructor, so run's args
 * parameter goes unused.
 */
package com.ellaza.android.controller;

import com.ellaza.android.tripplan.TripPlanInfo;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class TimeRemindController$AjcClosure7 extends AroundClosure {

    public TimeRemindController$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // Slot order is fixed: controller at 0, trip plan at 1, join point at 2; a different order
        // fails the casts with ClassCastException.
        final TimeRemindController ajc$this = (TimeRemindController) state[0];
        final TripPlanInfo fifteenTripPlanInfo = (TripPlanInfo) state[1];
        final JoinPoint thisJoinPoint = (JoinPoint) state[2];
        {
            TimeRemindController.isShowAgain_aroundBody6(ajc$this, fifteenTripPlanInfo, thisJoinPoint);
            // The body's result, if any, is dropped; run always returns null.
            return null;
        }
    }
}
