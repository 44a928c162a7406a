/*
 * Draws single glyphs with Android Paint and Canvas into a square ARGB bitmap and reports sizes to
 * native code through the handle-keyed setters. init sets a shared Context and an optional font
 * path. putSize must run before the other instance methods because it creates the bitmap, canvas
 * and paint and computes the metrics they use. getGlyphData draws one character at the bitmap's
 * top-left corner for getBitmap to return. getRect and getFontMetrics only report measurements.
 */
package com.ellaza.mapdal;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 *	皮字Dll实现类，实际的bitmap数据从这边获取
 *	
 *
 */
final class GLFontImp {

	public GLFontImp() {}

	/**
	 * Static, so both fields apply to every instance. mContext is needed whenever createFont gets
	 * a relative path.
	 */
	private static Context mContext = null;
	/**
	 * When non-null, this font overrides the choice made from putSize's param for every instance.
	 */
	private static String mFontFilePath = null;
	private int mSize = 0;
	private Bitmap mBitmap = null;
	private Canvas mCanvas = null;
	private Paint mPaint = null;
	private int mAscent = 0;
	private int mBitDepth = 0;
	private int mLineHeight = 0;
	private int mEllipsisWidth = 0;

	/**
	 * 初始化
	 * @param context Android Context
	 */
	public static void init(Context context,String font) {
		mContext = context;
		mFontFilePath = font;
	}
    
	/**
	 *	根据传入的路径创建皮字壳子
	 *
	 */
	private static Typeface createFont(String fileName) {
		Typeface tfont = null;
		try {
			if (fileName.startsWith("/")) {
				tfont = Typeface.createFromFile(fileName);
			} else {
				AssetManager asset = mContext.getAssets();
				tfont = Typeface.createFromAsset(asset, fileName);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return Typeface.DEFAULT;
		}
		return tfont;
	}
	
	/**
	 *	皮字Dll标记函数
	 *
	 */
	private void putSize(int size, String param) {
        mSize = size;

        // Rounds size up to a multiple of 4. For example, 13 becomes 16 and 16 stays 16.
        mBitmap = Bitmap.createBitmap((size + 3) >> 2 << 2,
                (size + 3) >> 2 << 2, Bitmap.Config.ARGB_8888);

        mCanvas = new Canvas();
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true);
        mCanvas.setBitmap(mBitmap);
        mPaint.setTextSize(size);
        // The order is: external font path first, then a bundled asset when param is "clearview"
        // in any case, otherwise the default typeface.
        if (mFontFilePath != null) {//优先取外部指定的字库
        	mPaint.setTypeface(createFont(mFontFilePath));
        } else {
	        if (param.equalsIgnoreCase("clearview")) {
        		mPaint.setTypeface(createFont("navicore/res/data/MapbarMiniFont.ttf.png"));
	        } else {
	            mPaint.setTypeface(Typeface.DEFAULT);
	        }
        }

        Paint.FontMetrics fm = mPaint.getFontMetrics();

        // 字的基线位置
        mAscent = (int) -fm.ascent;
        mBitDepth = 8;
        // For example, an ascent of -12 and a descent of 3 give a line height of 15.
        mLineHeight = (int)(-fm.ascent + fm.descent);
        // The width of a single "." is what gets reported as the ellipsis width.
        mEllipsisWidth = (int)mPaint.measureText(new String("."));
	}

	/**
	 *	标记皮字[缓冲区某区域]
	 *
	 */
	private void getGlyphData(long glyphHandle,  String c) {
		int iWordWidth = (int)mPaint.measureText(c);
		// Clears the previous glyph, because the one bitmap is reused for every character.
		mBitmap.eraseColor(0xffffff);

		Rect rctBound = new Rect();
		// Bounds are measured for the first character only, over range 0 to 1.
		mPaint.getTextBounds(c, 0, 1, rctBound);

		//竖向只有一个点时取fontsize做为高度
		if (rctBound.height() == 0) {
			rctBound.bottom = rctBound.top + mSize;
		}

		// Offsetting by -left and -top puts the top-left corner of the glyph's bounding box at
		// bitmap pixel (0,0).
		mCanvas.drawText(c, -rctBound.left, -rctBound.top, mPaint);
		// Reports the box width and height, the advance width, 0, the left bearing, and the height
		// above the baseline (-top is positive for glyphs above the baseline).
		nativeSetGlyphData(glyphHandle, rctBound.width(), rctBound.height(),
				iWordWidth,0, rctBound.left, -rctBound.top);
	}
	
	/**
	 * 取皮字位图[缓冲区]
	 *
	 */
	private Bitmap getBitmap() {
		return mBitmap;
	}

	/**
	 *	皮字Rect记取函数
	 *
	 */
	private void getRect(long handle, String c) {
		// The rect spans the advance width of c and the full line height from putSize.
		nativeSetFontRect(handle, 0,0,(int)mPaint.measureText(c), mLineHeight);
	}

	/**
	 *	皮字度量记取函数
	 *
	 */
	private void getFontMetrics(long handle) {
		// All four values come from putSize and are 0 if it has not run.
		nativeSetFontMetrics(handle, mAscent, mLineHeight, mBitDepth, mEllipsisWidth);
	}

	/////////////////////////////////////////
	// native functions [ JNI lib provide ]
	/////////////////////////////////////////
	private static native void nativeSetGlyphData(long hGlyph, int w, int h, int xa, 
											int xya, int bl, int bt);
	
	private static native void nativeSetFontRect(long hRect, int left, int top, 
			int right,int bottom);
	
	private static native void nativeSetFontMetrics(long hFontMetric, int ascent, int lineHeight, 
			int bitDepth,int ellipsisWidth);
}
