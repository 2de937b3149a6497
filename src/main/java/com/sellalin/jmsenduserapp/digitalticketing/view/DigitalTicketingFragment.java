/*
 * Runs the digital ticketing screen. onCreate reads the launch arguments (an optional pass loaded
 * from the database by id and type, and whether a notification opened the screen) and builds a
 * DigitalTicketingViewModel from them. onCreateView binds the layout to that view model, so
 * onCreate must run first. The view model then drives the screen through the listener callbacks
 * implemented here: status changes hide or restore the host chrome, cross-fade the stats and
 * status cards and blink new info in, and selection requests open a blurred swipe stack whose pick
 * is routed back as an entry, payment or exit. The class also morphs an abort button in and out,
 * shows a resume dialog and runs a three-step tutorial showcase.
 */
package com.sellalin.jmsenduserapp.digitalticketing.view;

import android.animation.Animator;
import android.app.Activity;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririno.bluepass.core.BPDeviceType;
import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.DAOFactory;
import com.sellalin.dataaccess.dao.DBTransientCardDao;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.bluepass.DigitalOperation;
import com.sellalin.jmsenduserapp.bluepass.DigitalTicketingTracker;
import com.sellalin.jmsenduserapp.common.ServerObjectsSynchronizer;
import com.sellalin.jmsenduserapp.common.listener.NavigationButtonListener;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.common.view.components.morphing.MorphingAnimation;
import com.sellalin.jmsenduserapp.common.view.components.morphing.MorphingButton;
import com.sellalin.jmsenduserapp.common.view.components.morphing.TypeScale;
import com.sellalin.jmsenduserapp.databinding.DigitalTicketingFragmentBinding;
import com.sellalin.jmsenduserapp.digitalticketing.adapter.PassesSwipeStackAdapter;
import com.sellalin.jmsenduserapp.digitalticketing.adapter.VoucherSwipeStackAdapter;
import com.sellalin.jmsenduserapp.digitalticketing.view.components.DigitalTicketingButton;
import com.sellalin.jmsenduserapp.digitalticketing.view.components.StatsCardDigitalTicketing;
import com.sellalin.jmsenduserapp.digitalticketing.view.components.StatusCard;
import com.sellalin.jmsenduserapp.digitalticketing.viewmodel.DigitalTicketingViewModel;
import com.sellalin.jmsenduserapp.lite.view.LandingLiteActivity;
import com.sellalin.jmsenduserapp.lite.viewmodel.StatsFragmentViewModel;
import com.sellalin.jmsenduserapp.menu.view.JMSMenuActivity;
import com.sellalin.jmsenduserapp.model.business.JPPass;
import com.sellalin.jmsenduserapp.model.business.JPPeripheral;
import com.sellalin.jmsenduserapp.model.business.Voucher;
import com.sellalin.jmsenduserapp.model.business.mappers.seasonal.SeasonalMapperKt;
import com.sellalin.jmsenduserapp.model.business.mappers.transientcard.TransientCardMapperKt;
import com.sellalin.jmsenduserapp.model.business.seasonal.Seasonal;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;
import com.sellalin.jmsenduserapp.seasonal.view.SeasonalDetailActivity;
import com.sellalin.jmsenduserapp.ticket.view.TicketDetailActivity;
import com.sellalin.jmsenduserapp.traking.Tracker;
import com.sellalin.jmsenduserapp.traking.TrackerAction;
import com.sellalin.jmsenduserapp.tutorial.JMSTutorial;
import com.sellalin.jmsenduserapp.tutorial.TutorialActivity;
import com.sellalin.jmsenduserapp.tutorial.view.TutorialArrowView;
import com.sellalin.jmsenduserapp.utils.AvailableFeaturesChecker;
import com.sellalin.jmsenduserapp.utils.BlurEngine;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.github.amlcurran.showcaseview.CircularShowcaseDrawer;
import com.github.amlcurran.showcaseview.RectangularShowcaseDrawer;
import com.brivemex.common.tracking.model.Trace;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import link.fls.swipestack.SwipeStack;

import timber.log.Timber;

public class DigitalTicketingFragment extends JMSGenericFragment implements DigitalTicketingViewModel.DigitalTicketingViewModelListener {
    /**
     * Length in milliseconds of each fade that cardsCarousel starts on the stats and status cards.
     */
    public static final int CARDS_FADE_DURATION = 500;

    /**
     * Collects the user-synchronization subscription started in onCreate; it is added only when
     * the synchronizer returns one.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private DigitalTicketingViewModel viewModel;

    /**
     * Trace returned when the page is reported as opened. It is handed back with the close event
     * and replaced by the value that call returns, so a close is reported only after an open.
     */
    private Trace trace;
    /**
     * Launch flags read from the fragment arguments in onCreate; onActivityCreated uses them to
     * pick which start event to track.
     */
    private boolean startedFromBkgNotification;
    private boolean startedFromInAppNotification;

