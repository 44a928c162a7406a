package com.ellaza.android.controller;

import k.a.b.a.a;

public class ElectronEyeController$AjcClosure11 extends a {
  public ElectronEyeController$AjcClosure11(Object[] args){
    super(args);
  }
  public Object run(Object[] args){
    Object[] closureState = state;
    // Slots follow setFilter's args: controller, types array, boxed flag, join point.
    ElectronEyeController.setFilter_aroundBody10((ElectronEyeController)closureState[0], (int[])closureState[1], h.g.a.j(closureState[2]), (k.a.a.a)closureState[3]);
    return null;
  }
}
