package com.ellaza.android.controller;

import com.ellaza.android.tripplan.TripPlanInfo;

import k.a.b.a.a;

public class TimeRemindController$AjcClosure7 extends a {

    public TimeRemindController$AjcClosure7(Object[] args) {
        super(args);
    }

    /**
     * state mirrors the args built by isShowAgain: [0] this, [1] the plan, [2] the join point.
     * Reordering either side breaks these casts.
     */
    public Object run(Object[] args) {
        final TimeRemindController ajc$this = (TimeRemindController) state[0];
        final TripPlanInfo fifteenTripPlanInfo = (TripPlanInfo) state[1];
        final k.a.a.a thisJoinPoint = (k.a.a.a) state[2];
        {
            TimeRemindController.isShowAgain_aroundBody6(ajc$this, fifteenTripPlanInfo, thisJoinPoint);
            return null;
        }
    }
}
