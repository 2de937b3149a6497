/*
 * Loads the payment URL from its arguments into a web view and exposes a JavaScript bridge named
 * "android" to the page. The page reports its outcome through onPaymentCompleted and can request
 * closing through windowClose. close turns the recorded outcome into RESULT_OK or RESULT_CANCELED,
 * copies object id and type from the arguments into the result intent, and finishes the hosting
 * activity. A success report must therefore arrive before the page, Back or Up calls close.
 */
package com.sellalin.jmsenduserapp.mobilepayment.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.MainWebViewFragment;
import com.sellalin.jmsenduserapp.common.view.WebViewFragment;
import com.google.gson.Gson;
import com.brivemex.common.utils.JWLocalizer;

import timber.log.Timber;

public class MobilePaymentFragment extends WebViewFragment {

    /**
     * Stays null until the page reports, and keeps the last reported value across reports.
     */
    private ResultOperationWebView result;

    @Override
    public String getTitle() {
        return JWLocalizer.get(R.string.mobilePayment_title, getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registered after the superclass creates the view so the web view exists; the page sees
        // this object as the global "android".
        getWebView().addJavascriptInterface(new MobilePaymentJavaScriptInterface(), "android");

        return view;
    }

    @Override
    public WebViewClient getWebViewClient() {
        // Only logs navigations; the decision is left to the default client.
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                Timber.d("shouldOverrideUrlLoading() called with: view = [" + view + "], request = [" + request + "]");

                return super.shouldOverrideUrlLoading(view, request);
            }
        };
    }

    @Override
    public void getUrl(MainWebViewFragment.GetUrlCallback getUrlCallback) {
        // The URL comes from the arguments the activity copied from its intent extras.
        getUrlCallback.getUrl(getArguments().getString(MobilePaymentActivity.KEY_PAYMENT_URL));
    }

    public class MobilePaymentJavaScriptInterface {

        MobilePaymentJavaScriptInterface() {
        }

        @JavascriptInterface
        public void windowClose() {
            // A page-initiated close takes the same path as Back and Up.
            close();
        }

        @JavascriptInterface
        public void onPaymentCompleted(String jsonResult) {
            if (!TextUtils.isEmpty(jsonResult)) {
                // Gson maps a JSON field named result to the enum by constant name, for example
                // {"result":"SUCCESS"} yields SUCCESS; a null or empty string leaves the previous
                // value.
                WebViewResult webViewResult = new Gson().fromJson(jsonResult, WebViewResult.class);
                result = webViewResult == null ? null : webViewResult.getResult();
            }
        }

        private class WebViewResult {
            private ResultOperationWebView result;

            public ResultOperationWebView getResult() {
                return result;
            }
        }

    }

    public void close() {
        // Only SUCCESS counts as success; CANCELED, FAILURE, TIMEOUT and no report at all give
        // false.
        if (result == ResultOperationWebView.SUCCESS) {
            onPaymentFinalized(true);
        } else {
            onPaymentFinalized(false);
        }
    }

    private void onPaymentFinalized(boolean wasSuccess) {
        Intent intent = new Intent();
        // Object id and type are echoed back so MobilePaymentActivity.onActivityResult can decode
        // the payment type and notify its listener.
        intent.putExtra(MobilePaymentActivity.KEY_OBJECT_ID, getArguments().getString(MobilePaymentActivity.KEY_OBJECT_ID));
        intent.putExtra(MobilePaymentActivity.KEY_PAYMENT_TYPE, getArguments().getString(MobilePaymentActivity.KEY_PAYMENT_TYPE));
        getActivity().setResult(wasSuccess ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);
        getActivity().finish();
    }

    public enum ResultOperationWebView {
        CANCELED, FAILURE, SUCCESS, TIMEOUT
    }

}
