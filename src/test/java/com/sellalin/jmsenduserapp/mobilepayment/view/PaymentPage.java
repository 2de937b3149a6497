package com.sellalin.jmsenduserapp.mobilepayment.view;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sellalin.jmsenduserapp.LoggedIn;

import start.Driver;

/**
 * Tests' helper: the pay button of a pass, and the payment page that MobilePaymentActivity shows. Robolectric's WebView runs no
 * JavaScript, so this fetches the page from its URL and makes the calls of its script on the page's
 * "android" bridge, as a browser would.
 */
public final class PaymentPage {

  /**
   * Matches android.f() or android.f('x'): group 1 is the method, group 2 the single-quoted
   * argument, null when there is none. Double-quoted or multiple arguments are not matched.
   */
  private static final Pattern CALL = Pattern.compile("android\\.(\\w+)\\((?:'([^']*)')?\\)");

  private PaymentPage() {}

  /** The id of the payment on the page shown: the last part of its URL. */
  public static String paymentId(Driver driver) {
    String url = shadowOf(webView(driver)).getLastLoadedUrl();
    // For ".../payments/abc" this gives "abc"; a URL with no '/' is returned whole.
    return url.substring(url.lastIndexOf('/') + 1);
  }

  /** Loads the page shown and runs its script. */
  public static void run(Driver driver) throws Exception {
    WebView web = webView(driver);
    // The page is fetched again from its URL, since the shadow only records which URL was loaded.
    String html = LoggedIn.read(new URL(shadowOf(web).getLastLoadedUrl()).openStream());
    Object bridge = shadowOf(web).getJavascriptInterface("android");
    // Only the text from the first "<script>" on is scanned. Without one, indexOf gives -1 and
    // substring throws.
    Matcher call = CALL.matcher(html.substring(html.indexOf("<script>")));
    // Calls are made in the order they appear in the script.
    while (call.find()) {
      if (call.group(2) == null) {
        // getMethod finds public methods only; a call with no match throws NoSuchMethodException.
        bridge.getClass().getMethod(call.group(1)).invoke(bridge);
      } else {
        Method method = bridge.getClass().getMethod(call.group(1), String.class);
        method.invoke(bridge, call.group(2));
      }
    }
  }

  /** The label of the pay button shown ("PAY NOW", with the cost once known); null when none shows. */
  public static String payButton(Driver driver) {
    return payButton(driver.current().getWindow().getDecorView());
  }

  private static String payButton(View view) {
    // Hidden views are skipped; the first visible match, depth first, is returned.
    if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().startsWith("PAY NOW")) {
      return ((TextView) view).getText().toString();
    }
    // The ViewGroup check in the condition ends the loop at once for plain views.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      String found = payButton(((ViewGroup) view).getChildAt(i));
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  private static WebView webView(Driver driver) {
    // The first WebView found depth first is taken as the payment page.
    WebView web = find(driver.current().getWindow().getDecorView());
    if (web == null) {
      // A missing page fails the test, naming the activity shown.
      throw new AssertionError("no payment page on " + driver.current());
    }
    return web;
  }

  private static WebView find(View view) {
    if (view instanceof WebView) {
      return (WebView) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        WebView found = find(((ViewGroup) view).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
