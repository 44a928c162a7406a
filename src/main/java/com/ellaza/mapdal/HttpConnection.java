/*
 * Wraps one HttpURLConnection or HttpsURLConnection for a caller that steps through a single
 * request. connect picks the connection type from the URL prefix, sendRequest sets method,
 * timeouts and headers and opens the connection, write and endWrite stream a POST or PUT body,
 * getResponseHeader and read return the reply, and disconnect tears it down. All state lives in
 * instance fields, so one instance serves one request at a time and the calls must follow that
 * order. No step throws; each reports failure as false, -1 or null. The plain HTTP send and the
 * background disconnect share the static lock g_sync.
 */
package com.ellaza.mapdal;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

@SuppressWarnings("deprecation")
final class HttpConnection {

	private static final String TAG = "[HttpConnection]";
	/**
	 * Used in milliseconds for both the connect and the read timeout, so each phase may wait up to
	 * 10 seconds.
	 */
	private static final int DEFAULT_TIMEOUT = 10000;
	private final Context mContext = NativeEnv.getContext();

	private HttpURLConnection mHttpConnection = null;
	private HttpsURLConnection mHttpsConnection;
	/**
	 * Cache for getResponseHeader; connect resets it to null so the next request rebuilds it.
	 */
	private String mRawResponseHeader = null;
	/**
	 * Set by the send methods and true only when the method string is "POST" or "PUT" in any case;
	 * write refuses to send otherwise.
	 */
	private boolean mIsWritable;
	private BufferedOutputStream mBufferedOutputStream = null;
	private BufferedInputStream mBufferedInputStream = null;
	private String mUrl = null;
	/**
	 * Chooses which of the two connection fields every later call uses; only a successful connect
	 * changes it.
	 */
	private boolean mIsHttps = false;


	/**
	 * Shared by every instance: sendHttpRequest holds it while opening a plain HTTP connection and
	 * DisconnectThread holds it while disconnecting, so the two never overlap.
	 */
	public static Object g_sync = new Object();

	/**
	 * Only logs when an earlier URL or connection is still held; the old connection is not closed
	 * here, just replaced. Returns false for a URL with neither prefix or when opening fails, and
	 * then leaves the connection fields as they were.
	 */
	private boolean connect(String url) {
		boolean succ = false;
		if (mUrl != null || mHttpsConnection != null || mHttpConnection != null) {
			Logger.d(TAG, "[connect] old url is " + mUrl);

		}
		mUrl = url;
		// The https test must come first, because every https URL also starts with "http".
		if(url.startsWith("https")){
			try {
				// 使用系统默认的证书校验
				SSLContext sc = SSLContext.getInstance("TLS");
				sc.init(null, null, new SecureRandom());
				// Installs the factory process-wide, so it applies to every HttpsURLConnection
				// opened afterwards, not only this one.
				HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
				mHttpsConnection = (HttpsURLConnection) new URL(url).openConnection();
				mIsHttps = true;
				succ = true;
			} catch (MalformedURLException e) {
			} catch (IOException e) {
			} catch (Exception e) {
			}
		}
		else if (url.startsWith("http")) {
			try {
				mHttpConnection = (HttpURLConnection) new URL(url).openConnection();
        		mIsHttps = false;
				succ = true;
			} catch (MalformedURLException e) {
			} catch (IOException e) {
			} catch (Exception e) {
			}	
		}
		// Cleared on every call, even a failed one, so a header cached for the last request is
		// never returned for this one.
		mRawResponseHeader = null;
		return succ;
	}

