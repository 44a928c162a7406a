/*
 * Closure that calls enableTMCVoice_aroundBody8 with the controller at state[0], the flag taken
 * from state[1] through Conversions.booleanValue, and the join point.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;

public class NaviController$AjcClosure9 extends AroundClosure { 
    public NaviController$AjcClosure9(Object[] args) { 
        super(args); 
    }

    public Object run(Object[] args) { 
        Object[] state = this.state;
        NaviController.enableTMCVoice_aroundBody8((NaviController) state[0],  Conversions.booleanValue(state[1]),  (JoinPoint) state[2]);
        return null; 
    }
}
