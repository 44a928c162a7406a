/*
 * Feeds a RecyclerView grid of pictures, each a LocalMedia, plus a trailing add tile while fewer
 * than ten pictures are held. Item count and view type both come from the list size. The position
 * equal to list.size() is the camera tile, which calls onAddPicClick. Every earlier position is a
 * picture whose delete button reports through onDeleteImage. A picture with a cut path is loaded
 * from a server URL built from that relative path; otherwise its local path is loaded. The list is
 * shared by reference through setList and getData, and remove edits it in place without notifying
 * the adapter.
 */
package com.welvivik.serverstation.modules.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.logging.Logger2;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.modules.live.listener.OnItemLongClickListener;
import com.welvivik.serverstation.utils.GlideUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class LiverAdapter extends RecyclerView.Adapter<LiverAdapter.ViewHolder> {

    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    public boolean type;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;
    /**
     * Backing list; setList swaps in the caller's object by reference, so both sides see the same
     * changes.
     */
    private List<LocalMedia> list = new ArrayList<>();
    private final LayoutInflater mInflater;
    private final onAddPicClickListener mOnAddPicClickListener;
    private onDeleteImage OnClickDeleteImage;
    /**
     * Receives the full server URL each time a picture with a cut path is bound.
     */
    private ArrayList<String>  ImageUrl = new ArrayList<>();
    public LiverAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }
    /**
     * Receives the holder's position at click time, the whole backing list and its size at that
     * moment.
     */
    public interface onDeleteImage {
        void onClickDelete(int position, List<LocalMedia> list, int size);
    }
    private ArrayList<String>  getPathList(){
        return  ImageUrl == null ? new ArrayList<>() : ImageUrl;
    }
    @Override
    public LiverAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.gv_filter_image,
                parent, false);
        return new LiverAdapter.ViewHolder(view);
    }


    /**
     * Sends no change notification, so the grid refreshes only when the caller notifies the
     * adapter.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnClickDeleteImage(onDeleteImage onClickDeleteImage) {
        this.OnClickDeleteImage = onClickDeleteImage;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With 3 pictures, positions 0 to 2 are pictures and position 3 is the camera tile.
        // Delete-icon visibility is set in both branches because recycled holders move between the
        // two kinds.
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.mImg.setImageResource(R.drawable.ic_sc);
            holder.mImg.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
            holder.mIvDel.setVisibility(View.INVISIBLE);
        } else {
            holder.mIvDel.setVisibility(View.VISIBLE);
            holder.mIvDel.setOnClickListener(view -> {
                // The position is read at click time, not at bind time, because items may have
                // moved or been removed since binding. The check drops clicks while the holder has
                // no position or after the list shrank.
                int index = holder.getAbsoluteAdapterPosition();
                // 这里有时会返回-1造成数据下标越界
                if (index != RecyclerView.NO_POSITION && list.size() > index) {
                    OnClickDeleteImage.onClickDelete(index, list, list.size());
                }
            });
            LocalMedia media = list.get(position);
            // 裁切路径存放的是网络图片的相对路径
            String cutPath = media.getCutPath();
            for (int i = 0; i < list.size(); i++) {
                Logger2.info("1234","下标=="+position+"网络图片路径=="+list.get(i).getCutPath());
            }
            String path = media.getPath();

            // A non-empty cut path wins over the local path. The known prefix is stripped and the
            // rest appended to the fixed server base, so /file/billFilesDownload/abc.jpg becomes
            // the base followed by abc.jpg.
            if (!TextUtils.isEmpty(cutPath)) {
                String serviceImgUrl = "http://files.example:8000/dmscloud.file/file/billFilesDownload/";
                String netPathURL = cutPath.replace("/file/billFilesDownload/", "");
                Logger2.info("1234","适配器里面加载网络图片路径=="+serviceImgUrl+netPathURL);
                GlideUtils.getInstance().loadOverrideImageWithUrlFitCenter(holder.itemView.getContext(), holder.mImg, serviceImgUrl + netPathURL);
                ImageUrl.add(serviceImgUrl + netPathURL);
            } else if (!TextUtils.isEmpty(path)) {
                Glide.with(holder.itemView.getContext())
                        .load(path)
                        .centerCrop()
                        .placeholder(R.color.app_color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.mImg);
            }

            if (mItemClickListener != null) {
                holder.itemView.setOnClickListener(v -> {
                    int adapterPosition = holder.getAbsoluteAdapterPosition();
                    mItemClickListener.onItemClick(v, adapterPosition);
                });
            }
            if (mItemLongClickListener != null) {
                holder.itemView.setOnLongClickListener(v -> {
                    int adapterPosition = holder.getAbsoluteAdapterPosition();
                    mItemLongClickListener.onItemLongClick(holder, adapterPosition, v);
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                });
            }
        }
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    public List<LocalMedia> getData() {
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    public int getItemCount() {
        // Nine pictures give 10 items, the last being the add tile. Ten pictures give exactly 10
        // items and no add tile.
        if (list.size() < 10) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isShowAddItem(position) ? TYPE_CAMERA : TYPE_PICTURE;
    }

    /**
     * When the list holds 10 or more pictures this position is never reached, because getItemCount
     * leaves it out.
     */
    private boolean isShowAddItem(int position) {
        int size = list.size();
        return position == size;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView mIvDel;
        TextView tvDuration;
        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            mIvDel = view.findViewById(R.id.iv_del);
            tvDuration = view.findViewById(R.id.tv_duration);
        }
    }

    /**
     * Positions at or past the end are ignored. The adapter is not notified, so the caller must
     * refresh the view.
     */
    public void remove(int position) {
        if (list != null && position < list.size()) {
            list.remove(position);
        }
    }
}