	/**
	 * Configures and opens the plain HTTP connection while holding g_sync; returns false if
	 * connect produced no HTTP connection or any step throws.
	 */
	private boolean sendHttpRequest(String method, String requestProperty) {
		synchronized (g_sync) {
			boolean succ = false;
			if (mHttpConnection != null) {
				try {
					// The method is upper-cased for the request line, and the POST/PUT test below
					// ignores case, so "post" goes out as POST with output
					// enabled.
					mHttpConnection.setRequestMethod(method.toUpperCase(Locale.getDefault()));
					mHttpConnection.setDoInput(true);
					if (method.equalsIgnoreCase("POST") || method.equalsIgnoreCase("PUT")) {
						mHttpConnection.setDoOutput(true);
						mIsWritable = true;
					}
					else {
						mHttpConnection.setDoOutput(false);
						mIsWritable = false;
					}
					mHttpConnection.setUseCaches(false);
					mHttpConnection.setConnectTimeout(DEFAULT_TIMEOUT);
					mHttpConnection.setReadTimeout(DEFAULT_TIMEOUT);
					if (requestProperty != null && !TextUtils.isEmpty(requestProperty)) {
						String[] lines = requestProperty.split("\r\n");
						for (String line : lines) {
							String[] l = line.split(":", 2);
							if (l.length == 2) {
								mHttpConnection.setRequestProperty(l[0], l[1]);
							}
						}
					}
					// Every setter has to run before connect, because the connection rejects
					// configuration once it is connected.
					mHttpConnection.connect();
					succ = true;
				} catch (ProtocolException e) {
				} catch (UnsupportedEncodingException e) {
				} catch (Exception e) {
				}
			}
			return succ;
		}
	}
	
	/**
	 * Same steps as sendHttpRequest, for the HTTPS connection, but without taking g_sync.
	 */
	private boolean sendHttpsRequest(String method, String requestProperty){
		boolean succ = false;
		if (mHttpsConnection != null) {
			try {
				mHttpsConnection.setRequestMethod(method.toUpperCase(Locale.getDefault()));
				mHttpsConnection.setDoInput(true);
				if (method.equalsIgnoreCase("POST") || method.equalsIgnoreCase("PUT")) {
					mHttpsConnection.setDoOutput(true);
					mIsWritable = true;
				}
				else {
					mHttpsConnection.setDoOutput(false);
					mIsWritable = false;
				}
				mHttpsConnection.setUseCaches(false);
				mHttpsConnection.setConnectTimeout(DEFAULT_TIMEOUT);
				mHttpsConnection.setReadTimeout(DEFAULT_TIMEOUT);
				if (requestProperty != null && !TextUtils.isEmpty(requestProperty)) {
					String[] lines = requestProperty.split("\r\n");
					for (String line : lines) {
						String[] l = line.split(":", 2);
						if (l.length == 2) {
							mHttpsConnection.setRequestProperty(l[0], l[1]);
						}
					}
				}
				mHttpsConnection.connect();
				succ = true;
			} catch (ProtocolException e) {
			} catch (UnsupportedEncodingException e) {
			} catch (Exception e) {
			}
		}
		return succ;
	}

	/**
	 * Dispatches on the protocol chosen by the last successful connect.
	 */
	private boolean sendRequest(String method, String requestProperty) {
		if(this.mIsHttps){
			return sendHttpsRequest( method,  requestProperty);
		}
		return sendHttpRequest( method,  requestProperty);
	}

