/*
 * Binds a list of LocalMedia items into image cells, loading each item's cut path as a remote
 * image under a fixed download base address. Callers supply the items with setList and a click
 * listener with setOnItemClickListener. Each bind also appends the built address to ImageUrl,
 * which getPathList returns.
 */
package com.welvivik.serverstation.modules.feedback.detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.logging.Logger2;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.utils.GlideUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AdviceDetailImageAdapter extends RecyclerView.Adapter<AdviceDetailImageAdapter.ViewHolder> {

    private final LayoutInflater mInflater;
    private OnItemClickListener mItemClickListener;
    private List<LocalMedia> list = new ArrayList<>();
    private ArrayList<String> ImageUrl = new ArrayList<>();

    public boolean type;

    private ArrayList<String> getPathList() {
        return ImageUrl == null ? new ArrayList<>() : ImageUrl;
    }

    public AdviceDetailImageAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_advice_detail_image, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Keeps the caller's list reference without copying it and without notifying. After replacing
     * the list, the caller must trigger a refresh.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getItemCount reads this same list, so position always indexes within it.
        LocalMedia media = list.get(position);
        String url = media.getCutPath();


        // Items with a null or empty cut path load nothing and add nothing to ImageUrl.
        if (!TextUtils.isEmpty(url)) {
            // Strips the server path prefix so only the file part is appended to the base address;
            // for example /file/billFilesDownload/a.jpg becomes a.jpg.
            url = url.replace("/file/billFilesDownload/", "");
            Logger2.info("1234", "适配器里面加载网络图片路径==" + "http://dms.example:8000/dmscloud.file/file/billFilesDownload/" + url);
            GlideUtils.getInstance().loadOverrideImageWithUrl(holder.itemView.getContext(), holder.mImg, "http://dms.example:8000/dmscloud.file/file/billFilesDownload/" + url);
            ImageUrl.add("http://dms.example:8000/dmscloud.file/file/billFilesDownload/" + url);
        }

        if (mItemClickListener != null) {
            // The position is read when the click happens, not captured at bind time, so it stays
            // correct after items move. A listener set after a cell was bound only reaches cells
            // bound later.
            holder.itemView.setOnClickListener(v ->
                    mItemClickListener.onItemClick(v, holder.getAbsoluteAdapterPosition()));
        }
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    public List<LocalMedia> getData() {
        // Returns a new empty list instead of null when setList was given null.
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.fiv);

        }
    }
}
