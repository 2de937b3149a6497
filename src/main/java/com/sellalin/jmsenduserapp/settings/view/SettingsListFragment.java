/*
 * Builds the app's settings screen from a preference XML resource and wires each row to its
 * action. onCreate loads the resource and prepares the lost-pass request manager, and onCreateView
 * then walks every top-level category and each row in it. For each row it attaches a click
 * handler, sets a localized, tinted title and summary, and may mark the row for removal based on
 * lite mode, API level, login state, feature flags or white-label configuration. Empty categories
 * are then dropped. The location switch follows PermissionGranter callbacks, and the Bluetooth
 * switch is refreshed by an access-controller listener that is registered in onResume and removed
 * in onPause. Server setup and hands-free mode sit behind a password dialog, and the destructive
 * database actions ask for confirmation and then end the process.
 */
package com.sellalin.jmsenduserapp.settings.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.SwitchPreference;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bririno.bluepass.core.BPAccessController;
import com.bririno.bluepass.core.BPAccessControllerListener;
import com.bririno.bluepass.core.BPGate;
import com.bririno.bluepass.core.BPPaymentStation;
import com.bririno.bluepass.core.BPTitle;
import com.bririno.bluepass.core.BPTitleDataResult;
import com.bririno.erkit.EmailUtils;
import com.bririno.erkit.PermissionGranter;
import com.bririno.erkit.Utils;
import com.sellalin.dataaccess.DAOException;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.background.DigitalTicketingBackgroundService;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.common.view.JMSGenericSettingsFragment;
import com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity;
import com.sellalin.jmsenduserapp.firstsetup.view.EULAFragment;
import com.sellalin.jmsenduserapp.firstsetup.view.FirstSetupActivity;
import com.sellalin.jmsenduserapp.firstsetup.view.PrivacyPolicyFragment;
import com.sellalin.jmsenduserapp.firstsetup.view.TermsOfServiceFragment;
import com.sellalin.jmsenduserapp.lite.view.LandingLiteActivity;
import com.sellalin.jmsenduserapp.loginsignup.view.LoginActivity;
import com.sellalin.jmsenduserapp.marketingexperience.MarketingExperienceManager;
import com.sellalin.jmsenduserapp.model.user.User;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;
import com.sellalin.jmsenduserapp.region.view.RegionActivity;
import com.sellalin.jmsenduserapp.splashscreen.view.SplashScreenActivity;
import com.sellalin.jmsenduserapp.traking.Tracker;
import com.sellalin.jmsenduserapp.traking.TrackerAction;
import com.sellalin.jmsenduserapp.tutorial.TutorialActivity;
import com.sellalin.jmsenduserapp.utils.AvailableFeaturesChecker;
import com.sellalin.jmsenduserapp.utils.BluetoothUtils;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.sellalin.jmsenduserapp.walkthrough.view.JMSWalkthroughActivity;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.JWWhiteLabel;
import com.brivemex.common.whitelabel.model.style.WLColors;
import com.brivemex.sdk.api.JWSdkEnvironment;
import com.brivemex.sdk.api.common.ErrorCode;

import java.io.File;
import java.util.Arrays;
import java.util.Currency;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * Preference fragment for the settings page; relies on the deprecated android.preference framework
 * (addPreferencesFromResource, getPreferenceScreen), hence the class-wide suppression. State
 * shared across lifecycle calls is limited to the two switch references, the permission helper and
 * the user-request manager.
 */
@SuppressWarnings("deprecation")
public class SettingsListFragment extends JMSGenericSettingsFragment {

    /**
     * Request code used both when asking PermissionGranter to check location and when routing
     * onRequestPermissionsResult; any other code falls through to the superclass, so another
     * request started from this fragment must use a different value.
     */
    public static final int REQUEST_FINE_LOCATION_FROM_SETTINGS_FRAGMENT = 0;

    /**
     * Set in onCreateView when the BLUETOOTH_SERVICES row is found; it stays null until then, or
     * for good if the resource has no such row, which is why the connection callback checks it.
     */
    private SwitchPreference bluetoothServicesSwitch;
    /**
     * Assigned only on API 23 and above, because the LOCATION_SERVICES row is removed on older
     * versions; the permission callbacks null-check it since they can fire before the row is
     * wired.
     */
    private SwitchPreference locationServicesSwitch;
    /**
     * Created lazily on the first onCreateView and kept for the fragment's lifetime, so its
     * listener is wired only once even if the view is recreated; onStart runs after onCreateView,
     * so it is already set when checkLocationPermission uses it.
     */
    private PermissionGranter permissionGranter;
    /**
     * Built in onCreate and consulted first in onActivityResult; it carries the lost-pass flow
     * from startForResult back to the listener's onSuccess.
     */
    private UserRequestActivity.Manager userRequestManager;

    /**
     * Row keys from the settings XML. Every match in onCreateView uses equalsIgnoreCase, so the
     * XML keys may be written in any letter case.
     */
    private enum SettingsPreferencesKeys {
        LOCATION_SERVICES, BLUETOOTH_SERVICES,
        BACKGROUND_BLE_SCANNING, NOTIFICATIONS, LITE, HANDS_FREE_MODE,
        RATE, SUPPORT, LOST_PASSES, LICENSE_PLATES, CLEAR_NOTIFICATIONS,
        TOUR, PRIVACY_POLICY, TERMS_OF_SERVICE,
        SETUP_SERVER, CLEAR_DATABASE, HIDE_ALL_PASSES,
        LANGUAGE, REGION, CURRENCY,
        PROFILE, GO_TO_LOGIN, LICENSES, VERSION, TUTORIAL, EULA, SEND_LOGS
    }