    /**
     * Created in onCreate only when analytics are enabled. When it is null the stats card gets no
     * setup, and cardsCarousel never fades that card in because its FAR_AWAY branch also requires
     * analytics.
     */
    private StatsFragmentViewModel statsViewModel;

    private RelativeLayout containerButtonAbort;
    private RelativeLayout containerButtonAbortAsParameter;
    private MorphingButton buttonAbort;
    private JMSTextView labelButtonAbort;
    private int statusMorphingAnimation = 1;

    private DigitalTicketingButton passButton;
    private FloatingActionButton selectVoucherFab;
    private StatsCardDigitalTicketing statsCard;
    private StatusCard statusCard;
    private View layoutCards;

    /**
     * Pieces of the selection overlay. swipeStackLayout wraps the stack and its bottom button.
     * blurredView is the source the blur engine reads and blurDestinationView is its target.
     * blurEngine holds the engine from the latest proposal, so hideSwipeStackLayoutView can stop
     * it.
     */
    private SwipeStack swipeStack;
    private View swipeStackLayout;
    private View blurredView;
    private ImageView blurDestinationView;
    private BlurEngine blurEngine;
    private Button swipeStackButton;

    /**
     * Callback that the view model passes along with each status change. updateInfo calls it once
     * the status card content is ready to change: after it fades in, or at the midpoint of a blink
     * while it is fully transparent.
     */
    public interface OnInfoUpdatedListener {
        void onInfoUpdated();
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Returns false before onCreate has built the view model; otherwise the answer comes from the
     * view model.
     */
    public boolean isProcessing() {
        return viewModel != null && viewModel.isProcessing();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stays null when there are no arguments, when pass_type is neither Seasonal nor
        // TransientCard, or when the DAO lookup throws. The view model is then built with no
        // preselected pass.
        JPPass passToUse = null;
        startedFromBkgNotification = false;
        startedFromInAppNotification = false;
        Bundle arguments = getArguments();

        if (arguments != null) {
            startedFromBkgNotification = arguments.getBoolean("startedFromBkgNotification", false);
            startedFromInAppNotification = arguments.getBoolean("startedFromInAppNotification", false);

            String passId = arguments.getString("pass_id");
            // pass_type holds a Class object, which is compared by identity against the two pass
            // classes this method can load.
            Class<? extends JPPass> passClass = (Class<? extends JPPass>) arguments.getSerializable("pass_type");

            if (passClass == Seasonal.class) {
                try {
                    // Looks up the seasonal record by pass_id and maps it to the business model. A
                    // DAOException is only logged and leaves passToUse null.
                    passToUse = SeasonalMapperKt.toSeasonal(DAOFactoryProxy.INSTANCE.getSeasonalDAO(getActivity()).get(passId));
                } catch (DAOException e) {
                    Timber.e(e);
                }
            } else if (passClass == TransientCard.class) {
                try {
                    // Transient cards are looked up by their database id type, and the parking DAO
                    // is handed to the mapper as well.
                    passToUse = TransientCardMapperKt.toTransientCard(
                            DAOFactoryProxy.INSTANCE.getTransientCardDAO(getActivity()).get(
                                    passId,
                                    DBTransientCardDao.DBTransientCardIdType.DB
                            ),
                            DAOFactory.getInstance().getParkingDAO(getActivity())
                    );
                } catch (DAOException e) {
                    Timber.e(e);
                }
            }
        }

        // Either notification source counts the same here; only onActivityCreated tells the two
        // apart.
        boolean startedFromNotification = (startedFromBkgNotification || startedFromInAppNotification);

        viewModel = new DigitalTicketingViewModel(
                (JMSActivity) getActivity(),
                startedFromNotification,
                passToUse
        );
        // Registers this fragment for status, selection, abort and dialog callbacks before any
        // view is created.
        viewModel.setListener(this);

        // A logged-in user gets stats fetched from the web; without a user they come from the
        // local database.
        StatsFragmentViewModel.FetchFrom fetchFrom = StatsFragmentViewModel.FetchFrom.DATABASE;
        if (Settings.get(getActivity()).getUser() != null) {
            fetchFrom = StatsFragmentViewModel.FetchFrom.WEB;
        }
        if (AvailableFeaturesChecker.INSTANCE.isAnalyticsEnabled()) {
            statsViewModel = new StatsFragmentViewModel(getActivity(), null, fetchFrom);
        }

        setHasOptionsMenu(true);

        // The synchronizer may return null. Only a real subscription is kept in disposables.
        Disposable disposable = ServerObjectsSynchronizer.INSTANCE.synchronizeUser(getActivity());
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    /**
     * Called when the fragment's activity has been created and this fragment's view hierarchy
     * instantiated.
     *
     * @param savedInstanceState If the fragment is being re-created from a previous saved state,
     *                           this is the state.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView has assigned swipeStackLayout. It starts the selection overlay
        // hidden and resets the title and toolbar before any selection is proposed.
        hideSwipeStackLayoutView();

        // When both flags are set, the background-notification event is tracked and the in-app one
        // is not; at most one start event is sent.
        if (startedFromBkgNotification) {
            DigitalTicketingTracker.getInstance().execute(
                    getActivity(),
                    new DigitalOperation.Builder(TrackerAction.DIGITAL_TICKETING_STARTED_FROM_BKG_NOTIFICATION).build()
            );
        } else if (startedFromInAppNotification) {
            DigitalTicketingTracker.getInstance().execute(
                    getActivity(),
                    new DigitalOperation.Builder(TrackerAction.DIGITAL_TICKETING_STARTED_FROM_IN_APP_NOTIFICATION).build()
            );
        }
    }

    /**
     * Set a hint to the system about whether this fragment's UI is currently visible
     * to the user.
     *
     * @param isVisibleToUser true if this fragment's UI is currently visible to the user,
     *                        false if it is not.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The page-open event is tracked each time the fragment becomes visible, and the
        // page-close event each time it is hidden after an open.
        try {
            if (isVisibleToUser) {
                // Each time the page becomes visible, a new open trace replaces any earlier one.
                trace = Tracker.track(TrackerAction.DIGITAL_TICKETING_PAGE_OPENED);
            }

            // A close is reported only when an open trace exists, so a hide that arrives before
            // any show sends nothing.
            if (!isVisibleToUser && trace != null) {
                trace = Tracker.track(TrackerAction.DIGITAL_TICKETING_PAGE_CLOSED, null, trace);
            }
        } catch (NullPointerException npe) {
            // A NullPointerException raised while tracking is logged at debug level and swallowed,
            // so the visibility change itself still completes.
            Timber.d("setUserVisibleHint ", npe);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding receives viewModel directly, so this depends on onCreate having built it.
        final View rootView = inflater.inflate(R.layout.digital_ticketing_fragment, container, false);
        final DigitalTicketingFragmentBinding binding = DataBindingUtil.bind(rootView);
        binding.setViewModel(viewModel);

        passButton = (DigitalTicketingButton) rootView.findViewById(R.id.pass_button);
        // The pass button is set up with the same view model, and onTransactionStatusChanged later
        // forwards each status change to it.
        passButton.setup(viewModel);

        containerButtonAbort = (RelativeLayout) rootView.findViewById(R.id.container_button_abort);
        labelButtonAbort = (JMSTextView) rootView.findViewById(R.id.labelButtonAbort);

        buttonAbort = (MorphingButton) rootView.findViewById(R.id.button_abort);
        // Pressing abort goes straight to the view model. The button's size and visibility are
        // controlled separately by proposeAbortButton and hideAboirtButton.
        buttonAbort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewModel.abort();
            }
        });

        statusCard = (StatusCard) rootView.findViewById(R.id.status_card);
        statusCard.setup(viewModel);
        // Both cards start transparent and INVISIBLE, so the first carousel pass always has a
        // state to fade from.
        statusCard.setAlpha(0);
        statusCard.setVisibility(View.INVISIBLE);

        statsCard = (StatsCardDigitalTicketing) rootView.findViewById(R.id.stats_card);
        // Without analytics the stats card is left unconfigured. It stays transparent and
        // INVISIBLE because cardsCarousel only fades it in when analytics are on.
        if (statsViewModel != null) {
            statsCard.setup(statsViewModel);
        }
        statsCard.setAlpha(0);
        statsCard.setVisibility(View.INVISIBLE);

        selectVoucherFab = (FloatingActionButton) rootView.findViewById(R.id.fab);

        blurredView = rootView.findViewById(R.id.blurred_view);
        // The drawing cache is enabled and built on the view that both selection proposals later
        // pass to the blur engine as its source.
        blurredView.setDrawingCacheEnabled(true);
        blurredView.buildDrawingCache(true);

        blurDestinationView = (ImageView) rootView.findViewById(R.id.blur_view);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(container.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        swipeStack = (SwipeStack) rootView.findViewById(R.id.swipe_stack);

        swipeStackLayout = rootView.findViewById(R.id.swipe_stack_layout);
        swipeStackButton = (Button) rootView.findViewById(R.id.bottom_button);

        // Puts the view model into its far-away state. The carousel posted below uses the same
        // status for its first pass.
        viewModel.onFarAway();

        layoutCards = rootView.findViewById(R.id.layout_cards);
        // Posted to the main looper, so the first carousel pass runs after onCreateView returns
        // and both cards are in the view hierarchy. It fades in the stats card when analytics are
        // on, and the status card otherwise.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                cardsCarousel(DigitalTicketingViewModel.Status.FAR_AWAY);
            }
        });

        // A duration of 0 snaps the abort button to its collapsed circle at once. The morph's end
        // listener then makes its container INVISIBLE.
        morphToCircle(0);

        return rootView;
    }

    /**
     * Expands the abort button to the current width and height of the fake placeholder container
     * over duration milliseconds. Its fill goes from the theme error color to that color darkened
     * by 0.25, and the label scales up. The container is made visible first so the growth can be
     * seen, and morphToCircle hides it again.
     */
    private void morphToSquare(int duration) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final View fakeContainerButtonAbort = getView().findViewById(R.id.fake_container_button_abort);
                containerButtonAbort.setVisibility(View.VISIBLE);

                final int startColor = WLColors.Type.error.get();
                // The darkened shade serves as both the normal and the pressed color, so the
                // button keeps the same look when pressed.
                final int endColor = WLColors.darken(startColor, 0.25);

                MorphingButton.Params square = MorphingButton.Params.create()
                        .duration(duration)
                        .cornerRadius(getResources().getDimensionPixelSize(R.dimen.raised_button_corner_radius))
                        .setTextView(labelButtonAbort)
                        .width(fakeContainerButtonAbort.getWidth())
                        .height(fakeContainerButtonAbort.getHeight())
                        .setTypeOfScaleTextView(TypeScale.TypeOfScale.UP)
                        .color(endColor)             // normal state color
                        .colorPressed(endColor)  // pressed state color
                        .colorStartFill(startColor)
                        .colorEndFill(endColor);

                buttonAbort.morph(square);
            }
        });
    }

    /**
     * Collapses the abort button to a 60 by 60 shape with corner radius 60. It clears the label
     * text, scales the label down and fades the fill from the error color to transparent. The
     * container is set INVISIBLE only when the morph ends, so the collapse stays visible until it
     * finishes.
     */
    private void morphToCircle(int duration) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int startColor = WLColors.Type.error.get();
                int endColor = Color.TRANSPARENT;

                MorphingButton.Params circle = MorphingButton.Params.create()
                        .duration(duration)
                        .cornerRadius(60)
                        .width(60)
                        .height(60)
                        .color(endColor)             // normal state color
                        .text("")
                        .setTypeOfScaleTextView(TypeScale.TypeOfScale.DOWN)
                        .setTextView(labelButtonAbort)
                        .colorPressed(endColor)
                        .colorStartFill(startColor)
                        .colorEndFill(endColor)
                        .animationListener(new MorphingAnimation.Listener() {
                            @Override
                            public void onAnimationEnd() {
                                containerButtonAbort.setVisibility(View.INVISIBLE);
                            }
                        });

                buttonAbort.morph(circle);
            }
        });
    }

    /**
     * Up dismisses the selection overlay, the same as the navigation listener installed by the
     * proposals, and returns false.
     */
    @Override
    protected boolean onSupportNavigateUp() {
        hideSwipeStackLayoutView();
        return false;
    }

    /**
     * In the lite version no open or close page action is reported on resume or pause; otherwise
     * these pair with the events sent from setUserVisibleHint.
     */
    @Override
    public TrackerAction getResumeTrackerAction() {
        return getSettings().isShowingLiteVersion() ? null : TrackerAction.DIGITAL_TICKETING_PAGE_OPENED;
    }

    @Override
    public TrackerAction getPauseTrackerAction() {
        return getSettings().isShowingLiteVersion() ? null : TrackerAction.DIGITAL_TICKETING_PAGE_CLOSED;
    }

    /**
     * Resumes the view model first, then asks a lite landing host or a tutorial host to start its
     * showcase. The tutorial host is passed true.
     */
    @Override
    public void onResume() {
        super.onResume();
        viewModel.onResume();
        if (getActivity() instanceof LandingLiteActivity) {
            ((LandingLiteActivity) getActivity()).startShowcase();
        } else if (getActivity() instanceof TutorialActivity) {
            ((TutorialActivity) getActivity()).startShowcase(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel.onDestroy();
    }

    /**
     * All work is posted through runOnUiThread, so UI calls happen on the main thread whichever
     * thread delivers the change. Entering PROCESSING locks a lite landing host, or hides the
     * toolbar and any left drawer. Leaving SUCCESS, ERROR, CANCELED or SOFT_ERROR undoes that. The
     * method then refreshes stats on success, runs the carousel, forwards the change to the pass
     * button, blinks the status card content and updates the lite host's parking name.
     */
    @Override
    public void onTransactionStatusChanged(final DigitalTicketingViewModel.Status oldStatus,
                                           final DigitalTicketingViewModel.Status newStatus,
                                           final DigitalTicketingButton.Action action,
                                           final OnInfoUpdatedListener listener) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                // If the activity is gone by the time the runnable runs, nothing happens, and
                // listener is never called.
                if (activity != null) {

                    // Chrome is restored when moving out of an end status, not on arriving in one.
                    // For example, PROCESSING to SUCCESS matches neither branch and the toolbar
                    // stays hidden; the later SUCCESS to FAR_AWAY matches the second branch and
                    // shows it again.
                    if (newStatus == DigitalTicketingViewModel.Status.PROCESSING) {
                        if (activity instanceof LandingLiteActivity) {
                            ((LandingLiteActivity) activity).lockOnDigitalTicketing();
                        } else {
                            ((JMSActivity) activity).hideToolBar();
                            if (activity instanceof JMSMenuActivity) {
                                ((JMSMenuActivity) activity).hideLeftDrawer();
                            }
                        }

                    } else if (oldStatus == DigitalTicketingViewModel.Status.SUCCESS
                            || oldStatus == DigitalTicketingViewModel.Status.ERROR
                            || oldStatus == DigitalTicketingViewModel.Status.CANCELED
                            || oldStatus == DigitalTicketingViewModel.Status.SOFT_ERROR) {

                        if (activity instanceof LandingLiteActivity) {
                            ((LandingLiteActivity) activity).unlockFromDigitalTicketing();
                        } else {
                            ((JMSActivity) activity).showToolBar();
                            if (activity instanceof JMSMenuActivity) {
                                ((JMSMenuActivity) activity).showLeftDrawer();
                            }
                        }
                    }

                    // The stats card reloads its data only after a successful transaction, and
                    // only once the view exists.
                    if (newStatus == DigitalTicketingViewModel.Status.SUCCESS && statsCard != null) {
                        statsCard.notifyDataChanged();
                    }

                    // FAR_AWAY with analytics on brings the stats card forward; any other status,
                    // or analytics off, shows the status card.
                    cardsCarousel(newStatus);

                    if (passButton != null) {
                        passButton.onTransactionStatusChanged(oldStatus, newStatus, action, viewModel.getTransactionType(), viewModel.getDeviceType());
                    }

                    if (statusCard != null) {
                        // The status card's first child is the view that fades in or blinks, and
                        // the view model's listener fires from that animation.
                        updateInfo(listener, statusCard.getChildAt(0));
                    }

                    // After every status change a lite landing host gets the parking name the view
                    // model holds at that moment.
                    if (activity instanceof LandingLiteActivity) {
                        ((LandingLiteActivity) activity).setParkingName(viewModel.getParkingName());
                    }
                }
            }
        });
    }

    /**
     * Cross-fades the two stacked cards over CARDS_FADE_DURATION milliseconds, using visibility as
     * the state. A card turns VISIBLE when its fade-in starts and INVISIBLE when its fade-out
     * ends, so repeated calls for the side already shown do nothing. For example, FAR_AWAY with
     * analytics while the stats card is INVISIBLE fades stats from 0 to 1 and status to 0; a
     * second FAR_AWAY finds stats VISIBLE and skips.
     */
    private void cardsCarousel(DigitalTicketingViewModel.Status newStatus) {
        // Before onCreateView both cards are null and the call does nothing.
        if (statsCard != null && statusCard != null) {
            if (newStatus == DigitalTicketingViewModel.Status.FAR_AWAY && AvailableFeaturesChecker.INSTANCE.isAnalyticsEnabled()) {
                if (statsCard.getVisibility() != View.VISIBLE) {
                    Timber.d("cardsCarousel: start carousel");

                    statsCard.animate().alpha(1).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            statsCard.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).setDuration(CARDS_FADE_DURATION).start();

                    statusCard.animate().alpha(0).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            statusCard.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).setDuration(CARDS_FADE_DURATION).start();
                }
            } else {
                // A non-FAR_AWAY status, or FAR_AWAY with analytics off, reaches here. The status
                // card is left alone if it is already VISIBLE, so only a switch from the stats
                // side animates.
                Timber.d("cardsCarousel: stop carousel");
                if (statusCard.getVisibility() != View.VISIBLE) {
                    statsCard.animate().alpha(0).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            statsCard.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).setDuration(CARDS_FADE_DURATION).start();

                    statusCard.animate().alpha(1).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            statusCard.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).setDuration(CARDS_FADE_DURATION).start();
                }
            }
        }
    }

    /**
     * Opens the matching detail screen for the two pass kinds and ignores any other JPPass type.
     * Transient cards are identified by getId and seasonals by getJwSeasonalId.
     */
    @Override
    public void onShowPass(JPPass pass) {
        if (pass instanceof TransientCard) {
            TicketDetailActivity.start(getActivity(), ((TransientCard) pass).getId(), false, DigitalTicketingActivity.class, TicketDetailActivity.class);
        } else if (pass instanceof Seasonal) {
            SeasonalDetailActivity.start(getActivity(), ((Seasonal) pass).getJwSeasonalId(), false, DigitalTicketingActivity.class, SeasonalDetailActivity.class);
        }
    }

    /**
     * Clears the click listener as well as hiding the FAB, so the voucher list captured by
     * proposeVoucherSelection can no longer be opened from it.
     */
    @Override
    public void hideVoucherFabButton() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                selectVoucherFab.setVisibility(View.GONE);
                selectVoucherFab.setOnClickListener(null);
            }
        });
    }

    /**
     * A 250 ms morph to the full-size abort button.
     */
    @Override
    public void proposeAbortButton() {
        morphToSquare(250);
    }

    /**
     * A 250 ms collapse back to the circle, after which the container becomes INVISIBLE.
     */
    @Override
    public void hideAboirtButton() {
        morphToCircle(250);
    }

    /**
     * Reveals or refreshes view, then calls listener, which may be null, when the content can
     * change. If alpha is not exactly 1, the view fades to 1 and listener fires at the end.
     * Otherwise the view blinks: a 500 ms fade to 0, repeated once in reverse. listener fires on
     * the repeat, while the view is fully transparent, so the change is made unseen before it
     * fades back, for 1000 ms in total.
     */
    public void updateInfo(final OnInfoUpdatedListener listener, final View view) {
        boolean viewIsNotVisible = view.getAlpha() != 1;
        if (viewIsNotVisible) {
            view.animate().alpha(1).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (listener != null) {
                        listener.onInfoUpdated();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).start();
        } else {
            // With REVERSE and one repeat the alpha runs 1 to 0 then 0 to 1, and fill-after holds
            // the final opaque value.
            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
            fadeOut.setFillAfter(true);
            fadeOut.setInterpolator(new AccelerateDecelerateInterpolator());
            fadeOut.setDuration(500);
            fadeOut.setRepeatMode(Animation.REVERSE);
            fadeOut.setRepeatCount(1);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // Fires once, at the midpoint, while the view is at alpha 0.
                    if (listener != null) {
                        listener.onInfoUpdated();
                    }
                }
            });

            view.startAnimation(fadeOut);
        }
    }

    /**
     * An empty list does nothing. Otherwise the method shows a swipe stack of the passes for
     * peripheral over a blurred backdrop, under a transparent action bar titled for pass
     * selection. Picking a card closes the overlay and runs entry, payment or exit based on the
     * peripheral's device type; any other device type only closes the overlay.
     */
    @Override
    public void proposePassSelection(@NonNull final List<JPPass> passes, final JPPeripheral peripheral) {
        if (passes.isEmpty()) return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                swipeStack.setOnCardSelectedListener(new SwipeStack.OnCardSelectionListener() {
                    @Override
                    public void onCardSelect(Object itemSelected) {
                        hideSwipeStackLayoutView();

                        // WAY_OUT_WITH_PAYMENT_AREA_BT falls through to the exit case, so it is
                        // handled as an exit, not a payment.
                        switch (peripheral.getDeviceType()) {
                            case WAY_IN:
                                viewModel.executeEntry((JPPass) itemSelected);
                                break;
                            case PAYMENT_AREA_BT:
                                viewModel.executePayment((JPPass) itemSelected);
                                break;
                            case WAY_OUT:
                            case WAY_OUT_WITH_PAYMENT_AREA_BT:
                                viewModel.executeExit((JPPass) itemSelected);
                                break;
                            default:
                                break;
                        }
                    }
                });


                swipeStackButton.setText(JWLocalizer.get(R.string.digitalTicketing_requestNewTicket, getActivity()));
                // The bottom button closes the overlay and starts an entry with a null pass. It is
                // shown only under the condition set just below.
                swipeStackButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideSwipeStackLayoutView();
                        viewModel.executeEntry(null);
                    }
                });

                // The new-ticket button appears only for a WAY_IN peripheral on which transient
                // tickets are enabled; otherwise it is GONE.
                swipeStackButton.setVisibility(
                        peripheral.getDeviceType() == BPDeviceType.WAY_IN
                                && AvailableFeaturesChecker.INSTANCE
                                .isTransientEnabledForPeripheral(peripheral) ? View.VISIBLE : View.GONE
                );

                // Each proposal replaces blurEngine with a fresh engine reading blurredView, and
                // hideSwipeStackLayoutView stops that engine when the overlay closes.
                blurEngine = new BlurEngine(getActivity().getApplicationContext());
                blurEngine.blur(blurredView, blurDestinationView, BlurEngine.Algorithm.FAST);
                blurEngine.start(BlurEngine.Repeat.NO);

                Activity activity = getActivity();
                // The toolbar is shown even if PROCESSING had hidden it, before it is made
                // transparent and titled for the selection.
                if (activity instanceof JMSActivity) {
                    ((JMSActivity) activity).showToolBar();
                }

                // Up in this action bar closes the overlay through hideSwipeStackLayoutView.
                setTransparentActionBar(JWLocalizer.get(R.string.digitalTicketing_selectPass, getActivity()), new NavigationButtonListener() {
                    @Override
                    public boolean onSupportNavigateUp() {
                        hideSwipeStackLayoutView();
                        return false;
                    }
                });

                swipeStack.setAdapter(new PassesSwipeStackAdapter(getActivity(), passes, peripheral));

                swipeStackLayout.setVisibility(View.VISIBLE);

                TextView textViewHeader = (TextView) swipeStackLayout.findViewById(R.id.text_view_header);
                // The header shows the number of passes through the localized tickets_all_header
                // string; three passes pass 3 as its argument.
                textViewHeader.setText(JWLocalizer.get(R.string.tickets_all_header, getActivity(), passes.size()));
            }
        });
    }

    /**
     * Does not open the overlay itself: it shows the voucher FAB, and only a tap on the FAB opens
     * the blurred stack of vouchers. An empty list returns early and leaves the FAB as it was.
     */
    @Override
    public void proposeVoucherSelection(@NonNull final List<Voucher> voucherList) {
        if (voucherList.isEmpty()) return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                selectVoucherFab.setVisibility(View.VISIBLE);
                selectVoucherFab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // For vouchers the bottom button is always shown and only closes the
                        // overlay.
                        swipeStackButton.setText(JWLocalizer.get(R.string.digitalTicketing_selectVoucher_button, getActivity()));
                        swipeStackButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                hideSwipeStackLayoutView();
                            }
                        });

                        swipeStackButton.setVisibility(View.VISIBLE);

                        blurEngine = new BlurEngine(getActivity().getApplicationContext());
                        blurEngine.blur(blurredView, blurDestinationView, BlurEngine.Algorithm.FAST);
                        blurEngine.start(BlurEngine.Repeat.NO);

                        Activity activity = getActivity();
                        if (activity instanceof JMSActivity) {
                            ((JMSActivity) activity).showToolBar();
                        }

                        setTransparentActionBar(JWLocalizer.get(R.string.digitalTicketing_selectVoucher_title, getActivity()), new NavigationButtonListener() {
                            @Override
                            public boolean onSupportNavigateUp() {
                                hideSwipeStackLayoutView();
                                return false;
                            }
                        });

                        // The stack gets a voucher adapter here, and the count header is hidden
                        // because no count is shown for vouchers.
                        swipeStack.setAdapter(new VoucherSwipeStackAdapter(getActivity(), voucherList));

                        swipeStackLayout.setVisibility(View.VISIBLE);

                        TextView textViewHeader = (TextView) swipeStackLayout.findViewById(R.id.text_view_header);
                        textViewHeader.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Closes the selection overlay and restores the chrome. It clears the title, hides the layout,
     * stops the latest blur engine if there is one, and restores the menu icon. Inside
     * DigitalTicketingActivity it also re-enables Up and the transparent toolbar. It needs an
     * attached JMSActivity and a finished onCreateView, because it uses getActivity and
     * swipeStackLayout directly.
     */
    private void hideSwipeStackLayoutView() {
        getActivity().setTitle(null);

        swipeStackLayout.setVisibility(View.GONE);

        if (blurEngine != null) {
            blurEngine.stop();
        }

        ((JMSActivity) getActivity()).showCorrectMenuIcon();
        if (getActivity() instanceof DigitalTicketingActivity) {
            DigitalTicketingActivity activity = (DigitalTicketingActivity) getActivity();
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.setToolbarTransparent(true);
        }
    }

    /**
     * Shows a dialog that cannot be cancelled, so the view model gets exactly one answer: OK
     * resumes with the given card, and Cancel calls resumeDisposedByApp with null. Each button
     * also dismisses the dialog.
     */
    @Override
    public void askToResumeDisposedByApp(final TransientCard transientCard) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
                alertBuilder.setCancelable(false);
                alertBuilder.setTitle(JWLocalizer.get(R.string.generic_warning, getActivity()));
                alertBuilder.setMessage(JWLocalizer.get(R.string.ticket_resume, getActivity()));
                alertBuilder.setPositiveButton(
                        JWLocalizer.get(R.string.generic_ok, getActivity()),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                viewModel.resumeDisposedByApp(transientCard);
                                dialog.dismiss();
                            }
                        }
                );
                alertBuilder.setNegativeButton(
                        JWLocalizer.get(R.string.generic_cancel, getActivity()),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                viewModel.resumeDisposedByApp(null);
                                dialog.dismiss();
                            }
                        }
                );

                alertBuilder.create().show();
            }
        });
    }

    /**
     * loadShowcase and stopShowcase hand the tutorial start and stop to the view model;
     * startShowcase begins the on-screen walkthrough at step one.
     */
    @Override
    public void loadShowcase() {
        viewModel.showcaseStart();
    }

    public void stopShowcase() {
        viewModel.showcaseStop();
    }

    @Override
    public void startShowcase() {
        startShowcase1();
    }

    /**
     * Step one of three. The view model enters its far-away showcase state, and the pass button is
     * highlighted with a circle of radius (width - 3) / 3 and a gradient of half the view width; a
     * width of 1083 gives radius 360 and gradient 541. Next goes to step two. Skip stops the
     * showcase and, outside the lite version, sends the tutorial host home.
     */
    private void startShowcase1() {
        viewModel.showcaseFarAway();

        View view = getView();
        if (view != null) {
            // The root view is made non-clickable while the walkthrough runs.
            view.getRootView().setClickable(false);
        }

        CircularShowcaseDrawer circularShowcaseDrawer = new CircularShowcaseDrawer((getView().getMeasuredWidth() - 3) / 3);
        circularShowcaseDrawer.setGradientRadius(getView().getMeasuredWidth() / 2);

        showCaseStep(
                R.layout.how_to_digital_ticketing,
                R.string.howTo_step1_message,
                passButton,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startShowcase2();
                    }
                }
        ).showcaseDrawer(circularShowcaseDrawer
        ).arrow(TutorialArrowView.Arrow.Up
        ).onSkipClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopShowcase();
                if (!getSettings().isShowingLiteVersion()) {
                    ((TutorialActivity) getActivity()).startHome();
                }
            }
        }).listener(new JMSTutorial.Listener() {
            @Override
            public void onPrepareContentView(View contentView) {
                View balloonView = contentView.findViewById(R.id.view_how_to_baloon);

                // The balloon sits below the pass button. The lite version adds two double margins
                // to that offset.
                int topMargin = passButton.getMeasuredHeight();

                if (getSettings().isShowingLiteVersion()) {
                    topMargin += getResources().getDimensionPixelSize(R.dimen.margin_double) * 2;
                }

                ((RelativeLayout.LayoutParams) balloonView.getLayoutParams())
                        .topMargin = topMargin;

                // The tutorial's buttons are pinned to the top of the content view.
                View showcaseButtonsLayoutView = contentView.findViewById(R.id.view_how_to_buttons);
                ((RelativeLayout.LayoutParams) showcaseButtonsLayoutView.getLayoutParams())
                        .addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
        }).skippable(false)
                .build((JMSActivity) getActivity())
                .show();
    }

    /**
     * Step two repeats step one's circle on the pass button, with the view model in its
     * inbound-at-gate showcase state. Next goes to step three, and skip behaves as in step one.
     */
    private void startShowcase2() {

        viewModel.showcaseInboundAtGate();

        CircularShowcaseDrawer circularShowcaseDrawer = new CircularShowcaseDrawer((getView().getMeasuredWidth() - 3) / 3);
        circularShowcaseDrawer.setGradientRadius(getView().getMeasuredWidth() / 2);

        showCaseStep(
                R.layout.how_to_digital_ticketing,
                R.string.howTo_step2_message,
                passButton,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startShowcase3();
                    }
                }
        ).showcaseDrawer(circularShowcaseDrawer
        ).arrow(TutorialArrowView.Arrow.Up
        ).onSkipClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopShowcase();
                if (!getSettings().isShowingLiteVersion()) {
                    ((TutorialActivity) getActivity()).startHome();
                }
            }
        }).listener(new JMSTutorial.Listener() {
            @Override
            public void onPrepareContentView(View contentView) {
                View balloonView = contentView.findViewById(R.id.view_how_to_baloon);

                int topMargin = passButton.getMeasuredHeight();
                if (getSettings().isShowingLiteVersion()) {
                    topMargin += getResources().getDimensionPixelSize(R.dimen.margin_double) * 2;
                }

                ((RelativeLayout.LayoutParams) balloonView.getLayoutParams())
                        .topMargin = topMargin;

                View showcaseButtonsLayoutView = contentView.findViewById(R.id.view_how_to_buttons);
                ((RelativeLayout.LayoutParams) showcaseButtonsLayoutView.getLayoutParams())
                        .addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
        }).skippable(false)
                .build((JMSActivity) getActivity())
                .show();
    }

    /**
     * Step three highlights the status card with a rectangle of its size and the card corner
     * radius, and a gradient the width of the view and the height of the cards layout. Next stops
     * the view model's showcase, then starts the passes showcase on a lite landing host. A
     * tutorial host, outside the lite version, is sent to its own passes showcase.
     */
    private void startShowcase3() {
        RectangularShowcaseDrawer rectangularShowcaseDrawer = new RectangularShowcaseDrawer(
                statusCard.getWidth(),
                statusCard.getHeight(),
                getResources().getDimensionPixelOffset(R.dimen.digital_ticketing_card_corner_radius)
        );

        rectangularShowcaseDrawer.setGradientWidth(getView().getMeasuredWidth());
        rectangularShowcaseDrawer.setGradientHeight(layoutCards.getMeasuredHeight());

        showCaseStep(
                R.layout.how_to_digital_ticketing,
                R.string.howTo_step3_message,
                statusCard,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        viewModel.showcaseStop();

                        Activity activity = getActivity();

                        if (activity != null && activity instanceof LandingLiteActivity) {
                            ((LandingLiteActivity) activity).startPassesShowcase();

                        } else if (activity != null && activity instanceof TutorialActivity) {
                            stopShowcase();
                            if (!getSettings().isShowingLiteVersion()) {
                                ((TutorialActivity) getActivity()).startPassesShowcase();
                            }
                        }
                    }
                }
        ).showcaseDrawer(rectangularShowcaseDrawer
        ).arrow(TutorialArrowView.Arrow.Down
        ).onSkipClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopShowcase();
                if (!getSettings().isShowingLiteVersion()) {
                    ((TutorialActivity) getActivity()).startHome();
                }
            }
        }).listener(new JMSTutorial.Listener() {
            @Override
            public void onPrepareContentView(View contentView) {
                View balloonView = contentView.findViewById(R.id.view_how_to_baloon);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) balloonView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // The balloon is anchored to the bottom, one double margin above the cards layout,
                // and its down arrow points at the status card.
                layoutParams.bottomMargin = layoutCards.getMeasuredHeight()
                        + getResources().getDimensionPixelSize(R.dimen.margin_double);
            }
        }).build((JMSActivity) getActivity())
                .show();
    }
}
