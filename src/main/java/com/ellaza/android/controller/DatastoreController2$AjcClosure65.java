/*
 * AspectJ around closure: run ignores its argument and calls addDownloads_aroundBody64 with stored
 * slot 0 as the controller, slot 1 as a String array and slot 2 as the join point.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class DatastoreController2$AjcClosure65 extends AroundClosure {
	public DatastoreController2$AjcClosure65(Object[] objects) {
		super(objects);
	}

	@Override
	public Object run(Object[] objects) {
		Object[] state = this.state;
		DatastoreController2.addDownloads_aroundBody64((DatastoreController2) state[0], (String[]) state[1], (JoinPoint) state[2]);
		return null;
	}
}
