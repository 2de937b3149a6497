/*
 * Shows the user's passes in a tabbed pager and runs the flows that start from it: paying a
 * ticket, renewing, scanning and a three-step tutorial. onCreateView builds the pager, its
 * TicketsPagerAdapter, the tab strip and the actions menu. The adapter also listens to page
 * changes and sends pay clicks into pay. Paying goes from pay, through an optional
 * card-association dialog, to getPaymentUrlAndPay, which opens MobilePaymentActivity; its result
 * comes back through onActivityResult, and on completion the pass is fetched, stored locally and
 * the pager refreshed. A receiver registered in onActivityCreated and unregistered in onDestroy
 * lets other code force a refetch of active passes.
 */
package com.sellalin.jmsenduserapp.ticket.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.dao.DBParkingDao;
import com.sellalin.dataaccess.dao.DBParkingProfileDao;
import com.sellalin.dataaccess.dao.DBTransientCardDao;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.listener.OpenWith;
import com.sellalin.jmsenduserapp.bluepass.BPUtils;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment;
import com.sellalin.jmsenduserapp.common.view.SlidingTabLayout;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.databinding.PassesFragmentBinding;
import com.sellalin.jmsenduserapp.mobilepayment.view.MobilePaymentActivity;
import com.sellalin.jmsenduserapp.model.business.mappers.seasonal.SeasonalMapperKt;
import com.sellalin.jmsenduserapp.model.business.mappers.transientcard.TransientCardMapperKt;
import com.sellalin.jmsenduserapp.model.business.transientcard.Status;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;
import com.sellalin.jmsenduserapp.scanner.view.ScanPassActvity;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalDetailRenewSettingsViewModel;
import com.sellalin.jmsenduserapp.ticket.adapter.TicketsPagerAdapter;
import com.sellalin.jmsenduserapp.ticket.listener.JPPassCardClickListenerImpl;
import com.sellalin.jmsenduserapp.ticket.viewmodel.PassCardViewModel;
import com.sellalin.jmsenduserapp.ticket.viewmodel.PassesActionsMenuViewModel;
import com.sellalin.jmsenduserapp.ticket.viewmodel.TicketCardViewModel;
import com.sellalin.jmsenduserapp.traking.TrackerAction;
import com.sellalin.jmsenduserapp.tutorial.JMSTutorial;
import com.sellalin.jmsenduserapp.tutorial.view.TutorialArrowView;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.sellalin.jmsenduserapp.utils.PassesSynchronizer;
import com.github.amlcurran.showcaseview.FillShowcaseDrawer;
import com.github.amlcurran.showcaseview.RectangularShowcaseDrawer;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.services.parking.response.payment.PaymentUrlResponse;
import com.brivemex.sdk.api.services.parking.response.seasonal.SeasonalResponse;
import com.brivemex.sdk.api.services.parking.response.transientcard.TransientCardResponse;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

/**
 * The fragment is its own listener for renew events and mobile payment outcomes, and it passes
 * itself to the adapter as the third constructor argument; these callbacks mostly show or hide the
 * activity's progress dialog or open payment.
 */
public class PassesFragment extends JMSGenericFragment implements SeasonalDetailRenewSettingsViewModel.Listener, MobilePaymentActivity.OnMobilePaymentEventListener {

	/**
	 * Intent action the receiver below reacts to by making the adapter force-fetch active passes;
	 * any other action reaching the receiver is ignored.
	 */
	public static final String ACTION_FORCE_FETCH_ACTIVE_PASSES = "ACTION_FORCE_FETCH_ACTIVE_PASSES";

	/**
	 * Created in onCreateView; onResume, the tutorial steps, onDestroy and the receiver all use
	 * it, so they rely on the view having been created first.
	 */
	private TicketsPagerAdapter ticketsPagerAdapter;

	private SlidingTabLayout slidingTabLayout;
	ViewPager viewPager;

	@Override
	public String getTitle() {
		return JWLocalizer.get(R.string.tickets_title, getActivity());
	}

	@Override
	public TrackerAction getResumeTrackerAction() {
		return TrackerAction.PASSES_PAGE_OPENED;
	}

