/*
 * Maps a keyword to a SearchRuleBean and derives from that rule the keyword or category list to
 * use for online and offline searches. For both keyword lookups, an unknown keyword falls back to
 * the keyword itself. For the category list, an unknown keyword gives null.
 */
package com.ellaza.android.query.bean;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 搜索关键词的<转换规则>
 * 
 */
public class SearchRuleUtil {

	private Map<String, SearchRuleBean> rules = new HashMap<String, SearchRuleBean>();

	public SearchRuleUtil(Map<String, SearchRuleBean> rules) {
		// Replaces the default empty map with the caller's map as given; a null map makes every
		// later lookup throw.
		this.rules = rules;
	}

	/**
	 * 被转换的规则
	 * 
	 * @param key 关键词
	 * @return 对应的规则，没有时为null
	 */
	private SearchRuleBean getRule(String key) {
		SearchRuleBean bean = rules.get(key);
		if(Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, " -->> searchRuleBean = " + bean + ",keyword = " + key);
		}
		return bean;
	}

	/**
	 * <本地>搜索 <最近一次> 关键词组织，返回第一个版本号不大于dataVersion的规则
	 * 
	 * @param key 关键词
	 * @param dataVersion 数据版本
	 * @return 返回满足条件的关键词 组
	 */
	public List<Integer> getOfflineRecentType(String key, Integer dataVersion) {
		SearchRuleBean searchRuleBean = getRule(key);
		if(searchRuleBean == null) {
			return null;
		}

		Map<Integer, List<Integer>> ruls = searchRuleBean.getRuls();
		if(ruls == null || ruls.size() == 0) {
			return null;
		}

		// Walks the map's own iteration order and returns the list of the first key that is not
		// greater than dataVersion. This is the first match, not necessarily the largest or
		// smallest key. For example, with dataVersion 4 and keys 3 and 5, only key 3 qualifies, so
		// its list is returned. A null dataVersion throws when it is unboxed for the comparison.
		Set<Integer> keys = ruls.keySet();
		for(Integer mKey : keys) {
			if(Log.isLoggable(LogTag.QUERY, 2)) {
				Log.d(LogTag.QUERY, " -->> key = " + mKey + ",value = " + ruls.get(mKey) + ",dataVersion = " + dataVersion);
			}

			if(dataVersion >= mKey) {
				return ruls.get(mKey);
			}
		}

		return null;
	}

	/**
	 * <在线>搜索关键词组织<最近一次>
	 * 
	 * @param key 关键词
	 * @return 在线搜索关键词
	 */
	public String getOnlineKeyword(String key) {
		SearchRuleBean rule = getRule(key);
		if (null == rule) {
			return key;
		}
		if(Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, " -->> rule = " + rule);
		}

		return rule.getOnlineKeyword();
	}

	/**
	 * <本地>搜索 <最近一次> 关键词组织
	 * 
	 * @param key 关键词
	 * @return 本地搜索关键词
	 */
	public String getOfflineKeyword(String key) {
		SearchRuleBean rule = getRule(key);
		if (null == rule) {
			return key;
		}
		return rule.getOfflineKeyword();
	}

	
}
