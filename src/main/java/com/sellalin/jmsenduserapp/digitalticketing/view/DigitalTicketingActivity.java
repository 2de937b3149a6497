/*
 * Hosts the digital ticketing fragment and keeps location available while the access controller's
 * Bluetooth status is ON. On creation it pushes the fragment with the launch extras. Unless a
 * how-to launch was requested, and only when the status is already ON, it asks for fine-location
 * permission. Each status change is stored in lastBluetoothConnectionStatus, and an OFF-to-ON
 * change asks again. On Android N and later, an ON status or a location-provider change with GPS
 * off shows a snackbar leading to location settings. Static helpers bring this screen to the
 * front, optionally aimed at one pass, and announce it with a broadcast.
 */
package com.sellalin.jmsenduserapp.digitalticketing.view;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.bririno.bluepass.core.BPAccessController;
import com.bririno.erkit.PermissionGranter;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.menu.view.JMSMenuActivity;
import com.sellalin.jmsenduserapp.model.business.JPPass;
import com.sellalin.jmsenduserapp.model.business.seasonal.Seasonal;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.sellalin.jmsenduserapp.utils.review.ReviewAppProposer;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;
import com.stepstone.apprating.listener.RatingDialogListener;

import timber.log.Timber;

public class DigitalTicketingActivity extends JMSMenuActivity implements RatingDialogListener {

	/**
	 * Key under which bringDigitalTicketingToFront stores its fromNotification flag.
	 */
	public static final String EXTRA_KEY_STARTED_FROM_IN_APP_NOTIFICATION = "startedFromInAppNotification";
	public static final String EXTRA_KEY_STARTED_FROM_BKG_NOTIFICATION = "startedFromBkgNotification";

	/**
	 * Request code shared by the permission check and both settings screens opened for result.
	 */
	private static final int REQUEST_PERMISSION_SETTING = 1;

	/**
	 * Null until the first status change arrives, so the first ON reported does not count as an
	 * OFF-to-ON change.
	 */
	private BPAccessController.BPConnectionStatus lastBluetoothConnectionStatus = null;

	protected DigitalTicketingFragment digitalTicketingFragment;

