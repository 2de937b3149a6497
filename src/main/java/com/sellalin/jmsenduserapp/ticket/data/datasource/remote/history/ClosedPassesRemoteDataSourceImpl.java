/*
 * Paged remote source for closed passes that forwards listing, paging and invalidation unchanged
 * to one delegate paged source. It is held as a lazily created single instance. Looking up a
 * single pass is not supported.
 */
package com.sellalin.jmsenduserapp.ticket.data.datasource.remote.history;

import android.support.annotation.NonNull;

import com.sellalin.jmsenduserapp.model.business.JPPass;
import com.sellalin.jmsenduserapp.ticket.data.JPPagedPassRemoteDataSource;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ClosedPassesRemoteDataSourceImpl implements JPPagedPassRemoteDataSource {

    /**
     * Created on the first getInstance call, and the delegate passed on later calls is ignored.
     */
    private static ClosedPassesRemoteDataSourceImpl instance = null;
    private final JPPagedPassRemoteDataSource ticketsRemoteDataSource;

    private ClosedPassesRemoteDataSourceImpl(@NonNull JPPagedPassRemoteDataSource ticketsRemoteDataSource){
        this.ticketsRemoteDataSource = ticketsRemoteDataSource;
    }

    @NonNull
    public static ClosedPassesRemoteDataSourceImpl getInstance(@NonNull JPPagedPassRemoteDataSource ticketsRemoteDataSource){
        if (instance == null){
            instance = new ClosedPassesRemoteDataSourceImpl(ticketsRemoteDataSource);
        }
        return instance;
    }

    @NotNull
    @Override
    public Single<List<JPPass>> getJPPasses() {
        return ticketsRemoteDataSource.getJPPasses();
    }

    @NotNull
    @Override
    public Maybe<JPPass> getPass(@NotNull JPPass transientCard) {
        // Thrown synchronously rather than returned as Maybe.error, so any caller of getPass on
        // this source fails before subscribing.
        throw new UnsupportedOperationException("unsupported operation for closed passes");
    }

    @Override
    public void invalidateSharedObservable() {
        ticketsRemoteDataSource.invalidateSharedObservable();
    }


    @NotNull
    @Override
    public Single<List<JPPass>> getJPPasses(int page) {
        // The page number is passed through as given, with no range check here.
        return ticketsRemoteDataSource.getJPPasses(page);
    }
}
