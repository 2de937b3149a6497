/*
 * Walks a fresh install through sign-up: skip the intro, open sign-up, follow the first of the two
 * links in the terms text, come back, then fill in the name, e-mail and password steps. The result
 * is checked three ways: the screen the app ends on, the confirmation message the server logged,
 * and the user the app stored in Settings, whose e-mail is not yet verified.
 */
package com.sellalin.jmsenduserapp.firstsetup.view;

import static com.sellalin.jmsenduserapp.LoggedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.loginsignup.view.LoginActivity;
import com.sellalin.jmsenduserapp.model.user.User;
import com.sellalin.jmsenduserapp.utils.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.AppHost;
import start.Driver;

/**
 * Sign-up: Login › Sign up, names and e-mail, the terms of service behind their link, a password;
 * the account is made on the server and waits for its e-mail to be confirmed.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SignUpTest {

  @Test
  public void aNewAccountIsMadeAndWaitsForItsEmail() throws Exception {
    Driver driver = AppHost.launch();
    try {
      until(driver, () -> driver.shows("button_skip"));
      driver.command("tap button_skip");
      until(driver, () -> driver.current() instanceof LoginActivity);
      driver.command("tap Sign up");
      until(driver, () -> driver.current() instanceof FirstSetupActivity);
      TextView terms = driver.current().findViewById(R.id.textView_termsAndCond);
      // The links are ClickableSpans in the terms text rather than views, so they are read off the
      // Spanned text and clicked directly; exactly two are expected, and index 0 is taken as the
      // terms of service.
      ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
      assertEquals(2, links.length);
      links[0].onClick(terms);
      // A fixed pause instead of a wait lets the web view load before its last URL is read.
      driver.waitFor(300);
      WebView page = driver.current().findViewById(R.id.web_view);
      assertEquals("https://www.example.com/terms-of-service", shadowOf(page).getLastLoadedUrl());
      // Back returns to the sign-up form, and the pause lets the form come to the front before
      // typing starts.
      driver.command("back");
      driver.waitFor(300);
      driver.command("type First name Ann");
      driver.command("type Last name Lee");
      driver.command("type E-mail ann@mail.test");
      // The first Continue moves to the password step, hence the pause before the password fields
      // are typed.
      driver.command("tap Continue");
      driver.waitFor(300);
      driver.command("type Password Secret12");
      driver.command("type Confirm password Secret12");
      driver.command("tap Continue");
      // The assertions below read the current activity, so they rely on this text being shown by
      // the verification screen.
      until(driver, () -> driver.shows("Send the e-mail again"));

      assertTrue(driver.current() instanceof EmailVerificationActivity);
      assertNotNull(driver.server().told("E-mail to ann@mail.test: confirm your address"));
      User user = Settings.get(driver.current()).getUser();
      assertEquals("Ann", user.getFirstName());
      assertFalse(user.isEmailVerified());
    } finally {
      driver.close();
    }
  }
}
