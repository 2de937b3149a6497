/*
 * Shows one walkthrough page: onCreateView inflates the page's layout and fills in the title, the
 * description, and either a static image or a GIF. The adapter assigns the page before display,
 * and onSaveInstanceState stores it so a recreated fragment can read it back from the bundle.
 * Animation goes through onPageSelected, which subclasses can override. The activity either calls
 * it directly or sets autoanimate so that it also fires when the fragment starts.
 */
package com.bririno.walkthrough;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririno.gifview.ERGifView;

public class WalkthroughPageFragment extends Fragment {
	private static final String ARG_PAGE = "page";
	private static final String TAG = WalkthroughPageFragment.class.getSimpleName();

	private TextView textViewTitle;
	private TextView textViewDescription;
	private View viewImage;

	private boolean autoanimate;
	/**
	 * Set once onPageSelected has run. After that, onStart and setAutoanimate(false) call it again
	 * with false, so a restarted view is shown without replaying the animation.
	 */
	private boolean yetAnimated = false;

	public WalkthroughPage page = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public boolean isAutoanimate() {
		return autoanimate;
	}

	public void setAutoanimate(boolean autoanimate) {
		Log.d(TAG, "setAutoanimate() called with: autoanimate = [" + autoanimate + "]");
		this.autoanimate = autoanimate;
		if (autoanimate) {
			onPageSelected(true);
		} else if (yetAnimated) {
			onPageSelected(false);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "onStart() called autoanimate = [" + autoanimate + "] yetAnimated = [" + yetAnimated + "]");
		if (autoanimate) {
			// Cleared first so that later starts take the yetAnimated branch and do not animate
			// again.
			autoanimate = false;
			onPageSelected(true);
		} else if (yetAnimated) {
			onPageSelected(false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// After recreation the page field is null, so the page saved in onSaveInstanceState is
		// restored here before it is used.
		if (savedInstanceState != null) {
			page = savedInstanceState.getParcelable(ARG_PAGE);
		}

		View rootView = inflater.inflate(page.getLayout(), container, false);

		textViewTitle = (TextView) rootView.findViewById(R.id.text_view_title);
		textViewDescription = (TextView) rootView.findViewById(R.id.text_view_description);
		textViewTitle.setText(page.getTitle());
		textViewDescription.setText(page.getDescription());

		viewImage = rootView.findViewById(R.id.image_view_page);
		// The view's type picks the source: an ImageView gets the image drawable and an ERGifView
		// gets the GIF id. Any other view is left as inflated.
		if (viewImage instanceof ImageView) {
			ImageView imageViewPage = (ImageView) viewImage;
			imageViewPage.setImageDrawable(ContextCompat.getDrawable(getContext(), page.getImage()));
		} else if (viewImage instanceof ERGifView) {
			ERGifView imageViewGifPage = (ERGifView) viewImage;
			imageViewGifPage.setGif(page.getGIF());
		}

		return rootView;
	}

	public void onPageSelected(boolean animate) {
		yetAnimated = true;
	}

	public TextView getTextViewTitle() {
		return textViewTitle;
	}

	public TextView getTextViewDescription() {
		return textViewDescription;
	}

	public View getViewImage() {
		return viewImage;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(ARG_PAGE, page);
	}

}
