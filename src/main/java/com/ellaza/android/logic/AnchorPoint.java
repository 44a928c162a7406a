package com.ellaza.android.logic;

/**
 * 云端同步数据的一个顶点，由引擎解析云端数据得到：hash 标识一条数据，timestamp 为其更新时间。
 */
public class AnchorPoint {
	public int hash;
	public long timestamp;

	public int getHash() {
		return hash;
	}

	public long getTimestamp() {
		return timestamp;
	}
}
