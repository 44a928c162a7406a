package com.ellaza.android.controller;

import k.a.b.a.a;

public class ElectronEyeController$AjcClosure3 extends a {
  public ElectronEyeController$AjcClosure3(Object[] args){
    super(args);
  }
  public Object run(Object[] args){
    Object[] closureState = state;
    // Slots follow checkAutoElectronEye's args: controller, boxed flag, join point.
    ElectronEyeController.checkAutoElectronEye_aroundBody2((ElectronEyeController)closureState[0], h.g.a.j(closureState[1]), (k.a.a.a)closureState[2]);
    return null;
  }
}
