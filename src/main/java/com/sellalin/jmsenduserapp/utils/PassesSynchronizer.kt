/*
 * Keeps locally stored transient cards and seasonal passes in step with the JW parking services.
 * setup assigns the settings and DAOs and starts a timer that pushes pending cards. A card without
 * a JW id goes through createTransientCard; on success, setAssociated stores the returned JW id
 * and marks the card SYNCHRONIZED, and on failure setSyncStatus records the outcome the error code
 * points to. synchronizeWithJW persists a scanned pass, pushes it, and later fetches the server
 * copy over the local record. cardsBeingCreated is shared between timer runs, main-thread
 * callbacks and io threads, so it is a synchronized set.
 */
package com.sellalin.jmsenduserapp.utils

import android.content.Context

import com.bririno.bluepass.core.BPTitle
import com.bririno.synchronizer.ERSynchronizer
import com.sellalin.dataaccess.DAOException
import com.sellalin.dataaccess.dao.DBParkingDao
import com.sellalin.dataaccess.dao.DBParkingProfileDao
import com.sellalin.dataaccess.dao.DBTransientCardDao
import com.sellalin.dataaccess.model.DBTransientCard
import com.sellalin.jmsenduserapp.JMSApplication
import com.sellalin.jmsenduserapp.bluepass.BPInvalidTitlePayloadException
import com.sellalin.jmsenduserapp.bluepass.toPass
import com.sellalin.jmsenduserapp.model.business.JPPass
import com.sellalin.jmsenduserapp.model.business.mappers.InvalidEnumValue
import com.sellalin.jmsenduserapp.model.business.mappers.seasonal.toDBSeasonal
import com.sellalin.jmsenduserapp.model.business.mappers.seasonal.toSeasonal
import com.sellalin.jmsenduserapp.model.business.mappers.transientcard.toDBSyncStatus
import com.sellalin.jmsenduserapp.model.business.mappers.transientcard.toDBTransientCard
import com.sellalin.jmsenduserapp.model.business.mappers.transientcard.toTransientCard
import com.sellalin.jmsenduserapp.model.business.seasonal.Seasonal
import com.sellalin.jmsenduserapp.model.business.transientcard.Status
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard
import com.sellalin.jmsenduserapp.model.synchronizer.CreateTransientCard
import com.sellalin.jmsenduserapp.model.synchronizer.DisposeTransientCard
import com.sellalin.jmsenduserapp.model.user.User
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy
import com.brivemex.sdk.api.JWServicesFactory
import com.brivemex.sdk.api.common.ErrorCode
import com.brivemex.sdk.api.common.exceptions.ResponseException
import com.brivemex.sdk.api.services.parking.response.transientcard.TransientCardDTO

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Collections
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * Keeps local transient cards in line with the JW ticket service. setup must run before any other
 * member, because the settings and DAO fields are lateinit and any earlier use throws.
 */
object PassesSynchronizer {
    private lateinit var settings: Settings
    private lateinit var transientCardDao: DBTransientCardDao
    private lateinit var parkingDao: DBParkingDao
    private lateinit var parkingProfileDao: DBParkingProfileDao
    /**
     * Local ids of the cards whose create request is on its way. A sync run leaves these cards to
     * that request, because a second one would be refused as already existing.
     */
    private val cardsBeingCreated: MutableSet<String?> = Collections.synchronizedSet( HashSet() )

    fun setup( context: Context ) {
        settings = Settings.get( context )
        transientCardDao = DAOFactoryProxy.getTransientCardDAO( context )
        parkingDao = DAOFactoryProxy.getParkingDAO( context )
        parkingProfileDao = DAOFactoryProxy.getParkingProfileDAO( context )

        // synchronize immediately, then every hour
        Timer().schedule( object : TimerTask() {
            override fun run() {
                synchronizeTransientCards()
            }
        }, 0, 3600000L )
    }



    /**
     * Pushes the current user's cards that are NOT_SYNCHRONIZED or NOT_FOUND, but for those whose
     * create request is still on its way. A card with no jwTicketId is created on JW, and one that
     * has an id is updated. With no user, nothing happens.
     */
    @Synchronized
    internal fun synchronizeTransientCards() {
        settings.getUser()?.let {
            val cardsDB: List<DBTransientCard> = transientCardDao.getAll()
            cardsDB.filterForUser( it, true )
                    .filter {
                        it.syncStatus == DBTransientCard.SyncStatus.NOT_SYNCHRONIZED ||
                                it.syncStatus == DBTransientCard.SyncStatus.NOT_FOUND
                    }
                    .filter { it.id !in cardsBeingCreated }
                    .map { transientCard ->
                        transientCard.toTransientCard( parkingDao )
                    }
                    .forEach { transientCard ->
                        if (transientCard.jwTicketId == null) {
                            createTransientCard( transientCard, it )
                        } else {
                            updateTransientCard( transientCard, it )
                        }
                    }
        }
    }

