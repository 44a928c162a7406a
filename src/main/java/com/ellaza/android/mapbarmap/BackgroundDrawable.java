/*
 * Paints the base SimpleDrawable, then paints an optional inner drawable over it, matched to this
 * drawable's bounds and state.
 */
package com.ellaza.android.mapbarmap;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.ellaza.android.mapbarmap.view.SimpleDrawable;

public class BackgroundDrawable extends SimpleDrawable {
	public Drawable backgroundDrawable;

	public BackgroundDrawable() {
		super();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (backgroundDrawable != null) {
			// Bounds and state are copied on every draw, so the inner drawable follows size or
			// state changes without extra callbacks.
			backgroundDrawable.setBounds(getBounds());
			backgroundDrawable.setState(getState());
			backgroundDrawable.draw(canvas);
		}
	}

	public Drawable getBackgroundDrawable() {
		return backgroundDrawable;
	}

	public void setBackgroundDrawable(Drawable backgroundDrawable) {
		this.backgroundDrawable = backgroundDrawable;
	}
}
