package com.ellaza.android.mapbarmap.core.page;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.limpidj.android.anno.PageProcess;
import com.ellaza.android.mapbarmap.core.BasicManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.listener.ILifeCycleListener;
import com.ellaza.android.mapbarmap.core.scene.Scene;
import com.ellaza.android.mapbarmap.core.scene.SceneSetting;
import com.ellaza.android.mapbarmap.core.util.AnnotationUtils;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 一个页面逻辑
 */

public abstract class BasePage implements ILifeCycleListener {
/**
 * Default request and result codes are set in the constructor: requestCode starts as NO_REQUEST
 * and resultCode as RESULT_CANCELED until setRequestCode or setResult changes them.
 */
public static final int INITING = 0;//初始化
public static final int NO_REQUEST = -100;
public static final int RESULT_CANCELED = 0;
public static final int RESULT_OK = -1;
public static final int ON_CONFIG_CHANGED = 0x7c4;
public static final int RESULT_FIRST_USER = 1;
public static final int UN_SPECIFIED = -1;
/**
 *
 * 第一次被调用 <br>
 *  {@link ILifeCycleListener#onCreateView()} <br>
 */
public static final int CALLED_ON_CREATE_VIEW = 1;
/**
 *
 * 第二次被调用 <br>
 *  {@link ILifeCycleListener#onStart()} <br>
 */
public static final int CALLED_ON_START = 2;
/**
 * 第三次被调用 <br>
 *  {@link ILifeCycleListener#onResume()} <br>
 */
public static final int CALLED_ON_RESUME = 3;
/**
 * 第四次被调用 <br>
 *  {@link ILifeCycleListener#onPause()} <br>
 */
public static final int CALLED_ON_PAUSE = 4;
/**
 * 第五次被调用 <br>
 *  {@link ILifeCycleListener#onStop()} <br>
 */
public static final int CALLED_ON_STOP = 5;
/**
 * 最后被调用 <br>
 *  {@link ILifeCycleListener#onDestroy()} <br>
 */
public static final int CALLED_ON_DESTROY = 6;

/**
 * 单例模式
 */
public static final int FLAG_SINGLE_TASK = 1;
/**
 * Flags are bit values and can be combined in flag; FLAG_SINGLE_TASK | FLAG_SINGLE_TOP gives 3.
 */
public static final int FLAG_SINGLE_TOP = 1 << 1;
/**
 * backing and going are short-lived states; use(), useAgain() and idle() clear both through
 * reset().
 */
public boolean backing;
public boolean canBack;
public boolean canGo;
public int flag;
public boolean going;
public boolean isSkip;
public int pageId;
/**
 * lockFlag is set by the first getFlag() call and lockToHistory by the first isToHistory() call;
 * after that the matching setter throws.
 */
public boolean constructed;
public boolean lockFlag;
public boolean lockToHistory;
/**
 * 传递到view的数据
 */
public PageData pageData;
public PageAutoAddContentViewListener pageAddContentViewListener;
public int requestCode;
public int resultCode;
public PageData resultPageData;
public boolean through;
public boolean toHistory;
public boolean transparent;
/**
 * 上一个page
 */
public BasePage prev;
/**
 * 标签
 */
public Set<Integer> tagSet = new HashSet<Integer>();
public BaseViewer viewer;
/**
 * Consumed by the next use(), where it takes priority over viewer and is then cleared.
 */
public BaseViewer singleTopViewer;
public Scene[] supportScenes;
/**
 * Created on first use and reused for the rest of the page's life.
 */
public ParentViewer substituteParentViewer;

/**
 * Defaults are assigned first so PageSetting values override them. setFlag and setToHistory cannot
 * throw here because nothing has read those fields yet.
 */
public BasePage() {
    super();
    toHistory = true;// init
    canBack = true;// init
    canGo = true;// init
    requestCode = NO_REQUEST;// 初始值
    resultCode = RESULT_CANCELED;// 初始值
    PageSetting setting = AnnotationUtils.getAnnotation(this, PageSetting.class);
    if (setting != null) {
        // Duplicate tag ids collapse into one entry because tagSet is a set.
        for (int id : setting.tags()) {
            putTag(id);
        }
        setFlag(setting.flag());
        setToHistory(setting.toHistory());
        setTransparent(setting.transparent());
        setThrough(setting.through());
    }
    if(Log.isLoggable(LogTag.SCENE, 3)){
        Log.i(LogTag.SCENE, "当前页面为:" + this.getClass().getSimpleName());
    }
    // Without SceneSetting, the scenes come from Scene.getDefaultSupportScene().
    SceneSetting sceneSetting = AnnotationUtils.getAnnotation(this, SceneSetting.class);
    if(sceneSetting != null){
        supportScenes = sceneSetting.supportScenes();
        if(Log.isLoggable(LogTag.SCENE, 3)){
            Log.i(LogTag.SCENE, "sceneSetting 不为空,支持的场景为：" + Arrays.toString(supportScenes));
        }
    }else{
        supportScenes = Scene.getDefaultSupportScene();
        if(Log.isLoggable(LogTag.SCENE, 3)){
            Log.i(LogTag.SCENE, "sceneSetting 为空，默认设置为支持 所有场景");
        }
    }
}

/**
 * Only reached through the substitute parent viewer's bind().
 */
private void bind(BaseViewer viewer) {
    this.viewer = viewer;
}

/**
 * Gets the substitute parent viewer.
 *
 * @return the substitute parent viewer
 */
private ParentViewer getSubstituteParentViewer() {
    if (substituteParentViewer == null) {
        // Every call is forwarded to this page, so a viewer bound under it sees the page's
        // context, data and going/backing state.
        substituteParentViewer = new ParentViewer() {

            @Override
            public void bind(BaseViewer viewer) {
                BasePage.this.bind(viewer);
            }

            @Override
            public Context getContext() {
                return BasePage.this.getContext();
            }

            @Override
            public LayoutInflater getInflater() {
                return BasePage.this.getInflater();
            }

            @Override
            public BasePage getPage() {
                return BasePage.this.getPage();
            }

            @Override
            public PageData getPageData() {
                return BasePage.this.getPageData();
            }

            @Override
            public boolean isBacking() {
                return BasePage.this.isBacking();
            }

            @Override
            public boolean isGoing() {
                return BasePage.this.isGoing();
            }

            @Override
            public boolean isPage() {
                return true;
            }

            @Override
            public String toString() {
                return BasePage.this.toString() + " > " + super.toString();
            }

            @Override
            public void unbind(BaseViewer viewer) {
                BasePage.this.unbind(viewer);
            }

            @Override
            public void useCalled(BaseViewer viewer) {
            }

        };
    }
    return substituteParentViewer;
}

/**
 * Gets the viewer class.
 *
 * @return the viewer class
 */
private Class<? extends BaseViewer> getViewerClass() {
    // Precondition: the page class carries PageSetting. use() relies on this whenever no viewer
    // exists yet.
    return AnnotationUtils.getAnnotation(this, PageSetting.class)
            .value();
}

/**
 * 重置going和backing状态。
 */
private void reset() {
    setGoing(false);
    setBacking(false);
}

private void unbind(BaseViewer viewer) {
    // Clears the field only when the same viewer unbinds, so an older viewer unbinding late cannot
    // drop a newer one.
    if (this.viewer == viewer) {
        this.viewer = null;
    }
}

/**
 * Read-once: returns the current value and resets it to true, so setBackable(false) vetoes just
 * one back.
 */
public boolean canBack() {
    boolean canBack = this.canBack;
    this.canBack = true;
    return canBack;
}

/**
 * Read-once like canBack(): setGoable(false) affects only the next check.
 */
public boolean canGo() {
    boolean canGo = this.canGo;
    this.canGo = true;
    return canGo;
}

/**
 * Gets the flag.
 *
 * @return the flag
 */
public int getFlag() {
    lockFlag = true;// 目前只要此方法被调用过，就不能再设置。
    return flag;
}

public int getId() {
    return pageId;
}

/**
 * Gets the page data.
 *
 * @return the page data
 */
public PageData getPageData() {
    return getPageData(null);
}

/**
 * 页面方向，未在注解中指定时返回默认值
 */
public int getPageOrientation() {
    PageSetting annotation = AnnotationUtils.getAnnotation(BasePage.this, PageSetting.class);
    if (annotation != null) {
        // An orientation of -1900 is treated as unset and gives the same 2 as a missing
        // annotation.
        if(annotation.orientation() == -1900) {
            return 2;
        }else {
            return annotation.orientation();
        }
    }
    return 2;
}

/**
 * Gets the prev.
 *
 * @return the prev
 */
public BasePage getPrev() {
    return prev;
}

/**
 * Gets the request code.
 *
 * @return the request code
 */
public int getRequestCode() {
    return requestCode;
}

/**
 * Gets the result code.
 *
 * @return the result code
 */
public int getResultCode() {
    return resultCode;
}

/**
 * Gets the result page data.
 *
 * @return the result page data
 */
public PageData getResultPageData() {
    return resultPageData;
}

/**
 * Gets the support scenes.
 *
 * @return the support scenes
 */
public Scene[] getSupportScenes() {
    return supportScenes;
}

/**
 * Gets the tag.
 *
 * @return the tag
 */
public Set<Integer> getTag() {
    return tagSet;
}

/**
 * Gets the viewer.
 *
 * @return the viewer
 */
public BaseViewer getViewer() {
    return viewer;
}

/**
 * 重置going和backing状态。
 */
public void idle() {
    reset();
}

public void init() {
    doInit();
}

/**
 * Checks if is backing.
 *
 * @return true, if is backing
 */
public final boolean isBacking() {
    if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 2)) {
        Log.d(LogTag.FRAMEWORK_PAGE,
                " -->> , this = "
                + this
                + ", backing = " + backing);
    }
    return backing;
}

