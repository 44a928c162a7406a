/*
 * Builds configurations around a target page. Both factories return a fresh instance with useMine
 * set to true. getConfigWithOperation also attaches the caller's Operation, while
 * getConfigInstance leaves it null. getTargetPage and useMineConfig only read the inherited
 * values.
 */
package com.ellaza.android.bean;

import com.ellaza.android.mapbarmap.core.page.BasePage;

/**
 * Navi配置类
 * <p>
 * 主要是对使用者提供不使用规定配置,和结束后返回的内容
 * 
 * 
 */
public class NaviConfig extends AConfig<BasePage> {
	/**
	 * 获取配置
	 * 
	 * @param page 目标页
	 * @return 每次产生新的。
	 */
	public static NaviConfig getConfigInstance(BasePage page) {
		NaviConfig configClass  = new NaviConfig();
		configClass.target = page;
		configClass.useMine = true;
		return configClass;
	}
	
	/**
	 * 获取配置,使用者自制版
	 * 
	 * @param basePage 目标页
	 * @param operation 实现对目标对象的操作 
	 */
	public static NaviConfig getConfigWithOperation(BasePage basePage,Operation operation) {
		NaviConfig configClass = new NaviConfig();
		configClass.target = basePage;
		configClass.useMine = true;
		configClass.operation = operation;
		return configClass;
	}
	
	@Override
	public Operation getOperation() {
		return operation;
	}

	public BasePage getTargetPage() {
		return super.getTarget();
	}

	public boolean useMineConfig() {
		return super.isUseMine();
	}
}
