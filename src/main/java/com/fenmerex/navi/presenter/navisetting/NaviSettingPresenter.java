/*
 * Reads, resets and updates the user's navigation settings and fetches the truck brand list.
 * Signed calls sign TextHelper's time string with the endpoint path via HttpUtils.getSignUserId.
 * They then send the time, the signature, a user id and UserCommondata's auth mode, and a code of
 * 0 marks success. Outcomes go to the caller's CommonPresenterListener. Methods taking a loadId
 * dismiss that loading indicator when the call ends, and each request replaces the inherited
 * mCall.
 */
package com.fenmerex.navi.presenter.navisetting;

import com.fenmerex.navi.api.FDNaviInterface;
import com.fenmerex.navi.api.FDNaviService;
import com.fenmerex.navi.model.FDBaseModel;
import com.fenmerex.navi.model.TruckBrand;
import com.fenmerex.navi.model.UserNaviSettingModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.FenmeRexCallBack;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.utils.BasePresenterImpl;
import com.fenmerex.navi.utils.HttpUtils;
import com.google.gson.Gson;
import com.ellaza.android.util.Loading;

import text.util.TextHelper;

import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Presenter for the user's navigation settings on the FenmeRex service. Every request except the
 * truck brand list is signed with its endpoint path and time string.
 */
public class NaviSettingPresenter extends BasePresenterImpl {
	public static int NAVI_TYPE_PHONE=0;
	public static int NAVI_TYPE_SCHEDULE=2;

