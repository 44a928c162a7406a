/*
 * ViewPager whose touch interception and touch handling catch IllegalArgumentException from the
 * base ViewPager. Each logs the message and reports the event as not handled instead of letting
 * the exception propagate.
 */
package com.welvivik.serverstation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import app.logging.Logger2;

public class PhotoViewPager extends ViewPager {
    public static final String TAG = PhotoViewPager.class.getName();

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Logger2.error(TAG, e.getMessage());
            // false leaves the event with the child view instead of intercepting it.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Logger2.error(TAG, e.getMessage());
            return false;
        }
    }
}
