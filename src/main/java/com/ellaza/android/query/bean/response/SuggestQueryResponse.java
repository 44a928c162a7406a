/*
 * Holds the result of a suggestion search: the number of POIs on one page and the list of Suggest
 * items. It also carries the inherited status code, status info and data type. Because it extends
 * the raw QueryResponse, currentRequest is typed only as QueryRequest. Fields are public, so they
 * can be set directly or through the setters.
 */
package com.ellaza.android.query.bean.response;

import com.ellaza.android.query.bean.Suggest;

import java.util.List;

/** 
 * 联想搜索返回信息实体类
 */
public class SuggestQueryResponse extends QueryResponse {
    /**
     * POI在查询结果中的一页，总共有多少个
     */
    public int total;
    /**
     * 查询结果信息列表
     */
    public List<Suggest> pois;

    /**
     * 获取查询结果信息列表
     * 
     * @return 获取查询结果信息列表
     */
    public List<Suggest> getSuggestPois() {
        // Returns the stored list itself, so a caller's changes show in this response. It is null
        // until set.
        return pois;
    }

    /**
     * 获取POI在查询结果中的一页，总共有多少个
     * 
     * @return POI在查询结果中的一页，总共有多少个
     */
    public int getTotal() {
        return total;
    }

    /**
     * 设置查询结果信息列表
     * 
     * @param pois 查询结果信息列表
     */
    public void setSuggestPois(List<Suggest> pois) {
        // Stores the given reference as is; total is not updated to match the list size.
        this.pois = pois;
    }

    /**
     * 设置POI在查询结果中的一页，总共有多少个
     * 
     * @param total POI在查询结果中的一页，总共有多少个
     */
    public void setTotal(int total) {
        this.total = total;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Prints only total and pois, not the inherited status fields. A null list prints as
        // "null"; otherwise the list's own toString is used.
        return new StringBuilder("SuggestQueryResponse [").append("total=").append(total).append(", pois=")
                .append(pois).append("]").toString();
    }
}
