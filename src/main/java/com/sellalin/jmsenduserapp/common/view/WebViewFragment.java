/*
 * Web view fragment that, in preLoadUrl before the first load, replaces the web view client when
 * the settings enable both HTTPS and self-signed certificates; otherwise the client from
 * getWebViewClient stays.
 */
package com.sellalin.jmsenduserapp.common.view;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sellalin.jmsenduserapp.utils.Settings;

public abstract class WebViewFragment extends MainWebViewFragment{

    @Override
    void preLoadUrl() {
        Settings settings = getSettings();

        // Both flags must be set; if either is off, the client is not replaced.
        if (settings.getUseHttps() && settings.getUseSelfSigned()) {
            webView.setWebViewClient(new SelfSignedCertificatesWebViewClient());
        }
    }

    /**
     * This web view client proceeds on every SSL error, so self signed certificates are accepted.
     */
    private static class SelfSignedCertificatesWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.proceed();
        }
    }

}
