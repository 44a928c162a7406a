package com.ellaza.android.query;

import com.ellaza.android.query.bean.request.NormalQueryRequest;

/**
 * 同时实现本接口的 {@link QueryListener} 在查询开始前被告知。
 */
public interface PreQueryListener {
	void start(NormalQueryRequest request);
}
