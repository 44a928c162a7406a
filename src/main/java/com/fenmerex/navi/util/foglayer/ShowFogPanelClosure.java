/*
 * Around closure for showing the panel: run casts the stored controller, FdFoggyItem and join
 * point at indexes 0, 1 and 2, calls showFogPanelBody, and returns null because the body returns
 * nothing.
 */
package com.fenmerex.navi.util.foglayer;

import com.ellaza.android.logic.search.typedef.FdFoggyItem;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class ShowFogPanelClosure extends AroundClosure {
	public ShowFogPanelClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) throws Throwable {
		Object[] state = this.state;
		FogPanelController.showFogPanelBody((FogPanelController) state[0],  (FdFoggyItem) state[1], (JoinPoint) state[2]);
		return null;
	}
}
