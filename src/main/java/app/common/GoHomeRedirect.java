/*
 * Handles the navigation SDK's go-home click by calling ActivityCollectorUtil.finishAllActivity
 * and then opening MainActivity with a slide-left transition, using the activity held by the given
 * NaviInitTrigger as the context.
 */
package app.common;

import android.content.Intent;

import com.welvivik.serverstation.modules.main.MainActivity;
import com.welvivik.serverstation.utils.ActivityCollectorUtil;
import com.sinotrukFwz.dms.R;
import com.norrifen.zhnavimanager.interfaces.GoHomeListener;

public class GoHomeRedirect implements GoHomeListener {

    public final NaviInitTrigger owner;

    public GoHomeRedirect(NaviInitTrigger owner) {
        this.owner = owner;
    }

    @Override
    public void onClickGoHome(int id) {
        ActivityCollectorUtil.finishAllActivity();
        owner.activity.startActivity(new Intent(owner.activity, MainActivity.class));
        owner.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

}
