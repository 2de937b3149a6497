/*
 * Hosts a pager-based walkthrough whose layout, pages, button texts and button handlers come from
 * a subclass. onCreate wires the views, then loads pages off the main thread through getPages;
 * once they arrive it fills the adapter and runs the first animations. Each page selection
 * crossfades the background from the old page to the new one, tells the page fragment whether to
 * animate, and shows the finish button instead of the skip button on the last page.
 * currentPosition and maxPositionReached are shared by these steps and stay at -1 until pages
 * load.
 */
package com.bririno.walkthrough;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bririno.viewpagerindicator.PageIndicator;
import com.bririno.viewpagerindicator.SlidingIconPageIndicator;

import java.util.List;

public abstract class WalkthroughActivity extends FragmentActivity {
	public static final int DURATION_MILLIS_BACKGROUND_TRANSACTION = 1000;

	private PageFragmentAdapter adapter;
	/**
	 * -1 means no page is shown yet; it becomes 0 once pages have loaded.
	 */
	private int currentPosition = -1;
	/**
	 * Highest position shown so far, so that revisited pages are not animated again.
	 */
	private int maxPositionReached = -1;
	private ImageView backgroundImage;
	private Button buttonSkip;
	private Button buttonFinish;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayout());

		adapter = new PageFragmentAdapter(getSupportFragmentManager());

		backgroundImage = (ImageView) findViewById(R.id.image_view_background);
		ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setAdapter(adapter);
		PageIndicator pageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
		if (pageIndicator instanceof SlidingIconPageIndicator) {
			((SlidingIconPageIndicator) pageIndicator).setImageIndicator(getIndicatorImage());
		}
		pageIndicator.setViewPager(viewPager);
		pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageSelected(int position) {
				// Runs before currentPosition is updated, so the crossfade starts from the
				// previous page's background.
				animateBackground(currentPosition, position);
				currentPosition = position;
				animatePage(position);
				setupButtons();
			}
		});

		buttonSkip = (Button) findViewById(R.id.button_skip);
		setupSkipButton(buttonSkip);
		buttonSkip.setText(getButtonSkipText());
		buttonSkip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSkipButtonClicked();
			}
		});
		buttonFinish = (Button) findViewById(R.id.button_finish);
		setupFinishButton(buttonFinish);
		buttonFinish.setText(getButtonFinishText());
		buttonFinish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onFinishButtonClicked();
			}
		});

		willLoadPages();
		// getPages runs on a background thread, while the adapter and views are touched only in
		// onPostExecute on the main thread. A null or empty result leaves the pager empty, and
		// didLoadPages is then never called.
		new AsyncTask<Void, Void, List<WalkthroughPage>>() {
			@Override
			protected List<WalkthroughPage> doInBackground(Void... params) {
				return getPages();
			}

			@Override
			protected void onPostExecute(List<WalkthroughPage> result) {
				if (result != null && result.size() > 0) {
					currentPosition = 0;
					for (WalkthroughPage page : result) {
						adapter.addPage(page);
					}
					setupButtons();
					animatePage(currentPosition);
					// Both ends use the same index, so the first page's background appears with no
					// visible change.
					animateBackground(currentPosition, currentPosition);
					didLoadPages();
				}
			}
		}.execute();
	}

	public void willLoadPages() {
	}

	public void didLoadPages() {
	}

	public abstract void onFinishButtonClicked();

	public abstract void onSkipButtonClicked();

	public abstract String getButtonSkipText();

	public abstract String getButtonFinishText();

	public abstract void setupFinishButton(Button buttonFinish);

	public abstract void setupSkipButton(Button button);

	public abstract Bitmap getIndicatorImage();

	public abstract int getLayout();

	public abstract List<WalkthroughPage> getPages();

	private void animatePage(int position) {
		WalkthroughPageFragment fragment = (WalkthroughPageFragment) adapter.getItem(position);
		// On the first call no page has been shown yet, so the fragment is told to animate itself.
		// The autoanimate flag also makes its onStart animate it.
		if (maxPositionReached == -1) {
			fragment.setAutoanimate(true);
		} else {
			// Only pages reached for the first time are animated
			boolean backward = position <= maxPositionReached;
			fragment.onPageSelected(!backward);
		}
		maxPositionReached = Math.max(maxPositionReached, position);
	}

	private void animateBackground(int fromBackgroundIndex, int toBackgroundIndex) {
		Drawable[] backgrounds = new Drawable[] {
				ContextCompat.getDrawable(this, adapter.getPage(fromBackgroundIndex).getBackground()),
				ContextCompat.getDrawable(this, adapter.getPage(toBackgroundIndex).getBackground())
		};
		TransitionDrawable crossfader = new TransitionDrawable(backgrounds);
		backgroundImage.setImageDrawable(crossfader);
		crossfader.startTransition(DURATION_MILLIS_BACKGROUND_TRANSACTION);
	}

	private void setupButtons() {
		// With three pages, only position 2 counts as the last page. A single page shows the
		// finish button from the start.
		boolean isLastPage = currentPosition == adapter.getCount() - 1;
		buttonSkip.setVisibility(isLastPage ? View.GONE : View.VISIBLE);
		buttonFinish.setVisibility(isLastPage ? View.VISIBLE : View.GONE);
	}

}
