/*
 * Drives password recovery and password change against the MapBar service, where a response code
 * of 200 means success. Recovery takes three requests. findPasswordBySms asks for an SMS code
 * using a captcha. validateFindPasswordSms checks that code and, on success, opens
 * RetrieveNewPwdPage with the mobile and code in its bundle under "phone" and "code". findPassword
 * sends phone, code and new password, and goes to SettingMainPage on success. updatePassword
 * instead changes the logged-in user's password with the stored token. Each method stores its call
 * in the inherited mCall field, replacing the previous one, and methods taking a loadId dismiss
 * that loading indicator on every path.
 */
package com.fenmerex.navi.presenter.login;

import com.fenmerex.navi.api.MapBarNaviService;
import com.fenmerex.navi.model.CommonUserInputModel;
import com.fenmerex.navi.model.MapBarBaseModel;
import com.fenmerex.navi.model.MapBarUserInfoModel;
import com.fenmerex.navi.page.login.PersonalPage;
import com.fenmerex.navi.page.login.RetrieveNewPwdPage;
import com.fenmerex.navi.page.setting.SettingMainPage;
import com.fenmerex.navi.presenter.MapBarCallBack;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.utils.BasePresenterImpl;
import com.fenmerex.navi.viewer.login.RetrievePwdViewer;
import com.ellaza.android.Configs;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;

import retrofit2.Response;
import retrofit2.Call;

public class RetrievePwdPresenter extends BasePresenterImpl {
	public void findPassword(final String phone, String smsCode,
                             String newPassword, final int loadId) {
		CommonUserInputModel model = new CommonUserInputModel();
		model.setIdentifier(phone);
		model.setVerifyCode(smsCode);
		model.setNewPassword(newPassword);
		model.setProduct(Configs.getProduct());
		mCall = MapBarNaviService.getMapBarNaviService().resetPassword(model);
		mCall.enqueue(new MapBarCallBack<MapBarBaseModel>() {
			@Override
			public void onFailure(Call<MapBarBaseModel> call, Throwable t) {
				t.printStackTrace();
				super.onFailure(call, t);
				// The loading indicator is dismissed after a network failure as well, so the
				// caller's loadId is not left showing.
				Loading.dismiss(loadId);
			}
			@Override
			public void onResponse(Call<MapBarBaseModel> call,
                                   Response<MapBarBaseModel> response) {
				super.onResponse(call, response);
				// data is the callback's own field, read only after super.onResponse has run. A
				// null body or any code other than 200 leads nowhere here and only ends the
				// loading below.
				if (data != null) {
					if (data.getCode() == 200) {
						ToastUtil.showToast(R.string.fdnavi_fd_retrieve_pwd_success);
						PageManager.go(new SettingMainPage());
					}
				}
				Loading.dismiss(loadId);
			}
		});
	}
	/**
	 * sega is sent as the captcha field next to the mobile number. No loadId is taken, so no
	 * loading indicator is tied to this request.
	 */
	public void findPasswordBySms(String phone, String sega) {
		CommonUserInputModel model = new CommonUserInputModel();
		model.setMobile(phone);
		model.setProduct(Configs.getProduct());
		model.setCaptcha(sega);
		mCall = MapBarNaviService.getMapBarNaviService()
				.findPasswordBySms(model);
		mCall.enqueue(new MapBarCallBack<MapBarBaseModel>() {
			@Override
			public void onFailure(Call<MapBarBaseModel> call, Throwable t) {
				t.printStackTrace();
				super.onFailure(call, t);
				((RetrievePwdViewer) getMyView()).sendCodeError();
			}
			@Override
			public void onResponse(Call<MapBarBaseModel> call,
                                   Response<MapBarBaseModel> response) {
				super.onResponse(call, response);
				// Only failures reach the view: a null body, a non-200 code or a network error
				// each call sendCodeError. Success leaves the view as it is.
				if (data != null) {
					if (data.getCode() != 200) {
						((RetrievePwdViewer) getMyView()).sendCodeError();
					}
				} else {
					((RetrievePwdViewer) getMyView()).sendCodeError();
				}
			}
		});
	}
	public void updatePassword(String oldPassword, String newPassword,
                               final int loadId) {
		CommonUserInputModel model = new CommonUserInputModel();
		model.setOldPassword(oldPassword);
		model.setNewPassword(newPassword);
		mCall = MapBarNaviService.getMapBarNaviService()
				.updatePassword(model,UserCommondata.getG_instance().getToken());
		mCall.enqueue(new MapBarCallBack<MapBarUserInfoModel>() {
			@Override
			public void onFailure(Call<MapBarUserInfoModel> call, Throwable t) {
				t.printStackTrace();
				super.onFailure(call, t);
				Loading.dismiss(loadId);
			}
			@Override
			public void onResponse(Call<MapBarUserInfoModel> call,
                                   Response<MapBarUserInfoModel> response) {
				super.onResponse(call, response);
				if (data != null) {
					if (data.getCode() == 200) {
						// The reply carries a new token, which replaces the stored MapBar token.
						// If getData() is null despite code 200, there is no toast or navigation,
						// but the loading still ends.
						if(data.getData()!=null){
							UserCommondata.getG_instance().getUserInfoModel().setMapBarToken(data.getData().getToken());
							ToastUtil.showToast(R.string.fdnavi_fd_retrieve_pwd_success);
							PageManager.go(new PersonalPage());
						}
					}
				}
				Loading.dismiss(loadId);
			}
		});
	}
	public void validateFindPasswordSms(final String mobile, final String smsCode,final int loadId){
		CommonUserInputModel model = new CommonUserInputModel();
		model.setMobile(mobile);
		model.setSmsCode(smsCode);
		model.setProduct(Configs.getProduct());
		mCall = MapBarNaviService.getMapBarNaviService()
				.validateFindPasswordSms(model);
		mCall.enqueue(new MapBarCallBack<MapBarBaseModel>() {
			@Override
			public void onFailure(Call<MapBarBaseModel> call, Throwable t) {
				t.printStackTrace();
				super.onFailure(call, t);
				((RetrievePwdViewer) getMyView()).sendCodeError();
				Loading.dismiss(loadId);
			}
			@Override
			public void onResponse(Call<MapBarBaseModel> call,
                                   Response<MapBarBaseModel> response) {
				super.onResponse(call, response);
				if (data != null) {
					if (data.getCode() == 200) {
							// The validated mobile and code are put in the new page's bundle so
							// that page can read them.
							BasePage retrieveNewPwdPage = new RetrieveNewPwdPage();
							retrieveNewPwdPage.getPageData().getBundle()
									.putString("phone", mobile);
							retrieveNewPwdPage.getPageData().getBundle()
									.putString("code", smsCode);
							PageManager.go(retrieveNewPwdPage);
					}else{
						((RetrievePwdViewer) getMyView()).sendCodeError();
					}
				}else{
					((RetrievePwdViewer) getMyView()).sendCodeError();
				}
				Loading.dismiss(loadId);
			}
		});
	}
}
