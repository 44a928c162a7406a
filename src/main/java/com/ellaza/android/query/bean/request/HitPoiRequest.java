/*
 * Builds a GET request to the "search/hitlog" service that reports a clicked POI together with the
 * keyword it matched, its position, the device imei and the city. Each annotated field is mapped
 * to a query parameter of the same name, and all are marked not-null. Callers fill the fields
 * through the setters before sending.
 */
package com.ellaza.android.query.bean.request;

import android.content.Context;

import com.ellaza.android.network.HttpHandler;
import com.ellaza.android.query.bean.response.HitPoiResponse;

/**
 * 关键词命中的结果，需要提交点击的item及关键词，后台匹配相应的POI集合时使用的关键词
 *
 */
public class HitPoiRequest extends QueryRequest<HitPoiResponse> {
	@QueryRequestParam(value = "poi_id", allowNull = false)
	public String poi_id;
	@QueryRequestParam(value = "keywords", allowNull = false, needEncode = true)
	public String keywords;// 此处keyword是命中的关键词
	@QueryRequestParam(value = "poi_sequence", allowNull = false)
	public int poi_sequence;
	@QueryRequestParam(value = "imei", allowNull = false)
	public String imei;
	@QueryRequestParam(value = "city", allowNull = false, needEncode = true)
	public String city;

	public HitPoiRequest(Context context) {
		super(context);
		// Set in the constructor, so every instance targets this service over GET.
		this.setServiceName("search/hitlog");
		this.setHttpRequestType(HttpHandler.HttpRequestType.GET);
	}

	public void setPoi_id(String poi_id) {
		this.poi_id = poi_id;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public void setPoi_sequence(int poi_sequence) {
		this.poi_sequence = poi_sequence;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setCity(String city) {
		this.city = city;
	}

}
