/*
 * Sends an AbsHttpRequest through OkHttp. init builds a client that uses the timeout for connect,
 * read and write; it also builds the Request, moving GET parameters into the query string and POST
 * parameters into a form body with all headers copied, plus one Callback. start logs and enqueues
 * the call. Both callback paths report to onCompletion, which may call start again, so every retry
 * reuses the same client, request and callback.
 */
package com.ellaza.android.network.net_framework;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.log.LogUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * okHttp请求类
 *
 */
class OkHttpRequest extends AbsHttpRequest {
	
	/**
	 * These three are set only by init and shared by every attempt, so parameters changed after
	 * execute do not reach the retries.
	 */
	private OkHttpClient okHttpClient;
	private Callback callback;
	private Request request;
	
	/**
	 * 创建一个请求
	 * @return
	 */
	private Request createRequest(){
		String url = getURL();
		// This throws out of init and so out of execute, and no callback is ever called.
		if(StringUtil.isNull(url)){
			throw new RuntimeException("URL is null");
		}else{
			Request.Builder builder = null;
			if(getHttpType() == HttpType.GET){
				if (Log.isLoggable(LogTag.HTTP_NET, 2)) {
					String msg = " -->> 转换url：\n" + "old = " + url;
					Log.d(LogTag.HTTP_NET, msg);
					LogUtil.printConsole(msg);
				}
				url = compositeParams(url);
				if (Log.isLoggable(LogTag.HTTP_NET, 2)) {
					String msg = "\n" + "new = " + url; 
					Log.d(LogTag.HTTP_NET, msg);
					LogUtil.printConsole(msg);
				}
			}
			// For POST, any query string in the URL is kept as given; only GET rebuilds it.
			builder = new Request.Builder().url(url);
			if(getHttpType() == HttpType.POST){
				builder.post(createRequestBody());
			}
			// Sets the request's headers to the full set collected through addHeader.
			builder.headers(createHeaders());
			return builder.build();
		}
	}
	
	/**
	 * 创建请求头
	 * @return
	 */
	private Headers createHeaders(){
		Headers.Builder builder = new Headers.Builder();
		Set<String> keys = getHeaderKeys();
		for (String key : keys) {
			builder.add(key, getHeader(key));
		}
		return builder.build();
	}
	
	
	/**
	 * get形式拼接请求链接
	 * @param url 请求链接
	 * @return
	 */
	private String compositeParams(String url){
		url = parserUrl(url);
		Set<String> keys = getParamsKeys();
		if(keys != null && keys.size() != 0){
			StringBuilder 	urlBuilder = new StringBuilder(url);
			urlBuilder.append("?");
			for (String key : keys) {
				urlBuilder.append(encodeQuery(key));
				urlBuilder.append("=");
				urlBuilder.append(encodeQuery(String.valueOf(getParams(key))));
				urlBuilder.append("&");
			}
			int mSize = urlBuilder.length();
			// Removes the trailing "&" that the loop always leaves.
			urlBuilder.delete(mSize - 1, mSize);
			return urlBuilder.toString();
		}else{
			return url;
		}
	}
	
	/**
	 * 获取请求链接，如果链接中含有参数要先解析出来
	 * @param url
	 * @return
	 */
	private String parserUrl(String url){
		// Pairs parsed here go through addParamete, so a URL pair replaces an earlier parameter
		// with the same name. With a limit of 2, "t=x=y" gives t = "x=y", and a bare "b" gives b =
		// "".
		int start = url.indexOf("?");
		if(start != -1){
			// A lone trailing "?" with nothing after it is simply removed.
			if(start == url.length() - 1){
				return url.substring(0, url.length() - 1);
			}else{
				String paramsStr = url.substring(start + 1);
				String[] paramsArray = paramsStr.split("\\&");
				for (String str : paramsArray) {
					String[] split = str.split("=", 2);
					addParamete(decodeQuery(split[0]), split.length > 1 ? decodeQuery(split[1]) : "");
				}
				return url.substring(0, start);
			}
		}
		return url;
		
	}
	
	private static String encodeQuery(String s){
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}
	
	private static String decodeQuery(String s){
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}
	
