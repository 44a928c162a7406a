/*
 * Builds a themed dialog from a fixed layout that shows an optional icon, a title, a message and
 * up to two buttons. Callers set values through the chained Builder setters and then call
 * create(). create() inflates the layout, applies each stored value to its view and connects
 * button clicks to the stored DialogInterface listeners. Values are read only during create(), so
 * setters called afterwards do not change a dialog that was already built.
 */
package com.fenmerex.navi.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;

/**
 * Adds only the two Dialog constructors; all content setup lives in Builder.
 */
public class CommonTextDialog extends Dialog {

	public CommonTextDialog(Context context) {
		super(context);
	}

	public CommonTextDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {
		public Context context;
		public ImageView iv_icon;
		// 对话框点击回调
		public DialogInterface.OnClickListener buttonClickListener1, buttonClickListener2;
		public String title;
		public String message, buttonText1, buttonText2;
		public TextView textView;
		public View contentView;
		/**
		 * create() applies this to the message TextView; LEFT unless setTextViewGravity changes
		 * it.
		 */
		public int textViewGravity = Gravity.LEFT;
		/**
		 * create() applies this to the ll_title LinearLayout, not to the title TextView, so it
		 * places the container's children.
		 */
		public int titleGravity = Gravity.CENTER;
		/**
		 * Zero means no icon, and create() then hides the icon view; any other value is shown as
		 * an image resource.
		 */
		public int imageRes = 0;

		public Builder(Context context) {
			this.context = context;
		}
		/**
		 * Set the icon with specified resource id
		 *
		 * @param imageRes the resource of the image
		 * @return
		 */
		public Builder setIcon(int imageRes) {
			this.imageRes = imageRes;
			return this;
		}

		/**
		 * Set the Dialog message from String
		 *
		 * @param message
		 * @return
		 */
		public Builder setText(String message) {
			// Null becomes an empty string here. If setText is never called, message stays null
			// when create() applies it.
			this.message = message==null?"":message;
			return this;
		}

		/**
		 * 对话框按钮1 名称设置
		 *
		 * @param buttonText1 ：按钮1名字
		 * @return
		 */
		public Builder setButtonText1(String buttonText1) {
			this.buttonText1 = buttonText1;
			return this;
		}
		/**
		 * 对话框按钮1 监听设置
		 *
		 * @param buttonClickListener1：对话框监听回调
		 * @return
		 */
		public Builder setButtonClickListener1(DialogInterface.OnClickListener buttonClickListener1) {
			this.buttonClickListener1 = buttonClickListener1;
			return this;
		}

		/**
		 * 对话框按钮2 名称设置
		 *
		 * @param buttonText2 ：按钮2名字
		 * @return
		 */
		public Builder setButtonText2(String buttonText2) {
			this.buttonText2 = buttonText2;
			return this;
		}
		/**
		 * 对话框按钮2 监听设置
		 *
		 * @param buttonClickListener2：对话框监听回调
		 * @return
		 */
		public Builder setButtonClickListener2(DialogInterface.OnClickListener buttonClickListener2) {
			this.buttonClickListener2 = buttonClickListener2;
			return this;
		}

		/**
		 * Create the custom dialog
		 */
		public CommonTextDialog create() {
			// Each call inflates a new layout and returns a new dialog. It also overwrites the
			// textView field with that dialog's message view.
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final CommonTextDialog dialog = new CommonTextDialog(context,
					R.style.fdnavi_CommonDialog);
			// 加载主页面
			View layout = inflater.inflate(R.layout.fdnavi_fddialog_common_text, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			LinearLayout ll_title = (LinearLayout) layout.findViewById(R.id.ll_title);
			// The title text is set unconditionally, including when no title was given.
			ll_title.setGravity(titleGravity);
			((TextView) layout.findViewById(R.id.title)).setText(title);

			ImageView icon = (ImageView)layout.findViewById(R.id.iv_icon);
			if(imageRes != 0) {
				icon.setVisibility(View.VISIBLE);
				icon.setImageResource(imageRes);
			}else {
				icon.setVisibility(View.GONE);
			}

			// 根据标志和监听对象 设置对话框点击监听事件
			if(buttonText1 != null){
				((Button)layout.findViewById(R.id.dialog_btn1)).setText(buttonText1);
				// 设置对话框按钮1 点击回调
				if(buttonClickListener1 != null){
					((Button)layout.findViewById(R.id.dialog_btn1)).setOnClickListener(new View.OnClickListener(){
						public void onClick(View v) {
							// The listener receives the built dialog and BUTTON1. The dialog stays
							// open unless the listener dismisses it. If a text is set but no
							// listener, the button shows but a click does nothing.
							buttonClickListener1.onClick(dialog, DialogInterface.BUTTON1);
						}
					});
				}
			}else {
				// A null button text hides the button entirely, whatever listener was set for it.
				layout.findViewById(R.id.dialog_btn1).setVisibility(View.GONE);
			}
			// 设置对话框按钮2 点击回调
			if(buttonText2 != null){
				((Button)layout.findViewById(R.id.dialog_btn2)).setText(buttonText2);
				if(buttonClickListener2 != null){
					((Button)layout.findViewById(R.id.dialog_btn2)).setOnClickListener(new View.OnClickListener(){
						public void onClick(View v) {
							// Same pattern as button 1, reporting BUTTON2.
							buttonClickListener2.onClick(dialog, DialogInterface.BUTTON2);
						}
					});
				}
			}else {
				layout.findViewById(R.id.dialog_btn2).setVisibility(View.GONE);
			}

			// Kept in the Builder field so callers can reach the message view after create()
			// returns.
			textView = (TextView) layout.findViewById(R.id.textView);
			textView.setText(message);
			textView.setGravity(textViewGravity);
			dialog.setContentView(layout);
			return dialog;
		}

		
		/**************************************getter setter********************************************/
		public DialogInterface.OnClickListener getButtonClickListener1() {
			return buttonClickListener1;
		}
		public DialogInterface.OnClickListener getButtonClickListener2() {
			return buttonClickListener2;
		}
		public String getButtonText1() {
			return buttonText1;
		}
		public String getButtonText2() {
			return buttonText2;
		}
		public String getTitle() {
			return title;
		}

		public Builder setTextViewGravity(int textViewGravity) {
			this.textViewGravity = textViewGravity;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setTitleGravity(int titleGravity) {
			this.titleGravity = titleGravity;
			return this;
		}
	}
}
