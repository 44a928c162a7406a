/*
 * Closure that calls enableGPSVoice_aroundBody10 with the controller at state[0], the flag taken
 * from state[1] through h.g.a.j, and the join point.
 */
package com.ellaza.android.controller;

import k.a.b.a.a;

public class NaviController$AjcClosure11 extends a { 
    public NaviController$AjcClosure11(Object[] args) { 
        super(args); 
    }

    public Object run(Object[] args) { 
        Object[] state = this.state;
        NaviController.enableGPSVoice_aroundBody10((NaviController) state[0],  h.g.a.j(state[1]),  (k.a.a.a) state[2]);
        return null; 
    }
}
