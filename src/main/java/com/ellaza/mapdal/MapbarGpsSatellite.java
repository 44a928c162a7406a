/*
 * Holds a snapshot of one GPS satellite's status, copied from an android.location.GpsSatellite or
 * built from raw values. Getters mirror GpsSatellite's methods. The fields stay public and
 * mutable, so the getters and toString return whatever was last assigned.
 */
package com.ellaza.mapdal;

import android.location.GpsSatellite;

/**
 * GPS卫星信息
 * @see android.location.GpsSatellite
 */
public final class MapbarGpsSatellite {

	public boolean mHasEphemeris;

	public boolean mHasAlmanac;

	public boolean mUsedInFix;

	public int mPrn;

	public float mSnr;

	public float mElevation;

	public float mAzimuth;

	/**
	 * Copies each value once, so later changes in the passed GpsSatellite are not reflected here;
	 * a null argument throws NullPointerException.
	 */
	public MapbarGpsSatellite(GpsSatellite gpsSatellite) {
		mHasEphemeris = gpsSatellite.hasEphemeris();
		mHasAlmanac = gpsSatellite.hasAlmanac();
		mUsedInFix = gpsSatellite.usedInFix();

		mSnr = gpsSatellite.getSnr();
		mElevation = gpsSatellite.getElevation();
		mAzimuth = gpsSatellite.getAzimuth();

		mPrn = gpsSatellite.getPrn();
	}

	/**
	 * Short form taking only PRN, SNR and angles: all three flags are forced to true, so such a
	 * satellite always reports ephemeris, almanac and use in the fix.
	 */
	public MapbarGpsSatellite(int prn, float snr, float elevation,
			float azimuth) {
		mHasEphemeris = true;
		mHasAlmanac = true;
		mUsedInFix = true;

		mPrn = prn;
		mSnr = snr;
		mElevation = elevation;
		mAzimuth = azimuth;
	}

	/**
	 * @see GpsSatellite#getAzimuth()
	 */
	public float getAzimuth() {
		return mAzimuth;
	}

	/**
	 * @see GpsSatellite#getElevation()
	 */
	public float getElevation() {
		return mElevation;
	}

	/**
	 * @see GpsSatellite#getPrn()
	 */
	public int getPrn() {
		return mPrn;
	}

	/**
	 * @see GpsSatellite#getSnr()
	 */
	public float getSnr() {
		return mSnr;
	}

	/**
	 * @see GpsSatellite#hasAlmanac()
	 */
	public boolean hasAlmanac() {
		return mHasAlmanac;
	}

	/**
	 * @see GpsSatellite#hasEphemeris()
	 */
	public boolean hasEphemeris() {
		return mHasEphemeris;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("MapbarGpsSatellite [");
		builder.append("mHasEphemeris=").append(mHasEphemeris).append(", ");
		builder.append("mHasAlmanac=").append(mHasAlmanac).append(", ");
		builder.append("mUsedInFix=").append(mUsedInFix).append(", ");
		builder.append("mPrn=").append(mPrn).append(", ");
		builder.append("mSnr=").append(mSnr).append(", ");
		builder.append("mElevation=").append(mElevation).append(", ");
		builder.append("mAzimuth=").append(mAzimuth);
		builder.append("]");
		return builder.toString();
	}

	/**
	 * @see GpsSatellite#usedInFix()
	 */
	public boolean usedInFix() {
		return mUsedInFix;
	}

	/**
	 * Full form that sets each of the seven fields directly, with no range checks.
	 */
	public MapbarGpsSatellite(boolean hasEphemeris, boolean hasAlmanac,
			boolean usedInFix, int prn, float snr, float elevation,
			float azimuth) {
		super();
		mHasEphemeris = hasEphemeris;
		mHasAlmanac = hasAlmanac;
		mUsedInFix = usedInFix;
		mPrn = prn;
		mSnr = snr;
		mElevation = elevation;
		mAzimuth = azimuth;
	}

}
