/*
 * Holds the navigation day/night skin as one shared instance and resolves theme attributes against
 * the current target page's theme context. setWork gates the whole feature: setNaviSkinType
 * changes nothing until isWork is true, and then it tells pages about the change through
 * PageManager. getThemeId maps the current type to a night or normal style, and getThemeContext
 * wraps a caller's context in that style.
 */
package com.ellaza.android.manager;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.page.MainFragmentPage;

public class NaviSkinManager {
	
	/**
	 * The holder class is initialised on first access, so the instance is created lazily.
	 */
	public static NaviSkinManager getInstance(){
		return InstanceHolder.INSTANCE;
	}
	
	public static final class InstanceHolder{
		public static final NaviSkinManager INSTANCE = new NaviSkinManager();
	}

	public enum NaviSkinType {
		//日夜
		NaviSkinType_DAY, NaviSkinType_NIGHT
	}

	// 导航主题类型
	public NaviSkinType naviSkinType = NaviSkinType.NaviSkinType_DAY;
	// 导航主题是否启用
	public boolean isWork = false;
	
	private NaviSkinManager(){
		
	}

	/**
	 * Returns 0 when no target page exists or the attribute does not resolve. The target is cast
	 * to MainFragmentPage, so any other page type throws ClassCastException.
	 */
	public int getColorId(int id) {
		TypedValue tv = new TypedValue();
		BasePage basePage = PageManager.getTarget();
		if (basePage != null) {
			 ((MainFragmentPage) basePage).getThemeContext().getTheme().resolveAttribute(id, tv, true);
		}
		return tv.data;
	}

	public NaviSkinType getNaviSkinType() {
		return naviSkinType;
	}
	
	/**
	 * Same lookup as getColorId but returns resourceId, which is 0 when unresolved.
	 */
	public int getResourceId(int id) {
		TypedValue tv = new TypedValue();
		BasePage basePage = PageManager.getTarget();
		if (basePage != null) {
			 ((MainFragmentPage) basePage).getThemeContext().getTheme().resolveAttribute(id, tv, true);
		}
		return tv.resourceId;
	}

	/**
	 * 获取资源文件 context
	 */
	public Context getThemeContext() {
		BasePage basePage = PageManager.getTarget();
		if (basePage != null) {
			return ((MainFragmentPage) basePage).getThemeContext();
		} else {
			return null;
		}
	}

	/**
	 * 根据页面传入context 重新设置theme
	 */
	public Context getThemeContext(Context context) {
		// A null context falls back to the target page's theme context, which may itself be null.
		if (context != null) {
			return new ContextThemeWrapper(context, getThemeId());
		} else {
			return getThemeContext();
		}

	}

	public int getThemeId() {
		if (naviSkinType == NaviSkinType.NaviSkinType_NIGHT) {
			return R.style.fdnavi_theme_normal_night;
		} else {
			return R.style.fdnavi_theme_normal;
		}
	}

	public boolean isNightMode() {
		return naviSkinType == NaviSkinType.NaviSkinType_NIGHT;
	}

	public boolean isWork() {
		return isWork;
	}

	/**
	 * Sets the default state again: skin not in use, day type.
	 */
	public void reset() {
		isWork = false;
		naviSkinType = NaviSkinType.NaviSkinType_DAY;
	}

	public void setNaviSkinType(NaviSkinType naviSkinType) {
		// Calls are ignored until setWork(true) has taken effect, so order matters.
		if (!isWork) {
			return;
		}
		// Assigned before sending, so isNightMode reports the new type in the message.
		this.naviSkinType = naviSkinType;
		// notify pages of the skin change: 1 for night, 0 for day
		PageManager.sendMessage(
				2,
				isNightMode() ? 1
						: 0,
				null);

	}

	/**
	 * @param isWork
	 *            the isWork to set
	 */
	public void setWork(boolean isWork) {
		// With the guidance flag set and real navigation inactive, the request is dropped and
		// isWork keeps its old value.
		boolean guidWork = HmiCommondata.getG_instance().isIS_GUID_WORK();
		if (guidWork && !NaviStatus.REAL_NAVI.isActive()) {
			return;
		}
		this.isWork = isWork;
	}

}
