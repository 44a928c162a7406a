/*
 * AspectJ around closure: run ignores its argument and calls showMemorySizeDialog_aroundBody92
 * with stored slot 0 as the controller and slot 1 as the join point, returning null.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class DatastoreController2$AjcClosure93 extends AroundClosure {
	public DatastoreController2$AjcClosure93(Object[] objects) {
		super(objects);
	}

	@Override
	public Object run(Object[] objects) {
		Object[] state = this.state;
		DatastoreController2.showMemorySizeDialog_aroundBody92((DatastoreController2) state[0], (JoinPoint) state[1]);
		return null;
	}
}
