/*
 * Extends the map view so that a second, hidden renderer draws the map into a bottom-left region
 * of the surface, and that region is read back as a bitmap sized for a separate background screen
 * with its own dimensions and dpi. The render thread's onDrawFrame runs a background capture,
 * moving overlays and annotations onto the hidden renderer for the read. It can instead run a
 * one-off small-window capture while a caller thread waits on the target bitmap.
 * setBackgroundScreenSize and onSurfaceChanged shrink the capture region to fit the surface, and
 * getBackgroundScreenBitmap turns the raw pixels into a bitmap, scaling it back up when needed.
 * mSyncObject guards the pixel buffers and sizes shared by the render thread and callers.
 */
package com.ellaza.addons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.ellaza.map.MapRenderer;
import com.ellaza.map.MapView;
import com.ellaza.mapdal.NativeEnv;

import java.lang.ref.SoftReference;
import java.nio.Buffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 地图视图的扩展类，用于针对baseMap库的特殊功能进行的扩展
 */
public class BMMapView extends MapView {

	private final static String TAG = "[BMMapView]";

	/**
	 * Both renderers stay null until onSurfaceCreated assigns them, which is why most paths test
	 * them before use.
	 */
	private MapRenderer mMapRenderer = null; // 引用父类的场景管理器，用于获取父类的相关信息
	private MapRenderer mSmallMapRenderer = null; // 小窗口的渲染器，用于后台渲染
	/**
	 * Viewport of the hidden renderer in view coordinates, anchored to the bottom-left of the
	 * surface. getSmallViewport returns this same object, so callers see later updates to it.
	 */
	private Rect mSmallViewport = new Rect(0, 0, 0, 0);

	// 小窗口相关
	private Bitmap mSmallSnapShot = null;
	/**
	 * Read by trySmallScreenShot to resume rendering for a capture and pause it again afterwards.
	 */
	private volatile boolean mIsOnPause = false;
	private volatile boolean mSnapShotSucc = false;
	/**
	 * Volatile because the caller thread writes these and the render thread reads them.
	 */
	private volatile Rect mSmallSnapViewRect = null;

	/**
	 * True while smallScreenShot waits for a frame; it makes onDrawFrame take the small-capture
	 * path instead of the parent's draw.
	 */
	private volatile boolean mNeedSmallSnapshot = false;
	private volatile boolean mSmallSnapDone = false;
	private IntBuffer mSmallPixelsBuffer = null;
	private SoftReference<Bitmap> mSmallSnapBitmapReference = null; // 小窗口区域的屏幕截图
	private SoftReference<Bitmap> mSmallRealSnapBitmapReference = null; // 缩放到后台屏幕实际大小的截图

	private boolean mEnableBackgroundScreenshot = false; // 是否启用后台抓图功能
	private int mBackgroundScreenWidth = 0; // 保存后台抓图图片已经保存的图片的宽度
	private int mBackgroundScreenHeight = 0; // 保存后台抓图图片已经保存的图片的高度
	private Bitmap mBackgroundImage = null; // 保存后台抓图的Bitmap对象
	/**
	 * The render thread writes this buffer under mSyncObject. getBackgroundScreenBitmap copies it
	 * into mBackgroundPixelBuffer under the same lock and converts outside the lock, so a slow
	 * conversion does not hold up the next read.
	 */
	private IntBuffer mBackgroundPixelTempBuffer = null; // 用于在抓图时使用的临时缓存，与mBackgroundImageChanged一起执行
	private IntBuffer mBackgroundPixelBuffer = null; // 用于保存抓图的图像像素，与mBackgroundImage保持一致
	private Rect mBackgroundScreenRect = null; // 后台抓图的区域
	private Rect mScreenRect = null; // 屏幕的显示区域
	private volatile boolean mBackgroundImageChanged = false; // 地图图像是否发生了变化
	private volatile boolean mBackgroundImageValid = false; // 图片是否是一个无效的图片，值为true时，标识图片是有效的
	private BackgroundScreenshotListener mBackgroundScreenshotListener = null; // 后台抓图的监听器，程序可以通过监听器来实现抓图前后的状态操作
	/**
	 * While true, onNeedsDisplay drops redraw requests, so the steps of a capture frame do not
	 * schedule another frame.
	 */
	private volatile boolean mBackgroundSnap = false; // 记录地图视图是否已经处于后台抓图状态
	/**
	 * Equals the real dpi divided by the shrink scale, for example 2.0 / 2 = 1.0. It stays -1
	 * until sized, which onSurfaceCreated checks before applying it.
	 */
	private float mBackgroundScreenDpi = -1.0f;
	/**
	 * Requested background size; the captured size in mBackgroundScreenWidth/Height may be smaller
	 * than this.
	 */
	private int mBackgroundRealScreenWidth = 0;
	private int mBackgroundRealScreenHeight = 0;
	private float mBackgroundRealScreenDpi = -1.0f;
	private float mBackgroundScale = 1.0f;
	private Bitmap mBackgroundRealImage = null;
	private Canvas mBackgroundRealCanvas = null;
	private Matrix mBackgroundRealMatrix = null;
	/**
	 * True when the requested size exceeds the surface. getBackgroundScreenBitmap then draws the
	 * captured image through mBackgroundRealMatrix into mBackgroundRealImage.
	 */
	private boolean mNeedBackgroundScale = false;
	private Paint mBackgroundPaint = null;
	private Object mSyncObject = new Object();

