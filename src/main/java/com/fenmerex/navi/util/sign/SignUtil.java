/*
 * Builds request signatures through a native white-box key store. initSign installs a master key
 * under an alias and sets the static SIGN_ALIAS, which is the alias every later sign call on any
 * instance uses. getSignRlt and getJson merge four x- header values with the lowercased URL's
 * query parameters, and postJson merges them with the lowercased body. Each sorts the pairs into a
 * key=value string, digests it and passes it to sign, which signs natively and returns Base64, or
 * an empty string when it throws IOException.
 */
package com.fenmerex.navi.util.sign;

import android.text.TextUtils;
import android.util.Log;

import com.ellaza.android.util.AndroidUtil;
import com.quatetix.engine.whiteboxsdk.NativeInterface;

import okhttp3.MediaType;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SignUtil {
    public static final String CONTENT_TYPE_JSON = "application/json";
    public static final String CONTENT_TYPE_FORM = "multipart/form-data";
    /**
     * Static and reassigned by initSign, so it holds the alias from the most recent initSign call
     * on any instance.
     */
    public static  String SIGN_ALIAS = "";
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse(CONTENT_TYPE_JSON + "; charset=utf-8");
    public static final MediaType MEDIA_TYPE_FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    /**
     * Otherwise makes sure path is a directory, sets it as the native path and installs mk under
     * alias. Returns false when path is a plain file, the directories cannot be created, mk is
     * null or empty, or setup returns non-zero. The alias is assigned before any check, so even a
     * failing call changes SIGN_ALIAS.
     */
    public boolean initSign(String algorithm,String path, String mk, String alias) {
        boolean isOk = true;
        final String WHITEBOX_PATH = path;
        this.SIGN_ALIAS = alias;
        algorithm.getBytes();
        final String MASTER_KEY_STRING = mk;

        if (new NativeInterface().checkWhitebox(SIGN_ALIAS) == 0) {
            return true;//如果已经配置过，则返回true
        }
        File dirFile = new File(WHITEBOX_PATH);
        if (dirFile.exists() && !dirFile.isDirectory()) {
            return false;
        }
        if (!dirFile.exists()) {
            if (!dirFile.mkdirs()) {
                return false;
            }
        }
        new NativeInterface().setPath(WHITEBOX_PATH);
        NativeInterface nativeInterface = new NativeInterface();
        try {
            // An empty key becomes an IOException so it takes the same false-returning path as a
            // failed native setup.
            if (MASTER_KEY_STRING == null || MASTER_KEY_STRING.length() == 0) {
                throw new IOException("StringInstallUtil.setupWhiteboxString 1st Parm: Null or Empty String.");
            }
            int setupFlag = nativeInterface.setupWhiteboxString(SIGN_ALIAS, MASTER_KEY_STRING, "");
            if (setupFlag != 0) {
                throw new IOException("nativeInterface.setupWhiteboxString:" + setupFlag);
            }
        } catch (IOException e) {
            e.printStackTrace();
            isOk = false;
        }

        return isOk;
    }

    // 对摘要的十六进制串再做一次摘要，用白盒签名后返回base64结果
    private String sign(byte[] mixBytesAfter, String algorithm) throws IOException {
        String signValueBase64 = null;
        byte[] packageBytes = algorithm.getBytes();
        NativeInterface nativeInterface = new NativeInterface();
        String alias = SIGN_ALIAS;
        NativeInterface signInterface = new NativeInterface();

        // The hex text of the incoming 32-byte digest, not the raw bytes, is what gets digested
        // again.
        String mixStrAfter = AndroidUtil.toHexString(mixBytesAfter);
        byte[] tempCodeSm3Byte = new byte[32];
        nativeInterface.digest(mixStrAfter.getBytes(), tempCodeSm3Byte);
        int length = 256 ;
        byte[] signBytes = new byte[length];
        // The return value is taken as the signature length; only that many bytes of the 256-byte
        // buffer are copied and Base64-encoded.
        int temp = signInterface.WSS_Sign(alias, packageBytes, tempCodeSm3Byte, signBytes);
        length = temp;
        if (length > 16777216) {
            throw new IOException("nativeInterface.WSS_Sign:" + temp);
        }
        byte[] sbytes = new byte[length];
        System.arraycopy(signBytes, 0, sbytes, 0, length);
        signValueBase64 = nativeInterface.encodeBase64(sbytes);
        return signValueBase64;
    }

    public static String decode(String value) {
        try {
            // Turns percent escapes into characters and '+' into a space; UTF-8 is always
            // available in Java, so the catch branch does not run in practice.
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Splits on "&" and the first "=". For "b=2&a&=" the result is {b:"2", a:null}. "a=" also maps
     * to null because an empty value is kept as null. A repeated key keeps its first position but takes the
     * last value.
     */
    public static Map<String, Object> paramsToMap(String url) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(url)) {
            String[] paramsArray = url.split("&");
            for (String param : paramsArray) {
                if ("=".equals(param.trim())) {
                    continue;
                }
                String[] paramPair = param.split("=", 2);
                if (paramPair.length == 1 || paramPair[1].length() == 0) {//没有value值
                    map.put(decode(paramPair[0]), null);
                } else {//键值对
                    map.put(decode(paramPair[0]), decode(paramPair[1]));
                }
            }
        }
        return map;
    }

    /**
     * Fills a 32-byte buffer from the native digest of the input's platform-charset bytes and
     * returns the raw bytes; sign does the hex conversion.
     */
    private byte[] sha256Hex(String input) {
        NativeInterface nativeInterface = new NativeInterface();
        byte[] mixBytesAfter = input.getBytes();
        byte[] mixBytesAfterSHA256 = new byte[32];
        nativeInterface.digest(mixBytesAfter, mixBytesAfterSHA256);
        return mixBytesAfterSHA256;
    }

    /**
     * Orders by String.compareTo, which is case-sensitive, so "B" sorts before "a". Entries with
     * an empty key are dropped, and a null value prints as the text "null", e.g. {x-ts:"9",
     * a:null} gives "a=null&x-ts=9". Callers here always add the four x- keys, so the final
     * substring always has a trailing '&' to trim.
     */
    public static String sortTreeMapToQueryString(Map<String, Object> map) {
        List<Map.Entry<String, Object>> entryList = new ArrayList<Map.Entry<String, Object>>(map.entrySet());

        Collections.sort(entryList, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> o1, Map.Entry<String, Object> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        String sortStr = "";
        for (Map.Entry<String, Object> entry : entryList) {
            if (entry.getKey() == null || entry.getKey().isEmpty())
                continue;
            String key = entry.getKey();
            Object object = entry.getValue();
            sortStr += key + "=" + object + "&";
        }
        return sortStr.substring(0, sortStr.length() - 1);
    }

    public String getJson(String url, String param, String apiKey, String version, String cid, String timestamp) {
        String lowerUrl = url.toLowerCase();
        String paramStr = "";
        // Using > 0 ignores a URL that starts with '?', while getSignRlt uses >= 0 and signs that
        // query.
        if (lowerUrl.indexOf("?") > 0) {
            paramStr = lowerUrl.substring(lowerUrl.indexOf("?") + 1);
        }

        Map<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("x-apikey", apiKey);
        paramMap.put("x-v", version);
        paramMap.put("x-cid", cid);
        paramMap.put("x-ts", timestamp);
        // putAll runs after the x- entries, so a query parameter with the same name, such as x-ts,
        // replaces the header value.
        paramMap.putAll(paramsToMap(paramStr));
        String newUrl = sortTreeMapToQueryString(paramMap);
        byte[] mixBytesAfterSHA256 = sha256Hex(newUrl);
        String rlt = "";
        try {
            rlt = sign(mixBytesAfterSHA256, "deviceKey");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("sign: getSignRlt:", "url:" + url + " apikey:" + apiKey + " signValue:" + rlt + " timestampValue:" + timestamp);
        return rlt;
    }
    /**
     * 获取签名
     */
    public String getSignRlt(String url, String apiKey, String version, String cid, String timestamp) {
        url = url.toLowerCase();
        // Only the query part enters the signature, never the host or path; without '?' just the
        // four header values are signed.
        String paramStr = url.indexOf("?") >= 0 ? url.substring(url.indexOf("?") + 1) : "";
        Map<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("x-apikey", apiKey);
        paramMap.put("x-v", version);
        paramMap.put("x-cid", cid);
        paramMap.put("x-ts", timestamp);
        paramMap.putAll(paramsToMap(paramStr));
        String newUrl = sortTreeMapToQueryString(paramMap);
        byte[] mixBytesAfterSHA256 = sha256Hex(newUrl);
        String rlt = "";
        try {
            rlt = sign(mixBytesAfterSHA256, "deviceKey");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rlt;
    }
    /**
     * 获取Sign请求
     */
    public String postJson(String path, String body, String param, String apiKey, String version, String cid, String timestamp) {
        Map<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("x-apikey", apiKey);
        paramMap.put("x-v", version);
        paramMap.put("x-cid", cid);
        paramMap.put("x-ts", timestamp);
        // Only the header values and the lowercased body are signed; path and param stay out. Body
        // "{"A":1}" yields a string starting "body={"a":1}&x-apikey=", since "body" sorts before
        // the x- keys.
        paramMap.put("body",body.toLowerCase());
        String newUrl = sortTreeMapToQueryString(paramMap);
        byte[] mixBytesAfterSHA256 = sha256Hex(newUrl);
        String rlt = "";
        try {
            rlt = sign(mixBytesAfterSHA256, "deviceKey");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("sign: getSignRlt:", "url:" + path + " apikey:" + apiKey + " signValue:" + rlt + " timestampValue:" + timestamp);
        return rlt;

    }
}
