/*
 * Checks authorization against a remote server over HTTP. The constructor computes an app
 * signature value and creates a Handler on the calling thread. sendRequest runs a GET on a new
 * background thread and posts every outcome through that Handler. The listener therefore runs on
 * the constructing thread, with an ErrorCode as status plus a payload object. Set the URL, id and
 * listener before calling sendRequest.
 */
package com.ellaza.mapdal;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthVerify {

	
	private static final String TAG = "[AuthVerify]";
	
	public interface OnAuthorityListener {
		void onAuthority(int status, Object object);
	}

	public static class AuthStatus {
		public int code;
		public String mesage;

		public AuthStatus(int code, String mesage) {
			this.code = code;
			this.mesage = mesage;
		}
	}
	
	/**
	 * Compared against the HTTP status; only authSuccess is tested here.
	 */
	public interface StatusCode {
		int authSuccess = 200;
		int authFail = 403;
		int cannotFindUrl = 404;
		int serverError = 500;
		int paramsMissing = 601;
	}
	
	public static class ErrorCode {
		public static final int noError = 0;
		public static final int netError = 1;
		public static final int jsonError = 2;
		public static final int otherError = 3;
	}

	private String mUrl = null;
	private String mApiKey = null;
	private String mId = null;
	private String mAm = null;
	private OnAuthorityListener mListener = null;
	private Handler mHandler = null;

	public AuthVerify(Context context) {
		mAm = AppSignature.getAmMd5(context);
		// The Handler binds to the current thread's Looper, so construct this on a thread that has
		// one, such as the main thread.
		mHandler = new CustomHandler(this);
	}

	public void setUrl(String url) {
		mUrl = new String(url);
	}

	public void setSdkId(String id) {
		mId = new String(id);
	}

	public void setOnAuthorityListener(OnAuthorityListener listener) {
		mListener = listener;
	}

	public void sendRequest() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				HttpClient httpClient = new DefaultHttpClient();
				try {
					// The query takes the form url?ak=key.
					String url = mUrl + "?ak=" + mApiKey;
					
					HttpGet request = new HttpGet(url);
					request.addHeader("am", mAm);
					request.addHeader("id", mId);
					HttpResponse response = httpClient.execute(request);

					int statusCode = response.getStatusLine().getStatusCode();
					// Only a 200 response is parsed: its body must be JSON with code and message,
					// and code is held as a string and parsed to int.
					if (statusCode == StatusCode.authSuccess) {
						String responseString = EntityUtils.toString(response
								.getEntity());
						JSONObject jsonObject = new JSONObject(responseString);
						String strCode = jsonObject.getString("code");
						sendMessage(ErrorCode.noError, new AuthStatus(Integer.parseInt(strCode), jsonObject.getString("message")));
					} else {
						// Any other HTTP status is reported as netError with the Integer status as
						// payload; for example, 404 gives (1, 404).
						sendMessage(ErrorCode.netError, statusCode);
					}
				} catch (JSONException e) {
					// Parse failures and transport failures give a null payload.
					sendMessage(ErrorCode.jsonError, null);
					e.printStackTrace();
				} catch (ClientProtocolException e) {
					sendMessage(ErrorCode.otherError, null);
					e.printStackTrace();
				} catch (IOException e) {
					sendMessage(ErrorCode.otherError, null);
					e.printStackTrace();
				} finally {
					httpClient.getConnectionManager().shutdown();
				}
			}}).start();
	}
	
	private void sendMessage(int errorCode, Object object) {
		Message msg = mHandler.obtainMessage();
		msg.what = errorCode;
		msg.obj = object;
		mHandler.sendMessage(msg);
	}

	static class CustomHandler extends Handler {
		/**
		 * Held weakly so queued messages do not keep AuthVerify alive; once it is collected,
		 * results are dropped.
		 */
		private WeakReference<AuthVerify> mWeakReference = null;
		public CustomHandler(AuthVerify authVerify) {
			mWeakReference = new WeakReference<AuthVerify>(authVerify);
		}
		@Override
		public void handleMessage(Message msg) {
			AuthVerify authVerify = mWeakReference.get();
			if (authVerify != null) {
				if (authVerify.mListener != null) {
					authVerify.mListener.onAuthority(msg.what, msg.obj);
				}
			}
		}
	}
}
