/*
 * Closure that calls enableDesignVoid_aroundBody20 with the controller, the module from state[1]
 * through h.g.a.E, the flag from state[2] through h.g.a.j, and the join point.
 */
package com.ellaza.android.controller;

import k.a.b.a.a;

public class NaviController$AjcClosure21 extends a { 
    public NaviController$AjcClosure21(Object[] args) { 
        super(args); 
    }

    public Object run(Object[] args) { 
        Object[] state = this.state;
        NaviController.enableDesignVoid_aroundBody20((NaviController) state[0],  h.g.a.E(state[1]),  h.g.a.j(state[2]),  (k.a.a.a) state[3]);
        return null; 
    }
}
