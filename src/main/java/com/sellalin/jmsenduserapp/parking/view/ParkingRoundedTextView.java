/*
 * Shows a parking's rate as a rounded label. The text up to the slash is bold and the rest is
 * regular. Data binding calls loadCompany for the company attribute. The view hides itself when
 * the parking, its profile, the profile's rate or the currency code is missing, and otherwise
 * shows the formatted rate.
 */
package com.sellalin.jmsenduserapp.parking.view;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.RoundedTextView;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLFonts;

import java.text.DecimalFormat;
import java.util.Currency;

public class ParkingRoundedTextView extends RoundedTextView {

    public ParkingRoundedTextView(Context context) {
        super(context);
    }

    public ParkingRoundedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParkingRoundedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setTextForParking(Parking parking) {


        if (parking == null || parking.getParkingProfile() == null || parking.getParkingProfile().getRate() == null ||
                parking.getCurrencyCode() == null) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        // Currency.getInstance throws IllegalArgumentException for a code that is not a known ISO
        // 4217 code.
        String currency = Currency.getInstance(parking.getCurrencyCode()).getSymbol();
        // Keeps at most two decimals and drops trailing zeros. For example, 2.5 becomes "2.5", 3.0
        // becomes "3" and 1.239 becomes "1.24".
        String stringPrice = new DecimalFormat("#0.##").format(parking.getParkingProfile().getRate());
        String massage = JWLocalizer.get(R.string.parkingDetails_rate_format, getContext(), stringPrice, currency);

        // Bold up to and including the "/", regular for the rest
        SpannableString spannableString = new SpannableString(massage);
        // For a text like "2.5 € / h", "/" is at index 6, so bold covers indexes 0 to 6 and
        // regular starts at 7. With no slash, indexOf returns -1, the bold span is empty, and
        // regular covers the whole text.
        spannableString.setSpan(new JMSUtils.JMSTypefaceSpannable(WLFonts.Type.bold.getTypeface()), 0, massage.indexOf("/") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new JMSUtils.JMSTypefaceSpannable(WLFonts.Type.regular.getTypeface()), massage.indexOf("/ ") + 1, massage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        setSpannableText(spannableString);
    }

    @BindingAdapter("company")
    public static void loadCompany(ParkingRoundedTextView textView, Parking parking) {
        textView.setTextForParking(parking);
    }
}
