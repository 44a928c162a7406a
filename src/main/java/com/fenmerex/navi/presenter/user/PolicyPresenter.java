/*
 * Fetches the policy record for a fixed pair of client identifiers and reports it through a
 * CommonPresenterListener, with the request held in the inherited mCall.
 */
package com.fenmerex.navi.presenter.user;

import com.fenmerex.navi.api.FDNaviTestService;
import com.fenmerex.navi.model.PolicyBean;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.utils.BasePresenterImpl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PolicyPresenter  extends BasePresenterImpl {

    public void getPolicy(final CommonPresenterListener<PolicyBean> commonPresenterListener){
        mCall = FDNaviTestService.getFDNaviService().getPolicy("T308_ZQXFSDK_Andriod", "Truck_AlexHold");
        mCall.enqueue(new Callback<PolicyBean>() {
            @Override
            public void onFailure(Call<PolicyBean> call, Throwable t) {
                t.printStackTrace();
                commonPresenterListener.onFail(null);
            }

            @Override
            public void onResponse(Call<PolicyBean> call, Response<PolicyBean> response) {

                // Success needs a body, code 0 and a non-null detailed field, all read directly as
                // fields. Anything else, including a transport failure, yields onFail(null).
                if (response.body() != null && response.body().code == 0 && response.body().detailed != null) {
                    commonPresenterListener.onComplete(response.body());
                } else {
                    commonPresenterListener.onFail(null);
                }

            }
        });
    }
}
