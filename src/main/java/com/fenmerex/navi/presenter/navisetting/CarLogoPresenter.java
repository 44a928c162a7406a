/*
 * Uploads, replaces, deletes and fetches the user's custom car icon. Each method takes the current
 * time string from TextHelper and passes it, with the endpoint path, to HttpUtils.getSignUserId.
 * It then sends that same time string, the signature, a user id and UserCommondata's auth mode
 * with the request. Add and update send the icon as a single multipart form part, delete sends an
 * icon id, and get sends nothing extra. Outcomes go to the caller's CommonPresenterListener, and
 * each call replaces the inherited mCall.
 */
package com.fenmerex.navi.presenter.navisetting;

import com.fenmerex.navi.api.FDNaviService;
import com.fenmerex.navi.model.CarLogoModel;
import com.fenmerex.navi.model.FDBaseModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.FenmeRexCallBack;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.utils.BasePresenterImpl;
import com.fenmerex.navi.utils.HttpUtils;

import text.util.TextHelper;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Presenter for custom car icons on the FenmeRex service, where success is code 0. Each request is
 * signed with its own endpoint path and a timestamp.
 */
public class CarLogoPresenter extends BasePresenterImpl {

	/**
	 * Success needs code 0 and a non-null custom car icon in the reply. Otherwise onFail receives
	 * the callback's data, which may be null.
	 */
	public void addCustomCarIcon(File icon,
                                 final CommonPresenterListener commonPresenterListener) {
		String time = TextHelper.appendSystemTime(new StringBuilder(), "");
		// The signed path differs per method. The time signed here is the same string sent as the
		// request's time parameter.
		String sign = HttpUtils.getSignUserId("/user/customcaricon/addcustomcaricon",
				time);
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.setType(MultipartBody.FORM);
		// The file is sent with the image/jpg media type whatever its real format, under the form
		// field "caricon" and its own file name.
		final RequestBody image = RequestBody.create(
				MediaType.parse("image/jpg"), icon);
		builder.addFormDataPart("caricon", icon.getName(), image);
		MultipartBody mMultipartBody = builder.build();
		// The built body is split back into its parts because the service method takes a list of
		// parts rather than a whole body.
		List<MultipartBody.Part> parts = mMultipartBody.parts();
		// The user id here comes from TextHelper.appendUserId, while delete and get build it from
		// the user info model's getUserId.
		mCall = FDNaviService.getFDNaviService().addCustomCarIcon(
				TextHelper.appendUserId(new StringBuilder(), ""), time, sign, parts,
				UserCommondata.getG_instance().getAuthMode());
		mCall.enqueue(new FenmeRexCallBack<CarLogoModel>() {
			@Override
			public void onFailure(Call<CarLogoModel> call, Throwable t) {
				super.onFailure(call, t);
				t.printStackTrace();
				commonPresenterListener.onFail(data);
			}

			@Override
			public void onResponse(Call<CarLogoModel> call,
					Response<CarLogoModel> response) {
				super.onResponse(call, response);
				if (data != null && data.getCode() == 0
						&& data.getCustomCarIcon() != null) {
					commonPresenterListener.onComplete(data);
				} else {
					commonPresenterListener.onFail(data);
				}
			}
		});

	}

	/**
	 * Same request as addCustomCarIcon except for the signed path and the service method. The
	 * success test is also the same.
	 */
	public void updateCustomCarIcon(File icon,
                                    final CommonPresenterListener commonPresenterListener) {
		String time = TextHelper.appendSystemTime(new StringBuilder(), "");
		String sign = HttpUtils.getSignUserId("/user/customcaricon/updatecustomcaricon",
				time);
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.setType(MultipartBody.FORM);
		final RequestBody image = RequestBody.create(
				MediaType.parse("image/jpg"), icon);
		builder.addFormDataPart("caricon", icon.getName(), image);
		MultipartBody mMultipartBody = builder.build();
		List<MultipartBody.Part> parts = mMultipartBody.parts();
		mCall = FDNaviService.getFDNaviService().updateCustomCarIcon(
				TextHelper.appendUserId(new StringBuilder(), ""), time, sign, parts,UserCommondata.getG_instance().getAuthMode());
		mCall.enqueue(new FenmeRexCallBack<CarLogoModel>() {
			@Override
			public void onFailure(Call<CarLogoModel> call, Throwable t) {
				super.onFailure(call, t);
				t.printStackTrace();
				commonPresenterListener.onFail(data);
			}

			@Override
			public void onResponse(Call<CarLogoModel> call,
					Response<CarLogoModel> response) {
				super.onResponse(call, response);
				if (data != null && data.getCode() == 0
						&& data.getCustomCarIcon() != null) {
					commonPresenterListener.onComplete(data);
				} else {
					commonPresenterListener.onFail(data);
				}
			}
		});

	}

	public void deleteCustomCarIcon(String id,
                                    final CommonPresenterListener commonPresenterListener) {
		String time = TextHelper.appendSystemTime(new StringBuilder(), "");
		String sign = HttpUtils.getSignUserId("/user/customcaricon/deletecustomcaricon",
				time);
		// Concatenating with "" turns the numeric user id into a string. If getUserInfoModel
		// returns null, this line throws before any request is made.
		mCall = FDNaviService.getFDNaviService().deleteCustomCarIcon(
				"" + UserCommondata.getG_instance().getUserInfoModel().getUserId(), time,
				sign, id,UserCommondata.getG_instance().getAuthMode());
		mCall.enqueue(new FenmeRexCallBack<FDBaseModel>() {
			@Override
			public void onFailure(Call<FDBaseModel> call, Throwable t) {
				super.onFailure(call, t);
				t.printStackTrace();
				// Failures here pass null to onFail, whereas add and update pass the callback's
				// data.
				commonPresenterListener.onFail(null);
			}

			@Override
			public void onResponse(Call<FDBaseModel> call,
					Response<FDBaseModel> response) {
				super.onResponse(call, response);
				// Only the code is checked, since the reply is a plain FDBaseModel with no icon to
				// test.
				if (data != null && data.getCode() == 0) {
					commonPresenterListener.onComplete(data);
				} else {
					commonPresenterListener.onFail(null);
				}
			}
		});
	}

	/**
	 * Only code 0 is checked, so onComplete hands over the CarLogoModel even when it holds no
	 * icon.
	 */
	public void getCustomCarIcon(
			final CommonPresenterListener<CarLogoModel> commonPresenterListener) {
		String time = TextHelper.appendSystemTime(new StringBuilder(), "");
		String sign = HttpUtils.getSignUserId("/user/customcaricon/getcustomcaricon",
				time);

		mCall = FDNaviService.getFDNaviService().getCustomCarIcon(
				"" + UserCommondata.getG_instance().getUserInfoModel().getUserId(), time,
				sign,UserCommondata.getG_instance().getAuthMode());
		mCall.enqueue(new FenmeRexCallBack<CarLogoModel>() {
			@Override
			public void onFailure(Call<CarLogoModel> call, Throwable t) {
				super.onFailure(call, t);
				t.printStackTrace();
				commonPresenterListener.onFail(null);
			}

			@Override
			public void onResponse(Call<CarLogoModel> call,
					Response<CarLogoModel> response) {
				super.onResponse(call, response);
				if (data != null && data.getCode() == 0) {
					commonPresenterListener.onComplete(data);
				} else {
					commonPresenterListener.onFail(null);
				}
			}
		});
	}

}
