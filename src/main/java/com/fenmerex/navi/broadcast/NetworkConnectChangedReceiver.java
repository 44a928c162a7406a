/*
 * Reacts to connectivity-change broadcasts and tracks whether the device was offline on the
 * previous broadcast, using HmiCommondata's last-net-connect flag. On the first broadcast that
 * finds a connection while the flag is 0, it runs one-time online work, each step under its own
 * guard: fetching the truck brand and notifying the online service manager, requesting SDK
 * authorization, and reporting an app-launch statistic. Every broadcast then posts a cycle event
 * for the connection state and updates the flag, so the next disconnect re-arms the
 * offline-to-online work.
 */
package com.fenmerex.navi.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.welvivik.onlineservice.OnlineServiceManager;
import com.welvivik.onlineservice.util.OnlineServiceNetworkChangeCallback;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.CarBrandUtils;
import com.fenmerex.navi.utils.CommonDialogUtils;
import com.fenmerex.navi.utils.FDNaviApiUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.ellaza.android.Configs;
import com.ellaza.android.logic.VoiceSpeaker;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.task.UserCarBrandTask;
import com.norrifen.mapview.AuthConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import com.fenmerex.navi.msg.MsgID;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    String TAG = "NetworkConnectChangedReceiver";

    @Override
    public void onReceive(final Context context, Intent intent) {
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            //获得ConnectivityManager对象
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            //获取ConnectivityManager对象对应的NetworkInfo对象
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            // A null NetworkInfo means there is no active network, which falls to the offline
            // branch.
            if (networkInfo != null && networkInfo.isConnected()) {
                // All three offline-to-online checks read the flag before it is set to 1 at the
                // end; moving that write earlier would skip them. Configs.isInit also holds this
                // block back until initialization is done.
                if (HmiCommondata.getG_instance().getLastNetConnect() == 0 && Configs.isInit) {//初始化信息和数据
                    if (CarBrandUtils.getInstance().getOnlineTruckBrand() == null) {
                        UserCarBrandTask carBrandTask = new UserCarBrandTask();
                        carBrandTask.setNeedComplate(false);
                        carBrandTask.excute();
                    }
                    OnlineServiceManager.getInstance().networkChange(context,
                            new OnlineServiceNetworkChangeCallback() {
                                @Override
                                public void onComplete(boolean result) {
                                    // A true result makes the app ask for a restart through a
                                    // dialog and a spoken prompt.
                                    if (result) {
                                        CommonDialogUtils.rebootDialog();
                                        VoiceSpeaker.nativeSpeak(ResourcesUtils.getString(R.string.fdnavi_url_reboot_tts));
                                    }
                                }
                            });
                }
                // Once FDNaviApiUtils.isGetAuth is true, reconnects no longer request
                // authorization; while it stays false, every offline-to-online transition repeats
                // the request.
                if (HmiCommondata.getG_instance().getLastNetConnect() == 0 && !FDNaviApiUtils.isGetAuth) {// 有网络,并接口上次无接口连接的情况下请求授权
                    String imei = FDNaviApiUtils.getImei();
                    //产品参数版本信息
                    String apiKey = AuthConfig.getInstance().getProjectParameter().getApiKey();
                    String apiSecret = AuthConfig.getInstance().getProjectParameter().getApiSecret();
                    String version = "T308_2.7.0.0.0";
                    String deviceSN = "";
                    FDNaviApiUtils.getInstance().getProjectAuthSdk(imei, apiSecret, apiKey, version, deviceSN);
                }
                if (HmiCommondata.getG_instance().getLastNetConnect() == 0 && !FDNaviApiUtils.isStaticsed) {
                    String imei = FDNaviApiUtils.getImei();
                    String date = "T308_ZQXFSDK_Andriod";
                    String version = "T308_2.7.0.0.0";
                    long currentTimeMillis = System.currentTimeMillis();
                    SharedPreferences installPrefs = GlobalUtil.getContext()
                            .getSharedPreferences("install", Context.MODE_PRIVATE);
                    // A missing "installed" key counts as not installed, so isFirst is true and
                    // the install time is today.
                    boolean installed = false;
                    if (installPrefs.contains("installed")) {
                        installed = installPrefs.getBoolean("installed", false);
                    }
                    String currentInstallTime = null;
                    // The default install time is today's date in yyyyMMdd form, an eight-digit
                    // string; a stored install_datetime replaces it only when installed is true.
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                    currentInstallTime = format.format(new Date(System.currentTimeMillis()));
                    if (installed) {
                        if (installPrefs.contains("install_datetime")) {
                            currentInstallTime = installPrefs.getString("install_datetime", currentInstallTime);
                        }
                    }
                    boolean isFirst = !installed;
                    FDNaviApiUtils.getInstance().statAppLaunch(date, imei, version, isFirst, currentInstallTime, currentTimeMillis);
                }
                // Network types other than Wi-Fi and mobile post no event, but they still set the
                // flag to 1 below.
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_network_wifi);
                    Log.e(TAG, "当前WiFi连接可用 ");
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_network_mobile);
                    Log.e(TAG, "当前移动网络连接可用 ");
                }
                HmiCommondata.getG_instance().setLastNetConnect(1);
            } else {
                // Setting 0 re-arms the one-time work for the next broadcast that finds a
                // connection.
                HmiCommondata.getG_instance().setLastNetConnect(0);
                EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_network_error);
                Log.e(TAG, "当前没有网络连接，请确保你已经打开网络 ");
            }
        }
    }
}
