/*
 * Base for HTTP query requests whose response type T is read from the subclass's generic
 * declaration and used to parse the JSON reply. Parameters are built from applayParams plus every
 * QueryRequestParam-annotated field of the concrete class, formatted and optionally URL-encoded.
 * These are appended to baseUrl/serviceName as a query string. execute sends that URL with the
 * chosen method, headers and group. On a 200 reply it decodes the bytes as UTF-8, parses them into
 * T and passes the result to the QueryListener; any other reply passes null.
 */
package com.ellaza.android.query.bean.request;

import android.content.Context;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.network.HttpHandler;
import com.ellaza.android.query.QueryListener;
import com.ellaza.android.query.bean.JsonParser;
import com.ellaza.android.query.bean.response.QueryResponse;
import com.ellaza.android.query.net.QueryHttpHandler;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 查询请求通用基类
 * 
 * @param <T> 响应类型
 */
public abstract class QueryRequest<T extends QueryResponse> {

	protected Context context;
	/**
	 * 请求的url地址,可以自定义
	 */
	protected String baseUrl = "http://w.example/search2015";

	/**
	 * 服务名称，用于根据BaseURL和serviceName合成服务地址
	 */
	private String serviceName;
	/**
	 * 请求类型 默认是POST 如果是GET 请显示的设置请求类型
	 */
	private HttpHandler.HttpRequestType httpRequestType;

	/**
	 * 请求参数
	 */
	protected Map<String, Object> queryParams;
	protected Map<String, Object> applayParams;
	protected Map<String, String> m_header;

	private QueryListener queryListener;

	/**
	 * Target class for JsonParser, fixed once in the constructor.
	 */
	private Class<T> clazz;

	/**
	 * Requires the runtime class's direct superclass to be parameterized; for example
	 * SuggestRequest extends QueryRequest<SuggestQueryResponse> yields SuggestQueryResponse.class.
	 * A raw subclass fails the ParameterizedType cast.
	 */
	public QueryRequest(Context context) {
		this.context = context;
		// 取泛型定义的实际类型的Class来进行json操作
		clazz = (Class<T>) ((ParameterizedType) this.getClass()
				.getGenericSuperclass()).getActualTypeArguments()[0];
	}

