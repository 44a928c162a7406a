/*
 * Shows CyreRiaBookBean entries as RecyclerView rows, each with the file name and an icon chosen
 * from the entry's type and URL. The owner fills the rows through updateOptions, which replaces
 * the whole list and redraws it. Taps are reported through an OnOptionClickListener set with
 * setOnOptionClickListener. onCreateViewHolder builds each row from ItemRelatedFileBinding and
 * FileShowViewHolder keeps its widgets, so onBindViewHolder only sets the text, icon, background
 * and click handler.
 */
package com.welvivik.serverstation.modules.operateguide.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.R;
import com.welvivik.serverstation.databinding.ItemRelatedFileBinding;
import com.welvivik.serverstation.modules.bean.CyreRiaBookBean;

import java.util.ArrayList;
import java.util.List;

public class FileAndVideoShowAdapter extends RecyclerView.Adapter<FileAndVideoShowAdapter.FileShowViewHolder> {
    private Context mContext;
    /**
     * The adapter keeps its own list of rows; updateOptions clears and refills it rather than
     * holding on to the caller's list.
     */
    private List<CyreRiaBookBean> fileAndVideoList = new ArrayList<>();

    public FileAndVideoShowAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public FileShowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemRelatedFileBinding binding = ItemRelatedFileBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new FileShowViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull FileShowViewHolder holder, int position) {
        CyreRiaBookBean cyreRiaBookBean = fileAndVideoList.get(position);
        String fileName = cyreRiaBookBean.getFile_name();
        holder.tvFileName.setText(fileName);
        String bookType = cyreRiaBookBean.getBook_type();
        String bookUrl = cyreRiaBookBean.getBook_url();
        // The last row gets a white fileView and every other row gets bg_line_color; with three
        // rows, positions 0 and 1 get the line colour and position 2 gets white.
        if (position == (fileAndVideoList.size() - 1)) {
            holder.fileView.setBackgroundColor(mContext.getColor(R.color.white));
        } else {
            holder.fileView.setBackgroundColor(mContext.getColor(R.color.bg_line_color));
        }
        // For book type "0" the icon depends on an extension found anywhere in the URL, checked in
        // the order Word, Excel, PDF. For example, ".../guide.xlsx" gives ic_xls, and a URL with
        // none of these extensions gives ic_img. Any other book type gets the video icon.
        if (bookType.equals("0")) {//理论指导书
            if (bookUrl.contains(".doc") || bookUrl.contains(".docx")) {
                holder.ivImage.setImageResource(R.mipmap.ic_word);
            } else if (bookUrl.contains(".xls") || bookUrl.contains(".xlsx")) {
                holder.ivImage.setImageResource(R.mipmap.ic_xls);
            } else {
                if (bookUrl.contains(".pdf")) {
                    holder.ivImage.setImageResource(R.mipmap.ic_pdf);
                } else {
                    holder.ivImage.setImageResource(R.mipmap.ic_img);
                }
            }
        } else {//视频指导
            holder.ivImage.setImageResource(R.mipmap.ic_video);
        }
        // The listener field is read when the row is tapped, not when the row is bound, so a
        // listener set after binding still gets taps. With no listener set, the tap is ignored.
        // The position passed is the one captured at bind time.
        holder.itemView.setOnClickListener(v -> {
            if (onOptionClickListener != null) onOptionClickListener.clickOption(position, cyreRiaBookBean);
        });
    }

    @Override
    public int getItemCount() {
        return fileAndVideoList.size();
    }

    public void updateOptions(List<CyreRiaBookBean> options) {
        // A null or empty list is ignored and the rows already shown stay, so this method cannot
        // clear the adapter.
        if (options == null || options.isEmpty()) {
            return;
        }
        fileAndVideoList.clear();
        fileAndVideoList.addAll(options);
        // The whole list is redrawn because the old and new lists are not compared.
        notifyDataSetChanged();
    }

    public class FileShowViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImage;
        private TextView tvFileName;
        private View fileView;

        public FileShowViewHolder(@NonNull ItemRelatedFileBinding itemRelatedFileBinding) {
            super(itemRelatedFileBinding.getRoot());
            this.ivImage = itemRelatedFileBinding.ivImage;
            this.tvFileName = itemRelatedFileBinding.tvFileName;
            this.fileView = itemRelatedFileBinding.fileView;
        }
    }

    /**
     * This stays null until setOnOptionClickListener is called; the click handler in
     * onBindViewHolder checks for that.
     */
    private OnOptionClickListener onOptionClickListener;

    /**
     * 页面Item点击事件
     */
    public interface OnOptionClickListener {
        void clickOption(int position, CyreRiaBookBean cyreRiaBookBean);
    }

    public void setOnOptionClickListener(OnOptionClickListener listener) {
        this.onOptionClickListener = listener;
    }
}
