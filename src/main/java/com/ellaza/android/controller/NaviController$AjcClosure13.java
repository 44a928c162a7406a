/*
 * Closure that calls enableAllVoice_aroundBody12 with the controller at state[0], the flag taken
 * from state[1] through Conversions.booleanValue, and the join point.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;

public class NaviController$AjcClosure13 extends AroundClosure { 
    public NaviController$AjcClosure13(Object[] args) { 
        super(args); 
    }

    public Object run(Object[] args) { 
        Object[] state = this.state;
        NaviController.enableAllVoice_aroundBody12((NaviController) state[0],  Conversions.booleanValue(state[1]),  (JoinPoint) state[2]);
        return null; 
    }
}
