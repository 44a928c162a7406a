package com.welvivik.serverstation.modules;

import static com.welvivik.serverstation.modules.Screens.choose;
import static com.welvivik.serverstation.modules.Screens.pullUp;
import static com.welvivik.serverstation.modules.Screens.shown;
import static com.welvivik.serverstation.modules.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static server.StationServerRule.await;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.StationServerFlowTest;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.activitycarqueue.CarQueueActivity;
import com.welvivik.serverstation.modules.carmessage.CarMessageActivity;
import com.welvivik.serverstation.modules.feedback.apply.activity.FeedBackApplyListActivity;
import com.welvivik.serverstation.modules.feedback.apply.activity.FeedBackApplyOrEditActivity;
import com.welvivik.serverstation.modules.feedback.apply.viewmodel.AdviceViewModel;
import com.welvivik.serverstation.modules.warranty.WarrantyActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import app.rescue.upload.db.LocationDbConfig;
import server.StationServerRule;

/**
 * The station's forms that send a vehicle's 8-character chassis number (vehicle queries,
 * feedback) against the server stand-in, logged in as the station's manager.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleByChassisTest {

    @Rule
    public final StationServerRule standIn = new StationServerRule();

    @Rule
    public final Screens screens = new Screens();

    @Before
    public void logIn() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StationServerFlowTest.login(host, x.getDb(LocationDbConfig.getInstance().getDaoConfig()), "Fw@2024a", false);
    }

    /** The vehicle base info result screen for a chassis number typed on its form. */
    private Activity vehicleBaseInfo(String chassisNo) throws Exception {
        Activity form = screens.start(new Intent(MyApplication.getApplication(), CarMessageActivity.class));
        type(form, R.id.apply_et_vin, chassisNo);
        form.findViewById(R.id.car_message_queue).performClick();
        return screens.next(form);
    }

    @Test
    public void theRectificationQueueListsTheActivitiesOfAChassisNumber() throws Exception {
        // job 27
        Activity queue = screens.start(new Intent(MyApplication.getApplication(), CarQueueActivity.class));
        type(queue, R.id.apply_et_vin, "MN000001");
        queue.findViewById(R.id.car_queue).performClick();
        await(() -> ((RecyclerView) queue.findViewById(R.id.rv_dispatch_order_list)).getAdapter().getItemCount() == 3);
        List<String> texts = shown(queue);
        assertTrue(texts.toString(), texts.containsAll(List.of("共轨管路检查召回", "夏季空调免费检测", "FWHD-2024-001", "LZZ1CLVB7MN000001", "未完成")));
    }

    @Test
    public void theVehicleBaseInfoOfAChassisNumberShows() throws Exception {
        // job 28
        Activity result = vehicleBaseInfo("NN000002");
        await(() -> ((RecyclerView) result.findViewById(R.id.rv_dispatch_order_list)).getAdapter().getItemCount() == 2);
        List<String> texts = shown(result);
        assertTrue(texts.toString(), texts.containsAll(List.of("NN000002", "汕德卡", "汕德卡G7", "ZZ4187N361GF1牵引车", "2023-03-28", "否")));
    }

    @Test
    public void moreVehiclesOfAChassisNumberLoadAfterTheFirstPage() throws Exception {
        // job 28: eleven vehicles share the chassis number, a page of ten and the footer
        Activity result = vehicleBaseInfo("PN000003");
        RecyclerView rows = result.findViewById(R.id.rv_dispatch_order_list);
        await(() -> rows.getAdapter().getItemCount() == 11);
        rows.scrollToPosition(10);
        shown(result); // lays the list out at its footer
        rows.findViewHolderForAdapterPosition(10).itemView.performClick();
        await(() -> rows.getAdapter().getItemCount() == 12); // the eleventh vehicle appended
    }

    @Test
    public void theWarrantyPeriodOfAPartOfAChassisNumberShows() throws Exception {
        // job 29
        Activity form = screens.start(new Intent(MyApplication.getApplication(), WarrantyActivity.class));
        type(form, R.id.apply_et_vin, "MN000001");
        type(form, R.id.engine, "vg1092080060");
        form.findViewById(R.id.car_message_queue).performClick();
        Activity result = screens.next(form);
        await(() -> ((RecyclerView) result.findViewById(R.id.rv_dispatch_order_list)).getAdapter().getItemCount() == 1);
        List<String> texts = shown(result);
        assertTrue(texts.toString(), texts.containsAll(List.of("燃油滤清器总成", "VG1092080060", "2025-03-28", "200000")));
        // by a name both of its parts have: one page of two
        type(form, R.id.engine, "总成");
        form.findViewById(R.id.car_message_queue).performClick();
        RecyclerView both = screens.next(form).findViewById(R.id.rv_dispatch_order_list);
        await(() -> both.getAdapter().getItemCount() == 2);
        pullUp(both); // at the end of the page
        assertEquals("已经没有更多数据了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSavedFeedbackShowsItsPhotoAndTypeRemark() throws Exception {
        // job 32: a feedback filed by chassis number with a photo; opened again from the list
        Activity form = screens.start(new Intent(MyApplication.getApplication(), FeedBackApplyOrEditActivity.class)
                .putExtra("adviceType", "adviceSubmit"));
        await(() -> form.<Spinner>findViewById(R.id.sp_advice_type).getAdapter() != null);
        choose(form.findViewById(R.id.sp_advice_type), "GL01");
        await(() -> "请注明故障件号、故障里程及故障现象".equals(form.<TextView>findViewById(R.id.tv_remark).getText().toString()));
        type(form, R.id.et_vin, "MN000001");
        await(() -> "MC11H0001".equals(form.<TextView>findViewById(R.id.tv_Engine_number).getText().toString()));
        type(form, R.id.et_advice_theme, "燃油滤清器渗油");
        type(form, R.id.et_content, "更换后仍渗油");
        // the picture the selector returns, which the form uploads
        File photo = File.createTempFile("leak", ".png");
        Files.copy(Paths.get("stubs/server/files/photos/901-vin.png"), photo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        JsonObject media = new JsonObject();
        media.addProperty("path", photo.getPath());
        media.addProperty("realPath", photo.getPath());
        media.addProperty("fileName", photo.getName());
        List<LocalMedia> picked = new ArrayList<>(List.of(new Gson().fromJson(media, LocalMedia.class)));
        new ViewModelProvider((androidx.fragment.app.FragmentActivity) form).get(AdviceViewModel.class).adviceUploadPhoto(form, picked, "10421122", "");
        RecyclerView grid = form.findViewById(R.id.rv_pic);
        await(() -> grid.getAdapter().getItemCount() == 2);
        form.findViewById(R.id.ll_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        await(form::isFinishing);

        Activity list = screens.start(new Intent(MyApplication.getApplication(), FeedBackApplyListActivity.class));
        RecyclerView rows = list.findViewById(R.id.rv_feed_back_apply_list);
        await(() -> rows.getAdapter().getItemCount() > 1);
        assertTrue(shown(list).contains("产品质量"));
        rows.getChildAt(0).performClick();
        Activity edit = screens.next(list);
        RecyclerView photos = edit.findViewById(R.id.rv_pic);
        await(() -> photos.getAdapter().getItemCount() == 2);
        assertEquals("请注明故障件号、故障里程及故障现象", edit.<TextView>findViewById(R.id.tv_remark).getText().toString());
        assertEquals("MC11H0001", edit.<TextView>findViewById(R.id.tv_Engine_number).getText().toString());
    }
}
