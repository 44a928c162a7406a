/*
 * Binds, unbinds and checks third-party identities on the user account, uploads the avatar,
 * updates profile fields and requests account removal, each as an asynchronous FDNaviService call
 * except checkMobile, which goes to MapBarNaviService. Most calls identify the user with
 * TextHelper.appendUserId and the auth mode from the UserCommondata singleton, while getIsLogOff
 * sends the API key instead. Successful responses update the shared user model held by
 * UserCommondata and, in several calls, persist it to "mUser.dat" with FileUtils.saveObjectInRom.
 * Binding runs in order: getAuthBindStatus, then an optional confirmation dialog, then bindAuth.
 */
package com.fenmerex.navi.presenter.login;

import android.content.DialogInterface;

import com.fenmerex.navi.api.FDNaviService;
import com.fenmerex.navi.api.MapBarNaviService;
import com.fenmerex.navi.model.CommonUserInputModel;
import com.fenmerex.navi.model.FDBindListModel;
import com.fenmerex.navi.model.FDBindModel;
import com.fenmerex.navi.model.FDLogOffStatus;
import com.fenmerex.navi.model.MapBarBaseModel;
import com.fenmerex.navi.model.SimpleUserInfo;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.FenmeRexCallBack;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.utils.BasePresenterImpl;
import com.fenmerex.navi.utils.FileUtils;
import com.fenmerex.navi.utils.HttpUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.UserUtils;
import com.ellaza.android.Configs;
import com.ellaza.android.NaviApplication;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;

import text.util.TextHelper;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.fenmerex.navi.msg.MsgID;

/**
 * Account operations against the FenmeRex service. Each signed request computes one timestamp and
 * uses it both for the signature and as a request parameter, and the signed path names the
 * endpoint being called.
 */
public class PersonalPresenter extends BasePresenterImpl {

    /**
     * Uploads file as one multipart form part named "filename" with type image/jpg. The listener
     * is called only on success; a failed request or a non-zero code just dismisses loadId.
     */
    public void updateUserIcon(File file, final int loadId, final CommonPresenterListener commonPresenterListener) {

        final String timestamp = TextHelper.appendSystemTime(new StringBuilder(), "");
        final String sign = HttpUtils.getSignUserId("/user/updateusericon", timestamp);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        RequestBody body = RequestBody.create(MediaType.parse("image/jpg"), file);
        builder.addFormDataPart("filename", file.getName(), body);
        // Only the parts of the built body are passed to updateUserIcon, not the body itself.
        List<MultipartBody.Part> parts = builder.build().parts();
        mCall = FDNaviService.getFDNaviService().updateUserIcon(
                TextHelper.appendUserId(new StringBuilder(), ""), timestamp, sign, parts,
                UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new FenmeRexCallBack<SimpleUserInfo>() {
            @Override
            public void onResponse(Call<SimpleUserInfo> call, Response<SimpleUserInfo> response) {
                super.onResponse(call, response);
                // FenmeRex responses succeed on code 0, unlike MapBar's 200.
                if (data != null && data.getCode() == 0 && data.getUserInfo() != null) {
                    // The save below reads the model back from UserCommondata, so it must run
                    // after setMyUserInfo to write the refreshed user.
                    UserUtils.getInstance().setMyUserInfo(data);
                    FileUtils.saveObjectInRom(GlobalUtil.getContext(), "mUser.dat",
                            UserCommondata.getG_instance().getUserInfoModel());
                    commonPresenterListener.onComplete(data);
                }
                Loading.dismiss(loadId);
            }

            @Override
            public void onFailure(Call<SimpleUserInfo> call, Throwable throwable) {
                super.onFailure(call, throwable);
                throwable.printStackTrace();
                Loading.dismiss(loadId);
            }
        });
    }

