/*
 * Hostname verifier that passes every check to the platform's default HttpsURLConnection verifier,
 * so it accepts exactly the hosts that default accepts.
 */
package app.mapview;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 主机名验证器
 * 用于HTTPS连接时使用系统默认的主机名验证
 */
public final class AllowAllHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
