package com.fenmerex.navi.viewer.map;

import android.view.View;

import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.fenmerex.navi.viewer.base.MyBaseViewer;

/**
 * 地图界面上方的文字提示：网络未连接时显示，网络恢复后隐藏
 */
public class MapTipViewer extends MyBaseViewer {

    /** 网络状态变化；网络管理器以弱引用保存，由本字段持有 */
    private final Listener.GenericListener<NetStatusManager.NetEventInfo> netListener = new Listener.GenericListener<NetStatusManager.NetEventInfo>() {
        @Override
        public void onEvent(NetStatusManager.NetEventInfo eventInfo) {
            if (isNeedUse()) {
                return;
            }
            updateUI();
        }
    };

    @Override
    protected void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdmap_widget_tip_portrait;
        myViewerParam.layoutCount = 1;
    }

    @Override
    public void appear() {
        if (isInitViewer()) {
            NetStatusManager.getInstance().addListener(netListener);
        }
        updateUI();
    }

    private void updateUI() {
        getContentView().setVisibility(NetStatusManager.getInstance().isConnected() ? View.GONE : View.VISIBLE);
    }
}
