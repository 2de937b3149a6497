/*
 * Shows the detail screen for one ticket, found by the pass id in the fragment arguments, and
 * connects its view model to the layout bindings, pull-to-refresh, the code image, an actions menu
 * and a pay flow. onCreateView builds the TicketDetailViewModel from the arguments and finishes
 * the host activity if no ticket is found; otherwise it binds the views. onResume reloads the
 * ticket from the database each time the screen comes back. Paying first checks that a user is
 * logged in and may associate the card with the user. It then asks the ticket service for a
 * payment URL and opens the mobile payment screen. When that screen completes or fails, the card
 * is refreshed, and a failure is also passed on to the parent's failure handling.
 */
package com.sellalin.jmsenduserapp.ticket.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.bririno.bluepass.core.storage.BPStorageException;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.listener.OpenWith;
import com.sellalin.jmsenduserapp.bluepass.BPTitlesStorage;
import com.sellalin.jmsenduserapp.booking.BookingActivity;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.databinding.TicketDetailFragmentBinding;
import com.sellalin.jmsenduserapp.digitalticketing.view.DigitalTicketingActivity;
import com.sellalin.jmsenduserapp.mobilepayment.view.MobilePaymentActivity;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.sellalin.jmsenduserapp.ticket.listener.JpCodeImageGeneratorListener;
import com.sellalin.jmsenduserapp.ticket.viewmodel.PassCardViewModel;
import com.sellalin.jmsenduserapp.ticket.viewmodel.TicketCardViewModel;
import com.sellalin.jmsenduserapp.ticket.viewmodel.TicketDetailViewModel;
import com.sellalin.jmsenduserapp.ticket.viewmodel.TicketDetailsActionsMenuViewModel;
import com.sellalin.jmsenduserapp.traking.Tracker;
import com.sellalin.jmsenduserapp.traking.TrackerAction;
import com.sellalin.jmsenduserapp.utils.DeleteUpdatePassUtil;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.sellalin.jmsenduserapp.utils.PassesSynchronizer;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.services.parking.response.payment.PaymentUrlResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class TicketsDetailFragment extends JPPassDetailFragment implements JpCodeImageGeneratorListener {

    /**
     * Kept so that onCodeImageGenerated can fade in the code image once it is ready. It is
     * assigned in onCreateView, so that callback depends on the view having been created.
     */
    protected View imageViewQRCode;
    private SwipeRefreshLayout swipeContainer;
    /**
     * Created once from the pass id in onCreateView and kept when the view is recreated. Every
     * other method here reads the ticket and parking from it, so they all assume onCreateView
     * succeeded.
     */
    private TicketDetailViewModel viewModel;

    /**
     * Pull-to-refresh is offered only when the full, non-lite version is shown. The refresh
     * listener checks isEnabled before it stops the spinner.
     */
    private boolean swipeContainerShouldBeEnabled() {
        return !Settings.get(getActivity()).isShowingLiteVersion();
    }

    /**
     * Copies only the pass_id extra from the launching intent into the arguments. If the extra is
     * missing, the id is null and onCreateView finishes the activity.
     */
    public static TicketsDetailFragment newInstance(Intent intent) {
        Bundle args = new Bundle();
        args.putString("pass_id", intent.getStringExtra("pass_id"));
        TicketsDetailFragment fragment = new TicketsDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Re-reads the ticket from storage, then gives the header view model the parking from that
     * reload, so the header reflects the same load.
     */
    private void loadFromDB() {
        viewModel.loadFromDB();
        getParkingPopulatedHeaderViewModel().setParking(viewModel.getParking());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The view model is built only on the first creation and is reused when the view is
        // recreated. onSaveInstanceState writes the id back into the state bundle.
        if (viewModel == null && getArguments() != null) {
            String passId = getArguments().getString("pass_id");
            if (passId != null) {
                viewModel = new TicketDetailViewModel(getActivity(), passId);
            }
        }

        // With no ticket there is nothing to show, so the host activity is closed and no view is
        // returned.
        if (viewModel == null || viewModel.getTicket() == null) {
            Timber.e("Ticket not found.");
            getActivity().finish();
            return null;
        }

        // Routes the card's pay action to pay() in this fragment.
        viewModel.setListener(new TicketCardViewModel.Listener() {
            @Override
            public void onPay() {
                pay();
            }
        });
        viewModel.setCodeImageGenerateListener(this);
        Tracker.track(TrackerAction.TICKET_DETAIL_OPENED);
        // The parent inflates the layout named by getFragmentLayout, and the lookups below search
        // inside that view.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        if (getActivity() instanceof PassesActivity) {
            ((PassesActivity) getActivity()).setupToolbar(TicketsDetailFragment.class);
        }

        swipeContainer = (SwipeRefreshLayout) v.findViewById(R.id.swipeContainer);
        // From Lollipop on, the swipe container's parent is padded by the status bar height, so
        // the content starts below the status bar.
        if (!JMSUtils.isBeforeLollipop()) {
            ((View) swipeContainer.getParent()).setPadding(0, JMSUtils.getStatusBarHeight(container.getContext()), 0, 0);
        }

        swipeContainer.setEnabled(swipeContainerShouldBeEnabled());
        swipeContainer.setColorSchemeColors(WLColors.Type.primary.get());
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull re-fetches the card. The callback stops the spinner only while the
                // container is still enabled.
                viewModel.refreshTransient(new TicketDetailViewModel.RefreshTransientListener() {
                    @Override
                    public void onTransientRefreshed() {
                        if (swipeContainer.isEnabled()) {
                            swipeContainer.setRefreshing(false);
                        }
                    }
                });
            }
        });

        ImageView backgroundImageView = (ImageView) v.findViewById(R.id.background_image_view);
        // create a matrix for the manipulation
        ColorMatrix matrix = new ColorMatrix();
        // set matrix to 0, basically grayscale
        matrix.setSaturation(0);
        // create a ColorMatrixColorFilter with our matrix and apply it to the ImageView
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        backgroundImageView.setColorFilter(filter);

        imageViewQRCode = v.findViewById(R.id.image_view_qrcode);

        // Tapping the code opens QRCodeDetailActivity with the ticket, the code id and the code
        // content, and also passes TicketDetailActivity.class.
        v.findViewById(R.id.image_view_qrcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QRCodeDetailActivity.start(
                        ((JMSActivity) getActivity()),
                        viewModel.getTicket(),
                        viewModel.getQrCodeId(),
                        viewModel.getQrCodeContent(),
                        TicketDetailActivity.class);
            }
        });

        // Binding happens after the pay and code listeners are set. parkingDetailViewModel is not
        // declared here and comes from the parent class.
        TicketDetailFragmentBinding binding = DataBindingUtil.bind(v);
        binding.setViewModel(viewModel);
        binding.setParkingDetailViewModel(parkingDetailViewModel);
        binding.setParkingPopulatedHeaderViewModel(getParkingPopulatedHeaderViewModel());

        // The menu is set up from the inflated layout. Its callbacks open the history, dispose the
        // card or edit the booking, and onCloseMenu closes this menu instance.
        final TicketDetailActionsMenu actionsMenu = TicketDetailActionsMenu.setup(v);
        viewModel.getActionsViewModel().setListener(new TicketDetailsActionsMenuViewModel.Listener() {
            @Override
            public void onShowHistory() {
                showHistory();
            }

            @Override
            public void onDispose() {
                dispose();
            }

            @Override
            public void onEdit() {
                showEditBooking();
            }

            @Override
            public void onCloseMenu() {
                actionsMenu.close();
            }
        });

        // Runs last, once the bindings and every listener are in place.
        viewModel.updateCost();

        return v;
    }

    @Override
    protected PassCardViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.ticket_detail_fragment;
    }

    @Nullable
    @Override
    protected Parking getParking() {
        return viewModel.getParking();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the pass id so that a recreated fragment can rebuild its view model. It reads the
        // ticket, so it depends on onCreateView having found one.
        outState.putString("pass_id", viewModel.getTicket().getId());
    }


    /**
     * Opens booking editing with the ticket's service-side id, passing the digital ticketing and
     * booking activity classes along.
     */
    private void showEditBooking() {
        Tracker.track(TrackerAction.EDIT_BOOKING);
        BookingActivity.start(getActivity(),
                viewModel.getTicket().getJwTicketId(),
                DigitalTicketingActivity.class,
                BookingActivity.class);
    }

    private void showHistory() {
        Tracker.track(TrackerAction.TICKET_HISTORY);
        // Opens the history for this ticket's local id, which is a different id from the
        // service-side one used for editing and paying.
        TicketHistoryActivity.start(getActivity(), viewModel.getTicket().getId(),
                ((TicketDetailActivity) getActivity()).getClass());
    }

    /**
     * Builds a DeleteUpdatePassUtil for the ticket with a localized dispose message. Its hooks
     * clear the pass caches before the work, dispose the card through PassesSynchronizer, and then
     * hand the ticket back to the view model.
     */
    private void dispose() {
        new DeleteUpdatePassUtil((JMSActivity) getActivity(), viewModel.getTicket(),
                JWLocalizer.get(R.string.ticket_dialog_actionDispose_message, getActivity())){

            @Override
            public void onPreExecute() {
                // The pass repository caches are invalidated before disposal, so later reads do
                // not return the card as it was cached earlier.
                JMSUtils.invalidatePassesRepositoriesCaches(TicketsDetailFragment.this.getActivity().getApplicationContext());
            }

            @Override
            protected void onFinish() {

            }

            @Override
            public void execute(BPTitlesStorage dao, TransientCard ticket) throws BPStorageException {
                // Disposes the view model's ticket, not the ticket passed in as an argument.
                PassesSynchronizer.INSTANCE.disposeTransientCard(viewModel.getTicket());
            }

            @Override
            public void onPostExecute(TransientCard ticket) {
                viewModel.setTicket(viewModel.getTicket());
            }
        };
    }

    @Override
    public String getTitle() {
        // The screen's title is the pass id itself.
        return viewModel.getPassId();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made while another activity was in front, for
        // example the payment or booking screens started from here.
        loadFromDB();
    }

    @Override
    public void onCodeImageGenerated() {

        // Fades the code image from fully transparent to opaque over 250 ms. setFillAfter keeps it
        // opaque after the animation ends instead of letting it revert.
        AlphaAnimation alpha = new AlphaAnimation(0.00f, 1.00f);
        alpha.setFillAfter(true);
        alpha.setInterpolator(new AccelerateDecelerateInterpolator());
        alpha.setDuration(250);

        imageViewQRCode.startAnimation(alpha);
    }


    /**
     * Handles four cases. With no activity, nothing happens. With no logged-in user, the login
     * dialog is shown. A ticket without a service id needs confirmation to associate the card with
     * the user first, while a ticket that has one goes straight to fetching a payment URL.
     */
    private void pay() {
        final JMSActivity activity = (JMSActivity) getActivity();
        if (activity != null) {
            if (getSettings().getUser() == null) {
                activity.showGoToLoginDialog(getActivity(), R.string.generic_dialog_notLoggedIn, null);
            } else {
                if (viewModel.getTicket().getJwTicketId() == null) {

                    AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                    dialog.setTitle(JWLocalizer.get(R.string.generic_warning, activity));
                    dialog.setMessage(JWLocalizer.get(R.string.ticketDetail_associate, activity));
                    dialog.setPositiveButton(JWLocalizer.get(R.string.generic_yes, activity), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.showProgressDialog();
                            // The progress dialog covers the association call. On success, payment
                            // continues only if the fragment is still attached. On failure, the
                            // mobile payment failure path runs, so the card is refreshed and the
                            // failure is handled.
                            viewModel.associateTransientCardToUserNow(new PassesSynchronizer.OnCreateTransientCardCallback() {
                                @Override
                                public void onCreated(TransientCard transientCard) {
                                    activity.hideProgressDialog();
                                    if (getActivity() != null)
                                        getPaymentUrlAndPay(TicketsDetailFragment.this);
                                }

                                @Override
                                public void onCreationFailed() {
                                    activity.hideProgressDialog();
                                    onMobilePaymentFailed(null, OpenWith.Type.TRANSIENT_CARD);
                                }
                            });
                            dialog.dismiss();
                        }
                    });
                    dialog.setNegativeButton(JWLocalizer.get(R.string.generic_no, getActivity()), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.create().show();
                } else {
                    getPaymentUrlAndPay(TicketsDetailFragment.this);
                }
            }
        }
    }

    /**
     * The argument becomes the caller for startForResult, so the payment result comes back to this
     * fragment. The request runs on the io scheduler and its callbacks run on the main thread.
     */
    private void getPaymentUrlAndPay(final TicketsDetailFragment ticketsDetailFragment) {

        ((JMSActivity)getActivity()).showProgressDialog();
        JWServicesFactory.Parking.INSTANCE.getTicketService().payTicket(viewModel.getTicket().getJwTicketId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PaymentUrlResponse>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull PaymentUrlResponse paymentUrlResponse) throws Exception {
                        // getActivity() is checked again in each callback because the fragment may
                        // have detached while the request was running.
                        JMSActivity activity = (JMSActivity) getActivity();
                        if(activity!= null){
                            activity.hideProgressDialog();
                        }
                        if (activity != null)
                            MobilePaymentActivity.startForResult(ticketsDetailFragment, new OpenWith(OpenWith.Type.TRANSIENT_CARD, paymentUrlResponse.item), TicketDetailActivity.class);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        JMSActivity activity = (JMSActivity) getActivity();
                        if(activity!= null) {
                            activity.showOkAlertDialog(JWLocalizer.get(R.string.mobilePayment_error_generic, getActivity()), JWLocalizer.get(R.string.generic_error, getActivity()));
                            activity.hideProgressDialog();
                        }
                    }
                });
    }

    @Override
    public void onMobilePaymentCompleted(String id, OpenWith.Type type) {
        // A completed payment refreshes the card and reports no failure.
        reloadAfterRenewSettingsUpdate(false);
    }

    @Override
    public void onMobilePaymentFailed(String id, OpenWith.Type type) {
        reloadAfterRenewSettingsUpdate(true);
    }

    /**
     * Shows progress, re-fetches the card, then hides progress. Only after a failed payment does
     * it call the parent's failure handler, once the refresh is done.
     */
    private void reloadAfterRenewSettingsUpdate(final boolean showFailure) {
        final JMSActivity activity = (JMSActivity) getActivity();
        if (activity != null) {
            activity.showProgressDialog();
            viewModel.refreshTransient(new TicketDetailViewModel.RefreshTransientListener() {
                @Override
                public void onTransientRefreshed() {
                    activity.hideProgressDialog();
                    if (showFailure) {
                        // Calling super avoids re-entering this class's override, which would
                        // start another refresh and loop.
                        TicketsDetailFragment.super.onMobilePaymentFailed(null, OpenWith.Type.TRANSIENT_CARD);
                    }
                }
            });
        }
    }

}
