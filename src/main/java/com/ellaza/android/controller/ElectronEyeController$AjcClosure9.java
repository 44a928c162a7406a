package com.ellaza.android.controller;

import k.a.b.a.a;

public class ElectronEyeController$AjcClosure9 extends a {
  public ElectronEyeController$AjcClosure9(Object[] args){
    super(args);
  }
  public Object run(Object[] args){
    Object[] closureState = state;
    // Slots follow enableVoice's args: controller, boxed flag, join point.
    ElectronEyeController.enableVoice_aroundBody8((ElectronEyeController)closureState[0], h.g.a.j(closureState[1]), (k.a.a.a)closureState[2]);
    return null;
  }
}
