/*
 * Shows the terms of service in a web view with a localized title. The URL comes from the
 * white-label setup when it provides one.
 */
package com.sellalin.jmsenduserapp.firstsetup.view;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.MainWebViewFragment;
import com.sellalin.jmsenduserapp.common.view.WebViewFragment;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.JWWhiteLabel;
import com.brivemex.common.whitelabel.model.WLUrls;

public class TermsOfServiceFragment extends WebViewFragment {

    @Override
    public String getTitle() {
        return JWLocalizer.get(R.string.termsOfService_header, getActivity());
    }

    @Override
    public void getUrl(final MainWebViewFragment.GetUrlCallback getUrlCallback) {
        final WLUrls urls = JWWhiteLabel.INSTANCE.getSetup().getUrls();
        // Falls back to a legal page built from TOS_LINK when the white-label setup has no URLs or
        // no terms URL.
        if (urls != null && urls.getTermsOfService() != null) {
            getUrlCallback.getUrl(urls.getTermsOfService());
        } else {
            getUrlCallback.getUrl(buildLegalPageUrl(TOS_LINK));
        }
    }

    public static final String TOS_LINK = "terms-and-conditions";
}
