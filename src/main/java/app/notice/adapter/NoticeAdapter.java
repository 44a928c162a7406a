/*
 * Binds notice rows into a list through the BaseListAdapter hooks. Each row shows a type name, a
 * title and a release date, and its icon and text colors follow the row's IS_TOP code.
 * createItemView checks the item_notice_message layout and wraps it in a NoticeViewHolder.
 * NoticeFragment creates this adapter with an empty list and reads items back to open the tapped
 * notice.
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

import com.welvivik.serverstation.modules.bean.NoticeMessageBean;
import com.sinotrukFwz.dms.R;

import app.ui.binding.HomeRowBinding;
import ui.recycler.BaseListAdapter;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class NoticeAdapter extends BaseListAdapter<NoticeMessageBean.RowsBean> {

    public NoticeAdapter(Context context, List<NoticeMessageBean.RowsBean> items) {
        super(context, items);
        // The created format is not kept
        new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }

    @Override
    public void bindItemView(RecyclerView.ViewHolder holder, int position) {
        NoticeMessageBean.RowsBean item = items.get(position);
        NoticeViewHolder viewHolder = (NoticeViewHolder) holder;
        viewHolder.typeView.setText(item.TYPE_NAME);
        viewHolder.titleView.setText(item.TITLE);
        // The date string is shown as stored in the row; no date formatting happens here.
        viewHolder.dateView.setText(item.FORMAT_RELEASE_DATE);
        int status = item.IS_TOP;

        // These are the same two codes as in MyMessageAdapter, but with the styling swapped: here
        // 10041001 gets the opaque colors and 10041002 the faded ones.
        if (status == 10041001) {
            viewHolder.iconView.setImageResource(R.mipmap.ic_message_notice);

            // 设置 TextView 的第一个颜色
            viewHolder.typeView.setTextColor(Color.parseColor("#333333"));

            // 设置 TextView 的第二个颜色
            viewHolder.titleView.setTextColor(Color.parseColor("#666666"));
            viewHolder.dateView.setTextColor(Color.parseColor("#000000"));
        } else if (status == 10041002) {
            // In the faded variant the 5A alpha byte, 90 of 255, draws each color at about 35%
            // opacity.
            viewHolder.iconView.setImageResource(R.mipmap.ic_message_notice_not_read);

            // 设置 TextView 的第一个颜色
            viewHolder.typeView.setTextColor(Color.parseColor("#5A333333"));

            // 设置 TextView 的第二个颜色
            viewHolder.titleView.setTextColor(Color.parseColor("#5A666666"));
            viewHolder.dateView.setTextColor(Color.parseColor("#5A000000"));
        }

    }

    @Override
    public RecyclerView.ViewHolder createItemView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice_message, null, false);
        // missingId tracks the lookup in progress, so the exception names the first absent view;
        // the RelativeLayout is only checked for presence and is not kept.
        int missingId = R.id.message_iv;
        ImageView iconView = (ImageView) view.findViewById(R.id.message_iv);
        if (iconView != null) {
            missingId = R.id.message_rl;
            RelativeLayout itemLayout = (RelativeLayout) view.findViewById(R.id.message_rl);
            if (itemLayout != null) {
                missingId = R.id.message_tv_content;
                TextView contentView = (TextView) view.findViewById(R.id.message_tv_content);
                if (contentView != null) {
                    missingId = R.id.message_tv_time;
                    TextView timeView = (TextView) view.findViewById(R.id.message_tv_time);
                    if (timeView != null) {
                        missingId = R.id.message_tv_title;
                        TextView titleView = (TextView) view.findViewById(R.id.message_tv_title);
                        if (titleView != null) {
                            // The root is cast to LinearLayout, so item_notice_message must have
                            // one at its root.
                            HomeRowBinding binding = new HomeRowBinding((LinearLayout) view, iconView, itemLayout,
                                    contentView, timeView, titleView);
                            return new NoticeViewHolder(binding);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    public class NoticeViewHolder extends RecyclerView.ViewHolder {
        public TextView typeView;
        public TextView titleView;
        public TextView dateView;
        public ImageView iconView;

        /**
         * The binding's detail, title and subtitle views become the type, title and date views,
         * and HomeRowBinding decides which layout IDs those are.
         */
        public NoticeViewHolder(HomeRowBinding view) {
            super(view.rootLayout);
            typeView = view.detail;
            titleView = view.title;
            dateView = view.subtitle;
            iconView = view.icon;
        }
    }
}
