package com.ellaza.android.controller;

import k.a.b.a.a;

public class ElectronEyeController$AjcClosure13 extends a {
  public ElectronEyeController$AjcClosure13(Object[] args){
    super(args);
  }
  public Object run(Object[] args){
    Object[] closureState = state;
    // Slots follow setFilterMode's args: controller, boxed mode, join point.
    ElectronEyeController.setFilterMode_aroundBody12((ElectronEyeController)closureState[0], h.g.a.E(closureState[1]), (k.a.a.a)closureState[2]);
    return null;
  }
}
