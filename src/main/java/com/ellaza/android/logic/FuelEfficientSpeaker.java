/*
 * Exposes one native switch that turns voice output on or off.
 */
package com.ellaza.android.logic;

public class FuelEfficientSpeaker {

	public native static void nativeEnableVoice(boolean enable);
}
