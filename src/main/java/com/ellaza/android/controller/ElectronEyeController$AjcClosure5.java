/*
 * Wraps a deferred call to start_aroundBody4 in an AspectJ AroundClosure, replaying a saved
 * controller and join point.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class ElectronEyeController$AjcClosure5 extends AroundClosure {
  public ElectronEyeController$AjcClosure5(Object[] args){
    super(args);
  }
  public Object run(Object[] args){
    // State holds two slots: controller, then join point.
    Object[] closureState = state;
    ElectronEyeController.start_aroundBody4((ElectronEyeController)closureState[0], (JoinPoint)closureState[1]);
    return null;
  }
}
