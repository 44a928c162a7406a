/*
 * Closure that calls setVoicePlayMode_aroundBody18 with the controller at state[0], the mode taken
 * from state[1] through Conversions.intValue, and the join point.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;

public class NaviController$AjcClosure19 extends AroundClosure { 
    public NaviController$AjcClosure19(Object[] args) { 
        super(args); 
    }

    public Object run(Object[] args) { 
        Object[] state = this.state;
        NaviController.setVoicePlayMode_aroundBody18((NaviController) state[0],  Conversions.intValue(state[1]),  (JoinPoint) state[2]);
        return null; 
    }
}
