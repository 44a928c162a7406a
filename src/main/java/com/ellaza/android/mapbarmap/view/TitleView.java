/*
 * Lays out a title bar with up to three children in fixed slots (left, right, center) kept in a
 * SparseArray keyed by the POSITION constants. Children must enter through setView: every addView
 * variant throws unless the view is already in the array, and every remove variant clears its slot
 * so the array and the child list stay in step. onMeasure measures the side views, works out the
 * width left for the center view and records in tooLong whether it fits. onLayout reads that flag
 * to either center the view across the full width or stretch it between the side views with
 * left-aligned text.
 */
package com.ellaza.android.mapbarmap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

public class TitleView extends ViewGroup {
	/**
	 * Minimum measured height, and the band in which onLayout vertically centers the side views.
	 */
	private int title_height = 200;
	
	private SparseArray<View> viewSparseArray = new SparseArray<View>();
	
	/**
	 * Set by onMeasure and read by onLayout, so each layout uses the result of the latest measure
	 * pass.
	 */
	private boolean tooLong = false;
	public static final int POSITION_LEFT = 0;
	public static final int POSITION_RIGHT = 1;
	public static final int POSITION_CENTER = 2;
	
	public TitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTitle_height(int title_height) {
		this.title_height = title_height;
	}

	public TitleView(Context context) {
		this(context, null);
	}

