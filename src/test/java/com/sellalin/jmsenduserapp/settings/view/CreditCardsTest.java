package com.sellalin.jmsenduserapp.settings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Driver;

/** Account › credit cards lists the cards the server keeps for the person, and deletes one. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CreditCardsTest {

  @Test
  public void listsAndDeletesTheSavedCards() throws Exception {
    Driver driver = LoggedIn.launch("ann@example.com");
    try {
      String token = LoggedIn.token(driver, "ann@example.com");
      LoggedIn.paid(driver, LoggedIn.call(driver, "POST", "sites/oma-central/subscriptions/buy", token, "{\"productProfileId\":101}"), "4111111111111111");

      LoggedIn.open(driver, AccountSettingsActivity.class);
      driver.command("tap credit_cards_row");
      LoggedIn.until(driver, () -> driver.current() instanceof CreditCardsActivity);
      LoggedIn.until(driver, () -> driver.shows("***** 1111"));

      swipeLeft(driver.current().findViewById(R.id.recycler_view));
      LoggedIn.until(driver, () -> !driver.shows("***** 1111"));
      assertEquals(0, LoggedIn.call(driver, "GET", "user/credit-cards", token, null).getAsJsonArray("items").size());
    } finally {
      driver.close();
    }
  }

  /** A finger drawn from right to left across the list's first row. */
  private static void swipeLeft(RecyclerView list) {
    View row = list.getChildAt(0);
    float y = row.getTop() + row.getHeight() / 2f;
    long down = SystemClock.uptimeMillis();
    list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, row.getWidth() - 10, y, 0));
    for (int step = 1; step <= 10; step++) {
      list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, row.getWidth() - 10 - step * row.getWidth() / 11f, y, 0));
    }
    list.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, 10, y, 0));
  }
}
