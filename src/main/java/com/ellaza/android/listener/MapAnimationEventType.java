/*
 * Names the two phases of a map animation, START and END.
 */
package com.ellaza.android.listener;

public enum MapAnimationEventType {
	START, END;
}
