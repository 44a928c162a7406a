/*
 * Reacts to integer states from the account view model during a password change. A value equal to
 * stateRequested, which is logged as the old-password check succeeding, sends the change request.
 * A value equal to stateEmptyResult, which is logged as the change succeeding, writes to the local
 * LoginAccount row, clears session and user state, and opens LoginActivity.
 */
package app.account.ui;

import android.content.Intent;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.login.activity.LoginActivity;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import app.common.SessionCleaner;
import app.logging.Logger2;
import app.rescue.upload.db.LocationDbConfig;
import app.common.DbQuery;
import app.ui.base.LoginAccount;
import androidx.lifecycle.Observer;

public class ChangePasswordObserver implements Observer {
    public final AmendFragment fragment;

    public ChangePasswordObserver(AmendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object result) {
        Integer integer = (Integer) result;
        // The password change dialog is dismissed for every value before branching, so it closes
        // even when neither state matches.
        AmendFragment.getPasswordChangeDialog(fragment).dismiss();
        if (integer.equals(fragment.viewModel.stateRequested)) {
            Logger2.info(AmendFragment.TAG, "onChanged: 旧密码校验成功回调");
            // The new password is read again from confirmPasswordEdit and passed through A0;
            // smsCode is the uuid that PasswordImageCallback stored with the last image.
            fragment.viewModel.changePassword(d.y.u.A0(fragment.binding.confirmPasswordEdit.getText().toString()),
                    fragment.userCode,
                    MyApplication.application.homeUserInfo.getMobile(),
                    fragment.accountName,
                    fragment.smsCode);
        } else if (integer.equals(fragment.viewModel.stateEmptyResult)) {
            Logger2.info(AmendFragment.TAG, "onChanged: 密码修改成功回调");
            DbManager.DaoConfig daoConfig = LocationDbConfig.getInstance().daoConfig;
            try {
                // The opened database is kept on the fragment; if opening throws, the outer catch
                // also skips the session clearing and the navigation.
                fragment.db = x.getDb(daoConfig);
                if (DbQuery.findByNumber(fragment.db, fragment.userCode) != null) {
                    DbManager db = fragment.db;
                    // A failed lookup or update is only printed here, so logout and the move to
                    // login still run.
                    try {
                        LoginAccount account = db.selector(LoginAccount.class).where("number", "=", fragment.userCode).findFirst();
                        String encryptedPassword = d.y.u.B0(fragment.oldPassword);
                        account.setPassword(encryptedPassword);
                        db.update(account, "password");
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
                d.y.u.z0(fragment.getContext(), "edt_long", "2");
                SessionCleaner.clear();
                MyApplication.application.clearUserState();
                Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                fragment.startActivity(intent);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
}
