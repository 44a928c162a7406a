/*
 * Wraps a deferred call to clearAllUser_aroundBody24 in an AspectJ AroundClosure, replaying a
 * saved controller and join point.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class ElectronEyeController$AjcClosure25 extends AroundClosure {
  public ElectronEyeController$AjcClosure25(Object[] args){
    super(args);
  }
  public Object run(Object[] args){
    // State holds two slots: controller, then join point.
    Object[] closureState = state;
    ElectronEyeController.clearAllUser_aroundBody24((ElectronEyeController)closureState[0], (JoinPoint)closureState[1]);
    return null;
  }
}
