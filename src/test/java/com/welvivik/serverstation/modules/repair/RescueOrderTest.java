package com.welvivik.serverstation.modules.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.StationServerRule.await;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Overlay;
import com.google.gson.JsonObject;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.Screens;
import com.welvivik.serverstation.modules.bean.TSPoint;
import com.welvivik.serverstation.modules.location.model.DB4Point;
import com.welvivik.serverstation.modules.login.viewmodel.LoginActivityViewModel;
import com.welvivik.serverstation.modules.orderlist.OrderDetailsActivity;
import com.welvivik.serverstation.modules.orderlist.WorkOrderListActivity;
import com.welvivik.serverstation.modules.repair.fragment.ExpertHelpFragment;
import com.welvivik.serverstation.modules.repair.viewmodel.ExpertHelpViewModel;
import com.welvivik.serverstation.utils.SharedPrefrenceUtils;
import com.welvivik.zh_map.map.ZHMapView;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import app.rescue.upload.db.LocationDbConfig;
import server.StationServerRule;

/**
 * A rescue order out of the station, dispatched to the technician JS37002 and in repair (the
 * stand-in's seed order 901), worked from its screens against the server stand-in. The repair
 * screens listen on the app's event bus, which outlives a test, so the class runs apart from the
 * plain tests, in the sandbox of the classes that log in (MainTabsTest's config, which instruments
 * no repair screen, so the screens keep the real clock).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.welvivik.serverstation.modules.main.")
public class RescueOrderTest {

    private static final String RO_NO = "ROSD37001240502901";

    @Rule
    public final StationServerRule standIn = new StationServerRule();

    @Rule
    public final Screens screens = new Screens();

    @Before
    public void logInAsTheTechnician() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivityViewModel login = new LoginActivityViewModel();
        login.getUserBean();
        login.NoNetWork();
        login.loginUpData("JS37002", "Js@2024b", null, null, host, x.getDb(LocationDbConfig.getInstance().getDaoConfig()), false, false);
        await(() -> MyApplication.getApplication().getUserAllInfo() != null);
    }

    /** The order's details as a list of the given type opens them. */
    private FragmentActivity details(int listType) throws Exception {
        Intent open = new Intent(MyApplication.getApplication(), OrderDetailsActivity.class).putExtra("ORDER_RO_ID_KEY", "901")
                .putExtra("ORDER_LIST_TYPE", listType).putExtra("ORDER_DETAILS_VIN_KEY", "LZZ1CLVB4PN000004")
                .putExtra("ORDER_RO_NO_KEY", RO_NO).putExtra("KEY_FAULT_CODE_MARK", 0);
        FragmentActivity details = screens.start(open);
        await(() -> Screens.shown(details).contains(RO_NO));
        return details;
    }

    @Test
    public void theToRepairListShowsTheOrdersDispatchedToTheUser() throws Exception {
        // job 15: the list sends the phone's id, which names no order
        Activity list = screens.start(new Intent(MyApplication.getApplication(), WorkOrderListActivity.class).putExtra("ORDER_LIST_TYPE", 2));
        RecyclerView rows = list.findViewById(R.id.rv_dispatch_order_list);
        await(() -> rows.getAdapter().getItemCount() == 2);
        assertTrue(Screens.shown(list).contains(RO_NO));
    }

    @Test
    public void aFinishedRescueIsSentOnce() throws Exception {
        // job 18: the finish names track points the server lacks; the app sends them, then the finish once more
        for (int i = 2; i <= 6; i++) {
            TSPoint point = new TSPoint();
            point.woCode = RO_NO;
            point.index = String.valueOf(i);
            point.latitude = String.valueOf(36.68 + i * 0.004);
            point.longitude = String.valueOf(117.12 + i * 0.01);
            point.time = String.valueOf(1714616100000L + i * 60000L);
            point.radius = "10";
            DB4Point.getInstance().savePoint(point);
        }
        SharedPrefrenceUtils.saveInt(MyApplication.getApplication(), "repair_role", 100021002); // the role picked earlier
        FragmentActivity details = details(2);
        await(() -> ((Spinner) details.findViewById(R.id.spinner_repair_role)).getSelectedItemPosition() > 0);
        details.findViewById(R.id.btn_repair_finish).performClick();
        await(() -> ShadowToast.showedToast("维修完成"));
        assertEquals(12151010, standIn.server.service.orders().get(1).get("STATUS").getAsInt());
        Thread.sleep(500); // time for any further finish to be answered
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowToast.showedToast("工单状态已变更，请刷新后重试"));
    }

    @Test
    public void anExpertCallCanBeStopped() throws Exception {
        // job 21
        FragmentActivity details = details(2);
        details.findViewById(R.id.iv_expert_help).performClick();
        FragmentActivity expert = screens.next(details);
        ExpertHelpFragment call = (ExpertHelpFragment) expert.getSupportFragmentManager().getFragments().get(0);
        await(() -> call.stationStatusBean != null);
        assertEquals("1", call.stationStatusBean.getStatus()); // waiting for an expert
        expert.findViewById(R.id.iv_tel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        await(expert::isFinishing);
        ExpertHelpViewModel later = new ExpertHelpViewModel();
        later.getStationStatus();
        later.getConversationStatus(call.conversationId);
        await(() -> later.getStationStatus().getValue() != null);
        assertEquals("3", later.getStationStatus().getValue().getStatus());
    }

    @Test
    public void aHandOverListsThePartnersPhones() throws Exception {
        // job 22
        FragmentActivity details = details(2);
        await(() -> details.findViewById(R.id.btn_weicai).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.btn_weicai).performClick();
        Activity handOver = screens.next(details);
        Spinner phones = handOver.findViewById(R.id.phone_spinner);
        await(() -> phones.getAdapter() != null);
        assertEquals(3, phones.getAdapter().getCount());
        assertEquals("13700000001", ((TextView) phones.getAdapter().getView(1, null, phones).findViewById(R.id.tv_phone)).getText().toString());
        phones.setSelection(1);
        ((Spinner) handOver.findViewById(R.id.name_spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        handOver.findViewById(R.id.btn_confirm).performClick();
        await(handOver::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject order = standIn.server.service.orders().get(1);
        assertEquals("13700000001", order.get("TRANS_PERSON_TEL").getAsString());
        assertEquals("赵工", order.get("TRANS_PERSON").getAsString());
    }

    @Test
    public void theOrdersEquipmentImagesAndVideosLoad() throws Exception {
        // job 24
        FragmentActivity details = details(3);
        TextView photosEntry = details.findViewById(R.id.tv_title_right);
        assertEquals("工单照片", photosEntry.getText().toString());
        photosEntry.performClick();
        Activity media = screens.next(details);
        RecyclerView images = media.findViewById(R.id.rv_pic_equipment);
        RecyclerView videos = media.findViewById(R.id.rv_video_equipment);
        await(() -> images.getAdapter() != null && videos.getAdapter() != null);
        Screens.shown(media); // lays the lists out
        assertEquals(2, images.getAdapter().getItemCount());
        await(() -> ((ImageView) images.getChildAt(0).findViewById(R.id.iv_photo_show)).getDrawable() != null);
        assertTrue(Screens.shown(media).contains("2024-05-02 10:50:00  ~  2024-05-02 10:52:00"));
        videos.getChildAt(0).findViewById(R.id.iv_photo_show).performClick();
        String url = shadowOf(media).getNextStartedActivity().getStringExtra("videoUrl");
        assertTrue(url, url.startsWith("http://files.example:8000/equipment/IDCU0003/repair-1.mp4?Timestamp="));
    }

    @Test
    public void theTrackMapDrawsBothTracksWithTheirLengths() throws Exception {
        // job 26: the estimate and the phone's track, and the equipment's, each a line with its length and time
        FragmentActivity details = details(3);
        details.findViewById(R.id.iv_app_mileage).performClick();
        Activity track = screens.next(details);
        TextView equipment = track.findViewById(R.id.track_actual_time_val_equip);
        await(() -> equipment.getText().toString().endsWith("小时") && track.<TextView>findViewById(R.id.track_actual_time_val).getText().length() > 0);
        assertEquals("6.26km", track.<TextView>findViewById(R.id.track_suggest_mileage_val).getText().toString());
        assertEquals("0.13小时", track.<TextView>findViewById(R.id.track_suggest_time_val).getText().toString());
        assertEquals("6.26km", track.<TextView>findViewById(R.id.track_actual_mileage_val).getText().toString());
        assertEquals("0.5小时", track.<TextView>findViewById(R.id.track_actual_time_val).getText().toString());
        assertEquals("6.26km", track.<TextView>findViewById(R.id.track_actual_mileage_val_equip).getText().toString());
        assertEquals("0.50小时", equipment.getText().toString());
        Field overlays = BaiduMap.class.getDeclaredField("overlays");
        overlays.setAccessible(true);
        List<?> drawn = (List<?>) overlays.get(((ZHMapView) track.findViewById(R.id.my_mapview)).getMap());
        assertEquals(3, drawn.stream().filter(o -> o.getClass() == Overlay.class).count()); // the three lines
    }
}
