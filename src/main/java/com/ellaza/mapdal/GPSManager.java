/*
 * Keeps the latest position fix and satellite snapshot in static state and passes them to native
 * code. Locations reach updateGPSInfo from outside, and satellite data arrives either from the
 * framework's GPS status listener (registered by open) or from a caller-supplied list. Both the
 * location fields and the satellite arrays are scaled to integers and stored in shared statics.
 * notifyEngine then runs invokeGpsCallback on the main thread, which hands the whole snapshot to
 * native code under the NativeEnv lock. init must run first: open, close, cleanup and
 * updateGPSInfo do nothing until it has succeeded.
 */
package com.ellaza.mapdal;

import android.location.Criteria;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;

@Internal
public final class GPSManager {
	public static final int FIXPT_SHIFT = 128;
	/**
	 * Degrees are multiplied by this to give integer coordinates, e.g. 116.39712° becomes
	 * 11639712.
	 */
	public static final int NATIVE_ACCURACY = 100000;
	public static final int GPS_SUCCESS = 0;
	public static final int GPS_EXPERIENCE_ACCURACY = 80;
	/**
	 * In milliseconds (120000), compared against Location.getTime() differences in
	 * getBetterLocation.
	 */
	public static final int TWO_MINUTES = 1000 * 60 * 2;

	public static final String TAG = "[GPSManager]";

	/**
	 * Capacity of every Satellites array; satellites beyond this count are dropped.
	 */
	public static final int MAX_SATELLIT_NUMBER = 20;

	public static final int CNO_FILTER = 20;

	public static GpsStatusListener mStatusListener;

	public static android.location.LocationManager mLocationManager;

	public static MapbarGpsInfo mGpsInfo;
	/**
	 * Last location stored by updateGPSInfo; until it is set, invokeGpsCallback sends nothing to
	 * native code.
	 */
	public static Location mOldLocation;

	public static boolean isGPSOpened;

	public static boolean mInited;

	public static boolean mUseJNaviCoreImp;

	public static boolean mUseGpsLog;

	public static int mSatelliteNumber;
	public static int mSatelliteMaxNumber;

	/**
	 * Passed back to getGpsStatus so the framework can refill the same object instead of
	 * allocating a new one.
	 */
	public static GpsStatus mLatestGpsStatus;
	public static boolean mUseExperienceAccuracy;

	public static Criteria criteria;
	public static Handler mHandler;
	private static final int MSG_GPS_CALLBACK = 0;

	public static native void nativeInit();

	public static native void nativeCleanup();

	public static native void nativeCallback(boolean valid, int longitude,
			int latitude, int altitude, int hop, int ori, int speed,
			int satelliteMaxNumber, int satelliteNumber, short[] satId,
			short[] elevation, short[] azimuth, short[] SNRatio, int number);

	public static native void nativeSetSignalLostDelay(int delay);

