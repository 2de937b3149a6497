/*
 * Static helpers for an Android app that share no state. They cover password and email checks,
 * theme-attribute and resource lookups with API-level branches and fallbacks, and styled spannable
 * text for countdowns and prices, where numbers are full size and symbols or decimals are half
 * size. They also parse and format Joda dates, draw text onto bitmaps, average parking
 * coordinates, share a location, clear passes-repository caches, and insert random consumed
 * tickets through the DAO layer. getColor and getBitmapFromAttrResID both first resolve a theme
 * attribute through getResIDFromAttribute and then load the resource. formatTimeCounter relies on
 * the private helpers getSymbol, countDigits and createDecimalFormatParameter to read its format
 * model.
 */
package com.sellalin.jmsenduserapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.RelativeSizeSpan;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.model.DBStatus;
import com.sellalin.dataaccess.model.DBTicketStatus;
import com.sellalin.dataaccess.model.DBTransientCard;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;
import com.sellalin.jmsenduserapp.ticket.data.PassesRepositoriesFactory;
import com.sellalin.jmsenduserapp.ticket.data.repository.JPPassesRepositoryReadOnly;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;
import com.brivemex.common.whitelabel.model.style.WLFonts;

import java.security.InvalidParameterException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;

import timber.log.Timber;

/**
 * Declares no fields, so calls never depend on each other or on call order.
 */
public class JMSUtils {

    /**
     * Returns true only for a non-null password of at least six characters that has an ASCII
     * uppercase letter, a lowercase letter and a digit, has no space, and does not contain any
     * non-null param, compared case-insensitively. For example, "Abc123" passes with no params but
     * fails with the param "ABC", because its lowercase form contains "abc".
     */
    public static boolean isPasswordValid(String password, String... params) {

        boolean isValid = false;

        if (password != null) {
            boolean minLenght = (password.length() >= 6);
            // matches() must cover the whole string, hence the surrounding ".*". Only A-Z counts,
            // so an accented capital alone does not meet this rule.
            boolean hasUppercase = Pattern.compile(".*[A-Z].*").matcher(password).matches();
            boolean hasLowercase = Pattern.compile(".*[a-z].*").matcher(password).matches();
            boolean hasNumber = Pattern.compile(".*[0-9].*").matcher(password).matches();
            // Only the space character is rejected; tabs and other whitespace pass this test.
            boolean hasSpaces = password.contains(" ");

            boolean containsUserData = false;
            for (String param : params) {
                if (param != null) {
                    // Once a param has matched, the flag stays true and the remaining contains
                    // checks are skipped by short-circuit evaluation.
                    if (containsUserData || password.toLowerCase().contains(param.toLowerCase())) {
                        containsUserData = true;
                    }
                }
            }

            isValid = minLenght && hasUppercase && hasLowercase && hasNumber && !hasSpaces && !containsUserData;
        }
        return isValid;
    }

    public static boolean isBeforeLollipop() {
        // True on API levels below 21.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Resolves a theme attribute to the resource id it references. It reads index 0 because the
     * styled array holds only the one requested attribute, and it yields 0 when the attribute is
     * unset or is not a reference.
     */
    public static int getResIDFromAttribute(Context context, @AttrRes int attr) {

        int resID;
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});

        resID = a.getResourceId(0, 0);

