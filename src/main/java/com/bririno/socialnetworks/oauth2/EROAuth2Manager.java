/*
 * Drives an OAuth 2.0 sign-in and keeps the resulting session. The caller sets the client key,
 * secret, scope, callback URL, verifier key and provider, then calls execute. A stored, unexpired
 * session goes straight to the listener; otherwise EROAuth2Activity is started with an
 * OAuth2Configuration. The caller's activity must forward its results to onActivityResult, which
 * stores the token in private SharedPreferences and reports through the Listener. getSession,
 * clearSession and get read that stored token, and get signs GET requests with it on a background
 * thread.
 */
package com.bririno.socialnetworks.oauth2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.github.scribejava.apis.LinkedInApi20;
import com.github.scribejava.core.builder.ServiceBuilder;
import com.github.scribejava.core.builder.api.DefaultApi20;
import com.github.scribejava.core.model.OAuth2AccessToken;
import com.github.scribejava.core.model.OAuthRequest;
import com.github.scribejava.core.model.Response;
import com.github.scribejava.core.model.Verb;
import com.github.scribejava.core.oauth.OAuth20Service;
import com.github.scribejava.core.oauth.OAuthService;

import java.io.IOException;
import java.util.Calendar;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

public class EROAuth2Manager {

    /**
     * Marks results coming from EROAuth2Activity; onActivityResult ignores any other request code.
     */
    private static final int REQUEST_CODE = 27865;
    /**
     * Extra keys shared with EROAuth2Activity; both sides must use the same strings.
     */
    static final String OAUTH2_SESSION_EXTRA_KEY = "oauth2_session";
    static final String OAUTH2_CANCELED_BY_USER_EXTRA_KEY = "canceled_by_user";
    static final String OAUTH2_CONFIGURATION_EXTRA_KEY = "oauth2_configuration";
    /**
     * Suffixes joined to a provider-derived prefix to form the preference keys. saveSession and
     * getSession build the keys the same way and must stay in step.
     */
    private static final String OAUTH2_SESSION_ACCESS_TOKEN_KEY = "_oauth2_session_access_token";
    private static final String OAUTH2_SESSION_REFRESH_TOKEN_KEY = "_oauth2_session_refresh_token";
    private static final String OAUTH2_SESSION_EXPIRES_ON_KEY = "_oauth2_session_expires_on_in_milliseconds";
    private final SharedPreferences settings;
    private Listener listener;

    private String clientKey;
    private String clientKeySecret;
    private String scope;
    private String callbackURL;
    private String verifierKey;
    private Class<? extends DefaultApi20> provider;
    /**
     * Set by execute and used by get to sign and send requests, so get needs execute to have run
     * first on this instance.
     */
    private OAuthService<OAuth2AccessToken> service;

