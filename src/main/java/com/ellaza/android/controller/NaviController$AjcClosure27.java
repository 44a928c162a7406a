/*
 * Closure that turns state[1] into a float and calls changeCarScaleFactor_aroundBody26 with the
 * controller, that float and the join point.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class NaviController$AjcClosure27 extends AroundClosure { 
    public NaviController$AjcClosure27(Object[] args) { 
        super(args); 
    }
	@Override
	public Object run(Object[] args) {
		 Object[] state = this.state;
		 Object scale = state[1];
		 float scaleFactor;
		 // Null becomes 0f and any Number is narrowed with floatValue, e.g. a Double 1.5 gives
		 // 1.5f; any other type throws ClassCastException naming its class.
		 if (scale == null) {
			 scaleFactor = 0f;
		 } else if (scale instanceof Number) {
			 scaleFactor = ((Number) scale).floatValue();
		 } else {
			 throw new ClassCastException(scale.getClass().getName() + " can not be converted to float");
		 }
	     NaviController.changeCarScaleFactor_aroundBody26((NaviController) state[0],  scaleFactor,  (JoinPoint) state[2]);
	     return null; 
	}
}
