package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Handler;
import android.security.keystore.KeyGenParameterSpec;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;

import com.bririno.bluepass.core.BPAccessController;
import com.bririno.bluepass.core.BPAccessControllerListener;
import com.bririno.bluepass.core.BPBrandType;
import com.bririno.bluepass.core.BPDeviceType;
import com.bririno.bluepass.core.BPGate;
import com.bririno.bluepass.core.BPPark;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-ins for the devices of the start's phone that Robolectric's phone lacks (the host's part,
 * not the app's code): the camera ({@code scan}), the Bluetooth radio ({@code gate}), the
 * fingerprint sensor with one enrolled finger ({@code finger}) and an Android key store that keeps
 * its keys in memory; the notification shade ({@code notification}); and Android's creation of the
 * services the app starts. {@link AppHost#launch}
 * sets them up for the start and for every test; the geocoder is {@link GeocoderShadow}.
 */
public final class Phone {

  /** The key store's keys by alias; a fresh install has none. */
  private static final Map<String, SecretKey> KEYS = new HashMap<>();
  /** The app's services that are running, by class name. */
  private static final Map<String, ServiceController<? extends Service>> SERVICES = new HashMap<>();
  /**
   * Counts start commands across all services and is never reset, so ids keep rising from one
   * setUp to the next.
   */
  private static int startId;

  private Phone() {}

  /** A fresh phone for a freshly installed app: the sensor with one finger, an empty key store, no services running. */
  static void setUp(Application app) {
    // The maps are static, so without clearing them, keys and services from an earlier run would
    // carry over.
    KEYS.clear();
    SERVICES.clear();
    // Security.addProvider does nothing when a provider of that name is already installed, so the
    // old one must go first.
    Security.removeProvider("AndroidKeyStore");
    Provider keyStore = new Provider("AndroidKeyStore", "1", "in-memory Android key store of the start's phone") {};
    // The key store and the key generator share KEYS, so a key that NewKey makes is found by its
    // alias in Keys.
    keyStore.put("KeyStore.AndroidKeyStore", Keys.class.getName());
    keyStore.put("KeyGenerator.AES", NewKey.class.getName());
    Security.addProvider(keyStore);
    // Without this feature the package manager reports no fingerprint hardware.
    shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
    ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
    sensor.setIsHardwareDetected(true);
    sensor.setDefaultFingerprints(1);
  }

  /**
   * Creates the services the app started (each once, as Android does) and hands each its start
   * intents. Robolectric only records them.
   */
  static void runServices(Application app) {
    // Each call takes one recorded start, so each start is handed on only once.
    for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
      ComponentName component = intent.getComponent();
      // Starts without an explicit component, or for another package, are dropped.
      if (component == null || !app.getPackageName().equals(component.getPackageName())) {
        continue;
      }
      ServiceController<? extends Service> running = SERVICES.get(component.getClassName());
      if (running == null) {
        Class<? extends Service> type;
        try {
          type = Class.forName(component.getClassName(), true, app.getClassLoader()).asSubclass(Service.class);
        } catch (ClassNotFoundException e) {
          throw new IllegalStateException("the app started a service it lacks: " + component, e);
        }
        // The first start builds and creates the service; later starts reuse it, so onCreate runs
        // once per service.
        running = Robolectric.buildService(type, intent).create();
        SERVICES.put(component.getClassName(), running);
      }
      // Flags are 0, and the id is incremented before use, so the first start gets id 1.
      running.withIntent(intent).startCommand(0, ++startId);
    }
  }

  /**
   * The camera shows the open scanner a code: hands the scanner what its decoder thread hands it
   * on reading one (the text and its format, ITF unless named).
   */
  static void scan(Activity activity, String arg) {
    String[] words = arg.split("\\s+");
    // An empty arg still splits into one empty word, so emptiness is checked on its own.
    if (arg.isEmpty() || words.length > 2) {
      throw new Driver.Refused("say the code, and its format if not ITF");
    }
    BarcodeFormat format;
    try {
      // The format is upper-cased, so "qr_code" names QR_CODE; an unknown name is refused.
      format = words.length > 1 ? BarcodeFormat.valueOf(words[1].toUpperCase(Locale.ROOT)) : BarcodeFormat.ITF;
    } catch (IllegalArgumentException e) {
      throw new Driver.Refused("no barcode format '" + words[1] + "'");
    }
    BarcodeView scanner = scanner(activity.getWindow().getDecorView());
    if (scanner == null) {
      throw new Driver.Refused("no scanner on the screen");
    }
    // This posts the scanner's own success message to its result handler, so the scanner treats
    // the code as a real decode. The raw bytes, result points and source image are null.
    Handler decoded = ReflectionHelpers.getField(scanner, "resultHandler");
    decoded.obtainMessage(com.google.zxing.client.android.R.id.zxing_decode_succeeded,
        new BarcodeResult(new Result(words[0], null, null, format), null)).sendToTarget();
  }

  private static BarcodeView scanner(View view) {
    // An invisible view hides its whole subtree, because the search does not go below it.
    if (view.getVisibility() != View.VISIBLE) {
      return null;
    }
    if (view instanceof BarcodeView) {
      return (BarcodeView) view;
    }
    if (view instanceof ViewGroup) {
      // Depth-first, in child order, so the first visible scanner found wins.
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        BarcodeView found = scanner(((ViewGroup) view).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /**
   * The radio finds the entrance (in) or exit (out) gate of the parking with that installation
   * code: the access library tells its listeners, as on finding the gate's beacon. The radio cannot
   * connect, so a pass sent to the gate goes nowhere. Prints the notifications the app posted as the
   * start's answers are printed: on a line of their own, also after a line the app left unended (a
   * logged-in app's session check leaves one on each call to the server, as a gate makes).
   */
  static void gate(Application app, String arg, PrintStream out) {
    String[] words = arg.split("\\s+");
    if (words.length != 2 || !words[1].matches("in|out")) {
      throw new Driver.Refused("say the parking's installation code, then in or out");
    }
    boolean in = words[1].equals("in");
    // Only the parking code and the direction vary; the constructor's arguments are fixed.
    BPGate gate = new BPGate(1, BPBrandType.HUB, 1) {
      @Override
      public synchronized BPPark getParking() {
        return new BPPark(getBrandType(), words[0]);
      }

      @Override
      public synchronized BPDeviceType getGateType() {
        return in ? BPDeviceType.WAY_IN : BPDeviceType.WAY_OUT;
      }
    };
    NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    // This snapshot means only notifications posted while the listeners ran are printed.
    List<Notification> before = shadowOf(notifications).getAllNotifications();
    BPAccessController controller = BPAccessController.getInstance();
    List<BPAccessControllerListener> listeners;
    // Copied under the controller's monitor, so a listener that registers or unregisters during
    // the calls cannot disturb the loop.
    synchronized (controller) {
      listeners = new ArrayList<>(ReflectionHelpers.<List<BPAccessControllerListener>>getField(controller, "listeners"));
    }
    for (BPAccessControllerListener listener : listeners) {
      if (in) {
        listener.onInboundAtGate(gate);
      } else {
        listener.onOutboundAtGate(gate);
      }
    }
    for (Notification notification : shadowOf(notifications).getAllNotifications()) {
      if (!before.contains(notification)) {
        out.println("notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE));
      }
    }
  }

  /**
   * The notification shade: lists the app's notifications, newest first as the shade shows them
   * (number, title and text), or takes a tap on the one of that number: one that cancels itself on a
   * tap (auto-cancel) leaves the shade, and its content intent is answered for the driver to send
   * (null when listing, or when it has none).
   */
  static PendingIntent notification(Application app, String arg, PrintStream out) {
    // At most nine digits, so parseInt cannot overflow.
    if (!arg.isEmpty() && !arg.matches("\\d{1,9}")) {
      throw new Driver.Refused("say nothing to list the notifications, or the number of one");
    }
    NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    List<StatusBarNotification> shade = new ArrayList<>(Arrays.asList(shadowOf(manager).getActiveNotifications()));
    // Newest first, and ties go to the lower id. Posts at times 100 and 200 are listed as 1 (time
    // 200) and 2 (time 100).
    shade.sort(Comparator.comparingLong(StatusBarNotification::getPostTime).reversed()
        .thenComparingInt(StatusBarNotification::getId));
    if (arg.isEmpty()) {
      if (shade.isEmpty()) {
        out.println("no notifications");
      }
      for (int i = 0; i < shade.size(); i++) {
        Notification notification = shade.get(i).getNotification();
        CharSequence text = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
        out.println("  " + (i + 1) + " \"" + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + "\""
            + (text == null ? "" : " \"" + text + "\""));
      }
      return null;
    }
    int number = Integer.parseInt(arg);
    // Numbers start at 1, as in the listing.
    if (number < 1 || number > shade.size()) {
      throw new Driver.Refused("no notification " + number + " in the shade (" + shade.size() + " there)");
    }
    StatusBarNotification posted = shade.get(number - 1);
    Notification notification = posted.getNotification();
    // Only auto-cancel notifications leave the shade; after any other tap, the numbering stays the
    // same.
    if ((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
      manager.cancel(posted.getTag(), posted.getId());
    }
    return notification.contentIntent;
  }

  /** A finger on the sensor: the enrolled one, or another ("wrong"). A recognised finger ends the sensor's session. */
  static void finger(Application app, String arg) {
    if (!arg.isEmpty() && !arg.equals("wrong")) {
      throw new Driver.Refused("say nothing for the enrolled finger, or wrong");
    }
    ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
    try {
      if (arg.isEmpty()) {
        // This throws IllegalStateException when the app has no authentication pending.
        sensor.authenticationSucceeds();
        // Clearing the pending callback ends the session, so another finger is refused until the
        // app authenticates again.
        ReflectionHelpers.setStaticField(ShadowFingerprintManager.class, "pendingCallback", null);
      } else {
        // A wrong finger leaves the session open, so the app can take another try.
        sensor.authenticationFails();
      }
    } catch (IllegalStateException e) {
      throw new Driver.Refused("the app is not listening to the sensor");
    }
  }

  /** The key store: the keys that {@link NewKey} made, by alias. */
  public static class Keys extends KeyStoreSpi {
    /**
     * The password is ignored, and an unknown alias gives null.
     */
    @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
    @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
    @Override public Certificate engineGetCertificate(String alias) { return null; }
    @Override public Date engineGetCreationDate(String alias) { return null; }
    /**
     * Only secret keys are kept; any other key type throws ClassCastException.
     */
    @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, (SecretKey) key); }
    @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { }
    @Override public void engineSetCertificateEntry(String alias, Certificate cert) { }
    @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
    @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
    @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
    @Override public int engineSize() { return KEYS.size(); }
    @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
    @Override public boolean engineIsCertificateEntry(String alias) { return false; }
    @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
    /**
     * Nothing is stored or loaded, so keys live only in memory, from one setUp to the next.
     */
    @Override public void engineStore(OutputStream stream, char[] password) { }
    @Override public void engineLoad(InputStream stream, char[] password) { }
  }

  /** A new AES key, kept in the key store under the alias of its KeyGenParameterSpec. */
  public static class NewKey extends KeyGeneratorSpi {
    private String alias;

    @Override protected void engineInit(SecureRandom random) { }
    /**
     * The spec must be a KeyGenParameterSpec. An init without a spec leaves the alias unchanged,
     * and it is null on a new generator.
     */
    @Override protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) { alias = ((KeyGenParameterSpec) spec).getKeystoreAlias(); }
    @Override protected void engineInit(int keySize, SecureRandom random) { }

    @Override
    protected SecretKey engineGenerateKey() {
      // 16 random bytes make a 128-bit AES key.
      byte[] bytes = new byte[16];
      new SecureRandom().nextBytes(bytes);
      SecretKey key = new SecretKeySpec(bytes, "AES");
      // Generating again under the same alias replaces the earlier key.
      KEYS.put(alias, key);
      return key;
    }
  }
}
