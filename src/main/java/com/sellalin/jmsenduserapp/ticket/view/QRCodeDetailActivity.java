/*
 * Shows a full-screen QR code over a blurred snapshot of the screen that opened it, and hosts a
 * QRCodeDetailFragment that does the rendering. Callers go through start, which packs the code id
 * and content and the parent activity's class name into the intent. For a TransientCard or
 * Seasonal it also adds a pass id and type, then waits for the caller's blurred bitmap before
 * launching. The same extras become the fragment's arguments, and the stored parent class name
 * later decides whether up-navigation forwards the pass id.
 */
package com.sellalin.jmsenduserapp.ticket.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.model.business.JPPass;
import com.sellalin.jmsenduserapp.model.business.seasonal.Seasonal;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.sellalin.jmsenduserapp.traking.Tracker;
import com.sellalin.jmsenduserapp.traking.TrackerAction;

public class QRCodeDetailActivity extends JMSActivity {

	public static final String EXTRA_CODE_ID = "codeId";
	public static final String EXTRA_CODE_CONTENT = "codeContent";
	public static final String EXTRA_BITMAP_BACKGROUND = "bitmapBackground";

	/**
	 * Any other JPPass type, or a null pass, adds no pass extras, so the fragment then loads no
	 * pass.
	 */
	public static void start(final JMSActivity jmsActivity, final JPPass passToUse, final String codeId, final String codeContent, final Class<? extends JMSActivity> parentActivityClass) {

		final Intent intent = new Intent(jmsActivity, QRCodeDetailActivity.class);
		intent.putExtra("parent_activity_class", parentActivityClass.getName());
		intent.putExtra(QRCodeDetailActivity.EXTRA_CODE_ID, codeId);
		intent.putExtra(QRCodeDetailActivity.EXTRA_CODE_CONTENT, codeContent);
		if (passToUse != null){
			if (passToUse instanceof TransientCard) {
				intent.putExtra("pass_id", ((TransientCard) passToUse).getId());
				intent.putExtra("pass_type", TransientCard.class);
			} else if (passToUse instanceof Seasonal) {
				intent.putExtra("pass_id", ((Seasonal) passToUse).getJwSeasonalId());
				intent.putExtra("pass_type", Seasonal.class);
			}
		}

		// The activity is started only inside the blur callback because the bitmap must already be
		// in the intent; if the callback never fires, nothing is launched.
		jmsActivity.getBlurredView(new JMSActivity.BlurredViewListener() {
			@Override
			public void onBlurred(final long milliseconds, final Bitmap bitmap) {
				intent.putExtra(EXTRA_BITMAP_BACKGROUND, bitmap);
				jmsActivity.startActivity(intent);
				jmsActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}

		});

	}

	@Override
	public boolean hasParentActivity() {
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		hideToolBar();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Tracker.track(TrackerAction.QR_OPENED);
		setContentView(R.layout.qrcode_detail_activity);

		// The fragment receives the whole extras bundle, including the bitmap and the pass id and
		// type written by start.
		final QRCodeDetailFragment fragment = QRCodeDetailFragment.newInstance(getIntent().getExtras());
		pushFragment(fragment, R.id.frame_container);

	}

	@Override
	@Nullable
	public Intent getSupportParentActivityIntent() {
		final String className = getIntent().getStringExtra("parent_activity_class");

		final Intent newIntent = super.getSupportParentActivityIntent();
		// Only when the stored parent class is TicketDetailActivity is pass_id copied onto the up
		// intent; any other parent gets the intent unchanged, and null is returned when the
		// superclass finds no parent.
		if (newIntent != null && getIntent().getExtras() != null && TicketDetailActivity.class.getName().equals(className)) {
			newIntent.putExtra("pass_id", getIntent().getExtras().getString("pass_id"));
		}

		return newIntent;
	}

	@Override
	public boolean avoidSnackbarForBluePassEvents() {
		return true;
	}

	@Override
	public boolean avoidSnackbarForConnectionStatusEvents() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Uses the same fade pair as the launch in start and the close paths in the fragment.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
}
