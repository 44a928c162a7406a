/*
 * Drives a RecyclerView of repair photos in which each cell shows a captured bitmap, a remote
 * image URL or a placeholder, with an optional label, delete icon and audit badge. picInfoList is
 * the model; when adding is enabled and the list is below mMaxImageCount, an extra "add" cell is
 * appended after it. Cell clicks go to the host's OnPhotoClickListener, and clickPicItem turns a
 * position into a camera launch (for an empty or add cell) or a full-screen preview (for a filled
 * cell). The latest capture target is kept in currentPicFile and currentTimeStamp so the host can
 * read or delete it once the camera returns.
 */
package com.welvivik.serverstation.modules.repair.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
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
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.logging.Logger2;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.modules.bean.DTRepairPicInfo;
import com.welvivik.serverstation.modules.repair.BitmapList;
import com.welvivik.serverstation.modules.repair.photoview.PhotoViewActivity;
import com.welvivik.serverstation.utils.GlideUtils;
import com.welvivik.serverstation.widget.camera.CustomCameraActivity;
import app.ui.dialog.ConfirmDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TakingPhotoAdapter extends RecyclerView.Adapter<TakingPhotoAdapter.TakingPhotoViewHolder> {
    private static final String TAG = TakingPhotoAdapter.class.getName();
    @NonNull
    private final List<DTRepairPicInfo> picInfoList;
    @NonNull
    private final List<DTRepairPicInfo> preViewPicList;
    private final Activity mActivity;
    private final List<String> showNames;
    private final boolean isShowDelete;
    private final boolean isShowAdd;
    private final boolean isJustShow;
    OnPhotoClickListener onPhotoClickListener;
    ConfirmDialog mDialog;
    /**
     * Limits when the add cell appears. In isJustShow mode with non-empty names it is the item
     * count itself, so picInfoList must then hold at least this many entries for binding to
     * succeed.
     */
    private final int mMaxImageCount;
    private File currentPicFile = null;
    /**
     * Set only when the camera is launched, so the host can tell which slot a returned photo
     * belongs to.
     */
    private int currentPosition;
    /**
     * The launchers are set by the host; clickPicItem calls launch on them without null checks, so
     * they must be set before the first click.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher;
    private ActivityResultLauncher<Uri> requestCameraLauncher;
    private ActivityResultLauncher<Intent> resultLauncher;

    private long currentTimeStamp;
    /**
     * Optional, indexed by cell position; when an entry exists for the clicked position it is sent
     * to the camera as PIC_TYPE_KEY.
     */
    private List<Integer> picTypeCodeList;
    private int fileTypeDetail;
    /**
     * names label the cells by index. In fixed-slot mode each name gets a blank entry, so three
     * names give three cells that show the take-photo icon until filled.
     */
    public TakingPhotoAdapter(Activity activity, int maxImageCount,List<String> names, boolean isShowDelete, boolean isShowAdd,boolean isJustShow, int fileTypeDetail) {
        picInfoList =new ArrayList<>();
        preViewPicList = new ArrayList<>();
        showNames = names;
        this.mActivity = activity;
        this.mMaxImageCount = maxImageCount;
        this.isShowDelete = isShowDelete;
        this.isShowAdd = isShowAdd;
        this.isJustShow = isJustShow;
        this.fileTypeDetail = fileTypeDetail;
        if(!isShowAdd){
            for (int i=0;i<names.size();i++){
                picInfoList.add(new DTRepairPicInfo());
            }
        }
    }

    public static class TakingPhotoViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivPhoto;
        private final TextView tvPhotoName;
        private final ImageView ivDelete;
        private final RelativeLayout rlAuditResult;
        private final ImageView ivAuditResult;
        private final TextView tvAuditResult;
        public TakingPhotoViewHolder(View view, final OnPhotoClickListener onPhotoClickListener) {
            super(view);
            ivPhoto = view.findViewById(R.id.iv_photo_show);
            tvPhotoName = view.findViewById(R.id.tv_photo_name);
            ivDelete = view.findViewById(R.id.iv_delete);
            rlAuditResult = view.findViewById(R.id.rl_audit_result);
            ivAuditResult = view.findViewById(R.id.iv_audit_result);
            tvAuditResult = view.findViewById(R.id.tv_audit_result);

            // The position is read at click time, so it reflects the adapter's current state
            // rather than the state when the holder was bound; RecyclerView reports NO_POSITION
            // (-1) while the holder is not bound to a position.
            ivPhoto.setOnClickListener(v->{
                if (onPhotoClickListener != null) {
                    onPhotoClickListener.onPicClickListener(v,getBindingAdapterPosition());
                }
            });
        }
    }

    @NonNull
    @Override
    public TakingPhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_mark_image, parent, false);
        // The listener is captured when the holder is created, so setOnPicClickListener must be
        // called before holders exist; holders built earlier keep whatever listener was set then.
        return new TakingPhotoViewHolder(view, onPhotoClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull TakingPhotoViewHolder holder, int position) {
        // Whenever getIsAdded is true, the add cell is always the last position, one past the end
        // of picInfoList.
        if (getIsAdded() && position== getItemCount() - 1) {
            holder.ivPhoto.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.ivPhoto.setImageResource(R.drawable.add_photo);
            holder.ivDelete.setVisibility(View.GONE);
            holder.rlAuditResult.setVisibility(View.GONE);
            holder.tvPhotoName.setText("添加照片");
        } else {
            DTRepairPicInfo picInfo = picInfoList.get(position);
            if(showNames.size() > position){
                String name = showNames.get(position);
                // Only the first character is coloured red, e.g. "*Front" shows a red asterisk
                // followed by plain text.
                if(name.contains("*")){
                    SpannableString textSpanned = new SpannableString(name);
                    textSpanned.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tvPhotoName.setText(textSpanned);
                }else {
                    holder.tvPhotoName.setText(name);
                }
            }else {
                holder.tvPhotoName.setText("");
            }
            // Read-only mode always hides the delete icon, and an empty slot shows the no-picture
            // icon instead of the take-photo icon.
            if(isJustShow){
                if(picInfo.getPicData() != null){
                    GlideUtils.getInstance().loadOverrideImage(mActivity, holder.ivPhoto, picInfo.getPicData());
                    holder.ivDelete.setVisibility(View.GONE);
                }else if(!TextUtils.isEmpty(picInfo.getUrl())){
                    Logger2.debug(TAG, "isJustShow picInfo getUrl is not null!");
                    GlideUtils.getInstance().loadOverrideImageWithUrl(mActivity, holder.ivPhoto, picInfo.getUrl());
                    holder.ivDelete.setVisibility(View.GONE);
                }else {
                    holder.ivPhoto.setScaleType(ImageView.ScaleType.FIT_XY);
                    holder.ivPhoto.setImageResource(R.drawable.icon_no_pic);
                    holder.ivDelete.setVisibility(View.GONE);
                }
            }else{
                // Local picData takes priority over a URL; the delete icon appears only for a
                // filled cell when isShowDelete is set.
                if(picInfo.getPicData() != null){
                    GlideUtils.getInstance().loadOverrideImage(mActivity, holder.ivPhoto, picInfo.getPicData());
                    if(isShowDelete){
                        holder.ivDelete.setVisibility(View.VISIBLE);
                    }else {
                        holder.ivDelete.setVisibility(View.GONE);
                    }
                }else if(!TextUtils.isEmpty(picInfo.getUrl())){
                    GlideUtils.getInstance().loadOverrideImageWithUrl(mActivity, holder.ivPhoto, picInfo.getUrl());
                    if(isShowDelete){
                        holder.ivDelete.setVisibility(View.VISIBLE);
                    }else {
                        holder.ivDelete.setVisibility(View.GONE);
                    }
                }else {
                    holder.ivPhoto.setScaleType(ImageView.ScaleType.FIT_XY);
                    holder.ivPhoto.setImageResource(R.drawable.icon_take_photo);
                    holder.ivDelete.setVisibility(View.GONE);
                }
            }
            // The badge shows only when isCheck equals 10041001. A null isFinish or 10041002 shows
            // the reviewing state; 10041001 shows fail or pass depending on whether isError equals
            // 10041001.
            if(picInfo.getIsCheck() != null && picInfo.getIsCheck() == 10041001){
                if(picInfo.getIsFinish() != null){
                    if(picInfo.getIsFinish() == 10041001){
                        if(picInfo.getIsError() != null && picInfo.getIsError() == 10041001){
                            holder.rlAuditResult.setVisibility(View.VISIBLE);
                            holder.ivAuditResult.setImageResource(R.drawable.icon_audit_failed);
                            holder.tvAuditResult.setText("审核未通过");
                        }else {
                            holder.rlAuditResult.setVisibility(View.VISIBLE);
                            holder.ivAuditResult.setImageResource(R.drawable.icon_audit_success);
                            holder.tvAuditResult.setText("审核通过");
                        }
                    }else if(picInfo.getIsFinish() == 10041002){
                        holder.rlAuditResult.setVisibility(View.VISIBLE);
                        holder.ivAuditResult.setImageResource(R.drawable.icon_audit_review);
                        holder.tvAuditResult.setText("审核中");
                    } else {
                        holder.rlAuditResult.setVisibility(View.GONE);
                    }
                }else {
                    holder.rlAuditResult.setVisibility(View.VISIBLE);
                    holder.ivAuditResult.setImageResource(R.drawable.icon_audit_review);
                    holder.tvAuditResult.setText("审核中");
                }
            }
            else {
                holder.rlAuditResult.setVisibility(View.GONE);
            }
        }
        // Reattached on every bind. One dialog is shared by all cells, and its listener is
        // replaced each time delete is tapped, so confirm always reports the cell whose icon was
        // tapped most recently.
        holder.ivDelete.setOnClickListener(v->{
            if(mDialog == null){
                mDialog = new ConfirmDialog(mActivity, R.style.myStyle);
            }
            mDialog.setCancelable(false);
            mDialog.setMessage("提示", "确认删除该图片？", "确认", "取消", true);
            mDialog.show();
            mDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
                @Override
                public void confirmMethod() {
                    // Confirm only forwards the current position; removing the entry and
                    // refreshing the list is left to the host's onPhotoDeleteListener.
                    if (onPhotoClickListener != null) {
                        onPhotoClickListener.onPhotoDeleteListener(v,holder.getBindingAdapterPosition());
                    }
                }

                @Override
                public void cancelMethod() {
                    mDialog.dismiss();
                }
            });
        });
    }

    public boolean checkHasCameraPermission() {
        int result = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    //获取拍照uri
    public Uri getTakePhotoUri() {
        // Targets the app-specific external "pictures" directory and names the file after the
        // current millisecond time, as "<millis>.jpg". The URI comes from FileProvider using the
        // authority packageName + ".fileProvider", which must match a provider declared in the
        // manifest.
        File directory = mActivity.getExternalFilesDir("pictures");
        if (directory != null) {
            Logger2.debug(TAG, "getTakePhotoIntent: " + directory.getAbsolutePath());
            if (!directory.exists()) {
                boolean mkdirs = directory.mkdirs();
                Logger2.debug(TAG, "mkdirs result: " + mkdirs);
            }
            currentTimeStamp = System.currentTimeMillis();
            currentPicFile = new File(directory.getPath(), "" + currentTimeStamp + ".jpg");
        } else {
            Logger2.debug(TAG, "getTakePhotoIntent directory: null");
        }
        return FileProvider.getUriForFile(mActivity,
                mActivity.getApplicationContext().getPackageName() + ".fileProvider", currentPicFile);
    }

    //获取拍照文件
    public File getTakePhotoFile() {
        // Does the same as getTakePhotoUri but returns the raw File; clickPicItem uses this one
        // and passes the File itself as an intent extra.
        File directory = mActivity.getExternalFilesDir("pictures");
        if (directory != null) {
            Logger2.debug(TAG, "getTakePhotoIntent: " + directory.getAbsolutePath());
            if (!directory.exists()) {
                boolean mkdirs = directory.mkdirs();
                Logger2.debug(TAG, "mkdirs result: " + mkdirs);
            }
            currentTimeStamp = System.currentTimeMillis();
            currentPicFile = new File(directory.getPath(), "" + currentTimeStamp + ".jpg");
        } else {
            Logger2.debug(TAG, "getTakePhotoIntent directory: null");
        }
        return currentPicFile;
    }

    //清空添加到页面上显示的图片
    public void clearPic(){
        // Does not notify the adapter, so the caller must refresh the view afterwards. In
        // fixed-slot mode the blank entries are restored so the slots stay aligned with the names.
        picInfoList.clear();
        if(!isShowAdd) {
            for (int i = 0; i < showNames.size(); i++) {
                picInfoList.add(new DTRepairPicInfo());
            }
        }
    }


    //删除当前文件
    public void deleteCurrentFile() {
        // Acts on the file from the most recent getTakePhotoFile or getTakePhotoUri call, so one
        // of those must have run first.
        if(currentPicFile.exists()){
            boolean delete = currentPicFile.delete();
            Logger2.debug(TAG, "confirmMethod delete:" + delete);
        }
    }

    public int getFileTypeDetail() {
        return fileTypeDetail;
    }

    @Override
    public int getItemCount() {
        // Example: with adding on, a cap of 9 and 3 pictures, the count is 4 (3 pictures plus the
        // add cell); with 9 pictures it is 9 and the add cell disappears.
        if(isJustShow) {
            if (showNames.isEmpty()){
                return picInfoList.size();
            }else {
                return mMaxImageCount;
            }
        }else {
            if (getIsAdded())
                return picInfoList.size() + 1;
            else
                return picInfoList.size();
        }
    }

    public List<Integer> getPicTypeCodeList() {
        return picTypeCodeList;
    }

    public void setPicTypeCodeList(List<Integer> picTypeCodeList) {
        this.picTypeCodeList = picTypeCodeList;
    }
    public boolean getIsAdded(){
        // This is true only while adding is enabled and the list is below the cap; both
        // onBindViewHolder and clickPicItem use it to recognise the trailing add cell.
        return isShowAdd &&  picInfoList.size() < mMaxImageCount;
    }
    public interface OnPhotoClickListener {
        void onPhotoDeleteListener(View view, int position);
        void onPicClickListener(View view, int position);
    }

    public void setOnPicClickListener(OnPhotoClickListener onPhotoClickListener) {
        this.onPhotoClickListener = onPhotoClickListener;
    }

    public File getCurrentPicFile() {
        return currentPicFile;
    }

    public long getCurrentTimeStamp() {
        return currentTimeStamp;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setRequestPermissionLauncher(ActivityResultLauncher<String> requestPermissionLauncher) {
        this.requestPermissionLauncher = requestPermissionLauncher;
    }

    public void setRequestCameraLauncher(ActivityResultLauncher<Uri> requestCameraLauncher) {
        this.requestCameraLauncher = requestCameraLauncher;
    }

    public void setResultLauncher(ActivityResultLauncher<Intent> resultLauncher) {
        this.resultLauncher = resultLauncher;
    }

    public void addAll(List<DTRepairPicInfo> beans, boolean ifClear) {
        // A null list is ignored. With ifClear false the beans are appended without checking
        // mMaxImageCount, and the whole set is redrawn.
        if (beans == null) {
            return;
        }
        if (ifClear) {
            picInfoList.clear();
        }
        picInfoList.addAll(beans);
        notifyDataSetChanged();
    }
    public void setPicInfo(DTRepairPicInfo picInfo, int position) {
        // The position must be an existing index. The view is not refreshed here; the caller has
        // to notify the adapter.
        picInfoList.set(position,picInfo);
    }

    public void addPicInfo(DTRepairPicInfo picInfo) {
        picInfoList.add(picInfo);
    }

    @NonNull
    public List<DTRepairPicInfo> getPicInfoList() {
        return picInfoList;
    }

    public void clickPicItem(int position){
        Logger2.debug(TAG, "onPicClickListener: " + position);
        // && binds tighter than ||, so this reads as "add cell, or a slot with neither data nor
        // URL". Short-circuiting skips picInfoList.get for the add cell, whose position equals the
        // list size.
        if ((getIsAdded() && position == getItemCount() - 1)
                || picInfoList.get(position).getPicData() == null && TextUtils.isEmpty(picInfoList.get(position).getUrl())) {
            if(isJustShow){
                return;
            }
            if (checkHasCameraPermission()) {
                currentPosition = position;
                Intent intent = new Intent(mActivity, CustomCameraActivity.class);
                // Each launch creates a new target file, replacing currentPicFile and
                // currentTimeStamp from any earlier capture.
                intent.putExtra("PIC_FILE_KEY", getTakePhotoFile());
                if(picTypeCodeList != null && picTypeCodeList.size()>position){
                    int picType = picTypeCodeList.get(position);
                    intent.putExtra("PIC_TYPE_KEY",picType);
                }
                resultLauncher.launch(intent);
            } else {
                // The camera is not opened again after the grant; the host's permission callback
                // decides what happens next.
                requestPermissionLauncher.launch(Manifest.permission.CAMERA);
            }
        } else {
            preViewPicList.clear();
            for(DTRepairPicInfo info: picInfoList){
                if(!TextUtils.isEmpty(info.getUrl()) || info.getPicData() != null){
                    preViewPicList.add(info);
                }
            }
            // Maps the clicked slot to its index among non-empty entries, using equals. For
            // example, with slots [A, empty, B], clicking position 2 gives previewIndex 1.
            int previewIndex = preViewPicList.indexOf(picInfoList.get(position));
            Intent intents = new Intent(mActivity, PhotoViewActivity.class);
            intents.putExtra("flag", PhotoViewActivity.FLAG_BITMAP);
            intents.putExtra("currentPosition", previewIndex);
            // The preview list is handed over through a static field rather than the intent, so
            // PhotoViewActivity reads it from BitmapList.
            BitmapList.bitmaps = preViewPicList;
            mActivity.startActivity(intents);
        }
    }

    /**
     * Resolves the default handler for ACTION_IMAGE_CAPTURE and checks whether its package carries
     * FLAG_SYSTEM. It returns false when no handler resolves or the package cannot be found.
     */
    private boolean isSystemCamera() {
        Intent infoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo res = mActivity.getPackageManager().resolveActivity(infoIntent, 0);
        if (res != null) {
            Logger2.debug(TAG, res.activityInfo.packageName);
            try {
                PackageInfo info = mActivity.getPackageManager().getPackageInfo(res.activityInfo.packageName, 0);
                boolean isSystemCamera = info != null && info.applicationInfo != null &&
                        (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                Logger2.debug(TAG, "is System camera" + isSystemCamera);
                return isSystemCamera;
            } catch (PackageManager.NameNotFoundException e) {
                Logger2.error(TAG, "NameNotFoundException" + e.toString());
                return false;
            }
        }
        return false;
    }
}
