/*
 * Holds three online switch parameters with built-in defaults, and overwrites them when init
 * fetches them from a remote service through Retrofit. init creates a presenter that enqueues an
 * asynchronous call, so init returns before the values arrive. The callback replaces all three
 * fields only when the response has a body with code 0. On any other outcome the defaults, or
 * values fetched earlier, stay in place. Getters called before or during the fetch return the
 * defaults.
 */
package com.fenmerex.navi.util.onlineSwitchParam;

import com.fenmerex.navi.api.FDNaviTestService;
import com.fenmerex.navi.model.OnlineSwitchParamModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.utils.BasePresenterImpl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnlineSwitchParamManager {
    static OnlineSwitchParamManager g_instance;

    public static OnlineSwitchParamManager getInstance() {
        if (g_instance == null) {
            g_instance = new OnlineSwitchParamManager();
        }
        return g_instance;
    }
    /**
     * Defaults used until a fetch succeeds.
     */
    private boolean onlineServicePriority = true;
    private boolean route_avoidTaffic = true;
    private int route_guideMode = 2;
    public boolean isOnlineServicePriority() {
        return onlineServicePriority;
    }

    public boolean isRoute_avoidTaffic() {
        return route_avoidTaffic;
    }

    public int getRoute_guideMode() {
        return route_guideMode;
    }

    public void init(){
        OnlineSwitchParamPresenter onlineSwitchParamPresenter=new OnlineSwitchParamPresenter();
        onlineSwitchParamPresenter.getOnlineSwitchParam(new CommonPresenterListener<OnlineSwitchParamModel>() {
            @Override
            public void onComplete(OnlineSwitchParamModel model) {
                // The three fields are overwritten together from the same params object, so they
                // come from a single response.
                onlineServicePriority=model.getData().getOnlineSwitch().getParams().isOnlineServicePriority();
                route_avoidTaffic=model.getData().getOnlineSwitch().getParams().isRoute_avoidTaffic();
                route_guideMode=model.getData().getOnlineSwitch().getParams().getRoute_guideMode();
            }

            @Override
            public void onFail(OnlineSwitchParamModel model) {

            }
        });
    }
    private class OnlineSwitchParamPresenter extends BasePresenterImpl{
        public void getOnlineSwitchParam(final CommonPresenterListener<OnlineSwitchParamModel> commonPresenterListener) {
            // mCall is held by BasePresenterImpl; each call to this method replaces it.
            mCall = FDNaviTestService.getFDNaviService().getOnlineSwitchParam("T308_ZQXFSDK_Andriod");
            mCall.enqueue(new Callback<OnlineSwitchParamModel>() {
                @Override
                public void onFailure(Call<OnlineSwitchParamModel> call, Throwable t) {
                    t.printStackTrace();
                    // Listeners get null on failure, so onFail must not read the model.
                    commonPresenterListener.onFail(null);
                }
                @Override
                public void onResponse(Call<OnlineSwitchParamModel> call, Response<OnlineSwitchParamModel> response) {
                    // Success needs both a body and a code of 0; a missing body or any other code
                    // goes to onFail.
                    if (response.body() != null && (response.body().code == 0)) {
                        commonPresenterListener.onComplete(response.body());
                        return;
                    }
                    commonPresenterListener.onFail(null);
                }
            });
        }
    }
}