    /**
     * With no stored user, the failure is reported on the calling thread and no request is made.
     */
    fun createTransientCard( transientCard: TransientCard, callback: OnCreateTransientCardCallback? ) {
        val user = settings.getUser()
        if( user == null ) {
            callback?.onCreationFailed()
        } else {
            createTransientCard( transientCard, user, callback )
        }

    }

    private fun createTransientCard( transientCard: TransientCard,
                                     user: User,
                                     callback: OnCreateTransientCardCallback? = null ) {
        // The local id goes into the request and comes back as createCard.id, so the success
        // handler can find the stored row.
        val createCard = CreateTransientCard.Builder()
                .userId( user.userId )
                .id( transientCard.id )
                .installationCode( transientCard.parkingInstallationCode )
                .ticketIdentifier( transientCard.identifier )
                .mediaType( transientCard.mediaType.name )
                .reference( transientCard.reference )
                .creationDate( transientCard.ticketStatus.creationDate.toUnixTime() )
                .creationDateGmtInMillis( transientCard.ticketStatus.creationDate.gmtInMinutes * 60 * 1000 )
                .timeToExitInMinutes( transientCard.ticketStatus.timeToExitInMinutes )
                .binaryData( transientCard.ticketStatus.binaryData ).build()



        // The id is added before the request is sent. doFinally removes it after success or error,
        // and also on disposal, so a timer run in that window skips this card.
        cardsBeingCreated.add( transientCard.id )
        JWServicesFactory.Parking.ticketService.createTransientCard( createCard )
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .doFinally { cardsBeingCreated.remove( transientCard.id ) }
                .subscribe( {
                    val createdTransientCard = setAssociated( it.item, createCard.id, user,
                            transientCardDao, parkingProfileDao, parkingDao )
                    if( createdTransientCard != null ) {
                        callback?.onCreated( createdTransientCard )
                    } else {
                        callback?.onCreationFailed()
                    }
                }, {
                    // Only a ResponseException with a JW error code changes the stored status. Any
                    // other error leaves the status as it was, so a NOT_SYNCHRONIZED or NOT_FOUND
                    // card is picked up again on a later timer run.
                    if( it is ResponseException && it.jwErrorCode != null ) {
                        when( it.jwErrorCode ) {
                            // NOT_ASSOCIABLE is not among the statuses the sync loop selects, so
                            // cards rejected with these codes are not retried automatically.
                            ErrorCode.JW_TRANSIENT_ALREADY_EXIST, ErrorCode.JW_INVALID_PARAMETERS, ErrorCode.JW_COMMAND_EXECUTION_FAILED -> {
                                setSyncStatus( transientCard.id, TransientCard.SyncStatus.NOT_ASSOCIABLE, user, parkingDao, transientCardDao )
                            }

                            // NOT_FOUND is one of the statuses the sync loop selects, so the card
                            // is sent again on the next run.
                            ErrorCode.JW_TRANSIENT_CARD_NOT_FOUND -> {
                                setSyncStatus( transientCard.id, TransientCard.SyncStatus.NOT_FOUND, user, parkingDao, transientCardDao )
                            }
                            else -> {
                            }
                        }

                    }
                    // Runs for every error, after any status change above, so a caller sees the
                    // updated row if it reloads.
                    callback?.onCreationFailed()
                } )
    }


    @Synchronized
    fun linkAllGuestUsableTransientCardsToUser( transientCards: List<TransientCard> ) {
        val user = settings.getUser()
        user?.let {
            Single.just( transientCards )
                    .observeOn( Schedulers.io() )
                    .subscribeOn( Schedulers.io() )
                    .subscribe( {
                        it.forEach { transientCard ->
                            createTransientCard( transientCard, user )
                        }
                    }, {
                        // Logs anything thrown while the loop issues the create calls.
                        Timber.e( it )
                    } )
        }
    }

    /**
     * No observeOn is set, so setSyncStatus runs on the io thread. An error leaves the status
     * unchanged, so the card stays eligible for the next sync run.
     */
    private fun updateTransientCard( transientCard: TransientCard, user: User ) {
        JWServicesFactory.Parking.ticketService
                .updateTransientCard( transientCard.jwTicketId,
                        transientCard.ticketStatus.binaryData,
                        transientCard.ticketStatus.timeToExitInMinutes )
                .subscribeOn( Schedulers.io() )
                .subscribe( {
                    setSyncStatus( transientCard.id, TransientCard.SyncStatus.SYNCHRONIZED, user, parkingDao, transientCardDao )
                },
                        {
                        } )
    }

