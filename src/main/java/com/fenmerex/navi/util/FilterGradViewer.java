/*
 * A single-choice filter grid whose cells each show a text label followed by an arrow icon. The
 * chooseItem flags are rebuilt in setContents, set by setCurrentItem and read by getDrawable and
 * eventListener. A click either selects one cell or, on the chosen cell, clears all selection,
 * then reports the result to the listener. Changing the icon size or the gap redraws the content
 * drawable.
 */
package com.fenmerex.navi.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.inject.anno.ViewerSetting;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;
import java.util.List;

@ViewerSetting(contentViewClass = View.class )
public class FilterGradViewer extends GradViewer {
	
	public int marginMiddle;
	public int iconWidth;
	public int iconHeight;
	public static final int UP_DRAWABLE_ID = R.drawable.fdnavi_bnt_search_up3_portrait;
	public static final int DOWN_DRAWABLE_ID = R.drawable.fdnavi_bnt_search_down3_portrait;
	
	public static interface OnFilterGradItemClickListener{
		public void onFilterGradItemClick(int pos,boolean isCancel);
	}
	/**
	 * Holds one flag per content entry. After setCurrentItem, at most one flag is true.
	 */
	public boolean[] chooseItem;
	
	public Drawable upDrawable;
	public Drawable downDrawable;
	public OnFilterGradItemClickListener listener;
	// Annotation mixin supplied by FilterGradViewerAspect, created on first use
	public AnnotationMixin annotationMixin;
	
	@Override
	public void appear() {
		super.appear();
		if(isInitViewer()){
			init();
		}
	}
	/**
	 * 
	 * <p>Description: 初始化成员变量</p>
	 */
	private void init(){
		marginMiddle = 5;
		iconWidth = 16;
		iconHeight = 9;
		// Stays empty until setContents sizes the array, so any position lookup before then is out
		// of range.
		chooseItem = new boolean[0];
	}
	@Override
	public boolean eventListener(int pos) {
		// With no listener, the click is not handled and the selection is left as it was.
		if(listener==null)return false;
		// This toggles the cell. If item 2 is chosen, tapping it passes -1, which matches no
		// index, so every flag is cleared and the listener receives (2, false). Tapping item 3
		// instead receives (3, true).
		setCurrentItem(getChooseStatus(pos) ? -1 : pos);
		listener.onFilterGradItemClick(pos, chooseItem[pos]);
		return true;
	}
	@Override
	public Annotation getAnnotation(Class c) {
		// Created on the first call and reused for every later lookup.
		if(annotationMixin == null){
			annotationMixin = FilterGradViewerAspect.aspectOf().createAnnotationMixin(this);
		}
		return annotationMixin.getAnnotation(c);
	}
	/**
	 * 返回当前item的状态
	 */
	private boolean getChooseStatus(int pos){
		return chooseItem[pos];
	}
	@Override
	public Drawable getDrawable(int pos) {
		FilterItemDrawable drawable = new FilterItemDrawable();
		drawable.setContent(getContent(pos));
		drawable.setIsChoosed(chooseItem[pos]);
		return drawable;
	}
	/**
	 * 选定当前Item
	 */
	public void setCurrentItem(int pos){
		// Updates both the flag array and the existing cell drawables, so the next draw reflects
		// the selection without rebuilding the cells. The casts rely on the cells coming from
		// getDrawable.
		for(int i = 0 ; i < getItemCount() ; i++){
			if(pos == i){
				chooseItem[i] = true;
				((FilterItemDrawable)getItemDrawable(i)).setIsChoosed(true);
			}else{
				chooseItem[i] = false;
				((FilterItemDrawable)getItemDrawable(i)).setIsChoosed(false);
			}
		}
		getContentDrawable().invalidateSelf();
		
	}
	public void setOnFilterGradItemClickListener(OnFilterGradItemClickListener listener){
		this.listener = listener;
	
		
		initListener();
	}
	@Override
	public void setContents(List<String> contents) {
		// A fresh array starts all false, so new contents always clear the previous selection.
		chooseItem = new boolean[contents.size()];
		super.setContents(contents);
	}
	/**
	 * 设置右侧icon参数
	 */
	public void setIconParams(int width,int height){
		this.iconWidth = width;
		this.iconHeight = height;
		getContentDrawable().invalidateSelf();
	}
	/**
	 * 设置文字中间的Margin
	 */
	public void setMarginMiddle(int margin){
		this.marginMiddle = margin;
		getContentDrawable().invalidateSelf();
	}
	public class FilterItemDrawable extends Drawable {
		
		public String content;
		public Rect textRect = new Rect();
		public boolean isChoosed;//是否被选中
		
		private FilterItemDrawable() {}
		
		@Override
		public void draw(Canvas canvas) {
			Rect bounds = getBounds();
			getTextPaint().getTextBounds(content, 0, content.length(), textRect);
			// Widens the text rect to make room for the gap and the icon. For example, text width
			// 40 plus margin 5 plus icon 16 gives 61, and LayoutUtils.getCenter then places that
			// width within the cell bounds.
			textRect.right = textRect.right + marginMiddle + iconWidth;
			LayoutUtils.getCenter(bounds, textRect, 0);
			//绘制三角形
			Drawable drawable = getIcon(isChoosed);
			// The icon takes the rightmost iconWidth of the widened rect, and
			// LayoutUtils.getCenter aligns it within that rect.
			Rect drawbleRect = new Rect(textRect.right - iconWidth, 0, textRect.right, iconHeight);
			LayoutUtils.getCenter(textRect, drawbleRect, 2);
			drawable.setBounds(drawbleRect);
			drawable.draw(canvas);
			//绘制文字
			getTextPaint().setColor(GlobalUtil.getResources().getColor(isChoosed?R.color.fdnavi_search_text_color_blue:R.color.fdnavi_search_list_bottom_txt_color));
			canvas.drawText(content, textRect.left, textRect.centerY() + LayoutUtils.distanceOfBaselineAndCenterY(getTextPaint()), getTextPaint());
			// Resets the shared paint to the default color so a chosen cell's blue does not carry
			// over to the next cell drawn.
			getTextPaint().setColor(GlobalUtil.getResources().getColor(R.color.fdnavi_search_list_bottom_txt_color));
		}
		
		/**
		 * 
		 * <p>Description: 获取高亮状态icon</p>
		 */
		private Drawable getIcon(boolean isChoose){
			if(isChoose){
				// Each icon is loaded once and then shared by all cells.
				if(upDrawable == null){
					upDrawable = getContext().getResources().getDrawable(UP_DRAWABLE_ID);
				}
				return upDrawable;
			}else{
				if(downDrawable == null){
					downDrawable = getContext().getResources().getDrawable(DOWN_DRAWABLE_ID);
				}
				return downDrawable;
			}
		}
		
		public void setContent(String content) {
			this.content = content;
		}
		public boolean isChoosed() {
			return isChoosed;
		}
		public void setIsChoosed(boolean isChoosed) {
			this.isChoosed = isChoosed;
		}
		
		@Override
		public void setAlpha(int alpha) {
			
		}
		@Override
		public void setColorFilter(ColorFilter cf) {
			
		}
		@Override
		public int getOpacity() {
			return 0;
		}
		
	}
}
