/*
 * Lets the app take its layouts, drawables, strings, colors and animations from an external
 * resource package file instead of its own APK resources. init keeps the application context and
 * uses reflection to find the private theme and resources fields of ContextThemeWrapper and
 * ContextImpl. switchToResources then builds a separate AssetManager, Resources and Theme over the
 * given path, or falls back to the app's own. The getters and inflate send each lookup to
 * whichever set is active. During inflation the context's private resources and theme fields are
 * swapped to the custom ones and then put back. All state is static and shared, so init must run
 * first.
 */
package com.ellaza.mapdal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Xml;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 使用自定义的资源文件(jar)替换Android默认资源加载机制的管理类<br>
 * 该方式可以加载自定义的资源文件(jar)并显示自定义的外观等，同时又不影响APK的
 * 默认主题等资源的加载
 *
 */
public class ResourceManager {
	
	private static final String TAG = "[ResourceManager]";
	
	// 应用的上下文(context)
	private static Context mContext = null;
	
	// 是否使用默认资源包
	private static boolean mUseDefault = true;
	
	// 自定义的资源变量
	private static Resources mCustomResources = null;
	/**
	 * Built over the package path with addAssetPath. mCustomResources and mCustomTheme both derive
	 * from it, so the three are set and cleared together.
	 */
	private static AssetManager mCustomAssets = null;
	private static Resources.Theme mCustomTheme = null;
	/**
	 * Path of the active custom package; it is null whenever the app's own resources are in use.
	 */
	private static String mResourcesJarPath = null;
	
	/**
	 * Guards the public entry points; most of them return null, false or -1 while this is false.
	 */
	private static boolean mInited = false;
	/**
	 * The swapped context's own resources and theme, saved by switchToCustomResources and written
	 * back by restoreDefaultResources. A non-null mDefaultResources marks an outstanding swap, and
	 * only one swap can be saved at a time.
	 */
	private static Resources mDefaultResources = null;
	private static Resources.Theme mDefaultTheme = null;

	/**
	 * Handle on ContextThemeWrapper.mTheme, used to replace an Activity's theme. It stays null if
	 * the lookup in init fails; the swap methods then catch the resulting exception and return
	 * false.
	 */
	private static Field mActivityThemeField = null;
	/**
	 * Handles on ContextImpl.mTheme and ContextImpl.mResources, the base-context fields that are
	 * swapped for the custom ones.
	 */
	private static Field mContextThemeField = null;
	private static Field mContextResourcesField = null;
	/**
	 * True while a custom-resource inflation is running. A nested inflate call that reaches this
	 * class meanwhile uses the already swapped resources, instead of swapping again and
	 * overwriting the saved defaults.
	 */
	private static boolean mInflating = false;
	
	/**
	 * All members are static, so no instances are made.
	 */
	private ResourceManager() {
	}
	
	/**
	 * 初始化资源管理类<p>
	 * 注意，需要先要调用该函数，再进行其他使用操作<p>
	 * @param context : Android应用的上下文(Context)
	 */
	public static void init(Context context) {
		// Checked by NativeEnv.enforceMainThread before any shared static state is touched.
		NativeEnv.enforceMainThread();
		if (!mInited) {
			// The application context is kept, and it outlives any single Activity passed in.
			mContext = context.getApplicationContext();
			
			try {
				// Each reflection block fails on its own and silently. A missing field leaves its
				// handle null, and only the swaps that need it stop working.
				Class<?> cls = Class.forName("android.view.ContextThemeWrapper");
				mActivityThemeField = cls.getDeclaredField("mTheme");
				mActivityThemeField.setAccessible(true);
			} catch (Throwable e) {
			}
			
			try {
				Class<?> cls = Class.forName("android.app.ContextImpl");
				mContextThemeField = cls.getDeclaredField("mTheme");
				mContextThemeField.setAccessible(true);
				mContextResourcesField = cls.getDeclaredField("mResources");
				mContextResourcesField.setAccessible(true);
			} catch (Throwable e) {
			}
			
			// Set even when reflection failed, so a second init is a no-op and does not retry the
			// lookups.
			mInited = true;
		}
	}
	