	/**
	 * 创建请求体
	 * @return
	 */
	private RequestBody createRequestBody(){
		FormBody.Builder b = new FormBody.Builder();
		Set<String> keys = getParamsKeys();
		for (String key : keys) {
			b.add(key, getParams(key)); 
		}
		return b.build();
	}
	
	/** 
	 * 创建OkHttpClient
	 * @return
	 */
	private OkHttpClient createHttpClient(){
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		long timeOut = getTimeOut();
		builder.connectTimeout(timeOut, TimeUnit.SECONDS);
		builder.writeTimeout(timeOut, TimeUnit.SECONDS);
		builder.readTimeout(timeOut, TimeUnit.SECONDS);
		// OkHttp's own retry on connection failure is turned off, so repeated attempts come only
		// from AbsHttpRequest's counter.
		builder.retryOnConnectionFailure(false);
		return builder.build();
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ellaza.android.network.net_framework.AbsHttpRequest#init()
	 */

	@Override
	protected void init() {
		okHttpClient = createHttpClient();
		request = createRequest();
		callback = new Callback() {
			
			@Override
			public void onFailure(Call call, IOException e) {
				if (Log.isLoggable(LogTag.HTTP_NET, 2)) {
					String msg = "请求失败：\n" + e.getMessage();
					Log.d(LogTag.HTTP_NET, msg);
					LogUtil.printConsole(msg);
				}
				e.printStackTrace();
				// A transport error passes a null response, so after the retries it can only end
				// in onFail.
				OkHttpRequest.this.onCompletion(NET_CODE_FAIL, e.getMessage(),null);
			}
			
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String message =response.message();
				int code = response.code();
				if (Log.isLoggable(LogTag.HTTP_NET, 2)) {
					String msg = "请求成功：\nresponse code = " + code + ",response result = " + message;
					Log.d(LogTag.HTTP_NET, msg);
					LogUtil.printConsole(msg);
				}
				// The wrapped Response keeps its body unread; the callback consumer reads it later
				// through getByte or getInputStream.
				OkHttpRequest.this.onCompletion(code, message, new OkHttpResponse(response));
			}
		};
	}

	/* 
	 * (non-Javadoc)
	 * @see com.ellaza.android.network.net_framework.AbsHttpRequest#start()
	 */
	@Override
	protected void start() {
		if (Log.isLoggable(LogTag.HTTP_NET, 2)) {
			StringBuilder sb = new StringBuilder();
			sb.append("开始发起请求\n");
			sb.append("url = ");
			sb.append(getURL());
			Set<String> paramsKeys = getParamsKeys();
			if(paramsKeys != null && paramsKeys.size() != 0){
				sb.append("\n参数列表：\n");
				for (String key : paramsKeys) {
					sb.append("key = ");
					sb.append(key);
					sb.append("  value = ");
					sb.append(getParams(key));
					sb.append("\n");
				}
			}
			
			paramsKeys = getHeaderKeys();
			if(paramsKeys != null && paramsKeys.size() != 0){
				sb.append("\n头列表:\n");
				for (String key : paramsKeys) {
					sb.append("key = ");
					sb.append(key);
					sb.append("  value = ");
					sb.append(getHeader(key));
					sb.append("\n");
				}
			}
			String msg = sb.toString();
			Log.d(LogTag.HTTP_NET, msg);
			LogUtil.printConsole(msg);
		}
		// enqueue returns at once; OkHttp calls the callback on its dispatcher threads, so
		// onCompletion and any retry run off the caller's thread.
		okHttpClient.newCall(request).enqueue(callback);
	}

	@Override
	public void setConnectTimeOut(long timeout) {
		// This must be called before execute, because init reads the timeout only once.
		setTimeOut(timeout);
	}
	
	

	private class OkHttpResponse implements IHttpResponse{
		private Response response;
		public OkHttpResponse(Response response) {
			this.response = response;
		}
		@Override
		public byte[] getByte() {
			// Reads the whole body into memory; on IOException it returns an empty array rather
			// than null.
			try {
				return this.response.body().bytes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return new byte[0];
		}
		@Override
		public InputStream getInputStream() {
			return this.response.body().byteStream();
		}
		
	}
}
