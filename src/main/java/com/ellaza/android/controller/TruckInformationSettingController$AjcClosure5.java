/*
 * Runs addVehicleListener's body by unpacking the controller, listener and join point that the
 * wrapper stored in the closure state.
 */
package com.ellaza.android.controller;

import com.fenmerex.navi.utils.CarsUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TruckInformationSettingController$AjcClosure5 extends AroundClosure { 
public TruckInformationSettingController$AjcClosure5(Object[] args) { 
super(args); 
} 
public Object run(Object[] args) { 
Object[] state = this.state; 
// The casts depend on the order {this, listener, point} used in addVehicleListener; the method
// returns null because the body is void.
TruckInformationSettingController.addVehicleListener_aroundBody4((TruckInformationSettingController) state[0], (CarsUtils.OnDefaultCarChange) state[1], (JoinPoint) state[2]);
return null; }
}
