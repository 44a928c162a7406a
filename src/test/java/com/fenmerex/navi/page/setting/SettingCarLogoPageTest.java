package com.fenmerex.navi.page.setting;

import static com.fenmerex.navi.NaviPages.tap;
import static com.fenmerex.navi.NaviPages.viewer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.StationServerRule.await;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fenmerex.navi.NaviPages;
import com.ellaza.android.MainActivity;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.fenmerex.navi.viewer.setting.SettingCarLogoViewer;
import com.fenmerex.navi.viewer.widget.carlogowidget.CarLogoBean;
import com.norrifen.mapview.NaviMap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.StationServerRule;

/**
 * Job 78: the car-icon page, opened from the navigation settings, adds a picture from the gallery:
 * the stand-in keeps the uploaded icon and its answer updates the list on the main thread. The host
 * starts the navigation for the station user, who is logged in; the start leaves singletons set,
 * so the class has a sandbox of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fenmerex.navi.page.setting.SettingCarLogoPageTest")
public class SettingCarLogoPageTest {

    @Rule
    public final StationServerRule standIn = new StationServerRule();

    @Test
    public void aGalleryPictureIsUploadedAndJoinsTheIconList() throws InterruptedException {
        MainActivity map = NaviMap.open("FW37001");
        tap(map.findViewById(R.id.btn_user));
        tap(viewer().getContentView().findViewById(R.id.lay_navigation_settings));
        tap(viewer().getContentView().findViewById(R.id.lay_car_logo));
        SettingCarLogoViewer icons = (SettingCarLogoViewer) viewer();
        assertEquals(10, icons.carLogoList.size()); // the built-in icons

        // 添加 → 从相册选择: the gallery, then the crop of the chosen picture
        tap(icons.btn_add_car_logo);
        // the page sets its photo-source dialog's y to the screen's height, which a device's window manager
        // keeps on the screen, at its bottom; the host's leaves it below the screen: it is put where a device puts it
        Window sheet = ShadowDialog.getLatestDialog().getWindow();
        WindowManager.LayoutParams bottom = sheet.getAttributes();
        bottom.gravity = Gravity.BOTTOM;
        bottom.y = 0;
        sheet.setAttributes(bottom);
        NaviPages.click(((View) ShadowDialog.getLatestDialog().findViewById(R.id.textView).getParent()));
        ShadowActivity screen = shadowOf(map);
        ShadowActivity.IntentForResult pick = screen.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        screen.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // the crop writes its picture where the page asked
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        Bitmap.createBitmap(115, 115, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture);
        shadowOf(map.getContentResolver()).registerInputStream(crop.intent.getParcelableExtra("output"),
                new ByteArrayInputStream(picture.toByteArray()));
        screen.receiveResult(crop.intent, Activity.RESULT_OK, null);

        await(() -> icons.carLogoList.size() == 11);
        CarLogoBean added = icons.carLogoList.get(10);
        // the stand-in's answer: the icon's id and where it serves it
        assertEquals("http://127.0.0.1:" + standIn.server.port() + "/v1/file?name=caricon" + added.getLogoID(),
                added.getServerFileName());
        assertEquals(11, icons.carLogoListAdapter.getItemCount());
        // the new icon's row fits the screen: scrolled to, with its picture in, its 使用 and 编辑 show
        icons.carLogoRecyclerView.scrollToPosition(10);
        NaviPages.idle();
        View row = icons.carLogoRecyclerView.getLayoutManager().findViewByPosition(10);
        await(() -> ((ImageView) row.findViewById(R.id.img_logo)).getDrawable() != null);
        NaviPages.seen(row.findViewById(R.id.btn_car_logo_type));
        NaviPages.seen(row.findViewById(R.id.btn_edit_car_logo));
        // 使用: the settings' 车标 row shows it as small as the list shows it, and its 车标 button stays on the screen
        int listed = row.findViewById(R.id.img_logo).getHeight();
        tap(row.findViewById(R.id.btn_car_logo_type));
        tap(viewer().getContentView().findViewById(R.id.btn_back));
        assertEquals(listed, viewer().getContentView().findViewById(R.id.img_car_logo).getHeight());
        View button = viewer().getContentView().findViewById(R.id.btn_car_logo);
        NaviPages.seen(button);
        assertTrue(button.getRight() <= button.getRootView().getWidth());
    }
}
