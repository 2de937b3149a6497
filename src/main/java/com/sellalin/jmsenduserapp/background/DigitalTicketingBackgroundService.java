/*
 * Runs Bluetooth scanning for nearby gates and payment stations only while the app is in the
 * background and neither notifications nor background scanning is disabled in Settings, and turns
 * the access controller's proximity events into notifications. The static helpers are the entry
 * points: start and the configuration helpers send commands to onStartCommand, which stores the
 * flags in Settings, while notifyBackground and notifyForeground send broadcasts that the receiver
 * registered in onCreate handles. onCreate attaches the library listener and the receiver and then
 * tries to scan, and onDestroy removes them again. startScanning checks foreground state, settings
 * and connection status on every call, so any event can call it.
 */
package com.sellalin.jmsenduserapp.background;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.bririno.bluepass.core.BPAccessController;
import com.bririno.bluepass.core.BPAccessControllerListener;
import com.bririno.bluepass.core.BPGate;
import com.bririno.bluepass.core.BPPaymentStation;
import com.bririno.bluepass.core.BPTitle;
import com.bririno.bluepass.core.BPTitleDataResult;
import com.sellalin.jmsenduserapp.JMSApplication;
import com.sellalin.jmsenduserapp.utils.Settings;

import timber.log.Timber;

/**
 * This Service is used to handle Digital Ticketing events while the App is in background.
 */
public class DigitalTicketingBackgroundService extends Service {
    /**
     * These two actions are broadcast by notifyBackground and notifyForeground and matched by the
     * receiver registered in onCreate.
     */
    private static final String ACTION_APP_BACKGROUND = "com.develop.junglepass.parkomahaoffstreet.ACTION_APP_BACGROUND";
    private static final String ACTION_APP_FOREKGROUND = "com.develop.junglepass.parkomahaoffstreet.ACTION_APP_FOREGROUND";
    /**
     * The configuration actions are not broadcast; they are sent as startService commands and read
     * back in onStartCommand.
     */
    private static final String ACTION_NOTIFICATIONS_CONFIGURATION_CHANGED
            = "com.junglepass.ACTION_NOTIFICATIONS_CONFIGURATION_CHANGED";
    private static final String ACTION_BACKGROUND_BLE_SCANNING_CONFIGURATION_CHANGED
            = "com.junglepass.ACTION_BACKGROUND_BLE_SCANNING_CONFIGURATION_CHANGED";
    private static final String ACTION_USER_CONFIGURATION_CHANGED
            = "com.junglepass.ACTION_USER_CONFIGURATION_CHANGED";
    /**
     * Extra keys shared by the static senders and onStartCommand.
     */
    private static final String EXTRA_CONFIGURATION_IS_DISABLED = "isDisabled";
    private static final String EXTRA_CONFIGURATION_USER = "user";


