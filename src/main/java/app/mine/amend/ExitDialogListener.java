/*
 * Carries out the choice made in MineFragment's exit dialog. Cancel only closes the dialog.
 * Confirm logs out of ZHNaviManager when it reports a login, clears the local user state and
 * cookies, and opens the login screen.
 */
package app.mine.amend;

import android.content.Intent;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.login.activity.LoginActivity;
import com.norrifen.zhnavimanager.ZHNaviManager;

import d.y.u;

import app.network.ApiClient;
import app.ui.dialog.ConfirmDialog;

public class ExitDialogListener implements ConfirmDialog.Listener2 {
    public final MineFragment owner;

    public ExitDialogListener(MineFragment owner) {
        this.owner = owner;
    }

    // 处理取消退出操作
    @Override
    public void onCancel() {
        owner.exitDialog.dismiss();
    }

    // 处理确认退出操作
    @Override
    public void onConfirm() {
        if(ZHNaviManager.getInstance().isLogin()) {
            ZHNaviManager.getInstance().logout();
        }
        // 1. 保存 edt_long 设置
        u.z0(owner.getContext(), "edt_long", "2");

        // 3. 清除自定义用户数据
        owner.getActivity().finishAffinity();
        MyApplication.application.clearUserState();

        // 4. 跳转登录页面
        Intent intent = new Intent(owner.getActivity(), LoginActivity.class);
        // finishAffinity only marks the activities as finishing, so the fragment is still attached
        // and can start the login activity here.
        owner.startActivity(intent);

        // 5. 清空Cookies
        ApiClient.getInstance().cookieStore.clear();
    }
}
