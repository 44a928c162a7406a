/*
 * Shows a list of attachment beans as rows with an icon, a file name and a divider, and reports
 * row taps to a listener. The owner fills the public items list and then calls
 * notifyDataSetChanged. onCreateViewHolder inflates item_related_file and wraps its three required
 * views in a ConstraintRowBinding, which FileViewHolder unpacks. onBindViewHolder picks the icon
 * from the bean's type and URL and installs a click handler that reads listener only when a tap
 * happens, so listener may be assigned after rows are bound.
 */
package app.guide.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ConstraintRowBinding;

import com.welvivik.serverstation.modules.bean.CyreRiaBookBean;
import com.sinotrukFwz.dms.R;

import java.util.ArrayList;
import java.util.List;

public class RelatedFileAdapter extends RecyclerView.Adapter<RelatedFileAdapter.FileViewHolder> {

    /**
     * Backing list read by getItemCount and onBindViewHolder. Callers change it in place by
     * clearing and adding, so they must notify the adapter afterwards.
     */
    public List<CyreRiaBookBean> items = new ArrayList<>();

    /**
     * Used only to resolve the divider colours in onBindViewHolder.
     */
    public Context context;

    public OnItemClickListener listener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RelatedFileAdapter.FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_related_file, parent, false);
        // 记录第一个缺失的控件ID
        int missingId = R.id.file_view;
        View fileView = view.findViewById(R.id.file_view);
        if (fileView != null) {
            missingId = R.id.iv_image;
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
            if (imageView != null) {
                missingId = R.id.tv_file_name;
                TextView nameView = (TextView) view.findViewById(R.id.tv_file_name);
                if (nameView != null) {
                    ConstraintRowBinding binding = new ConstraintRowBinding((ConstraintLayout) view, fileView, imageView, nameView);
                    return new RelatedFileAdapter.FileViewHolder(binding);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public RelatedFileAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull RelatedFileAdapter.FileViewHolder holder, int position) {
        CyreRiaBookBean bean = items.get(position);
        String fileName = bean.getFile_name();
        holder.title.setText(fileName);
        String file_type = bean.getBook_type();
        String book_url = bean.getBook_url();
        // The last row gets a white divider and every other row gets the line colour. With three
        // items, position 2 is white and positions 0 and 1 use bg_line_color.
        if (position == items.size() - 1) {
            holder.divider.setBackgroundColor(context.getColor(R.color.white));
        } else {
            holder.divider.setBackgroundColor(context.getColor(R.color.bg_line_color));
        }
        // Type "0" is a document whose icon follows the URL's extension, checked in the order
        // Word, Excel, PDF, then a fallback image icon; any other type gets the video icon.
        // Matching uses contains, so "report.xlsx" hits ".xls" and shows ic_xls.
        if (file_type.equals("0")) {
            if (book_url.contains(".doc") || book_url.contains(".docx")) {
                holder.icon.setImageResource(R.mipmap.ic_word);
            } else if (book_url.contains(".xls") || book_url.contains(".xlsx")) {
                holder.icon.setImageResource(R.mipmap.ic_xls);
            } else if (book_url.contains(".pdf")) {
                holder.icon.setImageResource(R.mipmap.ic_pdf);
            } else {
                holder.icon.setImageResource(R.mipmap.ic_img);
            }
        } else {
            holder.icon.setImageResource(R.mipmap.ic_video);
        }

        // The lambda captures this bind's position and bean and checks listener on each tap, so
        // while listener is null a tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position, bean); // 触发回调
            }
        });
    }

    /**
     * Keeps the three row views taken from the binding so that onBindViewHolder can reach them
     * without looking them up again.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public View divider;

        public FileViewHolder(ConstraintRowBinding binding) {
            super(binding.rootView);
            icon = binding.icon;
            title = binding.title;
            divider = binding.divider;
        }
    }

    /**
     * Receives the tapped row's position and bean; RepairDetailFragment uses it to open a document
     * or a video.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, CyreRiaBookBean bean);
    }

}
