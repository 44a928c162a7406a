package com.ellaza.android.query.bean.response;

import com.ellaza.android.query.bean.request.QueryRequest;

/**
 * 搜索返回信息实体类：
 *       用于封装针对某次请求搜索后返回的具有代表性的基本信息，如请求对象，返回的状态（表示搜索返回结果情况的信息）等 
 */
public class QueryResponse<T extends QueryRequest> {
	/**
	 * This is the raw code. NormalQueryResponse reads it through super.getStatusCode() and reduces
	 * it to 0 or 1 in its own getter.
	 */
	public int statusCode;// 状态码
	public String statusInfo;// 状态信息
	public int dataType;
    /**
     * Typed by the request class, so subclasses get their own request type back without a cast.
     */
    public T currentRequest;

	/**
	 * 获取搜索请求所要封装的对象
	 * 
	 * @return 当前请求具体的请求参数
	 */
	public T getCurrentRequest() {
		return currentRequest;
	}
	
	/**
	 * 获取数据类型
	 * 
	 * @return 数据类型
	 */
	public int getDataType() {
		return dataType;
	}
	
	/**
	 * 获取搜索返回码
	 * @return 搜索获取到的相关结果码
	 */
	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * 获取搜索返回状态描述
	 * 
	 * @return 搜索返回状态码相关说明描述信息
	 */
	public String getStatusInfo() {
		return statusInfo;
	}
	
	/**
	 * 设置搜索请求所要封装的对象
	 * 
	 * @param currentRequest 请求的具体参数对象
	 */
	public void setCurrentRequest(T currentRequest) {
		this.currentRequest = currentRequest;
	}
	
	/**
	 * 设置数据类型
	 * 
	 * @param dataType
	 *            数据类型
	 */
	public void setDataType(int dataType) {
		this.dataType = dataType;
	}
	/**
	 * 设置搜索返回码
	 * @param statusCode 搜索获取到的相关结果码
	 */
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
    
	/**
	 * 设置返回状态码说明
	 * @param statusInfo 返回状态码说明
	 */
	public void setStatusInfo(String statusInfo) {
		this.statusInfo = statusInfo;
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Leaves out currentRequest, so only the status and dataType values appear.
		return new StringBuilder("QueryResponse [")
				.append("statusCode="+statusCode)
				.append(", statusInfo="+statusInfo)
				.append(", dataType=").append(dataType)
				.append("]").toString();
	}
}
