/*
 * AspectJ around closure: run ignores its argument and calls the single-String
 * onClickDownloadBtn_aroundBody82 with stored slot 0 as the controller, slot 1 as the String and
 * slot 2 as the join point.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class DatastoreController2$AjcClosure83 extends AroundClosure {
	public DatastoreController2$AjcClosure83(Object[] objects) {
		super(objects);
	}

	@Override
	public Object run(Object[] objects) throws Throwable {
		Object[] state = this.state;
		DatastoreController2.onClickDownloadBtn_aroundBody82((DatastoreController2) state[0], (String) state[1], (JoinPoint) state[2]);
		return null;
	}
}
