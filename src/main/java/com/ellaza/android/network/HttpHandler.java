/*
 * Runs one HTTP GET or POST on a background task and hands the outcome to a single
 * HttpHandlerListener, with optional time-bucketed response caching, retries on selected status
 * codes or exceptions, and gzip decoding. Callers first configure the handler through setRequest,
 * the parameter, header, cache and listener setters, then call execute. execute may wrap the
 * listener so that only the newest request of a named group reports back. doInBackground then
 * merges GET parameters into the URL, checks the cache, builds a fresh client for each attempt and
 * calls onResponse at most once. A static token map shared by all instances tracks group
 * generations, and cookies are kept in SharedPreferences between requests.
 */
package com.ellaza.android.network;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.network.cache.HttpDataCache;
import com.ellaza.mapdal.UserAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * 异步任务内部去获取网络数据
 * 
 */
public abstract class HttpHandler extends AsyncTaskEx<Object, Integer, Object> implements ConnectionListener,
		IHttpHandler {

	/**
	 * 限定新的请求类型，在限定类型后，再次启动将清除之前的请求
	 */
	private String group;
	/** 是否取消异步 */
	private boolean bCancelled = false;
	/** 请求方式 */
	private String METHOD;
	/** 明细URL */
	private String URL;
	/** true 表示使用GZIP传输数据 */
	private boolean USE_GZIP = true;
	/** true 表示启动缓存模式 */
	private boolean USE_CACHE;
	/**
	 * Kept as the enum name; formatCacheUrl turns it back with valueOf to pick the time bucket
	 * appended to the cache key.
	 */
	private String CACHE_TYPE = CacheType.NOCACHE.name();
	/** request header */
	private HashMap<String, String> headerMap = new HashMap<String, String>();
	/** request post parameter:automatic use urlencodedFormEntity */
	private HashMap<String, String> hmPostParam;
	/** Posting data to the server, uploading the file */
	private HashMap<String, FileBody> hmPostParamForByte;
	/** 发送的DATA */
	private byte[] POST_DATA;
	/** 数据监听 */
	private HttpHandlerListener httpHandlerListener;
	/** 缓存组件 */
	private HttpDataCache mCache;
	/** 网络重连次数 */
	private int retryNumber;
	/** 连接超时间 */
	private int mConnectTimeOut;
	/** 网络检测 */
	private TelephonyManager telMgr;
	/**
	 * Set by each attempt that gets a response; an attempt whose execute throws leaves the value
	 * from an earlier attempt in place.
	 */
	private HttpResponse sourceResponse;
	/** 缺省的网络重连标准（可重连HTTP CODE） */
	private static final int[] ARRAY_HTTP_CODE_RETRY = { 402, 408, 409, 500, 502, 503, 504 };
	/**
	 * Static and shared by every handler; doInBackground passes each handler to it before forming
	 * the cache key, so any change it makes through the IHttpHandler methods affects both the key
	 * and the request.
	 */
	private static IRequestListener requestListener;
	/** 缺省的日期格式 */
	private static SimpleDateFormat mSDF1 = new SimpleDateFormat("yyyyMMdd");
	/**
	 * Hour-level bucket for ONE_HOUR keys; mSDF1 gives the day bucket used by TODAY and ONE_DAY.
	 */
	private static SimpleDateFormat mSDF2 = new SimpleDateFormat("yyyyMMddHH");
	/**
	 * Month-level bucket for ONE_MONTH keys.
	 */
	private static SimpleDateFormat mSDF3 = new SimpleDateFormat("yyyyMM");
	/** 缺省的UA */
	private static StringBuffer MAPBAR_USER_AGENT = null;
	private static String USER_AGENT = null;

	/**
	 * Used for system services, the cache directory, the cookie preferences and the user agent.
	 */
	private Context mContext;
	/** 启动网络监听 */
	private ConnectivityManager mConnMgr;
	/**
	 * Shared per-context receiver; onReceive asks it to stop using the network feature when
	 * connectivity is lost.
	 */
	private ConnectedReceiver mConnectedReceiver;
	/**
	 * Maps group name to its newest token. execute bumps the token and clearGroup removes the
	 * entry, so wrapped listeners holding an older or removed token drop their responses.
	 */
	private static HashMap<String, Integer> tokenMap = new HashMap<String, Integer>();
	/** 网络环境标识 */
	private String mMapbarSpace;
	/** 默认网络重连次数 */
	private static int DEFAULT_RETRY_NUMBER = 3;
	/** 默认连接超时间 */
	private static int DEFAULT_CONNECT_TIMEOUT = 10 * 1000;

	/**
	 * Once non-empty it goes into the cookie string and also into a separate mck request header.
	 */
	private String m_guid;

	/**
	 * Called at most once per run: 200 with cached bytes on a cache hit, 503 with null data when
	 * there is no active network, and 202 with the exception text when the last attempt throws.
	 */
	static public interface HttpHandlerListener {
		/**
		 * 请求完成时触发
		 * 
		 * @param statusCode
		 *            状态码
		 * @param statusLine
		 *            状态文本
		 * @param data
		 *            返回的内容
		 */
		void onResponse(int statusCode, String statusLine, byte[] data);
	}

	/**
	 * 请求方式
	 * 
	 */
	static public enum HttpRequestType {
		/**
		 * METHOD stores the constant's name, and doInBackground turns it back with valueOf to
		 * choose HttpGet or HttpPost.
		 */
		GET, POST
	}

	/**
	 * 缓存模式
	 * 
	 */
	static public enum CacheType {
		/** 重新刷新一个月 */
		ONE_MONTH,
		/** 重新刷新小时 */
		ONE_HOUR,
		/** 日缓存 */
		ONE_DAY,
		/** 每天缓存 */
		TODAY,
		/** 不使用缓存 */
		NOCACHE
	};

	/**
	 * The tag is handed to AsyncTaskEx. mMapbarSpace starts null, so no MapbarSpace header is sent
	 * until setMapbarSapce is called.
	 */
	public HttpHandler(String tag, Context context) {
		super(tag);
		this.mContext = context;
		this.mConnectedReceiver = ConnectedReceiver.getInstance(context);
		this.mConnMgr = mConnectedReceiver.getConnectivityManager();
		this.mMapbarSpace = null;
		this.telMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * After removal, pending wrapped listeners of this group find no token and stay silent; the
	 * group's next execute starts again at token 0.
	 */
	public static void clearGroup(String group) {
		if (Log.isLoggable(LogTag.HTTP_NET, 3)) {
			Log.i(LogTag.HTTP_NET, " -->> group=" + group);
		}
		synchronized (tokenMap) {
			tokenMap.remove(group);
		}
	}

	public static IRequestListener getRequestListener() {
		return requestListener;
	}

	/**
	 * Static, so one listener serves every handler created afterwards.
	 */
	public static void setRequestListener(IRequestListener requestListener) {
		HttpHandler.requestListener = requestListener;
	}

	/**
	 * Sets the default value of the connection timeout,The unit is ms.The value
	 * could be less than 0.
	 * 
	 * @param CONNECT_TIMEOUT
	 */
	public static void setDefatulConnectTimeOut(int CONNECT_TIMEOUT) {
		// Zero is accepted; it reaches the connection params unchanged whenever a handler has no
		// timeout of its own, and HttpClient treats zero as no timeout.
		if (CONNECT_TIMEOUT < 0) {
			throw new RuntimeException("连接超时时间无效");
		}
		DEFAULT_CONNECT_TIMEOUT = CONNECT_TIMEOUT;
	}

	/**
	 * Sets the default number of connections trial when network has an
	 * exception。The value could be less than 1.
	 * 
	 * @param RETRY_NUMBER
	 */
	public static void setDefaultRetryNumber(int RETRY_NUMBER) {
		// Keeping the default at one or more guarantees the retry loop makes at least one attempt
		// when no per-request count is set.
		if (RETRY_NUMBER < 1) {
			throw new RuntimeException("最小网络连接次数为1");
		}
		DEFAULT_RETRY_NUMBER = RETRY_NUMBER;
	}

	/**
	 * 设置分组名称，同一个网络监听模块只能响应同一个Group的调用。
	 * 
	 * @param group
	 */
	public void setGroup(String group) {
		// Read only by execute, and only used when a listener is already set at that moment.
		this.group = group;
	}

	@Override
	public void onCancelled() {
		// Checked only before delivering a network result; the cache-hit and no-network callbacks
		// fire without looking at it.
		bCancelled = true;
		super.onCancelled();
	}

	/**
	 * 获取重连次数。
	 * 
	 * @return 返回当前重连次数
	 */
	public int getRetryNumber() {
		// Returns the configured count, not the number of attempts made; zero means the default is
		// used.
		return retryNumber;
	}

	/**
	 * 设置重连次数。
	 * 
	 * @param retryNumber
	 *            重连次数(当前连接)
	 */
	public void setRetryNumber(int retryNumber) {
		// Counts total attempts, including the first. A value of 3 allows up to three executes,
		// and values of zero or less fall back to DEFAULT_RETRY_NUMBER.
		this.retryNumber = retryNumber;
	}

	/**
	 * 设置链接创建超时时间。
	 * 
	 * @param timeOut
	 *            （毫秒单位）
	 */
	public void setConnectTimeOut(int timeOut) {
		// Used as both connect and socket timeout; zero or less falls back to
		// DEFAULT_CONNECT_TIMEOUT.
		this.mConnectTimeOut = timeOut;
	}

	/**
	 * 获取链接创建超时时间。
	 * 
	 * @return 毫秒单位
	 */
	public int getConnectTimeout() {
		return this.mConnectTimeOut;
	}

	/**
	 * 获取网络返回的原始对象。
	 * 
	 * @return 如果请求成功，取到的是网络响应对象。反之，取到的为空。
	 */
	public HttpResponse getSourceResponse() {
		// Null until some attempt has received a response.
		return sourceResponse;
	}

	@Override
	public Object doInBackground(Object... params) {
		// 检查URL是否有设置进来
		if (URL == null || METHOD == null) {
			// setRequest must have run first; both URL and METHOD come only from it or from
			// setRequestUrl.
			throw new NullPointerException("Must call HttpHandler.setRequest(String url, HttpRequestType requestType). url="
					+ URL + "; HttpRequestType=" + METHOD);
		}
		if (METHOD.equals(HttpRequestType.GET.name())) {
			// Runs before the cache key is formed, so merged GET parameters become part of the
			// key.
			generateGetUrl();
		}
		// 设置网络测试环境
		if (requestListener != null) {
			requestListener.setTestEnvironment(this);
		} else {
			if (Log.isLoggable(LogTag.HTTP_NET, 3)) {
				Log.i(LogTag.HTTP_NET, "requestListener = null -->> URL=" + URL);
			}
		}
		// 格式化用于保存缓存的URL地址
		String cacheKey = formatCacheUrl(URL);
		/** 从网络缓存中获取数据 */
		if (USE_CACHE && mCache != null) {
			// A hit is used only when a listener exists and the data is non-empty; otherwise the
			// request goes to the network even if cached bytes exist.
			byte[] buff = (byte[]) mCache.loadData(cacheKey);
			if (this.httpHandlerListener != null && buff != null && buff.length > 0) {
				httpHandlerListener.onResponse(200, "Http catch 200 OK.", buff);
				return null;
			}
		}
		// 当前无网络时返回503
		NetworkInfo info = mConnMgr.getActiveNetworkInfo();
		// Without an active network no attempt is made and 503 is reported. With no listener the
		// code carries on into the loop.
		if (info == null && httpHandlerListener != null) {
			httpHandlerListener.onResponse(503, "Network Close", null);
			return null;
		}

		// 已尝试的次数
		int currentTry = 0;
		// 当设置重连次数小于或等于0时，采用默认重连次数，否则采用设置的重连次数
		int maxTryNumber = retryNumber <= 0 ? DEFAULT_RETRY_NUMBER : retryNumber;
		// 初始化连接（createConnect或readReponse的）超时时间
		int connectTimeOut = mConnectTimeOut <= 0 ? DEFAULT_CONNECT_TIMEOUT : mConnectTimeOut;

		// Each pass is one attempt, and passes end by returning once isOK is set. With
		// maxTryNumber 3 and replies of 503, 503, 503, the first two are retried and the third is
		// read and delivered.
		while (currentTry < maxTryNumber) {
			if (Log.isLoggable(LogTag.HTTP_NET, 3)) {
				Log.i(LogTag.HTTP_NET, " -->> URL=" + URL + ",请求方式=" + METHOD + ",已尝试次数=" + currentTry);
			}
			// 创建HttpClient连接
			DefaultHttpClient httpClient;

			// A new client per attempt; its connection manager is shut down in the finally block
			// below.
			httpClient = getHttpClient(connectTimeOut);
			// Turns off HttpClient's own retries, so the loop alone decides how many attempts run.
			httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, false));

			HttpRequestBase httpRequest = null;
			switch (HttpRequestType.valueOf(METHOD)) {
				case GET:
					httpRequest = new HttpGet(URL);
					break;
				case POST:
					httpRequest = new HttpPost(URL);
					break;
			}
			if (Log.isLoggable(LogTag.HTTP_NET, 2)) {
				Log.d(LogTag.HTTP_NET, " -->>" + "尝试获取guid，并封装在cookie中");
			}
			if (TextUtils.isEmpty(m_guid)) {
				m_guid =  getGuid(mContext);
				if (Log.isLoggable(LogTag.HTTP_NET, 2)) {
					Log.d(LogTag.HTTP_NET, " -->>" + "获取guid结束，guid=" + m_guid);
				}
			}
			// Joins the stored or client cookies with the guid pair; a stored value of a=1 becomes
			// a=1;m_guid=<guid>.
			if (!TextUtils.isEmpty(m_guid)) {
				cookie = getCookie(mContext, httpClient);
				if (!TextUtils.isEmpty(cookie)) {
					cookie += ";" + "m_guid=" + m_guid;
				} else {
					cookie = "m_guid=" + m_guid;
				}
				if (Log.isLoggable(LogTag.HTTP_NET, 2)) {
					Log.d(LogTag.HTTP_NET, " -->>" + "将guid封装在cookie的值中，cookie:" + cookie);
				}
			}
			// Proxy setup needs the NetworkInfo captured before the loop; setParameter then adds
			// headers, timeouts and the body.
			setProxy(httpClient, info);
			setParameter(httpRequest, connectTimeOut);

			// 执行访问网络
			int statusCode = 0;
			String statusLine = null;
			byte[] buff = null;
			boolean isOK = false;
			try {
				if (Log.isLoggable(LogTag.HTTP_NET, 2)) {
					Log.d(LogTag.HTTP_NET, " -->> 执行前");
				}
				sourceResponse = httpClient.execute(httpRequest);
				if (Log.isLoggable(LogTag.HTTP_NET, 2)) {
					Log.d(LogTag.HTTP_NET, " -->> 执行后");
				}
				// Stores cookies before the status is checked, so responses that will be retried
				// still update the stored cookie.
				SaveCookies(mContext, sourceResponse);
				statusCode = sourceResponse.getStatusLine().getStatusCode();
				statusLine = sourceResponse.getStatusLine().toString();
				if (Log.isLoggable(LogTag.HTTP_NET, 3)) {
					Log.i(LogTag.HTTP_NET, " -->> 响应码=" + statusCode + ",响应信息=" + statusLine);
				}
				// A retryable code on a non-final attempt skips reading the body. On the final
				// attempt the same code is read and delivered like any other status.
				if (canRetry(statusCode) && currentTry < maxTryNumber - 1) {
					// 重试超时中
					isOK = false;
				} else {
					/* 读取网络返回下来的内容 */
					int contentLen = 0;
					/* 注意：如果服务器返回gzip-format data,unzip it */
					int contentLength = 0;
					String encoding = null;
					try {
						// The length only sizes the read buffer below; an unknown length of -1
						// becomes 2048.
						contentLength = (int) sourceResponse.getEntity().getContentLength();
						// With no Content-Encoding header this call throws. The catch keeps the
						// length already read, replaces only a non-positive one, and leaves
						// encoding null.
						encoding = sourceResponse.getEntity().getContentEncoding().getValue();
						if (contentLength < 0) {
							contentLength = 2048;
						}
					} catch (Exception e) {
						if (Log.isLoggable(LogTag.HTTP_NET, 2)) {
							Log.d(LogTag.HTTP_NET, " -->> ", e);
						}
						if (contentLength <= 0) {
							contentLength = 2048;
						}
					}

					if (Log.isLoggable(LogTag.HTTP_NET, 2)) {
						Log.d(LogTag.HTTP_NET, " -->> contentLength=" + contentLength + ",gzipHeader=" + encoding);
					}
					boolean isGzip = false;
					// Any encoding value containing gzip switches the stream to GZIPInputStream.
					if (encoding != null && encoding.indexOf("gzip") > -1) {
						isGzip = true;
					}
					InputStream inStream = null;
					ByteArrayOutputStream outStream = new ByteArrayOutputStream();
					try {

						if (isGzip) {
							inStream = new GZIPInputStream(sourceResponse.getEntity().getContent());
						} else {
							inStream = sourceResponse.getEntity().getContent();
						}
						// One buffer of the declared length, so a 500000-byte body allocates
						// 500000 bytes. Reading repeats until read returns -1 or 0.
						byte[] temp = new byte[contentLength];
						contentLen = inStream.read(temp);
						while (contentLen > 0) {
							outStream.write(temp, 0, contentLen);
							contentLen = inStream.read(temp);
						}
						buff = outStream.toByteArray();
					} catch (Exception e) {
						e.printStackTrace();
						// Rethrown so that the outer catch treats an unreadable body as a failed
						// attempt.
						throw e;
					} finally {
						try {
							outStream.close();
						} catch (Exception e1) {
						}
						try {
							inStream.close();
						} catch (Exception e1) {
						}
					}
					isOK = true;
				}
			} catch (Exception e) {
				if (Log.isLoggable(LogTag.HTTP_NET, 2)) {
					Log.d(LogTag.HTTP_NET, " -->> ", e);
				}
				// Any failure, including one thrown while reading the body, reports 202 with the
				// exception text when it happens on the last attempt.
				statusCode = 202;
				statusLine = e.toString();
				if (currentTry < maxTryNumber - 1) {
					// 重连
					isOK = false;
				} else {
					statusCode = 202;
					e.printStackTrace();
					// On the last attempt the request is aborted and the failure is accepted as
					// the final result, so the listener still gets a callback.
					httpRequest.abort();
					// 终止连接
					isOK = true;
				}
			} finally {
				// 释放链接。无论是否被请求成功，都将关闭链接以及关闭ConnectionMagnager。
				httpClient.getConnectionManager().shutdown();
				// Cleared so that the next pass builds and shuts down its own client.
				httpClient = null;
			}
			// 请求结束，处理结果
			if (isOK) {
				// Cleared only once a result is accepted, so every retry sends the same custom
				// headers. A map given to setHeader(HashMap) is emptied too, because headerMap
				// refers to it.
				headerMap.clear();

				// 创建缓存文件
				if (USE_CACHE && mCache != null && buff != null && buff.length > 0) {
					// Stored under the bucketed key, so later runs in the same bucket are answered
					// from the cache without a request.
					mCache.saveData(cacheKey, buff);
				}
				// 处理已经请求成功的内容
				if (!bCancelled && this.httpHandlerListener != null) {
					if (Log.isLoggable(LogTag.HTTP_NET, 3)) {
						if (buff != null) {
							Log.i(LogTag.HTTP_NET, " -->> 响应内容=" + new String(buff));
						} else {
							Log.i(LogTag.HTTP_NET, " -->> 响应内容=null");
						}
					}
					httpHandlerListener.onResponse(statusCode, statusLine, buff);
				}
				return null;
			}

			currentTry++;
		}

		// Reached only if the loop never runs; the setters keep maxTryNumber at one or more, so
		// every run returns inside the loop.
		return null;
	}

	/**
	 * 根据返回码<br>
	 * 如果大于稍后响应服务器错误激发重连<br>
	 * 是指URL地址错误，将影响请求无法正常执行
	 * 
	 * @param responseHttpCode
	 * @return
	 */
	private boolean canRetry(int responseHttpCode) {
		// Linear search over the seven listed codes: 503 gives true, 404 gives false.
		int arrayRetry = ARRAY_HTTP_CODE_RETRY.length;
		for (int i = 0; i < arrayRetry; i++) {
			if (responseHttpCode == ARRAY_HTTP_CODE_RETRY[i]) {
				return true;
			}
		}
		return false;
	}

	private void generateGetUrl() {
		if (hmPostParam != null && hmPostParam.size() != 0) {
			HashMap<String, String> urlParam = new HashMap<String, String>();

			if (URL.contains("?")) {
				String param = URL.substring(URL.indexOf("?") + 1);
				URL = URL.replace("?" + param, "");
				if (!TextUtils.isEmpty(param)) {
					String[] params = param.split("&");
					for (String p : params) {
						int i = p.indexOf("=");
						// Skips pieces with no '=' (index -1) or an empty key (index 0).
						if (i < 1) {
							continue;
						}
						String key = p.substring(0, i);
						String value = "";
						// Always true here, so a piece like a= yields an empty value.
						if (i + 1 <= p.length()) {
							value = p.substring(i + 1, p.length());
						}
						urlParam.put(key, value);
					}
				}
			}

			StringBuilder sb = new StringBuilder();
			List<BasicNameValuePair> postData = new ArrayList<BasicNameValuePair>();
			Set<String> key = hmPostParam.keySet();
			Iterator<String> ite = key.iterator();
			while (ite.hasNext()) {
				String name = ite.next();
				String value = hmPostParam.get(name);
				if (Log.isLoggable(LogTag.HTTP_NET, 3)) {
					Log.i(LogTag.HTTP_NET, " -->> get parameter：name=" + name + ",value=" + value);
				}
				try {
					String name1 = TextUtils.isEmpty(name) ? "" : URLEncoder.encode(name, HTTP.UTF_8);
					String value2 = TextUtils.isEmpty(value) ? "" : URLEncoder.encode(value, HTTP.UTF_8);
					sb.append("&").append(name1).append("=").append(value2);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			Set<String> key2 = urlParam.keySet();
			Iterator<String> ite2 = key2.iterator();
			while (ite2.hasNext()) {
				String name = ite2.next();
				String value = urlParam.get(name);
				if (Log.isLoggable(LogTag.HTTP_NET, 3)) {
					Log.i(LogTag.HTTP_NET, " -->> get parameter：name=" + name + ",value=" + value);
				}
				sb.append("&").append(name).append("=").append(value);
			}
			// Drops the leading '&' that every appended pair carries.
			String url = sb.length() > 0 ? sb.substring(1, sb.length()) : "";
			URL = URL + "?" + url;
			// Cleared so the parameters are not merged again or sent as a body.
			hmPostParam = null;
		}
	}

	@SuppressWarnings("unused")
	private DefaultHttpClient getHttpClient(int connectTimeOut) {
		int timeoutConnection = connectTimeOut;
		int timeoutSocket = connectTimeOut;
		if (URL.startsWith("http://")) {
			return new DefaultHttpClient();
		} else if (URL.startsWith("https://")) {
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			HttpProtocolParams.setUseExpectContinue(params, true);

			// Waits at most 1000 ms to obtain a connection from the manager.
			ConnManagerParams.setTimeout(params, 1000);
			HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
			HttpConnectionParams.setSoTimeout(params, timeoutSocket);

			SchemeRegistry schReg = new SchemeRegistry();
			schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			schReg.register(new Scheme("https", sf, 443));
			ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
			return new DefaultHttpClient(conMgr, params);
		} else {
			return new DefaultHttpClient();
		}
	}

	/**
	 * 设置请求的Header信息
	 * 
	 * @param name
	 *            Header的名称
	 * @param value
	 *            Header的内容
	 */
	public void setHeader(String name, String value) {
		// A null name or value is ignored rather than stored.
		if (name == null || value == null) {
			return;
		}
		headerMap.put(name, value);
	}

	public void setHeader(HashMap<String, String> hmHead) {
		if (hmHead == null || hmHead.size() <= 0) {
			return;
		}
		// Replaces the whole map by reference, dropping earlier single setHeader entries. An empty
		// or null map is ignored.
		headerMap = hmHead;
	}

	/**
	 * 设置请求的一些头信息 与连接超时
	 * 
	 * @param httpRequest
	 *            请求
	 * @param connectTimeOut
	 *            超时时长
	 * 
	 */
	private void setParameter(HttpRequestBase httpRequest, int connectTimeOut) {
		// Timeouts are set on the request itself, so they apply to plain default clients too.
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, connectTimeOut);
		HttpConnectionParams.setSoTimeout(httpParams, connectTimeOut);
		httpRequest.setParams(httpParams);
		/** 标记请求来源 */
		if (this.getMapTag() != null && this.getMapTag().trim().length() > 0) {
			// getMapTag returns a fixed non-empty value, so this header is always sent.
			httpRequest.addHeader("maptag", getMapTag());
		}

		/** 设置Gzip的接收 */
		if (USE_GZIP) {
			httpRequest.setHeader("Accept-Encoding", "gzip");
		}
		/** 设置网络环境标记 */
		if (mMapbarSpace != null) {
			httpRequest.addHeader("MapbarSpace", mMapbarSpace);
		}
		httpRequest.setHeader("User-Agent", this.getUserAgentString());
		if (!TextUtils.isEmpty(m_guid)) {
			// cookie was built in doInBackground for this attempt; setHeader replaces any earlier
			// cookie header on the request.
			httpRequest.setHeader("cookie", cookie);
			httpRequest.addHeader("mck", "m_guid=" + m_guid);
			if (Log.isLoggable(LogTag.HTTP_NET, 2)) {
				Log.d(LogTag.HTTP_NET, " -->>" + "设置http请求头部，header=" + httpRequest.getAllHeaders().toString());
			}
		}
		/** Setting custom header data */
		Set<String> set = headerMap.keySet();
		Iterator<String> ite = set.iterator();
		// Custom headers are added after the built-in ones with addHeader, so a name such as
		// User-Agent ends up sent twice rather than replaced.
		while (ite.hasNext()) {
			String key = ite.next();
			String value = headerMap.get(key);
			httpRequest.addHeader(key, value);
		}
		/** Posting data to the server */
		if (METHOD.equals(HttpRequestType.POST.name())) {
			/* 格式参数的处理 */
			HttpEntity httpEntity = getPostEntity(hmPostParam, hmPostParamForByte);
			if (httpEntity != null) {
				// Multipart entities carry their own content type. The form type is applied only
				// if the caller has not supplied a Content-Type header.
				if (!(httpEntity instanceof MultipartEntity) && httpRequest.getFirstHeader("Content-Type") == null) {
					httpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=" + HTTP.UTF_8);
				}
				((HttpPost) httpRequest).setEntity(httpEntity);
			}
			/* 处理二进流参数 */
			else if (POST_DATA != null) {
				if (Log.isLoggable(LogTag.HTTP_NET, 3)) {
					Log.i(LogTag.HTTP_NET, " -->> post data：" + new String(POST_DATA));
				}
				// 设置支持二进流的编码标准
				if (httpRequest.getFirstHeader("Content-Type") == null) {
					httpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=" + HTTP.UTF_8);
				}
				HttpEntity httpEntity2 = new ByteArrayEntity(POST_DATA);
				((HttpPost) httpRequest).setEntity(httpEntity2);
			}
		}
	}

	/** 当处于手机代理环境时 */
	private void setProxy(HttpClient client, NetworkInfo info) {
		try {
			// Only mobile networks get the system default proxy, with a missing port (-1) mapped
			// to 80. Other network types leave client params unchanged.
			if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				if (Log.isLoggable(LogTag.HTTP_NET, 2)) {
					Log.d(LogTag.HTTP_NET, "net -->> mobile");
				}
				String proxyHost = android.net.Proxy.getDefaultHost();
				int port = android.net.Proxy.getDefaultPort() == -1 ? 80 : android.net.Proxy.getDefaultPort();
				if (proxyHost != null) {
					HttpHost proxy = new HttpHost(proxyHost, port, "http");
					client.getParams().setParameter("http.route.default-proxy", proxy);
				} else {
					client.getParams().removeParameter("http.route.default-proxy");
				}
			} else {
				if (Log.isLoggable(LogTag.HTTP_NET, 2)) {
					Log.d(LogTag.HTTP_NET, "net -->> wifi or other");
				}
			}
		} catch (Exception e) {
			// Any failure here is printed and the request goes on without proxy settings.
			e.printStackTrace();
		}
	}

	private String formatCacheUrl(String url) {
		StringBuilder sb = new StringBuilder();
		sb.append(url);
		try {
			if (URL.indexOf("?") < 0) {
				sb.append("?");
			}
			switch (CacheType.valueOf(CACHE_TYPE)) {
				case TODAY:
				case ONE_DAY:
					sb.append("&ct=").append(mSDF1.format(System.currentTimeMillis()));
					break;
				case ONE_HOUR:
					sb.append("&ct=").append(mSDF2.format(System.currentTimeMillis()));
					break;
				case ONE_MONTH:
					sb.append("&ct=").append(mSDF3.format(System.currentTimeMillis()));
					break;
				case NOCACHE:
					sb.append("&ct=").append(System.currentTimeMillis() + Math.random());
					break;
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * Set once any parameter is added through addParamete; until then getPostParams returns a
	 * fresh empty map.
	 */
	private boolean isUseCommonParam = false;
	/**
	 * 
	 * 当URL支持多个参数时，这里可以用于追加每个GET、POST参数 使用Get的URL编码为UTF-8；
	 * 
	 * @param name
	 *            请求时参数名
	 * @param value
	 *            请求时参数值
	 */
	public void addParamete(String name, String value) {
		// A repeated name overwrites the earlier value. For GET the map is merged into the URL;
		// for POST it becomes the form or multipart body.
		if (hmPostParam == null) {
			hmPostParam = new HashMap<String, String>();
		}
		hmPostParam.put(name, value);
		isUseCommonParam = true;
	}

	@SuppressWarnings("javadoc")
	@Deprecated
	public void addPostParamete(String name, String value) {
		addParamete(name, value);
	}

	/**
	 * 使用post追加提交二进制文件参数。
	 * 
	 * @param name
	 *            请求时参数名
	 * @param value
	 *            请求时上传文件
	 */
	public void addPostParamete(String name, File value) {
		addPostParamete(name, value, null);
	}

	/**
	 * 使用post追加提交二进制文件参数。
	 * 
	 * @param name
	 *            请求时参数名
	 * @param value
	 *            请求时上传文件
	 * @param mimeType
	 *            上传的文件类型
	 */
	public void addPostParamete(String name, File value, String mimeType) {
		// A repeated name replaces the earlier file. Any file switches the POST body to multipart.
		FileBody fb = null;
		if (mimeType != null) {
			fb = new FileBody(value, mimeType);
		} else {
			fb = new FileBody(value);
		}
		if (hmPostParamForByte == null) {
			hmPostParamForByte = new HashMap<String, FileBody>();
		}
		hmPostParamForByte.put(name, fb);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Reacts only to connectivity broadcasts that report no connectivity.
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
			if (noConnectivity) {
				mConnectedReceiver.stopUsingNetworkFeature();
			}
		}
	}

	/**
	 * 在当前应用程序的缓存目录下，创建某个文件名的文件夹。 当存在时，反回文件夹，否则返回NULL
	 * 
	 * @param context
	 *            当前组件的Context对象
	 * @param name
	 *            目标路径名称
	 * @return 成功，返回目标文件，失败返回NULL
	 */
	private File getCachePath(Context context, String name) {
		// A plain file with the same name is deleted and replaced by a directory. The File is
		// returned even if mkdirs fails; null comes back only when an exception is thrown.
		try {
			File cachePath = new File(context.getCacheDir(), name);
			if (cachePath.exists()) {
				if (!cachePath.isDirectory()) {
					cachePath.delete();
					cachePath.mkdirs();
				}
			} else {
				cachePath.mkdirs();
			}
			return cachePath;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 生成用户的UserAgent。
	 * 
	 * @return UserAgent字符串
	 */
	protected String getUserAgentString() {
		// Built once per process and shared by every handler. If getAgent throws, the empty buffer
		// stays, and an empty string is returned from then on.
		if (MAPBAR_USER_AGENT == null) {
			try {
				MAPBAR_USER_AGENT = new StringBuffer();
				MAPBAR_USER_AGENT.append(UserAgent.getAgent(mContext));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return MAPBAR_USER_AGENT.toString();
	}

	/**
	 * With files, builds a browser-compatible multipart entity and adds the string parameters as
	 * parts. With only strings, builds a UTF-8 form entity. With neither, returns null.
	 */
	private HttpEntity getPostEntity(HashMap<String, String> hmParameter, HashMap<String, FileBody> hmPostParamForByte) {
		HttpEntity httpEntity = null;
		if (hmPostParamForByte != null && hmPostParamForByte.size() > 0) {
			httpEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			Set<String> key = hmPostParamForByte.keySet();
			Iterator<String> ite = key.iterator();
			while (ite.hasNext()) {
				String name = ite.next();
				FileBody fileBody = hmPostParamForByte.get(name);
				if (Log.isLoggable(LogTag.HTTP_NET, 3)) {
					Log.i(LogTag.HTTP_NET, " -->> post file parameter：name=" + name + ",value=" + fileBody);
				}
				((MultipartEntity) httpEntity).addPart(name, fileBody);
			}
		}
		if (hmParameter != null && hmParameter.size() > 0) {
			if (httpEntity != null && httpEntity instanceof MultipartEntity) {
				Set<String> key = hmParameter.keySet();
				Iterator<String> ite = key.iterator();
				while (ite.hasNext()) {
					try {
						String name = ite.next();
						String value = hmParameter.get(name);
						if (Log.isLoggable(LogTag.HTTP_NET, 3)) {
							Log.i(LogTag.HTTP_NET, " -->> post parameter：name=" + name + ",value=" + value);
						}
						StringBody sb = new StringBody(value);
						((MultipartEntity) httpEntity).addPart(name, sb);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			} else {
				List<BasicNameValuePair> postData = new ArrayList<BasicNameValuePair>();
				Set<String> key = hmParameter.keySet();
				Iterator<String> ite = key.iterator();
				while (ite.hasNext()) {
					String name = ite.next();
					String value = hmParameter.get(name);
					if (Log.isLoggable(LogTag.HTTP_NET, 3)) {
						Log.i(LogTag.HTTP_NET, " -->> post parameter：name=" + name + ",value=" + value);
					}
					postData.add(new BasicNameValuePair(name, value));
				}
				try {
					httpEntity = new UrlEncodedFormEntity(postData, HTTP.UTF_8);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		return httpEntity;
	}

	/**
	 * Each call in a group raises its token. A first execute in group g gets token 0 and a second
	 * gets 1, so the first one's response is later dropped. The URL passed to super is not read by
	 * doInBackground.
	 */
	public void execute() {
		if (Log.isLoggable(LogTag.HTTP_NET, 3)) {
			Log.i(LogTag.HTTP_NET, " -->> group=" + group);
		}
		if (!TextUtils.isEmpty(group) && httpHandlerListener != null) {
			synchronized (tokenMap) {
				Integer globalToken = tokenMap.get(group);
				if (globalToken == null) {
					globalToken = 0;
				} else {
					globalToken++;
				}
				if (Log.isLoggable(LogTag.HTTP_NET, 3)) {
					Log.i(LogTag.HTTP_NET, "修改后 -->> token=" + globalToken);
				}
				httpHandlerListener = new MyHttpHandlerListener(group, globalToken, httpHandlerListener);
				tokenMap.put(group, globalToken);
			}
		}
		super.execute(URL);
	}

	/**
	 * Delivers a response only while its token still matches the group's current token in
	 * tokenMap.
	 */
	class MyHttpHandlerListener implements HttpHandlerListener {

		private String group;
		private int token;
		private HttpHandlerListener listener;
		@Override
		public void onResponse(int statusCode, String statusLine, byte[] data) {
			Integer globalToken;
			synchronized (tokenMap) {
				globalToken = tokenMap.get(group);
			}
			if (Log.isLoggable(LogTag.HTTP_NET, 3)) {
				Log.i(LogTag.HTTP_NET, " -->> token=" + token + ",globalToken=" + globalToken + ",group=" + group);
			}
			// 分组已被清除时不再回调
			if (globalToken != null && token == globalToken) {
				listener.onResponse(statusCode, statusLine, data);
			}
		}

		public MyHttpHandlerListener(String group, int token, HttpHandlerListener listener) {
			this.group = group;
			this.token = token;
			this.listener = listener;
		}

	}

	/**
	 * 设置HTTP访问缓存模式。
	 * 
	 * @param cacheType
	 *            缓存模式
	 */
	public void setCache(CacheType cacheType) {
		// NOCACHE turns caching off. ONE_MONTH uses its own net_m directory and getInstance_m,
		// while the other modes share the net directory. mCache stays unchanged if the directory
		// cannot be obtained.
		USE_CACHE = cacheType == CacheType.NOCACHE ? false : true;
		this.CACHE_TYPE = cacheType.name();
		if (!USE_CACHE) {
			return;
		}
		File cachePath;
		if (cacheType == CacheType.ONE_MONTH) {
			cachePath = getCachePath(mContext, "net_m");
			if (cachePath != null) {
				mCache = HttpDataCache.getInstance_m(cachePath);
			}
		} else {
			cachePath = getCachePath(mContext, "net");
			if (cachePath != null) {
				mCache = HttpDataCache.getInstance(cachePath);
			}
		}
	}

	/**
	 * 设置HTTP访问缓存模式。
	 * 
	 * @param mUseCache
	 *            ，true表示启用缓存模式；false表示不使用缓存模式
	 * @param cacheType
	 *            ，缓存模式的参数，详情请见 {@link #CacheType}
	 */
	@Deprecated
	public void setCache(boolean mUseCache, CacheType cacheType) {
		// The boolean is ignored; only cacheType decides whether caching is on.
		setCache(cacheType);
	}

	/**
	 * 设置是否采用数据压缩传输
	 * 
	 * @param mUseGzip
	 *            true表示采用数据压缩传输数据
	 */
	public void setGzip(boolean mUseGzip) {
		this.USE_GZIP = mUseGzip;
	}

	/**
	 * 设置HTTP请求地址
	 * 
	 * @param mUrl
	 *            URL地址；
	 *            注意当请求方式为HttpRequestType.GET时，不要尝试对这段字符串进行URLEncoder编译，
	 *            推荐使用
	 *            {@link HttpHandler#addParamete(String, String)}方式来追加get请求参数
	 * @param requestType
	 *            请求类型
	 */
	public void setRequest(String mUrl, HttpRequestType requestType) {
		try {
			// Trims the URL and strips CR and LF. A null URL throws here, the exception is
			// swallowed and null is stored, and doInBackground then rejects it.
			mUrl = mUrl.trim().replaceAll("\r\n", "").replaceAll("\r", "").replaceAll("\n", "");
		} catch (Exception e) {
		}
		this.URL = mUrl;
		// A null requestType throws here.
		this.METHOD = requestType.name();
	}
	/**
	 * post 请求内容
	 * @param postData
	 */
	public void setPostData(byte[] postData) {
		// Sent only when no form or file parameters exist, and cleared by getPostParams once
		// parameters are in use.
		this.POST_DATA = postData;
	}
 
	/**
	 * 设置HTTP服务响应监听
	 * 
	 * @param httpHandlerListener
	 */
	public void setHttpHandlerListener(HttpHandlerListener httpHandlerListener) {
		// 重新赋予引用
		this.httpHandlerListener = httpHandlerListener;
	}

	/**
	 * 设置网络环境标识，非空时作为MapbarSpace请求头发送。
	 * 
	 * @param mapbarSapce
	 */
	public void setMapbarSapce(String mapbarSapce) {
		// Null means no MapbarSpace header; any other value is sent as is.
		this.mMapbarSpace = mapbarSapce;
	}
	/**
	 * 软件的版本号
	 */
	public String getSoftVersion() {
		return "9.3.1.1d7e85003";
	}
	/**
	 * android
	 * 
	 */
	private String getPlatform() {
		return "Android";
	}
	/**
	 * 图吧货车导航
	 * 
	 */
	private String getProduct() {
		try {
			return URLEncoder.encode("图吧货车导航", "utf-8");
		} catch (Exception e) {
			return null;
		}
	}
	/**
	 * mapbar
	 * 
	 */
	private String getMapTag() {
		// Fixed value, so setParameter always adds the maptag header.
		return "mapbar";
	}

	/**
	 * 获取手机IMEI码
	 * 
	 * @return
	 */
	private String getIMEI() {
		return telMgr.getDeviceId();
	}

	/**
	 * 获取手机IMSI码
	 * 
	 * @return
	 */
	private String getIMSI() {
		return telMgr.getSimSerialNumber();
	}

	@SuppressWarnings("unused")
	private void writeDebug(String message) {
		OutputStream out = null;
		long time = System.currentTimeMillis();
		SimpleDateFormat mSdfLog = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
		try {
			File f = new File("/sdcard/mapbar/flow.txt");
			out = new FileOutputStream(f, true);
			message = mSdfLog.format(time) + " " + message + "\n";
			out.write(message.getBytes("GBK"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	@Override
	public String getRequestUrl() {
		// For GET requests this includes the merged query once doInBackground has run
		// generateGetUrl.
		return URL;
	}

	@Override
	public void setRequestUrl(String url) {
		if (Log.isLoggable(LogTag.HTTP_NET, 3)) {
			Log.i(LogTag.HTTP_NET, " -->> 替换前URL=" + URL);
		}
		// Replaces URL without trimming. When called during doInBackground's test-environment
		// step, the new URL is both the cache key base and the request target.
		URL = url;
		if (Log.isLoggable(LogTag.HTTP_NET, 3)) {
			Log.i(LogTag.HTTP_NET, " -->> 替换后URL=" + URL);
		}
	}

	@Override
	public Map<String, String> getPostParams() {
		// Returns an empty map unless addParamete was used, so callers cannot add to it in that
		// case.
		if (!isUseCommonParam) {
			return new HashMap<String, String>();
		}
		if (hmPostParam == null) {
			hmPostParam = new HashMap<String, String>();
		}
		if (POST_DATA != null) {
			// Parses a raw body like a=1&b=2 into the parameter map, so the body is then sent as
			// form parameters instead of raw bytes.
			String[] array = new String(POST_DATA).split("&");
			for (String str:array){
				String[] key = str.split("=");
				hmPostParam.put(key[0], key.length > 1 ? key[1] : "");
			}
		}
		// Cleared so setParameter does not fall back to the raw bytes.
		POST_DATA = null;
		return hmPostParam;
	}

	@Override
	public String getHttpMethod() {
		return this.METHOD;
	}

	/**
	 * Rebuilt on every attempt in doInBackground and read by setParameter when it sets headers.
	 */
	private String cookie;
	/**
	 * 
	 * @return m_guid
	 */
	public String getGuid(Context context) {
		return m_guid;
	}
	/**
	 * 
	 * @param context
	 * @param client
	 * @return cookie 
	 */
	public String getCookie(Context context, HttpClient client) {
		// The stored preference value wins. Only when it is empty are the client's cookies joined,
		// each as name=value;.
		if (sp == null && context != null) {
			sp = getSP(context);
		}
		String strCookie = sp.getString("cookie", null);
		if (TextUtils.isEmpty(strCookie)) {
			/* 从 client中获取cookies */
			List<Cookie> cookies = ((AbstractHttpClient) client).getCookieStore().getCookies();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < cookies.size(); i++) {
				Cookie cookie = cookies.get(i);
				String cookieName = cookie.getName();
				String cookieValue = cookie.getValue();
				if (!TextUtils.isEmpty(cookieName) && !TextUtils.isEmpty(cookieValue)) {
					sb.append(cookieName + "=");
					sb.append(cookieValue + ";");
				}
			}
			strCookie = sb.toString();
		}
		return strCookie;
	}
	/**
	 * @param context
	 * @param httpResponse
	 * @return ture   or false;
	 */
	public boolean SaveCookies(Context context, HttpResponse httpResponse) {
		// Joins the name=value part of every set-cookie response header with ';', so a=1 and b=2
		// are stored as a=1;b=2. It returns whether anything was stored.
		Header[] headers = httpResponse.getHeaders("set-cookie");
		if (headers != null && headers.length != 0) {
			StringBuilder cookiebuffer = new StringBuilder();
			for (int j = 0; j < headers.length; j++) {
				String cookie = headers[j].getValue();
				int end = cookie.indexOf(';');
				if (cookiebuffer.length() > 0) {
					cookiebuffer.append(";");
				}
				cookiebuffer.append(end < 0 ? cookie : cookie.substring(0, end));

			}
			if (sp == null) {
				sp = getSP(context);
			}
			sp.edit().putString("cookie", cookiebuffer.toString()).commit();

			return true;
		}
		return false;
	}

	/**
	 * Loaded lazily by getCookie or SaveCookies, then reused by later calls on this handler.
	 */
	private SharedPreferences sp;
	public SharedPreferences getSP(Context context) {
		return context.getSharedPreferences("sp_net_cookie", Context.MODE_PRIVATE);
	}

}
