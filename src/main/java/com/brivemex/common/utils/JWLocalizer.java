package com.brivemex.common.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.services.i18n.response.StringsResponse;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * The app's strings: the ones the server's i18n endpoint gave for the chosen locale, keyed by the
 * resource entry name (e.g. "generic_cancel"), else the app's own string resource. A "{{key}}" of
 * a replaceable key is replaced by the string of its resource, then format arguments are filled.
 */
public class JWLocalizer {

    public interface Delegate {
        Strings get();

        void save(Strings localizedStrings);

        String getLocale();

        void saveLocale(String locale);
    }

    public interface OnStringUpdateListener {
        void onStringUpdated();
    }

    public enum UpdateForced {
        YES,
        NO
    }

    /**
     * Strings of one locale by resource entry name.
     */
    public static class Strings extends HashMap<String, String> {
    }

    /**
     * Set by setup(). Before that it is null, and get() serves only the app's resources.
     */
    private static JWLocalizer instance;

    private final Delegate delegate;

    private Strings strings;

    private final Map<String, Integer> replacableKeys = new HashMap<>();

    private JWLocalizer(Delegate delegate) {
        this.delegate = delegate;
        // Starts from the saved strings, so the last loaded locale is served before any update.
        this.strings = delegate.get();
    }

    /**
     * Without a stored locale the device's is stored, as "language-COUNTRY" (the app reads both parts).
     */
    public static void setup(Delegate delegate) {
        // Replaces any earlier instance, and the replaceable keys added to that instance are lost.
        instance = new JWLocalizer(delegate);
        if (delegate.getLocale() == null) {
            delegate.saveLocale(Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
        }
    }

    public static JWLocalizer getInstance() {
        return instance;
    }

    @NonNull
    public static String get(@StringRes int resId, Context context, Object... formatArgs) {
        String text = getText(resId, context);
        if (instance != null) {
            // Each key is visited once in HashMap order. A placeholder inside a replacement text
            // is expanded only if its key comes later.
            for (Map.Entry<String, Integer> replacableKey : instance.replacableKeys.entrySet()) {
                String placeholder = "{{" + replacableKey.getKey() + "}}";
                if (text.contains(placeholder)) {
                    text = text.replace(placeholder, getText(replacableKey.getValue(), context));
                }
            }
        }
        // Without arguments the text skips String.format, so a literal "%" stays as it is.
        return formatArgs.length == 0 ? text : String.format(text, formatArgs);
    }

    private static String getText(@StringRes int resId, Context context) {
        Strings strings = instance == null ? null : instance.strings;
        // Server strings are keyed by entry name, so R.string.generic_cancel looks up
        // "generic_cancel". An absent key falls back to the resource.
        String text = strings == null ? null : strings.get(context.getResources().getResourceEntryName(resId));
        return text != null ? text : context.getString(resId);
    }

    public void addReplacableKey(String key, @StringRes int resId) {
        replacableKeys.put(key, resId);
    }

    /**
     * Loads the strings of locale from the server and stores them and the locale; unless forced,
     * nothing is loaded when they are already those of locale. The listener (may be null) is told
     * on the main thread once done, also when the loading failed and the strings stay as they were.
     */
    public void update(final String locale, UpdateForced updateForced, final OnStringUpdateListener listener) {
        // After clear() the strings are null, so even the stored locale is fetched again.
        if (updateForced != UpdateForced.YES && strings != null && locale.equals(delegate.getLocale())) {
            if (listener != null) listener.onStringUpdated();
            return;
        }
        JWServicesFactory.INSTANCE.getI18nService().getStrings(locale)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StringsResponse>() {
                    @Override
                    public void accept(StringsResponse response) {
                        Strings localizedStrings = new Strings();
                        localizedStrings.putAll(response.item);
                        // A fresh map is filled and then swapped in, so the previous strings serve
                        // until this point.
                        strings = localizedStrings;
                        delegate.save(localizedStrings);
                        // The locale is saved only on success. After a failed load a later
                        // non-forced update asks again.
                        delegate.saveLocale(locale);
                        if (listener != null) listener.onStringUpdated();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Timber.e(throwable, "Failed loading the strings of " + locale);
                        // Called on failure too, so the listener can't tell success from failure.
                        if (listener != null) listener.onStringUpdated();
                    }
                });
    }

    public void forceUpdate() {
        // Reloads the stored locale even when it is already loaded, and no listener is told.
        update(delegate.getLocale(), UpdateForced.YES, null);
    }

    /**
     * Drops the loaded strings; the app's own strings are served until the next update.
     */
    public void clear() {
        strings = null;
        // Only the strings are dropped. The locale stays stored, so a non-forced update with it
        // reloads.
        delegate.save(null);
    }
}
