package com.fenmerex.navi.viewer.map;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.mapbarmap.R;
import com.fenmerex.navi.viewer.base.MyBaseViewer;

/**
 * 导航页底栏：左“退出”、中“回车位”、右“设置”。
 * <p>
 * 导航中点左键（或按返回键）先进入退出模式，显示退出提示；退出模式下再点左键退出导航。
 * 中键把地图锁回导航的锁车模式并退出退出模式。各按键同时通知页面设置的监听器。
 */
public class MapGuideBottomBarViewer extends MyBaseViewer implements View.OnClickListener {

    public interface OnBtnLeftListener {
        void onBtnLeftClick();

        void onBtnMiddleClick();

        void onBtnRightClick();
    }

    private Button btn_left;
    private TextView txt_exit_tip;

    private OnBtnLeftListener onBtnLeftListener;

    private boolean bExitMode = false;

    @Override
    protected void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdmap_widget_guide_bottom_bar_portrait;
        myViewerParam.layoutCount = 1;
    }

    @Override
    public void appear() {
        if (isViewChange()) {
            View contentView = getContentView();
            btn_left = (Button) contentView.findViewById(R.id.btn_left);
            txt_exit_tip = (TextView) contentView.findViewById(R.id.txt_exit_tip);
            btn_left.setOnClickListener(this);
            contentView.findViewById(R.id.btn_middle).setOnClickListener(this);
            contentView.findViewById(R.id.btn_right).setOnClickListener(this);
        }
        setExitMode(bExitMode);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            if (onBtnLeftListener != null) {
                onBtnLeftListener.onBtnLeftClick();
            }
            if (bExitMode) {
                setExitMode(false);
                NaviStatusController.InstanceHolder.naviStatusController.exitNavi(false);
            } else {
                setExitMode(true);
            }
        } else if (id == R.id.btn_middle) {
            setExitMode(false);
            LockMapManager.getInstance().setMode(NaviStatusController.InstanceHolder.naviStatusController.getNaviLockMapMode());
            NaviStatusController.InstanceHolder.naviStatusController.recoverLockMode();
            if (onBtnLeftListener != null) {
                onBtnLeftListener.onBtnMiddleClick();
            }
        } else if (id == R.id.btn_right) {
            setExitMode(false);
            if (onBtnLeftListener != null) {
                onBtnLeftListener.onBtnRightClick();
            }
        }
    }

    public void setOnBtnClicktListener(OnBtnLeftListener listener) {
        onBtnLeftListener = listener;
    }

    public boolean isbExitMode() {
        return bExitMode;
    }

    /**
     * 退出模式：显示退出提示，左键变为“退出导航”
     */
    public void setExitMode(boolean exitMode) {
        bExitMode = exitMode;
        if (btn_left == null) {
            return;
        }
        txt_exit_tip.setVisibility(exitMode ? View.VISIBLE : View.GONE);
        btn_left.setText(exitMode ? R.string.fdnavi_guide_bottom_bar_exit_navi : R.string.fdnavi_guide_bottom_bar_exit);
    }

    public void show(boolean isShow) {
        getContentView().setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
