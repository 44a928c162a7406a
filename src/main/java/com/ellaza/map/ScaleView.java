/*
 * Draws a map scale bar with a text label, plus an optional imperial bar and label beneath it.
 * updateScale takes a zoom level, picks a distance and labels from the tables, turns the distance
 * into a pixel width using the renderer's map scale and the screen density, stores the results in
 * fields and posts a redraw; onDraw reads only those fields. setMapView must be called first,
 * because updateScale does nothing without a map view. onDraw draws nothing until updateScale has
 * set the label. When a nine-patch background is set, it replaces the drawn border.
 */
package com.ellaza.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.ellaza.mapdal.ResourceManager;
import com.ellaza.mapdal.WorldManager;

/**
 * <p>
 * description：地图下方显示的比例尺<br/>
 * <p>
 */
public class ScaleView extends View {
	/* 图层绘制位置枚举值 */
	public static class Pos {
		/* 左上角 */
		public static final int leftTop = 0;
		/* 左下角 */
		public static final int leftBottom = 1;
		/* 右上角 */
		public static final int rightTop = 2;
		/* 右下角 */
		public static final int rightBottom = 3;
	};
	
	/* 绘制线的对齐模式 */
	public static class Align{
		/* 居中 */
		final static int center    = 0;
		/* 左对齐 */
		final static int left      = 2;
		/* 右对齐 */
		final static int right     = 1;
	}
	/**
	 * Dividing densityDpi by this gives dots per centimetre.
	 */
	private static final float In2Cm = 2.54f;
	/**
	 * Multiplier from the metric bar width to the imperial one above level 8.
	 */
	private static final float TwoFt2Meter = 0.6096f;
	/**
	 * Multiplier from the metric bar width to the imperial one below level 8; at level 8 the
	 * result is scaled again by 0.8.
	 */
	private static final float Miles2TwoKm = 0.805f;
	/* 公制比例尺描述文字 */
	private static final String[] SCALE_DESCS = {"500km", "250km", "100km", "50km", "25km", "10km", "5km", "2.5km",
			"1km", "500m", "250m", "100m", "50m", "25m", "10m", "5m", "1m", "0.5m"};
	/**
	 * Indexed like SCALE_DESCS, 18 entries each, and read only when the navigation data generation
	 * is not 3.
	 */
	private static final String[] SCALE_DESCS_INCH = {"250mi", "125mi", "50mi", "25mi", "12.5mi", "5mi", "2.5mi", "1mi",
			"0.5mi", "1000ft", "500ft", "200ft", "100ft", "50ft", "20ft", "10ft", "2ft", "1ft"};
	/**
	 * Paired index by index with SCALE_DESCS and SCALE_DESCS_INCH and read by getScale when the
	 * data generation is not 3.
	 */
	private static final int[] SCALE_VALUE = {1000000, 500000, 200000, 100000, 50000, 20000, 10000, 5000, 2000,
			1000, 500, 200, 100, 50, 20, 10, 5, 2};

	/**
	 * Used for generation 3 data by both label getters; its 20 entries also set the clamp range in
	 * updateScale for that data.
	 */
	private static final String[] SCALE_DESCS_N = {"1000km", "500km", "200km", "100km", "50km", "25km", "20km", "10km",
			"5km", "2km", "1km", "500m", "200m", "100m", "50m", "20m", "10m", "5m", "2m", "1m"};

	/**
	 * Read by getScale for generation 3 data; each label in SCALE_DESCS_N names this value in
	 * metres, e.g. index 10 holds 1000 and "1km".
	 */
	private static final int[] SCALE_VALUE_N = {1000000, 500000, 200000, 100000, 50000, 25000, 20000, 10000, 5000, 2000,
			1000, 500, 200, 100, 50, 20, 10, 5, 2, 1};

