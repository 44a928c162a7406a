package app.network;

import android.text.TextUtils;

import app.common.Md5Util;

import i.a0;
import i.e0;
import i.h0;
import i.i0;
import i.y;
import i.z;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import app.logging.Logger2;

public class RequestEncryptInterceptor implements a0 {


    @Override
    public i0 intercept(a0.a chain) throws IOException {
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
        y.a builder = request.d.c();
        i0 response = null;
        //获取当前时间戳
        long ts = System.currentTimeMillis();
        String secretKey = computeSecretKey(request, ts);
        builder.a("secretKey", secretKey);
        builder.a("ts", "" + ts);
        Logger2.debug("RequestEncryptInterceptor secretKey = ", computeSecretKey(request, ts));
        Logger2.debug("RequestEncryptInterceptor ts = ", ts + "");
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        e0 newRequest = new e0(url, method, builder.c(), body, i.l0.c_2.F(tags));
        response = chain.a(newRequest);
        return response;
    }


    public final String computeSecretKey(e0 request, long ts) {
        String secretKey = "";
        String paramsNoKey = "";
        String httpMethod = request.c;
        String tempSource = "";
        if (httpMethod.equals("GET")) {
            tempSource = request.b.d();
            Logger2.debug("RequestEncryptInterceptor GET 参数 = ", tempSource);
            secretKey = sign(tempSource, ts);
        } else if (httpMethod.equals("POST")) {
            String body_to_string = "something error,when show requestBody";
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
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            e0 request_new = new e0(url, method, headersBuilder.c(), body, i.l0.c_2.F(tags));
            h0 requestBody = request_new.e_3;
            j.e_2 buffer = new j.e_2();
            try {
                requestBody.f(buffer);
                body_to_string = buffer.Q();
            } catch (IOException e) {
            }
            try {
                Map<String, String> map = new TreeMap<String, String>();
                JSONObject jsonObject = new JSONObject(body_to_string);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = jsonObject.getString(key);
                    System.out.println("无顺序前 = " + Md5Util.md5(key) + ":" + value);
                    map.put(Md5Util.md5(key), value);
                }

                for (String key : map.keySet()) {
                    if (TextUtils.isEmpty(map.get(key))) {
                        continue;
                    } else {
                        System.out.println("有顺序后 = "  + key  + ":" +  map.get(key));
                        tempSource += key + "=" + map.get(key) + "&";
                    }
                }

                paramsNoKey = tempSource.substring(0, tempSource.length() - 1);
            } catch (Exception ex) {
            }
            Logger2.debug("RequestEncryptInterceptor POST 参数 = ", paramsNoKey);
            secretKey = sign(paramsNoKey, ts);
        }
        return secretKey;
    }

    public final String sign(String paramsSortedCaseSensitive, long timestamp) {
        final String source = paramsSortedCaseSensitive + "SIGN_SALT_PLACEHOLDER" + timestamp;
        return Md5Util.md5(source);
    }
}
