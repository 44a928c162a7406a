package com.fenmerex.navi.viewer.other;

import com.ellaza.android.mapbarmap.R;

/**
 * 转让队长：与删除成员同样列出车队成员，从中选新队长
 */
public class TeamsCaptainManagementTransferViewer extends TeamsDeleteMembersViewer {

    @Override
    protected int getTitle() {
        return R.string.fdnavi_team_transfer_captain;
    }
}
