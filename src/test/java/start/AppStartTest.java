package start;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sellalin.jmsenduserapp.loginsignup.view.LoginActivity;
import com.sellalin.jmsenduserapp.walkthrough.view.JMSWalkthroughActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The start: from the launcher's splash, a first run reaches the walkthrough or the log-in screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStartTest {

  @Test
  public void theSplashOpensTheFirstScreen() throws Exception {
    Driver driver = AppHost.launch();
    try {
      for (int i = 0; i < 150 && !firstScreen(driver.current()); i++) {
        driver.waitFor(100);
      }
      assertTrue("first screen: " + driver.current(), firstScreen(driver.current()));
    } finally {
      driver.close();
    }
  }

  private static boolean firstScreen(Activity activity) {
    return activity instanceof JMSWalkthroughActivity || activity instanceof LoginActivity;
  }
}
