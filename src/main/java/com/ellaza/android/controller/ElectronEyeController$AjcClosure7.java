package com.ellaza.android.controller;

import k.a.b.a.a;

public class ElectronEyeController$AjcClosure7 extends a {
  public ElectronEyeController$AjcClosure7(Object[] args){
    super(args);
  }
  public Object run(Object[] args){
    Object[] closureState = state;
    // Slots follow exit's args: controller, then join point; no parameter.
    ElectronEyeController.exit_aroundBody6((ElectronEyeController)closureState[0], (k.a.a.a)closureState[1]);
    return null;
  }
}
