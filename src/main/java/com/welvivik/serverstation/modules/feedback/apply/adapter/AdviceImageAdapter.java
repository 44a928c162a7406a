/*
 * Shows the images chosen for a feedback form, followed by an add-picture tile while fewer than 10
 * images are present. The owner supplies the list through setList and the adapter keeps that same
 * list, so both see every change. Tapping the add tile calls onAddPicClickListener, tapping a
 * delete badge hands the position and list to the onDeleteImage callback, and tapping an image
 * goes to the picture library's OnItemClickListener. Media with a cut path are loaded from a fixed
 * server prefix and their full URL recorded in ImageUrl; others load from their local path.
 */
package com.welvivik.serverstation.modules.feedback.apply.adapter;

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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AdviceImageAdapter extends RecyclerView.Adapter<AdviceImageAdapter.ViewHolder> {
    /**
     * Values returned by getItemViewType; onCreateViewHolder inflates the same layout for both,
     * and the difference is applied only in onBindViewHolder.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private final LayoutInflater mInflater;
    private final onAddPicClickListener mOnAddPicClickListener;
    private List<LocalMedia> list = new ArrayList<>();
    private OnItemClickListener mItemClickListener;
    private onDeleteImage OnClickDeleteImage;
    /**
     * Collects the full server URLs built while binding items that have a cut path.
     */
    private ArrayList<String> ImageUrl = new ArrayList<>();

    private ArrayList<String> getPathList() {
        return ImageUrl == null ? new ArrayList<>() : ImageUrl;
    }

    public boolean type;

    public AdviceImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_advice_image, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Stores the caller's list itself, not a copy, and sends no change notification, so the caller
     * must refresh the adapter afterwards.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnClickDeleteImage(onDeleteImage onClickDeleteImage) {
        this.OnClickDeleteImage = onClickDeleteImage;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The add tile shows a fixed icon and hides its delete badge with INVISIBLE, which keeps
        // the badge's layout space so tiles stay the same size.
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.mImg.setImageResource(R.drawable.ic_sc);
            holder.mImg.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
            holder.mIvDel.setVisibility(View.INVISIBLE);
        } else {
            holder.mIvDel.setVisibility(View.VISIBLE);
            holder.mIvDel.setOnClickListener(view -> {
                // The position is read at click time, not bind time, because items may have moved
                // or been removed since binding; NO_POSITION or an index past the list end drops
                // the click.
                int index = holder.getAbsoluteAdapterPosition();
                if (index == RecyclerView.NO_POSITION || list.size() <= index) {
                    return;
                }
                // The adapter removes nothing here; removal is left to the callback, which
                // receives the shared list and its size.
                OnClickDeleteImage.onClickDelete(index, list, list.size());
            });

            LocalMedia media = list.get(position);
            String androidQToPath = media.getCutPath();
            String path = media.getPath();

            // A non-empty cut path takes priority over the local path; the download segment is
            // stripped from it and the rest appended to a fixed server prefix, so a value that
            // already contains the segment does not get it twice.
            if (!TextUtils.isEmpty(androidQToPath)) {
                String url = androidQToPath.replace("/file/billFilesDownload/", "");
                Logger2.info("1234", "适配器里面加载网络图片路径==http://dms.example:8000/dmscloud.file/file/billFilesDownload/" + url);
                GlideUtils.getInstance().loadOverrideImageWithUrl(holder.itemView.getContext(), holder.mImg, "http://dms.example:8000/dmscloud.file/file/billFilesDownload/" + url);
                ImageUrl.add("http://dms.example:8000/dmscloud.file/file/billFilesDownload/" + url);
            } else if (!TextUtils.isEmpty(path)) {
                Glide.with(holder.itemView.getContext())
                        .load(path)
                        .centerCrop()
                        .placeholder(R.color.app_color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.mImg);
            }


            // The listener is attached only if it was set before this bind; one set later applies
            // from the next bind.
            if (mItemClickListener != null) {
                holder.itemView.setOnClickListener(v -> {
                    int adapterPosition = holder.getAbsoluteAdapterPosition();
                    mItemClickListener.onItemClick(v, adapterPosition);
                });
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public List<LocalMedia> getData() {
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    public int getItemCount() {
        // an extra "add picture" slot is shown while fewer than 10 images are selected
        if (list.size() < 10) {
            // With 3 images the count is 4: positions 0 to 2 are pictures and 3 is the add tile;
            // at 10 images the count stays 10 and no add tile appears.
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    private boolean isShowAddItem(int position) {
        int size = list.size();
        // The add tile is the position just past the last image; with 10 or more images that
        // position lies outside getItemCount, so it is never bound.
        return position == size;
    }

    /**
     * Out-of-range positions are ignored, and no notification is sent, so the caller must refresh
     * the view after removing.
     */
    public void remove(int position) {
        if (list == null) {
            return;
        }
        if (position < list.size()) {
            list.remove(position);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView mIvDel;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            mIvDel = view.findViewById(R.id.iv_del);

        }
    }


    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface onDeleteImage {
        /**
         * Receives the clicked position, the adapter's shared list and that list's size at the
         * moment of the click.
         */
        void onClickDelete(int position, List<LocalMedia> list, int size);
    }
}
