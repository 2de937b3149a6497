/*
 * Maps a transient card response to a TransientCard and, along the way, saves the card and its
 * parking locally and schedules local notifications for it. It is used as an RxJava map step, so
 * it runs on the stream's thread, and any exception it throws reaches the stream's error consumer.
 * apply clears the stored context when it finishes, so an instance serves a single apply call; a
 * second call would hand a null context to the DAO factory.
 */
package com.sellalin.jmsenduserapp.common.viewmodel;

import android.content.Context;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.dao.DBParkingDao;
import com.sellalin.dataaccess.dao.DBParkingProfileDao;
import com.sellalin.dataaccess.dao.DBTransientCardDao;
import com.sellalin.jmsenduserapp.model.business.mappers.parking.ParkingMapperKt;
import com.sellalin.jmsenduserapp.model.business.mappers.transientcard.TransientCardMapperKt;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.sellalin.jmsenduserapp.utils.localnotification.LocalNotificator;
import com.brivemex.sdk.api.services.parking.response.transientcard.TransientCardResponse;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class TransientCardResponseTransientCardFunction implements Function<TransientCardResponse, TransientCard> {

    private Context context;

    public TransientCardResponseTransientCardFunction(Context context) {
        // Stores the application context, so the caller's own context is not kept by the stream.
        this.context = context.getApplicationContext();
    }

    @Override
    public TransientCard apply(@NonNull TransientCardResponse transientCardResponse) throws Exception {
        DBParkingProfileDao parkingProfileDAO = DAOFactoryProxy.INSTANCE.getParkingProfileDAO(context);
        DBTransientCardDao transientCardDAO = DAOFactoryProxy.INSTANCE.getTransientCardDAO(context);
        DBParkingDao parkingDAO = DAOFactoryProxy.INSTANCE.getParkingDAO(context);
        String userId = Settings.get(context).getUser().getUserId();
        // The mapper is given the DAOs and the current user id so it can resolve related parking
        // and profile data.
        TransientCard transientCard = TransientCardMapperKt.toTransientCard(transientCardResponse.item, parkingProfileDAO, parkingDAO, transientCardDAO, userId);

        // If any of these writes throws DAOException, apply throws before notifications are
        // scheduled, and the stream reports the error.
        persistBookedTicket(transientCard);
        persistParking(transientCard);
        scheduleLocalNotifications(transientCard);
        // Clearing the context is what limits each instance to one use.
        context = null;
        return transientCard;
    }

    private void persistParking(TransientCard transientCard) throws DAOException {
        Parking parking = transientCard.getParking();
        if (parking != null) {
            // The profile's last update timestamp is cleared before saving; a parking without a
            // profile is saved unchanged.
            if (parking.getParkingProfile() != null) {
                parking.getParkingProfile().setLastUpdateTimestamp(null);
            }
            saveCompanyInDB(parking);
        }
        transientCard.setParking(parking);
    }


    private void scheduleLocalNotifications(TransientCard transientCard) {
        LocalNotificator.INSTANCE.scheduleNotificationsFor(transientCard, DAOFactoryProxy.INSTANCE.getLocalNotificationDAO(context), context);
    }

    private void persistBookedTicket(TransientCard transientCard) throws DAOException {
        DAOFactoryProxy.INSTANCE.getTransientCardDAO(context).insertOrUpdate(TransientCardMapperKt.toDBTransientCard(transientCard));
    }


    private void saveCompanyInDB(Parking parking) throws DAOException {
        DAOFactoryProxy.INSTANCE.getParkingDAO(context).insertOrUpdate(ParkingMapperKt.toDBParking(parking));
    }

}
