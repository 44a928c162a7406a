package com.fenmerex.navi.viewer.other;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.fenmerex.navi.page.other.TeamsCaptainManagementTransferPage;
import com.fenmerex.navi.page.other.TeamsDeleteMembersPage;
import com.fenmerex.navi.util.CommonEditDialog;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.dialog.TeamSelectExpendDaysDialogHelper;

/**
 * 车队管理：设置车队名称、修改我的昵称、延长车队有效天数，删除成员和转让队长进入各自的页面
 */
public class TeamsManagerViewer extends MyBaseViewer implements View.OnClickListener {

    private TextView tv_team_name;
    private TextView tv_my_nickname;
    private TextView tv_extend_days;

    @Override
    protected void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdteam_manager_pro;
        myViewerParam.layoutCount = 1;
    }

    @Override
    public void appear() {
        if (isViewChange()) {
            View v = getContentView();
            tv_team_name = (TextView) v.findViewById(R.id.tv_team_name);
            tv_my_nickname = (TextView) v.findViewById(R.id.tv_my_nickname);
            tv_extend_days = (TextView) v.findViewById(R.id.tv_extend_days);
            for (int id : new int[]{R.id.btn_back, R.id.lay_team_name, R.id.lay_my_nickname, R.id.lay_extend_days,
                    R.id.lay_delete_members, R.id.lay_transfer_captain}) {
                v.findViewById(id).setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            PageManager.back();
        } else if (id == R.id.lay_team_name) {
            editText(R.string.fdnavi_fd_teams_name_setting, tv_team_name);
        } else if (id == R.id.lay_my_nickname) {
            editText(R.string.fdnavi_fd_teams_change_my_nickname, tv_my_nickname);
        } else if (id == R.id.lay_extend_days) {
            final TeamSelectExpendDaysDialogHelper dialog = new TeamSelectExpendDaysDialogHelper();
            dialog.setSelectButton(tv_extend_days.getText().toString());
            dialog.setOnAxleNumberSelectListener(new TeamSelectExpendDaysDialogHelper.OnAxleNumberSelectListener() {
                @Override
                public void OnAxleNumberSelect(String days) {
                    tv_extend_days.setText(days);
                }
            });
            dialog.showDialog();
        } else if (id == R.id.lay_delete_members) {
            PageManager.go(new TeamsDeleteMembersPage());
        } else if (id == R.id.lay_transfer_captain) {
            PageManager.go(new TeamsCaptainManagementTransferPage());
        }
    }

    /**
     * 用输入框修改一项文字（车队名称或我的昵称）
     */
    private void editText(int titleId, final TextView target) {
        final CommonEditDialog.Builder builder = new CommonEditDialog.Builder(getContext());
        builder.setTitle(ResourcesUtils.getString(titleId))
                .setEditTextName(target.getText().toString())
                .setButtonText1(ResourcesUtils.getString(R.string.fdnavi_fd_common_cancel))
                .setButtonText2(ResourcesUtils.getString(R.string.fdnavi_fd_common_commit))
                .setButtonClickListener1(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setButtonClickListener2(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        target.setText(builder.getEditTextName());
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
}
