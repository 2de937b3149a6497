/*
 * Loads one transient card from the local database by id, maps it to a TransientCard with the
 * parking DAO's help, and passes it to a TicketHistoryAdapter that a RecyclerView can use.
 */
package com.sellalin.jmsenduserapp.ticket.viewmodel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.dao.DBTransientCardDao;
import com.sellalin.dataaccess.model.DBTransientCard;
import com.sellalin.jmsenduserapp.common.viewmodel.JMSViewModel;
import com.sellalin.jmsenduserapp.model.business.mappers.transientcard.TransientCardMapperKt;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;
import com.sellalin.jmsenduserapp.ticket.adapter.TicketHistoryAdapter;

import timber.log.Timber;

public class TicketHistoryViewModel extends JMSViewModel {

    private TicketHistoryAdapter adapter;

    public TicketHistoryViewModel(Context context, String passId) {
        super(context, null);
        this.adapter = new TicketHistoryAdapter(context);
        // Loading runs synchronously inside the constructor. On DAOException the error is only
        // logged and setTicket is never called, so the adapter stays as constructed.
        loadFromDB(passId);
    }

    private void loadFromDB(String id) {
        try {
            // The id is resolved as a database id, not as any other id type the DAO supports.
            DBTransientCard dbTransientCard = DAOFactoryProxy.INSTANCE.getTransientCardDAO(context).get(id, DBTransientCardDao.DBTransientCardIdType.DB);
            TransientCard transientCard = TransientCardMapperKt.toTransientCard(dbTransientCard, DAOFactoryProxy.INSTANCE.getParkingDAO(context));
            setTicket(transientCard);
        } catch (DAOException e) {
            Timber.e(e);
        }
    }

    /**
     * Replaces the adapter's ticket and forces a full refresh; it can also be called later to show
     * a different card.
     */
    public void setTicket(TransientCard ticket) {
        adapter.setTicket(ticket);
        adapter.notifyDataSetChanged();
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

}
