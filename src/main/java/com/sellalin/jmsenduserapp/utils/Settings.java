/*
 * Stores the app's preferences and derived state on top of the JWSettings base class, keying each
 * value by a constant of the private Key enum. Most values are plain strings, ints, longs or
 * booleans. Several groups are kept as one JSON document each, built with Gson: per-type sync
 * stamps, default seasonals per installation, company ratings and the operation registers. Every
 * mutator of such a group reads the whole map, changes it and writes it back. hardReset clears the
 * walkthrough flag and the local database, then calls softReset. softReset clears the session, SDK
 * singletons, user data, pass and payment tables and in-memory caches, and ends with initialize,
 * which reapplies first-run defaults only while the INITIALIZED flag is unset. checkJWEnvironemnt
 * converts a stored legacy server host into an environment and region.
 */
package com.sellalin.jmsenduserapp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.jmsenduserapp.background.DigitalTicketingBackgroundService;
import com.sellalin.jmsenduserapp.booking.AreasInMemoryCache;
import com.sellalin.jmsenduserapp.common.caching.ParkingVolatileDataCaching;
import com.sellalin.jmsenduserapp.loginsignup.fingerprint.EncryptionTool;
import com.sellalin.jmsenduserapp.marketingexperience.MarketingExperienceManager;
import com.sellalin.jmsenduserapp.model.JMSPendingBooking;
import com.sellalin.jmsenduserapp.model.JWSocialUser;
import com.sellalin.jmsenduserapp.model.SynchronizableObjectType;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.model.business.seasonal.AccessIdentifier;
import com.sellalin.jmsenduserapp.model.business.seasonal.Seasonal;
import com.sellalin.jmsenduserapp.model.business.seasonal.SeasonalCard;
import com.sellalin.jmsenduserapp.model.user.User;
import com.sellalin.jmsenduserapp.payments.data.PaymentRepositoryFactory;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;
import com.sellalin.jmsenduserapp.ticket.InMemoryCacheForCosts;
import com.sellalin.jmsenduserapp.ticket.data.repository.ActivePassesRepository;
import com.sellalin.jmsenduserapp.ticket.data.repository.ClosedPassesRepository;
import com.sellalin.jmsenduserapp.utils.firebase.JPFirebaseAsyncTasks;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.brivemex.common.tracking.JWTracker;
import com.brivemex.common.tracking.RegisterMap;
import com.brivemex.common.tracking.model.Register;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.utils.JWSettings;
import com.brivemex.common.whitelabel.JWWhiteLabel;
import com.brivemex.common.whitelabel.model.WLSetup;
import com.brivemex.sdk.api.JWSdkAPI;
import com.brivemex.sdk.api.JWSdkEnvironment;

import java.util.Calendar;
import java.util.Currency;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

import timber.log.Timber;

/**
 * Handle all JungleMobileSolution user's preferences and settings.
 */
public class Settings extends JWSettings {

    /**
     * The same pattern, always combined with the UTC zone, is used to write and to parse
     * REVIEW_APP_DIALOG_LAST_SHOW, so both sides must change together or stored values stop
     * parsing; it has no millisecond field, so milliseconds are dropped on a round trip.
     */
    private static final String ISO8601_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z";

    /**
     * 1000 ms × 60 × 60 = 3,600,000 ms; shouldBeUpdatedFormBackend keeps answering false until
     * more than this much time has passed since the stamp written by setAsUpdateFromBackend.
     */
    private static final int UPDATE_FROM_BACKEND_MIN_INTERVAL_IN_MILLIS = 1000 * 60 * 60; // 1H

    /**
     * Each constant identifies one stored setting. The constant names are also used directly as
     * part of the marketing-area keys and as the name passed to EncryptionTool for the biometric
     * values, so renaming a constant moves where those values are looked up.
     */
    private enum Key {

        SHOW_AS_LITE,
        WAS_WALKTHROUGH_SAW,
        INITIALIZED,
        NOTIFICATIONS_DISABLED,
        LOGIN_SKIPPED,
        PASSWORD,
        SOCIAL_USER,
        USER,
        PENDING_BOOKING,
        SERVER,
        REGION,
        PORT,
        ENVIRONMENT,
        LOCALE,
        CACHED_STRINGS,
        MARKETING_EXPERIENCE_LAST_SEEN,
        FREE_HANDS_MODE_ENABLED,
        MAP_OF_OPERATIONS_REGISTER,
        MAP_OF_OPERATIONS_REGISTER_FOR_BINDING,
        CURRENCY,
        LITE_LANDING_SHOWN_PAGE,
        NEED_TO_RUN_SHOWCASE,
        COMPANY_RATINGS,
        USE_HTTPS,
        USE_SELF_SIGNED_CERTIFICATE,
        UPDATE_FROM_BACKEND,
        LAST_PAYMENT_API_CALL,
        BACKGROUND_BLE_SCANNING_DISABLED,
        REVIEW_APP_DIALOG_LAST_SHOW,
        USER_HAS_DISPOSE_PERMANENTLY_THE_REVIEW_APP_DIALOG,
        USER_HAS_FETCHED_ACTIVE_PASSES_AT_LOGIN,
        DEFAULT_SEASONALS,
        WHITE_LABEL_SETUP,
        LAST_FCM_REGISTERED_TOKEN,
        BIOMETRIC_USERNAME,
        BIOMETRIC_PASSWORD,
        BIOMETRIC_USERNAME_UPDATE,
        BIOMETRIC_PASSWORD_UPDATE

    }

