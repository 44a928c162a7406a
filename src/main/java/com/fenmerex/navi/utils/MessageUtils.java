/*
 * Wraps MessageProvideUtil to store, query and delete the user's messages, and creates system
 * messages for weather warnings, trip plans, app installs and updates. One instance is shared
 * through a holder class, and setTableName points the provider at the table for the user id held
 * in UserCommondata. Most methods pass straight through. The add methods fill in times, type and
 * text from string resources before inserting. addWeatherMessage, deleteMessageByType and the
 * install and update methods then send fdnavi_event_system_message through EventManager, while
 * trip inserts, deletes by key, deleteAllMessage and the read-state methods send no event.
 */
package com.fenmerex.navi.utils;

import com.fenmerex.navi.model.MessageModel;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.util.weather.SWarnningInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.db.MessageProvideUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.tripplan.TripPageInfo;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.tripplan.TripPlanType;

import java.util.ArrayList;
import com.fenmerex.navi.msg.MsgID;

public class MessageUtils {

    /**
     * The JVM creates this instance when the holder class is first initialised on the first
     * getInstance call, and class initialisation is locked, so no extra synchronisation is needed.
     */
    public static final class InstanceHolder {
        public static final MessageUtils messageUtils = new MessageUtils();
    }

    public static MessageUtils getInstance() {
        return InstanceHolder.messageUtils;
    }

    /**
     * 设置表名
     */
    public void setTableName() {
        int userId = UserCommondata.getG_instance().getFdUserId();
        MessageProvideUtil.querySetTableName(GlobalUtil.getContext(), userId);
    }

    public ArrayList<MessageModel> queryMessageList() {
        return MessageProvideUtil.queryMessage();
    }

    public void setMessageRead(MessageModel messageModel) {
        MessageProvideUtil.SetMessageRead(messageModel);
    }

    public void setAllMessageRead() {
        MessageProvideUtil.SetAllMessageRead();
    }

    public int queryUnreadMessageCount() {
        return MessageProvideUtil.queryUnreadMessageCount();
    }

    public void deleteAllMessage() {
        MessageProvideUtil.deleteAllMessage(GlobalUtil.getContext());
    }

    public void deleteMessage(MessageModel messageModel) {
        MessageProvideUtil.deleteMessage(messageModel);
    }

