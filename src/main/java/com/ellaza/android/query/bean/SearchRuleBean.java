/*
 * Carries one search keyword plus optional separate keywords for online and offline search, and a
 * map of integer keys to integer lists. The online and offline getters fall back to oldKeyword
 * whenever StringUtil.isNull holds for the specific keyword. Callers can therefore set only
 * oldKeyword and still get a keyword for both paths.
 */
package com.ellaza.android.query.bean;

import com.ellaza.android.mapbarmap.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * 查询规则实体类
 *
 */
public class SearchRuleBean {
	public String oldKeyword;//搜索词
	public String onlineKeyword;//线上搜索词
	public String offlineKeyword;//线下搜索词
	/**
	 * Key and value meanings are not interpreted here; the map is stored and returned as given.
	 */
	public Map<Integer,List<Integer>> ruls;//线下库分类版本
	public String getOfflineKeyword() {
		// For example, with oldKeyword "bank" and offlineKeyword unset, this returns "bank".
		if(StringUtil.isNull(offlineKeyword)){
			return oldKeyword;
		}
		return offlineKeyword;
	}
	public String getOldKeyword() {
		return oldKeyword;
	}
	public String getOnlineKeyword() {
		if(StringUtil.isNull(onlineKeyword)){
			return oldKeyword;
		}
		return onlineKeyword;
	}
	public Map<Integer, List<Integer>> getRuls() {
		return ruls;
	}
	public void setOfflineKeyword(String offlineKeyword) {
		this.offlineKeyword = offlineKeyword;
	}
	public void setOldKeyword(String oldKeyword) {
		this.oldKeyword = oldKeyword;
	}
	public void setOnlineKeyword(String onlineKeyword) {
		this.onlineKeyword = onlineKeyword;
	}
	public void setRuls(Map<Integer, List<Integer>> ruls) {
		this.ruls = ruls;
	}
	@Override
	public String toString() {
		// Prints the raw fields, not the fallback values the getters return.
		return new StringBuilder("SearchRuleBean [oldKeyword=").append(oldKeyword).append(", onlineKeyword=").append(onlineKeyword)
        		.append(", offlineKeyword=").append(offlineKeyword).append(", ruls=").append(ruls).append("]").toString();
	}

}
