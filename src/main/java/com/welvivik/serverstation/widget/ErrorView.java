/*
 * Error placeholder panel. Both constructors inflate the error_view layout, look up its image,
 * message text and retry button, call the afterInflate hook and add the inflated root as a
 * match-parent child. Callers then change the image, message and button text or attach a click
 * listener; setNoNetworkState fills in the no-network message and button label.
 */
package com.welvivik.serverstation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sinotrukFwz.dms.R;

public class ErrorView extends LinearLayout {
	public View rootView;
	public ImageView errorImage;
	public TextView messageText;
	public Button retryButton;

	public ErrorView(Context context) {
		super(context);
		initViews(context);
	}

	public ErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public final void initViews(Context context) {
		LayoutInflater inflator = LayoutInflater.from(context);
		// Inflated with no parent, so the root's own layout params are dropped; the MATCH_PARENT
		// params below replace them.
		rootView = inflator.inflate(R.layout.error_view, null);
		errorImage = (ImageView) rootView
				.findViewById(R.id.imageview1);

		messageText = (TextView) rootView
				.findViewById(R.id.text1);

		retryButton = (Button) rootView
				.findViewById(R.id.btn_retry);

		// Runs after the child views are found but before the root is added, so overrides can use
		// the fields; the base version does nothing.
		this.afterInflate();

		LinearLayout.LayoutParams slp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		this.addView(rootView, slp);
	}

	public void afterInflate() {

	}

	public void setButtontext(final String text) {

		// The change is queued on the view's message queue and applied later on the UI thread,
		// unlike setText, which changes the text at once.
		this.post(new Runnable() {

			@Override
			public void run() {
				retryButton.setText(text);
			}
		});
	}

	public void setImage(final int id) {

		this.post(new Runnable() {

			@Override
			public void run() {
				errorImage.setImageResource(id);
			}
		});
	}

	public void setOnConfirmButtonClick(View.OnClickListener click) {
		retryButton.setOnClickListener(click);
	}

	public void setText(String str) {
		messageText.setText(str);
	}

	/** 无网络：提示检查网络，按钮重新加载 */
	public void setNoNetworkState() {
		setText("网络连接失败，请检查网络后重试");
		setButtontext("重新加载");
	}
}
