package com.welvivik.onlineservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static server.StationServerRule.await;

import android.content.Context;

import com.welvivik.onlineservice.model.ServiceDomainModel;
import com.welvivik.onlineservice.model.ServiceUrlModel;
import com.welvivik.onlineservice.util.ConfigsParameter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import server.StationServerRule;

/** The navigation's online configuration from the server stand-in, reached through the proxy setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OnlineServiceManagerTest {

    @Rule
    public final StationServerRule standIn = new StationServerRule();

    @Test
    public void theDomainAndTheServiceUrlsComeFromTheConfigurationServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String appPath = context.getFilesDir().getPath();
        OnlineServiceManager.getInstance().setConfigsParameter(ConfigsParameter.build().setAppPath(appPath)
                .setConnectOutTime(3).setModuleName("Service_Url").setProjectName("T308_ZQXFSDK_Andriod"));
        AtomicReference<ServiceDomainModel.DetailedBean> domain = new AtomicReference<>();
        AtomicReference<ServiceUrlModel> urls = new AtomicReference<>();
        boolean[] fresh = new boolean[2];
        // as OnlineConfigTask does: the domain first, then the service URLs from that domain
        OnlineServiceManager.getInstance().getOnlineDomain(context, (bean, fromNet, pinged, repeat) -> {
            fresh[0] = fromNet && pinged;
            domain.set(bean);
            OnlineServiceManager.getInstance().getOnlineUrl(context, bean.getUrl(), (model, fromServer, again) -> {
                fresh[1] = fromServer;
                urls.set(model);
            });
        });
        await(() -> urls.get() != null);

        String self = "http://127.0.0.1:" + standIn.server.port();
        assertEquals(self, domain.get().getUrl());
        assertTrue(fresh[0] && fresh[1]);
        String statistics = "";
        for (ServiceUrlModel.DetailedBean.InfosBean info : urls.get().getDetailed().get(0).getInfos()) {
            if (info.getType_name().equals("UrlType_ourStatics")) statistics = info.getUrl();
        }
        assertEquals(self, statistics);
        assertTrue(new File(appPath + "/userdata/serviceUrl.json").isFile());
    }
}
