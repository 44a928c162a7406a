/*
 * Draws a speed badge showing the current speed in km/h, switching to a red-variant image and text
 * colour when over a limit, and can extend it with a panel for the section (interval) speed limit
 * and the remaining distance. Bitmaps and all speed, limit and panel state are static, so every
 * instance shares them. updateSpeed and updateInterval write those values, onDraw derives the
 * over-speed flag and hands off to drawHorizal or drawVertical by LayoutUtils.isLandscape(), and
 * onMeasure sizes the view from bShowInterval. init decodes the bitmaps once and release frees
 * them for all instances.
 */
package com.fenmerex.navi.util.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

public class MySpeedView extends View {

	public MySpeedView(Context context) {
		super(context);
		init(context);
	}

	public MySpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public MySpeedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	/**
	 * Static, so the latest update from any instance is what every instance draws.
	 */
	private static int mCurSpeed ;
	/**
	 * Instance field, but overwritten from HmiCommondata at the start of every onDraw.
	 */
	private int mGuidType ;
	private static int mIntervalSpeed ;	//区间限速
	private static int mDistance;	//摄像头距离
	private static int mCarLimit;	//限速值
	private static int mTruckLimt;	//货车限速值
	/**
	 * Shared bitmaps filled lazily by init; the _hor ones are used in landscape, the Red ones when
	 * isOverSpeed is set.
	 */
	static Bitmap mSpeedPic;
	static Bitmap mSpeedPicRed;
	static Bitmap mSpeedPic_hor;
	static Bitmap mSpeedPicRed_hor;
	static Bitmap mBottomPic;
	static Bitmap mBottomPic_hor;

	/**
	 * Reassigned on every draw call, with width and height swapped between the landscape and
	 * portrait layouts.
	 */
	private int mSpeedPicHeight ;
	private int mSpeedPicWidth ;
	/**
	 * Recomputed from scratch at the start of each onDraw.
	 */
	private static boolean isOverSpeed = false;
	private int BOTTOM_SPEED_WIDTH;
	private int BOTTOM_SPEED_HEIGHT;
	/**
	 * Set by updateInterval from distanceUnitTransform; they stay empty until the first update
	 * with a positive distance.
	 */
	private static String mLeftDis = "";
	private static String mLeftUnit = "";
	/**
	 * Remembers the panel state last laid out, so updateInterval calls requestLayout only when the
	 * state flips.
	 */
	private static boolean bLastShowInterval = false;
	protected static boolean bShowInterval = false;

	/**
	 * Recycles each shared bitmap that is not already recycled and nulls it, so a later init
	 * decodes it again. Because the fields are static this affects every instance, and onDraw
	 * draws nothing while mSpeedPic is null.
	 */
	public static void release(){
		if (mSpeedPic!=null&& !mSpeedPic.isRecycled()){
			mSpeedPic.recycle();
			mSpeedPic = null;
		}
		if (mSpeedPicRed!=null&& !mSpeedPicRed.isRecycled()){
			mSpeedPicRed.recycle();
			mSpeedPicRed = null;
		}
		if (mSpeedPic_hor!=null&& !mSpeedPic_hor.isRecycled()){
			mSpeedPic_hor.recycle();
			mSpeedPic_hor = null;
		}
		if (mSpeedPicRed_hor!=null&& !mSpeedPicRed_hor.isRecycled()){
			mSpeedPicRed_hor.recycle();
			mSpeedPicRed_hor = null;
		}
		if (mBottomPic!=null&& !mBottomPic.isRecycled()){
			mBottomPic.recycle();
			mBottomPic = null;
		}
		if (mBottomPic_hor!=null&& !mBottomPic_hor.isRecycled()){
			mBottomPic_hor.recycle();
			mBottomPic_hor = null;
		}
	}

	/**
	 * Pairs a formatted distance with its unit. As a non-static inner class it needs a MySpeedView
	 * instance to create.
	 */
	public class DisStr{
		public String dis;
		public String unit;
	}
	/**
	 * Formats metres. 10000 and up gives whole km truncated by integer division (12345 -> "12"
	 * km). 1000 to 9999 gives one decimal (2500 -> "2.5" km). 0 to 999 stays in metres (850 ->
	 * "850" m). Negative input gives empty strings for both.
	 */
	public DisStr distanceUnitTransform(int dis) {
		DisStr dstr = new DisStr();
		if(dis >= 1000) {
			if(dis >= 10000){
				dstr.dis = ""+(dis/1000);
			}else{
				// %.1f rounds, so 9999 becomes "10.0". With no Locale argument the default locale
				// picks the decimal separator.
				dstr.dis = String.format("%.1f", (float)dis/(float)1000);
			}
			dstr.unit = "km";
		} else if(dis >= 0) {
			dstr.dis = ""+dis;
			dstr.unit = "m";
		} else{
			dstr.dis = "";
			dstr.unit = "";
		}
		return dstr;
	}
	