    public void addWeatherMessage(SWarnningInfo warningInfo) {
        // The warning title becomes the message text and the full warning goes into the weather
        // content field; the read flag is left at MessageModel's default.
        MessageModel message = new MessageModel();
        message.setCreateTime(System.currentTimeMillis());
        message.setUpdateTime(System.currentTimeMillis());
        message.setType(MessageModel.MessageType.TYPE_OTHER_WEATHER_WARNING);
        message.setContent(warningInfo.title);
        message.setWeatherContent(warningInfo.content);
        MessageProvideUtil.insertMessage(message);
        EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_system_message);
    }

    public void initTripMessage() {
        // Synchronized on the singleton so that two concurrent scans cannot both see a trip as
        // missing and insert it twice.
        synchronized (this) {
            // The window runs from one hour before now to 15 minutes after, in epoch seconds
            // narrowed to int; for now = 1,700,000,000,000 ms that is 1,699,996,400 to
            // 1,700,000,900.
            ArrayList<TripPageInfo> tripPageInfos = TripPlanManage.nativeGetTripPlanListAndTrailByTime(new Long(System.currentTimeMillis() / 1000 - 3600).intValue(), new Long(System.currentTimeMillis() / 1000 + 15 * 60).intValue());
            // Existing trip messages are read once, before the loop, and each candidate trip is
            // matched against this list by trip key.
            ArrayList<MessageModel> messageModels = MessageProvideUtil.queryMessageByType(MessageModel.MessageType.TYPE_SYSTEM_TRIP);
            boolean isExit = false;
            for (int i = 0; i < tripPageInfos.size(); i++) {
                TripPageInfo tripPageInfo = tripPageInfos.get(i);
                if (tripPageInfo == null)
                    continue;
                // Only overdue or valid trips produce a message; any other type is skipped.
                if (tripPageInfo.getType() == TripPlanType.emOverdue || tripPageInfo.getType() == TripPlanType.emValid) {
                    // Reset for each trip so that a match found for the previous trip does not
                    // carry over.
                    isExit = false;
                    if (messageModels != null && messageModels.size() > 0) {
                        for (MessageModel messageModel : messageModels) {
                            if (messageModel.getTripKey() == tripPageInfo.getKey()) {
                                isExit = true;
                                break;
                            }
                        }
                    }
                    if (isExit)
                        continue;
                    MessageModel tripEexpriedModel = new MessageModel();
                    // Trip dates are in seconds, and multiplying by a long literal keeps the
                    // product in long range; 1,700,000,000 s becomes 1,700,000,000,000 ms, which
                    // is far above the int maximum.
                    tripEexpriedModel.setCreateTime(tripPageInfo.getDate() * 1000l);
                    tripEexpriedModel.setUpdateTime(tripPageInfo.getDate() * 1000l);
                    tripEexpriedModel.setType(MessageModel.MessageType.TYPE_SYSTEM_TRIP);
                    tripEexpriedModel.setTripKey(tripPageInfo.getKey());
                    // Messages created by this scan start unread, like those inserted by
                    // addTripMessage.
                    tripEexpriedModel.setRead(false);
                    tripEexpriedModel.setContent(GlobalUtil.getResources().getString(R.string.fdnavi_fd_system_message_trip));
                    MessageProvideUtil.insertMessage(tripEexpriedModel);
                }
            }
        }

    }

    /**
     * 日程过期 事件
     */
    public void addTripMessage(int tripKey) {
        // A message already stored under this trip key prevents a second insert. Unlike
        // initTripMessage, the creation time here is now rather than the trip's date, and no event
        // is sent.
        MessageModel model = MessageProvideUtil.queryMessageByKey(tripKey);
        if (model == null) {
            MessageModel message = new MessageModel();
            message.setCreateTime(System.currentTimeMillis());
            message.setUpdateTime(System.currentTimeMillis());
            message.setType(MessageModel.MessageType.TYPE_SYSTEM_TRIP);
            message.setRead(false);
            message.setTripKey(tripKey);
            message.setContent(GlobalUtil.getResources().getString(R.string.fdnavi_fd_system_message_trip));
            MessageProvideUtil.insertMessage(message);
        }
    }

    public void deleteUserMessage() {
        // Only trip messages are removed; weather, install and update messages stay.
        deleteMessageByType(MessageModel.MessageType.TYPE_SYSTEM_TRIP);
    }

    public void deleteMessageByType(int type) {
        MessageProvideUtil.deleteMessageByType(GlobalUtil.getContext(), type);
        EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_system_message);
    }

    public void deleteMessageByKey(int key) {
        // Deletes by trip key without sending fdnavi_event_system_message, unlike
        // deleteMessageByType.
        MessageProvideUtil.deleteMessageByKey(GlobalUtil.getContext(), key);
    }

    /**
     * 安装新APP
     */
    public void addInstallMessage() {
        // Install and update messages exclude each other: update messages are removed first, which
        // already sends one event, and at most one install message is kept, so listeners receive
        // the event twice.
        deleteMessageByType(MessageModel.MessageType.TYPE_SYSTEM_UPDATE);
        if (queryMessageCountByType(MessageModel.MessageType.TYPE_SYSTEM_INSTALL) == 0) {
            MessageModel installMessage = new MessageModel();
            installMessage.setCreateTime(System.currentTimeMillis());
            installMessage.setUpdateTime(System.currentTimeMillis());
            installMessage.setType(MessageModel.MessageType.TYPE_SYSTEM_INSTALL);
            installMessage.setContent(GlobalUtil.getResources().getString(R.string.fdnavi_fd_system_message_soft_install_content));
            MessageProvideUtil.insertMessage(installMessage);
        }
        EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_system_message);
    }

    /**
     * 版本更新
     */
    public void addUpdateMessage() {
        // Mirror of addInstallMessage with the two message types swapped.
        deleteMessageByType(MessageModel.MessageType.TYPE_SYSTEM_INSTALL);
        if (queryMessageCountByType(MessageModel.MessageType.TYPE_SYSTEM_UPDATE) == 0) {
            MessageModel updateMessage = new MessageModel();
            updateMessage.setCreateTime(System.currentTimeMillis());
            updateMessage.setUpdateTime(System.currentTimeMillis());
            updateMessage.setType(MessageModel.MessageType.TYPE_SYSTEM_UPDATE);
            updateMessage.setContent(GlobalUtil.getResources().getString(R.string.fdnavi_fd_system_message_soft_update_content));
            MessageProvideUtil.insertMessage(updateMessage);
        }
        EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_system_message);
    }

    public int queryMessageCountByType(int type) {
        return MessageProvideUtil.queryMessageCountByType(type);
    }
}
