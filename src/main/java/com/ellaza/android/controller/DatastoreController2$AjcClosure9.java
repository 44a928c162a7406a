/*
 * AspectJ around closure: run ignores its argument and calls
 * setOnDatastoreItemStatusChangeListener_aroundBody8 with stored slot 0 as the controller, slot 1
 * cast to DatastoreController2.OnDatastoreItemStatusChangeListener and slot 2 as the join point,
 * returning null.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class DatastoreController2$AjcClosure9 extends AroundClosure {
	public DatastoreController2$AjcClosure9(Object[] objects) {
		super(objects);
	}

	@Override
	public Object run(Object[] objects) {
		Object[] state = this.state;
		DatastoreController2.setOnDatastoreItemStatusChangeListener_aroundBody8((DatastoreController2) state[0], (DatastoreController2.OnDatastoreItemStatusChangeListener) state[1], (JoinPoint) state[2]);
		return null;
	}
}
