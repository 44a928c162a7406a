package com.ellaza.android.query.bean.response;

import com.ellaza.android.query.bean.request.HitPoiRequest;

/**
 * 搜索命中日志（search/hitlog）的应答，内容不被使用。
 */
public class HitPoiResponse extends QueryResponse<HitPoiRequest> {
}
