/*
 * Wires the pass repositories to their data sources, using static methods only. Each provide
 * method builds a remote source and a local source from the given Context, then hands both to that
 * repository's getInstance. The active remote source combines a ticket source and a
 * usable-seasonal source. Those two are fed by DAOs from DAOFactoryProxy, services from
 * JWServicesFactory.Parking, and Settings. The closed remote source wraps a single paged ticket
 * source.
 */
package com.sellalin.jmsenduserapp.ticket.data;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sellalin.dataaccess.dao.DBParkingDao;
import com.sellalin.dataaccess.dao.DBParkingProfileDao;
import com.sellalin.dataaccess.dao.DBSeasonalDao;
import com.sellalin.dataaccess.dao.DBTransientCardDao;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;
import com.sellalin.jmsenduserapp.ticket.data.datasource.local.active.ActivePassesLocalDataSourceImpl;
import com.sellalin.jmsenduserapp.ticket.data.datasource.local.active.ClosedPassesLocalDataSourceImpl;
import com.sellalin.jmsenduserapp.ticket.data.datasource.remote.ActiveTicketsRemoteDataSourceImpl;
import com.sellalin.jmsenduserapp.ticket.data.datasource.remote.ClosedTicketsRemoteDataSourceImpl;
import com.sellalin.jmsenduserapp.ticket.data.datasource.remote.active.ActivePassesRemoteDataSourceImpl;
import com.sellalin.jmsenduserapp.ticket.data.datasource.remote.history.ClosedPassesRemoteDataSourceImpl;
import com.sellalin.jmsenduserapp.ticket.data.datasource.remote.seasonal.UsableSeasonalRemoteDataSourceImpl;
import com.sellalin.jmsenduserapp.ticket.data.repository.ActivePassesRepository;
import com.sellalin.jmsenduserapp.ticket.data.repository.ClosedPassesRepository;
import com.sellalin.jmsenduserapp.ticket.data.repository.JPPassesRepositoryReadOnly;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.services.parking.ParkingServiceDao;
import com.brivemex.sdk.api.services.parking.SeasonalServiceDao;
import com.brivemex.sdk.api.services.parking.TicketServiceDao;

public class PassesRepositoriesFactory {

    /**
     * Builds the remote source first, then the local one, and passes both to
     * ActivePassesRepository.getInstance.
     */
    public static JPPassesRepositoryReadOnly provideActivePassesRepository(@NonNull Context applicationContext) {
        JPPassRemoteDataSource remoteDataSource = buildActivePassesRemoteDataSource(applicationContext);
        JPPassLocalDataSource localDataSource = buildActivePassesLocalDataSource(applicationContext);
        return ActivePassesRepository.getInstance(remoteDataSource, localDataSource);
    }

    /**
     * Works like the active provider, except that the remote source is the paged kind
     * (JPPagedPassRemoteDataSource), which is what ClosedPassesRepository takes.
     */
    public static JPPassesRepositoryReadOnly provideClosedRepository(@NonNull Context applicationContext) {
        JPPagedPassRemoteDataSource remoteDataSource = buildClosedPassesRemoteDataSource(applicationContext);
        JPPassLocalDataSource localDataSource = buildClosedPassesLocalDataSource(applicationContext);

        return ClosedPassesRepository.getInstance(remoteDataSource, localDataSource);
    }

    /**
     * Gathers three DAOs, two parking services and Settings for the active-ticket source. The
     * shown getInstance keeps the object from its first call, so on later calls these lookups
     * still run but their results are not kept.
     */
    @NonNull
    private static JPPassRemoteDataSource buildActiveTicketsRemoteDataSource(@NonNull Context applicationContext) {
        DBParkingProfileDao companyProfileDAO = DAOFactoryProxy.INSTANCE.getParkingProfileDAO(applicationContext);
        DBTransientCardDao transientCardDAO = DAOFactoryProxy.INSTANCE.getTransientCardDAO(applicationContext);
        DBParkingDao parkingDao = DAOFactoryProxy.INSTANCE.getParkingDAO(applicationContext);
        ParkingServiceDao parkingService = JWServicesFactory.Parking.INSTANCE.getParkingService();
        TicketServiceDao ticketService = JWServicesFactory.Parking.INSTANCE.getTicketService();
        Settings settings = Settings.get(applicationContext);
        return ActiveTicketsRemoteDataSourceImpl.getInstance(companyProfileDAO, transientCardDAO, parkingService, ticketService, parkingDao, settings);
    }

