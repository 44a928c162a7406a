/*
 * Sets up process-wide navigation state and diagnostics. The static initializer configures module
 * relations when the class loads. init then stores the Context, installs a Handler and an HTTP
 * handler factory, and syncs debug mode. It also creates the product directory under the given
 * storage root and derives the SdcardUtil paths from the root directory plus string resources.
 * getContext and getM_rootDir read the state init leaves behind, so init has to run first.
 * getResources pins font scaling at 1.0, and getAllJson assembles a diagnostic string from the
 * page back stack, the runtime log and route info.
 */
package com.ellaza.android;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;

import com.fenmerex.navi.util.ProductPath;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.util.AnnotationUtilsAspect;
import com.ellaza.android.mapbarmap.core.util.SdcardUtil;
import com.ellaza.android.mapbarmap.log.RuntimeLog;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.net.AppHttpHandlerFactory;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.android.util.MapHttpHandlerUtil;

import androidx.multidex.MultiDexApplication;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mapbar Application Product
 *
 */
public class NaviApplication extends MultiDexApplication {
	static {
		// 配置模块关系
		AnnotationUtilsAspect.aspectOf().moduleRelation();
		AppModuleRelation.configModuleRelation();
	}

	public static NaviApplication naviApplication;
	/**
	 * Assigned only by init, and even when init later returns code 2 or 4; it is null until then,
	 * which makes getM_rootDir fail if it has to fall back to resources.
	 */
	public static Context context;
	/**
	 * Empty until init assigns the product path or getM_rootDir fills it lazily from resources;
	 * the empty check in getM_rootDir depends on this starting value.
	 */
	public static String m_rootDir = "";
	public static String m_sdcardDir = "";
	
    @Override
    public void onCreate() {
        super.onCreate();
    }
    
