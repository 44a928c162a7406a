/*
 * Shows a centered message that no safe route was found, with a single confirm button whose label
 * counts down. The dialog closes itself when the count reaches zero. show starts the countdown
 * with a one-second Handler tick, and dismiss removes any pending tick.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.widget.CustomDialog;

/**
 * 安全路线无结果 提示
 * 
 */
public class SafeRouteNoResultDialog extends CustomDialog {
	public static final int TIME_DISMISS = 5;// 自动关闭的倒计时时间，单位秒
	/**
	 * Seconds left, reset to TIME_DISMISS on each show.
	 */
	public int curTime = TIME_DISMISS;
	public Handler myHandler = new Handler();

	public SafeRouteNoResultDialog(Context context) {
		super(context);
		init();
	}

	public SafeRouteNoResultDialog(Context context, int theme) {
		super(context, theme);
		init();
	}

	public SafeRouteNoResultDialog(Context context, View middleView) {
		super(context, middleView);
		init();
	}
	
	/**
	 * Shared by all three constructors.
	 */
	private void init() {
		setTitle("");
		setMessage(GlobalUtil.getResources().getText(R.string.fdnavi_fd_saferoute_noresult));
		setDialogStateMode(DialogStateMode.CENTER_PORTRAIT);
		setButtonMode(ButtonMode.single);
	}

	
	private void setText(int i) {
		// For i = 3 the label is the confirm string followed by "(3s)".
		setSingleText(GlobalUtil.getResources().getString(R.string.fdnavi_Ensure)+"(" + i + "s)");
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		// Dropping the pending tick stops a closed dialog from relabelling or dismissing again.
		// This also runs when the countdown itself dismisses.
		myHandler.removeCallbacks(myRun);
	}

	@Override
	public void show() {
		super.show();
		curTime = TIME_DISMISS;
		setText(5);
		myHandler.postDelayed(myRun, 1000l);
	}

	public Runnable myRun = new Runnable() {
		@Override
		public void run() {
			// Decrementing before the check means that, from 5, the ticks show 4, 3, 2 and 1, and
			// the fifth tick reaches 0 and dismisses, about five seconds after show.
			curTime--;
			if (curTime <= 0) {
				dismiss();
			} else {
				setText(curTime);
				myHandler.postDelayed(myRun, 1 * 1000);
			}
		}
	};

}