	/** 背景屏幕抓图监听器 */
	public interface BackgroundScreenshotListener {
		/** 屏幕截图前的回调，回调运行在渲染线程 */
		void onPreScreenshot();

		/** 屏幕截图后的回调，回调运行在渲染线程 */
		void onPostScreenshot();
	}

	/* 构造函数列表 */
	public BMMapView(Context context) {
		super(context);
	}

	public BMMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ellaza.map.MapView#setSmallViewport(android.graphics.Rect)
	 */
	@Override
	public void setSmallViewport(Rect rect) {

	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ellaza.map.MapView#getSmallViewport()
	 */
	@Override
	public Rect getSmallViewport() {
		return mSmallViewport;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ellaza.map.MapView#setSmallViewVisiable(boolean)
	 */
	@Override
	public void setSmallViewVisiable(boolean visible) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ellaza.map.MapView#onNeedsDisplay()
	 */
	@Override
	public void onNeedsDisplay() {
		// Redraw requests arriving during a background capture are ignored rather than queued.
		if (!mBackgroundSnap) {
			super.onNeedsDisplay();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ellaza.map.MapView#onCameraChanged(int)
	 */
	@Override
	public void onCameraChanged(int type) {
		// With background capture active, camera changes are mirrored into the hidden renderer
		// instead of going to the parent handler, so the off-screen image follows the main map.
		if (mEnableBackgroundScreenshot && mMapRenderer != null && mSmallMapRenderer != null) {
			mSmallMapRenderer.copyMapState(mMapRenderer);
		} else {
			super.onCameraChanged(type);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ellaza.map.MapView#onDrawFrame(javax.microedition.khronos.opengles
	 * .GL10)
	 */
	@Override
	public void onDrawFrame(GL10 gl) {
		// This path needs a buffer already allocated by initBackgroundSnapshotParams and both
		// renderers; otherwise the small-capture or normal path runs.
		if (mEnableBackgroundScreenshot && mBackgroundImage != null && mMapRenderer != null
				&& mSmallMapRenderer != null) {
			// The NativeEnv lock is held for the whole sequence. setBackgroundScreenSize and
			// setBackgroundSnapshotListener take the same lock, so sizes and the listener cannot
			// change mid-capture.
			NativeEnv.lockSync();
			mBackgroundSnap = true;
			super.enableRefresh(false); // 锁住，防止其他操作触发渲染

			//  关闭手势
			mMapRenderer.enableCameraEvents(false, false);
			// Camera events are disabled on both renderers so gestures cannot move the map between
			// moving the overlays and reading the pixels.
			mSmallMapRenderer.enableCameraEvents(false, false);

			// 抓图回调
			if (mBackgroundScreenshotListener != null) {
				mBackgroundScreenshotListener.onPreScreenshot();
			}
			//  覆盖物和动画在后台渲染，不在前台渲染
			mSmallMapRenderer.moveAnnotations(mMapRenderer);
			// Annotations and overlays are handed to the hidden renderer so they appear in the
			// captured image.
			mSmallMapRenderer.moveOverlays(mMapRenderer);
			
			// 抓图
			mSmallMapRenderer.draw();
			mBackgroundImageValid = this.snapshot(gl,
					mBackgroundScreenRect, mBackgroundImage, mBackgroundPixelTempBuffer, true);

			//  将覆盖物和动画移回前台渲染器
			mMapRenderer.moveAnnotations(mSmallMapRenderer);
			// They are moved back before onPostScreenshot, so the listener sees the main renderer
			// restored.
			mMapRenderer.moveOverlays(mSmallMapRenderer);
			mMapRenderer.draw();
			
			// 抓图回调
			if (mBackgroundScreenshotListener != null) {
				mBackgroundScreenshotListener.onPostScreenshot();
			}

			// 开启手势
			mMapRenderer.enableCameraEvents(true, true);

			super.enableRefresh(true); // 解锁，允许MapView进行渲染
			mBackgroundSnap = false;
			NativeEnv.unlockSync();
		} else {
			// The read must run here because GL calls need the render thread's context. The notify
			// in finally wakes the waiting caller even when the read throws.
			if (mNeedSmallSnapshot) {
				// 小窗口区域的截图
				if (mSmallSnapShot != null) {
					try {
						mSnapShotSucc = snapshot(gl, mSmallSnapViewRect, mSmallSnapShot,
								mSmallPixelsBuffer, false);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						synchronized (mSmallSnapShot) {
							mSmallSnapDone = true;
							mSmallSnapShot.notify();
						}
					}
				}

				if (mMapRenderer != null) {
					// The main renderer is drawn directly instead of through super.onDrawFrame.
					mMapRenderer.draw();
				}
			} else {
				super.onDrawFrame(gl);
			}
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ellaza.map.MapView#onSurfaceChanged(javax.microedition.khronos.opengles
	 * .GL10, int, int)
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		if (mMapRenderer != null) {
			// The main viewport always covers the whole new surface.
			mScreenRect = new Rect(0, 0, width, height);
			mMapRenderer.setViewport(mScreenRect);
		}

		// Runs only after setBackgroundScreenSize has set a nonzero capture size. For example, a
		// real size of 1600x900 on an 800x600 surface gives scale = max(2.0, 1.5) = 2.0, a capture
		// of 800x450, and mNeedBackgroundScale true.
		if (mSmallMapRenderer != null && mBackgroundScreenHeight > 0) {
			float scale = 1.0f;
			int scaleWidth;
			int scaleHeight;
			synchronized (mSyncObject) {
				if (mBackgroundRealScreenWidth > width || mBackgroundRealScreenHeight > height) {
					scale = Math.max(mBackgroundRealScreenWidth * 1.0f / width, mBackgroundRealScreenHeight
							* 1.0f / height);
					
					scaleWidth = (int)(mBackgroundRealScreenWidth / scale + 0.5f);
					scaleHeight = (int)(mBackgroundRealScreenHeight / scale + 0.5f);
					mNeedBackgroundScale = true;
				} else {
					scaleWidth = mBackgroundRealScreenWidth;
					scaleHeight = mBackgroundRealScreenHeight;
					mNeedBackgroundScale = false;
				}

				this.initBackgroundSnapshotParams(scaleWidth, scaleHeight, scale);
			}

			mBackgroundScreenDpi = mBackgroundRealScreenDpi / scale;

			// In the 800x600 example the viewport becomes (0,150,800,600). That is GL rows 0 to
			// 449, the area mBackgroundScreenRect (0,0,w,h) reads.
			mSmallViewport.set(0, height - scaleHeight, scaleWidth, height);
			mSmallMapRenderer.setViewport(mSmallViewport, false);

			mSmallMapRenderer.setDpiFactor(mBackgroundScreenDpi);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ellaza.map.MapView#onSurfaceCreated(javax.microedition.khronos.opengles.GL10,
	 * javax.microedition.khronos.egl.EGLConfig)
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// The parent runs first so that its renderers exist before they are fetched.
		super.onSurfaceCreated(gl, config);

		mMapRenderer = super.getMapRenderer();
		mSmallMapRenderer = super.getSmallMapRenderer();

		// 这里必须让小窗口不可见，因为是用来渲染后台图片的
		super.setSmallViewVisiable(false);

		// The hidden renderer loads its own style sheet.
		mSmallMapRenderer.loadStyleSheet("map3d/map_style_sheet.json");
		
		// Reapplies the dpi and viewport when setBackgroundScreenSize ran before the surface
		// existed.
		if (mBackgroundScreenDpi > 0) {
			mSmallMapRenderer.setDpiFactor(mBackgroundScreenDpi);
			mSmallMapRenderer.setViewport(mSmallViewport);
		}
	}

	/** 资源释放 */
	private void freeBitmap() {
		// The soft references may already be cleared, so each is checked before recycling.
		if (mSmallSnapBitmapReference != null) {
			Bitmap bitmap = mSmallSnapBitmapReference.get();
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
		if (mSmallRealSnapBitmapReference != null) {
			Bitmap bitmap = mSmallRealSnapBitmapReference.get();
			if (bitmap != null) {
				bitmap.recycle();
			}
		}

		if (mBackgroundImage != null) {
			mBackgroundImage.recycle();
		}

		if (mBackgroundRealImage != null) {
			mBackgroundRealImage.recycle();
			mBackgroundRealImage = null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ellaza.map.MapView#onDestroy()
	 */
	@Override
	public void onDestroy() {
		this.freeBitmap();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		mIsOnPause = true;
		super.onPause();
	}

	@Override
	public void onResume() {
		mIsOnPause = false;
		super.onResume();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#finalize()
	 */
	@Override
	public void finalize() {
		// The parent's finalize failure is swallowed so that freeing the bitmaps is never skipped.
		this.freeBitmap();
		try {
			super.finalize();
		} catch (Throwable e) {
		}
	}

	/**
	 * 用于获取屏幕某个区域像素并将像素转换为位图
	 * 
	 * @param gl
	 *            图形库的句柄
	 * @param glRect
	 *            需要获取图像的区域，请注意,必须是相对于OpenGL的坐标
	 * @param bitmap
	 *            用于保存像素信息的bitmap，需要由调用方制定好大小
	 * @param pixelBuffer
	 *            用于保存像素信息的缓存区，需要由调用方指定好大小
	 * @param backgroundSnap
	 *            是否用于后台抓图，如果是后台抓图，则转换bitmap的操作需要在外部执行
	 * @return 是否成功
	 */
	private boolean snapshot(GL10 gl, Rect glRect, Bitmap bitmap,
			IntBuffer pixelBuffer, boolean backgroundSnap) {
		// glReadPixels reads bitmap-width by bitmap-height pixels from glRect's left/top, with the
		// GL origin at the bottom-left. The buffer position is reset first so the data fills it
		// from index 0. Any exception gives false.
		try {
			if (!(gl instanceof GL10)) {
				return false;
			}

			int viewWidth = bitmap.getWidth() ;
			int viewHeight = bitmap.getHeight();
			((Buffer) pixelBuffer).position(0);
			// For background captures the read and the changed flag are set together under
			// mSyncObject, and conversion is deferred to getBackgroundScreenBitmap on the caller's
			// thread.
			if (backgroundSnap) {
				synchronized (mSyncObject) {
					gl.glReadPixels(glRect.left, glRect.top,
							viewWidth, viewHeight, GL10.GL_RGBA,
							GL10.GL_UNSIGNED_BYTE, pixelBuffer);
					mBackgroundImageChanged = true;
				}
			} else {
				// 直接从帧缓存上截取图像
				gl.glReadPixels(glRect.left, glRect.top,
						viewWidth, viewHeight, GL10.GL_RGBA,
						GL10.GL_UNSIGNED_BYTE, pixelBuffer);
			}

			if (!backgroundSnap) {
				this.convertPixelToBitmap(pixelBuffer, bitmap);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 尝试对小窗口渲染器中的内容进行抓图，抓图的尺寸与bmp一致
	 * 
	 * @param viewRect
	 *            抓图视图的区域，需要转换到OpenGL坐标
	 * @param bmp
	 *            用于保存截图的位图
	 * @return 返回是否抓图成功
	 */
	private boolean trySmallScreenShot(final Rect viewRect, Bitmap bmp) {
		// Blocks the calling thread until the render thread notifies on bmp, so it must not run on
		// the render thread, whose notify it waits for.
		try {
			mSmallSnapShot = bmp;
			mSmallSnapViewRect = viewRect;
			mSnapShotSucc = false;
			mSmallSnapDone = false;
			if (mIsOnPause) {
				super.onResume();
			}
			// Requests a frame; onDrawFrame then sees mNeedSmallSnapshot and performs the read.
			this.onNeedsDisplay();
			synchronized (mSmallSnapShot) {
				// 确保截图完成
				while (!mSmallSnapDone) {
					mSmallSnapShot.wait();
				}
			}
			if (mIsOnPause) {
				super.onPause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mSnapShotSucc;
	}

	/**
	 * 对小窗口区域的内容进行抓图
	 * 
	 * @return 返回小窗口区域内容的截图，如果不存在则返回null
	 */
	public Bitmap smallScreenShot() {
		if (mSmallMapRenderer == null) {
			return null;
		}

		Bitmap tempBitmap = null;
		try {
			Rect mainViewport = mMapRenderer.getViewport();
			// Converts view coordinates to GL coordinates by flipping y: top = H - bottom. For
			// example, main height 600 and viewport (0,150,800,600) give glRect (0,0,800,450).
			Rect glRect = new Rect(mSmallViewport.left, mainViewport.height()
					- mSmallViewport.bottom, mSmallViewport.right,
					mainViewport.height() - mSmallViewport.top);
			// 1、生成Bitmap对象
			int width = glRect.width();
			int height = glRect.height();
			// The bitmap is reused through a soft reference and recreated when the reference is
			// cleared or the size differs.
			if (mSmallSnapBitmapReference == null
					|| mSmallSnapBitmapReference.get() == null) {
				mSmallSnapBitmapReference = new SoftReference<Bitmap>(
						Bitmap.createBitmap(width, height,
								Bitmap.Config.ARGB_8888));
			}
			tempBitmap = mSmallSnapBitmapReference.get();
			if (tempBitmap.getWidth() != width
					|| tempBitmap.getHeight() != height) {
				tempBitmap.recycle();
				tempBitmap = Bitmap.createBitmap(width, height,
						Bitmap.Config.ARGB_8888);
				mSmallSnapBitmapReference = new SoftReference<Bitmap>(tempBitmap);
			}

			// 2、生成像素缓存对象
			if (mSmallPixelsBuffer == null
					|| mSmallPixelsBuffer.capacity() < width * height) {
				int[] tempArray = new int[width * height];
				mSmallPixelsBuffer = IntBuffer.wrap(tempArray);
			}
			((Buffer) mSmallPixelsBuffer).clear();
			((Buffer) mSmallPixelsBuffer).limit(width * height);

			// Set just around the wait; the finally block resets it again if anything throws.
			mNeedSmallSnapshot = true;
			boolean ret = this.trySmallScreenShot(glRect, tempBitmap);
			mNeedSmallSnapshot = false;
			if (!ret) {
				return null;
			}

			// 3、执行缩放，将截图缩放到后台屏幕的实际大小
			if (tempBitmap.getWidth() != mBackgroundRealScreenWidth
					|| tempBitmap.getHeight() != mBackgroundRealScreenHeight) {
				Bitmap realBitmap = mSmallRealSnapBitmapReference == null ? null
						: mSmallRealSnapBitmapReference.get();
				if (realBitmap == null
						|| realBitmap.getWidth() != mBackgroundRealScreenWidth
						|| realBitmap.getHeight() != mBackgroundRealScreenHeight) {
					realBitmap = Bitmap.createBitmap(mBackgroundRealScreenWidth,
							mBackgroundRealScreenHeight,
							Bitmap.Config.ARGB_8888);
					mSmallRealSnapBitmapReference = new SoftReference<Bitmap>(realBitmap);
				}
				Canvas canvas = new Canvas(realBitmap);
				Matrix matrix = new Matrix();
				float scaleX = mBackgroundRealScreenWidth * 1.0f
						/ tempBitmap.getWidth();
				float scaleY = mBackgroundRealScreenHeight * 1.0f
						/ tempBitmap.getHeight();
				matrix.setScale(scaleX, scaleY);
				Paint left = new Paint();
				left.setAntiAlias(true);
				canvas.drawBitmap(tempBitmap, matrix, left);
				return realBitmap;
			} else {
				return tempBitmap;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			mNeedSmallSnapshot = false;
		}
	}

	/**
	 * 是否启用后台屏幕截图功能
	 * 
	 * @param enable
	 *            是否启用后台屏幕截图
	 */
	public void enableBackgroundScreenshot(boolean enable) {
		// Copies the map state at once so the first capture matches the main map.
		mEnableBackgroundScreenshot = enable;
		if (mEnableBackgroundScreenshot && mMapRenderer != null && mSmallMapRenderer != null) {
			mSmallMapRenderer.copyMapState(mMapRenderer);
		}
		onNeedsDisplay();
	}

	/**
	 * 获取是否启用了后台屏幕截图功能
	 * 
	 * @return 如果启用了后台屏幕截图功能则返回true,否则返回false
	 */
	public boolean isBackgroundScreenshotEnabled() {
		return mEnableBackgroundScreenshot;
	}

	/**
	 * 设置后台抓图的参数
	 * 
	 * @param width
	 *            抓图的宽度
	 * @param height
	 *            抓图的高度
	 * @param scale
	 *            抓图放大到实际大小的比例
	 */
	private void initBackgroundSnapshotParams(int width, int height, float scale) {
		// Buffers and bitmap are reallocated only when the captured size changes. Both int arrays
		// share one length, so the arraycopy in getBackgroundScreenBitmap always copies the full
		// frame.
		mBackgroundScale = scale;
		if (mBackgroundScreenWidth != width
				|| mBackgroundScreenHeight != height) {
			mBackgroundScreenWidth = width;
			mBackgroundScreenHeight = height;
			int[] tempPixelBuffer = new int[width * height];
			mBackgroundPixelTempBuffer = IntBuffer.wrap(tempPixelBuffer);
			tempPixelBuffer = new int[width * height];
			mBackgroundPixelBuffer = IntBuffer.wrap(tempPixelBuffer);
			mBackgroundScreenRect = new Rect(0, 0, width, height);
			mBackgroundImage = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
		}

		if (mNeedBackgroundScale) {
			Bitmap bitmap = mBackgroundRealImage;
			if (bitmap != null
					&& (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
				bitmap = null;
			}

			if (bitmap == null) {
				bitmap = Bitmap.createBitmap(mBackgroundRealScreenWidth, mBackgroundRealScreenHeight,
						Bitmap.Config.ARGB_8888);
				mBackgroundRealMatrix = new Matrix();
				// A uniform scale maps the captured image back to the real size.
				mBackgroundRealMatrix.setScale(scale, scale);
				mBackgroundPaint = new Paint();
				mBackgroundPaint.setAntiAlias(true);
				mBackgroundRealCanvas = new Canvas(bitmap);
			}

			mBackgroundRealImage = bitmap;
		} else {
			if (mBackgroundRealImage != null) {
				mBackgroundRealImage = null;
			}
		}
	}

	/**
	 * Takes the NativeEnv lock, then mSyncObject, the same order as a capture frame. A zero or
	 * negative size keeps the old dimensions but still updates the dpi and viewport. Shrinking
	 * only applies once the view has a nonzero laid-out size; otherwise the capture uses the
	 * requested size.
	 */
	public void setBackgroundScreenSize(int width, int height, float screenDpi) {
		NativeEnv.lockSync();
		synchronized (mSyncObject) {
			float scale = 1.0f;

			// 如果大小设置发生了改变，就需要重置背景抓图的相关参数
			if (width > 0 && height > 0 &&
					(mBackgroundRealScreenWidth != width || mBackgroundRealScreenHeight != height)) {
				
				int realWidth = getWidth();
				int realHeight = getHeight();
				if ((width > realWidth || height > realHeight) && realWidth != 0 && realHeight != 0) {
					scale = Math.max(width * 1.0f / realWidth, height * 1.0f / realHeight);
					realWidth = (int)(width / scale + 0.5f);
					realHeight = (int)(height / scale + 0.5f);		
					mNeedBackgroundScale = true;
				} else {
					realWidth = width;
					realHeight = height;
					mNeedBackgroundScale = false;
				}
				
				mBackgroundRealScreenWidth = width;
				mBackgroundRealScreenHeight = height;
				initBackgroundSnapshotParams(realWidth, realHeight, scale);
			}

			// 强制小屏幕不显示
			super.setSmallViewVisiable(false);

			mBackgroundRealScreenDpi = screenDpi;

			// The viewport uses the captured size, anchored to the view's bottom edge.
			mSmallViewport.set(0, this.getHeight() - mBackgroundScreenHeight, mBackgroundScreenWidth,
					this.getHeight());
			mBackgroundScreenDpi = mBackgroundRealScreenDpi / mBackgroundScale;
			if (mSmallMapRenderer != null) {
				mSmallMapRenderer.setDpiFactor(mBackgroundScreenDpi);
				mSmallMapRenderer.setViewport(mSmallViewport, false);
			}

			if (mMapRenderer != null && mSmallMapRenderer != null) {
				mSmallMapRenderer.copyMapState(mMapRenderer);
			}

			// Calls the parent directly to request a frame with the new parameters.
			super.onNeedsDisplay();
		}
		NativeEnv.unlockSync();
	}

	/*
	 * 获取背景抓图
	 */
	public Bitmap getBackgroundScreenBitmap() {
		// Returns null until a capture succeeds. Pixels are converted only when a newer frame
		// arrived, so repeated calls return the same shared bitmap without extra work, and later
		// captures overwrite it.
		if (mBackgroundImageValid) {
			if (mBackgroundImageChanged) {
				synchronized (mSyncObject) {
					int[] sourceBuffer = mBackgroundPixelTempBuffer.array();
					int[] targetBuffer = mBackgroundPixelBuffer.array();
					System.arraycopy(sourceBuffer, 0, targetBuffer, 0,
							sourceBuffer.length);
					mBackgroundImageChanged = false;
				}

				convertPixelToBitmap(mBackgroundPixelBuffer,
						mBackgroundImage);

				synchronized (mSyncObject) {
					// The recycle checks keep the draw from failing after freeBitmap has run.
					if (mNeedBackgroundScale && mBackgroundRealImage != null
							&& !mBackgroundRealImage.isRecycled()
							&& !mBackgroundImage.isRecycled()) {
						mBackgroundRealCanvas.drawBitmap(
								mBackgroundImage, mBackgroundRealMatrix, mBackgroundPaint);
					}
				}
			}

			if (mNeedBackgroundScale && mBackgroundRealImage != null) {
				return mBackgroundRealImage;
			} else {
				return mBackgroundImage;
			}

		} else {
			return null;
		}
	}

	/**
	 * 获取后台抓图的图像是否已经变化过
	 * 
	 * @return 如果图像发生了改变，则返回true,否则返回false
	 */
	public boolean isBackgroundScreenChanged() {
		// Reset to false only when getBackgroundScreenBitmap consumes the new pixels.
		return mBackgroundImageChanged;
	}

	/**
	 * 设置背景抓图的监听器
	 * 
	 * @param backgroundScreenshotListener
	 *            监听器对象
	 */
	public void setBackgroundSnapshotListener(
			BackgroundScreenshotListener backgroundScreenshotListener) {
		// Taken under the NativeEnv lock so the listener cannot change while a capture frame is
		// calling it.
		NativeEnv.lockSync();
		mBackgroundScreenshotListener = backgroundScreenshotListener;
		NativeEnv.unlockSync();
	}

}
