package com.fenmerex.navi.viewer.other;

import android.view.View;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.fenmerex.navi.viewer.base.MyBaseViewer;

/**
 * 车队语音聊天：地图上方的语音消息面板（{@link com.fenmerex.navi.viewer.widget.ChatAudioView}）
 */
public class TeamsChatViewer extends MyBaseViewer implements View.OnClickListener {

    @Override
    protected void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdteam_chat_pro;
        myViewerParam.layoutCount = 1;
    }

    @Override
    public void appear() {
        if (isViewChange()) {
            getContentView().findViewById(R.id.btn_back).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        PageManager.back();
    }
}
