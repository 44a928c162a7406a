package com.ellaza.navi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ellaza.mapdal.NativeEnv;
import com.ellaza.navi.LaneDetector.LaneIconId;
import com.ellaza.navi.LaneDetector.OnLaneDetectorListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * A horizontal strip that draws one image per lane from asset files whenever its own LaneDetector
 * reports lanes, and shrinks to zero size when told to hide them. Each showImages event first
 * refreshes the bitmap cache for the new set of lanes, then rebuilds the child views and resizes
 * the strip to fit. Every event is then passed on to this view's own listeners. destroy detaches
 * the view from the detector and frees the bitmaps loaded in init.
 */
public class LaneView extends LinearLayout implements
		LaneDetector.OnLaneDetectorListener {
	private final static String ASSET_PREFIX = "navicore/ev/v3/lane/";
	/**
	 * Maps an asset path to its decoded lane or separator bitmap. updateCache fills it and
	 * getBitmap reads it; the background and reference bitmaps are kept outside it.
	 */
	private HashMap<String, Bitmap> mBitmapCache = new HashMap<String, Bitmap>();
	/**
	 * A working set that each updateCache call rebuilds.
	 */
	private HashSet<String> mFileNameSet = new HashSet<String>();
	private LaneDetector mLaneDetector = null;
	/**
	 * Stays zero until the first onLayout; layout then falls back to 35 dp.
	 */
	private int mHeight = 0;
	private LaneIconId[] mLaneIconIds = null;
	private Bitmap mBackgroudBitmap = null;
	private String mSepBitmapFileName = null;
	private Bitmap mNormBitmap = null;
	private int mIconMargin = 0;
	private ArrayList<OnLaneDetectorListener> mListeners = new ArrayList<LaneDetector.OnLaneDetectorListener>();

	public LaneView(Context context) {
		super(context);
		init();
	}

	public LaneView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LaneView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		init();
	}

	private void init() {
		mLaneDetector = new LaneDetector();
		mLaneDetector.addListener(this);
		mBackgroudBitmap = loadBitmap(ASSET_PREFIX + "bkg.png");
		// Used only as a size reference: every lane image is scaled using this bitmap's aspect
		// ratio.
		mNormBitmap = loadBitmap(ASSET_PREFIX + "2-1.png");
		mSepBitmapFileName = ASSET_PREFIX + "sep.png";
		mIconMargin = NativeEnv.dp2px(3.0f);
		setGravity(Gravity.CENTER_VERTICAL);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		mHeight = getHeight();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void layoutLanes() {
		removeAllViews();
		layout();
	}

	private void layout() {
		if (mHeight == 0) {
			// 如果高度还未设置，则计算一个初始高度值。
			mHeight = NativeEnv.dp2px(35.0f);
		}
		int innerHeight = mHeight - getPaddingTop() - getPaddingBottom();
		// 因为mNormBitmap都是一样的，所以使用这里，可以复用内存。
		int iconWidth = mNormBitmap.getWidth() * innerHeight
				/ mNormBitmap.getHeight();
		int sepWidth = NativeEnv.dp2px(1.0f);
		// The strip width is the two paddings, plus the icon and a margin on each side for every
		// lane, plus one separator between neighbouring lanes. Three 20 px icons with 6 px
		// margins, a 2 px separator and no padding give 60 + 36 + 4 = 100.
		int totalWidth = getPaddingLeft()
				+ getPaddingRight()
				+ iconWidth * mLaneIconIds.length
				+ (mIconMargin * 2) * mLaneIconIds.length
				+ sepWidth
				* (mLaneIconIds.length - 1);
		for (int i = 0; i < mLaneIconIds.length; ++i) {
			View item = createLaneItemView(getIconFileName(mLaneIconIds[i]),
					iconWidth, innerHeight);
			addView(item);
			LayoutParams lp = (LayoutParams) item.getLayoutParams();
			if (lp == null) {
				lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
			}
			// Margins are added after addView because the child already carries the width and
			// height params set in createLaneItemView.
			lp.setMargins(mIconMargin, 0, mIconMargin, 0);
			item.setLayoutParams(lp);

			if (i != mLaneIconIds.length - 1) {
				addView(createLaneItemView(mSepBitmapFileName, sepWidth,
						innerHeight));
			}
		}

		// 如果是Horizontal，但是width/height/weight设置成一个正数，那么宽度就是这个宽度。
		ViewGroup.LayoutParams selfLayoutParams = this.getLayoutParams();
		selfLayoutParams.width = totalWidth;
		selfLayoutParams.height = mHeight;
		setLayoutParams(selfLayoutParams);

		// The background is a nine-patch built from the chunk of the bkg.png bitmap, so it
		// stretches to the new width.
		NinePatchDrawable drawable = new NinePatchDrawable(getResources(),
				mBackgroudBitmap, mBackgroudBitmap.getNinePatchChunk(),
				new Rect(), null);
		setBackground(drawable);

	}

	/**
	 * 这里不封装了。直接返回带间距的View吧。
	 */
	private View createLaneItemView(String fileName, int width, int height) {
		View item = null;

		// A semicolon marks a lane with an upper and a lower image; both go into one vertical
		// container, upper image first.
		if (fileName.contains(";")) {
			String[] bitmapFileNames = getBitmapFileNames(fileName);
			LinearLayout itemContainer = new LinearLayout(getContext());
			itemContainer.setOrientation(LinearLayout.VERTICAL);

			ImageView imageUpperView = new ImageView(getContext());
			imageUpperView.setImageBitmap(getBitmap(bitmapFileNames[0]));

			ImageView imageLowerView = new ImageView(getContext());
			imageLowerView.setImageBitmap(getBitmap(bitmapFileNames[1]));

			itemContainer.addView(imageUpperView);
			itemContainer.addView(imageLowerView);
			item = itemContainer;
		} else {
			ImageView imageView = new ImageView(getContext());
			imageView.setImageBitmap(getBitmap(fileName));
			if (fileName.equals(ASSET_PREFIX + "1-2.png")) {
				// 1-2 的配图左右额外留出间距。
				imageView.setPadding(mIconMargin, 0, mIconMargin, 0);
			}
			item = imageView;
		}

		// A newly created view has no layout params yet, so this path normally applies the given
		// width and height.
		LayoutParams lp = (LayoutParams) item.getLayoutParams();
		if (lp == null) {
			// 没有的话就不用设置，但是可能为NULL，那么就需要手动设置了。
			lp = new LayoutParams(width, height);
		}

		item.setLayoutParams(lp);
		return item;
	}

	private void updateCache(LaneIconId[] icons) {
		// Rebuilds the set of files the new lanes need, always including the separator. Cached
		// bitmaps outside that set are recycled and dropped, and missing ones are loaded, so the
		// cache ends up holding exactly the current set. This must run before layoutLanes, because
		// getBitmap only reads the cache.
		mFileNameSet.clear();
		for (LaneIconId icon : icons) {

			String fileName = getIconFileName(icon);
			if (fileName.contains(";")) {
				String[] strings = getBitmapFileNames(fileName);
				mFileNameSet.add(strings[0]);
				mFileNameSet.add(strings[1]);
			} else {
				mFileNameSet.add(fileName);
			}
		}

		mFileNameSet.add(mSepBitmapFileName);

		Iterator<Map.Entry<String, Bitmap>> it = mBitmapCache.entrySet()
				.iterator();
		while (it.hasNext()) {
			Map.Entry<String, Bitmap> entry = it.next();
			if (!mFileNameSet.contains(entry.getKey())) {
				if (entry.getValue() != null) {
					entry.getValue().recycle();
				}
				it.remove();
			}
		}

		Iterator<String> it2 = mFileNameSet.iterator();
		while (it2.hasNext()) {
			String fileName = it2.next();
			if (!mBitmapCache.containsKey(fileName)) {
				mBitmapCache.put(fileName, loadBitmap(fileName));
			}
		}

	}

	private String getIconFileName(LaneIconId icon) {
		String fileName = null;
		// An upper part of 0-0 means a single image. Otherwise the upper and lower paths are
		// joined with a semicolon, so (2,1,3,4) gives the prefix with 3-4.png, a semicolon, then
		// the prefix with 2-1.png.
		if (icon.upperX == 0 && icon.upperY == 0) {
			fileName = ASSET_PREFIX + icon.lowerX + "-" + icon.lowerY + ".png";
		} else {
			fileName = ASSET_PREFIX + icon.upperX + "-" + icon.upperY + ".png;"
					+ ASSET_PREFIX + icon.lowerX + "-" + icon.lowerY + ".png";
		}
		return fileName;
	}

	private String[] getBitmapFileNames(String fileName) {
		return fileName.split(";");
	}

	private Bitmap getBitmap(String fileName) {
		return mBitmapCache.get(fileName);
	}

	private Bitmap loadBitmap(String fileName) {
		Bitmap bitmap = null;
		InputStream in = null;
		try {
			// Returns null, after printing the stack trace, when the asset cannot be opened.
			in = getResources().getAssets().open(fileName);
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	@Override
	public void onLaneDetectorEvent(int event, Object data) {
		if (event == LaneDetector.Event.showImages) {
			// Stores the icons for layout, refreshes the cache, and then rebuilds the children, in
			// that order.
			mLaneIconIds = (LaneIconId[]) data;

			updateCache((LaneIconId[]) data);
			layoutLanes();
		} else if (event == LaneDetector.Event.hideImages) {
			// Hiding keeps the child views and only shrinks the strip to zero; the next showImages
			// rebuilds it.
			ViewGroup.LayoutParams selfLayoutParams = this
					.getLayoutParams();
			selfLayoutParams.width = 0;
			selfLayoutParams.height = 0;
			setLayoutParams(selfLayoutParams);
		}

		// 把事件分发出去
		for (OnLaneDetectorListener l : new ArrayList<OnLaneDetectorListener>(mListeners)) {
			l.onLaneDetectorEvent(event, data);
		}
	}

	public void addListener(OnLaneDetectorListener listener) {
		mListeners.add(listener);
	}

	public void removeListener(OnLaneDetectorListener listener) {
		mListeners.remove(listener);
	}

	public void destroy() {
		// After this the detector no longer calls this view. The reference bitmap is set to null,
		// so layout must not run again.
		mLaneDetector.removeListener(this);
		if (mBackgroudBitmap != null && !mBackgroudBitmap.isRecycled()) {
			mBackgroudBitmap.recycle();
			mBackgroudBitmap = null;
		}
		if (mNormBitmap != null && !mNormBitmap.isRecycled()) {
			mNormBitmap.recycle();
			mNormBitmap = null;
		}
	}
}