    fun disposeTransientCard( transientCard: TransientCard ) {
        // The local status is written first, so the card counts as disposed on this device even
        // when no user or JW id exists.
        try {

            transientCard.ticketStatus.status = Status.DISPOSED_BY_APP
            transientCardDao.insertOrUpdate( transientCard.toDBTransientCard() )
        } catch( e: DAOException ) {
            // A failed local write is only logged; the server disposal below is still queued.
            Timber.e( e, "associateTransientCardToUser: Error while the ticket storage in local db" )
        }
        val user = settings.getUser()
        // Without a JW id there is nothing to dispose remotely. setAssociated calls this method
        // again once the id exists and the mapped card is DISPOSED_BY_APP.
        if( user == null || transientCard.jwTicketId == null ) return
        val synchronizer = ERSynchronizer.getInstance()
        // getInstance can return null here; the disposal is then dropped and only logged.
        if( synchronizer == null ) {
            Timber.w( "linkToUserAsync: ERSynchronizer not initialized" )
        } else {
            // The event carries the local id, the JW id and the user id, and is handed to
            // ERSynchronizer to send.
            val e = DisposeTransientCard( transientCard.id, transientCard.jwTicketId, user.userId )
            synchronizer.store( e )
        }


    }

    fun synchronizeWithJW( title: BPTitle? ) {
        title?.let {
            synchronizeWithJW( title.toPass() )
        }
    }

    fun synchronizeWithJW( pass: JPPass? ) {
        if( pass == null ) {
            Timber.w( "syncTitleWithJW: title cannot be null" )
            return
        }
        settings.getUser()?.let {
            try {
                // Precondition: any pass that is not Seasonal must be a TransientCard, since the
                // cast below does not check. Seasonal passes are only fetched, never pushed.
                when( pass ) {
                    is Seasonal -> {
                        fetchSeasonalFromJwWithDelay( pass )
                    }
                    else -> {
                        val transientCard = pass as TransientCard
                        // Runs the whole sync loop on the calling thread and may wait on the
                        // object's monitor while a timer run is in progress.
                        pushToJW( it, transientCard )
                        // Fetches only if the card already has a JW id. A new card gets its fetch
                        // from setAssociated after the create succeeds.
                        fetchTransientCardFromJwWithDelay( it, transientCard )
                    }
                }
            } catch( e: BPInvalidTitlePayloadException ) {
                Timber.e( e, "syncTitleWithJW: " )
            } catch( e: DAOException ) {
                Timber.e( e, "syncTitleWithJW: " )
            }
        }
    }

    private fun fetchTransientCardFromJwWithDelay( user: User, transientCard: TransientCard ) {

        // A null jwTicketId skips the fetch entirely, with no log.
        transientCard.jwTicketId?.let { jwTicketId ->
            JWServicesFactory.Parking.ticketService
                    .getTransientCard( jwTicketId )
                    .subscribeOn( Schedulers.io() )
                    .observeOn( Schedulers.io() )
                    .delaySubscription( 15, TimeUnit.SECONDS )
                    .subscribe( {
                        val transientCardJw = it.item
                        // DAOs come from the application's static instance rather than the setup
                        // fields. The server copy is mapped for this user and then overwrites the
                        // local row.
                        val transientCardFromJw = transientCardJw.toTransientCard( DAOFactoryProxy.getParkingProfileDAO( JMSApplication.getStaticInstance() ),
                                DAOFactoryProxy.getParkingDAO( JMSApplication.getStaticInstance() ),
                                DAOFactoryProxy.getTransientCardDAO( JMSApplication.getStaticInstance() ),
                                user.userId )
                        val dbTransientCard = transientCardFromJw.toDBTransientCard()
                        DAOFactoryProxy.getTransientCardDAO( JMSApplication.getStaticInstance() )
                                .insertOrUpdate( dbTransientCard )
                        // Cached pass lists are cleared so readers reload the row written above.
                        JMSUtils.invalidatePassesRepositoriesCaches( JMSApplication.getStaticInstance() )


                    }, {
                        Timber.e( it, "syncTitleWithJW: error synching transient card " )
                    } )
        }


    }

    @Throws( DAOException::class )
    private fun pushToJW( user: User, transientCard: TransientCard ) {
        // Setting NOT_SYNCHRONIZED and the user before saving makes the card match the status
        // filter in the synchronizeTransientCards call that follows.
        transientCard.syncStatus = TransientCard.SyncStatus.NOT_SYNCHRONIZED
        transientCard.userId = user.userId
        transientCardDao.insertOrUpdate( transientCard.toDBTransientCard() )
        synchronizeTransientCards()
    }


