/*
 * AspectJ around closure: run ignores its argument and calls startCytiesInProvice_aroundBody86
 * with stored slot 0 as the controller, slot 1 as a Runnable, slot 2 as a String array and slot 3
 * as the join point.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class DatastoreController2$AjcClosure87 extends AroundClosure {
	public DatastoreController2$AjcClosure87(Object[] objects) {
		super(objects);
	}

	@Override
	public Object run(Object[] objects) throws Throwable {
		Object[] state = this.state;
		DatastoreController2.startCytiesInProvice_aroundBody86((DatastoreController2) state[0], (Runnable) state[1], (String[]) state[2], (JoinPoint) state[3]);
		return null;
	}
}
