/*
 * Around advice on every read of a static String field of any class named ThirdPartyUrlConfigs, in
 * any package. Both branches proceed, so the caller always gets the field's actual value. One
 * instance is created in the static initialiser, and aspectOf throws NoAspectBoundException
 * carrying the cause if that failed.
 */
package com.ellaza.android.intermediate.aop;

import com.ellaza.android.mapbarmap.log.Log;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class UrlAspect {
	
	public static UrlAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("com.ellaza.android.intermediate.aop.UrlAspect", ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}
	
	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	private static Throwable ajc$initFailureCause;

	static {
		try {
			ajc$postClinit();
		} catch (Throwable throwable) {
			ajc$initFailureCause = throwable;
		}
	}

	public static UrlAspect ajc$perSingletonInstance;

	private static void ajc$postClinit() {
		ajc$perSingletonInstance = new UrlAspect();
	}

	private int aspectNum = 0;
	/**
	 * For example, reading a static String field of ThirdPartyUrlConfigs in any package runs this
	 * advice in place of a plain field read.
	 */
	@Around("get(static String *..ThirdPartyUrlConfigs.*)")
	public Object weaveJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
		// Whether logging is on or off, the result is the value from joinPoint.proceed, returned
		// unchanged.
		if (Log.isLoggable()) {
			Object proceed = joinPoint.proceed();
			return proceed;
		}
		return joinPoint.proceed();
	}
}
