/*
 * Shows the car logo settings page as one list: the built-in logos first, then the custom ones.
 * Tapping a logo applies it to the map position marker and stores the choice as a preference. To
 * add or edit a custom logo, a gallery pick (REQUESTCODE_PICK) comes back to onActivityResult,
 * which starts a square crop into photoUri2 (REQUESTCODE_CUTTING); the cropped file is then saved
 * and passed to CarLogoUtils to add an entry or replace one. A long press turns on a check mode
 * where entries from index 10 up can be marked and deleted after a confirmation dialog. The flags
 * checkMode, isEditMode and editPosition carry state between these callbacks, and
 * updateButtonStatus keeps the add and delete buttons in step with them.
 */
package com.fenmerex.navi.viewer.setting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.fenmerex.navi.model.BottomSelectButtonModel;
import com.fenmerex.navi.presenter.CarLogoPresenterListener;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.util.BottomSelectDialog;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.CarLogoUtils;
import com.fenmerex.navi.utils.HttpUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.carlogowidget.CarLogoBean;
import com.fenmerex.navi.viewer.widget.carlogowidget.CarLogoListAdapter;
import com.ellaza.android.MainActivity;
import com.ellaza.android.manager.overlay.MyPositionOverlayManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * @Description: 车标设置
 */

public class SettingCarLogoViewer extends MyBaseViewer implements View.OnClickListener {
    public ViewGroup btn_back;
    public TextView btn_add_car_logo, btn_del_car_logo;
    public RecyclerView carLogoRecyclerView;
    /**
     * The adapter is built on this same list object, so initData clears and refills it in place
     * instead of replacing it.
     */
    public ArrayList<CarLogoBean> carLogoList = new ArrayList<>();
    public CarLogoListAdapter carLogoListAdapter = new CarLogoListAdapter(carLogoList);
    public Context context;
    /**
     * Holds the gallery image picked last; it is only the input handed to the crop request.
     */
    public Uri photoUri;
    public int loadId;
    /* 用来标识请求裁剪的activity */
    public static final int REQUESTCODE_CUTTING = 2;
    /**
     * The fixed file the crop writes to. IMAGE_FILE_LOCATION is a compile-time constant, so its
     * value can be used here even though it is declared below. The crop intent and the result
     * handler both read this URI, so each crop overwrites the same file.
     */
    public Uri photoUri2 = Uri.parse(IMAGE_FILE_LOCATION);
    /* 取照片的地址 */
    public static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";
    public MyPositionOverlayManager myPositionOverlayManager = MyPositionOverlayManager.getInstance();
    /**
     * 用来标识请求gallery的activity
     */
    public static final int REQUESTCODE_PICK = 1;
    /**
     * True while the list shows checkboxes for deleting. A long press turns it on; back, or a
     * successful delete, turns it off.
     */
    public boolean checkMode = false;
    /**
     * isEditMode and editPosition record which entry a pending pick and crop should replace;
     * editPosition -1 means there is no target.
     */
    public boolean isEditMode = false;
    public int editPosition = -1;

    /**
     * Looks up the views and sends the three button clicks to onClick. It must run before
     * updateButtonStatus, which uses these buttons.
     */
    private void bindView() {
        View view = getContentView();
        btn_back = (ViewGroup) view.findViewById(R.id.btn_back);
        btn_add_car_logo = (TextView) view.findViewById(R.id.btn_add_car_logo);
        btn_del_car_logo = (TextView) view.findViewById(R.id.btn_del_car_logo);
        carLogoRecyclerView = (RecyclerView) view.findViewById(R.id.carLogoRecyclerView);
        btn_back.setOnClickListener(this);
        btn_add_car_logo.setOnClickListener(this);
        btn_del_car_logo.setOnClickListener(this);

    }

