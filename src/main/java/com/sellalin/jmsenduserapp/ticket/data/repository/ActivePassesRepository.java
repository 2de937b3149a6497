/*
 * Holds a lazily created single JPPassesRepository wired to the given remote and local sources for
 * active passes. destroyInstance drops the static reference, so the next getInstance builds a new
 * instance from its own arguments.
 */
package com.sellalin.jmsenduserapp.ticket.data.repository;

import android.support.annotation.NonNull;

import com.sellalin.jmsenduserapp.ticket.data.JPPassLocalDataSource;
import com.sellalin.jmsenduserapp.ticket.data.JPPassRemoteDataSource;

public class ActivePassesRepository extends JPPassesRepository {

    protected static ActivePassesRepository instance = null;

    /**
     * The remoteDataSource and localDataSource assigned here are fields declared by the
     * superclass, not by this class.
     */
    private ActivePassesRepository(@NonNull JPPassRemoteDataSource remoteDataSource, @NonNull JPPassLocalDataSource localDataSource){
        this.remoteDataSource = remoteDataSource;
        this.localDataSource = localDataSource;
    }

    /**
     * The arguments are used only when no instance exists.
     */
    public static JPPassesRepository getInstance(@NonNull JPPassRemoteDataSource remoteDataSource, @NonNull JPPassLocalDataSource localDataSource) {
        if (instance == null){
            instance = new ActivePassesRepository(remoteDataSource, localDataSource);
        }
        return instance;
    }

    /**
     * Drops the static reference without calling any cleanup on the old instance.
     */
    public static void destroyInstance(){
        instance = null;
    }
}
