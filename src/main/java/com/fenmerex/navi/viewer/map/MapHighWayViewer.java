/*
 * Shows up to three highway guide items, such as service areas, in a panel on the map.
 * updateHighWayView decides whether the panel is visible: the controller must report isShow,
 * TRACK_NAVI must be active, and bCanShow must be true. When all three hold, it reads the
 * controller's item list and fills the three HighWayItemWidget slots. Construction hands off to
 * MapHighWayViewerAspect.pretreatment, which creates the list pop viewer and registers monitor
 * events 100070 and 100071 that call updateHighWayView and setHighWayData. View injection goes
 * through a mixin that the same aspect builds lazily.
 */
package com.fenmerex.navi.viewer.map;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.HighWayItemWidget;
import com.fenmerex.navi.viewer.widget.popviewer.HighWayListPopViewer;
import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.controller.HighWayGuideController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.navi.HighwayGuideItem;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * SA/服务区显示类
 *
 */
public class MapHighWayViewer extends MyBaseViewer implements InjectViewListener {
    /** 构造时传给切面的连接点描述 */
    private static JoinPoint.StaticPart initializationPart;

    static {
        // This is the static join point describing the constructor; the constructor passes it to
        // the aspect for every new instance.
        Factory factory = new Factory("MapHighWayViewer.java", MapHighWayViewer.class);
        initializationPart = factory.makeSJP("initialization",
                factory.makeConstructorSig("1", "com.fenmerex.navi.viewer.map.MapHighWayViewer", "", "", ""), 36);
    }

    private InjectViewListener injector;

    private String TAG = "MapHighWayViewer";

    /**
     * This is the last count used to lay out the slots, so the layout is redone only when the
     * count changes. Because it starts at 0, a first list that is empty returns early and leaves
     * the widgets at their layout defaults instead of hiding them.
     */
    private int mServiceCount = 0;
    private int mExitCount = 0;
    /**标识高速引导是否允许显示 */
    private boolean bCanShow = true;

    public boolean isbCanShow() {
        return bCanShow;
    }

    public void setbCanShow(boolean bCanShow) {
        this.bCanShow = bCanShow;
    }

    private ArrayList<HighwayGuideItem> highWayInfos; //当前服务区信息
    private HighwayGuideItem info;

    private HighWayItemWidget guide_service_1, guide_service_2, guide_service_3;

    private LinearLayout rootView;

    @ViewerInject
    HighWayListPopViewer highWayListPopViewer;

    public MapHighWayViewer() {
        // Field initializers have already run at this point, so pretreatment sees the finished
        // fields; if the pop viewer was not injected it is still null here, and the aspect creates
        // it.
        JoinPoint point = Factory.makeJP(initializationPart, this, this);
        MapHighWayViewerAspect.aspectOf().pretreatment(point);
    }

