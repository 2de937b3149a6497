/*
 * Builds the terms notice shared by the email and password setup screens. The localized text
 * carries tos and pps tags: the tags are stripped for display, and the text inside each tag gets a
 * clickable span that calls the hosting FirstSetupActivity. The class also supplies localized
 * password hints and the continue label for its subclasses' layouts.
 */
package com.sellalin.jmsenduserapp.firstsetup.viewmodel;

import android.content.Context;
import android.databinding.Bindable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Pair;
import android.view.View;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.firstsetup.view.FirstSetupActivity;
import com.sellalin.jmsenduserapp.firstsetup.view.FirstSetupNavigationListener;
import com.brivemex.common.utils.JWLocalizer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SetupEmailAndPasswordViewModel extends GenericStepViewModel {

    public SetupEmailAndPasswordViewModel(Context context, FirstSetupNavigationListener completeListener) {
        super(context, completeListener);
    }


    @Bindable
    public SpannableString getTermsAndConditionsString() {
        String taggedString = JWLocalizer.get(R.string.signUp_acceptPolicyWarning, context);
        // Html.fromHtml drops the unknown tos and pps tags but keeps their text, so the tagged
        // string is still needed to read the tag contents. For example, "Accept <tos>Terms</tos>
        // and <pps>Privacy</pps>" becomes "Accept Terms and Privacy".
        String deTaggedString = Html.fromHtml(taggedString).toString();
        SpannableString spannableString = new SpannableString(deTaggedString);

        String termsOfService = getTagContent(taggedString, "tos");
        String privacyPolicy = getTagContent(taggedString, "pps");

        Pair<Integer, Integer> tosBounds = getBounds(deTaggedString, termsOfService);
        Pair<Integer, Integer> ppsBounds = getBounds(deTaggedString, privacyPolicy);

        // The click handler casts the context to FirstSetupActivity, so this model must be built
        // with that activity as its context.
        ClickableSpan clickableSpanToS = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ((FirstSetupActivity)context).onTermsOfServicePressed();
            }
        };

        ClickableSpan clickableSpanPPS = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ((FirstSetupActivity)context).onPrivacyAndPolicyPressed();
            }
        };

        spannableString.setSpan(clickableSpanToS, tosBounds.first, tosBounds.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpanPPS, ppsBounds.first, ppsBounds.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    private String getTagContent(String string, String tag) {
        // The reluctant group matches the first and shortest tag pair that has at least one
        // character inside; an empty pair or a missing tag gives null.
        Pattern pattern = Pattern.compile("<" + tag + ">(.+?)</" + tag + ">");
        Matcher matcher = pattern.matcher(string);

        return matcher.find() ? matcher.group(1) : null;
    }

    private Pair<Integer, Integer> getBounds(String string, String substring) {
        Pair<Integer, Integer> pair = null;
        if (string.contains(substring)) {
            // The text before the first occurrence fixes the start. With "Accept Terms and
            // Privacy" and "Terms", pre is "Accept ", so the bounds are (7, 12), end exclusive as
            // the span flags expect; when the substring is absent the method returns null.
            String pre = string.split(substring)[0];
            pair = new Pair<>(pre.length(), pre.length() + substring.length());
        }
        return pair;
    }

    @Bindable
    public String getPasswordHintString() {
        return JWLocalizer.get(R.string.generic_password, context);
    }

    @Bindable
    public String getConfirmPasswordHintString() {
        return JWLocalizer.get(R.string.signUp_setupPassword_confirmPassword, context);
    }

    @Bindable
    public String getContinueString() {
        return JWLocalizer.get(R.string.generic_continue, context);
    }

}
