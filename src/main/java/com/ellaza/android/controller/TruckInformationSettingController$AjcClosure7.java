/*
 * Runs clearListener's body for ControllerAspect, taking the controller and join point from the
 * closure state.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TruckInformationSettingController$AjcClosure7 extends AroundClosure { 
public TruckInformationSettingController$AjcClosure7(Object[] args) { 
super(args); 
} 
public Object run(Object[] args) { 
Object[] state = this.state; 
// The state order must match {this, point} as built in clearListener; the args parameter is
// ignored.
TruckInformationSettingController.clearListener_aroundBody6((TruckInformationSettingController) state[0], (JoinPoint) state[1]);
return null; }
}
