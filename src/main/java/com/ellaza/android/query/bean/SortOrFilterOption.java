/*
 * One selectable sort or filter entry that can hold child entries of the same type, forming a tree
 * under a SortOrFilter root. The root link and the children are set separately, so nothing here
 * keeps them consistent. A new option has a null root, null options, and is not default-selected.
 */
package com.ellaza.android.query.bean;

import java.util.List;

/**
 * 排序与过滤选项
 *
 */

public class SortOrFilterOption {

	/** 索引值 */
	private int index;
	/** 标题 */
	private String lable;
	/** 是否为默认 */
	private boolean defaultSelected;
	/** 扩展项 */
	private List<SortOrFilterOption> options;
	/** 所属根 */
	private SortOrFilter root;
	/**
	 * 获取过滤或者排序选取/返回的描述<br>
	 * @return 过滤或者排序描述
	 */
	public String getLable() {
		return lable;
	}

	public void setLable(String lable) {
		this.lable = lable;
	}

	/**
	 * 查看是否为默认<br>
	 * @return true为默认，false不为默认
	 */
	public boolean isDefaultSelected() {
		return defaultSelected;
	}

	/**
	 * 设置为默认<br>
	 * @param isDefault true为默认，false不为默认
	 */
	public void setDefaultSelected(boolean isDefault) {
		this.defaultSelected = isDefault;
	}

	/**
	 * 获取扩展<br>
	 * @return 扩展
	 */
	public List<SortOrFilterOption> getOptions() {
		// Child entries for multi-level filters; null until setOptions is called, and the stored
		// list is returned as is.
		return options;
	}

	/**
	 * 设置扩展<br>
	 * @param options 扩展
	 */
	public void setOptions(List<SortOrFilterOption> options) {
		this.options = options;
	}

	/**
	 * 获取所属根<br>
	 * @return 所属根
	 */
	public SortOrFilter getRoot() {
		// Null until setRoot is called; it is not derived from the group whose options list holds
		// this entry.
		return root;
	}

	/**
	 * 设置所属根<br>
	 * @param root 所属根
	 */
	public void setRoot(SortOrFilter root) {
		this.root = root;
	}

	/**
	 * 获取索引<br>
	 * @return 索引
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * 设置索引<br>
	 * @param index 索引
	 */
	public void setIndex(int index) {
		this.index = index;
	}

}
