package com.ellaza.android.controller;

import k.a.b.a.a;

public class ElectronEyeController$AjcClosure27 extends a {
  public ElectronEyeController$AjcClosure27(Object[] args){
    super(args);
  }
  public Object run(Object[] args){
    Object[] closureState = state;
    // Slots follow setCameraType's args: controller, boxed flag, join point.
    ElectronEyeController.setCameraType_aroundBody26((ElectronEyeController)closureState[0], h.g.a.j(closureState[1]), (k.a.a.a)closureState[2]);
    return null;
  }
}