/**
 * Checks if is going.
 *
 * @return true, if is going
 */
public final boolean isGoing() {
    if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 2)) {
        Log.d(LogTag.FRAMEWORK_PAGE, " -->> , this = " + this + ", going = " + going);
    }
    return going;
}

/**
 * Checks if is skip.
 *
 * @return true, if is skip
 */
public boolean isSkip() {
    return isSkip;
}

/**
 * 当前页被以后某页面跳转过
 */
public boolean isStepOver() {
    return isSkip();
}

/**
 * Checks if is through.
 *
 * @return true, if is through
 */
public boolean isThrough() {
    return through;
}

/**
 * Checks if is to history.
 *
 * @return true, if is to history
 */
public boolean isToHistory() {
    // After this call, setToHistory throws, so the value cannot change once it has been read.
    lockToHistory = true;
    return toHistory;
}

/**
 * Checks if is transparent.
 *
 * @return true, if is transparent
 */
public boolean isTransparent() {
    return transparent;
}

/**
 * On config changed.
 *
 * @param newConfig the new config
 */
@Override
public void onConfigurationChanged(Configuration newConfig) {
    // A skipped page notifies neither its viewer nor the page listeners.
    if (!isSkip()) {
        BaseViewer viewer = getViewer();
        if (viewer != null) {
            viewer.onConfigurationChanged(newConfig);
        }
        // Listener codes used by this class: 0 start, 1 resume, 2 pause, 3 stop, 4 configuration
        // change.
        PageManager.notifyLisener(4, this);
    }
}