    /**
     * Builds the seasonal half of the active remote source from the profile and seasonal DAOs, the
     * seasonal service and Settings.
     */
    @NonNull
    private static JPPassRemoteDataSource buildUsableSeasonalRemoteDataSource(Context applicationContext) {
        DBParkingProfileDao companyProfileDAO = DAOFactoryProxy.INSTANCE.getParkingProfileDAO(applicationContext);
        DBSeasonalDao seasonalDAO = DAOFactoryProxy.INSTANCE.getSeasonalDAO(applicationContext);
        SeasonalServiceDao seasonalService = JWServicesFactory.Parking.INSTANCE.getSeasonalService();
        Settings settings = Settings.get(applicationContext);
        return UsableSeasonalRemoteDataSourceImpl.getInstance(companyProfileDAO, seasonalDAO, seasonalService, settings);
    }

    /**
     * Takes the same six dependencies as the active-ticket builder, in the same argument order,
     * but for the closed-ticket source.
     */
    @NonNull
    private static JPPagedPassRemoteDataSource buildClosedTicketsRemoteDataSource(@NonNull Context applicationContext) {
        DBParkingProfileDao companyProfileDAO = DAOFactoryProxy.INSTANCE.getParkingProfileDAO(applicationContext);
        DBTransientCardDao transientCardDAO = DAOFactoryProxy.INSTANCE.getTransientCardDAO(applicationContext);
        DBParkingDao parkingDao = DAOFactoryProxy.INSTANCE.getParkingDAO(applicationContext);
        ParkingServiceDao parkingService = JWServicesFactory.Parking.INSTANCE.getParkingService();
        TicketServiceDao ticketService = JWServicesFactory.Parking.INSTANCE.getTicketService();
        Settings settings = Settings.get(applicationContext);
        return ClosedTicketsRemoteDataSourceImpl.getInstance(companyProfileDAO, transientCardDAO, parkingService, ticketService, parkingDao, settings);
    }

    /**
     * It is the only public builder, so code outside this class can get the combined active remote
     * source without going through a repository. It passes the active-ticket source, the seasonal
     * source and Settings to ActivePassesRemoteDataSourceImpl.getInstance.
     */
    @NonNull
    public static JPPassRemoteDataSource buildActivePassesRemoteDataSource(@NonNull Context applicationContext) {
        return ActivePassesRemoteDataSourceImpl.getInstance(
                buildActiveTicketsRemoteDataSource(applicationContext),
                buildUsableSeasonalRemoteDataSource(applicationContext),
                Settings.get(applicationContext)
        );
    }

    /**
     * The closed remote source depends only on the closed-ticket source, with no seasonal source
     * and no Settings of its own.
     */
    @NonNull
    private static JPPagedPassRemoteDataSource buildClosedPassesRemoteDataSource(@NonNull Context applicationContext) {
        return ClosedPassesRemoteDataSourceImpl.getInstance(buildClosedTicketsRemoteDataSource(applicationContext));
    }

    /**
     * Local sources come from the companion getInstance and take only the Context.
     */
    @NonNull
    private static JPPassLocalDataSource buildActivePassesLocalDataSource(Context applicationContext) {
        return ActivePassesLocalDataSourceImpl.Companion.getInstance(applicationContext);
    }

    @NonNull
    private static JPPassLocalDataSource buildClosedPassesLocalDataSource(Context applicationContext) {
        return ClosedPassesLocalDataSourceImpl.Companion.getInstance(applicationContext);
    }

    /**
     * The constructor is private, so the class serves only as a holder for its static methods.
     */
    private PassesRepositoriesFactory() {}
}
