/*
 * Handles the callbacks of the igexin push SDK through GTIntentService and acts on a few of them.
 * A notification click opens MainActivity in a new task with an integer extra "tab" of 1. A
 * transmitted payload is read as JSON into MessageStationStatusBean and posted on the event bus as
 * a MessageStationStatusEvent. The client id and device token are written to static fields of
 * MyApplication. The other callbacks only log or do nothing.
 */
package com.welvivik.serverstation.framework.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.MessageStationStatusBean;
import com.welvivik.serverstation.modules.bean.MessageStationStatusEvent;
import com.welvivik.serverstation.modules.main.MainActivity;
import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import app.eventbus.EventBusManager;
import app.logging.Logger2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GeTuiIntentService extends GTIntentService {

    /**
     * desc 收到通知消息的回调
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {


        Logger2.error(TAG, "onNotificationMessageArrived -> ");

    }

    /**
     * desc 收到通知点击的回调
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        Logger2.error(TAG, "onNotificationMessageClicked -> ");
        // A null message starts no activity.
        if (gtNotificationMessage != null) {
            // The map holds only "tab" with the boxed Integer 1, so the loop below adds one int
            // extra.
            Map<String, Object> map = new HashMap<>();
            map.put("tab", 1);
            Class<?> launcherClass = MainActivity.class;
            Intent intent = new Intent(context, launcherClass);
            if (map.size() > 0) {
                for (Iterator<String> it1 = map.keySet().iterator(); it1.hasNext(); ) {
                    String key = it1.next();
                    Object value = map.get(key);
                    // Only String and Integer values become extras, and any value of another type
                    // is left out.
                    if (value instanceof String) {
                        intent.putExtra(key, (String) value);
                    } else if (value instanceof Integer) {
                        intent.putExtra(key, (Integer) value);
                    }
                }
            }
            // The context here is a service rather than an activity, and Android throws when an
            // activity is started from a non-activity context without FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
        }
    }

    /**
     * desc 返回设备的clientId
     */
    @Override
    public void onReceiveClientId(Context context, String appKey) {
        Logger2.error(TAG, "onReceiveClientId -> clientid = " + appKey);

        // The client id is kept in the static MyApplication.clientId, and each later callback
        // overwrites it.
        MyApplication.clientId = appKey;
    }

    /**
     * desc 返回设备的deviceToken
     */
    @Override
    public void onReceiveDeviceToken(Context context, String deviceToken) {
        // The superclass handler runs before the token is stored.
        super.onReceiveDeviceToken(context, deviceToken);
        Logger2.error(TAG, "onReceiveDeviceToken -> deviceToken = " + deviceToken);

        // The device token is kept in the static MyApplication.deviceToken.
        MyApplication.deviceToken = deviceToken;

    }

    /**
     * desc 收到透传消息
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        Logger2.error(TAG, "onReceiveMessageData -> ");
        // 透传消息的处理
        if (gtTransmitMessage != null) {

            try {
                // 获取透传的内容
                byte[] payload = gtTransmitMessage.getPayload();
                // The bytes are decoded with the platform default charset, and a null payload
                // throws here and is caught below.
                String jsonStr = new String(payload);
                // An empty payload posts no event.
                if (!TextUtils.isEmpty(jsonStr)) {
                Logger2.debug("PushMessageHandler", "透传消息 onReceiveMessageData -> playload = " + jsonStr);
                            Gson gson = new Gson();
                            // Gson maps matching JSON keys onto the bean, and a JSON null literal
                            // gives null.
                            MessageStationStatusBean messageStationStatusBean = gson.fromJson(jsonStr, MessageStationStatusBean.class);
                            // The event gets the conversation id, status and status message in
                            // that order, and a null bean posts nothing.
                            if (messageStationStatusBean != null)
                                EventBusManager.post(new MessageStationStatusEvent(messageStationStatusBean.getConversationId(),
                                        messageStationStatusBean.getStatus(), messageStationStatusBean.getStatusMsg()));
                }
            } catch (Exception e) {
                // Malformed JSON or any other failure is printed to the stack trace and the
                // message is dropped, with no event posted.
                e.printStackTrace();
            }

        }
    }

    /**
     * desc 返回上/下线的状态
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
        Logger2.error(TAG, "onReceiveOnlineState -> ");
    }

    /**
     * desc 命令发送回馈的回调
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    /**
     * desc 单推的服务Pid
     */
    @Override
    public void onReceiveServicePid(Context context, int i) {

    }
}
