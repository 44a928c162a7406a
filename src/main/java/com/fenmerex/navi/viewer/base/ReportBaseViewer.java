/*
 * Shared base for report-entry viewers: subclasses store one report object per category through
 * the setters, and onReport picks the matching one by numeric type and passes it to ReportManage
 * for native submission. Photo attachment runs from goCameraPage to the camera or gallery
 * activity, then to onActivityResult, then to setPicToView, which compresses the image, keeps it
 * in the file field and hands it to the overridable updateCameraView. The submission callback
 * clears that file, goes back one page and shows a toast, and onStop unregisters it. On the map
 * side, a vertical focus ratio is derived in updateMapView and reapplied on resume and whenever a
 * POI is centred, while a click on empty map space hides the pop view.
 */
package com.fenmerex.navi.viewer.base;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.fenmerex.navi.model.BottomSelectButtonModel;
import com.fenmerex.navi.page.report.ReportChoosePointPage;
import com.fenmerex.navi.page.report.ReportPhotoDetailPage;
import com.fenmerex.navi.util.BottomSelectDialog;
import com.fenmerex.navi.util.PopViewManager;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.ellaza.android.MainActivity;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.listener.MapActionEventInfo;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.report.ReportDelegateBack;
import com.ellaza.android.report.ReportInfoAccident;
import com.ellaza.android.report.ReportInfoCarCheckPoint;
import com.ellaza.android.report.ReportInfoConstruct;
import com.ellaza.android.report.ReportInfoDanger;
import com.ellaza.android.report.ReportInfoGasStation;
import com.ellaza.android.report.ReportInfoJam;
import com.ellaza.android.report.ReportInfoLimitInfo;
import com.ellaza.android.report.ReportInfoLimitRegion;
import com.ellaza.android.report.ReportInfoOilStealing;
import com.ellaza.android.report.ReportInfoParking;
import com.ellaza.android.report.ReportInfoRepairPoint;
import com.ellaza.android.report.ReportInfoRoadClosure;
import com.ellaza.android.report.ReportInfoTollGate;
import com.ellaza.android.report.ReportInfoViolationPoint;
import com.ellaza.android.report.ReportManage;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;
import com.ellaza.mapdal.PoiItem;
import com.nanchen.compresshelper.CompressHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class ReportBaseViewer extends MapBaseViewer {
    private String TAG = "ReportBaseViewer";
    /**
     * Request codes passed to MainActivity.startActivityForResult; onActivityResult tells the two
     * image sources apart only by these values, so they must stay distinct.
     */
    private static final int REQUEST_CODE_CAMERA = 3;
    private static final int REQUEST_CODE_PICK = 1;

    /**
     * Button indexes in the chooser dialog; they match the order in which goCameraPage adds the
     * camera and gallery models, so reordering the models means changing these too.
     */
    private static final int TAKE_PHOTO = 0;

    private static final int GET_PHOTO = 1;

    /**
     * Vertical off-centre ratio handed to setOffCenterRatio next to a fixed horizontal 0.5; it
     * stays 0 until updateMapView computes it from the panel height.
     */
    private float mapFocusPointY = 0.f;

    /**
     * Compressed photo attached to the current report; while it is non-null, goCameraPage opens
     * the photo detail page instead of the chooser, and the submission callback resets it to null.
     */
    private File file;

    /**
     * Content URI of the last camera target or picked image; it must survive from launching the
     * camera until onActivityResult, because the camera branch falls back to it when the result
     * intent carries no data URI.
     */
    private Uri photoUri;

    private MapManager mapManager;

    /**
     * One slot per report category, filled by the setters; onReport submits only the slot that
     * matches the type, and a null slot means nothing is sent.
     */
    private ReportInfoAccident accident;
    private ReportInfoCarCheckPoint carCheckPoint;
    private ReportInfoConstruct construct;
    private ReportInfoDanger danger;
    private ReportInfoGasStation gasStation;
    private ReportInfoJam jam;
    private ReportInfoLimitInfo limitInfo;
    private ReportInfoLimitRegion limitRegion;
    private ReportInfoOilStealing oilStealing;
    private ReportInfoParking parking;
    private ReportInfoRepairPoint repairPoint;
    private ReportInfoRoadClosure roadClosure;
    private ReportInfoTollGate tollGate;
    private ReportInfoViolationPoint violationPoint;

    /**
     * Installs the result callback just before each native submission so the outcome is caught; it
     * is registered through a static call on ReportManage rather than on this instance, and onStop
     * removes it.
     */
    private void addReportListener() {
        ReportManage.setReportManageListener(new ReportManage.ReportManageListener() {
            @Override
            public void NetResultCallback(int requestType, int result, ReportDelegateBack reportDelegateBack) {
            // Clearing the attached photo on every outcome means the next goCameraPage call shows
            // the chooser again rather than the old photo.
            file=null;
            // A result of 0 is the success path: leave the report page, then show the network
            // message when offline and the success message otherwise. Any other result also leaves
            // the page but always shows the network message.
            if(result==0){
                PageManager.back();
                if(!NetStatusManager.getInstance().isConnected()){
                    ToastUtil.showToast(R.string.fdnavi_fd_toast_report_network);
                }else {
                    ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_success));
                }
            }else{
                PageManager.back();
                ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_toast_report_network));
            }
                // Runs after either branch, so the avoid preview is removed whether or not the
                // report succeeded.
                FDLogic.getInstance().removePreviewAvoid();
            }
        });
    }

    /**
     * Registered in onStart; it does nothing while isNeedUse() returns true, and otherwise hides
     * the pop view only for clicks on empty map space.
     */
    private Listener.GenericListener<MapActionEventInfo> mapClickListener = new Listener.GenericListener<MapActionEventInfo>() {
        @Override
        public void onEvent(final MapActionEventInfo event) {
            if(isNeedUse()){
                return;
            }
            if (event.isClickOnSpace()) {
                PopViewManager.getInstance().hide();
            }
        }
    };

    public ReportInfoAccident getAccident() {
        return accident;
    }

    public ReportInfoCarCheckPoint getCarCheckPoint() {
        return carCheckPoint;
    }

    public ReportInfoConstruct getConstruct() {
        return construct;
    }

    public ReportInfoDanger getDanger() {
        return danger;
    }

    public File getFile() {
        return file;
    }

    public ReportInfoGasStation getGasStation() {
        return gasStation;
    }

    public ReportInfoJam getJam() {
        return jam;
    }

    public ReportInfoLimitInfo getLimitInfo() {
        return limitInfo;
    }

    public ReportInfoLimitRegion getLimitRegion() {
        return limitRegion;
    }

    public float getMapFocusPointY() {
        return mapFocusPointY;
    }

    public ReportInfoOilStealing getOilStealing() {
        return oilStealing;
    }

    public ReportInfoParking getParking() {
        return parking;
    }

    public ReportInfoRepairPoint getRepairPoint() {
        return repairPoint;
    }

    public ReportInfoRoadClosure getRoadClosure() {
        return roadClosure;
    }

    public ReportInfoTollGate getTollGate() {
        return tollGate;
    }

    public ReportInfoViolationPoint getViolationPoint() {
        return violationPoint;
    }

    /**
     * Entry point for attaching a photo; the request code is only used when a photo already
     * exists, to open the detail page for a result. Without camera permission it just requests it
     * and returns, so the caller has to invoke this again after the user grants it.
     */
    public void goCameraPage(int requestCode) {
        if (file != null) {
            ReportPhotoDetailPage page = new ReportPhotoDetailPage();
            page.getPageData().setPhotoPath(file.getPath());
            PageManager.goForResult(page, requestCode);
            return;
        }
        int rc = ActivityCompat.checkSelfPermission(GlobalUtil.getContext(), Manifest.permission.CAMERA);
        if (rc != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = {Manifest.permission.CAMERA};
            ActivityCompat.requestPermissions(MainActivity.getInstance(), permissions, 18);
            return;
        }
        // Two-button chooser: index 0 takes a photo and index 1 picks from the gallery, matching
        // TAKE_PHOTO and GET_PHOTO.
        List<BottomSelectButtonModel> models = new ArrayList<>();
        models.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_camera),0, R.color.fdnavi_black));
        models.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_photo), 0,   R.color.fdnavi_black));
        BottomSelectDialog.Builder builder = new BottomSelectDialog.Builder(getContext());
        builder.setButtons(models);
        builder.setTextColor(R.color.fdnavi_black);
        final BottomSelectDialog dialog = builder.create();
        builder.setBottomSelectListener(new BottomSelectDialog.BottomSelectListener() {
            @Override
            public void onButtonClick(int which) {
                switch (which) {
                    case TAKE_PHOTO://直接调用相机
                        // 激活相机
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The timestamp becomes the MediaStore title of a new image row; the
                        // camera writes into that row's URI, which is remembered in photoUri for
                        // onActivityResult.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                        String title = simpleDateFormat.format(new Date());

                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, title);
                        photoUri = GlobalUtil.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        MainActivity.getInstance().startActivityForResult(intent, REQUEST_CODE_CAMERA);
                        break;
                    case GET_PHOTO://选择相册之中的图片
                        Intent intent1 = new Intent(Intent.ACTION_PICK, null);
                        intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        MainActivity.getInstance().startActivityForResult(intent1, REQUEST_CODE_PICK);
                        break;
                    default:
                        // Unknown indexes return before dismiss, so the dialog stays open.
                        return;
                }
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.fdnavi_main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the full display height pushes the dialog to the bottom of the screen.
        int height = MainActivity.getInstance().getWindowManager().getDefaultDisplay().getHeight();
        wl.y = height;
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Opens the point picker seeded with defaultPoi; the chosen point comes back through the page
     * result under requestCode.
     */
    public void goChoosePointPage(Poi defaultPoi, int requestCode) {
        ReportChoosePointPage page = new ReportChoosePointPage();
        page.getPageData().setReturnPoiObj(defaultPoi);
        PageManager.goForResult(page, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery activity leaves the attached file unchanged.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        Uri destinationUri = null;
        switch (requestCode) {
            case REQUEST_CODE_PICK:
                // A gallery result without a URI is ignored; otherwise the picked URI replaces
                // photoUri and is compressed.
                if (data == null || data.getData() == null) {
                    return;
                }
                destinationUri = data.getData();
                photoUri = destinationUri;
                setPicToView(destinationUri);
                break;
            case REQUEST_CODE_CAMERA:
                // Prefers a URI returned by the camera and otherwise falls back to the URI
                // inserted in goCameraPage before launch; setPicToView ignores a null.
                if (data != null && data.getData() != null) {
                    photoUri = data.getData();
                }
                destinationUri = photoUri;
                setPicToView(destinationUri);
                break;
        }
    }

    /**
     * Each onReportX method below follows the same pattern: skip when its slot is null, otherwise
     * register the result callback first and then hand the object to the matching native
     * submission call.
     */
    private void onReportAccident() {
        if (accident != null) {
            addReportListener();
            ReportManage.nativeAddReportDataAccident(accident);
            return;
        }
    }

    private void onReportCarCheckPoint() {
        if (carCheckPoint != null) {
            addReportListener();
            ReportManage.nativeAddReportDataCarCheckPoint(carCheckPoint);
            return;
        }
    }

    private void onReportConstruct() {
        if (construct != null) {
            addReportListener();
            ReportManage.nativeAddReportDataConstruct(construct);
            return;
        }
    }

    private void onReportDanger() {
        if (danger != null) {
            addReportListener();
            ReportManage.nativeAddReportDataDanger(danger);
            return;
        }
    }

    private void onReportGas() {
        if (gasStation != null) {
            addReportListener();
            ReportManage.nativeAddReportDataGasStation(gasStation);
            return;
        }
    }

    private void onReportJam() {
        if (jam != null) {
            addReportListener();
            ReportManage.nativeAddReportDataJam(jam);
            return;
        }
    }

    private void onReportLimitInfo() {
        if (limitInfo != null) {
            addReportListener();
            ReportManage.nativeAddReportDataLimitInfo(limitInfo);
            return;
        }
    }

    private void onReportLimitRegion() {
        if (limitRegion != null) {
            addReportListener();
            ReportManage.nativeAddReportDataLimitRegion(limitRegion);
            return;
        }
    }

    private void onReportOilStealing() {
        if (oilStealing != null) {
            addReportListener();
            ReportManage.nativeAddReportDataOilStealing(oilStealing);
            return;
        }
    }

    private void onReportParking() {
        if (parking != null) {
            addReportListener();
            ReportManage.nativeAddReportDataParking(parking);
            return;
        }
    }

    private void onReportRepairPoint() {
        if (repairPoint != null) {
            addReportListener();
            ReportManage.nativeAddReportDataRepairPoint(repairPoint);
            return;
        }
    }

    private void onReportRoadClosure() {
        if (roadClosure != null) {
            addReportListener();
            ReportManage.nativeAddReportDataRoadClosure(roadClosure);
            return;
        }
    }

    private void onReportTollGate() {
        if (tollGate != null) {
            addReportListener();
            ReportManage.nativeAddReportDataTollGate(tollGate);
            return;
        }
    }

    private void onReportViolationPoint() {
        if (violationPoint != null) {
            addReportListener();
            ReportManage.nativeAddReportDataViolationPoint(violationPoint);
            return;
        }
    }

    /**
     * Dispatches by type code, for example 202 submits the jam slot and 204 the road-closure slot;
     * an unlisted code does nothing, as does a listed code whose slot is null.
     */
    public void onReport(int reportType) {
        if (reportType == 102) {
            onReportLimitInfo();
        } else if (reportType == 103) {
            onReportLimitRegion();
        } else if (reportType == 100) {
            onReportCarCheckPoint();
        } else if (reportType == 104) {
            onReportRepairPoint();
        } else if (reportType == 105) {
            onReportTollGate();
        } else if (reportType == 106) {
            onReportViolationPoint();
        } else if (reportType == 201) {
            onReportConstruct();
        } else if (reportType == 202) {
            onReportJam();
        } else if (reportType == 203) {
            onReportDanger();
        } else if (reportType == 200) {
            onReportAccident();
        } else if (reportType == 110) {
            onReportOilStealing();
        } else if (reportType == 109) {
            onReportGas();
        } else if (reportType == 108) {
            onReportParking();
        } else if (reportType == 204) {
            onReportRoadClosure();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the stored focus ratio each time the viewer resumes, so the map offset matches
        // the current panel layout.
        MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, mapFocusPointY);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The click listener is attached on start so that clicks on empty map space can close the
        // pop view.
        mapManager = MapManager.getInstance();
        mapManager.addMapClickListener(mapClickListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the page clears the single-POI marker and removes the report result callback
        // installed by addReportListener.
        PoiLayer.getInstance().clearSinglePoiItemLayer();
        ReportManage.removeReportManageListener();
    }

    /**
     * Compresses the image behind the URI into the current Mapbar storage directory, stores the
     * result as the attached file and passes it to updateCameraView; a null URI changes nothing.
     */
    private void setPicToView(Uri uri) {
        if (uri == null) {
            return;
        }
        String path = MapbarStorageUtil.getCurrentValidMapbarPath();
        File file = new CompressHelper.Builder(GlobalUtil.getContext())
                .setDestinationDirectoryPath(path)
                .build()
                .compressToUri(uri);
        this.file = file;
        updateCameraView(file);
    }

    public void setAccident(ReportInfoAccident mAccident) {
        accident = mAccident;
    }

    public void setCarCheckPoint(ReportInfoCarCheckPoint carCheckPoint) {
        this.carCheckPoint = carCheckPoint;
    }

    public void setConstruct(ReportInfoConstruct construct) {
        this.construct = construct;
    }

    public void setDanger(ReportInfoDanger danger) {
        this.danger = danger;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setGasStation(ReportInfoGasStation gasStation) {
        this.gasStation = gasStation;
    }

    public void setJam(ReportInfoJam jam) {
        this.jam = jam;
    }

    public void setLimitInfo(ReportInfoLimitInfo limitInfo) {
        this.limitInfo = limitInfo;
    }

    public void setLimitRegion(ReportInfoLimitRegion limitRegion) {
        this.limitRegion = limitRegion;
    }

    public void setOilStealing(ReportInfoOilStealing oilStealing) {
        this.oilStealing = oilStealing;
    }

    public void setParking(ReportInfoParking parking) {
        this.parking = parking;
    }

    public void setRepairPoint(ReportInfoRepairPoint repairPoint) {
        this.repairPoint = repairPoint;
    }

    public void setRoadClosure(ReportInfoRoadClosure roadClosure) {
        this.roadClosure = roadClosure;
    }

    public void setTollGate(ReportInfoTollGate tollGate) {
        this.tollGate = tollGate;
    }

    public void setViolationPoint(ReportInfoViolationPoint violationPoint) {
        this.violationPoint = violationPoint;
    }

    /**
     * Empty hook; subclasses override it to show the compressed photo produced by setPicToView.
     */
    public void updateCameraView(File file) {
    }

    /**
     * Derives the focus ratio from the panel height: half the height over the visible display
     * height, rounded to two decimals. For a height of 600 and a visible height of 1600, 600 / 2 /
     * 1600 = 0.1875, which times 100 rounds to 19, giving 0.19.
     */
    public void updateMapView(int height) {
        mapFocusPointY = height / 2.f / getScreenVisibleDisplayHeight();
        mapFocusPointY = Math.round(mapFocusPointY * 100) / 100f;
        // The ratio is applied through a post to the handler rather than directly, so the map
        // update runs later on that handler's thread.
        GlobalUtil.getHandler().post(new Runnable() {
            @Override
            public void run() {
                MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, mapFocusPointY);
            }
        });

    }

    /**
     * Centres the map on the POI with the stored focus ratio applied first, so the point lands at
     * the focus position rather than the exact middle, then shows it as the single POI marker; a
     * null POI does nothing, and a null converted item shows no marker.
     */
    public void updatePoiLayer(Poi poi) {
        if (poi != null) {
            Point point = new Point(poi.getLon(), poi.getLat());
            MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, mapFocusPointY);
            MapController.InstanceHolder.mapController.setMapCenter(point);
            PoiItem item = Poi.change2PoiItem(poi);
            if (item != null) {
                PoiLayer.getInstance().showSinglePoiItemLayer(item, true);
            }
        }
    }

}
