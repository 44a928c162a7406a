/*
 * Wraps the app's calls to the navigation backend: an update check, two authorization requests and
 * a launch-statistics report, all sent through Retrofit and handled in asynchronous callbacks.
 * Every request stores its call in the single shared mCall, so cancelCall only reaches the one
 * started most recently. Results are not returned to the caller. They are pushed into other
 * singletons (the update controller, the user data holder, NaviFacade) or into the listener the
 * caller passes in. The plain authorization path then calls showDialog, which blocks the app with
 * an exit-only dialog when the stored state is 1.
 */
package com.fenmerex.navi.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.fenmerex.navi.api.FDNaviService;
import com.fenmerex.navi.api.FDNaviStatisService;
import com.fenmerex.navi.model.AppLaunchInfo;
import com.fenmerex.navi.model.CheckUpdateModel;
import com.fenmerex.navi.model.ProjectAuthModel;
import com.fenmerex.navi.model.StatisLaunchModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.ellaza.android.Configs;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.controller.SoftwareUpdateController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.user.PhoneInfo;
import com.ellaza.android.widget.CustomDialog;
import com.norrifen.mapview.NaviFacade;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FDNaviApiUtils {

    /**
     * Holds only the latest enqueued request; each request method overwrites it, so an earlier
     * call that is still running can no longer be cancelled through cancelCall.
     */
    private Call mCall;

    /**
     * Lazy holder idiom: the instance is created when InstanceHolder is first loaded, and JVM
     * class initialization makes that happen exactly once, even under concurrent first calls.
     */
    public static FDNaviApiUtils getInstance() {
        return InstanceHolder.fdNaviApiUtils;
    }

    private static final class InstanceHolder {
        public static final FDNaviApiUtils fdNaviApiUtils = new FDNaviApiUtils();
    }

    /**
     * Cancels whatever request was started last, and does nothing before any request has been
     * made.
     */
    public void cancelCall() {
        if (mCall != null) {
            mCall.cancel();
        }
    }

    /**
     * 检测版本升级
     *
     * @param projectName 项目名称
     */
    public void checkAppVersion(String projectName, String versionNum, final CommonPresenterListener<CheckUpdateModel> commonPresenterListener) {
        // Sends the project name, version and device IMEI. The listener gets onComplete with the
        // enriched model only when the server reports code 0, sets the update flag and, if version
        // info is present, offers a strictly newer version than the installed one. Every other
        // case calls onFail(null), including exceptions caught below.
        mCall = FDNaviService.getFDNaviService().checkAppVersion(projectName, versionNum, getImei());
        mCall.enqueue(new Callback<CheckUpdateModel>() {
            @Override
            public void onResponse(Call<CheckUpdateModel> call, Response<CheckUpdateModel> response) {
                try {
                    if (response.body() != null) {
                        CheckUpdateModel data = response.body();
                        if (data.getCode() == 0 && data.getData() != null && data.getData().isUpdate()) {
                            if (data.getData().getVersionInfo() != null) {
                                String serviceVersion = data.getData().getVersionInfo().getLastVersion();
                                String currentLocalVersion = "";
                                try {
                                    // The local version comes from the installed package. If the
                                    // package cannot be found the version stays empty, checkUpdate
                                    // then returns false, and the result is reported as a failure.
                                    currentLocalVersion = GlobalUtil.getContext().getPackageManager()
                                            .getPackageInfo(GlobalUtil.getContext().getPackageName(), 0).versionName;
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                                if (!checkUpdate(serviceVersion, currentLocalVersion)) {
                                    commonPresenterListener.onFail(null);
                                    return;
                                }
                            }
                            // Builds the download URL. The server's versionType maps inversely
                            // onto the type parameter: versionType 0 gives "&type=1", and any
                            // other value, such as 2, gives "&type=0". When version info is
                            // absent, versionType defaults to 0.
                            String filePath = Configs.FD_BASE_IP + "/v1/client/getFdnaviAPK?projectName=" + projectName;
                            int versionType = 0;
                            versionType = data.getData().getVersionInfo() != null ? data.getData().getVersionInfo().getVersionType() : 0;
                            if (versionType == 0) {
                                filePath += "&type=1";
                            } else {
                                filePath += "&type=0";
                            }

                            // Turns the model into the download descriptor: the file name is the
                            // project name plus ".apk", and the path is the URL built above.
                            data.setName(projectName + ".apk");
                            data.setPath(filePath);
                            // The force flag is only pushed when version info exists; otherwise
                            // the controller keeps its previous value. After that the controller
                            // is marked as having an update and keeps the model for later use.
                            if (data.getData().getVersionInfo() != null) {
                                SoftwareUpdateController.InstanceHolder.softwareUpdateController.setbForceUpdate(data.isForceUpdate());
                            }
                            SoftwareUpdateController.InstanceHolder.softwareUpdateController.setExistUpdate(true);
                            SoftwareUpdateController.InstanceHolder.softwareUpdateController.setCheckUpdateModel(data);
                            commonPresenterListener.onComplete(data);
                            return;
                        } else {
                            commonPresenterListener.onFail(null);
                        }

                    } else if (response.errorBody() != null) {
                        commonPresenterListener.onFail(null);
                    } else {
                        commonPresenterListener.onFail(null);
                    }
                } catch (Exception e) {
                    // Any exception in the handling above, for example a null field in the model,
                    // becomes onFail(null) instead of escaping the callback.
                    commonPresenterListener.onFail(null);
                }
            }

            @Override
            public void onFailure(Call<CheckUpdateModel> call, Throwable t) {
                commonPresenterListener.onFail(null);
                t.printStackTrace();
            }
        });
    }

    /**
     * Returns true only when update is strictly newer than local. Both strings are cut just after
     * the first '_' found in update; with no '_', indexOf gives -1 and the whole strings are used.
     * The parts are split on dots and compared as numbers, and the first differing part decides.
     * Example: "2.1.0" against "2.0.5" compares 2 with 2, then 1 with 0, so the result is true.
     * Equal versions fall through to false. A non-numeric part, or a local string with fewer parts
     * than update, throws an exception that is logged and gives false.
     */
    private boolean checkUpdate(String update, String local) {
        if (TextUtils.isEmpty(update) || TextUtils.isEmpty(local))
            return false;

        try {
            int versionStart = update.indexOf('_');
            versionStart += 1;

            String vnum1 = update.substring(versionStart);
            String vnum2 = local.substring(versionStart);

            String[] v1 = vnum1.split("\\.");
            String[] v2 = vnum2.split("\\.");

            if (vnum1 != null && vnum2 != null && vnum1.length() > 0 && vnum2.length() > 0) {
                for (int i = 0; i < v1.length; i++) {
                    int updatePart = Integer.valueOf(v1[i]);
                    int localPart = Integer.valueOf(v2[i]);

                    if (updatePart < localPart) {
                        return false;
                    } else if (updatePart > localPart) {
                        return true;
                    }
                }
                return false;
            } else {
                return false;
            }

        } catch (Exception e) {
            Log.e("FDNaviApiUtils", "Exception " + e.toString());
            return false;
        }
    }

    public void getProjectAuth(String projectNumber, String projectType, String phone, String versionCode) {
        // Stores the result in the shared user data: the server's state when the code is 0 and
        // data is present, otherwise -1 for any bad response or network failure. showDialog runs
        // after every outcome.
        mCall = FDNaviService.getFDNaviService().getProjectAuth(projectNumber, projectType, phone, versionCode);
        mCall.enqueue(new Callback<ProjectAuthModel>() {
            @Override
            public void onResponse(Call<ProjectAuthModel> call, Response<ProjectAuthModel> response) {
                if (response.body() != null) {
                    // isGetAuth turns true as soon as any body arrives, before the code is
                    // checked. It therefore records that the server answered, not that
                    // authorization is valid.
                    isGetAuth = true;
                    ProjectAuthModel data = response.body();
                    if (data.getCode() == 0 && data.getData() != null) {
                        UserCommondata.getG_instance().setAuthState(data.getData().getState());
                    } else {
                        UserCommondata.getG_instance().setAuthState(-1);
                    }

                } else if (response.errorBody() != null) {
                    UserCommondata.getG_instance().setAuthState(-1);
                } else {
                    UserCommondata.getG_instance().setAuthState(-1);
                }

                showDialog();
            }

            @Override
            public void onFailure(Call<ProjectAuthModel> call, Throwable t) {
                t.printStackTrace();
                UserCommondata.getG_instance().setAuthState(-1);
                showDialog();
            }
        });
    }

    /**
     * sdk专用
     */
    public void getProjectAuthSdk(String deviceNo, String projectType, String projectNumber, String projectPackageName, String versionCode) {
        // An empty device number is replaced by a fixed value before the request is sent.
        if (TextUtils.isEmpty(deviceNo)) {
            deviceNo = "1234567890";
        }
        mCall = FDNaviService.getFDNaviService().getProjectAuth(deviceNo, projectType, projectNumber, projectPackageName, versionCode);
        mCall.enqueue(new Callback<ProjectAuthModel>() {
            @Override
            public void onResponse(Call<ProjectAuthModel> call, Response<ProjectAuthModel> response) {
                // Maps the reply onto NaviFacade's auth state. State 0 enables and sets isGetAuth,
                // state 1 disables, and any other state means enabled but not started. A non-zero
                // code or missing data disables; a missing body or a network failure sets the
                // error state. Unlike getProjectAuth, this path shows no dialog.
                if (response.body() != null) {
                    ProjectAuthModel data = response.body();
                    if (data.getCode() == 0 && data.getData() != null) {
                        if (data.getData().getState() == 0) {//授权有效
                            NaviFacade.getInstance().setAuthState(NaviFacade.AuthState.AuthStates_ENABLE);
                            isGetAuth = true;
                        } else if (data.getData().getState() == 1) {//授权失效
                            NaviFacade.getInstance().setAuthState(NaviFacade.AuthState.AuthStates_DISENABLE);
                        } else {
                            NaviFacade.getInstance().setAuthState(NaviFacade.AuthState.AuthStates_ENABLE_UNSTART);
                        }
                    } else {
                        NaviFacade.getInstance().setAuthState(NaviFacade.AuthState.AuthStates_DISENABLE);
                    }

                } else {
                    response.errorBody();
                    NaviFacade.getInstance().setAuthState(NaviFacade.AuthState.AuthStates_ERROR);
                }

            }

            @Override
            public void onFailure(Call<ProjectAuthModel> call, Throwable t) {
                t.printStackTrace();
                NaviFacade.getInstance().setAuthState(NaviFacade.AuthState.AuthStates_ERROR);
            }
        });
    }

    /**
     * Process-wide flags set by the callbacks in this class; nothing here ever resets them to
     * false.
     */
    public static boolean isGetAuth = false;
    public static boolean isStaticsed = false;

    /**
     * Shows a non-cancelable dialog whose only button exits the app, and only when the stored auth
     * state is 1. Any other state leaves content empty and does nothing. The dialog is built once
     * and reused, and a call made while it is already visible returns without showing it again.
     */
    public void showDialog() {
        String content = "";
        if (UserCommondata.getG_instance().getAuthState() == 1) {
            content = ResourcesUtils.getString(R.string.fdnavi_fd_auth_expire);
        }

        if (!content.equals("")) {
            if (customDialog == null) {
                customDialog = new CustomDialog(GlobalUtil.getMainActivity());
                customDialog.setTitle("");
                customDialog.setMessage(content);
                customDialog.setCancelable(false);
                customDialog.setSingleText(ResourcesUtils.getString(R.string.fdnavi_fd_map_guide_exit));
                customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
                customDialog.setSingleClick(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NaviStatusController.InstanceHolder.naviStatusController.exitApp();
                        customDialog.dismiss();
                    }
                });
            } else if (customDialog.isShowing()) {
                return;
            }
            customDialog.show();
        }
    }

    /**
     * Created lazily by showDialog and kept so later calls reuse the same dialog.
     */
    CustomDialog customDialog;


    /**
     * Returns the device IMEI, or an empty string when PhoneInfo gives null or empty, so callers
     * never get null from here.
     */
    public static String getImei() {


        String imei = PhoneInfo.getIMEI(GlobalUtil.getContext());
        if (TextUtils.isEmpty(imei)) {
            imei = "";
        }
        if ("release".equals("debug")) {
            imei = "1234567890";
        }
        return imei;
    }

    /**
     * Reports an app launch. An empty device id is replaced by the same fixed value used for
     * authorization, and the boolean is sent as the text "true" or "false".
     */
    public void statAppLaunch(String preject_name, String deveice_id, String app_version, boolean is_new_instal, String install_datetime, long cli_timestamp) {
        if (TextUtils.isEmpty(deveice_id)) {
            deveice_id = "1234567890";
        }
        AppLaunchInfo appLaunchInfo = new AppLaunchInfo();
        appLaunchInfo.deveice_id = deveice_id;
        appLaunchInfo.preject_name = preject_name;
        appLaunchInfo.app_version = app_version;
        appLaunchInfo.cli_timestamp = cli_timestamp;
        appLaunchInfo.is_new_install = is_new_instal ? "true" : "false";
        appLaunchInfo.install_datetime = install_datetime;
        mCall = FDNaviStatisService.getFDNaviStatisInterface().statAppLaunch(appLaunchInfo);
        mCall.enqueue(new Callback<StatisLaunchModel>() {
            @Override
            public void onResponse(Call<StatisLaunchModel> call, Response<StatisLaunchModel> response) {
                // A missing body is ignored silently; network failures are only printed.
                if (response.body() == null) {
                    return;
                }
                StatisLaunchModel data = response.body();
                int code = data.getCode();
                // Only code 0 counts as reported. For a new install, the "install" preferences
                // then record installed=true and the current date as an eight-digit yyyyMMdd
                // string. commit writes synchronously, so the values are stored before the
                // callback returns.
                if (code == 0) {
                    isStaticsed = true;
                    if (is_new_instal) {
                        Date date = new Date(System.currentTimeMillis());
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                        String sysdate = formatter.format(date);
                        String name = "install";
                        SharedPreferences sp =
                                GlobalUtil.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("installed", true);
                        editor.putString("install_datetime", sysdate);
                        editor.commit();
                    }

                }
            }

            @Override
            public void onFailure(Call<StatisLaunchModel> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
}
