/*
 * Configures the online service SDK, fetches the service domain and then the service URL table for
 * that domain, and stores both for later use. A repeat run completes at once through the static
 * isExecuted flag. Otherwise the task completes only inside the nested URL callback.
 */
package com.ellaza.android.task;

import com.welvivik.onlineservice.OnlineServiceManager;
import com.welvivik.onlineservice.model.ServiceDomainModel;
import com.welvivik.onlineservice.model.ServiceUrlModel;
import com.welvivik.onlineservice.util.ConfigsParameter;
import com.welvivik.onlineservice.util.OnlineServiceDomainCallback;
import com.welvivik.onlineservice.util.OnlineServiceUrlCallback;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.ellaza.android.Configs;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;

/***
 *  在线服务地址接口配置
 */
public class OnlineConfigTask extends BaseTask {

	/**
	 * Because the flag is static, every instance shares it. Only the first excute in the process
	 * performs the fetch.
	 */
	public static boolean isExecuted;

	@Override
	public void excute() {
		if (isExecuted) {
			complate();
			return;
		}
		// Set before the asynchronous requests start. A second call made while the first fetch is
		// still pending completes immediately instead of fetching again.
		isExecuted = true;

		ConfigsParameter parameter = ConfigsParameter.build()
				.setAppPath(MapbarStorageUtil.getCurrentValidMapbarPath())
				.setConnectOutTime(3)
				.setDebug(false)
				.setModuleName("Service_Url")
				.setProjectName("T308_ZQXFSDK_Andriod");

		OnlineServiceManager.getInstance().setConfigsParameter(parameter);

		//获取服务域名，再根据域名获取服务地址
		OnlineServiceManager.getInstance().getOnlineDomain(GlobalUtil.getContext(), new OnlineServiceDomainCallback() {

			@Override
			public void onComplete(ServiceDomainModel.DetailedBean serviceDomain, boolean updateVersion, boolean isEnd, boolean isEndTime) {
				// The domain URL is stored globally and is also the base for the URL-table request
				// that follows.
				Configs.FD_BASE_IP = serviceDomain.getUrl();
				OnlineServiceManager.getInstance().getOnlineUrl(GlobalUtil.getContext(), serviceDomain.getUrl(), new OnlineServiceUrlCallback() {
					@Override
					public void onComplete(ServiceUrlModel serviceUrlModel, boolean isEnd, boolean updateVersion) {
						UrlHelper.getInstance().setServiceUrlModel(serviceUrlModel);
						// The task completes only here, after both the domain and the URL requests
						// have answered.
						OnlineConfigTask.this.complate();
					}
				});
			}
		});
	}
}