    public EROAuth2Manager(Context context) {
        // Older releases need a CookieSyncManager instance to exist before
        // CookieSyncManager.getInstance is called, and clearSession calls it on that path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context);
        }
        settings = context.getSharedPreferences("socialnetworks_db_sessions", Context.MODE_PRIVATE);
    }

    public void execute(Activity parentActivity) {
        OAuth2Configuration oAuth2Configuration = new OAuth2Configuration();
        oAuth2Configuration.setProvider(provider);
        oAuth2Configuration.setClientKey(clientKey);
        oAuth2Configuration.setClientKeySecret(clientKeySecret);
        oAuth2Configuration.setCallbackURL(callbackURL);
        oAuth2Configuration.setScope(scope);
        // A fresh random state for each attempt; EROAuth2Activity rejects a callback whose state
        // differs.
        oAuth2Configuration.setState(UUID.randomUUID().toString());
        oAuth2Configuration.setVerifierKey(verifierKey);

        service = getService(oAuth2Configuration);

        // getSession builds its keys from provider, so execute also needs setProvider to have been
        // called.
        OAuthSession oAuthSession = getSession();
        if (oAuthSession != null) {
            if (listener != null) {
                listener.onSuccess(oAuthSession);
            }
        } else {
            Intent intent = new Intent(parentActivity, EROAuth2Activity.class);
            intent.putExtra(OAUTH2_CONFIGURATION_EXTRA_KEY, oAuth2Configuration);
            // parentActivity must pass its onActivityResult calls through to this manager, or the
            // result is never seen.
            parentActivity.startActivityForResult(intent, REQUEST_CODE);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }

    public void setClientKeySecret(String clientKeySecret) {
        this.clientKeySecret = clientKeySecret;
    }

    public void setScolpe(String scope) {
        this.scope = scope;
    }

    public void setCallbackURL(String callbackURL) {
        this.callbackURL = callbackURL;
    }

    public void setProvider(Class<? extends DefaultApi20> provider) {
        this.provider = provider;
    }

    public void setVerifierKey(String verifierKey) {
        this.verifierKey = verifierKey;
    }

    /**
     * Returns true when the request code is this manager's, and false otherwise so the caller can
     * handle its own codes.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handle = true;
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                OAuth2AccessToken token =  (OAuth2AccessToken) data.getExtras().getSerializable(OAUTH2_SESSION_EXTRA_KEY);
                saveSession(token);
                // apply updates the in-memory preferences at once, so this read sees the new
                // values. A token whose expiry already lies in the past is cleared again here and
                // reported through onFail.
                OAuthSession oAuthSession = getSession();
                if (listener != null) {
                    if (oAuthSession != null) {
                        listener.onSuccess(oAuthSession);
                    } else {
                        listener.onFail();
                    }
                }
            } else {
                if (listener != null) {
                    // A null Intent counts as a failure rather than a cancel.
                    boolean canceldByUser = data != null && data.getBooleanExtra(OAUTH2_CANCELED_BY_USER_EXTRA_KEY, false);
                    if (canceldByUser) {
                        listener.onCanceled();
                    } else {
                        listener.onFail();
                    }
                }
            }
        } else {
            handle = false;
        }
        return handle;
    }

    /**
     * Turns the lifetime in seconds into an absolute time in milliseconds: an expiresIn of 3600
     * gives now plus 3,600,000. A null token or an empty raw response gives 0, which getSession
     * treats as already expired.
     */
    private long getExpiresOn(OAuth2AccessToken token) {
        return (token != null && !TextUtils.isEmpty(token.getRawResponse())) ?
                (System.currentTimeMillis() + token.getExpiresIn() * 1000L) : 0;
    }

    private void saveSession(OAuth2AccessToken token) {
        String access_token = token == null ? null : token.getAccessToken();
        String refresh_token = token == null ? null : token.getRefreshToken();
        long expires_on_in_milliseconds = getExpiresOn(token);

        // With a null token every value is null or 0. putString with null removes the key, so
        // clearSession leaves no access token behind.
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(provider.getClass().getName() + OAUTH2_SESSION_ACCESS_TOKEN_KEY, access_token);
        editor.putString(provider.getClass().getName() + OAUTH2_SESSION_REFRESH_TOKEN_KEY, refresh_token);
        editor.putLong(provider.getClass().getName() + OAUTH2_SESSION_EXPIRES_ON_KEY, expires_on_in_milliseconds);
        editor.apply();
    }

    public OAuthSession getSession() {
        OAuthSession oAuthSession = null;
        String access_token = settings.getString(provider.getClass().getName() + OAUTH2_SESSION_ACCESS_TOKEN_KEY, null);
        if (!TextUtils.isEmpty(access_token)) {
            long expires_on_in_milliseconds = settings.getLong(provider.getClass().getName() + OAUTH2_SESSION_EXPIRES_ON_KEY, 0);
            // An expired session is removed, cookies included, and null is returned, so execute
            // then starts a new sign-in.
            if (expires_on_in_milliseconds < Calendar.getInstance().getTimeInMillis()) {
                clearSession();
            } else {
                oAuthSession = new OAuthSession(access_token, expires_on_in_milliseconds);
            }
        }
        return oAuthSession;
    }

    public void clearSession() {
        saveSession(null);

        // Cookies are cleared as well, so the next sign-in page does not reuse the provider's
        // earlier login.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            // On the older path, changes are made between startSync and stopSync and then pushed
            // to storage with sync.
            CookieSyncManager cookieSyncManger = CookieSyncManager.getInstance();
            cookieSyncManger.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncManger.stopSync();
            cookieSyncManger.sync();
        }
    }

    /**
     * getSession returns null when there is no valid session, and this then returns null too.
     */
    private OAuth2AccessToken getToken() {
        OAuthSession oAuthSession = getSession();
        // Only the access token is carried over; the refresh token stored by saveSession is not
        // read here.
        OAuth2AccessToken token = oAuthSession == null ? null : new OAuth2AccessToken(oAuthSession.getAccessToken());
        return token;
    }

    /**
     * The request runs on a new thread, and listener callbacks arrive on that thread, not on the
     * main thread.
     */
    public void get(final String url, final RequestListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final OAuthRequest request = new OAuthRequest(Verb.GET, url);
                request.addHeader("x-li-format", "json");
                OAuth2AccessToken token = getToken();
                // Without a valid stored session the request is not sent, and onFail receives
                // null.
                if (token == null) {
                    if (listener != null) {
                        listener.onFail(null);
                    }
                    return;
                }
                service.signRequest(token, request);
                try {
                    Response response = service.execute(request);
                    if (listener != null) {
                        // A null or unsuccessful response goes to onFail with that response so the
                        // caller can inspect it. Exceptions lead to onFail(null).
                        if (response != null && response.isSuccessful()) {
                            listener.onSuccess(response);
                        } else {
                            listener.onFail(response);
                        }
                    }
                } catch (InterruptedException | ExecutionException | IOException e) {
                    if (listener != null) {
                        listener.onFail(null);
                    }
                }
            }
        }).start();
    }

    /**
     * Builds a ScribeJava service from the configuration's key, secret, scope, callback and state.
     * Both execute and EROAuth2Activity call this, so both work from the same settings.
     */
    static OAuth20Service getService(OAuth2Configuration oAuth2Configuration) {
        ServiceBuilder serviceBuilder = new ServiceBuilder()
                .apiKey(oAuth2Configuration.getClientKey())
                .apiSecret(oAuth2Configuration.getClientKeySecret())
                .scope(oAuth2Configuration.getScope())
                .callback(oAuth2Configuration.getCallbackURL())
                .state(oAuth2Configuration.getState());

        // Only LinkedIn is supported as a provider
        if (oAuth2Configuration.getProvider() == LinkedInApi20.class) {
            return serviceBuilder.build(LinkedInApi20.instance());
        }
        return null;
    }

    /**
     * onCanceled fires when the user presses back or the callback lacks a verifier; onFail covers
     * every other failure.
     */
    public interface Listener {
        void onSuccess(OAuthSession session);
        void onCanceled();
        void onFail();
    }

    /**
     * onFail receives the response for an unsuccessful HTTP result. It receives null when there is
     * no valid token or when the call threw.
     */
    public interface RequestListener {
        void onSuccess(Response response);
        void onFail(Response response);
    }
}
