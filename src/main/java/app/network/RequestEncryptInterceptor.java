/*
 * Signs each outgoing request with a secretKey header, an MD5 digest of its parameters, a constant
 * salt and the current millisecond timestamp, plus a ts header holding that same timestamp.
 * intercept takes one timestamp, computeSecretKey builds the parameter string according to the
 * HTTP method, and sign hashes it.
 */
package app.network;

import android.text.TextUtils;

import app.common.Md5Util;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

import org.json.JSONObject;

import app.logging.Logger2;

public class RequestEncryptInterceptor implements Interceptor {


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        Response response = null;
        //获取当前时间戳
        long ts = System.currentTimeMillis();
        // The same ts feeds both the digest and the ts header, so the two always agree.
        String secretKey = computeSecretKey(request, ts);
        builder.addHeader("secretKey", secretKey);
        builder.addHeader("ts", "" + ts);
        Logger2.debug("RequestEncryptInterceptor secretKey = ", computeSecretKey(request, ts));
        Logger2.debug("RequestEncryptInterceptor ts = ", ts + "");
        Request newRequest = builder.build();
        response = chain.proceed(newRequest);
        return response;
    }


    public final String computeSecretKey(Request request, long ts) {
        String secretKey = "";
        String paramsNoKey = "";
        String httpMethod = request.method();
        String tempSource = "";
        // GET signs the encoded query string exactly as it appears in the URL, without sorting.
        if (httpMethod.equals("GET")) {
            tempSource = request.url().encodedQuery();
            Logger2.debug("RequestEncryptInterceptor GET 参数 = ", tempSource);
            secretKey = sign(tempSource, ts);
        } else if (httpMethod.equals("POST")) {
            String body_to_string = "something error,when show requestBody";
            Request request_new = request.newBuilder().build();
            RequestBody requestBody = request_new.body();
            Buffer buffer = new Buffer();
            try {
                requestBody.writeTo(buffer);
                body_to_string = buffer.readUtf8();
            } catch (IOException e) {
            }
            // If the body is not JSON, or no value is non-empty so substring receives -1, the
            // exception is swallowed and the empty paramsNoKey is what gets signed.
            try {
                Map<String, String> map = new TreeMap<String, String>();
                JSONObject jsonObject = new JSONObject(body_to_string);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = jsonObject.getString(key);
                    Logger2.debug("RequestEncryptInterceptor 无顺序前 = ", Md5Util.md5(key) + ":" + value);
                    map.put(Md5Util.md5(key), value);
                }

                for (String key : map.keySet()) {
                    if (TextUtils.isEmpty(map.get(key))) {
                        continue;
                    } else {
                        Logger2.debug("RequestEncryptInterceptor 有顺序后 = ", key + ":" + map.get(key));
                        tempSource += key + "=" + map.get(key) + "&";
                    }
                }

                paramsNoKey = tempSource.substring(0, tempSource.length() - 1);
            } catch (Exception ex) {
            }
            Logger2.debug("RequestEncryptInterceptor POST 参数 = ", paramsNoKey);
            secretKey = sign(paramsNoKey, ts);
        }
        // Methods other than GET and POST return an empty secretKey.
        return secretKey;
    }

    /**
     * Hashes the parameters, then the constant salt, then the timestamp in decimal, joined in that
     * order.
     */
    public final String sign(String paramsSortedCaseSensitive, long timestamp) {
        final String source = paramsSortedCaseSensitive + "SIGN_SALT_PLACEHOLDER" + timestamp;
        return Md5Util.md5(source);
    }
}
