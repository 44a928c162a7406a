/*
 * Pairs a data id with an expiry DateTime built from six short fields; the constructor delegates
 * to set so that both paths build the value the same way.
 */
package com.ellaza.mapdal;

public final class DataInfo {

	/**
	 * 过期时间
	 */
	public DateTime expiredTime;

	/**
	 * 数据Id
	 */
	public String id;

	public DataInfo(final String id, final short hour, final short minute,
			final short second, final short year, final short month,
			final short day) {
		set(id, hour, minute, second, year, month, day);
	}

	public void set(final String id, final short hour, final short minute,
			final short second, final short year, final short month,
			final short day) {
		this.id = id;
		// A new DateTime replaces the old one, taking the time fields before the date fields.
		this.expiredTime = new DateTime(hour, minute, second, year, month, day);
	}

	@Override
	public String toString() {
		return "DataInfo [id=" + id + ", expiredTime=" + expiredTime + "]";
	}
}
