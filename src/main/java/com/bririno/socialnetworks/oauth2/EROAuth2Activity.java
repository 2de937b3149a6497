/*
 * Runs the browser half of an OAuth 2.0 sign-in. It receives an OAuth2Configuration as an Intent
 * extra, builds the service from it, loads the provider's authorization page in a WebView and
 * watches each navigation for the callback URL. When the callback arrives, verify checks the
 * verifier and state query parameters, then exchanges the verifier for an access token on a
 * background thread. Every outcome ends in onSuccess or onFail, which set the activity result that
 * EROAuth2Manager.onActivityResult reads and then finish the activity.
 */
package com.bririno.socialnetworks.oauth2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.scribejava.core.model.OAuth2AccessToken;
import com.github.scribejava.core.model.OAuthAsyncRequestCallback;
import com.github.scribejava.core.oauth.OAuth20Service;

public class EROAuth2Activity extends Activity {

    private static final String TAG = EROAuth2Activity.class.getName();
    private WebView webView;
    /**
     * Read from the launching Intent in onCreate. The WebView client reads its callback URL, and
     * verify reads its verifier key and expected state, so neither may run before onCreate sets
     * it.
     */
    private OAuth2Configuration oAuth2Configuration;
    private OAuth20Service service;

    private WebViewClient webViewClient = new WebViewClient() {

        // Pre-Nougat path. On newer releases this returns the default result and leaves the
        // callback URL to the WebResourceRequest overload below.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean verify = false;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                if (!TextUtils.isEmpty(url) && url.startsWith(oAuth2Configuration.getCallbackURL())) {
                    verify = true;
                    verify(url);
                }
            }
            // Returning true stops the WebView from loading the callback URL itself, since that
            // page only carries the query parameters.
            return verify ? true : super.shouldOverrideUrlLoading(view, url);
        }

        // Nougat and later call this overload. A null request or URL falls through to the
        // default handling.
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = null;
            boolean verify = false;

            if (request != null && request.getUrl() != null) {
                url = request.getUrl().toString();
            }

            // A prefix match, so the callback URL still counts when a query string follows it.
            if (!TextUtils.isEmpty(url) && url.startsWith(oAuth2Configuration.getCallbackURL())) {
                verify = true;
                verify(url);
            }
            return verify ? true : super.shouldOverrideUrlLoading(view, request);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        // Form data is not saved and the cache is cleared, so a new sign-in does not reuse entries
        // or pages from an earlier one.
        webView.getSettings().setSaveFormData(false);
        webView.clearCache(true);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);

        oAuth2Configuration = (OAuth2Configuration) getIntent().getSerializableExtra(EROAuth2Manager.OAUTH2_CONFIGURATION_EXTRA_KEY);
        service = EROAuth2Manager.getService(oAuth2Configuration);
        // getService returns null for any provider other than LinkedIn. The activity then ends at
        // once as a failure, not as a user cancel.
        if (service == null) {
            onFail(false);
        } else {
            loadAuthorizationURL();
        }
    }

    private void loadAuthorizationURL() {
        String authorizationURL = service.getAuthorizationUrl(null);
        webView.loadUrl(authorizationURL);
    }

    private void verify(String url) {
        Uri uri = Uri.parse(url);
        // The verifier's query parameter name comes from the configuration. The state is compared
        // with the random value that EROAuth2Manager.execute stored, and any mismatch, including a
        // missing state, fails the sign-in.
        final String verifier = uri.getQueryParameter(oAuth2Configuration.getVerifierKey());
        final String state = uri.getQueryParameter("state");

        if (!TextUtils.isEmpty(verifier)) {
            if (!TextUtils.equals(state, oAuth2Configuration.getState())) {
                onFail(false);
                return;
            }
            // The token exchange runs off the UI thread. Its callback reports through onSuccess or
            // onFail, which set the result and finish the activity.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    service.getAccessTokenAsync(verifier, new OAuthAsyncRequestCallback<OAuth2AccessToken>() {
                        @Override
                        public void onCompleted(OAuth2AccessToken accessToken) {
                            if (accessToken != null) {
                                onSuccess(accessToken);
                            } else {
                                onFail(false);
                            }
                        }

                        @Override
                        public void onThrowable(Throwable t) {
                            onFail(false);
                        }
                    });

                }
            }).start();
        } else {
            // A callback without a verifier is reported with canceledByUser true, so the manager
            // calls Listener.onCanceled rather than onFail.
            onFail(true);
        }
    }

    private void onSuccess(OAuth2AccessToken token) {
        Intent intent = new Intent();
        // The token goes in as a Serializable extra under the key that onActivityResult reads
        // back.
        intent.putExtra(EROAuth2Manager.OAUTH2_SESSION_EXTRA_KEY, token);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void onFail(boolean canceledByUser) {
        Intent intent = new Intent();
        // onActivityResult reads this flag to choose between Listener.onCanceled and
        // Listener.onFail.
        intent.putExtra(EROAuth2Manager.OAUTH2_CANCELED_BY_USER_EXTRA_KEY, canceledByUser);
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back ends the sign-in as a user cancel. It does not navigate back in the WebView,
        // because super is not called.
        onFail(true);
    }
}
