package com.welvivik.serverstation.modules.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.StationServerRule.await;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.StationServerFlowTest;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.RepairOrderDetailBean;
import com.welvivik.serverstation.modules.orderapply.FaultInfoFragment;
import com.welvivik.serverstation.modules.orderapply.OrderApplyActivity;
import com.welvivik.serverstation.modules.ordersearch.OrderPicListActivity;
import com.welvivik.serverstation.modules.repair.photoview.PhotoViewActivity;
import com.welvivik.serverstation.widget.camera.CustomCameraActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;
import org.xutils.x;

import java.io.File;

import app.network.ApiClient;
import app.rescue.upload.db.LocationDbConfig;
import server.StationServerRule;

/**
 * Work-order screens opened as their callers open them, after a login through the login's view
 * model: the fault guide, the photo stages and the camera, and the order's equipment images.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.welvivik.serverstation.modules.repair.OrderScreensTest")
public class OrderScreensTest {

    @Rule
    public final StationServerRule standIn = new StationServerRule();

    private Activity host;

    @Before
    public void logIn() throws Exception {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        StationServerFlowTest.login(host, x.getDb(LocationDbConfig.getInstance().getDaoConfig()), "Fw@2024a", false);
        shadowOf(host).getNextStartedActivity(); // the login's MainActivity
    }

    /** The order's detail as the repair screens read it from the server. */
    private static RepairOrderDetailBean order() throws Exception {
        return order("900");
    }

    private static RepairOrderDetailBean order(String id) throws Exception {
        return new Gson().fromJson(ApiClient.getApiService().queryServiceAssignOrderById(id).execute().body(),
                RepairOrderDetailBean.class);
    }

    /** The screen an activity has just started, opened with the intent it was started with. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The camera screen for one picture file, started with its permissions granted. */
    private ActivityController<CustomCameraActivity> camera() {
        shadowOf(MyApplication.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(host, CustomCameraActivity.class)
                .putExtra("PIC_FILE_KEY", new File(host.getExternalFilesDir("pictures"), "1714600000000.jpg"));
        return Robolectric.buildActivity(CustomCameraActivity.class, intent).setup();
    }

    private static Activity photoStage(int type, RepairOrderDetailBean order) {
        Intent intent = new Intent(MyApplication.getApplication(), TakingPicturesActivity.class).putExtra("type", type)
                .putExtra("repair_order_details", order).putExtra("KEY_FAULT_CODE_MARK", 10041002);
        return Robolectric.buildActivity(TakingPicturesActivity.class, intent).setup().get();
    }

    @Test
    public void eachPhotoStageShowsItsOwnButtonOnly() throws Exception {
        // job 19: depart (9001), arrive (9002) and repair (9003) photos each offer their own confirm button
        RepairOrderDetailBean order = order();
        int[] buttons = {R.id.btn_confirm_depart, R.id.btn_confirm_arrive, R.id.btn_repair_finish};
        int[] types = {9001, 9002, 9003};
        for (int stage = 0; stage < 3; stage++) {
            Activity photos = photoStage(types[stage], order);
            for (int b = 0; b < 3; b++) {
                assertEquals("stage " + types[stage], b == stage, photos.findViewById(buttons[b]).isShown());
            }
        }
    }

    @Test
    public void aDepartPhotoCellOpensTheCameraScreen() throws Exception {
        // job 19: tapping an empty photo cell opens CustomCameraActivity, which lays out its preview;
        // a photo needs the camera, storage, and a location fix in high-accuracy mode
        shadowOf(MyApplication.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager location = shadowOf(MyApplication.getApplication().getSystemService(LocationManager.class));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Activity photos = photoStage(9001, order());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(36.6810);
        here.setLongitude(117.1200);
        location.simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView cells = photos.findViewById(R.id.rv_pic_depart);
        await(() -> cells.getChildCount() == 3);
        cells.getChildAt(0).findViewById(R.id.iv_photo_show).performClick();
        Activity screen = next(photos, CustomCameraActivity.class);
        assertFalse(screen.isFinishing());
        View preview = screen.findViewById(R.id.previewView);
        assertTrue(preview.getLayoutParams() instanceof RelativeLayout.LayoutParams && preview.isShown());
        assertFalse(screen.findViewById(R.id.iv_ok).isShown());
    }

    @Test
    public void theCameraScreenTakesATapAndClosesBeforeItsCameraIsBound() throws Exception {
        // job 19: the user taps to focus and leaves while the camera is not bound yet
        ActivityController<CustomCameraActivity> camera = camera();
        camera.get().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 540, 900, 0));
        shadowOf(Looper.getMainLooper()).idle();
        camera.pause().stop().destroy();
    }

    @Test
    public void aShotTheCameraCannotTakeGivesTheShutterBack() throws Exception {
        // job 19: a shot that fails (the camera is not bound here) leaves the shutter and the
        // periodic focus working, so another photo can be taken
        ActivityController<CustomCameraActivity> camera = camera();
        CustomCameraActivity screen = camera.get();
        await(() -> screen.imageCapture != null);
        View shutter = screen.takePhotoButton;
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        await(() -> screen.autoFocusDisposable != null && !screen.autoFocusDisposable.isDisposed());
        // a second press is taken: it stops the focus timer for its own shot
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(screen.autoFocusDisposable.isDisposed());
        camera.pause().stop().destroy();
    }

    @Test
    public void theFaultGuideShowsItsRepairPictures() throws Exception {
        // job 14: a vehicle's fault list (order apply, tab 2) opens the repair guide with its pictures
        Activity apply = Robolectric.buildActivity(OrderApplyActivity.class).setup().get();
        ((EditText) apply.findViewById(R.id.apply_et_vin)).setText("LZZ1CLVB7MN000001");
        apply.findViewById(R.id.tv_title_right).performClick();
        ViewPager pages = apply.findViewById(R.id.apply_vp);
        pages.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView faults = apply.findViewById(R.id.default_rv);
        await(() -> faults.getAdapter().getItemCount() == 2);
        assertFalse(apply.findViewById(R.id.message_tv_no_data).isShown());
        faults.getChildAt(0).findViewById(R.id.fault_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View guide = null;
        for (Fragment page : ((FragmentActivity) apply).getSupportFragmentManager().getFragments()) {
            if (page instanceof FaultInfoFragment) guide = page.requireView();
        }
        RecyclerView pictures = guide.findViewById(R.id.fault_info_rv);
        await(() -> pictures.isShown() && pictures.getChildCount() == 1);
        assertFalse(guide.findViewById(R.id.tv_fault_info).isShown());
        pictures.getChildAt(0).findViewById(R.id.iv_option).performClick();
        ViewPager full = next(apply, PhotoViewActivity.class).findViewById(R.id.vp_photo);
        await(() -> ((PhotoView) full.getChildAt(0)).getDrawable() != null);
    }

    @Test
    public void anEquipmentImageOfTheOrderOpensInThePhotoViewer() throws Exception {
        // job 24: the order's photos and equipment images (OrderPicListActivity) open full screen in PhotoViewActivity
        // a device creates the providers its manifest declares as the app starts; Robolectric leaves that to the test
        ProviderInfo picasso = host.getPackageManager().resolveContentProvider(host.getPackageName() + ".com.squareup.picasso", 0);
        Robolectric.setupContentProvider(Class.forName(picasso.name).asSubclass(ContentProvider.class), picasso.authority);
        // the rescue order 901 has equipment IDCU0003, which recorded two images
        Intent intent = new Intent(host, OrderPicListActivity.class).putExtra("repair_order_details", order("901"));
        Activity pictures = Robolectric.buildActivity(OrderPicListActivity.class, intent).setup().get();
        RecyclerView equipment = pictures.findViewById(R.id.rv_pic_equipment);
        await(() -> equipment.getChildCount() == 2);
        equipment.getChildAt(0).findViewById(R.id.iv_photo_show).performClick();
        Activity viewer = next(pictures, PhotoViewActivity.class);
        ViewPager pager = viewer.findViewById(R.id.vp_photo);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(pager.getChildAt(0) instanceof PhotoView);
        // its photos: the dashboard and nameplate of the vehicle's main information
        pictures.<RecyclerView>findViewById(R.id.rv_pic_main_info).getChildAt(1).findViewById(R.id.iv_photo_show).performClick();
        ViewPager photos = next(pictures, PhotoViewActivity.class).findViewById(R.id.vp_photo);
        await(() -> ((PhotoView) photos.getChildAt(0)).getDrawable() != null);
    }
}
