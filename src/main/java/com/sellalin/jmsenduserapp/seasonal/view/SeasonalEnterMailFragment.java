/*
 * Collects the user's email for importing seasonals, then starts one of two import paths chosen by
 * a white-label configuration flag. The view model is created in onCreate and bound in
 * onCreateView. onCreateView also builds the loading-activity manager that runs the fast import.
 * Activity results go to that manager first. Both its success and failure callbacks pop the import
 * screens and push a seasonals list that carries the result as JSON.
 */
package com.sellalin.jmsenduserapp.seasonal.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.model.Location;
import com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity;
import com.sellalin.jmsenduserapp.databinding.EnterEmailFragmentBinding;
import com.sellalin.jmsenduserapp.model.SynchronizableObjectType;
import com.sellalin.jmsenduserapp.parking.viewmodel.LocationSuggestionViewModel;
import com.sellalin.jmsenduserapp.seasonal.listener.EnterMailActionListener;
import com.sellalin.jmsenduserapp.seasonal.model.ImportResult;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalEnterMailViewModel;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.google.gson.Gson;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.JWWhiteLabel;

import timber.log.Timber;

public class SeasonalEnterMailFragment extends MailFragment
{
	/**
	 * Created in onCreateView and read by the fast-import path and by onActivityResult, so both
	 * depend on the view having been created first.
	 */
	private FastImportSeasonalWhiteLabelLoadingActivity.Manager importSeasonalManager;

	@Override public String getTitle()
	{
		return JWLocalizer.get(R.string.seasonals_import_setupEmail_title, getActivity());
	}

	@Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		EnterEmailFragmentBinding binding = EnterEmailFragmentBinding.inflate(inflater, container, false);
		// viewModel is inherited and is set in onCreate, which runs before onCreateView, so the
		// binding receives a non-null model.
		binding.setViewModel(viewModel);

		importSeasonalManager = new FastImportSeasonalWhiteLabelLoadingActivity.Manager(getActivity());
		importSeasonalManager.setListener(new JMSLoadingActivity.JMSLoadingActivityListener<ImportResult, ImportResult>()
		{
			@Override public void onSuccess(@Nullable ImportResult result)
			{
				Timber.d("onSuccess() called with: result = [" + result + "]");
				goToSeasonalFragment(result);
			}

			@Override public void onFailed(@Nullable ImportResult errorMessage)
			{
				Timber.d("onFailed() called with: error = [" + errorMessage + "]");
				// Failure takes the same route as success: the error result is handed to the
				// seasonals list in the same way.
				goToSeasonalFragment(errorMessage);
			}

			private void goToSeasonalFragment(@Nullable ImportResult result)
			{
				// leave the import flow before showing the seasonals list
				popLastFragment();

				// Together with the call above, four entries are popped before the list is pushed.
				popLastFragment();
				popLastFragment();
				popLastFragment();

				// Seasonals are marked in Settings through setAsNotUpdateFromBackend before the
				// list fragment is created.
				Settings.get(getActivity()).setAsNotUpdateFromBackend(SynchronizableObjectType.SEASONALS);

				// The result may be null, and Gson serializes a null as the string "null", so the
				// list always receives a string.
				SeasonalsFragment f = SeasonalsFragment.newInstance(new Gson().toJson(result));

				pushFragment(f, R.id.frame_container);
			}
		});

		return binding.getRoot();
	}

	private void procceedWithFastImport()
	{
		// The fast path asks for no place; it sends the white-label map's default latitude and
		// longitude along with the email.
		Location location = new Location(JWWhiteLabel.INSTANCE.getSetup().getMap().getDefaultLatitude(), JWWhiteLabel.INSTANCE.getSetup().getMap().getDefaultLongitude());

		Bundle details = new Bundle();
		details.putString("EXTRA_EMAIL", viewModel.getEmail());
		details.putDouble("EXTRA_LATITUDE", location.getLatitude());
		details.putDouble("EXTRA_LONGITUDE", location.getLongitude());
		// The manager launches the loading activity with this bundle. Its outcome comes back
		// through onActivityResult and ends in the listener set in onCreateView.
		importSeasonalManager.startForResult(this, details);

	}

	private void prooceedToParkingSelection()
	{
		Bundle details = new Bundle();
		details.putString("EXTRA_EMAIL", viewModel.getEmail());
		ImportSeasonalsLocationSuggestionFragment fragment = ImportSeasonalsLocationSuggestionFragment.newInstance(details);
		// The constructed view model is kept in no local or field; it only receives the fragment
		// before the fragment is pushed.
		new LocationSuggestionViewModel(fragment);

		pushFragment(fragment, R.id.frame_container);
	}

	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Built only while the inherited field is still null, so an existing view model and its
		// listener are reused.
		if (viewModel == null)
			viewModel = new SeasonalEnterMailViewModel(getActivity(), new EnterMailActionListener()
			{
				@Override public void onNextClicked()
				{
					// True runs the import at once with the default coordinates; false pushes the
					// location-suggestion screen, passing only the email.
					if (JWWhiteLabel.INSTANCE.getSetup().getConfiguration().getApplyFastParkingSelection())
					{
						procceedWithFastImport();
					}
					else
					{
						prooceedToParkingSelection();
					}
				}
			});
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The manager reports whether it claimed the result; only results it does not claim go to
		// the superclass.
		if (!importSeasonalManager.onActivityResult(requestCode, resultCode, data))
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
