/*
 * Boots the app process and then serves as the BPAccessController listener for gate and
 * payment-station events. onCreate sets up logging, crash reporting, the image cache, settings,
 * white-label setup and localization. Only in the main process does it also add activity tracking,
 * review prompts, Firebase and the synchronizers, and it runs startJWSynchronization only when a
 * region or a custom environment is set. startJWSynchronization ends in setupBluePass, which
 * registers this object as listener; gate and payment-station callbacks then may auto-launch
 * digital ticketing, track the event at most once a minute per kind, and refresh the parking. An
 * inner lifecycle listener counts resumed activities and calls this object's foreground or
 * background handlers, which start or stop BLE scanning. The SDK delegates read the settings field
 * only when they are called, so they depend on its assignment in onCreate.
 */
package com.sellalin.jmsenduserapp;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.bririno.bluepass.ble.BPAuthenticationPasswordGeneratorBle;
import com.bririno.bluepass.core.BPAccessController;
import com.bririno.bluepass.core.BPAccessControllerListener;
import com.bririno.bluepass.core.BPConfiguration;
import com.bririno.bluepass.core.BPGate;
import com.bririno.bluepass.core.BPPark;
import com.bririno.bluepass.core.BPPaymentStation;
import com.bririno.bluepass.core.BPTitle;
import com.bririno.bluepass.core.BPTitleDataResult;
import com.bririno.bluepass.core.BPUtilityListener;
import com.bririno.bluepass.locator.BPGateAreaLocatorBle;
import com.bririno.synchronizer.ERSynchronizer;
import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.dao.DBBaseCurrencyDao;
import com.sellalin.jmsenduserapp.aroundme.view.commons.MarkerGenerator;
import com.sellalin.jmsenduserapp.background.DigitalTicketingBackgroundService;
import com.sellalin.jmsenduserapp.bluepass.BPTitlesStorage;
import com.sellalin.jmsenduserapp.bluepass.BPUtils;
import com.sellalin.jmsenduserapp.bluepass.DigitalOperation;
import com.sellalin.jmsenduserapp.bluepass.DigitalTicketingTracker;
import com.sellalin.jmsenduserapp.common.ServerObjectsSynchronizer;
import com.sellalin.jmsenduserapp.digitalticketing.view.DigitalTicketingActivity;
import com.sellalin.jmsenduserapp.marketingexperience.MarketingExperienceManager;
import com.sellalin.jmsenduserapp.model.business.JPGate;
import com.sellalin.jmsenduserapp.model.business.JPPaymentStation;
import com.sellalin.jmsenduserapp.model.synchronizer.ExchangeRates;
import com.sellalin.jmsenduserapp.model.user.User;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;
import com.sellalin.jmsenduserapp.traking.TrackerAction;
import com.sellalin.jmsenduserapp.utils.AvailableFeaturesChecker;
import com.sellalin.jmsenduserapp.utils.FileLoggingTree;
import com.sellalin.jmsenduserapp.utils.JWSynchronizerDelegate;
import com.sellalin.jmsenduserapp.utils.ParkingsSynchronizer;
import com.sellalin.jmsenduserapp.utils.PassesSynchronizer;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.sellalin.jmsenduserapp.utils.localnotification.NotificationPublisherIntentProvider;
import com.sellalin.jmsenduserapp.utils.network.JWConfiguration;
import com.sellalin.jmsenduserapp.utils.review.RatingDialogListenerImpl;
import com.sellalin.jmsenduserapp.utils.review.ReviewAppConfigurationImpl;
import com.sellalin.jmsenduserapp.utils.review.ReviewAppConfigurationStorageImpl;
import com.sellalin.jmsenduserapp.utils.review.ReviewAppProposer;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.j256.ormlite.logger.Log;
import com.j256.ormlite.logger.LoggerFactory;
import com.brivemex.common.JWCommonSDK;
import com.brivemex.common.synchronizer.JWSynchronizer;
import com.brivemex.common.tracking.JWTracker;
import com.brivemex.common.tracking.RegisterMap;
import com.brivemex.common.tracking.model.Register;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.JWWhiteLabel;
import com.brivemex.common.whitelabel.model.WLExternalServices;
import com.brivemex.common.whitelabel.model.WLSetup;
import com.brivemex.sdk.api.JWSdkAPI;
import com.brivemex.sdk.api.JWSdkEnvironment;

import io.fabric.sdk.android.Fabric;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.Nullable;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import timber.log.Timber;

