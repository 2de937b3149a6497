/*
 * Callbacks for presses on the privacy policy and terms-of-service links.
 */
package com.sellalin.jmsenduserapp.firstsetup.view;

interface TosAndPpsListener {
    void onPrivacyAndPolicyPressed();

    void onTermsOfServicePressed();
}
