package com.ellaza.android.http.rule;

import com.ellaza.android.http.HttpRequest;
import com.ellaza.android.http.config.Configuration;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 按加入顺序查找第一个适用于请求的规则。
 */
public class RuleManager {

	private final CopyOnWriteArrayList<Rule> rules = new CopyOnWriteArrayList<Rule>();

	public void addRule(Rule rule) {
		rules.add(rule);
	}

	/**
	 * @return 第一个适用规则的配置，没有时为 null
	 */
	public Configuration getConfiguration(HttpRequest request) {
		for (Rule rule : rules) {
			Configuration configuration = rule.getConfiguration(request);
			if (configuration != null) {
				return configuration;
			}
		}
		return null;
	}
}