    /**
     * No user check is made here; the server record simply replaces the local seasonal row after
     * 15 seconds.
     */
    private fun fetchSeasonalFromJwWithDelay( seasonal: Seasonal ) {
        JWServicesFactory.Parking.seasonalService
                .getSeasonal( seasonal.jwSeasonalId )
                .subscribeOn( Schedulers.io() )
                .observeOn( Schedulers.io() )
                .delaySubscription( 15, TimeUnit.SECONDS )
                .subscribe( {
                    val seasonalJw = it.item
                    val seasonalFromJw = seasonalJw.toSeasonal( JMSApplication.getStaticInstance() )
                    val dbSeasonal = seasonalFromJw.toDBSeasonal()
                    DAOFactoryProxy.getSeasonalDAO( JMSApplication.getStaticInstance() )
                            .insertOrUpdate( dbSeasonal )
                    JMSUtils.invalidatePassesRepositoriesCaches( JMSApplication.getStaticInstance() )
                }, {
                    Timber.e( it, "syncTitleWithJW: error synching seasonal " )
                } )
    }

    /**
     * Marks a created card as linked to JW and returns its refreshed model, or null after a
     * DAOException. The row is saved twice: first with the JW id, SYNCHRONIZED and the user, then
     * with the mapped server card on top of it.
     */
    internal fun setAssociated( transientCardDTO: TransientCardDTO,
                                localTransientCardId: String?,
                                user: User,
                                transientCardDAO: DBTransientCardDao,
                                parkingProfileDAO: DBParkingProfileDao,
                                parkingDAO: DBParkingDao ): TransientCard? {
        var transientCard: TransientCard? = null
        var localId = localTransientCardId
        try {
            // A null local id means no local row exists yet; one is created from the DTO, and its
            // id is used for the lookup below.
            if( localId == null ) {
                val transientCardFromOldDTO = transientCardDTO.toTransientCard( parkingProfileDAO,
                        parkingDAO,
                        transientCardDAO,
                        user.userId ).toDBTransientCard()
                transientCardDAO.insertOrUpdate( transientCardFromOldDTO )
                localId = transientCardFromOldDTO.id
            }

            val previouslyStored = transientCardDAO.get( localId, DBTransientCardDao.DBTransientCardIdType.DB )
            previouslyStored.jwTicketId = transientCardDTO.jwTicketId
            previouslyStored.syncStatus = DBTransientCard.SyncStatus.SYNCHRONIZED
            previouslyStored.userId = user.userId

            transientCardDAO.insertOrUpdate( previouslyStored )
            // The second mapping is built from the server DTO, so its fields replace those just
            // saved wherever the mapper sets them.
            transientCard = transientCardDTO.toTransientCard( parkingProfileDAO, parkingDAO, transientCardDAO, user.userId )
            transientCardDAO.insertOrUpdate( transientCard.toDBTransientCard() )
            // A card disposed locally while its create was pending now has a JW id, so
            // disposeTransientCard can queue the server disposal.
            if( transientCard.ticketStatus.status == Status.DISPOSED_BY_APP ) {
                disposeTransientCard( transientCard )
            }

            // Schedules the 15-second refetch for the newly linked card.
            fetchTransientCardFromJwWithDelay( user, transientCard )


        } catch( e: DAOException ) {
            Timber.e( e, "updateTransient: " )
            transientCard = null
        }

        return transientCard
    }

    /**
     * Returns null, writing nothing, when the id is null or no row is found. If the write succeeds
     * but toTransientCard throws InvalidEnumValue, the new status stays stored and the method
     * still returns null.
     */
    internal fun setSyncStatus( transientCardLocalId: String?,
                                newSyncStatus: TransientCard.SyncStatus,
                                user: User,
                                parkingDAO: DBParkingDao,
                                transientCardDAO: DBTransientCardDao ): TransientCard? {
        var transientCard: TransientCard? = null
        if( transientCardLocalId != null ) {
            try {
                val dbTransientCard = transientCardDAO.get( transientCardLocalId, DBTransientCardDao.DBTransientCardIdType.DB )
                dbTransientCard?.let {
                    dbTransientCard.syncStatus = newSyncStatus.toDBSyncStatus()
                    dbTransientCard.userId = user.userId
                    transientCardDAO.insertOrUpdate( dbTransientCard )
                    transientCard = dbTransientCard.toTransientCard( parkingDAO )
                }
            } catch( e: DAOException ) {
                Timber.e( e, "setSyncStatus: " )
            } catch( e: InvalidEnumValue ) {
                Timber.e( e, "setSyncStatus: " )
            }
        }

        return transientCard
    }


    /**
     * Passed to createTransientCard. For a given attempt, the failure path calls onCreationFailed
     * and the success path calls onCreated or onCreationFailed. After a request these run on the
     * main thread.
     */
    interface OnCreateTransientCardCallback {
        fun onCreationFailed()
        fun onCreated( transientCard: TransientCard )
    }
}
