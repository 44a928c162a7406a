/*
 * Closure that calls setVoicePlayMode_aroundBody18 with the controller at state[0], the mode taken
 * from state[1] through h.g.a.E, and the join point.
 */
package com.ellaza.android.controller;

import k.a.b.a.a;

public class NaviController$AjcClosure19 extends a { 
    public NaviController$AjcClosure19(Object[] args) { 
        super(args); 
    }

    public Object run(Object[] args) { 
        Object[] state = this.state;
        NaviController.setVoicePlayMode_aroundBody18((NaviController) state[0],  h.g.a.E(state[1]),  (k.a.a.a) state[2]);
        return null; 
    }
}
