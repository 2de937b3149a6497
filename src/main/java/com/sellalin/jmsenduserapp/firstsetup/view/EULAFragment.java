/*
 * Shows the end-user license agreement in a web view under a localized title, taking the address
 * from the white-label setup when it defines an EULA entry and otherwise from the generic legal
 * page built from the "eula" key.
 */
package com.sellalin.jmsenduserapp.firstsetup.view;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.MainWebViewFragment;
import com.sellalin.jmsenduserapp.common.view.WebViewFragment;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.JWWhiteLabel;
import com.brivemex.common.whitelabel.model.WLUrls;

public class EULAFragment extends WebViewFragment {

    public static final String TOS_LINK = "eula";

    @Override
    public String getTitle() {
        return JWLocalizer.get(R.string.settings_eula, getActivity());
    }

    @Override
    public void getUrl(MainWebViewFragment.GetUrlCallback getUrlCallback) {
        // The callback gets exactly one URL. A null urls object and a null EULA entry both fall
        // back to the legal page.
        WLUrls urls = JWWhiteLabel.INSTANCE.getSetup().getUrls();
        if(urls != null && urls.getEula() != null) {
            getUrlCallback.getUrl(urls.getEula()); // specific EULA for the application
        } else {
            getUrlCallback.getUrl(buildLegalPageUrl(TOS_LINK)); // generic legal page
        }
    }

}