    /**
     * Shows a second, id-less loading in addition to the caller's loadId. For identityType
     * "wechat", success stores name as the wechat name and broadcasts fdnavi_event_personal_update
     * without calling onComplete; any other type stores identifier as the bound phone and calls
     * onComplete.
     */
    public void bindAuth(final String identityType, final String identifier, final String random,
                         final String name, final int loadId, final CommonPresenterListener commonPresenterListener) {
        Loading.show(R.string.fdnavi_fd_common_getdata);
        String timestamp = TextHelper.appendSystemTime(new StringBuilder(), "");
        String sign = HttpUtils.getSignUserId("/user/bindauth", timestamp);
        // The argument order differs from this method's parameters: name is sent before random.
        mCall = FDNaviService.getFDNaviService().bindAuth(TextHelper.appendUserId(new StringBuilder(), ""),
                timestamp, sign, identityType, identifier, name, random, UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new FenmeRexCallBack<FDBindModel>() {
            @Override
            public void onResponse(Call<FDBindModel> call, Response<FDBindModel> response) {
                super.onResponse(call, response);
                if (data != null && data.getCode() == 0) {
                    // The comparison is case-sensitive and needs a non-null identityType; any
                    // value other than exactly "wechat" takes the phone branch.
                    if (identityType.equals("wechat")) {
                        UserCommondata.getG_instance().getUserInfoModel().setWechatName(name);
                        ToastUtil.showToast(R.string.fdnavi_fd_login_bind_suc);
                        EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_personal_update);
                    } else {
                        UserCommondata.getG_instance().getUserInfoModel().setMapbarPhone(identifier);
                        ToastUtil.showToast(R.string.fdnavi_fd_login_bind_suc);
                        commonPresenterListener.onComplete(data);
                    }
                } else {
                    commonPresenterListener.onFail(null);
                }
                // Runs after both branches, so both loadings are dismissed whatever the code.
                Loading.dismiss();
                Loading.dismiss(loadId);
            }

            @Override
            public void onFailure(Call<FDBindModel> call, Throwable throwable) {
                super.onFailure(call, throwable);
                throwable.printStackTrace();
                commonPresenterListener.onFail(null);
                Loading.dismiss();
                Loading.dismiss(loadId);
            }
        });
    }

    /**
     * The listener gets onComplete with any non-null body whatever its code, so callers must
     * inspect the code themselves. On network failure only loadId is dismissed and the listener is
     * not called.
     */
    public void checkMobile(final String mobile, final int loadId, final CommonPresenterListener commonPresenterListener) {
        CommonUserInputModel model = new CommonUserInputModel();
        model.setMobile(mobile);
        mCall = MapBarNaviService.getMapBarNaviService().checkMobile(mobile);
        // A plain Retrofit Callback is used, so no base-class handling runs and the body is read
        // straight from the response.
        mCall.enqueue(new Callback<MapBarBaseModel>() {
            @Override
            public void onResponse(Call<MapBarBaseModel> call, Response<MapBarBaseModel> response) {
                MapBarBaseModel body = response.body();
                if (body != null) {
                    commonPresenterListener.onComplete(body);
                } else {
                    // body is null here, so onFail receives null like the other failure paths.
                    commonPresenterListener.onFail(body);
                }
            }

            @Override
            public void onFailure(Call<MapBarBaseModel> call, Throwable throwable) {
                throwable.printStackTrace();
                Loading.dismiss(loadId);
            }
        });

    }

    /**
     * Checks whether identifier is already bound for identityType, then goes on to bindAuth:
     * directly when unbound, or after the user confirms a dialog when bound. For "wechat", the
     * listener gets onComplete(null) before the bound check, and bindAuth later finishes that type
     * with an event rather than a listener call.
     */
    public void getAuthBindStatus(final String identityType, final String identifier, final String random,
                                  final String name, final int loadId, final CommonPresenterListener commonPresenterListener) {
        String timestamp = TextHelper.appendSystemTime(new StringBuilder(), "");
        String sign = HttpUtils.getSignUserId("/user/getauthbindstatus", timestamp);
        mCall = FDNaviService.getFDNaviService().getAuthBindStatus(
                TextHelper.appendUserId(new StringBuilder(), ""), timestamp, sign, identityType, identifier,
                UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new FenmeRexCallBack<FDBindModel>() {
            @Override
            public void onResponse(Call<FDBindModel> call, Response<FDBindModel> response) {
                super.onResponse(call, response);
                // No return follows, so for wechat the bound check and bindAuth still run after
                // onComplete.
                if (identityType.equals("wechat")) {
                    commonPresenterListener.onComplete(null);
                }
                // When already bound, nothing is sent until the confirm button is pressed; cancel
                // only closes the dialog, and no listener call happens on that path.
                if (data.isBind()) {
                    final CustomDialog customDialog = new CustomDialog(
                            GlobalUtil.getMainActivity());
                    customDialog.setTitle("");
                    customDialog.setMessage(ResourcesUtils.getString(identityType.equals("wechat") ? R.string.fdnavi_fd_login_has_bind_wechat
                            : R.string.fdnavi_fd_login_has_bind_phone));
                    customDialog.setConfirmText(ResourcesUtils.getString(R.string.fdnavi_fd_common_commit));
                    customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
                    customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Uses the same arguments captured by getAuthBindStatus, so bindAuth
                            // gets the caller's loadId even though that loading was already
                            // dismissed at the end of the status response.
                            bindAuth(identityType, identifier, random, name, loadId, commonPresenterListener);
                            customDialog.dismiss();
                        }
                    });
                    customDialog.setCancelClick(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            customDialog.dismiss();
                        }
                    });
                    customDialog.show();
                } else {
                    bindAuth(identityType, identifier, random, name, loadId, commonPresenterListener);
                }
                // loadId is dismissed as soon as the status arrives, even while the dialog is
                // still waiting or bindAuth is running with its own loading.
                Loading.dismiss(loadId);
            }

            @Override
            public void onFailure(Call<FDBindModel> call, Throwable throwable) {
                super.onFailure(call, throwable);
                throwable.printStackTrace();
                commonPresenterListener.onFail(null);
                Loading.dismiss(loadId);
            }
        });
    }

    //查询用户是否注销过
    public void getIsLogOff(String thirdPartyId, String thirdPartyType, final CommonPresenterListener commonPresenterListener) {
        // Signs with HttpUtils.getSign and sends Configs.getApiKey() instead of the user id and
        // auth mode. The raw body, possibly null, is passed to onComplete, and a null listener is
        // allowed on both paths.
        final String timestamp = TextHelper.appendSystemTime(new StringBuilder(), "");
        String sign = HttpUtils.getSign("/user/auth/checkthirdparty", timestamp);
        mCall = FDNaviService.getFDNaviService().checkThirdParty(Configs.getApiKey(), timestamp, sign, thirdPartyId, thirdPartyType);
        mCall.enqueue(new FenmeRexCallBack<FDLogOffStatus>() {
            @Override
            public void onResponse(Call<FDLogOffStatus> call, Response<FDLogOffStatus> response) {
                super.onResponse(call, response);
                if (commonPresenterListener != null) {
                    commonPresenterListener.onComplete(response.body());
                }
            }

            @Override
            public void onFailure(Call<FDLogOffStatus> call, Throwable throwable) {
                super.onFailure(call, throwable);
                if (commonPresenterListener != null) {
                    commonPresenterListener.onFail(null);
                }
            }
        });
    }

    /**
     * A code 0 response is passed whole to onComplete, any other code calls onFail(null), and
     * loadId is dismissed on every path.
     */
    public void getUserBindInfo(final int loadId, final CommonPresenterListener commonPresenterListener) {
        String timestamp = TextHelper.appendSystemTime(new StringBuilder(), "");
        String sign = HttpUtils.getSignUserId("/user/getuserbindinfo", timestamp);
        mCall = FDNaviService.getFDNaviService().getUserBindInfo(
                TextHelper.appendUserId(new StringBuilder(), ""), timestamp, sign,
                UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new FenmeRexCallBack<FDBindListModel>() {
            @Override
            public void onFailure(Call<FDBindListModel> call, Throwable throwable) {
                super.onFailure(call, throwable);
                throwable.printStackTrace();
                commonPresenterListener.onFail(null);
                Loading.dismiss(loadId);
            }

            @Override
            public void onResponse(Call<FDBindListModel> call, Response<FDBindListModel> response) {

                super.onResponse(call, response);
                if (data != null && data.getCode() == 0) {
                    commonPresenterListener.onComplete(data);

                } else {
                    commonPresenterListener.onFail(null);
                }
                Loading.dismiss(loadId);

            }
        });
    }

    //注销
    public void logOff(final CommonPresenterListener commonPresenterListener) {
        // The call is enqueued directly, not stored in mCall. The listener is told
        // onComplete(null) without the response being inspected, and a null listener is allowed.
        String timestamp = TextHelper.appendSystemTime(new StringBuilder(), "");
        String sign = HttpUtils.getSignUserId("/user/logofffake", timestamp);
        FDNaviService.getFDNaviService().logofffake(TextHelper.appendUserId(new StringBuilder(), ""), timestamp, sign,
                UserCommondata.getG_instance().getAuthMode()).enqueue(new FenmeRexCallBack<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                super.onFailure(call, throwable);
                if (commonPresenterListener != null) {
                    commonPresenterListener.onFail(null);
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                super.onResponse(call, response);
                if (commonPresenterListener != null) {
                    commonPresenterListener.onComplete(null);
                }
            }
        });
    }

    /**
     * Reuses the /user/bindauth endpoint with an empty random value to change the stored name; it
     * takes no listener and reports nothing to the caller. Only the id-less loading shown here is
     * used, and it is dismissed first in either callback. On code 0, name goes into the wechat
     * name for "wechat" and into the phone field otherwise, and then mUser.dat is saved.
     */
    public void modifyNickName(final String identityType, final String identifier, final String name) {
        Loading.show(R.string.fdnavi_fd_common_getdata);
        String timestamp = TextHelper.appendSystemTime(new StringBuilder(), "");
        String sign = HttpUtils.getSignUserId("/user/bindauth", timestamp);


        mCall = FDNaviService.getFDNaviService().bindAuth(TextHelper.appendUserId(new StringBuilder(), ""),
                timestamp, sign, identityType, identifier, name, "", UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new FenmeRexCallBack<FDBindModel>() {
            @Override
            public void onFailure(Call<FDBindModel> call, Throwable throwable) {
                super.onFailure(call, throwable);
                Loading.dismiss();
            }

            @Override
            public void onResponse(Call<FDBindModel> call, Response<FDBindModel> response) {
                super.onResponse(call, response);
                Loading.dismiss();
                if (data != null && data.getCode() == 0) {
                    if (identityType.equals("wechat")) {
                        UserCommondata.getG_instance().getUserInfoModel().setWechatName(name);
                    } else {
                        UserCommondata.getG_instance().getUserInfoModel().setMapbarPhone(name);
                    }
                    FileUtils.saveObjectInRom(GlobalUtil.getContext(), "mUser.dat",
                            UserCommondata.getG_instance().getUserInfoModel());
                }
            }
        });
    }

    /**
     * On code 0, clears the local field for the unbound type: the wechat name for "wechat", the
     * bound phone otherwise. It then calls onComplete before saving mUser.dat, so a listener that
     * reads the model already sees the cleared field.
     */
    public void unBindAuth(final String identityType, final int loadId, final CommonPresenterListener commonPresenterListener) {
        String timestamp = TextHelper.appendSystemTime(new StringBuilder(), "");
        String sign = HttpUtils.getSignUserId("/user/unbindauth", timestamp);
        mCall = FDNaviService.getFDNaviService().unBindAuth(
                TextHelper.appendUserId(new StringBuilder(), ""), timestamp, sign, identityType,
                UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new FenmeRexCallBack<FDBindModel>() {
            @Override
            public void onResponse(Call<FDBindModel> call, Response<FDBindModel> response) {
                super.onResponse(call, response);
                if (data != null && data.getCode() == 0) {
                    if (identityType.equals("wechat")) {
                        UserCommondata.getG_instance().getUserInfoModel().setWechatName("");
                    } else {
                        //需要把本地存储的信息第三方id初始化
                        UserCommondata.getG_instance().getUserInfoModel().setMapbarPhone("");
                    }

                    commonPresenterListener.onComplete(data);
                    FileUtils.saveObjectInRom(NaviApplication.getContext(), "mUser.dat",
                            UserCommondata.getG_instance().getUserInfoModel());
                } else {
                    commonPresenterListener.onFail(null);
                }
                Loading.dismiss(loadId);
            }

            @Override
            public void onFailure(Call<FDBindModel> call, Throwable throwable) {
                super.onFailure(call, throwable);
                throwable.printStackTrace();
                commonPresenterListener.onFail(null);
                Loading.dismiss(loadId);
            }
        });
    }

    /**
     * Sends infoBean as the update. As in updateUserIcon, success needs code 0 and a non-null user
     * info, and the listener is never told of a failure; only loadId is dismissed.
     */
    public void updateUserInfo(SimpleUserInfo.InfoBean infoBean, final int loadId, final CommonPresenterListener commonPresenterListener) {
        final String timestamp = TextHelper.appendSystemTime(new StringBuilder(), "");
        final String sign = HttpUtils.getSignUserId("/user/updateuserinfo", timestamp);
        mCall = FDNaviService.getFDNaviService().updateUserInfo(
                TextHelper.appendUserId(new StringBuilder(), ""), timestamp, sign, infoBean,
                UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new FenmeRexCallBack<SimpleUserInfo>() {
            @Override
            public void onResponse(Call<SimpleUserInfo> call, Response<SimpleUserInfo> response) {
                super.onResponse(call, response);
                if (data != null && data.getCode() == 0 && data.getUserInfo() != null) {
                    /**
                     * 更新只需要同步用户信息，其他字段并不需要额外更新
                     */
                    UserUtils.getInstance().setMyUserInfo(data);
                    FileUtils.saveObjectInRom(GlobalUtil.getContext(), "mUser.dat",
                            UserCommondata.getG_instance().getUserInfoModel());
                    commonPresenterListener.onComplete(data);
                }
                Loading.dismiss(loadId);
            }

            @Override
            public void onFailure(Call<SimpleUserInfo> call, Throwable throwable) {
                super.onFailure(call, throwable);
                throwable.printStackTrace();
                Loading.dismiss(loadId);
            }
        });
    }

}
