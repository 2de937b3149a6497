/*
 * Provides the shared base for the app's screens, and the class also receives access-controller
 * events. In onCreate it loads Settings, sets the title, registers two broadcast receivers and the
 * controller listener, sets up the toolbar and watches the fragment back stack; onDestroy undoes
 * each registration. Toolbar state (toolbar, shadow view, transparency flag) is shared by the
 * show/hide methods and by the home-as-up icon logic, which depends on the back-stack count and on
 * hasParentActivity. Gate, payment and connection callbacks drive two snackbar fields, which
 * onPause clears. Helpers for dialogs, permission results, Play Services checks and screen
 * blurring complete the class.
 */
package com.sellalin.jmsenduserapp.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririno.bluepass.core.BPAccessController;
import com.bririno.bluepass.core.BPAccessControllerListener;
import com.bririno.bluepass.core.BPGate;
import com.bririno.bluepass.core.BPPaymentStation;
import com.bririno.bluepass.core.BPTitle;
import com.bririno.bluepass.core.BPTitleDataResult;
import com.bririno.erkit.PermissionGranter;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.bluepass.BPUtils;
import com.sellalin.jmsenduserapp.common.listener.NavigationButtonListener;
import com.sellalin.jmsenduserapp.digitalticketing.view.DigitalTicketingActivity;
import com.sellalin.jmsenduserapp.lite.view.JMSLiteActivity;
import com.sellalin.jmsenduserapp.lite.view.LandingLiteActivity;
import com.sellalin.jmsenduserapp.loginsignup.view.LoginActivity;
import com.sellalin.jmsenduserapp.menu.view.JMSMenuActivity;
import com.sellalin.jmsenduserapp.tutorial.view.TutorialUntouchableView;
import com.sellalin.jmsenduserapp.utils.BluetoothUtils;
import com.sellalin.jmsenduserapp.utils.BlurEngine;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;
import com.brivemex.common.whitelabel.model.style.WLFonts;

import timber.log.Timber;

/**
 * Most controller callbacks are empty here; only the at-gate, payment-station, far-away and
 * connection-status callbacks act, and a subclass can override any of them.
 */
public class JMSActivity extends AppCompatActivity implements BPAccessControllerListener {
    /**
     * Request codes matched in onRequestPermissionsResult; each routes the result to its own
     * PermissionGranter, so the two values must stay distinct.
     */
    public static final int REQUEST_FINE_LOCATION_FOR_BLE = 1;
    public static final int REQUEST_WRITE_CALENDAR = 2;
    public static final String KEY_HOW_TO_LAST_STEP = "how_to_last_step";
    /**
     * Boolean extra read from the bring-to-front broadcast; when true, the home activity finishes
     * instead of reordering the ticketing screen to the front.
     */
    public static final String KEY_HOW_TO = "how_to";
    /**
     * Holds a fully qualified class name, which getSupportParentActivityIntent resolves with
     * Class.forName to build the up-navigation intent.
     */
    public static final String KEY_PARENT_ACTIVITY = "parent_activity_class";
    public static final String EXTRA_PASS_ID = "pass_id";
    public static final String EXTRA_PASS_TYPE = "pass_type";
    public static final String EXTRA_AFTER_BOOKING_OPERATION = "EXTRA_AFTER_BOOKING_OPERATION";

    /**
     * Used only by getBlurredView; getBlurredImage uses its own local scale factor of 4.
     */
    public static final int BLUR_SCALE_FACTOR = 8;
    public static final int BLUR_RADIUS = 8;
    /**
     * onPause dismisses both snackbars and sets both fields to null, so a status change after
     * resume starts from a clean state.
     */
    private Snackbar snackbarBluePassEvents;
    private Snackbar snackbarBluetoothConnection;

    /**
     * Hook run by showGoToLoginDialog just before LoginActivity is started.
     */
    public interface PreLoginAction {
        void preLogin();
    }
    /**
     * Receives the blurred bitmap and the engine's elapsed time once getBlurredView finishes.
     */
    public interface BlurredViewListener {
        void onBlurred(long elapsedMilliseconds, Bitmap bitmap);
    }
    /**
     * Assigned in setupToolbar; stays null when the layout has no R.id.toolbar, which is why most
     * toolbar methods check it first.
     */
    protected Toolbar toolbar;
    protected View tollBarShadow;