    /**
     * Package-private, so code outside this package obtains instances through get.
     */
    Settings(Context context) {
        super(context);
    }

    /**
     * Create a new instance of Setting object.
     *
     * @param context an Android context.
     * @return a new Setting instance.
     */
    @NonNull
    public static Settings get(Context context) {
        // No instance is cached; every call builds a new object and this class keeps no fields of
        // its own, so all state comes from what the base class persists.
        return new Settings(context);
    }

    /*
     CUSTOM SETTINGS
     */

    public int getLiteLandingShownPage() {
        return getInt(Key.LITE_LANDING_SHOWN_PAGE);
    }

    public void setLiteLandingShownPage(int liteLandingShownPage) {
        setInt(Key.LITE_LANDING_SHOWN_PAGE, liteLandingShownPage);
    }

    public boolean isLoginSkipped() {
        return getBoolean(Key.LOGIN_SKIPPED);
    }

    public void setLoginSkipped(boolean firstSetupSkipped) {
        setBoolean(Key.LOGIN_SKIPPED, firstSetupSkipped);
    }

    /**
     * Retrieve the property indicating if the lite version must be shown.
     *
     * @return true if user requested it, false otherwise.
     */
    public boolean isShowingLiteVersion() {
        return getBoolean(Key.SHOW_AS_LITE);
    }

    /**
     * Set to true if the lite version must be shown, false if it can be not shown.
     */
    public void showLiteVersion(boolean showLiteVersion) {
        setBoolean(Key.SHOW_AS_LITE, showLiteVersion);
    }

    /**
     * Mark a specific object type as updated from backend now.
     *
     * @param type object type
     */
    public void setAsUpdateFromBackend(@NonNull SynchronizableObjectType type) {
        // The whole map is loaded, only this type's entry is stamped with the current time, and
        // the full map is re-serialized, so stamps for other types are kept.
        Map<SynchronizableObjectType, Long> updateFromBackendMap = getUpdateFromBackendMap();
        updateFromBackendMap.put(type, System.currentTimeMillis());
        setString(Key.UPDATE_FROM_BACKEND, new Gson().toJson(updateFromBackendMap));
    }

    /**
     * Mark a specific object type as not updated from backend.
     *
     * @param type object type
     */
    public void setAsNotUpdateFromBackend(@NonNull SynchronizableObjectType type) {
        Map<SynchronizableObjectType, Long> updateFromBackendMap = getUpdateFromBackendMap();
        // A null stamp makes shouldBeUpdatedFormBackend treat the type as due, exactly like a type
        // that was never stamped, while the other entries stay untouched.
        updateFromBackendMap.put(type, null);
        setString(Key.UPDATE_FROM_BACKEND, new Gson().toJson(updateFromBackendMap));
    }

    /**
     * Check if a specific object should be updated from backend or not (depends on its lifecycle).
     *
     * @param type object type
     * @return true if object should be updated from backend, false if not
     */
    public boolean shouldBeUpdatedFormBackend(@NonNull SynchronizableObjectType type) {
        Map<SynchronizableObjectType, Long> updateFromBackendMap = getUpdateFromBackendMap();
        Long aLong = updateFromBackendMap.get(type);
        // Strictly greater than stamp plus one hour: stamped at 10:00:00.000, a check at 10:30
        // gives false, one at exactly 11:00:00.000 still gives false, and one at 11:00:00.001
        // gives true.
        return aLong == null || System.currentTimeMillis() > aLong + UPDATE_FROM_BACKEND_MIN_INTERVAL_IN_MILLIS;
    }

    /**
     * With nothing stored, a fresh EnumMap is returned; otherwise Gson builds the map type it
     * chooses for the declared Map. Either way callers mutate the result, so it must be a
     * modifiable map.
     */
    private Map<SynchronizableObjectType, Long> getUpdateFromBackendMap() {
        String string = getString(Key.UPDATE_FROM_BACKEND);
        return string == null ?
                new EnumMap<SynchronizableObjectType, Long>(SynchronizableObjectType.class) :
                new Gson().fromJson(string, new TypeToken<Map<SynchronizableObjectType, Long>>() {
                }.getType());
    }

    /**
     * Removing the whole document makes every synchronizable type due for an update on its next
     * check.
     */
    private void clearUpdatedFromBackend() {
        setString(Key.UPDATE_FROM_BACKEND, null);
    }