/**
 * On destroy.
 */
@Override
public void onDestroy() {
    // Unlike the other lifecycle calls, destruction reaches the viewer even when the page is
    // skipped.
    BaseViewer viewer = getViewer();
    if (viewer != null) {
        viewer.onDestroy();
    }

}

/**
 * On destroy view.
 */
public void onDestroyView() {
    if (Log.isLoggable(LogTag.SYSTEM_ANDROID, 3)) {
        Log.i(LogTag.SYSTEM_ANDROID, " -->> " + ", viewer = " + viewer);
    }

    BaseViewer viewer = getViewer();
    if (viewer != null) {
        // 销毁Viewer
        viewer.destroyView();
    }
}

/**
 * On msg.
 *
 * @param msgCode the msg code
 * @param subCode the sub code
 * @param obj the obj
 */
public void onMsg(int msgCode, int subCode, Object obj) {
    if (getViewer() != null) {
        getViewer().onMsg(msgCode, subCode, obj);
    }
}

/**
 * On pause.
 */
@Override
public void onPause() {
    // Lifecycle calls go through the viewer's interceptor chain, not straight to the viewer.
    if (!isSkip()) {
        BaseViewer viewer = getViewer();
        if (viewer != null) {
            viewer.getInterceptor().onPause();
        }
        PageManager.notifyLisener(2, this);
        EventManager.getInstance().sendToCycle(PageProcess.PAUSE, getClass());
    }
}

