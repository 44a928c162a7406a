/*
 * A popup form for editing one ETC bill: the user enters the actual toll paid and an optional
 * phone number, accepts the terms, and may attach a photo, then commit sends the bill and photo
 * through EtcUtils.updateEtcBill. The owner first passes the bill with setEtcBillModel. appear()
 * binds the views, attaches watchers that re-run the submit-button check on every change, and
 * fills the fields from the bill. A photo comes from goCameraPage, which opens either a preview of
 * the current image or a camera/gallery chooser. The chosen image comes back through
 * onActivityResult, is compressed by setPicToView, and is stored in file. file, photoUri and
 * etcBillModel are shared by all these paths.
 */
package com.fenmerex.navi.viewer.etc;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.fenmerex.navi.model.BottomSelectButtonModel;
import com.fenmerex.navi.model.EtcBillBean;
import com.fenmerex.navi.page.report.ReportPhotoDetailPage;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.util.BottomSelectDialog;
import com.fenmerex.navi.util.customview.MyEditText;
import com.fenmerex.navi.utils.EtcUtils;
import com.fenmerex.navi.utils.GlideUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MyPopupViewer;
import com.ellaza.android.MainActivity;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;
import com.nanchen.compresshelper.CompressHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EtcEditPopViewer extends MyPopupViewer implements View.OnClickListener {
    private Button btn_cancel, btn_commit;
    private TextView tv_estimate;
    private MyEditText et_actual_money;

    private CheckBox cb_terms;
    private ImageView btn_camera;
    private TextView txt_start;
    private TextView txt_end;
    private MyEditText et_phone;

    private static final int REQUEST_CODE_PICK = 1; // 相册选图标记
    private static final int REQUEST_CODE_CAMERA = 3; // 拍照选图标记
    /**
     * The MediaStore entry the camera is told to write to. It is set before the capture starts, so
     * onActivityResult can still find the image when the result intent carries no URI.
     */
    private Uri photoUri;
    private EtcBillBean etcBillModel;
    private OnEtcEditListener onEtcEditListener;
    /**
     * The image that commit uploads: either the bill's stored picture path or a newly compressed
     * photo. Null means no photo.
     */
    private File file;

    @Override
    public void appear() {
        // Views and listeners are bound only when isViewChange() reports a new content view.
        // Otherwise the existing bindings are kept.
        if (isViewChange()) {
            View contentView = getContentView();
            btn_cancel = contentView.findViewById(R.id.btn_cancel);
            tv_estimate = contentView.findViewById(R.id.tv_estimate);
            et_actual_money = contentView.findViewById(R.id.et_actual_money);
            cb_terms = contentView.findViewById(R.id.cb_terms);
            btn_commit = contentView.findViewById(R.id.btn_commit);
            btn_camera = contentView.findViewById(R.id.btn_camera);
            txt_start = contentView.findViewById(R.id.txt_start);
            txt_end = contentView.findViewById(R.id.txt_end);
            et_phone = contentView.findViewById(R.id.et_phone);
            // Limits the amount to 10 characters, with the decimal point counting as one.
            et_actual_money.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

            et_actual_money.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    if (s.toString().length() > 0) {
                        // Non-empty text uses the larger size; an empty field falls back to the
                        // smaller size.
                        et_actual_money.setTextSize(TypedValue.COMPLEX_UNIT_PX, GlobalUtil.getContext().getResources().getDimension(R.dimen.fdnavi_sp_18));
                    } else {
                        et_actual_money.setTextSize(TypedValue.COMPLEX_UNIT_PX, GlobalUtil.getContext().getResources().getDimension(R.dimen.fdnavi_sp_14));
                    }
                    initCommitBtn();
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // checkDot may call setText, which runs this watcher again on the new text. It
                    // repeats until the text no longer changes, for example "005" becomes "05" and
                    // then "5".
                    checkDot(s, et_actual_money);
                }
            });
            et_phone.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {
                    if (s.toString().length() > 0) {
                        et_phone.setTextSize(TypedValue.COMPLEX_UNIT_PX, GlobalUtil.getContext().getResources().getDimension(R.dimen.fdnavi_sp_18));
                    } else {
                        et_phone.setTextSize(TypedValue.COMPLEX_UNIT_PX, GlobalUtil.getContext().getResources().getDimension(R.dimen.fdnavi_sp_14));
                    }
                    initCommitBtn();
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            // Ticking or unticking the terms box is one of the three inputs that decide whether
            // commit is enabled.
            cb_terms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    initCommitBtn();
                }
            });

            btn_commit.setOnClickListener(this);
            btn_camera.setOnClickListener(this);
            btn_cancel.setOnClickListener(this);
            initData();
            initCommitBtn();
        }
    }

    /**
     * Keeps the amount a plain decimal with at most two fraction digits, rewriting the field in
     * place and placing the cursor where the edit leaves it.
     */
    private void checkDot(CharSequence s, EditText editText) {
        if (s.toString().contains(".")) {
            // Counts the digits after the dot. For "12.345": 6 - 1 - 2 = 3, which is more than 2,
            // so the text is cut to "12.34".
            int index = s.length() - 1 - s.toString().indexOf(".");
            if (index > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                editText.setText(s);
                // The selection is moved only when the field is long enough, so setSelection never
                // gets an index past the end.
                if (editText.getText().length() >= s.length()) {
                    editText.setSelection(s.length());
                }
            }
        }
        // A lone "." becomes "0.", with the cursor after the dot.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            editText.setText(s);
            if (editText.getText().length() >= 2) {
                editText.setSelection(2);
            }
        }
        // A leading zero not followed by a dot is dropped, so "05" becomes "5" with the cursor at
        // 1, while "0.5" is kept.
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(1, s.length()));
                if (editText.getText().length() >= 1) {
                    editText.setSelection(1);
                }
                return;
            }
        }
    }

    /**
     * Commit is enabled only when the amount is non-empty and does not start with ".", the terms
     * are ticked, and the phone is either empty or exactly 11 characters long. Only the length is
     * checked, so a 10-character number keeps the button disabled.
     */
    private boolean checkInput() {
        if (et_actual_money.getEditableText().toString().length() <= 0 || et_actual_money.getEditableText().toString().substring(0, 1).equals(".")) {
            return false;
        }
        if (!cb_terms.isChecked()) {
            return false;
        }
        Log.i("[s_money]",et_phone.getEditableText().toString());
        if (et_phone.getEditableText().toString().length()>0&&et_phone.getEditableText().toString().length()!=11) {
            return false;
        }
        return true;
    }

    private void commit() {
        if (TextUtils.isEmpty(et_actual_money.getEditableText().toString())) {
            ToastUtil.showToast(R.string.fdnavi_option_etc_actual_input_empty);
            return;
        }
        double actual = 0.0;
        try {
            // Text that Double cannot parse leaves actual at 0.0 and raises no error.
            actual = Double.parseDouble(et_actual_money.getEditableText().toString());
        } catch (Exception e) {
        }

        // The bill is changed before the upload starts, so it holds the new contact and cost even
        // if onFail runs.
        etcBillModel.setContact(et_phone.getEditableText().toString());
        etcBillModel.setActualCost(actual);
        Loading.show(R.string.fdnavi_fd_common_upload);
        EtcUtils.getInstance().updateEtcBill(etcBillModel, file, new CommonPresenterListener() {
            @Override
            public void onComplete(Object o) {
                // The bill returned by EtcUtils replaces the local one and is passed to the
                // listener after the popup closes.
                etcBillModel = (EtcBillBean) o;
                ToastUtil.showToast(R.string.fdnavi_modify_success);
                Loading.dismiss();
                dismiss();
                if (onEtcEditListener != null) {
                    onEtcEditListener.OnSuccess(etcBillModel);
                }
            }

            @Override
            public void onFail(Object o) {
                ToastUtil.showToast(R.string.fdnavi_modify_fail);
                // On failure only the loading indicator is closed, so the popup stays open with
                // the entered values.
                Loading.dismiss();
            }
        });
    }

    private void initCommitBtn() {
        btn_commit.setEnabled(checkInput());
    }

    /**
     * The route, estimate and camera labels are cleared first, so they stay blank when no bill is
     * set. The amount, phone and file change only when a bill is present.
     */
    private void initData() {
        if (etcBillModel != null) {
            // A stored cost of 0.0 leaves the amount field empty rather than showing zero.
            et_actual_money.setText((etcBillModel.getActualCost() == 0.0) ? "" : ("" + etcBillModel.getActualCostString()));
        }
        if (etcBillModel != null) {
            et_phone.setText(etcBillModel.getContact());
        }
        txt_start.setText("");
        txt_end.setText("");
        tv_estimate.setText("");
        btn_camera.setImageResource(R.drawable.fdnavi_icon_etc_uploadphoto);
        if (etcBillModel != null) {
            txt_start.setText(etcBillModel.getTollGateEntrance());
            txt_end.setText(etcBillModel.getTollGateExit());
            tv_estimate.setText("" + etcBillModel.getEstimatedCost());
            if (!TextUtils.isEmpty(etcBillModel.getPicture())) {
                // getPicture() serves both as the path of the File to upload and as the image
                // source for btn_camera.
                file = new File(etcBillModel.getPicture());
                GlideUtils.loadUrl(GlobalUtil.getContext(), etcBillModel.getPicture(), btn_camera);
            } else {
                file = null;
            }
        }
    }

    private void onClickCameraButton() {
        goCameraPage(0);
    }

    private void setPicToView(Uri uri) {
        if (uri == null) {
            return;
        }
        // A compressed copy of the chosen image is written under the current Mapbar storage path,
        // and that copy becomes the file to upload.
        file = new CompressHelper.Builder(GlobalUtil.getContext())
                .setDestinationDirectoryPath(MapbarStorageUtil.getCurrentValidMapbarPath()).build().compressToUri(uri);

        updateCameraView(file);
    }

    public File getFile() {
        return file;
    }

    /**
     * When a photo is already set, the photo detail page opens for a result with num as its
     * request code. Otherwise the camera permission is checked and a camera/gallery chooser is
     * shown.
     */
    public void goCameraPage(int num) {
        if (file != null) {
            ReportPhotoDetailPage photoDetailPage = new ReportPhotoDetailPage();
            photoDetailPage.getPageData().setPhotoPath(file.getPath());
            PageManager.goForResult(photoDetailPage, num);
        } else {
            if (ActivityCompat.checkSelfPermission(GlobalUtil.getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(MainActivity.getInstance(), new String[]{Manifest.permission.CAMERA}, 18);
                // After asking for the permission the method returns without showing the chooser,
                // so the user must tap again once the permission is granted.
                return;
            }
            final List<BottomSelectButtonModel> list = new ArrayList<>();
            list.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_camera), 0, R.color.fdnavi_black));
            list.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_photo), 0, R.color.fdnavi_black));
            BottomSelectDialog.Builder localBuilder = new BottomSelectDialog.Builder(getContext());
            localBuilder.setButtons(list);
            localBuilder.setTextColor(R.color.fdnavi_black);
            final BottomSelectDialog localDialog = localBuilder.create();
            localBuilder.setBottomSelectListener(new BottomSelectDialog.BottomSelectListener() {
                @Override
                public void onButtonClick(int index) {
                    switch (index) {
                        case 0:
                            Intent intent2 = new Intent("android.media.action.IMAGE_CAPTURE");
                            //从相机获取后应保存到的位置
                            String filename = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.TITLE, filename);
                            photoUri = GlobalUtil.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            //将拍照结果保存至photoUri中
                            intent2.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            MainActivity.getInstance().startActivityForResult(intent2, REQUEST_CODE_CAMERA);
                            break;
                        case 1:
                            Intent intent1 = new Intent("android.intent.action.PICK", null);
                            intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            MainActivity.getInstance().startActivityForResult(intent1, REQUEST_CODE_PICK);
                            break;
                        default:
                            // Indexes other than 0 and 1 return without closing the dialog.
                            return;
                    }
                    localDialog.dismiss();
                }
            });
            Window localWindow = localDialog.getWindow();
            localWindow.setWindowAnimations(R.style.fdnavi_main_menu_animstyle);
            WindowManager.LayoutParams layoutParams = localWindow.getAttributes();
            layoutParams.x = 0;
            // Setting y to the screen height places the dialog at the bottom.
            layoutParams.y = MainActivity.getInstance().getWindowManager().getDefaultDisplay().getHeight();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            localDialog.onWindowAttributesChanged(layoutParams);
            localDialog.setCanceledOnTouchOutside(true);
            localDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is Activity.RESULT_CANCELED, so a cancelled capture or pick leaves file unchanged.
        if (resultCode == 0) {
            return;
        }
        Uri uri = null;
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                // A URI returned by the camera takes precedence over the entry created before the
                // capture.
                if (data != null && data.getData() != null) {
                    photoUri = data.getData();
                }
                uri = photoUri;
                break;
            case REQUEST_CODE_PICK:
                // A gallery result is used only when it carries a URI; without one, nothing is
                // updated.
                if (data != null && data.getData() != null) {
                    uri = data.getData();
                    photoUri = uri;
                }
                break;
            default:
                uri = null;
                break;
        }
        if (uri != null) {
            setPicToView(uri);
        }
    }

    @Override
    protected void setMyViewerParam() {
        // Both orientations use the same layout.
        myViewerParam.value = R.layout.fdnavi_fdetc_edit_popview;
        myViewerParam.landContentViewId = R.layout.fdnavi_fdetc_edit_popview;
        myViewerParam.layoutCount = 2;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_commit) {
            commit();
        } else if (id == R.id.btn_camera) {
            onClickCameraButton();
        } else if (id == R.id.btn_cancel) {
            dismiss();
            // Cancelling throws away any newly chosen photo and restores file to the bill's stored
            // picture, or to null when it has none.
            file = TextUtils.isEmpty(etcBillModel.getPicture()) ? null : new File(etcBillModel.getPicture());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    public void refreshPopUi() {
        super.refreshPopUi();
        // Each refresh resets the photo: the default camera icon is shown and file is set to null.
        updatePhoto();
    }

    public void setEtcBillModel(EtcBillBean etcBillModel) {
        this.etcBillModel = etcBillModel;
        // The fields are filled here only when isInitViewer() returns false. appear() also calls
        // initData when it binds the views.
        if (!isInitViewer()) {
            initData();
            initCommitBtn();
        }
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setOnEtcEditListener(OnEtcEditListener onEtcEditListener) {
        this.onEtcEditListener = onEtcEditListener;
    }

    /**
     * Shows the given file on btn_camera. It does not change the file that will be uploaded.
     */
    public void updateCameraView(File file) {
        //加载操作
        GlideUtils.loadUrl(GlobalUtil.getContext(), file, btn_camera);
    }

    public void updatePhoto() {
        btn_camera.setImageDrawable(GlobalUtil.getResources().getDrawable(
                R.drawable.fdnavi_fdic_report_btn_camera));
        setFile(null);
    }

    /**
     * Called once after a successful upload, with the bill returned by EtcUtils.
     */
    public interface OnEtcEditListener {
        void OnSuccess(EtcBillBean etcBillModel);
    }
}
