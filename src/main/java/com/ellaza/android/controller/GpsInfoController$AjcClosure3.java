/*
 * Closure for GpsInfoController.addGpsStatusChangedListener. run ignores its own argument array
 * and calls the static body with the state captured at construction.
 */
package com.ellaza.android.controller;

import com.ellaza.android.mapbarmap.util.listener.Listener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GpsInfoController$AjcClosure3 extends AroundClosure {
    public GpsInfoController$AjcClosure3(Object[] args) {
      super(args);
    }
    @Override
    public Object run(Object[] args) {
      Object[] state = this.state;
      // The casts rely on the array order built in addGpsStatusChangedListener: controller,
      // listener, join point.
      GpsInfoController.addGpsStatusChangedListener_aroundBody2((GpsInfoController) state[0], (Listener.SuccinctListener) state[1], (JoinPoint) state[2]);
      return null;
    }
}
