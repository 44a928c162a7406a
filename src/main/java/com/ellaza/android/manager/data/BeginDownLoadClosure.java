/*
 * Closure that the aspect runs in place of beginDownLoad; state[0] is the helper and state[1] its
 * join point, both passed on to doBeginDownLoad.
 */
package com.ellaza.android.manager.data;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BeginDownLoadClosure extends AroundClosure {
	public BeginDownLoadClosure(Object[] args) {
		super(args);
	}
	@Override
	public Object run(Object[] args) throws Throwable {
		Object[] state = this.state;
		SilentDownLoadHelper.doBeginDownLoad((SilentDownLoadHelper)state[0], (JoinPoint)state[1]);
        return null;
	}
}