    /**
     * Whitelist applied only in lite mode: any row whose key is not listed here is removed. A
     * listed row can still be hidden by the other rules, for example API level or the rows that
     * are always removed.
     */
    private String[] litePreferencesKey = new String[]{
            SettingsPreferencesKeys.LOCATION_SERVICES.name(),
            SettingsPreferencesKeys.NOTIFICATIONS.name(),
            SettingsPreferencesKeys.BACKGROUND_BLE_SCANNING.name(),
            SettingsPreferencesKeys.BLUETOOTH_SERVICES.name(),
            SettingsPreferencesKeys.LANGUAGE.name(),
            SettingsPreferencesKeys.REGION.name(),
            SettingsPreferencesKeys.CURRENCY.name(),
            SettingsPreferencesKeys.TOUR.name(),
            SettingsPreferencesKeys.SUPPORT.name(),
            SettingsPreferencesKeys.PRIVACY_POLICY.name(),
            SettingsPreferencesKeys.TERMS_OF_SERVICE.name(),
            SettingsPreferencesKeys.LICENSES.name(),
            SettingsPreferencesKeys.VERSION.name(),
            SettingsPreferencesKeys.HANDS_FREE_MODE.name(),
            SettingsPreferencesKeys.LITE.name(),
            SettingsPreferencesKeys.SETUP_SERVER.name(),
            SettingsPreferencesKeys.SEND_LOGS.name(),
            SettingsPreferencesKeys.CLEAR_DATABASE.name(),
            SettingsPreferencesKeys.HIDE_ALL_PASSES.name(),
            SettingsPreferencesKeys.EULA.name(),
            SettingsPreferencesKeys.CLEAR_NOTIFICATIONS.name(),
            SettingsPreferencesKeys.SEND_LOGS.name()
    };

    /**
     * Only onConnectionStatusChanged acts; every other access-controller event is ignored here.
     * Active only between onResume and onPause.
     */
    private BPAccessControllerListener accessControllerListener = new BPAccessControllerListener() {

                @Override
                public void onFarAway() {

                }

                @Override
                public void onInboundInField(BPGate bpGate) {

                }

                @Override
                public void onInboundInLane(BPGate bpGate) {

                }

                @Override
                public void onInboundAtGate(BPGate bpGate) {

                }

                @Override
                public void onOutboundInField(BPGate bpGate) {

                }

                @Override
                public void onOutboundInLane(BPGate bpGate) {

                }

                @Override
                public void onOutboundAtGate(BPGate bpGate) {

                }

                @Override
                public void onInboundTitleInvalidated(BPTitle bpTitle, boolean b) {

                }

                @Override
                public void onTitleRequestFailed(BPTitle bpTitle, BPTitleDataResult bpTitleDataResult) {

                }

                @Override
                public void onTitleRequestSucceed(BPTitle bpTitle) {

                }

                @Override
                public void onTitleVerifySucceed(BPTitle bpTitle) {

                }

                @Override
                public void onTitleVerifyFailed(BPTitle bpTitle, BPTitleDataResult bpTitleDataResult) {

                }

                @Override
                public void onRetried(int i) {

                }

                @Override
                public void onInboundTransactionFinished(BPTitle bpTitle, BPTitleDataResult bpTitleDataResult, BPAccessController.BPTransactionResult bpTransactionResultt) {

                }

                @Override
                public void onOutboundTransactionFinished(BPTitle bpTitle, BPTitleDataResult bpTitleDataResult, BPAccessController.BPTransactionResult bpTransactionResult) {

                }

                @Override
                public void onPaymentStationInField(BPPaymentStation bpPaymentStation) {

                }

                @Override
                public void onPaymentSucceed(BPTitle bpTitle) {

                }

                @Override
                public void onPaymentFailed(BPTitle bpTitle, BPTitleDataResult bpTitleDataResult) {

                }

                @Override
                public void onConnectionStatusChanged(BPAccessController.BPConnectionStatus bpConnectionStatus) {
                    // The reference is null when the Bluetooth row is missing from the resource,
                    // so it is checked before use.
                    if (bluetoothServicesSwitch != null) {
                        // The switch mirrors the adapter state read from BluetoothUtils, not the
                        // connection status passed in, so any status change simply resyncs it.
                        bluetoothServicesSwitch.setChecked(BluetoothUtils.isBluetoothOn());
                    }
                }
            };

    @Override
    public String getTitle() {
        // Localized at call time through the host activity, so the title follows the language
        // currently selected in the app.
        return JWLocalizer.get(R.string.settings, getActivity());
    }

    /**
     * Linear, case-insensitive membership test. For example, a target of "location_services"
     * matches the entry "LOCATION_SERVICES"; a null target never matches because
     * equalsIgnoreCase(null) is false.
     */
    private boolean containsCaseInsensitive(String target, List<String> list) {
        for (String string : list) {
            if (string.equalsIgnoreCase(target))
                return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runtime permissions exist only from API 23, so the check is skipped on older devices,
        // where the location row is also removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkLocationPermission();
        }
    }