        return resID;
    }

    public static Bitmap getBitmapFromDrawableResID(Context context, int resId) {
        // Decodes the raw resource into a new Bitmap; BitmapFactory returns null when the data
        // cannot be decoded as an image.
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static Bitmap getBitmapFromAttrResID(Context context, @AttrRes int attr) {
        // An unresolved attribute passes resource id 0 to the decoder.
        return getBitmapFromDrawableResID(context, getResIDFromAttribute(context, attr));
    }

    /**
     * Two-step lookup: the attribute becomes a color resource id, which becomes a color int. An
     * attribute that resolves to 0 makes the resource lookup fail, and the white-label primary
     * color is returned instead.
     */
    public static int getColor(Context context, @AttrRes int attrColor) {
        int color;
        // Grab colors from the attrs.xml file
        int colorID = getResIDFromAttribute(context, attrColor);

        color = getColorFromResID(context, colorID);

        return color;
    }

    public static int getColorFromResID(Context context, @ColorRes int colorID) {
        int color;
        try {
            // The theme-aware getColor overload exists only from API 23. Older devices use the
            // single-argument overload, which ignores the theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                color = context.getResources().getColor(colorID, context.getTheme());
            } else {
                color = context.getResources().getColor(colorID);
            }
        } catch (Resources.NotFoundException e) {
            Timber.e(e, "getColorFromResID: ");
            color = WLColors.Type.primary.get();
        }

        return color;
    }

    /**
     * Returns null for a missing resource instead of throwing, so callers must check the result.
     * The theme-aware overload is used from API 21.
     */
    public static Drawable getDrawableFromResID(Context context, @DrawableRes int drawableID) {
        Drawable drawable;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = context.getResources().getDrawable(drawableID, context.getTheme());
            } else {
                drawable = context.getResources().getDrawable(drawableID);
            }
        } catch (Resources.NotFoundException e) {
            Timber.e(e, "getColorFromResID: ");
            drawable = null;
        }

        return drawable;
    }

    public static int getDimensionInDp(Context context, int dimenID) {
        // Converts a pixel dimension to dp by dividing by the screen density, then truncates
        // toward zero. For example, 24 px at density 2.0 gives 12, and 25 px at density 1.5 gives
        // 16.67, which becomes 16.
        return (int) ((context.getResources().getDimension(dimenID)) / (context.getResources().getDisplayMetrics().density));
    }

    public static void checkNotNull(Object o, String message) throws NullPointerException {
        // Throws with the caller's message on null; any other object returns silently.
        if (o == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Translate a String date in format yyyy-MM-dd'T'HH:mm:ss.SSS'Z' to its equivalent DateTime using UTC
     * as Time Zone for holding the instant
     *
     * @param stringDateTime A String representation in yyyy-MM-dd'T'HH:mm:ss.SSS'Z' of a DateTime
     * @return The equivalent UTC DateTime or null if stringDateTime is null
     */
    @Nullable
    public static DateTime getJodaDateTimeFromString(String stringDateTime) {
        // Null returns null. Any other string that does not fit the pattern makes Joda's
        // parseDateTime throw IllegalArgumentException.
        if (stringDateTime == null) {
            return null;
        }

        // Formatter to parse ISO-8601 date string
        final DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(DateTimeZone.UTC);

        return formatter.parseDateTime(stringDateTime);
    }

    public static boolean isEmailValid(String email) {
        boolean isValid = false;

        if (email == null) {
            return isValid;
        }

        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        CharSequence inputStr = email;

        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);

        if (matcher.matches()) {
            isValid = true;
        }

        return isValid;
    }

    /**
     * Behaves the same as getDrawableFromResID: uses the theme-aware overload from API 21 and
     * returns null when the resource is missing.
     */
    public static Drawable getDrawable(Context context, int drawableID) {
        Drawable drawable;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = context.getResources().getDrawable(drawableID, context.getTheme());
            } else {
                drawable = context.getResources().getDrawable(drawableID);
            }
        } catch (Resources.NotFoundException e) {
            Timber.e(e, "getColorFromResID: ");
            drawable = null;
        }

        return drawable;
    }

    /**
     * Null or empty input gives an empty SpannableString with no span. Otherwise a single typeface
     * span covers the whole title.
     */
    public static SpannableString applyTypeface(String title, Typeface typeface) {
        SpannableString spannableTitle;
        if (TextUtils.isEmpty(title)) {
            spannableTitle = new SpannableString("");
        } else {
            spannableTitle = new SpannableString(title);
            spannableTitle.setSpan(new JMSTypefaceSpannable(typeface), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableTitle;
    }

    public static SpannableString applyColor(SpannableString string, int intColor) {
        // Mutates the string that was passed in and returns that same instance, with the color
        // spanning its full current length.
        string.setSpan(new ForegroundColorSpan(intColor), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    /**
     * TIME COUNTER
     */

    public static SpannableStringBuilder formatTimeCounter(long finalTimestamp, long initialTimestamp, String formatModel) {
        // The difference is final minus initial in milliseconds. If final is earlier, the
        // difference is negative and the overload clamps it to zero.
        return formatTimeCounter(finalTimestamp - initialTimestamp, formatModel);
    }

    /**
     * Each segment in the model is a bracket of one repeated letter (d, h, m or s) followed by its
     * symbol text. The letter count sets the zero padding, and the symbol runs up to the next
     * space. Days appear only with at least one full day, hours only with at least one hour,
     * minutes only when days are not shown, and seconds only when neither days nor hours are
     * shown. With "[dd]d [hh]h [mm]m [ss]s", 90061000 ms gives "01d 01h ", and 125000 ms gives
     * "02m 05s ".
     */
    public static SpannableStringBuilder formatTimeCounter(long diff, String formatModel) {
        // Negative input counts as zero. With the model "[mm]m [ss]s", a zero difference then
        // yields "00m 00s ".
        if (diff < 0) {
            diff = 0;
        }

        //Format model can have:
        //[s+]<symbol> -> seconds segment
        //[m+]<symbol> -> minutes segment
        //[h+]<symbol> -> hours segment
        //[d+]<symbol> -> days segment

        long diffInSec = diff / 1000;
        long diffInMin = diff / 60000;
        long diffInHrs = diff / 3600000;
        long diffInDays = diff / 86400000;

        // String.matches needs the whole model to match, so the ".*" on both sides lets the
        // bracket appear anywhere. The bracket must contain only the repeated letter.
        boolean haveDay = (formatModel.matches(".*\\[d+\\].*")) && (diffInDays > 0);
        boolean haveHour = (formatModel.matches(".*\\[h+\\].*")) && (diffInHrs > 0);
        // Showing days removes minutes and seconds, and showing hours removes seconds, so at most
        // the two largest segments in the model appear together.
        boolean haveMinute = (formatModel.matches(".*\\[m+\\].*")) && !haveDay;
        boolean haveSecond = (formatModel.matches(".*\\[s+\\].*")) && !haveDay && !haveHour;

        // Each chosen segment appends its digits, its symbol and then a trailing space, in the
        // order days, hours, minutes, seconds.
        SpannableStringBuilder result = new SpannableStringBuilder();   //Main String

        SpannableString digits;
        SpannableString symbol;

        if (haveDay) {
            // The bracket width becomes the minimum digit count for the DecimalFormat pattern
            // below.
            int totalDigitsDays = haveDay ? countDigits(formatModel, 'd') : 0;
            // A width of 2 gives the pattern "00", so 5 prints as "05". Longer values are not cut,
            // so 123 prints as "123".
            String formatParameterDays = createDecimalFormatParameter(totalDigitsDays);

            String symbolDays = getSymbol(formatModel, 'd');

            DecimalFormat formatD = new DecimalFormat(formatParameterDays);
            String sDays = formatD.format(diffInDays);

            digits = new SpannableString(sDays);
            // Digits keep full size (factor 1), while the symbol after them is drawn at half size
            // (factor 0.5).
            digits.setSpan(new RelativeSizeSpan(1f), 0, sDays.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.append(digits);

            symbol = new SpannableString(symbolDays);
            symbol.setSpan(new RelativeSizeSpan(0.5f), 0, symbolDays.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.append(symbol);

            result.append(" ");
        }
        if (haveHour) {
            // When the day segment is shown, the total hours are reduced to the hours left over within
            // the day. For example, 25 h becomes 1, because the full day is already shown there.
            if (haveDay) {
                diffInHrs %= 24;
            }

            String symbolHours = getSymbol(formatModel, 'h');

            int totalDigitsHours = haveHour ? countDigits(formatModel, 'h') : 0;
            String formatParameterHours = createDecimalFormatParameter(totalDigitsHours);

            DecimalFormat formatH = new DecimalFormat(formatParameterHours);
            String sHour = formatH.format(diffInHrs);

            digits = new SpannableString(sHour);
            digits.setSpan(new RelativeSizeSpan(1f), 0, sHour.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.append(digits);

            symbol = new SpannableString(symbolHours);
            symbol.setSpan(new RelativeSizeSpan(0.5f), 0, symbolHours.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.append(symbol);

            result.append(" ");
        }
        if (haveMinute) {
            // Keeps only the minutes inside the current hour, whether or not an hour segment is
            // shown. For example, 125 total minutes become 5.
            diffInMin %= 60;

            String symbolMinutes = getSymbol(formatModel, 'm');

            int totalDigitsMinutes = haveMinute ? countDigits(formatModel, 'm') : 0;
            String formatParameterMinutes = createDecimalFormatParameter(totalDigitsMinutes);

            DecimalFormat formatM = new DecimalFormat(formatParameterMinutes);
            String sMinute = formatM.format(diffInMin);

            digits = new SpannableString(sMinute);
            digits.setSpan(new RelativeSizeSpan(1f), 0, sMinute.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.append(digits);

            symbol = new SpannableString(symbolMinutes);
            symbol.setSpan(new RelativeSizeSpan(0.5f), 0, symbolMinutes.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.append(symbol);

            result.append(" ");
        }
        if (haveSecond) {
            // Keeps only the seconds inside the current minute. For example, 125 total seconds
            // become 5.
            diffInSec %= 60;

            String symbolSeconds = getSymbol(formatModel, 's');

            int totalDigitsSeconds = haveSecond ? countDigits(formatModel, 's') : 0;
            String formatParameterSeconds = createDecimalFormatParameter(totalDigitsSeconds);

            DecimalFormat formatS = new DecimalFormat(formatParameterSeconds);
            String sSeconds = formatS.format(diffInSec);

            digits = new SpannableString(sSeconds);
            digits.setSpan(new RelativeSizeSpan(1f), 0, sSeconds.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.append(digits);

            symbol = new SpannableString(symbolSeconds);
            symbol.setSpan(new RelativeSizeSpan(0.5f), 0, symbolSeconds.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.append(symbol);

            result.append(" ");
        }

        // When no segment qualifies, for example a model with only "[dd]" and a difference under
        // one day, the placeholder "---" is returned.
        if (result.length() == 0) {
            result.append("---");
        }

        return result;
    }

    /**
     * Finds the first "c]" in the model and returns the text after the bracket up to the next
     * space or the end of the model. It returns "" when the letter is absent or the bracket is the
     * last character. For example, "[hh]h [mm]min" with 'm' yields "min".
     */
    private static String getSymbol(String formatModel, char c) {
        String symbol = "";
        final int indexOfSymbol = formatModel.indexOf(c + "]");
        // The offset of 2 skips the letter and the closing bracket, and the length check ensures
        // at least one character follows them.
        if (indexOfSymbol != -1 && indexOfSymbol + 2 < formatModel.length()) {
            int indexOfSpace = formatModel.indexOf(' ', indexOfSymbol + 2);

            if (indexOfSpace == -1) {
                indexOfSpace = formatModel.length();
            }
            symbol = formatModel.substring(indexOfSymbol + 2, indexOfSpace);
        }

        return symbol;
    }

    /**
     * Builds a DecimalFormat pattern of n zeros, and each '0' forces one digit to print. For
     * example, 3 gives "000".
     */
    private static String createDecimalFormatParameter(int numberOfDigits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < numberOfDigits; i++) {
            sb.append('0');
        }
        return sb.toString();
    }

    /**
     * Counts the letters inside the bracket for c. It returns 0 when "[c" or "c]" is missing, when
     * they are out of order, or when any other character sits between them. For "[hh]h", the
     * positions are 0 and 2, so the width is 2.
     */
    private static int countDigits(String formatModel, char c) {
        int totalDigits = 0;
        int fistOccurrenceOfC = formatModel.indexOf("[" + c);
        int lastOccurrenceOfC = formatModel.indexOf(c + "]");

        if (fistOccurrenceOfC != -1 && lastOccurrenceOfC != -1 && fistOccurrenceOfC < lastOccurrenceOfC) {
            for (int index = fistOccurrenceOfC + 1; index < lastOccurrenceOfC; index++) {
                if (formatModel.charAt(index) != c) {
                    // A foreign character such as in "[hx h]" ends the scan and returns 0.
                    return totalDigits;
                }
            }
            // The span from the opening bracket to the last letter equals the number of letters,
            // because the bracket takes one position and the last letter sits at
            // lastOccurrenceOfC.
            totalDigits = lastOccurrenceOfC - fistOccurrenceOfC;
        }

        return totalDigits;
    }

    /**
     * PRICE
     */

    public static SpannableStringBuilder formatPrice(Double value, String currency) {
        // Keeps two fraction digits by default.
        return formatPrice(value, currency, false);
    }

    /**
     * Returns "---" when the currency is empty, the value is null, or the currency code is unknown
     * to java.util.Currency. Otherwise it builds symbol, integer part and decimal part. In a
     * default locale using ',' for grouping and '.' for decimals, 1234.5 with "USD" formats as
     * "1,234.50", which splits into "1,234" and "50". The symbol and "1,234" are full size, and
     * ".50" is half size.
     */
    public static SpannableStringBuilder formatPrice(Double value, String currency, boolean avoidDecimals) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("---");

        if (TextUtils.isEmpty(currency) || value == null) {
            return spannableStringBuilder;
        }


        SpannableString spanString;
        spannableStringBuilder = new SpannableStringBuilder();

        try {
            Currency currencyInstance = Currency.getInstance(currency);
            // The number instance prints only digits and separators; the currency symbol is
            // prepended separately below.
            NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());

            numberFormat.setCurrency(currencyInstance);
            numberFormat.setMaximumFractionDigits(2);
            // At most two decimals are printed. With avoidDecimals, 12.0 prints as "12" and 12.5
            // as "12.5"; otherwise 12 prints as "12.00".
            numberFormat.setMinimumFractionDigits(avoidDecimals ? 0 : 2);

            String sPrice = numberFormat.format(value);

            // A fresh default-locale DecimalFormat supplies the same decimal separator that
            // numberFormat used, so the split matches the formatted text.
            DecimalFormat decimalFormat = new DecimalFormat();
            DecimalFormatSymbols decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();
            char decimalSeparator = decimalFormatSymbols.getDecimalSeparator();

            // A '.' must be escaped because String.split takes a regex. A comma needs no escape.
            String regex = (decimalSeparator == '.') ? "\\" : "";
            String[] decimalSplit = sPrice.split(regex + decimalSeparator);
            String symbol = currencyInstance.getSymbol();


            spanString = new SpannableString(symbol);
            spanString.setSpan(new RelativeSizeSpan(1f), 0, symbol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spanString);

            String priceInteger = decimalSplit[0];
            spanString = new SpannableString(priceInteger);
            spanString.setSpan(new RelativeSizeSpan(1f), 0, priceInteger.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spanString);

            // When there are no decimals, for example a whole number with avoidDecimals, only the
            // symbol and the integer part are appended.
            if (decimalSplit.length > 1) {
                spanString = new SpannableString(decimalSeparator + decimalSplit[1]);
                // The span covers the separator plus the decimal digits, hence the length plus
                // one.
                spanString.setSpan(new RelativeSizeSpan(0.5f), 0, decimalSplit[1].length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(spanString);
            }

        } catch (IllegalArgumentException e) {
            // Currency.getInstance throws IllegalArgumentException for an unsupported code. The
            // partial builder is discarded, and the placeholder is returned.
            spannableStringBuilder = new SpannableStringBuilder("---");
        }

        return spannableStringBuilder;
    }

    /**
     * Span class to change a spanned textView's typeFace
     */
    public static class JMSTypefaceSpannable extends MetricAffectingSpan {
        /**
         * The typeface applied to every run this span covers, both when measured and when drawn.
         */
        private final Typeface typeface;

        public JMSTypefaceSpannable(Typeface light) {
            typeface = light;
        }

        /**
         * Measuring and drawing share apply(), so the width used in layout matches the glyphs that
         * are rendered.
         */
        @Override
        public void updateMeasureState(TextPaint p) {
            apply(p);
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            apply(tp);
        }

        /**
         * Finds the style bits present on the paint's current typeface but missing from the new
         * one, and imitates them with fake bold and a skew of -0.25. This keeps bold or italic set
         * by other spans. For example, a bold paint with a normal typeface gives 1 & ~0 = 1, so
         * bold is faked. If the new typeface is itself bold, 1 & ~1 = 0, and nothing is faked.
         */
        private void apply(Paint paint) {
            Typeface oldtypeface = paint.getTypeface();
            // A paint without a typeface counts as normal style 0.
            int oldTypefaceStyle = oldtypeface != null ? oldtypeface.getStyle() : 0;
            int styleToApply = oldTypefaceStyle & ~typeface.getStyle();

            if ((styleToApply & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }

            if ((styleToApply & Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25f);
            }

            paint.setTypeface(typeface);
        }
    }

    /**
     * Chooses the success or error icon and tints it with the white-label success or warning
     * color. SRC_ATOP recolors only the icon's opaque pixels and keeps its alpha shape.
     */
    public static Drawable getValidInvalidIcon(Context context, boolean valid) {
        Drawable drawable;

        if (valid) {
            drawable = JMSUtils.getDrawable(context, R.drawable.verify_success);
            drawable.setColorFilter(WLColors.Type.success.get(), PorterDuff.Mode.SRC_ATOP);
        } else {
            drawable = JMSUtils.getDrawable(context, R.drawable.verify_error);
            drawable.setColorFilter(WLColors.Type.warning.get(), PorterDuff.Mode.SRC_ATOP);
        }

        return drawable;
    }

    // Inserts randomly generated consumed tickets
    public static void generateRandomClosedTicket(Context context, int i) {

        // Creates i tickets. Each text field is a random number from 0 to 999, drawn from a new
        // Random instance.
        for (int index = 0; index < i; index++) {
            String reference = Integer.toString(new Random().nextInt(1000));
            String identifier = Integer.toString(new Random().nextInt(1000));
            String jwParkingId = Integer.toString(new Random().nextInt(1000));
            String qualifier = Integer.toString(new Random().nextInt(1000));
            String installationCode = Integer.toString(new Random().nextInt(1000));
            String jWTicketId = Integer.toString(new Random().nextInt(1000));


            DBTransientCard dbTransientCard = new DBTransientCard(reference);
            dbTransientCard.setIdentifier(identifier);
            dbTransientCard.setJwTicketId(jWTicketId);
            dbTransientCard.setType(DBTransientCard.Type.TRANSIENT_CARD);
            dbTransientCard.setMediaType(DBTransientCard.MediaType.JUNGLE_PASS);
            dbTransientCard.setHistoryUpdateSuccessful(Math.random() < 0.5);
            dbTransientCard.setPlaces(1);
            dbTransientCard.setReference(identifier);

            DBTicketStatus dbTicketStatus = new DBTicketStatus();
            DateTime entry = generateRandomDate(2016);
            // Writes the entry date as yyyy-MM-dd'T'HH:mm:ss.SSS plus a literal "Z", the same text
            // shape that getJodaDateTimeFromString parses.
            dbTicketStatus.setEntryDate(entry.toString(new DateTimeFormatterBuilder().appendPattern("yyyy-MM-dd'T'HH:mm:ss.SSS").toFormatter()) + "Z", 0);
            // nextInt(10) yields 0 to 9, and adding 1 gives an exit time 1 to 10 minutes after
            // entry, in milliseconds.
            DateTime exit = entry.plusMillis((new Random().nextInt(10) + 1) * 60 * 1000);
            dbTicketStatus.setExitDate(exit.toString(new DateTimeFormatterBuilder().appendPattern("yyyy-MM-dd'T'HH:mm:ss.SSS").toFormatter()) + "Z", 0);

            dbTicketStatus.setStatus(DBStatus.CONSUMED);
            // The amount is a random whole number from 0 to 9.
            dbTicketStatus.setAmountValue(new Random().nextInt(10));
            dbTicketStatus.setAmountCurrency("EUR");

            dbTransientCard.setJwParkingId(jwParkingId);
            dbTransientCard.setParkingInstallationCode(installationCode);
            dbTransientCard.setParkingQualifier(qualifier);

            dbTransientCard.setTicketStatus(dbTicketStatus);

            try {
                // A DAO failure is logged for that ticket only, and the loop goes on with the next
                // one.
                DAOFactoryProxy.INSTANCE.getTransientCardDAO(context).insertOrUpdate(dbTransientCard);
                Timber.d("generateRandomClosedTicket: %s", index);

            } catch (DAOException e) {
                Timber.e(e, "generateRandomClosedTicket: ");
            }
        }
    }

    /**
     * Picks a month from 1 to 12, a valid day for that month, an hour from 0 to 23 and a minute
     * from 0 to 59, with zero seconds. The mid-month day 14 date exists only so the month's last
     * day can be read; for February 2016, a leap year, that is 29.
     */
    private static DateTime generateRandomDate(int year) {
        int month = ((new Random().nextInt(1000) % (12)) + 1);
        DateTime dateTime = new DateTime(year, month, 14, 12, 0, 0, 0);
        int maxDay = dateTime.dayOfMonth().getMaximumValue();
        int day = ((new Random().nextInt(1000) % (maxDay)) + 1);
        int hour = ((new Random().nextInt(1000) % (24)));
        int minute = ((new Random().nextInt(1000) % (60)));

        return new DateTime(year, month, day, hour, minute, 0, 0);
    }

    public static String convertDateTimeToString(DateTime dateTime, JMSDateFormat jmsDateFormat) {
        // Prints the instant in the DateTime's own zone using the enum's pattern, and appends "Z"
        // only for the ISO_8601 constant.
        return dateTime.toString(new DateTimeFormatterBuilder().appendPattern(jmsDateFormat.getFormat()).toFormatter()) + (jmsDateFormat.equals(JMSDateFormat.ISO_8601) ? "Z" : "");
    }

    public static String convertDateTimeToStringWithLocale(DateTime dateTime, String dateFormatter, @NonNull Locale javaLocalePar) {
        // Formats with the given locale's month and day names, then capitalizes each word. For
        // example, a Spanish "lunes 5 marzo" becomes "Lunes 5 Marzo".
        return capitalizeEachWordString(dateTime.toString(new DateTimeFormatterBuilder().appendPattern(dateFormatter).toFormatter().withLocale(javaLocalePar)));
    }


    /**
     * Lowercases everything, then uppercases the first letter at the start and after any
     * whitespace, '.' or apostrophe. For example, "o'neil st. ann" becomes "O'Neil St. Ann".
     */
    private static String capitalizeEachWordString(String string) {
        char[] arr = string.toLowerCase().toCharArray();
        boolean capsNext = true;

        for (int c = 0; c < arr.length; c++) {
            if (capsNext && Character.isLetter(arr[c])) {
                arr[c] = Character.toUpperCase(arr[c]);
                capsNext = false;
            } else if (Character.isWhitespace(arr[c]) || arr[c] == '.' || arr[c] == '\'') {
                capsNext = true;
            }
        }
        String resultString = String.valueOf(arr);
        return resultString;
    }

    public static Bitmap drawTextToBitmap(Bitmap src, String txt, float fontSize) {
        // getConfig can return null for bitmaps whose format has no public config.
        Bitmap.Config bitmapConfig = src.getConfig();

        // set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are immutable,
        // so we need to convert it to mutable one
        Bitmap bitmap = src.copy(bitmapConfig, true);

        Canvas canvas = new Canvas(bitmap);

        // The first line's baseline sits at a quarter of the height; for a 400 px tall bitmap that
        // is 100.
        int yPos = bitmap.getHeight() / 4;

        // Text color
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(WLColors.Type.light.get());
        // Text typeface
        paint.setTypeface(WLFonts.Type.semibold.getTypeface());

        int i = 0;
        // Each newline-separated line is drawn on its own row, centered horizontally, in the
        // white-label light color and semibold font.
        for (String line : txt.split("\n")) {
            // The size is truncated to a whole number before it is set, so 14.7 becomes 14.
            int fontSizer = (int) fontSize;
            paint.setTextSize(fontSizer);

            Rect bounds = new Rect();
            paint.getTextBounds(line, 0, line.length(), bounds);

            // draw the text centered
            int xPos = (bitmap.getWidth() - bounds.width()) / 2;

            canvas.drawText(line, xPos, yPos + i, paint);
            // Moves the next baseline down by the font's ascent-to-descent height.
            i += (int) (paint.descent() - paint.ascent());
        }

        return bitmap;
    }

    /**
     * Returns the plain arithmetic mean of the coordinates of parkings that have exactly two
     * non-null values, with the first value averaged as latitude and the second as longitude.
     * Parkings at (40, -3) and (42, -1) give (41, -2). It throws InvalidParameterException for an
     * empty list or when no parking qualifies.
     */
    public static Double[] getApproximateCentralGeoCoordinate(List<Parking> parkingList) throws InvalidParameterException {

        if (parkingList.isEmpty()) {
            throw new InvalidParameterException("empty parking list");
        }

        Double finalLatitud = 0d;
        Double finalLongitud = 0d;

        int validParkingCount = 0;
        for (Parking parking : parkingList) {
            if (parking.getCoordinates() != null
                    && parking.getCoordinates().length == 2
                    && parking.getCoordinates()[0] != null
                    && parking.getCoordinates()[1] != null) {

                finalLatitud += parking.getCoordinates()[0];
                finalLongitud += parking.getCoordinates()[1];
                validParkingCount++;
            }
        }

        // This guard also prevents the division below by a zero count.
        if (validParkingCount == 0) {
            throw new InvalidParameterException("no parking with coordinates in list");
        }


        finalLatitud /= validParkingCount;
        finalLongitud /= validParkingCount;

        return new Double[]{finalLatitud, finalLongitud};
    }

    public static void shareCoordinates(Activity activity, Parking parking) {

        // The shared text is a map place link ending in "latitude,longitude", built from the
        // parking's getters.
        String shareBody = "https://www.google.com/maps/place/" + parking.getLatitude() + "," + parking.getLongitude();

        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        // Opens the system chooser with a localized title, so the user picks the app that receives
        // the text.
        activity.startActivity(Intent.createChooser(sharingIntent, JWLocalizer.get(R.string.share_with, activity)));
    }

    /**
     * Clears the caches of the active and closed passes repositories, using the application
     * context. Any exception is logged and swallowed, and because both calls share one try block,
     * a failure on the first skips the second.
     */
    public static void invalidatePassesRepositoriesCaches(@NonNull Context context) {
        try {
            invalidateRepositoryCache(PassesRepositoriesFactory.provideActivePassesRepository(context.getApplicationContext()));
            invalidateRepositoryCache(PassesRepositoriesFactory.provideClosedRepository(context.getApplicationContext()));
        } catch (Exception e) {
            Timber.e(e, "invalidatePassesRepositoriesCaches");
        }
    }

    /**
     * Invalidates the cache before destroying the repository.
     */
    private static void invalidateRepositoryCache(JPPassesRepositoryReadOnly repositoryReadOnly) {
        repositoryReadOnly.invalidateCache();
        repositoryReadOnly.destroy();
    }

    /**
     * Looks up the platform dimension named "status_bar_height" and returns its size in pixels.
     * getIdentifier returns 0 when the name is not found, and the method then returns 0.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
