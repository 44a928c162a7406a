/*
 * RecyclerView adapter that shows a grid of labelled photo slots, each backed by a DTRepairPicInfo
 * in picInfos. Flags set at construction shape it. justShow renders read-only tiles, and allowAdd
 * lets the list grow up to maxImageCount with a trailing add tile. Without allowAdd, one empty
 * slot is pre-created per label. Tapping a tile's delete icon opens a shared ConfirmDialog whose
 * ConfirmDeleteListener edits picInfos and refreshes this adapter, while taps on the photo go to
 * clickListener with the holder's position.
 */
package app.repair.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.modules.bean.DTRepairPicInfo;
import com.sinotrukFwz.dms.R;

import app.common.GlideLoader;
import app.logging.Logger2;
import app.ui.dialog.ConfirmDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoListAdapter extends RecyclerView.Adapter {

    // 拍照信息
    public final List<DTRepairPicInfo> picInfos = new ArrayList<>();

    /**
     * Created lazily on the first delete tap and reused for later taps; ConfirmDeleteListener
     * dismisses it on cancel.
     */
    public ConfirmDialog deleteDialog;
    public long timestamp;

    /**
     * Read when each view holder is created, so it must be set before the RecyclerView creates
     * holders; holders made earlier keep the value they were given.
     */
    public OnItemClickListener clickListener;

    public final List<DTRepairPicInfo> selectedPics = new ArrayList<>();

    /**
     * One label per slot; when allowAdd is false its size also fixes how many placeholder slots
     * are created.
     */
    public final List<String> labels;
    public final Activity activity;
    public final int maxImageCount;
    public final boolean showDelete, allowAdd, justShow;

    public File photoFile = null;

    public PhotoListAdapter(Activity activity, int maxImageCount, List<String> labels,
                            boolean showDelete, boolean allowAdd, boolean justShow) {
        this.labels = labels;
        this.activity = activity;
        this.maxImageCount = maxImageCount;
        this.showDelete = showDelete;
        this.allowAdd = allowAdd;
        this.justShow = justShow;

        // Without allowAdd each label gets an empty placeholder so positions map one-to-one onto
        // labels, e.g. three labels give three empty slots.
        if (!allowAdd) {
            for (int i = 0; i < labels.size(); i++) {
                picInfos.add(new DTRepairPicInfo());
            }
        }
    }

    /**
     * True only while adding is enabled and the list is below the limit: with maxImageCount 4 and
     * 3 pictures it is true, with 4 pictures it is false.
     */
    public boolean canAddPic() {
        return allowAdd && picInfos.size() < maxImageCount;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Each call attaches a new ConfirmDeleteListener bound to the tapped holder, replacing the
     * previous one, so a confirm always acts on the row tapped last.
     */
    public void showDeleteDialog(PhotoViewHolder viewHolder, View view) {
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(activity, R.style.myStyle);
        }

        deleteDialog.setCancelable(false);
        deleteDialog.title = "提示";
        deleteDialog.content = "确认删除该图片？";
        deleteDialog.confirmText = "确认";
        deleteDialog.cancelText = "取消";
        deleteDialog.showCancel = true;
        deleteDialog.show();
        deleteDialog.listener = new ConfirmDeleteListener(this,viewHolder);
    }

    @Override
    public int getItemCount() {
        // Read-only mode with labels reports maxImageCount rows even when fewer pictures exist;
        // onBindViewHolder pads the missing ones with empty DTRepairPicInfo objects.
        if (justShow) {
            if (labels.isEmpty()) {
                return picInfos.size();
            }
            return maxImageCount;
        }
        // One extra row holds the add tile, e.g. 2 pictures with room left give 3 rows, the last
        // being the add tile.
        if (canAddPic()) {
            return picInfos.size() + 1;
        } else {
            return picInfos.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
        // The add tile exists only while canAddPic() is true and is always the last position.
        if (canAddPic() && position == getItemCount() - 1) {
            holder.photoView.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.photoView.setImageResource(R.drawable.add_photo);

            // Holders are recycled, so every branch sets the delete icon's visibility explicitly
            // instead of relying on the layout default.
            holder.deleteView.setVisibility(View.GONE);
            holder.nameView.setText("添加照片");
        } else {
            // Positions past the list occur only in justShow mode with labels; an empty object
            // makes them bind as the no-picture icon.
            DTRepairPicInfo info = position < picInfos.size() ? picInfos.get(position) : new DTRepairPicInfo();

            if (labels.size() > position) {
                String name = labels.get(position);
                // The span covers only the first character, so a label such as "*Plate" shows its
                // star in red; a star placed later still colours whatever character comes first.
                if (name.contains("*")) {
                    SpannableString spannableString = new SpannableString(name);
                    spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.nameView.setText(spannableString);
                } else {
                    holder.nameView.setText(name);
                }
            } else {
                holder.nameView.setText("");
            }

            // In-memory bytes take precedence over the URL, and read-only tiles never show the
            // delete icon.
            if (justShow) {
                if (info.getPicData() != null) {
                    GlideLoader.getInstance().loadBytes(activity, holder.photoView, info.getPicData());
                    holder.deleteView.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(info.getUrl())) {
                    Logger2.debug(PhotoListAdapter.getLogTag(), "isJustShow picInfo getUrl is not null!");
                    GlideLoader.getInstance().loadWithCookie(activity, holder.photoView, info.getUrl());
                    holder.deleteView.setVisibility(View.GONE);
                } else {
                    holder.photoView.setScaleType(ImageView.ScaleType.FIT_XY);
                    holder.photoView.setImageResource(R.drawable.icon_no_pic);
                    holder.deleteView.setVisibility(View.GONE);
                }
            } else {
                // Editable tiles show the delete icon only when showDelete is set and the slot
                // holds a picture; empty slots show the take-photo icon.
                if (info.getPicData() != null) {
                    GlideLoader.getInstance().loadBytes(activity, holder.photoView, info.getPicData());
                    if (showDelete) {
                        holder.deleteView.setVisibility(View.VISIBLE);
                    } else {
                        holder.deleteView.setVisibility(View.GONE);
                    }
                } else if (!TextUtils.isEmpty(info.getUrl())) {
                    GlideLoader.getInstance().loadWithCookie(activity, holder.photoView, info.getUrl());
                    if (showDelete) {
                        holder.deleteView.setVisibility(View.VISIBLE);
                    } else {
                        holder.deleteView.setVisibility(View.GONE);
                    }
                } else {
                    holder.photoView.setScaleType(ImageView.ScaleType.FIT_XY);
                    holder.photoView.setImageResource(R.drawable.icon_take_photo);
                    holder.deleteView.setVisibility(View.GONE);
                }
            }
        }

        // 删除图片
        holder.deleteView.setOnClickListener(v -> {
           // Reattached on every bind so the dialog receives the holder currently showing this
           // position.
           showDeleteDialog(holder,v);
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout and viewType is ignored, so the add tile and the picture
        // tiles share one holder type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_mark_image, parent, false);
        return new PhotoViewHolder(view, clickListener);
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        public final ImageView photoView;
        public final TextView nameView;
        public final ImageView deleteView;

        public PhotoViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_photo_name);
            photoView = itemView.findViewById(R.id.iv_photo_show);
            deleteView = itemView.findViewById(R.id.iv_delete);
            // The position is read at tap time rather than bind time, so it stays current after
            // rows are inserted or removed.
            photoView.setOnClickListener(v -> {
                if (listener != null) {
                    int position = getBindingAdapterPosition();
                    listener.onItemClick(v, position);
                }
            });
        }
    }

    /**
     * Fixed tag shared by this adapter's log calls and ConfirmDeleteListener's.
     */
    public static String getLogTag() {
        return "e.a.e.d.q.b.n";
    }

}
