/*
 * Closure that calls enableDesignVoid_aroundBody20 with the controller, the module from state[1]
 * through Conversions.intValue, the flag from state[2] through Conversions.booleanValue, and the join point.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;

public class NaviController$AjcClosure21 extends AroundClosure { 
    public NaviController$AjcClosure21(Object[] args) { 
        super(args); 
    }

    public Object run(Object[] args) { 
        Object[] state = this.state;
        NaviController.enableDesignVoid_aroundBody20((NaviController) state[0],  Conversions.intValue(state[1]),  Conversions.booleanValue(state[2]),  (JoinPoint) state[3]);
        return null; 
    }
}