public class JMSApplication extends MultiDexApplication implements BPAccessControllerListener {

    /**
     * Realm file name handed to JWSynchronizer.setup in initSynchronizer.
     */
    private static final String REALM_SYNC_NAME = "transientSync.realm";
    /**
     * 60,000 ms; throttles each kind of proximity tracking, and twice this value is the
     * auto-launch window after a resume.
     */
    public static final int ONE_MINUTE_IN_MILLIS = 60 * 1000;
    /**
     * Fresco disk cache caps: 40 MB normally, then 10 MB and 2 MB as the device runs low and very
     * low on free disk space.
     */
    public static final int MAX_DISK_CACHE_SIZE = 40 * ByteConstants.MB;
    public static final int MAX_DISK_CACHE_SIZE_ON_LOW_DISK_SPACE = 10 * ByteConstants.MB;
    public static final int MAX_DISK_CACHE_SIZE_ON_VERY_LOW_DISK_SPACE = 2 * ByteConstants.MB;
    /**
     * Read once when the class loads; maxMemory() is a long and is cast to int.
     */
    private static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();
    /**
     * A quarter of the heap, e.g. a 256 MB heap gives 64 MB, used as the byte limit for both the
     * bitmap cache and its eviction queue.
     */
    public static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 4;

    public final static String ACTION_DIGITAL_TICKETING_BROUGHT_TO_FRONT = "com.develop.junglepass.parkomahaoffstreet.ACTION_DIGITAL_TICKETING_BROUGHT_TO_FRONT";

    private Settings settings;
    private ParkingsSynchronizer parkingsSynchronizer;
    /**
     * Time of the last tracked event of each kind; null until the first one, so the first event of
     * each kind is always tracked.
     */
    private DateTime lastNearPaymentStationTrackingTimestamp;
    private DateTime lastEntryAtGateTrackingTimestamp;
    private DateTime lastExitAtGateTrackingTimestamp;
    /**
     * Set only on a background-to-foreground change and cleared once digital ticketing is
     * auto-launched, so a resume allows at most one launch.
     */
    private Long timestampResumedAt;
    private JMSActivityLifecycleListener activityLifecycleListener = new JMSActivityLifecycleListener();
    /**
     * Starts true so the first onAppEnterForeground counts as a change: it records
     * timestampResumedAt and triggers the transaction status.
     */
    private boolean applicationIsInBackground = true;

    /**
     * Null until setupBluePass runs; it doubles as the flag that keeps that setup from running
     * twice.
     */
    private BPTitlesStorage storageTitles;

    /**
     * Set in onCreate and cleared in onTerminate; reads and writes go through the synchronized
     * accessors below.
     */
    private static JMSApplication instance = null;

    /**
     * Casts the activity's Application, so it throws ClassCastException if the application object
     * is not this class.
     */
    public static JMSApplication get(Activity activity) {
        return (JMSApplication) activity.getApplication();
    }

    public static synchronized void storeStaticInstance(JMSApplication app) {
        instance = app;
    }

