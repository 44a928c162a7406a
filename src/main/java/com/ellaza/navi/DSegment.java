/*
 * Wraps a segment id and queries slope points for it from native code. A static method looks up
 * transition data between two link ids.
 */
package com.ellaza.navi;

public class DSegment {
	
	public static final  long INVALID_DSEGMENT_ID = -1;
	private static final String TAG = "[DSegment]";
	
	private long mDSegmentId = INVALID_DSEGMENT_ID;
	
	public DSegment(long dsegmentId){
		mDSegmentId = dsegmentId;
	}
	
	public static TransitionAdas getTransitionAdas(long nInLinkID, long nOutLinkID){
		return nativeGetTransitionAdas(nInLinkID, nOutLinkID);
	}
	
	public SlopePoint[] getSlopePoints(){
		// With the default id of -1, native code is skipped and null is returned.
		if (mDSegmentId != INVALID_DSEGMENT_ID){
			return nativeGetSlopePoints(mDSegmentId);
		}
		return null;
	}
	private static native SlopePoint[] nativeGetSlopePoints(long dsegmentID);
	private static native TransitionAdas nativeGetTransitionAdas(long nInLinkID, long nOutLinkID);
}
