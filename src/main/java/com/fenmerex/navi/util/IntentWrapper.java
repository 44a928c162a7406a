/*
 * Pairs an Intent with the Context that will launch it. generateIntent builds a view, dial or send
 * intent from string parameters, and the try methods start it, turning launch exceptions into a
 * toast or a listener call. The builder-style methods return this so calls can be chained.
 */
package com.fenmerex.navi.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class IntentWrapper {
	
	public static final int TYPE_ACTION_VIEW = 0x1000;
	public static final int TYPE_ACTION_DIAL = 0x1001;
	// 使用系统默认程序进行分享
	public static final int TYPE_ACTION_SEND = 0x1002;
	
	public Context mContext;
	public Intent mIntent;
	public int mRequestCode;
	public OnExceptionListener mListener;

	public IntentWrapper(Context context) {
		mContext = context;
	}
	
	public IntentWrapper(Context context, Intent intent) {
		mContext = context;
		mIntent = intent;
	}
	
	public IntentWrapper(Context context, Intent intent, int requestCode) {
		this(context, intent);
		mRequestCode = requestCode;
	}
	
	/**
	 * All three types read params[0] and SEND also reads params[1]; an unknown type leaves mIntent
	 * as it was. Example: DIAL with "12345" gives the URI "tel:12345".
	 */
	public IntentWrapper generateIntent(int type, String...params) {
		Intent intent = null;
		switch (type) {
		case TYPE_ACTION_VIEW:
			Uri uri = Uri.parse(params[0]);
			intent = new Intent(Intent.ACTION_VIEW, uri);
			break;
		case TYPE_ACTION_DIAL:
			uri = Uri.parse(String.format("tel:%s", params[0]));
			intent = new Intent(Intent.ACTION_DIAL, uri);
			break;
		case TYPE_ACTION_SEND:
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType(params[0]);
			intent.putExtra(Intent.EXTRA_EMAIL, new String[]{params[1]});
			// 使其可以让用户自由选择分享途径
			intent = Intent.createChooser(intent, "");
		default:
			break;
		}
		if (intent != null) {
			mIntent = intent;
		}
		return this;
	}
	
	public IntentWrapper setExceptionListener(OnExceptionListener listener) {
		mListener = listener;
		return this;
	}
	
	public void tryStartActivity() {
		if (mContext != null && mIntent != null) {
			try {
				// NEW_TASK lets a non-Activity context, such as an application context, start the
				// activity; setFlags replaces any flags the intent already held.
				mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(mIntent);
			} catch (Exception e) {
				Toast.makeText(mContext, "请确认您的设备不支持此功能", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}
	}
	
	public void tryStartActivityForResult() {
		if (mContext != null && mIntent != null) {
			try {
				// With a non-Activity context nothing is started and no message is shown.
				// mRequestCode is 0 unless the three-argument constructor set it.
				if (mContext instanceof Activity) {
					((Activity)mContext).startActivityForResult(mIntent, mRequestCode);
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (mListener != null) {
					mListener.onException();
				} else {
					Toast.makeText(mContext, "请确认您的设备不支持此功能", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	public interface OnExceptionListener {
		void onException();
	}
}
