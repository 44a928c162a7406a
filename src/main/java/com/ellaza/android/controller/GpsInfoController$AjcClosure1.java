/*
 * Closure that ControllerAspect runs for GpsInfoController.init. It ignores its argument and
 * passes the captured controller and join point to init_aroundBody0.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GpsInfoController$AjcClosure1 extends AroundClosure {
    public GpsInfoController$AjcClosure1(Object[] args) {
      super(args);
    }
    @Override
    public Object run(Object[] args) {
      Object[] state = this.state;
      GpsInfoController.init_aroundBody0((GpsInfoController) state[0], (JoinPoint) state[1]);
      return null;
    }
}
