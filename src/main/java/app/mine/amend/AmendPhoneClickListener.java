/*
 * Opens MineAmendActivity from MineInfoFragment, passing the shown employee's phone and the
 * logged-in account code as the "phone" and "userCode" extras.
 */
package app.mine.amend;

import android.content.Intent;
import android.view.View;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.mine.MineAmendActivity;

public class AmendPhoneClickListener implements View.OnClickListener{
    public final MineInfoFragment fragment;

    public AmendPhoneClickListener(MineInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), MineAmendActivity.class);
        // mineUser is filled only by UserInfoObserver, so a record must have loaded before the row
        // is tapped.
        intent.putExtra("phone", fragment.mineUser.pHONE);
        intent.putExtra("userCode", MyApplication.application.homeUserInfo.getUserAccount());
        fragment.startActivity(intent);
    }
}