	/**
	 * Returns the length of the whole array once it is buffered, or -1 when output was not
	 * enabled, no connection exists or writing fails. The output stream is opened on the first
	 * call and reused for later chunks.
	 */
	private int write (byte[] postData) {
		if (!mIsWritable) {
			return -1;
		}
		int result = -1;
		try {
			if (mBufferedOutputStream == null) {
				if(mIsHttps){
					if (mHttpsConnection != null) {
						mBufferedOutputStream = new BufferedOutputStream(mHttpsConnection.getOutputStream());
					}
				}else{
					if (mHttpConnection != null) {
						mBufferedOutputStream = new BufferedOutputStream(mHttpConnection.getOutputStream());
					}
				}
			}
			mBufferedOutputStream.write(postData);
			result = postData.length;
		} catch (IOException e) {
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Flushes the buffered body to the connection and closes the stream, which ends the body;
	 * returns false if nothing was written or the flush or close fails.
	 */
	private boolean endWrite() {
		boolean ret = false;
		if (mBufferedOutputStream != null) {
			try {
				mBufferedOutputStream.flush();
				mBufferedOutputStream.close();
				ret = true;
			} catch (IOException e) {
			}
		}
		return ret;
	}

	/**
	 * Returns up to len bytes of the body, an empty array at end of stream, or null on error. The
	 * input stream is opened on the first call, wrapped in a GZIPInputStream when Content-Encoding
	 * mentions gzip, and reused afterwards.
	 */
	private byte[] read(int len) {
		byte[] result = null;
		try {
			if (mBufferedInputStream == null) {
				if(mIsHttps){
					if (mHttpsConnection != null) {
						InputStream inputstream = mHttpsConnection.getInputStream();
						if(!TextUtils.isEmpty(mHttpsConnection.getContentEncoding())){
							String encode = mHttpsConnection.getContentEncoding().toLowerCase();
							if(!TextUtils.isEmpty(encode) && encode.indexOf("gzip") >= 0){
								inputstream = new GZIPInputStream(mHttpsConnection.getInputStream());
							}
						}
						mBufferedInputStream = new BufferedInputStream(inputstream);
					}
				}else{
					if (mHttpConnection != null) {
						InputStream inputstream = mHttpConnection.getInputStream();
						if(!TextUtils.isEmpty(mHttpConnection.getContentEncoding())){
							String encode = mHttpConnection.getContentEncoding().toLowerCase();
							if(!TextUtils.isEmpty(encode) && encode.indexOf("gzip") >= 0){
								inputstream = new GZIPInputStream(mHttpConnection.getInputStream());
							}
						}
						mBufferedInputStream = new BufferedInputStream(inputstream);
					}
				}
			}
			byte[] buffer = new byte[len];
			int readLen = mBufferedInputStream.read(buffer);
			// End of stream: the empty array tells the caller to stop, and the stream is closed.
			if (readLen <= 0) {
				result = new byte[0];
				mBufferedInputStream.close();
			}
			else if (readLen < len) {
				result = new byte[readLen];
				System.arraycopy(buffer, 0, result, 0, readLen);
			}
			else {
				result = buffer;
			}
		} catch (IOException e) {
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * On the main thread the blocking disconnect is handed to a DisconnectThread. Only the stream
	 * fields are cleared on that path; the connection field and mUrl stay set until the next
	 * connect replaces them.
	 */
	private void disconnect() {
		if (Thread.currentThread().getId() == NativeEnv.getMainThreadId()) {
			DisconnectThread thread = new DisconnectThread(mUrl, mIsHttps ? mHttpsConnection : mHttpConnection);
			thread.start();
			mBufferedInputStream = null;
			mBufferedOutputStream = null;
		}
		else {
			disconnectProcess();
		}
	}

	/**
	 * Disconnects on the calling thread and clears the connection, streams and URL, so a later
	 * write or read finds no connection.
	 */
	private void disconnectProcess() {
		if(mIsHttps){
			if (mHttpsConnection != null) {
				mHttpsConnection.disconnect();
				mHttpsConnection = null;
			}
		}else{
			if (mHttpConnection != null) {
				mHttpConnection.disconnect();
				mHttpConnection = null;
			}
		}
		mBufferedInputStream = null;
		mBufferedOutputStream = null;
		mUrl = null;
	}

	/**
	 * Builds the header text once and caches it until the next connect. Each key becomes a
	 * "Key:value" line ending in CRLF, with one value per key. A null key carries the status line,
	 * which is then emitted as it stands. Otherwise the status line comes from header field 0 or
	 * is built from the response code and message, for example "HTTP/1.1 200 OK". Returns null if
	 * no connection exists or the headers cannot be read.
	 */
	private String getResponseHeader() {
		if(mIsHttps){
			if (mHttpsConnection != null) {
				try {
					if (mRawResponseHeader != null || mHttpsConnection.getHeaderFields() == null) {

					} else {
						Set<String> keyset = mHttpsConnection.getHeaderFields().keySet();
						StringBuilder sb = new StringBuilder();
						boolean hasNullKey = false;
						for (String key : keyset) {
							if (key == null) {
								sb.append(mHttpsConnection.getHeaderField(key))
										.append("\r\n");
								hasNullKey = true;
							} else {
								sb.append(key).append(":")
										.append(mHttpsConnection.getHeaderField(key))
										.append("\r\n");
							}
						}
						if (!hasNullKey) {
							String statusLine = mHttpsConnection.getHeaderField(0);
							if (statusLine != null) {
								mRawResponseHeader = statusLine + "\r\n" + sb.toString();
							}
							else {
								// 这里实现一个默认的Response Header
								try {
									StringBuilder sbBuilder = new StringBuilder();
									sbBuilder.append("HTTP/1.1 ")
											.append(mHttpsConnection.getResponseCode())
											.append(" ")
											.append(mHttpsConnection.getResponseMessage())
											.append("\r\n")
											.append(sb.toString());
									mRawResponseHeader = sbBuilder.toString();
								} catch (IOException e) {
									// When the response code cannot be read, a 404 status line is
									// put in front of the headers already collected.
									sb.insert(0, "HTTP/1.1 404 Not Found\r\n");
									mRawResponseHeader = sb.toString();
									e.printStackTrace();
								}
							}
						} else
							mRawResponseHeader = sb.toString();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else{
			// Mirrors the HTTPS branch for the plain connection.
			if (mHttpConnection != null) {
				try {
					if (mRawResponseHeader != null || mHttpConnection.getHeaderFields() == null) {
			
					} else {
						Set<String> keyset = mHttpConnection.getHeaderFields().keySet();
						StringBuilder sb = new StringBuilder();
						boolean hasNullKey = false;
						for (String key : keyset) {
							if (key == null) {
								sb.append(mHttpConnection.getHeaderField(key))
									.append("\r\n");
								hasNullKey = true;
							} else {
								sb.append(key).append(":")
									.append(mHttpConnection.getHeaderField(key))
									.append("\r\n");
							}
						}
						if (!hasNullKey) {
							String statusLine = mHttpConnection.getHeaderField(0);
							if (statusLine != null) {
								mRawResponseHeader = statusLine + "\r\n" + sb.toString();
							}
							else {
								// 这里实现一个默认的Response Header
								try {
									StringBuilder sbBuilder = new StringBuilder();
									sbBuilder.append("HTTP/1.1 ")
										.append(mHttpConnection.getResponseCode())
										.append(" ")
										.append(mHttpConnection.getResponseMessage())
										.append("\r\n")
										.append(sb.toString());
									mRawResponseHeader = sbBuilder.toString();
								} catch (IOException e) {
									sb.insert(0, "HTTP/1.1 404 Not Found\r\n");
									mRawResponseHeader = sb.toString();
									e.printStackTrace();
								}
							}
						} else
							mRawResponseHeader = sb.toString();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return mRawResponseHeader;
	}

	/**
	 * Runs a disconnect off the main thread. Holding g_sync makes it wait for any plain HTTP send
	 * still in progress, and a null connection is logged instead of thrown.
	 */
	static class DisconnectThread extends Thread {
		private String mUrl;
		private HttpURLConnection mConnection;
		public DisconnectThread(String url, HttpURLConnection connection) {
			mUrl = url;
			mConnection = connection;
		}
		@Override
		public void run() {
			synchronized (g_sync) {
				try {
					mConnection.disconnect();					
				} catch (NullPointerException e) {
					Log.e("DisconnectThread", "NullPointerException");
				}
			}
		}
	}
}