    private void checkLocationPermission() {
        // Passes request code 0 together with literal prompt text, button text and colors; the
        // outcome arrives through the listener set in onCreateView.
        permissionGranter.checkPermission(REQUEST_FINE_LOCATION_FROM_SETTINGS_FRAGMENT, "Request localization permission", "OK", Color.BLUE, Color.WHITE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Counts as granted only when exactly one result came back and it is
            // PERMISSION_GRANTED; an empty result array, which Android delivers when a request is
            // interrupted, is treated as denied.
            case REQUEST_FINE_LOCATION_FROM_SETTINGS_FRAGMENT: {
                permissionGranter.setPermissionGranted(grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
                break;
            }
            default: {
                // Codes not owned by this fragment are left to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        final Activity activity = getActivity();

        // Each time this fragment resumes on a JMSActivity that reports a poppable fragment, the
        // last pushed fragment is popped. The instanceof test is also false for null, so the
        // separate null check adds nothing.
        if (activity != null && activity instanceof JMSActivity) {
            if (((JMSActivity) activity).canPopFragment()) {
                ((JMSActivity) activity).popLastFragment();
            }
        }

        // The view is null before creation or after destruction, and the list lookup uses the
        // framework's standard list id, so both are checked before restyling.
        if (getView() != null) {
            ListView listView = (ListView) getView().findViewById(android.R.id.list);
            if (listView != null) {
                // Removes the default list padding and dividers so the rows sit edge to edge.
                listView.setPadding(0, 0, 0, 0);
                listView.setDividerHeight(0);
            }
        }

        // Registration is paired with unregisterListener in onPause, so Bluetooth state updates
        // reach the switch only while the screen is in the foreground.
        BPAccessController.getInstance().registerListener(accessControllerListener);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops callbacks from touching the switch while the fragment is paused or being torn
        // down.
        BPAccessController.getInstance().unregisterListener(accessControllerListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // One-element array so the anonymous listener can change the value. It starts false and is
        // read once when the location switch is set up, so it reflects only callbacks that arrived
        // before that point; later callbacks set the switch directly.
        final boolean[] locationPermission = new boolean[]{false};

        // Guarded so that view recreation does not build a second helper or replace its listener.
        if (permissionGranter == null) {
            // Registers this fragment as the requester for the fine-location permission.
            permissionGranter = new PermissionGranter(this, null, android.Manifest.permission.ACCESS_FINE_LOCATION);
            permissionGranter.setListener(new PermissionGranter.OnGrantListener() {
                @Override
                public void permissionWereGranted() {
                    // Each callback keeps the flag and the switch in step: the two granted
                    // variants set both to true, and the two denied variants set both to false.
                    locationPermission[0] = true;
                    if (locationServicesSwitch != null) {
                        locationServicesSwitch.setChecked(true);
                    }
                }

                @Override
                public void permissionWereDenied() {
                    locationPermission[0] = false;
                    if (locationServicesSwitch != null) {
                        locationServicesSwitch.setChecked(false);
                    }
                }

                @Override
                public void permissionHasJustBeenGranted() {
                    locationPermission[0] = true;
                    if (locationServicesSwitch != null) {
                        locationServicesSwitch.setChecked(true);
                    }
                }

                @Override
                public void permissionHasJustBeenDenied() {
                    locationPermission[0] = false;
                    if (locationServicesSwitch != null) {
                        locationServicesSwitch.setChecked(false);
                    }
                    // A fresh denial also finishes the host activity, which closes settings; the
                    // older-denial callback above leaves the screen open.
                    getActivity().finish();
                }
            });
        }

        // Tracked on every view creation, so returning to this screen after its view was destroyed
        // counts as a new opening.
        Tracker.track(TrackerAction.SETTINGS_PAGE_OPENED);
        // The superclass creates the list view; the preference tree walked below was already
        // loaded from XML in onCreate.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fixed-size list view of the array, needed by containsCaseInsensitive.
        List<String> litePreferencesKeyList = Arrays.asList(litePreferencesKey);

        // Declared outside the category loop, so it gathers rows across all categories; each pass
        // removes the gathered rows from the current group only.
        List<Preference> preferencesToRemove = new LinkedList<>();
        // The count is re-read on every pass because empty categories are removed during the loop.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            String key = getPreferenceScreen().getPreference(i).getKey();
            // Every top-level entry is assumed to be a PreferenceGroup; a plain row at the top
            // level of the XML would fail this cast.
            PreferenceGroup preferenceGroup = (PreferenceGroup) findPreference(key);
            for (int j = 0; j < preferenceGroup.getPreferenceCount(); j++) {
                Preference preference = preferenceGroup.getPreference(j);
                // In lite mode any row missing from the whitelist is queued for removal, but it is
                // still configured below, which keeps the code path the same in both modes.
                if (getSettings().isShowingLiteVersion() && !containsCaseInsensitive(preferenceGroup.getPreference(j).getKey(), litePreferencesKeyList)) {
                    preferencesToRemove.add(preferenceGroup.getPreference(j));
                }

                // Comparing against the lowercased enum name with equalsIgnoreCase behaves the
                // same as comparing against the name itself.
                if (preference.getKey().equalsIgnoreCase(SettingsPreferencesKeys.LOCATION_SERVICES.name().toLowerCase())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The click opens the system app-details screen so the user can change the
                        // permission there; the switch state itself follows the PermissionGranter
                        // callbacks.
                        preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                            @Override
                            public boolean onPreferenceClick(Preference preference) {
                                PermissionGranter.startInstalledAppDetailsActivity(getActivity());
                                return true;
                            }
                        });
                        locationServicesSwitch = (SwitchPreference) preference;
                        // Initial state comes from the flag, which is still false unless a grant
                        // callback has already fired during this view creation.
                        locationServicesSwitch.setChecked(locationPermission[0]);
                        setPreferenceTitle(preference, JWLocalizer.get(R.string.settings_locationServices, getActivity()));
                    } else {
                        // Below API 23 location is granted at install time, so the row is hidden.
                        preferencesToRemove.add(preference);
                    }
                }

                if (preference.getKey().equalsIgnoreCase(SettingsPreferencesKeys.NOTIFICATIONS.name().toLowerCase())) {
                    preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            // Flips the stored flag. The switch shows its inverse, so checked
                            // means notifications are on.
                            getSettings().setNotificationsDisabled(!getSettings().notificationsDisabled());

                            if (getSettings().notificationsDisabled()) {
                                Tracker.track(TrackerAction.SETTINGS_NOTIFICATIONS_OFF);
                            } else {
                                Tracker.track(TrackerAction.SETTINGS_NOTIFICATIONS_ON);
                            }

                            // Passes the new value to the background service so the change takes
                            // effect without a restart.
                            DigitalTicketingBackgroundService.notifyNotificationsConfigurationChanged(getActivity(), getSettings().notificationsDisabled());

                            return true;
                        }
                    });
                    ((SwitchPreference) preference).setChecked(!getSettings().notificationsDisabled());
                    setPreferenceTitle(preference, JWLocalizer.get(R.string.settings_notifications, getActivity()));
                }

