/*
 * Abstract page base tied to the singleton MainActivity that inflates its views with a themed
 * context chosen by themeId. Day/night changes arrive either through onMsg with what == 2 or
 * through setDayTheme, which reads NaviSkinManager. Both paths go through setDayNight, and that
 * method picks the night style only when isSupportAutoDayNight is true. This class returns false
 * there, so a subclass must override it to get night styling. onBackPressed and preCome calls are
 * logged under the page-stack tag.
 */
package com.ellaza.android.page;

import android.app.Activity;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.ellaza.android.MainActivity;
import com.ellaza.android.manager.NaviSkinManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

abstract public class MainFragmentPage extends AppBasePage {
    
    /**
     * Style read by getInflater and getThemeContext. It changes only in setDayNight, and views
     * inflated earlier are not restyled.
     */
    public int themeId = R.style.fdnavi_theme_normal;
    
    public MainFragmentPage() {
        super(MainActivity.getInstance());
    }
    
    @Override
    public boolean getDayNightThemeWork() {
        return NaviSkinManager.getInstance().isWork();
    }

    /**
     * Mode 0 selects the normal style and any other value selects the night style; for example,
     * mode 1 gives fdnavi_theme_normal_night. When auto day/night is unsupported, the mode is
     * ignored and the normal style is forced.
     */
    private void setDayNight(int mode){
        if (!isSupportAutoDayNight() ) {
            themeId = R.style.fdnavi_theme_normal;
        }else{
            themeId = (mode == 0 ? R.style.fdnavi_theme_normal: R.style.fdnavi_theme_normal_night);
        }
    }
    
    @Override
    public boolean onBackPressed() {
        if (Log.isLoggable(LogTag.PAGE_STACK, 3)) {
            Log.i(LogTag.PAGE_STACK, "页面 %s 正在调用 onBackPressed 方法;isBacking: %s",  getClass()
                    .getSimpleName() , isBacking());
        }
        return super.onBackPressed();
    }
    
    @Override
    public void onMsg(int what, int arg1, Object obj) {
        // 2: 日夜模式变化，arg1 为模式
        if (what == 2) {
            // Returning here means a day/night message on an unsupported page never reaches
            // super.onMsg. Every other message code always does.
            if (!isSupportAutoDayNight()) {
                return;
            } else {
                setDayNight(arg1);
            }
        }
        super.onMsg(what, arg1, obj);
    }    

    @Override
    public void preCome() {
        super.preCome();
        if (Log.isLoggable(LogTag.PAGE_STACK, 3)) {
            Log.i(LogTag.PAGE_STACK, "页面 %s 正在调用 preCome 方法;isBacking: %s",  getClass()
                    .getSimpleName() , isBacking());
        }
    }
    
    @Override
    public boolean isSupportAutoDayNight() {
        return false;
    }
    
    @Override
    public int getContainerViewId() {
        return com.ellaza.android.mapbarmap.core.R.id.fdcore_main_activity_page_layer;
    }

    @Override
    public LayoutInflater getInflater() {
        // A new wrapper is built on each call, so the inflater uses the current themeId. The cast
        // requires getContext() to be an Activity.
        ContextThemeWrapper inflaterContext = new ContextThemeWrapper(getContext(), themeId);
        LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater().cloneInContext(
                inflaterContext);
        return inflater;
    }
    
    public ContextThemeWrapper getThemeContext() {
        ContextThemeWrapper inflaterContext = new ContextThemeWrapper(getContext(), themeId);
        return inflaterContext;
    }
    /**
     * 在事件回调中，判断当前页面不在最上层，则不响应事件（切记！）
     */
    public boolean isCurPage() {
        // Uses reference equality, so another instance of the same page class on top gives false.
        return BackStackManager.getInstance().getCurrent() == this;
    }

    @Override
    public void setTheme() {
        // Leaves full-screen mode and sets a white status bar on the main activity.
        setFullScreen(false);
        StatusBarUtil.setStatusWhite(GlobalUtil.getMainActivity());
    }
	@Override
	public void setDayTheme() {
		// Acts only while the skin manager is working. Night maps to 1 and day to 0, and
		// setDayNight still forces the normal style unless auto day/night is supported.
		if (NaviSkinManager.getInstance().isWork()) {
			setDayNight(NaviSkinManager.getInstance().isNightMode() ? 1 : 0);
		}
    }
}
