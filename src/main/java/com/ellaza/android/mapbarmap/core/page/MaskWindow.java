/*
 * Shows a content view inside a FrameLayout layer that is added to a parent ViewGroup, acting as a
 * mask over what lies beneath. showAtLocation adds the layer, moves the content view into it and
 * registers its alignment; dismiss detaches both and can notify a dismiss listener. A press inside
 * the content is consumed, a press on a registered pass-through view is let through, and any other
 * press is reported to the no-through-area listener and consumed. setDisappear can turn that
 * report into a dismiss.
 */
package com.ellaza.android.mapbarmap.core.page;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ellaza.android.mapbarmap.core.util.ViewAlignmentShifter;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 蒙板（灰色背景）
 */
@Deprecated
public class MaskWindow {

    private boolean isShowing;
    /**
     * Scratch flag for the current ACTION_DOWN: set when the press hits a pass-through view and
     * cleared again before the touch listener returns.
     */
    private boolean isTargetRect;
    private OnDismissListener onDismissListener;
    private View contentView;
    private FrameLayout layerContainer;
    private INoThroughAreaListener listener;
    /**
     * Views whose visible area lets a press pass through the mask; duplicates are kept as added.
     */
    private List<View> views = new ArrayList<View>();

    /**
     * Instances come only from getMaskWindow, each with its own layer and state.
     */
    private MaskWindow() {
    }

    /**
     * 获取蒙板实例 <br>
     */
    public static MaskWindow getMaskWindow() {
        return new MaskWindow();
    }

    /**
     * 测试当前蒙板是否显示
     */
    public boolean isShowing() {
        return isShowing;
    }

    /**
     * 设置ContentView <br>
     * 
     * @param contentView View的间距、大小都基于此View建立坐标系
     */
    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    /**
     * Creates the layer lazily on first use and then keeps the same FrameLayout for every later
     * show.
     */
    private FrameLayout getLayerContainer(Context context) {
        if (layerContainer == null) {
            layerContainer = new FrameLayout(context);
        }
        return layerContainer;
    }

    /**
     * 显示蒙板
     * 
     * @param viewer 父Viewer
     * @param aligns 对齐方式
     */
    public void showAtLocation(BaseViewer viewer, ViewAlignmentShifter.Align... aligns) {
        if (Log.isLoggable(LogTag.MASK, 2)) {
            Log.d(LogTag.MASK, " -->> " + viewer);
        }
        showAtLocation(viewer.getPageContainer(), aligns);
    }

    /**
     * 显示蒙板
     * 
     * @param parent viewer中事件层的View
     * @param aligns 对齐方式
     */
    public void showAtLocation(ViewGroup parent, ViewAlignmentShifter.Align... aligns) {
        if (Log.isLoggable(LogTag.MASK, 2)) {
            Log.d(LogTag.MASK, " -->> , contentView = " + contentView + ", parent = " + parent + ", isShowing = " + isShowing());
        }
        // Nothing happens when already showing or when either view is missing; the flag is set
        // only once the show proceeds, so a second call while showing does nothing.
        if (isShowing() || contentView == null || parent == null) {
            return;
        }

        isShowing = true;

        showContentView(parent);

        // Every Align given is applied to one Alignment for the content view; with no aligns it is
        // registered without any setAlign call.
        ViewAlignmentShifter.Alignment alignment = new ViewAlignmentShifter.Alignment(contentView);
        for (ViewAlignmentShifter.Align a : aligns) {
            alignment.setAlign(a);
        }
        ViewAlignmentShifter.getInstance().addAlignment(alignment);
    }

