/*
 * Holds paging state for a query: the page size, the total record count, the requested page number
 * and a cached page count. Here -1 means "unknown" for the size, total and cached count.
 * getPageCount derives the count from the size and total and caches it, and the setters for either
 * input reset the cache. isLastPage compares that count with the requested page.
 */
package com.ellaza.android.query.bean;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import java.io.Serializable;

public class PageNumInfo implements Serializable {
	
	public int pageSize = -1;// 每页条数
	public int totleCount = -1;// 记录条数
	/**
	 * Cache filled lazily by getPageCount; -1 means not yet computed.
	 */
	public int pageCount = -1;// 总页
	public int pageNum = 1;//请求页
	
	public int getPageCount() {
		// If either input is unknown, the result is one page and nothing is cached.
		if(-1 == totleCount || -1 == pageSize){
			return 1;
		}
		if(-1 == pageCount){
			// Ceiling division, for example 25 records at 10 per page gives (25+9)/10 = 3, and 0
			// records gives 0, which is raised to 1.
			pageCount = Math.max(1, (totleCount + pageSize -1) / pageSize);
		}
		return pageCount;
	}
	
	public int getPageNum() {
		return pageNum;
	}
	
	public int getPageSize() {
		return pageSize;
	}
	
	public int getTotleCount() {
		return totleCount;
	}
	
	/**
	 * 功能:是否是最后一页
	 */
	public boolean isLastPage(){
		if(Log.isLoggable(LogTag.QUERY, 2)){
			Log.d(LogTag.QUERY, " -->> isLastPage = "
					+ (getPageCount() == pageNum) + ",pagecount = "
					+ getPageCount() + ",pagenum = " + pageNum
			);
		}
		// Only an exact match counts, so a pageNum past the count also returns false.
		return getPageCount() == pageNum;
	}
	
	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
	
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
		// Resetting the cache makes the next getPageCount recompute with the new size.
		this.pageCount = -1;
	}
	
	public void setTotleCount(int totleCount) {
		this.totleCount = totleCount;
		this.pageCount = -1;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("PageNumInfo [pageSize=");
		builder.append(pageSize);
		builder.append(", totleCount=");
		builder.append(totleCount);
		builder.append(", pageCount=");
		builder.append(getPageCount());
		builder.append(", pageNum=");
		return builder.append(pageNum).append("]").toString();
	}

	public PageNumInfo(int pageSize, int totleCount, int pageNum) {
		super();
		this.pageSize = pageSize;
		this.pageNum = pageNum;
		this.totleCount = totleCount;
		if(Log.isLoggable(LogTag.QUERY, 2)){
			Log.d(LogTag.QUERY, new StringBuilder(" -->> pageNumInfo已构建：" )
					.append(toString()).toString());
		}
	}

	public PageNumInfo() {
		super();
	}
	
	
	
}
