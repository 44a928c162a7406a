/*
 * Process-wide singleton that forwards pedestrian guidance settings to native code: the event
 * handler, a voice on/off switch and clean-up. The holder class creates the single instance on the
 * first getInstance call, and JVM class initialization guarantees it is created only once.
 */
package com.ellaza.navi;

public class PedestrianSession {
	public static final String TAG = "[PedestrianSession]";

	private static class SingletonHolder {
		public static final PedestrianSession instance = new PedestrianSession();
	}
	
	public interface EventHandler {
		void onPedestrianGuide(int event, String msg);
	}
	
	public class PedestrianEvent {
		public static final int action = 0;
		public static final int speak = 1;
	}
	
	public static PedestrianSession getInstance() {
		return SingletonHolder.instance;
	}
	
	private PedestrianSession() {
	}
	
	/**
	 * The handler is passed straight to native code; this class keeps no Java reference to it.
	 */
	public void setHandler(EventHandler handler) {
		nativeSetHandler(handler);
	}
	
	public void enableVoice(boolean bEnable) {
		nativeEnableVoice(bEnable);
	}
	
	public boolean isVoiceEnabled() {
		return nativeIsVoiceEnabled();
	}
	
	public void cleanUp() {
		nativeCleanUp();
	}
	
	private static native void nativeInit();
	private static native void nativeSetHandler(EventHandler handler);
	private static native void nativeEnableVoice(boolean bEnable);
	private static native boolean nativeIsVoiceEnabled();
	private static native void nativeCleanUp();
}
