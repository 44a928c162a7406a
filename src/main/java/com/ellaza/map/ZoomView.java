/*
 * Vertical pair of zoom buttons for a MapView: a click reads the renderer's current level, steps
 * to the next whole level within the renderer's range, and animates there through a
 * MapZoomController around the screen position of the world center. At either end of the range the
 * matching button is disabled and the other is re-enabled, and updateZoomLevel lets map code
 * report level changes from any thread, reaching updateZoom directly or through ZoomViewHandler.
 * Pressed, disabled and normal images come from resource ids or asset files, and onLayout sizes
 * each button only once its normal image exists. setMapView must come first: clicks do nothing
 * without it, and updateZoom reads the renderer through it.
 */
package com.ellaza.map;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ZoomButton;

import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.NdsPoint;
import com.ellaza.mapdal.ResourceManager;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class ZoomView extends LinearLayout {

	private static final String TAG = "[ZoomView]";

	private Context mContext = null;
	private Handler mHandler = null;

	private MapView mMapView = null;

	/**
	 * Minimum in x and maximum in y, fetched lazily from the renderer on first use and not
	 * refreshed afterwards.
	 */
	private Vector2DF mZoomLevelRange = null;

	/**
	 * Set whenever images change; onLayout clears it only after sizing a button that has a normal
	 * image.
	 */
	private boolean mNeedLayout = true;
	protected ZoomButton zoomOutButton = null;
	protected ZoomButton zoomInButton = null;
	/**
	 * Per-state images; a null image leaves the button's current drawable in place when that state
	 * is applied.
	 */
	private Drawable mZoomInNormalImg = null;
	private Drawable mZoomInDisableImg = null;
	private Drawable mZoomInClickedImg = null;
	private Drawable mZoomOutNormalImg = null;
	private Drawable mZoomOutDisableImg = null;
	private Drawable mZoomOutClickedImg = null;
	/**
	 * Last level passed to updateZoomLevel; updateZoom may read it later on the handler's thread.
	 */
	private float mZoomLevel = 0.0f;
	private MapZoomController mMapZoomController = null;

	public ZoomView(Context context) {
		super(context);
		init(context);
	}

	public ZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		zoomInButton = new ZoomButton(context);
		zoomOutButton = new ZoomButton(context);
		// ZoomButton repeats its click while held, so each repeat steps one more level through
		// setZoom.
		zoomInButton.setZoomSpeed(100);
		zoomOutButton.setZoomSpeed(100);
		zoomInButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		zoomOutButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		this.setOrientation(LinearLayout.VERTICAL);
		this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		this.setGravity(Gravity.RIGHT);
		// Added first, so zoom-in sits above zoom-out in the vertical layout.
		this.addView(zoomInButton);
		this.addView(zoomOutButton);

		zoomInButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setZoom(true);
			}
		});
		zoomOutButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setZoom(false);
			}
		});
		// Swaps to the pressed image on down and back to normal on up; returning false lets the
		// button still handle the touch and fire its click.
		zoomInButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						if (mZoomInClickedImg != null) {
							zoomInButton.setImageDrawable(mZoomInClickedImg);
						}
						break;
					case MotionEvent.ACTION_UP:
						if (mZoomInClickedImg != null) {
							zoomInButton.setImageDrawable(mZoomInNormalImg);
						}
						break;
					default:
						break;
				}
				return false;
			}
		});
		zoomOutButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						if (mZoomOutClickedImg != null) {
							zoomOutButton.setImageDrawable(mZoomOutClickedImg);
						}
						break;
					case MotionEvent.ACTION_UP:
						zoomOutButton.setImageDrawable(mZoomOutNormalImg);
						break;
					default:
						break;
				}
				return false;
			}
		});
		mHandler = new ZoomViewHandler(this);
	}

	/**
	 * Does nothing until setMapView has been called; range and controller are created lazily on
	 * the first click.
	 */
	private void setZoom(boolean bIsZoomIn) {
		if (mMapView == null) {
			return;
		}
		MapRenderer mapRender = mMapView.getMapRenderer();
		float zoomLevel = mapRender.getZoomLevel();
		if (null == mZoomLevelRange) {
			mZoomLevelRange = mapRender.getZoomLevelRange();
		}
		if (null == mMapZoomController) {
			mMapZoomController = new MapZoomController(mapRender);
		}
		float targetZoomLevel = zoomLevel;
		if (bIsZoomIn) { // 放大
			// Adding 0.2 before ceil skips a level that is almost reached: 12.5 goes to 13, 12.9
			// to ceil(13.1) = 14, and an exact 13.0 to 14.
			targetZoomLevel = ((float)Math.ceil(zoomLevel + 0.2f));
			// Clamps to the maximum and disables zoom-in there, so further clicks cannot exceed
			// the range.
			if (targetZoomLevel >= mZoomLevelRange.getY()) {
				targetZoomLevel = mZoomLevelRange.getY();
				setZoomInBackgroundImg(Type.disabled);
			}

			// Stepping in moves away from the minimum, so a zoom-out button disabled at the
			// minimum is re-enabled.
			if (!zoomOutButton.isEnabled()) {
				setZoomOutBackgroundImg(Type.normal);
			}
		} else { // 缩小
			// Mirror of zoom-in: 12.5 goes to 12, 12.1 to floor(11.9) = 11, and an exact 12.0 to
			// 11.
			targetZoomLevel = ((float)Math.floor(zoomLevel - 0.2f));
			if (targetZoomLevel <= mZoomLevelRange.getX()) {
				targetZoomLevel = mZoomLevelRange.getX();
				setZoomOutBackgroundImg(Type.disabled);
			}

			if (!zoomInButton.isEnabled()) {
				setZoomInBackgroundImg(Type.normal);
			}
		}

		// The controller gets the current level, then animates to the target around the screen
		// point of the world center.
		mMapZoomController.setAnimationDuration(300);
		mMapZoomController.setZoomLevel(zoomLevel);
		NdsPoint worldCenter = mapRender.getWorldCenterNds();
        PointF screenPos = mapRender.world2screenNds(worldCenter);
		// Rounds to the nearest pixel by adding 0.5 before truncation, so 100.6 becomes 101.
		Point targetPoint = new Point((int)((screenPos.x)+0.5f), (int)((screenPos.y)+0.5f)); 
		mMapZoomController.zoomToTargetLevelAtPoint(targetZoomLevel,
				targetPoint);
	}

	/**
	 * Assign a {@link MapView} to this component which is used to obtain map states.
	 */
	public void setMapView(MapView mapView) {
		mMapView = mapView;
	}

	public ZoomButton getZoomInButton() {
		return zoomInButton;
	}

	public void setZoomInButton(ZoomButton zoomInButton) {
		this.zoomInButton = zoomInButton;
	}

	public ZoomButton getZoomOutButton() {
		return zoomOutButton;
	}

	public void setZoomOutButton(ZoomButton zoomOutButton) {
		this.zoomOutButton = zoomOutButton;
	}

	/**
	 * Sets the background images for zoom in buttons.
	 * 
	 * @param resids
	 *            assigned Drawable resource identifiers for {{@link
	 *            Type#pressed}, {@link Type#disabled}, {@link
	 *            Type#normal}.
	 * @param types
	 *            assigned {@link Type} corresponding to Drawable resource
	 *            identifier {@link param resid}. It should follow the same order as
	 *            {@param resid}.
	 * @sa setZoomOutBackground(int[] resids, int[] types), setMapView(MapView
	 *     mapView)
	 */
	public void setZoomInBackground(int[] resids, int[] types) {
		// Requires exactly three matching entries, otherwise returns without change; values
		// outside Type are skipped, and a repeated type keeps the last entry.
		if (resids == null || types == null || types.length != resids.length || types.length != 3) {
			return;
		}
		for (int i = 0; i < types.length; i++) {
			switch (types[i]) {
				case Type.pressed:
					mZoomInClickedImg = ResourceManager.getDrawable(resids[i]);
					break;
				case Type.disabled:
					mZoomInDisableImg = ResourceManager.getDrawable(resids[i]);
					break;
				case Type.normal:
					mZoomInNormalImg = ResourceManager.getDrawable(resids[i]);
					// Only the normal image is shown at once; the others are applied on touch or
					// when the range limit changes the state.
					zoomInButton.setImageDrawable(mZoomInNormalImg);
					break;
				
			}
		}
		// Forces onLayout to resize the buttons now that a normal image may exist.
		mNeedLayout = true;
		requestLayout();
	}

	/**
	 * Sets the background images for zoom out buttons.
	 * 
	 * @param resids
	 *            assigned Drawable resource identifiers for {{@link
	 *            Type#pressed}, {@link Type#disabled}, {@link
	 *            Type#normal}.
	 * @param types
	 *            assigned {@link Type} corresponding to Drawable resource
	 *            identifier {@link param resid}. It should follow the same order as
	 *            {@param resid}.
	 * @sa setZoomInBackground(int[] resids, int[] types), setMapView(MapView
	 *           mapView)
	 */
	public void setZoomOutBackground(int[] resids, int[] types) {
		if (resids == null || types == null || resids.length != types.length || resids.length != 3) {
			return;
		}

		for (int i = 0; i < types.length; i++) {
			switch (types[i]) {
				case Type.pressed:
					mZoomOutClickedImg = ResourceManager.getDrawable(resids[i]);
					break;
				case Type.disabled:
					mZoomOutDisableImg = ResourceManager.getDrawable(resids[i]);
					break;
				case Type.normal:
					mZoomOutNormalImg = ResourceManager.getDrawable(resids[i]);
					zoomOutButton.setImageDrawable(mZoomOutNormalImg);
					break;
				
			}
		}
		mNeedLayout = true;
		requestLayout();
	}

	/**
	 * Sets the image file names for zoom out buttons. This method should be called
	 * in UI portion.
	 * 
	 * @param imgFileNames
	 *            image file names for {{@link Type#pressed}, {@link
	 *            Type#disabled}, {@link Type#normal}.
	 * @param types
	 *            assigned {@link Type} corresponding to Drawable resource
	 *            identifier {@link param resid}. It should follow the same order as
	 *            {@link param resid}.
	 * @sa setZoomInBackground(String[] imgFileNames, int[] types),
	 *     setMapView(MapView mapView)
	 */
	public void setZoomOutBackground(String[] imgFileNames, int[] types) {
		// Same contract as the resource-id variant, but images are read from the app's assets.
		if (imgFileNames == null || types == null || imgFileNames.length != types.length
				|| imgFileNames.length != 3) {
			return;
		}

		for (int i = 0; i < imgFileNames.length; i++) {
			try {
				InputStream is = mContext.getAssets().open(imgFileNames[i]);
				switch (types[i]) {
					case Type.pressed:
						mZoomOutClickedImg = Drawable.createFromStream(is, imgFileNames[i]);
						break;
					case Type.disabled:
						mZoomOutDisableImg = Drawable.createFromStream(is, imgFileNames[i]);
						break;
					case Type.normal:
						mZoomOutNormalImg = Drawable.createFromStream(is, imgFileNames[i]);
						zoomOutButton.setImageDrawable(mZoomOutNormalImg);
						break;
					
				}
				is.close();
			} catch (IOException e) {
				continue;
			}
		}
		mNeedLayout = true;
		requestLayout();
	}

	/**
	 * Sets the image file names for zoom in buttons. This method should be called
	 * in UI portion.
	 * 
	 * @param imgFileNames
	 *            Image file names for {{@link Type#pressed}, {@link
	 *            Type#disabled}, {@link Type#normal}.
	 * @param types
	 *            assigned {@link Type} corresponding to Drawable resource
	 *            identifier {@link param resid}. It should follow the same order as
	 *            {@param resid}.
	 * @sa setZoomOutBackground(String[] imgFileNames, int[] types), setMapView(MapView mapView)
	 */
	public void setZoomInBackground(String[] imgFileNames, int[] types) {
		if (imgFileNames == null || types == null || imgFileNames.length != types.length
				|| imgFileNames.length != 3) {
			return;
		}
		for (int i = 0; i < imgFileNames.length; i++) {
			try {
				InputStream is = mContext.getAssets().open(imgFileNames[i]);
				switch (types[i]) {
					case Type.pressed:
						mZoomInClickedImg = Drawable.createFromStream(is, imgFileNames[i]);
						break;
					case Type.disabled:
						mZoomInDisableImg = Drawable.createFromStream(is, imgFileNames[i]);
						break;
					case Type.normal:
						mZoomInNormalImg = Drawable.createFromStream(is, imgFileNames[i]);
						zoomInButton.setImageDrawable(mZoomInNormalImg);
						break;
					
				}
				is.close();
			} catch (IOException e) {
				continue;
			}
		}
		mNeedLayout = true;
		requestLayout();
	}

	/**
	 * Stores the level, then runs updateZoom directly on the main thread or posts an empty message
	 * so ZoomViewHandler runs it on the thread that built this view.
	 */
	public void updateZoomLevel(float zoomLevel) {
		mZoomLevel = zoomLevel;
		if (Thread.currentThread().getId() != NativeEnv.getMainThreadId()) {
			mHandler.sendEmptyMessage(0);
		} else {
			updateZoom();
		}
	}

	/**
	 * Recomputes button states from mZoomLevel: at or above the maximum zoom-in is disabled, at or
	 * below the minimum zoom-out is disabled, and in between both are re-enabled.
	 */
	private void updateZoom() {
		if (null == mZoomLevelRange) {
			mZoomLevelRange = mMapView.getMapRenderer().getZoomLevelRange();
		}

		if (mZoomLevel >= mZoomLevelRange.getY()) {
			setZoomInBackgroundImg(Type.disabled);
			if (!zoomOutButton.isEnabled()) {
				setZoomOutBackgroundImg(Type.normal);
			}
		} else if (mZoomLevel <= mZoomLevelRange.getX()) {
			setZoomOutBackgroundImg(Type.disabled);
			if (!zoomInButton.isEnabled()) {
				setZoomInBackgroundImg(Type.normal);
			}
		} else {
			if (!zoomInButton.isEnabled()) {
				setZoomInBackgroundImg(Type.normal);
			}

			if (!zoomOutButton.isEnabled()) {
				setZoomOutBackgroundImg(Type.normal);
			}
		}
	}

	/**
	 * Disabled and normal change the enabled flag as well as the image; setZoom and updateZoom
	 * read that flag to decide what to re-enable.
	 */
	private void setZoomInBackgroundImg(int type) {
		switch (type) {
			case Type.pressed:
				if (mZoomInClickedImg != null && zoomInButton.isEnabled()) {
					zoomInButton.setImageDrawable(mZoomInClickedImg);
				}
				break;
			case Type.disabled:
				zoomInButton.setEnabled(false);
				if (mZoomInDisableImg != null) {
					zoomInButton.setImageDrawable(mZoomInDisableImg);
				}
				break;
			case Type.normal:
				zoomInButton.setEnabled(true);
				if (mZoomInNormalImg != null) {
					zoomInButton.setImageDrawable(mZoomInNormalImg);
				}
				break;
			
		}
	}

	/**
	 * Same state handling as setZoomInBackgroundImg, for the zoom-out button.
	 */
	private void setZoomOutBackgroundImg(int type) {
		switch (type) {
			case Type.pressed:
				if (mZoomOutClickedImg != null && zoomOutButton.isEnabled()) {
					zoomOutButton.setImageDrawable(mZoomOutClickedImg);
				}
				break;
			case Type.disabled:
				zoomOutButton.setEnabled(false);
				if (mZoomOutDisableImg != null) {
					zoomOutButton.setImageDrawable(mZoomOutDisableImg);
				}
				break;
			case Type.normal:
				zoomOutButton.setEnabled(true);
				if (mZoomOutNormalImg != null) {
					zoomOutButton.setImageDrawable(mZoomOutNormalImg);
				}
				break;
			
		}
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		zoomInButton.setVisibility(visibility);
		zoomOutButton.setVisibility(visibility);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		zoomInButton.setEnabled(enabled);
		zoomOutButton.setEnabled(enabled);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Recomputes sizes on a real layout change or after images changed; scaling by densityDpi
		// / 160 converts dp to pixels, so 44 dp at 320 dpi is 88 px.
		if (changed || mNeedLayout) {
			float dpi = getResources().getDisplayMetrics().densityDpi;
			int width = (int)(44.0f * dpi / 160.0f);

			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)(zoomOutButton.getLayoutParams());
			// A button without a normal image gets 0 x 0 and stays invisible; mNeedLayout stays
			// set so sizing is retried on the next layout pass.
			lp.height = 0;
			lp.width = 0;
			if (mZoomOutNormalImg != null) {
				lp.width = width;
				lp.height = width;
				mNeedLayout = false;
			}
			zoomOutButton.setLayoutParams(lp);

			lp = (LinearLayout.LayoutParams)(zoomInButton.getLayoutParams());
			lp.height = 0;
			lp.width = 0;
			if (mZoomInNormalImg != null) {
				lp.width = width;
				lp.height = width;
				mNeedLayout = false;
				// Bottom margin of 15 dp separates zoom-in from zoom-out; in a horizontal layout a
				// 10 dp right margin is added, giving 20 px and 30 px at 320 dpi.
				if (getOrientation() == HORIZONTAL) {
					lp.setMargins(
							0,
							0,
							(int)(10.0f * dpi / 160.0f),
							(int)(15.0f * dpi / 160.0f));
				} else {
					lp.setMargins(
							0,
							0,
							0,
							(int)(15.0f * dpi / 160.0f));
				}
			}
			zoomInButton.setLayoutParams(lp);
		}
	}

	/**
	 * Image-state codes used both as entries of the types arrays and as the state argument of the
	 * image setters.
	 */
	public final class Type {
		public static final int pressed = 0;
		public static final int disabled = 1;
		public static final int normal = 2;
	}

	/**
	 * Holds the view weakly so queued messages do not keep it alive; every message, whatever its
	 * content, triggers updateZoom.
	 */
	static class ZoomViewHandler extends Handler {
		private WeakReference<ZoomView> mZoomView;

		public ZoomViewHandler(ZoomView zoomView) {
			mZoomView = new WeakReference<ZoomView>(zoomView);
		}

		@Override
		public void handleMessage(Message msg) {
			ZoomView zoomView = mZoomView.get();
			if (zoomView != null) {
				zoomView.updateZoom();
			}
		}
	}

}
