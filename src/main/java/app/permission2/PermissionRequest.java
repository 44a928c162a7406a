/*
 * Holds one runtime permission request and turns the grant state into a call to one of three
 * callbacks. Callers fill the public fields and then call requestWithFragment or
 * requestWithSupportFragment. Each of these reports an immediate grant or adds a fragment that
 * asks the system and later calls onRequestResult; after a visit to settings it calls
 * checkAndNotify instead. The fragment keeps a reference to this object and writes default
 * callbacks into it, so the fields are shared state between the two.
 */
package app.permission2;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import app.callback2.ResultCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionRequest {
    /**
     * Defaults to 128. The fragments compare the system's reply code with this value before
     * dispatching.
     */
    public int requestCode = 128;
    public String[] permissions;
    public PermissionStrings strings = new PermissionStrings();
    public ResultCallback<List<String>> grantedCallback;
    public ResultCallback<List<String>> deniedCallback;
    public ResultCallback<List<String>> rationaleCallback;

    /**
     * 检查是否有权限申请权限，并执行
     * @param activity activity
     */
    public void checkAndNotify(Activity activity) {
        // After a return from settings no grant array exists, so grants are re-read from the
        // context. If any are still missing, only the rationale callback is told, with the missing
        // subset; for example {A, B} with only A granted reports [B].
        if (activity == null) return;
        if (PermissionUtils.areAllGranted(activity, permissions)) {
            if (grantedCallback != null) {
                grantedCallback.onResult(Arrays.asList(permissions));
            }
        } else {
            if (rationaleCallback != null) {
                List<String> deniedList = new ArrayList<>();
                for (String p : Arrays.asList(permissions)) {
                    if (!PermissionUtils.isPermissionGranted(activity, p)) {
                        // 过滤已授权权限
                        deniedList.add(p);
                    }
                }
                rationaleCallback.onResult(deniedList);
            }
        }
    }

    /**
     * 处理请求结果数据
     * @param activity      activity
     * @param permissions   申请的权限列表
     * @param grantResults  结果列表
     */
    public void onRequestResult(Activity activity, String[] permissions, int[] grantResults) {
        // The all-granted decision rereads the grant state from the context, while grantResults is
        // used only for the split below.
        if (PermissionUtils.areAllGranted(activity, permissions)) {
            if (grantedCallback != null) {
                grantedCallback.onResult(Arrays.asList(permissions));
            }
        } else {
            List<String> rationaleList = new ArrayList<>();
            List<String> deniedList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if(grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // shouldShowRequestPermissionRationale returns false once the user chose not
                    // to be asked again, so those denials go to deniedList. Denials that can still
                    // be asked about go to rationaleList.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                        // 此时为禁止后提醒事件
                        rationaleList.add(permissions[i]);
                    } else {
                        // 此时为禁止且不提醒
                        deniedList.add(permissions[i]);
                    }
                }
            }
            // A single permanent denial routes the whole outcome to deniedCallback with only the
            // permanent list. For example, A denied with rationale and B denied permanently
            // reports [B] and never reports A.
            if (deniedList.size() == 0) {
                // 此时为禁止后提醒事件
                if (rationaleCallback != null) {
                    rationaleCallback.onResult(rationaleList);
                }
            } else {
                // 此时为禁止且不提醒
                if (deniedCallback != null) {
                    deniedCallback.onResult(deniedList);
                }
            }
        }
    }

    /**
     * 使用fragment申请权限
     */
    public void requestWithFragment(Activity activity) {
        // Does nothing when permissions or grantedCallback is null.
        if(permissions != null && grantedCallback != null){
            // 1.检查权限
            if(PermissionUtils.areAllGranted(activity,permissions)){
                grantedCallback.onResult(Arrays.asList(permissions));
                return;
            }
            FragmentManager fragmentManager = activity.getFragmentManager();
            if(fragmentManager == null) return;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            android.app.Fragment previous = fragmentManager.findFragmentByTag("PermissionFragment");
            // Any earlier fragment under the same tag is removed in the same transaction, so at
            // most one stays attached under that tag.
            if (previous != null) transaction.remove(previous);
            PermissionFragment permissionFragment = new PermissionFragment();
            permissionFragment.request = this;
            // commitAllowingStateLoss lets this run after the activity saved its state, where a
            // plain commit would throw.
            transaction.add(permissionFragment,"PermissionFragment").commitAllowingStateLoss();
        }
    }

    /**
     * 使用support fragment申请权限
     */
    public void requestWithSupportFragment(FragmentActivity activity) {
        if(activity != null && permissions != null && grantedCallback != null){
            // 1.检查权限
            if(PermissionUtils.areAllGranted(activity,permissions)){
                grantedCallback.onResult(Arrays.asList(permissions));
                return;
            }
            // 2.申请权限
            androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if(fragmentManager == null) return;
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The support path uses its own tag, so a platform fragment and a support fragment do
            // not replace each other.
            androidx.fragment.app.Fragment previous = fragmentManager.findFragmentByTag("PermissionFragmentTag");
            if (previous != null) transaction.remove(previous);
            SupportPermissionFragment permissionFragment = new SupportPermissionFragment();
            permissionFragment.request = this;
            transaction.add(permissionFragment, "PermissionFragmentTag");
            // Plain commit throws IllegalStateException if the activity has already saved its
            // state.
            transaction.commit();
        }
    }
}
