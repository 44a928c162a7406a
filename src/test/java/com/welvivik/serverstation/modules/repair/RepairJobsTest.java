package com.welvivik.serverstation.modules.repair;

import static com.welvivik.serverstation.modules.orderlist.OrderJobsTest.confirmLatestDialog;
import static com.welvivik.serverstation.modules.orderlist.OrderJobsTest.text;
import static com.welvivik.serverstation.modules.orderlist.OrderJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.StationServerRule.await;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.lifecycle.LiveData;

import com.google.gson.JsonObject;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import com.welvivik.serverstation.modules.bean.PersonnelBean;
import com.welvivik.serverstation.modules.dispatch.viewmodel.DispatchOrderDetailsViewModel;
import com.welvivik.serverstation.modules.login.AccountScreensTest;
import com.welvivik.serverstation.modules.orderlist.OrderDetailsActivity;
import com.welvivik.serverstation.modules.orderlist.OrderJobsTest;
import com.welvivik.serverstation.modules.orderlist.WorkOrderListActivity;
import com.welvivik.serverstation.modules.repair.model.RepairRepository;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.network.ApiClient;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import server.StationServerRule;

/** A repairer works the order the station dispatched to them, from the to-repair list, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RepairJobsTest {

    @Rule
    public final StationServerRule standIn = new StationServerRule();

    private ActivityController<OrderDetailsActivity> controller;
    private OrderDetailsActivity detail;

    /** The station accepts the 400 order and dispatches it in the station to 李海涛, who opens it; the phone may locate (GPS and network) and scan. */
    @Before
    public void dispatchTheOrderAndOpenIt() throws Exception {
        shadowOf(MyApplication.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager location = MyApplication.getApplication().getSystemService(LocationManager.class);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(AccountScreensTest.logIn("FW37001", "Fw@2024a")).getNextStartedActivity(); // the login's MainActivity
        DispatchOrderDetailsViewModel dispatch = new DispatchOrderDetailsViewModel();
        LiveData<Integer> done = dispatch.getmDispatchObservable();
        dispatch.getmFailedObservable();
        dispatch.receptServiceOrder("900");
        await(() -> done.getValue() != null);
        dispatch.setRoId("900");
        dispatch.setMainRepairUser(new PersonnelBean("20002", "李海涛", "维修技师", "13900000002", "JS37002"));
        dispatch.setIsOut(10041002);
        dispatch.addFollowOrderSave();
        await(() -> done.getValue() == DispatchOrderDetailsViewModel.DISPATCH_SUCCESS_CODE);

        Activity repairer = AccountScreensTest.logIn("JS37002", "Js@2024b");
        shadowOf(repairer).getNextStartedActivity(); // the login's MainActivity
        controller = OrderJobsTest.openOrder(repairer, 10101003, 1); // after the seed's 901 order, in repair
        detail = controller.get();
    }

    private JsonObject order() {
        return OrderJobsTest.order900(standIn);
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The photos of the given kinds uploaded for the order, as the queued photo upload sends them. */
    private static void upload(int... billTypes) throws InterruptedException {
        MediaType form = MediaType.parse("multipart/form-data");
        int[] sent = {0};
        for (int billType : billTypes) {
            MultipartBody.Part photo = MultipartBody.Part.createFormData("dmsFile", billType + ".jpg",
                    RequestBody.create(MediaType.parse("image/jpeg"), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF}));
            RepairRepository.uploadFile(billType, photo, RequestBody.create(form, "36.6655"), RequestBody.create(form, "117.2301"),
                    RequestBody.create(form, "robolectric"), RequestBody.create(form, "device"), RequestBody.create(form, "15"),
                    RequestBody.create(form, String.valueOf(billType)), RequestBody.create(form, "900"), RequestBody.create(form, "3"),
                    new HttpCallback<String>() {
                        @Override
                        public void onSuccess(Call<String> call, String response) {
                            sent[0]++;
                        }

                        @Override
                        public void onFailed(Call<String> call, Throwable t) {
                        }
                    });
        }
        await(() -> sent[0] == billTypes.length);
    }

    /** Job 18: with a terminal bound, the repair starts where the phone is, pauses and resumes; finishing checks the photos and the reporter's role. */
    @Test
    public void aRepairStartsPausesResumesAndFinishesAfterItsChecks() throws Exception {
        Spinner devices = detail.findViewById(R.id.spinner_device);
        await(() -> devices.getCount() == 3);
        devices.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.btn_bind_device).performClick();
        await(() -> "IDCU0001".equals(text(detail, R.id.tv_equipment_no)));

        detail.findViewById(R.id.btn_repair_begin).performClick();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(36.6655);
        here.setLongitude(117.2301);
        shadowOf(detail.getSystemService(LocationManager.class)).simulateLocation(here);
        await(() -> shown(detail, R.id.ll_repair_finish));
        assertEquals("开始维修成功", toast());
        Intent photos = shadowOf(detail).getNextStartedActivity();
        assertEquals(TakingPicturesActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(9003, photos.getIntExtra("type", 0));
        assertEquals(12151009, order().get("STATUS").getAsInt());
        assertEquals(36.6655, order().get("REPAIR_LATITUDE").getAsDouble(), 1e-9);

        assertTrue(detail.findViewById(R.id.btn_pause_repair).isClickable());
        detail.findViewById(R.id.btn_pause_repair).performClick();
        confirmLatestDialog();
        await(() -> shown(detail, R.id.btn_repair_restore) && !shown(detail, R.id.ll_repair_finish));
        assertEquals(10041001, order().get("PAUSE_REPAIR").getAsInt());
        detail.findViewById(R.id.btn_repair_restore).performClick();
        await(() -> shown(detail, R.id.ll_repair_finish) && !shown(detail, R.id.btn_repair_restore));

        detail.findViewById(R.id.btn_repair_finish).performClick();
        await(() -> "车架号照片不能为空".equals(toast()));
        upload(10421142, 10421143, 10421147); // VIN, odometer, after the repair
        detail.findViewById(R.id.btn_repair_finish).performClick();
        await(() -> "请选择报修人员角色".equals(toast()));

        Spinner role = detail.findViewById(R.id.spinner_repair_role);
        role.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        role.setSelection(2); // 司机
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.btn_repair_finish).performClick();
        await(detail::isFinishing);
        assertEquals("维修完成", toast());
        Intent list = shadowOf(detail).getNextStartedActivity();
        assertEquals(WorkOrderListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(2, list.getIntExtra("ORDER_LIST_TYPE", 0));
        assertEquals(12151010, order().get("STATUS").getAsInt());
        assertEquals(100021002, order().get("REPAIR_MAN_ROLE").getAsInt());
    }

    /** Job 18: a photo deleted after the role check stopped a finish is missed again on the next finish. */
    @Test
    public void aPhotoDeletedAfterAStoppedFinishIsMissedAgain() throws Exception {
        detail.findViewById(R.id.btn_repair_begin).performClick();
        confirmLatestDialog(); // start without a terminal; the phone locates once the server has agreed
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(36.6655);
        here.setLongitude(117.2301);
        await(() -> {
            shadowOf(detail.getSystemService(LocationManager.class)).simulateLocation(here);
            return shown(detail, R.id.ll_repair_finish);
        });
        upload(10421142, 10421143, 10421147); // VIN, odometer, after the repair
        detail.findViewById(R.id.btn_repair_finish).performClick();
        await(() -> "请选择报修人员角色".equals(toast()));

        boolean[] deleted = {false};
        RepairRepository.deleteFile(10421142, "900", new HttpCallback<String>() { // the VIN photo
            @Override
            public void onSuccess(Call<String> call, String response) {
                deleted[0] = true;
            }

            @Override
            public void onFailed(Call<String> call, Throwable t) {
            }
        });
        await(() -> deleted[0]);
        Spinner role = detail.findViewById(R.id.spinner_repair_role);
        role.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        role.setSelection(2); // 司机
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.btn_repair_finish).performClick();
        await(() -> "车架号照片不能为空".equals(toast()));
        assertEquals(12151009, order().get("STATUS").getAsInt());
    }

    /**
     * Scans a code on the repair screen: the camera screen answers with it, the repair screen comes
     * back to the front and reloads its list of terminals. The screen's earlier loads are answered
     * first, so the list that follows the scan is the last one the screen gets.
     */
    private Spinner scan(String code) throws InterruptedException {
        Dispatcher calls = ApiClient.getInstance().clientBuilder.build().dispatcher(); // the app's client shares its builder's
        await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        Spinner devices = detail.findViewById(R.id.spinner_device);
        AdapterView.OnItemSelectedListener loaded = devices.getOnItemSelectedListener(); // each list sets its own
        detail.findViewById(R.id.iv_scan_device).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(DeviceScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        DeviceScanActivity camera = Robolectric.buildActivity(DeviceScanActivity.class, scan.intent).create().get();
        camera.dealData(code, "QR_CODE"); // the code the camera read
        controller.pause().stop();
        shadowOf(detail).receiveResult(scan.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        controller.restart().resume();
        await(() -> devices.getOnItemSelectedListener() != loaded);
        return devices;
    }

    /** Job 20: a scanned code of no terminal of the station is refused; a terminal's code is picked in the list and bound to the order. */
    @Test
    public void aScannedTerminalIsCheckedAndBound() throws Exception {
        scan("IDCU0009");
        await(() -> "设备不属于本服务站".equals(toast()));
        assertEquals(2, scan("IDCU0002").getSelectedItemPosition());
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.btn_bind_device).performClick();
        await(() -> "IDCU0002".equals(text(detail, R.id.tv_equipment_no)));
        assertEquals("绑定成功", toast());
        assertEquals("IDCU0002", order().get("EQUIPMENT_NO").getAsString());
    }
}