    private void showContentView(ViewGroup parent) {
        FrameLayout layerContainer = getLayerContainer(parent.getContext());

        // The listener is replaced on every show and always reads the current contentView and
        // views list.
        layerContainer.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    // A press inside the content view is consumed by the layer and is not reported
                    // as an outside press.
                    if (getRect(contentView).contains(x, y)) {
                        return true;
                    } else {
                        List<View> views = getViews();
                        for (View view : views) {
                            if (getRect(view).contains(x, y)) {
                                isTargetRect = true;
                                break;
                            }
                        }
                        if (Log.isLoggable(LogTag.MASK, 2)) {
                            Log.d(LogTag.MASK, " -->> isTargetRect=" + isTargetRect);
                        }

                        // A press that hits no pass-through view is reported to the
                        // no-through-area listener and consumed, so nothing beneath the mask
                        // receives it.
                        if (!isTargetRect) {
                            noThroughArea();
                            return true;
                        } else {
                            // Resetting here makes the return below false, so a press on a
                            // pass-through view is not consumed and can reach views under the
                            // layer.
                            isTargetRect = false;
                        }
                    }
                }
                // For actions other than ACTION_DOWN the flag is false here, so those events are
                // not consumed by the layer's listener.
                return isTargetRect;
            }
        });

        parent.addView(layerContainer);

        // The content is detached from any old parent before being added, since a View can have
        // only one parent.
        ViewGroup contentParent = (ViewGroup) contentView.getParent();
        if (contentParent != null) {
            contentParent.removeView(contentView);
        }
        layerContainer.addView(contentView);
    }

    /**
     * 监听关闭事件
     */
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * 隐藏蒙板
     * 
     */
    public void dismiss() {
        dismiss(true);
    }

    /**
     * 是否回调onDismiss
     * 
     * @param isNotify 是否通知外界 mask dismiss
     */
    public void dismiss(boolean isNotify) {
        if (Log.isLoggable(LogTag.MASK, 2)) {
            Log.d(LogTag.MASK, " -->> , contentView = " + contentView + ", isShowing = " + isShowing());
        }
        // Only a showing mask detaches the layer from its parent and takes the content out of the
        // layer.
        if (isShowing() && contentView != null) {
            isShowing = false;

            ViewGroup parent = (ViewGroup) layerContainer.getParent();
            if (parent != null) {
                parent.removeView(layerContainer);
            }
            layerContainer.removeView(contentView);
        }

        // The dismiss listener runs whenever isNotify is true, even if the mask was not showing.
        if (onDismissListener != null && isNotify) {
            onDismissListener.onDismiss();
        }
    }

    /**
     * 设置点击透明区域是否消失
     * @param isDisappear - 点击透明区域是否消失
     */
    public void setDisappear(boolean isDisappear) {
        if (isDisappear) {
            // With true, a press outside the content and pass-through views calls dismiss(), which
            // also notifies the dismiss listener; false clears any listener, including one set
            // through setNoThroughAreaListener.
            listener = new INoThroughAreaListener() {
                @Override
                public void onAreaClick() {
                    dismiss();
                }
            };
        } else {
            listener = null;
        }
    }

    /**
     * @param listener - 点击透明区域监听器
     */
    public void setNoThroughAreaListener(INoThroughAreaListener listener) {
        // Shares the field with setDisappear, so whichever is called last decides what an outside
        // press does.
        this.listener = listener;
    }

    /**
     * 添加可让事件穿透蒙板的视图
     */
    public void addEventThroughView(View view) {
        views.add(view);
    }

    public void addEventThroughView(List<View> viewList) {
        // A null list is ignored; each view is appended in order.
        if (viewList != null) {
            for (View view : viewList) {
                views.add(view);
            }
        }
    }

    /**
     * 设置蒙板背景图
     * @param resId - 背景图
     */
    public void setMaskBackgroundResource(int resId) {
        // Creates the layer from the global context when called before any show, so the background
        // is kept for a later showAtLocation.
        if (layerContainer == null) {
            getLayerContainer(GlobalUtil.getContext());
        }
        layerContainer.setBackgroundResource(resId);
    }

    /**
     * 获取显示内容
     * 
     * @return ViewGroup可被转换
     */
    public ViewGroup getRootContainer() {
        return layerContainer;
    }

    private List<View> getViews() {
        return views;
    }

    private void noThroughArea() {
        if (listener != null) {
            listener.onAreaClick();
        }
    }

    private Rect getRect(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect;
    }

    /**
     * 透明区域监听器
     */
    public interface INoThroughAreaListener {
        /**
         * 透明区域回调
         */
        public void onAreaClick();
    }

    /**
     * Mask消失回调接口
     */
    public interface OnDismissListener {
        public void onDismiss();
    }
}
