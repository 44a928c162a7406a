/*
 * Asks the user for the runtime permissions given in the extra_permission extra and reports
 * success once all are held. onCreate finishes at once when nothing is missing and otherwise
 * requests them. onRequestPermissionsResult finishes on a full grant; otherwise it keeps the
 * results and shows a dialog naming the denied permission groups. onActivityResult for request
 * code 1112 checks again, then shows the dialog once more or finishes. The saved results and the
 * permissions array are read together by index, so their order must match.
 */
package com.welvivik.foundation.permissioncheck;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.welvivik.serverstation.R;
import com.welvivik.serverstation.framework.permission.ZhPermission;

import app.base.BaseActivity;
import app.eventbus.EventBusManager;
import app.permission.CancelClickListener;
import app.permission.ConfirmClickListener;
import app.permission.PermissionDialog;
import app.res.ResourceIds;
import common.util.AppUtils;
import text.util.TextHelper;

import java.util.LinkedList;

public class PermissionRequestUtils extends BaseActivity {
    public static final String TAG = PermissionRequestUtils.class.getName();

    public boolean isFirst = true;//为false时表示已弹出过手动设置权限的弹窗

    public int[] mPermissiongrantResults = new int[]{};//用于保存权限被接受or被拒绝的结果

    /**
     * Read from the style extra in onCreate: 0 builds the PermissionDialog layout, 1 the simple
     * ddd dialog, and any other value makes showPermissionDialog show nothing.
     */
    public int style = 0;
    /**
     * Created on the first style-0 showing and reused for later denials.
     */
    public PermissionDialog dialog = null;

    public android.app.Dialog ddd = null;//标记弹窗
    public LayoutInflater mInflater;
    /**
     * Static, so every instance in the process shares this value; grantAndFinish sets it and this
     * class never clears it.
     */
    public static boolean mHasCheckedPermission = false;

    /**
     * 启动该所需用到的数据，必须以extra_permission为key，以字符串数组为值传入
     */
    public final String[] getPermissions() {
        return getIntent().getStringArrayExtra("extra_permission");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, getPermissions would return null, so a wrong launch fails here at
        // once.
        if (getIntent() == null || !getIntent().hasExtra("extra_permission")) {
            throw new RuntimeException("PermissionsActivity需要使用静态startActivityForResult方法启动!");
        }
        style = getIntent().getIntExtra("style", 0);
        String[] permissions = getPermissions();

        // 判断是否有未授予的权限
        if (!ZhPermission.getInstance().prepare().setPermissions(permissions).missing(this).isEmpty()) {
            // 若权限没有的话就去请求
            if (dialog != null) {
                dialog.dialog.dismiss();
            }
            // The answer comes back in onRequestPermissionsResult under 1114, with results in the
            // same order as permissions.
            ActivityCompat.requestPermissions(this, permissions, 1114);
        } else {
            grantAndFinish();
        }
    }