    /**
     * Sets the title with the given color and the semibold font
     */
    public void setTitle(String title) {
        // Delegates with primaryDark as the color, so a plain setTitle call styles the text the
        // same way as the two-argument form does with a null color.
        setTitle(title, WLColors.Type.primaryDark);
    }

    public void setTitle(String title, @Nullable WLColors.Type color) {
        // A null or empty title clears the action-bar title; otherwise the text gets the semibold
        // typeface first, then the color, and a null color falls back to primaryDark.
        if (TextUtils.isEmpty(title)) {
            super.setTitle(null);
        } else {
            super.setTitle(JMSUtils.applyColor(JMSUtils.applyTypeface(title, WLFonts.Type.semibold.getTypeface()), color == null ? WLColors.Type.primaryDark.get() : color.get()));
        }
    }


    /*
     * BroadcastReceiver
     */
    private BroadcastReceiver genericEventsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the two actions added to the filter in onCreate reach here; an intent with a
            // null action is ignored.
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    // This literal also appears in the filter in onCreate; the two copies must
                    // stay identical or the broadcast is never delivered.
                    case "com.develop.junglepass.parkomahaoffstreet.ACTION_DIGITAL_TICKETING_BROUGHT_TO_FRONT":
                        // The digital ticketing screen itself does nothing. The home activity
                        // reorders it to the front unless the how-to extra is set; any other
                        // activity finishes itself.
                        if (JMSActivity.this instanceof DigitalTicketingActivity) {
                            break;
                        }
                        // equals compares exact classes, so a subclass of the home activity class
                        // takes the finish branch.
                        if (JMSActivity.this.getClass().equals(JMSMenuActivity.getHomeActivity()) && !intent.getBooleanExtra(KEY_HOW_TO, false)) {
                            Intent intentReorderToFront = new Intent(context, DigitalTicketingActivity.class);
                            // REORDER_TO_FRONT brings an existing instance of the activity in the
                            // task forward instead of stacking a new one.
                            intentReorderToFront.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intentReorderToFront);
                        } else {
                            finish();
                        }
                        break;

                    // On invalid authentication, every registered activity finishes except
                    // LoginActivity instances.
                    case ACTION_INVALID_AUTHENTICATION:
                        if ((JMSActivity.this instanceof LoginActivity)) {
                            break;
                        }
                        finish();
                        break;
                }
            }
        }
    };
    private BroadcastReceiver killActivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each live JMSActivity registered this receiver, so one broadcast reaches them all.
            // The code casts the onReceive context to Activity and tests it against BaseActivity.
            String action = intent.getAction();
            if (action != null) {
                // killAllNonBaseActivity sends this action; BaseActivity instances survive and all
                // other activities finish.
                if (action.equals(ACTION_KILL_NON_BASE_ACTIVITY)) {
                    if (!(context instanceof BaseActivity)) {
                        ((Activity)context).finish();
                    }
                }
            }
        }
    };

    /**
     * Built from the same prefix as the literal action in the generic receiver; the filters in
     * onCreate use these constants.
     */
    public static final String ACTION_KILL_NON_BASE_ACTIVITY = "com.develop.junglepass.parkomahaoffstreet" + ".ACTION_KILL_NON_BASE_ACTIVITY";

    public static final String ACTION_INVALID_AUTHENTICATION = "com.develop.junglepass.parkomahaoffstreet" + ".ACTION_INVALID_AUTHENTICATION";
    /**
     * When set, it takes over both up navigation and the back button; otherwise the fragment back
     * stack decides.
     */
    protected NavigationButtonListener navigationButtonListener;
    /**
     * Must be set before a REQUEST_FINE_LOCATION_FOR_BLE result arrives, because the result
     * handler calls it without a null check.
     */
    protected PermissionGranter locationPermissionGranter;
    /**
     * Set through createCalendarPermissionGranter; the REQUEST_WRITE_CALENDAR result needs it to
     * be non-null.
     */
    private PermissionGranter calendarPermissionGranter;
    /**
     * While true, showToolBarShadow hides the shadow instead of showing it.
     */
    private boolean isToolbarTransparent;
    /**
     * Created lazily by createProgressDialog on the first show or hide call.
     */
    private JMSProgressDialog progressDialog;
    /**
     * Null until onCreate runs; getViewForBlurredScreenImage reads it.
     */
    private Settings settings;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        // A grant counts only when exactly one result is present and it is granted; an empty
        // array, as from an interrupted request, is reported as denied.
        switch (requestCode) {
            case REQUEST_FINE_LOCATION_FOR_BLE: {
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationPermissionGranter.setPermissionGranted(true);
                } else {
                    locationPermissionGranter.setPermissionGranted(false);
                }
                return;
            }
            case REQUEST_WRITE_CALENDAR: {
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    calendarPermissionGranter.setPermissionGranted(true);
                } else {
                    calendarPermissionGranter.setPermissionGranted(false);
                }
                return;
            }
            default:
                // Codes other than the two defined here go to the framework's default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void setNavigationButtonListener(NavigationButtonListener navigationButtonListener) {
        this.navigationButtonListener = navigationButtonListener;
    }

    /**
     * Runs from onCreate and after every back-stack change. The shadow setup and
     * setSupportActionBar happen only while no support action bar exists, but the home icon is
     * refreshed on every call.
     */
    public void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            if (getSupportActionBar() == null) {
                tollBarShadow = findViewById(R.id.toolbar_shadow);
                // The shadow follows the toolbar's visibility at the time of setup.
                if (toolbar.getVisibility() == View.VISIBLE) {
                    showToolBarShadow();
                } else {
                    hideToolBarShadow();
                }
                setSupportActionBar(toolbar);
            }

            showCorrectMenuIcon();
        }
    }

    public void showImageOnToolBar(Drawable drawable) {
        if (toolbar != null) {
            // Assumes the toolbar layout contains an R.id.toolbarImage view.
            ImageView imageView = (ImageView) toolbar.findViewById(R.id.toolbarImage);
            imageView.setImageDrawable(drawable);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    public void hideImageOnToolBar() {
        if (toolbar != null) {
            toolbar.findViewById(R.id.toolbarImage).setVisibility(View.GONE);
        }
    }

    public void killAllNonBaseActivity() {
        // Every activity that registered killActivityReceiver gets this broadcast, including the
        // sender.
        Intent intent = new Intent(ACTION_KILL_NON_BASE_ACTIVITY);
        sendBroadcast(intent);
    }

    public void showCorrectMenuIcon() {
        // Picks the home-as-up icon by activity kind: none on the lite landing screen, the lite
        // rules for lite screens, and the full rules for everything else.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            Timber.w("showCorrectMenuIcon: actionBar is null");
        } else {
            if (this instanceof LandingLiteActivity) {
                // The icon is always hidden on the landing screen
                actionBar.setDisplayHomeAsUpEnabled(false);
            } else if (this instanceof JMSLiteActivity) {
                getMenuIconForLiteVersion(actionBar);
            } else {
                getMenuIconForFullVersion(actionBar);
            }
        }
    }

    private void getMenuIconForFullVersion(ActionBar actionBar) {
        // Because hasParentActivity returns true in this class, the back arrow is shown unless a
        // subclass overrides it; the menu icon appears only for JMSMenuActivity screens that
        // return false and have one or zero back-stack entries.
        if (canPopFragment() || hasParentActivity()) {
            getDrawableForMenuIcon(actionBar, R.drawable.back);
        } else {
            if (this instanceof JMSMenuActivity) {
                getDrawableForMenuIcon(actionBar, R.drawable.menu);
            } else {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        }
    }

    private void getMenuIconForLiteVersion(ActionBar actionBar) {
        // Same rule as the full version, but with no menu-icon case: it shows either the back
        // arrow or nothing.
        if (canPopFragment() || hasParentActivity()) {
            getDrawableForMenuIcon(actionBar, R.drawable.back);
        } else {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    private void getDrawableForMenuIcon(ActionBar actionBar, @DrawableRes int iconActionbarBack) {
        // mutate() gives this drawable its own state, so the color filter does not tint other
        // users of the same resource.
        Drawable drawable = JMSUtils.getDrawable(this, iconActionbarBack).mutate();
        if (drawable != null) {
            // SRC_ATOP keeps the icon's shape and alpha while painting its pixels in the primary
            // color.
            drawable.setColorFilter(WLColors.Type.primary.get(), PorterDuff.Mode.SRC_ATOP);
        } else {
            Timber.w("getDrawableForMenuIcon: drawable is Null");
        }
        actionBar.setHomeAsUpIndicator(drawable);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    public String getActivityTitle() {
        // The default is the localized app name; onCreate passes this to setTitle, so overriding
        // it changes each screen's initial title.
        return JWLocalizer.get(R.string.appName, this);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Loaded before anything else because the other methods of this class read settings.
        settings = Settings.get(this);

        // Runs before super.onCreate, so the title comes from getActivityTitle, which may be
        // overridden.
        setTitle(getActivityTitle());
        // Both receivers are registered here and unregistered in onDestroy; the calls must stay
        // paired, because unregisterReceiver throws IllegalArgumentException for a receiver that
        // is not registered.
        IntentFilter genericEventFilters = new IntentFilter();
        genericEventFilters.addAction("com.develop.junglepass.parkomahaoffstreet.ACTION_DIGITAL_TICKETING_BROUGHT_TO_FRONT");
        genericEventFilters.addAction(ACTION_INVALID_AUTHENTICATION);
        registerReceiver(genericEventsReceiver, genericEventFilters);

        IntentFilter killActivityEventFilters = new IntentFilter();
        killActivityEventFilters.addAction(ACTION_KILL_NON_BASE_ACTIVITY);
        registerReceiver(killActivityReceiver, killActivityEventFilters);

        super.onCreate(savedInstanceState);

        setupToolbar();

        // After each push or pop, the fragment in R.id.frame_container refreshes its title, and
        // the toolbar and up button are set up again.
        getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                Fragment fragment = getFragmentManager().findFragmentById(R.id.frame_container);
                if (fragment instanceof JMSGenericFragment) {
                    JMSGenericFragment JMSFragment = (JMSGenericFragment) fragment;
                    JMSFragment.setTitle();
                }

                setupToolbar();
                if (getSupportActionBar() != null) {
                    // Unlike getMenuIconForFullVersion, this also enables the up button for every
                    // JMSMenuActivity.
                    getSupportActionBar().setDisplayHomeAsUpEnabled(canPopFragment() || hasParentActivity() || JMSActivity.this instanceof JMSMenuActivity);
                    getSupportActionBar().setHomeButtonEnabled(true);
                }
            }
        });
        // Paired with unregisterListener in onDestroy.
        BPAccessController.getInstance().registerListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BPAccessController.getInstance().triggerConnectionStatus();
        BPAccessController.getInstance().triggerTransactionStatus();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Dismissing on pause keeps snackbars from lingering on a hidden screen. With the fields
        // set to null, onConnectionStatusChanged's null check can show the Bluetooth snackbar
        // again later.
        hideSnackbar(snackbarBluePassEvents);
        snackbarBluePassEvents = null;
        hideSnackbar(snackbarBluetoothConnection);
        snackbarBluetoothConnection = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when its activity is destroyed leaks its window, so the tracked
        // dialog is dismissed here.
        if (alertDialog != null) {
            Timber.d("onDestroy() called with alertDialog != null");
            alertDialog.dismiss();
        }
        BPAccessController.getInstance().unregisterListener(this);

        unregisterReceiver(genericEventsReceiver);
        unregisterReceiver(killActivityReceiver);

        // Either granter may never have been set, so each is checked before its snackbar is
        // dismissed.
        if (locationPermissionGranter != null) {
            locationPermissionGranter.dismissSnackBar();
        }
        if (calendarPermissionGranter != null) {
            calendarPermissionGranter.dismissSnackBar();
        }
    }

    public void hideToolBar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }

        // The shadow is hidden even when there is no toolbar, since the shadow view is tracked
        // separately.
        hideToolBarShadow();
    }


    @SuppressLint("NewApi")
    public void hideToolBarShadow() {
        // Elevation exists only from Lollipop on; earlier versions rely only on the separate
        // shadow view.
        if (toolbar != null && !JMSUtils.isBeforeLollipop()) {
            toolbar.setElevation(0);
        }
        if (tollBarShadow != null) {
            tollBarShadow.setVisibility(View.GONE);
        }
    }

    @SuppressLint("NewApi")
    public void showToolBarShadow() {
        // On Lollipop and later, the shadow comes from elevation and the extra view stays hidden;
        // before Lollipop, the view is shown instead.
        if (isToolbarTransparent) {
            hideToolBarShadow();
        } else {
            if (toolbar != null && !JMSUtils.isBeforeLollipop()) {
                toolbar.setElevation(getResources().getDimensionPixelSize(R.dimen.elevation));
            }
            if (tollBarShadow != null) {
                if (JMSUtils.isBeforeLollipop()) {
                    tollBarShadow.setVisibility(View.VISIBLE);
                } else {
                    tollBarShadow.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setToolbarTransparent(boolean set) {
        // The flag is stored even when there is no toolbar yet, so a later showToolBarShadow still
        // respects it.
        isToolbarTransparent = set;
        if (toolbar != null) {
            if (isToolbarTransparent) {
                toolbar.setBackground(new ColorDrawable(Color.TRANSPARENT));
                hideToolBarShadow();
            } else {
                toolbar.setBackground(new ColorDrawable(WLColors.Type.light.get()));
                showToolBarShadow();
            }
        }
    }

    public void showToolBar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }

        showToolBarShadow();
    }

    public boolean hasParentActivity() {
        // Always true here, so the back arrow is the default; a subclass returns false to get the
        // menu icon or no icon.
        return true;
    }

    public boolean canPopFragment() {
        // pushFragment adds every fragment to the back stack, so a count of 1 means only the first
        // pushed fragment remains; popping it would leave the container empty, so a pop needs more
        // than one entry.
        return getFragmentManager().getBackStackEntryCount() > 1;
    }

    /**
     * Replaces the container's content and records the change on the back stack with no name.
     * commit() runs the change later, and the back-stack listener then refreshes the title and
     * toolbar.
     */
    public void pushFragment(Fragment fragment, int resourceIdContainer) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.replace(resourceIdContainer, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
        invalidateOptionsMenu();
    }

    public void popLastFragment() {
        // The keyboard is hidden before the pop, while the focused view still exists to supply its
        // window token.
        hideKeyboard();
        getFragmentManager().popBackStack();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Priority order: the registered listener, then a fragment pop, then the framework's
        // parent-activity navigation.
        if (navigationButtonListener == null) {
            if (canPopFragment()) {
                popLastFragment();
                return true;
            } else {
                return super.onSupportNavigateUp();
            }
        }

        return navigationButtonListener.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // Mirrors onSupportNavigateUp, except that with nothing to pop the activity finishes; the
        // listener's return value is ignored here.
        if (navigationButtonListener == null) {
            if (canPopFragment()) {
                popLastFragment();
            } else {
                finish();
            }
        } else {
            navigationButtonListener.onSupportNavigateUp();
        }
    }

    public void hideKeyboard() {
        // Without a focused view there is no window token, so nothing is hidden.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Nullable
    @Override
    public Intent getSupportParentActivityIntent() {
        Intent parentIntent = null;
        // A class name in the extra takes precedence over the manifest parent. An unknown name
        // only prints the stack trace, and the code then falls back to super.
        String parentActivity = getIntent().getStringExtra(KEY_PARENT_ACTIVITY);
        if (!TextUtils.isEmpty(parentActivity)) {
            try {
                parentIntent = new Intent(this, Class.forName(parentActivity));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (parentIntent == null) {
            parentIntent = super.getSupportParentActivityIntent();
        }
        return parentIntent;
    }


    private AlertDialog alertDialog;

    /**
     * Arguments come in the order message, then title. This dialog is not stored in alertDialog,
     * so onDestroy does not dismiss it.
     */
    public void showOkAlertDialog(final String message, String title) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle(title);
        alertBuilder.setMessage(message);
        alertBuilder.setPositiveButton(JWLocalizer.get(R.string.generic_ok, this), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertBuilder.create().show();
    }

    public Snackbar createSnackbar(final @StringRes int messageStringId, final @StringRes int buttonLabelStringId, int backgroundColor, int textColor, View.OnClickListener buttonAction) {
        // Returns null when the layout has no R.id.main; hideSnackbar and showSnackbar both accept
        // null.
        final View viewContainer = getRootView();
        Snackbar snackbar = null;
        if (viewContainer != null) {
            snackbar = Snackbar.make(viewContainer, JWLocalizer.get(messageStringId, this), Snackbar.LENGTH_LONG).setAction(JWLocalizer.get(buttonLabelStringId, this), buttonAction);
            snackbar.setActionTextColor(textColor);


            View snackbarView = snackbar.getView();
            // Keeps the color's RGB but sets its alpha to 200 of 255; for example, an opaque red
            // 0xFFFF0000 becomes 0xC8FF0000.
            snackbarView.setBackgroundColor(Color.argb(200, Color.red(backgroundColor), Color.green(backgroundColor), Color.blue(backgroundColor)));
            TextView textSnackBarView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
            // The text color is applied to both the message and the action label.
            textSnackBarView.setTextColor(textColor);
        }

        return snackbar;
    }

    public void hideSnackbar(Snackbar snackbar) {
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    public void showSnackbar(Snackbar snackbar) {
        // Snackbars are suppressed while a tutorial showcase runs, as set by setShowcaseRunning.
        if (!isShowcaseRunning && snackbar != null) {
            snackbar.show();
        }
    }

    public boolean avoidSnackbarForBluePassEvents() {
        // Defaults: gate and payment snackbars are shown, while the Bluetooth connection snackbar
        // is suppressed; subclasses can flip either one.
        return false;
    }

    public boolean avoidSnackbarForConnectionStatusEvents() {
        return true;
    }

    public void showSnackbarForBluePassEvent(@StringRes int messageRes, View.OnClickListener buttonAction) {
        if (!avoidSnackbarForBluePassEvents()) {
            // With no action given, the Yes button brings the digital ticketing screen to the
            // front.
            if (buttonAction == null) {
                buttonAction = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DigitalTicketingActivity.bringDigitalTicketingToFront(JMSActivity.this, true);
                    }
                };
            }

            // The previous event snackbar is dismissed first, so at most one is held in the field.
            hideSnackbar(snackbarBluePassEvents);
            snackbarBluePassEvents = createSnackbar(messageRes, R.string.generic_yes, WLColors.Type.warning.get(), WLColors.Type.light.get(), buttonAction);
            showSnackbar(snackbarBluePassEvents);
        }


    }

    @Override
    public void onFarAway() {
        // Leaving the area removes the event snackbar that a gate or payment-station event may
        // have shown.
        hideSnackbar(snackbarBluePassEvents);
        snackbarBluePassEvents = null;
    }

    @Override
    public void onInboundInField(BPGate gate) {

    }

    @Override
    public void onInboundInLane(BPGate gate) {

    }

    @Override
    public void onInboundAtGate(BPGate gate) {
        // Gates whose brand type passes BPUtils.filterBrandType are ignored.
        if (BPUtils.filterBrandType(gate.getBrandType())) {
            return;
        }
        showSnackbarForBluePassEvent(R.string.snackbar_message_entry_atGate, null);
    }

    @Override
    public void onOutboundInField(BPGate gate) {

    }

    @Override
    public void onOutboundInLane(BPGate gate) {

    }

    @Override
    public void onOutboundAtGate(BPGate gate) {
        if (BPUtils.filterBrandType(gate.getBrandType())) {
            return;
        }

        showSnackbarForBluePassEvent(R.string.snackbar_message_exit_atGate, null);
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
    public void onInboundTransactionFinished(BPTitle bpTitle, BPTitleDataResult bpTitleDataResult, BPAccessController.BPTransactionResult bpTransactionResult) {

    }

    @Override
    public void onOutboundTransactionFinished(BPTitle bpTitle, BPTitleDataResult bpTitleDataResult, BPAccessController.BPTransactionResult bpTransactionResult) {

    }

    @Override
    public void onPaymentStationInField(BPPaymentStation bpPaymentStation) {
        // Payment stations are not filtered by brand, unlike gates.
        showSnackbarForBluePassEvent(R.string.snackbar_message_pay_inField, null);
    }

    @Override
    public void onPaymentSucceed(BPTitle bpTitle) {

    }

    @Override
    public void onPaymentFailed(BPTitle bpTitle, BPTitleDataResult bpTitleDataResult) {

    }

    @Override
    public void onRetried(int i) {

    }

    @Override
    public void onConnectionStatusChanged(final BPAccessController.BPConnectionStatus status) {
        // The reaction runs one second (1000 ms) after the callback, using the status value
        // captured at the time of the call.
        long delay = 1000;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // By default, an OFF status only clears the event snackbar. When a subclass allows
                // connection snackbars, OFF shows the Bluetooth prompt once, and any other status
                // removes it.
                if (avoidSnackbarForConnectionStatusEvents()) {
                    if (status == BPAccessController.BPConnectionStatus.OFF) {
                        hideSnackbar(snackbarBluePassEvents);
                        snackbarBluePassEvents = null;
                    }
                } else {
                    if (status == BPAccessController.BPConnectionStatus.OFF) {
                        // The null check keeps repeated OFF events from stacking prompts; the
                        // field is reset by a later non-OFF status or by onPause.
                        if (snackbarBluetoothConnection == null) {
                            hideSnackbar(snackbarBluePassEvents);
                            snackbarBluePassEvents = null;
                            snackbarBluetoothConnection = createSnackbar(R.string.snackbar_message_turnBluetoothOn, R.string.generic_ok, WLColors.Type.primaryDark.get(), WLColors.Type.light.get(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    BluetoothUtils.turnOnBluetooth();
                                }
                            });
                            showSnackbar(snackbarBluetoothConnection);
                        }
                    } else {
                        hideSnackbar(snackbarBluetoothConnection);
                        snackbarBluetoothConnection = null;
                    }
                }
            }
        }, delay);


    }

    public Settings getSettings() {
        // Null if called before onCreate.
        return settings;
    }

    public void askToInstall(@StringRes int messageStringResource, final String packageNam) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(JWLocalizer.get(messageStringResource, this));
        builder.setPositiveButton(JWLocalizer.get(R.string.generic_ok, this), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                final Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageNam));
                startActivity(intent);
            }
        });

        builder.setNegativeButton(JWLocalizer.get(R.string.generic_cancel, this), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public boolean checkGooglePlayServicesAvailability() {
        boolean result = false;
        // Returns true only for SUCCESS. In every other case the method shows a dialog and returns
        // false at once, whether or not the user later resolves the problem.
        int connectionResult = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);

        if (connectionResult == ConnectionResult.SUCCESS) {
            result = true;
        } else {
            if (GoogleApiAvailability.getInstance().isUserResolvableError(connectionResult)) {
                // Let the user resolve the problem through the Play Services error dialog
                int requestCode = 1000;
                // The outcome of the error dialog comes back under request code 1000.
                GoogleApiAvailability.getInstance().showErrorDialogFragment(this, connectionResult, requestCode);
            } else {
                askToInstall(R.string.ticket_dialog_installGooglePlayServices, "com.google.android.gms");
            }
        }

        return result;
    }

    public boolean checkGoogleMapsAreInstalled() {
        boolean result = false;
        try {
            // getApplicationInfo throws NameNotFoundException when the package is absent, and the
            // code uses that to offer installation.
            getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            result = true;
        } catch (PackageManager.NameNotFoundException e) {
            askToInstall(R.string.ticket_dialog_installGoogleMaps, "com.google.android.apps.maps");
        }

        return result;
    }


    public void hideBackButton() {
        // Clears only the toolbar's icon; a later showCorrectMenuIcon can set the home indicator
        // again.
        toolbar.setNavigationIcon(null);
    }

    public void featureNoAvailableYet() {
        showOkAlertDialog(JWLocalizer.get(R.string.generic_featureNotImplemented, this), JWLocalizer.get(R.string.generic_warning, this));
    }

    public void showProgressDialog() {
        // Show and hide both create the dialog when needed, so hide can safely be called first.
        if (progressDialog == null) {
            createProgressDialog();
        }
        Timber.d("showProgressDialog() called");
        progressDialog.showDialog();
    }

    private void createProgressDialog() {
        Timber.d("createProgressDialog() called");
        progressDialog = new JMSProgressDialog(this);
        progressDialog.setCancelable(false);
    }

    public void hideProgressDialog() {
        if (progressDialog == null) {
            createProgressDialog();
        }
        Timber.d("hideProgressDialog() called");
        progressDialog.hideDialog();
    }

    /**
     * The context argument is used only to build the login intent.
     */
    public void showGoToLoginDialog(Context context, @StringRes int messageStringId, PreLoginAction preLoginAction) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle(JWLocalizer.get(R.string.generic_warning, this));
        alertBuilder.setMessage(JWLocalizer.get(messageStringId, this));
        alertBuilder.setNegativeButton(JWLocalizer.get(R.string.generic_no, this), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertBuilder.setPositiveButton(JWLocalizer.get(R.string.generic_goToLogin, JMSActivity.this), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // The caller's hook runs before LoginActivity starts, and this activity then
                // finishes.
                if (preLoginAction != null) {
                    preLoginAction.preLogin();
                }
                Intent intent = new Intent(context, LoginActivity.class);
                JMSActivity.this.startActivity(intent);
                finish();
            }
        });
        // Only one go-to-login dialog is tracked; a previous one is dismissed before the
        // replacement is created, so onDestroy can dismiss the current one.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        alertDialog = alertBuilder.create();
        alertDialog.show();
    }

    public View getRootView() {
        // Expects the layout's root to use R.id.main; snackbars and blurring both use this view.
        return findViewById(R.id.main);
    }

    public void createCalendarPermissionGranter(PermissionGranter calendarPermissionGranter) {
        this.calendarPermissionGranter = calendarPermissionGranter;
    }
    /**
     * Read by showSnackbar to suppress snackbars during a showcase.
     */
    private boolean isShowcaseRunning;
    public boolean isShowcaseRunning() {
        return isShowcaseRunning;
    }

    public void setShowcaseRunning(boolean showcaseRunning) {
        isShowcaseRunning = showcaseRunning;
        // The overlay accepts touches only while the showcase is not running, when a layout
        // provides one.
        View untouchableView = findViewById(R.id.view_tutorial_untouchable_overlay);
        if (untouchableView != null) {
            ((TutorialUntouchableView) untouchableView).setTouchable(!showcaseRunning);
        }
    }

    /**
     * Blurs at a quarter scale and then enlarges the result by 4; for example, a 270x480 blurred
     * bitmap becomes 1080x1920. Filtering is off, so the upscale is faster but blockier.
     */
    public Bitmap getBlurredImage() {
        BlurEngine engine = new BlurEngine(getApplicationContext());
        int SCALE_FACTOR = 4;
        Bitmap bitmap = engine.blurView(getViewForBlurredScreenImage(), BlurEngine.Algorithm.FAST, SCALE_FACTOR);
        return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * SCALE_FACTOR, bitmap.getHeight() * SCALE_FACTOR, false);
    }

    protected View getViewForBlurredScreenImage() {
        // Lite mode blurs only the R.id.main content; the full version blurs the whole window
        // decor view.
        View view;
        if (settings.isShowingLiteVersion()) {
            view = getRootView();
        } else {
            view = getWindow().getDecorView();
        }
        return view;
    }

    /**
     * The engine writes its result into a new ImageView. The status listener is attached before
     * start(), and its finish callback reads the bitmap from that view, assuming the drawable is a
     * BitmapDrawable.
     */
    public void getBlurredView(@NonNull final BlurredViewListener listener) {
        final BlurEngine engine = new BlurEngine(getApplicationContext());

        final ImageView imageView = new ImageView(JMSActivity.this);
        engine.setBlurRadius(BLUR_RADIUS);
        engine.setScaleFactor(BLUR_SCALE_FACTOR);
        engine.blur(getRootView(), imageView, BlurEngine.Algorithm.GAUSSIAN);
        engine.setStatusListener(new BlurEngine.StatusListener() {
            @Override
            public void finish(long elapsedMilliseconds) {
                listener.onBlurred(elapsedMilliseconds, ((BitmapDrawable)imageView.getDrawable()).getBitmap());
            }
        });
        engine.start(BlurEngine.Repeat.NO);
    }

}
