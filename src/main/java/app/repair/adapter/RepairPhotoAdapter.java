/*
 * RecyclerView adapter for repair photo slots that keeps the same slot, add-tile and delete rules
 * as PhotoListAdapter and adds capture, viewing and audit badges. onPicClick routes a tap. The add
 * tile or an empty slot launches CustomCameraActivity through cameraLauncher, or first requests
 * camera permission. A filled slot opens PhotoViewActivity over the non-empty pictures. While the
 * camera runs, the adapter holds clickedPosition, photoTimestamp and photoFile for the capture.
 * Binding draws the image, the delete icon and, when a picture's isCheck is set, an audit badge
 * chosen from isFinish and isError.
 */
package app.repair.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.modules.bean.DTRepairPicInfo;
import com.welvivik.serverstation.modules.repair.photoview.PhotoViewActivity;
import com.welvivik.serverstation.widget.camera.CustomCameraActivity;
import com.sinotrukFwz.dms.R;

import d.y.u;

import app.common.GlideLoader;
import app.logging.Logger2;
import app.repair.page.RepairPhotoPage;
import app.ui.dialog.ConfirmDialog;
import text.util.TextHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RepairPhotoAdapter extends RecyclerView.Adapter {

    // 拍照信息
    public final List<DTRepairPicInfo> picInfos = new ArrayList<>();

    /**
     * Created lazily on the first delete tap and reused for every later one.
     */
    public ConfirmDialog deleteDialog;
    public PhotoItemListener clickListener;

    public final List<DTRepairPicInfo> selectedPics = new ArrayList<>();
    /**
     * Slot that started the latest camera launch; set only when permission is already granted.
     */
    public int clickedPosition;
    public final List<String> labels;
    public final Activity activity;
    public final int maxImageCount;
    public final boolean showDelete, allowAdd, justShow;
    public int displayMode;
    /**
     * Optional per-position picture type codes; a position beyond its size sends no type to the
     * camera.
     */
    public List<Integer> picTypes;
    /**
     * Time of the latest capture request; it also forms the photo file name.
     */
    public long photoTimestamp;

    /**
     * Both launchers must be assigned before the first tap on an empty slot or the add tile, since
     * onPicClick calls them without a null check.
     */
    public ActivityResultLauncher<Intent> cameraLauncher;
    public ActivityResultLauncher<String> permissionLauncher;
    /**
     * Target file of the latest capture; it keeps its previous value when the external pictures
     * directory is unavailable.
     */
    public File photoFile = null;

    public RepairPhotoAdapter(Activity activity, int maxImageCount, List<String> labels,
                              boolean showDelete, boolean allowAdd, boolean justShow, int displayMode) {
        this.labels = labels;
        this.activity = activity;
        this.maxImageCount = maxImageCount;
        this.showDelete = showDelete;
        this.allowAdd = allowAdd;
        this.justShow = justShow;
        this.displayMode = displayMode;

        // Without allowAdd each label gets an empty placeholder so positions map one-to-one onto
        // labels.
        if (!allowAdd) {
            for (int i = 0; i < labels.size(); i++) {
                picInfos.add(new DTRepairPicInfo());
            }
        }
    }

    /**
     * Restores the constructor's starting state: an empty list with allowAdd, or one empty slot
     * per label without it. It does not notify the adapter, so the caller must refresh the view
     * afterwards.
     */
    public void resetPics() {
        picInfos.clear();
        if (!allowAdd) {
            for (int i = 0; i < labels.size(); i++) {
                picInfos.add(new DTRepairPicInfo());
            }
        }
    }

    public void onPicClick(int position) {
        Logger2.debug("e.a.e.d.q.b.l", "onPicClickListener: " + position);
        // The add-tile test runs first, so the add position, which equals picInfos.size(), never
        // reaches picInfos.get with an out-of-range index; e.g. with 2 pictures and room left,
        // position 2 is the add tile.
        if ((canAddPic() && position == getItemCount() - 1)
                || (picInfos.get(position).getPicData() == null && TextUtils.isEmpty(picInfos.get(position).getUrl()))) {
            if (justShow) {
                // 此时点击item不做任何操作
                return;
            }
            // Without CAMERA permission only the permission request is launched, so the user has
            // to tap again after granting it.
            boolean hasPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (hasPermission) {
                clickedPosition = position;
                Intent intent = new Intent(activity, CustomCameraActivity.class);
                // getExternalFilesDir can return null; in that case photoFile keeps its previous
                // value and is still put into the intent.
                File directory = activity.getExternalFilesDir("pictures");
                if (directory != null) {
                    Logger2.debug("e.a.e.d.q.b.l", TextHelper.startBuilder("getTakePhotoIntent: ").append(directory.getAbsolutePath()).toString());
                    // Creates the directory on first use; a failed mkdirs is only logged.
                    if (!directory.exists()) {
                        boolean result = directory.mkdirs();
                        Logger2.debug("e.a.e.d.q.b.l", "mkdirs result: " + result);
                    }
                    photoTimestamp = System.currentTimeMillis();
                    // The file name is built from photoTimestamp and ".jpg".
                    photoFile = new File(directory.getPath(), TextHelper.appendLongString(new StringBuilder(), photoTimestamp, ".jpg"));
                } else {
                    Logger2.debug("e.a.e.d.q.b.l", "getTakePhotoIntent directory: null");
                }
                intent.putExtra("PIC_FILE_KEY", photoFile);
                List<Integer> finalPicTypes = this.picTypes;
                // The type extra is sent only when picTypes covers this position, e.g. picTypes of
                // size 3 and position 4 send none.
                if (finalPicTypes != null && position < finalPicTypes.size()) {
                    intent.putExtra("PIC_TYPE_KEY", this.picTypes.get(position).intValue());
                }
                cameraLauncher.launch(intent, null);
            } else {
                permissionLauncher.launch(Manifest.permission.CAMERA, null);
            }
        } else {
            // One list is reused: it is cleared and refilled with the non-empty pictures on every
            // viewer tap.
            selectedPics.clear();
            for (DTRepairPicInfo info : picInfos) {
                if (TextUtils.isEmpty(info.getUrl()) && info.getPicData() == null) {
                    continue;
                }
                selectedPics.add(info);
            }
            // Index of the tapped picture among the non-empty ones, e.g. slots [empty, B, C] and a
            // tap on C (position 2) give 1.
            int cTurrentPosition = selectedPics.indexOf(picInfos.get(position));
            Intent intentPic = new Intent(activity, PhotoViewActivity.class);
            intentPic.putExtra("flag", 103);
            intentPic.putExtra("currentPosition", cTurrentPosition);

            // The list object itself is stored here, so the next viewer tap clears and refills the
            // same list that u.a_4 refers to.
            u.a_4 = selectedPics;

            activity.startActivity(intentPic);
        }
    }

    /**
     * True only while adding is enabled and the list is below maxImageCount; this also decides
     * whether the add tile exists.
     */
    public boolean canAddPic() {
        return allowAdd && picInfos.size() < maxImageCount;
    }

    /**
     * Has no methods of its own. RepairPhotoViewHolder casts any non-null listener to
     * RepairPhotoPage.PhotoClickCallback, so a listener must implement that type.
     */
    public interface PhotoItemListener {
    }

    /**
     * Each tap attaches a fresh DeletePicCallback holding the tapped view and holder, replacing
     * the one from the previous tap.
     */
    public void showDeleteDialog(RepairPhotoViewHolder viewHolder, View view) {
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
        deleteDialog.listener = new DeletePicCallback(this, view, viewHolder);
    }

    @Override
    public int getItemCount() {
        // Read-only mode with labels reports maxImageCount rows even when fewer pictures exist;
        // binding pads the missing ones with empty objects.
        if (justShow) {
            if (labels.isEmpty()) {
                return picInfos.size();
            }
            return maxImageCount;
        }
        // One extra row holds the add tile, e.g. 2 pictures with room left give 3 rows.
        if (canAddPic()) {
            return picInfos.size() + 1;
        } else {
            return picInfos.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RepairPhotoViewHolder holder = (RepairPhotoViewHolder) viewHolder;
        // The add tile hides auditLayout too, because a recycled holder may still show a previous
        // picture's badge.
        if (canAddPic() && position == getItemCount() - 1) {
            holder.photoView.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.photoView.setImageResource(R.drawable.add_photo);

            holder.deleteView.setVisibility(View.GONE);
            holder.auditLayout.setVisibility(View.GONE);
            holder.nameView.setText("添加照片");
        } else {
            // Positions past the list occur only in justShow mode with labels; an empty object
            // makes them bind as the no-picture icon.
            DTRepairPicInfo info = position < picInfos.size() ? picInfos.get(position) : new DTRepairPicInfo();

            if (labels.size() > position) {
                String name = labels.get(position);
                // The red span covers only the first character, so "*Plate" shows a red star.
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
                    Logger2.debug("e.a.e.d.q.b.l", "isJustShow picInfo getUrl is not null!");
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

            // A badge appears only when isCheck is 10041001. For isFinish 10041001, the failed
            // icon shows if isError is also 10041001, otherwise the success icon. isFinish
            // 10041002 shows the review icon, and any other isFinish hides the badge.
            if (info.getIsCheck() != null && info.getIsCheck().intValue() == 10041001) {

                if (info.getIsFinish() != null) {
                    if (info.getIsFinish().intValue() == 10041001) {
                        if (info.getIsError() != null && info.getIsError().intValue() == 10041001) {
                            holder.auditLayout.setVisibility(View.VISIBLE);
                            holder.auditIcon.setImageResource(R.drawable.icon_audit_failed);
                            holder.auditText.setText("审核未通过");
                        } else {
                            holder.auditLayout.setVisibility(View.VISIBLE);
                            holder.auditIcon.setImageResource(R.drawable.icon_audit_success);
                            holder.auditText.setText("审核通过");
                        }
                    } else if (info.getIsFinish().intValue() == 10041002) {
                        holder.auditLayout.setVisibility(View.VISIBLE);
                        holder.auditIcon.setImageResource(R.drawable.icon_audit_review);
                        holder.auditText.setText("审核中");
                    } else {
                        holder.auditLayout.setVisibility(View.GONE);
                    }
                } else {
                    // A checked picture with no isFinish value is shown the same way as isFinish
                    // 10041002, with the review icon.
                    holder.auditLayout.setVisibility(View.VISIBLE);
                    holder.auditIcon.setImageResource(R.drawable.icon_audit_review);
                    holder.auditText.setText("审核中");
                }
            } else {
                // Hidden explicitly so recycled holders drop any badge from an earlier picture.
                holder.auditLayout.setVisibility(View.GONE);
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
        // Every row uses the same layout and viewType is ignored, so the add tile and picture
        // tiles share one holder type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_mark_image, parent, false);
        return new RepairPhotoViewHolder(view, clickListener);
    }

    public static class RepairPhotoViewHolder extends RecyclerView.ViewHolder {

        public final ImageView photoView;
        public final TextView nameView;
        public final ImageView deleteView;
        public final RelativeLayout auditLayout;
        public final ImageView auditIcon;
        public final TextView auditText;

        /**
         * The listener is taken once from the adapter's clickListener at creation, so later
         * changes to that field do not reach existing holders.
         */
        public RepairPhotoViewHolder(View itemView, PhotoItemListener listener) {
            super(itemView);

            photoView = itemView.findViewById(R.id.iv_photo_show);
            nameView = itemView.findViewById(R.id.tv_photo_name);
            deleteView = itemView.findViewById(R.id.iv_delete);
            auditLayout = itemView.findViewById(R.id.rl_audit_result);
            auditIcon = itemView.findViewById(R.id.iv_audit_result);
            auditText = itemView.findViewById(R.id.tv_audit_result);
            // The position is resolved at tap time and forwarded to onPhotoClick together with the
            // tapped view.
            photoView.setOnClickListener(v -> {
                if (listener != null) {
                    int position = getBindingAdapterPosition();
                    ((RepairPhotoPage.PhotoClickCallback) listener).onPhotoClick(v, position);
                }
            });
        }
    }
}
