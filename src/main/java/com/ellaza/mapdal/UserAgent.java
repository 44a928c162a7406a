/*
 * Builds a user agent string on first call and caches it; later calls return the cache and ignore
 * their context. Package name, label, version name and version code are read into static fields,
 * while the returned value comes from NativeEnv.getDefaultUserAgent().
 */
package com.ellaza.mapdal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class UserAgent {
    private static final String PLATFORM = "Android";

    private static String mUserAgent = null;
    private static String mProductName = "";
    private static String mVersion = "";
    private static String mIMEI = "";
    private static String mIMSI = "";
    private static String mDeviceBrand = "";
    private static String mDeviceModel = "";
    private static String mAndroidVersion = "";
    private static String mProductID = "";
    private static String mVersionCode = "";

    public static String getAgent(Context context) {
        if (mUserAgent == null) {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            try {
                PackageInfo info = pm.getPackageInfo(packageName, 0);

                ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
                mProductName = (String) pm.getApplicationLabel(appInfo);

                mVersion = info.versionName;
                mVersionCode = info.versionCode + "";

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Once this gives a non-null value, later calls skip the lookup; a null here makes the
            // next call try again.
            mUserAgent = NativeEnv.getDefaultUserAgent();

        }
        return mUserAgent;
    }
}
