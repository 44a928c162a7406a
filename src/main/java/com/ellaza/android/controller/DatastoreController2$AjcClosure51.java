/*
 * AspectJ around closure: run ignores its argument and passes the five stored slots to
 * resumeAllDownloadsInner_aroundBody50, unboxing slot 2 to int and slot 3 to boolean, so those
 * slots must hold boxed values of those kinds; it returns null, so proceeding yields no value.
 */
package com.ellaza.android.controller;

import java.util.List;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;

public class DatastoreController2$AjcClosure51 extends AroundClosure {
	public DatastoreController2$AjcClosure51(Object[] objects) {
		super(objects);
	}

	@Override
	public Object run(Object[] objects) {
		Object[] state = this.state;
		// Five slots: controller, list, value for Conversions.intValue, value for Conversions.booleanValue, last object.
		DatastoreController2.resumeAllDownloadsInner_aroundBody50((DatastoreController2) state[0], (List) state[1], Conversions.intValue(state[2]), Conversions.booleanValue(state[3]), (JoinPoint) state[4]);
		return null;
	}
}
