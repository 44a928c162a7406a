package com.welvivik.serverstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.StationServerRule.await;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import com.welvivik.serverstation.modules.bean.HomeOptionsBean;
import com.welvivik.serverstation.modules.bean.OrderApplyBean;
import com.welvivik.serverstation.modules.bean.VinInfoBean;
import com.welvivik.serverstation.modules.bean.WorkOrderBean;
import com.welvivik.serverstation.modules.home.viewmodel.HomeViewModifyModel;
import com.welvivik.serverstation.modules.login.activity.LoginActivity;
import com.welvivik.serverstation.modules.login.viewmodel.LoginActivityViewModel;
import com.welvivik.serverstation.modules.main.MainActivity;
import com.welvivik.serverstation.modules.orderapply.viewmodel.OrderApplyViewModel;
import com.welvivik.serverstation.modules.orderlist.viewmodel.WorkOrderListViewModel;
import com.welvivik.serverstation.utils.AesAddPassword;
import com.welvivik.serverstation.utils.DataBaseUtils;
import com.welvivik.serverstation.utils.SharedPrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.xutils.DbManager;
import org.xutils.x;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

import app.common.DeviceInfo;
import app.rescue.upload.db.LocationDbConfig;
import server.StationServerRule;

/**
 * The station's jobs through the app's own view models and repositories against the server
 * stand-in (stubs/server), reached through the proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public class StationServerFlowTest {

    @Rule
    public final StationServerRule standIn = new StationServerRule();

    private Activity activity;
    private DbManager db;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        db = x.getDb(LocationDbConfig.getInstance().getDaoConfig());
    }

    /** As PrivacyFragment does once the user agrees: the login that also sends the device id. */
    public static LoginActivityViewModel login(Activity activity, DbManager db, String password, boolean remember)
            throws InterruptedException {
        LoginActivityViewModel login = new LoginActivityViewModel();
        login.getUserBean();
        LiveData<Integer> failed = login.NoNetWork();
        login.loginUpData("FW37001", password, null, null, activity, db, remember, false);
        await(() -> failed.getValue() != null || MyApplication.getApplication().getUserAllInfo() != null);
        return login;
    }

    private static List<String> names(List<HomeOptionsBean> options) {
        List<String> names = new ArrayList<>();
        options.forEach(option -> names.add(option.getOptionName()));
        return names;
    }

    @Test
    public void loginThenHomeOrderListAndOrderApply() throws Exception {
        LoginActivityViewModel privacy = new LoginActivityViewModel();
        privacy.NoNetWork();
        LiveData<Boolean> agreed = privacy.getPrivacyInfo();
        privacy.privacyProtocolVerification("fw37001", DeviceInfo.getDeviceId(activity), "1.6.1");
        await(() -> agreed.getValue() != null);
        assertFalse(agreed.getValue()); // the privacy page comes first on a new device

        login(activity, db, "Fw@2024a", true);
        MyApplication app = MyApplication.getApplication();
        assertEquals("FW37001", app.getUserInfoBean().getData().getrData().getUserCode());
        assertEquals("王立新", app.getUserAllInfo().getUserName());
        assertEquals("济南历城示例服务站", app.getUserAllInfo().getDealerName());
        assertEquals("Fw@2024a", AesAddPassword.getDecrypt(DataBaseUtils.getData(db, "FW37001").getPassword()));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // home: the menu from the account's menus, and the unread count of its messages
        HomeViewModifyModel home = new HomeViewModifyModel();
        home.getHomeComonData().observeForever(menu -> { });
        LiveData<Integer> unread = home.getMyAllMessageForIsRead();
        home.getHomeCommonDataList();
        home.getAllMessageForIsRed();
        assertEquals(List.of("工单申请", "工单派工", "救援维修", "工单查询"), names(home.getHomeComonData().getValue().get("repair")));
        assertEquals(List.of("直返件回运"), names(home.getHomeComonData().getValue().get("manager")));
        await(() -> Integer.valueOf(1).equals(unread.getValue()));

        // the dispatch list, as WorkOrderListFragment first loads it
        WorkOrderListViewModel orders = new WorkOrderListViewModel();
        LiveData<List<WorkOrderBean>> list = orders.getmWorkOrderList();
        orders.getmFailedObservable();
        orders.updateDispatchOrderList(10, 1, "", "", "", "", "", "", true);
        await(() -> list.getValue() != null);
        assertEquals(1, orders.getOrderTotal());
        assertEquals("ROSD37001240501900", list.getValue().get(0).getRoNo());

        // an order apply for a seed VIN, the bean filled as OrderApplyFragment fills it
        OrderApplyViewModel apply = new OrderApplyViewModel();
        LiveData<VinInfoBean> vin = apply.getVinInfo();
        apply.queryVinInfo("LZZ1CLVB7MN000001");
        await(() -> vin.getValue() != null);
        OrderApplyBean bean = new OrderApplyBean();
        bean.setVin(vin.getValue().getVIN());
        bean.setCreateType("17211001");
        bean.setRoType(12121001);
        bean.setRepairUser("赵建军");
        bean.setRepairMobile("13800000007");
        bean.setMileage("152400");
        bean.setRepairDocument("发动机故障灯亮");
        bean.setFaultAddress("济南市历城区");
        bean.setFaultLatitude("0.0");
        bean.setFaultLongitude("0.0");
        bean.setAppVersion("161");
        bean.setIsStop("10041001");
        bean.setBusinessType(vin.getValue().getBUSSINESS_TYPE() + "");
        bean.setCustName(vin.getValue().getCustName());
        bean.setCustType(vin.getValue().getCustType() + "");
        apply.getStationInfo(bean); // OrderApplyDialog's confirm
        await(() -> "工单申请成功".equals(ShadowToast.getTextOfLatestToast()));

        orders.updateDispatchOrderList(10, 1, "", "", "", "", "", "", true);
        await(() -> orders.getOrderTotal() == 2);
        WorkOrderBean created = list.getValue().get(0);
        assertEquals("LZZ1CLVB7MN000001", created.getVin());
        assertEquals("赵建军", created.getRepairUser());
        assertEquals(Integer.valueOf(12151001), created.getStatus());
    }

    @Test
    public void aWrongPasswordIsRefusedAndNothingIsStored() throws Exception {
        LoginActivityViewModel login = login(activity, db, "Fw@2024x", true);
        assertEquals(Integer.valueOf(1), login.NoNetWork().getValue());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(MyApplication.getApplication().getUserInfoBean());
        assertNull(DataBaseUtils.getData(db, "FW37001"));
    }

    @Test
    public void anExpiredSessionLogsInAgainWithTheSavedAccount() throws Exception {
        login(activity, db, "Fw@2024a", true);
        activity = Robolectric.buildActivity(Activity.class).setup().get(); // the screen in front after login
        standIn.server.service.expireSessions();
        WorkOrderListViewModel orders = new WorkOrderListViewModel();
        LiveData<List<WorkOrderBean>> list = orders.getmWorkOrderList();
        LiveData<Integer> failed = orders.getmFailedObservable();
        orders.updateDispatchOrderList(10, 1, "", "", "", "", "", "", true);
        await(() -> failed.getValue() != null);
        // HttpCallback logs in again with the saved password, then the list loads
        await(() -> MyApplication.getApplication().getUserAllInfo() != null);
        orders.updateDispatchOrderList(10, 1, "", "", "", "", "", "", true);
        await(() -> list.getValue() != null);
        assertEquals(1, orders.getOrderTotal());
    }

    @Test
    public void anExpiredSessionWithNoSavedAccountLogsOut() throws Exception {
        login(activity, db, "Fw@2024a", false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        standIn.server.service.expireSessions();
        WorkOrderListViewModel orders = new WorkOrderListViewModel();
        orders.getmWorkOrderList();
        LiveData<Integer> failed = orders.getmFailedObservable();
        orders.updateDispatchOrderList(10, 1, "", "", "", "", "", "", true);
        await(() -> failed.getValue() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNull(MyApplication.getApplication().getUserAllInfo());
        assertEquals("2", SharedPrefrenceUtils.getString(activity, "edt_long"));
    }

    @Test
    public void anExpiredSessionAnsweredInPlainTextLogsOut() throws Exception {
        login(activity, db, "Fw@2024a", false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        answer401("Unauthorized"); // a 401 as a gateway in front of the server answers it
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anExpiredSessionBeforeTheUserInfoCameLogsOut() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get(); // no full user info yet
        answer401("{}");
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A request's callback gets a 401 with the given body. */
    private static void answer401(String body) {
        new HttpCallback<String>() {
            public void onSuccess(Call<String> call, String response) { }
            public void onFailed(Call<String> call, Throwable t) { }
        }.onResponse(null, Response.error(401, ResponseBody.create(null, body)));
    }
}
