/*
 * Lets AspectJ around advice proceed into TimeRemindController's getScheduleData body, taking the
 * controller and join point from the array handed to the constructor, which becomes state.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class TimeRemindController$AjcClosure5 extends AroundClosure {

    public TimeRemindController$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // The args parameter of run is ignored; slots 0 and 1 of state must hold the controller
        // and join point.
        final TimeRemindController ajc$this = (TimeRemindController) state[0];
        final JoinPoint thisJoinPoint = (JoinPoint) state[1];
        {
            TimeRemindController.getScheduleData_aroundBody4(ajc$this, thisJoinPoint);
            return null;
        }
    }
}
