package com.welvivik.serverstation.modules.orderlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.StationServerRule.await;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.OrderApplyBean;
import com.welvivik.serverstation.modules.dispatch.PersonnelListActivity;
import com.welvivik.serverstation.modules.home.HomeClickDispatcher;
import com.welvivik.serverstation.modules.Screens;
import com.welvivik.serverstation.modules.login.AccountScreensTest;
import com.welvivik.serverstation.modules.orderapply.viewmodel.OrderApplyViewModel;
import com.welvivik.serverstation.modules.orderselect.PartsWarrantyActivity;
import com.welvivik.serverstation.modules.orderselect.TripTrackActivity;
import com.welvivik.serverstation.utils.JsBridgeHandler;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StationServerRule;

/** The work orders' detail screens, opened from their lists as the home tiles open them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @Rule
    public final StationServerRule standIn = new StationServerRule();

    private Activity home;

    @Before
    public void logIn() throws Exception {
        home = AccountScreensTest.logIn("FW37001", "Fw@2024a");
        shadowOf(home).getNextStartedActivity(); // the login's MainActivity
    }

    /** An order applied for a vehicle, as OrderApplyDialog's confirm sends it. */
    private static void apply(String vin) throws InterruptedException {
        OrderApplyBean bean = new OrderApplyBean();
        bean.setVin(vin);
        bean.setRoType(12121001);
        bean.setRepairUser("赵建军");
        bean.setRepairMobile("13800000007");
        bean.setBusinessType("45031001");
        new OrderApplyViewModel().getStationInfo(bean);
        await(() -> "工单申请成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Opens the list of a home option and the detail of a row (newest first), as a tap on the row
     * does, once the detail has loaded.
     */
    public static ActivityController<OrderDetailsActivity> openOrder(Activity home, int option, int row) throws InterruptedException {
        HomeClickDispatcher.dispatch(home, option, null);
        WorkOrderListActivity list = Robolectric.buildActivity(WorkOrderListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_dispatch_order_list);
        await(() -> rows.getAdapter().getItemCount() > row + 1); // the orders and the load-more row
        rows.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        ActivityController<OrderDetailsActivity> detail = Robolectric.buildActivity(OrderDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        await(() -> text(detail.get(), R.id.tv_ro_num).length() > 0);
        return detail;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast, once the toasts posted so far are shown. */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    public static void confirmLatestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
    }

    /** The seed's 400 order as the server stand-in keeps it. */
    public static JsonObject order900(StationServerRule standIn) {
        return standIn.server.service.orders().stream().filter(o -> o.get("RO_ID").getAsString().equals("900")).findFirst().get();
    }

    /** Waits for a detail screen to close with its action's toast; returns these fields of the order as the server now keeps it. */
    private String closedWith(Activity detail, String message, String... fields) throws InterruptedException {
        await(detail::isFinishing);
        assertEquals(message, toast());
        JsonObject order = order900(standIn);
        return Arrays.stream(fields).map(field -> order.get(field).getAsString()).collect(Collectors.joining(" "));
    }

    /** Job 16: a searched order opens three tabs; the diagnostic report's page gets the vehicle's faults, and its bridge answers with the session and the account. */
    @Test
    public void aSearchedOrderOpensItsTabsAndTheDiagnosticReportsBridge() throws Exception {
        apply("LZZ1CLVB7MN000001");
        OrderDetailsActivity detail = openOrder(home, 10101004, 0).get();
        TabLayout tabs = detail.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("诊断报告", tabs.getTabAt(2).getText().toString());

        WebView report = detail.findViewById(R.id.webView);
        await(() -> shadowOf(report).getLastLoadedUrl() != null);
        String url = shadowOf(report).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://203.0.113.10:18080/idsh5/#/makeabill?data=" + Uri.encode("[{\"faultCode\":\"P0087\"")));
        assertTrue(url, url.endsWith("&vin=LZZ1CLVB7MN000001&isAndroid=1") && url.contains(Uri.encode("\"faultCode\":\"P0217\"")));

        JsBridgeHandler bridge = (JsBridgeHandler) shadowOf(report).getJavascriptInterface("JsBridgeHandler");
        assertEquals(MyApplication.getApplication().getUserInfoBean().getData().getJwt(), bridge.getToken());
        assertTrue(bridge.getUserInfo().contains("\"userCode\":\"FW37001\""));
        bridge.getExternalData();
        await(() -> shadowOf(report).getLastLoadedUrl().startsWith("javascript:showExternalData("));
        assertTrue(shadowOf(report).getLastLoadedUrl().contains("\"EMPLOYEE_NAME\":\"王立新\""));
    }

    /** Job 16: a link on the diagnostic report's own host opens in its page; a link to another site goes to the system, not beside the bridge. */
    @Test
    public void theDiagnosticReportHandsOtherSitesLinksToTheSystem() throws Exception {
        OrderDetailsActivity detail = openOrder(home, 10101004, 0).get();
        WebView report = detail.findViewById(R.id.webView);
        await(() -> shadowOf(report).getLastLoadedUrl() != null);
        String page = shadowOf(report).getLastLoadedUrl();

        assertTrue(shadowOf(report).getWebViewClient().shouldOverrideUrlLoading(report, "https://www.example.com/help"));
        assertEquals(page, shadowOf(report).getLastLoadedUrl());
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.example.com/help", opened.getDataString());

        shadowOf(report).getWebViewClient().shouldOverrideUrlLoading(report, "http://203.0.113.10:18080/idsh5/#/reportdetail");
        assertEquals("http://203.0.113.10:18080/idsh5/#/reportdetail", shadowOf(report).getLastLoadedUrl());
    }

    /** Job 17: a 400 order is accepted, then dispatched to a picked repairer with a station car. */
    @Test
    public void anOrderIsAcceptedThenDispatchedWithItsRepairerAndCar() throws Exception {
        OrderDetailsActivity accept = openOrder(home, 10101002, 0).get();
        accept.findViewById(R.id.btn_accept).performClick();
        confirmLatestDialog();
        assertEquals("12151002", closedWith(accept, "接单成功！", "STATUS"));

        OrderDetailsActivity detail = openOrder(home, 10101002, 0).get();
        await(() -> "已接单".equals(text(detail, R.id.tv_work_order_status)));
        assertFalse(detail.findViewById(R.id.tv_deputy_repair_user_delete).isShown()); // no deputy yet
        detail.findViewById(R.id.iv_main_repair_user_add).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        PersonnelListActivity staff = Robolectric.buildActivity(PersonnelListActivity.class, pick.intent).setup().get();
        RecyclerView people = staff.findViewById(R.id.rv_personnel);
        await(() -> people.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        people.findViewHolderForAdapterPosition(0).itemView.performClick();
        staff.findViewById(R.id.btn_ok).performClick();
        shadowOf(detail).receiveResult(pick.intent, shadowOf(staff).getResultCode(), shadowOf(staff).getResultIntent());
        assertEquals("李海涛", text(detail, R.id.tv_main_repair_user));

        detail.findViewById(R.id.rb_out_yes).performClick();
        ((Spinner) detail.findViewById(R.id.spinner_car_type)).setSelection(0); // 自备车
        Spinner cars = detail.findViewById(R.id.spinner_svr_car_list);
        await(() -> cars.getCount() == 3);
        cars.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.btn_dispatch).performClick();
        confirmLatestDialog();
        assertEquals("12151006 20002 45061001 鲁A7F302",
                closedWith(detail, "派工成功！", "STATUS", "MAIN_REPAIR_USER", "CAR_TYPE", "OUT_CAR"));
    }

    /** Job 17: an order that names no source opens for dispatch, as the server takes it. */
    @Test
    public void anOrderWithoutASourceOpensForDispatch() throws Exception {
        order900(standIn).remove("FROM_TYPE");
        OrderDetailsActivity detail = openOrder(home, 10101002, 0).get();
        assertEquals("ROSD37001240501900", text(detail, R.id.tv_ro_num));
        assertTrue(detail.findViewById(R.id.ll_dispatch).isShown());
        assertFalse(detail.findViewById(R.id.ll_accept).isShown());
    }

    /** Job 17: rejecting needs a reason; with one, the order is rejected for the chosen type. */
    @Test
    public void anOrderIsRejectedOnlyWithAReason() throws Exception {
        OrderDetailsActivity detail = openOrder(home, 10101002, 0).get();
        detail.findViewById(R.id.btn_refuse).performClick();
        confirmLatestDialog();
        assertEquals("拒绝原因不能为空！", toast());
        assertEquals(12151001, order900(standIn).get("STATUS").getAsInt());

        detail.findViewById(R.id.btn_refuse).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.spinner_reject_type)).setSelection(2);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_content)).setText("服务车已全部外出");
        confirmLatestDialog();
        assertEquals("12151012 12251003 服务车已全部外出", closedWith(detail, "拒绝接单成功！", "STATUS", "REJECT_TYPE", "REMARK"));
    }

    /** Job 23: a type-3 order's detail shows the order and links to its parts warranty and its track. */
    @Test
    public void aSearchedOrdersDetailShowsItAndLinksOn() throws Exception {
        OrderDetailsActivity detail = openOrder(home, 10101004, 1).get(); // the 900 order, after the seed's newer 901
        assertEquals("ROSD37001240501900", text(detail, R.id.tv_ro_num));
        assertEquals("LZZ1ELSD3NN000002", text(detail, R.id.tv_vin));
        assertEquals("王建国", text(detail, R.id.tv_repair_user));
        assertEquals("已保存", text(detail, R.id.tv_work_order_status));
        assertEquals("400创建", text(detail, R.id.tv_work_order_source));
        assertEquals("是", text(detail, R.id.tv_is_stop));
        assertEquals("2023-03-28", text(detail, R.id.tv_warranty_start_date));

        detail.findViewById(R.id.iv_vin).performClick();
        Intent warranty = shadowOf(detail).getNextStartedActivity();
        assertEquals(PartsWarrantyActivity.class.getName(), warranty.getComponent().getClassName());
        assertEquals("LZZ1ELSD3NN000002", warranty.getStringExtra("vin"));
        detail.findViewById(R.id.iv_app_mileage).performClick();
        Intent track = shadowOf(detail).getNextStartedActivity();
        assertEquals(TripTrackActivity.class.getName(), track.getComponent().getClassName());
        assertEquals("ROSD37001240501900", track.getStringExtra("woCode"));
    }

    /** Job 25: the parts warranty of an order's vehicle needs a part code, then shows that part's warranty. */
    @Test
    public void anOrdersVehicleShowsAPartsWarranty() throws Exception {
        // as the order detail's VIN icon starts it
        PartsWarrantyActivity warranty = Robolectric.buildActivity(PartsWarrantyActivity.class,
                new Intent().putExtra("vin", "LZZ1CLVB7MN000001")).setup().get();
        assertEquals("LZZ1CLVB7MN000001", text(warranty, R.id.select_et_vin));
        warranty.findViewById(R.id.fault_button).performClick();
        assertEquals("请输入车架号和配件代码", toast());

        ((EditText) warranty.findViewById(R.id.select_et_parts_code)).setText("wg9725530020");
        warranty.findViewById(R.id.fault_button).performClick();
        await(() -> text(warranty, R.id.select_et_parts_name).length() > 0);
        assertEquals("散热器总成", text(warranty, R.id.select_et_parts_name));
        assertEquals("36", text(warranty, R.id.select_et_month));
        assertEquals("300000", text(warranty, R.id.select_et_mileage));
        assertEquals("2026-03-28", text(warranty, R.id.select_et_end_time));

        ((EditText) warranty.findViewById(R.id.select_et_parts_code)).setText("WG0000000000");
        warranty.findViewById(R.id.fault_button).performClick();
        await(() -> "配件保修信息无数据".equals(toast()));
    }

    /** Job 23: a list row that showed an order with no source icon shows the icon of the order it shows after the list reloads. */
    @Test
    public void aReloadedListRowShowsItsOrdersSourceIcon() throws Exception {
        standIn.server.service.orders().stream().filter(o -> o.get("RO_ID").getAsString().equals("901")).findFirst().get()
                .addProperty("FROM_TYPE", 80581007); // 历史数据, which has no icon
        HomeClickDispatcher.dispatch(home, 10101004, null);
        ActivityController<WorkOrderListActivity> list = Robolectric.buildActivity(WorkOrderListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        RecyclerView rows = list.get().findViewById(R.id.rv_dispatch_order_list);
        await(() -> rows.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_order_source).getVisibility());

        apply("LZZ1CLVB7MN000001");
        list.pause().resume(); // back on the list, which loads again
        await(() -> rows.getAdapter().getItemCount() == 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_order_source).getVisibility());
    }

    /** Job 23: when a pull on the list fails, as when the server cannot be reached, the refresh spinner stops. */
    @Test
    public void aFailedPullOnTheListStopsItsSpinner() throws Exception {
        HomeClickDispatcher.dispatch(home, 10101004, null);
        WorkOrderListActivity list = Robolectric.buildActivity(WorkOrderListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_dispatch_order_list);
        await(() -> rows.getAdapter().getItemCount() == 3);
        standIn.server.stop();
        SwipeRefreshLayout swipe = list.findViewById(R.id.swipe_refresh);
        Screens.pullDown(swipe);
        await(() -> !swipe.isRefreshing());
    }
}