    //用户这里只能是允许或拒绝，只有全部权限都被允许时才调用grantAndFinish()
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        // Saved before the request code is checked, so message building here and in
        // onActivityResult reads this array by the same indices as getPermissions().
        mPermissiongrantResults = results;//保存权限请求结果
        if (requestCode == 1114) {
            //监听权限请求结果
            boolean isGranted = results.length > 0;
            // An empty results array means the request was interrupted and does not count as a grant.
            for (int result : results) {
                // One denial fails the whole request: results {0, -1} stop here with isGranted
                // false.
                if (result == PackageManager.PERMISSION_DENIED) {
                    isGranted = false;
                    break;
                }
            }

            if (isGranted) {
                isFirst = true;
                grantAndFinish();
                return;
            }
        }
        //权限被拒绝时，给手动设置权限的弹窗
        isFirst = false;
        showPermissionDialog(TextHelper.startBuilder(" ").append(buildPermissionMessage(mPermissiongrantResults)).toString());
    }

    /**
     * Single exit for every success path: sets the static flag, posts a successful
     * PermissionEvent, returns result code 1113 and closes the screen.
     */
    public final void grantAndFinish() {
        mHasCheckedPermission = true;
        EventBusManager.post(new PermissionEvent(true));
        setResult(1113);
		finish();
    }

    //拼接弹窗中的提示语（需要用户给予的权限）
    public final String buildPermissionMessage(int[] mPermissiongrantResults) {
        //初始列表，list2为结果列表，end为拼接好的提示语
        LinkedList<String> list = new LinkedList<>();
        LinkedList<String> list2 = new LinkedList<>();
        String end = "";
        //检测被拒绝的权限并加至列表
        for (int i = 0; i < mPermissiongrantResults.length; i++) {
            // Any non-zero result counts as not granted; its index picks the matching entry of
            // getPermissions().
            if (mPermissiongrantResults[i] != 0)
                list.add(getPermissions()[i]);
        }
        //将权限转为描述并去重
        for (int i = 0; i < list.size(); i++) {
            // With exactly one denied permission, its label is returned as is, even when that
            // label is empty.
            if (list.size() == 1) {
                end = describePermission(list, 0);
                break;
            }

            String bbb = describePermission(list, i);
            // Different permissions can share a label, so list2 keeps each label once, in
            // first-seen order.
            if (!list2.contains(bbb)) {
                list2.add(bbb);
                //去掉列表首尾的括号，并将逗号替换为换行
                end = list2.toString().substring(1, list2.toString().length() - 1).replace(",", "\n").trim();
            }
        }
        return end;
    }

    //辅助拼接提示语：得到具体权限的描述
    public final String describePermission(LinkedList<String> list, int i){
        // Checks substrings in this fixed order and returns the first match, so a permission that
        // matches none gives an empty label.
        if (list.get(i).contains("LOCATION"))
            return "位置信息";
        if (list.get(i).contains("EXTERNA"))
            return "内存卡";
        if (list.get(i).contains("PHONE"))
            return "手机信息";
        if (list.get(i).contains("CAMERA"))
            return "照相机";
        if (list.get(i).contains("CONTACTS"))
            return "手机联系人";
        if (list.get(i).contains("MICROPHONE"))
            return "音频";
        if (list.get(i).contains("SMS"))
            return "短信";
        if (list.get(i).contains("SENSORS"))
            return "传感器";

        return "";
    }


    public final void showPermissionDialog(String message) {
        if (style == 0) {
            // In style 0 the message is used only when the dialog is first built; later calls
            // reuse that dialog and ignore the new text.
            if (dialog == null) {
                dialog = new PermissionDialog(this, "提示", message, "设置", "");
            }
            dialog.dialog.setCancelable(false);
            dialog.listener = new DialogCallback(this);
            PermissionDialog permissionDialog = dialog;
            // A fresh layout is inflated and set as content on every call, so texts, visibility
            // and click listeners are rebuilt each time.
            View customView = permissionDialog.inflater.inflate(R.layout.layout_customdialog, null);
            TextView titleView = (TextView) customView.findViewById(ResourceIds.tv_title);
            TextView negativeButton = (TextView) customView.findViewById(ResourceIds.btn_negative);
            TextView positiveButton = (TextView) customView.findViewById(ResourceIds.btn_positive);
            TextView contentView = (TextView) customView.findViewById(ResourceIds.tv_content);
            LinearLayout contentLayout = (LinearLayout) customView.findViewById(ResourceIds.ll_content);
            // The title hides when null or empty; the content hides only when null, so an empty
            // string leaves a blank text view visible.
            if (!TextUtils.isEmpty(permissionDialog.title)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(permissionDialog.title);
            } else {
                titleView.setVisibility(View.GONE);
            }
            String content = permissionDialog.content;
            if (content != null) {
                contentView.setText(content);
            } else {
                contentView.setVisibility(View.GONE);
            }
            // Four cases of button texts: with neither, both buttons hide; with one alone, it is
            // centred and the other hidden; with both, each keeps the layout's own placement.
            if (TextUtils.isEmpty(permissionDialog.positiveText) && TextUtils.isEmpty(permissionDialog.negativeText)) {
                positiveButton.setVisibility(View.GONE);
                negativeButton.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(permissionDialog.positiveText) && TextUtils.isEmpty(permissionDialog.negativeText)) {
                //只有确定按钮时居中显示
                positiveButton.setText(permissionDialog.positiveText);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) positiveButton.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // An anchor of 0 turns the right-edge rule off, so the centring rule takes effect.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                positiveButton.setLayoutParams(layoutParams);
                negativeButton.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(permissionDialog.negativeText) && TextUtils.isEmpty(permissionDialog.positiveText)) {
                //只有取消按钮时居中显示
                negativeButton.setText(permissionDialog.negativeText);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) negativeButton.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                negativeButton.setLayoutParams(layoutParams);
                positiveButton.setVisibility(View.GONE);
            } else {
                negativeButton.setText(permissionDialog.negativeText);
                positiveButton.setText(permissionDialog.positiveText);
            }
            positiveButton.setOnClickListener(new ConfirmClickListener(permissionDialog));
            negativeButton.setOnClickListener(new CancelClickListener(permissionDialog));
            permissionDialog.dialog.setContentView(customView);
            permissionDialog.dialog.setCanceledOnTouchOutside(false);
            // The dialog object is reused, so it is shown only when not already on screen.
            if (!permissionDialog.dialog.isShowing()) {
                permissionDialog.dialog.show();
            }
        } else if (style == 1) {
            // ddd and mInflater are created together once; the content view is inflated anew on
            // each call.
            if (ddd == null) {
                ddd = new Dialog(this, R.style.myDialog1);
                mInflater = LayoutInflater.from(this);
            }
            View view = mInflater.inflate(R.layout.layout_permission_dialog, null);
            Button button = (Button) view.findViewById(ResourceIds.button_sure);
            TextView textView = (TextView) view.findViewById(ResourceIds.text_content);
            ddd.setContentView(view);
            textView.setText(message);
            // Not cancelable, so the dialog closes only through its button.
            ddd.setCancelable(false);
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ddd.dismiss();
                    AppUtils.handlePermissionConfirm(PermissionRequestUtils.this, null);
                    // The screen finishes after the button only when the manufacturer string
                    // equals HUAWEI exactly; on other devices it stays open.
                    if (Build.MANUFACTURER.equals("HUAWEI")) {
                        finish();
                    }
                }
            });
            ddd.show();
        }
    }

    //重新检查权限，仍有未授予的权限时再次弹窗
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1112) {
            String[] permissions = getPermissions();
            boolean isGranted;
            int SDK_INT = Build.VERSION.SDK_INT;
            // Runtime permissions exist from Android M (API 23), so older versions count as
            // granted.
            if (SDK_INT < Build.VERSION_CODES.M || ZhPermission.getInstance().prepare().setPermissions(permissions).missing(this).isEmpty()) {
                isGranted = true;
            } else {
                isGranted = false;
            }
            // Still missing after a settings dialog was shown: show it again, built from the
            // results saved in the last onRequestPermissionsResult.
            if (!isGranted && !isFirst) {
                isFirst = false;
                showPermissionDialog(TextHelper.startBuilder(" ").append(buildPermissionMessage(mPermissiongrantResults)).toString());
                return;
            }
            isFirst = true;
            grantAndFinish();
        }
    }

    /** The style-0 dialog's listener: its buttons act on this screen (ConfirmClickListener). */
    public static class DialogCallback implements PermissionDialog.DialogListener {
        public final PermissionRequestUtils activity;

        public DialogCallback(PermissionRequestUtils activity) {
            this.activity = activity;
        }
    }
}
