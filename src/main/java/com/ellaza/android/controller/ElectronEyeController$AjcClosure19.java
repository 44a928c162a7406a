package com.ellaza.android.controller;

import k.a.b.a.a;

public class ElectronEyeController$AjcClosure19 extends a {
  public ElectronEyeController$AjcClosure19(Object[] args){
    super(args);
  }
  public Object run(Object[] args){
    Object[] closureState = state;
    // Slots follow clearSpeedingWarningCount's args: controller, then join point only.
    ElectronEyeController.clearSpeedingWarningCount_aroundBody18((ElectronEyeController)closureState[0], (k.a.a.a)closureState[1]);
    return null;
  }
}
