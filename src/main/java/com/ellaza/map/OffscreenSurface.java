/*
 * Runs the map renderer off-screen on a private thread. start() spawns RenderThread, which creates
 * the GL context through SurfaceGLHelper, makes a MapRenderer if none was given, registers this
 * object for redraw requests and then loops. onNeedsDisplay only raises mNeedRender; the loop
 * draws the map, then the Listener's frame, then finishes the frame, and otherwise sleeps
 * mRenderInterval ms. onPause/onResume gate the loop through mLock, screenShot copies GL pixels
 * into a reused Bitmap, and stop() signals, interrupts and joins the thread before recycling the
 * bitmap.
 */
package com.ellaza.map;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.ellaza.mapdal.NdsPoint;

import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * 渲染到离屏Surface，<br>
 * 非线程安全，必须在同一个线程调用所有的函数
 * 
 */
public class OffscreenSurface implements MapRenderer.Listener{
	
	private final static String TAG = "[OffscreenRenderer]";
	
	/**
	 * Callbacks run on the render thread: created and changed once after GL setup, onDrawFrame
	 * after every map draw, destroyed after the loop ends and before the GL context is released.
	 */
	public static interface Listener{
		void onSurfaceCreated(GL10 gl);
		void onSurfaceChanged(GL10 gl, int width, int height);
		void onSurfaceDestroyed();
		
		/**
		 * 每帧渲染时调用，除了MapRenderer进行渲染外，可以
		 * 填充自己的GL坐标系和状态
		 */
		void onDrawFrame(GL10 gl);
	}

	private Listener mRenderer;
	/**
	 * Set by the MapRenderer through onNeedsDisplay and cleared by the render thread before
	 * drawing, so a request that arrives during a draw produces one more frame.
	 */
	private boolean mNeedRender = false;
	/**
	 * Read by the render loop on every pass and by snapshot; set by stop() and reset to false by
	 * start() before the thread is spawned.
	 */
	private boolean mNeedStop;
	private MapRenderer mMapRenderer;
	private Thread mRenderThread;
	private int mWidth, mHeight;
	/**
	 * Milliseconds the loop sleeps when no frame is pending; with the default 30 it polls about 33
	 * times a second.
	 */
	private int mRenderInterval = 30;
	
	/**
	 * Passed to the MapRenderer as its viewport; its left and top are also the origin that
	 * screenShot reads pixels from.
	 */
	private Rect mViewRect = new Rect();
	/**
	 * Allocated on the first screenShot together with mIntBuffer and reused afterwards; an 800x480
	 * surface gives a buffer of 384000 ints.
	 */
	private Bitmap mBitmap;
	private IntBuffer mIntBuffer;
	
	private final Object mLock = new Object();
	private boolean mIsPaused = false;
	
	/**
	 * Created on the render thread, so it stays null until that thread runs, and screenShot
	 * returns an unfilled bitmap until then.
	 */
	private SurfaceGLHelper mGlHelper;

	/**
	 * @param width 离屏渲染宽
	 * @param height 离屏渲染高
	 * @param mapRenderer
	 *            如果为空则自动创建MapRenderer
	 */
	public OffscreenSurface(int width, int height, MapRenderer mapRenderer) {
		this.mWidth = width;
		this.mHeight = height;
		mViewRect.set(0, 0, width, height);
		
		// 如果没有外部传入，则在渲染线程中创建默认的
		this.mMapRenderer = mapRenderer;
	}
	
	public MapRenderer getMapRenderer() {
		return this.mMapRenderer;
	}

	public void start() {
		// The null check makes repeated start calls no-ops while a thread exists.
		if(mRenderThread == null){
			mNeedStop = false;
			mRenderThread = new RenderThread();
			mRenderThread.start();
		}
	}

