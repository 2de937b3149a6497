package start;

import android.app.Application;
import android.content.Intent;

import com.brivemex.sdk.api.JWSdkEnvironment;
import com.facebook.soloader.SoLoader;
import com.sellalin.jmsenduserapp.JMSApplication;
import com.sellalin.jmsenduserapp.splashscreen.view.SplashScreenActivity;
import com.sellalin.jmsenduserapp.utils.Settings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.StubServer;

/**
 * Robolectric's host for the start (not a test: {@link Start} runs it through JUnit only to get an
 * Android process). Robolectric creates the Application from the manifest, and runs its onCreate,
 * in {@link #launch}. Real graphics, so that screenshots have pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppHost {

  /**
   * Starts the back-end stand-in on a free loopback port, gives the phone its devices ({@link
   * Phone}), points the app at it as the admin screen does (the CUSTOM server setting, then
   * SetupServerFragment's restart of the synchronization), and opens the launcher activity (the
   * driver's ticks create the services the app starts).
   */
  public static Driver launch() throws IOException {
    StubServer server = new StubServer();
    // Port 0 lets the server take any free port, and the one it got is returned.
    int port = server.start(0);
    // The host has no native libraries: Fresco's loader (SoLoader, called from the app's onCreate)
    // is put in its test mode before the Application is created, on first access below.
    SoLoader.setInTestMode();
    // Robolectric's MediaPlayer plays no sound and must be told each sound's length: a second here.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    // Phone.setUp and the settings below need the Application, so they come after this first
    // access.
    Application app = RuntimeEnvironment.getApplication();
    Phone.setUp(app);
    Settings settings = Settings.get(app);
    // The settings are all written before the synchronization restart on the next line, which
    // starts with them.
    settings.setEnvironment(JWSdkEnvironment.Environment.CUSTOM);
    settings.setServer("127.0.0.1");
    settings.setPort(port);
    settings.setUseHttps(false);
    settings.setUseSelfSigned(false);
    ((JMSApplication) app).startJWSynchronization(true);
    // This is printed before the Driver puts standard output through its line keepers.
    System.out.println("server: http://127.0.0.1:" + port + "/v2/");

    Driver driver = new Driver(app, server);
    // -1 asks for no result: the app is started from outside, as a launcher does.
    driver.open(new Intent(Intent.ACTION_MAIN)
        .addCategory(Intent.CATEGORY_LAUNCHER)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        .setClass(app, SplashScreenActivity.class), -1);
    // The first tick runs what onCreate posted and opens whatever the splash screen started.
    driver.tick();
    return driver;
  }

  /** Runs the app until quit or the end of stdin. */
  @Test
  public void run() throws Exception {
    Driver driver = launch();
    BlockingQueue<String> lines = new LinkedBlockingQueue<>();
    // Reading stdin blocks, so it happens on its own thread while the main thread keeps ticking.
    Thread reader = new Thread(() -> {
      try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
        for (String line; (line = in.readLine()) != null; ) {
          lines.add(line);
        }
      } catch (IOException ignored) {
        // treated as the end of input
      }
      // The end of input, or a failed read, becomes a quit, so run always ends.
      lines.add("quit");
    }, "stdin");
    // A daemon thread, so a read still blocked after quit keeps nothing alive.
    reader.setDaemon(true);
    reader.start();
    try {
      while (true) {
        // With no input, the loop ticks about every 50 ms.
        String line = lines.poll(50, TimeUnit.MILLISECONDS);
        driver.tick();
        // Each command follows a tick, so it sees the app as it is now.
        if (line != null && !driver.command(line)) {
          break;
        }
      }
    } finally {
      driver.close();
    }
  }
}
