/*
 * X509 trust manager that passes client and server certificate checks to the platform's default
 * trust manager, which it looks up from a fresh TrustManagerFactory on each call. It reports no
 * accepted issuers.
 */
package app.mapview;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * X509证书管理器
 * 使用系统默认的证书管理器校验证书
 */
public final class TrustAllManager implements X509TrustManager {

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        systemTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        systemTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Always an empty array; the default manager is not consulted here.
        return new X509Certificate[0];
    }

    /**
     * 获取系统默认的X509证书管理器
     */
    private static X509TrustManager systemTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising with a null KeyStore makes the factory use the platform's default trust
            // store.
            factory.init((KeyStore) null);
            // The first X509TrustManager found is used, and other manager types are passed over.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Lookup failures are wrapped as CertificateException, so they surface through the
            // exception type the check methods declare.
            throw new CertificateException(e);
        }
        // This is reached only when the factory offers no X509TrustManager.
        throw new CertificateException("no default X509TrustManager");
    }
}
