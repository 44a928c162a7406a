package com.fenmerex.navi.presenter.report;

import android.view.View;

import com.fenmerex.navi.model.ReportAccidentModel;
import com.fenmerex.navi.utils.BasePresenterImpl;

import retrofit2.Response;

public class ReportPresenter extends BasePresenterImpl {

    public void getAccidentCount(int type, View.OnClickListener getAccidentListCallBack) {

    }

    public void revokeAccident(int eventId, int eventType, View.OnClickListener callBack) {

    }

    /**
     * Receives the Response wrapper typed on ReportAccidentModel rather than the model by itself.
     */
    public interface GetAccidentListCallBack {

        void onEvent(Response<ReportAccidentModel> response);

    }

}
