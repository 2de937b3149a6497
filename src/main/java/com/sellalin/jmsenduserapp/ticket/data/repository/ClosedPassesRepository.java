/*
 * Holds a lazily created single JPClosedPassesRepository for closed passes, wired to a paged
 * remote source and a local source. destroyInstance drops the static reference so the next
 * getInstance builds afresh.
 */
package com.sellalin.jmsenduserapp.ticket.data.repository;

import android.support.annotation.NonNull;

import com.sellalin.jmsenduserapp.ticket.data.JPPagedPassRemoteDataSource;
import com.sellalin.jmsenduserapp.ticket.data.JPPassLocalDataSource;

public class ClosedPassesRepository extends JPClosedPassesRepository{

    protected static ClosedPassesRepository instance = null;

    /**
     * Fills the package-private fields of JPClosedPassesRepository, which its no-argument
     * constructor leaves null.
     */
    private ClosedPassesRepository(@NonNull JPPagedPassRemoteDataSource remoteDataSource, @NonNull JPPassLocalDataSource localDataSource){
        this.remoteDataSource = remoteDataSource;
        this.localDataSource = localDataSource;
    }

    /**
     * The arguments are used only when no instance exists.
     */
    public static JPClosedPassesRepository getInstance(@NonNull JPPagedPassRemoteDataSource remoteDataSource, @NonNull JPPassLocalDataSource localDataSource) {
        if (instance == null){
            instance = new ClosedPassesRepository(remoteDataSource, localDataSource);
        }
        return instance;
    }

    /**
     * The old instance's in-memory cache is not cleared here, because destroy() is not called.
     */
    public static void destroyInstance(){
        instance = null;
    }
}
