/*
 * Binds each MessageModel to one message-list row, filling in the content, the formatted creation
 * time, a type label, an unread marker and a selection checkbox. The public isCheck flag is shared
 * by all rows and read again on every bind. After setCheck, rows show the new state only once they
 * are rebound, for example after a data-changed notification.
 */
package com.fenmerex.navi.viewer.widget;

import android.view.View;
import android.widget.ImageView;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.chad.library1.adapter.base1.BaseViewHolder;
import com.fenmerex.navi.model.MessageModel;
import com.fenmerex.navi.utils.DateFormatUtils;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.util.List;

public class SysMessageListAdapter extends BaseQuickAdapter<MessageModel, BaseViewHolder> {

    public boolean isCheck = false;

    public SysMessageListAdapter(List<MessageModel> list) {
        super(R.layout.fdnavi_fditem_message_list, list);
    }

    @Override
    public void convert(BaseViewHolder helper, MessageModel item) {
        helper.setText(R.id.item_content, item.getContent());
        helper.setText(R.id.item_time, DateFormatUtils.formatDateLead(item.getCreateTime()));

        ImageView imgIcon = helper.getView(R.id.img_icon);

        // isSystemMessage picks the system label, and every other message gets the weather label
        // from resources.
        helper.setText(R.id.item_type, item.isSystemMessage() ? GlobalUtil.getResources().getString(R.string.fdnavi_fd_system_message_type_sys) :
                GlobalUtil.getResources().getString(R.string.fdnavi_fd_system_message_type_weather));
        // The marker icon is shown only while the message is unread.
        imgIcon.setVisibility(item.isRead() ? View.GONE : View.VISIBLE);
        helper.setGone(R.id.cb_msg, isCheck);
        helper.setChecked(R.id.cb_msg, item.isSelect());

        // Registers the checkbox for the adapter's child-click callback, so a tap on it is
        // reported as a click on that child view and not as a row click.
        helper.addOnClickListener(R.id.cb_msg);
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
