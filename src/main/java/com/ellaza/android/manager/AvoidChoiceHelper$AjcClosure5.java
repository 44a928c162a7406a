/*
 * Closure for checkAvoidChoice. Run unboxes the flag at state position 2 and passes the helper,
 * key, flag and join point to checkAvoidChoice_aroundBody4. It returns null because the body is
 * void.
 */
package com.ellaza.android.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AvoidChoiceHelper$AjcClosure5 extends AroundClosure {
    public AvoidChoiceHelper$AjcClosure5(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        AvoidChoiceHelper.checkAvoidChoice_aroundBody4((AvoidChoiceHelper) state[0], (String) state[1], Conversions.booleanValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
