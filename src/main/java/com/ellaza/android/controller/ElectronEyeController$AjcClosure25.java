package com.ellaza.android.controller;

import k.a.b.a.a;

public class ElectronEyeController$AjcClosure25 extends a {
  public ElectronEyeController$AjcClosure25(Object[] args){
    super(args);
  }
  public Object run(Object[] args){
    Object[] closureState = state;
    // Slots follow clearAllUser's args: controller, then join point; no parameter.
    ElectronEyeController.clearAllUser_aroundBody24((ElectronEyeController)closureState[0], (k.a.a.a)closureState[1]);
    return null;
  }
}