    @Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}
    
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // 固定字号缩放，不跟随系统字体大小设置
        if (res != null && res.getConfiguration().fontScale != 1.0F) {
            // Rewrites the configuration only when the scale differs, e.g. a system font setting
            // of 1.3 becomes 1.0, so text sized in sp renders as at default size; the change is
            // pushed back through updateConfiguration with the current display metrics.
            Configuration config = res.getConfiguration();
            config.fontScale = 1.0F;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

	/**
	 * 构造并加入JSON对象到数组
	 * 
	 * @param page
	 * @param jPages
	 * @throws JSONException
	 */
	public static void constructJson(BasePage page, JSONArray jPages) throws JSONException {
		// Appends one entry with the page class's simple name and its bundle; any JSONException
		// propagates to getAllJson, where it is swallowed.
		JSONObject o1 = new JSONObject();
		o1.put("name", page.getPage().getClass().getSimpleName());
		o1.put("bundle", page.getPageData().getBundle());
		jPages.put(o1);
	}

	/**
	 * 获取所有页面信息的JSON对象
	 * 
	 * @return
	 */
	public static String getAllJson(String cpuRate) {
		// Builds the result in three independent try blocks, so a failure in one section keeps
		// whatever text was already appended and the next section still runs.
		StringBuilder log = new StringBuilder();
		BasePage curPage = null;
		try {
			curPage = BackStackManager.getInstance().getCurrent();
			// With no current page no JSON is written, and the result may hold only route info or
			// be empty.
			if (null != curPage) {
				JSONObject jObject = new JSONObject();
				jObject.putOpt("versionCode", -1);
				// An empty rate omits the key; otherwise a percent sign is added, so "12" becomes
				// "12%".
				if (!StringUtil.isEmpty(cpuRate)) {
					jObject.put("cpu", cpuRate + "%");
				}
				// Lists at most three pages, newest first: the current page, its previous page and
				// that page's previous page.
				JSONArray jPages = new JSONArray();
				constructJson(curPage, jPages);
				BasePage prev = curPage.getPrev();
				if (prev != null) {
					constructJson(prev, jPages);
					if (prev.getPrev() != null) {
						constructJson(prev.getPrev(), jPages);
					}
				}
				jObject.put("pages", jPages);
				jObject.putOpt("runtimeLog", RuntimeLog.InstanceHolder.RUNTIME_LOG.toString());
				log.append(jObject.toString());
			}
		} catch (Throwable t) {
		}
		try {
			MapBarLocationManager.getInstance().isLocationSuccess();
		} catch (Throwable e) {
		}
		try {
			// Route info is appended straight after the JSON with no separator.
			log.append(NaviRouteManager.getInstance().getRoutePoisInfo().toString());
		} catch (Throwable e1) {

		}
		return log.toString();
	}

	public static Context getContext() {
		return context;
	}

	    /*
	     * 获取资源跟目录
	     */
   	public static String getM_rootDir() {
   		// Derived lazily only while the field is empty and needs the context stored by init; the
   		// resource root name gets "_" plus the tail when ProductPath supplies a non-empty one.
   		if(TextUtils.isEmpty(m_rootDir)){
   			String tail = ProductPath.getTail("sdkzq");
   			m_rootDir = TextUtils.isEmpty(tail) ? context.getString(R.string.fdnavitruck_productPath_root) : context.getString(R.string.fdnavitruck_productPath_root)+"_"+tail;
   		}
   		return m_rootDir;
		}
   	
	/**
	 * 设置当前横竖屏模式
	 * 
	 * @param context
	 *            当前的activity
	 * @param type
	 *            屏幕方向
	 */
	public void setRequestedOrientation(Context context,int type) {
		((Activity) context).setRequestedOrientation(type);
	}
	
	public static int init(Context context, String m_sdcardRoot, String m_productPath) {
		// Return codes: 0 success, 1 null context, 2 empty storage root or product path, 4 product
		// path not a directory.
		if (context == null)
			return 1;
		NaviApplication.context = context;

		if (TextUtils.isEmpty(m_sdcardRoot) || TextUtils.isEmpty(m_productPath))
			return 2;
		// The Handler binds to the calling thread's Looper, so init must run on a thread that has
		// one, such as the main thread.
		GlobalUtil.setHandler(new Handler());
		MapHttpHandlerUtil.initFactory(AppHttpHandlerFactory.getInstance());
		GlobalUtil.syncIsDebugMode(context);
		GlobalUtil.setResPackageName(GlobalUtil.getAppProcessName(context));
		GlobalUtil.isDebugMode();

		m_sdcardDir = m_sdcardRoot;
		m_rootDir = m_productPath;
		// For example a root of "root" and a product path of "prod" give "root/prod".
		String m_finalProductPath = m_sdcardDir + "/" + m_rootDir;
		File fProductPath = new File(m_finalProductPath);
		// The mkdirs result is not checked; the isDirectory test that follows catches a failed
		// creation or a plain file already sitting at that path.
		if (!fProductPath.exists())
			fProductPath.mkdirs();
		if (!fProductPath.isDirectory())
			return 4;

		// m_rootDir was just set to the non-empty product path, so getM_rootDir returns it
		// unchanged here instead of reading resources; each path is that root followed by a
		// resource string.
		SdcardUtil.productPath = getM_rootDir()+ context.getString(R.string.fdnavitruck_productPath);
		SdcardUtil.offlineDataPath = getM_rootDir()+ context.getString(R.string.fdnavitruck_offlineDataPath);
		SdcardUtil.productpathNoSlash = getM_rootDir()+ context.getString(R.string.fdnavitruck_productpathNoSlash);
		SdcardUtil.offlineDataNoSlash = getM_rootDir()+ context.getString(R.string.fdnavitruck_offlineDataNoSlash);
		SdcardUtil.poiImagePath = getM_rootDir()+ context.getString(R.string.fdnavitruck_poiImagePath);
		SdcardUtil.mVirtualHeader = context.getString(R.string.fdnavitruck_mVirtualHeader);
		
		SdcardUtil.oldProductPath = context.getString(R.string.fdnavitruck_oldProductPath);

		// Portrait orientation at init time marks the app as mobile in preferences; landscape
		// leaves that preference as it was.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			PreferencesConfig.setIsMobile(true);
		}

		return 0;
	}


}
