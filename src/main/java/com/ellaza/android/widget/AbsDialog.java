/*
 * Defines the abstract contract for app dialogs built on Android's Dialog. Subclasses must supply
 * the message, the title icon, a custom middle view, and button text and click listeners for
 * either a cancel/confirm pair or a single button. They must also supply a no-button mode and an
 * orientation-change hook.
 */
package com.ellaza.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ellaza.android.mapbarmap.core.util.LayoutUtils;

/**
 * 自定义抽象类
 * 
 */
public abstract class AbsDialog extends Dialog {

	/**
	 * Each constructor forwards its arguments unchanged to the matching Dialog constructor and
	 * adds no fields of its own.
	 */
	public AbsDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public AbsDialog(Context context, int theme) {
		super(context, theme);
	}

	public AbsDialog(Context context) {
		super(context);
	}

	/**
	 * 无按钮
	 */
	public abstract void noneButton();

	public abstract void setMessage(int resId);

	public abstract void setMessage(CharSequence message);

	public abstract void setCancelClick(
			android.content.DialogInterface.OnClickListener listener);

	public abstract void setCancelText(int resId);

	public abstract void setCancelText(CharSequence text);

	public abstract void setConfirmClick(
			android.content.DialogInterface.OnClickListener listener);

	public abstract void setConfirmText(int resId);

	public abstract void setConfirmText(CharSequence text);

	public abstract void setSingleClick(
			android.content.DialogInterface.OnClickListener listener);

	public abstract void setSingleText(int resId);

	public abstract void setSingleText(CharSequence text);

	public abstract void setTitleIcon(int resId);

	public abstract void setTitleIcon(Drawable drawable);

	public abstract void orientationChanged();

	// 中间View
	public abstract void setMiddleView(View view);

	/**
	 * Looks the color up by resource id through LayoutUtils instead of through the dialog's own
	 * Context.
	 */
	public int getColor(int id) {
		return LayoutUtils.getColorById(id);
	}

}
