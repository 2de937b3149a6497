/*
 * Runs a one-shot check, started from the constructor, for guest transient cards that could be
 * bound to a newly logged-in user, and signals completion through the abstract onDone. For a
 * non-null user it first binds tracking history to that user. It then loads bindable cards from
 * the transient card and parking DAOs on an IO thread and handles the list on the main thread. An
 * empty list or a load error ends the flow at once; otherwise the cards go to the binding
 * proposer, whose completion callback calls onDone.
 */
package com.sellalin.jmsenduserapp.loginsignup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sellalin.dataaccess.dao.DBParkingDao;
import com.sellalin.dataaccess.dao.DBTransientCardDao;
import com.sellalin.jmsenduserapp.common.TransientCardUtilsKt;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.sellalin.jmsenduserapp.model.user.User;
import com.brivemex.common.tracking.JWTracker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

public abstract class AskBindGuestTicketsBeforeOperation {

    protected AskBindGuestTicketsBeforeOperation(@Nullable User user, @NonNull DBTransientCardDao transientCardDAO, @NonNull DBParkingDao parkingDAO, @NonNull Context context) {
        // A null user only logs a warning: tracking is not rebound and onDone is never called, so
        // the subclass gets no completion signal in that case.
        if (user == null) {
            Timber.w("bindGuestTransientCardsToLoggedUser: user cannot be null");
        } else {
            JWTracker.getInstance().bindHistoryToLoggedUser();
            askToBingTheGuestTransientIfNeeded(context, transientCardDAO, parkingDAO, user);
        }
    }

    private void askToBingTheGuestTransientIfNeeded(@NonNull final Context context, @NonNull final DBTransientCardDao transientCardDAO, @NonNull final DBParkingDao parkingDAO, @NonNull final User user) {
        TransientCardUtilsKt.getBindableGuestTransientCards(transientCardDAO, parkingDAO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<TransientCard>>() {
                    @Override
                    public void accept(@NonNull List<TransientCard> transientCards) throws Exception {
                        // An empty list means there is nothing to bind, so completion is signalled
                        // straight away without asking.
                        if (transientCards.isEmpty()) {
                            onDone();
                        } else {
                            askToBindGuestTransientCardsToLoggedUser(transientCards, context, user, transientCardDAO, parkingDAO);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        // On error the log is written and the flow finishes without asking.
                        Timber.e(throwable);
                        onDone();
                    }
                });
    }

    private void askToBindGuestTransientCardsToLoggedUser(@NonNull List<TransientCard> transientCards, @NonNull Context context, @NonNull User user, @NonNull DBTransientCardDao transientCardDAO, @NonNull DBParkingDao parkingDAO) {
        // onDone runs only when the proposer invokes this callback; Unit.INSTANCE is returned
        // because the Kotlin Function0 signature requires a value.
        BindGuestTransinetCardAlertProposerKt.askToBindGuestTransientCardsTo(transientCards, context, user, transientCardDAO, parkingDAO, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                onDone();
                return Unit.INSTANCE;
            }
        });
    }

    public abstract void onDone();
}
