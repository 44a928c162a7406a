/*
 * Maps a menu option code to the screen it opens and starts that screen from the given activity.
 * Each recognised code builds an Intent for one activity, some with an extra that selects a list
 * variant, and that Intent is started once at the end. The QR scanning code instead goes through a
 * runtime permission request and starts its activity only from the granted callback. Unknown
 * codes, including the 0 sent for a null item, leave the intent null and do nothing.
 */
package com.welvivik.serverstation.modules.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.welvivik.serverstation.R;
import com.welvivik.serverstation.framework.permission.SettingInfo;
import com.welvivik.serverstation.framework.permission.ZhPermission;
import com.welvivik.serverstation.framework.webview.WebviewActivity;
import com.welvivik.serverstation.modules.activitycarqueue.CarQueueActivity;
import com.welvivik.serverstation.modules.carmessage.CarMessageActivity;
import com.welvivik.serverstation.modules.feedback.apply.activity.FeedBackApplyListActivity;
import com.welvivik.serverstation.modules.feedback.detail.activity.AdviceRecordSearchListActivity;
import com.welvivik.serverstation.modules.live.LiveActivity;
import com.welvivik.serverstation.modules.operateguide.HwScanQrCodeActivity;
import com.welvivik.serverstation.modules.orderapply.OrderApplyActivity;
import com.welvivik.serverstation.modules.orderlist.WorkOrderListActivity;
import com.welvivik.serverstation.modules.warranty.WarrantyActivity;
import com.welvivik.serverstation.framework.constant.HomeOptionConts;
import com.welvivik.serverstation.framework.constant.OrderListOptionConts;

/**
 * Purpose 主页功能点击事件的分发
 */
public class HomeClickDispatcher {

    /**
     * The private constructor prevents instantiation; dispatch is static.
     */
    private HomeClickDispatcher() {
    }

    public static void dispatch(Activity activity, int optionCode, String knowledgeUrl) {
        // Stays null for unknown codes and for the permission branch, so the final check skips
        // startActivity in those cases.
        Intent intent = null;
        if (HomeOptionConts.HOME_ORDER_APPLY == optionCode) {
            intent = new Intent(activity, OrderApplyActivity.class);
        } else if (HomeOptionConts.HOME_ORDER_DISPATCH == optionCode) {
            intent = new Intent(activity, WorkOrderListActivity.class);
            // The three work-order codes open the same list screen and are told apart by
            // ORDER_LIST_TYPE 1, 2 or 3; for example, code 10101003 gives 2.
            intent.putExtra("ORDER_LIST_TYPE", OrderListOptionConts.ORDER_LIST_DISPATCH);
        } else if (HomeOptionConts.HOME_ORDER_REPAIR == optionCode) {
            intent = new Intent(activity, WorkOrderListActivity.class);
            intent.putExtra("ORDER_LIST_TYPE", OrderListOptionConts.ORDER_LIST_REPAIR);
        } else if (HomeOptionConts.HOME_ORDER_SEARCH == optionCode) {
            intent = new Intent(activity, WorkOrderListActivity.class);
            intent.putExtra("ORDER_LIST_TYPE", OrderListOptionConts.ORDER_LIST_SEARCH);
        } else if (HomeOptionConts.HOME_SEARCH_CAR == optionCode) {
            intent = new Intent(activity, CarQueueActivity.class);
        } else if (HomeOptionConts.HOME_SEARCH_CAR_INFO == optionCode) {
            intent = new Intent(activity, CarMessageActivity.class);
        } else if (HomeOptionConts.HOME_SEARCH_WARRANTY_PERIOD == optionCode) {
            intent = new Intent(activity, WarrantyActivity.class);
        } else if (HomeOptionConts.HOME_REPOSITORY == optionCode) {
            String url = "https://knowledge.example:30000/coe-mcip-knowledge/login.do?method=agentlogin&username=manager&password=PASSWORD_PLACEHOLDER&timestamp=no";
            intent = new Intent(activity, WebviewActivity.class);
            // A non-empty URL from the caller wins; null or empty falls back to the built-in
            // address above.
            if (!TextUtils.isEmpty(knowledgeUrl)) {
                intent.putExtra("url", knowledgeUrl);
            } else {
                intent.putExtra("url", url);
            }
        } else if (HomeOptionConts.HOME_RETURN_CARGO == optionCode) {
            intent = new Intent(activity, LiveActivity.class);
        } else if (HomeOptionConts.HOME_OPERATE_GUIDE == optionCode) {
            // Camera access and external storage read/write are requested together, and the dialog
            // message names both groups.
            String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            SettingInfo settingInfo = new SettingInfo();
            settingInfo.setMessage(activity.getString(R.string.msg_chec_permission, "相机权限、内存卡读写权限"));
            settingInfo.setPositiveText("我知道了");
            settingInfo.setNegativeText("离开");
            // No Intent is assigned here. HwScanQrCodeActivity is started only inside the granted
            // callback, after the user has responded to the request.
            ZhPermission.getInstance().prepare()
                    .setPermissions(permissions)
                    .setSettingInfo(settingInfo)
                    .setGranted((grantValue) -> activity.startActivity(new Intent(activity, HwScanQrCodeActivity.class)))
                    .request(activity);
        } else if (HomeOptionConts.HOME_FEEDBACK == optionCode) {
            //意见反馈填报
            intent = new Intent(activity, FeedBackApplyListActivity.class);
        } else if (HomeOptionConts.HOME_FEEDBACK_QUERY == optionCode) {
            //意见反馈查询
            intent = new Intent(activity, AdviceRecordSearchListActivity.class);

        }
        // Only one screen is ever started per call, because each branch at most assigns this
        // single Intent.
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
