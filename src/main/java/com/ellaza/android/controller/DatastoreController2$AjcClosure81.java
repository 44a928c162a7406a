/*
 * AspectJ around closure: run ignores its argument and calls onClickDownloadBtn_aroundBody80 with
 * stored slot 0 as the controller, slots 1 and 2 as Strings in that order, and slot 3 as the join
 * point.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class DatastoreController2$AjcClosure81 extends AroundClosure {
	public DatastoreController2$AjcClosure81(Object[] objects) {
		super(objects);
	}

	@Override
	public Object run(Object[] objects) throws Throwable {
		Object[] state = this.state;
		DatastoreController2.onClickDownloadBtn_aroundBody80((DatastoreController2) state[0], (String) state[1], (String) state[2], (JoinPoint) state[3]);
		return null;
	}
}
