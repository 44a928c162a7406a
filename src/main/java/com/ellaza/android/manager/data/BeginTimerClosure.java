/*
 * Closure run by the aspect for beginTimer, forwarding the helper in state[0] and its join point
 * in state[1] to doBeginTimer.
 */
package com.ellaza.android.manager.data;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BeginTimerClosure extends AroundClosure {
	
	public BeginTimerClosure(Object[] args) {
		super(args);
	}
	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		SilentDownLoadHelper.doBeginTimer((SilentDownLoadHelper)state[0], (JoinPoint)state[1]);
        return null;
	}
}
