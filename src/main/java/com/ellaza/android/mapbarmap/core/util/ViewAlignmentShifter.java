/*
 * Repositions child views of FrameLayouts relative to other views or rectangles after a layout,
 * and lets listeners react to the resulting geometry. checkAndInit hooks a root MyFrameLayout: a
 * layout event sets a flag, and the next pre-draw pass walks alignmentList. For each entry it
 * either notifies a registered listener or applies a stored Alignment by rewriting the adjusted
 * view's FrameLayout margins and gravity. Within one pass, sizes and global rectangles are cached
 * in currentWHs and currentRects; at the end they become the previous snapshot that
 * ShifterEventInfo and isChange compare against. applyAlignment must set the shared adjust and
 * alignment fields before side, getCurrentWH and executeLayoutParams read them, and addAlignment
 * refuses calls off the UI thread.
 */
package com.ellaza.android.mapbarmap.core.util;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.WeakPriorityElement;
import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakGenericListeners;
import com.ellaza.android.mapbarmap.view.LayoutEvent;
import com.ellaza.android.mapbarmap.view.MyFrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * Single instance reached through getInstance; all state below is shared by every alignment and
 * listener.
 */
public class ViewAlignmentShifter {
    /**
     * Guards checkAndInit so listeners are registered for the first root only; later calls, even
     * with another root, do nothing.
     */
    private boolean inited = false;
    /**
     * Set by the layout listener and consumed by the pre-draw listener, so alignment runs only on
     * the first draw after a layout.
     */
    private boolean layoutChange = false;
    /**
     * 主--次列表
     */
    private TreeMap<WeakPriorityElement<?>, Alignment> alignmentList = new TreeMap<WeakPriorityElement<?>, Alignment>();
    /**
     * Listeners notified after the main list, and only in passes where the root did not request a
     * new layout; values are always null.
     */
    private TreeMap<WeakPriorityElement<?>, Alignment> alignmentOnceList = 
        new TreeMap<WeakPriorityElement<?>, Alignment>();
    /**
     * Alignment being applied in the current pre-draw step; set by applyAlignment and read by side
     * and executeLayoutParams.
     */
    private Alignment alignment;
    /**
     * View adjusted by the current step; getCurrentWH keys its size cache on it, so it must be set
     * before side runs.
     */
    private View adjust;
    /**
     * Width and height per view from the previous pass, indexed by WIDTH and HEIGHT; filled by
     * clear from currentWHs.
     */
    private HashMap<View, int[]> previousWHs = new HashMap<View, int[]>();
    /**
     * Sizes read during the current pass, one entry per view, so repeated lookups in the same pass
     * agree.
     */
    private HashMap<View, int[]> currentWHs = new HashMap<View, int[]>();
    /**
     * Rectangles from the previous pass, compared with the current ones by isChange.
     */
    private HashMap<RectProvider, Rect> previousRects = new HashMap<ViewAlignmentShifter.RectProvider, Rect>();
    /**
     * Global rectangles seen in the current pass; keys match by view, so a RectProviderForView and
     * a RectProviderForAdjust of the same view share one entry.
     */
    private HashMap<RectProvider, Rect> currentRects = new HashMap<ViewAlignmentShifter.RectProvider, Rect>();
    /**
     * Created once and kept in a field; checkAndInit adds it to the root's layout listeners.
     */
    private Listener.SimpleListener<LayoutEvent> layoutListener;
    private WeakGenericListeners<ShifterEventInfo> listeners = 
        new WeakGenericListeners<ShifterEventInfo>();
    /**
     * Indices into the two-element size arrays used throughout.
     */
    public static final int WIDTH = 0;
    public static final int HEIGHT = 1;

    /**
     * Holder class: INSTANCE is created when getInstance first touches it, and class
     * initialization makes that creation happen once.
     */
    private static final class InstanceHolder {
        private static final ViewAlignmentShifter INSTANCE = new ViewAlignmentShifter();
    }

    public static ViewAlignmentShifter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ViewAlignmentShifter() {
    }

