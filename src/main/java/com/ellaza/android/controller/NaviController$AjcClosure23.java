/*
 * Closure that calls changeCarLogo_aroundBody22 with the controller at state[0], the icon string
 * at state[1], and the join point at state[2].
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class NaviController$AjcClosure23 extends AroundClosure { 
    public NaviController$AjcClosure23(Object[] args) { 
        super(args); 
    }

    public Object run(Object[] args) { 
        Object[] state = this.state;
        NaviController.changeCarLogo_aroundBody22((NaviController) state[0],  (String) state[1],  (JoinPoint) state[2]);
        return null; 
    }
}
