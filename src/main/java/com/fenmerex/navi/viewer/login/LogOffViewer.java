package com.fenmerex.navi.viewer.login;

import android.content.DialogInterface;
import android.view.View;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.login.PersonalPresenter;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.MapBaseViewer;

/**
 * 注销账号：说明注销的后果，确认后向服务器注销，成功后在本机退出登录
 */
public class LogOffViewer extends MapBaseViewer implements View.OnClickListener {

    private final PersonalPresenter personalPresenter = new PersonalPresenter();

    @Override
    public void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdlogin_logoff_pro;
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.landContentViewId = R.layout.fdnavi_fdlogin_logoff_pro;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        if (isViewChange()) {
            getContentView().findViewById(R.id.btn_back).setOnClickListener(this);
            getContentView().findViewById(R.id.btn_logoff).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (v.getId() == R.id.btn_logoff) {
            CustomDialog dialog = new CustomDialog(GlobalUtil.getMainActivity());
            dialog.setTitle("");
            dialog.setMessage(R.string.fdnavi_logoff_confirm);
            dialog.setCancelText(R.string.fdnavi_option_item_function_cancel);
            dialog.setConfirmText(R.string.fdnavi_voice_confirm_label);
            dialog.setConfirmClick(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    d.dismiss();
                    logOff();
                }
            });
            dialog.show();
        }
    }

    private void logOff() {
        Loading.show(R.string.fdnavi_fd_common_upload);
        personalPresenter.logOff(new CommonPresenterListener() {
            @Override
            public void onComplete(Object o) {
                Loading.dismiss();
                ToastUtil.showToast(R.string.fdnavi_logoff_success);
                PersonalViewer.logout();
            }

            @Override
            public void onFail(Object o) {
                Loading.dismiss();
                ToastUtil.showToast(R.string.fdnavi_logoff_fail);
            }
        });
    }
}