	@Override
	public TrackerAction getPauseTrackerAction() {
		return TrackerAction.PASSES_PAGE_CLOSED;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		final IntentFilter intentFilter = new IntentFilter(ACTION_FORCE_FETCH_ACTIVE_PASSES);

		// The receiver is registered on the host activity, and onDestroy unregisters it from that
		// same activity, so the two calls must stay paired.
		getActivity().registerReceiver(broadcastReceiver, intentFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((PassesActivity) getActivity()).setupToolbar(PassesFragment.class);

		// Inflated through data binding so the actions menu view model can be bound;
		// attachToParent is false because the fragment manager attaches the returned root itself.
		PassesFragmentBinding binding = PassesFragmentBinding.inflate(inflater, container, false);
		View rootView = binding.getRoot();

		View toolbarShadow = rootView.findViewById(R.id.toolbar_shadow);
		// The shadow is made visible only before Lollipop; on later versions it keeps the
		// visibility the layout gives it.
		if (JMSUtils.isBeforeLollipop())
			toolbarShadow.setVisibility(View.VISIBLE);

		viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
		// The anonymous listener overrides only the pay button, routing it into pay, so payment is
		// handled in this fragment while other card clicks keep the base listener's behaviour.
		ticketsPagerAdapter = new TicketsPagerAdapter((JMSActivity) getActivity(), new JPPassCardClickListenerImpl(getActivity()) {
			@Override
			public void onPayButtonClicked(PassCardViewModel model) {
				pay(model);
			}
		}, this);
		viewPager.setAdapter(ticketsPagerAdapter);
		// The adapter is also a page-change listener, alongside the menu listener added further
		// down; both are called on each page change.
		viewPager.addOnPageChangeListener(ticketsPagerAdapter);

		slidingTabLayout = (SlidingTabLayout) rootView.findViewById(R.id.tabs);

		slidingTabLayout.setDistributeEvenly(true);
		// Every tab gets the white-label primary colour as its indicator, whatever its position.
		slidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

			@Override
			public int getIndicatorColor(int position) {
				return WLColors.Type.primary.get();
			}

		});
		slidingTabLayout.setViewPager(viewPager);

		final PassesActionsMenu actionsMenu = PassesActionsMenu.setup(rootView);
		final PassesActionsMenuViewModel actionsViewModel = new PassesActionsMenuViewModel();
		binding.setActionsViewModel(actionsViewModel);

		// The listener is set through the binding's getter, which returns the view model just
		// bound; scanning needs a logged-in user, otherwise the login dialog is shown instead of
		// the scanner.
		binding.getActionsViewModel().setListener(new PassesActionsMenuViewModel.Listener() {
			@Override
			public void onScan() {
				JMSActivity jmsActivity = (JMSActivity) getActivity();
				if (jmsActivity.getSettings().getUser() == null) {
					((JMSActivity) getActivity()).showGoToLoginDialog(jmsActivity, R.string.generic_dialog_notLoggedIn, null);
				} else {
					startActivity(new Intent(getActivity(), ScanPassActvity.class));
				}
			}

			@Override
			public void closeMenu() {
				actionsMenu.close();
			}
		});

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// The menu is shown on the first page and hidden on the others, but only while the
				// view model reports it available; when it is unavailable, page changes leave its
				// visibility untouched.
				if (actionsViewModel.isAvailable()) {
					actionsMenu.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		JMSActivity jmsActivity = (JMSActivity) getActivity();
		jmsActivity.hideToolBarShadow();

		// The tutorial starts only when the host was launched with the how_to extra set to true
		// and no showcase is already running, so resuming mid-tutorial does not restart it;
		// loadShowcase runs before startShowcase so the adapter's showcase is loaded first.
		boolean startFromTutorial = jmsActivity.getIntent().getBooleanExtra("how_to", false);

		if (startFromTutorial && !jmsActivity.isShowcaseRunning()) {
			loadShowcase();
			startShowcase();
		}
	}

	@Override
	public void loadShowcase() {
		super.loadShowcase();
		// After the base class, the adapter prepares its own showcase content.
		ticketsPagerAdapter.loadShowcase();
	}

	@Override
	public void startShowcase() {
		super.startShowcase();
		showCase1();
	}

