/*
 * Bundles a keyword query's response with its status in one event object, so a listener reads the
 * status as the event and the response from the field or getter.
 */
package com.ellaza.android.query.poisearch.search;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.query.poisearch.utils.EnumRespStatus;

/**
 * 关键字查询返回事件
 *
 */
public class QueryResult extends BaseEventInfo<EnumRespStatus> {
	public NormalQueryResponse normalQueryResponse;

	/**
	 * 创建一个新的QueryResult对象
	 * @param queryResponse
	 * @param respStatus
	 */
    public QueryResult(NormalQueryResponse queryResponse, EnumRespStatus respStatus) {
		this.normalQueryResponse = queryResponse;
		// The status is handed to the base class as the event value, matching its EnumRespStatus
		// type parameter.
		this.setEvent(respStatus);
	}

	public NormalQueryResponse getNormalQueryResponse() {
		return normalQueryResponse;
	}

}
