/*
 * Runs changeVehicleInfo's body for ControllerAspect by unpacking the controller and join point
 * that changeVehicleInfo packed into the closure state.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TruckInformationSettingController$AjcClosure3 extends AroundClosure { 
public TruckInformationSettingController$AjcClosure3(Object[] args) { 
super(args); 
} 
public Object run(Object[] args) throws Throwable { 
Object[] state = this.state; 
// The state order, controller then join point, must match the array built in changeVehicleInfo;
// the args parameter is ignored.
TruckInformationSettingController.changeVehicleInfo_aroundBody2((TruckInformationSettingController) state[0], (JoinPoint) state[1]);
return null; }
}