    public static synchronized JMSApplication getStaticInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so the secondary dex files are installed before
        // any class in them is needed.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Undeliverable RxJava errors are logged here instead of reaching the thread's uncaught
        // exception handler.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable);
            }
        });

        // Logs go both to logcat and to the file tree.
        Timber.plant(new Timber.DebugTree());
        Timber.plant(new FileLoggingTree(getApplicationContext()));

        Fabric.with(this, new Crashlytics());

        // Fresco is set up before anything later in onCreate can request an image.
        initializeFresco();

        // Stored early so static lookups work for the rest of setup and for anything started from
        // it.
        JMSApplication.storeStaticInstance(this);

        // getUserId reads settings only when called, and returns null when no user is stored.
        JWCommonSDK.setup(new JWCommonSDK.Delegate() {
            @Override
            public String getSettingsFileName() {
                return "jmsenduserapp_shared_prefrerences";
            }

            @Override
            public String getAppVersion() {
                return "2.4.7";
            }

            @Override
            public String getUserId() {
                final User user = settings.getUser();
                return user == null ? null : user.getUserId();
            }
        });

        settings = Settings.get(this);
        settings.initialize(this);
        // Any pending booking is cleared on every process start.
        settings.setPendingBooking(null);

        setORMLiteLogs();
        NotificationPublisherIntentProvider.INSTANCE.init(this);
        // The delegate keeps the white-label setup in settings. onSetup builds the marker
        // generator and the feature checker from the DAOs. Updates from the server are skipped
        // when isJunglePass() is true or when running in a background process.
        JWWhiteLabel.INSTANCE.setup(this, new JWWhiteLabel.Delegate() {
            @Override
            public WLSetup get() {
                return settings.getWhiteLabelSetup();
            }

            @Override
            public void save(@Nullable WLSetup whiteLabelSetup) {
                settings.setWhiteLabelSetup(whiteLabelSetup);
            }

            @Override
            public void onSetup() {
                MarkerGenerator.setup(JMSApplication.this);
                AvailableFeaturesChecker.INSTANCE.setup(DAOFactoryProxy.INSTANCE.getTransientCardDAO(JMSApplication.this),
                        DAOFactoryProxy.INSTANCE.getSeasonalDAO(JMSApplication.this),
                        DAOFactoryProxy.INSTANCE.getParkingDAO(JMSApplication.this),
                        settings);
            }

            @Override
            public boolean shouldUpdateFromJW() {
                return !AvailableFeaturesChecker.INSTANCE.isJunglePass() && !isBackgroundProcess();
            }
        }, R.raw.white_label);

        settings.checkJWEnvironemnt();

        // Localized strings and the chosen locale are both kept in settings.
        JWLocalizer.setup(new JWLocalizer.Delegate() {
            @Override
            public JWLocalizer.Strings get() {
                return settings.getLocalizedStrings();
            }

            @Override
            public void save(JWLocalizer.Strings localizedStrings) {
                settings.setLocalizedStrings(localizedStrings);
            }

            @Override
            public String getLocale() {
                return settings.getLocale();
            }

            @Override
            public void saveLocale(String locale) {
                settings.setLocale(locale);
            }
        });

        // Links the replaceable key "appName" to the app's name string resource.
        JWLocalizer.getInstance().addReplacableKey("appName", R.string.appName);

        // Everything below runs only in the main process; a process whose name ends in
        // ":background", or whose name cannot be found, skips it.
        if (!isBackgroundProcess()) {
            setupBackgroundManagement();

            ReviewAppProposer.INSTANCE.init(new ReviewAppConfigurationImpl(), new ReviewAppConfigurationStorageImpl(settings), new RatingDialogListenerImpl(this));

            setupFirebase();
            // Created only here, so it stays null in a background process; startJWSynchronization
            // and the gate and station callbacks use it.
            parkingsSynchronizer = new ParkingsSynchronizer(JMSApplication.this);

            PassesSynchronizer.INSTANCE.setup(this);

            //Setup JW SDK only if a region is set or the environment is custom
            if (settings.getRegion() != null || settings.getEnvironment() == JWSdkEnvironment.Environment.CUSTOM) {
                // false keeps the stored data and forces a refresh of the localized strings.
                startJWSynchronization(false);
            }
        }
    }

    /**
     * Sets up the SDK and the synchronizer, then either wipes per-region user data (region change)
     * or refreshes localization, then asks for parkings, user, passes and vouchers, and finally
     * sets up BLE. It is public so it can run again when the region changes.
     */
    public void startJWSynchronization(boolean resetForRegionChange) {
        JWSdkAPI.INSTANCE.init(this, JWConfiguration.create(this), resetForRegionChange);

        // Does nothing if a synchronizer instance already exists, so repeated calls keep the first
        // one.
        initSynchronizer();

        // On a region change the old data is dropped: settings are soft-reset, the stored
        // biometric credentials are cleared and the synchronizer is emptied.
        if (resetForRegionChange) {
            settings.softReset(this);
            settings.setBiometricUsername(null);
            settings.setBiometricPassword(null);
            JWSynchronizer.clear();
        } else {
            JWLocalizer.getInstance().forceUpdate();
        }

        // These requests run after the reset or refresh, so they start from the state chosen
        // above.
        parkingsSynchronizer.synchronizeParkingsAroundMe();
        ServerObjectsSynchronizer.INSTANCE.synchronizeUser(this);
        ServerObjectsSynchronizer.INSTANCE.synchronizeActivePasses(this, null, null, false, true);
        ServerObjectsSynchronizer.INSTANCE.synchronizeActiveVouchers(this);

        // Guarded by storageTitles, so a later call, such as on a region change, neither
        // re-registers the listener nor restarts the services.
        setupBluePass();
    }


    /**
     * Sets up the default Firebase app, plus named apps "EU" and "US" from the Region enum names.
     * Each named app is set up only when both its sender ID and its app ID are present in the
     * white-label external services.
     */
    private void setupFirebase() {
        FirebaseApp.initializeApp(this);

        final WLExternalServices externalServices = JWWhiteLabel.INSTANCE.getSetup().getExternalServices();
        //Setup FCM also for europe
        if (externalServices.getFirebaseCMSenderIdEU() != null && externalServices.getFirebaseAppIdEU() != null) {
            final FirebaseOptions euOptions = new FirebaseOptions.Builder()
                    .setGcmSenderId(externalServices.getFirebaseCMSenderIdEU())
                    .setApplicationId(externalServices.getFirebaseAppIdEU())
                    .build();
            FirebaseApp.initializeApp(this, euOptions, JWSdkEnvironment.Region.EU.name());
        }

        //Setup FCM also for usa
        if (externalServices.getFirebaseCMSenderIdUS() != null && externalServices.getFirebaseAppIdUS() != null) {
            final FirebaseOptions usOptions = new FirebaseOptions.Builder()
                    .setGcmSenderId(externalServices.getFirebaseCMSenderIdUS())
                    .setApplicationId(externalServices.getFirebaseAppIdUS())
                    .build();
            FirebaseApp.initializeApp(this, usOptions, JWSdkEnvironment.Region.US.name());
        }
    }

    /**
     * Finds this process's name by matching its pid among the running app processes. The result is
     * true when no ActivityManager is available or no entry matches, as well as for names ending
     * ":background".
     */
    private boolean isBackgroundProcess() {
        String processName = null;

        final ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (activityManager != null) {
            final int pid = android.os.Process.myPid();

            for (ActivityManager.RunningAppProcessInfo processInfo : activityManager.getRunningAppProcesses()) {
                if (processInfo.pid == pid) {
                    processName = processInfo.processName;
                    break;
                }
            }
        }

        Timber.i("App process name: %s", processName);

        // E.g. "pkg:background" gives true, "pkg" gives false, and an unknown (null) name gives
        // true.
        return processName == null || processName.endsWith(":background");
    }

    /**
     * Setup ORMLite logs
     */
    private void setORMLiteLogs() {
        // configure Logging system
        System.setProperty(LoggerFactory.LOG_TYPE_SYSTEM_PROPERTY,
                LoggerFactory.LogType.LOCAL.name());
        // configure Logging system
        System.setProperty("com.j256.ormlite.logger.level",
                Log.Level.FATAL.name());
    }

    /**
     * Sets up Fresco's image pipeline with the disk cache config and the bitmap memory-cache
     * supplier built below.
     */
    private void initializeFresco() {
        final ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setMainDiskCacheConfig(getDefaultMainDiskCacheConfig(this))
                .setBitmapMemoryCacheParamsSupplier(getBitmapMemoryCacheParamsSupplier())
                .build();

        Fresco.initialize(this, config);
    }

    /**
     * Entry counts and entry size are set to Integer.MAX_VALUE, so only the two byte totals limit
     * the cache. The supplier returns the same params object on every call.
     */
    private Supplier<MemoryCacheParams> getBitmapMemoryCacheParamsSupplier() {
        final MemoryCacheParams bitmap_cache_params = new MemoryCacheParams(
                MAX_MEMORY_CACHE_SIZE,                  // Max total size of elements in the cache
                Integer.MAX_VALUE,                      // Max entries in the cache
                MAX_MEMORY_CACHE_SIZE,                  // Max total size of elements in eviction queue
                Integer.MAX_VALUE,                      // Max length of eviction queue
                Integer.MAX_VALUE);                     // Max cache entry size

        return new Supplier<MemoryCacheParams>() {
            public MemoryCacheParams get() {
                return bitmap_cache_params;
            }
        };
    }

    /**
     * The directory is found lazily through the supplier, as "image_cache" under the app's cache
     * dir. Fresco picks one of the three size caps by free disk space.
     */
    private static DiskCacheConfig getDefaultMainDiskCacheConfig(final Context context) {
        return DiskCacheConfig
                .newBuilder(context)
                .setBaseDirectoryPathSupplier(new Supplier<File>() {
                    @Override
                    public File get() {
                        return context.getApplicationContext().getCacheDir();
                    }
                })
                .setBaseDirectoryName("image_cache")
                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                .setMaxCacheSizeOnLowDiskSpace(MAX_DISK_CACHE_SIZE_ON_LOW_DISK_SPACE)
                .setMaxCacheSizeOnVeryLowDiskSpace(MAX_DISK_CACHE_SIZE_ON_VERY_LOW_DISK_SPACE)
                .build();
    }

    /**
     * The synchronizer and the tracker are both set up only on the first call. The tracker
     * delegate keeps each register in settings under its timestamp and groups registers by type
     * for the map lookups and deletes.
     */
    private void initSynchronizer() {
        Timber.i("Init synchronizer...");
        if (JWSynchronizer.getInstance() == null) {
            JWSynchronizer.setup(this, REALM_SYNC_NAME, new JWSynchronizerDelegate(JMSApplication.this));
            JWTracker.setup(this, new JWTracker.Delegate() {

                @Override
                public void addRegister(Register register) {
                    settings.addRegister(register.getTimestamp(), register, register.getType());
                }

                @Override
                public Register getRegister(long timestamp) {
                    return settings.getRegister(timestamp);
                }

                @Override
                public void removeRegister(long timestamp) {
                    settings.removeRegister(timestamp);
                }

                @Override
                public RegisterMap getRegistersMap(Register.Type type) {
                    return settings.getRegisterMap(type);
                }

                @Override
                public void deleteRegistersMaps() {
                    settings.deleteRegisterMaps();
                }

                @Override
                public void deleteRegistersMap(Register.Type type) {
                    settings.deleteRegisterMap(type);
                }
            });
        }
    }

    /**
     * Releases the controller listener and the Bluetooth events listener and clears the static
     * instance. Android calls onTerminate only in emulated processes, not on production devices.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();

        Timber.d("onTerminate() called: %s", this);

        BPAccessController.getInstance().unregisterListener(this);
        BPAccessController.getInstance().stopBluetoothEventsListener(this);
        storeStaticInstance(null);
    }

    /**
     * One-time BLE setup; storageTitles is the guard. It gives the controller its password
     * generator, titles storage, logging hook and a default configuration, then starts the
     * digital-ticketing and marketing services.
     */
    private void setupBluePass() {
        if (storageTitles == null) {

            //Set the titles storage
            storageTitles = new BPTitlesStorage(this);

            BPGateAreaLocatorBle.setGateAreaThreshold(1.25);

            //Set the access controller delegate
            BPAccessController controller = BPAccessController.getInstance();
            // The generator and storage are given to the controller before it starts listening and
            // before this object registers, so both are in place for the first callback.
            controller.setAuthenticationPasswordGenerator(new BPAuthenticationPasswordGeneratorBle());
            controller.setStorage(storageTitles);
            controller.startBluetoothEventsListener(this);
            controller.registerListener(this);
            controller.setUtilityListener(new BPUtilityListener() {
                @Override
                public void log(String message) {
                    Timber.d(message);
                }
            });

            // A default BPConfiguration with no fields changed.
            final BPConfiguration configuration = new BPConfiguration();

            controller.setConfiguration(configuration);

            DigitalTicketingBackgroundService.start(getApplicationContext());

            MarketingExperienceManager.startService(getApplicationContext());
        }
    }

    /**
     * Starts scanning only when an activity is resumed, the controller is not already scanning and
     * Bluetooth is ON. Exceptions are logged so a failed start does not escape into the caller,
     * which is either the connection-status callback or the foreground handler.
     */
    private void startScanning() {
        if (isInForeground()) {
            BPAccessController controller = BPAccessController.getInstance();
            if (!controller.isScanning() && controller.getConnectionStatus() == BPAccessController.BPConnectionStatus.ON) {
                try {
                    Timber.i("Start scanning!");
                    controller.startScanning(this);
                    controller.switchToForeground();
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        }
    }

    /**
     * Below API 21 (Lollipop) an active scan is moved to background mode instead of stopped; from
     * API 21 up it is stopped. It runs when Bluetooth turns off or the app goes to the background.
     */
    private void stopScanning() {
        BPAccessController controller = BPAccessController.getInstance();
        if (controller.isScanning()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                controller.switchToBackground();
            } else {
                controller.stopScanning();
            }
        }
    }

    public BPTitlesStorage getStorageTitles() {
        return storageTitles;
    }

    /**
     * Any status other than ON stops scanning. ON only asks startScanning, which still checks
     * foreground and the current scanning state.
     */
    @Override
    public void onConnectionStatusChanged(BPAccessController.BPConnectionStatus status) {
        Timber.i("onConnectionStatusChanged: %s", status.name());

        if (status == BPAccessController.BPConnectionStatus.ON) {
            startScanning();
        } else {
            stopScanning();
        }
    }

    @Override
    public void onFarAway() {
        Timber.i("onFarAway");
    }

    @Override
    public void onInboundInField(BPGate gate) {

    }

    @Override
    public void onInboundInLane(BPGate gate) {

    }

    /**
     * Ignored when the gate has no parking or filterBrandType returns true for its brand.
     * Otherwise it may auto-launch digital ticketing, tracks a near-entry event at most once a
     * minute, and refreshes that parking.
     */
    @Override
    public void onInboundAtGate(BPGate gate) {
        Timber.i("onInboundAtGate");

        final BPPark parking = gate.getParking();
        if (parking != null && (!BPUtils.filterBrandType(parking.getBrandType()))) {
            startDigitalTicketingAfterLunching();

            boolean toTrack = true;
            // E.g. last tracked at 10:00:00: an event at 10:00:45 gives 45,000 < 60,000 and is
            // skipped, while one at 10:01:00 gives 60,000 and is tracked. The timestamp changes
            // only when tracking happens, so the window counts from the last tracked event.
            if (lastEntryAtGateTrackingTimestamp != null && (DateTime.now().getMillis() - lastEntryAtGateTrackingTimestamp.getMillis()) < ONE_MINUTE_IN_MILLIS)
                toTrack = false;

            //Track entry
            if (toTrack) {

                DigitalTicketingTracker.getInstance().execute(this, new DigitalOperation.Builder(TrackerAction.DIGITAL_TICKETING_NEAR_ENTRY)
                        .setPeripheral(new JPGate(parking, gate))
                        .build());
                lastEntryAtGateTrackingTimestamp = DateTime.now();
            }

            parkingsSynchronizer.updateParking(parking, false);
        }
    }

    @Override
    public void onOutboundInField(BPGate gate) {

    }

    @Override
    public void onOutboundInLane(BPGate gate) {

    }

    /**
     * Same flow as onInboundAtGate, with its own timestamp, so entry and exit tracking are
     * throttled separately.
     */
    @Override
    public void onOutboundAtGate(BPGate gate) {
        Timber.i("onOutboundAtGate");
        final BPPark parking = gate.getParking();
        if (parking != null && (!BPUtils.filterBrandType(parking.getBrandType()))) {
            startDigitalTicketingAfterLunching();

            boolean toTrack = true;
            if (lastExitAtGateTrackingTimestamp != null && (DateTime.now().getMillis() - lastExitAtGateTrackingTimestamp.getMillis()) < ONE_MINUTE_IN_MILLIS)
                toTrack = false;

            //Track near exit
            if (toTrack) {

                DigitalTicketingTracker.getInstance().execute(this, new DigitalOperation.Builder(TrackerAction.DIGITAL_TICKETING_NEAR_EXIT)
                        .setPeripheral(new JPGate(parking, gate))
                        .build());
                lastExitAtGateTrackingTimestamp = DateTime.now();
            }

            parkingsSynchronizer.updateParking(parking, false);
        }
    }

    @Override
    public void onRetried(int attempt) {
        Timber.i("onRetried: attempt nr.%s", attempt);
    }

    @Override
    public void onInboundTitleInvalidated(BPTitle title, boolean titleSelectionNeeded) {
        Timber.i("onInboundTitleInvalidated: %s", title);
    }

    @Override
    public void onTitleRequestFailed(BPTitle title, BPTitleDataResult result) {
        Timber.i("onTitleRequestFailed: %s", result.name());
    }

    @Override
    public void onTitleRequestSucceed(BPTitle ticket) {
        Timber.i("onTitleRequestSucceed");
    }

    @Override
    public void onInboundTransactionFinished(BPTitle title, BPTitleDataResult result, BPAccessController.BPTransactionResult transactionResult) {
        Timber.i("onInboundTransactionFinished: %s", transactionResult.name());
    }

    @Override
    public void onTitleVerifySucceed(BPTitle title) {
        Timber.i("onTitleVerifySucceed");

        // A successful verification goes through the same path as a payment, so its exchange rate
        // is stored as well.
        onPaymentSucceed(title);
    }

    @Override
    public void onTitleVerifyFailed(BPTitle title, BPTitleDataResult result) {
        Timber.i("onTitleVerifyFailed: %s", result.name());
    }

    @Override
    public void onOutboundTransactionFinished(BPTitle title, BPTitleDataResult result, BPAccessController.BPTransactionResult transactionResult) {
        Timber.i("onOutboundTransactionFinished: %s", transactionResult.name());
    }

    /**
     * Same flow as the gate callbacks, tracked as near-payment-station with a separate one-minute
     * throttle.
     */
    @Override
    public void onPaymentStationInField(BPPaymentStation paymentStation) {
        Timber.i("onPaymentStationInField");

        final BPPark parking = paymentStation.getParking();
        if (parking != null && (!BPUtils.filterBrandType(parking.getBrandType()))) {
            startDigitalTicketingAfterLunching();

            boolean toTrack = true;
            if (lastNearPaymentStationTrackingTimestamp != null && (DateTime.now().getMillis() - lastNearPaymentStationTrackingTimestamp.getMillis()) < ONE_MINUTE_IN_MILLIS)
                toTrack = false;

            //Track near payment station
            if (toTrack) {

                DigitalTicketingTracker.getInstance().execute(this, new DigitalOperation.Builder(TrackerAction.DIGITAL_TICKETING_NEAR_PAYMENT_STATION)
                        .setPeripheral(new JPPaymentStation(parking, paymentStation))
                        .build());
                lastNearPaymentStationTrackingTimestamp = DateTime.now();
            }

            parkingsSynchronizer.updateParking(parking, false);
        }
    }

    /**
     * Runs only when the title has both a currency and an amount. It looks up a base-currency row
     * for the title's UTC timestamp and currency, and only when none exists asks ERSynchronizer to
     * store ExchangeRates. A missing synchronizer is only logged, and DAOException is logged and
     * not rethrown.
     */
    @Override
    public void onPaymentSucceed(BPTitle title) {
        Timber.i("onPaymentSucceed");

        //If titles has an exchange rate, store it
        if (title.getAmountCurrency() != null && title.getAmountValue() != null) {
            final DateTime timestamp = new DateTime(title.getTimestamp(), DateTimeZone.UTC);

            DBBaseCurrencyDao dbBaseCurrencyDao = DAOFactoryProxy.INSTANCE.getBaseCurrencyDAO(this);

            try {
                if (dbBaseCurrencyDao.get(timestamp, title.getAmountCurrency()) == null) {
                    final ERSynchronizer erSynchronizer = ERSynchronizer.getInstance();
                    if (erSynchronizer != null) {
                        erSynchronizer.store(new ExchangeRates(timestamp, title.getAmountCurrency()));
                    } else {
                        Timber.d("onPaymentSucceed: erSynchronizer is null!");
                    }
                }
            } catch (DAOException ex) {
                Timber.e(ex, "onPaymentSucceed: %s", ex.getLocalizedMessage());
            }
        }
    }

    @Override
    public void onPaymentFailed(BPTitle title, BPTitleDataResult result) {
        Timber.i("onPaymentFailed");
    }

    private void setupBackgroundManagement() {
        // Registered only in the main process, so isInForeground stays false in a background
        // process.
        registerActivityLifecycleCallbacks(activityLifecycleListener);
    }

    /**
     * Runs on every activity resume: scanning is attempted and the service notified each time.
     * timestampResumedAt and triggerTransactionStatus happen only on a change from background.
     */
    private void onAppEnterForeground() {
        Timber.i("onAppEnterForeground");

        startScanning();
        DigitalTicketingBackgroundService.notifyForeground(getApplicationContext());

        if (applicationIsInBackground) {
            timestampResumedAt = System.currentTimeMillis();
            applicationIsInBackground = false;
            BPAccessController.getInstance().triggerTransactionStatus();
        }
    }

    /**
     * Called from the lifecycle listener's Timer task, so it runs on the timer's thread and not on
     * the main thread.
     */
    private void onAppEnterBackground() {
        Timber.i("onAppEnterBackground");

        applicationIsInBackground = true;
        stopScanning();
        DigitalTicketingBackgroundService.notifyBackground(getApplicationContext());
    }

    /**
     * True while at least one activity is resumed and not yet paused.
     */
    public boolean isInForeground() {
        return activityLifecycleListener.activitiesCount > 0;
    }

    /**
     * Needs the auto-start feature plus either guest mode or a stored user. It brings digital
     * ticketing to the front once per resume, within 2 minutes of it. E.g. resume at t=0: a gate
     * at 90 s launches and clears the timestamp, and a gate at 100 s then finds null. With no
     * earlier launch, a gate at 130 s fails 130,000 < 120,000 and does nothing.
     */
    public void startDigitalTicketingAfterLunching() {
        Timber.i("startDigitalTicketingAfterLunching() called");

        if (AvailableFeaturesChecker.INSTANCE.isAutomaticallyStartInteractionButtonAfterLaunchEnabled() && (AvailableFeaturesChecker.INSTANCE.isGuestModeEnabled() || settings.getUser() != null)) {
            // The check and the clear run under the application's lock, so two callbacks cannot
            // both see the timestamp and both launch.
            synchronized (JMSApplication.this) {
                if (timestampResumedAt != null && System.currentTimeMillis() < timestampResumedAt + (2 * ONE_MINUTE_IN_MILLIS)) {
                    DigitalTicketingActivity.bringDigitalTicketingToFront(JMSApplication.this, false);
                    timestampResumedAt = null;
                }
            }
        }
    }

    public ParkingsSynchronizer getParkingsSynchronizer() {
        return parkingsSynchronizer;
    }

    /**
     * Tracks foreground state through resume and pause, not start and stop, and debounces going to
     * the background with a one-shot Timer.
     */
    private class JMSActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

        /**
         * Number of activities currently resumed; onStop never lets it go below zero.
         */
        private int activitiesCount = 0;
        private Timer timer;
        private TimerTask timerTaskCheckAppInBackground;
        /**
         * Delay in ms between the count reaching zero and the background check.
         */
        private int PERIOD_TO_WAIT_BEFORE_CHECK_APP_IN_BACKGROUND = 5000;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Timber.i("onActivityCreated: %s", activity.getClass().getCanonicalName());
        }

        @Override
        public void onActivityStarted(Activity activity) {
            Timber.i("onActivityStarted: %s", activity.getClass().getCanonicalName());
        }

        /**
         * Cancels any pending background check, so switching between activities (pause then
         * resume) never counts as leaving the app, then reports foreground.
         */
        private void onStart() {
            synchronized (this) {
                activitiesCount++;

                stopCheckForAppInBackground();

                onAppEnterForeground();
            }
        }

        /**
         * Only the change to zero schedules the check; a pause while the count is already zero is
         * ignored.
         */
        private void onStop() {
            synchronized (this) {
                if (activitiesCount > 0) {
                    activitiesCount--;
                    if (activitiesCount == 0) {
                        scheduleCheckForAppInBackground();
                    }
                }
            }
        }

        /**
         * Schedules at most one check at a time: if a timer exists, nothing new is scheduled.
         */
        private void scheduleCheckForAppInBackground() {
            if (timer == null) {
                Timber.i("Scheduling check for app in background...");

                timer = new Timer();
                timerTaskCheckAppInBackground = new TimerTask() {
                    @Override
                    public void run() {
                        Timber.i("Checking if app is in background...");

                        // The count is read again when the task fires, and only zero leads to the
                        // background handler. The timer is then cleared so a later drop to zero
                        // can schedule again.
                        if (activitiesCount == 0)
                            onAppEnterBackground();

                        stopCheckForAppInBackground();
                    }
                };

                timer.schedule(timerTaskCheckAppInBackground, PERIOD_TO_WAIT_BEFORE_CHECK_APP_IN_BACKGROUND);
            }
        }

        /**
         * Cancels and clears both the task and the timer, so scheduleCheckForAppInBackground can
         * create a fresh pair next time.
         */
        private void stopCheckForAppInBackground() {
            if (timer != null) {
                try {
                    Timber.i("Stopping check for app in background...");

                    timerTaskCheckAppInBackground.cancel();
                    timerTaskCheckAppInBackground = null;

                    timer.cancel();
                    timer = null;
                } catch (NullPointerException ex) {
                    Timber.e(ex, "stopCheckForAppInBackground: ");
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Timber.i("onActivityResumed: %s", activity.getClass().getCanonicalName());

            // Resuming counts as an activity start for foreground tracking.
            onStart();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Timber.i("onActivityPaused: %s", activity.getClass().getCanonicalName());

            // Pausing counts as an activity stop, so the count drops while another activity is
            // being opened, before the next resume cancels the check.
            onStop();
        }

        @Override
        public void onActivityStopped(Activity activity) {
            Timber.i("onActivityStopped: %s", activity.getClass().getCanonicalName());
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            Timber.d("onActivitySaveInstanceState: %s", activity.getClass().getCanonicalName());
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            Timber.i("onActivityDestroyed: %s", activity.getClass().getCanonicalName());
        }
    }
}
