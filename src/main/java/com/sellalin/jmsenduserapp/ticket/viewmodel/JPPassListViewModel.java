/*
 * Feeds a RecyclerView adapter with passes from a read-only repository, and drives the view's
 * loading wheel, end-reached flag and paging callbacks. The repository's concrete type picks the
 * path: a non-paged repository returns a plain list, and a paged one returns a pair of end-reached
 * flag and list. fetchData, loadPage and setFilter each branch on that type, and for any other
 * type they log a warning or mark the end. Every request runs on the io scheduler, delivers on the
 * main thread and is held in one CompositeDisposable that stop() clears. A showcase mode fills the
 * adapter with fake cards and makes start() skip loading.
 */
package com.sellalin.jmsenduserapp.ticket.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;

import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.model.business.JPPass;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalDetailRenewSettingsViewModel;
import com.sellalin.jmsenduserapp.ticket.adapter.JPPassListAdapter;
import com.sellalin.jmsenduserapp.ticket.data.repository.JPNotPagedPassesRepositoryReadOnly;
import com.sellalin.jmsenduserapp.ticket.data.repository.JPPagedPassesRepositoryReadOnly;
import com.sellalin.jmsenduserapp.ticket.data.repository.JPPassesRepositoryReadOnly;
import com.sellalin.jmsenduserapp.ticket.listener.JpPassCardClickListener;
import com.sellalin.jmsenduserapp.ticket.listener.TicketsActivitySnackBarShower;
import com.sellalin.jmsenduserapp.ticket.view.RecyclerViewAndSwipeRefreshLayoutContainerContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.security.InvalidParameterException;
import java.util.LinkedList;
import java.util.List;

import kotlin.Pair;

import timber.log.Timber;

public class JPPassListViewModel implements RecyclerViewAndSwipeRefreshLayoutContainerContract.ViewModel {
    private final JPPassesRepositoryReadOnly repository;
    /**
     * Reported to the view through isFetchDataFromWebAllowed(); the constructor also puts the
     * adapter in search mode exactly when this is false.
     */
    private final boolean isFetchDataFromWebAllowed;
    //MVVM view
    private RecyclerViewAndSwipeRefreshLayoutContainerContract.View view;
    private JPPassListAdapter recycleViewAdapter;
    /**
     * True while the fake showcase cards are displayed, so that start() does not replace them with
     * loaded data.
     */
    private boolean loadShowcase = false;
    /**
     * Holds every request subscription so that stop() can cancel all of them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Optional; updateDataSet drops each pass for which this returns true, and a null filter keeps
     * every pass.
     */
    private Filter filter;
    /**
     * Next page to ask the paged repository for; starts at 1 and is advanced only by a successful
     * loadPage whose end flag is false.
     */
    private int page = 1;


    /**
     * Reached only through build(), which has already checked the repository and the context;
     * search mode is the inverse of web fetching, so a builder set to false gives setSearch(true).
     */
    private JPPassListViewModel(TicketsViewViewModelBuilder builder) {
        repository = builder.repository;
        this.recycleViewAdapter = new JPPassListAdapter(
                builder.context, builder.headerString, builder.headerStringPlural, builder.ticketCardClickListener,
                builder.seasonalRenewListener
        );
        this.recycleViewAdapter.setSearch(!builder.isFetchDataFromWebAllowed);
        this.isFetchDataFromWebAllowed = builder.isFetchDataFromWebAllowed;
        filter = builder.filter;
    }

    /**
     * ***************************************************************************
     * public methods
     * ***************************************************************************
     */


    @Override
    public void start() {
        // Once loadShowcase has been called, nothing is fetched here until removeShowcase resets
        // the flag.
        if (!loadShowcase) {
            fetchData(false);
        }
    }

