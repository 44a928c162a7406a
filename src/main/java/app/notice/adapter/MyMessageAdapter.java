/*
 * Binds a user's message rows into a list through the BaseListAdapter hooks. createItemView
 * inflates and checks the item layout, and bindItemView sets the content text and picks the icon
 * and text colors from the row's IS_READ code. Only the codes 10041002 and 10041001 are handled.
 */
package app.notice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.modules.bean.MyMessageBean;
import com.sinotrukFwz.dms.R;

import app.ui.binding.TwoTextItemBinding;
import ui.recycler.BaseListAdapter;

import java.util.List;

public class MyMessageAdapter extends BaseListAdapter<MyMessageBean.RowsBean> {

    public MyMessageAdapter(Context context, List<MyMessageBean.RowsBean> items) {
        super(context, items);
    }

    @Override
    public void bindItemView(RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder viewHolder = (MessageViewHolder) holder;
        // items comes from the base class and is indexed by the adapter position.
        MyMessageBean.RowsBean item = items.get(position);
        viewHolder.contentView.setText(item.CONTENT);
        int status = item.IS_READ;

        // 10041002 uses the repair icon with fully opaque grays.
        if (status == 10041002) {
            viewHolder.iconView.setImageResource(R.mipmap.ic_message_repair);

            // 设置 TextView 的第一个颜色
            viewHolder.titleView.setTextColor(Color.parseColor("#333333"));

            // 设置 TextView 的第二个颜色
            viewHolder.contentView.setTextColor(Color.parseColor("#666666"));
        } else if (status == 10041001) {
            // 10041001 uses the not-read icon and the same grays with alpha 5A in #AARRGGBB form,
            // which is 90 of 255, so about 35% opaque.
            viewHolder.iconView.setImageResource(R.mipmap.ic_message_not_read);

            // 设置 TextView 的第一个颜色
            viewHolder.titleView.setTextColor(Color.parseColor("#5A333333"));

            // 设置 TextView 的第二个颜色
            viewHolder.contentView.setTextColor(Color.parseColor("#5A666666"));
        }

    }

    @Override
    public RecyclerView.ViewHolder createItemView(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_message, parent, false);
        // Each ID is stored before its lookup, so the exception below names the first view missing
        // from item_my_message; the RelativeLayout is only checked for presence and is not kept.
        int missingId = R.id.message_iv;
        ImageView iconView = (ImageView) itemView.findViewById(R.id.message_iv);
        if (iconView != null) {
            missingId = R.id.message_rl;
            RelativeLayout itemLayout = (RelativeLayout) itemView.findViewById(R.id.message_rl);
            if (itemLayout != null) {
                missingId = R.id.message_tv_content;
                TextView contentView = (TextView) itemView.findViewById(R.id.message_tv_content);
                if (contentView != null) {
                    missingId = R.id.message_tv_title;
                    TextView titleView = (TextView) itemView.findViewById(R.id.message_tv_title);
                    if (titleView != null) {
                        // The root is cast to LinearLayout, so item_my_message must have one at
                        // its root.
                        TwoTextItemBinding view = new TwoTextItemBinding((LinearLayout) itemView, iconView, itemLayout,
                                contentView, titleView);
                        return new MessageViewHolder(view);
                    }
                }
            }
        }
        String resourceName = itemView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView contentView;
        public ImageView iconView;

        /**
         * The binding's textTwo becomes the title and textOne becomes the content.
         */
        public MessageViewHolder(TwoTextItemBinding view) {
            super(view.rootLayout);
            this.titleView = view.textTwo;
            this.contentView = view.textOne;
            this.iconView = view.image;
        }
    }
}
