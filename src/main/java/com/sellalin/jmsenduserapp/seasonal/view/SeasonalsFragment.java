/*
 * Shows the signed-in user's seasonal passes in a paged list with pull-to-refresh and load-more on
 * scroll. It also offers an actions menu whose Pending, Import and Buy entries push other
 * fragments, a two-step tutorial when the activity was started with the how_to extra, and renewal
 * through mobile payment. Paging is guarded by the shared isLoading and endReached flags, which
 * fetchSeasonals sets and the list listener's callbacks clear or update. An import result passed
 * as JSON arguments goes to the view model and, after the first completed fetch, leads to a
 * one-time offer to mark the imported seasonals as default. onCreateView builds the binding and
 * listeners before onActivityCreated creates the view model and starts the first load.
 */
package com.sellalin.jmsenduserapp.seasonal.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bririno.synchronizer.ERNetworkUtil;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.listener.OpenWith;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment;
import com.sellalin.jmsenduserapp.databinding.SeasonalFragmentBinding;
import com.sellalin.jmsenduserapp.mobilepayment.view.MobilePaymentActivity;
import com.sellalin.jmsenduserapp.model.business.JPPass;
import com.sellalin.jmsenduserapp.model.business.seasonal.ImportSeasonalParking;
import com.sellalin.jmsenduserapp.model.business.seasonal.Seasonal;
import com.sellalin.jmsenduserapp.parking.viewmodel.LocationSuggestionViewModel;
import com.sellalin.jmsenduserapp.seasonal.listener.SeasonalActionListener;
import com.sellalin.jmsenduserapp.seasonal.model.CardType;
import com.sellalin.jmsenduserapp.seasonal.model.ImportResult;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalDetailRenewSettingsViewModel;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalViewModel;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalsActionsMenuViewModel;
import com.sellalin.jmsenduserapp.ticket.data.PassesRepositoriesFactory;
import com.sellalin.jmsenduserapp.ticket.data.repository.ActivePassesRepository;
import com.sellalin.jmsenduserapp.ticket.view.PassesActivity;
import com.sellalin.jmsenduserapp.traking.TrackerAction;
import com.sellalin.jmsenduserapp.tutorial.JMSTutorial;
import com.sellalin.jmsenduserapp.tutorial.view.TutorialArrowView;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.sellalin.jmsenduserapp.utils.LinearLayoutManagerWrapper;
import com.github.amlcurran.showcaseview.FillShowcaseDrawer;
import com.github.amlcurran.showcaseview.RectangularShowcaseDrawer;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.google.gson.Gson;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.JWWhiteLabel;
import com.brivemex.common.whitelabel.model.style.WLColors;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as the renew listener and the actions-menu listener itself, while list and conversion
 * events from the view model arrive through the inner SeasonalActionListenerImpl.
 */
public class SeasonalsFragment extends JMSGenericFragment implements SeasonalDetailRenewSettingsViewModel.Listener, SeasonalsActionsMenuViewModel.Listener
{
	/**
	 * Argument key under which newInstance stores the import result as JSON; onActivityCreated
	 * reads it back with Gson.
	 */
	private static final String IMPORT_RESULT_JSON = "IMPORT_RESULT_JSON";
	/**
	 * Items from the end at which scrolling asks for the next page: with 20 items, last visible
	 * position 18 triggers a fetch because 20 <= 18 + 2.
	 */
	private static final int VISIBLE_THRESHOLD = 2;

