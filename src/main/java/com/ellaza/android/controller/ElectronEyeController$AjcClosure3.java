/*
 * Wraps a deferred call to checkAutoElectronEye_aroundBody2 in an AspectJ AroundClosure, replaying
 * a saved controller, flag and join point.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;

public class ElectronEyeController$AjcClosure3 extends AroundClosure {
  public ElectronEyeController$AjcClosure3(Object[] args){
    super(args);
  }
  public Object run(Object[] args){
    // Every value comes from the state array; slot 1 is unboxed to a boolean.
    Object[] closureState = state;
    ElectronEyeController.checkAutoElectronEye_aroundBody2((ElectronEyeController)closureState[0], Conversions.booleanValue(closureState[1]), (JoinPoint)closureState[2]);
    return null;
  }
}
