/*
 * Shows and edits the signed-in user's profile: portrait, nickname, sex, the bound phone and
 * WeChat accounts, password change, logout and account log-off. appear() binds the views and
 * creates the presenter once. It then fills the rows from the shared UserCommondata user model and
 * calls getBandInfo, whose server reply overwrites the phone and WeChat rows. Every row click goes
 * to onClick, which opens a page, a dialog or a presenter call. Successful profile uploads come
 * back through commonPresenterListener, which redraws through initUserInfo. The portrait flow runs
 * through MainActivity in three steps: a camera or gallery result, then a crop into photoUri2,
 * then compression and upload in setPicToView.
 */
package com.fenmerex.navi.viewer.login;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenmerex.navi.model.BottomSelectButtonModel;
import com.fenmerex.navi.model.FDBindListModel;
import com.fenmerex.navi.model.SimpleUserInfo;
import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.page.login.BindPhonePage;
import com.fenmerex.navi.page.login.LogOffPage;
import com.fenmerex.navi.page.login.SetNewPwdPage;
import com.fenmerex.navi.page.setting.SettingMainPage;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.login.CommonPresenter;
import com.fenmerex.navi.presenter.login.PersonalPresenter;
import com.fenmerex.navi.util.BottomSelectDialog;
import com.fenmerex.navi.util.CommonEditDialog;
import com.fenmerex.navi.util.HeartBeatHelper;
import com.fenmerex.navi.util.PermissionHelper;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.utils.FileUtils;
import com.fenmerex.navi.utils.GlideUtils;
import com.fenmerex.navi.utils.HttpUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.UserUtils;
import com.fenmerex.navi.utils.WeChatUtils;
import com.fenmerex.navi.utils.WidgetUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.map.GuideMapViewerAspect;
import com.limpidj.android.anno.Monitor;
import com.fenmerex.navi.viewer.widget.CircleImageView;
import com.fenmerex.navi.viewer.widget.dialog.CommonEasyPickerDialogHelper;
import com.ellaza.android.MainActivity;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;
import com.ellaza.android.widget.CustomDialog;
import com.nanchen.compresshelper.CompressHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements View.OnClickListener so that every row registered in bindView reports to the single
 * onClick dispatcher, which branches on the view id.
 */
public class PersonalViewer extends MapBaseViewer implements View.OnClickListener {

    public PersonalViewer() {
        // The @Monitor of initUserInfo: the profile changed (e.g. WeChat bound).
        EventManager.getInstance().storeMonitorEvent(new ViewerEventReceiver<PersonalViewer>(this) {
            @Override
            public void doInvoke(PersonalViewer viewer) {
                // initUserInfo writes straight to the bound text views, so this event relies on
                // appear() having run bindView first.
                viewer.initUserInfo();
            }
        }, GuideMapViewerAspect.monitorOf(MsgID.fdnavi_event_personal_update));
    }
    //相机拍照
    public static final int REQUESTCODE_CAMERA = 3;
    //相册选取
    public static final int REQUESTCODE_PICK = 1;
    //裁剪
    public static final int REQUESTCODE_CUTTING = 2;


    /**
     * The view references below are null until bindView runs, and they are looked up again on
     * every view change in appear().
     */
    public RelativeLayout btn_back;
    public RelativeLayout rl_portrait;
    public RelativeLayout rl_nickname;
    public RelativeLayout rl_mobile;
    public RelativeLayout rl_weixin;
    public RelativeLayout rl_zhifubao;
    public RelativeLayout rl_pwd;
    public RelativeLayout rl_sex;
    public CircleImageView iv_portrait;
    public TextView tv_nickname;
    public TextView tv_mobile;
    public TextView tv_weixin;
    public TextView tv_zhifubao;
    public TextView tv_sex;
    public Button btn_logout;
    /**
     * Both presenters are created only on the first view change and reused afterwards. onDestroy
     * cancels and unbinds personalPresenter, so it must exist by then.
     */
    public PersonalPresenter personalPresenter;
    public CommonPresenter commonPresenter;
    /**
     * Recycled and cleared in onDestroy when it is set and not already recycled.
     */
    public Bitmap photo;
    /**
     * Holds the source image for cropping: either the MediaStore row made before a camera shot, or
     * the URI returned by the gallery pick.
     */
    public Uri photoUri;
    public static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";
    /**
     * The crop intent writes its output here, and setPicToView reads the cropped image back from
     * this same URI.
     */
    public Uri photoUri2 = Uri.parse(IMAGE_FILE_LOCATION);
    public ViewGroup group_logOff;
    /**
     * The two sex options given to the picker. The chosen string itself is saved as the user's
     * sex.
     */
    public ArrayList<String> sexList = new ArrayList<>();
    /**
     * Replaced by each successful getBandInfo reply. Its size decides the unbind flow: 1 means the
     * binding being removed is the last one, more than 1 means a plain unbind, and 0 does nothing.
     */
    public List<FDBindListModel.AuthListBean> authListBeans = new ArrayList<>();

