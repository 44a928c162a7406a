/*
 * Describes a map camera change event and answers which registered source caused it. Sources must
 * be enum constants registered once through definitionSource, and the static block registers the
 * three built-in ones. setSource, setInterruptSource and the isSource queries all reject
 * unregistered values with a RuntimeException. Package code sets the source and interrupt source,
 * and reset clears both. Subclasses supply touch, fling and animation state, from which the hand
 * and mechanism sources are derived rather than stored.
 */
package com.ellaza.android.intermediate.map;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;

import java.util.HashSet;
import java.util.Set;

public abstract class MapBaseEventInfo extends BaseEventInfo<MapScheduleEventType> {
	/**
	 * Registry of permitted sources; for enum constants, HashSet membership comes down to
	 * identity.
	 */
	private static Set<IMapCameraChangeSource> sourceDefinitionSet = new HashSet<IMapCameraChangeSource>();

	static {
		definitionSource(MapCameraChangeSource.HAND_MAP);
		definitionSource(MapCameraChangeSource.MECHANISM);
		definitionSource(MapCameraChangeSource.TOUCH_DOWN);
	}
	
	private IMapCameraChangeSource source = null;
	private IMapCameraChangeSource interruptSource = null;

	public MapBaseEventInfo() {
		// A new event starts in the END state until the caller sets another.
		setEvent(MapScheduleEventType.END);
	}
	
	private void checkSource(IMapCameraChangeSource source) {
		// Null is always accepted, so clearing a source never throws.
		if (source != null) {
			if (!sourceDefinitionSet.contains(source)) {
				throw new RuntimeException("source must definition at first: " + source);
			}
		}
	}
	
	public static void definitionSource(IMapCameraChangeSource source) {
		// Rejects non-enum sources and a second registration of the same constant; add returns
		// false for a duplicate, so registering HAND_MAP again throws.
		if (!(source instanceof Enum) || !sourceDefinitionSet.add(source)) {
			throw new RuntimeException("must enum and different");
		}
	}
	
	public abstract boolean isAnimation();
	public abstract boolean isFling();
	
	public boolean isInterruptSource(IMapCameraChangeSource source) {
		checkSource(source);
		// Identity comparison; passing null returns true when no interrupt source is set.
		return interruptSource == source;
	}
	
	public boolean isSource(IMapCameraChangeSource source) {
		checkSource(source);
		// HAND_MAP and MECHANISM are computed from touch and fling state and are exact
		// complements, so one of them is always true; the stored source is consulted only for
		// other registered sources such as TOUCH_DOWN.
		if (source == MapCameraChangeSource.HAND_MAP) {
			return isTouch() || isFling();
		} else if (source == MapCameraChangeSource.MECHANISM) {
			return !isTouch() && !isFling();
		} else {
			return this.source == source;
		}
	}
	
	public abstract boolean isTouch();

	void recovery() {
	}

	void reset() {
		if (Log.isLoggable(LogTag.MAP, 1)) {
			Log.vs(LogTag.MAP, " -->> , this = " + this);
		}
		source = null;
		interruptSource = null;
	}

	void setInterruptSource(IMapCameraChangeSource interruptSource) {
		if (Log.isLoggable(LogTag.MAP, 1)) {
			Log.vs(LogTag.MAP, " -->> , interruptSource = " + interruptSource + ", this = " + this);
		}
		checkSource(interruptSource);
		this.interruptSource = interruptSource;
	}

	void setSource(IMapCameraChangeSource source) {
		if (Log.isLoggable(LogTag.MAP, 1)) {
			Log.vs(LogTag.MAP, " -->> , source = " + source + ", this = " + this);
		}
		checkSource(source);
		this.source = source;
	}
	
	@Override
	public String toString() {
		return getClass().getSimpleName() + "{" + "getEvent()=" + getEvent() +
				", source=" + source +
				", interruptSource=" + interruptSource +
				", isTouch()=" + isTouch() +
				", isFling()=" + isFling() +
				", isAnimation()=" + isAnimation() +
				", isSource(ChangeSource.HAND_MAP)=" + isSource(
						MapCameraChangeSource.HAND_MAP) +
				", isSource(ChangeSource.MECHANISM)=" + isSource(
						MapCameraChangeSource.MECHANISM) +
				'}';
	}
}