    /**
     * Keeps at most one default seasonal per installation code. Previous mappings to this seasonal
     * are removed first; then only the first card of media type JUNGLE_PASS is used, and each of
     * its access identifiers maps its parking's installation code to this seasonal id. Example:
     * seasonal S with such a card covering installations A and B, while A was mapped to T, gives
     * {A:S, B:S}. Without a JUNGLE_PASS card, the map simply loses S's entries.
     */
    public void setAsDefaultSeasonal(@NonNull Seasonal seasonal) {
        // That call writes the cleaned map back, and the next line reads it again, so the removal
        // is already part of the map extended below.
        setAsNotDefaultSeasonal(seasonal);
        Map<String, String> map = getDefaultSeasonalsMap();
        for (SeasonalCard seasonalCard : seasonal.getSeasonalCards()) {
            if (seasonalCard.getMediaType() != SeasonalCard.MediaType.JUNGLE_PASS) {
                continue;
            }
            for (AccessIdentifier accessIdentifier : seasonalCard.getAccessIdentifiers()) {
                map.put(accessIdentifier.getParking().getInstallationCode(), seasonal.getJwSeasonalId());
            }
            // Stops after the first matching card, so access identifiers on any later JUNGLE_PASS
            // card are ignored.
            break;
        }
        setString(Key.DEFAULT_SEASONALS, new Gson().toJson(map));
    }

    public void setAsNotDefaultSeasonal(@NonNull Seasonal seasonal) {
        Map<String, String> map = getDefaultSeasonalsMap();
        // Keys are copied into a separate list so that entries can be removed from the map while
        // iterating without a ConcurrentModificationException from the map's own key set.
        List<String> keys = new LinkedList<>();
        keys.addAll(map.keySet());
        for (String key : keys) {
            // Matches by seasonal id equality; a stored null value would throw here, but
            // setAsDefaultSeasonal never stores one unless getJwSeasonalId returns null.
            if (map.get(key).equals(seasonal.getJwSeasonalId())) {
                map.remove(key);
            }
        }
        setString(Key.DEFAULT_SEASONALS, new Gson().toJson(map));
    }

    /**
     * Returns null when no default seasonal was chosen for this installation.
     */
    public String getDefaultSeasonalId(@NonNull String installationCode) {
        return getDefaultSeasonalsMap().get(installationCode);
    }

