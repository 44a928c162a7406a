package com.ellaza.android.controller;

import k.a.b.a.a;

public class ElectronEyeController$AjcClosure5 extends a {
  public ElectronEyeController$AjcClosure5(Object[] args){
    super(args);
  }
  public Object run(Object[] args){
    Object[] closureState = state;
    // Slots follow start's args: controller, then join point; no parameter.
    ElectronEyeController.start_aroundBody4((ElectronEyeController)closureState[0], (k.a.a.a)closureState[1]);
    return null;
  }
}
