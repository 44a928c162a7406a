/*
 * Defines seven state constants; NORMAL comes first, so its ordinal is zero.
 */
package com.ellaza.trail;

public enum TRAIL_STATE_TYPE {
	NORMAL,
	NEED_ADD,
	NEED_DELETE,
	NEED_UPDATE,
	NEED_LOAD,
	NEED_NOSYNC,
	NEED_CLEAR
};