	public void stop() {
		if(mRenderThread != null){
			// The flag is set before the interrupt so that a thread woken from sleep or from the
			// pause wait finds it and leaves the loop, letting join return.
			mNeedStop = true;
			
			if(mMapRenderer != null) {
				mMapRenderer.removeListener(this);
			}
			
			try {
				mRenderThread.interrupt();
				mRenderThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			mRenderThread = null;
			mMapRenderer = null;
			
			releaseResources();
		}
	}

	public void setRenderInterval(int interval) {
		mRenderInterval = interval;
	}

	public void setListener(Listener renderer) {
		this.mRenderer = renderer;
	}
	
	/**
	 * Needs mMapRenderer to exist, so call it only after a renderer was passed in or the render
	 * thread has created one.
	 */
	public void setViewport(Rect viewRect) {
		this.mMapRenderer.setViewport(viewRect);
		this.mViewRect.set(viewRect);
	}
	
	private void drawFrame() {
		if(mMapRenderer != null){
			mMapRenderer.draw();
		}
	}
	
	public Bitmap screenShot() {
		if(mBitmap == null) {
			mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
			mIntBuffer = IntBuffer.allocate(mWidth * mHeight);
		}
			
		// Reads from whatever the GL context currently holds; the class requires all calls on one
		// thread.
		if(mGlHelper != null){
			System.currentTimeMillis();
			snapshot(mGlHelper.getGL(), mViewRect, mBitmap, mIntBuffer);
		}

		return mBitmap;
	}
	
	public void onPause() {
		mIsPaused = true;
	}
	
	/**
	 * Blocks the render thread once while mIsPaused is set, until onResume calls notifyAll; an
	 * interrupt from stop() also ends the wait.
	 */
	private void tryPauseThread() {
        synchronized(mLock) {
            if(mIsPaused) {
                try {
                	mLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
	}
	
	public void onResume() {
        synchronized(mLock) {
            // 绑定前保证viewport是正确的
            if(mMapRenderer != null) {
                mMapRenderer.setViewport(mViewRect);
            }
			// Cleared and notified while holding mLock, so a thread about to wait either sees
			// false or is woken.
			mIsPaused = false;
            mLock.notifyAll();
        }
	}

	private void releaseResources() {
		if(mBitmap != null) {
			mBitmap.recycle();
			mBitmap = null;
		}
	}
	
	/**
	 * Reads a block the size of the bitmap, not of glRect, starting at glRect's left/top; the
	 * buffer is rewound so every read fills it from the start. Returns false if a stop was
	 * requested during the read or if anything throws.
	 */
	private boolean snapshot(GL10 gl, Rect glRect, Bitmap bitmap, IntBuffer buffer) {
		boolean succ = false;
		try {
			if (gl instanceof GL10) {
				int x, y, w, h;
				x = glRect.left;
				y = glRect.top;
				w = bitmap.getWidth();
				h = bitmap.getHeight();

				buffer.position(0);
				
				gl.glReadPixels(x, y, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
				if(mNeedStop){
					return false;
				}
				
				MapView.convertPixelToBitmap(buffer, bitmap);
				succ = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return succ;
	}
	
	private class RenderThread extends Thread
	{
		@Override
		public void run() {
			
			// The GL context is created on this thread, so every GL call of the loop and of the
			// listener shares it.
			mGlHelper = new SurfaceGLHelper();
			mGlHelper.setupGL(mWidth, mHeight);
			
			if(mMapRenderer == null) {
				try {
					mMapRenderer = new MapRenderer(OffscreenSurface.this, false);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			
			mMapRenderer.addListener(OffscreenSurface.this);
			mMapRenderer.setViewport(mViewRect);

			// The listener sees created and then changed with the full surface size, once, before
			// the first frame.
			if(mRenderer != null) {
				mRenderer.onSurfaceCreated(mGlHelper.getGL());
				mRenderer.onSurfaceChanged(mGlHelper.getGL(), mWidth, mHeight);
			}
			
			while(!mNeedStop){
				tryPauseThread();
				
				if(mNeedRender) {
					mNeedRender = false;
					drawFrame();
					
					if(mRenderer != null) {
						mRenderer.onDrawFrame(mGlHelper.getGL());
					}

					// Runs after both the map and the listener have drawn, so it ends the complete
					// frame.
					mGlHelper.onDrawFrameEnd();
				}
				
				// Skips the sleep when a new request came in during the draw, so back-to-back
				// requests render without delay.
				if(!mNeedRender && !mNeedStop) {
					try {
						Thread.sleep(mRenderInterval);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			
			if(mRenderer != null) {
				mRenderer.onSurfaceDestroyed();
			}
			
			mGlHelper.releaseGL();
		}
	}

	//-- 以下是MapRenderer.Listener接口
	@Override
	public void onNeedsDisplay() {
		// May run on any thread; it only raises the flag that the render loop polls.
		mNeedRender = true;
	}

	/**
	 * This and the remaining listener callbacks are empty: the off-screen surface reacts only to
	 * redraw requests.
	 */
	@Override
	public void onAnnotationClicked(Annotation annot, int area) {
	}

	@Override
	public void onAnnotationSelected(Annotation annot) {
	}

	@Override
	public void onAnnotationDeselected(Annotation annot) {
	}

	@Override
	public void onOverlaySelected(Overlay overlay, Point grabbedPoint) {
	}

	@Override
	public void onOverlaySelectedNds(Overlay overlay, NdsPoint grabbedPoint) {
	}
	
	@Override
	public void onOverlayDeselected(Overlay overlay) {
	}

	@Override
	public void onPoiSelected(String name, Point grabbedPoint) {
	}

	@Override
	public void onPoiDeselected(String name, Point grabbedPoint) {
	}

	@Override
	public void onPoiSelectedNds(String name, NdsPoint grabbedPoint) {
	}

	@Override
	public void onPoiDeselectedNds(String name, NdsPoint grabbedPoint) {
	}
	
	@Override
	public void onPoiClicked(MapPoiDetail poidetail) {
	}

	@Override
	public void onCameraChanged(int cause) {
	}

	@Override
	public void onGestureAnimationEvent(boolean isStarted) {
	}

	@Override
	public void onCameraAnimationEnded() {
	}

	@Override
	public void onTileLoadingFinished() {
	}

	@Override
	public void onLayerTilesLoaded(int[] layer) {
	}

	@Override
	public void onLayerTilesReadyForDraw(int[] layer) {
	}

	@Override
	public void onOnlineDataVersionChecked(boolean data) {
	}

	@Override
	public void onUserRasterDataUpdated(int isUpdateSucess) {
	}

    @Override
    public void onTrafficEventIconClicked(int iconType, TrafficEventInfo trafficEventInfo) {
    }
    
    @Override
    public void onRouteExplorerLayerClicked(int index) {
    }
}
