/*
 * Adds and removes a trafficEye subscription through the traffic service, reporting only success
 * or failure to a CommonPresenterListener.
 */
package com.fenmerex.navi.presenter.traffic;

import com.fenmerex.navi.api.TrafficSerivce;
import com.fenmerex.navi.model.MapBarBaseModel;
import com.fenmerex.navi.model.TrafficEyeModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.utils.BasePresenterImpl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * for:路况信息相关请求
 */
public class TrafficPresenter extends BasePresenterImpl {
  /**
   * 开启路况盯盯.
   *
   * @param trafficEyeModel  路况盯盯数据
   * @param commonPresenterListener   回调
   */
  public void trafficEyeAdd(TrafficEyeModel trafficEyeModel,
      final CommonPresenterListener<MapBarBaseModel> commonPresenterListener) {
    // The add request is kept in the inherited mCall, and a later request stored there replaces
    // it.
    mCall = TrafficSerivce.getTrafficeService().trafficEyeAdd(trafficEyeModel);
    mCall.enqueue(new Callback<MapBarBaseModel>() {
      @Override
      public void onFailure(Call<MapBarBaseModel> call, Throwable t) {
        commonPresenterListener.onFail(null);
      }

      @Override
      public void onResponse(Call<MapBarBaseModel> call, Response<MapBarBaseModel> response) {
        if (response.body() != null && response.body().getCode() == 0) {
          // Both callbacks pass null, so the caller learns only whether the server returned code 0
          // and never sees the body.
          commonPresenterListener.onComplete(null);
        } else {
          commonPresenterListener.onFail(null);
        }
      }
    });
  }

  /**
   * 解除路况盯盯
   */
  public void trafficEyeRelieve(TrafficEyeModel model, final CommonPresenterListener commonPresenterListener){
    // Unlike trafficEyeAdd, this Call is not stored in mCall, so it does not replace a pending add
    // request held there.
    TrafficSerivce.getTrafficeService().trafficEyeRelieve(model).enqueue(new Callback<MapBarBaseModel>() {
      @Override
      public void onFailure(Call<MapBarBaseModel> call, Throwable t) {
        commonPresenterListener.onFail(null);
      }

      @Override
      public void onResponse(Call<MapBarBaseModel> call, Response<MapBarBaseModel> response) {
        // The same rule as for the add applies: only a body with code 0 completes.
        if (response.body() != null && response.body().getCode() == 0) {
          commonPresenterListener.onComplete(null);
        } else {
          commonPresenterListener.onFail(null);
        }
      }
    });
  }

}
