/*
 * Drives a ViewPager of pass-list tabs. setupPages decides which pages exist, and the constructor
 * builds a JPPassListViewModel only for those pages. The active, booked and seasonal pages all
 * read the active-passes repository, each with its own filter, while history reads the closed
 * repository. instantiateItem inflates one list container per page and hands it to that page's
 * view model. onPageSelected starts the selected page's view model and shows or hides search in
 * the hosting PassesActivity. The order of the pages list gives each tab its ViewPager position.
 */
package com.sellalin.jmsenduserapp.ticket.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.model.business.JPPass;
import com.sellalin.jmsenduserapp.model.business.seasonal.Seasonal;
import com.sellalin.jmsenduserapp.model.business.seasonal.SeasonalState;
import com.sellalin.jmsenduserapp.model.business.transientcard.Status;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalDetailRenewSettingsViewModel;
import com.sellalin.jmsenduserapp.ticket.data.PassesRepositoriesFactory;
import com.sellalin.jmsenduserapp.ticket.data.repository.JPPassesRepositoryReadOnly;
import com.sellalin.jmsenduserapp.ticket.listener.JpPassCardClickListener;
import com.sellalin.jmsenduserapp.ticket.view.PassesActivity;
import com.sellalin.jmsenduserapp.ticket.view.RecyclerViewAndSwipeRefreshLayoutContainer2;
import com.sellalin.jmsenduserapp.ticket.viewmodel.JPPassListViewModel;
import com.sellalin.jmsenduserapp.utils.AvailableFeaturesChecker;
import com.brivemex.common.utils.JWLocalizer;

import java.util.LinkedList;
import java.util.List;

import timber.log.Timber;

