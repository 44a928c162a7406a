/*
 * Runs every non-static void method of types annotated with ControllerProxy on the main thread.
 * The around advice wraps the join point in MethodRunnable, passes that through EventManager's
 * cycleWrap, and then runs it at once if the caller is already on the main looper or posts it to
 * the global handler otherwise. When posted, the call returns before the method body has run. The
 * advice always returns null, which matches only because the pointcut selects void methods. A
 * single aspect instance is created during static initialisation and reached through aspectOf.
 */
package com.ellaza.android.intermediate.aop;

import android.os.Looper;

import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class ControllerAspect {
	
	public static ControllerAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			// Static initialisation failed, and the recorded cause is passed on with this
			// exception.
			throw new NoAspectBoundException("com.ellaza.android.intermediate.aop.ControllerAspect", ajc$initFailureCause);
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

	public static ControllerAspect ajc$perSingletonInstance;

	private static void ajc$postClinit() {
		ajc$perSingletonInstance = new ControllerAspect();
	}

	private class MethodRunnable implements Runnable {
		private final ProceedingJoinPoint joinPoint;

		public MethodRunnable(ProceedingJoinPoint joinPoint) {
			this.joinPoint = joinPoint;
		}

		public void run() {
			try {
				joinPoint.proceed();
			} catch (Throwable e) {
				if (!(e instanceof RuntimeException)) {
					// Checked exceptions and errors thrown by the method are wrapped in a
					// RuntimeException.
					throw new RuntimeException(e);
				}
				throw (RuntimeException) e;
			}
		}
	}

	@Around("@within(com.ellaza.android.intermediate.aop.ControllerProxy) && execution(!static void  *(..))")
	public Object weaveJoinPoint(final ProceedingJoinPoint joinPoint) throws Throwable {
		// Wrapping happens before the thread check, so both the direct and the posted path run the
		// wrapped runnable.
		Runnable methodRunnable = EventManager.getInstance().cycleWrap(new MethodRunnable(joinPoint));

		if (Looper.myLooper() == Looper.getMainLooper()) {
			methodRunnable.run();
		} else {
			GlobalUtil.getHandler().post(methodRunnable);
		}

		return null;
	}
}