	/**
	 * Landscape layout: the badge is 58dp wide and 68dp tall at the left. The panel starts at the
	 * badge's horizontal centre (29dp) and runs 92dp right, so the full width is 29 + 92 = 121dp,
	 * matching onMeasure.
	 */
	protected void drawHorizal(Canvas canvas){
		mSpeedPicHeight = LayoutUtils.dp2px(68);
		mSpeedPicWidth = LayoutUtils.dp2px(58);
		BOTTOM_SPEED_WIDTH = LayoutUtils.dp2px(92);
		BOTTOM_SPEED_HEIGHT = mSpeedPicHeight;
		// The panel is drawn first so the badge then covers its left half.
		if (bShowInterval) {
			Rect rect = new Rect(mSpeedPicWidth/2, 0, mSpeedPicWidth/2 + BOTTOM_SPEED_WIDTH, BOTTOM_SPEED_HEIGHT);
			canvas.drawBitmap(mBottomPic_hor, null, rect, null);
			
		}
		RectF rect = new RectF(0, 0, mSpeedPicWidth, mSpeedPicHeight);
		if(isOverSpeed){
			canvas.drawBitmap(mSpeedPicRed_hor, null, rect, null);
		}else{
			canvas.drawBitmap(mSpeedPic_hor, null, rect, null);
		}
		Paint mPaint = new Paint();
		mPaint.setColor(isOverSpeed ? 0xFFFF5050 : 0xFF2584FF);
		mPaint.setTextSize(getResources().getDimension(R.dimen.fdnavi_sp_28));
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mPaint.setAntiAlias(true);
		// The speed is centred on the badge with its baseline 7dp below the middle; the km/h label
		// sits 20dp below the middle.
		canvas.drawText(""+mCurSpeed,mSpeedPicWidth/2, mSpeedPicHeight/2+LayoutUtils.dp2px(7), mPaint);
		mPaint.setTextSize(getResources().getDimension(R.dimen.fdnavi_sp_8));
		canvas.drawText("km/h",mSpeedPicWidth/2, mSpeedPicHeight/2 + LayoutUtils.dp2px(20), mPaint);
		// Without the interval panel, drawing ends after the badge.
		if(!bShowInterval) return;
		mPaint.setTextAlign(Paint.Align.LEFT);
		mPaint.setTextSize(getResources().getDimension(R.dimen.fdnavi_sp_10));
		mPaint.setColor(0xFF333333);
		// Panel labels start 37dp right of the badge centre, which places them inside the panel.
		canvas.drawText("区间限速", mSpeedPicWidth/2+LayoutUtils.dp2px(37), LayoutUtils.dp2px(20), mPaint);
		mPaint.setColor(0xFF1681F9);
		mPaint.setTextSize(getResources().getDimension(R.dimen.fdnavi_sp_12));
		mPaint.setTextAlign(Paint.Align.RIGHT);
		// The value is right-aligned ending 5px before the anchor at badge centre + 56dp, and the
		// unit is left-aligned 5px after it. The two straddle one point with a 10px gap, counted
		// in pixels rather than dp.
		canvas.drawText(""+mIntervalSpeed, mSpeedPicWidth/2+LayoutUtils.dp2px(56)-5, LayoutUtils.dp2px(32), mPaint);
		mPaint.setColor(0xFF333333);
		mPaint.setTextAlign(Paint.Align.LEFT);
		mPaint.setTextSize(getResources().getDimension(R.dimen.fdnavi_sp_8));
		canvas.drawText("km/h", mSpeedPicWidth/2+LayoutUtils.dp2px(56)+5, LayoutUtils.dp2px(32), mPaint);
		
        mPaint.setTextAlign(Paint.Align.LEFT);
		mPaint.setTextSize(getResources().getDimension(R.dimen.fdnavi_sp_10));
		mPaint.setColor(0xFF333333);
		// The second row repeats the same anchor at 58dp to show the distance and unit prepared by
		// updateInterval.
		canvas.drawText("还将限速", mSpeedPicWidth/2+LayoutUtils.dp2px(37), LayoutUtils.dp2px(46), mPaint);
		mPaint.setColor(0xFF1681F9);
		mPaint.setTextSize(getResources().getDimension(R.dimen.fdnavi_sp_12));
		mPaint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(mLeftDis, mSpeedPicWidth/2+LayoutUtils.dp2px(56)-5, LayoutUtils.dp2px(58), mPaint);
		mPaint.setColor(0xFF333333);
		mPaint.setTextAlign(Paint.Align.LEFT);
		mPaint.setTextSize(getResources().getDimension(R.dimen.fdnavi_sp_8));
		canvas.drawText(mLeftUnit, mSpeedPicWidth/2+LayoutUtils.dp2px(56)+5, LayoutUtils.dp2px(58), mPaint);
		
	}
	
