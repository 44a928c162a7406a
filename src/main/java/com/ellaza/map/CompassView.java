/*
 * Draws an on-screen compass image that rotates to match the map heading and, when enabled, fades
 * out and hides once the map points north. MapView calls setMapView and then pushes headings
 * through updateHeading from any thread. Off the UI thread the request goes through a weakly
 * referencing Handler, on it the work runs directly; both end in startRotationAnimation. That
 * method rotates from the last target (mOldHeading) to the new one (mNewHeading) over 50 ms,
 * taking the short way across 0/360. A rotation that ends at north schedules a fade, whose end
 * sets the view GONE. Clicking the view animates the map back to heading 0 and elevation 90, then
 * calls the optional custom listener.
 */
package com.ellaza.map;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.ellaza.mapdal.NativeEnv;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * 
 *	CompassView is not an Overlay but an ImageView in MapView.
 *  When the user presses the compass, the map turns back to north with elevation 90.
 */
public class CompassView extends ImageView
{
	private final static String TAG = "[CompassView]";
	/**
	 * Milliseconds used for the map's own heading/elevation transition on click; the view's
	 * rotation itself uses 50 ms.
	 */
	public final static int ROTATION_ANIMATION_DURATION = 400;
	/**
	 * Milliseconds of the fade-out that precedes hiding the view at north.
	 */
	public final static int ALPHA_ANIMATION_DURATION = 400;
	
    private MapView mMapView = null;
    private OnClickListener mOnClickListener = null;
    /**
     * Rotation in degrees the image was last told to reach; it is the start angle of the next
     * rotation.
     */
    private float mOldHeading = 0.0f;
    /**
     * Target rotation in degrees, set to 360 minus the map heading, so both 0 and 360 mean north.
     */
    private float mNewHeading = 0.0f;
    private Context mContext = null;
    private Handler mHandler = null;
    private RotateAnimation mAnimation = null;
    private AlphaAnimation mAlphaAnimation = null;
    /**
     * When true, the compass fades and hides at north and reappears on the next heading update.
     */
    private boolean mEnableGoneUnderNorthMode = true;
    /**
     * Reset to true for each new rotation; the fade is posted only from an onAnimationEnd call
     * made while this is already false.
     */
    private boolean isFirstEnded = true;

    /**
     * Holds only a weak reference so queued messages do not keep a detached view alive. Every
     * message, whatever its contents, restarts the rotation on the thread of this Handler's
     * looper.
     */
    private static class CompassViewHandler extends Handler {
    	private WeakReference<CompassView> mCompassView = null;
    	public CompassViewHandler(CompassView compassView) {
    		mCompassView = new WeakReference<CompassView>(compassView);
    	}
    	@Override
		public void handleMessage(Message msg) {
    		CompassView compassView = mCompassView.get();
    		if (compassView != null) {
    			compassView.startRotationAnimation();
    		}
    	}
    }
    