	/**
	 * 清除资源管理类相应资源<p>
	 * 注意，该函数调用完成后，不能再调用任何其他操作<br>
	 */
	public static void cleanup() {
		NativeEnv.enforceMainThread();
		
		if (mInited) {
			// After this, every guarded method returns its null, false or -1 result until init
			// runs again, which redoes the reflection lookups.
			mInited = false;

			mUseDefault = true;
			mResourcesJarPath = null;
			mCustomAssets = null;
			mCustomResources = null;
			mCustomTheme = null;
			mContext = null;
		}
	}
	
	/**
	 * 指定要使用的资源jar包,如果要使用Android默认的资源，则传"default"<br>
	 * @param customResJarPath : 自定义资源jar包的路径，如果为"default"或文件不存在，则使用Android默认的资源
	 * @return 已初始化时返回true
	 */
	public static boolean switchToResources(String customResJarPath) {
		if (mInited) {
			// A path equal to "default" in any letter case, or one naming no existing file,
			// selects the app's own resources. A null path throws NullPointerException from the
			// File constructor.
			File file = new File(customResJarPath);
			if (customResJarPath.equalsIgnoreCase("default") || !file.exists()) {
				mUseDefault = true;
				mResourcesJarPath = null;
				mCustomAssets = null;
				mCustomResources = null;
				mCustomTheme = null;
			} else {
				// Order matters here. mUseDefault must be false before getCustomAssets, which
				// otherwise returns the app's own AssetManager, and the assets must exist before
				// getCustomResources wraps them.
				mUseDefault = false;
				// Dropping any saved default here means a later restoreDefaultResources finds
				// nothing to restore and returns at once.
				mDefaultResources = null;
				mResourcesJarPath = customResJarPath;
				mCustomAssets = getCustomAssets();
				mCustomResources = getCustomResources();
				mCustomTheme = getCustomTheme();
			}
			
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 使用自定义的资源文件替换Android默认资源加载机制，必须配对调用之前先要调用过ResourceManager.init(this)或者
	 * ResourceManager.switchToResources(customResJarPath)，并且必须再调用ResourceManager.restoreDefaultResources进行还原
	 * @param activity : 应用的activity对象
	 * @return
	 */
	public static boolean switchToCustomResources(Activity activity) {
		if (mInited) {
			try {
				// Two different objects are changed: the resources field on the activity's base
				// ContextImpl, and the theme field on the activity itself, which is a
				// ContextThemeWrapper. The old values are read first so that restore can put them
				// back.
				Context b = activity.getBaseContext();
				mDefaultResources = (Resources) mContextResourcesField.get(b);
				mDefaultTheme = (Resources.Theme) mActivityThemeField.get(activity);
				
				mContextResourcesField.set(b, mCustomResources);
				mActivityThemeField.set(activity, mCustomTheme);
				return true;
			} catch (Throwable e) {
			}
		}
		
		return false;
	}
	
	/**
	 * 还原由ResourceManager.switchToCustomResources(activity)替换的Android默认资源
	 * @param activity : 应用的activity对象
	 * @return 始终返回false
	 */
	public static boolean restoreDefaultResources(Activity activity) {
		if (mInited) {
			// With nothing saved, there is no swap to undo, for example when no swap happened or
			// switchToResources cleared it.
			if (mDefaultResources != null) {
				try {
					Context b = activity.getBaseContext();
					mContextResourcesField.set(b, mDefaultResources);
					mActivityThemeField.set(activity, mDefaultTheme);
				} catch (Throwable e) {
				}
				
				// Cleared so that a second restore call does nothing instead of writing stale
				// values.
				mDefaultResources = null;
			} else {
				return false;
			}
		} else {
			return false;
		}
		
		return false;
	}
	
	/**
	 * 使用自定义的资源文件替换Android默认资源加载机制，必须配对调用
	 * @param context
	 * @return
	 */
	public static boolean switchToCustomResources(Context context) {
		if (mInited) {
			try {
				// Unlike the Activity overload, both fields are read and written on the context
				// object itself. This works only when context is a ContextImpl; for any wrapper
				// the Field access throws and false is returned.
				mDefaultResources = (Resources) mContextResourcesField.get(context);
				mDefaultTheme = (Resources.Theme) mContextThemeField.get(context);
				
				mContextResourcesField.set(context, mCustomResources);
				mContextThemeField.set(context, mCustomTheme);
				return true;
			} catch (Throwable e) {
			}
		}
		
		return false;
	}
	
	/**
	 * 还原由ResourceManager.switchToCustomResources(context)替换的Android默认资源
	 * @param context
	 * @return 始终返回false
	 */
	public static boolean restoreDefaultResources(Context context) {
		if (mInited) {
			if (mDefaultResources != null) {
				try {
					mContextResourcesField.set(context, mDefaultResources);
					mContextThemeField.set(context, mDefaultTheme);
				} catch (Throwable e) {
				}
				
				// Cleared so that a repeated restore does not write the saved values a second
				// time.
				mDefaultResources = null;
			} else {
				return false;
			}
		} else {
			return false;
		}
		
		return false;
	}
	
	/**
	 * 获取当前需要使用的Resources对象，根据调用ResourceManager.init(this)或者
	 * ResourceManager.switchToResources(customResJarPath)的使用方式，而获取的不同的Resources对象
	 * @return
	 */
	public static Resources getResources() {
		if (mInited) {
			// The custom set is used only when a package is selected and its Resources was built.
			// When the manager is not initialised the result is null, so loadAnimation and the
			// other loaders then fail with NullPointerException.
			if (!mUseDefault && mCustomResources != null) {
				return mCustomResources;
			} else {
				return mContext.getResources();
			}
		}
		
		return null;
	}
	
	/**
	 * 获取当前需要使用的Drawable对象，根据调用ResourceManager.init(this)或者
	 * ResourceManager.switchToResources(customResJarPath)的使用方式，而获取的不同的Drawable对象
	 * @param id : 资源
	 * @return
	 */
	public static Drawable getDrawable(int id) {
		if (mInited) {
			if (!mUseDefault && mCustomResources != null) {
				return mCustomResources.getDrawable(id);
			} else {
				return mContext.getResources().getDrawable(id);
			}
		}
		
		return null;
	}
	
	/**
	 * 获取当前需要使用的string对象，根据调用ResourceManager.init(this)或者
	 * ResourceManager.switchToResources(customResJarPath)的使用方式，而获取的不同的string对象
	 * @param id : 资源
	 * @return
	 */
	public static String getString(int id) {
		if (mInited) {
			if (!mUseDefault && mCustomResources != null) {
				return mCustomResources.getString(id);
			} else {
				return mContext.getString(id);
			}
		}
		
		return null;
	}
	
	/**
	 * 获取当前需要使用的color对象，根据调用ResourceManager.init()或者
	 * ResourceManager.switchToResources(customResJarPath)的使用方式，而获取的不同的color对象
	 * @param id : 资源
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static int getColor(int id) {
		if (mInited) {
			if (!mUseDefault && mCustomResources != null) {
				return mCustomResources.getColor(id);
			} else {
				return mContext.getResources().getColor(id);
			}
		}
		
		// -1 is also 0xFFFFFFFF, opaque white, so a caller cannot tell an uninitialised manager
		// from that color.
		return -1;
	}
	
	/**
	 * 设置控件的背景
	 * @param v
	 * @param id : 资源
	 */
	public static void setViewBackgroud(View v, int id) {
		// Goes through getDrawable, so when the manager is not initialised the null result clears
		// the background.
		v.setBackgroundDrawable(getDrawable(id));
	}
	
	/**
	 * 对应于系统的LayoutInflater的inflate接口<br>
	 * 根据调用ResourceManager.init()或者
	 * ResourceManager.switchToResources(customResJarPath)的使用方式
	 * @param activity : 应用的activity
	 * @param resource : inflate的资源
	 * @param root
	 * @return
	 */
	public static View inflate(Activity activity, int resource, ViewGroup root) {
		View v = null;
		
		// mInited is not checked here; before init, mContext is null and this throws. Default mode
		// parses the layout from the application resources but inflates with the activity's own
		// inflater.
		if (mUseDefault) {
			v = LayoutInflater.from(activity).inflate(mContext.getResources().getXml(resource), root);
		} else {
			if (mInflating) {
				// Nested call during a custom inflation: the layout is read from the activity's
				// current resources, which the outer call swapped to the custom set if its swap
				// succeeded.
				v = LayoutInflater.from(activity).inflate(activity.getResources().getXml(resource), root);
			} else {
				// The parser is taken from the custom Resources before the swap, so the layout XML
				// comes from the package even if the swap fails.
				XmlResourceParser parser = mCustomResources.getXml(resource);
				
				// Any exception is swallowed and null is returned; the parser is closed in finally
				// either way.
				boolean ch = false;
				try {
					// 使用自定义的资源文件替换Android默认资源加载机制
					ch = switchToCustomResources(activity);
					
					mInflating = true;
					v = LayoutInflater.from(activity).inflate(parser, root);
					
				} catch (Throwable e) {
				} finally {
					mInflating = false;
					// Only what this call swapped is restored; when the swap failed there is no
					// saved default to write back.
					if (ch) {
						// 恢复Android默认资源加载机制
						restoreDefaultResources(activity);
					}
					if (parser != null) {
						parser.close();
					}
				}
			}
		}
		
		return v;
	}
	
	/**
	 * 对应于系统的LayoutInflater的inflate接口<br>
	 * 根据调用ResourceManager.init()或者
	 * ResourceManager.switchToResources(customResJarPath)的使用方式
	 * @param context : 应用的上下文
	 * @param resource : inflate的资源
	 * @param root
	 * @return
	 */
	public static View inflate(Context context, int resource, ViewGroup root) {
		View v = null;
		
		// Activities go through the overload that swaps the base context's resources and the
		// activity's own theme. Other contexts have both fields swapped on the context itself.
		if (context instanceof Activity) {
			v = inflate((Activity) context, resource, root);
		} else {
			if (mUseDefault) {
				v = LayoutInflater.from(context).inflate(mContext.getResources().getXml(resource), root);
			} else {
				if (mInflating) {
					v = LayoutInflater.from(context).inflate(context.getResources().getXml(resource), root);
				} else {
					XmlResourceParser parser = mCustomResources.getXml(resource);
					
					boolean ch = false;
					try {
						// 使用自定义的资源文件替换Android默认资源加载机制
						ch = switchToCustomResources(context);
						
						mInflating = true;
						v = LayoutInflater.from(context).inflate(parser, root);
						
					} catch (Throwable e) {
					} finally {
						mInflating = false;
						if (ch) {
							// 恢复Android默认资源加载机制
							restoreDefaultResources(context);
						}
						if (parser != null) {
							parser.close();
						}
					}
				}
			}
		}
		
		return v;
	}
	
	/**
	 * 装载一个动画对象，对应于系统的AnimationUtils<br>
	 * 根据调用ResourceManager.init()或者
	 * ResourceManager.switchToResources(customResJarPath)的使用方式
	 * @param context : 应用的activity
	 * @param id : 资源
	 * @return
	 * @throws Resources.NotFoundException
	 */
	public static Animation loadAnimation(Context context, int id) throws Resources.NotFoundException {
		XmlResourceParser parser = null;
		try {
			// Reads the XML from whichever Resources getResources selects. Parse and IO failures
			// are rethrown as NotFoundException with the id in hex; for example, 2130968577
			// appears as 0x7f040001.
			parser = ResourceManager.getResources().getAnimation(id);
			return createAnimation(context, parser);
		} catch (XmlPullParserException ex) {
			Resources.NotFoundException rnf =
				new Resources.NotFoundException("Can't found animation resource ID #0x" +
						Integer.toHexString(id));
			rnf.initCause(ex);
			throw rnf;
		} catch (IOException e) {
			Resources.NotFoundException rnf =
				new Resources.NotFoundException("Can't found animation resource ID #0x" +
						Integer.toHexString(id));
			rnf.initCause(e);
			throw rnf;
		} finally {
			// Also runs when createAnimation throws its RuntimeException for an unknown tag, which
			// neither catch clause handles.
			if (parser != null) {
				parser.close();
			}
		}
	}
	
	/**
	 * 装载一个动画布局对象，对应于系统的AnimationUtils<br>
	 * 根据调用ResourceManager.init()或者
	 * ResourceManager.switchToResources(customResJarPath)的使用方式
	 * @param context : 应用的activity
	 * @param id : 资源
	 * @return
	 * @throws Resources.NotFoundException
	 */
	public static LayoutAnimationController loadLayoutAnimation(Context context, int id)
			throws Resources.NotFoundException {
		XmlResourceParser parser = null;
		
		try {
			// Uses the same lookup and error mapping as loadAnimation, but the tags are only
			// checked by createLayoutAnimation.
			parser = ResourceManager.getResources().getAnimation(id);
			return createLayoutAnimation(context, parser);
		} catch (XmlPullParserException ex) {
			Resources.NotFoundException rnf =
				new Resources.NotFoundException("Can't found animation resource ID #0x" +
						Integer.toHexString(id));
			rnf.initCause(ex);
			throw rnf;
		} catch (IOException e) {
			Resources.NotFoundException rnf =
				new Resources.NotFoundException("Can't found animation resource ID #0x" +
						Integer.toHexString(id));
			rnf.initCause(e);
			throw rnf;
		} finally {
			if (parser != null) {
				parser.close();
			}
		}
	}

	/**
	 * 装载一个插入器，对应于系统的AnimationUtils<br>
	 * 根据调用ResourceManager.init()或者
	 * ResourceManager.switchToResources(customResJarPath)的使用方式
	 * @param context : 应用的activity
	 * @param id : 资源
	 * @return 失败时返回null
	 * @throws Resources.NotFoundException
	 */
	public static Interpolator loadInterpolator(Context context, int id)
				throws Resources.NotFoundException {
		XmlResourceParser parser = null;
		Interpolator interpolator = null;
		
		// Unlike the two loaders above, every failure, including unknown tags and an uninitialised
		// manager, is caught here and becomes a null result, so the declared NotFoundException
		// never leaves this method.
		try {
			parser = ResourceManager.getResources().getAnimation(id);
			interpolator = createInterpolator(context, parser);
		} catch (Exception ex) {
			// ignored
		} finally {
			if (parser != null) {
				parser.close();
			}
		}
		
		return interpolator;
	}

	/**
	 * 判断是否使用默认的资源<br>
	 * 根据调用ResourceManager.init()或者
	 * ResourceManager.switchToResources(customResJarPath)的使用方式
	 * @return
	 */
	public static boolean isUsingDefault() {
		return mUseDefault;
	}
	
	/**
	 * 通过反射获取形如"包名.R.类型.名称"的R字段的值
	 * @param r : R字段的完整名称
	 * @return 失败时返回-1
	 */
	public static int getInnerRIdValue(String r) {
		if (mInited) {
			try {
				// Example: for "pkg.R.string.app", s becomes "pkg.R", fieldName "app", prefix
				// "pkg.R.string" and regex "string", so the nested class pkg.R$string is loaded.
				int i = r.indexOf(".R.");
				String s = r.substring(0, i + 2);
				int lastDot = r.lastIndexOf(".");
				String fieldName = r.substring(lastDot + 1, r.length());
				String prefix = r.substring(0, lastDot);
				int secondLastDot = prefix.lastIndexOf(".");
				String regex = prefix.substring(secondLastDot + 1, prefix.length());
				String R = s + "$" + regex;

				Class<?> cls = Class.forName(R);
				// getInt(null) reads a static field; a missing, non-static or non-int field throws
				// and yields -1.
				return cls.getDeclaredField(fieldName).getInt(null);
			} catch (Throwable e) {
			}
		}
		
		return -1;
	}
	
	/**
	 * 对话框应用新的主题
	 * @param dlg : 对话框
	 * @param theme : 新的主题
	 * @return
	 */
	public static boolean dialogApplyTheme(Dialog dlg, Resources.Theme theme) {
		// Works without init. The dialog's private mContext must be a ContextThemeWrapper; any
		// other type fails the cast, and false is returned.
		try {
			Class<?> dialog = Class.forName("android.app.Dialog");
			Field mContext = dialog.getDeclaredField("mContext");
			mContext.setAccessible(true);
			ContextThemeWrapper ctx = (ContextThemeWrapper) mContext.get(dlg);
			Class<?> wrapper = Class.forName("android.view.ContextThemeWrapper");
			Field mTheme = wrapper.getDeclaredField("mTheme");
			mTheme.setAccessible(true);
			mTheme.set(ctx, theme);
			return true;
		} catch (Throwable e) {
		}
		
		return false;
	}
	
	/**
	 * 获取自定义的Resources对象
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private static Resources getCustomResources() {
		// The metrics come from setToDefaults rather than from the running display, paired with
		// the application's current configuration.
		DisplayMetrics metrics = new DisplayMetrics();  
		metrics.setToDefaults();
		Configuration config = mContext.getResources().getConfiguration();
		return new Resources(mCustomAssets, metrics, config);
	}
	
	/**
	 * 获取自定义的AssetManager对象
	 * @return
	 */
	private static AssetManager getCustomAssets() {
		AssetManager assetManager = null;

		// Reads mUseDefault, so callers must set it first; in default mode the app's own
		// AssetManager is returned.
		if (mUseDefault) {
			assetManager = mContext.getAssets();
		} else {
			try {
				// The no-argument constructor and addAssetPath are reached through reflection. A
				// failure before construction returns null; a failure in addAssetPath returns the
				// new manager with no package added.
				Class<?> cls = Class.forName("android.content.res.AssetManager");
				Constructor<?> assetManagerCtr = cls.getConstructor(new Class[] {});
				assetManager = (AssetManager) assetManagerCtr.newInstance(new Object[] {});
				Method addAssetPathMtd = cls.getDeclaredMethod("addAssetPath", new Class[] { String.class });
				addAssetPathMtd.invoke(assetManager, mResourcesJarPath);
			} catch (Throwable e) {
			}
		}
        
        return assetManager;
	}

	/**
	 * 获取自定义的Resources主题
	 * @return
	 */
	private static Resources.Theme getCustomTheme() {
		// Builds the assets and resources on demand, so the theme can be made even if the fields
		// were not filled beforehand.
		if (mCustomAssets == null) {
			mCustomAssets = getCustomAssets();
		}
		if (mCustomResources == null) {
			mCustomResources = getCustomResources();
		}
		
		Resources.Theme theme = mCustomResources.newTheme();
		// Uses the theme declared for the application. When none is declared (0 or less), a style
		// id is looked up through getInnerRIdValue by API level, in the ranges up to 10, 11 to 13,
		// and above; a failed lookup leaves -1.
		int id = mContext.getApplicationInfo().theme;
		if (id <= 0) {
			if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
				id = getInnerRIdValue("com.android.internal.R.style.fdnavi_Theme");
			} else if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
				id = getInnerRIdValue("com.android.internal.R.style.fdnavi_Theme_Holo");
			} else {
				id = getInnerRIdValue("com.android.internal.R.style.fdnavi_Theme_DeviceDefault");
			}
		}
		// force=true makes the style's values override any already present in the new theme.
		theme.applyStyle(id, true);
		
		return theme;
	}
	
