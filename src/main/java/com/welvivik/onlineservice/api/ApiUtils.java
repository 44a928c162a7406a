package com.welvivik.onlineservice.api;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * Helpers of the online-service client.
 */
public class ApiUtils {

    /**
     * Gives the client a TLS context on the platform's own trust store, as NaviSdkManager does for
     * HttpsURLConnection; if the context cannot be built, the client is returned as it is.
     */
    public static OkHttpClient addSSL(OkHttpClient client) {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            X509TrustManager trustManager = (X509TrustManager) factory.getTrustManagers()[0];
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            return client.newBuilder().sslSocketFactory(sc.getSocketFactory(), trustManager).build();
        } catch (Exception e) {
            return client;
        }
    }
}
