/*
 * Draws a filled circle with a thin ring and optional white text centred inside it, all sized from
 * the measured width. Colors come as strings from the circleColor and ringColor attributes,
 * defaulting to #6abdff and #ffffff. The text comes from the circleText attribute or from
 * setText(). onMeasure sets the centre and radius that onDraw then reads, so a measure pass must
 * come before drawing.
 */
package com.fenmerex.navi.viewer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ellaza.android.mapbarmap.R;

/**
 * @des 自定义文字涂圆背景
 */
public class AnnulusView extends View {
	/** 圆内部背景颜色 */
	public String mCircleColor;
	/** 圆环背景颜色 */
	public String mRingColor;
	/** 圆中心X坐标 */
	public float mCx;
	/** 圆中心Y坐标 */
	public float mCy;
	/** 圆的半径 */
	public float mRadius;
	/** 圆内部文字 */
	public String mCircleStr;
	/** 画笔 */
	public Paint mPaint = new Paint();
	public Context mContext;

	/**
	 * Calls init() without attributes, so the default colors apply and the text stays null here.
	 */
	public AnnulusView(Context context) {
		super(context);
		init(context, null);
	}

	public AnnulusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public AnnulusView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * 计算文字大小
	 */
	private float getTextSize(String text) {
		// Font size is the diameter divided by the character count, plus 1. For example, radius 50
		// and 4 characters give 100/4 + 1 = 26 px.
		int n = text.length();
		return mRadius * 2 / n + 1;
	}

	/**
	 * 初始化属性
	 */
	private void init(Context context, AttributeSet attrs) {
		mPaint.setAntiAlias(true); // 设置抗锯齿
		this.mContext = context;
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.fdnavi_AnnulusView);

		mCircleColor = ta
				.getString(R.styleable.fdnavi_AnnulusView_circleColor);
		// Color.parseColor in onDraw throws IllegalArgumentException for a color string it cannot
		// read.
		if (TextUtils.isEmpty(mCircleColor)) {
			mCircleColor = "#6abdff";
		}
		mRingColor = ta.getString(R.styleable.fdnavi_AnnulusView_ringColor);
		if (TextUtils.isEmpty(mRingColor)) {
			mRingColor = "#ffffff";
		}
		mCircleStr = ta.getString(R.styleable.fdnavi_AnnulusView_circleText);
		ta.recycle();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// 画圆的背景颜色
		mPaint.setColor(Color.parseColor(mCircleColor));
		// The fill is inset 1 dp and the ring 2 dp from mRadius, so the 2 px ring sits just inside
		// the view edge.
		canvas.drawCircle(mCx, mCy, mRadius - dip2px(mContext, 1), mPaint);

		// 画圆环
		mPaint.setStyle(Paint.Style.STROKE); // 设置空心
		mPaint.setColor(Color.parseColor(mRingColor));
		mPaint.setStrokeWidth(2);
		canvas.drawCircle(mCx, mCy, mRadius - dip2px(mContext, 2), mPaint);

		// Restores FILL so that the text, and the next frame's background circle, are not drawn
		// hollow.
		mPaint.setStyle(Paint.Style.FILL);
		// 画圆内部文字
		if (mCircleStr != null) {
		float tSize = getTextSize(mCircleStr);
		mPaint.setTextSize(tSize);
		mPaint.setColor(Color.WHITE);
		// The width is measured on the trimmed text but the untrimmed text is drawn. x shifts left
		// by half that width, and y moves the baseline down by half the font size, less 1 dp.
		int tWidth = getTextWidth(mPaint, mCircleStr.trim());
		canvas.drawText(mCircleStr, mCx - tWidth / 2, mCy + tSize / 2
				- dip2px(mContext, 1), mPaint);
		}
		super.onDraw(canvas);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Uses integer division: a width of 101 gives a centre x of 50 and a radius of 51.
		mCx = getMeasuredWidth() / 2; // 获取圆心的x坐标
		mCy = getMeasuredHeight() / 2;
		mRadius = getMeasuredWidth() / 2 + 1; // 圆半径
	}

	public void setText(String text) {
		this.mCircleStr = text;
		invalidate();
	}

	/**
	 * Each character width is rounded up before summing, so the total can exceed the float width.
	 * Null or empty input returns 0.
	 */
	public static int getTextWidth(Paint paint, String str) {
		int totalWidth = 0;
		if (str != null && str.length() > 0) {
			int len = str.length();
			float[] widths = new float[len];
			paint.getTextWidths(str, widths);
			for (int j = 0; j < len; j++) {
				totalWidth += (int) Math.ceil(widths[j]);
			}
		}
		return totalWidth;
	}

	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel. For example, 1 dp at density 2.75
	 * gives 3.25, which becomes 3 px.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dp(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

}
