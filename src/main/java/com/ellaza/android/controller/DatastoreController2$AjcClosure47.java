package com.ellaza.android.controller;

import java.util.List;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;

public class DatastoreController2$AjcClosure47 extends AroundClosure {
	public DatastoreController2$AjcClosure47(Object[] objects) {
		super(objects);
	}

	@Override
	public Object run(Object[] objects) {
		Object[] state = this.state;
		// Slots must stay in order: controller, list, value for Conversions.booleanValue, then the last object.
		DatastoreController2.pauseAllDownloadsInner_aroundBody46((DatastoreController2) state[0], (List) state[1], Conversions.booleanValue(state[2]), (JoinPoint) state[3]);
		return null;
	}
}