	/**
	 * naviType is passed straight to the service. On a non-zero code or a network error, onFail
	 * receives the callback's data, which may be null.
	 */
	public void getNaviSetting(final int loadId,int naviType,
			final CommonPresenterListener commonPresenterListener) {
		long time=System.currentTimeMillis() / 1000;
		String timeStr = TextHelper.appendSystemTime(new StringBuilder(), "");
		String sign = HttpUtils.getSignUserId("/user/navisetting/getnavisetting",
				timeStr);
		mCall = FDNaviService.getFDNaviService().getNaviSetting(
				TextHelper.appendUserId(new StringBuilder(), ""), timeStr, sign, naviType,UserCommondata.getG_instance().getAuthMode());
		mCall.enqueue(new FenmeRexCallBack<UserNaviSettingModel>() {

			@Override
			public void onFailure(Call<UserNaviSettingModel> call, Throwable t) {
				super.onFailure(call, t);
				t.printStackTrace();
				commonPresenterListener.onFail(data);
				Loading.dismiss(loadId);
			}

			@Override
			public void onResponse(Call<UserNaviSettingModel> call,
					Response<UserNaviSettingModel> response) {
				super.onResponse(call, response);
				if(data!=null&& data.getCode()==0){
					commonPresenterListener.onComplete(data);
				}else{
					commonPresenterListener.onFail(data);
				}
				Loading.dismiss(loadId);
			}
		});
	}
	//设置成默认推荐
	public void resetNaviSetting(final int loadId,int routeStrategy,
                                 final CommonPresenterListener commonPresenterListener) {
		String timeStr = TextHelper.appendSystemTime(new StringBuilder(), "");
		String sign = HttpUtils.getSignUserId("/user/navisetting/resetnavisetting",
				timeStr);
		mCall = FDNaviService.getFDNaviService().resetNaviSetting(
				TextHelper.appendUserId(new StringBuilder(), ""), timeStr, sign, routeStrategy,UserCommondata.getG_instance().getAuthMode());
		// The reply is kept as a raw ResponseBody and never parsed, and onComplete is never
		// called. The listener hears only of network failures, and a completed call just ends the
		// loading.
		mCall.enqueue(new FenmeRexCallBack<ResponseBody>() {

			@Override
			public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
				super.onResponse(call, response);
				Loading.dismiss(loadId);

			}
			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				super.onFailure(call, t);
				t.printStackTrace();
				commonPresenterListener.onFail(data);
				Loading.dismiss(loadId);
			}
		});
	}

	/**
	 * No user id, time, signature or auth mode is sent with this request, and no loading indicator
	 * is tied to it.
	 */
	public void truckBrandList(final CommonPresenterListener commonPresenterListener) {
		mCall = FDNaviService.getFDNaviService().getTruckBrandInfos();
		mCall.enqueue(new FenmeRexCallBack<ResponseBody>() {
			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				super.onFailure(call, t);
				t.printStackTrace();
				commonPresenterListener.onFail(null);
			}

			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				super.onResponse(call, response);
				try {
					// The raw body is read as a string and parsed with Gson here. Retrofit's
					// body() is null for an unsuccessful HTTP status, which throws
					// NullPointerException and lands in the catch blocks.
					TruckBrand truckBrand = new Gson().fromJson(response.body().string(), TruckBrand.class);
					// Success needs a non-empty brand list. For example, a reply whose list is
					// empty gives onFail(null), not onComplete.
					if (truckBrand != null && truckBrand.getTruckBrandList() != null && truckBrand.getTruckBrandList().size() > 0) {
						commonPresenterListener.onComplete(truckBrand);
						// The returns stop the trailing onFail from also firing. An exception
						// thrown inside the listener's onComplete is caught below as well and
						// followed by onFail(null).
						return;
					} else {
						commonPresenterListener.onFail(null);
						return;
					}
				} catch (IOException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reached only after one of the catches, including when Gson rejects a malformed
				// body.
				commonPresenterListener.onFail(null);
			}
		});
	}

	/**
	 * Both overloads sign the same updatenavisetting path and differ only in the bean type sent as
	 * the settings body. The listener hears only of success with code 0, while a non-zero code or
	 * a network error just ends the loading.
	 */
	public void updateNaviSetting(UserNaviSettingModel.NaviSettingBean naviSetting, int type, final int loadId,
								  final CommonPresenterListener commonPresenterListener){
		String timeStr = TextHelper.appendSystemTime(new StringBuilder(), "");
		String sign = HttpUtils.getSignUserId("/user/navisetting/updatenavisetting",
				timeStr);
		FDNaviInterface fdNaviService = FDNaviService.getFDNaviService();
		new Gson().toJson(naviSetting);
		mCall =fdNaviService.updateNaviSetting(
				""+UserCommondata.getG_instance().getUserInfoModel().getUserId(), timeStr, sign, type,naviSetting,UserCommondata.getG_instance().getAuthMode());
		mCall.enqueue(new FenmeRexCallBack<FDBaseModel>() {
			@Override
			public void onResponse(Call<FDBaseModel> call,
								   Response<FDBaseModel> response) {
				super.onResponse(call, response);
				if(data!=null&&data.getCode()==0){
					commonPresenterListener.onComplete(data);
				}
				Loading.dismiss(loadId);

			}
			@Override
			public void onFailure(Call<FDBaseModel> call, Throwable t) {
				t.printStackTrace();
				Loading.dismiss(loadId);
			}
		});
	}

	/**
	 * Sends a TrackSettingBean under the same path and type parameter, and handles the reply as
	 * the overload above does.
	 */
	public void updateNaviSetting(UserNaviSettingModel.TrackSettingBean naviSetting, int type, final int loadId,
							   final CommonPresenterListener commonPresenterListener){
		String timeStr = TextHelper.appendSystemTime(new StringBuilder(), "");
		String sign = HttpUtils.getSignUserId("/user/navisetting/updatenavisetting",
				timeStr);
		FDNaviInterface fdNaviService = FDNaviService.getFDNaviService();
		new Gson().toJson(naviSetting);
		mCall =fdNaviService.updateNaviSetting(
				""+UserCommondata.getG_instance().getUserInfoModel().getUserId(), timeStr, sign, type,naviSetting,UserCommondata.getG_instance().getAuthMode());
		mCall.enqueue(new FenmeRexCallBack<FDBaseModel>() {
			@Override
			public void onResponse(Call<FDBaseModel> call,
								   Response<FDBaseModel> response) {
				super.onResponse(call, response);
				if(data!=null&&data.getCode()==0){
					commonPresenterListener.onComplete(data);
				}
				Loading.dismiss(loadId);

			}
			@Override
			public void onFailure(Call<FDBaseModel> call, Throwable t) {
				super.onFailure(call, t);
				t.printStackTrace();
				Loading.dismiss(loadId);
			}
		});
	}

}
