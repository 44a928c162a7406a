/*
 * Drives navigation over one page back stack held by BackStackManager. Forward calls pass the
 * target page through its preGo and canGo gate and can mark stacked pages as skipped. They then
 * either reuse a page of the same class, according to the page flag, or make the target current
 * and call init and show. back passes the current page through its onBack and canBack gate, then
 * pops it, or finishes the main activity when only one page is left. Listeners are held as weak
 * references in two static registries: one keyed by action and page class, one by action alone.
 * notifyLisener reads both for each call.
 */
package com.ellaza.android.mapbarmap.core.page;

import android.app.Activity;
import android.util.SparseArray;

import com.ellaza.android.mapbarmap.core.bean.PageChangeObj;
import com.ellaza.android.mapbarmap.core.listener.IBackStackListener;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.log.RuntimeLog;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 所有Page均在一个栈中，前往页面时入栈，返回上一页时出栈。
 * */
public class PageManager {

    /**
     * The ACTION_ values are the int keys used by both listener registries and by notifyLisener.
     */
    public static final int ACTION_START = 0;

    public static final int ACTION_RESUME = 1;

    public static final int ACTION_PAUSE = 2;

    public static final int ACTION_STOP = 3;

    public static final int ACTION_ORIENTATION_CHANGE = 4;

    private static boolean isPageRendering;

    /**
     * Lookups build a fresh PageChangeObj, so finding a list relies on PageChangeObj's equals and
     * hashCode. Weak references let listeners be collected without unregistering, and
     * notifyLisener prunes the cleared ones.
     */
    private static Map<PageChangeObj, List<WeakReference<IBackStackListener>>> pageListeners = new HashMap<PageChangeObj, List<WeakReference<IBackStackListener>>>();//按动作和页面类存储的监听
    /**
     * Keyed only by the action int, so these listeners fire for that action on every page class.
     */
    private static SparseArray<List<WeakReference<IBackStackListener>>> allPageListeners = new SparseArray<List<WeakReference<IBackStackListener>>>();//按动作存储的全部页面监听

    private static BackStackManager backStackManager = BackStackManager.getInstance();

    private PageManager() {
        // Throwing here also stops creation through reflection, since every member is static.
        throw new AssertionError("此类（" + PageManager.class.getSimpleName()
                + "）不允许实例化");
    }