    /**
     * Shows a bottom dialog with a single personal photo option. The caller must set isEditMode
     * and editPosition before calling, because they decide how the later crop result is used.
     */
    private void chooseCamera() {
        ArrayList<BottomSelectButtonModel> carLogoSelectOptions = new ArrayList<>();
        BottomSelectButtonModel buttonModel = new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_photo), 0, R.color.fdnavi_blue_normal);
        carLogoSelectOptions.add(buttonModel);
        BottomSelectDialog.Builder builder2 = new BottomSelectDialog.Builder(getContext());
        builder2.setButtons(carLogoSelectOptions);
        builder2.setTextColor(R.color.fdnavi_dialog_bottom_blue);
        final BottomSelectDialog dialog = builder2.create();
        builder2.setBottomSelectListener(new BottomSelectDialog.BottomSelectListener() {
            @Override
            public void onButtonClick(int which) {
                // The button index is ignored: any press opens the gallery picker for images.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // REQUESTCODE_PICK lets onActivityResult tell this result apart from the crop
                // result.
                MainActivity.getInstance().startActivityForResult(intent, REQUESTCODE_PICK);//从相册选取
                dialog.dismiss();

            }
        });
        Window window = dialog.getWindow();
        // 设置窗口弹出动画
        window.setWindowAnimations(R.style.fdnavi_main_menu_animstyle);
        // Sets the dialog window to full width and content height, with its y offset equal to the
        // display height, then applies the attributes before showing it.
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = MainActivity.getInstance().getWindowManager().getDefaultDisplay().getHeight();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 进入页面  更新选中状态
     */
    private void initCarLogo() {
        // Runs on every appear, including when the views were not rebuilt, so the highlight always
        // follows the index CarLogoUtils holds.
        carLogoListAdapter.setSelectedButton(CarLogoUtils.getInstance().getSelectIndex());
        carLogoListAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the list as the default entries followed by the custom ones, then attaches the
     * adapter and a new layout manager again. It is called after each add, edit and delete, so
     * positions can shift between calls.
     */
    private void initData() {
        carLogoList.clear();
        ArrayList<CarLogoBean> defaultList = CarLogoUtils.getInstance().getDefaultList();
        carLogoList.addAll(defaultList);
        ArrayList<CarLogoBean> customList = CarLogoUtils.getInstance().getCustomList(false);
        carLogoList.addAll(customList);
        carLogoListAdapter.notifyDataSetChanged();
        carLogoRecyclerView.setAdapter(carLogoListAdapter);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context);
        carLogoRecyclerView.setLayoutManager(layoutManager);

    }

    @Override
    public void appear() {
        // Views, data and listeners are set up only when the view has changed, so each built view
        // gets its listeners once.
        if (isViewChange()) {
            context = GlobalUtil.getContext();
            bindView();
            initData();
            updateButtonStatus();
            carLogoListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.checkbox) {
                        // Only positions 10 and above can be checked; the code treats entries
                        // below 10 as built-in logos.
                        if (position >= 10) {
                            carLogoList.get(position).setCheck(!carLogoList.get(position).isCheck());
                        }

                    }
                    // Applies the tapped logo, then moves the highlight to the same row.
                    if (view.getId() == R.id.btn_car_logo_type) {
                        setCarLogo(position);
                        carLogoListAdapter.setSelectedButton(position);
                        carLogoListAdapter.notifyDataSetChanged();
                    }
                    // Records the target row before the picker opens. For example, editing row 11
                    // sets editPosition to 11, so the cropped image later replaces
                    // carLogoList.get(11).
                    if (view.getId() == R.id.btn_edit_car_logo) {
                        isEditMode = true;
                        editPosition = position;
                        chooseCamera();
                        updateButtonStatus();
                    }

                }
            });
            carLogoListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Outside check mode a row tap does nothing here; inside it, the check flag of
                    // a row at 10 or above is toggled.
                    if (checkMode) {
                        if (position >= 10) {
                            carLogoList.get(position).setCheck(!carLogoList.get(position).isCheck());
                            carLogoListAdapter.notifyDataSetChanged();

                        }
                    }
                }
            });
            carLogoListAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    // Check mode starts only if the list has more than 10 entries, so at least one
                    // row is checkable. A pressed row at 10 or above starts checked. Returning
                    // true consumes the long press in every case.
                    if (!checkMode) {
                        if (carLogoList.size() > 10) {
                            checkMode = true;
                            updateButtonStatus();
                            carLogoListAdapter.setCheckMode(checkMode);
                            if (position >= 10) {
                                carLogoList.get(position).setCheck(true);

                            }
                            carLogoListAdapter.notifyDataSetChanged();
                        }
                    }
                    return true;
                }
            });
        }
        initCarLogo();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled pick or crop ends the flow here.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        if (requestCode == REQUESTCODE_PICK) {
            if (intent == null || intent.getData() == null) {
                return;
            }
            // Keeps the picked URI and starts the crop; its result comes back with
            // REQUESTCODE_CUTTING.
            startPhotoZoom((photoUri = intent.getData()));
        } else if (requestCode == REQUESTCODE_CUTTING) {// 从剪切图片返回的数据
            if (photoUri2 == null) {
                return;
            }
            // Turns the cropped image at photoUri2 into a saved file; a null result ends the flow
            // with no change.
            File file2 = CarLogoUtils.getInstance().saveRoundFile(photoUri2);
            if (file2 == null) {
                return;
            }
            if (isEditMode) {
                // The list is reloaded first so editPosition indexes the current entries. If the
                // list has shrunk so that editPosition is past the end, nothing is edited.
                initData();
                if (editPosition >= carLogoList.size()) {
                    return;
                }
                CarLogoBean editCarLogoBean = carLogoList.get(editPosition);

                // The existing bean gets a new time and file name in place and is sent to
                // editCarLogo. On completion the list is reloaded and the selected logo is applied
                // again, so a new image for the active logo reaches the map.
                editCarLogoBean.setUpdateTime(HttpUtils.getSystemTime());
                editCarLogoBean.setLocalFileName(file2.getName());
                CarLogoUtils.getInstance().editCarLogo(editCarLogoBean, new CarLogoPresenterListener() {
                    @Override
                    public void onComplete(Object object) {
                        isEditMode = false;
                        editPosition = -1;
                        initData();
                        setCarLogo(CarLogoUtils.getInstance().getSelectIndex());

                    }

                    @Override
                    public void onFail(Object object) {
                        isEditMode = false;
                        editPosition = -1;

                    }

                    @Override
                    public void onFull() {

                    }
                });

            } else {
                // A new bean carries only the saved file name. When CarLogoUtils reports the list
                // is full, onFull shows a toast.
                CarLogoBean localAddCarLogoBean = new CarLogoBean();
                localAddCarLogoBean.setLocalFileName(file2.getName());
                CarLogoUtils.getInstance().addCarLogo(localAddCarLogoBean, new CarLogoPresenterListener() {
                    @Override
                    public void onComplete(Object object) {
                        initData();
                        updateButtonStatus();
                    }

                    @Override
                    public void onFail(Object object) {

                    }

                    @Override
                    public void onFull() {
                        ToastUtil.showToast(R.string.fdnavi_fd_add_carlogo_full);
                    }
                });

            }
        }

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            // In check mode, back leaves check mode and clears every check flag instead of leaving
            // the page.
            if (checkMode) {
                checkMode = false;
                carLogoListAdapter.setCheckMode(checkMode);
                updateButtonStatus();
                for (int i = 0; i < carLogoList.size(); i++) {
                    carLogoList.get(i).setCheck(false);
                }
                carLogoListAdapter.notifyDataSetChanged();
            } else {
                PageManager.back();
            }

        } else if (v.getId() == R.id.btn_add_car_logo) {
            // Clears the edit flags so the crop result that follows is added as a new entry.
            if (!CarLogoUtils.getInstance().isFull()) {
                isEditMode = false;
                editPosition = -1;
                chooseCamera();
                updateButtonStatus();
            } else {
                ToastUtil.showToast(R.string.fdnavi_fd_add_carlogo_full);
            }
        } else if (v.getId() == R.id.btn_del_car_logo) {
            // Counts the checked rows from index 10 up. For example, a 13-entry list with rows 10
            // and 12 checked gives 2, which goes into the confirmation text; a count of 0 shows a
            // toast and opens no dialog.
            int deleteCount = 0;
            for (int i = 10; i < carLogoList.size(); i++) {
                CarLogoBean item = carLogoList.get(i);
                if (item != null && item.isCheck()) {
                    deleteCount++;
                }
            }
            if (deleteCount == 0) {
                ToastUtil.showToast(R.string.fdnavi_fd_favorite_delete_null);
                return;
            }
            CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
            customDialog.setTitle("");
            customDialog.setMessage(String.format(ResourcesUtils.getString(R.string.fdnavi_fd_setting_car_logoe_delete_part), deleteCount));
            customDialog.setConfirmText(ResourcesUtils.getString(R.string.fdnavi_fd_common_commit));
            customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
            customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The whole list, check flags included, is passed to CarLogoUtils. On success
                    // the page leaves check mode, reloads the list and applies the selected index
                    // again, so the highlight and the map marker follow the selection after the
                    // removal.
                    CarLogoUtils.getInstance().delServerCustomCarLogo(carLogoList, new CommonPresenterListener() {
                        @Override
                        public void onComplete(Object object) {
                            checkMode = false;
                            initData();
                            carLogoListAdapter.setSelectedButton(CarLogoUtils.getInstance().getSelectIndex());
                            setCarLogo(CarLogoUtils.getInstance().getSelectIndex());
                            carLogoListAdapter.setCheckMode(checkMode);
                            updateButtonStatus();
                            ToastUtil.showToast(R.string.fdnavi_fav_delete_success);
                        }

                        @Override
                        public void onFail(Object object) {
                            ToastUtil.showToast(R.string.fdnavi_fav_delete_fail);
                        }
                    });
                }
            });
            customDialog.show();
        }
    }

    /**
     * Positions below 10 take a path from pathArray and store the position as text: position 3
     * stores "3". Higher positions store "logo" plus the logo ID: ID 7 stores "logo7". The
     * position must be a valid index in carLogoList.
     */
    private void setCarLogo(int position) {
        if (position < 10) {
            myPositionOverlayManager.changeCarLogo(CarLogoUtils.getInstance().pathArray[position]);
            FDUserPreference.Navi_CAR_LOGO.set(position + "");
        } else {
            if (carLogoList.get(position) == null) {
                return;
            }
            CarLogoUtils.getInstance().setNaviCarLogo(carLogoList.get(position));
            FDUserPreference.Navi_CAR_LOGO.set("logo" + carLogoList.get(position).getLogoID());
        }
    }

    /**
     * Check mode shows only the delete button. Otherwise only add is shown, and it is disabled and
     * greyed once the list holds 13 or more entries.
     */
    private void updateButtonStatus() {
        if (checkMode) {
            btn_add_car_logo.setVisibility(View.GONE);
            btn_del_car_logo.setVisibility(View.VISIBLE);
        } else {
            btn_del_car_logo.setVisibility(View.GONE);
            btn_add_car_logo.setVisibility(View.VISIBLE);
            if (carLogoList.size() >= 13) {
                btn_add_car_logo.setEnabled(false);
                btn_add_car_logo.setTextColor(context.getResources().getColor(R.color.fdnavi_search_main_title_txt_enable_color));
            } else {
                btn_add_car_logo.setEnabled(true);
                btn_add_car_logo.setTextColor(context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
            }
        }

    }

    @Override
    public void setMyViewerParam() {
        // Both branches use the portrait layout. On devices that support landscape, layoutCount is
        // 2 and the landscape view id points to the same layout.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.layoutCount = 2;
            myViewerParam.landContentViewId = myViewerParam.value = R.layout.fdnavi_fdsetting_car_logo_por;

        } else {
            myViewerParam.layoutCount = 1;
            myViewerParam.value = R.layout.fdnavi_fdsetting_car_logo_por;
        }
    }

    /**
     * CAR LOGO 裁剪功能
     * @param uri
     */

    public void startPhotoZoom(Uri uri) {
        // Asks for a square crop, 115 by 115, written as PNG to photoUri2 instead of returned in
        // the intent ("return-data" false). That is why onActivityResult reads the result from
        // photoUri2.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例，这里设置正方形
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 115);
        intent.putExtra("outputY", 115);
        intent.putExtra("scale", true);
        intent.putExtra("output", photoUri2);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true); // 关闭人脸识别
        intent.putExtra("circleCrop", true);
        MainActivity.getInstance().startActivityForResult(intent, REQUESTCODE_CUTTING);
    }


}
