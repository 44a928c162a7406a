/*
 * Renders the user's own messages as a paged list, binding each MyMessageBean.RowsBean into one
 * row. BaseListAdapter keeps the rows in mDatas and calls onCreateItemViewHolder and
 * onBindItemViewHolder for item rows. This class only supplies the row layout and how each row
 * looks. The IS_READ code of a row chooses its icon and whether its text is drawn solid or faded.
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
import com.welvivik.serverstation.databinding.ItemMyMessageBinding;
import com.welvivik.serverstation.modules.bean.MyMessageBean;
import ui.recycler.BaseListAdapter;

import java.util.List;

public class MyMessageAdapter extends BaseListAdapter<MyMessageBean.RowsBean> {
    private Context mContext;

    public MyMessageAdapter(Context context, List<MyMessageBean.RowsBean> mDatas) {
        super(context, mDatas);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        ItemMyMessageBinding binding = ItemMyMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MessageHolder(binding);

    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is used directly as an index into the superclass's mDatas.
        MyMessageBean.RowsBean rowsBean = mDatas.get(position);
        MessageHolder messageHolder = (MessageHolder) holder;

        // Only the content text is filled in; the title view keeps its layout text and is only
        // recolored below.
        messageHolder.messageTvContent.setText(rowsBean.getCONTENT());
        // Code 10041002 gets the repair icon and fully opaque greys. Code 10041001 gets the
        // not-read icon and the same greys with alpha 0x5A, about 35% opacity, so those rows look
        // faded. Any other code sets neither icon nor colors.
        if (rowsBean.getIS_READ() == 10041002) {
            messageHolder.messageIv.setImageResource(R.mipmap.ic_message_repair);
            messageHolder.messageTvTitle.setTextColor(Color.parseColor("#333333"));
            messageHolder.messageTvContent.setTextColor(Color.parseColor("#666666"));
        } else if (rowsBean.getIS_READ() == 10041001) {
            messageHolder.messageIv.setImageResource(R.mipmap.ic_message_not_read);
            messageHolder.messageTvTitle.setTextColor(Color.parseColor("#5A333333"));
            messageHolder.messageTvContent.setTextColor(Color.parseColor("#5A666666"));
        }
    }

    /**
     * Holds the title, content and icon views from ItemMyMessageBinding for reuse across binds.
     */
    public class MessageHolder extends RecyclerView.ViewHolder {
        private TextView messageTvTitle;
        private TextView messageTvContent;
        private ImageView messageIv;

        public MessageHolder(@NonNull ItemMyMessageBinding binding) {
            super(binding.getRoot());
            messageTvTitle = binding.messageTvTitle;
            messageTvContent = binding.messageTvContent;
            messageIv = binding.messageIv;
        }
    }
}
