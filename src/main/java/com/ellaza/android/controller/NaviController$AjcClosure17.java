/*
 * Closure that calls disableNaviWalkVoice_aroundBody16 with the controller at state[0] and the
 * join point at state[1], then returns null.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class NaviController$AjcClosure17 extends AroundClosure { 
    public NaviController$AjcClosure17(Object[] args) { 
        super(args); 
    }

    public Object run(Object[] args) { 
        Object[] state = this.state;
        NaviController.disableNaviWalkVoice_aroundBody16((NaviController) state[0],  (JoinPoint) state[1]);
        return null; 
    }
}
