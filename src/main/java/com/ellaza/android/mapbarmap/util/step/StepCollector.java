/*
 * Runs stored steps in order, one per nextStep call, handing each the container; nextStep() passes
 * this object cast to T. Calling past the last step throws IndexOutOfBoundsException, and reset
 * starts again from the first.
 */
package com.ellaza.android.mapbarmap.util.step;

import java.util.ArrayList;

public class StepCollector<T> {
	private final ArrayList<Step<T>> STEPS = new ArrayList<Step<T>>();
	private int stepIndex = -1;
	
	protected void addStep(Step<T> s){
		STEPS.add(s);
	}
	
	@SuppressWarnings("unchecked")
	public void nextStep(){
		nextStep((T)this);
	}
	
	protected void nextStep(T container){
		STEPS.get(++stepIndex).todo(container);
	}
	
	protected void reset(){
		stepIndex = -1;
	}
}
