/*
 * Lists message categories and routes row taps to MessageItemClickListener. Each row shows a type
 * name, a fixed icon for the first two rows and a red-point count. Rows come from the public
 * messages list, which callers fill, and this class makes no notify calls of its own.
 * onCreateViewHolder checks the item layout and wraps it in a MessageViewHolder, which
 * onBindViewHolder then fills.
 */
package app.notice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.modules.bean.MessageBean;
import com.welvivik.serverstation.widget.RedPoint;
import com.sinotrukFwz.dms.R;

import app.ui.binding.RedPointItemBinding;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter {
    /**
     * Passed on to MessageItemClickListener, which casts it to MainActivity.
     */
    public Context context;
    public List<MessageBean> messages = new ArrayList<>();

    public MessageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder viewHolder = (MessageViewHolder) holder;
        // This method sets no icon for positions beyond 1.
        MessageBean messageBean = messages.get(position);
        viewHolder.titleView.setText(messageBean.messageType);
        if (position == 0) {
            viewHolder.iconView.setImageResource(R.mipmap.ic_message_notice);
        } else if (position == 1) {
            viewHolder.iconView.setImageResource(R.mipmap.ic_message_repair);
        }
        viewHolder.redPoint.setMessageNumber(messageBean.messageCount);
        // A new listener is made on each bind and carries the position, so the tap handler knows
        // which row was chosen.
        viewHolder.itemView.setOnClickListener(new MessageItemClickListener(this, position));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        // missingId is set before each lookup, so the exception names the first view the layout
        // lacks; the right icon and the RelativeLayout are only checked for presence and are not
        // kept by the holder.
        int missingId = R.id.message_iv;
        ImageView iconView = (ImageView) rootView.findViewById(R.id.message_iv);
        if (iconView != null) {
            missingId = R.id.message_iv_right;
            ImageView rightIconView = (ImageView) rootView.findViewById(R.id.message_iv_right);
            if (rightIconView != null) {
                missingId = R.id.message_red_point;
                RedPoint redPoint = (RedPoint) rootView.findViewById(R.id.message_red_point);
                if (redPoint != null) {
                    missingId = R.id.message_rl;
                    RelativeLayout itemLayout = (RelativeLayout) rootView.findViewById(R.id.message_rl);
                    if (itemLayout != null) {
                        missingId = R.id.message_tv;
                        TextView titleView = (TextView) rootView.findViewById(R.id.message_tv);
                        if (titleView != null) {
                            // The root is cast to LinearLayout, so item_message must have one at
                            // its root.
                            RedPointItemBinding binding = new RedPointItemBinding((LinearLayout) rootView, iconView,
                                    rightIconView, redPoint, itemLayout, titleView);
                            return new MessageViewHolder(binding);
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Keeps only the three views that onBindViewHolder writes to.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public RedPoint redPoint;
        public TextView titleView;
        public ImageView iconView;

        public MessageViewHolder(RedPointItemBinding view) {
            super(view.rootLayout);
            this.titleView = view.textView;
            this.iconView = view.imageOne;
            this.redPoint = view.redPoint;
        }
    }
}
