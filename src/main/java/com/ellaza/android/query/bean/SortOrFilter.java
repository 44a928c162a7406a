/*
 * Serializable group of sort or filter choices. It holds an index, a title, its list of options,
 * and a flag saying whether those options nest into further levels.
 */
package com.ellaza.android.query.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 排序与过滤<br>
 */
public class SortOrFilter implements Serializable {

	/** 索引 */
	private int index;
	/** 标题 */
	private String lable;
	/** 排序或者过滤选项 */
	private List<SortOrFilterOption> options;
	/** 是否为多级过滤，true为多级过滤，false为单级过滤，默认为仅有一级过滤 */
	private boolean isComplexList;

	/**
	 * 获取过滤或者排序类型索引<br>
	 * 
	 * @return 过滤或者排序类型索引
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * 设置过滤或者排序类型索引
	 * 
	 * @param index
	 *            过滤或者排序类型索引
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * 获取排序与过滤类型的标题<br>
	 * 
	 * @return 排序与过滤类型的标题
	 */
	public String getLable() {
		return lable;
	}

	public void setLable(String name) {
		this.lable = name;
	}

	/**
	 * 获取过滤选项<br>
	 * 
	 * @return 过滤选项
	 */
	public List<SortOrFilterOption> getOptions() {
		// Returns the stored list itself, so a caller that changes it changes this group; null
		// until setOptions is called.
		return options;
	}

	/**
	 * 设置选项列表<br>
	 * 
	 * @param options
	 *            选项列表
	 */
	public void setOptions(List<SortOrFilterOption> options) {
		this.options = options;
	}

	/**
	 * 过滤是否为多级返回<br>
	 * 
	 * @return true为多级过滤，false为单级过滤
	 */
	public boolean isComplexList() {
		// False unless setComplexList is called, because the boolean field starts as false.
		return isComplexList;
	}

	/**
	 * 设置 过滤是否为多级<br>
	 * 
	 * @param isComplexList
	 *            true为多级过滤，false为单级过滤，默认为仅有一级过滤
	 */
	public void setComplexList(boolean isComplexList) {
		this.isComplexList = isComplexList;
	}

}