	public TitleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 计算出所有的childView的宽和高
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		// AT_MOST lets children wrap their content without exceeding the full width.
		int myWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST);
		int leftView_MeasuredWidth = widthSize(POSITION_LEFT, myWidthMeasureSpec, heightMeasureSpec);
		int rightView_MeasuredWidth = widthSize(POSITION_RIGHT, myWidthMeasureSpec,heightMeasureSpec);
		View centerView = viewSparseArray.get(POSITION_CENTER);
		// Width left for the center view after the side views and the larger margin in each gap.
		// Example: width 1000, sides 150 each, gap margins 10 and 20 give 670.
		int limitWidth = widthSize
				- (leftView_MeasuredWidth + rightView_MeasuredWidth
						+ getMaxMargin(viewSparseArray.get(POSITION_LEFT), centerView) + getMaxMargin(centerView,
						viewSparseArray.get(POSITION_RIGHT)));

		int center_MeasuredWidth;
		// A MATCH_PARENT center view is measured into limitWidth only and is always laid out
		// stretched between the sides.
		if(centerView!=null && centerView.getLayoutParams()!=null && centerView.getLayoutParams().width==LayoutParams.MATCH_PARENT){
			center_MeasuredWidth = widthSize(
					POSITION_CENTER,
					MeasureSpec.makeMeasureSpec(limitWidth,
							MeasureSpec.AT_MOST), heightMeasureSpec);
			tooLong = true;
		}else{
			center_MeasuredWidth = widthSize(POSITION_CENTER, myWidthMeasureSpec,heightMeasureSpec);
			// Otherwise the center is measured against the full width and flagged once it cannot
			// fit between the sides, e.g. 700 against 670.
			tooLong = center_MeasuredWidth >= limitWidth;
		}

		int layoutHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
				? MeasureSpec.getSize(heightMeasureSpec) : 0;
		if (Log.isLoggable(LogTag.UI_TITLE, 3)) {
			Log.i(LogTag.UI_TITLE,
					" -->> , tooLong = " + tooLong + ", limitWidth = " + limitWidth + ", leftViewWidth = "
							+ leftView_MeasuredWidth + ", rightViewWidth = " + rightView_MeasuredWidth
							+ ", layoutHeight = " + layoutHeight + ", title_height = " + title_height
							+ ", centerWidth = " + center_MeasuredWidth);
		}
		// Uses the given height size only in EXACTLY mode, or title_height if that is larger.
		setMeasuredDimension(widthSize, Math.max(layoutHeight, title_height));

	}
	
	private int getMaxMargin(View left,View right){
		// Facing margins overlap rather than add, so each gap is the larger of the two.
		return Math.max(getMargin(left,false),getMargin(right,true));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (Log.isLoggable(LogTag.UI_TITLE, 3)) {
			Log.i(LogTag.UI_TITLE, " -->> , changed = " + changed + ", left = " + l + ", top = " + t + ", right = "
					+ r + ", bottom = " + b + ", tooLong = " + tooLong);
		}
		r -= l;
		b -= t;
		l = 0;
		t = 0;
		int margin = 0;
		int padding = 0;
		int offset = padding + margin;
		View leftView = viewSparseArray.get(POSITION_LEFT);
		View rightView = viewSparseArray.get(POSITION_RIGHT);
		View centerView = viewSparseArray.get(POSITION_CENTER);

		if (isAvailable(leftView)) {
			int h = leftView.getMeasuredHeight();
			// Centers within title_height, not the actual height: 200 and a child of 80 give an
			// offset of 60.
			int oh = (title_height - h) / 2;
			int leftMargin=0;
			ViewGroup.LayoutParams lp = leftView.getLayoutParams();
			if (lp instanceof ViewGroup.MarginLayoutParams) {
				leftMargin = ((ViewGroup.MarginLayoutParams) lp).leftMargin;
			}
			int top = t + oh;
			int left = l + leftMargin;
			leftView.layout(left + offset, top, left + leftView.getMeasuredWidth() + offset, top + h);
		}

		
		if (Log.isLoggable(LogTag.UI_TITLE, 1))
			Log.v(LogTag.UI_TITLE, " -->> , right = " + r);
		
		if (isAvailable(rightView)) {
			int h = rightView.getMeasuredHeight();
			int oh = (title_height - h) / 2;
			int rightMargin = 0;
			ViewGroup.LayoutParams lp = rightView.getLayoutParams();
			if (lp instanceof ViewGroup.MarginLayoutParams) {
				rightMargin = ((ViewGroup.MarginLayoutParams) lp).rightMargin;
			}
			int top = t + oh;
			int right = r - rightMargin;
			rightView.layout(right - rightView.getMeasuredWidth(), top, right, top + h);
		}

		if (Log.isLoggable(LogTag.UI_TITLE, 1))
			Log.v(LogTag.UI_TITLE, " -->> , center = " + centerView);
		
		if (isAvailable(centerView)) {
			// The center view, unlike the sides, is centered within the actual height b - t.
			int y = b - t;
			int centerViewh = centerView.getMeasuredHeight();
			int oh = (y - centerViewh) / 2;
			int top = t + oh;
			if (tooLong) {
				// The stretched center spans between the edges of the side views placed above, so
				// the sides must be laid out first.
				l = isAvailable(leftView) ? leftView.getRight() : l;
				r = isAvailable(rightView) ? rightView.getLeft() : r;
				
				if (Log.isLoggable(LogTag.UI_TITLE, 1))
					Log.v(LogTag.UI_TITLE, " -->> , l = " + l + ", r = " + r);
				
				int marginLeft = getMax(getMargin(leftView, false),
						getMargin(centerView, true));
				int marginRight = getMax(getMargin(rightView, true),
						getMargin(centerView, false));
				// Here the center's width comes from the gap, not from its measured width.
				centerView.layout(l + marginLeft, top, r - marginRight, top
						+ centerViewh);
				if (centerView instanceof TextView) {
					((TextView) centerView).setGravity(Gravity.LEFT);
				}
			} else {
				// Centered across the full width regardless of the sides: width 1000 and measured
				// 300 put its left edge at 350.
				int x = r - l;
				int x1 = centerView.getMeasuredWidth();
				int ox = (x - x1) / 2;
				l += ox;
				int marginLeft = 0;
				int marginRight = 0;
				centerView.layout(l + marginLeft, top, l + x1 - marginRight, top + centerViewh);
				if (centerView instanceof TextView) {
					((TextView) centerView).setGravity(Gravity.CENTER);
				}
				if (Log.isLoggable(LogTag.UI_TITLE, 1))
					Log.v(LogTag.UI_TITLE, " -->> 可居中" + ",measuredWidth = " + x1
							+ ",centerHorizontalMargin = " + ox + ",width = " + x + ",left = " + (l - ox) + ",l = "
							+ l);
			}
		}
	}
	
	private int getMargin(View v,boolean isLeft){
		if(!isAvailable(v)){
			return 0;
		}
		LayoutParams lp = v.getLayoutParams();
		if(lp instanceof MarginLayoutParams){
			return lp==null?0:(isLeft?((MarginLayoutParams)lp).leftMargin:((MarginLayoutParams)lp).rightMargin);
		}
		return 0;
	}

	/**
	 * Returns the largest argument; callers always pass two values.
	 */
	private int getMax(Integer... arrays) {
		int max = Integer.MIN_VALUE;
		for (Integer i : arrays) {
			if (i > max) {
				max = i;
			}
		}
		return max;
	}

	public void setView(int position,View view){
		// v is the slot's previous occupant.
		View v = viewSparseArray.get(position);
		if (Log.isLoggable(LogTag.UI_TITLE, 2))
			if(view!=null){
				LayoutParams layoutParams = view.getLayoutParams();
				if(layoutParams!=null){
					Log.d(LogTag.UI_TITLE, "2 v-->> "+v+",v.width() = " + layoutParams.width+",v.height() = " + layoutParams.height);
				}
			}
		
		// Setting the same view again does nothing, so it is never added twice.
		if(v==view){
			return;
		}
		// The slot is stored before addView, because checkView in addView requires the view to be
		// in the array already.
		viewSparseArray.put(position, view);
		if(isAvailable(view)){
			removeView(v);
			addView(view);
		}else{
			// A null or GONE view is not added, and the previous occupant is taken out of the
			// children.
			removeView(v);
		}
	}
	
	private void removeViewInArray(View view){
		// indexOfValue matches by reference; the key stays and its value becomes null.
		int index = viewSparseArray.indexOfValue(view);
		if(index==-1){
			return;
		}
		viewSparseArray.setValueAt(index, null);
	}

	@Override
	public void removeView(View view) {
		removeViewInArray(view);
		super.removeView(view);
	}

	@Override
	protected void removeDetachedView(View child, boolean animate) {
		removeViewInArray(child);
		super.removeDetachedView(child, animate);
	}

	@Override
	public void removeAllViews() {
		viewSparseArray.clear();
		super.removeAllViews();
	}

	@Override
	public void removeViewAt(int index) {
		// The slot is cleared before super removes the child, while getChildAt can still return
		// it.
		removeViewInArray(getChildAt(index));
		super.removeViewAt(index);
	}

	@Override
	public void removeAllViewsInLayout() {
		viewSparseArray.clear();
		super.removeAllViewsInLayout();
	}

	@Override
	public void removeViewInLayout(View view) {
		removeViewInArray(view);
		super.removeViewInLayout(view);
	}
	
	@Override
	public void removeViews(int start, int count) {
		removeViewInArray(start,count);
		super.removeViews(start, count);
	}
	
	@Override
	public void removeViewsInLayout(int start, int count) {
		removeViewInArray(start,count);
		super.removeViewsInLayout(start, count);
	}
	
	private void removeViewInArray(int start, int count) {
		while(count!=0){
			// Children are read before super removes them; start advances so all count children
			// are visited.
			removeViewInArray(getChildAt(start++));
			count--;
		}
	}
	
	private void checkView(View view){
		int index = viewSparseArray.indexOfValue(view);
		
		if(index==-1){
			throw new RuntimeException("use setView()");
		}
	}

	@Override
	public void addView(View child) {
		checkView(child);
		super.addView(child);
	}

	@Override
	public void addView(View child, int index) {
		checkView(child);
		super.addView(child, index);
	}

	@Override
	public void addView(View child, int index, LayoutParams params) {
		checkView(child);
		super.addView(child, index, params);
	}

	@Override
	public void addView(View child, LayoutParams params) {
		checkView(child);
		super.addView(child, params);
	}

	@Override
	public void addView(View child, int width, int height) {
		checkView(child);
		super.addView(child, width, height);
	}

	@Override
	protected boolean addViewInLayout(View child, int index, LayoutParams params) {
		checkView(child);
		return super.addViewInLayout(child, index, params);
	}

	@Override
	protected boolean addViewInLayout(View child, int index, LayoutParams params, boolean preventRequestLayout) {
		checkView(child);
		return super.addViewInLayout(child, index, params, preventRequestLayout);
	}
	
	private int widthSize(int position, int widthMeasureSpec, int heightMeasureSpec) {
		View child = viewSparseArray.get(position);
		// 宽 高
		View view = child;
		if (isAvailable(view)) {
			LayoutParams layoutParams = view.getLayoutParams();
			// Explicit widths and MATCH_PARENT get EXACTLY; WRAP_CONTENT keeps the caller's
			// AT_MOST spec.
			int cWidth = layoutParams.width;
			if (cWidth == LayoutParams.MATCH_PARENT) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec),
						MeasureSpec.EXACTLY);
			} else if (cWidth >= 0) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(cWidth, MeasureSpec.EXACTLY);
			}

			int cHeight = layoutParams.height;
			if (cHeight == LayoutParams.MATCH_PARENT) {
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec),
						MeasureSpec.EXACTLY);
				if (layoutParams instanceof MarginLayoutParams) {
					MarginLayoutParams mlp = (MarginLayoutParams) layoutParams;
					// Subtracting from the packed spec lowers only its size, since the mode is
					// held in the top bits.
					heightMeasureSpec -= (mlp.topMargin + mlp.bottomMargin);
				}
			} else if (cHeight == LayoutParams.WRAP_CONTENT) {
				heightMeasureSpec = MeasureSpec
						.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
			} else if (cHeight >= 0) {
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(cHeight, MeasureSpec.EXACTLY);
			}
			view.measure(widthMeasureSpec, heightMeasureSpec);
		}
		// An empty slot or a GONE view counts as zero width and takes no space.
		return isAvailable(child) ? child.getMeasuredWidth():0;
	}
	
	private boolean isAvailable(View view){
		// INVISIBLE views still count, so they keep their space in measure and layout.
		return view!=null&&View.GONE!=view.getVisibility();
	}
}