    public CompassView(Context context) {
        super(context);
        init(context);
    }

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    private void init(Context context) {
        mOldHeading = 0.0f;
        mContext = context;
        // Fades from fully opaque to transparent, and fillAfter keeps the image transparent until
        // the view is hidden.
        mAlphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        mAlphaAnimation.setDuration(ALPHA_ANIMATION_DURATION);
        mAlphaAnimation.setInterpolator(new DecelerateInterpolator());
        mAlphaAnimation.setFillAfter(true);
        
        mAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                
                // Stops the fade as soon as the heading has moved off north, so a turning compass
                // does not vanish.
                if(mNewHeading != 360.0f && mNewHeading != 0.0f) {
                    mAlphaAnimation.cancel();
                }
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
                
                if(mNewHeading != 360.0f && mNewHeading != 0.0f) {
                    mAlphaAnimation.cancel();
                }
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                
                // Only hides when the heading is still exactly north as the fade finishes; hiding
                // goes through setVisibility, which also clears the animation.
                if(mNewHeading == 360.0f || mNewHeading == 0.0f) {
                    CompassView.this.setVisibility(View.GONE);
                }
            }
        });
        
        this.setOnClickListener(new View.OnClickListener() {
			
            @Override
            public void onClick(View v) {
                if(mMapView != null) {
                            
                    // beginAnimations/commitAnimations group the heading and elevation changes
                    // into one transition of ROTATION_ANIMATION_DURATION ms.
                    mMapView.getMapRenderer().beginAnimations();
                    mMapView.getMapRenderer().setHeading(0.0f);
                    mMapView.getMapRenderer().setElevation(90);
                    mMapView.getMapRenderer().commitAnimations(CompassView.ROTATION_ANIMATION_DURATION, 0);
                    
                    // The custom listener runs after the reset is committed, and only when a
                    // MapView is attached.
                    if (mOnClickListener!=null){
                    	mOnClickListener.onClick(v);
                    }
                            
                }
                
                         
            }
        });
        
        mHandler = new CompassViewHandler(this); 
    }

    public void enableGoneUnderNorthMode(boolean enable) {
        mEnableGoneUnderNorthMode = enable;
    }

    /**
     * Sets a listener that is called after the compass has reset the map heading.
     * @param l
     */
    public void setCustomOnClickListener(OnClickListener l){
    	mOnClickListener = l;
    }
    
    /**
     * Returns the listener set by setCustomOnClickListener.
     * @return the custom click listener
     */
    public OnClickListener getCustomOnClickListener(){
    	return mOnClickListener;
    }
    
    /**
     * call by MapView when add CompassView.
     * @param mapView mapView which the compassView append.
     */
    public void setMapView(MapView mapView){
    	mMapView = mapView;
    }
    
    /**
     * Updates the compass with the current map heading.
     * @param heading heading of the map in degrees.
     */
    public void updateHeading(float heading) {

        // A hidden compass comes back on any heading update, but only in gone-under-north mode.
        if(getVisibility() == View.GONE && mEnableGoneUnderNorthMode) {
            setVisibility(View.VISIBLE);
        }
        
        // Example: a map heading of 30 gives 330, so the image turns opposite to the map; heading
        // 0 gives 360.
        mNewHeading = 360.0f - heading;
        
        // Off the UI thread, pending requests are dropped and one message is queued, so a burst of
        // updates animates only to the latest mNewHeading.
        if(Thread.currentThread().getId() != NativeEnv.getMainThreadId()){
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessage(0);
        } else {
            startRotationAnimation();
        }
        
    }
    
    /**
     * Hiding clears any running rotation or fade; showing resets mOldHeading to 0, matching the
     * image having no rotation applied.
     */
    private void setVisiblityImple(int visibility) {
        
        if(visibility == View.GONE || visibility == View.INVISIBLE) {
            clearAnimation();
        }
        else {
            mOldHeading = 0.0f;
        }
        
        super.setVisibility(visibility);
    }
    
    @Override
    public void setVisibility(final int visibility) {
        
        // Visibility changes are always applied on the main thread; other threads post the change
        // to the view's queue.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            setVisiblityImple(visibility);
        }
        else {
            CompassView.this.post(new Runnable() {
                
                @Override
                public void run() {
                    setVisiblityImple(visibility);
                }
            });
        }
    }
        
    private void startRotationAnimation(){
    	
    	// Returns when old and new targets are equal within 1e-6. 0 and 360 are not equal here, so
    	// old 0 with new 360 still runs; the wrap rule below turns it into 360 to 360.
    	if(Math.abs(mOldHeading - mNewHeading) < 0.000001 && Math.abs(Math.abs(mOldHeading - mNewHeading) - 360.0f) >= 0.000001) {
    		return;
    	}
    	
    	// Any unfinished rotation is cancelled so its end callback does not act on the new target.
    	if(mAnimation != null) {
            if(!mAnimation.hasEnded()) {
                mAnimation.cancel();
            }
        }
    	
    	// The int overload sets image alpha on the 0–255 scale, so 255 undoes a fade that was cut
    	// off.
    	CompassView.this.setAlpha(255);
    	if(CompassView.this.getVisibility() != View.VISIBLE){
    	    CompassView.this.setVisibility(View.VISIBLE);
    	}
    	
        float startHeading = mOldHeading;
        float endHeading = mNewHeading;

        // Rotate the short way across the 0/360 boundary
    	if (mOldHeading > 315.0f && mOldHeading <= 360.0f && mNewHeading < 45.0f) {
    	    endHeading = mNewHeading + 360.0f;
    	} else if (mOldHeading < 45.0f && mNewHeading > 315.0f && mNewHeading <= 360.0f) {
            startHeading = mOldHeading + 360.0f;
        }
    	
    	if(mAnimation != null && mAnimation.hasStarted()) {
            mAnimation.cancel();
        }
    	
        // Rotation pivots on the centre of the view (0.5 of its own width and height).
        mAnimation=new RotateAnimation(startHeading, endHeading,
            Animation.RELATIVE_TO_SELF, 0.5f, 
            Animation.RELATIVE_TO_SELF, 0.5f);

        
        isFirstEnded = true;
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation) {}
            
            @Override
            public void onAnimationRepeat(Animation animation) {}
            
            @Override
            public void onAnimationEnd(Animation animation) {
                
                // Starts the fade only when the rotation ended exactly at north and this listener
                // has already seen an earlier end callback.
                if((mNewHeading == 360.0f || mNewHeading == 0.0f) && !isFirstEnded) {
                    mHandler.post(mRunnable);
                }
                
                isFirstEnded = false;
            }
        });
        
        mAnimation.setInterpolator(new LinearInterpolator());
    	// The target is recorded before the animation runs, so a rotation cancelled midway still
    	// makes the next one start from this target.
    	mOldHeading=mNewHeading;
    	mAnimation.setDuration(50);
    	// fillAfter keeps the final angle after the 50 ms animation, since the view's own rotation
    	// property is never changed.
    	mAnimation.setFillAfter(true);
    	this.startAnimation(mAnimation);
    	
        this.invalidate();
    }
    
    /**
     * Restarts the fade from full opacity, but only in gone-under-north mode and only while the
     * view is not already GONE.
     */
    private Runnable mRunnable = new Runnable() {
        
        @Override
        public void run() {
            if(mEnableGoneUnderNorthMode) {
                mAlphaAnimation.reset();
                if(CompassView.this.getVisibility() != View.GONE) {
                    CompassView.this.startAnimation(mAlphaAnimation);
                }
            }
        }
    };
    
    /**
     * Use external image to substitute default image.
     * @param fileName file path relative to assets floder.
     */
    public void setBackground(String fileName) {
    	InputStream assetInput;
		try {
			// The path is resolved relative to the app's assets; on IOException the current image
			// is kept unchanged.
			assetInput = mContext.getAssets().open(fileName);
	    	setImageDrawable(Drawable.createFromStream(assetInput, fileName));
	    	assetInput.close();
		} catch (IOException e) {
		}
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	// The parent measure runs first, but its size is then replaced by a fixed square.
    	super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    	Drawable background = getDrawable();
    	// Falls back to the background drawable when no image drawable is set.
    	if(background == null){
    		background = getBackground();
    	}
    	if(background == null){
    		// With neither an image nor a background, the view takes no space at all.
    		setMeasuredDimension(0, 0);
    		return;
    	}
    	int densityDpi = getResources().getDisplayMetrics().densityDpi;
    	// 指南针大小为 48dp
    	int size = (int)(densityDpi * 48.0f / 160.0f);
    	setMeasuredDimension(size, size);
    }
}