/**
 * On resume.
 */
@Override
public void onResume() {
    if (!isSkip()) {
        BaseViewer viewer = getViewer();
        if (viewer != null) {
            viewer.getInterceptor().onResume();
        }
        PageManager.notifyLisener(1, this);
        EventManager.getInstance().sendToCycle(PageProcess.RESUME, getClass());
    }
}

/**
 * On start.
 */
@Override
public void onStart() {
    if (!isSkip()) {
        BaseViewer viewer = getViewer();
        if (viewer != null) {
            viewer.getInterceptor().onStart();
        }

        if(Log.isLoggable(LogTag.SCENE, 3)){
            Log.i(LogTag.SCENE, "base page on start;页面为:" + this.getClass().getSimpleName());
        }
        PageManager.notifyLisener(0, this);
        EventManager.getInstance().sendToCycle(PageProcess.START, getClass());
    }
}

/**
 * On stop.
 */
@Override
public void onStop() {
    if (!isSkip()) {
        BaseViewer viewer = getViewer();
        if (viewer != null) {
            viewer.getInterceptor().onStop();
        }
        PageManager.notifyLisener(3, this);
        EventManager.getInstance().sendToCycle(PageProcess.STOP, getClass());
    }
}

/**
 * Put tag.
 *
 * @param key the key
 */
public void putTag(int key) {
    tagSet.add(key);
}

/**
 * Sets the backable.
 *
 * @param backable the new backable
 */
public void setBackable(boolean backable) {
    canBack = backable;
}

/**
 * 设置是否在back过程中。
 *
 * @param backing true 表示返回
 */
public void setBacking(boolean backing) {
    if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 2)) {
        Log.i(LogTag.FRAMEWORK_PAGE,
                " -->> , this = "
                + this
                + ", backing = " + backing);
    }
    this.backing = backing;
}

/**
 * Sets the flag.
 *
 * @param flag the new flag
 */
public void setFlag(int flag) {
    // Once getFlag() has run, any later change is rejected with a RuntimeException.
    if (lockFlag) {
        throw new RuntimeException("lock flag");
    }
    this.flag = flag;
}

/**
 * Sets the goable.
 *
 * @param goable the new goable
 */
public void setGoable(boolean goable) {
    canGo = goable;
}

/**
 * 设置是否在go的过程中。
 *
 * @param going the going
 */
public void setGoing(boolean going) {
    if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 2)) {
        Log.ds(LogTag.FRAMEWORK_PAGE, " -->> , this = " + this + ", going = " + going);
    }
    this.going = going;
}

/**
 * Sets the id.
 *
 * @param id the new id
 */
public void setId(int id) {
    if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 3)) {
        Log.is(LogTag.FRAMEWORK_PAGE, " -->> " + ", id = " + id);
    }
    this.pageId = id;
}

/**
 * Sets the page data.
 *
 * @param pageData the new page data
 */
public void setPageData(PageData pageData) {
    this.pageData = pageData;
}