    /**
     * 上传裁剪后的图片
     */
    private void setPicToView(Uri uri) {
        // Guard against a null URI so no compression or upload is attempted.
        if (uri == null) {
            return;
        }
        try {
            // Compresses the cropped image into the current storage path, and compressToUri
            // returns the resulting File that is then uploaded.
            CompressHelper helper = new CompressHelper.Builder(GlobalUtil.getContext())
                    .setDestinationDirectoryPath(MapbarStorageUtil.getCurrentValidMapbarPath()).build();
            File file = helper.compressToUri(uri);


            // The loading indicator appears only after compression succeeds. Cancelling it cancels
            // the presenter's pending call.
            int id = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
                @Override
                public void onCancel() {
                    personalPresenter.cancelCall();
                }
            }, R.string.fdnavi_fd_common_upload);
            // The loading id and the shared listener go with the file, so a successful upload
            // redraws the rows through initUserInfo.
            personalPresenter.updateUserIcon(file, id, commonPresenterListener);
        } catch (Exception e) {
            // Any exception from compression or upload setup is only printed. If compression
            // throws, no loading is shown and nothing is uploaded.
            e.printStackTrace();
        }
    }

    private void bindView() {
        // All lookups go through the current content view, which can differ between portrait and
        // landscape layouts.
        final View view = getContentView();

        btn_back = (RelativeLayout) view.findViewById(R.id.btn_back);

        rl_portrait = (RelativeLayout) view.findViewById(R.id.rl_portrait);
        rl_nickname = (RelativeLayout) view.findViewById(R.id.rl_nickname);
        rl_mobile = (RelativeLayout) view.findViewById(R.id.rl_mobile);
        rl_weixin = (RelativeLayout) view.findViewById(R.id.rl_weixin);
        rl_zhifubao = (RelativeLayout) view.findViewById(R.id.rl_zhifubao);
        rl_pwd = (RelativeLayout) view.findViewById(R.id.rl_pwd);
        rl_sex = (RelativeLayout) view.findViewById(R.id.rl_sex);

        iv_portrait = (CircleImageView) view.findViewById(R.id.iv_portrait);

        tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
        tv_mobile = (TextView) view.findViewById(R.id.tv_mobile);
        tv_weixin = (TextView) view.findViewById(R.id.tv_weixin);
        tv_zhifubao = (TextView) view.findViewById(R.id.tv_zhifubao);
        tv_sex = (TextView) view.findViewById(R.id.tv_sex);

        btn_logout = (Button) view.findViewById(R.id.btn_logout);
        group_logOff = (ViewGroup) view.findViewById(R.id.group_logoff);

        // Each clickable row uses this viewer as its listener, and onClick tells them apart by id.
        btn_back.setOnClickListener(this);

        rl_portrait.setOnClickListener(this);
        rl_nickname.setOnClickListener(this);
        rl_mobile.setOnClickListener(this);
        rl_weixin.setOnClickListener(this);
        rl_zhifubao.setOnClickListener(this);
        rl_pwd.setOnClickListener(this);
        rl_sex.setOnClickListener(this);

        btn_logout.setOnClickListener(this);
        group_logOff.setOnClickListener(this);
    }

    //判断是否为全空格
    private boolean checkIsAllSpace(String content) {
        // Null or empty input returns false here. setNickname rejects the empty case on its own
        // before it calls this check.
        if(TextUtils.isEmpty(content)){
            return false;
        }
        // Uses the platform default charset. Any non-ASCII character encodes to bytes other than
        // 32, so it makes the result false.
        byte[] b = content.getBytes();
        for (int i = 0; i < b.length; i++) {
            // 32 is the ASCII space. For example, "   " returns true, while " a" returns false at
            // the second byte; tabs also count as non-space.
            if(b[i] != 32){
                return false;
            }
        }
        return true;
    }

    /**
     * 拍照
     */
    private void setPortrait() {
        // Without camera permission, the request goes out through MainActivity with request code
        // 18. onRequestPermissionsResult then opens the chooser if the permission is granted.
        if (ContextCompat.checkSelfPermission(GlobalUtil.getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(MainActivity.getInstance(), new String[]{Manifest.permission.CAMERA}, 18);
        }
        else
          chooseCamera();
    }

    private void chooseCamera() {
        // Button order matters: position 0 is the camera and position 1 is the gallery, matching
        // the branches in onButtonClick.
        ArrayList<BottomSelectButtonModel> buttons = new ArrayList<>();
        buttons.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_camera), 0, R.color.fdnavi_black));
        buttons.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_photo), 0, R.color.fdnavi_black));

        BottomSelectDialog.Builder builder = new BottomSelectDialog.Builder(getContext());
        builder.setButtons(buttons);
        builder.setTextColor(R.color.fdnavi_black);
        final BottomSelectDialog dialog = builder.create();
        builder.setBottomSelectListener(new BottomSelectDialog.BottomSelectListener() {
            @Override
            public void onButtonClick(int position) {
                if (position == 0) {
                    Intent intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    // The timestamp becomes the MediaStore title, formatted as
                    // year_month_day_hour_minute_second with underscores.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                    String date = dateFormat.format(new Date());
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, date);
                    // The new MediaStore row is kept in the photoUri field because the camera
                    // result may carry no data. onActivityResult then falls back to this URI.
                    photoUri = GlobalUtil.getContext().getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    // 拍照的图片 存到 photoUri

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    // The result is matched in onActivityResult by REQUESTCODE_CAMERA and then
                    // sent to the crop step.
                    MainActivity.getInstance().startActivityForResult(
                            intent, REQUESTCODE_CAMERA);

                } else if (position == 1) {
                    // Opens the gallery picker for images. The picked URI arrives under
                    // REQUESTCODE_PICK.
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            null);
                    intent.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*");
                    MainActivity.getInstance().startActivityForResult(intent,
                            REQUESTCODE_PICK);
                    dialog.dismiss();
                }
                // Dismisses the sheet for any button position.
                dialog.dismiss();
            }
        });
        // Window attributes are changed after create() so the sheet slides in with the menu
        // animation.
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.fdnavi_main_menu_animstyle);  //添加动画
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0; // 新位置X坐标
        // Sets y to the full display height so the sheet sits at the bottom of the screen, with
        // full width and height wrapped to its content.
        lp.y = MainActivity.getInstance().getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void regToWx() {
    }

    /**
     * Both orientations use the same layout. Landscape support only raises layoutCount to 2 and
     * sets the same id as the landscape view.
     */
    @Override
    public void setMyViewerParam() {
        // 设置横竖屏布局
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.layoutCount = 2;
            myViewerParam.value = R.layout.fdnavi_fdlogin_personal_pro;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdlogin_personal_pro;
        } else {
            myViewerParam.layoutCount = 1;
            myViewerParam.value = R.layout.fdnavi_fdlogin_personal_pro;
        }
    }

    @Override
    public void appear() {
        // Setup runs only when the content view has changed. sexList is cleared and refilled on
        // every such pass.
        if (isViewChange()) {
            regToWx();
            // Clearing first keeps the list at exactly two entries however many times the view
            // changes.
            sexList.clear();
            sexList.add("男");
            sexList.add("女");
            bindView();
            // The null check keeps one presenter across view changes, so pending calls and the
            // cancel handlers all refer to the same instance.
            if (personalPresenter == null) {
                personalPresenter = new PersonalPresenter();
                personalPresenter.bindView(this, null);
                commonPresenter = new CommonPresenter();
            }
            tv_nickname.setText(UserCommondata.getG_instance().getUserInfoModel().getNickName());
            // Any stored sex other than "女", including an empty one, is shown as "男".
            tv_sex.setText(UserCommondata.getG_instance().getUserInfoModel().getSex().equals("女")?"女":"男");
            // An empty WeChat name shows the unbound placeholder instead of a blank row.
            tv_weixin.setText(StringUtil.isEmpty(UserCommondata.getG_instance().getUserInfoModel().getWechatName())?"未绑定":UserCommondata.getG_instance().getUserInfoModel().getWechatName());
            tv_mobile.setText(UserCommondata.getG_instance().getUserInfoModel().getMapbarPhone());
            HttpUtils.setPortrait(iv_portrait, true, false);
            // The password row is hidden only for the "wechat" auth mode, and nothing shown makes
            // it visible again.
            if (UserCommondata.getG_instance().getUserInfoModel().getAuthMode().equals("wechat"))
                rl_pwd.setVisibility(View.GONE);
            // The server's bind list may then overwrite the phone and WeChat texts set above.
            getBandInfo();
        }
    }

    /**
     * Redraws the profile rows from the shared user model and fetches the bind list again. The
     * password row's visibility is left unchanged.
     */
    @Monitor(MsgID.fdnavi_event_personal_update)
    public void initUserInfo() {
        HttpUtils.setPortrait(iv_portrait, true, false);
        tv_nickname.setText(UserCommondata.getG_instance().getUserInfoModel().getNickName());
        tv_mobile.setText(UserCommondata.getG_instance().getUserInfoModel().getMapbarPhone());
        tv_sex.setText(UserCommondata.getG_instance().getUserInfoModel().getSex().equals("女")?"女":"男");
        tv_weixin.setText(StringUtil.isEmpty(UserCommondata.getG_instance().getUserInfoModel().getWechatName())?"未绑定":UserCommondata.getG_instance().getUserInfoModel().getWechatName());
        getBandInfo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first CAMERA entry is handled. Any result other than granted or denied does
        // nothing.
        for (int i = 0; i < grantResults.length; i++) {
            if (permissions[i].equals(Manifest.permission.CAMERA)) {
                if (grantResults[i]==PackageManager.PERMISSION_GRANTED)
                    chooseCamera();
                else if (grantResults[i]==PackageManager.PERMISSION_DENIED)
                    PermissionHelper.getInstance().showDialog("相机");
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result ends the handling for all three request codes, so a cancelled crop
        // uploads nothing.
        if (resultCode == Activity.RESULT_CANCELED) { // 判断是否取消了裁剪等
            return;
        }

        if (requestCode == REQUESTCODE_PICK) {
            if (data == null || data.getData() == null) {
                return;
            }
            photoUri = (data.getData()); // 获取图片
            // A gallery pick goes through the same square crop as a camera shot.
            startPhotoZoom(photoUri); // 剪裁图片
        } else if (requestCode == REQUESTCODE_CUTTING) {
            if (photoUri2 != null) {
                // The crop intent asks for no returned data and writes to photoUri2, so the result
                // is read from that URI and not from the intent.
                setPicToView(photoUri2);
            }

        } else if (requestCode == REQUESTCODE_CAMERA) {
            // Some camera apps return a data URI. When none is returned, photoUri still holds the
            // MediaStore row inserted before the shot.
            if (data != null && data.getData() != null)
            {
                photoUri = data.getData();
            }
            startPhotoZoom(photoUri);
        }
    }

    /**
     * Asks a crop activity for a 1:1 box scaled to 768×768 JPEG, written to photoUri2. The result
     * comes back under REQUESTCODE_CUTTING.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        // aspectX and aspectY set the aspect ratio of the crop box
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX and outputY set the size of the output image
        intent.putExtra("outputX", 768);
        intent.putExtra("outputY", 768);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri2);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        MainActivity.getInstance().startActivityForResult(intent, REQUESTCODE_CUTTING);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the listener when stopped keeps late image loads from reaching this viewer's
        // portrait.
        GlideUtils.setOnDrawableLoadedListener(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered while started, so drawables loaded through GlideUtils are shown in the
        // portrait.
        GlideUtils.setOnDrawableLoadedListener(onDrawableLoadedListener);
        // Refreshes the phone and WeChat rows on each start, for example after returning from
        // BindPhonePage. This assumes appear() has already created the views and the presenter.
        tv_mobile.setText(UserCommondata.getG_instance().getUserInfoModel().getMapbarPhone());
        tv_weixin.setText(StringUtil.isEmpty(UserCommondata.getG_instance().getUserInfoModel().getWechatName())?"未绑定":UserCommondata.getG_instance().getUserInfoModel().getWechatName());
        getBandInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public GlideUtils.OnDrawableLoadedListener onDrawableLoadedListener = new GlideUtils.OnDrawableLoadedListener() {
        @Override
        public void onDrawableLoaded(Drawable drawable) {
            // Both null checks drop a load that finishes before bindView has run or that produced
            // no drawable.
            if (iv_portrait != null && drawable != null)
                iv_portrait.setImageDrawable(drawable);
        }
    };

    private void getBandInfo() {
        // Results other than FDBindListModel are ignored, and onFail leaves both the rows and
        // authListBeans unchanged.
        personalPresenter.getUserBindInfo(0, new CommonPresenterListener() {
            @Override
            public void onComplete(Object data) {
                if (data instanceof FDBindListModel) {
                    FDBindListModel fdBindInfo = (FDBindListModel) data;
                    authListBeans = fdBindInfo.getAuthList();
                    FDBindListModel.AuthListBean authListBean;
                    // Only two identity types change the rows: "wechat" puts its name on the
                    // WeChat row, and "mapbar" puts its identifier on the phone row. Other types
                    // only count toward the list size.
                    for (int i = 0;i<authListBeans.size();i++) {
                        authListBean = authListBeans.get(i);
                        if (authListBean.getIdentityType().equals("wechat")) {
                            tv_weixin.setText(authListBean.getName());
                        } else if (authListBean.getIdentityType().equals("mapbar")) {
                            tv_mobile.setText(authListBean.getIdentifier());
                        }
                    }

                }
            }

            @Override
            public void onFail(Object data) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            // Cancels any pending request before leaving, so its callback does not update this
            // page after it is gone.
            personalPresenter.cancelCall();
            PageManager.back();
        } else if (v.getId() == R.id.rl_portrait) {
            setPortrait();
        } else if (v.getId() == R.id.rl_nickname) {
             setNickname();
        } else if (v.getId() == R.id.rl_mobile) {
            // With no phone bound, the row opens the binding page. Otherwise it asks to confirm
            // unbinding.
            if (StringUtil.isEmpty(UserCommondata.getG_instance().getUserInfoModel().getMapbarPhone())) {
                PageManager.go(new BindPhonePage());
            } else {
                final CustomDialog dialog = new CustomDialog(GlobalUtil.getMainActivity());
                dialog.setTitle("");
                dialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_login_bind_phone));
                dialog.setConfirmText(ResourcesUtils.getString(R.string.fdnavi_fd_common_commit));
                dialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
                dialog.setConfirmClick(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog1, int which) {
                        // When this is the only binding, a second warning appears, and confirming
                        // it unbinds and then logs out through isLast. For example, a list holding
                        // only the phone entry gives size 1.
                        if (authListBeans.size() == 1) {


                            final CustomDialog lasterDialog = new CustomDialog(GlobalUtil.getMainActivity());
                            lasterDialog.setTitle("");
                            lasterDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_login_bind_laster));
                            lasterDialog.setConfirmText(ResourcesUtils.getString(R.string.fdnavi_fd_common_commit));
                            lasterDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
                            lasterDialog.setConfirmClick(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    removeBind("mapbar", true);
                                    lasterDialog.dismiss();
                                }
                            });
                            lasterDialog.setCancelClick(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    lasterDialog.dismiss();
                                }
                            });
                            lasterDialog.show();

                        } else if (authListBeans.size() > 0) {
                            removeBind("mapbar", false);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setCancelClick(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog1, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        } else if (v.getId() == R.id.rl_weixin) {
            // Same flow as the phone row: with no name, binding starts. Otherwise unbinding is
            // confirmed, with the last-binding warning when the list size is 1.
            if (StringUtil.isEmpty(UserCommondata.getG_instance().getUserInfoModel().getWechatName())) {
                WeChatUtils.getInstance().bindWX();
            } else {
                final CustomDialog dialog = new CustomDialog(GlobalUtil.getMainActivity());
                dialog.setTitle("");
                dialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_login_bind_wechat));
                dialog.setConfirmText(ResourcesUtils.getString(R.string.fdnavi_fd_common_commit));
                dialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
                dialog.setConfirmClick(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog1, int which) {
                        if (authListBeans.size() == 1) {
                            final CustomDialog lasterDialog = new CustomDialog(GlobalUtil.getMainActivity());
                            lasterDialog.setTitle("");
                            lasterDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_login_bind_laster));
                            lasterDialog.setConfirmText(ResourcesUtils.getString(R.string.fdnavi_fd_common_commit));
                            lasterDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
                            lasterDialog.setConfirmClick(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    removeBind("wechat", true);
                                    lasterDialog.dismiss();
                                }
                            });
                            lasterDialog.setCancelClick(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    lasterDialog.dismiss();
                                }
                            });
                            lasterDialog.show();

                        } else if (authListBeans.size() > 0) {
                            removeBind("wechat", false);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setCancelClick(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog1, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        } else if (v.getId() == R.id.rl_pwd) {
            PageManager.go(new SetNewPwdPage());
        } else if (v.getId() == R.id.rl_sex) {
            // The picker shows sexList. The selected string is written into the user info detail
            // and uploaded.
            new CommonEasyPickerDialogHelper()
                    .setTitle(ResourcesUtils.getString(R.string.fdnavi_fd_personal_select_sex))
                    .setData(sexList)
                    .setOnSelectListener(new CommonEasyPickerDialogHelper.OnSelectListener() {
                        @Override
                        public void OnAxleNumberSelect(final String selItem) {
                            SimpleUserInfo.InfoBean userInfoModel = UserUtils.getInstance().getSimpleUserInfoDetail();
                            // If no user info detail is available, the choice is dropped before
                            // any loading is shown.
                            if (userInfoModel == null) {
                                return ;
                            }
                            userInfoModel.setSex(selItem);
                            final int id = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
                                @Override
                                public void onCancel() {
                                    personalPresenter.cancelCall();
                                }
                            }, R.string.fdnavi_fd_common_upload);
                            // On success, commonPresenterListener redraws the sex row from the
                            // shared model.
                            personalPresenter.updateUserInfo(userInfoModel, id, commonPresenterListener);
                        }
                    })
                    .showDialog();
        } else if (v.getId() == R.id.btn_logout) {
            final CustomDialog dialog = new CustomDialog(GlobalUtil.getMainActivity());
            dialog.setTitle("");
            dialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_login_loginout));
            dialog.setConfirmText(ResourcesUtils.getString(R.string.fdnavi_fd_common_ok));
            dialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
            dialog.setConfirmClick(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog1, int which) {
                    // logout() navigates away, and then the confirm dialog is closed.
                    logout();
                    dialog.dismiss();
                }
            });
            dialog.setCancelClick(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog1, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (v.getId() == R.id.group_logoff) {
            // Opens the log-off page. It takes no confirmation here.
            onLogOffClick();
        }
    }

    private void onLogOffClick() {
        PageManager.go(new LogOffPage());
    }

    /**
     * Static, so it holds no viewer state. It clears the stored password and the cached portrait
     * file, resets the user flags and model, empties the saved user file and stops the heartbeat.
     * Only then does it open the settings page.
     */
    static void logout() {
        SharedPreferences config = GlobalUtil.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putString("password", "");
        editor.commit();
        // The cached portrait lives in the app files dir and is deleted only if it exists.
        File file = new File(GlobalUtil.getContext().getFilesDir().getPath() + "/portrait.png");
        if (file.exists())
            file.delete();
        UserCommondata.getG_instance().setHasCompany(false);
        UserCommondata.getG_instance().setHasHome(false);
        UserCommondata.getG_instance().setSynced(false);
        // Clearing the shared model means later reads of getUserInfoModel no longer see this user.
        UserCommondata.getG_instance().setUserInfoModel(null);
        FileUtils.saveObjectInRom(GlobalUtil.getContext(), "mUser.dat", null);
        HeartBeatHelper.getInstance().stop();
        PageManager.go(new SettingMainPage());
    }

    private void removeBind(String type, final boolean isLast) {
        // Shows an unbinding indicator whose cancel aborts the pending call.
        final int id = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
            @Override
            public void onCancel() {
                personalPresenter.cancelCall();
            }
        }, R.string.fdnavi_fd_bind_unbinding);
        // On failure only a toast appears, and authListBeans and the rows keep their old values.
        personalPresenter.unBindAuth(type, id, new CommonPresenterListener() {
            @Override
            public void onComplete(Object data) {
                ToastUtil.showToast(R.string.fdnavi_fd_unbind_suc);
                // 如果是最后一个解绑，就退出登录并且回到登录界面
                if (isLast) {
                    logout();
                } else {
                    // After a non-last unbind, the bind list is fetched again and the rows are
                    // redrawn, so authListBeans drops the removed entry once the reply arrives.
                    getBandInfo();
                    initUserInfo();
                }
            }

            @Override
            public void onFail(Object data) {
                ToastUtil.showToast(R.string.fdnavi_fd_unbind_fail);
            }
        });
    }

    /**
     * 设置昵称
     */
    private void setNickname() {
        // The builder is kept final so the confirm handler can read the typed text from it.
        final CommonEditDialog.Builder builder = new CommonEditDialog.Builder(getContext());
        builder.setTitle(ResourcesUtils.getString(R.string.fdnavi_fd_personal_nickname))
                .setButtonText1(ResourcesUtils.getString(R.string.fdnavi_fd_common_cancel))
                .setButtonText2(ResourcesUtils.getString(R.string.fdnavi_fd_common_commit))
                .setDeleteImg(ResourcesUtils.getImg(R.drawable.fdnavi_ic_team_delete))
                .setButtonClickListener1(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                })
                .setButtonClickListener2(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(
                            final DialogInterface dialogInterface, int which) {
                        String tag = builder.getEditTextName();
                        // The checks run in order: empty, longer than 16 by WidgetUtils.getLength,
                        // then all spaces. Each failure shows a toast and returns before dismiss,
                        // so the dialog stays open.
                        if (StringUtil.isEmpty(tag)) {
                            ToastUtil.showToast(ResourcesUtils.getString(R.string.fdnavi_fd_personal_inout_nickname));
                            return;
                        }
                        if (WidgetUtils.getLength(tag) > 16) {
                            ToastUtil.showToast(ResourcesUtils.getString(R.string.fdnavi_fd_personal_nickname_long));
                            return ;
                        }
                        if (checkIsAllSpace(tag)) {
                            ToastUtil.showToast(ResourcesUtils.getString(R.string.fdnavi_fd_personal_nickname_empty));
                            return ;
                        }
                        final SimpleUserInfo.InfoBean userInfoModel = UserUtils.getInstance().getSimpleUserInfoDetail();
                        // With no user info detail, nothing is uploaded and the dialog stays open.
                        if (userInfoModel == null) {
                            return ;
                        }
                        final int id = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
                            @Override
                            public void onCancel() {
                                personalPresenter.cancelCall();
                            }
                        }, R.string.fdnavi_fd_common_upload);
                        // The new name is set on the detail object only after every check has
                        // passed and the loading is shown.
                        userInfoModel.setNickName(tag);
                        personalPresenter.updateUserInfo(userInfoModel, id, commonPresenterListener);
                        // The dialog closes only on the path that starts an upload.
                        dialogInterface.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Shared by the portrait, nickname and sex uploads. On success it redraws from the shared
     * model, and on failure the rows keep their previous values.
     */
    public CommonPresenterListener commonPresenterListener = new CommonPresenterListener() {
        @Override
        public void onComplete(Object data) {
            initUserInfo();
        }

        @Override
        public void onFail(Object data) {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any in-flight request before unbinding the view, so no callback reaches this
        // destroyed viewer.
        personalPresenter.cancelCall();
        personalPresenter.unBindView();
        // Frees the bitmap's memory only if one is held and not yet recycled.
        if (photo != null && !photo.isRecycled()) {
            photo.recycle();
            photo = null;
        }

    }
}
