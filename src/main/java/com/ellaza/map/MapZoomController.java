/*
 * Animates the map's zoom level from where the renderer currently is to a requested target,
 * keeping the zoom focused on one screen point. The zoom methods record the start level, target,
 * focus point and any slope left by a running animation, then start an AnimationController. Each
 * animation tick calls back into onAnimationUpdated, which computes the next level and pushes it
 * to the renderer. The end or cancel callbacks store the last computed level as the new base for
 * later steps.
 */
package com.ellaza.map;

import android.graphics.Point;
import android.graphics.PointF;

import com.ellaza.mapdal.NdsPoint;

public class MapZoomController implements AnimationController.AnimationEventHandler {

	private float mZoomLevel = 13.0f;
	private float mZoomStep = 1.0f;
	private long mAnimationDuration = 300;

	private float mInitialZoomLevel, mTargetZoomLevel, mNewZoomLevel;
	private float mSlope = 0f;
	private float mInitialSlope = 0f;
	private Point mZoomCenter = new Point();

	private AnimationController mAnimationController = null;
	private MapRenderer mMapRenderer = null;

	public MapZoomController(MapRenderer mapRenderer) {
		mMapRenderer = mapRenderer;
	}

	public void zoom(boolean zoomIn) {
		NdsPoint ndsPoint = mMapRenderer.getWorldCenterNds();
		PointF pt = mMapRenderer.world2screenNds(ndsPoint);
		// Adding 0.5 before the int cast rounds the positive screen coordinates to the nearest
		// pixel, e.g. 240.6 becomes 241.
		zoomAtPoint(zoomIn, new Point((int)(pt.x + 0.5f), (int)(pt.y + 0.5f)));
	}

	public void zoomAtPoint(boolean zoomIn, Point point) {
		// mZoomLevel holds the last requested target, not the rendered level, so a second zoom-in
		// during an animation from 13 to 14 aims at 15.
		float targetZoomLevel = mZoomLevel;

		if (zoomIn)
			targetZoomLevel += mZoomStep;
		else
			targetZoomLevel -= mZoomStep;

		zoomToTargetLevelAtPoint(targetZoomLevel, point);
	}

	public void zoomToTargetLevelAtPoint(float targetLevel, Point point) {
		mZoomLevel = targetLevel;
		// The curve starts from the level actually on screen, and mSlope carries the speed of an
		// animation still in flight, so a new zoom continues smoothly instead of jerking.
		mInitialZoomLevel = mMapRenderer.getZoomLevel();
		mTargetZoomLevel = mZoomLevel;
		mInitialSlope = mSlope;
		mZoomCenter.set(point.x, point.y);

		if (mAnimationController == null) {
			mAnimationController = new AnimationController(this);
		}
		
		mAnimationController
						.setFromTo(mInitialZoomLevel, mTargetZoomLevel)
						.setCurvature(1)
						.setDuration(mAnimationDuration).start();
	}

	public void setZoomLevel(float level) {
		mZoomLevel = level;
	}

	public float getZoomLevel() {
		return mZoomLevel;
	}

	public void setZoomStep(float step) {
		mZoomStep = step;
	}

	public float getZoomStep() {
		return mZoomStep;
	}

	public void setAnimationDuration(long duration) {
		mAnimationDuration = duration;
	}

	public float getAnimationDuration() {
		return mAnimationDuration;
	}

	@Override
	public void onAnimationStart() {
	}

	@Override
	public void onAnimationEnd() {
		reset();
	}

	@Override
	public void onAnimationCancel() {
		reset();
	}

	private void reset() {
		mSlope = 0;
		// The last rendered level becomes the base for the next zoom step, and the slope is
		// cleared so the next animation starts from rest.
		mZoomLevel = mNewZoomLevel;
	}

	public void onAnimationUpdated(float value, Object data) {
		// t is the elapsed fraction of the animation: 150 ms into a 300 ms animation gives 0.5.
		float t = mAnimationController.getCurrentPlayTime() * 1.0f
						/ mAnimationDuration;
		// A slow carried-over slope takes the blended path; a fast one takes the cubic. From 13 to
		// 14 over 300 ms the threshold is 1 × 300 / 1000 = 0.3, so a fresh zoom with slope 0 is
		// blended and at t = 0.5 reaches 13.5.
		if (Math.abs(mInitialSlope) < (Math.abs(mTargetZoomLevel - mInitialZoomLevel))
						* mAnimationDuration / 1000) {
			float x1 = mInitialZoomLevel;
			float x2 = mTargetZoomLevel;
			float f1 = mInitialSlope;
			float f2 = AnimationController.naturalCurveSlope(0, 1, 1, t);
			// start point drifts along the initial slope
			float start = x1 + f1 * t;
			mNewZoomLevel = (x2 - start) * t + start;
			mSlope = f1 + (x2 - x1) * f2 - f1 * (t + t * f2);
		} else {
			float x1 = mInitialZoomLevel;
			float x2 = mTargetZoomLevel;
			float f1 = mInitialSlope;
			// Cubic that starts at x1 with slope f1 and ends at x2 with slope 0. With x1 = 13, x2
			// = 14 and f1 = 2: a = 0, b = -1, c = 2, d = 13, giving 13.75 at t = 0.5.
			float a = -f1 - x2 * 2 + x1 * 2 + f1 * 2;
			float b = x2 * 3 - x1 * 3 - f1 * 2;
			float c = f1;
			float d = x1;
			mNewZoomLevel = a * t * t * t + b * t * t + c * t + d;
			mSlope = a * 3 * t * t + b * 2 * t + c;
		}

		// Clamps so the level never passes the target in either direction, whichever formula
		// produced it.
		if (mInitialZoomLevel <= mTargetZoomLevel) {
			if (mNewZoomLevel > mTargetZoomLevel) {
				mNewZoomLevel = mTargetZoomLevel;
			}
		} else {
			if (mNewZoomLevel < mTargetZoomLevel) {
				mNewZoomLevel = mTargetZoomLevel;
			}
		}

		mMapRenderer.setZoomLevelAtPoint(mNewZoomLevel, mZoomCenter);
	}

}
