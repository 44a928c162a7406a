package com.ellaza.android.controller;

import k.a.b.a.a;

public class ElectronEyeController$AjcClosure17 extends a {
  public ElectronEyeController$AjcClosure17(Object[] args){
    super(args);
  }
  public Object run(Object[] args){
    Object[] closureState = state;
    // Slots follow saveUserCamera2File's args: controller, then join point only.
    ElectronEyeController.saveUserCamera2File_aroundBody16((ElectronEyeController)closureState[0], (k.a.a.a)closureState[1]);
    return null;
  }
}
