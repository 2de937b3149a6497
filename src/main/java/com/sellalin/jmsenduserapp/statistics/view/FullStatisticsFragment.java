/*
 * Shows three statistics cards (time, money and parking count) and loads their totals through a
 * StatsFragmentViewModel. The data comes from the web when a user is signed in and from the local
 * database otherwise. fetchData resets a response counter and starts the load. Each of the view
 * model's three callbacks then runs on the UI thread, where it fills one card, marks it clickable
 * in tailClickableMap and bumps the counter; the third result stops the pull-to-refresh spinner. A
 * card opens GraphActivity with its StatsType only after its own total has arrived, and a how_to
 * launch extra also runs a one-step tutorial over the toolbar.
 */
package com.sellalin.jmsenduserapp.statistics.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment;
import com.sellalin.jmsenduserapp.lite.listener.StatsCardActionListener;
import com.sellalin.jmsenduserapp.lite.view.CommonsInFragmentStats;
import com.sellalin.jmsenduserapp.lite.viewmodel.StatsFragmentViewModel;
import com.sellalin.jmsenduserapp.statistics.model.StatsType;
import com.sellalin.jmsenduserapp.traking.Tracker;
import com.sellalin.jmsenduserapp.traking.TrackerAction;
import com.sellalin.jmsenduserapp.tutorial.JMSTutorial;
import com.sellalin.jmsenduserapp.tutorial.view.TutorialArrowView;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.github.amlcurran.showcaseview.FillShowcaseDrawer;
import com.brivemex.common.tracking.model.Trace;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class FullStatisticsFragment extends JMSGenericFragment {

    /**
     * Card helper: initStatsCard wires each card view in onCreateView, and getStatsCardViewModel
     * is what the data callbacks use to set each card's total.
     */
    private CommonsInFragmentStats commonStatsFragment = new CommonsInFragmentStats();
    private SwipeRefreshLayout swipeContainer;

    /**
     * Read from the launching activity's how_to intent extra in onCreate; true starts the tutorial
     * immediately.
     */
    private boolean showHowTo;

    private StatsFragmentViewModel viewModel;
    private Trace trace;
    /**
     * Per-card click flag, false until that card's own total has been delivered, so a card cannot
     * open its graph before its data arrives.
     */
    private Map<StatsType, Boolean> tailClickableMap;



    @Override
    public String getTitle() {
        return JWLocalizer.get(R.string.menu_item_statistics, getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showHowTo = getActivity().getIntent().getBooleanExtra("how_to", false);

        // The view model and click flags are built only when no view model exists yet, with all
        // three cards starting unclickable.
        if (viewModel == null) {
            tailClickableMap = new HashMap<>();
            tailClickableMap.put(StatsType.TIME, false);
            tailClickableMap.put(StatsType.PARKINGS_COUNT, false);
            tailClickableMap.put(StatsType.MONEY, false);
            StatsFragmentViewModel.FetchFrom fetchFrom = StatsFragmentViewModel.FetchFrom.DATABASE;
            // A signed-in user switches the source from the local database to the web.
            if (Settings.get(getActivity()).getUser() != null)  fetchFrom = StatsFragmentViewModel.FetchFrom.WEB;

            viewModel = new StatsFragmentViewModel(getActivity(), null, fetchFrom);
        }

        // The tutorial starts in onCreate, before this fragment has a view, so it anchors on the
        // activity window's toolbar rather than on this fragment's layout.
        if (showHowTo) {
            loadShowcase();
            startShowcase();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.full_stats_fragment, container, false);

        // One Intent and one Bundle are shared by all three card listeners; each click overwrites
        // STATS_TYPE_EXTRA and re-puts the extras before starting GraphActivity.
        final Intent intent = new Intent(getActivity(), GraphActivity.class);
        final Bundle b = new Bundle();

        swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
        // Only a signed-in user gets pull-to-refresh, matching the WEB source chosen in onCreate;
        // for database data the spinner is disabled and the load runs once.
        if (getSettings().getUser() != null) {
            swipeContainer.setEnabled(true);
            swipeContainer.setColorSchemeColors(WLColors.Type.primary.get());
            // Posted so setRefreshing runs after the layout is attached and the spinner shows for
            // the first load; updateSwipeContainerState clears it after three results.
            swipeContainer.post(new Runnable() {
                @Override
                public void run() {
                    swipeContainer.setRefreshing(true);
                    fetchData();
                }
            });
            swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    fetchData();
                }
            });
        }
        else {
            swipeContainer.setEnabled(false);
            fetchData();
        }

        StatsCard statsCardTime = (StatsCard) rootView.findViewById(R.id.card_time);
        // Shared by all three cards; it shows the approximated-value warning as an OK dialog,
        // which needs the host activity to be a JMSActivity.
        StatsCardActionListener statsCardActionListener = new StatsCardActionListener() {
            @Override
            public void onApproximatedWarningClick() {
                ((JMSActivity)getActivity()).showOkAlertDialog(JWLocalizer.get(R.string.statistics_approximated, getActivity())
                                , JWLocalizer.get(R.string.generic_warning, getActivity()));
            }

        };
        // initStatsCard returns the card view, so the click listener is attached in the same
        // chain.
        commonStatsFragment.initStatsCard(getActivity(), statsCardTime, statsCardActionListener, StatsType.TIME).setOnClickListener(getCardClickListener(intent, b, StatsType.TIME));

        StatsCard statsCardMoney = (StatsCard) rootView.findViewById(R.id.card_money);
        commonStatsFragment.initStatsCard(getActivity(), statsCardMoney, statsCardActionListener, StatsType.MONEY).setOnClickListener(getCardClickListener(intent, b, StatsType.MONEY));

        StatsCard statsCardParkingCount = (StatsCard) rootView.findViewById(R.id.card_parking_count);
        commonStatsFragment.initStatsCard(getActivity(), statsCardParkingCount, statsCardActionListener, StatsType.PARKINGS_COUNT).setOnClickListener(getCardClickListener(intent, b, StatsType.PARKINGS_COUNT));

        return rootView;
    }

    @Override
    public TrackerAction getResumeTrackerAction() {
        return TrackerAction.STATISTICS_PAGE_OPENED;
    }

    @Override
    public TrackerAction getPauseTrackerAction() {
        return TrackerAction.STATISTICS_PAGE_CLOSED;
    }

    @NonNull
    private View.OnClickListener getCardClickListener(final Intent intent, final Bundle b, final StatsType statsType) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onStatisticsCardClick(b, intent, statsType);
            }
        };
    }

    private void onStatisticsCardClick(Bundle b, Intent intent, StatsType statsType) {
        // A missing map entry counts as not clickable, the same as false.
        Boolean isCardClickable = tailClickableMap.get(statsType);
        if (isCardClickable!= null && isCardClickable) {

            Tracker.track(TrackerAction.STATISTICS_TIME_OPENED);

            b.putSerializable(GraphActivity.STATS_TYPE_EXTRA, statsType);
            intent.putExtras(b);
            startActivity(intent);
        }
    }

    /**
     * Each callback posts its work to the UI thread, so view updates, map writes and the counter
     * change all happen there.
     */
    private StatsFragmentViewModel.OnDataCalculatedListener onDataCalculatedListener = new StatsFragmentViewModel.OnDataCalculatedListener() {
        @Override
        public void onTimeDataCalculated(final float timeTotal) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tailClickableMap.put(StatsType.TIME, true);
                    commonStatsFragment.getStatsCardViewModel(StatsType.TIME).setTotal(timeTotal, false);
                    updateSwipeContainerState();
                }
            });
        }

        @Override
        public void onCostDataCalculated(final float costTotal, final boolean approximated) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tailClickableMap.put(StatsType.MONEY, true);
                    // Only the money card passes on the approximated flag; the time and parking
                    // count cards always get false.
                    commonStatsFragment.getStatsCardViewModel(StatsType.MONEY).setTotal(costTotal, approximated);
                    updateSwipeContainerState();
                }
            });
        }

        @Override
        public void onParkingCountDataCalculated(final float parkingCountTotal) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tailClickableMap.put(StatsType.PARKINGS_COUNT, true);
                    commonStatsFragment.getStatsCardViewModel(StatsType.PARKINGS_COUNT).setTotal(parkingCountTotal, false);
                    updateSwipeContainerState();
                }
            });
        }

        // Counts results since the last fetchData. For example, time (1), money (2) and parking
        // count (3) may arrive in any order, and only the third stops the spinner.
        private synchronized void updateSwipeContainerState() {
            Timber.d("updateSwipeContainerState() called, response= " + response);
            response++;
            if (response==3) {
                // swipeContainer is only set in onCreateView, hence the null check.
                if (swipeContainer != null) swipeContainer.setRefreshing(false);
            }
        }
    };

    /**
     * Result counter written by both fetchData and updateSwipeContainerState.
     */
    private int response = 0;

    private synchronized void fetchData() {
        // Reset before requesting, so each refresh counts its own three results instead of
        // continuing from the previous fetch.
        response = 0;
        viewModel.fetchData(onDataCalculatedListener);
    }

    /**
     * Left empty; startShowcase builds and shows the whole tutorial.
     */
    @Override
    public void loadShowcase() {
    }

    @Override
    public void startShowcase() {
        showCase1();
    }

    /**
     * Single tutorial step: the toolbar's child at index 1 is highlighted by a filled drawer with
     * a 300 gradient radius, and an up arrow points at it.
     */
    private void showCase1() {
        FillShowcaseDrawer showcaseDrawer = new FillShowcaseDrawer();
        showcaseDrawer.setGradientRadius(300f);
        showCaseStep(R.layout.how_to_tabs_with_toolbar,
                R.string.howTo_step7_message,
                ((Toolbar) getActivity().getWindow().findViewById(R.id.toolbar)).getChildAt(1),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finishing reloads data through stopShowcase. Outside the lite version it
                        // also finishes the host activity with RESULT_OK, while skipping gives
                        // RESULT_CANCELED.
                        stopShowcase();
                        if (!getSettings().isShowingLiteVersion()) {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    }
                })
                .showcaseDrawer(showcaseDrawer)
                .onSkipClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stopShowcase();
                        if (!getSettings().isShowingLiteVersion()) {
                            getActivity().setResult(Activity.RESULT_CANCELED);
                            getActivity().finish();
                        }
                    }
                })
                .listener(new JMSTutorial.Listener() {
                    @Override
                    public void onPrepareContentView(View contentView) {
                        View arrowView = contentView.findViewById(R.id.view_how_to_baloon);
                        // The balloon's parent LinearLayout sits in a RelativeLayout. Its top
                        // margin becomes the toolbar's measured height plus three margins, for
                        // example a 56px toolbar and an 8px margin give 80px, placing it below the
                        // toolbar.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((LinearLayout) arrowView.getParent()).getLayoutParams();
                        params.topMargin = getActivity().getWindow().findViewById(R.id.toolbar).getMeasuredHeight()
                                + getResources().getDimensionPixelOffset(R.dimen.margin) * 3;
                    }
                })
                .arrow(TutorialArrowView.Arrow.Up)
                .arrowMarginLeft(getResources().getDimensionPixelOffset(R.dimen.margin_double) * 5)
                .build((JMSActivity) getActivity())
                .show();
    }

    private void stopShowcase() {
        // refresh data to leave how to mode
        fetchData();
    }

}
