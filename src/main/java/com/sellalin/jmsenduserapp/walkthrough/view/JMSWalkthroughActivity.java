/*
 * Presents the app's onboarding walkthrough on top of the library WalkthroughActivity, supplying
 * five localized pages, the layout, the button texts and a page indicator tinted with white-label
 * colours. onCreate reads from the launching intent where to go when the walkthrough is done,
 * defaulting to NOWHERE, and registers a receiver for the logged-in broadcast, which onDestroy
 * unregisters. Skip and finish both end in onFinishButtonClicked, which records the walkthrough as
 * seen, may start the login or lite landing screen, and closes this activity.
 */
package com.sellalin.jmsenduserapp.walkthrough.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.bririno.walkthrough.WalkthroughActivity;
import com.bririno.walkthrough.WalkthroughPage;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.lite.view.LandingLiteActivity;
import com.sellalin.jmsenduserapp.loginsignup.view.LoginActivity;
import com.sellalin.jmsenduserapp.traking.Tracker;
import com.sellalin.jmsenduserapp.traking.TrackerAction;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;

import java.io.InvalidObjectException;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.math3.ode.UnknownParameterException;

import timber.log.Timber;

public class JMSWalkthroughActivity extends WalkthroughActivity {

  /**
   * Destination opened after finish or skip; callers pass it as a Serializable extra under
   * EXTRA_KEY_GO_TO.
   */
  public enum GoToOnDone {
    LOGIN,
    LITE_ACTIVITY,
    NOWHERE
  }

  /**
   * Chooses the layout in getPageLayout: an animated page or a static image page.
   */
  private enum PageType {
    GIF_PAGE,
    IMAGE_PAGE
  }

  public static final String EXTRA_KEY_GO_TO = "EXTRA_KEY_GO_TO";
  /**
   * Set once in onCreate and never null after that, so the switch in onFinishButtonClicked always
   * meets one of its cases.
   */
  private GoToOnDone goToOnDone;

  @Override
  public List<WalkthroughPage> getPages() {

    // Each page is added in its own try block, so a build failure for one page is logged and
    // skipped while the other pages are still shown; the list can therefore hold fewer than five
    // pages.
    List<WalkthroughPage> pages = new LinkedList<>();

    try {

      // Only the first page uses the image layout with a logo; indices 2 to 5 are read by
      // JMSWalkthroughPageFragment to pick an animation file.
      pages.add(getWalkthroughPage(R.string.walkthrough_title_1, R.string.walkthrough_message_1, PageType.IMAGE_PAGE, R.drawable.walkthrough_background)
          .setImage(R.drawable.walkthrough_logo)
          .setIndex(1)
          .build());
    } catch (InvalidObjectException e) {

      Timber.e(e);
    }

    try {

      pages.add(getWalkthroughPage(R.string.walkthrough_title_2, R.string.walkthrough_message_2, PageType.GIF_PAGE, R.drawable.walkthrough_background)
          .setIndex(2)
          .setIsGifPage(true)
          .build());
    } catch (InvalidObjectException e) {

      Timber.e(e);
    }

    try {

      pages.add(getWalkthroughPage(R.string.walkthrough_title_3, R.string.walkthrough_message_3, PageType.GIF_PAGE, R.drawable.walkthrough_background)
          .setIndex(3)
          .setIsGifPage(true)
          .build());
    } catch (InvalidObjectException e) {

      Timber.e(e);
    }

    try {

      pages.add(getWalkthroughPage(R.string.walkthrough_title_4, R.string.walkthrough_message_4, PageType.GIF_PAGE, R.drawable.walkthrough_background)
          .setIndex(4)
          .setIsGifPage(true)
          .build());
    } catch (InvalidObjectException e) {

      Timber.e(e);
    }

    try {

      pages.add(getWalkthroughPage(R.string.walkthrough_title_5, R.string.walkthrough_message_5, PageType.GIF_PAGE, R.drawable.walkthrough_background)
          .setIndex(5)
          .setIsGifPage(true)
          .build());
    }  catch (InvalidObjectException e) {

      Timber.e(e.getMessage(), e);
    }

    return pages;
  }

  /**
   * Starts a builder with the localized title and message, the layout for the page type and a new
   * JMSWalkthroughPageFragment; callers add the index and flags before build().
   */
  @NonNull
  private WalkthroughPage.PageBuilder getWalkthroughPage(@StringRes int titleStringId, @StringRes int messageStringId, @NonNull PageType pageType, @DrawableRes int backgroundDrawableId) {

    int pageLayout = getPageLayout(pageType);

    return new WalkthroughPage.PageBuilder<>(JWLocalizer.get(titleStringId, this), JWLocalizer.get(messageStringId, this), pageLayout, new JMSWalkthroughPageFragment())
        .setBackground(backgroundDrawableId);
  }