	private MapView mMapView = null;
	private Paint mPaint = null;
	private NinePatch mNinePatch = null; 
	private Context mContext = null; /*使用到的Context*/
	private int mDrawPos = Pos.leftTop; /*比例尺绘制位置*/
	/**
	 * updateScale overwrites this only when the computed width is under 400 pixels, so a larger
	 * result keeps the previous width.
	 */
	private int mScaleWidth  = 2; /*公制比例尺长度 单位：像素*/
	private int mScaleHeight = 12; /*比例尺高度 单位：像素*/
	/**
	 * Derived from mScaleWidth in updateScale; in onDraw, the difference between the two shifts
	 * the imperial label and the tick line.
	 */
	private int mScaleWidthInch = 2; /*英制比例尺长度 单位：像素*/
	private int mTextColor = 0xff000000; /*比例尺长度描述文字颜色*/
	private String mText = null; /*比例尺描述文字*/
	private String mTextInch = null; /*英制比例尺描述文字*/
	private int mTextSize = 0x16; /*比例尺描述文字大小*/
	/**
	 * For centred text, this is the gap in pixels between the label baseline and the bar top; at
	 * the top positions it is also added into the bar's top edge.
	 */
	private int mScaleSpace = 3; /*比例尺与文字之间的间隙*/
	private int mScaleBorderColor = 0xff000000; /*比例尺边框颜色*/
	private int mScaleColor = 0xff000000; /*比例尺颜色*/
	/**
	 * Compared against the Align constants; any value other than center or left draws
	 * right-aligned.
	 */
	private int mTextAlign = Align.center; /*比例尺描述文字对齐模式*/
	private boolean mIsInchEnable = false; /*是否绘制英制比例尺*/

	private MapRenderer mMapRenderer = null; /*渲染器*/
	private Vector2DF  mZoomLevelRange = null;
	private Rect mClipRect = new Rect(); /* ScaleView所在的区域 */
	private Rect mScaleRect    = new Rect(); /* 比例尺区域 */
	private Rect mScaleLineRect = new Rect(); /* 比例尺划线区域 */
	/**
	 * Scratch points reused by drawScaleDef, so no points are allocated on each draw.
	 */
	private PointF mPoint1 = new PointF();
	private PointF mPoint2 = new PointF();
	private PointF mPoint3 = new PointF();
	private PointF mPoint4 = new PointF();

	public ScaleView(Context context) {
		super(context);
		// Makes sure onDraw is called for this view.
		setWillNotDraw(false); 
		init(context);
		mContext = context;
	}
	