	private SeasonalFragmentBinding binding;
	private SeasonalViewModel viewModel;
	private SwipeRefreshLayout swipeContainer;
	/**
	 * Set by fetchSeasonals and cleared by onSeasonalFetched or onError, so the scroll listener
	 * never starts a second page load while one is running.
	 */
	private boolean isLoading = false;
	/**
	 * Updated from each fetch result; once true, reaching the list end only removes the loading
	 * row instead of fetching.
	 */
	private boolean endReached = false;
	/**
	 * Keeps showErrorPopup from stacking dialogs when several errors arrive; cleared when the
	 * popup is closed with OK or the back key.
	 */
	private boolean popupVisible = false;
	private ImportResult importResult;
	/**
	 * True only when the fragment was given an import result; the first completed fetch clears it,
	 * so the set-as-default dialog appears at most once.
	 */
	private boolean setNewSeasonalsAsDefault = false;
	private SeasonalsActionsMenu actionsMenu;
	private FloatingActionButton fab;

	public SeasonalsFragment()
	{
	}

	/**
	 * A null argument leaves importResult null, so the view model gets no import result and no
	 * set-as-default dialog is offered.
	 */
	public static SeasonalsFragment newInstance(String importResultJson)
	{
		final SeasonalsFragment fragment = new SeasonalsFragment();
		final Bundle args = new Bundle();
		args.putString(IMPORT_RESULT_JSON, importResultJson);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public String getTitle()
	{
		return JWLocalizer.get(R.string.seasonals_title, getActivity());
	}

	@Override
	public TrackerAction getResumeTrackerAction()
	{
		return TrackerAction.SEASONALS_PAGE_OPENED;
	}

	@Override
	public TrackerAction getPauseTrackerAction()
	{
		return TrackerAction.SEASONALS_PAGE_CLOSED;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// Arguments are null when the fragment was built with the public constructor instead of
		// newInstance; that case is treated as no import.
		final String importResultJson = getArguments() == null ? null : getArguments().getString(IMPORT_RESULT_JSON);
		if (importResultJson != null)
			importResult = new Gson().fromJson(importResultJson, ImportResult.class);

		// The view model exists only from here on, after onCreateView, so it is bound to the
		// layout again below.
		viewModel = new SeasonalViewModel((JMSActivity) getActivity(), importResult, new SeasonalActionListenerImpl());
		viewModel.setRenewListener(this);
		setNewSeasonalsAsDefault = importResult != null;
		binding.setViewModel(viewModel);

		binding.recyclerView.setAdapter(viewModel.getAdapter());

		// The how_to extra switches to tutorial mode with no network fetch; otherwise a signed-in
		// user gets a first fetch, forced fresh when there is an import result, and a signed-out
		// user gets the login dialog.
		final boolean showHowTo = getActivity().getIntent().getBooleanExtra("how_to", false);
		if (showHowTo)
		{
			loadShowcase();
			startShowcase();
		}
		else if (getSettings().getUser() != null)
		{
			// The first load is not started by a swipe, so the spinner is turned on by hand.
			swipeContainer.setRefreshing(true);
			fetchSeasonals(importResult != null);
		}
		else
		{
			((JMSActivity) getActivity()).showGoToLoginDialog(getActivity(), R.string.generic_dialog_notLoggedIn, null);
		}
	}

	/**
	 * Runs after every completed fetch, but the flag is cleared before anything else. The plate
	 * count is the sum of imported contracts over all successful parkings: two parkings with 1 and
	 * 2 contracts give 3 and the plural message, one parking with one contract gives the singular
	 * one. With no successful parkings the flag is still cleared and no dialog is shown.
	 */
	private void executeSetAsDefaultAfterImport()
	{
		if (setNewSeasonalsAsDefault)
		{
			setNewSeasonalsAsDefault = false;
			if (importResult != null && !importResult.getSuccessParkings().isEmpty())
			{
				int plates = 0;
				for (final ImportSeasonalParking successParking : importResult.getSuccessParkings())
					plates += successParking.getImportedContracts().size();
				final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
				// Not cancelable, so the user has to choose OK or Cancel.
				alertBuilder.setCancelable(false);
				alertBuilder.setTitle(JWLocalizer.get(R.string.generic_warning, getActivity()));
				alertBuilder.setMessage(JWLocalizer.get(plates > 1 ? R.string.seasonals_import_markAsDefault_dialog_plural : R.string.seasonals_import_markAsDefault_dialog_singular, getActivity()));

				alertBuilder.setPositiveButton(JWLocalizer.get(R.string.generic_ok, getActivity()),
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								// Only OK hands the successful parkings to the view model; Cancel
								// just closes the dialog.
								viewModel.setAsDefaultAfterImport(importResult.getSuccessParkings());
								dialog.dismiss();
							}
						});

				alertBuilder.setNegativeButton(JWLocalizer.get(R.string.generic_cancel, getActivity()),
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								dialog.dismiss();
							}
						});

