/*
 * Supplies the title and address for a web view page that shows the privacy policy. The address is
 * taken from the white-label setup's URLs when that set has one; otherwise the base class builds a
 * legal page URL from a fixed path segment.
 */
package com.sellalin.jmsenduserapp.firstsetup.view;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.MainWebViewFragment;
import com.sellalin.jmsenduserapp.common.view.WebViewFragment;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.JWWhiteLabel;
import com.brivemex.common.whitelabel.model.WLUrls;

public class PrivacyPolicyFragment extends WebViewFragment {

    /**
     * Path segment handed to buildLegalPageUrl when the white-label setup gives no privacy policy
     * address.
     */
    public static final String PRIVACY_POLICY_LINK = "privacy-policy";

    @Override
    public String getTitle() {
        return JWLocalizer.get(R.string.privacyPolicy_header, getActivity());
    }

    @Override
    public void getUrl(MainWebViewFragment.GetUrlCallback getUrlCallback) {
        WLUrls urls = JWWhiteLabel.INSTANCE.getSetup().getUrls();
        if (urls != null && urls.getPrivacyPolicy() != null) {
            getUrlCallback.getUrl(urls.getPrivacyPolicy());
        } else {
            getUrlCallback.getUrl(buildLegalPageUrl(PRIVACY_POLICY_LINK));
        }
    }
}
