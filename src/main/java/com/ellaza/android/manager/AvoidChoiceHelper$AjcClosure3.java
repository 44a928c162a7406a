/*
 * Closure for reloadAllValue. Run takes the helper and join point from state positions 0 and 1,
 * calls reloadAllValue_aroundBody2 and ignores its own arguments.
 */
package com.ellaza.android.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AvoidChoiceHelper$AjcClosure3 extends AroundClosure {
    public AvoidChoiceHelper$AjcClosure3(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        AvoidChoiceHelper.reloadAllValue_aroundBody2((AvoidChoiceHelper) state[0], (JoinPoint) state[1]);
        return null;
    }
}
