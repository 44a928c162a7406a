package com.fenmerex.navi.viewer.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.utils.HttpUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;

/**
 * 设备号（IMEI）登录时的个人信息：头像、昵称和用户编号；未登录时显示“未登录”
 */
public class IMEIPersonalViewer extends MapBaseViewer implements View.OnClickListener {

    @Override
    public void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdlogin_imei_personal_pro;
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.landContentViewId = R.layout.fdnavi_fdlogin_imei_personal_pro;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        if (isViewChange()) {
            getContentView().findViewById(R.id.btn_back).setOnClickListener(this);
        }
        View view = getContentView();
        TextView tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
        TextView tv_user_id = (TextView) view.findViewById(R.id.tv_user_id);
        UserCommondata user = UserCommondata.getG_instance();
        if (user.isG_user() && user.getUserInfoModel() != null) {
            tv_nickname.setText(user.getUserInfoModel().getNickName());
            tv_user_id.setText(String.valueOf(user.getFdUserId()));
        } else {
            tv_nickname.setText(R.string.fdnavi_fd_setting_unlogin);
            tv_user_id.setText("");
        }
        HttpUtils.setPortrait((ImageView) view.findViewById(R.id.iv_portrait), true, false);
    }

    @Override
    public void onClick(View v) {
        PageManager.back();
    }
}