    /**
     * Returning START_STICKY lets the system recreate the service after killing it, and such a
     * restart can pass a null intent, which is why the action is read null-safely. Disabling
     * either flag stops scanning at once, but enabling it does not start scanning. Scanning
     * resumes on the next startScanning call, from a background broadcast, a connection change to
     * ON, or onCreate. A plain start() intent has no action, so it matches no branch.
     */
    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("onStartCommand() called with: intent = [" + intent + "], flags = [" + flags
                + "], startId = [" + startId + "], extras: [" + (intent == null ? "null" : intent.getExtras()) + "]");
        super.onStartCommand(intent, flags, startId);
        String action = intent == null ? null : intent.getAction();
        Settings settings = Settings.get(this);
        if (ACTION_NOTIFICATIONS_CONFIGURATION_CHANGED.equals(action)) {
            // A missing extra reads as false, meaning the feature stays enabled.
            boolean isDisabled = intent.getBooleanExtra(EXTRA_CONFIGURATION_IS_DISABLED, false);
            settings.setNotificationsDisabled(isDisabled);
            if (isDisabled) stopScanning();
        } else if (ACTION_BACKGROUND_BLE_SCANNING_CONFIGURATION_CHANGED.equals(action)) {
            boolean isDisabled = intent.getBooleanExtra(EXTRA_CONFIGURATION_IS_DISABLED, false);
            settings.setBackgroundBLEScanningDisabled(isDisabled);
            if (isDisabled) stopScanning();
        } else if (ACTION_USER_CONFIGURATION_CHANGED.equals(action)) {
            // A missing extra gives null, and that null is stored as the user.
            String user = intent.getStringExtra(EXTRA_CONFIGURATION_USER);

            settings.setUser(user);
        }
        return START_STICKY;
    }


    /**
     * Does nothing below API 21. If the service is already running, onCreate is not called again;
     * only onStartCommand runs. Any exception from startService is logged and swallowed here,
     * unlike in the configuration helpers below.
     */
    public static void start(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                context.startService(new Intent(context, DigitalTicketingBackgroundService.class));
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    /**
     * The broadcast names no component. In this class, only the receiver registered in onCreate
     * handles it, so it has an effect here only while the service exists.
     */
    public static void notifyBackground(Context context) {
        context.sendBroadcast(new Intent(ACTION_APP_BACKGROUND));
    }

    public static void notifyForeground(Context context) {
        context.sendBroadcast(new Intent(ACTION_APP_FOREKGROUND));
    }

    /**
     * Below API 21 the flag is not stored either. Exceptions from startService reach the caller.
     */
    public static void notifyNotificationsConfigurationChanged(Context context, boolean isDisabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(context, DigitalTicketingBackgroundService.class);
            intent.setAction(ACTION_NOTIFICATIONS_CONFIGURATION_CHANGED);
            intent.putExtra(EXTRA_CONFIGURATION_IS_DISABLED, isDisabled);
            context.startService(intent);
        }
    }

    public static void notifyBackgroundBLEScanningConfigurationChanged(Context context, boolean isDisabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(context, DigitalTicketingBackgroundService.class);
            intent.setAction(ACTION_BACKGROUND_BLE_SCANNING_CONFIGURATION_CHANGED);
            intent.putExtra(EXTRA_CONFIGURATION_IS_DISABLED, isDisabled);
            context.startService(intent);
        }
    }

    public static void notifyUserConfigurationChanged(Context context, String user) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(context, DigitalTicketingBackgroundService.class);
            intent.setAction(ACTION_USER_CONFIGURATION_CHANGED);
            intent.putExtra(EXTRA_CONFIGURATION_USER, user);
            context.startService(intent);
        }
    }


    /**
     * The listener is registered before the first startScanning call. If Bluetooth is not ON yet,
     * a later change to ON reaches onConnectionStatusChanged, which retries the scan.
     */
    @Override public void onCreate() {
        super.onCreate();
        Timber.d("onCreate() called");
        BPAccessController bpAccessController = BPAccessController.getInstance();
        bpAccessController.startBluetoothEventsListener(this);
        bpAccessController.registerListener(accessControllerListener);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_APP_FOREKGROUND);
        intentFilter.addAction(ACTION_APP_BACKGROUND);
        registerReceiver(broadcastReceiver, intentFilter);

        startScanning();
    }

    @Nullable
    @Override public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Stops scanning first, then detaches the Bluetooth listener, the controller listener and the
     * receiver that onCreate attached.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        Timber.d("onDestroy() called");
        stopScanning();
        BPAccessController bpAccessController = BPAccessController.getInstance();
        bpAccessController.stopBluetoothEventsListener(this);
        bpAccessController.unregisterListener(accessControllerListener);
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Going to the background tries to start scanning and informs the notifications handler. Going
     * to the foreground stops scanning and passes this service to the handler.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Timber.d("onReceive() called with intent = [" + intent + "]");
            if (ACTION_APP_BACKGROUND.equals(action)) {
                startScanning();
                DigitalTicketingBackgroundNotificationsHandler.INSTANCE.onAppEnterBackground();
            } else if (ACTION_APP_FOREKGROUND.equals(action)) {
                stopScanning();
                DigitalTicketingBackgroundNotificationsHandler.INSTANCE.onAppEnterForground(DigitalTicketingBackgroundService.this);
            }
        }
    };

    /**
     * Checks are made in this order: foreground, either Settings flag disabled, then the
     * controller state. Example: in the background with both flags enabled and connection status
     * OFF, nothing happens, and a later ON status retries. startScanning and switchToBackground
     * share one try block, so if the start throws, the switch is skipped.
     */
    private void startScanning() {
        if (((JMSApplication) getApplication()).isInForeground()) {
            stopScanning();
        } else {
            Settings settings = Settings.get(this);
            if (settings.isBackgroundBLEScanningDisabled() || settings.notificationsDisabled()) {
                stopScanning();
            } else {
                BPAccessController bpAccessController = BPAccessController.getInstance();
                if (!bpAccessController.isScanning()
                        && bpAccessController.getConnectionStatus() == BPAccessController.BPConnectionStatus.ON) {
                    try {
                        Timber.i("Start scanning!");
                        bpAccessController.startScanning(this);
                        bpAccessController.switchToBackground();
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }
            }
        }
    }

    /**
     * The isScanning guard means repeated calls, such as from several stop paths, reach the
     * library only when a scan is running.
     */
    private void stopScanning() {
        BPAccessController bpAccessController = BPAccessController.getInstance();
        if (bpAccessController.isScanning()) bpAccessController.stopScanning();
    }

    /**
     * Only the connection, inbound or outbound at gate, far away and payment station in field
     * callbacks act; the others do nothing here.
     */
    private BPAccessControllerListener accessControllerListener = new BPAccessControllerListener() {
        @Override public void onConnectionStatusChanged(BPAccessController.BPConnectionStatus status) {
            Timber.d("onConnectionStatusChanged() called with: status = [" + status + "]");
            // Every connection change first clears all gate and payment station notifications,
            // then starts or stops scanning based on the new status.
            onFarAway();
            if (status == BPAccessController.BPConnectionStatus.ON) startScanning();
            else stopScanning();
        }
        @Override public void onInboundAtGate(BPGate bpGate) {
            Timber.d("onInboundAtGate() called with: gate = [" + bpGate + "]");
            DigitalTicketingBackgroundNotificationsHandler.INSTANCE.triggerInboundAtGateNotification(DigitalTicketingBackgroundService.this);
        }
        @Override public void onOutboundAtGate(BPGate bpGate) {
            Timber.d("onOutboundAtGate() called with: gate = [" + bpGate + "]");
            DigitalTicketingBackgroundNotificationsHandler.INSTANCE.triggerOutboundAtGateNotification(DigitalTicketingBackgroundService.this);
        }
        // Cancels the entry, payment station and exit notification groups together.
        @Override public void onFarAway() {
            Timber.d("onFarAway() called");
            DigitalTicketingBackgroundNotificationsHandler.INSTANCE.cancelEntryAtGateNotifications(DigitalTicketingBackgroundService.this);
            DigitalTicketingBackgroundNotificationsHandler.INSTANCE.cancelPaymentStationNotifications(DigitalTicketingBackgroundService.this);
            DigitalTicketingBackgroundNotificationsHandler.INSTANCE.cancelExitGateNotifications(DigitalTicketingBackgroundService.this);
        }

        @Override public void onPaymentStationInField(BPPaymentStation bpPaymentStation) {
            Timber.d("onPaymentStationInField() called with: paymentStation = [" + bpPaymentStation + "]");
            DigitalTicketingBackgroundNotificationsHandler.INSTANCE.triggerPaymentStationNotificationInField(DigitalTicketingBackgroundService.this);
        }

        // The remaining callbacks are left empty.
        @Override public void onRetried(int attempt) {}

        @Override public void onTitleVerifySucceed(BPTitle bpTitle) {}

        @Override public void onTitleVerifyFailed(BPTitle bpTitle, BPTitleDataResult bpTitleDataResult) {}

        @Override public void onOutboundInLane(BPGate bpGate) {}

        @Override public void onInboundTitleInvalidated(BPTitle bpTitle, boolean titleSelectionNeeded) {}

        @Override public void onInboundInLane(BPGate bpGate) {}

        @Override public void onTitleRequestSucceed(BPTitle bpTitle) {}

        @Override public void onTitleRequestFailed(BPTitle bpTitle, BPTitleDataResult bpTitleDataResult) {}

        @Override public void onOutboundInField(BPGate bpGate) {}

        @Override public void onInboundInField(BPGate bpGate) {}

        @Override public void onInboundTransactionFinished(BPTitle bpTitle, BPTitleDataResult bpTitleDataResult, BPAccessController.BPTransactionResult bpTransactionResult) {}

        @Override public void onOutboundTransactionFinished(BPTitle bpTitle, BPTitleDataResult bpTitleDataResult, BPAccessController.BPTransactionResult bpTransactionResult) {}

        @Override public void onPaymentSucceed(BPTitle bpTitle) {}

        @Override public void onPaymentFailed(BPTitle bpTitle, BPTitleDataResult bpTitleDataResult) {}
    };

}
