/*
 * Backs a RecyclerView of repair photos held in picInfoList, where each slot shows a local bitmap,
 * a remote URL image or a placeholder, plus an optional trailing "add" tile. The host activity
 * supplies a click listener and two ActivityResultLaunchers, and clickPicItem decides per tap
 * whether to request camera permission, launch the camera on a FileProvider URI from
 * getTakePhotoUri, or open PhotoViewActivity on the filled photos. When the capture result comes
 * back, updatePic either appends the new picture or writes it into the slot remembered in
 * currentPosition, then removes the temporary file. Deleting a photo removes its DB4RepairPic
 * record and, for photos that have a URL, also asks the server to delete it.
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
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.logging.Logger2;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import com.welvivik.serverstation.modules.bean.DTRepairPicInfo;
import com.welvivik.serverstation.modules.dao.DB4RepairPic;
import com.welvivik.serverstation.modules.repair.BitmapList;
import com.welvivik.serverstation.modules.repair.model.RepairRepository;
import com.welvivik.serverstation.modules.repair.photoview.PhotoViewActivity;
import com.welvivik.serverstation.utils.GlideUtils;
import com.welvivik.serverstation.utils.ToastUtils;
import com.welvivik.serverstation.framework.base.ServerErrorCode;
import app.ui.dialog.ConfirmDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 拍摄照片界面
 */
