/*
 * Wraps a deferred call to setFilterMode_aroundBody12 in an AspectJ AroundClosure, replaying a
 * saved controller, int and join point.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;

public class ElectronEyeController$AjcClosure13 extends AroundClosure {
  public ElectronEyeController$AjcClosure13(Object[] args){
    super(args);
  }
  public Object run(Object[] args){
    Object[] closureState = state;
    // Slot 1 is unboxed to an int, and run always returns null.
    ElectronEyeController.setFilterMode_aroundBody12((ElectronEyeController)closureState[0], Conversions.intValue(closureState[1]), (JoinPoint)closureState[2]);
    return null;
  }
}
