/*
 * Publishes recorded positions through an Android test location provider named PROVIDER. init
 * checks the mock-location setting, then registers, marks available and enables the provider.
 * getLocation turns one comma-split line into a Location, which MockLocationPlayer, running on
 * mThread, pushes through mLocationManager. cleanup waits for that thread, closes the reader and
 * clears mInited, and does nothing if init never succeeded.
 */
package com.ellaza.mapdal;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationProvider;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.IOException;

public class MockLocationProvider {
	private static final String TAG = "[MockLocationProvider]";
	public static final String PROVIDER = "mapbargps";

	/**
	 * Shared with MockLocationPlayer: the reader it consumes, the manager it publishes through,
	 * the thread whose identity keeps its loop going, and the monitor it waits on between fixes.
	 */
	static BufferedReader mFileReader = null;
	static android.location.LocationManager mLocationManager = null;
	static volatile Thread mThread = null;
	static volatile Object synObject = new Object();

	/**
	 * Divides recorded gaps, so at 2 a 1000 ms gap plays in 500 ms; 0 would make the integer
	 * division throw.
	 */
	static int mPlaySpeed = 1;
	
	private static boolean mStarted = false;
	private static volatile boolean mInited = false;
	
	public MockLocationProvider() {
	}
	
	protected static void init(Context context) throws InitializationException {
		String s = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
		
		// A missing value or "0" means mock locations are off, so nothing is registered.
		if (s == null || s.equals("0")) {
			mInited = false;
			throw new InitializationException("Setting of Mock Location is off");
		}

		mLocationManager = (android.location.LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		// Drops a provider left by an earlier init so that addTestProvider registers it afresh.
		if (mLocationManager.getProvider(PROVIDER) != null) {
			mLocationManager.removeTestProvider(PROVIDER);
		}
		mLocationManager.addTestProvider(PROVIDER,
				false, /* requiresNetwork */
				false, /* requiresSatellite */
				false, /* requiresCell */
				false, /* hasMonetaryCost */
				true, /* supportsAltitude */
				true, /* supportsSpeed */
				true, /* supportsBearing */
				Criteria.POWER_LOW, /* powerRequirement */
				Criteria.ACCURACY_FINE);
		mLocationManager.setTestProviderStatus(PROVIDER, 
				LocationProvider.AVAILABLE /* status */, 
				null /* extras */, 
				System.currentTimeMillis() /* updateTime */);
		mLocationManager.setTestProviderEnabled(PROVIDER, true);
		mInited = true;
	}
	
	public static void load(String fileName) {
	}

	public static void setSpeed(int speed) {
	}
	
	public static int getSpeed() {
		return mPlaySpeed;
	}

	public static boolean start() {
		return false;
	}

	public static void stop() {
	}

	/**
	 * Needs exactly 11 fields, with longitude and latitude in 1 and 2 and flag/value pairs in 3 to
	 * 10; any other count gives null. A flag other than "true" in any case leaves that value
	 * unset, and unparsable numbers throw NumberFormatException.
	 */
	static Location getLocation(String[] aData) {
		if (aData.length != 11) return null;

		Location loc = new Location(PROVIDER);

		boolean hasAlt = Boolean.parseBoolean(aData[3]);
		boolean hasSpeed = Boolean.parseBoolean(aData[5]);
		boolean hasBearing = Boolean.parseBoolean(aData[7]);
		boolean hasHorAccy =Boolean.parseBoolean(aData[9]);

		loc.setTime(System.currentTimeMillis());
		loc.setLongitude(Double.parseDouble(aData[1]));
		loc.setLatitude(Double.parseDouble(aData[2]));

		if (hasAlt)
			loc.setAltitude(Double.parseDouble(aData[4]));		
		if (hasSpeed)
			loc.setSpeed(Float.parseFloat(aData[6]));
		if (hasBearing) 
			loc.setBearing(Float.parseFloat(aData[8]));		
		if (hasHorAccy)
			loc.setAccuracy(Float.parseFloat(aData[10]));

		return loc;
	}

	protected static void cleanup() {
		if (!MockLocationProvider.mInited) return;
		
		// Joining before closing keeps the reader open while the player may still read from it;
		// join has no timeout, and an interrupt leaves mThread set.
		if (mThread != null) {
			try {
				mThread.join();
				mThread = null;
			} catch (InterruptedException e) {
			}
		}
		
		if (mFileReader != null) {
			try {
				mFileReader.close();
			} catch (IOException e) {				
			}
			mFileReader = null;
		}
		
		MockLocationProvider.mInited = false;
	}
}
