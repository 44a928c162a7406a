/*
 * Loads a skin package from an APK file path on a background task and builds a Resources object
 * over it. It then serves colors, drawables, GIFs and a car bitmap by resource name from that
 * package, and falls back to the app's own resources when no skin is loaded or a name is missing.
 * Views styled through setTheme before loading finishes are held by weak reference and restyled
 * when the load succeeds, and registered listeners are called after every finished load. The
 * single shared instance keeps the loaded resources, the package name and the load status, and a
 * load must succeed before lookups return skin values.
 */
package com.fenmerex.navi.util.theme;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaza.android.NaviApplication;
import com.ellaza.android.mapbarmap.R;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class SkinLoader {

    /**
     * Load states move from NONE to LOADING in load, then to SUCESS or FAIL in onPostExecute; only
     * SUCESS makes setTheme apply skin values at once.
     */
    public static final int LOAD_STATUS_NONE = 0;
    public static final int LOAD_STATUS_LOADING = 1;
    public static final int LOAD_STATUS_SUCESS = 2;
    public static final int LOAD_STATUS_FAIL = 3;


    private static SkinLoader g_instance;

    /**
     * Lazily creates the shared instance on first call, so every caller sees the same skin
     * resources, listeners and registered views.
     */
    public static SkinLoader getInstance() {
        if (g_instance == null) {
            g_instance = new SkinLoader();
        }
        return g_instance;
    }

    /**
     * Null until a load succeeds; every lookup checks it first and falls back, so a null value
     * means the app's own resources are used.
     */
    private Resources m_skinResources;
    /**
     * Package name read from the skin archive; getIdentifier needs it to resolve names inside the
     * skin package rather than the app.
     */
    private String m_skinPackageName;

    private Context m_context;
    private int m_loadStatus;
    private List<SkinUpdateListener> mListeners;
    /**
     * Views waiting for a skin, stored by weak reference so registration does not keep a view
     * alive; dead entries are pruned in setTheme.
     */
    private List<MyThemeView> mViewList;
    /**
     * Decoded from the skin's drawable named mycar after a successful load; stays null before
     * that.
     */
    private Bitmap mCar = null;

    /**
     * Takes the application context so the instance can outlive any activity; the status starts at
     * NONE.
     */
    SkinLoader() {

        mListeners = new ArrayList<SkinUpdateListener>();
        mViewList = new ArrayList<MyThemeView>();
        this.m_context = NaviApplication.getContext();
        this.m_loadStatus = LOAD_STATUS_NONE;
    }

    /**
     * Null listeners are ignored; duplicates are not filtered, so a listener added twice is called
     * twice.
     */
    public void addSkinUpdateListener(SkinUpdateListener listener) {
        if (listener == null)
            return;
        this.mListeners.add(listener);
    }

    public void removeSkinUpdateListener(SkinUpdateListener listener) {
        this.mListeners.remove(listener);
    }

    /**
     * Drops listeners only; registered views stay in mViewList and are still restyled on the next
     * successful load.
     */
    public void clean() {
        mListeners.clear();
    }

    /**
     * Resolves the app's own color first so it can be returned when no skin is loaded or the skin
     * lacks resName; with no skin loaded, the result is exactly the app color for colorResId.
     */
    public int getColor(String resName, int colorResId) {
        int color = this.m_context.getResources().getColor(colorResId);
        if (m_skinResources == null) {
            return color;
        }

        // getIdentifier returns 0 when the name is absent, and getColor(0) then throws
        // NotFoundException, which the catch turns into the default.
        int m_colorResId = m_skinResources.getIdentifier(resName, "color", m_skinPackageName);
        try {
            return this.m_skinResources.getColor(m_colorResId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return color;
        }

    }

    /**
     * Reports whether the skin package contains a drawable named resName; the drawable is loaded
     * only to test for the exception and then discarded.
     */
    public boolean getDrawableByResName(String resName) {
        if (m_skinResources == null) {
            return false;
        }
        int m_pic_welcomeResID = m_skinResources.getIdentifier(resName, "drawable", m_skinPackageName);
        Drawable drawable = null;
        try {
            // API 23 and below use the single-argument getDrawable; later versions call the themed
            // overload with a null theme.
            if (android.os.Build.VERSION.SDK_INT <= 23) {
                drawable = m_skinResources.getDrawable(m_pic_welcomeResID);
            } else {
                drawable = m_skinResources.getDrawable(m_pic_welcomeResID, null);
            }
            return true;
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same pattern as the color overload: the app's drawable for drawableResId is returned when no
     * skin is loaded or the name is not found in the skin.
     */
    public Drawable getDrawable(String resName, int drawableResId) {

        Drawable defaut = this.m_context.getResources().getDrawable(drawableResId);

        if (m_skinResources == null) {
            return defaut;
        }

        int m_drawableResId = m_skinResources.getIdentifier(resName, "drawable", m_skinPackageName);
        try {
            Drawable drawable = null;
            if (android.os.Build.VERSION.SDK_INT <= 23) {
                drawable = m_skinResources.getDrawable(m_drawableResId);
            } else {
                drawable = m_skinResources.getDrawable(m_drawableResId, null);
            }
            return drawable;
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return defaut;
        }

    }

    /**
     * Returns a GIF decoded from the skin drawable resName, or null when no skin is loaded or the
     * resource is missing; an IOException is only printed and also leaves the result null.
     */
    public GifDrawable getGif(String resName) {
        if (m_skinResources == null) {
            return null;
        }

        int m_drawableResId = m_skinResources.getIdentifier(resName, "drawable", m_skinPackageName);
        GifDrawable gifIntoDrawable = null;
        try {
            gifIntoDrawable = new GifDrawable(m_skinResources, m_drawableResId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return gifIntoDrawable;

    }

    /**
     * Private lookup with no app fallback: -1 signals no skin or a missing color, and setView then
     * leaves the view unchanged.
     */
    private int getColor(String resName) {
        if (m_skinResources == null) {
            return -1;
        }

        int m_colorResId = m_skinResources.getIdentifier(resName, "color", m_skinPackageName);
        try {
            return this.m_skinResources.getColor(m_colorResId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    private boolean hasColor(String resName) {
        return m_skinResources != null
                && m_skinResources.getIdentifier(resName, "color", m_skinPackageName) != 0;
    }

    /**
     * Returns null instead of a default so setView can leave the view unchanged when the skin has
     * no such drawable.
     */
    private Drawable getDrawable(String resName) {
        if (m_skinResources == null) {
            return null;
        }
        int m_drawableResId = m_skinResources.getIdentifier(resName, "drawable", m_skinPackageName);
        try {
            Drawable drawable = null;
            if (android.os.Build.VERSION.SDK_INT <= 23) {
                drawable = m_skinResources.getDrawable(m_drawableResId);
            } else {
                drawable = m_skinResources.getDrawable(m_drawableResId, null);
            }

            return drawable;
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return null;

        }
    }

    public Resources getM_skinResources() {
        return m_skinResources;
    }

    public Bitmap getmCarLogo() {
        return mCar;
    }

    /**
     * True only after the most recent load finished with a non-null Resources.
     */
    public boolean isLoadSuccess() {
        return m_loadStatus == LOAD_STATUS_SUCESS;
    }

    /**
     * Null or empty paths are ignored and leave the status as it was; otherwise the status becomes
     * LOADING before the task starts, so setTheme registers views for later restyling from then
     * on.
     */
    public void load(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        m_loadStatus = LOAD_STATUS_LOADING;
        new LoadTask().execute(path);
    }

    /**
     * Called from onPostExecute after the skin could not be read; listeners are walked in the
     * order they were added.
     */
    private void notifySkinFailed(String path) {
        for (SkinUpdateListener listener : mListeners) {
            listener.onSkinFailed();
        }
    }

    /**
     * Notifies listeners, then reapplies the skin to each registered view that is still alive, so
     * views given defaults during loading pick up the skin values.
     */
    private void notifySkinUpdate() {
        for (SkinUpdateListener listener : mListeners) {
            listener.onSkinUpdate();
        }
        for (MyThemeView myThemeView : mViewList) {
            // Entries whose view has been collected are skipped here but stay in the list until
            // setTheme prunes them.
            if (myThemeView != null && myThemeView.viewWeakReference != null && myThemeView.viewWeakReference.get() != null) {
                setView(myThemeView.viewWeakReference.get(), myThemeView.type, myThemeView.resName);
                setWelcomeContentVisible(myThemeView.type, myThemeView.resName);
            }
        }
    }

    // type: 0 background color, 1 background drawable, 2 text color, 3 image
    private void setView(View v, int type, String resName) {
        // Applies one skin value by type; when the lookup fails the view keeps what it had, for
        // example a default background color set earlier by setTheme.
        if (v == null) {
            return;
        }
        if (type == 0) {
            int color = getColor(resName);
            if (color != -1 || hasColor(resName)) {
                v.setBackgroundColor(color);
            }
        } else if (type == 1) {
            Drawable drawable = getDrawable(resName);
            if (drawable != null) {
                if (android.os.Build.VERSION.SDK_INT < 16) {
                    v.setBackgroundDrawable(drawable);
                } else {
                    v.setBackground(drawable);
                }
            }
        } else if (type == 2) {
            // TextView
            int color = getColor(resName);
            if (color == -1 && !hasColor(resName)) {
                return;
            }
            // A Button is also a TextView, so for a Button both branches run and set the same
            // color.
            if (v instanceof TextView) {
                TextView textView = (TextView) v;
                textView.setTextColor(color);
            }
            if (v instanceof Button) {
                Button button = (Button) v;
                button.setTextColor(color);
            }
        } else if (type == 3) {
            Drawable drawable = getDrawable(resName);
            if (drawable != null) {
                // Type 3 only affects an ImageView; other views are left as they are.
                if (v instanceof ImageView) {
                    ImageView imageView = (ImageView) v;
                    imageView.setImageDrawable(drawable);
                }
            }
        }
    }

    private void setWelcomeContentVisible(int type, String resName) {
        if (type == 1 && resName.equals("fdnavi_bg_welcome")) {
            LayerDrawable layerDrawable = null;
            Drawable drawable = null;
            int alpha;
            if (SkinLoader.getInstance().getDrawableByResName("fdnavi_bg_welcome")) {
                // Both branches load the same layer drawable; only the alpha differs.
                layerDrawable = (LayerDrawable) m_context.getResources().getDrawable(R.drawable.fdnavi_welcome);
                drawable = layerDrawable.findDrawableByLayerId(R.id.welcome_copyright);
                alpha = 0;
            } else {
                layerDrawable = (LayerDrawable) m_context.getResources().getDrawable(R.drawable.fdnavi_welcome);
                drawable = layerDrawable.findDrawableByLayerId(R.id.welcome_copyright);
                alpha = 255;
            }

            drawable.setAlpha(alpha);

            // The same alpha is reused for the content layer, so both layers are shown or hidden
            // together.
            drawable = layerDrawable.findDrawableByLayerId(R.id.fdnavi_welcome_pic_content);
            drawable.setAlpha(alpha);
        }
    }

    /**
     * With a loaded skin it goes straight to setView; otherwise it applies the default given in
     * resId and registers the view so notifySkinUpdate can restyle it after a successful load.
     */
    public void setTheme(View v, String resName, int resId, int type) {
        if (this.m_loadStatus != LOAD_STATUS_SUCESS) {
            //如果处于加载中或加载失败，则添加默认状态
            if (type == 0) {
                // For types 0 and 2 resId is used as the color value itself, while types 1 and 3
                // treat it as a resource id.
                v.setBackgroundColor(resId);
            } else if (type == 1) {
                Drawable drawable = null;
                try {
                    if (android.os.Build.VERSION.SDK_INT <= 23) {
                        drawable = m_context.getResources().getDrawable(resId);
                    } else {
                        drawable = m_context.getResources().getDrawable(resId, null);
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                // A missing default drawable is only printed and leaves the view untouched;
                // returning here also skips registering the view.
                if (drawable == null) {
                    return;
                }
                if (android.os.Build.VERSION.SDK_INT < 16) {
                    v.setBackgroundDrawable(drawable);
                } else {
                    v.setBackground(drawable);
                }
            } else if (type == 2) {
                if (v instanceof TextView) {
                    TextView textView = (TextView) v;
                    textView.setTextColor(resId);
                }
                if (v instanceof Button) {
                    Button button = (Button) v;
                    button.setTextColor(resId);
                }

            } else if (type == 3) {
                if (v instanceof ImageView) {
                    ImageView imageView = (ImageView) v;
                    imageView.setImageResource(resId);

                }

            }
            MyThemeView bean = new MyThemeView();
            bean.viewWeakReference = new WeakReference<View>(v);
            bean.resName = resName;
            bean.type = type;
            //检查是否有已经无效的view，remove
            for (int i = mViewList.size() - 1; i >= 0; i--) {
                // Walking from the end keeps the remaining indices valid while entries are
                // removed.
                if (mViewList.get(i) == null || mViewList.get(i).viewWeakReference == null || mViewList.get(i).viewWeakReference.get() == null) {
                    mViewList.remove(i);
                }
            }
            // A view passed in twice gets two entries, and both are reapplied on update.
            mViewList.add(bean);
        } else {
            setView(v, type, resName);
        }

    }

    /**
     * Reads the skin archive off the main thread and hands the result to onPostExecute, which runs
     * on the main thread and updates the shared state.
     */
    class LoadTask extends AsyncTask<String, Void, Resources> {

        private String path = "";

        @Override
        protected Resources doInBackground(String... params) {
            try {
                if (params.length == 1) {
                    String path = params[0];
                    this.path = path;
                    File file = new File(path);
                    // A missing file yields null, which onPostExecute treats as a failed load.
                    if (!file.exists()) {
                        return null;
                    }
                    PackageManager mPm = m_context.getPackageManager();
                    PackageInfo mInfo = mPm.getPackageArchiveInfo(path,
                            PackageManager.GET_ACTIVITIES);
                    // Set from the background thread before the Resources exist; if
                    // getPackageArchiveInfo returns null, the NullPointerException is swallowed by
                    // the catch and the load fails.
                    m_skinPackageName = mInfo.packageName;


                    // addAssetPath is not public API, so a fresh AssetManager is created and the
                    // archive path is added through reflection; any reflection error is swallowed
                    // and the load counts as failed.
                    AssetManager assetManager = AssetManager.class.newInstance();

                    Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
                    addAssetPath.invoke(assetManager, path);

                    Resources resources = m_context.getResources();


                    // Uses the app's display metrics and configuration so skin resources resolve
                    // for the same density and locale as the app's own.
                    Resources superRes = new Resources(assetManager, resources.getDisplayMetrics(), resources.getConfiguration());

                    return superRes;
                }
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Resources result) {
            super.onPostExecute(result);
            // The result is stored even when null, which clears any earlier skin before the status
            // is set.
            m_skinResources = result;
            if (m_skinResources != null) {
                m_loadStatus = LOAD_STATUS_SUCESS;
                int m_drawableResId = m_skinResources.getIdentifier("mycar", "drawable", m_skinPackageName);
                // Decoded before notification so listeners can read it through getmCarLogo.
                mCar = BitmapFactory.decodeResource(m_skinResources, m_drawableResId);
                notifySkinUpdate();
            } else {
                m_loadStatus = LOAD_STATUS_FAIL;
                notifySkinFailed(path);
            }
        }

    }

    /**
     * Callbacks run on the main thread, from onPostExecute.
     */
    public interface SkinUpdateListener {
        /**
         * 皮肤更新 .
         */
        void onSkinUpdate();

        /**
         * 皮肤加载失败 .
         */
        void onSkinFailed();

    }

}