	/**
	 * 创建一个动画对象<br>
	 * 对应于系统的AnimationUtils
	 * @param context : 应用的activity
	 * @param parser : xml动画解析器
	 * @param parent : 动画的集合
	 * @param attrs
	 * @return
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	private static Animation createAnimation(Context context, XmlPullParser parser,
			AnimationSet parent, AttributeSet attrs) throws XmlPullParserException, IOException {
		Animation animation = null;
		
		// Walks the children of the current element and stops at the END_TAG that returns to the
		// starting depth, or at document end. A set recurses with itself as parent and consumes
		// its whole subtree. For example, with a root set holding alpha and scale, both are added
		// to the set and the outer call returns the set.
		int depth = parser.getDepth();
		int type;
		while (((type=parser.next()) != XmlPullParser.END_TAG ||
				parser.getDepth() > depth) && type != XmlPullParser.END_DOCUMENT) {
			if (type != XmlPullParser.START_TAG) {
				continue;
			}
			
			String name = parser.getName();
			if (name.equals("set")) {
				animation = new AnimationSet(context, attrs);
				createAnimation(context, parser, (AnimationSet) animation, attrs);
			} else if (name.equals("alpha")) {
				animation = new AlphaAnimation(context, attrs);
			} else if (name.equals("scale")) {
				animation = new ScaleAnimation(context, attrs);
			} else if (name.equals("rotate")) {
				animation = new RotateAnimation(context, attrs);
			} else if (name.equals("translate")) {
				animation = new TranslateAnimation(context, attrs);
			} else {
				// Unknown tags throw a RuntimeException, which loadAnimation does not map to
				// NotFoundException.
				throw new RuntimeException("Unknow animation name: " + parser.getName());
			}
			
			if (parent != null) {
				parent.addAnimation(animation);
			}
		}
		
		return animation;
	}
	
	/**
	 * 创建一个动画对象<br>
	 * 对应于系统的AnimationUtils
	 * @param context : 应用的activity
	 * @param parser : xml动画解析器
	 * @return
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	private static Animation createAnimation(Context context, XmlPullParser parser)
			throws XmlPullParserException, IOException {
		// One AttributeSet view over the parser serves every element, because it reflects
		// whichever tag the parser is currently on.
		return createAnimation(context, parser, null, Xml.asAttributeSet(parser));
	}
	
	/**
	 * 校验动画布局的标签名，不创建控制器，始终返回null<br>
	 * 对应于系统的AnimationUtils
	 * @param context : 应用的activity
	 * @param parser : xml动画解析器
	 * @param attrs
	 * @return
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	private static LayoutAnimationController createLayoutAnimation(Context context, XmlPullParser parser,
			AttributeSet attrs) throws XmlPullParserException, IOException {
		LayoutAnimationController controller = null;
		
		// Uses the same depth-bounded walk as createAnimation, so nested descendants are visited
		// and checked as well as the root.
		int depth = parser.getDepth();
		int type;
		while (((type=parser.next()) != XmlPullParser.END_TAG ||
				parser.getDepth() > depth) && type != XmlPullParser.END_DOCUMENT) {
			if (type != XmlPullParser.START_TAG) {
				continue;
			}
			
			String name = parser.getName();
			if (!name.equals("layoutAnimation") && !name.equals("gridLayoutAnimation")) {
				throw new RuntimeException("Unknow layout animation name: " + parser.getName());
			}
		}
		
		return controller;
	}
	
	/**
	 * 校验动画布局的标签名，始终返回null<br>
	 * 对应于系统的AnimationUtils
	 * @param context : 应用的activity
	 * @param parser : xml动画解析器
	 * @return
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	private static LayoutAnimationController createLayoutAnimation(Context context, XmlPullParser parser)
			throws XmlPullParserException, IOException {
		return createLayoutAnimation(context, parser, Xml.asAttributeSet(parser));
	}
	
	/**
	 * 创建一个插入器对象<br>
	 * 对应于系统的AnimationUtils
	 * @param context : 应用的activity
	 * @param parser : xml动画解析器
	 * @return
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	private static Interpolator createInterpolator(Context context, XmlResourceParser parser)
			throws XmlPullParserException, IOException {
        Interpolator interpolator = null;
        
        int depth = parser.getDepth();
        int type;
        while (((type=parser.next()) != XmlPullParser.END_TAG ||
                parser.getDepth() > depth) && type != XmlPullParser.END_DOCUMENT) {
        	if (type != XmlPullParser.START_TAG) {
        		continue;
        	}
        	
        	// Each start tag met in the walk builds an interpolator, and the last one built is
        	// returned.
        	AttributeSet attrs = Xml.asAttributeSet(parser);
        	
        	String name = parser.getName();
            if (name.equals("linearInterpolator")) {
                interpolator = new LinearInterpolator(context, attrs);
            } else if (name.equals("accelerateInterpolator")) {
                interpolator = new AccelerateInterpolator(context, attrs);
            } else if (name.equals("decelerateInterpolator")) {
                interpolator = new DecelerateInterpolator(context, attrs);
            } else if (name.equals("accelerateDecelerateInterpolator")) {
                interpolator = new AccelerateDecelerateInterpolator(context, attrs);
            } else if (name.equals("cycleInterpolator")) {
                interpolator = new CycleInterpolator(context, attrs);
            } else if (name.equals("anticipateInterpolator")) {
                interpolator = new AnticipateInterpolator(context, attrs);
            } else if (name.equals("overshootInterpolator")) {
                interpolator = new OvershootInterpolator(context, attrs);
            } else if (name.equals("anticipateOvershootInterpolator")) {
                interpolator = new AnticipateOvershootInterpolator(context, attrs);
            } else if (name.equals("bounceInterpolator")) {
                interpolator = new BounceInterpolator(context, attrs);
            } else {
                throw new RuntimeException("Unknown interpolator name: " + parser.getName());
            }
        }
        
        return interpolator;
    }

}
