/*
 * On click, requests the camera and external-storage write permissions through PermissionRequest,
 * with a prompt message and two button texts. HomeCaptureActivity is opened from the callback set
 * as grantedCallback.
 */
package app.orderapply.ui;

import android.content.Intent;
import android.view.View;

import com.welvivik.serverstation.modules.orderapply.HomeCaptureActivity;
import com.sinotrukFwz.dms.R;

import java.util.List;

import app.callback2.ResultCallback;
import app.permission2.PermissionRequest;
import app.permission2.PermissionStrings;

public class PermissionClickListener implements View.OnClickListener {
	public final OrderApplyFragment fragment;

	public PermissionClickListener(OrderApplyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String[] permissions = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
		PermissionStrings strings = new PermissionStrings();
		// The prompt comes from a string resource formatted with the names of the permissions
		// being asked for. Like the request itself, it needs the fragment to be attached, because
		// getActivity() is used for both.
		strings.permissionMessage = this.fragment.getActivity().getString(R.string.msg_chec_permission, "相机权限、内存卡读写权限");
		strings.confirmText = "我知道了";
		strings.cancelText = "离开";

		ResultCallback callback = new ResultCallback() {
			// The result is cast to a list of strings but not read; the capture screen starts
			// whenever this callback runs.
			public void onResult(Object result) {
				List<String> list = (List<String>)result;
				PermissionClickListener.this.fragment.startActivity(new Intent(PermissionClickListener.this.fragment.getActivity(), HomeCaptureActivity.class));
			}
		};

		PermissionRequest request = new PermissionRequest();
		request.permissions = permissions;
		request.strings = strings;
		request.grantedCallback = callback;
		request.requestWithSupportFragment(this.fragment.getActivity());
	}
}
