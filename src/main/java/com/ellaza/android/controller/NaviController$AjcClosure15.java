/*
 * Carries enableNaviWalkVoice's state array into the aspect; run reads state[0] as the instance
 * and state[1] as the JoinPoint, matching the packing order.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NaviController$AjcClosure15 extends AroundClosure{
	public NaviController$AjcClosure15(Object[] args){
		super(args);
	}
	@Override
	public Object run(Object[] args){
		Object[] state=this.state;
		NaviController.enableNaviWalkVoice_aroundBody14((NaviController)state[0],(JoinPoint)state[1]);
		return null;
	}
}
