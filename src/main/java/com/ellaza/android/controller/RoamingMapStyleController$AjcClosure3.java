/*
 * Runs setRoamingMapStyleBody when ControllerAspect proceeds with the join point of the private
 * MapManager-style setter; the caller fills the state array with the controller, the requested
 * MapManager style and the join point at indexes 0 to 2.
 */
package com.ellaza.android.controller;

import com.ellaza.android.intermediate.map.MapManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RoamingMapStyleController$AjcClosure3 extends AroundClosure {
	public RoamingMapStyleController$AjcClosure3(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		RoamingMapStyleController ajc$this_ = (RoamingMapStyleController) state[0];
		MapManager.RoamingMapStyle style = (MapManager.RoamingMapStyle) state[1];

		RoamingMapStyleController.setRoamingMapStyleBody(ajc$this_, style,
				(JoinPoint) state[2]);
		return null;
	}
}
