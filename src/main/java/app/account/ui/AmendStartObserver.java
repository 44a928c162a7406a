/*
 * Handles operation-state changes for ForgetFragment. It dismisses the loading dialog on every
 * change. On stateIdle it stores the account in the global user info and opens AmendActivity with
 * userCode, phone and type.
 */
package app.account.ui;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.login.activity.AmendActivity;

import androidx.lifecycle.Observer;

public class AmendStartObserver implements Observer<Integer> {
    public final ForgetFragment fragment;

    public AmendStartObserver(ForgetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Integer integer) {
        fragment.loadingDialog.dismiss();
        if (integer.equals(fragment.viewModel.stateIdle)) {
            try {
                MyApplication.application.userInfo.getData().getrData().setUserCode(fragment.userAccount);
                Intent intent = new Intent(fragment.getActivity(), AmendActivity.class);
                intent.putExtra("userCode", fragment.userAccount);
                intent.putExtra("phone", fragment.phone);
                // type=false makes AmendFragment keep its content area, since that screen hides it
                // only when type is true.
                intent.putExtra("type", false);
                // The activity is started only when resolveActivity finds a match, so an
                // unresolvable intent is skipped without a message. Any exception in this block,
                // such as a null in the user-info chain, is only printed.
                if(fragment.getActivity().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null){
                    fragment.getActivity().startActivity(intent);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (integer.equals(fragment.viewModel.stateCodeSent)) {

        }
    }
}