	public ScaleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false); 
		init(context);
		mContext = context;
	}

	private void init(Context context) {
		mPaint = new Paint();
	}

	public void setMapView(MapView mapView){
		this.mMapView = mapView;
	}
	/**
	 * 设置比例尺边框颜色<br/>
	 * @param color 比例尺颜色值，格式：0xff rr gg bb
	 *
	 */
	public void setScaleBorderColor(int color) {
		this.mScaleBorderColor = color;
	}
	/**
	 * 设置比例尺颜色<br/>
	 * @param color 比例尺颜色值，格式：0xff rr gg bb
	 *
	 */
	public void setScaleColor(int color){
		this.mScaleColor = color;
	}
	/**
	 * 设置比例尺描述文字对齐模式<br/>
	 * @param align 对齐类型，参见Align
	 *
	 */
	public void setTextAlign(int align) {
		this.mTextAlign = align;
	}

	/**
	 * 是否绘制英制比例尺<br/>
	 * @param enable false：不绘制，true：绘制
	 *
	 */
	public void enableInchScale(boolean enable) {
		this.mIsInchEnable = enable;
	}

	/**
	 * 为比例尺设置自定义背景<br/>
	 * @param resid 背景图片资源ID
	 *
	 */
	public void setScaleResource(int resid) {
		Bitmap b = BitmapFactory.decodeResource(ResourceManager.getResources(), resid);
		// The decoded image's nine-patch chunk defines the stretch areas; once set, onDraw draws
		// this patch over the bar rectangle instead of the drawn border and tick lines.
		this.mNinePatch = new NinePatch(b, b.getNinePatchChunk(), null);
		invalidate();
	}
	/**
	 * 外部调用此函数来实时更新比例尺<br/>
	 * @param curLevel 当前的比例尺级别数
	 *
	 */
	public void updateScale(float curLevel) {
		// Without a map view there is no renderer to measure with, so the call is ignored.
		if(null == mMapView) {
			return;
		} else {
			/*将传入的比例尺级别数限制在描述表范围内*/
			if(curLevel<0) {
				curLevel = 0;
			}
			// Clamps against the table that is read later: 0 to 19 for generation 3 data, 0 to 17
			// otherwise.
			int levelCount = (WorldManager.getInstance().getNaviDataGeneration() != 3) ? SCALE_DESCS.length : SCALE_DESCS_N.length;
			if (curLevel>=levelCount) {
				curLevel = levelCount - 1;
			}
			/*获取渲染引擎，便于计算屏幕真实比例尺值*/
			if(null == this.mMapRenderer) {
				// The renderer is looked up once and cached; getScaleDesc, getScaleDescInch and
				// getScale rely on it being set here.
				this.mMapRenderer = mMapView.getMapRenderer();
			}

			// Rounds up to get the table index, e.g. 9.3 becomes 10, which for generation 3 data
			// selects "1km" and 1000.
			int curLevel1 = (int) Math.ceil(curLevel);
			String scaleDesc = getScaleDesc(curLevel1);
			// For generation 3 data this returns the metric label, the same text as scaleDesc.
			String scaleDescInch = getScaleDescInch(curLevel1);

			this.mText       = scaleDesc;
			this.mTextInch = scaleDescInch;
			/**
			 * 获取屏幕每英寸点数
			 */
			Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
			// mContext must be an Activity or the cast above throws ClassCastException; the
			// metrics supply densityDpi for the width conversion.
			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);

			// Divides the chosen distance by the renderer's traditional map scale; multiplying by
			// 100 and then by dots per centimetre turns the result into a bar length in pixels.
			float scale = this.getScale(curLevel1) / this.mMapRenderer.getTraditionalMapScale();
			scale *= 100;

			scale *= dm.densityDpi/In2Cm;
			// Widths of 400 or more are dropped, and the last accepted width stays.
			if(scale < 400) {
				this.mScaleWidth = (int)scale;
			}
			// Uses the floor of the clamped level, not curLevel1, so 7.5 reads the tables at index
			// 8 but takes this branch; e.g. a 125-pixel bar gives 100 here, 80 at level 8 and 76
			// above it.
			if ((int)curLevel<8) {
				this.mScaleWidthInch = (int)(this.mScaleWidth * Miles2TwoKm);
			} else {
				if((int)curLevel == 8) {
					this.mScaleWidthInch = (int)(this.mScaleWidth * Miles2TwoKm*0.8);
				} else {
					this.mScaleWidthInch = (int)(this.mScaleWidth * TwoFt2Meter);
				}
			}
			// postInvalidate allows this to be called off the UI thread; the redraw then reads the
			// new fields.
			postInvalidate();
		}
	}
	/**
	 * 外部调用此函数来设置比例尺描述文字颜色<br/>
	 * @param color 目标颜色值，格式：0xff rr gg bb
	 *
	 */
	public void updateScaleTextColor(int color) {
		this.mTextColor = color;
		// Unlike the postInvalidate in updateScale, invalidate must run on the UI thread.
		invalidate();
	}
	private String getScaleDesc(int zoomLevel) {
		if(null == mZoomLevelRange) {
			mZoomLevelRange = mMapRenderer.getZoomLevelRange(); 
		}
		// Generation 3 data reads the 20-entry tables; any other generation reads the 18-entry
		// ones.
		if(WorldManager.getInstance().getNaviDataGeneration() != 3) {
			return SCALE_DESCS[zoomLevel - 0];
		}
		return SCALE_DESCS_N[zoomLevel - 0 ];
	}
	
	private String getScaleDescInch(int zoomLevel) {
		if(null == mZoomLevelRange) {
			mZoomLevelRange = mMapRenderer.getZoomLevelRange(); 
		}
		if(WorldManager.getInstance().getNaviDataGeneration() != 3) {
			return SCALE_DESCS_INCH[zoomLevel - 0];
		}
		return SCALE_DESCS_N[zoomLevel - 0 ];
	}
	/**
	 * 外部设置比例尺绘制在屏幕哪个位置<br/>
	 * @param drawPos 位置值，详见Pos
	 *
	 */
	public void setDrawPos(int drawPos) {
		mDrawPos = drawPos;
	}

	/**
	 * 设置比例尺背景资源，等同于setScaleResource
	 */
	@Override
	public void setBackgroundResource(int resid) {
		// Sends the resource to the scale's nine-patch, so this call never sets the View's own
		// background.
		setScaleResource(resid);
	}

	/**
	 * 获取某个zoomLevel的真实比例尺值<br/>
	 * @param zoomLevel 比例尺级别数
	 * @return 真实比例尺值
	 *
	 */
	private int getScale(int zoomLevel) {
		/* 获取比例尺级别数范围 */
		if(null == mZoomLevelRange) {
			mZoomLevelRange = mMapRenderer.getZoomLevelRange();
		}
		if(WorldManager.getInstance().getNaviDataGeneration() != 3) {
			return SCALE_VALUE[zoomLevel - 0];
		}
		return SCALE_VALUE_N[zoomLevel - 0];
	}

	/**
	 * 绘制比例尺<br/>
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until updateScale has produced a label.
		if(null == this.mText) {
			return;
		}
		
		mPaint.setAntiAlias(true);
		mPaint.setColor(mTextColor);
		mPaint.setTextSize(this.mTextSize);

		/* 获取ScaleView所在的区域 */
		canvas.getClipBounds(this.mClipRect);
		int canvasHeight = canvas.getHeight();
		int canvasWidth	 = canvas.getWidth();
		
		int left = 0;
		int top	= 0;
		int right  = 0;
		int bottom	= 0;
		int horizontalBorder = 2;
		int verticalBorder = 2;

		/* 根据绘制位置渲染标尺 */
		switch (mDrawPos) {
		/* 左上 */
		case Pos.leftTop:
			// With the defaults (text size 22, gap 3, border 2) the bar spans y 27 to 39, leaving
			// room above for the label, whose baseline sits at y 24.
			left = horizontalBorder;
			top  = verticalBorder + this.mTextSize + this.mScaleSpace;
			right  = left + this.mScaleWidth;
			bottom	= top + this.mScaleHeight;
			break;
		/* 左下 */
		case Pos.leftBottom:
			left = horizontalBorder;
			// Here the bar ends at the canvas height, while rightBottom keeps a 2-pixel gap below
			// it.
			top	= canvasHeight - (verticalBorder + this.mScaleHeight);
			right  = left + this.mScaleWidth;
			bottom	= canvasHeight;
			break;
		/* 右上 */
		case Pos.rightTop:
			right  = canvasWidth  - horizontalBorder;
			left = right - this.mScaleWidth;
			top	= verticalBorder + this.mTextSize + this.mScaleSpace;
			bottom	= top + this.mScaleHeight;
			break;
		/* 右下 */
		case Pos.rightBottom:
			right  = canvasWidth  - horizontalBorder;
			left = right - this.mScaleWidth;
			top	= canvasHeight - verticalBorder - this.mScaleHeight;
			bottom	= canvasHeight - verticalBorder;
			break;
		// An unknown position leaves all four edges at 0, giving an empty rectangle at the origin.
		default:
			break;
		}

		/* 标尺矩形区域 */
		this.mScaleRect.set(left, top, right, bottom);
		int horLineX = (this.mScaleRect.left + this.mScaleRect.right)/2;
		int horLineY = top - this.mScaleSpace;
		if(this.mTextAlign == Align.center) {
			/*描述文字居中对齐*/
			mPaint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(mText, horLineX, horLineY, mPaint);
			// The imperial label is centred on a bar widened by the width difference, with its
			// baseline at twice the bottom minus the top plus 18, e.g. 2*39-27+18 = 69 in the
			// leftTop example, below the tick line.
			if(this.mIsInchEnable) {
				/*是否绘制英制比例尺*/
				canvas.drawText(mTextInch, (this.mScaleRect.left + this.mScaleRect.right+(this.mScaleWidthInch - this.mScaleWidth))/2, this.mScaleRect.bottom *2-this.mScaleRect.top+18, mPaint);
			}
		} else if(this.mTextAlign == Align.left) {
			/*描述文字居左对齐*/
			mPaint.setTextAlign(Paint.Align.LEFT);
			// Left and right alignment put the baseline at mTextSize + 8 from the canvas top
			// whatever mDrawPos is, and inset the text 20 pixels from the bar's end.
			canvas.drawText(mText, this.mScaleRect.left + 20, this.mTextSize + 8, mPaint);
			if(this.mIsInchEnable) {
				/*是否绘制英制比例尺*/
				canvas.drawText(mTextInch, this.mScaleRect.left + 20, this.mScaleRect.bottom*2-this.mScaleRect.top+18, mPaint);
			}
		} else {
			/*描述文字居右对齐*/
			mPaint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(mText, this.mScaleRect.right - 20, this.mTextSize + 8, mPaint);
			// The imperial label's right edge moves by the width difference, so it ends near the
			// end of the imperial bar.
			if(this.mIsInchEnable) {
				/*是否绘制英制比例尺*/
				canvas.drawText(mTextInch, (this.mScaleRect.right - 20)+(this.mScaleWidthInch - this.mScaleWidth), this.mScaleRect.bottom*2-this.mScaleRect.top+18, mPaint);
			}
		}

		// A nine-patch replaces both the drawn bar and the imperial tick lines.
		if(null != this.mNinePatch) {
			this.mNinePatch.draw(canvas, this.mScaleRect);
		} else {
			/* 渲染标尺边框 */
			mPaint.setShadowLayer(0, 0, 0, -1);
			int lineWidth = 3;
			mPaint.setColor(this.mScaleBorderColor);

			// The border thickness passed in is 3 + 2 = 5 pixels.
			drawScale(canvas, this.mScaleRect, lineWidth + horizontalBorder);
			
			if(this.mIsInchEnable) {
				// The tick rectangle starts at the bar bottom, spans the imperial width and ends
				// at bottom*2 - top - 5, e.g. y 39 to 46 in the leftTop example; drawScaleDef
				// reads only its left, top and right.
				this.mScaleLineRect.set(this.mScaleRect.left, this.mScaleRect.bottom, this.mScaleRect.right + (this.mScaleWidthInch - this.mScaleWidth), this.mScaleRect.bottom*2-this.mScaleRect.top-5);
				drawScaleDef(canvas, this.mScaleLineRect, 8, lineWidth + horizontalBorder);
			}
		}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	/**
	 * 渲染标尺边框<br/>
	 * @param canvas 渲染画布
	 * @param rect 模拟比例尺区域
	 * @param border 边框大小 单位：像素
	 *
	 */
	private void drawScale(Canvas canvas, Rect rect, float border) {
		// 内部边框矩形算法
		Rect differRect1 = new Rect((int)(rect.left + border), rect.top, (int)(rect.right - border), (int)(rect.bottom - border));
		// 在差集内容上渲染标尺效果
		canvas.clipRect(differRect1, Region.Op.DIFFERENCE);
		// With the inner rectangle cut out of the clip and its top not inset, only the left, right
		// and bottom bands of rect get painted, e.g. rect 2,27,127,39 with border 5 paints x 2-7,
		// x 122-127 and y 34-39.
		canvas.drawRect(rect, mPaint);

		// One pixel wider on each side and one lower than differRect1; cutting this out too and
		// then filling rect shrunk by 1 leaves the border colour as a 1-pixel outline around bands
		// of mScaleColor, e.g. x 3-6, x 123-126 and y 35-38.
		Rect differRect2 = new Rect(differRect1.left - 1, differRect1.top, differRect1.right + 1, differRect1.bottom + 1);
		// 内部标尺矩形算法
		Rect innerRect = new Rect(rect.left + 1, rect.top + 1, rect.right - 1, rect.bottom - 1);

		// 在差集内容上渲染内部矩行效果
		canvas.clipRect(differRect2, Region.Op.DIFFERENCE);
		/* 标尺矩形内部颜色 */
		mPaint.setColor(this.mScaleColor);
		// The clip isn't restored, so the imperial ticks drawn later in this pass are limited by
		// the same cut-out; they lie below it.
		canvas.drawRect(innerRect, mPaint);
	}

	/**
	 * 渲染英制比例尺刻度<br/>
	 * @param canvas 渲染画布
	 * @param rect 模拟比例尺区域
	 * @param scaleLineHeight 刻度高度 单位：像素
	 * @param horizontalBorder 边框大小 单位：像素
	 *
	 */
	private void drawScaleDef(Canvas canvas, Rect rect, int scaleLineHeight, float horizontalBorder) {
		// Draws two vertical ticks scaleLineHeight pixels tall from rect.top, one at the left edge
		// and one inset by half the stroke width from the right, each lengthened by half the
		// stroke at its lower end.
		mPoint1.set(rect.left, rect.top);
		mPoint2.set(rect.left, rect.top + scaleLineHeight);
		mPoint3.set(rect.right - horizontalBorder / 2, rect.top + scaleLineHeight);
		mPoint4.set(rect.right - horizontalBorder / 2, rect.top);
		// The stroke width stays set on the shared paint after this call.
		mPaint.setStrokeWidth((int)horizontalBorder);
		canvas.drawLine(mPoint1.x, mPoint1.y, mPoint2.x, mPoint2.y + horizontalBorder / 2, mPaint);
		canvas.drawLine(mPoint3.x, mPoint3.y + horizontalBorder / 2, mPoint4.x, mPoint4.y, mPaint);
	}
}
