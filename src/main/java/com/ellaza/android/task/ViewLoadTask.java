/*
 * Builds the main screen's view tree in code from NaviApplication.getContext() and publishes it
 * through ViewHolder's static fields. The root MyFrameLayout gets three children in order. First
 * comes viewAboveMap, holding the cursor distance view, the interlayer container and the page
 * layer. Next is viewInCenter, left empty, and last is viewAboveMapTop, holding the popup layer
 * and a hidden button. The popup layer is also handed to PopupViewer. complate() is called only
 * after every view is built and published.
 */
package com.ellaza.android.task;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.fenmerex.navi.util.statusbarutil.StatusBarHeightView;
import com.ellaza.android.NaviApplication;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PopupViewer;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.view.MyFrameLayout;
import com.ellaza.android.view.ViewHolder;

/**
 * @Title: ViewLoadTask.java
 * @Package com.ellaza.android.task
 * @Description: view加载
 */
public class ViewLoadTask extends BaseTask {
    /**
     * Public so a caller can read the built views after excute(); each one is also copied to
     * ViewHolder.
     */
    public ViewGroup rootViewGroup;
    public StatusBarHeightView viewAboveMap;
    public ViewGroup interlayerContainer;
    public ViewGroup viewInCenter;
    public StatusBarHeightView viewAboveMapTop;
    public View cursorDistanceView;
    public Button btnView;

    @Override
    public void excute() {
        Context context = NaviApplication.getContext();
        rootViewGroup = new MyFrameLayout(context);
        viewAboveMap = new StatusBarHeightView(context);
        viewInCenter = new FrameLayout(context);
        viewAboveMapTop = new StatusBarHeightView(context);
        cursorDistanceView = new View(context);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewAboveMap.addContentView(cursorDistanceView, params);

        interlayerContainer = new FrameLayout(context);
        // Each child gets its own LayoutParams object, because a shared instance set on several
        // views would change for all of them at once.
        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewAboveMap.addContentView(interlayerContainer, params);

        FrameLayout frameMapPageLayer = new FrameLayout(context);
        // The page and popup layers carry resource ids so other code can look them up by id.
        frameMapPageLayer.setId(R.id.fdcore_main_activity_page_layer);
        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewAboveMap.addContentView(frameMapPageLayer, params);


        FrameLayout frameSysPopupLayer = new FrameLayout(context);
        frameSysPopupLayer.setId(R.id.fdcore_main_activity_popup_layer);
        PopupViewer.setPopupContainer(frameSysPopupLayer);
        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewAboveMapTop.addContentView(frameSysPopupLayer, params);



        // The button starts hidden, unclickable and empty, with a transparent background and red
        // text at 18 sp, the default unit of setTextSize(float).
        btnView = new Button(context);
        btnView.setBackgroundColor(GlobalUtil.getResources().getColor(R.color.fdnavi_transparent));
        btnView.setTextColor(GlobalUtil.getResources().getColor(R.color.fdnavi_red));
        btnView.setTextSize(18.0F);
        btnView.setClickable(false);
        btnView.setText("");
        btnView.setVisibility(View.GONE);
        btnView.setText("");
        btnView.setVisibility(View.GONE);
        // Unlike the other children, the button wraps its content.
        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewAboveMapTop.addContentView(btnView, params);

        // By default a ViewGroup draws its children in index order, so viewAboveMapTop, added
        // last, draws over the other two.
        rootViewGroup.addView(viewAboveMap);
        rootViewGroup.addView(viewInCenter);
        rootViewGroup.addView(viewAboveMapTop);

        ViewHolder.rootViewGroup = rootViewGroup;
        ViewHolder.viewAboveMap = viewAboveMap;
        ViewHolder.viewAboveMapTop = viewAboveMapTop;
        ViewHolder.viewInCenter = viewInCenter;
        ViewHolder.cursorDistanceView = cursorDistanceView;
        ViewHolder.interlayerContainer = interlayerContainer;
        ViewHolder.btnView = btnView;

        complate();
    }
}