public class TakingPicturesAdapter
        extends RecyclerView.Adapter<TakingPicturesAdapter.TakingPicViewHolder> {

    static final String TAG = TakingPicturesAdapter.class.getName();

    /**
     * Caps picInfoList in add mode, since getIsAdded hides the add tile once the list reaches it,
     * and is the fixed item count in show-only mode when labels are given.
     */
    final int mMaxImageCount;
    /**
     * When true the list grows by appending and deletes remove entries; when false the list is
     * pre-filled with one slot per label and deletes only empty the slot.
     */
    final boolean isShowAdd;
    private final Activity mActivity;
    private final List<String> showNames;
    private final boolean isShowDelete;
    private final boolean isJustShow;
    /**
     * Rebuilt on every preview tap with only the entries that have a URL or bitmap, then handed to
     * BitmapList.bitmaps, so PhotoViewActivity reads this same list instance.
     */
    private final List<DTRepairPicInfo> preViewPicList = new ArrayList<>();
    final List<DTRepairPicInfo> picInfoList = new ArrayList<>();
    private List<Integer> picTypeCodeList;
    private OnPicClickListener onPicClickListener;
    /**
     * Stays null until getTakePhotoUri finds the external pictures directory; deleteCurrentFile
     * dereferences it, so it expects a photo URI to have been built first.
     */
    private File currentPicFile = null;
    private long currentTimeStamp;
    /**
     * Slot index recorded just before the camera is launched; updatePic writes the result there
     * when the add tile is not shown.
     */
    private int currentPosition;
    private ActivityResultLauncher<Uri> requestCameraLauncher;
    private ActivityResultLauncher<String> requestPermissionLauncher;
    /**
     * Created lazily once and reused for every delete confirmation; each delete tap replaces its
     * listener, so confirm acts on the holder tapped last.
     */
    ConfirmDialog mDialog;

    /**
     * 拍摄照片界面
     *
     * @param activity      拍摄照片的界面
     * @param maxImageCount 最大图片数量
     * @param showNames     图片上方的提示
     * @param isShowDelete  是否显示删除按钮
     * @param isShowAdd     是否展示+添加照片按钮
     * @param isJustShow    界面是否只展示图片,不可以添加和删除图片
     */
    public TakingPicturesAdapter(Activity activity, int maxImageCount, List<String> showNames,
                                 boolean isShowDelete, boolean isShowAdd, boolean isJustShow) {
        this.showNames = showNames;
        this.mActivity = activity;
        this.mMaxImageCount = maxImageCount;
        this.isShowDelete = isShowDelete;
        this.isShowAdd = isShowAdd;
        this.isJustShow = isJustShow;
        // Fixed-slot mode gives each label an empty placeholder entry so binding and setPicInfo
        // can address it by index, e.g. three labels give three empty slots.
        if (!isShowAdd) {
            for (int i = 0; i < showNames.size(); i++) {
                picInfoList.add(new DTRepairPicInfo());
            }
        }
    }

    @NonNull
    @Override
    public TakingPicViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_mark_image, parent, false);
        return new TakingPicViewHolder(view, onPicClickListener);
    }

    @Override
    public void onBindViewHolder(final TakingPicViewHolder holder, int position) {
        // The add tile is always the last position and has no entry in picInfoList; e.g. 2 photos
        // with a max of 5 show photos at 0 and 1 and the add tile at 2.
        if (getIsAdded() && position == getItemCount() - 1) {
            holder.ivPhoto.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.ivPhoto.setImageResource(R.drawable.add_photo);
            holder.ivDelete.setVisibility(View.GONE);
            holder.tvPhotoName.setText("添加照片");
        } else {
            final DTRepairPicInfo picInfo = picInfoList.get(position);
            // Labels are matched to slots by position; slots past the end of showNames get an
            // empty label.
            if (showNames.size() > position) {
                String spTartString = showNames.get(position);
                // Only the first character is coloured, so a required-field label is expected to
                // begin with the asterisk, e.g. "*Front" shows a red "*".
                if (spTartString.contains("*")) {
                    SpannableString spannableString = new SpannableString(spTartString);
                    // 把第一个字符设置为红色
                    spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tvPhotoName.setText(spannableString);
                } else {
                    holder.tvPhotoName.setText(spTartString);
                }
            } else {
                holder.tvPhotoName.setText("");
            }

            // Sources are tried in order bitmap, then URL, then placeholder; show-only mode never
            // shows delete and uses the no-picture icon instead of the take-photo icon.
            if (isJustShow) {
                if (picInfo.getPicData() != null) {
                    GlideUtils.getInstance().loadOverrideImage(mActivity, holder.ivPhoto,
                            picInfo.getPicData());
                    holder.ivDelete.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(picInfo.getUrl())) {
                    Logger2.debug(TAG, "isJustShow picInfo getUrl is not null!");
                    GlideUtils.getInstance().loadOverrideImageWithUrl(mActivity, holder.ivPhoto,
                            picInfo.getUrl());
                    holder.ivDelete.setVisibility(View.GONE);
                } else {
                    holder.ivPhoto.setScaleType(ImageView.ScaleType.FIT_XY);
                    holder.ivPhoto.setImageResource(R.drawable.icon_no_pic);
                    holder.ivDelete.setVisibility(View.GONE);
                }
            } else {
                if (picInfo.getPicData() != null) {
                    GlideUtils.getInstance().loadOverrideImage(mActivity, holder.ivPhoto,
                            picInfo.getPicData());
                    // The delete button appears only on filled slots and only when isShowDelete is
                    // set.
                    if (isShowDelete) {
                        holder.ivDelete.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivDelete.setVisibility(View.GONE);
                    }
                } else if (!TextUtils.isEmpty(picInfo.getUrl())) {
                    GlideUtils.getInstance().loadOverrideImageWithUrl(mActivity, holder.ivPhoto, picInfo.getUrl());
                    if (isShowDelete) {
                        holder.ivDelete.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivDelete.setVisibility(View.GONE);
                    }
                } else {
                    holder.ivPhoto.setScaleType(ImageView.ScaleType.FIT_XY);
                    holder.ivPhoto.setImageResource(R.drawable.icon_take_photo);
                    holder.ivDelete.setVisibility(View.GONE);
                }
            }
        }
        // Set on every bind, including the add tile where the button is hidden, so the lambda
        // always captures the current holder.
        holder.ivDelete.setOnClickListener(v -> {
            if (mDialog == null) {
                mDialog = new ConfirmDialog(mActivity, R.style.myStyle);
            }
            mDialog.setCancelable(false);
            mDialog.setMessage("提示", "确认删除该图片？", "确认", "取消", true);
            mDialog.show();
            mDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
                @Override
                public void confirmMethod() {
                    // The position is read when the user confirms, so it reflects the holder's
                    // slot after any earlier removals shifted the list.
                    DTRepairPicInfo picInfo = picInfoList.get(holder.getBindingAdapterPosition());
                    // An entry with a URL counts as uploaded: its DB row is found by fileUploadId
                    // and the server copy is deleted too, while entries without a URL are only
                    // local and are deleted by picID.
                    if (!TextUtils.isEmpty(picInfo.getUrl())) {
                        boolean delete = DB4RepairPic.getInstance()
                                .deletePicByFileUploadId(picInfoList
                                        .get(holder.getBindingAdapterPosition())
                                        .getFileUploadId());
                        Logger2.debug(TAG, "confirmMethod delete:" + delete);
                        // Add mode removes the entry so the list shrinks and the add tile can
                        // reappear; fixed-slot mode keeps the object and empties it so its label
                        // and index survive.
                        if (isShowAdd) {
                            picInfoList.remove(holder.getBindingAdapterPosition());
                            Logger2.debug(TAG, "deletem MaxImageCount:" + mMaxImageCount
                                    + " mUrlList size:" + picInfoList.size());
                        } else {
                            picInfo.setUrl(null);
                            picInfo.setPicData(null);
                        }
                        // The UI is refreshed before the network call; picInfo is still held
                        // locally, so its type code and upload id remain available for the request
                        // after removal.
                        notifyDataSetChanged();
                        RepairRepository.deleteFile(picInfo.getPicTypeCode(), picInfo.getFileUploadId(),
                                new HttpCallback<String>() {
                                    @Override
                                    public void onSuccess(Call call, String s) {
                                        Logger2.debug(TAG, "onSuccess: " + s);
                                        try {
                                            JSONObject jsonObject =  new JSONObject(s);
                                            // Only an explicit resultCode decides the toast, 200
                                            // meaning success; a response without that key shows
                                            // nothing.
                                            if (jsonObject.has("resultCode")) {
                                                if (jsonObject.getInt("resultCode") == ServerErrorCode.SUCCESS){
                                                    ToastUtils.showLong("删除服务端照片成功！");
                                                }else {
                                                    ToastUtils.showLong("删除服务端照片失败！");
                                                }
                                            }
                                        } catch (JSONException jsonSyntaxException) {
                                            Logger2.error(TAG, "JsonSyntaxException" + jsonSyntaxException.toString());
                                            ToastUtils.showShort( "服务器数据错误，请联系管理员");
                                        }
                                    }

                                    @Override
                                    public void onFailed(Call call, Throwable t) {
                                        // Transport-level failure; the local entry and DB record
                                        // are already gone at this point.
                                        Logger2.error(TAG, "onFailed: " + t.toString());
                                        ToastUtils.showLong("删除照片失败！");
                                    }
                                });
                    } else {
                        boolean delete = DB4RepairPic.getInstance().deletePicById(picInfoList
                                .get(holder.getBindingAdapterPosition())
                                .getPicID());
                        Logger2.debug(TAG, "confirmMethod delete:" + delete);
                        if (isShowAdd) {
                            picInfoList.remove(holder.getBindingAdapterPosition());
                            Logger2.debug(TAG, "deletem MaxImageCount:" + mMaxImageCount
                                    + " mUrlList size:" + picInfoList.size());
                        } else if (picInfo.getPicData() != null) {
                            picInfo.setPicData(null);
                        }
                    }
                    // Refreshes every item because a removal shifts the positions of all later
                    // slots.
                    notifyDataSetChanged();
                }

                @Override
                public void cancelMethod() {
                    mDialog.dismiss();// 对话框按钮点击消失
                }
            });
        });
    }

    /**
     * Returns true only when the CAMERA runtime permission is currently granted.
     */
    public boolean checkHasCameraPermission() {
        int result = ActivityCompat.checkSelfPermission(mActivity,
                Manifest.permission.CAMERA);
        return result == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Builds a new file named by the current millisecond time under the app's external "pictures"
     * directory and returns a content URI with authority package name plus ".fileProvider", which
     * the camera app writes into. If the directory is null, currentPicFile keeps its previous
     * value.
     */
    public Uri getTakePhotoUri() {
        File directory = mActivity.getExternalFilesDir("pictures");
        if (directory != null) {
            Logger2.debug(TAG, "getTakePhotoIntent: " + directory.getAbsolutePath());
            if (!directory.exists()) {
                boolean mk = directory.mkdirs();
                Logger2.debug(TAG, "mkdirs result: " + mk);
            }
            // The timestamp is kept so callers can read the same value through getCurrentTimeStamp
            // and match it to the file name.
            currentTimeStamp = System.currentTimeMillis();
            currentPicFile = new File(directory.getPath(), currentTimeStamp + ".jpg");
        } else {
            Logger2.debug(TAG, "getTakePhotoIntent directory: null");
        }

        return FileProvider.getUriForFile(mActivity,
                mActivity.getApplicationContext().getPackageName() +
                        ".fileProvider", currentPicFile);

    }

    /**
     * Entries without a bitmap are ignored and leave the list untouched. The temporary camera file
     * is deleted at the end, so picInfo must already carry the decoded image data rather than
     * refer to the file.
     */
    public void updatePic(DTRepairPicInfo picInfo) {
        if (picInfo.getPicData() == null) {
            Logger2.debug(TAG, "picInfo picData is null:");
            return;
        }
        // Uses the add-tile state to choose between appending and replacing the slot that
        // clickPicItem recorded in currentPosition.
        if (getIsAdded()) {
            Logger2.debug(TAG, "picInfo:" + picInfoList);
            addPicInfo(picInfo);
        } else {
            Logger2.debug(TAG, "picInfo:" + picInfoList);
            setPicInfo(picInfo, currentPosition);
        }
        notifyDataSetChanged();
        deleteCurrentFile();
    }

    public void deleteCurrentFile() {
        // Only an existing file is deleted; the result is just logged.
        if (currentPicFile.exists()) {
            boolean delete = currentPicFile.delete();
            Logger2.debug(TAG, "confirmMethod delete:" + delete);
        }
    }

    @Override
    public int getItemCount() {
        // Show-only mode with labels always shows exactly mMaxImageCount slots, without labels
        // only the stored entries; edit mode adds one for the add tile, e.g. 4 photos with a max
        // of 5 gives 5 items, and 5 photos also gives 5 with no tile.
        if (isJustShow) {
            if (showNames.isEmpty()) {
                return picInfoList.size();
            }
            return mMaxImageCount;
        }
        if (getIsAdded()) {
            return picInfoList.size() + 1;
        }
        return picInfoList.size();
    }

    public List<Integer> getPicTypeCodeList() {
        return picTypeCodeList;
    }

    public void setPicTypeCodeList(List<Integer> picTypeCodeList) {
        this.picTypeCodeList = picTypeCodeList;
    }

    public boolean getIsAdded() {
        // The add tile exists only in add mode while there is room, e.g. with a max of 3 it shows
        // at sizes 0 to 2 and disappears at 3.
        return isShowAdd && picInfoList.size() < mMaxImageCount;
    }

    /**
     * The listener is captured when holders are created in onCreateViewHolder, so it must be set
     * before the RecyclerView first lays out.
     */
    public void setOnPicClickListener(OnPicClickListener onPicClickListener) {
        this.onPicClickListener = onPicClickListener;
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

    /**
     * Used by clickPicItem when the camera permission is missing, so it must be set before the
     * first tap.
     */
    public void setRequestPermissionLauncher(ActivityResultLauncher<String> requestPermissionLauncher) {
        this.requestPermissionLauncher = requestPermissionLauncher;
    }

    /**
     * Used by clickPicItem with the URI from getTakePhotoUri, so it must be set before the first
     * tap on an empty slot or the add tile.
     */
    public void setRequestCameraLauncher(ActivityResultLauncher<Uri> requestCameraLauncher) {
        this.requestCameraLauncher = requestCameraLauncher;
    }

    public interface OnPicClickListener {

        /**
         * The position may be the add tile's index, which has no entry in picInfoList.
         */
        void onPicClickListener(View v, int position);
    }

    public static class TakingPicViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvPhotoName;
        private final ImageView ivPhoto;
        private final ImageView ivDelete;

        public TakingPicViewHolder(View view, OnPicClickListener onPicClickListener) {
            super(view);
            // Define click listener for the ViewHolder's View
            tvPhotoName = (TextView) view.findViewById(R.id.tv_photo_name);
            ivPhoto = (ImageView) view.findViewById(R.id.iv_photo_show);
            ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
            // Reports the binding position at click time, which RecyclerView gives as NO_POSITION
            // when the holder is no longer bound.
            ivPhoto.setOnClickListener(v -> {
                if (onPicClickListener != null) {
                    onPicClickListener.onPicClickListener(v, getBindingAdapterPosition());
                }
            });
        }

    }

    /**
     * 添加图片数据
     */
    public void addAll(List<DTRepairPicInfo> picInfoBeans, boolean isClear) {
        // A null list is ignored; isClear replaces the current entries, otherwise they are
        // appended, and no cap against mMaxImageCount is applied here.
        if (picInfoBeans != null) {
            if (isClear) {
                picInfoList.clear();
            }
            picInfoList.addAll(picInfoBeans);
            notifyDataSetChanged();
        }
    }

    public void setPicInfo(DTRepairPicInfo picInfo, int position) {
        // The index must already exist, since List.set replaces but never grows the list.
        picInfoList.set(position, picInfo);
    }

    public void addPicInfo(DTRepairPicInfo picInfo) {
        picInfoList.add(picInfo);
    }

    /**
     * 获取所有的拍摄图片数据
     */
    public List<DTRepairPicInfo> getPicInfoList() {
        return picInfoList;
    }

    public void clickPicItem(final int position) {
        Logger2.debug(TAG, "onPicClickListener: " + position);
        // The add-tile check comes first so that its position, equal to the list size,
        // short-circuits before picInfoList.get is called; empty slots also take the camera path.
        if ((getIsAdded() && position == getItemCount() - 1) ||
                (picInfoList.get(position).getPicData() == null &&
                        TextUtils.isEmpty(picInfoList.get(position).getUrl()))) {// 点击添加按钮
            // In show-only mode taps on empty slots or the add tile do nothing.
            if (isJustShow) {
                return;
            }
            // The registered ActivityResultCallback gets the result of this request.
            if (checkHasCameraPermission()) {
                // The camera opens only when the default capture handler is a system app, and the
                // position is recorded first so updatePic knows which slot to fill.
                if (isSystemCamera()) {
                    currentPosition = position;
                    requestCameraLauncher.launch(getTakePhotoUri());
                } else {
                    ToastUtils.showLong("请将系统默认相机设置为自带相机！");
                }
            } else {
                // Without permission only the request is made; the camera is not launched by this
                // call.
                requestPermissionLauncher.launch(Manifest.permission.CAMERA);
            }
        } else {
            preViewPicList.clear();
            for (DTRepairPicInfo picInfo : picInfoList) {
                if (!TextUtils.isEmpty(picInfo.getUrl()) || picInfo.getPicData() != null) {
                    preViewPicList.add(picInfo);
                }
            }
            // The index is into the filtered list, e.g. slots [photo, empty, photo] with a tap on
            // slot 2 give index 1.
            int index = preViewPicList.indexOf(picInfoList.get(position));
            // 用于预览上传的图片
            Intent intent = new Intent(mActivity, PhotoViewActivity.class);
            intent.putExtra("flag", PhotoViewActivity.FLAG_BITMAP);
            intent.putExtra("currentPosition", index);
            // The filtered list is passed through a static field rather than the Intent.
            BitmapList.bitmaps = preViewPicList;
            mActivity.startActivity(intent);
        }
    }

    /**
     * Resolves the default handler for ACTION_IMAGE_CAPTURE and returns true only when its package
     * has FLAG_SYSTEM; no handler or an unknown package yields false.
     */
    private boolean isSystemCamera() {// 检查系统相机
        //通过系统相机action函数画面获取受支持的活动组件
        boolean isSystemCamera = true;
        Intent infoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  //查询系统相机信息
        ResolveInfo res = mActivity.getPackageManager().resolveActivity(infoIntent, 0); //得到系统相机的信息
        if (res != null) {
            Logger2.debug(TAG, res.activityInfo.packageName);
            try {
                PackageInfo pi = mActivity.getPackageManager().getPackageInfo(res.activityInfo.packageName, 0);
                isSystemCamera = pi != null && pi.applicationInfo != null &&
                        (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                Logger2.debug(TAG, "is System camera" + isSystemCamera);
                return isSystemCamera;
            } catch (PackageManager.NameNotFoundException e) {
                Logger2.error(TAG, "NameNotFoundException" + e.toString());
                return false;
            }
        } else {
            return false;
        }
    }

}