	public static void init(android.location.LocationManager manager) {

		if (mInited) {
			return;
		}

		// The no-argument Handler binds to the looper of the thread calling init, so queued
		// callbacks run there. It is created before the null-manager check, so a failed init still
		// leaves a handler behind.
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (msg.what == MSG_GPS_CALLBACK) {
					invokeGpsCallback();
				}

			}

		};

		mLocationManager = manager;
		// With no manager, init returns with mInited still false, so every other guarded method
		// stays inert and a later init can retry.
		if (null == mLocationManager) {
			return;
		}

		mGpsInfo = new MapbarGpsInfo();

		// Used by isEnabled to ask the manager for the best enabled provider that meets these
		// requirements.
		criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setCostAllowed(true);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setPowerRequirement(Criteria.POWER_LOW);

		nativeInit();
		mInited = true;
	}

	public static void cleanup() {
		if (!mInited) {
			return;
		}

		// close runs while mInited is still true, because close returns early once the flag is
		// cleared.
		close();
		mOldLocation = null;
		nativeCleanup();
		mInited = false;
	}

	/**
	 * Registers only the satellite status listener; position fixes must still be pushed in through
	 * updateGPSInfo.
	 */
	public static void open() {
		if (!mInited) {
			return;
		}

		if (isGPSOpened) {
			return;
		}
		mStatusListener = new GpsStatusListener();
		mLocationManager.addGpsStatusListener(mStatusListener);
		isGPSOpened = true;
	}

	public static void close() {
		if (!mInited) {
			return;
		}
		if (null == mLocationManager) {
			return;
		}

		if (isGPSOpened) {
			mLocationManager.removeGpsStatusListener(mStatusListener);
			// Clears the satellite counts so the next callback does not report satellites from a
			// closed session.
			mSatelliteNumber = 0;
			mSatelliteMaxNumber = 0;
			isGPSOpened = false;
		}
	}

	public static boolean isOpened() {
		// Without the native core implementation, GPS is reported as closed even if the listener
		// is registered.
		if (!mUseJNaviCoreImp) {
			return false;
		}
		return isGPSOpened;

	}

	public static void setSignalLostDelay(int delay) {
		nativeSetSignalLostDelay(delay);
	}

	public static void enableNetworkLocation(boolean isNetworkProviderEnabled) {

		Logger.w(1, TAG,
				"Network location is only available under Debug Mode");

	}

	/**
	 * Prefers the newer fix unless the older one is clearly better. Example: a fix 30 s newer with
	 * accuracy 50 m against a current 20 m gives accuracyDelta 30. That is less accurate but not
	 * beyond 200, so the newer fix is returned only when both come from the same provider. A fix
	 * more than 120000 ms newer wins outright.
	 */
	public static Location getBetterLocation(Location location,
			Location currentBestLocation) {
		if (currentBestLocation == null) {
			return location;
		}

		long timeDelta = location.getTime() - currentBestLocation.getTime();
		boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
		boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
		boolean isNewer = timeDelta > 0;

		if (isSignificantlyNewer) {
			return location;
		}
		if (isSignificantlyOlder) {
			return currentBestLocation;
		}

		// The accuracy difference is truncated to an int, so gaps under one metre count as equal.
		int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation
				.getAccuracy());
		boolean isLessAccurate = accuracyDelta > 0;
		boolean isMoreAccurate = accuracyDelta < 0;
		boolean isSignificantlyLessAccurate = accuracyDelta > 200;

		boolean isFromSameProvider = isSameProvider(location.getProvider(),
				currentBestLocation.getProvider());

		if (isMoreAccurate) {
			return location;
		}
		if (isNewer && !isLessAccurate) {
			return location;
		}
		if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
			return location;
		}
		return currentBestLocation;
	}

	public static boolean isEnabled() {

		if (!mUseJNaviCoreImp) {
			return false;
		}
		String provider = mLocationManager.getBestProvider(criteria, true);

		// A passive provider only relays other apps' fixes, so it is treated as GPS being
		// unavailable.
		if (null == provider || provider.equalsIgnoreCase("passive")) {
			return false;
		}

		boolean isEnable = mLocationManager.isProviderEnabled(provider);

		return isEnable;
	}

	public static void invokeGpsCallback() {

		NativeEnv.lockSync();

		// Until updateGPSInfo has stored at least one location, satellite events alone cause no
		// native call.
		if (mOldLocation != null) {
			nativeCallback(mGpsInfo.valid, mGpsInfo.longitude,
					mGpsInfo.latitude, mGpsInfo.altitude, mGpsInfo.hop,
					mGpsInfo.ori, mGpsInfo.speed, mSatelliteMaxNumber,
					mSatelliteNumber, Satellites.satId, Satellites.elevation,
					Satellites.azimuth, Satellites.SNRatio, Satellites.number);
		}

		NativeEnv.unlockSync();
	}

	public static void updateGPSInfo(Location location) {
        if(!mInited) return;
		if (location != null) {
			NativeEnv.lockSync();
			mGpsInfo.valid = true;
			// Converts to native units. For example, a bearing of 30° becomes 60 and 180° becomes
			// 270 (counter-clockwise from east). A speed of 2.5 m/s becomes 320, and an accuracy
			// of 12.3 m gives hop (int)(24.6 + 0.5) = 25.
			mGpsInfo.longitude = (int) (location.getLongitude() * NATIVE_ACCURACY);
			mGpsInfo.latitude = (int) (location.getLatitude() * NATIVE_ACCURACY);
			mGpsInfo.altitude = (int) location.getAltitude();
			// Rounds the bearing to the nearest degree; the wrap below keeps the result within
			// 0..359.
			mGpsInfo.ori = (int) (location.getBearing() + 0.5f);
			if (location.getSpeed() > 0) {
				mGpsInfo.speed = (int) (location.getSpeed() * FIXPT_SHIFT);
			} else {
				mGpsInfo.speed = 0;
			}

			mGpsInfo.hop = (int) (location.getAccuracy() * 2f + 0.5d);

			if (mGpsInfo.ori < 0)
				mGpsInfo.ori += 360;
			else if (mGpsInfo.ori >= 360)
				mGpsInfo.ori -= 360;

			// convert the compass bearing to a counter-clockwise angle from east
			mGpsInfo.ori = (mGpsInfo.ori > 90
					? 360 + 90 - mGpsInfo.ori
					: 90 - mGpsInfo.ori);
			mOldLocation = location;
			// The lock is released before notifying, because invokeGpsCallback takes it again
			// itself.
			NativeEnv.unlockSync();

			// GPS-provider fixes are not forwarded here; the satellite status listener's
			// notifyEngine call delivers them to native code.
			if (!android.location.LocationManager.GPS_PROVIDER.equalsIgnoreCase(location
					.getProvider())) {
				notifyEngine();
			}

		}

	}

	public static boolean isUsingGpsLog() {
		return mUseGpsLog;
	}

	public static void updateSatelliteStatus(
			final Iterable<GpsSatellite> numSatellites) {

		int i = 0;
		Iterator<GpsSatellite> it = numSatellites.iterator();
		// Copies at most MAX_SATELLIT_NUMBER satellites. Slots past the new count keep stale
		// values but are ignored because number bounds every reader.
		while (it.hasNext() && i < MAX_SATELLIT_NUMBER) {
			GpsSatellite satellite = it.next();
			Satellites.satId[i] = (short) satellite.getPrn();
			Satellites.elevation[i] = (short) satellite.getElevation();
			Satellites.azimuth[i] = (short) satellite.getAzimuth();
			Satellites.SNRatio[i] = (short) satellite.getSnr();

			Satellites.isUsed[i] = satellite.usedInFix();

			i++;
		}

		mSatelliteNumber = i;
		// The max and current counts are always set to the same value, the number of entries
		// copied.
		mSatelliteMaxNumber = mSatelliteNumber;
		Satellites.number = mSatelliteNumber;

	}

	public static void updateSatelliteStatus(
			ArrayList<MapbarGpsSatellite> numSatellites) {

		int i = 0;
		while (i < MAX_SATELLIT_NUMBER && i < numSatellites.size()) {
			MapbarGpsSatellite satellite = numSatellites.get(i);
			Satellites.satId[i] = (short) satellite.getPrn();
			Satellites.elevation[i] = (short) satellite.getElevation();
			Satellites.azimuth[i] = (short) satellite.getAzimuth();
			Satellites.SNRatio[i] = (short) satellite.getSnr();

			i++;
		}

		mSatelliteNumber = i;
		mSatelliteMaxNumber = mSatelliteNumber;
		Satellites.number = mSatelliteNumber;
	}

	public static boolean isUsingExperienceAccuracy() {
		return mUseExperienceAccuracy;
	}

	public static boolean isSameProvider(String provider1, String provider2) {
		if (provider1 == null) {
			return provider2 == null;
		}
		return provider1.equals(provider2);
	}

	public static void useExperienceAccuracy(boolean useBetterAccuracy) {
		GPSManager.mUseExperienceAccuracy = useBetterAccuracy;
	}

	public static void useGpsLog(boolean useGpsLog) {
		GPSManager.mUseGpsLog = useGpsLog;
	}

	public static void useJNaviCoreImp(boolean useJNaviCore) {
		GPSManager.mUseJNaviCoreImp = useJNaviCore;
	}

	public static MapbarGpsInfo getGpsInfo() {
		return mGpsInfo;
	}

	public static void notifyEngine() {
		// Native code is always invoked on the main thread: directly when already on it, otherwise
		// through the handler message.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			invokeGpsCallback();
		} else {
			sendMessageToMainThread();
		}
	}

	public static void sendMessageToMainThread() {
		mHandler.sendEmptyMessage(MSG_GPS_CALLBACK);
	}
	
    public static class GpsStatusListener implements GpsStatus.Listener {

    	private GpsStatusListener() {
    	}

        @Override
        public void onGpsStatusChanged(int event) {
            if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
            	try {
                    // A NullPointerException here drops the event without changing the satellite
                    // state.
                    mLatestGpsStatus = mLocationManager.getGpsStatus(mLatestGpsStatus);
            	} catch (NullPointerException e) {
            		return;
            	}
                updateSatelliteStatus(mLatestGpsStatus.getSatellites());
                
                // Validity of the fix comes from the satellite count, not from a location, so it
                // can turn false between location updates.
                boolean totalCno = getTotalCNO();

                if (mGpsInfo != null) {
                    mGpsInfo.valid = totalCno;
                    notifyEngine();
                }
            }

        }

    }

    /**
     * Returns true only when more than three of the recorded satellites were used in the fix; for
     * example, four used satellites gives true and three gives false.
     */
    public static boolean getTotalCNO() {

        int totalNum = 0;
        for (int index = 0; index < Satellites.number; index++) {
            if (Satellites.isUsed[index]) {
                totalNum++;
            }
        }

        if (totalNum <= 3) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Parallel arrays indexed by satellite slot; only entries below number are meaningful.
     */
    public static class Satellites {
        public static short[] satId = new short[MAX_SATELLIT_NUMBER];

        public static short[] elevation = new short[MAX_SATELLIT_NUMBER];

        public static short[] azimuth = new short[MAX_SATELLIT_NUMBER];

        public static short[] SNRatio = new short[MAX_SATELLIT_NUMBER];

        public static boolean[] isUsed = new boolean[MAX_SATELLIT_NUMBER];

        public static int number = 0;
    }
}