    /**
     * 判断矩形是否改变了.
     * 
     * @param rectProvider 矩形的提供者.
     * @param eventInfo 监听事件的参数.
     * @return {@code true}如果矩形改变了;{@code false}矩形没改变.
     *
     */
    public static boolean isChange(RectProvider rectProvider, ShifterEventInfo eventInfo) {
        // Reuse the rectangle already taken in this pass so all listeners compare the same value;
        // otherwise read the provider once and cache a copy.
        Rect currentRect = eventInfo.getCurrentRect(rectProvider);
        if (currentRect == null) {
            currentRect = rectProvider.getRect();
            eventInfo.putCurrentRect(rectProvider, currentRect);
        }

        // No previous rectangle, as on the first pass or for a new provider, counts as a change; a
        // null current rectangle against a stored one also counts, since Rect.equals(null) is
        // false.
        Rect previousRect = eventInfo.getPreviousRect(rectProvider);
        return previousRect == null || !previousRect.equals(currentRect);
    }

    /**
     * 对目标View进行测量;
     * 
     * @param targetView
     */
    private static void measureView(View targetView) {
        // 处理LayoutParams
        ViewGroup.LayoutParams p = targetView.getLayoutParams();
        // Views without LayoutParams are measured with match-parent width and wrap-content height.
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A parent spec of 0 is UNSPECIFIED with size 0, so an exact p.width becomes an EXACTLY
        // spec of that width, while match or wrap widths stay unspecified.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // Only a positive height is enforced; zero, match (-1) or wrap (-2) measure the height
        // without limit.
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        targetView.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * 修正矩形的大小,根据左,上,右,下; 即修正矩形的left,top,right,bottom的值.
     * 
     * @param rect 需要修改的矩形.
     * @param left 希望的left值.
     * @param top 希望的top值.
     * @param right 希望的right值.
     * @param bottom 希望的bottom值.
     * @param whs 为了应对某些View未测量,传入View的宽和高:{@code 0}表示宽;{@code 1}表示高.
     */
    private void correctRect(Rect rect, int left, int top, int right, int bottom, int[] whs) {
        // Integer.MIN_VALUE marks an edge that is not given, and exactly one edge is expected. The
        // size used is the height only when both horizontal edges are absent, that is, when top or
        // bottom is anchored.
        int whsIndex = left == Integer.MIN_VALUE && right == Integer.MIN_VALUE ? HEIGHT : WIDTH;
        // The given edge is moved and the opposite edge follows at the cached size; for example,
        // right 300 with width 100 yields left 200.
        if (left != Integer.MIN_VALUE) {
            rect.left = left;
            rect.right = rect.left + whs[whsIndex];
        } else if (top != Integer.MIN_VALUE) {
            rect.top = top;
            rect.bottom = rect.top + whs[whsIndex];
        } else if (right != Integer.MIN_VALUE) {
            rect.right = right;
            rect.left = rect.right - whs[whsIndex];
        } else if (bottom != Integer.MIN_VALUE) {
            rect.bottom = bottom;
            rect.top = rect.bottom - whs[whsIndex];
        }
    }

    /**
     * Turns one axis of an alignment into FrameLayout margin and gravity. The target edge is
     * computed from the refer rectangle and the offset, then converted into a margin from the
     * parent's matching global edge, and the adjust view's cached rectangle is moved to match.
     * Only the margin on the anchored side and that axis's gravity bits change; the other values
     * are kept. Returns true only when something differs, so unchanged geometry does not cause
     * another setLayoutParams and layout.
     */
    private boolean executeLayoutParams(Mode mode, int offset, int[] whs, Rect referRect,
            Rect parentRect, FrameLayout.LayoutParams params) {
        // This is the rectangle cached inside the Alignment, so correctRect moves it in place and
        // the vertical pass sees the horizontal result.
        Rect adjustRect = alignment.getAdjustProvider().getRect();
        int leftMargin = params.leftMargin;
        int topMargin = params.topMargin;
        int rightMargin = params.rightMargin;
        int bottomMargin = params.bottomMargin;
        int gravity = params.gravity;
        switch (mode) {
            // Places the view outside the refer's left edge; for example, refer left 500, offset
            // 10 and parent right 1080 give right 490 and rightMargin 590 with RIGHT gravity.
            case ToLeftOf: {
                gravity = (gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.RIGHT;
                int right = referRect.left - offset;
                rightMargin = parentRect.right - right;
                correctRect(adjustRect, Integer.MIN_VALUE, Integer.MIN_VALUE, right,
                        Integer.MIN_VALUE, whs);
                break;
            }
            // The bottom sits offset pixels above the refer's top, expressed as a margin from the
            // parent's bottom.
            case Above: {
                gravity = (gravity & ~Gravity.VERTICAL_GRAVITY_MASK) | Gravity.BOTTOM;
                int bottom = referRect.top - offset;
                bottomMargin = parentRect.bottom - bottom;
                correctRect(adjustRect, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE,
                        bottom, whs);
                break;
            }
            // A positive offset leaves a gap after the refer's right edge, measured as leftMargin
            // from the parent's left.
            case ToRightOf: {
                gravity = (gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.LEFT;
                int left = referRect.right + offset;
                leftMargin = left - parentRect.left;
                correctRect(adjustRect, left, Integer.MIN_VALUE, Integer.MIN_VALUE,
                        Integer.MIN_VALUE, whs);
                break;
            }
            case Below: {
                gravity = (gravity & ~Gravity.VERTICAL_GRAVITY_MASK) | Gravity.TOP;
                int top = referRect.bottom + offset;
                topMargin = top - parentRect.top;
                correctRect(adjustRect, Integer.MIN_VALUE, top, Integer.MIN_VALUE, Integer.MIN_VALUE,
                        whs);
                break;
            }
            // Shares the refer's left edge; a positive offset moves the view inward.
            case AlginLeft: {
                gravity = (gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.LEFT;
                int left = referRect.left + offset;
                leftMargin = left - parentRect.left;
                correctRect(adjustRect, left, Integer.MIN_VALUE, Integer.MIN_VALUE,
                        Integer.MIN_VALUE, whs);
                break;
            }
            case AlginTop: {
                gravity = (gravity & ~Gravity.VERTICAL_GRAVITY_MASK) | Gravity.TOP;
                int top = referRect.top + offset;
                topMargin = top - parentRect.top;
                correctRect(adjustRect, Integer.MIN_VALUE, top, Integer.MIN_VALUE, Integer.MIN_VALUE,
                        whs);
                break;
            }
            // Uses right minus offset, so a positive offset also moves inward from the refer's
            // right edge.
            case AlginRight: {
                gravity = (gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.RIGHT;
                int right = referRect.right - offset;
                rightMargin = parentRect.right - right;
                correctRect(adjustRect, Integer.MIN_VALUE, Integer.MIN_VALUE, right,
                        Integer.MIN_VALUE, whs);
                break;
            }
            case AlginBottom: {
                gravity = (gravity & ~Gravity.VERTICAL_GRAVITY_MASK) | Gravity.BOTTOM;
                int bottom = referRect.bottom - offset;
                bottomMargin = parentRect.bottom - bottom;
                correctRect(adjustRect, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE,
                        bottom, whs);
                break;
            }
            // Centres by the adjust width from the last layout; for example, refer 100..300, width
            // 50 and offset 0 give left 100 + (200 - 50) / 2 = 175, with integer division dropping
            // any half pixel.
            case CenterHorizontal: {
                gravity = (gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.LEFT;
                int left = referRect.left + ((referRect.right - referRect.left) - whs[WIDTH]) / 2
                        + offset;
                leftMargin = left - parentRect.left;
                correctRect(adjustRect, left, Integer.MIN_VALUE, Integer.MIN_VALUE,
                        Integer.MIN_VALUE, whs);
                break;
            }
            // Same as CenterHorizontal on the vertical axis, using the cached height.
            case CenterVertical: {
                gravity = (gravity & ~Gravity.VERTICAL_GRAVITY_MASK) | Gravity.TOP;
                int top = referRect.top + ((referRect.bottom - referRect.top) - whs[HEIGHT]) / 2
                        + offset;
                topMargin = top - parentRect.top;
                correctRect(adjustRect, Integer.MIN_VALUE, top, Integer.MIN_VALUE, Integer.MIN_VALUE,
                        whs);
                break;
            }
        }
        // Compare before writing, so a pass that reproduces the current layout reports no change
        // and does not trigger another layout.
        if (params.leftMargin != leftMargin || params.topMargin != topMargin
                || params.rightMargin != rightMargin || params.bottomMargin != bottomMargin
                || params.gravity != gravity) {
            params.leftMargin = leftMargin;
            params.topMargin = topMargin;
            params.rightMargin = rightMargin;
            params.bottomMargin = bottomMargin;
            params.gravity = gravity;
            if (Log.isLoggable(LogTag.UI_ALIGNMENT, 2)) {
                Log.d(LogTag.UI_ALIGNMENT, " -->> " + ", params.gravity = " + params.gravity
                        + ", params.leftMargin = " + params.leftMargin + ", params.topMargin = "
                        + params.topMargin + ", params.rightMargin = " + params.rightMargin
                        + ", params.bottomMargin = " + params.bottomMargin + ", adjustRect = "
                        + adjustRect);
            }
            return true;
        }
        return false;
    }

    /**
     * 初始化,注册监听器.
     * 
     * @param v 作为监听的根布局{@link MyFrameLayout}.
     *
     */
    public void checkAndInit(final MyFrameLayout v) {
        // Only the first call registers; the root passed then is the one whose isLayoutRequested
        // later decides pass.
        if (!inited) {
            inited = true;
            if (layoutListener == null) {
                this.layoutListener = new Listener.SimpleListener<LayoutEvent>() {
                    public void onEvent(LayoutEvent event) {
                        // Only LayoutEvent.ON marks a layout; the flag is cleared again when the
                        // pre-draw pass consumes it.
                        if(event == LayoutEvent.ON){
                            setLayoutChange(true);
                        }
                    }
                };
                v.addLayoutListener(layoutListener);
            }
            // Android calls this before each draw of the tree; returning false cancels that draw.
            v.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                
                @Override
                public boolean onPreDraw() {
                    boolean pass = true;
                    // Draws without a new layout go through untouched.
                    if (!isLayoutChange()) {
                        return pass;
                    }
                    // Cleared first, so a layout triggered by setLayoutParams below sets it again
                    // and the next draw re-runs the pass.
                    setLayoutChange(false);
                    if (Log.isLoggable(LogTag.UI_ALIGNMENT, 2)) {
                        Log.d(LogTag.UI_ALIGNMENT, " -->> " + ", alignmentList = " + alignmentList);
                    }
                    List<WeakPriorityElement<?>> delKeys = new ArrayList<WeakPriorityElement<?>>();
                    // One event object per pass; listeners read the shared current and previous
                    // caches through it.
                    ShifterEventInfo eventInfo = new ShifterEventInfo();
                    // Keys are visited in the TreeMap's order, so a later entry sees rectangles
                    // already corrected by earlier ones in this pass.
                    for (WeakPriorityElement<?> key : alignmentList.keySet()) {
                        Object element = key.getElement();
                        // A key with no element is collected here and removed after the loop.
                        if (element == null) {
                            delKeys.add(key);
                            continue;
                        }
                        // Listener entries and alignment entries share the map; the element's type
                        // decides which is which.
                        if (element instanceof Listener.GenericListener) {
                            Listener.GenericListener<ShifterEventInfo> listener = 
                                (Listener.GenericListener<ViewAlignmentShifter.ShifterEventInfo>) element;
                            listener.onEvent(eventInfo);
                        } else {
                            Alignment value = alignmentList.get(key);
                            if (value != null) {
                                applyAlignment(value);
                            }
                        }
                    }
                    
                    // If any alignment changed params, a layout is pending and this draw would
                    // show stale positions, so it is cancelled.
                    boolean layoutRequested = v.isLayoutRequested();
                    if (Log.isLoggable(LogTag.UI_ALIGNMENT, 2)) {
                        Log.d(LogTag.UI_ALIGNMENT, " -->> " + ", layoutRequested = " + layoutRequested + ", pass = " + pass);
                    }
                    if (layoutRequested) {
                        pass = false;
                    }
                    // Once-list listeners therefore only see passes whose geometry will be drawn
                    // as is.
                    if (pass) {
                        for (WeakPriorityElement<?> key : alignmentOnceList.keySet()) {
                            Object element = key.getElement();
                            if (element instanceof Listener.GenericListener) {
                                Listener.GenericListener<ShifterEventInfo> listener = 
                                    (Listener.GenericListener<ViewAlignmentShifter.ShifterEventInfo>) element;
                                listener.onEvent(eventInfo);
                            }
                        }
                    }
                    
                    // 如果引用为空,在遍历的过程中(for)移除会抛出异常
                    for (WeakPriorityElement<?> key : delKeys) {
                        alignmentList.remove(key);
                    }
                    // Rotate the current caches into the previous ones so the next pass's isChange
                    // compares against this one.
                    clear();

                    if (Log.isLoggable(LogTag.UI_ALIGNMENT, 2)) {
                        Log.d(LogTag.UI_ALIGNMENT, " -->> " + ", pass = " + pass);
                    }
                    return pass;
                }
            });
        }
    }

    /**
     * Moves the current-pass size and rectangle caches into the previous snapshot and empties the
     * current ones; called at the end of every pre-draw pass that ran.
     */
    private void clear() {
        previousWHs.clear();
        previousWHs.putAll(currentWHs);
        currentWHs.clear();
        
        previousRects.clear();
        previousRects.putAll(currentRects);
        currentRects.clear();
    }
    
    /**
     * Uses priority Integer.MAX_VALUE; the order among entries comes from the WeakPriorityElement
     * keys.
     */
    public void addListener(Listener.GenericListener<ShifterEventInfo> listener) {
        addListener(listener, Integer.MAX_VALUE);
    }
    
    /**
     * Same as the two-argument form with priority Integer.MAX_VALUE.
     */
    public void addListenerToPassTime(final Listener.GenericListener<ShifterEventInfo> listener) {
        addListenerToPassTime(listener,Integer.MAX_VALUE);
        
    }
    
   public void addListenerToPassTime(final Listener.GenericListener<ShifterEventInfo> listener, int priority) {
       // 仅在本次绘制前没有请求重新布局时才通知的监听
       alignmentOnceList.put(new WeakPriorityElement<Listener.GenericListener<ShifterEventInfo>>(
               listener, priority), null);
   }
    
    /**
     * Stores the listener as a key with a null value; the pre-draw pass recognises it by type and
     * calls it with the pass's ShifterEventInfo.
     */
    public void addListener(Listener.GenericListener<ShifterEventInfo> listener, int priority) {
        alignmentList.put(new WeakPriorityElement<Listener.GenericListener<ShifterEventInfo>>(
                listener, priority), null);
    }

    /**
     * 添加排列方式. <br>
     * 会根据view作为键保证不会重复添加.
     * @param alignment 排列方式.
     */
    public void addAlignment(Alignment alignment) {
        addAlignment(alignment, Integer.MAX_VALUE);
    }

    /**
     * 添加排列方式,可以指定该排列方式的优先级.
     * @param alignment 排列方式.
     * @param priority 优先级.
     */
    public void addAlignment(Alignment alignment, int priority) {
        if (Log.isLoggable(LogTag.UI_ALIGNMENT, 2)) {
            Log.ds(LogTag.UI_ALIGNMENT, " -->> " + ", alignment = " + alignment + ", priority = "
                    + priority);
        }
        // Read before the checks; checkIllegal then rejects a null adjust.
        View adjust = alignment.getAdjust();

        // 检查线程
        checkThread();
        // 检查是否有非法(没有排列参考和方式)的alignment对象
        checkIllegal(alignment);
        // Old keys for the same view are cleared rather than removed, so the iteration is not
        // broken; the pre-draw pass drops keys whose element is null.
        Iterator<WeakPriorityElement<?>> it = alignmentList.keySet().iterator();
        // 遍历排列列表,如果已经存在该排列参考的排列方式对象,清除旧的引用.
        while (it.hasNext()) {
            WeakPriorityElement<?> key = it.next();
            if (key.getElement() == adjust && adjust != null) {
                key.clear();
            }
        }
        // Stores a copy that holds the same view reference and copies of both Align objects, so
        // later changes to the caller's Alignment do not reach it, and the copy's rectangle caches
        // start empty.
        alignmentList.put(new WeakPriorityElement<View>(adjust,
                priority), new Alignment(alignment));
    }

    // 检查线程
    private void checkThread() {
        // Called before any change to alignmentList, which the pre-draw pass iterates on the UI
        // thread.
        if (GlobalUtil.isNotUIThread()) {
            throw new RuntimeException("not ui thread");
        }
    }

    // 检查是否有非法(没有排列参考和方式)的alignment对象
    private void checkIllegal(Alignment alignment) {
        // Both axes must be set before adding, and setAlign is the only way to set them.
        View adjust = alignment.getAdjust();
        if (adjust == null) {
            throw new RuntimeException("need adjustReference");
        }
        Align horizontal = alignment.getHorizontal();
        Align vertical = alignment.getVertical();
        if (horizontal == null) {
            throw new RuntimeException("need horizontal align");
        }
        if (vertical == null) {
            throw new RuntimeException("need vertical align");
        }
    }

    // 应用排列方式
    private boolean applyAlignment(Alignment alignment) {
        if (Log.isLoggable(LogTag.UI_ALIGNMENT, 2)) {
            Log.d(LogTag.UI_ALIGNMENT, " -->> " + ", alignment = " + alignment);
        }
        boolean change = false;
        // Sets the shared field that getCurrentWH reads; it is assigned even when the method
        // returns early.
        adjust = alignment.getAdjust();
        // Gone or detached views are skipped and keep their old params.
        if (adjust == null || adjust.getVisibility() == View.GONE) {
            return change;
        }
        ViewParent parent = adjust.getParent();
        if (parent == null) {
            return change;
        }
        // Set only after the early returns, so side reads this alignment's parent and adjust
        // providers.
        this.alignment = alignment;

        // Margins and gravity are FrameLayout.LayoutParams, so any other parent is rejected with
        // an exception during the draw.
        if (!(parent instanceof FrameLayout)) {
            throw new RuntimeException("parent must FrameLayout. adjust:" + adjust + ",parent:"
                    + parent);
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adjust.getLayoutParams();
        // 横向对齐
        if (side(alignment.getHorizontal(), params)) {
            change = true;
        }
        // 纵向对齐
        if (side(alignment.getVertical(), params)) {
            change = true;
        }
        Alignment.RectProviderForAdjust adjustProvider = alignment.getAdjustProvider();
        // Record the moved rectangle as this view's current rect, updating any entry in place;
        // since providers match by view, a later alignment that refers to this view sees its new
        // position in this pass.
        putCurrentRect(adjustProvider, adjustProvider.getRect(), false);
        // Applied only when something changed, because setting params requests a new layout.
        if (change) {
            adjust.setLayoutParams(params);
        }
        return change;
    }

    // 一边计算
    private boolean side(Align align, FrameLayout.LayoutParams params) {
        // The size and both rectangles come from the per-pass caches and are taken from their
        // providers on first use.
        int[] currentWH = getCurrentWH();
        RectProvider referProvider = align.getReferProvider();
        Rect currentReferRect = getCurrentRect(referProvider);

        // The parent provider is refreshed if the adjust view has moved to another parent.
        RectProvider parentRectProvider = alignment.getParentProvider();
        Rect currentParentRect = getCurrentRect(parentRectProvider);

        if (Log.isLoggable(LogTag.UI_ALIGNMENT, 3)) {
            StringBuilder sb = new StringBuilder();
            sb.append(" -->> ").append(", side = ");
            sb.append(alignment.getHorizontal() == align ? "horizontal" : "vertical");
            sb.append(", currentWH = ").append(Arrays.toString(currentWH));
            sb.append(", referProvider = ").append(referProvider).append(", currentReferRect = ")
                    .append(currentReferRect);
            sb.append(", parentRectProvider = ").append(parentRectProvider)
                    .append(", currentParentRect = ").append(currentParentRect);
            Log.i(LogTag.UI_ALIGNMENT, sb.toString());
        }

        // A refer or parent that is gone, GONE or yields no rectangle leaves this axis unchanged.
        if (currentReferRect == null || currentParentRect == null) {
            return false;
        }

        return executeLayoutParams(align.getMode(), align.getOffset(), currentWH, currentReferRect,
                currentParentRect, params);
    }

    /**
     * Returns the pass-cached rectangle, or asks the provider and caches a copy, so that the
     * adjust rectangle moved later by correctRect does not alter the cached one.
     */
    private Rect getCurrentRect(RectProvider provider) {
        Rect rect = currentRects.get(provider);
        if (rect == null) {
            rect = provider.getRect();
            putCurrentRect(provider, rect, true);
        }
        return rect;
    }

    /**
     * With direct set, the entry is replaced by a copy; otherwise an existing Rect is overwritten
     * in place, so holders of that object see the new values. Null rectangles are never stored.
     */
    private void putCurrentRect(RectProvider provider, Rect rect, boolean direct) {
        if (Log.isLoggable(LogTag.UI_ALIGNMENT, 2)) {
            Log.d(LogTag.UI_ALIGNMENT, " -->> " + ", provider = " + provider + ", rect = " + rect);
        }
        if (rect != null) {
            if (direct) {
                currentRects.put(provider, new Rect(rect));
            } else {
                Rect currentRect = currentRects.get(provider);
                if (currentRect != null) {
                    currentRect.set(rect);
                } else {
                    currentRects.put(provider, new Rect(rect));
                }
            }
        }
    }

    /**
     * The size comes from the last layout of adjust, so a view that was never laid out gives 0 by
     * 0; the value is cached per view for the pass.
     */
    private int[] getCurrentWH() {
        int[] whs = currentWHs.get(adjust);
        if (whs == null) {
            whs = new int[2];
            whs[WIDTH] = adjust.getWidth();
            whs[HEIGHT] = adjust.getHeight();
            int[] put = currentWHs.put(adjust, whs);
            if (Log.isLoggable(LogTag.UI_ALIGNMENT, 2)) {
                Log.d(LogTag.UI_ALIGNMENT, " -->> " + ", put = " + put);
            }
        }
        return whs;
    }

    /**
     * ToLeftOf, Above, ToRightOf and Below place the view outside an edge of the refer; the Algin
     * modes share one refer edge; the Center modes centre on one axis. Each mode belongs to
     * exactly one axis, as setAlign sorts them.
     */
    public enum Mode {
        ToLeftOf, Above, ToRightOf, Below, AlginLeft, AlginTop, AlginRight, AlginBottom, CenterHorizontal, CenterVertical,
    }

    /**
     * One adjusted view, held weakly, with one horizontal and one vertical Align; it also caches
     * the adjust view's global rectangle and its parent provider.
     */
    public static class Alignment {
        private WeakReference<View> adjustReference;
        private Align horizontal;
        private Align vertical;
        private RectProviderForView parentProvider;
        /**
         * Global visible rectangle of adjust, taken once on first request and afterwards only
         * moved by correctRect.
         */
        private Rect adjustRect;
        private RectProviderForAdjust adjustProvider;

        public Alignment(View adjust) {
            this.adjustReference = new WeakReference<View>(adjust);
        }

        /**
         * Used by addAlignment; the caches are left empty in the copy.
         */
        private Alignment(Alignment alignment) {
            this.adjustReference = alignment.adjustReference;
            this.horizontal = new Align(alignment.horizontal);
            this.vertical = new Align(alignment.vertical);
        }

        private View getAdjust() {
            return adjustReference.get();
        }

        /**
         * source is the Align already stored for that axis; a second Align for the same axis, or
         * one without a refer provider, throws.
         */
        private void check(Align source, Align current) {
            if (source != null) {
                throw new RuntimeException("already set "
                        + (source == horizontal ? "horizontal" : "vertical"));
            }
            if (current.referProvider == null) {
                throw new RuntimeException("refer or referProvider is null");
            }
        }

        public void setAlign(Align align) {
            switch (align.getMode()) {
                case ToLeftOf:
                case ToRightOf:
                case AlginLeft:
                case AlginRight:
                case CenterHorizontal:
                    check(horizontal, align);
                    this.horizontal = align;
                    break;
                case Above:
                case Below:
                case AlginTop:
                case AlginBottom:
                case CenterVertical:
                    check(vertical, align);
                    this.vertical = align;
                    break;
            }
        }

        private Align getHorizontal() {
            return horizontal;
        }

        private Align getVertical() {
            return vertical;
        }

        /**
         * Rebuilt whenever the adjust view's parent differs from the cached one; if adjust is
         * gone, the old provider, possibly null, is returned.
         */
        private RectProviderForView getParentProvider() {
            View adjust = getAdjust();
            if (adjust != null) {
                if (parentProvider == null) {
                    parentProvider = new RectProviderForView((View) adjust.getParent());
                } else {
                    View parent = (View) adjust.getParent();
                    if (parentProvider.viewReference.get() != parent) {
                        parentProvider = new RectProviderForView(parent);
                    }
                }
            }
            return parentProvider;
        }

        private RectProviderForAdjust getAdjustProvider() {
            if (adjustProvider == null) {
                adjustProvider = new RectProviderForAdjust();
            }
            return adjustProvider;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("Alignment");
            sb.append("{adjustReference.get()=").append(adjustReference.get());
            sb.append(", horizontal=").append(horizontal);
            sb.append(", vertical=").append(vertical);
            sb.append('}');
            return sb.toString();
        }

        /**
         * Inner class, so it reads and fills the enclosing Alignment's adjustRect; every provider
         * of one Alignment returns the same Rect object.
         */
        public class RectProviderForAdjust implements RectProvider {
            @Override
            public Rect getRect() {
                if (adjustRect == null) {
                    View adjust = getAdjust();
                    if (adjust != null) {
                        adjustRect = new Rect();
                        adjust.getGlobalVisibleRect(adjustRect);
                    }
                }
                return adjustRect;

            }

            public View getAdjust() {
                return Alignment.this.getAdjust();
            }

            /**
             * Equal to any provider, of either kind, for the same view, so both reach the same
             * entry in the rectangle maps; hashCode follows the view for the same reason.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (o == null) {
                    return false;
                }

                View thisV = getAdjust();
                View thatV;
                if (o instanceof RectProviderForView) {
                    thatV = ((RectProviderForView) o).viewReference.get();
                } else if (o instanceof RectProviderForAdjust) {
                    thatV = ((RectProviderForAdjust) o).getAdjust();
                } else {
                    return false;
                }
                if (thisV == null) {
                    return thatV == null;
                } else {
                    return thisV.equals(thatV);
                }

            }

            @Override
            public int hashCode() {
                View view = getAdjust();
                return view != null ? view.hashCode() : 0;
            }
        }

    }

    /**
     * One axis rule: which rectangle to align against, how, and by how many pixels.
     */
    public static class Align {
        private RectProvider referProvider;
        private Mode mode;
        private int offset;

        public Align(View refer, Mode mode, int offset) {
            this.referProvider = new RectProviderForView(refer);
            this.mode = mode;
            this.offset = offset;
        }

        public Align(RectProvider referProvider, Mode mode, int offset) {
            this.referProvider = referProvider;
            this.mode = mode;
            this.offset = offset;
        }

        /**
         * Shares referProvider with the source.
         */
        private Align(Align align) {
            this.referProvider = align.referProvider;
            this.mode = align.mode;
            this.offset = align.offset;
        }

        private RectProvider getReferProvider() {
            return referProvider;
        }

        private Mode getMode() {
            return mode;
        }

        private int getOffset() {
            return offset;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("Align{");
            sb.append(", referProvider=").append(referProvider);
            sb.append(", mode=").append(mode);
            sb.append(", offset=").append(offset);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Supplies a rectangle in global coordinates, or null when there is none.
     */
    public interface RectProvider {
        Rect getRect();
    }

    public static class RectProviderForView implements RectProvider {
        private WeakReference<View> viewReference;

        public RectProviderForView(View view) {
            viewReference = new WeakReference<View>(view);
        }

        /**
         * Returns a new Rect from getGlobalVisibleRect, or null for a collected or GONE view; the
         * boolean result only feeds the log.
         */
        @Override
        public Rect getRect() {
            // 只取一次引用,避免判断之后View被回收
            boolean globalVisibleRect = false;
            boolean viewNullOrHide = false;
            Rect rect = null;
            View view = viewReference.get();
            if (view == null || view.getVisibility() == View.GONE) {
                viewNullOrHide = true;
            } else {
                rect = new Rect();
                globalVisibleRect = view.getGlobalVisibleRect(rect);
            }
            if (Log.isLoggable(LogTag.UI_ALIGNMENT, 2)) {
                Log.d(LogTag.UI_ALIGNMENT, " -->> " + ", globalVisibleRect = " + globalVisibleRect
                        + ", viewNullOrHide = " + viewNullOrHide + ", rect = " + rect);
            }
            return rect;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null) {
                return false;
            }

            View thisV = viewReference.get();
            View thatV;
            if (o instanceof RectProviderForView) {
                thatV = ((RectProviderForView) o).viewReference.get();
            } else if (o instanceof Alignment.RectProviderForAdjust) {
                thatV = ((Alignment.RectProviderForAdjust) o).getAdjust();
            } else {
                return false;
            }
            if (thisV == null) {
                return thatV == null;
            } else {
                return thisV.equals(thatV);
            }

        }

        @Override
        public int hashCode() {
            View view = viewReference.get();
            return view != null ? view.hashCode() : 0;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("RectProviderForView");
            sb.append("{viewReference.get()=").append(viewReference.get());
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Inner class, so listeners read the shifter's caches live; putCurrentWH writes into the
     * current-pass map, which becomes the previous snapshot at the end of the pass.
     */
    public class ShifterEventInfo extends BaseEventInfo {
        public int[] getPreviousWH(View key) {
            return previousWHs.get(key);
        }

        public int[] getCurrentWH(View key) {
            return currentWHs.get(key);
        }

        public int[] putCurrentWH(View key, int[] value) {
            return currentWHs.put(key, value);
        }

        /**
         * Private, but reachable from the static isChange in the enclosing class.
         */
        private Rect getPreviousRect(RectProvider key) {
            return previousRects.get(key);
        }

        private Rect getCurrentRect(RectProvider key) {
            return currentRects.get(key);
        }

        // 已缓存的矩形只更新其值,不替换对象
        private void putCurrentRect(RectProvider key, Rect value) {
            ViewAlignmentShifter.this.putCurrentRect(key, value, false);
        }
    }

    /**
     * Read and cleared only by the pre-draw listener, and set by the layout listener.
     */
    private boolean isLayoutChange() {
        return layoutChange;
    }

    private void setLayoutChange(boolean layoutChanged) {
        this.layoutChange = layoutChanged;
    }
}
