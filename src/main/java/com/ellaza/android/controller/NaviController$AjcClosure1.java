/*
 * Closure that calls init_aroundBody0 with the controller at state[0] and the join point at
 * state[1], then returns null.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class NaviController$AjcClosure1 extends AroundClosure { 
    public NaviController$AjcClosure1(Object[] args) { 
        super(args); 
    }

    public Object run(Object[] args) { 
        Object[] state = this.state;
        NaviController.init_aroundBody0((NaviController) state[0],  (JoinPoint) state[1]);
        return null; 
    }
}
