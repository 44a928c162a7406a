package com.welvivik.hybrid;

import android.os.Handler;
import android.os.Looper;

import com.welvivik.hybrid.net.HttpCallback;
import com.welvivik.hybrid.net.IHttpProxy;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 页面代发 http 请求所用的代理。结果在主线程回调；非 2xx 的回复以状态码和回复体报告失败，
 * 连不上时错误码为 -1。
 */
public class HybridContext {

    private static IHttpProxy httpProxy = new IHttpProxy() {
        private final OkHttpClient client = new OkHttpClient();
        private final Handler main = new Handler(Looper.getMainLooper());

        @Override
        public void sendRequest(String url, HashMap<String, String> para, HttpCallback callback) {
            Request.Builder builder = new Request.Builder().url(url);
            if (para != null) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> entry : para.entrySet()) {
                    form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
                builder.post(form.build());
            }
            client.newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    main.post(() -> callback.onFailure(-1, String.valueOf(e.getMessage())));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String body = response.body() == null ? "" : response.body().string();
                    int code = response.code();
                    main.post(() -> {
                        if (code >= 200 && code < 300) {
                            callback.onSuccess(body);
                        } else {
                            callback.onFailure(code, body);
                        }
                    });
                }
            });
        }
    };

    public static IHttpProxy getHttpProxy() {
        return httpProxy;
    }
}