	/**
	 * Portrait layout: the badge is 68dp wide and 58dp tall at the top. The panel starts at the
	 * badge's vertical centre (29dp) and runs 112dp down, so the full height is 29 + 112 = 141dp,
	 * matching onMeasure.
	 */
	protected void drawVertical(Canvas canvas){
		mSpeedPicHeight = LayoutUtils.dp2px(58);
		mSpeedPicWidth = LayoutUtils.dp2px(68);
		BOTTOM_SPEED_HEIGHT = LayoutUtils.dp2px(112);
		BOTTOM_SPEED_WIDTH = mSpeedPicWidth;
		if(bShowInterval){
			Rect rect = new Rect(0, mSpeedPicHeight/2, BOTTOM_SPEED_WIDTH, BOTTOM_SPEED_HEIGHT + mSpeedPicHeight/2);
			canvas.drawBitmap(mBottomPic, null, rect, null);
		}
		RectF rect = new RectF(0, 0, mSpeedPicWidth, mSpeedPicHeight);
		if(isOverSpeed){
			canvas.drawBitmap(mSpeedPicRed, null, rect, null);
		}else{
			canvas.drawBitmap(mSpeedPic, null, rect, null);
		}
		Paint mPaint = new Paint();
		mPaint.setTextSize(getResources().getDimension(R.dimen.fdnavi_sp_28));
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mPaint.setAntiAlias(true);
		mPaint.setColor(isOverSpeed ? 0xFFFF5050 : 0xFF2584FF);
		canvas.drawText(""+mCurSpeed,mSpeedPicWidth/2, mSpeedPicHeight/2+LayoutUtils.dp2px(7), mPaint);
		mPaint.setTextSize(getResources().getDimension(R.dimen.fdnavi_sp_8));
		canvas.drawText("km/h",mSpeedPicWidth/2, mSpeedPicHeight/2 + LayoutUtils.dp2px(20), mPaint);
		if(!bShowInterval) return; //绘制区间限速
		mPaint.setTextSize(getResources().getDimension(R.dimen.fdnavi_sp_10));
		mPaint.setColor(0xFF333333);
		// Alignment is still CENTER from the speed text, so this label is centred under the badge.
		canvas.drawText("区间限速", mSpeedPicWidth/2, mSpeedPicHeight/2+LayoutUtils.dp2px(45), mPaint);
		mPaint.setColor(0xFF1681F9);
		mPaint.setTextSize(getResources().getDimension(R.dimen.fdnavi_sp_12));
		mPaint.setTextAlign(Paint.Align.RIGHT);
		// The value and unit straddle the horizontal centre with 5px on each side.
		canvas.drawText(""+mIntervalSpeed, mSpeedPicWidth/2-5, mSpeedPicHeight/2+LayoutUtils.dp2px(62), mPaint);
		mPaint.setColor(0xFF333333);
		mPaint.setTextAlign(Paint.Align.LEFT);
		mPaint.setTextSize(getResources().getDimension(R.dimen.fdnavi_sp_8));
		canvas.drawText("km/h", mSpeedPicWidth/2+5, mSpeedPicHeight/2+LayoutUtils.dp2px(62), mPaint);
		
        // Reset to CENTER because the unit text above left the paint LEFT-aligned.
        mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(getResources().getDimension(R.dimen.fdnavi_sp_10));
		mPaint.setColor(0xFF333333);
		canvas.drawText("还将限速", mSpeedPicWidth/2, mSpeedPicHeight/2+LayoutUtils.dp2px(81), mPaint);
		mPaint.setColor(0xFF1681F9);
		mPaint.setTextSize(getResources().getDimension(R.dimen.fdnavi_sp_12));
		mPaint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(mLeftDis, mSpeedPicWidth/2-5, mSpeedPicHeight/2+LayoutUtils.dp2px(99), mPaint);
		mPaint.setColor(0xFF333333);
		mPaint.setTextAlign(Paint.Align.LEFT);
		mPaint.setTextSize(getResources().getDimension(R.dimen.fdnavi_sp_8));
		canvas.drawText(mLeftUnit, mSpeedPicWidth/2+5, mSpeedPicHeight/2+LayoutUtils.dp2px(99), mPaint);
	}
	
