/*
 * Asks for storage write permission from the profile's version row and runs
 * MineFragment.checkVersion once the permission is granted.
 */
package app.mine.amend;

import android.view.View;

import com.sinotrukFwz.dms.R;

import app.common.DebounceClickListener;
import app.permission2.PermissionRequest;
import app.permission2.PermissionStrings;
import app.callback2.ResultCallback;

import java.util.List;

public class RequestStoragePermissionClickListener extends DebounceClickListener {
    public final MineFragment owner;

    public RequestStoragePermissionClickListener(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDebouncedClick(View view) {
        String[] permissions;
        permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
        PermissionStrings strings = new PermissionStrings();
        // The message is a string resource formatted with the permission's display name, and the
        // confirm and cancel texts are handed to the request along with it.
        strings.permissionMessage = owner.getActivity().getString(R.string.msg_chec_permission, "存储权限");
        strings.confirmText = "我知道了";
        strings.cancelText = "离开";
        PermissionRequest permissionRequest = new PermissionRequest();
        permissionRequest.strings = strings;
        permissionRequest.permissions = permissions;
        // Only the granted path is set here, so a refusal does not reach checkVersion; the granted
        // list itself is not inspected.
        permissionRequest.grantedCallback = new ResultCallback() {
            @Override
            public void onResult(Object result) {
                List permissions = (List) result;
                MineFragment.checkVersion(owner);
            }
        };

        permissionRequest.requestWithSupportFragment(owner.getActivity());
    }
}
