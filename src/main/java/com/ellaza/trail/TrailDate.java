package com.ellaza.trail;

import java.io.Serializable;

/**
 * 轨迹的时间点，由引擎创建，timestamp 为秒级时间戳。
 */
public class TrailDate implements Serializable {
	private long timestamp;

	public long getTimestamp() {
		return timestamp;
	}
}
