package com.fenmerex.navi.viewer.other;

import android.view.View;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.fenmerex.navi.viewer.base.MyBaseViewer;

/**
 * 删除车队成员：列出可删除的成员（车队成员由组队服务给出，这里没有成员时显示“暂无成员”）
 */
public class TeamsDeleteMembersViewer extends MyBaseViewer implements View.OnClickListener {

    @Override
    protected void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdteam_members_pro;
        myViewerParam.layoutCount = 1;
    }

    @Override
    public void appear() {
        if (isViewChange()) {
            getContentView().findViewById(R.id.btn_back).setOnClickListener(this);
            ((TextView) getContentView().findViewById(R.id.tv_title)).setText(getTitle());
        }
    }

    protected int getTitle() {
        return R.string.fdnavi_team_delete_members;
    }

    @Override
    public void onClick(View v) {
        PageManager.back();
    }
}