public class TicketsPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * Positions are taken from the pages list, not from these ordinals.
     */
    private enum Page {
        ACTIVE, BOOKING, SEASONALS, HISTORY
    }

    /**
     * The index in this list is the ViewPager position of each tab.
     */
    private List<Page> pages = new LinkedList<>();
    private final Activity activity;

    private JPPassListViewModel viewModelActivePasses;
    private JPPassListViewModel viewModelBookedPasses;
    private JPPassListViewModel viewModelSeasonals;
    private JPPassListViewModel viewModelHistory;

    /**
     * Set when the active page is instantiated; it stays null until then.
     */
    RecyclerViewAndSwipeRefreshLayoutContainer2 activeRecyclerViewAndSwipeRefreshLayoutContainer;


    public TicketsPagerAdapter(
            JMSActivity activity,
            JpPassCardClickListener ticketCardClickListener,
            SeasonalDetailRenewSettingsViewModel.Listener seasonalRenewListener
    ) {

        this.activity = activity;
        Context applicationContext = activity.getApplicationContext();
        // This must run before the contains checks below, which read the filled list.
        setupPages();

        if (pages.contains(Page.ACTIVE)) {
            createActiveViewModel(activity, ticketCardClickListener, seasonalRenewListener, applicationContext);
        }

        if (pages.contains(Page.BOOKING)) {
            createBookingViewModel(activity, ticketCardClickListener, seasonalRenewListener, applicationContext);
        }

        if (pages.contains(Page.SEASONALS)) {
            createSeasonalsViewModel(activity, ticketCardClickListener, seasonalRenewListener, applicationContext);
        }

        if (pages.contains(Page.HISTORY)) {
            // The history page is built without the seasonal renew listener.
            createHistoryViewModel(activity, ticketCardClickListener, applicationContext);
        }
    }

    private void createHistoryViewModel(JMSActivity activity, JpPassCardClickListener ticketCardClickListener, Context applicationContext) {
        JPPassesRepositoryReadOnly repository = PassesRepositoriesFactory.provideClosedRepository(applicationContext);

        // Unlike the other pages, this one passes 0 for both header string resources and sets no
        // filter.
        viewModelHistory = new JPPassListViewModel.TicketsViewViewModelBuilder(
            activity,
            0,
            0
    )
            .setRepository(repository)
            .setClickListenerCallback(ticketCardClickListener)
            .build();
    }

    private void createSeasonalsViewModel(JMSActivity activity, JpPassCardClickListener ticketCardClickListener, SeasonalDetailRenewSettingsViewModel.Listener seasonalRenewListener, Context applicationContext) {
        // Returns false only for Seasonal passes in state NOT_ACTIVE or PENDING; any other pass,
        // seasonal or not, returns true.
        JPPassListViewModel.Filter filter = new JPPassListViewModel.Filter() {
            @Override
            public boolean filter(JPPass pass) {
                if (pass instanceof Seasonal) {
                    Seasonal seasonal = (Seasonal) pass;
                    SeasonalState state = seasonal.getSeasonalStatus().getState();
                    if (state == SeasonalState.NOT_ACTIVE || state == SeasonalState.PENDING) {
                        return false;
                    }
                }
                return true;
            }
        };

        JPPassesRepositoryReadOnly repository = PassesRepositoriesFactory.provideActivePassesRepository(applicationContext);

        viewModelSeasonals = new JPPassListViewModel.TicketsViewViewModelBuilder(
                activity,
                R.string.passes_seasonals_header_singular,
                R.string.passes_seasonals_header_plural
        )
                .setRepository(repository)
                .setFilter(filter)
                .setClickListenerCallback(ticketCardClickListener)
                .setSeasonalRenewListener(seasonalRenewListener)
                .build();
    }

    private void createBookingViewModel(JMSActivity activity, JpPassCardClickListener ticketCardClickListener, SeasonalDetailRenewSettingsViewModel.Listener seasonalRenewListener, Context applicationContext) {
        // Returns false only for a TransientCard whose status is NOT_ACTIVE and whose type is
        // BOOKING; everything else returns true.
        JPPassListViewModel.Filter filter = new JPPassListViewModel.Filter() {
            @Override
            public boolean filter(JPPass pass) {
                if (pass instanceof TransientCard) {
                    final TransientCard transientCard = (TransientCard) pass;
                    final Status status = transientCard.getTicketStatus().getStatus();
                    final boolean isTypePending =  status == Status.NOT_ACTIVE
                            && transientCard.getType() == TransientCard.Type.BOOKING;
                    if (isTypePending) {
                        return false;
                    }
                }
                return true;
            }
        };

        JPPassesRepositoryReadOnly repository = PassesRepositoriesFactory.provideActivePassesRepository(applicationContext);

        viewModelBookedPasses = new JPPassListViewModel.TicketsViewViewModelBuilder(
                activity,
                R.string.passes_booked_header_singular,
                R.string.passes_booked_header_plural
        )
                .setRepository(repository)
                .setFilter(filter)
                .setClickListenerCallback(ticketCardClickListener)
                .setSeasonalRenewListener(seasonalRenewListener)
                .build();
    }

    private void createActiveViewModel(JMSActivity activity, JpPassCardClickListener ticketCardClickListener, SeasonalDetailRenewSettingsViewModel.Listener seasonalRenewListener, Context applicationContext) {
        // Returns false for transient cards with status ACTIVE or PAID, for NOT_ACTIVE cards of
        // type TRANSIENT_CARD, and for seasonals in state ACTIVE. Example: a NOT_ACTIVE card of
        // type BOOKING returns true.
        JPPassListViewModel.Filter filter = new JPPassListViewModel.Filter() {
            @Override
            public boolean filter(JPPass pass) {
                if (pass instanceof TransientCard) {
                    final TransientCard transientCard = (TransientCard) pass;
                    final Status status = transientCard.getTicketStatus().getStatus();
                    final boolean isTypeTransientInactive = (status == Status.NOT_ACTIVE && transientCard.getType() == TransientCard.Type.TRANSIENT_CARD);
                    final boolean isStatusActive = status == Status.ACTIVE;
                    final boolean isStatusPaid = status == Status.PAID;

                    if (isTypeTransientInactive || isStatusActive || isStatusPaid) {
                        return false;
                    }
                } else if (pass instanceof Seasonal) {
                    if (((Seasonal) pass).getSeasonalStatus().getState() == SeasonalState.ACTIVE) {
                        return false;
                    }
                }
                return true;
            }
        };

        JPPassesRepositoryReadOnly repository = PassesRepositoriesFactory.provideActivePassesRepository(applicationContext);

        viewModelActivePasses = new JPPassListViewModel.TicketsViewViewModelBuilder(
                activity,
                R.string.passes_active_header_singular,
                R.string.passes_active_header_plural
        )
                .setRepository(repository)
                .setFilter(filter)
                .setClickListenerCallback(ticketCardClickListener)
                .setSeasonalRenewListener(seasonalRenewListener)
                .build();
    }

    /**
     * ACTIVE is always first and HISTORY always last; the middle two depend on the feature
     * checker. Example: booking disabled with no pending booked passes and seasonals enabled gives
     * [ACTIVE, SEASONALS, HISTORY], so position 1 is SEASONALS.
     */
    private void setupPages() {
        pages.add(Page.ACTIVE);
        if (AvailableFeaturesChecker.INSTANCE.isBookingEnabled() || AvailableFeaturesChecker.INSTANCE.hasPendingBookedPasses()) {
            pages.add(Page.BOOKING);
        }
        if (AvailableFeaturesChecker.INSTANCE.isSeasonalEnabled() || AvailableFeaturesChecker.INSTANCE.hasPendingSeasonalPasses()) {
            pages.add(Page.SEASONALS);
        }
        pages.add(Page.HISTORY);
    }

    /**
     * Returns null until instantiateItem has run for the active page.
     */
    public RecyclerViewAndSwipeRefreshLayoutContainer2 getActiveRecyclerViewContainer() {
        return activeRecyclerViewAndSwipeRefreshLayoutContainer;
    }

    /**
     * viewModelActivePasses is always built, because setupPages always adds ACTIVE.
     */
    public void loadShowcase() {
        viewModelActivePasses.loadShowcase(activity);
    }

    public void fetchActivePasses() {
        // The showcase is removed before the list is started.
        viewModelActivePasses.removeShowcase();
        viewModelActivePasses.start();
    }

    public void forceFetchActivePasses() {
        // Unlike start(), this calls fetchData with true.
        viewModelActivePasses.fetchData(true);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view itself as its key, so an identity check
        // is enough.
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are localized and then upper-cased in the default locale.
        Page page = pages.get(position);
        String title;

        if (page == Page.ACTIVE) {
            title = JWLocalizer.get(R.string.tickets_active_title, activity).toUpperCase();
        } else if (page == Page.BOOKING) {
            title = JWLocalizer.get(R.string.tickets_booked_title, activity).toUpperCase();
        } else if (page == Page.SEASONALS) {
            title = JWLocalizer.get(R.string.tickets_seasonals_title, activity).toUpperCase();
        } else if (page == Page.HISTORY) {
            title = JWLocalizer.get(R.string.tickets_history_title, activity).toUpperCase();
        } else {
            throw new IllegalArgumentException("unknown page key for the given position: position=[" + position + "]");
        }
        return title;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Timber.d("instantiateItem() called with: container = [" + container + "], position = [" + position + "]");
        /* inflate view */
        View view = activity.getLayoutInflater().inflate(R.layout.tickets_list2, container, false);
        // The container is looked up by id inside the inflated tickets_list2 layout and cast to
        // the custom container type.
        RecyclerViewAndSwipeRefreshLayoutContainer2 v = (RecyclerViewAndSwipeRefreshLayoutContainer2) view.findViewById(R.id.recycler_view_and_swipe_refresh_layout_container);

        /* pick the view model for the page */
        JPPassListViewModel ticketsViewViewModel;
        Page page = pages.get(position);

        if (page == Page.ACTIVE) {
            ticketsViewViewModel = viewModelActivePasses;
            /* Saving reference to the active cards view */
            activeRecyclerViewAndSwipeRefreshLayoutContainer = v;
        } else if (page == Page.BOOKING) {
            ticketsViewViewModel = viewModelBookedPasses;
        } else if (page == Page.SEASONALS) {
            ticketsViewViewModel = viewModelSeasonals;
        } else if (page == Page.HISTORY) {
            ticketsViewViewModel = viewModelHistory;
        } else {
            throw new IllegalArgumentException("unknown page key for the given position: position=[" + position + "]");
        }
        // The view model gets its container before the page view is added to the pager.
        ticketsViewViewModel.setView(v);

        // PagerAdapter expects instantiateItem to add the page view to the container itself.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem for this position.
        container.removeView((View) object);
    }

    @Override
    public void onPageSelected(int position) {
        // The activity is cast to PassesActivity, so this listener expects to be hosted by one;
        // any other activity throws ClassCastException. Search is turned on first so that only the
        // history branch turns it off.
        Page page = pages.get(position);
        ((PassesActivity)activity).setSearchVisibility(true);
        if (page == Page.ACTIVE) {
            viewModelActivePasses.start();
        } else if (page == Page.BOOKING) {
            viewModelBookedPasses.start();
        } else if (page == Page.SEASONALS) {
            viewModelSeasonals.start();
        } else if (page == Page.HISTORY) {
            // Starting the history view model on selection loads the closed passes repository.
            viewModelHistory.start();
            // the history page hides the search toolbar
            ((PassesActivity)activity).setSearchVisibility(false);
        } else {
            throw new IllegalArgumentException("unknown page key for the given position: position=[" + position + "]");
        }
    }

    public void onDestroy() {
        // Null checks are needed because only the pages kept by setupPages get a view model.
        if (this.viewModelActivePasses != null) this.viewModelActivePasses.onDestroy();
        if (this.viewModelBookedPasses != null) this.viewModelBookedPasses.onDestroy();
        if (this.viewModelSeasonals != null) this.viewModelSeasonals.onDestroy();
        if (this.viewModelHistory != null) this.viewModelHistory.onDestroy();
    }

    /**
     * Only page selection is acted on; scroll callbacks are left empty.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