    /**
     * True as soon as the seasonal is the default for at least one installation; this is a linear
     * scan over all stored installation codes.
     */
    public boolean isSetAsDefault(@NonNull Seasonal seasonal) {
        Map<String, String> map = getDefaultSeasonalsMap();
        for (String key : map.keySet()) {
            if (map.get(key).equals(seasonal.getJwSeasonalId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same empty-versus-stored pattern as getUpdateFromBackendMap; callers add and remove entries
     * on the returned map.
     */
    private Map<String, String> getDefaultSeasonalsMap() {
        String string = getString(Key.DEFAULT_SEASONALS);
        return string == null ?
                new HashMap<String, String>() :
                new Gson().fromJson(string, new TypeToken<Map<String, String>>() {
                }.getType());
    }

    private void clearDefaultSeasonalsMap() {
        setString(Key.DEFAULT_SEASONALS, null);
    }

    /**
     * App-specific methods to retrieve data.
     */

    public String getServer() {
        return getString(Key.SERVER);
    }

    /**
     * A missing value and a stored name that no longer matches a constant both yield null;
     * checkJWEnvironemnt relies on that null to run its conversion.
     */
    public JWSdkEnvironment.Environment getEnvironment() {
        String value = getString(Key.ENVIRONMENT);
        JWSdkEnvironment.Environment environment = null;
        if (value != null) {
            try {
                environment = JWSdkEnvironment.Environment.valueOf(value);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return environment;
    }

    public void setEnvironment(JWSdkEnvironment.Environment environment) {
        setString(Key.ENVIRONMENT, environment == null ? null : environment.name());
    }

    /**
     * Same null handling as getEnvironment: missing or unknown names give null.
     */
    public JWSdkEnvironment.Region getRegion() {
        String value = getString(Key.REGION);
        JWSdkEnvironment.Region region = null;
        if (value != null) {
            try {
                region = JWSdkEnvironment.Region.valueOf(value);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return region;
    }

    public void setRegion(JWSdkEnvironment.Region region) {
        setString(Key.REGION, region == null ? null : region.name());
    }

    public void setServer(String server) {
        setString(Key.SERVER, server);
    }

    /**
     * checkJWEnvironemnt resets this to 0 together with the other legacy connection settings.
     */
    public int getPort() {
        return getInt(Key.PORT);
    }

    public boolean getUseHttps() {
        return getBoolean(Key.USE_HTTPS);
    }

    public boolean getUseSelfSigned() {
        return getBoolean(Key.USE_SELF_SIGNED_CERTIFICATE);
    }

    public void setPort(int port) {
        setInt(Key.PORT, port);
    }

    public void setUseHttps(boolean useHttps) {
        setBoolean(Key.USE_HTTPS, useHttps);
    }

    public void setUseSelfSigned(boolean useSelfSigned) {
        setBoolean(Key.USE_SELF_SIGNED_CERTIFICATE, useSelfSigned);
    }

    public JWSocialUser getSocialUser() {
        // Gson returns null for a null input string and for the JSON literal null, so a cleared
        // social user reads back as null.
        return new Gson().fromJson(getString(Key.SOCIAL_USER), JWSocialUser.class);
    }

    public void setSocialUser(JWSocialUser user) {
        // Passing null stores Gson's JSON null text, which getSocialUser turns back into null.
        String socialUser = new Gson().toJson(user, JWSocialUser.class);
        setString(Key.SOCIAL_USER, socialUser);
    }

    /**
     * When either argument is null, the stored user's phone number is returned unformatted, or
     * IllegalArgumentException is thrown if there is none. Otherwise an empty code or number
     * becomes 0, non-digits are stripped from the number, and the result is formatted in
     * libphonenumber's international style, for example code "39" with "333 123-4567" gives
     * national number 3331234567. A non-numeric code, or a number with no digits at all, throws
     * NumberFormatException, and leading zeros of the national number are lost in the conversion
     * to long.
     */
    public String getCompletePhoneNumber(String countryPhoneCode, String phoneNumber) {
        String completePhoneNumber;
        if (countryPhoneCode == null || phoneNumber == null) {
            // getUser deserializes the stored JSON on each call, so this branch may parse it up to
            // three times.
            if (getUser() == null || getUser().getPhoneNumber() == null) {
                throw new IllegalArgumentException("countryPhoneCode and countryPhoneCode must be != null if there isn't any user saved");
            } else {
                return getUser().getPhoneNumber();
            }

        }
        Phonenumber.PhoneNumber testNumber = new Phonenumber.PhoneNumber();
        testNumber.setCountryCode(TextUtils.isEmpty(countryPhoneCode) ? 0 : Integer.valueOf(countryPhoneCode));
        testNumber.setNationalNumber(TextUtils.isEmpty(phoneNumber) ? 0 : Long.valueOf(phoneNumber.replaceAll("[^0-9]", "")));
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        completePhoneNumber = phoneNumberUtil.format(testNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
        return completePhoneNumber;
    }

    public long getLastPaymentApiCall() {
        return getLong(Key.LAST_PAYMENT_API_CALL);
    }

    public void setLastPaymentApiCall(long currentTimeMillis) {
        setLong(Key.LAST_PAYMENT_API_CALL, currentTimeMillis);
    }

    @Nullable
    public User getUser() {
        // Null when no user is stored or when null was saved, because Gson maps both to null.
        return new Gson().fromJson(getString(Key.USER), User.class);
    }

    /**
     * Save user data in local preferences.
     *
     * @param user    user data to save
     * @param context an Android context
     */
    public void setUser(User user, Context context) {
        // Order matters: the JSON is persisted first, then the background service is notified with
        // the same string, then the currency follows the user's currency or falls back to the
        // device locale. A null user becomes the JSON text null.
        String userJson = new Gson().toJson(user, User.class);
        setUser(userJson);
        DigitalTicketingBackgroundService.notifyUserConfigurationChanged(context, userJson);
        if (user != null && user.getCurrency() != null) {
            setCurrency(context, user.getCurrency());
        } else {
            setCurrency(context, null);
        }
    }

    /**
     * Writes the raw string only; unlike the two-argument overload it neither notifies the
     * background service nor updates the currency.
     */
    public void setUser(String user) {
        setString(Key.USER, user);
    }

    /**
     * Retrieve a pending booking if exist.
     *
     * @return the pending booking
     */
    public JMSPendingBooking getPendingBooking() {
        String json = getString(Key.PENDING_BOOKING);
        return json != null ? new Gson().fromJson(json, JMSPendingBooking.class) : null;
    }

    /**
     * Set a pending booking.
     *
     * @param jmsPendingBooking the pending booking
     */
    public void setPendingBooking(JMSPendingBooking jmsPendingBooking) {
        // Null removes the stored booking so getPendingBooking returns null.
        setString(Key.PENDING_BOOKING, jmsPendingBooking == null ? null : new Gson().toJson(jmsPendingBooking));
    }

    /**
     * The map is parsed without element types, so at runtime its values are Doubles despite the
     * declared Integer. When a value exists, the implicit cast in the try throws
     * ClassCastException and the catch re-reads the value as a Double and truncates it: stored
     * {"p1":4} is read as 4.0 and returned as 4. When the parking has no entry, get returns null
     * without an exception and null is returned.
     */
    public Integer getCompanyRating(Parking parking) {
        Map<String, Integer> map;
        String companyRatingsJson = getString(Key.COMPANY_RATINGS);
        if (TextUtils.isEmpty(companyRatingsJson)) {
            map = new HashMap<>();
        } else {
            map = new Gson().fromJson(companyRatingsJson, Map.class);
        }
        Integer integer;
        try {
            integer = map.get(parking.getJWParkingId());
        } catch (Exception e) {
            /*
             * Gson deserializes numbers of an untyped map as Double, so the stored rating
             * is converted back to an integer here.
             */
            map = TextUtils.isEmpty(companyRatingsJson) ? new HashMap<String, Integer>() : new Gson().fromJson(companyRatingsJson, Map.class);
            integer = ((Double) ((Map) map).get(parking.getJWParkingId())).intValue();
        }
        return integer;
    }

    public void setCompanyRating(Parking parking, Integer rating) {
        Map<String, Integer> map;
        // Values written here as Integer and values left over from earlier parsing as Double are
        // serialized together; both read back as Double in getCompanyRating.
        String companyRatingsJson = getString(Key.COMPANY_RATINGS);
        if (TextUtils.isEmpty(companyRatingsJson)) {
            map = new HashMap<>();
        } else {
            map = new Gson().fromJson(companyRatingsJson, Map.class);
        }
        // A null rating deletes this parking's entry instead of storing a null value.
        if (rating == null) {
            map.remove(parking.getJWParkingId());
        } else {
            map.put(parking.getJWParkingId(), rating);
        }
        setString(Key.COMPANY_RATINGS, new Gson().toJson(map));
    }

    private void clearCompanyRatings() {
        setString(Key.COMPANY_RATINGS, null);
    }

    public String getLocale() {
        return getString(Key.LOCALE);
    }

    public void setLocale(String locale) {
        setString(Key.LOCALE, locale);
    }

    public String getCurrency() {
        return getString(Key.CURRENCY);
    }

    /**
     * Set the default currency. If null is passed, a default one is set using the device locale.
     *
     * @param context  an Android context
     * @param currency the currency code
     */
    public void setCurrency(@NonNull Context context, @Nullable String currency) {
        // With null, the code is taken from the current configuration locale, for example a locale
        // with country IT gives "EUR". Currency.getInstance throws IllegalArgumentException if
        // that locale has no supported country.
        if (currency != null) {
            setString(Key.CURRENCY, currency);
        } else {
            setString(Key.CURRENCY,
                    Currency.getInstance(context.getResources().getConfiguration().locale)
                            .getCurrencyCode());
        }
    }

    /**
     * Clear all data stored in the local database.
     *
     * @param context an Android context
     */
    public void clearDatabase(Context context) {
        // A single try covers all deletions, so the first DAOException skips the remaining tables;
        // it is only logged. Credit cards are not deleted here; a hard reset reaches them through
        // softReset's clearPayments.
        try {
            DAOFactoryProxy.INSTANCE.getTransientCardDAO(context).deleteAll();
            DAOFactoryProxy.INSTANCE.getSeasonalDAO(context).deleteAll();
            DAOFactoryProxy.INSTANCE.getVoucherDao(context).deleteAll();
            DAOFactoryProxy.INSTANCE.getParkingDAO(context).deleteAll();
            DAOFactoryProxy.INSTANCE.getAreaDAO(context).deleteAll();
            DAOFactoryProxy.INSTANCE.getLocalNotificationDAO(context).deleteAll();
            DAOFactoryProxy.INSTANCE.getBaseCurrencyDAO(context).deleteAll();
            DAOFactoryProxy.INSTANCE.getExchangeRateDAO(context).deleteAll();
            DAOFactoryProxy.INSTANCE.getPaymentDAO(context).deleteAll();
            DAOFactoryProxy.INSTANCE.getPaymentHistoryDAO(context).deleteAll();

        } catch (DAOException e) {
            Timber.e(e);
        }
    }

    /**
     * Clear the locally stored passes and the related data.
     *
     * @param context an Android context
     */
    public void clearPasses(Context context) {
        try {
            // Narrower than clearDatabase: only synchronized, non-guest transient cards are
            // removed, and parkings are kept but unmarked as favourites.
            DAOFactoryProxy.INSTANCE.getTransientCardDAO(context).clearSynchronizedNotGuestTransientCards();
            DAOFactoryProxy.INSTANCE.getSeasonalDAO(context).deleteAll();
            DAOFactoryProxy.INSTANCE.getVoucherDao(context).deleteAll();
            DAOFactoryProxy.INSTANCE.getParkingDAO(context).setAllAsNotFavourite();
            DAOFactoryProxy.INSTANCE.getLocalNotificationDAO(context).deleteAll();

        } catch (DAOException e) {
            Timber.e(e);
        }
    }

    public void clearPayments(Context context) {
        // The same all-or-stop rule as clearDatabase applies: a failure in one deletion skips the
        // following ones and is only logged.
        try {
            DAOFactoryProxy.INSTANCE.getCreditCardDAO(context).deleteAll();
            DAOFactoryProxy.INSTANCE.getPaymentDAO(context).deleteAll();
            DAOFactoryProxy.INSTANCE.getPaymentHistoryDAO(context).deleteAll();

        } catch (DAOException e) {
            Timber.e(e);
        }
    }


    /**
     * Set to true if notifications must be disabled, false otherwise.
     */
    public void setNotificationsDisabled(boolean notificationsDisabled) {
        setBoolean(Key.NOTIFICATIONS_DISABLED, notificationsDisabled);
    }

    /**
     * Retrieve the property indicating if the notifications are disabled.
     */
    public boolean notificationsDisabled() {
        return getBoolean(Key.NOTIFICATIONS_DISABLED);
    }

    /**
     * The guarded block runs once, until INITIALIZED is set, and applies first-run defaults. The
     * lite landing page, by contrast, is reset to 0 on every call.
     */
    public void initialize(@NonNull Context context){
        if (!getBoolean(Key.INITIALIZED)) {
            setWalkTroughSaw(false);
            setNeedToRunShowcase(true);
            setCurrency(context, null);
            showLiteVersion(false);
            setBoolean(Key.INITIALIZED, true);
        }
        setLiteLandingShownPage(0);
    }

    /**
     * Reset all settings and clear the local database.
     *
     * @param context an Android context
     */
    public void hardReset(Context context) {
        // Only a hard reset clears the walkthrough flag; softReset leaves it as it is.
        setWalkTroughSaw(false);
        clearDatabase(context);
        softReset(context);
    }

    public void softReset(Context context){
        // Order: SDK session and SDK singletons, push registration, preference values, local pass
        // and payment tables, then repository singletons and in-memory caches, and finally the
        // review flags. Tracker and localizer are null-checked because their getInstance may
        // return null.
        JWSdkAPI.INSTANCE.clearSession();
        // clear JW SDKs
        JWTracker tracker = JWTracker.getInstance();
        if (tracker != null) tracker.clear();
        JWLocalizer localizer = JWLocalizer.getInstance();
        if (localizer != null) localizer.clear();
        JPFirebaseAsyncTasks.INSTANCE.unregister(context);
        setLoginSkipped(false);
        setCurrency(context, null);
        setNotificationsDisabled(false);
        // Besides clearing the stored user, this notifies the background service and sets the
        // currency again from the device locale.
        setUser(null, context);
        setSocialUser(null);
        setLastFCMRegisteredToken(null);
        clearUpdatedFromBackend();
        clearCompanyRatings();
        setLiteLandingShownPage(0);
        setPendingBooking(null);
        clearPasses(context);
        clearDefaultSeasonalsMap();
        this.clearPayments(context);
        // Repository caches are invalidated before the repository singletons are destroyed.
        JMSUtils.invalidatePassesRepositoriesCaches(context);
        ActivePassesRepository.destroyInstance();
        ClosedPassesRepository.destroyInstance();
        ParkingVolatileDataCaching.destroyInstance();
        PaymentRepositoryFactory.destroyInstance();
        AreasInMemoryCache.INSTANCE.invalidateChache();
        InMemoryCacheForCosts.INSTANCE.clear();
        setReviewAppDialogLastShow(null);
        setUserDismissedReviewDialogPermanently(false);
        setUserHasFetchedActivePassesAtLogin(false);

        // INITIALIZED is never cleared by this reset, so once it has been set this call only
        // resets the lite landing page again.
        initialize(context);
    }

    public Calendar getMarketingAreaLastSeen(final MarketingExperienceManager.MarketingArea marketingArea) {
        Calendar calendar;
        // The key combines the area name with the constant name, for example area X gives
        // "X_MARKETING_EXPERIENCE_LAST_SEEN", and is read straight from SharedPreferences. A
        // missing value defaults to 0, which is returned as null, so a time stamp of exactly 0
        // also reads as never seen.
        long timestamp = getSharedPreferences().getLong(marketingArea.name() + "_" + Key.MARKETING_EXPERIENCE_LAST_SEEN.name(), 0);

        if (timestamp == 0) {
            calendar = null;
        } else {
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp);
        }
        return calendar;

    }

    public void setMarketingAreaLastSeen(final MarketingExperienceManager.MarketingArea marketingArea, final Calendar lastSeen) {
        // Writes through the base class's save callback using the same composite key as the
        // getter; a null date removes the key so the getter returns null.
        save(new OnSaveListener() {
            @Override
            public void onSave(SharedPreferences.Editor editor) {
                if (lastSeen != null) {
                    editor.putLong(marketingArea.name() + "_" + Key.MARKETING_EXPERIENCE_LAST_SEEN.name(), lastSeen.getTimeInMillis());
                } else {
                    editor.remove(marketingArea.name() + "_" + Key.MARKETING_EXPERIENCE_LAST_SEEN.name());
                }
            }
        });
    }

    public JWLocalizer.Strings getLocalizedStrings() {
        // Null when nothing is cached, since Gson returns null for a null input string.
        return (new Gson()).fromJson(getString(Key.CACHED_STRINGS), JWLocalizer.Strings.class);
    }

    public void setLocalizedStrings(JWLocalizer.Strings strings) {
        if (strings == null) {
            setString(Key.CACHED_STRINGS, null);
        } else {
            setString(Key.CACHED_STRINGS, new Gson().toJson(strings));
        }
    }

    /**
     * Cleared by hardReset and by the first initialize; softReset leaves it as it is.
     */
    public void setWalkTroughSaw(boolean wasWalkThroughSaw) {
        setBoolean(Key.WAS_WALKTHROUGH_SAW, wasWalkThroughSaw);
    }

    public boolean wasWalkTroughSaw() {
        return getBoolean(Key.WAS_WALKTHROUGH_SAW);
    }

    /**
     * Set to true on the first initialize; nothing in this class sets it back to true afterwards.
     */
    public void setNeedToRunShowcase(boolean needToRunShowcase) {
        setBoolean(Key.NEED_TO_RUN_SHOWCASE, needToRunShowcase);
    }

    public boolean isNeededToRunShowcase() {
        return getBoolean(Key.NEED_TO_RUN_SHOWCASE);
    }

    public boolean isFreeHandsModeEnabled() {
        return getBoolean(Key.FREE_HANDS_MODE_ENABLED);
    }

    public void setFreeHandsModeEnabled(boolean enabled) {
        setBoolean(Key.FREE_HANDS_MODE_ENABLED, enabled);
    }

    public boolean isBackgroundBLEScanningDisabled() {
        return getBoolean(Key.BACKGROUND_BLE_SCANNING_DISABLED);
    }

    public void setBackgroundBLEScanningDisabled(boolean disabled) {
        setBoolean(Key.BACKGROUND_BLE_SCANNING_DISABLED, disabled);
    }

    /**
     * NORMAL registers go to one key; every other register type goes to the binding key. A missing
     * map is created, the register is added, and the whole map is written back.
     */
    public void addRegister(long timestampInMillis, @NonNull Register register, @NonNull Register.Type registerType) {
        RegisterMap registerMap = getRegisterMap(registerType);

        if (registerMap == null) {
            registerMap = new RegisterMap();
        }

        registerMap.addRegister(timestampInMillis, register);
        if (registerType == Register.Type.NORMAL) {
            setString(Key.MAP_OF_OPERATIONS_REGISTER, new Gson().toJson(registerMap));
        } else {
            setString(Key.MAP_OF_OPERATIONS_REGISTER_FOR_BINDING, new Gson().toJson(registerMap));
        }
    }

    @Nullable
    public RegisterMap getRegisterMap(@NonNull Register.Type registerType) {
        String registerMapJson;
        if (registerType == Register.Type.NORMAL) {
            registerMapJson = getString(Key.MAP_OF_OPERATIONS_REGISTER);
        } else {
            registerMapJson = getString(Key.MAP_OF_OPERATIONS_REGISTER_FOR_BINDING);
        }

        return registerMapJson != null ? new Gson().fromJson(registerMapJson, RegisterMap.class) : null;
    }

    @Nullable
    private Register getRegister(long timestampInMillis, @NonNull Register.Type registerType) {
        String registerMapJson;
        Register register = null;
        if (registerType == Register.Type.NORMAL) {
            registerMapJson = getString(Key.MAP_OF_OPERATIONS_REGISTER);
        } else {
            registerMapJson = getString(Key.MAP_OF_OPERATIONS_REGISTER_FOR_BINDING);
        }
        if (registerMapJson != null) {
            RegisterMap registerMap = new Gson().fromJson(registerMapJson, RegisterMap.class);
            register = registerMap.getRegister(timestampInMillis);
        }

        return register;
    }

    @Nullable
    public Register getRegister(long timestampInMillis) {
        return getRegister(timestampInMillis, Register.Type.NORMAL);
    }

    /**
     * Every type other than NORMAL clears the binding map.
     */
    public void deleteRegisterMap(Register.Type registerType) {
        if (registerType == Register.Type.NORMAL) {
            setString(Key.MAP_OF_OPERATIONS_REGISTER, null);
        } else {
            setString(Key.MAP_OF_OPERATIONS_REGISTER_FOR_BINDING, null);
        }
    }

    public void setReviewAppDialogLastShow(@Nullable DateTime dateTime) {
        // Null removes the value so getReviewAppDialogLastShow returns null; otherwise the instant
        // is converted to UTC before formatting.
        if (dateTime == null) {
            setString(Key.REVIEW_APP_DIALOG_LAST_SHOW, null);
        } else {
            setString(Key.REVIEW_APP_DIALOG_LAST_SHOW, dateTime.toString(DateTimeFormat.forPattern(ISO8601_DATE_FORMAT).withZone(DateTimeZone.UTC)));
        }
    }

    @Nullable
    public DateTime getReviewAppDialogLastShow() {
        String string = getString(Key.REVIEW_APP_DIALOG_LAST_SHOW);
        // Joda throws IllegalArgumentException if the stored text does not match the pattern.
        return string == null ? null : DateTimeFormat.forPattern(ISO8601_DATE_FORMAT).withZone(DateTimeZone.UTC).parseDateTime(string);
    }

    public boolean hasUserDismissedReviewDialogPermanently() {
        return getBoolean(Key.USER_HAS_DISPOSE_PERMANENTLY_THE_REVIEW_APP_DIALOG);
    }

    public void setUserDismissedReviewDialogPermanently(boolean value) {
        setBoolean(Key.USER_HAS_DISPOSE_PERMANENTLY_THE_REVIEW_APP_DIALOG, value);
    }

    public void setUserHasFetchedActivePassesAtLogin(boolean value) {
        setBoolean(Key.USER_HAS_FETCHED_ACTIVE_PASSES_AT_LOGIN, value);
    }

    public boolean hasUserFetchedActivePassesAtLogin() {
        return getBoolean(Key.USER_HAS_FETCHED_ACTIVE_PASSES_AT_LOGIN);
    }

    /**
     * Clears both maps, NORMAL and WAITING_FOR_BINDING.
     */
    public void deleteRegisterMaps() {
        deleteRegisterMap(Register.Type.NORMAL);
        deleteRegisterMap(Register.Type.WAITING_FOR_BINDING);
    }

    public void removeRegister(long timestampInMillis) {
        removeRegister(timestampInMillis, Register.Type.NORMAL);
    }

    /**
     * When no map of this type is stored, nothing is written and the call does nothing.
     */
    private void removeRegister(long timestampInMillis, Register.Type registerType) {
        String registerMapJson;
        if (registerType == Register.Type.NORMAL) {
            registerMapJson = getString(Key.MAP_OF_OPERATIONS_REGISTER);
        } else {
            registerMapJson = getString(Key.MAP_OF_OPERATIONS_REGISTER_FOR_BINDING);
        }
        if (registerMapJson != null) {
            RegisterMap registerMap = new Gson().fromJson(registerMapJson, RegisterMap.class);
            registerMap.removeRegister(timestampInMillis);
            if (registerType == Register.Type.NORMAL) {
                setString(Key.MAP_OF_OPERATIONS_REGISTER, new Gson().toJson(registerMap));
            } else {
                setString(Key.MAP_OF_OPERATIONS_REGISTER_FOR_BINDING, new Gson().toJson(registerMap));
            }
        }
    }

    /**
     * Null removes the stored setup, so getWhiteLabelSetup returns null.
     */
    public void setWhiteLabelSetup(WLSetup whiteLabelSetup) {
        setString(Key.WHITE_LABEL_SETUP, whiteLabelSetup == null ? null : new Gson().toJson(whiteLabelSetup));
    }

    @Nullable
    public WLSetup getWhiteLabelSetup() {
        return new Gson().fromJson(getString(Key.WHITE_LABEL_SETUP), WLSetup.class);
    }

    @Nullable
    public String getLastFCMRegisteredToken() {
        return getString(Key.LAST_FCM_REGISTERED_TOKEN);
    }

    public void setLastFCMRegisteredToken(String token) {
        setString(Key.LAST_FCM_REGISTERED_TOKEN, token);
    }

    /* Biometric login */

    public void setBiometricUsername(String username) {
        // Each biometric value is encrypted by EncryptionTool under its own Key constant name, and
        // each getter passes the same name as its setter. The username and its update counterpart
        // are therefore stored and encrypted separately. None of the resets in this class touches
        // these values.
        EncryptionTool encryptionTool = new EncryptionTool();
        String encryptedString = encryptionTool.encryptString(Key.BIOMETRIC_USERNAME.name(),username);
        setString(Key.BIOMETRIC_USERNAME, encryptedString);
    }

    public String getBiometricUsername(){
        EncryptionTool encryptionTool = new EncryptionTool();
        return encryptionTool.decryptString(Key.BIOMETRIC_USERNAME.name(), getString(Key.BIOMETRIC_USERNAME));
    }

    public void setBiometricPassword(String password) {
        EncryptionTool encryptionTool = new EncryptionTool();
        String encryptedString = encryptionTool.encryptString(Key.BIOMETRIC_PASSWORD.name(),password);
        setString(Key.BIOMETRIC_PASSWORD, encryptedString);
    }

    public String getBiometricPassword(){
       EncryptionTool encryptionTool = new EncryptionTool();
       return encryptionTool.decryptString(Key.BIOMETRIC_PASSWORD.name(), getString(Key.BIOMETRIC_PASSWORD));
    }

    /* Biometric Update */

    public void setBiometricUsernameUpdate(String username) {
        EncryptionTool encryptionTool = new EncryptionTool();
        String encryptedString = encryptionTool.encryptString(Key.BIOMETRIC_USERNAME_UPDATE.name(),username);
        setString(Key.BIOMETRIC_USERNAME_UPDATE, encryptedString);
    }

    public String getBiometricUsernameUpdate(){
        EncryptionTool encryptionTool = new EncryptionTool();
        return encryptionTool.decryptString(Key.BIOMETRIC_USERNAME_UPDATE.name(), getString(Key.BIOMETRIC_USERNAME_UPDATE));
    }

    public void setBiometricPasswordUpdate(String passwordUpdate) {
        EncryptionTool encryptionTool = new EncryptionTool();
        String encryptedString = encryptionTool.encryptString(Key.BIOMETRIC_PASSWORD_UPDATE.name(),passwordUpdate);
        setString(Key.BIOMETRIC_PASSWORD_UPDATE, encryptedString);
    }

    public String getBiometricPasswordUpdate(){
        EncryptionTool encryptionTool = new EncryptionTool();
        return encryptionTool.decryptString(Key.BIOMETRIC_PASSWORD_UPDATE.name(), getString(Key.BIOMETRIC_PASSWORD_UPDATE));
    }

    /*
        Set the JW environment and region from the saved server when no environment is stored yet
     */
    public void checkJWEnvironemnt() {
        // Runs only while no valid environment is stored. One known production host and one known
        // preproduction host map to the US region; any other server, or no server, takes
        // environment and region from the white-label configuration. Clearing the legacy server,
        // port, HTTPS and self-signed settings afterwards means later calls skip this block,
        // unless the white-label configuration supplied a null environment.
        if (getEnvironment() == null) {
            // Migrate old env to new env
            String currentServer = getServer();
            if (currentServer != null) {
                switch (currentServer) {
                    case "iot.junglepass.com": {
                        setEnvironment(JWSdkEnvironment.Environment.PROD);
                        setRegion(JWSdkEnvironment.Region.US);
                        break;
                    }
                    case "iot-preprod.junglepass.com" : {
                        setEnvironment(JWSdkEnvironment.Environment.PREPROD);
                        setRegion(JWSdkEnvironment.Region.US);
                        break;
                    }
                    default: {
                        setEnvironment(JWWhiteLabel.INSTANCE.getSetup().getConfiguration().getEnvironment());
                        setRegion(JWWhiteLabel.INSTANCE.getSetup().getConfiguration().getRegion());
                    }
                }
            } else {
                setEnvironment(JWWhiteLabel.INSTANCE.getSetup().getConfiguration().getEnvironment());
                setRegion(JWWhiteLabel.INSTANCE.getSetup().getConfiguration().getRegion());
            }
            setUseHttps(false);
            setServer(null);
            setPort(0);
            setUseSelfSigned(false);
        }
    }

}
