/*
 * AspectJ around closure: run ignores its argument and calls delAllDownloadedClick_aroundBody94
 * with stored slot 0 as the controller and slot 1 as the join point, letting any Throwable
 * propagate.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class DatastoreController2$AjcClosure95 extends AroundClosure {
	public DatastoreController2$AjcClosure95(Object[] objects) {
		super(objects);
	}

	@Override
	public Object run(Object[] objects) throws Throwable {
		Object[] state = this.state;
		DatastoreController2.delAllDownloadedClick_aroundBody94((DatastoreController2) state[0], (JoinPoint) state[1]);
		return null;
	}
}
