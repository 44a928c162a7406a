/*
 * Base class for one HTTP request: it holds the URL, headers, parameters, method, timeout, retry
 * limit and group name, and leaves init and start to a subclass. execute registers the request
 * with the shared group manager, runs init once, and sends the first attempt through retryRequest,
 * with destory in finally. The subclass reports every outcome to onCompletion. onCompletion drops
 * results from requests no longer current in their group, resends on any non-200 code until the
 * attempt limit is reached, and otherwise calls the callback's onResult or onFail.
 */
package com.ellaza.android.network.net_framework;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.log.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class AbsHttpRequest<T> implements IHttpRequest {
	/**
	 * Transport failures use this code; since it is not 200, it is retried like any HTTP error.
	 */
	public static final int NET_CODE_FAIL = -1;

	private IHttpCallback callback;
	private static final int DEFAULT_RETRY_COUNT = 3;

	/**
	 * Measured in seconds, because OkHttpRequest applies it with TimeUnit.SECONDS.
	 */
	private static final int DEFAULT_TIME_OUT = 30;

	// 请求链接
	private String URL;

	// 头部信息
	private Map<String, String> headerMap = new HashMap<String, String>();

	// 参数
	private Map<String, String> hmPostParam = new HashMap<String, String>();

	// 请求组名称
	private String groupName;

	// 重试次数
	private int retryCount = DEFAULT_RETRY_COUNT;

	// 超时时间
	private long timeOut = DEFAULT_TIME_OUT;

	// 请求模式
	private HttpType httpType = HttpType.GET;

	//当前重试次数
	private int currRetryCount = 0;
	
	/**
	 * This is the process-wide manager, so group checks compare against requests executed anywhere
	 * in the app.
	 */
	private RequestGroupManager requestGroupManager = RequestGroupManager.getInstance();
	
	/**
	 * 获取超时时间
	 * @return
	 */
	protected long getTimeOut() {
		return timeOut;
	}

	/**
	 * 设置超时时间
	 */
	public void setTimeOut(long timeOut) {
		this.timeOut = timeOut;
	}

	/**
	 * 获取请求链接
	 * @return
	 */
	protected String getURL() {
		return URL;
	}

	/**
	 * 获取请求类型
	 * @return
	 */
	protected HttpType getHttpType() {
		return httpType;
	}

	/**
	 * 设置返回回调接口
	 */
	@Override
	public void setCallback(IHttpCallback callback) {
		this.callback = callback;
	}

	/**
	 * 发送http请求
	 */
	@Override
	public final void execute() {
		// Registering first lets this request displace an older one in the same group. If init
		// throws, for example because the URL is empty, destory still runs and no callback fires.
		requestGroupManager.regiestGroup(this);
		try {
			init();
			retryRequest();
		} finally {
			destory();
		}
	}

	/**
	 * 请求失败后再次尝试请求,达到最大请求次数为止
	 */
	private void retryRequest() {
		// The counter rises before each send, so it already equals 1 during the first attempt.
		currRetryCount++;
		if (Log.isLoggable(LogTag.HTTP_NET, 2)) {
			String msg = " -->> 开始发起第" + currRetryCount + "次请求";
			Log.d(LogTag.HTTP_NET, msg);
			LogUtil.printConsole(msg);
		}
		start();
	}

	/**
	 * @param id 响应码
	 * @param message 响应信息
	 * @param response 响应内容
	 */
	protected final void onCompletion(int id, String message, IHttpResponse response) {
		// A request that a later request in the same group has replaced, or whose weak entry has
		// been cleared, ends silently with no retry and no callback; its answer's body is closed.
		if(!requestGroupManager.isRequestEnable(this)){
			if (response != null) {
				try {
					response.getInputStream().close();
				} catch (Exception e) {
				}
			}
			return;
		}
		// Trace with the default of 3: attempt 1 returns 500 and 1 < 3 retries; attempt 2 retries
		// again; on attempt 3, 3 < 3 is false, so onFail receives 500. A limit of 1 or less means
		// one attempt only.
		int maxRetryCount = getRetryCount();
		//如果请求未成功且当前重试次数小于最大重试次数，就继续重试
		if (id != 200 && currRetryCount < maxRetryCount) {
			// The dropped answer's body is closed, so its connection is freed before the resend;
			// a close that fails changes nothing for the resend.
			if (response != null) {
				try {
					response.getInputStream().close();
				} catch (Exception e) {
				}
			}
			retryRequest();
			return;
		}
		if (callback != null) {
			// A 200 code with a null response still goes to onFail.
			if (response != null && id == 200) {
				callback.onResult(message, response);
			} else {
				callback.onFail(id, message, response);
			}
		}

	}

	/**
	 * 获取请求参数的所有key
	 * @return
	 */
	protected Set<String> getParamsKeys() {
		return hmPostParam.keySet();
	}
	
	/**
	 * 获取请求参数value
	 * @param key 请求参数key
	 * @return
	 */
	protected String getParams(String key) {
		return hmPostParam.get(key);
	}

	/**
	 * 请求结束后销毁
	 */
	protected void destory() {
	}

	@Override
	public void setHttpType(HttpType httpType) {
		this.httpType = httpType;
	}

	/**
	 * 设置请求链接
	 */
	@Override
	public void setRequest(String url) {
		// Trims surrounding whitespace and removes every CR and LF; a null url makes trim throw,
		// which is caught, so URL stays null.
		try {
			url = url.trim();
			url = url.replaceAll("\r\n", "");
			url = url.replaceAll("\r", "");
			url = url.replaceAll("\n", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		URL = url;
	}

	/**
	 * 添加头
	 */
	@Override
	public void addHeader(String name, String value) {
		// Pairs with a null name or value are ignored; a repeated name overwrites the earlier
		// value.
		if (name != null && value != null) {
			headerMap.put(name, value);
		}
	}
	
	/**
	 * 获取所有头的key
	 * @return
	 */
	protected Set<String> getHeaderKeys(){
		return headerMap.keySet();
	}
	/**
	 * 获取头Value
	 * @param key
	 * @return
	 */
	protected String getHeader(String key){
		return headerMap.get(key);
	}

	/**
	 * 添加参数
	 */
	@Override
	public void addParamete(String name, String value) {
		if (hmPostParam == null) {
			hmPostParam = new HashMap<String, String>();
		}
		hmPostParam.put(name, value);
	}
	
	@Override
	public String getRequestGroup() {
		return groupName;

	}
	
	@Override
	public void setRequestGroup(String groupName) {
		this.groupName = groupName;
	}
	
	@Override
	public void setRetryCount(int count) {
		this.retryCount = count;
	}

	/**
	 * 获取最大重试次数
	 * @return
	 */
	protected int getRetryCount() {
		return retryCount;
	}

	/**
	 * 初始化
	 */
	protected abstract void init();

	/**
	 * 开始请求网络
	 */
	protected abstract void start();
	
}
