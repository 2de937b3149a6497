/*
 * Shows a loading screen that turns a scanned code and a parking identifier, both read from the
 * launch intent, into a new barcode transient card. onCreate reads both extras and fetches the
 * parking on an io thread. The response is mapped on the main thread and passed to
 * onParkingUpdated, which builds the card and hands it to PassesSynchronizer. A successful
 * creation broadcasts a refresh action and calls onSuccess. A missing extra, a failed fetch or a
 * failed creation calls onError instead.
 */
package com.sellalin.jmsenduserapp.scanner.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.ActivityForResultRequestCode;
import com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity;
import com.sellalin.jmsenduserapp.model.business.JMSDate;
import com.sellalin.jmsenduserapp.model.business.mappers.parking.ParkingMapperKt;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.model.business.transientcard.TicketStatus;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.sellalin.jmsenduserapp.utils.PassesSynchronizer;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.services.parking.response.parking.ParkingResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ScanPasslLoadingActivity extends JMSLoadingActivity {
	
	public final static String EXTRA_CODE_CONTENT = "CODE_CONTENT";
	public final static String EXTRA_JW_PARKING_ID = "EXTRA_JW_PARKING_ID";

	private String codeContent;
	private CompositeDisposable compositeDisposable = new CompositeDisposable();

	/**
	 * Launches this screen with request code SCAN_PASS; since neither outcome carries a payload,
	 * both parse methods return null for their Void type.
	 */
	public static class Manager extends JMSLoadingDialogFragmentManager<Void, Void> {
		
		public Manager(Activity activity) {
			super(activity,
					ScanPasslLoadingActivity.class,
					ActivityForResultRequestCode.SCAN_PASS);
		}
		
		@Override
		public Void parseDataForResult(Intent data) {
			return null;
		}
		
		@Nullable
		@Override
		public Void parseDataForError(Intent data) {
			return null;
		}
		
	}

	@Override protected boolean simulateLoading() {
		return false;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		loadingViewModel.setDescription(JWLocalizer.get(R.string.scanPass_import_loader_message, this));
		loadingViewModel.setMessage(JWLocalizer.get(R.string.generic_wait, this));

		codeContent = null;
		String JWParkingId = null;

		if (getIntent().hasExtra(EXTRA_CODE_CONTENT)) {
			codeContent = getIntent().getExtras().getString(EXTRA_CODE_CONTENT);
		}

		if (getIntent().hasExtra(EXTRA_JW_PARKING_ID)) {
			JWParkingId = getIntent().getExtras().getString(EXTRA_JW_PARKING_ID);
		}

		// If either extra is missing, the screen ends in error straight away and no network
		// request is made.
		if (codeContent == null || JWParkingId == null) {
			onError();
		} else {
			// The request runs on the io scheduler, but the result is observed on the main thread,
			// so the mapping, onParkingUpdated and the later loading view model updates all happen
			// on the UI thread.
			JWServicesFactory.Parking.INSTANCE.getParkingService().getParkingFromJWId(JWParkingId)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Consumer<ParkingResponse>() {
						@Override
						public void accept(ParkingResponse parkingResponse) throws Exception {
							Parking parking = ParkingMapperKt.toParking(parkingResponse.item,
									ScanPasslLoadingActivity.this);
							onParkingUpdated(parking);
						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) throws Exception {
							onError();
						}
					});
		}
	}

	private void onParkingUpdated(Parking parking) {
		// The scanned content is used as both the identifier and the reference. The installation
		// code and qualifier are copied from the fetched parking, and the card starts as
		// NOT_SYNCHRONIZED with a creation date set on its ticket status.
		TransientCard ticket = new TransientCard.Builder()
				.setIdentifier(codeContent)
				.setReference(codeContent)
				.setMediaType(TransientCard.MediaType.BARCODE)
				.setParking(parking)
				.setParkingInstallationCode(parking.getInstallationCode())
				.setParkingQualifier(parking.getQualifier())
				.setTicketStatus(new TicketStatus.Builder()
						.setCreationDate(new JMSDate())
						.build())
				.setSyncStatus(TransientCard.SyncStatus.NOT_SYNCHRONIZED)
				.build();
		PassesSynchronizer.INSTANCE.createTransientCard(ticket, new PassesSynchronizer.OnCreateTransientCardCallback() {

			@Override public void onCreated(TransientCard transientCard) {
				// Receivers of this action can refetch active passes so the new card appears. The
				// success description is set before onSuccess so the final state shows it.
				sendBroadcast(new Intent("ACTION_FORCE_FETCH_ACTIVE_PASSES"));
				loadingViewModel.setDescription(JWLocalizer.get(R.string.scanPass_import_loader_success, ScanPasslLoadingActivity.this));
				onSuccess();
			}

			@Override
			public void onCreationFailed() {
				// A rejected creation ends the screen the same way as a failed fetch or missing
				// extras.
				onError();
			}

		});
	}

	@Override protected void onPause() {
		super.onPause();
		compositeDisposable.clear();
	}

	@Override public int getSuccessIcon() {
		return R.drawable.happy_face;
	}

	@Override public int getErrorIcon() {
		return R.drawable.sad_face;
	}
	
}
