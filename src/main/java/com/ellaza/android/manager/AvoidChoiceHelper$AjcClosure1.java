/*
 * Closure for setValue. ControllerAspect runs it, and run unpacks the state array by position
 * (helper, key, boxed flag, join point) into setValue_aroundBody0. The run arguments go unused.
 */
package com.ellaza.android.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AvoidChoiceHelper$AjcClosure1 extends AroundClosure {
    public AvoidChoiceHelper$AjcClosure1(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        AvoidChoiceHelper.setValue_aroundBody0((AvoidChoiceHelper) state[0], (String) state[1], Conversions.booleanValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
