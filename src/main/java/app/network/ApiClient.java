/*
 * Builds one shared Retrofit service on an OkHttp client that keeps cookies in memory per host,
 * answers locally when the device is offline, adds an osType header and signs requests through
 * RequestEncryptInterceptor. Application interceptors run in the order they are added, so the
 * offline check answers before any signing or sending. Methods declared to return String get the
 * raw body through ResponseConverterFactory, other types go to Gson, and getInstance creates the
 * client lazily on first use.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.framework.retrofit.ApiServices;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.logging.Logger2;

public class ApiClient {

    /**
     * Retrofit proxy created once in the constructor and reached through getApiService.
     */
    public ApiServices apiService;

    /**
     * Kept after building, but later changes to it do not reach the OkHttpClient already given to
     * Retrofit.
     */
    public OkHttpClient.Builder clientBuilder;

    /**
     * Maps a host name to the cookies last received from it; the cookie jar locks on this map for
     * each read and write, and getCookieStore returns this same live map.
     */
    public final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

    public ApiClient() {
        clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(50, TimeUnit.SECONDS);
        // in-memory cookie jar keyed by host
        clientBuilder.cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(final HttpUrl url, final List<Cookie> cookies) {
                synchronized (cookieStore) {
                    // Each response's list replaces whatever was stored for that host, so cookies
                    // from different responses are not merged.
                    cookieStore.put(url.host(), cookies);
                }
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> cookies;
                synchronized (cookieStore) {
                    cookies = cookieStore.get(url.host());
                }
                // A host with no stored cookies gets an empty list rather than null.
                return cookies != null ? cookies : new ArrayList<>();
            }
        });
        clientBuilder.writeTimeout(50, TimeUnit.SECONDS);
        clientBuilder.readTimeout(50, TimeUnit.SECONDS);
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                if (!response.headers("Set-Cookie").isEmpty()) {
                    List<String> header = response.headers("Set-Cookie");
                    for (String item : header) {
                        if (item.startsWith("conventionk")) {
                            break;
                        }
                    }
                }
                return response;
            }
        });
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // When offline, a built response is returned without calling proceed, so the
                // signing interceptor and the network are never reached for this call.
                if (!isNetworkConnected()) {
                    return onNoNetworkResponse(chain);
                }
                Request request = chain.request();
                return chain.proceed(request.newBuilder().addHeader("osType", "android").build());
            }

            private Response onNoNetworkResponse(Interceptor.Chain chain) {
                Response.Builder builder = new Response.Builder();
                // The call then completes with status 4001 and a JSON errorMsg body instead of
                // failing with an IOException.
                builder.code(4001);
                builder.protocol(Protocol.HTTP_2);
                builder.message("Network is not connected");
                builder.body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"),
                        "{\"errorMsg\": \"网络异常\"}"));
                builder.request(chain.request());
                return builder.build();
            }

            private boolean isNetworkConnected() {
                // Asks the system for the active network through the application object; a null
                // NetworkInfo, or one still not connecting, counts as offline.
                ConnectivityManager connectivityManager = (ConnectivityManager) MyApplication.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                boolean isConnected = false;
                if (info != null && info.isConnectedOrConnecting()) {
                    isConnected = true;
                }
                Logger2.debug("HttpClient", "is connected: " + isConnected);
                return isConnected;
            }
        });
        // Added after the offline check, so only calls that actually go out get signed and
        // timestamped.
        clientBuilder.addInterceptor(new RequestEncryptInterceptor());
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(clientBuilder.build());
        // Registered before Gson because Retrofit asks converter factories in the order they were
        // added.
        builder.addConverterFactory(ResponseConverterFactory.instance);
        builder.addConverterFactory(GsonConverterFactory.create());
        // Callbacks run on the main thread, as Retrofit does by itself only on a Dalvik/ART VM.
        builder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
        builder.baseUrl("http://api.example:81/dev/service/api/");
        Retrofit retrofit = builder.build();
        apiService = retrofit.create(ApiServices.class);
    }

    public HashMap<String, List<Cookie>> getCookieStore() {
        return cookieStore;
    }

    public static ApiServices getApiService() {
        return getInstance().apiService;
    }

    public static volatile ApiClient instance;

    /**
     * Double-checked locking: the volatile field publishes the fully built client, and the second
     * null check inside the lock stops two threads from each creating one.
     */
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
