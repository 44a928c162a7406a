/*
 * Wraps a deferred call to exit_aroundBody6 in an AspectJ AroundClosure, replaying a saved
 * controller and join point.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class ElectronEyeController$AjcClosure7 extends AroundClosure {
  public ElectronEyeController$AjcClosure7(Object[] args){
    super(args);
  }
  public Object run(Object[] args){
    // State holds two slots: controller, then join point.
    Object[] closureState = state;
    ElectronEyeController.exit_aroundBody6((ElectronEyeController)closureState[0], (JoinPoint)closureState[1]);
    return null;
  }
}