    /**
     * 前往指定页面。
     * 
     * @param page
     *            所要前往的页面
     */
    public static void go(BasePage page) {
        RuntimeLog.InstanceHolder.RUNTIME_LOG.println("go -->> page = " + page);
        if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 3)) {
            Log.i(LogTag.FRAMEWORK_PAGE, "调用 go(@NonNull BasePage page) 方法");
        }
        // With no previous class and no skip, only the target's flag decides whether it is pushed
        // or an existing page is reused.
        go(page, null, false);
    }

    /**
     * 前往targetPage页面，并跳过targetPreviousPagelazz之后的全部页面
     */
    public static void goAndClearHistory(BasePage targetPage,
            Class<? extends BasePage> targetPreviousPagelazz,
            boolean isSkipCurrentPage) {

        // Example: goAndClearHistory(p, X.class, true) skips the pages after the stacked X, then
        // marks the current page skipped unless it is itself an X. The log runs even when canGo
        // blocked the move.
        go(targetPage, targetPreviousPagelazz, isSkipCurrentPage);
        if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 3)) {
            Log.i(LogTag.FRAMEWORK_PAGE, "调用 goAndClearHistory 方法");
        }
    }

    /**
     * <pre>
     * 在执行go之前 执行 page 的 preGo 方法
     * 然后判断 page 的 canGo 方法  如果不能 go  则直接返回
     * <br/>如果 targetPreviousPagelazz 不为 null  则去 BackStackManager 的 findPageAndSkipBetweenPages(Class)
     * <br/>如果 isSkipCurrentPage 为 true 且 (targetPreviousPagelazz 为 null 或
     * 				当前页不为 targetPreviousPagelazz) 则执行 BackStackManager.getInstance().getCurrent().setSkip(true);
     * <br/>最后执行 goWithNoInterceptor() 方法
     * </pre>
     * @param targetPage
     * @param targetPreviousPagelazz
     * @param isSkipCurrentPage
     */
    private static void go(BasePage targetPage,
            Class<? extends BasePage> targetPreviousPagelazz,
            boolean isSkipCurrentPage) {

        // preGo always runs, even when canGo then rejects the page.
        targetPage.preGo();
        if (!targetPage.canGo()) {
            if (Log.isLoggable(LogTag.PAGE_STACK, 3)) {
                Log.i(LogTag.PAGE_STACK, "当前页面(%s)被拦截了 go 方法", targetPage.getClass()
                        .getSimpleName());
            }
            // A rejected page leaves the stack and every skip flag unchanged, because the skip
            // steps below have not run yet.
            return;
        }

        if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 3)) {
            StringBuilder stringBuilder = new StringBuilder(
                    "调用 go基础 方法");
            if (targetPreviousPagelazz != null) {
                stringBuilder.append("targetPreviousPagelazz != null");
            } else {
                stringBuilder.append("targetPreviousPagelazz == null");
            }

            stringBuilder.append("isSkipCurrentPage:");
            stringBuilder.append(isSkipCurrentPage);
            Log.i(LogTag.FRAMEWORK_PAGE, stringBuilder.toString());
        }

        //不为空则执行
        if (null != targetPreviousPagelazz) {
            //根据传入的 Class 查找 page，并跳过它之后的页面
            BackStackManager.getInstance().findPageAndSkipBetweenPages(
                    targetPreviousPagelazz);
        }

        //当前page 不是传入的 Class 时，跳过当前page
        if (isSkipCurrentPage) {
            // A current page must exist when isSkipCurrentPage is true, because its class is read
            // without a null check.
            BasePage currentPage = BackStackManager.getInstance().getCurrent();

            // Classes are compared by name, so a current page whose class is
            // targetPreviousPagelazz keeps its skip flag unchanged.
            if (targetPreviousPagelazz == null
                    || !currentPage
                            .getClass()
                            .getName()
                            .equals(targetPreviousPagelazz
                                    .getName())) {
                //将当前page 的skip变为true
                BackStackManager.getInstance().getCurrent()
                        .setSkip(true);
            }
        }

        // This runs only after every skip flag has been set, so the stack is already marked when
        // the target arrives.
        goWithNoInterceptor(targetPage);
    }

    /**
     * <pre>
     * 如果page的flag为 2
     *  通过 BackStackManager 的 findViewerAndSkipTargetPage 查找 viewer 并设置给 page
     * 如果page的flag为 1
     *  当前page 与 page 同类时，把 page 的数据交给当前page 并直接返回
     *  否则通过 BackStackManager 的 findPageAndSkipBetweenPages 方法传入 page 的 class
     *  如果返回的 targetPage 不为空  则执行 setPageData 方法，然后执行 back() 方法并返回
     * 其余情况将 page 入栈并显示
     * </pre>
     * @param page
     */
    private static void goWithNoInterceptor(BasePage page) {
        if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 3)) {
            String pageText = String.valueOf(page);
            String pageDataText = String.valueOf(page.getPageData());
            Log.is(LogTag.FRAMEWORK_PAGE, " -->> "
                                        + ", page = "
                                        + pageText
                                        + ", page.getPageData() = "
                                        + pageDataText);
        }

        // The going flag is set before the flag check, so it stays set even when flag 1 returns
        // early without pushing.
        page.setGoing(true);
        int flag = page.getFlag();
        // Flags 1 and 2 change how the page is placed; any other value pushes it as a new current
        // page.
        switch (flag) {

            case BasePage.FLAG_SINGLE_TOP:
                // With flag 2 the page takes a viewer found on the stack for its class, then still
                // falls through and is pushed.
                page.setSingleTopViewer(backStackManager
                        .findViewerAndSkipTargetPage(page.getClass()));
                break;
            case BasePage.FLAG_SINGLE_TASK:
                //当前页与目标页同类时只更新数据
                BasePage cur = backStackManager.getCurrent();
                // Class identity is used here, not instanceof, so a subclass of the current page's
                // class is pushed as a new page.
                if (cur != null && cur.getClass() == page.getClass()) {
                    cur.setPageData(page.getPageData());
                    return;
                }
                //栈中已有同类页面时，跳过其之后的页面并返回到该页面
                BasePage targetPage = backStackManager.findPageAndSkipBetweenPages(page.getClass());
                if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 3)) {
                    String targetText = String.valueOf(targetPage);
                    Log.i(LogTag.FRAMEWORK_PAGE, " -->> "
                                                + ", targetPage = "
                                                + targetText);
                }
                if (targetPage != null) {
                    // The found page gets data derived for it before back() leaves the current
                    // page. The incoming page itself is never pushed.
                    targetPage.setPageData(page.getPageData(targetPage));
                    back();
                    return;
                }
                // When no page of this class is stacked, flag 1 falls through to an ordinary push.
                break;
            default:
                break;
        }

        //保存当前打开的Page 并且执行page的初始化方法
        BasePage prev = backStackManager.getCurrent();
        // prev is linked before premise runs. If premise fails, the page is dropped: prev gets no
        // beforeLeave and the current page stays the same.
        page.setPrev(prev);
        if (!page.premise()) {
            return;
        }
        // prev is null only when the stack had no current page, for example right after
        // clearBackStack().
        if (prev != null) {
            prev.setGoing(true);
            // beforeLeave(true) marks leaving forward, while backWithNoInterceptor passes false
            // when leaving by back.
            prev.beforeLeave(true);
        }

        // The page becomes current before init and show, so code inside them that reads the
        // current page gets this page.
        backStackManager.setCurrent(page);

        page.init();

        page.show();

        BackStackManager.getInstance().logPageHistory(
                " pageManager 的 go 方法已经走完了");
    }

    /**
     * 前往page并在返回时回传结果。
     * 【注意】当前Page需要入栈，否则抛出异常。
     * 
     * @param page
     *            所要前往的页面。
     * @param requestCode
     *            返回参数时所需的requestCode。
     */
    public static void goForResult(BasePage page, int requestCode) {
        // Needs a current page that goes into history. The request code is stored both on it and
        // in the target's page data, so the returning result can be matched. Otherwise it throws.
        if (backStackManager.getCurrent().isToHistory()) {
            backStackManager.getCurrent().setRequestCode(requestCode);
            page.getPageData().setRequestCode(requestCode);
            go(page);
        } else {
            throw new RuntimeException("当前Page不会入栈,不支持goForResult()");
        }
    }

    /**
     * Unlike go, back has no skip options; any interception is decided by the current page's
     * canBack.
     */
    public static void back() {
        RuntimeLog.InstanceHolder.RUNTIME_LOG.println("back -->> ");
        if (Log.isLoggable(LogTag.TMCRSS, 3)) {
            Log.i(LogTag.TMCRSS, "现在执行的是 Page Manager 的 back 方法");
        }
        backWithNoInterceptor();
    }

    /**
     * back() runs in both branches. So false still means the current page was left; it only says
     * no page of that class was found to receive the data.
     */
    public static boolean back2Page(BasePage page) {
        if (page == null) {
            return false;
        }
        BasePage targetPage = backStackManager.findPageAndSkipBetweenPages(page
                .getClass());
        if (targetPage != null) {
            targetPage.setPageData(page.getPageData(targetPage));
            back();
            return true;
        } else {
            back();
            return false;
        }
    }

    /**
     * Uses the same skipping lookup as back2Page, whereas isPageExistNoSkip uses findPage.
     */
    public static boolean isPageExist(BasePage page) {
        if (page == null) {
            return false;
        }
        BasePage targetPage = backStackManager.findPageAndSkipBetweenPages(page
                .getClass());
        return targetPage != null;
    }

    public static boolean isPageExistNoSkip(Class<? extends BasePage> pageClz) {
        if (pageClz == null) {
            return false;
        }
        BasePage targetPage = backStackManager.findPage(pageClz);
        return targetPage != null;
    }

    private static void backWithNoInterceptor() {
        BackStackManager.getInstance().logPageHistory(
                "执行 backWithNoInterceptor 方法");
        // The stack must have a current page, because the debug block and onBack use it without a
        // null check.
        BasePage curPage = backStackManager.getCurrent();

        if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 3)) {
            String curPageText = String.valueOf(curPage);
            int resultCode = curPage.getResultCode();
            String resultPageDataText = String.valueOf(curPage
                    .getResultPageData());
            String prevText = String.valueOf(curPage.getPrev());
            Log.is(LogTag.FRAMEWORK_PAGE, " -->> "
                                        + ", curPage = "
                                        + curPageText
                                        + ", curPage.getResultCode() = "
                                        + resultCode
                                        + ", curPage.getResultPageData() = "
                                        + resultPageDataText
                                        + ", curPage.getPrev() = "
                                        + prevText);
        }
        // onBack always runs, even when canBack then keeps the page.
        curPage.onBack();
        if (!curPage.canBack()) {
            if (Log.isLoggable(LogTag.PAGE_STACK, 3)) {
                Log.i(LogTag.PAGE_STACK, "当前页面(%s)被拦截了 back 方法", curPage.getClass()
                        .getSimpleName());
            }
            return;
        }
        //不是最后一页则出栈，否则退出程序
        if (!backStackManager.isLast()) {
            // Both the leaving page and the page below are marked as backing, so their lifecycle
            // code can tell a back move from a forward one.
            curPage.setBacking(true);
            curPage.beforeLeave(false);

            // pop returns an id that is passed to the leaving page's back call.
            int id = backStackManager.pop();
            backStackManager.getCurrent().setBacking(true);

            curPage.back(id, true);
        } else {
            // On the last page with no main activity nothing happens, and the page stays current.
            if (GlobalUtil.getMainActivity() != null) {
                clearBackStack();
                GlobalUtil.getMainActivity().finish();
            }
        }
    }

    /**
     * 强制设置页面使用某一种朝向。
     * 
     * @param targetOrientation
     *            目标方向
     */
    public static void changePageOrientation(int targetOrientation) {
        // The main activity must be set, because it is used without a null check.
        Activity obj = GlobalUtil.getMainActivity();
        obj.setRequestedOrientation(targetOrientation);
    }

    /**
     * Unlike the no-argument version, this keeps the current page and FragmentPage.fragmentIdList,
     * and also clears the page's own stack.
     */
    public static void clearBackStack(BasePage page) {
        backStackManager.clearHistory();
        page.clearBackStack();
        // System.gc is only a request to the VM, so memory is not sure to be freed here.
        System.gc();
    }

    /**
     * Also drops the current page and the fragment id list, which leaves getTarget() returning
     * null until the next go.
     */
    public static void clearBackStack() {
        if (backStackManager != null) {
            backStackManager.clearHistory();
            backStackManager.setCurrentNull();
            FragmentPage.fragmentIdList.clear();
        }
    }

    /**
     * The lock is ArrayList.class, the same lock notifyLisener takes for each listener list.
     * Adding the same listener twice stores two entries.
     */
    public static void addBackStackListener(int action,
            Class<?> clazz, IBackStackListener listener) {
        PageChangeObj obj = new PageChangeObj(action, clazz);//将传进来的action和page绑定到一起
        synchronized (ArrayList.class) {
            List<WeakReference<IBackStackListener>> listenerList = pageListeners
                    .get(obj);
            if (listenerList != null) {
                listenerList.add(new WeakReference<IBackStackListener>(listener));
            } else {
                listenerList = new ArrayList<WeakReference<IBackStackListener>>();
                listenerList.add(new WeakReference<IBackStackListener>(listener));
                pageListeners.put(obj, listenerList);
            }
        }
    }

    /**
     * Same scheme as the per-class version, but keyed only by action, so the listener is told
     * about every page.
     */
    public static void addBackStackListener(int action, IBackStackListener listener) {
        if (Log.isLoggable(LogTag.SCENE, 3)) {
            Log.i(LogTag.SCENE, "addBackStackListener action:" + action);
        }
        synchronized (ArrayList.class) {
            List<WeakReference<IBackStackListener>> listenerList = allPageListeners.get(action);
            if (listenerList != null) {
                listenerList.add(new WeakReference<IBackStackListener>(listener));
                if (Log.isLoggable(LogTag.SCENE, 3)) {
                    Log.i(LogTag.SCENE, "addBackStackListener null != listenerList");
                    Log.i(LogTag.SCENE, "allpageListeners size:" +allPageListeners.size());
                    Log.i(LogTag.SCENE, "listenerList size:" +listenerList.size());
                }
            } else {
                listenerList = new ArrayList<WeakReference<IBackStackListener>>();
                listenerList.add(new WeakReference<IBackStackListener>(listener));
                allPageListeners.put(action, listenerList);
                if (Log.isLoggable(LogTag.SCENE, 3)) {
                    Log.i(LogTag.SCENE, "addBackStackListener null == listenerList； ");
                    Log.i(LogTag.SCENE, "allpageListeners size:" +allPageListeners.size());
                    Log.i(LogTag.SCENE, "listenerList size:" +listenerList.size());
                }
            }
        }
    }

    /**
     * Which lists exist for the action and page class decides the path. If both exist, live
     * listeners are merged into a set and each is called once, in no fixed order. If only one
     * exists, its entries are called in list order while its lock is held. Example: a listener
     * added twice to the page-class list alone gets onChange twice. If it is also in the action
     * list, it gets onChange once.
     */
    public static void notifyLisener(int action, BasePage page) {
        List<WeakReference<IBackStackListener>> pageListenerList = pageListeners
                .get(new PageChangeObj(action, page.getClass()));
        List<WeakReference<IBackStackListener>> allPageListenerList = allPageListeners.get(action);
        if (pageListenerList != null) {
            if (allPageListenerList != null) {
                // The HashSet removes duplicates, so a listener in both lists, or twice in one, is
                // called only once on this path.
                Set<IBackStackListener> notifyListeners = new HashSet<IBackStackListener>();
                synchronized (pageListenerList.getClass()) {
                    Iterator<WeakReference<IBackStackListener>> it = pageListenerList.iterator();
                    while (it.hasNext()) {
                        IBackStackListener listener = it.next().get();
                        // A cleared reference means the listener was collected; removing it
                        // through the iterator keeps the list from growing.
                        if (listener == null) {
                            it.remove();
                        } else {
                            notifyListeners.add(listener);
                        }
                    }
                }
                
                synchronized (allPageListenerList.getClass()) {
                    Iterator<WeakReference<IBackStackListener>> it = allPageListenerList.iterator();
                    while (it.hasNext()) {
                        IBackStackListener listener = it.next().get();
                        if (listener == null) {
                            it.remove();
                        } else {
                            notifyListeners.add(listener);
                        }
                    }
                }
                
                // These calls run outside both locks, unlike the two single-list paths below.
                for (IBackStackListener listener : notifyListeners) {
                    if (Log.isLoggable(LogTag.SCENE, 3)) {
                        Log.i(LogTag.SCENE, "null != pageListenerList 中的 ALL page listener list 中的 onchange");
                    }
                    listener.onChange();
                }
            }  else {
                synchronized (pageListenerList.getClass()) {
                    Iterator<WeakReference<IBackStackListener>> it = pageListenerList.iterator();
                    while (it.hasNext()) {
                        IBackStackListener listener = it.next().get();
                        if (Log.isLoggable(LogTag.FRAMEWORK, 2)) {
                            Log.d(LogTag.FRAMEWORK, " -->> listener="+listener);
                        }
                        if (listener == null) {
                            it.remove();
                        } else {
                            if (Log.isLoggable(LogTag.SCENE, 3)) {
                                Log.i(LogTag.SCENE, "pageListenerList == null 中的 onchange");
                            }
                            listener.onChange();
                        }
                    }
                }
            }
        } else if(allPageListenerList != null) {
           
            synchronized (allPageListenerList.getClass()) {
                Iterator<WeakReference<IBackStackListener>> it = allPageListenerList.iterator();
                while (it.hasNext()) {
                    IBackStackListener listener = it.next().get();
                    if (listener == null) {
                        it.remove();
                    } else {
                        listener.onChange();
                        if (Log.isLoggable(LogTag.SCENE, 3)) {
                            Log.i(LogTag.SCENE, "null != allPageListenerList 中的 ALL page listener list 中的 onchange");
                        }
                    }
                }
            }
        }
    }

    /**
     * Finishing first and then killing the process ends the app without waiting for normal
     * teardown.
     */
    public static void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * May return null, for example after clearBackStack().
     */
    public static BasePage getTarget() {
        return backStackManager.getCurrent();
    }

    /**
     * 向当前页面发送消息
     */
    public static void sendMessage(int msgId,
                                   int arg1,
                                   Object msgObj) {
        if (getTarget() != null) {
            getTarget().onMsg(msgId, arg1, msgObj);
        }
    }
}