    @Override
    public void fetchData(boolean forceFreshData) {
        // The snackbar only informs the user; the request below is still made without internet
        // access.
        TicketsActivitySnackBarShower.INSTANCE.showSnackbarIfNoInternetAccess();
        // The result shape differs by repository type, so each branch needs its own observer: a
        // plain list here, and a (end-reached, list) pair in the paged branch.
        if (repository instanceof JPNotPagedPassesRepositoryReadOnly) {
            //noinspection ConstantConditions
            disposables.add(((JPNotPagedPassesRepositoryReadOnly) repository).getJPPasses(forceFreshData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            // The view can still be null if setView has not been called yet, so
                            // every view call is guarded.
                            if (view != null) {
                                view.showLoadingWheel();
                            }
                        }
                    })
                    .subscribeWith(new DisposableSingleObserver<List<JPPass>>() {
                        @Override
                        public void onSuccess(List<JPPass> passes) {
                            updateDataSet(passes);
                            if (view != null) {
                                view.hideLoadingWheel();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error the adapter keeps whatever it showed before; only the wheel
                            // is hidden.
                            if (view != null) {
                                view.hideLoadingWheel();
                            }
                        }
                    }));
        } else if (repository instanceof JPPagedPassesRepositoryReadOnly) {
            //noinspection ConstantConditions
            disposables.add(((JPPagedPassesRepositoryReadOnly) repository).getJPPasses(forceFreshData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            if (view != null) {
                                view.showLoadingWheel();
                            }
                        }
                    })
                    .subscribeWith(new DisposableSingleObserver<Pair<Boolean, List<JPPass>>>() {
                        @Override
                        public void onSuccess(Pair<Boolean, List<JPPass>> passes) {
                            if (view != null) {
                                // The pair's first value is the end-reached flag, and it is passed
                                // to the view before the list is shown.
                                view.setEndReached(passes.getFirst());
                            }
                            updateDataSet(passes.getSecond());
                            if (view != null) {
                                view.hideLoadingWheel();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view != null) {
                                view.hideLoadingWheel();
                            }
                        }
                    }));
        } else {
            // For any other repository type nothing is requested and the loading wheel is never
            // shown.
            Timber.w("fetchData: unknown repository implementation");
        }
    }

    private void updateDataSet(List<JPPass> passes) {
        final List<JPPass> filteredPasses = new LinkedList<>();

        for (JPPass pass : passes) {
            // A Filter returning true removes the pass: with three passes and a filter that
            // returns true for one of them, the adapter receives two.
            if (filter == null || !filter.filter(pass)) {
                filteredPasses.add(pass);
            }
        }

        recycleViewAdapter.updateDataSet(filteredPasses);
        recycleViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadPage() {
        if (repository instanceof JPPagedPassesRepositoryReadOnly) {
            // The first argument is true for every page except the first, so page 1 passes false
            // and page 3 passes true.
            TicketsActivitySnackBarShower.INSTANCE.showSnackbarIfNoInternetAccess();
            //noinspection ConstantConditions
            disposables.add(((JPPagedPassesRepositoryReadOnly) repository).getJPPasses((page != 1), page)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            // A placeholder row is shown while the page loads; it is removed on
                            // both success and error.
                            recycleViewAdapter.addLoadingItem();
                        }
                    })
                    .subscribeWith(new DisposableSingleObserver<Pair<Boolean, List<JPPass>>>() {
                        @Override
                        public void onSuccess(Pair<Boolean, List<JPPass>> passes) {
                            final Boolean endReached = passes.getFirst();
                            if (view != null) {
                                view.setEndReached(endReached);
                            }
                            // The page advances only when the end flag is false, so a success on
                            // page 1 with false sets page to 2 for the next call.
                            if (!endReached) {
                                page++;
                            } else {
                                updateDataSet(passes.getSecond());
                            }
                            if (view != null) {
                                view.pageLoaded();
                            }
                            recycleViewAdapter.removeLoadingItem();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // page is not advanced on error, so the next loadPage asks for the
                            // same page again.
                            recycleViewAdapter.removeLoadingItem();
                            if (view != null) {
                                view.pageLoaded();
                            }
                        }
                    }));
        } else {
            if (view != null) {
                // A non-paged repository has no further pages, so the view is told the end is
                // reached and stops asking.
                view.setEndReached(true);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.Adapter getAdapter() {
        return recycleViewAdapter;
    }


    @Override
    public void stop() {
        // clear() cancels the current requests but leaves the composite usable; in RxJava,
        // anything added to a disposed composite is disposed immediately, so a later fetchData
        // would silently do nothing.
        disposables.clear();
    }

    public void onDestroy() {
        // Only the adapter is cleaned up here; pending requests are cancelled by stop().
        recycleViewAdapter.onDestroy();
    }

    @Override
    public boolean isFetchDataFromWebAllowed() {
        return isFetchDataFromWebAllowed;
    }

    /**
     * ***************************************************************************
     * public interface
     * ***************************************************************************
     */

    @Override
    public void setFilter(final String query) {
        if (repository instanceof JPNotPagedPassesRepositoryReadOnly) {
            // The list is read with no freshness argument, and only non-paged repositories support
            // this search path.
            @SuppressWarnings("ConstantConditions")
            Disposable disposable = ((JPNotPagedPassesRepositoryReadOnly) repository).getJPPasses()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            if (view != null) {
                                view.showLoadingWheel();
                            }
                        }
                    })
                    .toObservable()
                    .flatMapIterable(new Function<List<JPPass>, Iterable<JPPass>>() {
                        @Override
                        public Iterable<JPPass> apply(@io.reactivex.annotations.NonNull List<JPPass> jpPasses) throws Exception {
                            // Each list is flattened into single passes so the predicate can test
                            // them one by one; toList then gathers the matches back into one list,
                            // which is empty if none match.
                            return jpPasses;
                        }
                    })
                    .filter(new Predicate<JPPass>() {
                        @Override
                        public boolean test(@io.reactivex.annotations.NonNull JPPass jpPass) throws Exception {
                            // matchWithQuery alone decides which passes are kept; the builder's
                            // Filter is not applied on this path, unlike in updateDataSet.
                            return jpPass.matchWithQuery(query);
                        }
                    })
                    .toList()
                    .subscribeWith(new DisposableSingleObserver<List<JPPass>>() {
                        @Override
                        public void onSuccess(List<JPPass> values) {
                            // The adapter content is replaced with the matches only.
                            recycleViewAdapter.updateDataSet(values);
                            recycleViewAdapter.notifyDataSetChanged();
                            if (view != null) {
                                view.hideLoadingWheel();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view != null) {
                                view.hideLoadingWheel();
                            }
                        }
                    });
            disposables.add(disposable);

        } else {
            Timber.w("setFilter: filter not available for repository not instance of JPNotPagedPassesRepositoryReadOnly");
        }
    }

    @Override
    public void setView(RecyclerViewAndSwipeRefreshLayoutContainerContract.View view) {
        this.view = view;
        // Links the view back to this view model, so view must be non-null here.
        this.view.setViewModel(this);
    }


    /**
     * ***************************************************************************
     * Showcase
     * ***************************************************************************
     */
    public void loadShowcase(Context context) {
        // Set first, so that a later start() does not load over the fake cards.
        loadShowcase = true;
        final List<JPPass> fakeTransientCards = new LinkedList<>();
        // Five fake cards in total: the first is created with true and the remaining four with
        // false.
        fakeTransientCards.add(TransientCard.createFake(context, true));
        fakeTransientCards.add(TransientCard.createFake(context, false));
        fakeTransientCards.add(TransientCard.createFake(context, false));
        fakeTransientCards.add(TransientCard.createFake(context, false));
        fakeTransientCards.add(TransientCard.createFake(context, false));
        // Goes straight to the adapter, so the Filter does not apply to the showcase cards.
        recycleViewAdapter.updateDataSet(fakeTransientCards);
        recycleViewAdapter.notifyDataSetChanged();
    }

    public void removeShowcase() {
        loadShowcase = false;
        // Leaves the adapter empty; the next start() or fetchData loads real data again, because
        // the flag is now false.
        recycleViewAdapter.clearDataSet();
        recycleViewAdapter.notifyDataSetChanged();
    }


    /**
     * ***************************************************************************
     * Classes
     * ***************************************************************************
     */
    public static class TicketsViewViewModelBuilder {
        private final Context context;
        private JPPassesRepositoryReadOnly repository;
        @StringRes
        private int headerString = -1;
        @StringRes
        private int headerStringPlural = -1;
        private Filter filter;
        private JpPassCardClickListener ticketCardClickListener = null;
        private SeasonalDetailRenewSettingsViewModel.Listener seasonalRenewListener;
        /**
         * Defaults to allowing web fetches, which also keeps the adapter out of search mode.
         */
        private boolean isFetchDataFromWebAllowed = true;

        public TicketsViewViewModelBuilder(@NonNull Context context) {
            this.context = context;
        }

        public TicketsViewViewModelBuilder(@NonNull Context context, @StringRes int headerString,
                                           @StringRes int headerStringPlural) {
            this.context = context;
            this.headerString = headerString;
            this.headerStringPlural = headerStringPlural;
        }

        public TicketsViewViewModelBuilder setRepository(@NonNull JPPassesRepositoryReadOnly repository) {
            this.repository = repository;
            return this;
        }

        public TicketsViewViewModelBuilder setFilter(Filter filter) {
            this.filter = filter;
            return this;
        }

        public TicketsViewViewModelBuilder setClickListenerCallback(JpPassCardClickListener ticketCardClickListener) {
            this.ticketCardClickListener = ticketCardClickListener;
            return this;
        }

        public TicketsViewViewModelBuilder setSeasonalRenewListener(SeasonalDetailRenewSettingsViewModel.Listener seasonalRenewListener) {
            this.seasonalRenewListener = seasonalRenewListener;
            return this;
        }

        public TicketsViewViewModelBuilder setFetchDataFormWebAllowed(boolean isFetchDataFromWebAllowed) {
            this.isFetchDataFromWebAllowed = isFetchDataFromWebAllowed;
            return this;
        }

        /**
         * Fails fast when required input is missing, instead of failing later inside the view
         * model.
         */
        public JPPassListViewModel build() throws InvalidParameterException {
            if (repository == null) {
                throw new InvalidParameterException("repository cannot be null");
            }
            // The context must be a JMSActivity; any other Context is rejected here, even one that
            // is not null.
            if (!(context instanceof JMSActivity)) {
                throw new InvalidParameterException("context must be an instance of JMSActivity");
            }
            return new JPPassListViewModel(this);
        }

    }

    /**
     * A return value of true means the pass is excluded from the list shown.
     */
    public interface Filter {
        boolean filter(JPPass pass);
    }
}