/**
 * Sets the prev.
 *
 * @param prev the new prev
 */
public void setPrev(BasePage prev) {
    this.prev = prev;
}

/**
 * Sets the request code.
 *
 * @param requestCode the new request code
 */
public void setRequestCode(int requestCode) {
    this.requestCode = requestCode;
}

/**
 * 设置返回结果。
 *
 * @param resultCode
 * @param pd
 */
public void setResult(int resultCode, PageData pd) {
    this.resultCode = resultCode;
    this.resultPageData = pd;
}

/**
 * Sets the single top viewer.
 *
 * @param singleTopViewer the new single top viewer
 */
public void setSingleTopViewer(BaseViewer singleTopViewer) {
    this.singleTopViewer = singleTopViewer;
}

/**
 * Sets the skip.
 *
 * @param isSkip the new skip
 */
public void setSkip(boolean isSkip) {
    this.isSkip = isSkip;
}

/**
 * Sets the through.
 *
 * @param through the new through
 */
public void setThrough(boolean through) {
    this.through = through;
}

/**
 * Sets the to history.
 *
 * @param toHistory the new to history
 */
public void setToHistory(boolean toHistory) {
    // Once isToHistory() has run, any later change is rejected with a RuntimeException.
    if (lockToHistory) {
        throw new RuntimeException("lock toHistory");
    }
    this.toHistory = toHistory;
}

/**
 * Sets the transparent.
 *
 * @param transparent the new transparent
 */
public void setTransparent(boolean transparent) {
    this.transparent = transparent;
}

/**
 * Show.
 */
public void show() {
    doShow();
}

/**
 * To string.
 *
 * @return the string
 */
@Override
public String toString() {
    return new StringBuilder("BasePage{").append(", viewer=").append(viewer)
            .append(", singleTopViewer=").append(singleTopViewer)
            .append(", id=").append(pageId).append(", tagSet=").append(tagSet)
            .append(", flag=").append(flag).append(", toHistory=").append(toHistory)
            .append(", transparent=").append(transparent).append(", through=").append(through)
            .append(", isSkip=").append(isSkip)
            .append(", going=").append(going).append(", backing=").append(backing)
            .append(", lockFlag=").append(lockFlag).append(", lockToHistory=")
            .append(lockToHistory).append(", supportScenes=")
            .append(Arrays.toString(supportScenes)).append(", pageData=").append(pageData)
            .append(", resultPageData=").append(resultPageData).append(", prev=").append(prev)
            .append(", requestCode=").append(requestCode).append(", resultCode=").append(resultCode)
            .append(", pageAddContentViewListener=").append(pageAddContentViewListener).
                    append(", constructed=").append(constructed).append('}').toString();
}

/**
 * Use view.
 *
 * @return the view
 */
public View use() {
    // Viewer priority: a pending single-top viewer first, then the current viewer, then one from
    // BasicManager for the PageSetting class.
    BaseViewer useViewer = singleTopViewer;
    singleTopViewer = null;
    if (useViewer == null) {
        useViewer = getViewer();
        if (useViewer == null) {
            Class<? extends BaseViewer> viewerClass = getViewerClass();
            BasicManager manager = BasicManager.getInstance();
            useViewer = manager.getOrCreateViewer(viewerClass);
        }
    }
    // Must be assigned before the listener is created, because the listener's constructor captures
    // BasePage.this.viewer.
    viewer = useViewer;
    if (pageAddContentViewListener == null) {
        pageAddContentViewListener = new PageAutoAddContentViewListener();
    }
    View view = useViewer.useByCreateWithAdd(getSubstituteParentViewer(),
            pageAddContentViewListener);
    // Reset only after the viewer is attached, so it can still read going/backing through the
    // substitute parent while being created.
    reset();
    return view;
}

/**
 * On use again.
 */
public void useAgain() {
    BaseViewer viewer = getViewer();
    if (viewer != null) {
        viewer.useAgain();
    }
    reset();
}

