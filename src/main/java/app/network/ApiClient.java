package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welvivik.serverstation.framework.base.MyApplication;

import i.a0;
import i.b0;
import i.d0;
import i.e0;
import i.h0;
import i.i0;
import i.j0;
import i.o_2;
import i.q;
import i.y;
import i.z;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import m.c0;

import okhttp3.Protocol;

import app.logging.Logger2;

public class ApiClient {

    public ApiService apiService;

    public d0.a clientBuilder;

    public final HashMap<String, List<o_2>> cookieStore = new HashMap<>();

    public ApiClient() {
        clientBuilder = new d0.a();
        clientBuilder.c(50, TimeUnit.SECONDS);
        // in-memory cookie jar keyed by host
        clientBuilder.j = new q() {
            @Override
            public void a(final z url, final List<o_2> cookies) {
                cookieStore.put(url.e_3, cookies);
            }

            @Override
            public List<o_2> b(z url) {
                List<o_2> cookies = cookieStore.get(url.e_3);
                return cookies != null ? cookies : new ArrayList<>();
            }
        };
        clientBuilder.e(50, TimeUnit.SECONDS);
        clientBuilder.d(50, TimeUnit.SECONDS);
        clientBuilder.a(new a0() {
            @Override
            public i0 intercept(a0.a chain) throws IOException {
                i0 response = chain.a(chain.request());
                if (!response.f.e("Set-Cookie").isEmpty()) {
                    List<String> header = response.f.e("Set-Cookie");
                    for (String item : header) {
                        if (item.startsWith("conventionk")) {
                            break;
                        }
                    }
                }
                return response;
            }
        });
        clientBuilder.a(new a0() {
            @Override
            public i0 intercept(a0.a chain) throws IOException {
                if (!isNetworkConnected()) {
                    return onNoNetworkResponse(chain);
                }
                e0 request = chain.request();
                z url = request.b;
                String method = request.c;
                h0 body = request.e_3;
                LinkedHashMap tags;
                if (request.f.isEmpty()) {
                    tags = new LinkedHashMap<>();
                } else {
                    tags = new LinkedHashMap<>(request.f);
                }
                y.a headersBuilder = request.d.c();
                headersBuilder.a("osType", "android");
                if (url == null) {
                    throw new IllegalStateException("url == null");
                }
                return chain.a(new e0(url, method, headersBuilder.c(), body, i.l0.c_2.F(tags)));
            }

            private i0 onNoNetworkResponse(a0.a chain) {
                i0.a builder = new i0.a();
                builder.c = 4001;
                builder.f(Protocol.HTTP_2);
                builder.e("Network is not connected");
                builder.g = j0.create(b0.d("application/json; charset=utf-8"),
                        "{\"errorMsg\": \"网络异常\"}");
                builder.g(chain.request());
                return builder.a();
            }

            private boolean isNetworkConnected() {
                ConnectivityManager connectivityManager = (ConnectivityManager) MyApplication.application.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                boolean isConnected = false;
                if (info != null && info.isConnectedOrConnecting()) {
                    isConnected = true;
                }
                Logger2.debug("HttpClient", "is connected: " + isConnected);
                return isConnected;
            }
        });
        clientBuilder.a(new RequestEncryptInterceptor());
        c0.b builder = new c0.b();
        builder.c(new d0(clientBuilder));
        builder.d.add(Objects.requireNonNull(ResponseConverterFactory.instance, "factory == null"));
        builder.d.add(Objects.requireNonNull(m.i0.a.a.c(), "factory == null"));
        builder.a("http://api.example:81/dev/service/api/");
        c0 retrofit = builder.b();
        apiService = retrofit.b(ApiService.class);
    }

    public static ApiService getApiService() {
        return getInstance().apiService;
    }

    public static volatile ApiClient instance;

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

}
