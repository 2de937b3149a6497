/*
 * Renders one walkthrough page from the base fragment's view. The title is uppercased, its square
 * brackets are removed and each bracketed part is coloured with the primary colour, while title,
 * description and separator take white-label colours. When a GIF page is selected with animation,
 * a Lottie animation chosen by page index is loaded after a short delay. layoutContent, set in
 * onCreateView, also shows that the view exists: onPageSelected does nothing before it is set, and
 * the loaded animation makes it visible.
 */
package com.sellalin.jmsenduserapp.walkthrough.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.bririno.walkthrough.WalkthroughPageFragment;
import com.sellalin.jmsenduserapp.R;
import com.brivemex.common.whitelabel.model.style.WLColors;

import java.util.Vector;

/**
 * Fragment for displaying walkthrough pages.
 */
public final class JMSWalkthroughPageFragment extends WalkthroughPageFragment {

  /**
   * Assigned only for GIF pages and stays null on the others.
   */
  private LottieAnimationView gif;


  private View layoutContent;
  private View viewSeparator;

  /**
   * Keeps the last chosen asset; a page whose index matches no case leaves it null and gets no
   * animation.
   */
  private String fileNameAnimation;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View rootView = super.onCreateView(inflater, container, savedInstanceState);

    Vector<Integer> positions = new Vector<>();
    String titleText = page.getTitle().toUpperCase();
    // Brackets are located in the unstripped title, and each span is later shifted left by the
    // number of brackets removed before it.
    Spannable wordToSpan = new SpannableString(titleText.replaceAll("\\[", "").replaceAll("\\]", ""));

    int openPosition = titleText.indexOf('[', 0);
    int closePosition = titleText.indexOf(']', 0);

    // Pairs each '[' with the next ']' at or after it and skips a ']' that comes before the
    // current '['. The loop stops when either kind runs out, so an unmatched bracket is only
    // stripped and never highlighted.
    while (openPosition != -1 && closePosition != -1) {
      if (closePosition < openPosition) {
        closePosition = titleText.indexOf(']', openPosition + 1);
        continue;
      }

      positions.add(openPosition);
      positions.add(closePosition);

      openPosition = titleText.indexOf('[', openPosition + 1);
      closePosition = titleText.indexOf(']', closePosition + 1);

    }

    int iterator = 0;
    while (iterator < positions.size()) {
      // iterator has already advanced past this bracket as well, so one is added back to shift by
      // the brackets before it; for "A[BC]" open 1 becomes start 1 and close 4 becomes end 3, covering "BC".
      int start = positions.get(iterator++) - iterator + 1;
      // Overlapping pairs can go negative: for "[[A]]" the pairs are (0,3) and (1,4); the second
      // gives start 1-3+1 = -1, clamped to 0, and end 4-4+1 = 1, which covers "A".
      if (start < 0) {
        start = 0;
      }
      int end = positions.get(iterator++) - iterator + 1;
      wordToSpan.setSpan(new ForegroundColorSpan(WLColors.Type.primary.get()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    layoutContent = rootView.findViewById(R.id.layout_content);

    if (page.isGifPage()) {
      gif = rootView.findViewById(R.id.gif_animator);
    }

    TextView textViewTitle = getTextViewTitle();

    textViewTitle.setText(wordToSpan);
    textViewTitle.setTextColor(WLColors.Type.primaryDark.get());

    viewSeparator = rootView.findViewById(R.id.view_separator);
    viewSeparator.setBackgroundColor(WLColors.Type.primary.get());

    TextView textViewDescription = getTextViewDescription();

    textViewDescription.setText(page.getDescription());
    textViewDescription.setTextColor(WLColors.Type.primaryDark.get());


    return rootView;
  }

  private void startAnimation() {

    // Index 1 and any other value match no case.
    switch (page.getIndex()) {
      case 2:
        fileNameAnimation = "jp_wt_bluetooth_on.json";
        break;
      case 3:
        fileNameAnimation = "jp_wt_open_barrier.json";
        break;
      case 4:
        fileNameAnimation = "jp_wt_store_tickets.json";
        break;
      case 5:
        fileNameAnimation = "jp_wt_fast_payment.json";
        break;
    }

    if (fileNameAnimation != null && fileNameAnimation != "") {

      gif.setAnimation(fileNameAnimation);
      // Loads the asset asynchronously; only when the composition arrives is the content shown and
      // the animation played.
      LottieComposition.Factory.fromAssetFileName(getContext(), fileNameAnimation, new OnCompositionLoadedListener() {
        @Override
        public void onCompositionLoaded(@Nullable LottieComposition composition) {

          layoutContent.setVisibility(View.VISIBLE);
          if (gif != null) {

            gif.setComposition(composition);
            gif.playAnimation();
            gif.setEnabled(true);
          }
        }
      });
    }
  }

  @Override
  public void onPageSelected(boolean animate) {

    // Before onCreateView has run, layoutContent is null, so the selection is ignored entirely,
    // the base handling included.
    if (layoutContent != null) {

      super.onPageSelected(animate);

      if (animate && page.isGifPage()) {
        // Start the animation after a short delay
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            startAnimation();
          }
        }, 100);
      }
    }
  }
}
