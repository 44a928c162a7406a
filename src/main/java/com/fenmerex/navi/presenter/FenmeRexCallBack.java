/*
 * Base Retrofit callback that records what came back. A non-null body is stored in data; an error
 * body is parsed as JSON into fdBaseModel. Every path ends quietly: exceptions inside onResponse
 * are swallowed and onFailure does nothing. runOnMain lets subclasses move work to the main
 * thread, and setShowToast stores a flag and returns this for chaining.
 */
package com.fenmerex.navi.presenter;

import android.os.Looper;

import com.fenmerex.navi.model.FDBaseModel;
import com.google.gson.Gson;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FenmeRexCallBack<T> implements Callback<T> {
    /**
     * Holds the last non-null body; a later response without a body does not clear it.
     */
    public T data;
    /**
     * Set only from a parsed error body, because the success branch uses a local variable with the
     * same name.
     */
    public FDBaseModel fdBaseModel;
    public boolean bShowToast = true;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            if (response == null) {
                return;
            }
            if (null != response.body()) {
                data = response.body();
                // Bodies that are not FDBaseModel stay in data but are not inspected further.
                if (!(response.body() instanceof FDBaseModel)) {
                    return;
                }
                FDBaseModel fdBaseModel = (FDBaseModel) response.body();
                if (fdBaseModel == null) {
                    return;
                }
                // Every branch below returns, so these codes and messages end the same way as any
                // other code. With code 1011 and a null errmsg, equals throws, and the catch
                // swallows it.
                if (fdBaseModel.getCode() == 0) {
                    return;
                } else if (fdBaseModel.getCode() == 1011 && fdBaseModel.getErrmsg().equals("签名不通过")) {
                    return;
                } else if (fdBaseModel.getErrmsg().equals("非法参数")) {
                    return;
                } else if (fdBaseModel.getErrmsg().equals("参数错误")) {
                    return;
                } else if (fdBaseModel.getErrmsg().equals("非法时间")) {
                    return;
                } else if (fdBaseModel.getErrmsg().equals("历史记录不存在")) {
                    return;
                }
            } else {
                if (null == response.errorBody()) {
                    return;
                }
                Gson gson = new Gson();
                // Reading the body with string() can throw an IOException, and malformed JSON
                // makes fromJson throw. Both are swallowed and leave fdBaseModel unchanged.
                String jsonObject = response.errorBody().string();

                FDBaseModel fdBaseModel = gson.fromJson(jsonObject, FDBaseModel.class);

                if (fdBaseModel == null) {
                    return;
                }
                this.fdBaseModel = fdBaseModel;
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
    }

    public void runOnMain(Runnable r) {
        if (null == r) {
            return;
        }
        // Runs the task inline when already on the main thread. Otherwise it is posted to the
        // GlobalUtil handler, so it runs after this method returns.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            r.run();
        } else {
            GlobalUtil.getHandler().post(r);
        }
    }

    /**
     * 设置是否显示Toast
     *
     * @param bShowToast
     * @return this
     */
    public FenmeRexCallBack setShowToast(boolean bShowToast) {
        this.bShowToast = bShowToast;
        return this;
    }
}
