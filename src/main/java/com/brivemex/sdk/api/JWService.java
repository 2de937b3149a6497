/*
 * Caches one Retrofit per Type, building it on first use from the configuration and trust manager
 * current then; reset() drops the cache so the next service is built from the current ones. Each
 * client's interceptor refreshes the Authorization header of requests that have one and adds the
 * tracking provider's device and configuration ids. trustManagerForCertificates turns PEM
 * certificates into an X509TrustManager.
 */
package com.brivemex.sdk.api;

import com.brivemex.sdk.api.common.CommonEndPoint;
import com.brivemex.sdk.api.session.JWSessionManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of every SDK service: builds the Retrofit endpoints on the base URL of the current
 * JWSdkAPI configuration. One client per Type is kept until reset().
 */
public abstract class JWService<T> {

    /**
     * Both types share the base URL; USER_AUTHENTICATION asks the tracking provider for the
     * identifiers of a log-in or sign-up.
     */
    public enum Type {
        SERVICES,
        USER_AUTHENTICATION
    }

    private static final String HEADER_DEVICE_ID = "deviceId";
    private static final String HEADER_CONFIGURATION_ID = "configurationId";

    /**
     * Guarded by its own monitor in both reset and getRetrofit, so concurrent callers share one
     * instance per type.
     */
    private static final Map<Type, Retrofit> retrofits = new HashMap<>();

    /**
     * The Authorization header value of the stored session, or null without one.
     */
    protected String getBearerToken() {
        return JWSessionManager.INSTANCE.getBearerAuthenticationToken();
    }

    protected <S> S getService(Class<S> endPoints) {
        return getService(Type.SERVICES, endPoints);
    }

    protected <S> S getService(Type type, Class<S> endPoints) {
        // Each call gets a new endpoint proxy, but proxies of the same type share the cached
        // Retrofit and its client.
        return getRetrofit(type).create(endPoints);
    }

    /**
     * Services created before this keep the old Retrofit; only later getService calls see a new
     * base URL or trust manager.
     */
    public static void reset() {
        synchronized (retrofits) {
            retrofits.clear();
        }
    }

    private static Retrofit getRetrofit(Type type) {
        synchronized (retrofits) {
            Retrofit retrofit = retrofits.get(type);
            if (retrofit == null) {
                retrofit = createRetrofit(type);
                retrofits.put(type, retrofit);
            }
            return retrofit;
        }
    }

    private static Retrofit createRetrofit(Type type) {
        // Read once here: the base URL is fixed for this Retrofit, while the tracking provider is
        // asked again on every request.
        final JWSdkAPI.Configuration configuration = JWSdkAPI.INSTANCE.getConfiguration();
        final boolean forAuthentication = type == Type.USER_AUTHENTICATION;
        OkHttpClient.Builder client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request.Builder request = chain.request().newBuilder();
                // A call built with a bearer token is sent with the one stored now, so a call
                // retried after a refresh carries the refreshed token.
                String bearerToken = JWSessionManager.INSTANCE.getBearerAuthenticationToken();
                // A request without an Authorization header is left without one, and one whose
                // stored token is gone keeps the header it was built with.
                if (chain.request().header(CommonEndPoint.HEADER_AUTHORIZATION) != null && bearerToken != null) {
                    request.header(CommonEndPoint.HEADER_AUTHORIZATION, bearerToken);
                }
                JWSdkAPI.Configuration.TrackingConfigurationProvider provider = configuration.getTrackingConfigurationProvider();
                if (provider != null) {
                    String deviceId = provider.getDeviceId(forAuthentication);
                    String configurationId = provider.getConfigurationId(forAuthentication);
                    // A null id from the provider leaves that header out.
                    if (deviceId != null) request.header(HEADER_DEVICE_ID, deviceId);
                    if (configurationId != null) request.header(HEADER_CONFIGURATION_ID, configurationId);
                }
                return chain.proceed(request.build());
            }
        });
        try {
            X509TrustManager trustManager = JWSdkAPI.INSTANCE.getTrustManager();
            // Without a trust manager the client keeps OkHttp's default TLS setup.
            if (trustManager != null) {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{trustManager}, null);
                client.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
            }
        } catch (Exception e) {
            // Any failure creating the TLS context reaches the getService caller as an
            // IllegalStateException.
            throw new IllegalStateException("The self-signed certificates can't be used.", e);
        }
        // Gson converts bodies and the RxJava2 adapter lets endpoint methods return RxJava types.
        return new Retrofit.Builder()
                .baseUrl(configuration.getBaseUrl())
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * A trust manager that accepts the chains of the given PEM certificates.
     */
    public static X509TrustManager trustManagerForCertificates(List<String> certificates)
            throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null creates an empty key store; an empty list therefore yields a trust
        // manager with no trusted certificates.
        keyStore.load(null, null);
        for (int i = 0; i < certificates.size(); i++) {
            // Aliases run ca0, ca1 and so on; the PEM text is encoded with the platform's default
            // charset.
            keyStore.setCertificateEntry("ca" + i, certificateFactory.generateCertificate(new ByteArrayInputStream(certificates.get(i).getBytes())));
        }
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);
        // The first trust manager of the default algorithm is assumed to be an X509TrustManager.
        return (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
    }
}