    @Override
    protected void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdmap_widget_guide_hight_way_portrait;
        myViewerParam.layoutCount = 1;
    }

    @Override
    public void appear() {

        // Views are looked up and the click listener attached only when the content view has
        // changed, but the panel is refreshed on every appear.
        if (isViewChange()) {
            rootView = (LinearLayout) getContentView().findViewById(R.id.rootView);

            guide_service_1 = (HighWayItemWidget) getContentView().findViewById(R.id.guide_service_1);
            guide_service_2 = (HighWayItemWidget) getContentView().findViewById(R.id.guide_service_2);
            guide_service_3 = (HighWayItemWidget) getContentView().findViewById(R.id.guide_service_3);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The disappear flag is set on the pop viewer before every show.
                    highWayListPopViewer.setDisappear(true);
                    highWayListPopViewer.show();
                }
            });
        }
        updateHighWayView();
    }

    /**
     * 显示或隐藏整个服务区控件
     *
     * @param b true 显示，false 隐藏
     */
    private void show(boolean b) {
        // Both branches return early when the panel is already in the requested state. Hiding also
        // dismisses the list popup, so the popup cannot stay open over a hidden panel.
        if (b) {
            if (getContentView().getVisibility() == View.VISIBLE) {
                return;
            }
            getContentView().setVisibility(View.VISIBLE);
        } else {
            if (getContentView().getVisibility() != View.VISIBLE) {
                return;
            }
            hidePopView();
            getContentView().setVisibility(View.GONE);
        }
    }

    private void showHighWayServiceInfo() {
        // Data is read only while the panel is visible; updateHighWayView calls show(true) first,
        // so this check passes on that path.
        if (getContentView().getVisibility() != View.VISIBLE) {
            return;
        }

        highWayInfos = HighWayGuideController.InstanceHolder.highWayGuideController.getHighwayGuideInfoList();
        // The full list size goes in, so any count of 3 or more uses the three-slot layout.
        setHighWayServiceShowState(highWayInfos.size());//刷新显示.
        for (int i = 0; i < highWayInfos.size(); i++) {
            if (i == 0) {
                info = highWayInfos.get(i);
                guide_service_1.updateInfo(info, 0);
            }
            if (i == 1) {
                info = highWayInfos.get(i);
                guide_service_2.updateInfo(info, 1);
            }
            // Example: with types [1, 2, 1, 1, 3], the first three are all 1 or 2, so the third
            // slot shows the item at index 4 and the method returns. If no later item has another
            // type, or the list has only 3 items, the third slot shows index 2 as usual.
            // Iterations past i == 2 do nothing.
            if (i == 2) {
                // 前三项都是类型 1 或 2 时，第三栏改为显示后面第一个其他类型的项
                if (highWayInfos.size() > 3
                        && (highWayInfos.get(0).type == 1 || highWayInfos.get(0).type == 2)
                        && (highWayInfos.get(1).type == 1 || highWayInfos.get(1).type == 2)
                        && (highWayInfos.get(2).type == 1 || highWayInfos.get(2).type == 2)) {
                    for (int j = 3; j < highWayInfos.size(); j++) {
                        if (highWayInfos.get(j).type != 1
                                && highWayInfos.get(j).type != 2) {
                            info = highWayInfos.get(j);
                            guide_service_3.updateInfo(info, 2);
                            return;
                        }
                    }
                }
                info = highWayInfos.get(i);
                guide_service_3.updateInfo(info, 2);
            }
        }
    }

    /**
     * 根据导航状态显示或隐藏服务区控件
     */
    @Monitor(MsgID.fdnavi_event_navi_highway_set_data)
    public void updateHighWayView() {
        // All three conditions must hold; if any one fails, the panel is hidden, and that also
        // dismisses the popup.
        if (HighWayGuideController.InstanceHolder.highWayGuideController.isShow() && NaviStatus.TRACK_NAVI.isActive() && isbCanShow()) {
            show(true);
            showHighWayServiceInfo();
        } else {
            show(false);
        }

    }

    /**
     * 更新服务区数据
     */
    @Monitor(MsgID.fdnavi_event_navi_highway_update)
    public void setHighWayData() {
        // Each widget refreshes from its slot index alone, with no list read and no visibility
        // check, unlike showHighWayServiceInfo.
        guide_service_1.updateInfo(0);
        guide_service_2.updateInfo(1);
        guide_service_3.updateInfo(2);
    }

    /**
     * 刷新显示信息
     */
    private void setHighWayServiceShowState(int count) {

        if (mServiceCount == count) {
            return;
        }

        mServiceCount = count;
        Log.e(TAG, "updateHighWayView mServiceCount = " + mServiceCount);
        // Counts 0, 1 and 2 show that many slots. Any larger count, such as 5, falls to default
        // and shows all three. Whenever more than one slot is visible, every visible slot except
        // the last gets the dimen top margin and the last gets none, except with three slots,
        // where the third slot's margins are left as they were.
        switch (mServiceCount) {
            case 0:

                guide_service_1.setVisibility(View.GONE);
                guide_service_2.setVisibility(View.GONE);
                guide_service_3.setVisibility(View.GONE);

                break;
            case 1:
                guide_service_1.setVisibility(View.VISIBLE);
                guide_service_2.setVisibility(View.GONE);
                guide_service_3.setVisibility(View.GONE);
                LinearLayout.LayoutParams l1 = (LinearLayout.LayoutParams) guide_service_1.getLayoutParams();
                l1.setMargins(0, 0, 0, 0);
                guide_service_1.setLayoutParams(l1);
                break;
            case 2:
                guide_service_1.setVisibility(View.VISIBLE);
                guide_service_2.setVisibility(View.VISIBLE);
                guide_service_3.setVisibility(View.GONE);
                LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) guide_service_1.getLayoutParams();
                l.setMargins(0, GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_map_high_way_margin), 0, 0);
                guide_service_1.setLayoutParams(l);
                l = (LinearLayout.LayoutParams) guide_service_2.getLayoutParams();
                l.setMargins(0, 0, 0, 0);
                guide_service_2.setLayoutParams(l);
                break;
            default:
                guide_service_1.setVisibility(View.VISIBLE);
                guide_service_2.setVisibility(View.VISIBLE);
                guide_service_3.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) guide_service_1.getLayoutParams();
                llp.setMargins(0, GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_map_high_way_margin), 0, 0);
                guide_service_1.setLayoutParams(llp);
                llp = (LinearLayout.LayoutParams) guide_service_2.getLayoutParams();
                llp.setMargins(0, GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_map_high_way_margin), 0, 0);
                guide_service_2.setLayoutParams(llp);
                break;

        }
    }

    /**
     * 记录出口数量
     */
    private void setHighWayExitShowState(int count) {
        // This only records the count and logs it; no view is changed.
        if (mExitCount == count) {
            return;
        }
        mExitCount = count;
        Log.e(TAG, "updateHighWayView mServiceCount = " + mServiceCount);
    }

    public void hidePopView() {
        highWayListPopViewer.dismiss();
    }

    /**
     * 高速列表弹出框,是否显示
     */
    public boolean popViewIsShow() {

        // This reports the showing state of the list popup that pretreatment guarantees exists.
        return highWayListPopViewer.isShowing();

    }

    @Override
    public void onDestroy() {
        // The controller's show flag is cleared on destroy, so later isShow checks return false
        // until something sets the flag again.
        HighWayGuideController.InstanceHolder.highWayGuideController.setShow(false);
        super.onDestroy();
    }

    @Override
    public void injectView() {
        // The injector comes from the aspect's mixin. It is created on the first call to either
        // inject method and then reused by both.
        if (injector == null) {
            injector = MapHighWayViewerAspect.aspectOf().createInjector(this);
        }
        injector.injectView();
    }

    @Override
    public void injectViewToSubViewer() {
        if (injector == null) {
            injector = MapHighWayViewerAspect.aspectOf().createInjector(this);
        }
        injector.injectViewToSubViewer();
    }
}//end class
