/*
 * Static relay that passes physical restriction events on to RestrictionSpeakerListener instances:
 * a voice prompt, an info update, and arrival at a restriction. Voice switching, vehicle info, and
 * setup and teardown are native static methods. The listeners are called in the order they were
 * added.
 */
package com.ellaza.android.logic;

import com.ellaza.navi.VehicleInfo;

import java.util.ArrayList;
import java.util.List;

public class PhysicalRestrictionSpeaker {

	/**
	 * One static list shared by every caller. Duplicates receive each event once per copy.
	 */
	private static List<RestrictionSpeakerListener> listeners_ = new ArrayList<RestrictionSpeakerListener>();
	
	public static native void nativeDestroy();
	public static native void nativeInit();
	public static native boolean nativeVoiceEnabled();
	public static native void nativeEnableVoice(boolean isOn);
	public static native void nativeSetVehicleInfo(VehicleInfo vehicleInfo);
	
	public static void AddListener(RestrictionSpeakerListener listener) {
		listeners_.add(listener);
	}
	
	public static void RemoveListener(RestrictionSpeakerListener listener) {
		listeners_.remove(listener);
	}
	
	public static void playRestrictionVoice(int eRestrictionType, int nIndex, int nDistance, String info, String voice){
		for(RestrictionSpeakerListener listener:listeners_){
			// Entries are not checked for null, so a null added through AddListener makes every
			// broadcast throw a NullPointerException.
			listener.playRestrictionVoice(eRestrictionType, nIndex, nDistance, info, voice);
		}
	}
	
	public static void updateRestrictionInfo(int eRestrictionType, int nIndex, int nDistance,String info, String voice){
		for(RestrictionSpeakerListener listener:listeners_){
			listener.updateRestrictionInfo(eRestrictionType, nIndex, nDistance, info, voice);
		}
	}
	
	/**
	 * Arrival carries only the restriction type and index, with no distance or text.
	 */
	public static void arrivedRestriction(int eRestrictionType, int nIndex) {
		for(RestrictionSpeakerListener listener:listeners_){
			listener.arrivedRestriction(eRestrictionType, nIndex);
		}
	}
	
}
