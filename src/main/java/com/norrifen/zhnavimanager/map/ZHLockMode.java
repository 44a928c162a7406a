/*
 * Lock state for the map: unlocked, locked, or locked in 3D.
 */
package com.norrifen.zhnavimanager.map;

public enum ZHLockMode {
	UNLOCK,
	LOCK,
	LOCK_3D,
}
