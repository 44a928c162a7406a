/*
 * Shows the message-category list, one row per MessageBean, each with a label, an icon and a
 * RedPoint count. Tapping a row asks the hosting MainActivity to swap in a detail fragment: the
 * first row opens NoticeMessageFragment and the second opens MyMessageFragment. Because of this,
 * the order of the supplied list decides both the icon and where a tap leads. Rows arrive only
 * through updateOptions, which replaces the whole list and redraws it.
 */
package com.welvivik.serverstation.modules.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.R;
import com.welvivik.serverstation.databinding.ItemMessageBinding;
import com.welvivik.serverstation.modules.bean.MessageBean;
import com.welvivik.serverstation.modules.main.MainActivity;
import com.welvivik.serverstation.modules.message.MyMessageFragment;
import com.welvivik.serverstation.modules.message.NoticeMessageFragment;
import com.welvivik.serverstation.widget.RedPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * @ Description： 用户消息UI适配器
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder> {
    /**
     * The adapter owns this list. Callers' rows are copied in by addAll, so later changes to a
     * caller's list are not seen until updateOptions runs again.
     */
    private List<MessageBean> list = new ArrayList<>();
    /**
     * This must be the MainActivity instance, because click handling casts it to that type; any
     * other Context throws ClassCastException on tap.
     */
    private Context mContext;

    public MessageAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public MessageAdapter.MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemMessageBinding binding = ItemMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MessageHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageAdapter.MessageHolder holder, int position) {
        MessageBean rowsBean = list.get(position);
        holder.messageTv.setText(rowsBean.getMessageType());

        // Icons are picked by position, not by bean content: row 0 gets the notice icon and row 1
        // the repair icon. Only these two positions set an icon here.
        if (position == 0) {
            holder.messageIv.setImageResource(R.mipmap.ic_message_notice);
        } else if (position == 1) {
            holder.messageIv.setImageResource(R.mipmap.ic_message_repair);
        }

        // The red point shows the count carried by the bean for this category.
        holder.messageRedPoint.setMessageNumber(rowsBean.getMessageCount());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This follows the same position split as the icon: row 0 opens the notice list
                // and row 1 the user's own messages. A new fragment instance is built on every
                // tap.
                if (position == 0) {
                    MainActivity mainActivity = (MainActivity) mContext;
                    mainActivity.setMessageFragment(new NoticeMessageFragment());
                } else if (position == 1) {
                    MainActivity mainActivity = (MainActivity) mContext;
                    mainActivity.setMessageFragment(new MyMessageFragment());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Null or empty input is ignored, so the rows already shown stay. For example, passing an
     * empty list while two rows are visible leaves both rows on screen. Otherwise the list is
     * replaced wholesale and notifyDataSetChanged rebinds every row.
     */
    public void updateOptions(List<MessageBean> bean) {
        if (bean != null && !bean.isEmpty()) {
            list.clear();
            list.addAll(bean);
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps the three row views taken from ItemMessageBinding so each bind reuses them directly.
     */
    public class MessageHolder extends RecyclerView.ViewHolder {
        private TextView messageTv;
        private ImageView messageIv;
        private RedPoint messageRedPoint;

        public MessageHolder(@NonNull ItemMessageBinding binding) {
            super(binding.getRoot());
            messageTv = binding.messageTv;
            messageIv = binding.messageIv;
            messageRedPoint = binding.messageRedPoint;
        }
    }
}