				alertBuilder.create().show();
			}
		}
	}

	private void pushDetailFragment(Seasonal seasonal)
	{
		// Opens SeasonalDetailActivity for the seasonal's jwSeasonalId instead of pushing a
		// fragment into this container.
		SeasonalDetailActivity.start(getActivity(), seasonal.getJwSeasonalId(), false, SeasonalActivity.class, SeasonalDetailActivity.class);
	}

	private void pushWarningFragment(@NonNull final ImportResult importResult, @NonNull final CardType type)
	{
		// Shows the parkings of the import card that was tapped, for that card's type, in
		// frame_container.
		final ParkingErrorListFragment frag = ParkingErrorListFragment.newInstance(importResult, type);
		pushFragment(frag, R.id.frame_container);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		binding = SeasonalFragmentBinding.inflate(inflater, container, false);
		binding.setViewModel(viewModel);
		swipeContainer = binding.swipeContainer;

		// The list size changes with paging and with the loading row, so fixed size is turned off.
		binding.recyclerView.setHasFixedSize(false);

		// The same layout manager instance is captured by the scroll listener below to read item
		// counts and the last visible position.
		final LinearLayoutManager layoutManager = new LinearLayoutManagerWrapper(getActivity());
		binding.recyclerView.setLayoutManager(layoutManager);

		final SeasonalsActionsMenuViewModel actionsViewModel = new SeasonalsActionsMenuViewModel((JMSActivity) getActivity());
		actionsViewModel.setListener(this);
		binding.setActionsViewModel(actionsViewModel);
		// Kept so the Pending, Import and Buy callbacks can close the menu before navigating.
		actionsMenu = SeasonalsActionsMenu.setup(binding.getRoot());

		fab = (FloatingActionButton) binding.getRoot().findViewById(R.id.fab);

		// Signed-out users get no pull-to-refresh and no scroll listener, so no paging happens at
		// all.
		if (getSettings().getUser() == null)
		{
			swipeContainer.setEnabled(false);
		}
		else
		{
			binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
			{
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy)
				{
					super.onScrolled(recyclerView, dx, dy);
					final int totalItemCount = layoutManager.getItemCount();
					final int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
					// Example: 12 items with last visible position 9 gives 12 <= 11, false, so
					// nothing happens; at position 10 it gives 12 <= 12 and the next page is
					// requested.
					if (!isLoading && totalItemCount <= (lastVisibleItem + VISIBLE_THRESHOLD))
					{
						if (!endReached)
						{
							fetchSeasonals(false);
						}
						else
						{
							viewModel.removeLoadingItem();
						}
					}
				}
			});

			swipeContainer.setEnabled(true);
			swipeContainer.setColorSchemeColors(WLColors.Type.primary.get());
			swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
			{
				@Override
				public void onRefresh()
				{
					// Refreshing restarts from the first page and forces fresh data.
					viewModel.resetPage();
					fetchSeasonals(true);
				}
			});
		}
		return binding.getRoot();
	}

	@Override
	public void onPending()
	{
		// Closing the menu first keeps it from staying open behind the pushed fragment; onImport
		// and onBuy do the same.
		actionsMenu.close();
		final PendingSeasonalFragment fragment = new PendingSeasonalFragment();
		pushFragment(fragment, R.id.frame_container);
	}

	@Override
	public void onImport()
	{
		actionsMenu.close();
		final MailFragment fragment = new SeasonalEnterMailFragment();
		pushFragment(fragment, R.id.frame_container);
	}

	@Override
	public void onBuy()
	{
		actionsMenu.close();
		// The white-label configuration chooses between a selectable parkings list that starts at
		// the map's default coordinates and a location suggestion screen.
		if (JWWhiteLabel.INSTANCE.getSetup().getConfiguration().getApplyFastParkingSelection())
		{
			final Bundle topFragArgs = new Bundle();
			final BuySeasonalSelectableParkingsFragment fragment = BuySeasonalSelectableParkingsFragment.newInstance(topFragArgs, JWWhiteLabel.INSTANCE.getSetup().getMap().getDefaultLatitude(), JWWhiteLabel.INSTANCE.getSetup().getMap().getDefaultLongitude());
			pushFragment(fragment, R.id.frame_container);
		}
		else
		{
			final BuySeasonalLocationSuggestionFragment fragment = BuySeasonalLocationSuggestionFragment.newInstance();
			new LocationSuggestionViewModel(fragment);
			pushFragment(fragment, R.id.frame_container);
		}
	}

	/**
	 * Does nothing when the fragment is detached. Offline, a snackbar is shown and the spinner
	 * stopped; a forced refresh stops there, while a page request with forceFreshData false still
	 * goes on to the view model.
	 */
	private void fetchSeasonals(final boolean forceFreshData)
	{
		if (getActivity() != null)
		{
			if (ERNetworkUtil.getConnectivityStatus(getActivity()).equals(ERNetworkUtil.Status.NOT_CONNECTED))
			{
				Snackbar connectivitySnackBar = ((JMSActivity) getActivity()).createSnackbar(R.string.error_noNetworkConnection,
						R.string.generic_ok, WLColors.Type.primaryDark.get(), WLColors.Type.light.get(), null);
				swipeContainer.setRefreshing(false);
				((JMSActivity) getActivity()).showSnackbar(connectivitySnackBar);
				if (forceFreshData)
					return;
			}
			isLoading = true;
			viewModel.addLoadingItem();
			// A forced load clears obsolete non-JP seasonals, invalidates the active passes cache
			// and reloads JP passes, and only then fetches seasonals. RxJava calls this BiConsumer
			// on success and on error, so the seasonal fetch runs in both cases.
			if (forceFreshData)
			{
				SeasonalViewModel.cleanObsoleteNotJPSeasonals(getActivity());
				final ActivePassesRepository repository = (ActivePassesRepository) PassesRepositoriesFactory.provideActivePassesRepository(getActivity());
				repository.invalidateCache();
				repository.getJPPasses(true).subscribe(
						new BiConsumer<List<JPPass>, Throwable>()
						{
							@Override
							public void accept(@io.reactivex.annotations.NonNull List<JPPass> jpPasses, @io.reactivex.annotations.NonNull Throwable throwable) throws Exception
							{
								viewModel.fetchSeasonalForLoggedUser(forceFreshData);
							}
						});
			}
			else
			{
				viewModel.fetchSeasonalForLoggedUser(forceFreshData);
			}
		}
	}

	@Override
	public void loadShowcase()
	{
		viewModel.loadShowcase();
	}

	@Override
	public void startShowcase()
	{
		// showCase1 is posted to the recycler view's message queue, so it runs on a later turn of
		// the main thread, after the showcase data has been loaded into the list.
		loadShowcase();
		binding.recyclerView.post(new Runnable()
		{
			@Override
			public void run()
			{
				showCase1();
			}
		});
	}

	/**
	 * First tutorial step, centred on the FAB with a fill drawer of radius 500 and a downward
	 * arrow at the FAB's x position. Next moves on to showCase2. Skip reloads the real list, sets
	 * RESULT_CANCELED and finishes the activity.
	 */
	private void showCase1()
	{
		final FillShowcaseDrawer fillShowcaseDrawer = new FillShowcaseDrawer();
		fillShowcaseDrawer.setGradientRadius(500);
		showCaseStep(R.layout.how_to_seasonal, R.string.howTo_seasonals_step1_message, fab,
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						showCase2();
					}
				}).showcaseDrawer(fillShowcaseDrawer).onSkipClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				stopShowcase();
				getActivity().setResult(Activity.RESULT_CANCELED);
				getActivity().finish();
			}
		}).arrow(TutorialArrowView.Arrow.Down).arrowMarginLeft(new ViewTarget(fab).getPoint().x).listener(new JMSTutorial.Listener()
		{
			@Override
			public void onPrepareContentView(View contentView)
			{
				// Requires at least one laid-out card; the first card's header and media types are
				// hidden while this step is shown.
				final View cardChild = binding.recyclerView.getChildAt(0);
				cardChild.findViewById(R.id.pass_card_header_1).setVisibility(View.GONE);
				cardChild.findViewById(R.id.seasonal_media_types).setVisibility(View.GONE);
			}
		}).build((JMSActivity) getActivity()).show();
	}

	/**
	 * Waits on a computation thread, checking every 100 ms until the recycler view has a first
	 * child, then switches to the main thread to build the second step around that card. The
	 * highlight is 2 px shorter than the card and its gradient 100 px taller. Next sets RESULT_OK
	 * and skip sets RESULT_CANCELED, and both finish the activity.
	 */
	private void showCase2()
	{
		Single.just(1).subscribeOn(Schedulers.computation()).map(new Function<Integer, View>()
		{
			@Override
			public View apply(@io.reactivex.annotations.NonNull Integer integer) throws Exception
			{
				// Polls off the main thread until the first card has been laid out
				View v = binding.recyclerView.getChildAt(0);
				while (v == null)
				{
					Thread.sleep(100);
					v = binding.recyclerView.getChildAt(0);
				}
				return v;
			}
		}).observeOn(AndroidSchedulers.mainThread()).subscribe(new BiConsumer<View, Throwable>()
		{
			@Override
			public void accept(@io.reactivex.annotations.NonNull final View ticketCardView, @io.reactivex.annotations.NonNull Throwable throwable) throws Exception
			{
				final RectangularShowcaseDrawer rectangularShowcaseDrawer = new RectangularShowcaseDrawer(ticketCardView.getWidth(), ticketCardView.getHeight() - 2, getResources().getDimensionPixelOffset(R.dimen.pass_card_corner_radius));
				rectangularShowcaseDrawer.setGradientWidth(ticketCardView.getWidth());
				rectangularShowcaseDrawer.setGradientHeight(ticketCardView.getHeight() + 100);
				showCaseStep(R.layout.how_to_seasonal_card, R.string.howTo_seasonals_step2_message, ticketCardView,
						new View.OnClickListener()
						{
							@Override
							public void onClick(View view)
							{
								getActivity().setResult(Activity.RESULT_OK);
								getActivity().finish();
							}
						}).showcaseDrawer(rectangularShowcaseDrawer).arrow(TutorialArrowView.Arrow.Up).onSkipClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						getActivity().setResult(Activity.RESULT_CANCELED);
						getActivity().finish();
					}
				}).listener(new JMSTutorial.Listener()
				{
					@Override
					public void onPrepareContentView(View contentView)
					{
						final View view = contentView.findViewById(R.id.view_how_to_baloon);

						final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
						// Puts the balloon below the card: card y 0, card height 400, toolbar 56
						// and a double margin of 32 give a top margin of 488 px.
						params.topMargin = (int) (ticketCardView.getY() + ticketCardView.getMeasuredHeight() + getActivity().getWindow().findViewById(R.id.toolbar).getMeasuredHeight() + getResources().getDimensionPixelOffset(R.dimen.margin_double));
					}
				}).build((JMSActivity) getActivity()).show();
			}
		});
	}

	private void stopShowcase()
	{
		// Used only by the first step's skip path, so the full list is requested before the
		// activity finishes.
		viewModel.fetchAllSeasonal();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Forwarded so the view model's own teardown runs when the fragment is destroyed.
		viewModel.onDestroy();
	}

	@Override
	public void onStartRenewing()
	{
		// The progress dialog shown here is hidden by onProceedWithRenew, onRenewFiled or a failed
		// payment result.
		final Activity activity = getActivity();
		if (activity != null)
			((JMSActivity) activity).showProgressDialog();
	}

	@Override
	public void onProceedWithRenew(@NotNull OpenWith openWith)
	{
		JMSActivity activity = (JMSActivity) getActivity();
		// As in the other callbacks, nothing is done when the fragment is no longer attached.
		if (activity == null)
			return;
		activity.hideProgressDialog();

		// This fragment is passed as the result target, so the payment outcome comes back through
		// onActivityResult below.
		MobilePaymentActivity.startForResult(this, openWith, SeasonalActivity.class);
	}

	@Override
	public void onRenewSettingsUpdated()
	{

	}

	@Override
	public void onRenewFiled()
	{
		final JMSActivity activity = (JMSActivity) getActivity();
		if (activity != null)
		{
			// Shows the generic payment error alert, then hides the progress dialog started by
			// onStartRenewing.
			activity.showOkAlertDialog(JWLocalizer.get(R.string.mobilePayment_error_generic, getActivity()), JWLocalizer.get(R.string.generic_error, getActivity()));
			activity.hideProgressDialog();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// MobilePaymentActivity reports whether it handled the result; only results it did not
		// handle reach super. A completed payment refreshes that seasonal by id, and a failed one
		// just hides the progress dialog.
		if (!MobilePaymentActivity.onActivityResult(requestCode, resultCode, data, new MobilePaymentActivity.OnMobilePaymentEventListener()
		{
			@Override
			public void onMobilePaymentCompleted(String objetId, OpenWith.Type type)
			{
				viewModel.updateSeasonal(objetId);
			}

			@Override
			public void onMobilePaymentFailed(String objectId, OpenWith.Type type)
			{
				final JMSActivity activity = (JMSActivity) getActivity();
				if (activity != null)
					activity.hideProgressDialog();
			}
		})) super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Receives list and conversion events from the view model. onError, onSeasonalFetched and the
	 * list refresh in onSeasonalConverted run their work through runOnUiThread; the others check
	 * getActivity and skip the work when it is null.
	 */
	private class SeasonalActionListenerImpl implements SeasonalActionListener
	{
		@Override
		public void onError()
		{
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// Returns paging to idle, hides any progress, drops the loading row, stops the
					// spinner only when refresh is enabled for a signed-in user, and shows at most
					// one error popup.
					isLoading = false;
					final JMSActivity activity = (JMSActivity) getActivity();
					if (activity != null)
						activity.hideProgressDialog();
					viewModel.removeLoadingItem();
					if (swipeContainer.isEnabled())
						swipeContainer.setRefreshing(false);
					showErrorPopup();
				}
			});
		}

		private void showErrorPopup()
		{
			if (!popupVisible)
			{
				popupVisible = true;
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
				alertBuilder.setTitle(JWLocalizer.get(R.string.generic_error, getActivity()));
				alertBuilder.setMessage(JWLocalizer.get(R.string.error_generic_message, getActivity()));
				alertBuilder.setPositiveButton(JWLocalizer.get(R.string.generic_ok, getActivity()),
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								dialog.dismiss();
								popupVisible = false;
							}
						});
				final AlertDialog alertDialog = alertBuilder.create();
				alertDialog.show();
				// Set after show. It returns true for every key, so all keys are consumed while
				// the popup is open; back closes it and clears popupVisible.
				alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
				{
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
					{
						if (keyCode == KeyEvent.KEYCODE_BACK)
						{
							popupVisible = false;
							dialog.dismiss();
						}
						return true;
					}
				});
			}
		}

		@Override
		public void onItemClickListener(Seasonal seasonal)
		{
			pushDetailFragment(seasonal);
		}

		@Override
		public void onInfoInImportCardClickListener(ImportResult importResult, CardType cardType)
		{
			pushWarningFragment(importResult, cardType);
		}

		private void showSnackBar()
		{
			// Its OK action finishes the current activity and opens PassesActivity.
			Snackbar seasonalConvertedSnackBar = ((JMSActivity) getActivity()).createSnackbar(R.string.seasonal_useWithJunglePass_success,
					R.string.generic_ok, WLColors.Type.primaryDark.get(), WLColors.Type.light.get(), new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							getActivity().finish();
							Intent intent = new Intent(getActivity(), PassesActivity.class);
							startActivity(intent);
						}
					});

			((JMSActivity) getActivity()).showSnackbar(seasonalConvertedSnackBar);
		}

		private void updateSeasonal(String jwSeasonalId)
		{
			viewModel.updateSeasonal(jwSeasonalId);
		}

		@Override
		public void onSeasonalConvertCanceled()
		{
			final JMSActivity activity = (JMSActivity) getActivity();
			if (activity != null)
				activity.hideProgressDialog();
		}

		@Override
		public void onSeasonalConverted(Seasonal seasonal)
		{
			// Caches are invalidated and the converted seasonal refreshed only while attached, but
			// the list is notified on the UI thread either way.
			final JMSActivity activity = (JMSActivity) getActivity();
			if (activity != null)
			{
				JMSUtils.invalidatePassesRepositoriesCaches(activity.getApplicationContext());
				updateSeasonal(seasonal.getJwSeasonalId());
			}
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					viewModel.notifyDataSetChange();
				}
			});
		}

		@Override
		public void onErrorInConversion()
		{
			final JMSActivity activity = (JMSActivity) getActivity();
			if (activity != null)
			{
				activity.hideProgressDialog();
				activity.showOkAlertDialog(JWLocalizer.get(R.string.seasonal_useWithJunglePass_error, activity),
						JWLocalizer.get(R.string.generic_warning, activity));
			}
		}

		@Override
		public void onSeasonalSynchronizeError()
		{
			final JMSActivity activity = (JMSActivity) getActivity();
			if (activity != null)
			{
				activity.hideProgressDialog();
				activity.showOkAlertDialog(JWLocalizer.get(R.string.error_generic_message, activity),
						JWLocalizer.get(R.string.generic_warning, activity));
			}
		}

		@Override
		public void onSeasonalSynchronized()
		{
			final JMSActivity activity = (JMSActivity) getActivity();
			if (activity != null)
			{
				// Shows the success snackbar, then hides the progress dialog.
				showSnackBar();
				activity.hideProgressDialog();

			}
		}

		@Override
		public void onSeasonalFetched(final EndReached endReached)
		{
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// Only EndReached.YES stops further paging; any other value allows more pages.
					SeasonalsFragment.this.endReached = endReached.equals(EndReached.YES);
					isLoading = false;
					viewModel.removeLoadingItem();
					if (swipeContainer.isEnabled())
					{
						// Stopping the spinner is posted to a later main-thread turn and checks
						// isEnabled again then.
						swipeContainer.post(new Runnable()
						{
							@Override
							public void run()
							{
								if (swipeContainer.isEnabled())
									swipeContainer.setRefreshing(false);
							}
						});
					}
					// Offers the set-as-default dialog; it appears only after the first fetch
					// following an import.
					executeSetAsDefaultAfterImport();
				}
			});
		}
	}
}
