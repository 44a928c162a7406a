/*
 * Closure that calls disableTMC_aroundBody6 with the controller at state[0] and the join point at
 * state[1], then returns null.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class NaviController$AjcClosure7 extends AroundClosure { 
    public NaviController$AjcClosure7(Object[] args) { 
        super(args); 
    }

    public Object run(Object[] args) { 
        Object[] state = this.state;
        NaviController.disableTMC_aroundBody6((NaviController) state[0],  (JoinPoint) state[1]);
        return null; 
    }
}
