/*
 * AspectJ around closure: run ignores the argument it receives and calls
 * notifyStateChange_aroundBody6 using only the stored state, with slot 0 cast to the controller
 * and slot 1 needing a boxed number for the int conversion, then returns null.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;

public class DatastoreController2$AjcClosure7 extends AroundClosure {
	public DatastoreController2$AjcClosure7(Object[] objects) {
		super(objects);
	}

	@Override
	public Object run(Object[] objects) {
		Object[] state = this.state;
		// Slot 1 goes through Conversions.intValue before the call; slot 2 is passed last.
		DatastoreController2.notifyStateChange_aroundBody6((DatastoreController2) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
		return null;
	}
}
