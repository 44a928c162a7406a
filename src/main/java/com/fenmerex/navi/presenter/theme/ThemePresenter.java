/*
 * Fetches the navigation theme list and reports it through a CommonPresenterListener, holding the
 * request in the inherited mCall.
 */
package com.fenmerex.navi.presenter.theme;

import com.fenmerex.navi.api.FDNaviTestService;
import com.fenmerex.navi.model.ThemeListModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.utils.BasePresenterImpl;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ThemePresenter extends BasePresenterImpl {

    public void getNaviThemeInfo(final CommonPresenterListener<ThemeListModel> commonPresenterListener) {
        // The app version has its "T304_" text removed before being sent. replace removes every
        // occurrence, not only a leading one.
        String version = Utils.getAppVersion(GlobalUtil.getContext()).replace("T304_", "");
        mCall = FDNaviTestService.getFDNaviService().getNaviThemeInfo("T308_ZQXFSDK_Andriod", version, 0);
        mCall.enqueue(new Callback<ThemeListModel>() {
            @Override
            public void onFailure(Call<ThemeListModel> call, Throwable t) {
                t.printStackTrace();
                commonPresenterListener.onFail(null);

            }

            @Override
            public void onResponse(Call<ThemeListModel> call, Response<ThemeListModel> response) {
                // A result counts only with a body, code 0 and a non-null theme list, so
                // onComplete never receives a null list. Everything else leads to onFail(null).
                if (response.body() != null && response.body().getCode() == 0 && response.body().getThemeList() != null) {
                    commonPresenterListener.onComplete(response.body());
                } else {

                    commonPresenterListener.onFail(null);
                }
            }
        });
    }

}
