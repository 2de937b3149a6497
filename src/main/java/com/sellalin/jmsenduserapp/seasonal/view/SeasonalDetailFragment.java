/*
 * Shows one seasonal pass: its QR code, its sites on a map, a pull-to-refresh, an actions menu and
 * the renew flow. newInstance copies two intent extras into the arguments. The first onCreateView
 * builds a SeasonalDetailViewModel from them, then binds the layout and wires every listener to
 * that view model. Each onResume reloads the pass from the local database and pushes its parking
 * into the header. The view-model callbacks (loader, snackbar, renew) funnel into the shared
 * progress dialog and into reloadAfterRenewSettingsUpdate, which refreshes the card from the
 * server.
 */
package com.sellalin.jmsenduserapp.seasonal.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.listener.OpenWith;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.databinding.SeasonalDetailFragmentBinding;
import com.sellalin.jmsenduserapp.mobilepayment.view.MobilePaymentActivity;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.seasonal.SeasonalDetail;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalDetailRenewSettingsViewModel;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalDetailViewModel;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalDetailsActionsMenuViewModel;
import com.sellalin.jmsenduserapp.ticket.listener.JpCodeImageGeneratorListener;
import com.sellalin.jmsenduserapp.ticket.view.JPPassDetailFragment;
import com.sellalin.jmsenduserapp.ticket.view.PassesActivity;
import com.sellalin.jmsenduserapp.ticket.view.QRCodeDetailActivity;
import com.sellalin.jmsenduserapp.ticket.view.TicketDetailActivity;
import com.sellalin.jmsenduserapp.ticket.viewmodel.PassCardViewModel;
import com.sellalin.jmsenduserapp.traking.Tracker;
import com.sellalin.jmsenduserapp.traking.TrackerAction;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class SeasonalDetailFragment extends JPPassDetailFragment implements JpCodeImageGeneratorListener, SeasonalDetail.View, SeasonalDetailRenewSettingsViewModel.Listener {

    /**
     * Time the progress dialog stays up between updating the parking detail and expanding the
     * bottom sheet after a site tap.
     */
    public static final int DELAY_MILLIS_TO_WAIT_PARKING_DETAIL_COMPLETELY_UPDATE = 300;
    public static final int SEASONAL_MAP_ZOOM_LEVEL = 14;
    protected android.view.View imageViewQRCode;
    private SeasonalDetailViewModel viewModel;
    private SwipeRefreshLayout swipeContainer;
    /**
     * Pass id kept separately from the view model; it is passed to the history screen.
     */
    private String rightId;
    /**
     * Null until the user taps a site. Once set, getParking returns it in place of the pass's
     * first parking.
     */
    private Parking selectedParking;

    /**
     * Only two extras are copied. A missing pass_id is stored as null, and a missing setAsDefault
     * becomes false.
     */
    public static SeasonalDetailFragment newInstance(Intent data) {
        Bundle bundle = new Bundle();
        bundle.putString("pass_id", data.getStringExtra("pass_id"));
        bundle.putBoolean("setAsDefault", data.getBooleanExtra("setAsDefault", false));

        SeasonalDetailFragment seasonalDetailFragment = new SeasonalDetailFragment();
        seasonalDetailFragment.setArguments(bundle);
        return seasonalDetailFragment;
    }

    /**
     * The view model must load first, so the header receives the parking from freshly loaded data.
     */
    private void loadFromDB() {
        viewModel.loadFromDB();
        getParkingPopulatedHeaderViewModel().setParking(viewModel.getParking());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel.stop();
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view model is built only when none exists yet. If the view is recreated for the same
        // fragment instance, the arguments are not re-read and the set-as-default dialog is not
        // shown again.
        if (viewModel == null && getArguments() != null) {
            String passId = getArguments().getString("pass_id");
            if (passId != null) {
                rightId = passId;
                viewModel = new SeasonalDetailViewModel((JMSActivity) getActivity(), passId);
                viewModel.setRenewListener(this);

                // A setAsDefault flag in the arguments opens the default dialog immediately, with
                // the "buy" wording if the pass is not yet default.
                if (getArguments().getBoolean("setAsDefault"))
                    markAsDefault(true);
            }
        }

        // Re-attached on every view creation, so the view model always talks to the current view.
        viewModel.setView(this);
        Tracker.track(TrackerAction.SEASONAL_DETAIL_OPENED);
        android.view.View view = super.onCreateView(inflater, container, savedInstanceState);

        if (getActivity() instanceof PassesActivity) {
            PassesActivity activity = ((PassesActivity)getActivity());

            activity.setupToolbar(SeasonalDetailFragment.class);

        }

        viewModel.setCodeImageGenerateListener(this);
        imageViewQRCode = view.findViewById(R.id.image_view_qrcode);
        // View.findViewById returns the view itself when its id matches, so this listener lands on
        // imageViewQRCode.
        imageViewQRCode.findViewById(R.id.image_view_qrcode).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                QRCodeDetailActivity.start((JMSActivity) getActivity(), viewModel.getSeasonal(), viewModel.getQrCodeId(), viewModel.getQrCodeContent(), TicketDetailActivity.class);
            }
        });

        SeasonalDetailFragmentBinding binding = DataBindingUtil.bind(view);

        binding.setViewModel(viewModel);
        binding.setParkingDetailViewModel(parkingDetailViewModel);
        binding.setParkingPopulatedHeaderViewModel(getParkingPopulatedHeaderViewModel());

        swipeContainer = view.findViewById(R.id.swipeContainer);
        // From Lollipop on, the swipe container's parent gets top padding equal to the status-bar
        // height.
        if (!JMSUtils.isBeforeLollipop()) {
            ((android.view.View) swipeContainer.getParent()).setPadding(0, JMSUtils.getStatusBarHeight(container.getContext()), 0, 0);
        }
        swipeContainer.setEnabled(true);
        swipeContainer.setColorSchemeColors(WLColors.Type.primary.get());
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                viewModel.refreshSeasonalCardDetail(new SeasonalDetailViewModel.RefreshSeasonalListener() {
                    @Override
                    public void onSeasonalRefreshed() {
                        // The spinner is stopped only while the swipe container is still enabled.
                        if (swipeContainer.isEnabled()) {
                            swipeContainer.setRefreshing(false);
                        }
                    }
                });
            }
        });

        SeasonalSitesView sitesView = view.findViewById(R.id.seasonal_sites_view);
        sitesView.setParkingClickListener(new SeasonalSitesView.ParkingClickListener() {
            @Override
            public void onParkingClick(Parking parking) {
                selectedParking = parking;
                Timber.d("onParkingClick() called with: selectedCompany = [" + parking.getName() + "]");
                // getParking now returns the parking just tapped, because selectedParking was set
                // one line earlier.
                parkingDetailViewModel.updateCompanyInfo(getParking());

                // In the lite version only the info is updated. Otherwise a progress dialog covers
                // a 300 ms wait, then the bottom sheet expands.
                if (!getSettings().isShowingLiteVersion()) {
                    ((JMSActivity) getActivity()).showProgressDialog();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((JMSActivity) getActivity()).hideProgressDialog();
                            behaviorGoogleMapsLike.setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    }, DELAY_MILLIS_TO_WAIT_PARKING_DETAIL_COMPLETELY_UPDATE);
                }
            }
        });

        final SeasonalDetailActionsMenu actionsMenu = SeasonalDetailActionsMenu.setup(view);

        // Each menu action closes the menu before acting, except onDefault, which only opens the
        // default dialog.
        viewModel.getActionsViewModel().setListener(new SeasonalDetailsActionsMenuViewModel.Listener() {
            @Override
            public void onDefault() {
                markAsDefault(false);
            }

            @Override
            public void onCloseMenu() {
                actionsMenu.close();
            }

            @Override
            public void onHistory() {
                actionsMenu.close();
                // Opens the history for rightId, passing this activity's class, and then finishes
                // this screen.
                SeasonalHistoryActivity.Companion.start(getActivity(), rightId, ((SeasonalDetailActivity) getActivity()).getClass());
                getActivity().finish();
            }
        });

        return view;
    }

    @Override
    protected List<Parking> getMapParkings() {
        // Falls back to the superclass's parkings while no view model exists yet.
        return ((viewModel != null) ? viewModel.getCompanies() : super.getMapParkings());
    }

    @Override
    protected PassCardViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.seasonal_detail_fragment;
    }

    @NonNull
    @Override
    protected Parking getParking() {

        // With no site tapped, the result comes from the first card's first access identifier,
        // e.g. cards[0].accessIdentifiers[0].parking. If the pass has no cards, or that card has
        // no identifiers, the result is null.
        return selectedParking == null
                ? (viewModel.getSeasonal().getSeasonalCards().isEmpty() || viewModel.getSeasonal().getSeasonalCards().get(0).getAccessIdentifiers().isEmpty() ? null : viewModel.getSeasonal().getSeasonalCards().get(0).getAccessIdentifiers().get(0).getParking())
                : selectedParking;
    }

    @Override
    public String getTitle() {
        return viewModel.getPassId();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made while another screen was in front, such
        // as after history or payment.
        loadFromDB();
    }

    @Override
    public void onCodeImageGenerated() {
        // Fades the QR image in from transparent to opaque over 250 ms and holds it there once the
        // code image is ready.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimation.setDuration(250);
        imageViewQRCode.startAnimation(alphaAnimation);
    }

    @Override
    public int getMapZoomLevel() {
        return SEASONAL_MAP_ZOOM_LEVEL;
    }

    @Override
    public void showLoader() {
        Activity activity = getActivity();
        // The activity is null once the fragment is detached, so the dialog call is skipped.
        if (null != activity) {
            ((JMSActivity) activity).showProgressDialog();
        }
    }

    @Override
    public void hideLoader() {
        Activity activity = getActivity();
        if (null != activity) {
            ((JMSActivity) activity).hideProgressDialog();
        }
    }

    @Override
    public void showSuccessfulImportSnackBar() {
        // The snackbar's OK action finishes this screen and opens the passes list.
        Snackbar snackbar = ((JMSActivity) getActivity()).createSnackbar(com.sellalin.jmsenduserapp.R.string.seasonal_useWithJunglePass_success, com.sellalin.jmsenduserapp.R.string.generic_ok, WLColors.Type.primaryDark.get(), WLColors.Type.light.get(),
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        getActivity().finish();
                        Intent intent = new Intent(getActivity(), PassesActivity.class);
                        startActivity(intent);
                    }
                });

        Activity activity = getActivity();
        if (null != activity) {
            ((JMSActivity) activity).showSnackbar(snackbar);
        }
    }

    /**
     * The dialog cannot be cancelled by tapping outside. If the pass is already default, it offers
     * to unmark it whatever newSeasonal is. Otherwise newSeasonal picks the "buy" wording over the
     * menu wording. Cancel only dismisses.
     */
    private void markAsDefault(boolean newSeasonal) {
        Tracker.track(TrackerAction.SEASONAL_TAP_ON_DEFAULT_OPTION);
        // Default state is read once, when the dialog is built, and OK acts on that snapshot.
        final boolean isMarkedAsDefault = getSettings().isSetAsDefault(viewModel.getSeasonal());

        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setMessage(
                        isMarkedAsDefault ?
                                JWLocalizer.get(R.string.seasonal_menu_unmarkAsDefault_dialog, getActivity()) :
                                (newSeasonal ? JWLocalizer.get(R.string.seasonal_buy_markAsDefault_dialog, getActivity()) :
                                        JWLocalizer.get(R.string.seasonal_menu_markAsDefault_dialog, getActivity())))
                .setPositiveButton(JWLocalizer.get(R.string.generic_ok, getActivity()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (isMarkedAsDefault) {
                            Tracker.track(TrackerAction.SEASONAL_REMOVE_DEFAULT);
                            getSettings().setAsNotDefaultSeasonal(viewModel.getSeasonal());
                        } else {
                            Tracker.track(TrackerAction.SEASONAL_SET_DEFAULT);
                            getSettings().setAsDefaultSeasonal(viewModel.getSeasonal());
                        }
                        // Pushes the seasonal back into the actions view model so the menu
                        // reflects the new default state.
                        viewModel.getActionsViewModel().setSeasonal(viewModel.getSeasonal());
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(JWLocalizer.get(R.string.generic_cancel, getActivity()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();
    }

    //region Renew Seasonal

    @Override
    public void onStartRenewing() {
        showLoader();
    }

    @Override
    public void onProceedWithRenew(@NotNull OpenWith oprenWith) {
        hideLoader();
        // The payment screen is opened only while the fragment is still attached to an activity.
        if (getActivity() != null)
            MobilePaymentActivity.startForResult(this, oprenWith, SeasonalDetailActivity.class);
    }

    @Override
    public void onRenewSettingsUpdated() {
        hideLoader();
        reloadAfterRenewSettingsUpdate(false);
    }

    @Override
    public void onRenewFiled() {
        // A renew failure takes the same path as a failed payment, with no payment id.
        onMobilePaymentFailed(null, OpenWith.Type.SEASONAL_RENEW);
    }

    @Override
    public void onMobilePaymentCompleted(String paymentId, OpenWith.Type type) {
        // A completed payment is handled like a renew-settings update: hide the loader, then
        // refresh.
        onRenewSettingsUpdated();
    }

    @Override
    public void onMobilePaymentFailed(String paymentId, OpenWith.Type type) {
        hideLoader();
        reloadAfterRenewSettingsUpdate(false);
    }

    /**
     * Shows the progress dialog, refreshes the card from the view model, and hides the dialog in
     * the callback. With failed set, it then calls the superclass's onMobilePaymentFailed. The
     * qualified super call is needed because this class's override would otherwise start another
     * reload.
     */
    private void reloadAfterRenewSettingsUpdate(final boolean failed) {
        // The activity is captured once, so the callback hides the dialog on the same activity
        // that showed it.
        final JMSActivity activity = (JMSActivity) getActivity();
        if (activity != null) {
            activity.showProgressDialog();
            viewModel.refreshSeasonalCardDetail(new SeasonalDetailViewModel.RefreshSeasonalListener() {
                @Override
                public void onSeasonalRefreshed() {
                    activity.hideProgressDialog();
                    if (failed) {
                        SeasonalDetailFragment.super.onMobilePaymentFailed(null, OpenWith.Type.SEASONAL_RENEW);
                    }
                }
            });
        }
    }

    //endregion
}
