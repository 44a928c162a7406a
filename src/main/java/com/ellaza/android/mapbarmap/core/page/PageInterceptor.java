package com.ellaza.android.mapbarmap.core.page;

/**
 * 页面跳转相关拦截。
 * 
 */
public abstract class PageInterceptor {

	/**
	 * 以下是出跳拦截器接口，可以通过 getGoInterceptor（）获取，并判断是否继续进行跳转。
	 * 
	 */
	public interface GoInterceprot {
		/**
		 * 在页面跳转时拦截。
		 * 
		 * @param page
		 *            将要跳的页面的实例。
		 * @return 若返回 false 则页面继续跳出；否则停止跳出。
		 */
		boolean intercept(BasePage page);
	}

	/**
	 * 获取出跳拦截器。
	 * 
	 * @return
	 */
	public abstract GoInterceprot getGoInterceptor();

	/**
	 * 以下是后退键拦截器接口，可以通过 getBackInterceptor()获取，并判断是否继续进行返回操作。
	 * 
	 */
	public interface BackInterceptor {
		/**
		 * 在后退键的拦截。
		 * 
		 * @return 若返回 false 则页面继续后退；否则停止后退。
		 */
		boolean intercept();
	}

	/**
	 * 获取返回入跳拦截器。
	 * 
	 * @return
	 */
	public abstract BackInterceptor getBackInterceptor();

}
