/*
 * Extends the compat TextView so XML layouts can set localized text and one of four font weights,
 * and supplies data-binding adapters that render timestamps as text. The binding path funnels
 * Object, String, Joda DateTime and the app's DateTime model through overloaded
 * setLocalDateTimeText methods, and each one ends in DateFormatterUtil with a format string
 * resource and a target zone. The localDateTime, localTime and localDate attributes differ only in
 * the format resource and convert to the device's default zone, while utcDateTime keeps the value
 * in UTC.
 */
package com.sellalin.jmsenduserapp.common.view.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.BindingAdapter;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.model.DateTime;
import com.sellalin.jmsenduserapp.utils.DateFormatterUtil;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLFonts;

import org.joda.time.DateTimeZone;
import org.joda.time.format.ISODateTimeFormat;

public class JMSTextView extends AppCompatTextView implements FontStyleConstants {

    public JMSTextView(Context context) {
        super(context);
        setup(null, 0);
    }

    public JMSTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(attrs, 0);
    }

    public JMSTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(attrs, defStyleAttr);
    }

    /**
     * Runs from every constructor. With no attributes, as when the view is built in code, nothing
     * is applied and the inherited typeface stays. When the localizer text names a nonzero
     * resource, it goes through JWLocalizer and replaces any android:text the superclass already
     * set.
     */
    private void setup(AttributeSet attrs, int defStyleAttr) {

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.localizer);
            if (typedArray.hasValue(R.styleable.localizer_text)) {
                int localizedStringId = typedArray.getResourceId(R.styleable.localizer_text, 0);
                if (localizedStringId != 0) {
                    this.setText(JWLocalizer.get(localizedStringId, getContext()));
                }
            }
            typedArray.recycle();

            // Reads through the theme so defStyleAttr can supply font_style. The value is stored
            // as a string and parsed to an int, so a non-numeric value throws
            // NumberFormatException. A missing attribute gives the regular typeface.
            typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.font, defStyleAttr, 0);
            if (!typedArray.hasValue(R.styleable.font_style)) {
                setTypeface(WLFonts.Type.regular.getTypeface());
            } else {
                int font = Integer.parseInt(typedArray.getString(R.styleable.font_style));
                switch (font) {
                    case LIGHT:
                        setTypeface(WLFonts.Type.light.getTypeface());
                        break;
                    case SEMIBOLD:
                        setTypeface(WLFonts.Type.semibold.getTypeface());
                        break;
                    case BOLD:
                        setTypeface(WLFonts.Type.bold.getTypeface());
                        break;
                    // Values other than LIGHT, SEMIBOLD and BOLD, including REGULAR, fall back to the regular
                    // typeface.
                    default:
                        setTypeface(WLFonts.Type.regular.getTypeface());

                }
            }
            typedArray.recycle();
        }
    }

    /**
     * Accepts Object so one attribute can bind String, Joda or model values; see the dispatcher
     * below.
     */
    @BindingAdapter({"localDateTime"})
    public static void setLocalizedDateTimeText(TextView textView, Object utcDateTime) {
        JMSTextView.setLocalDateTimeText(textView, utcDateTime, R.string.generic_format_dateTime);
    }

    @BindingAdapter({"utcDateTime"})
    public static void setUTCDateTimeText(TextView textView, DateTime utcDateTime) {
        JMSTextView.setUTCDateTimeText(textView, utcDateTime, R.string.generic_format_dateTime);
    }

    @BindingAdapter({"localTime"})
    public static void setLocalizedTimeText(TextView textView, Object utcDateTime) {
        JMSTextView.setLocalDateTimeText(textView, utcDateTime, R.string.generic_format_time);
    }

    @BindingAdapter({"localDate"})
    public static void setLocalizedDateText(TextView textView, Object utcDateTime) {
        JMSTextView.setLocalDateTimeText(textView, utcDateTime, R.string.generic_format_date);
    }

    /**
     * Dispatches on the runtime type. Any other type, including null, leaves the current text
     * untouched, whereas the typed overloads below clear the text on null.
     */
    private static void setLocalDateTimeText(TextView textView, Object utcDateTime, @StringRes int localFormatResId) {

        if (utcDateTime instanceof String) {
            JMSTextView.setLocalDateTimeText(textView, (String)utcDateTime, localFormatResId);
        } else if (utcDateTime instanceof org.joda.time.DateTime) {
            JMSTextView.setLocalDateTimeText(textView, (org.joda.time.DateTime)utcDateTime, localFormatResId);
        } else if (utcDateTime instanceof DateTime) {
            JMSTextView.setLocalDateTimeText(textView, (DateTime)utcDateTime, localFormatResId);
        }

    }

    private static void setLocalDateTimeText(TextView textView, String utcDateTime, @StringRes int localFormatResId) {

        if (utcDateTime == null) {
            textView.setText(null);
            return;
        }
        // ISODateTimeFormat.dateTime() requires the full form with fractional seconds and an
        // offset, and anything else throws IllegalArgumentException. The parsed instant is held in
        // UTC before it is formatted in the default zone.
        org.joda.time.DateTime parsedDateTime = ISODateTimeFormat.dateTime().withZone(DateTimeZone.UTC).parseDateTime(utcDateTime);
        JMSTextView.setLocalDateTimeText(textView, parsedDateTime, localFormatResId);
    }

    private static void setLocalDateTimeText(TextView textView, org.joda.time.DateTime utcDateTime, @StringRes int localFormatResId) {

        if (utcDateTime == null) {
            textView.setText(null);
            return;
        }
        textView.setText(DateFormatterUtil.INSTANCE.getDateFormattedWithLocale(textView.getContext(), localFormatResId, utcDateTime, DateTimeZone.getDefault()));
    }

    private static void setLocalDateTimeText(TextView textView, DateTime utcDateTime, @StringRes int localFormatResId) {

        if (utcDateTime == null) {
            textView.setText(null);
            return;
        }
        // The model's timestamp is passed to Joda's long constructor, which reads it as
        // milliseconds since the epoch.
        org.joda.time.DateTime dateTime = new org.joda.time.DateTime(utcDateTime.getUnixTimestamp(), DateTimeZone.UTC);
        textView.setText(DateFormatterUtil.INSTANCE.getDateFormattedWithLocale(textView.getContext(), localFormatResId, dateTime, DateTimeZone.getDefault()));
    }

    private static void setUTCDateTimeText(TextView textView, DateTime utcDateTime, @StringRes int localFormatResId) {

        if (utcDateTime == null) {
            textView.setText(null);
            return;
        }
        org.joda.time.DateTime dateTime = new org.joda.time.DateTime(utcDateTime.getUnixTimestamp(), DateTimeZone.UTC);
        // Uses the same conversion as the local variant, but the last argument is UTC, so the
        // shown clock time is the stored UTC one rather than the device's.
        textView.setText(DateFormatterUtil.INSTANCE.getDateFormattedWithLocale(textView.getContext(), localFormatResId, dateTime, DateTimeZone.UTC));
    }
}