  private int getPageLayout(PageType pageType) {

    int pageLayout;
    if (pageType == PageType.GIF_PAGE) {

      pageLayout = R.layout.walkthrough_gif_page_fragment;
    } else if (pageType == PageType.IMAGE_PAGE) {

      pageLayout = R.layout.walkthrough_image_page_fragment;
    } else {

      // Both enum values are handled above, so only a null pageType reaches this line.
      throw new UnknownParameterException("Unknown page type");
    }

    return pageLayout;
  }

  @Override
  public int getLayout() {
    return R.layout.walkthrough_activity;
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Reapplies the white-label light colour on every resume.
    RelativeLayout mainLayout = findViewById(R.id.main);
    mainLayout.setBackgroundColor(WLColors.Type.light.get());
  }

  @Override
  public Bitmap getIndicatorImage() {

    // decodeResource gives an immutable bitmap, so a mutable ARGB_8888 copy is made for the Canvas
    // to draw into.
    Bitmap originalBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.walkthrough_page_indicator);
    Bitmap indicatorBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
    Paint paint = new Paint();
    // SRC_IN swaps the colour of each drawn pixel for the primary colour and keeps that pixel's
    // alpha, so the indicator's shape is recoloured.
    ColorFilter colorFilter = new PorterDuffColorFilter(WLColors.Type.primary.get(), PorterDuff.Mode.SRC_IN);
    paint.setColorFilter(colorFilter);
    Canvas canvas = new Canvas(indicatorBitmap);
    canvas.drawBitmap(indicatorBitmap, 0, 0, paint);

    return indicatorBitmap;
  }

  @Override
  public void onSkipButtonClicked() {
    // Skipping is tracked on its own and then takes the same path as finishing: the walkthrough is
    // marked as seen and the configured destination opens.
    Tracker.track(TrackerAction.WALKTHROUGH_SKIPPED);
    onFinishButtonClicked();
  }

  @Override
  public void setupFinishButton(Button buttonFinish) {

  }

  @Override
  public String getButtonFinishText() {
    return JWLocalizer.get(R.string.walkthrough_getStarted, this);
  }

  @Override
  public void setupSkipButton(Button buttonSkip) {

  }

  @Override
  public String getButtonSkipText() {
    return JWLocalizer.get(R.string.walkthrough_skip, this);
  }

  @Override
  public void onFinishButtonClicked() {

    // Saved before any navigation, so the walkthrough counts as seen even when the destination is
    // NOWHERE.
    Settings.get(this).setWalkTroughSaw(true);
    switch (goToOnDone) {

      case LOGIN:
        startActivity(new Intent(this, LoginActivity.class));
        break;
      case LITE_ACTIVITY:
        startActivity(new Intent(this, LandingLiteActivity.class));
        break;
      case NOWHERE:
        break;
    }
    // The activity closes in every case, NOWHERE included.
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Tracker.track(TrackerAction.WALKTHROUGH_OPENED);

    // A missing extra gives null, which is replaced by NOWHERE, so finishing then only closes the
    // activity.
    goToOnDone = (GoToOnDone) getIntent().getSerializableExtra(EXTRA_KEY_GO_TO);
    if (goToOnDone == null) {

      goToOnDone = GoToOnDone.NOWHERE;
    }

    View viewBackgroundOverlay = findViewById(R.id.view_background_overlay);
    viewBackgroundOverlay.setBackgroundColor(WLColors.Type.primary.get());

    IntentFilter filter = new IntentFilter();
    // Listens for the app's logged-in action, so a login finished on another screen also closes
    // this walkthrough.
    filter.addAction("com.sellalin.jmsenduserapp.ACTION_LOGGED_IN");

    // The receiver field is set before onCreate runs, so it is non-null here; it stays registered
    // until onDestroy.
    registerReceiver(receiverLoggedIn, filter);
  }

  private BroadcastReceiver receiverLoggedIn = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {

      // Closes the activity without marking the walkthrough as seen and without starting a
      // destination.
      finish();
    }
  };

  @Override
  protected void onDestroy() {
    super.onDestroy();

    unregisterReceiver(receiverLoggedIn);
  }
}
