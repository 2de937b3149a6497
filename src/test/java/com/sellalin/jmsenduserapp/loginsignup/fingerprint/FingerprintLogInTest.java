package com.sellalin.jmsenduserapp.loginsignup.fingerprint;

import static com.sellalin.jmsenduserapp.LoggedIn.call;
import static com.sellalin.jmsenduserapp.LoggedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;

import com.sellalin.jmsenduserapp.firstsetup.view.FirstSetupActivity;
import com.sellalin.jmsenduserapp.loginsignup.view.LoginActivity;
import com.sellalin.jmsenduserapp.utils.Settings;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowFingerprintManager;

import start.AppHost;
import start.Driver;

/**
 * Fingerprint log-in. After a log-in with a password on a phone with an enrolled finger, the app
 * offers to keep the credentials behind the finger; later the log-in screen asks for the finger
 * and logs in with them. Robolectric has no Android key store: the test puts a plain one in its
 * place (keys kept in memory) so that the app's encryption of the credentials can run.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FingerprintLogInTest {

  @Test
  public void theFingerLogsInWithTheKeptCredentials() throws Exception {
    Provider keyStore = new Provider("AndroidKeyStore", "1", "in-memory key store of the test") {};
    keyStore.put("KeyStore.AndroidKeyStore", Keys.class.getName());
    keyStore.put("KeyGenerator.AES", NewKey.class.getName());
    Security.addProvider(keyStore);
    Driver driver = AppHost.launch();
    try {
      shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
      ShadowFingerprintManager sensor = new ShadowFingerprintManager();
      sensor.setIsHardwareDetected(true);
      sensor.setDefaultFingerprints(1);
      until(driver, () -> driver.shows("button_skip"));
      driver.command("tap button_skip");
      until(driver, () -> driver.current() instanceof LoginActivity);
      call(driver, "POST", "signup", null, "{\"email\":\"ann@mail.test\",\"password\":\"Secret12\",\"firstName\":\"Ann\"}");
      String mail = driver.server().told("confirm your address at ");
      new URL(mail.substring(mail.indexOf("http"))).openStream().close();
      driver.command("type E-mail, phone number or user name ann@mail.test");
      driver.command("type Password Secret12");
      driver.command("tap Log in");
      until(driver, () -> driver.shows("titleFingerprintPopup"));
      sensor.authenticationSucceeds();
      until(driver, () -> driver.current() instanceof FirstSetupActivity);
      Settings settings = Settings.get(driver.current());
      assertEquals("ann@mail.test", settings.getBiometricUsername());
      assertEquals("Secret12", settings.getBiometricPassword());
      assertNull(settings.getBiometricUsernameUpdate());

      Activity current = driver.current();
      current.startActivity(new Intent(current, LoginActivity.class));
      until(driver, () -> driver.current() instanceof LoginActivity && driver.shows("titleFingerprintPopup"));
      assertTrue(driver.shows("Touch the sensor to log in."));
      sensor.authenticationSucceeds();
      until(driver, () -> driver.current() instanceof FirstSetupActivity && driver.current() != current);
      assertEquals("ann@mail.test", Settings.get(driver.current()).getUser().getEmail());
    } finally {
      driver.close();
      Security.removeProvider("AndroidKeyStore");
    }
  }

  private static final Map<String, SecretKey> KEYS = new HashMap<>();

  /** The key store: the keys that {@link NewKey} made, by alias. */
  public static class Keys extends KeyStoreSpi {
    @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
    @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
    @Override public Certificate engineGetCertificate(String alias) { return null; }
    @Override public Date engineGetCreationDate(String alias) { return null; }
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
    @Override public void engineStore(OutputStream stream, char[] password) { }
    @Override public void engineLoad(InputStream stream, char[] password) { }
  }

  /** A new AES key, kept in the key store under the alias of its KeyGenParameterSpec. */
  public static class NewKey extends KeyGeneratorSpi {
    private String alias;

    @Override protected void engineInit(SecureRandom random) { }
    @Override protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) { alias = ((KeyGenParameterSpec) spec).getKeystoreAlias(); }
    @Override protected void engineInit(int keySize, SecureRandom random) { }

    @Override
    protected SecretKey engineGenerateKey() {
      byte[] bytes = new byte[16];
      new SecureRandom().nextBytes(bytes);
      SecretKey key = new SecretKeySpec(bytes, "AES");
      KEYS.put(alias, key);
      return key;
    }
  }
}