	private void showSnackBarToAskToEnableLocation() {
		final Snackbar seasonalConvertedSnackBar = createSnackbar(
				R.string.bluetooth_location,
				R.string.generic_ok,
				WLColors.Type.primaryDark.get(),
				WLColors.Type.light.get(),
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Opens the system location settings, with the result returned under the
						// shared request code.
						startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_PERMISSION_SETTING);
					}
				});

		showSnackbar(seasonalConvertedSnackBar);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		digitalTicketingFragment = new DigitalTicketingFragment();
		// Forwards the launch extras, such as pass_id and pass_type, to the fragment; a null
		// intent gives it null arguments.
		digitalTicketingFragment.setArguments(getIntent() == null? null : getIntent().getExtras());
		pushFragment(digitalTicketingFragment, R.id.frame_container);

		// With how_to set, the whole permission flow is skipped on this launch.
		boolean showHowTo = getIntent().getBooleanExtra("how_to", false);

		if (!showHowTo) {
			// Permission is asked for here only when the status is already ON; otherwise it is
			// asked on a later OFF-to-ON change.
			boolean isScanningBluetooth = BPAccessController.getInstance().getConnectionStatus().equals(BPAccessController.BPConnectionStatus.ON);

			if (isScanningBluetooth) {
				createLocationPermissionGranterIfNeeded();
				locationPermissionGranter.setListener(new PermissionGranter.OnGrantListener() {
					@Override
					public void permissionWereGranted() {
						permissionHasBeenGranted();
					}

					@Override
					public void permissionWereDenied() {
						permissionHasNotBeenGranted();
					}

					@Override
					public void permissionHasJustBeenDenied() {
						permissionHasNotBeenGranted();
					}

					@Override
					public void permissionHasJustBeenGranted() {
						permissionHasBeenGranted();
					}

					protected void permissionHasBeenGranted() {
						// refresh the transaction status now that the permission is granted
						BPAccessController.getInstance().triggerTransactionStatus();
					}

					// Both denial callbacks end here. The dialog explains the denial and opens
					// this app's details screen in system settings, where the permission can be
					// granted by hand.
					private void permissionHasNotBeenGranted() {
						AlertDialog.Builder alertBuilder = new AlertDialog.Builder(DigitalTicketingActivity.this);
						alertBuilder.setTitle(JWLocalizer.get(R.string.generic_warning, DigitalTicketingActivity.this));
						alertBuilder.setMessage(JWLocalizer.get(R.string.ble_permissionNotGranted, DigitalTicketingActivity.this));
						alertBuilder.setPositiveButton(
								JWLocalizer.get(R.string.generic_ok, DigitalTicketingActivity.this),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// open settings activity
										Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
										Uri uri = Uri.fromParts("package",
												DigitalTicketingActivity.this.getPackageName(), null);
										i.setData(uri);
										startActivityForResult(i, REQUEST_PERMISSION_SETTING);
										dialog.dismiss();
									}
								});
						alertBuilder.create().show();
					}
				});

				// The rationale snackbar uses primaryDark at alpha 200/255, about 78% opaque, over
				// light text.
				locationPermissionGranter.checkPermission(
						REQUEST_PERMISSION_SETTING,
						JWLocalizer.get(R.string.bluetooth_locationPermission, this),
						JWLocalizer.get(R.string.generic_ok, this),
						WLColors.colorWithAlpha(200.f/255.f, WLColors.Type.primaryDark.get()),
						WLColors.Type.light.get()
				);
			}
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.digital_ticketing_activity;
	}

	private BroadcastReceiver gpsStatusReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Acts only on location provider changes, and only on Android N and later, matching
			// the versions where the receiver is registered.
			if (intent.getAction().matches(LocationManager.PROVIDERS_CHANGED_ACTION)) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					createLocationPermissionGranterIfNeeded();
					// The snackbar appears only when Bluetooth was last reported ON and GPS is
					// disabled.
					if(lastBluetoothConnectionStatus == BPAccessController.BPConnectionStatus.ON &&
							!((LocationManager) getSystemService(LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
						showSnackBarToAskToEnableLocation();
					}
				}
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// Registered on each resume, so provider changes are handled only while the screen is
			// in front; this must stay paired with onPause.
			registerReceiver(gpsStatusReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so the error is logged instead of ending the pause.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				unregisterReceiver(gpsStatusReceiver);
			}
		} catch (IllegalArgumentException e) {
			Timber.e(e,"onPause: ");
		}
	}

	@Override
	public void onBackPressed() {
		// Back is ignored while the fragment reports it is processing.
		if (!digitalTicketingFragment.isProcessing()) {
			super.onBackPressed();
		}
	}

	/**
	 * This screen suppresses the base snackbars for BluePass events but keeps those for connection
	 * status changes.
	 */
	@Override
	public boolean avoidSnackbarForBluePassEvents() {
		return true;
	}

	@Override
	public boolean avoidSnackbarForConnectionStatusEvents() {
		return false;
	}

	@Override public void onConnectionStatusChanged(BPAccessController.BPConnectionStatus connectionStatus) {
		super.onConnectionStatusChanged(connectionStatus);
		// A null last status, as on the first event, does not match here, so onCreate's check
		// covers a launch with the status already ON.
		if ( lastBluetoothConnectionStatus == BPAccessController.BPConnectionStatus.OFF &&
		     connectionStatus == BPAccessController.BPConnectionStatus.ON) {
			// Bluetooth has been activated, LOCATION permission needs to be checked again
			createLocationPermissionGranterIfNeeded();
			locationPermissionGranter.checkPermission(
					REQUEST_PERMISSION_SETTING,
					JWLocalizer.get(R.string.bluetooth_locationPermission, this),
					JWLocalizer.get(R.string.generic_ok, this),
					WLColors.colorWithAlpha(200.f / 255.f, WLColors.Type.primaryDark.get()),
					WLColors.Type.light.get());
		}

		// Runs for every ON report, not only transitions, so each repeated ON with GPS off shows
		// the snackbar again.
		if (connectionStatus == BPAccessController.BPConnectionStatus.ON) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				final LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
				if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
					showSnackBarToAskToEnableLocation();
				}
			}
		}
		// Stored last so the transition test above compares against the previous status;
		// gpsStatusReceiver also reads it.
		lastBluetoothConnectionStatus = connectionStatus;
	}

	protected void createLocationPermissionGranterIfNeeded() {
		// Created once and then reused; each use of locationPermissionGranter in this class first
		// goes through here.
		if (locationPermissionGranter == null) {
			locationPermissionGranter = new PermissionGranter(this, getRootView(), Manifest.permission.ACCESS_FINE_LOCATION);
		}
	}

	@Override
	public void onPositiveButtonClicked(int rate, @NonNull String comment) {
		// Rating dialog results are forwarded unchanged to the shared ReviewAppProposer instance.
		ReviewAppProposer.INSTANCE.onPositiveButtonClicked(rate, comment);
	}

	@Override
	public void onNegativeButtonClicked() {
		ReviewAppProposer.INSTANCE.onNegativeButtonClicked();
	}

	@Override
	public void onNeutralButtonClicked() {
		ReviewAppProposer.INSTANCE.onNeutralButtonClicked();
	}

	static public void bringDigitalTicketingToFront(final Context context, boolean fromNotification) {
		// Delegates with no pass, so no pass extras are added.
		DigitalTicketingActivity.bringDigitalTicketingToFront(context, (JPPass) null, fromNotification);
	}

	static public void bringDigitalTicketingToFront(final Context context,
	                                                JPPass passToUse) {
		// Not from a notification, so the stored flag is false.
		DigitalTicketingActivity.bringDigitalTicketingToFront(context, passToUse, false);
	}

	static private void bringDigitalTicketingToFront(final Context context,
	                                                JPPass passToUse,
	                                                boolean fromNotification) {
		// In the lite version nothing happens: no activity start and no broadcast.
		if (!Settings.get(context).isShowingLiteVersion()){
			Timber.d("bringDigitalTicketingToFront() called with: passToUse = [" + passToUse + "], fromNotification = [" + fromNotification + "]");
			// The action is a fixed prefix plus this class's simple name, and an intent filter
			// must declare exactly this action for the start to resolve.
			Intent intent = new Intent("com.develop.junglepass.parkomahaoffstreet." + DigitalTicketingActivity.class.getSimpleName());
			// NEW_TASK allows starting from a non-Activity context; CLEAR_TOP brings an existing
			// instance forward and finishes the activities above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra(
					DigitalTicketingActivity.EXTRA_KEY_STARTED_FROM_IN_APP_NOTIFICATION,
					fromNotification
			);

			// Only these two pass types add pass_id and pass_type, the latter stored as a Class;
			// any other pass opens the screen without a target, just as null does.
			if (passToUse != null)
			{
				if (passToUse instanceof TransientCard)
				{
					intent.putExtra("pass_id", ((TransientCard) passToUse).getId());
					intent.putExtra("pass_type", TransientCard.class);
				}
				else
				if (passToUse instanceof Seasonal)
				{
					intent.putExtra("pass_id", ((Seasonal) passToUse).getJwSeasonalId());
					intent.putExtra("pass_type", Seasonal.class);
				}
			}
			context.startActivity(intent);
			// Sent right after the start request, whether or not an instance already existed.
			Intent passesUpdatedIntent =
					new Intent("com.develop.junglepass.parkomahaoffstreet.ACTION_DIGITAL_TICKETING_BROUGHT_TO_FRONT");
			context.sendBroadcast(passesUpdatedIntent);
		}
	}
}
