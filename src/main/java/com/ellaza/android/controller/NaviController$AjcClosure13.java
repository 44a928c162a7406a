/*
 * Closure that calls enableAllVoice_aroundBody12 with the controller at state[0], the flag taken
 * from state[1] through h.g.a.j, and the join point.
 */
package com.ellaza.android.controller;

import k.a.b.a.a;

public class NaviController$AjcClosure13 extends a { 
    public NaviController$AjcClosure13(Object[] args) { 
        super(args); 
    }

    public Object run(Object[] args) { 
        Object[] state = this.state;
        NaviController.enableAllVoice_aroundBody12((NaviController) state[0],  h.g.a.j(state[1]),  (k.a.a.a) state[2]);
        return null; 
    }
}
