/*
 * Hosts a WebView in an inflated layout and loads a URL that each subclass supplies through a
 * callback. onCreateView sets up the web view's zoom and JavaScript settings, installs the client
 * from getWebViewClient, and wires an error overlay with a reload button. onActivityCreated then
 * calls preLoadUrl before asking getUrl for the address, so subclasses can change the web view
 * before the first load. Subclasses report a failed load through reloadUrl, which stores the URL
 * and shows the overlay; the reload button loads that URL again and hides the overlay.
 */
package com.sellalin.jmsenduserapp.common.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.sdk.api.JWSdkAPI;

public abstract class MainWebViewFragment extends JMSGenericFragment {

    /**
     * Package-visible so subclasses in this package can reach it, for example to replace the
     * client in preLoadUrl; it is null until onCreateView runs.
     */
    WebView webView;

    /**
     * Set only by reloadUrl; while it is null the reload button does nothing.
     */
    private String failedUrl = null;
    private View errorView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.webview_fragment, container, false);

        webView = (WebView) rootView.findViewById(R.id.web_view);
        webView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays active while the on-screen zoom buttons are hidden.
        webView.getSettings().setDisplayZoomControls(false);
        // Read once, when the view is created; a later change to isJavascriptEnabled has no effect
        // on this view.
        webView.getSettings().setJavaScriptEnabled(isJavascriptEnabled());
        // The default getWebViewClient returns null, which leaves the WebView with its default
        // page handling.
        webView.setWebViewClient(getWebViewClient());

        errorView = rootView.findViewById(R.id.error_view);
        Button reloadButton = (Button) rootView.findViewById(R.id.reload_button);
        reloadButton.setText(JWLocalizer.get(R.string.generic_reload, getActivity()));
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (failedUrl != null) {
                    webView.loadUrl(failedUrl);
                    errorView.setVisibility(View.GONE);
                }
            }
        });

        ((JMSTextView) rootView.findViewById(R.id.error_message)).setText(JWLocalizer.get(R.string.error_generic_message, getActivity()));

        return rootView;
    }


    /**
     * Subclasses in this package may override this to turn JavaScript off.
     */
    boolean isJavascriptEnabled() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before getUrl so that any change it makes to webView applies to the first load.
        preLoadUrl();
        getUrl(new GetUrlCallback() {
            @Override
            public void getUrl(@NonNull final String url) {
                // Uses webView, so the callback relies on onCreateView having already run.
                webView.loadUrl(url);
            }
        });
    }

    public WebViewClient getWebViewClient() {
        return null;
    }

    abstract void preLoadUrl();

    public abstract void getUrl(GetUrlCallback getUrlCallback);

    /**
     * Does not load anything itself; it stores the URL for the reload button and shows the error
     * overlay.
     */
    protected void reloadUrl(String url) {
        this.failedUrl = url;
        errorView.setVisibility(View.VISIBLE);
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Appends "legal-pages/" and the link to the configured base URL with no separator added, so
     * the base needs a trailing slash; a base B/ and link tos give B/legal-pages/tos.
     */
    public String buildLegalPageUrl(String tosLink) {
        StringBuilder url = new StringBuilder(JWSdkAPI.INSTANCE.getConfiguration().getBaseUrl());
        url.append("legal-pages/").append(tosLink);
        return url.toString();
    }

    public interface GetUrlCallback {

        void getUrl(@NonNull String url);
    }
}