	/**
	 * 设置请求类型
	 * 
	 * @param httpRequest
	 */
	public void setHttpRequestType(HttpHandler.HttpRequestType httpRequest) {
		this.httpRequestType = httpRequest;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public QueryListener getQueryListener() {
		return queryListener;
	}

	public void setQueryListener(QueryListener queryListener) {
		this.queryListener = queryListener;
	}

	protected Context getContext() {
		return context;
	}

	/**
	 * 请求的接口就是URL
	 * 
	 */
	public String getServiceUrl() {
		// For example, base B, service suggest and params {k=v, n=1} give "B/suggest?k=v&n=1",
		// with pairs in HashMap order.
		StringBuilder serviceUrl = new StringBuilder(MessageFormat.format(
				"{0}/{1}", baseUrl, getServiceName()));
		Map<String, Object> params = getQueryParams();
		if (params != null && params.size() != 0) {
			serviceUrl.append("?");
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				serviceUrl.append(entry.getKey());
				serviceUrl.append("=");
				serviceUrl.append(entry.getValue());
				serviceUrl.append("&");
			}
			// Removes the trailing "&" left by the loop.
			serviceUrl.deleteCharAt(serviceUrl.length() - 1);
			
			/*
			 * Send a query request
			 */
			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.d(LogTag.QUERY, " -->> ");
			}
			
		}
		return serviceUrl.toString();
	}

	/**
	 * 获取请求参数 如果不想使用注解 也可以复写这个方法
	 * 
	 * @return
	 */
	public Map<String, Object> getQueryParams() {
		// The same map is cleared and rebuilt on every call, so field changes made after an
		// earlier call are picked up. Callers holding the returned map see it change.
		if (queryParams == null) {
			queryParams = new HashMap<String, Object>();
		}

		queryParams.clear();

		if (applayParams != null && applayParams.size() != 0) {
			queryParams.putAll(applayParams);
		}

		// getDeclaredFields covers only the concrete class, so annotated fields in intermediate
		// superclasses are ignored.
		Field[] clazzFields = getClass().getDeclaredFields();
		if (clazzFields != null && clazzFields.length > 0) {
			for (Field field : clazzFields) {
				QueryRequestParam reqParam = field
						.getAnnotation(QueryRequestParam.class);
				if (reqParam == null) {
					continue;
				}
				try {
					field.setAccessible(true);
					Object paramValue = field.get(this);
					if (paramValue == null) {
						if (reqParam != null && !reqParam.allowNull())
							throw new RuntimeException("请求参数" + field.getName()
									+ "不可以为空");
						else
							continue;
					}
					// The value is first formatted through the annotation's paramFormat pattern.
					// isMd5 suppresses URL encoding even when needEncode is set.
					String paramValueStr = MessageFormat.format(
							reqParam.paramFormat(), paramValue);
					if (!reqParam.isMd5()) {
						if (reqParam.needEncode())
							paramValueStr = URLEncoder.encode(paramValueStr,
									"utf-8");
					}
					queryParams.put(reqParam.value(), paramValueStr);
				} catch (Exception e) {
					if (Log.isLoggable(LogTag.QUERY, 3)) {
						Log.i(LogTag.QUERY, "参数解析异常");
					}
					// Any failure, including encoding, aborts URL building with a
					// RuntimeException.
					throw new RuntimeException(e);
				}

			}
		}
		return queryParams;
	}

	/**
	 * 执行查询请求
	 */
	public void execute() {
		QueryHttpHandler queryhHttpHandler = new QueryHttpHandler(
				getContext());
		// getServiceUrl is evaluated before the header loop below, so headers that a subclass sets
		// while building the URL are still sent.
		queryhHttpHandler.setRequest(getServiceUrl(), httpRequestType == null ? HttpHandler.HttpRequestType.POST
				: httpRequestType);
		// 设置头文件
		if (m_header != null && m_header.size() > 0) {
			Iterator<String> iter = m_header.keySet().iterator();
			while (iter.hasNext()) {
				Object key = iter.next();
				Object val = m_header.get(key);
				queryhHttpHandler.setHeader((String) key, (String) val);
			}
		}
		queryhHttpHandler.setGzip(true);
		if(httpGroupName!=null){
			queryhHttpHandler.setGroup(httpGroupName);
		}

		queryhHttpHandler
				.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
					@Override
					public void onResponse(int task, String s, byte[] result) {
						// Non-200 replies and null bodies reach the listener as a null response.
						if (task == 200 && result != null) {
							String resultStr;
							try {
								resultStr = new String(result, "utf-8");
								T t = JsonParser.Parse(resultStr, clazz,
										QueryRequest.this);
								
								/*
								 * Send the query results
								 */
								if (Log.isLoggable(LogTag.QUERY, 2)) {
									Log.d(LogTag.QUERY, " -->> " + "获取专题数据");
								}
								
							
								// Throws NullPointerException if no QueryListener was set.
								queryListener.onResult(t);
							} catch (UnsupportedEncodingException e) {
								if (Log.isLoggable(LogTag.QUERY,
										3)) {
									Log.i(LogTag.QUERY, "result字符串转换异常");
								}
								e.printStackTrace();
							}

						} else {
							queryListener.onResult(null);
						}
					}
				});

		queryhHttpHandler.execute();
	}
	
	/**
	 * Only stored and returned, never sent; it lets callers attach values to the request.
	 */
	private HashMap<String,Object> callerParam = new HashMap<String, Object>();
	
	
	/**
	 * 设置一些执行参数，这些参数能够与该请求的结果回调一起传递到上层
	 * 大部分的请求并不需要设置任何调用参数 使用Paramter来进行设置和回调就OK了，但是有些时候调用者会有一些临时变量需要传递设置
	 * ，这些变量与是否查询成功没有任何关系 <br>
	 * QueryRequest仅仅作为一个搬运工的角色
	 * 
	 * @param k
	 *            key
	 * @param v
	 *            value
	 */
	public void putCallerParam(String k,Object v){
		callerParam.put(k, v);
	}
	
	/**
	 * 设置一些执行参数，这些参数能够与该请求的结果回调一起传递到上层
	 * 大部分的请求并不需要设置任何调用参数 使用Paramter来进行设置和回调就OK了，但是有些时候调用者会有一些临时变量需要传递设置
	 * ，这些变量与是否查询成功没有任何关系 <br>
	 * QueryRequest仅仅作为一个搬运工的角色
	 * 
	 * @param callerParams
	 *            请求参数集合
	 */
	public void putCallerParam(HashMap<String, Object> callerParams){
		callerParam.putAll(callerParams);
	}
	
	/**
	 * 获取执行参数
	 * @param k
	 * 			key
	 * @return
	 */
	public Object getCallerParam(String k){
		return callerParam.get(k);
	}
	
	private String httpGroupName =   null;
	
	public void setHttpGroupName(String httpGroupName){
		this.httpGroupName = httpGroupName;
	}
	
	public void setBaseUrl(String baseUrl){
		this.baseUrl = baseUrl;
	}

	/**
	 * 设置请求头
	 * 
	 * @param key
	 * @param value
	 */
	public void setHeader(String key, String value) {
		if (m_header == null) {
			m_header = new HashMap<String, String>();
		}
		m_header.put(key, value);
	}

}
