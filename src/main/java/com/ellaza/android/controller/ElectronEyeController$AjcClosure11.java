/*
 * Wraps a deferred call to setFilter_aroundBody10 in an AspectJ AroundClosure, replaying a saved
 * controller, int array, flag and join point.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;

public class ElectronEyeController$AjcClosure11 extends AroundClosure {
  public ElectronEyeController$AjcClosure11(Object[] args){
    super(args);
  }
  public Object run(Object[] args){
    Object[] closureState = state;
    // Slot 1 is cast to int[] as is, and slot 2 is unboxed to a boolean.
    ElectronEyeController.setFilter_aroundBody10((ElectronEyeController)closureState[0], (int[])closureState[1], Conversions.booleanValue(closureState[2]), (JoinPoint)closureState[3]);
    return null;
  }
}