	/**
	 * Decodes each bitmap from GlobalUtil.getResources() only while it is null, so the first
	 * instance does the decoding, later ones reuse it, and an instance created after release
	 * restores it.
	 */
	public void init(Context context) {
		if(mSpeedPic == null)
			mSpeedPic = BitmapFactory.decodeResource(GlobalUtil.getResources(), R.drawable.fdnavi_pic_speed_vertical_bule);
		if(mSpeedPicRed == null)
			mSpeedPicRed = BitmapFactory.decodeResource(GlobalUtil.getResources(), R.drawable.fdnavi_pic_speed_vertical_red);
		if(mSpeedPic_hor == null)
			mSpeedPic_hor = BitmapFactory.decodeResource(GlobalUtil.getResources(), R.drawable.fdnavi_pic_speed_horizontal_bule);
		if(mSpeedPicRed_hor == null)
			mSpeedPicRed_hor = BitmapFactory.decodeResource(GlobalUtil.getResources(), R.drawable.fdnavi_pic_speed_horizontal_red);
		if(mBottomPic == null) 
			mBottomPic = BitmapFactory.decodeResource(GlobalUtil.getResources(), R.drawable.fdnavi_pic_speed_vertical);
		if(mBottomPic_hor == null) 
			mBottomPic_hor = BitmapFactory.decodeResource(GlobalUtil.getResources(), R.drawable.fdnavi_pic_speed_horizontal);
	}

	/**
	 * Decides the colour state and then draws in the current orientation. Nothing is drawn once
	 * release has nulled mSpeedPic.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(mSpeedPic == null) return;
		mGuidType = HmiCommondata.getG_instance().getGuidType();
		isOverSpeed = false;
		// Guide types 0 and 1 use the car limit and any other value uses the truck limit. A limit
		// counts only when it is nonzero and the distance is in (0, 300]. For example, with a
		// limit of 60 and speed 65, a distance of 250 turns the badge red, but 400 does not.
		if (mGuidType != 1 && mGuidType != 0) {
			if(mCurSpeed > mTruckLimt && mTruckLimt != 0 && mDistance>0 && mDistance <= 300) isOverSpeed = true;
		} else {
			if(mCurSpeed > mCarLimit && mCarLimit != 0 && mDistance>0 && mDistance <= 300) isOverSpeed = true;
		}
		// The interval limit ignores distance. Any nonzero interval limit below the current speed
		// also sets red.
		if(mCurSpeed > mIntervalSpeed && mIntervalSpeed != 0) isOverSpeed = true; //区间限速
		if(LayoutUtils.isLandscape()){ //横屏
			drawHorizal(canvas);
		}else{
			drawVertical(canvas);
		}
	}

	/**
	 * Ignores the incoming measure specs and uses fixed sizes: landscape 58x68dp, or 121x68dp with
	 * the panel; portrait 68x58dp, or 68x141dp with the panel.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width;
		int height;
		if(LayoutUtils.isLandscape()){ //横屏
			height = LayoutUtils.dp2px(68);
			if(!bShowInterval){
				width = LayoutUtils.dp2px(58);
			}else{
				width = LayoutUtils.dp2px(121);
			}
		}else{	
			width = LayoutUtils.dp2px(68);
			if(!bShowInterval){
				height = LayoutUtils.dp2px(58);
			}else{
				height = LayoutUtils.dp2px(141);
			}
		}
		setMeasuredDimension(width, height);
        
	 }
	/**
	 * A distance of 0 or less hides the panel. Otherwise it stores the speed, picks limmitSpeedCar
	 * for guide types 0 and 1 or limmit for any other type, and formats the distance for the
	 * panel.
	 */
	public void updateInterval(int curSpeed,int distince,int limmit,int limmitSpeedCar){
		//update interval
		mIntervalSpeed = 0 ;
		if(distince<=0){
			bShowInterval = false;
			if(bLastShowInterval){
				bLastShowInterval = false;
				requestLayout();
			}
			invalidate();
			return ;
		}
		bShowInterval = true;
		mCurSpeed = curSpeed;
		int vType = HmiCommondata.getG_instance().getGuidType();
		if (vType == 0 || vType == 1)
			mIntervalSpeed = limmitSpeedCar;
		else
			mIntervalSpeed = limmit;
		DisStr str = distanceUnitTransform(distince);
		MySpeedView.mLeftDis = str.dis;
		MySpeedView.mLeftUnit = str.unit;
		// Size depends on bShowInterval, so layout is redone only on a transition, while
		// invalidate always repaints the new values.
		if(bLastShowInterval!=bShowInterval){ //state changed
			bLastShowInterval = bShowInterval;
			requestLayout();
		}
		invalidate();
	}
	
	/**
	 * Only stores the values and does not invalidate, so they appear at the next redraw of the
	 * view.
	 */
	public void updateSpeed(int distince,int carLimmet,int truckLimmet,int speed){
		mDistance = distince;
		mCarLimit = carLimmet;
		mTruckLimt = truckLimmet;
		mCurSpeed = speed;
	}

}