                if (preference.getKey().equalsIgnoreCase(SettingsPreferencesKeys.BLUETOOTH_SERVICES.name().toLowerCase())) {
                    preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            // Toggles the adapter. The switch is set from
                            // BluetoothUtils.isBluetoothOn() here at creation and again on each
                            // access-controller connection-status callback.
                            BluetoothUtils.changeStateBluetooth();

                            return true;
                        }
                    });
                    bluetoothServicesSwitch = (SwitchPreference) preference;
                    bluetoothServicesSwitch.setChecked(BluetoothUtils.isBluetoothOn());
                    setPreferenceTitle(preference, JWLocalizer.get(R.string.settings_bluetoothServices, getActivity()));
                }

                if (preference.getKey().equalsIgnoreCase(SettingsPreferencesKeys.BACKGROUND_BLE_SCANNING.name().toLowerCase())) {
                    preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            // Flips the stored disabled flag, then reports the new value to
                            // tracking and to the background service in that order.
                            getSettings().setBackgroundBLEScanningDisabled(!getSettings().isBackgroundBLEScanningDisabled());

                            if (getSettings().isBackgroundBLEScanningDisabled()) {
                                Tracker.track(TrackerAction.SETTINGS_BACKGROUND_BLE_SCANNING_ON);
                            } else {
                                Tracker.track(TrackerAction.SETTINGS_BACKGROUND_BLE_SCANNING_OFF);
                            }

                            // The background service receives the disabled flag as stored, so true
                            // means scanning is off.
                            DigitalTicketingBackgroundService.notifyBackgroundBLEScanningConfigurationChanged(getActivity(), getSettings().isBackgroundBLEScanningDisabled());

                            return true;
                        }
                    });
                    ((SwitchPreference) preference).setChecked(!getSettings().isBackgroundBLEScanningDisabled());
                    setPreferenceTitle(preference, JWLocalizer.get(R.string.settings_backgroundBLEScanning, getActivity()));

                    // Hidden below API 21. The handler and title are still set first, but the row
                    // never appears there.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        preferencesToRemove.add(preference);
                    }
                }

                if (preference.getKey().equalsIgnoreCase(SettingsPreferencesKeys.HANDS_FREE_MODE.name().toLowerCase())) {
                    preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            // The stored value changes only after the password dialog verifies;
                            // onFreeHandModeSwitchClicked resyncs the switch.
                            onFreeHandModeSwitchClicked(preference);

                            return true;
                        }
                    });
                    ((SwitchPreference) preference).setChecked(getSettings().isFreeHandsModeEnabled());
                    setPreferenceTitle(preference, JWLocalizer.get(R.string.settings_handsFreeMode, getActivity()));
                }

                if (preference.getKey().equalsIgnoreCase(SettingsPreferencesKeys.LITE.name().toLowerCase())) {
                    preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            // The current mode is read before hardReset, so the inverse can be
                            // written back once the reset has cleared the settings.
                            boolean showLiteVersion = getSettings().isShowingLiteVersion();
                            getSettings().hardReset(getActivity());
                            getSettings().showLiteVersion(!showLiteVersion);
                            // Restarts through the splash screen, then sends the app's
                            // invalid-authentication broadcast; the same broadcast is used by
                            // goToLoginPage.
                            getActivity().startActivity(new Intent(getActivity(), SplashScreenActivity.class));
                            getActivity().sendBroadcast(new Intent("com.develop.junglepass.parkomahaoffstreet.ACTION_INVALID_AUTHENTICATION"));

                            return true;
                        }
                    });
                    ((SwitchPreference) preference).setChecked(getSettings().isShowingLiteVersion());
                    setPreferenceTitle(preference, JWLocalizer.get(R.string.settings_useLiteVersion, getActivity()));
                }

                if (preference.getKey().equalsIgnoreCase(SettingsPreferencesKeys.LICENSE_PLATES.name().toLowerCase())) {
                    preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            // checkUserLogin returns false and shows a login prompt when nobody is
                            // logged in, so the license-plate screen opens only for a logged-in
                            // user.
                            if (checkUserLogin()) {
                                getActivity().startActivity(new Intent(getActivity(), LicensePlateActivity.class));
                            }

                            return true;
                        }
                    });
                    setPreferenceTitle(preference, JWLocalizer.get(R.string.settings_licensePlates, getActivity()));
                    setPreferenceSummary(preference, JWLocalizer.get(R.string.settings_licensePlates_description, getActivity()));
                }

                if (preference.getKey().equalsIgnoreCase(SettingsPreferencesKeys.LOST_PASSES.name().toLowerCase())) {
                    preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            // Login check and the lost-pass request are handled in
                            // onManageLostPassButtonClicked.
                            onManageLostPassButtonClicked();

                            return true;
                        }
                    });
                    setPreferenceTitle(preference, JWLocalizer.get(R.string.settings_manageLostTicket, getActivity()));
                    setPreferenceSummary(preference, JWLocalizer.get(R.string.settings_manageLostTicket_description, getActivity()));
                }

                if (preference.getKey().equalsIgnoreCase(SettingsPreferencesKeys.RATE.name().toLowerCase())) {
                    preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            // Opens the app's store listing through the shared Utils helper.
                            Utils.openStore(getActivity());

                            return true;
                        }
                    });
                    setPreferenceTitle(preference, JWLocalizer.get(R.string.ratingOnStore_popup_settings, getActivity()));
                }

                if (preference.getKey().equalsIgnoreCase(SettingsPreferencesKeys.SUPPORT.name().toLowerCase())) {
                    preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            onSupportButtonClciked();

                            return true;
                        }
                    });
                    setPreferenceTitle(preference, JWLocalizer.get(R.string.settings_support, getActivity()));
                }

                if (preference.getKey().equalsIgnoreCase(SettingsPreferencesKeys.CLEAR_NOTIFICATIONS.name().toLowerCase())) {
                    preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            // Clears the cache and then confirms with an OK dialog. This row is
                            // queued for removal unconditionally just below, so the handler runs
                            // only if that line changes.
                            MarketingExperienceManager.clearNotificationsCache();

                            ((JMSActivity) getActivity())
                                    .showOkAlertDialog(JWLocalizer.get(R.string.settings_dialog_clearNotificationsCache, getActivity()),
                                            JWLocalizer.get(R.string.generic_success, getActivity()));
                            return true;
                        }
                    });
                    setPreferenceTitle(preference, JWLocalizer.get(R.string.settings_clearMarketingNotificationsCache, getActivity()));
                    setPreferenceSummary(preference, JWLocalizer.get(R.string.settings_clearMarketingNotificationsCache_description, getActivity()));
                    // Always hidden, whether or not lite mode is on.
                    preferencesToRemove.add(preference);
                }

                if (preference.getKey().equalsIgnoreCase(SettingsPreferencesKeys.TOUR.name().toLowerCase())) {
                    preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            Tracker.track(TrackerAction.SETTINGS_WALKTHROUGH);
                            // The tracker event is recorded before the walkthrough starts.
                            startWalkthrough();

                            return true;
                        }
                    });
                    setPreferenceTitle(preference, JWLocalizer.get(R.string.settings_takeATour, getActivity()));
                    setPreferenceSummary(preference, JWLocalizer.get(R.string.settings_takeATour_description, getActivity()));
                }

                if (preference.getKey().equalsIgnoreCase(SettingsPreferencesKeys.PRIVACY_POLICY.name().toLowerCase())) {
                    preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            Tracker.track(TrackerAction.SETTINGS_PRIVACY_POLICY);

                            // The policy page is pushed into the activity's frame_container; the
                            // terms row below uses the same container.
                            pushFragment(new PrivacyPolicyFragment(), R.id.frame_container);

                            return true;
                        }
                    });
                    setPreferenceTitle(preference, JWLocalizer.get(R.string.privacyPolicy_header, getActivity()));
                }

                if (preference.getKey().equalsIgnoreCase(SettingsPreferencesKeys.TERMS_OF_SERVICE.name().toLowerCase())) {
                    preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            Tracker.track(TrackerAction.SETTINGS_TERMS_OF_SERVICE);

                            pushFragment(new TermsOfServiceFragment(), R.id.frame_container);

                            return true;
                        }
                    });
                    setPreferenceTitle(preference, JWLocalizer.get(R.string.termsOfService_header, getActivity()));
                }

                if (preference.getKey().equalsIgnoreCase(SettingsPreferencesKeys.SETUP_SERVER.name().toLowerCase())) {
                    preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            // Opening the server setup requires the password dialog; see
                            // onSetupServerButtonClicked.
                            onSetupServerButtonClicked();

                            return true;
                        }
                    });
                    setPreferenceTitle(preference, JWLocalizer.get(R.string.settings_setupJWServer, getActivity()));
                    // With a CUSTOM environment the summary shows the configured server string;
                    // otherwise it shows the environment's enum name.
                    setPreferenceSummary(preference, getSettings().getEnvironment() == JWSdkEnvironment.Environment.CUSTOM ? getSettings().getServer() : getSettings().getEnvironment().name());
                }

                if (preference.getKey().equalsIgnoreCase(SettingsPreferencesKeys.SEND_LOGS.name().toLowerCase())) {
                    preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            onSendLogsButtonClicked();

                            return true;
                        }
                    });
                    setPreferenceTitle(preference, JWLocalizer.get(R.string.settings_sendLogs, getActivity()));
                    // Hidden when the feature checker reports logs disabled; the whitelist alone
                    // does not decide this row.
                    if (!AvailableFeaturesChecker.INSTANCE.isLogsEnabled()) {
                        preferencesToRemove.add(preference);
                    }
                }

                if (preference.getKey().equalsIgnoreCase(SettingsPreferencesKeys.CLEAR_DATABASE.name().toLowerCase())) {
                    preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            clearDatabase();

                            return true;
                        }
                    });
                    setPreferenceTitle(preference, JWLocalizer.get(R.string.settings_clearDatabase, getActivity()));
                    // Always hidden, like HIDE_ALL_PASSES and EULA below; the confirmation dialog
                    // stays reachable only if the row is kept.
                    preferencesToRemove.add(preference);
                }

                if (preference.getKey().equalsIgnoreCase(SettingsPreferencesKeys.HIDE_ALL_PASSES.name().toLowerCase())) {
                    preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            hideAllPasses();

                            return true;
                        }
                    });
                    setPreferenceTitle(preference, JWLocalizer.get(R.string.settings_hideAllPasses, getActivity()));
                    preferencesToRemove.add(preference);
                }

                // Language opens LanguageSetupFragment in the shared container; the summary shows
                // the current language in that language's own name.
                if (preference.getKey().equalsIgnoreCase(SettingsPreferencesKeys.LANGUAGE.name().toLowerCase())) {
                    preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            pushFragment(new LanguageSetupFragment(), R.id.frame_container);

                            return true;
                        }
                    });
                    setPreferenceTitle(preference, JWLocalizer.get(R.string.settings_languageSetup, getActivity()));

                    // The logged-in user's locale takes precedence over the locale stored in
                    // settings.
                    String locale = null;
                    if (getSettings().getUser() != null) {
                        locale = getSettings().getUser().getLocale();
                    } else {
                        locale = getSettings().getLocale();
                    }

                    if (locale != null) {
                        // Expects a "language-country" string such as "fr-FR", which becomes new
                        // Locale("fr", "FR"). A string with no hyphen yields a one-element split,
                        // and index 1 throws.
                        Locale javaLocale = new Locale(locale.split("-")[0], locale.split("-")[1]);
                        // Capitalizes the locale's self-named language: for "fr-FR",
                        // getDisplayLanguage gives "français", shown as "Français".
                        String language = javaLocale.getDisplayLanguage(javaLocale).substring(0, 1).toUpperCase() +
                                javaLocale.getDisplayLanguage(javaLocale).substring(1);
                        setPreferenceSummary(preference, language);
                    }
                }

                if (preference.getKey().equalsIgnoreCase(SettingsPreferencesKeys.REGION.name().toLowerCase())) {
                    preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            Intent i = new Intent(getActivity(), RegionActivity.class);

                            getActivity().startActivity(i);

                            return true;
                        }
                    });
                    setPreferenceTitle(preference, JWLocalizer.get(R.string.settings_regionSetup, getActivity()));
                    if (getSettings().getRegion() != null) {
                        // Only US and EU produce a summary; any other value, or a null region,
                        // leaves the summary unset.
                        switch (getSettings().getRegion()) {
                            case US:
                                setPreferenceSummary(preference, JWLocalizer.get(R.string.regionSetup_US, getActivity()));
                                break;
                            case EU:
                                setPreferenceSummary(preference, JWLocalizer.get(R.string.regionSetup_EU, getActivity()));
                                break;
                        }
                    }

                    // When the white-label configuration fixes a region, the user cannot change
                    // it, so the row is hidden.
                    if (JWWhiteLabel.INSTANCE.getSetup().getConfiguration().getRegion() != null) {
                        preferencesToRemove.add(preference);
                    }
                }

                if (preference.getKey().equalsIgnoreCase(SettingsPreferencesKeys.CURRENCY.name().toLowerCase())) {
                    preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {

                            pushFragment(new CurrencySetupFragment(), R.id.frame_container);

                            return true;
                        }
                    });
                    setPreferenceTitle(preference, JWLocalizer.get(R.string.settings_currencySetup, getActivity()));

                    String currency = null;
                    // The user's currency is used only when it is non-null; otherwise the stored
                    // settings currency applies.
                    if (getSettings().getUser() != null && getSettings().getUser().getCurrency() != null) {
                        currency = getSettings().getUser().getCurrency();
                    } else {
                        currency = getSettings().getCurrency();
                    }

                    if (currency != null) {
                        String symbol;
                        try {
                            // Shows the code with its symbol for the default locale. For example,
                            // "USD" gives "USD ($)" in a US locale.
                            symbol = currency + " (" + Currency.getInstance(currency).getSymbol() + ")";
                        } catch (Exception e1) {
                            // Currency.getInstance throws for codes that are not ISO 4217, so an
                            // unknown code such as "ABC" falls back to "ABC (ABC)".
                            symbol = currency + " (" + currency + ")";
                        }

                        setPreferenceSummary(preference, symbol);
                    }
                }

                if (preference.getKey().equalsIgnoreCase(SettingsPreferencesKeys.PROFILE.name().toLowerCase())) {
                    preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            getActivity().startActivity(new Intent(getActivity(), AccountSettingsActivity.class));

                            return true;
                        }
                    });

                    // The row is shown only when someone is logged in. The XML must declare this
                    // row as a ProfilePreference, or the cast below fails.
                    if (getSettings().getUser() != null) {
                        setPreferenceTitle(preference, JWLocalizer.get(R.string.settings_profile, getActivity()));
                        setPreferenceSummary(preference, getSettings().getUser().getEmail());
                        ProfilePreference profilePreference = (ProfilePreference) preference;
                        profilePreference.setUser(getSettings().getUser());
                    } else {
                        preferencesToRemove.add(preference);
                    }
                }

                if (preference.getKey().equalsIgnoreCase(SettingsPreferencesKeys.GO_TO_LOGIN.name().toLowerCase())) {
                    preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            goToLoginPage();

                            return true;
                        }
                    });
                    // Mirror image of PROFILE: the login row appears only when no user is stored,
                    // so at most one of the two is shown.
                    if (getSettings().getUser() != null) {
                        preferencesToRemove.add(preference);
                    } else {
                        setPreferenceTitle(preference, JWLocalizer.get(R.string.generic_goToLogin, getActivity()));
                    }
                }

                // The title is set before the handler here, unlike the other rows; the order makes
                // no difference.
                if (preference.getKey().equalsIgnoreCase(SettingsPreferencesKeys.LICENSES.name().toLowerCase())) {
                    setPreferenceTitle(preference, JWLocalizer.get(R.string.settings_licenses, getActivity()));
                    preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            pushFragment(new LicensesFragment(), R.id.frame_container);

                            return true;
                        }
                    });
                }

                if (preference.getKey().equalsIgnoreCase(SettingsPreferencesKeys.TUTORIAL.name().toLowerCase())) {
                    preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            startTutorial();

                            return true;
                        }
                    });
                    setPreferenceTitle(preference, JWLocalizer.get(R.string.settings_tutorial, getActivity()));
                    // The tutorial row is hidden in lite mode, even though startTutorial has a
                    // lite branch.
                    if (getSettings().isShowingLiteVersion()) {
                        preferencesToRemove.add(preference);
                    }
                }

                // Compared against the uppercase name without lowercasing; equalsIgnoreCase makes
                // this the same as the other rows.
                if (preference.getKey().equalsIgnoreCase(SettingsPreferencesKeys.EULA.name())) {
                    preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            Tracker.track(TrackerAction.SETTINGS_EULA);

                            pushFragment(new EULAFragment(), R.id.frame_container);

                            return true;
                        }
                    });
                    setPreferenceTitle(preference, JWLocalizer.get(R.string.settings_eula, getActivity()));
                    preferencesToRemove.add(preference);
                }

                if (preference.getKey().equalsIgnoreCase(SettingsPreferencesKeys.VERSION.name().toLowerCase())) {
                    setPreferenceTitle(preference, JWLocalizer.get(R.string.settings_version, getActivity()));
                    // The summary is a literal, not read from package info, and the support and
                    // log email subjects repeat the same literal, so all three must be changed
                    // together.
                    setPreferenceSummary(preference, "2.4.7");
                }
            }

            // Removes the queued rows from the current category; rows queued for other categories
            // are not children of this group and are not removed here.
            for (Preference preference : preferencesToRemove) {
                preferenceGroup.removePreference(preference);
            }
            // A category left with no rows is dropped so that no empty header remains.
            if (preferenceGroup.getPreferenceCount() == 0) {
                getPreferenceScreen().removePreference(preferenceGroup);
                // the following group has shifted into this index
                i--;
            }

        }

        // The superclass view is returned unchanged; only the preference tree was altered.
        return view;
    }

    private void setPreferenceTitle(Preference preference, String title) {
        // A null title becomes an empty string, and the text is tinted with the white-label
        // primaryDark color.
        preference.setTitle(JMSUtils.applyColor(SpannableString.valueOf(title == null ? "" : title), WLColors.Type.primaryDark.get()));
    }

    private void setPreferenceSummary(Preference preference, String title) {
        // Despite the parameter name, this sets the summary; it is tinted with secondaryText, and
        // null becomes an empty string.
        preference.setSummary(JMSUtils.applyColor(SpannableString.valueOf(title == null ? "" : title), WLColors.Type.secondaryText.get()));
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The resource must be loaded here, before onCreateView runs, because that method walks
        // the preference screen this call fills.
        addPreferencesFromResource(R.xml.settings);

        // Success passes the returned user into the lost-pass flow; failure is only logged, and no
        // message is shown.
        userRequestManager = new UserRequestActivity.Manager(getActivity());
        userRequestManager.setListener(new JMSLoadingActivity.JMSLoadingActivityListener<User, ErrorCode>() {
            @Override
            public void onSuccess(User user) {
                FirstSetupActivity.goToManageLostPass(getActivity(), user, null, false);
            }

            @Override
            public void onFailed(ErrorCode error) {
                Timber.d("onFailed: ");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request manager gets the result first and returns true when it handles it; any other
        // result goes to the superclass.
        if (!userRequestManager.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Asks for confirmation. On OK the store is cleared, the activity finishes and System.exit(0)
     * ends the process, so the next launch starts a new process on the cleared store; Cancel only
     * dismisses.
     */
    private void clearDatabase() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(JWLocalizer.get(R.string.settings_dialog_clearDatabase_message, getActivity()));

        builder.setPositiveButton(JWLocalizer.get(R.string.generic_ok, getActivity()), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getSettings().clearDatabase(getActivity());
                getActivity().finish();
                System.exit(0);
            }
        });

        builder.setNegativeButton(JWLocalizer.get(R.string.generic_cancel, getActivity()), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    private void hideAllPasses() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(JWLocalizer.get(R.string.settings_dialog_hideAllPasses_message, getActivity()));

        builder.setPositiveButton(JWLocalizer.get(R.string.generic_ok, getActivity()), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // A DAO failure is logged and the app still finishes and exits, so the user
                    // gets no error message.
                    DAOFactoryProxy.INSTANCE.getTransientCardDAO(getActivity()).hideAll();
                } catch (DAOException e) {
                    Timber.e(e, "hideAll: ");
                }
                getActivity().finish();
                System.exit(0);
            }
        });
        builder.setNegativeButton(JWLocalizer.get(R.string.generic_cancel, getActivity()), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    private void startWalkthrough() {
        // Started with the fragment's own startActivity, not through the activity as in the other
        // launches.
        startActivity(new Intent(getActivity(), JMSWalkthroughActivity.class));
    }

    private void startTutorial() {
        Intent intent;
        // Lite mode shows its landing screen; otherwise the tutorial starts with the "how_to"
        // extra set to true.
        if (getSettings().isShowingLiteVersion()) {
            intent = new Intent(getActivity(), LandingLiteActivity.class);
        } else {
            intent = new Intent(getActivity(), TutorialActivity.class);
            intent.putExtra("how_to", true);
        }
        startActivity(intent);
    }

    /**
     * Returns true only when a user is stored. When it returns false, the prompt is shown without
     * waiting for an answer, and the caller does nothing more.
     */
    public boolean checkUserLogin() {
        boolean ok = false;
        Context context = getActivity();
        if (Settings.get(context).getUser() == null) {
            final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
            alertBuilder.setTitle(JWLocalizer.get(R.string.generic_warning, context));
            alertBuilder.setMessage(JWLocalizer.get(R.string.generic_dialog_notLoggedIn, context));

            alertBuilder.setNegativeButton(JWLocalizer.get(R.string.generic_no, context),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            alertBuilder.setPositiveButton(JWLocalizer.get(R.string.generic_goToLogin, context),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The positive button leaves settings for the login screen through
                            // goToLoginPage.
                            goToLoginPage();
                        }
                    });

            alertBuilder.create().show();
        } else {
            ok = true;
        }
        return ok;
    }

    private void goToLoginPage() {
        // Sends the invalid-authentication broadcast, finishes the host activity and then opens
        // LoginActivity, all while the fragment still holds its activity reference.
        getActivity().sendBroadcast(new Intent("com.develop.junglepass.parkomahaoffstreet.ACTION_INVALID_AUTHENTICATION"));
        getActivity().finish();
        Intent i = new Intent(getActivity(), LoginActivity.class);
        startActivity(i);
    }

    /**
     * Shows the same not-logged-in prompt as checkUserLogin. For a logged-in user it starts the
     * user request, whose result comes back through onActivityResult to the listener set in
     * onCreate.
     */
    public void onManageLostPassButtonClicked() {
        Context context = getActivity();

        if (Settings.get(context).getUser() == null) {
            final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
            alertBuilder.setTitle(JWLocalizer.get(R.string.generic_warning, context));
            alertBuilder.setMessage(JWLocalizer.get(R.string.generic_dialog_notLoggedIn, context));

            alertBuilder.setNegativeButton(JWLocalizer.get(R.string.generic_no, context),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            alertBuilder.setPositiveButton(JWLocalizer.get(R.string.generic_goToLogin, context),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            goToLoginPage();
                        }
                    });

            alertBuilder.create().show();
        } else {
            // A null second argument is passed to startForResult along with this fragment.
            userRequestManager.startForResult(this, null);
        }
    }

    /**
     * Opens a password dialog; only a verified password pushes SetupServerFragment, and invalid or
     * cancelled entry does nothing.
     */
    public void onSetupServerButtonClicked() {
        CheckPasswordDialogBuilder dialogBuilder = new CheckPasswordDialogBuilder();

        dialogBuilder.setTitle(JWLocalizer.get(R.string.settings_setupServer_dialog_text, getActivity()));
        dialogBuilder.setPassword("<SETUP_PASSWORD>");
        dialogBuilder.setListener(new CheckPasswordDialogBuilder.Listener() {
            @Override
            public void onPasswordVerified() {
                pushFragment(new SetupServerFragment(), R.id.frame_container);
            }

            @Override
            public void onInvalidPasswordEntered() {
            }

            @Override
            public void onCanceled() {
            }
        });
        // The dialog is created with the host activity as context and shown right away; its
        // listener runs after the user responds.
        dialogBuilder.create(getActivity()).show();
    }

    private void onSupportButtonClciked() {
        // The subject is the localized app name plus a literal platform and version. The body
        // lists manufacturer, model and OS release, for example "Device Model: X(Y), Android
        // version: 13".
        String mailSubject = JWLocalizer.get(R.string.appName, getActivity()) + " Android 2.4.7";
        String mailBody = "Device Model: " + Build.MANUFACTURER + "(" + Build.MODEL + ")" + ", Android version: " + Build.VERSION.RELEASE;
        // The recipient comes from the white-label email configuration, and the chooser title is
        // localized.
        EmailUtils.openMailClient(JWWhiteLabel.INSTANCE.getSetup().getEmails().getSupport(), mailSubject, mailBody, JWLocalizer.get(R.string.settings_support_mailClient, getActivity()), getActivity());
    }

    public void onSendLogsButtonClicked() {
        // Looks for the log file at a fixed path under the external storage root; the email is
        // offered only when that file exists.
        File appDirectory = new File(Environment.getExternalStorageDirectory() + "/JunglePass");
        File logDirectory = new File(appDirectory + "/log");
        File logFile = new File(logDirectory, "logcat.txt");
        if (logFile.exists()) {

            String mailSubject = JWLocalizer.get(R.string.appName, getActivity()) + " Android 2.4.7";
            String mailBody = "Device Model: " + Build.MANUFACTURER + "(" + Build.MODEL + ")" + ", Android version: " + Build.VERSION.RELEASE + "\n";
            User user = getSettings().getUser();
            // Adds the user's email to the body, or "guest" when nobody is logged in.
            mailBody += "User: " + (user == null ? "guest" : user.getEmail()) + "\n";
            // ACTION_SENDTO with a mailto URI addressed to the white-label logs address limits the
            // chooser to email apps.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", JWWhiteLabel.INSTANCE.getSetup().getEmails().getLogs(), null));
            // The log file is attached as a file-scheme URI built from File.toURI.
            emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(String.valueOf(logFile.toURI())));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, mailSubject);
            emailIntent.putExtra(Intent.EXTRA_TEXT, mailBody);

            startActivity(Intent.createChooser(emailIntent, JWLocalizer.get(R.string.settings_support_mailClient, getActivity())));
        } else {
            ((JMSActivity) getActivity()).showOkAlertDialog(JWLocalizer.get(R.string.error_generic_message, getActivity()), JWLocalizer.get(R.string.generic_error, getActivity()));
            JWLocalizer.get(R.string.generic_error, getActivity());
        }
    }

    /**
     * The same password dialog gates hands-free mode. Only a verified password flips the stored
     * flag, and the switch is then set from the stored value, so the row always shows the saved
     * setting.
     */
    public void onFreeHandModeSwitchClicked(final Preference preference) {
        CheckPasswordDialogBuilder dialogBuilder = new CheckPasswordDialogBuilder();

        dialogBuilder.setTitle(JWLocalizer.get(R.string.settings_setupServer_dialog_text, getActivity()));
        dialogBuilder.setPassword("<SETUP_PASSWORD>");
        dialogBuilder.setListener(new CheckPasswordDialogBuilder.Listener() {
            @Override
            public void onPasswordVerified() {
                // The flag is toggled first, and the switch then reads it back.
                getSettings().setFreeHandsModeEnabled(!getSettings().isFreeHandsModeEnabled());
                ((SwitchPreference) preference).setChecked(getSettings().isFreeHandsModeEnabled());
            }

            // A wrong password changes neither the stored setting nor the switch.
            @Override
            public void onInvalidPasswordEntered() {
            }

            // On cancel the switch is reset to the stored value, so it cannot stay in a state that
            // was never saved.
            @Override
            public void onCanceled() {
                ((SwitchPreference) preference).setChecked(getSettings().isFreeHandsModeEnabled());
            }
        });
        dialogBuilder.create(getActivity()).show();
    }

}
