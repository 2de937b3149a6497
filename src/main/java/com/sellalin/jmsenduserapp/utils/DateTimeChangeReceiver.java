/*
 * A broadcast receiver that, when the system's automatic-time setting is off, clears locally
 * stored timestamps from the user's active or paid transient cards and from active seasonals. The
 * work runs on the IO scheduler, and onReceive returns before it finishes. Each record is read
 * through its DAO, mapped to a business object, cleared, mapped back and saved with
 * insertOrUpdate. When automatic time is on, nothing is changed.
 */
package com.sellalin.jmsenduserapp.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.dao.DBSeasonalDao;
import com.sellalin.dataaccess.dao.DBTransientCardDao;
import com.sellalin.dataaccess.model.DBSeasonal;
import com.sellalin.dataaccess.model.DBSeasonalStatus;
import com.sellalin.dataaccess.model.DBStatus;
import com.sellalin.dataaccess.model.DBTransientCard;
import com.sellalin.jmsenduserapp.model.business.mappers.seasonal.SeasonalMapperKt;
import com.sellalin.jmsenduserapp.model.business.mappers.transientcard.TransientCardMapperKt;
import com.sellalin.jmsenduserapp.model.business.seasonal.Seasonal;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;

import io.reactivex.Single;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import timber.log.Timber;

public class DateTimeChangeReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(final Context context, Intent intent)
    {
        // A missing setting is treated as off, so the clearing still runs in that case.
        if (!hasAutoTimeSet(context)) {
            Timber.d("DateTimeChangeReceiver.onReceive() called with autoTimeSet==false, the local time stamp will be clear");

            Single.just(context)
                  .subscribeOn(Schedulers.io())
                  .subscribe(new Consumer<Context>() {
                      @Override
                      public void accept(@NonNull Context context) throws Exception {
                          // Transient cards are processed before seasonals. Each helper catches
                          // its own DAOException, so a DAO failure on cards does not stop
                          // seasonals; any other exception goes to the error consumer and skips
                          // whatever remains.
                          clearTransientCardsLocalTimestamps(context);
                          clearSeasonalsLocalTimestamps(context);

                          Timber.d("done,local time stamp cleared");
                      }
                  }, new Consumer<Throwable>() {
                      @Override
                      public void accept(@NonNull Throwable throwable) throws Exception {
                          Timber.e(throwable, "an error occurred on onReceive");
                      }
                  });
        }else {
            Timber.d("DateTimeChangeReceiver.onReceive() called with autoTimeSet==true, nothing will be done");
        }
    }

    private boolean hasAutoTimeSet(Context context) {
        boolean autoTimeSet = false;
        try{
            // fully qualified: Settings in this package is the app's own settings class
            int autoTimeSetInt = android.provider.Settings.System.getInt(context.getContentResolver(), android.provider.Settings.System.AUTO_TIME);
            // Only the value 1 counts as on; any other value means off.
            autoTimeSet = autoTimeSetInt == 1;
        }catch (android.provider.Settings.SettingNotFoundException ex){
            Timber.e(ex, "hasAutoTimeSet:");
        }

        return autoTimeSet;
    }

    private void clearTransientCardsLocalTimestamps(Context context) {
        try {
            DBTransientCardDao transientCardDao = DAOFactoryProxy.INSTANCE.getTransientCardDAO(context);
            // Only ACTIVE or PAID cards are loaded, and they are then narrowed to the user stored
            // in the app's Settings.
            List<DBTransientCard> dbTransientCards = TransientCardFilterKt.filterForUser(transientCardDao.getList(DBStatus.ACTIVE, DBStatus.PAID), Settings.get(context).getUser());
            for (DBTransientCard dbTransientCard : dbTransientCards) {
                // The mapper receives the parking DAO so that it can attach each card's parking.
                TransientCard transientCard = TransientCardMapperKt.toTransientCard(dbTransientCard, DAOFactoryProxy.INSTANCE.getParkingDAO(context));
                transientCard.clearLocalTimestamps();
                // The cleared card is written back over its stored record.
                transientCardDao.insertOrUpdate(TransientCardMapperKt.toDBTransientCard(transientCard));
            }
        }catch (DAOException e) {
            Timber.e(e);
        }
    }

    private void clearSeasonalsLocalTimestamps(Context context) {
        try {
            DBSeasonalDao seasonalDao = DAOFactoryProxy.INSTANCE.getSeasonalDAO(context);
            // Only ACTIVE seasonals are loaded, and unlike the cards they are not filtered by
            // user.
            List<DBSeasonal> dbSeasonalList = seasonalDao.getListJP(DBSeasonalStatus.DBSeasonalState.ACTIVE);
            for (DBSeasonal dbSeasonal : dbSeasonalList) {
                Seasonal seasonal = SeasonalMapperKt.toSeasonal(dbSeasonal);
                seasonal.clearLocalTimestamps();
                seasonalDao.insertOrUpdate(SeasonalMapperKt.toDBSeasonal(seasonal));
            }
        }catch (DAOException e) {
            // An exception ends the loop, and seasonals already saved keep their cleared
            // timestamps.
            Timber.e(e);
        }
    }

}
