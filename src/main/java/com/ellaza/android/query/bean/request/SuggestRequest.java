/*
 * GET request to the suggest service. Its annotated fields supply the keywords, city, page size,
 * country-search flag and apiKey parameters. When day/night support is on, getServiceUrl leaves
 * apiKey out of the URL. If an OnGenUrlListener is also set, it signs the URL with a timestamp and
 * stores the x- headers that the inherited execute sends afterwards. getQueryParams skips null
 * fields and swallows per-field errors, so a failing field is dropped instead of aborting the
 * request.
 */
package com.ellaza.android.query.bean.request;

import android.content.Context;

import com.ellaza.android.network.HttpHandler;
import com.ellaza.android.query.bean.response.SuggestQueryResponse;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 提示词查询请求解析
 */
public class SuggestRequest extends QueryRequest<SuggestQueryResponse> {
	public SuggestRequest(Context context) {
		super(context);
		setServiceName("suggest");
		setHttpRequestType(HttpHandler.HttpRequestType.GET);
	}

	/**
	 * allowNull has no effect here, because this class's getQueryParams skips every null field.
	 */
	@QueryRequestParam(value = "keywords", allowNull = false, needEncode = true)
	private String keywords;
	@QueryRequestParam(value = "city", needEncode = true)
	private String city;
	/**
	 * Primitive fields are never null, so page_size and is_country_search are always sent,
	 * including 0 and false.
	 */
	@QueryRequestParam(value = "page_size")
	private int pageSize;
	@QueryRequestParam(value = "is_country_search")
	private boolean is_country_search;
	
	@QueryRequestParam(value = "apiKey")
	private String apiKey;

	/**
	 * Not annotated, so these never enter the URL; they are only copied into headers during
	 * signing.
	 */
	private String x_apikey;
	private String x_v;
	private String x_cid;
	private String accountkey;
	
	private boolean isSupportDayNight;
	
	//请求keywords String required	搜索关键字
	
	//请求city		String required	所在城市名
	//page_size	int	optional	分页参数,一页显示最大结果
	//is_country_search	boolean	optional	是否覆盖全国范围搜索
	//apikey  	string    required   用户申请的api key

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPage_size(int pageSize) {
		this.pageSize = pageSize;
	}

	public boolean isCountrySearch() {
		return is_country_search;
	}

	public void setIsCountrySearch(boolean is_country_search) {
		this.is_country_search = is_country_search;
	}

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}
	
	/**
	 * @return the x_apikey
	 */
	public String getX_apikey() {
		return x_apikey;
	}

	/**
	 * @param x_apikey the x_apikey to set
	 */
	public void setX_apikey(String x_apikey) {
		this.x_apikey = x_apikey;
	}

	/**
	 * @return the x_v
	 */
	public String getX_v() {
		return x_v;
	}

	/**
	 * @param x_v the x_v to set
	 */
	public void setX_v(String x_v) {
		this.x_v = x_v;
	}

	/**
	 * @return the x_cid
	 */
	public String getX_cid() {
		return x_cid;
	}

	/**
	 * @param x_cid the x_cid to set
	 */
	public void setX_cid(String x_cid) {
		this.x_cid = x_cid;
	}

	/**
	 * @return the accountkey
	 */
	public String getAccountkey() {
		return accountkey;
	}

	/**
	 * @param accountkey the accountkey to set
	 */
	public void setAccountkey(String accountkey) {
		this.accountkey = accountkey;
	}
	
	@Override
	public String getServiceUrl() {
		StringBuilder serviceUrl = new StringBuilder(MessageFormat.format(
				"{0}/{1}", baseUrl, getServiceName()));
		Map<String, Object> params = getQueryParams();
		if (params != null && params.size() != 0) {
			serviceUrl.append("?");
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				String key = entry.getKey();
				// With day/night support the apiKey pair is omitted, and authentication relies on
				// the signed headers.
				if(isSupportDayNight && key.equals("apiKey")){
					continue;
				}
				serviceUrl.append(entry.getKey());
				serviceUrl.append("=");
				serviceUrl.append(entry.getValue());
				serviceUrl.append("&");
			}
			
			if(onGenUrlListener!=null && isSupportDayNight){
				// A fourteen-digit timestamp from year to second in the device's default time
				// zone; the same value is sent as x-ts and passed to the signer.
				SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
				String timestampValue = df.format(new Date());
				// The signer receives the URL before the trailing "&" is removed, so the signed
				// text ends with "&".
				String sign = onGenUrlListener.onGenerate(serviceUrl.toString(), timestampValue);
				
				// Headers persist in m_header and are overwritten on each call, so a later
				// unsigned build still sends the previous signature.
				setHeader("x-apikey", x_apikey);
				setHeader("x-v", x_v);
				setHeader("x-cid", x_cid);
				setHeader("x-ts", timestampValue);
				setHeader("x-sign", sign);
			}
			
			// Removes the trailing "&" after signing.
			serviceUrl.deleteCharAt(serviceUrl.length() - 1);
		}
		return serviceUrl.toString();
	}

	public void setSupportDayNight(boolean _bool) {
		isSupportDayNight = _bool;
	}
	
	/**
	 * 生成sign签名
	 *
	 */
	public interface OnGenUrlListener{
		public String onGenerate(String serviceUrl,String timestamp);
	}
	
	private OnGenUrlListener onGenUrlListener;
	/**对外暴露
	 * @param _listenr
	 */
	public void setOnGenUrlListener(OnGenUrlListener _listenr) {
		this.onGenUrlListener = _listenr;
	}

	@Override
	public Map<String, Object> getQueryParams() {
		if (queryParams == null) {
			queryParams = new HashMap<String, Object>();
		}

		queryParams.clear();

		if (applayParams != null && applayParams.size() != 0) {
			queryParams.putAll(applayParams);
		}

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
						// Null fields are skipped whatever allowNull says.
						continue;
					}
					String paramValueStr = MessageFormat.format(
							reqParam.paramFormat(), paramValue);
					if (!reqParam.isMd5()) {
						if (reqParam.needEncode())
							paramValueStr = URLEncoder.encode(paramValueStr,
									"utf-8");
					}
					// Any exception above skips this put, so only that parameter is missing from
					// the URL.
					queryParams.put(reqParam.value(), paramValueStr);
				} catch (Exception e) {
					/*
					 * 解析错误
					 */
				}
			}
		}
		return queryParams;
	}
}