	/**
	 * First of the chain showCase1, showCase2, showCase3: each step's click handler opens the
	 * next, and every skip handler ends the tutorial.
	 */
	private void showCase1() {

		// The decor view is made neither focusable nor clickable while the tutorial runs.
		getActivity().getWindow().getDecorView().setFocusable(false);
		getActivity().getWindow().getDecorView().setClickable(false);

		FillShowcaseDrawer drawer = new FillShowcaseDrawer();
		drawer.setGradientRadius(500);
		showCaseStep(R.layout.how_to_tabs_with_toolbar, R.string.howTo_step4_message, slidingTabLayout.getTabStripLabel(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCase2();
			}
		}).showcaseDrawer(drawer).onSkipClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stopShowcase();
				// On skip, outside the lite version the host activity finishes with
				// RESULT_CANCELED; in the lite version it stays open after the passes are
				// refetched.
				if (!getSettings().isShowingLiteVersion()) {
					getActivity().setResult(Activity.RESULT_CANCELED);
					getActivity().finish();
				}
			}
		}).arrow(TutorialArrowView.Arrow.Up).arrowMarginLeft(slidingTabLayout.getTabStripLabel().getPaddingLeft() * 4).listener(new JMSTutorial.Listener() {
			@Override
			public void onPrepareContentView(View contentView) {
				// Before the step shows, the header of the active list's second child is hidden,
				// so this step needs at least two laid-out children in that list.
				ticketsPagerAdapter.getActiveRecyclerViewContainer().getRecyclerView().getChildAt(1).findViewById(R.id.pass_card_header_1).setVisibility(View.GONE);
			}
		}).build((JMSActivity) getActivity()).show();
	}

	private void showCase2() {

		// The list stops taking clicks during this step, so only the tutorial reacts to taps.
		ticketsPagerAdapter.getActiveRecyclerViewContainer().getRecyclerView().setClickable(false);

		View ticketCardView = ticketsPagerAdapter.getActiveRecyclerViewContainer().getRecyclerView().getChildAt(1);
		// The highlight is a rectangle the size of the second card, 2px shorter, with the card
		// corner radius; its gradient spans the fragment's measured width and the card height plus
		// 100, so a 300px card gives a 400px gradient.
		RectangularShowcaseDrawer drawer = new RectangularShowcaseDrawer(ticketCardView.getWidth(), ticketCardView.getHeight() - 2, getResources().getDimensionPixelOffset(R.dimen.pass_card_corner_radius));
		drawer.setGradientWidth(getView().getMeasuredWidth());
		drawer.setGradientHeight(ticketCardView.getHeight() + 100);

		// The card view is captured here for the anonymous listener below, which positions the
		// balloon from it.
		final View finalTicketCardView = ticketCardView;
		showCaseStep(R.layout.how_to_ticket_card, R.string.howTo_step5_message, ticketCardView, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCase3();
			}
		}).showcaseDrawer(drawer).arrow(TutorialArrowView.Arrow.Down).onSkipClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stopShowcase();
				if (!getSettings().isShowingLiteVersion()) {
					getActivity().setResult(Activity.RESULT_CANCELED);
					getActivity().finish();
				}
			}
		}).listener(new JMSTutorial.Listener() {
			@Override
			public void onPrepareContentView(View contentView) {

				// The balloon's top margin is the card's Y minus 60, so a card at y=400 gives 340;
				// the cast requires the balloon to sit in a LinearLayout.
				View view = contentView.findViewById(R.id.view_how_to_baloon);

				((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin = (int) (finalTicketCardView.getY() - 60);
			}
		}).build((JMSActivity) getActivity()).show();
	}

	private void showCase3() {

		// The arrow sits at the status column's horizontal margin plus half the icon size, so 16px
		// and a 48px icon give 16 + 24 = 40px.
		FillShowcaseDrawer drawer = new FillShowcaseDrawer();
		// The whole active list is highlighted, so the status icons of all visible cards are in
		// view.
		showCaseStep(R.layout.how_to_ticket_status, R.string.howTo_step6_message, ticketsPagerAdapter.getActiveRecyclerViewContainer().getRecyclerView(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Activity activity = getActivity();
				// Completing the last step ends with RESULT_OK rather than RESULT_CANCELED, and
				// nothing at all happens if the fragment is already detached.
				if (activity != null) {
					stopShowcase();
					if (!getSettings().isShowingLiteVersion()) {
						activity.setResult(Activity.RESULT_OK);
						activity.finish();
					}
				}
			}
		}).showcaseDrawer(drawer).arrow(TutorialArrowView.Arrow.Down).onSkipClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stopShowcase();
				if (!getSettings().isShowingLiteVersion()) {
					getActivity().setResult(Activity.RESULT_CANCELED);
					getActivity().finish();
				}
			}
		}).arrowMarginLeft(getActivity().getResources().getDimensionPixelOffset(R.dimen.how_to_status_layout_horizontal_margin) + getActivity().getResources().getDimensionPixelOffset(R.dimen.how_to_icon_status_size) / 2).listener(new JMSTutorial.Listener() {
			@Override
			public void onPrepareContentView(View contentView) {

				// Each of the four Status values gets its localized label and an icon from
				// BPUtils.getStateIconDrawable, building the legend shown in this step.
				JMSTextView textViewActive = (JMSTextView) contentView.findViewById(R.id.text_view_how_to_message_status_active);
				textViewActive.setText(JWLocalizer.get(R.string.howTo_step6_message_active, getActivity()));

				JMSTextView textViewPaid = (JMSTextView) contentView.findViewById(R.id.text_view_how_to_message_status_paid);
				textViewPaid.setText(JWLocalizer.get(R.string.howTo_step6_message_paid, getActivity()));

				JMSTextView textViewConsumed = (JMSTextView) contentView.findViewById(R.id.text_view_how_to_message_status_consumed);
				textViewConsumed.setText(JWLocalizer.get(R.string.howTo_step6_message_consumed, getActivity()));

				JMSTextView textViewDisposed = (JMSTextView) contentView.findViewById(R.id.text_view_how_to_message_status_disposed);
				textViewDisposed.setText(JWLocalizer.get(R.string.howTo_step6_message_disposed, getActivity()));

				ImageView imageViewActive = (ImageView) contentView.findViewById(R.id.image_view_how_to_status_active);
				imageViewActive.setImageDrawable(BPUtils.getStateIconDrawable(getActivity(), Status.ACTIVE));

				ImageView imageViewPaid = (ImageView) contentView.findViewById(R.id.image_view_how_to_status_paid);
				imageViewPaid.setImageDrawable(BPUtils.getStateIconDrawable(getActivity(), Status.PAID));

				ImageView imageViewConsumed = (ImageView) contentView.findViewById(R.id.image_view_how_to_status_consumed);
				imageViewConsumed.setImageDrawable(BPUtils.getStateIconDrawable(getActivity(), Status.CONSUMED));

				ImageView imageViewDisposed = (ImageView) contentView.findViewById(R.id.image_view_how_to_status_disposed);
				imageViewDisposed.setImageDrawable(BPUtils.getStateIconDrawable(getActivity(), Status.DISPOSED));
			}
		}).build((JMSActivity) getActivity()).show();
	}

	/**
	 * In this class, ending the tutorial only asks the adapter to fetch active passes again, so
	 * the list is reloaded once the tutorial is skipped or completed.
	 */
	private void stopShowcase() {
		ticketsPagerAdapter.fetchActivePasses();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both the adapter teardown and the unregister call rely on the adapter and activity still
		// being present at this point.
		ticketsPagerAdapter.onDestroy();
		getActivity().unregisterReceiver(broadcastReceiver);
	}

	/**
	 * Only ticket cards are paid here; other PassCardViewModel types do nothing. Without a user
	 * the login dialog appears; a ticket with no JW ticket id must first be associated with the
	 * user, which a yes/no dialog asks for, before the payment URL is requested.
	 */
	private void pay(PassCardViewModel model) {

		final JMSActivity activity = (JMSActivity) getActivity();

		// Returns early when detached, because the dialogs and progress calls below need the
		// activity.
		if (activity == null)
			return;

		if (model instanceof TicketCardViewModel) {
			final TicketCardViewModel ticketViewModel = (TicketCardViewModel) model;

			if (getSettings().getUser() == null) {
				activity.showGoToLoginDialog(getActivity(), R.string.generic_dialog_notLoggedIn, null);
			} else {
				if (((TicketCardViewModel) model).getTicket().getJwTicketId() == null) {

					AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
					alertBuilder.setTitle(JWLocalizer.get(R.string.generic_warning, activity));
					alertBuilder.setMessage(JWLocalizer.get(R.string.ticketDetail_associate, activity));
					alertBuilder.setPositiveButton(JWLocalizer.get(R.string.generic_yes, activity), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							activity.showProgressDialog();

							// On success the payment continues with the same view model; on
							// failure onMobilePaymentFailed is called with a null id, which here
							// only hides the progress dialog.
							ticketViewModel.associateTransientCardToUserNow(new PassesSynchronizer.OnCreateTransientCardCallback() {
								@Override
								public void onCreated(TransientCard transientCard) {
									activity.hideProgressDialog();
									getPaymentUrlAndPay(ticketViewModel);
								}

								@Override
								public void onCreationFailed() {
									activity.hideProgressDialog();
									onMobilePaymentFailed(null, OpenWith.Type.TRANSIENT_CARD);
								}
							});

							// The dialog is dismissed right after association starts, without
							// waiting for its callback.
							dialog.dismiss();
						}
					});
					alertBuilder.setNegativeButton(JWLocalizer.get(R.string.generic_no, getActivity()), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					alertBuilder.create().show();
				} else {
					getPaymentUrlAndPay(ticketViewModel);
				}
			}
		}
	}

	/**
	 * Requests a payment URL on an IO thread and handles the answer on the main thread. The
	 * progress dialog shown first is hidden in both outcomes, but only if the fragment is still
	 * attached. On success the URL item opens MobilePaymentActivity as a TRANSIENT_CARD, and its
	 * result returns through onActivityResult.
	 */
	private void getPaymentUrlAndPay(final TicketCardViewModel ticketViewModel) {
		((JMSActivity) getActivity()).showProgressDialog();
		JWServicesFactory.Parking.INSTANCE.getTicketService().payTicket(ticketViewModel.getTicket().getJwTicketId())
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(
										new Consumer<PaymentUrlResponse>() {
											@Override
											public void accept(@NonNull PaymentUrlResponse paymentUrlResponse) throws Exception {
												JMSActivity activity = ((JMSActivity) getActivity());
												if (activity != null) {
													activity.hideProgressDialog();
													// Like the dialog call just above it, this call
													// runs only while the activity is present.
													MobilePaymentActivity.startForResult(PassesFragment.this, new OpenWith(OpenWith.Type.TRANSIENT_CARD, paymentUrlResponse.item), TicketDetailActivity.class);
												}
											}
										},
										new Consumer<Throwable>() {
											@Override
											public void accept(@NonNull Throwable throwable) throws Exception {
												JMSActivity activity = (JMSActivity) getActivity();
												if (activity != null) {
													// Every kind of failure shows the same generic
													// payment error.
													activity.showOkAlertDialog(JWLocalizer.get(R.string.mobilePayment_error_generic, getActivity()), JWLocalizer.get(R.string.generic_error, getActivity()));
													activity.hideProgressDialog();
												}
											}
										}
						);
	}

	@Override
	public void onStartRenewing() {

		Activity activity = getActivity();

		if (activity != null) {
			((JMSActivity) activity).showProgressDialog();
		}
	}

	@Override
	public void onProceedWithRenew(@NotNull OpenWith openWith) {
		JMSActivity activity = (JMSActivity) getActivity();
		// As in the other callbacks, nothing is done when the fragment is no longer attached.
		if (activity == null)
			return;
		activity.hideProgressDialog();
		// Renewal payment passes PassesActivity as the class argument, whereas ticket payment
		// passes TicketDetailActivity.
		MobilePaymentActivity.startForResult(this, openWith, PassesActivity.class);
	}

	@Override
	public void onRenewSettingsUpdated() {
	}

	@Override
	public void onRenewFiled() {
		JMSActivity activity = ((JMSActivity) getActivity());
		if (activity != null) {
			activity.showOkAlertDialog(JWLocalizer.get(R.string.mobilePayment_error_generic, getActivity()), JWLocalizer.get(R.string.generic_error, getActivity()));
			activity.hideProgressDialog();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// MobilePaymentActivity gets the first look at every result, with this fragment as its
		// listener; only results it reports as not handled reach the base class.
		boolean handled = MobilePaymentActivity.onActivityResult(requestCode, resultCode, data, this);

		if (!handled)
			super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Created with the fragment instance, so it already exists when onActivityCreated registers
	 * it.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ACTION_FORCE_FETCH_ACTIVE_PASSES.equals(intent.getAction())) {
				ticketsPagerAdapter.forceFetchActivePasses();
			}
		}
	};

	@Override
	public void onMobilePaymentCompleted(String objetId, OpenWith.Type type) {

		JMSActivity activity = ((JMSActivity) getActivity());
		if (activity == null)
			return;

		activity.showProgressDialog();

		if (type == OpenWith.Type.TRANSIENT_CARD) {

			JWServicesFactory.Parking.INSTANCE.getTicketService().getTransientCard(objetId)
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new SingleObserver<TransientCardResponse>() {
								@Override
								public void onSubscribe(Disposable d) {

								}

								@Override
								public void onSuccess(TransientCardResponse transientCardResponse) {

									try {
										// The three DAOs and the logged-in user's id are passed to
										// the mapper, and the card it returns is converted to its
										// database form and saved with insertOrUpdate.
										DBParkingProfileDao parkingProfileDAO = DAOFactoryProxy.INSTANCE.getParkingProfileDAO(getActivity());
										DBTransientCardDao transientCardDAO = DAOFactoryProxy.INSTANCE.getTransientCardDAO(getActivity());
										DBParkingDao parkingDAO = DAOFactoryProxy.INSTANCE.getParkingDAO(getActivity());
										TransientCard transientCard = TransientCardMapperKt.toTransientCard(
														transientCardResponse.item,
														parkingProfileDAO,
														parkingDAO,
														transientCardDAO,
														getSettings().getUser().getUserId()
										);
										transientCardDAO.insertOrUpdate(TransientCardMapperKt.toDBTransientCard(transientCard));
									} catch (DAOException ex) {
										// a failed local save is ignored; the caches are refreshed anyway
									}

									// Invalidation comes before notifyDataSetChanged, so the pager
									// is told to redraw only after the cached passes have been
									// cleared.
									JMSUtils.invalidatePassesRepositoriesCaches(getActivity());
									ticketsPagerAdapter.notifyDataSetChanged();

									final JMSActivity activity = ((JMSActivity) getActivity());

									if (activity != null) {
										activity.hideProgressDialog();
									}
								}

								// A failed fetch leaves local data and the pager untouched and
								// shows no message.
								@Override
								public void onError(Throwable e) {
									final JMSActivity activity = ((JMSActivity) getActivity());

									if (activity != null) {
										activity.hideProgressDialog();
									}
								}
							});
		} else {

			JWServicesFactory.Parking.INSTANCE.getSeasonalService().getSeasonal(objetId)
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new SingleObserver<SeasonalResponse>() {
								@Override
								public void onSubscribe(Disposable d) {

								}

								@Override
								public void onSuccess(SeasonalResponse seasonalResponse) {

									try {
										// The response is mapped to the seasonal model and then to
										// its database form before being inserted or updated.
										DAOFactoryProxy.INSTANCE.getSeasonalDAO(getActivity()).insertOrUpdate(
														SeasonalMapperKt.toDBSeasonal(
																		SeasonalMapperKt.toSeasonal(seasonalResponse.item, getActivity())
														)
										);
									} catch (DAOException ex) {
										// a failed local save is ignored; the caches are refreshed anyway
									}

									// Same refresh order as the transient card branch: clear
									// caches first, then notify the adapter.
									JMSUtils.invalidatePassesRepositoriesCaches(getActivity());
									ticketsPagerAdapter.notifyDataSetChanged();

									final JMSActivity activity = ((JMSActivity) getActivity());

									if (activity != null) {
										activity.hideProgressDialog();
									}
								}

								@Override
								public void onError(Throwable e) {
									final JMSActivity activity = ((JMSActivity) getActivity());

									if (activity != null) {
										activity.hideProgressDialog();
									}
								}
							});
		}
	}

	@Override
	public void onMobilePaymentFailed(String objectId, OpenWith.Type type) {
		JMSActivity activity = ((JMSActivity) getActivity());
		if (activity != null) {
			activity.hideProgressDialog();
		}
	}
}
