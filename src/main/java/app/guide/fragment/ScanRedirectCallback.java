/*
 * Runs once the scan permissions are granted. It starts HwScanQrCodeActivity from the fragment's
 * activity and then finishes that activity, so pressing back does not return to the repair detail
 * screen.
 */
package app.guide.fragment;

import android.content.Intent;

import com.welvivik.serverstation.modules.operateguide.HwScanQrCodeActivity;

import app.callback2.ResultCallback;

import java.util.List;

public class ScanRedirectCallback implements ResultCallback {
    public final RepairDetailFragment fragment;

    public ScanRedirectCallback(RepairDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object o) {
        List details = (List) o;
        Intent intent = new Intent(fragment.getActivity(), HwScanQrCodeActivity.class);
        fragment.getActivity().startActivity(intent);
        fragment.getActivity().finish();
    }
}
