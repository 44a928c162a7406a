package com.ellaza.android.query;

import com.ellaza.android.query.bean.response.QueryResponse;

/**
 * 查询结果的回调，查询失败时 response 可为 null。
 */
public interface QueryListener {
	void onResult(QueryResponse response);
}
