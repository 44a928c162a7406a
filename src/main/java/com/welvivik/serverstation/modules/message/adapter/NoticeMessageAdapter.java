/*
 * Lists notices page by page, binding each NoticeMessageBean.RowsBean into a row with type name,
 * title, release date and icon. BaseListAdapter owns mDatas and the loading flow, and hands
 * item-row creation and binding to this class. The IS_TOP code of each row decides which icon is
 * shown and whether the three texts are drawn solid or faded. The date text comes already
 * formatted from the bean.
 */
package com.welvivik.serverstation.modules.message.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.R;
import com.welvivik.serverstation.databinding.ItemNoticeMessageBinding;
import com.welvivik.serverstation.modules.bean.NoticeMessageBean;
import ui.recycler.BaseListAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class NoticeMessageAdapter extends BaseListAdapter<NoticeMessageBean.RowsBean> {
    private Context mContext;
    /**
     * One day-precision formatter per adapter, using the device locale. It produces a four-digit
     * year followed by a two-digit month and a two-digit day, joined by hyphens.
     */
    private SimpleDateFormat mSimpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public NoticeMessageAdapter(Context context, List<NoticeMessageBean.RowsBean> mDatas) {
        super(context, mDatas);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        ItemNoticeMessageBinding binding = ItemNoticeMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MessageHolder(binding);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        NoticeMessageBean.RowsBean rowsBean = mDatas.get(position);
        MessageHolder messageHolder = (MessageHolder) holder;

        // The title slot shows the notice's type name, while the content slot shows the notice's
        // own title.
        messageHolder.messageTvTitle.setText(rowsBean.getTYPE_NAME());
        messageHolder.messageTvContent.setText(rowsBean.getTITLE());

        // The release date is shown exactly as the bean formats it; no conversion happens here.
        messageHolder.messageTvTime.setText(rowsBean.getFORMAT_RELEASE_DATE());
        // Code 10041001 gets the notice icon and opaque colors. Code 10041002 gets the not-read
        // notice icon and the same colors with alpha 0x5A; for example, #5A000000 is black at
        // about 35% opacity. Other codes set nothing.
        if (rowsBean.getIS_TOP() == 10041001) {
            messageHolder.messageIv.setImageResource(R.mipmap.ic_message_notice);
            messageHolder.messageTvTitle.setTextColor(Color.parseColor("#333333"));
            messageHolder.messageTvContent.setTextColor(Color.parseColor("#666666"));
            messageHolder.messageTvTime.setTextColor(Color.parseColor("#000000"));
        } else if (rowsBean.getIS_TOP() == 10041002) {
            messageHolder.messageIv.setImageResource(R.mipmap.ic_message_notice_not_read);
            messageHolder.messageTvTitle.setTextColor(Color.parseColor("#5A333333"));
            messageHolder.messageTvContent.setTextColor(Color.parseColor("#5A666666"));
            messageHolder.messageTvTime.setTextColor(Color.parseColor("#5A000000"));
        }

    }

    /**
     * Caches the title, content, time and icon views from ItemNoticeMessageBinding.
     */
    public class MessageHolder extends RecyclerView.ViewHolder {
        private TextView messageTvTitle;
        private TextView messageTvContent;
        private TextView messageTvTime;
        private ImageView messageIv;

        public MessageHolder(@NonNull ItemNoticeMessageBinding binding) {
            super(binding.getRoot());
            messageTvTitle = binding.messageTvTitle;
            messageTvContent = binding.messageTvContent;
            messageTvTime = binding.messageTvTime;
            messageIv = binding.messageIv;
        }
    }

    // 将毫秒时间格式化为 yyyy-MM-dd，无效时间返回"未知"
    private String showNomalTime(long sevTime) {
        // Zero and negative values both count as invalid and return the fallback text before any
        // formatting.
        if (sevTime <= 0) {
            return "未知";
        }
        // Calendar.getInstance uses the device's default time zone, so for instants near midnight
        // the printed day depends on that zone.
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(sevTime);
        return mSimpleDateFormat1.format(today.getTime());
    }

}
