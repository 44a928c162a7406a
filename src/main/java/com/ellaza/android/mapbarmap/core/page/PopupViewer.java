/*
 * Shows popup viewers by adding their content view to one static popupContainer over the current
 * page's viewer. The content view covers the screen as a mask. Touches outside its first child and
 * outside views given to addEventThroughView go to the block-area listener, which setDisappear can
 * turn into dismiss. Whether a popup is showing is read from isNeedUse, so show and dismiss do
 * nothing when it is already in that state. setPopupContainer must be called before any popup is
 * shown or removed.
 */
package com.ellaza.android.mapbarmap.core.page;

import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>定制Page时，所有Popup都（且仅能）继承此类。
 */
public abstract class PopupViewer extends BaseViewer {
	
	public interface OnAppearListener {

		void onAppear();
	}

	public interface OnBlockAreaClickListener {
		/**
		 * 不可点击部分被点击时回调。
		 */
		void onBlockAreaClick();
	}
	/**
	 * Places the content into popupContainer rather than into a page root; root() returns null.
	 */
	private class PopupViewerOnAddContentViewListener implements OnAddContentViewListener {
		 @Override
         public ViewGroup root() {
             return null;
         }
         @Override
         public void addView(View contentView) {
             View lastContentView = getLastContentView();
             if (lastContentView != null) {
                 // Only an attached previous view is removed, so a view that was already detached
                 // is left as is.
                 if (lastContentView.getParent() != null) {
                     popupContainer.removeView(lastContentView);
                 }
             }
             // A view that already has a parent is not added again, since ViewGroup.addView throws
             // for such a view.
             if (contentView.getParent() == null) {
                 popupContainer.addView(contentView);
             }
         }
	}
	private class MaskAreaOnTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v,
				MotionEvent event) {
			// Only ACTION_DOWN is checked; every other event returns false and passes through.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				boolean isTargetRect=false;// 判断是否在可点击区域
				int x = (int) event.getRawX();
				int y = (int) event.getRawY();
				// A touch on the floating view is consumed here, so the mask's block-area handling
				// never sees it.
				if(getRect(getFloatingView()).contains(x, y)){
					return true;
				}
				List<View> views = getViews();
				for(View view : views){
					if(getRect(view).contains(x, y)){
						isTargetRect =true;
						break;
					}
				}
				if (Log.isLoggable(LogTag.MASK, 2)) {
					Log.d(LogTag.MASK, " -->> "+"isTargetRect="+isTargetRect);
				}
				// Outside every pass-through view, the touch counts as a block-area click and is
				// consumed. Inside one, false lets the event go on.
				if(!isTargetRect){
					clickBlockArea();
					return true;
				}
			}
			return false;
		}
	}

	private OnAppearListener onAppearListener;
	private static ViewGroup popupContainer;
	private OnBlockAreaClickListener onBlockAreaClickListener;
	private List<View> views = new ArrayList<View>();
	private final PopupViewerOnAddContentViewListener popupViewerOnAddContentViewListener = new PopupViewerOnAddContentViewListener();
	/**
	 * Showing is the inverse of isNeedUse, so show() and dismiss() each act only on the opposite
	 * state.
	 */
	public boolean isShowing() {
		return !isNeedUse();
	}

	public void refreshPopUi(){
	}

	public View getFloatingView(){
		// The content view must be a ViewGroup with at least one child, whose first child is
		// treated as the floating view.
		return ((ViewGroup)getContentView()).getChildAt(0);
	}
    
    @Override
    public void preSubUse() {
        super.preSubUse();
        // The mask listener is set only when isInitOrientation() is true; otherwise block-area
        // clicks are never detected.
        if (isInitOrientation()) {
            getContentView().setOnTouchListener(new MaskAreaOnTouchListener());
        }
    }

	@Override
	public void appear() {
		if(onAppearListener!=null){
			onAppearListener.onAppear();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// The view is taken out of the container only when stopping during a go or back, not on
		// other stops.
		if(isShowing() && (isGoing()||isBacking())){
			removeView();
		}
	}
	
	public final void show() {
		if (isShowing()) {
			return;
		}
		onShow();
	}

	public final void dismiss() {
		if (!isShowing()) {
			return;
		}
		onDismiss();
	}

	protected void onShow(){
	    BasePage currentPage = BackStackManager.getInstance().getCurrent();
		// The popup is attached to the current page's viewer, so a current page must exist.
		super.useByCreateWithAdd(currentPage.getViewer(), popupViewerOnAddContentViewListener);
	}
	
	protected void onDismiss(){
		unbindParent();
		removeView();
	}


	public final void setOnAppearListener(OnAppearListener onAppearListener) {
		this.onAppearListener = onAppearListener;
	}

	/**
	 * Both this and setOnBlockAreaClickListener overwrite the same field, so whichever is called
	 * last decides what happens.
	 */
	public final void setDisappear(boolean isDisappear) {
		if(isDisappear){
			onBlockAreaClickListener=new OnBlockAreaClickListener(){
				@Override
				public void onBlockAreaClick() {
					dismiss();
				}};
		}else{
			onBlockAreaClickListener=null;
		}
	}

	public final void setOnBlockAreaClickListener(
			OnBlockAreaClickListener onBlockAreaClickListener) {
		this.onBlockAreaClickListener = onBlockAreaClickListener;
	}
	
	/**
	 * 直接传递view 而不是clickableRect（rect）
	 * @param view
	 */
	public final void addEventThroughView (View view) {
		views.add(view);
	}

	private List<View> getViews(){
		return views;
	}

	private void clickBlockArea() {
		if (onBlockAreaClickListener!=null) {
			onBlockAreaClickListener.onBlockAreaClick();
		}
	}

	private Rect getRect(View view) {
		Rect rect=new Rect();
		view.getGlobalVisibleRect(rect);
		return rect;
	}
	
	@Override
	public boolean onBackPressed() {
		dismiss();
		return true;
	}
	
	public void onActivityResult(int requestCode,
			int resultCode,
			Intent data) {
		
	}
	
	private void removeView() {
		popupContainer.removeView(getContentView());
	}

    public static void setPopupContainer(ViewGroup popupContainer) {
        PopupViewer.popupContainer = popupContainer;
    }
}
