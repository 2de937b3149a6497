/*
 * Persists BluePass titles in the app's local database by mapping each BPTitle to a transient card
 * or seasonal business object and writing it through DAOs obtained from DAOFactoryProxy. Where the
 * BPBasicStorage base class is also called, that happens only after the DAO write succeeds. Every
 * DAO or payload-mapping failure in these methods is logged and rethrown as a bare
 * BPStorageException. Deleting a transient card also drops at most one pending create or update
 * record for it held by ERSynchronizer, while hiding only passes the card to the DAO's hide call.
 */
package com.sellalin.jmsenduserapp.bluepass;

import android.content.Context;

import com.bririno.bluepass.core.BPAccessType;
import com.bririno.bluepass.core.BPTitle;
import com.bririno.bluepass.core.storage.BPBasicStorage;
import com.bririno.bluepass.core.storage.BPStorageException;
import com.bririno.synchronizer.ERSynchronizer;
import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.dao.DBSeasonalDao;
import com.sellalin.dataaccess.dao.DBTransientCardDao;
import com.sellalin.jmsenduserapp.model.business.mappers.seasonal.SeasonalMapperKt;
import com.sellalin.jmsenduserapp.model.business.mappers.transientcard.TransientCardMapperKt;
import com.sellalin.jmsenduserapp.model.business.seasonal.Seasonal;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.sellalin.jmsenduserapp.model.synchronizer.CreateTransientCard;
import com.sellalin.jmsenduserapp.model.synchronizer.UpdateTransientCard;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;
import com.google.gson.Gson;

import java.util.Map;

import timber.log.Timber;

public class BPTitlesStorage extends BPBasicStorage {

    /**
     * Kept for the mapper calls, which take the context on every insert and update.
     */
    private final Context context;

    private DBTransientCardDao dbTransientCardDao = null;
    private DBSeasonalDao dbSeasonalDao = null;

    /**
     * Both DAOs are looked up once here and reused by every later call.
     */
    public BPTitlesStorage(Context context) {
        this.context = context;
        dbTransientCardDao = DAOFactoryProxy.INSTANCE.getTransientCardDAO(context);
        dbSeasonalDao = DAOFactoryProxy.INSTANCE.getSeasonalDAO(context);
    }

    @Override
    public void insertNewTitle(BPTitle title) throws BPStorageException {
        // Any SUBSCRIPTION title, the access type BPTitlePayload gives to bookings and seasonals,
        // is refused, so only transient titles can be inserted new.
        if (title.getAccessType() == BPAccessType.SUBSCRIPTION) {
            throw new BPStorageException();
        }
        try {
            TransientCard transientCard = TransientCardMapperKt.toTransientCard(title, TransientCard.CreationType.UPDATE, context);
            dbTransientCardDao.insertOrUpdate(TransientCardMapperKt.toDBTransientCard(transientCard));

            // The card's id and TRANSIENT_CARD extras are set on the title before the base insert,
            // so the base storage gets the same id as the DAO row and later updateTitle calls pass
            // their JPTitleExtras check.
            title.setId(transientCard.getId());
            title.setExtra(new JPTitleExtras(JPTitleType.TRANSIENT_CARD, transientCard.getId(), null));
            super.insertNewTitle(title);
        } catch (DAOException e) {
            Timber.e(e);
            throw new BPStorageException();
        } catch (BPInvalidTitlePayloadException e) {
            Timber.e(e, "insertNewTitle");
            throw new BPStorageException();
        }
    }

    @Override
    public void updateTitle(BPTitle title) throws BPStorageException {
        // Only titles carrying JPTitleExtras can be updated, because the title type decides which
        // DAO is written; a null extra also fails this check.
        if (!(title.getExtra() instanceof JPTitleExtras)) {
            throw new BPStorageException();
        }

        // Seasonal titles are written to the seasonal DAO only and are never passed to
        // super.updateTitle.
        if (((JPTitleExtras) title.getExtra()).getTitleType() == JPTitleType.SEASONAL) {
            try {
                Seasonal seasonal = SeasonalMapperKt.toSeasonal(title, context);
                dbSeasonalDao.insertOrUpdate(SeasonalMapperKt.toDBSeasonal(seasonal));
            } catch (BPInvalidTitlePayloadException e) {
                Timber.e(e);
                throw new BPStorageException();
            } catch (DAOException e) {
                Timber.e(e, "updateTitle");
                throw new BPStorageException();
            }
        } else {
            try {
                TransientCard transientCard = TransientCardMapperKt.toTransientCard(title, TransientCard.CreationType.UPDATE, context);
                dbTransientCardDao.insertOrUpdate(TransientCardMapperKt.toDBTransientCard(transientCard));
                // Runs only after the DAO write succeeded, so a failed write skips the base
                // update.
                super.updateTitle(title);
            } catch (DAOException | BPInvalidTitlePayloadException e) {
                Timber.e(e, "updateTitle");
                throw new BPStorageException();
            }
        }
    }

    /**
     * Deletes the card row, then removes at most one matching synchronizer record, looking first
     * among pending CreateTransientCard entries and only then among UpdateTransientCard entries.
     */
    public void delete(TransientCard transientCard) throws BPStorageException {
        try {
            dbTransientCardDao.delete(TransientCardMapperKt.toDBTransientCard(transientCard));

            boolean found = false;
            ERSynchronizer erSynchronizer = ERSynchronizer.getInstance();
            Map<Integer, String> allRecords = erSynchronizer.getAllRecords(CreateTransientCard.class.getName());

            for (Integer uniqueId : allRecords.keySet()) {
                // Each stored record is JSON that Gson decodes and compares by card id; the loop
                // stops at the first match.
                CreateTransientCard createTransientCard = new Gson().fromJson(allRecords.get(uniqueId), CreateTransientCard.class);
                if (transientCard.getId().equals(createTransientCard.getId())) {
                    erSynchronizer.remove(uniqueId);
                    found = true;
                    break;
                }
            }

            // Update records are searched only when no create record matched.
            if (!found) {
                allRecords = erSynchronizer.getAllRecords(UpdateTransientCard.class.getName());
                for (Integer uniqueId : allRecords.keySet()) {
                    UpdateTransientCard updateTransientCard = new Gson().fromJson(allRecords.get(uniqueId), UpdateTransientCard.class);
                    if (transientCard.getId().equals(updateTransientCard.getId())) {
                        erSynchronizer.remove(uniqueId);
                        break;
                    }
                }
            }

        } catch (DAOException e) {
            // Only DAO failures reach this handler; exceptions from the synchronizer or from Gson
            // propagate unchanged.
            Timber.e(e, "deleteTitle");
            throw new BPStorageException();
        }
    }

    /**
     * Hides instead of deleting: the row goes to the DAO's hide call and synchronizer records are
     * left as they are.
     */
    public void hide(TransientCard transientCard) throws BPStorageException {
        try {
            dbTransientCardDao.hide(TransientCardMapperKt.toDBTransientCard(transientCard));
        } catch (DAOException e) {
            Timber.e(e, "hideTitle");
            throw new BPStorageException();
        }
    }
}
