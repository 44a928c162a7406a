/*
 * Fills MineInfoFragment's profile views from each MineUserBean delivered by userInfoData and
 * stores the bean as the fragment's mineUser.
 */
package app.mine.amend;

import android.text.TextUtils;

import com.welvivik.serverstation.modules.bean.MineUserBean;

import androidx.lifecycle.Observer;

public class UserInfoObserver implements Observer {
    public final MineInfoFragment fragment;

    public UserInfoObserver(MineInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        MineUserBean user = (MineUserBean) o;
        // The dialog is closed even for a null value, which leaves the views and mineUser
        // unchanged.
        fragment.loadingDialog.dismiss();
        if (user != null) {
            fragment.mineUser = user;
            // Each empty or null field shows "暂无" instead.
            fragment.binding.messageName.setText(TextUtils.isEmpty(user.eMPLOYEE_NAME) ? "暂无" : user.eMPLOYEE_NAME);
            fragment.binding.messagePhone.setText(TextUtils.isEmpty(user.mOBILE) ? "暂无" : user.mOBILE);
            fragment.binding.messageVid.setText(TextUtils.isEmpty(user.cERTIFICATE_ID) ? "暂无" : user.cERTIFICATE_ID);
            // bIRTHDAY and aDDRESS are cast to CharSequence for the emptiness test, so at runtime
            // they must be null or CharSequence values. Appending "" turns them into text.
            fragment.binding.messageTime.setText(TextUtils.isEmpty((CharSequence) user.bIRTHDAY) ? "暂无" : user.bIRTHDAY + "");
            fragment.binding.messageLocation.setText(TextUtils.isEmpty((CharSequence) user.aDDRESS) ? "暂无" : user.aDDRESS + "");
        }
    }
}