/**
 * 获取页面数据，不存在时按getPageData()的返回类型创建。
 *
 * @param page 数据所属页面，为null时为当前页面
 * @return the page data
 */
public PageData getPageData(BasePage page) {
    if (pageData == null) {
        try {
            // Instantiates the declared return type of getPageData(), so a subclass that narrows
            // that return type gets its own data class. The type needs a public no-argument
            // constructor, and any reflection failure is rethrown unchecked.
            pageData = (PageData) getClass().getMethod("getPageData").getReturnType().newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    // The owner is set again on every call; null means this page.
    pageData.setPage(page == null ? this : page);
    return pageData;
}

/**
 * 初始化页面
 * <p>
 * 注意：不在这里初始化View,View由系统处理.
 */
public abstract void doInit();

/**
 * 初始化完毕之后显示页面
 */
public abstract void doShow();

/**
 * 返回键按下时回调，默认返回false
 */
public boolean onBackPressed()// 控制返回与否，默认
{
    return false;
}

/**
 * 返回时回调
 *
 * @param requestCode the request code
 * @param previousTo 是否为跳转到较远的页面
 */
public void back(int requestCode, boolean previousTo) {

}

/**
 * 在想要离开这个界面时回调
 *
 * @param isPush 前进、返回，即是否入栈页面管理器。
 */
public void beforeLeave(boolean isPush) {

}

/**
 * 在跳转页面的时候决定是否清除历史页面
 * 
 */
public void clearBackStack() {}

/**
 * Gets the context.
 *
 * @return the context
 */
public abstract Context getContext();

/**
 * 判断是否可以调用setDayTheme()方法
 *
 */
public abstract boolean getDayNightThemeWork();

/**
 * Gets the inflater.
 *
 * @return the inflater
 */
public abstract LayoutInflater getInflater();

/**
 * 可覆写,使其由子类决定build
 */
public BasePage getPage() {
    return this;
}

/**
 * Gets the page container.
 *
 * @return the page container
 */
public abstract ViewGroup getPageContainer();

/**
 * 判断是否支持界面的日夜切换
 *
 */
public abstract boolean isSupportAutoDayNight();

/**
 * 返回到较远的页面时在中间页面中被调用。
 */
public void onBack() {

}

@Override
public View onCreateView() {
    return null;
}

/**
 * 子页面返回数据时回调
 *
 * @param requestCode the request code
 * @param resultCode 子页面，传入自定义码
 * @param resultPageData 子页面传入data
 */
public void onPageResult(int requestCode, int resultCode, PageData resultPageData) {

}

/**
 * 即将进入.
 */
public void preCome() {
}

/**
 * 即将离开.
 */
public void preGo() {

}

/**
 * 页面进入的前提（权限，联网等）满足，可以进入该页面，则返回true,否则返回false,显示指定的界面
 *
 */
public boolean premise() {
    return true;
}

/**
 * 当不能setDayOrNight（）时回调
 *
 */
public abstract void setDayTheme();

/**
 * 此方法用于界面关联的数据发生变化的时候，<br>
 * 刷新界面。
 */
public void setTheme() {

}

/**
 * Supplies the container that the viewer's content view is added to when the page uses it.
 */
public class PageAutoAddContentViewListener extends BaseViewer.AutoAddContentViewListener {

    public PageAutoAddContentViewListener() {
        super(BasePage.this.viewer);
    }

    @Override
    public ViewGroup root() {
        BaseViewer viewer = getViewer();
        if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 1)) {
            Log.v(LogTag.FRAMEWORK_PAGE,
                    " -->> , this = " + this + ", viewer = " + viewer
                            + ", viewer.isInitViewer() = " + viewer.isInitViewer()
                            + ", viewer.isBacking() = " + viewer.isBacking());
        }
        // Returns null while the viewer is initializing or going back, otherwise the current
        // parent of the content view.
        return viewer.isInitViewer() || viewer.isBacking() ? null : (ViewGroup) viewer
                .getContentView().getParent();
    }

}

}
