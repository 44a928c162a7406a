/*
 * Opens AmendTooActivity from the profile's label3 entry.
 */
package app.mine.amend;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.welvivik.serverstation.modules.login.activity.AmendTooActivity;

import app.common.DebounceClickListener;

public class OpenNewPhoneClickListener extends DebounceClickListener {
    public final MineFragment owner;

    public OpenNewPhoneClickListener(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDebouncedClick(View view) {
        Intent intent = new Intent(owner.getActivity(), AmendTooActivity.class);
        // The resolveActivity check turns the tap into a no-op when nothing matches the intent,
        // rather than letting startActivity throw.
        if (owner.getActivity().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            owner.startActivity(intent);
        }
    }
}
