/*
 * Stores and reads transient cards with ORMLite, together with each card's ticket status and
 * ticket details and, when present, its area and parking rows. Most methods wrap their work in a
 * QueryTemplate built on the shared database helper, run it with doQuery, then log any exception
 * and rethrow it as a DAOException. The list queries filter the card table and join it to the
 * ticket status table, where the given statuses are ORed together. Writes store the dependent rows
 * through their own DAO classes before the card itself is created or updated, and both hide
 * methods change the ticket status in memory and save it through insertOrUpdate.
 */
package com.sellalin.dataaccess.dao;

import android.content.Context;
import android.util.Log;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.QueryTemplate;
import com.sellalin.dataaccess.model.DBStatus;
import com.sellalin.dataaccess.model.DBTicketDetail;
import com.sellalin.dataaccess.model.DBTicketStatus;
import com.sellalin.dataaccess.model.DBTransientCard;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class implements the CRUD methods for DBTransientCard class using ORMlite.
 */

public class DBTransientCardDAOImpl extends DAOImpl implements DBTransientCardDao{

    /**
     * Log tag shared by every error log in this class; it holds the fully qualified class name.
     */
    private static final String TAG = DBTransientCardDAOImpl.class.getName();

    /**
     * Create a new DAO instance. The relative {@link com.sellalin.dataaccess.helper.DatabaseHelper} must be initialized at this point.
     * @param applicationContext the application context to get the database helper from.
     */
    public DBTransientCardDAOImpl(Context applicationContext){
        super(applicationContext);
    }

    @Override
    public List<DBTransientCard> getAllPaginated(int pageNumber, int pageSize) throws SQLException {

        // Page numbers are zero-based, so the offset is pageNumber times pageSize; for example,
        // page 2 with size 20 skips 40 rows and returns at most the next 20.
        if(pageNumber < 0){
            throw new IllegalArgumentException("page number cannot be < 0.");
        }
        if(pageSize <= 0){
            throw new IllegalArgumentException("page size cannot be <= 0.");
        }

        // No ordering is set, so which rows land on which page follows the order in which the
        // database returns them.
        return getHelper().getTransientCardRuntimeDao().queryBuilder()
                .offset((long) (pageNumber * pageSize))
                .limit((long)pageSize)
                .query();
    }

    @Override
    public void deleteAll() throws DAOException {
        // The card table is cleared first and the ticket status and ticket detail tables
        // afterwards, each as a separate call outside any QueryTemplate, so a failure partway
        // leaves the earlier tables already emptied.
        ConnectionSource connectionSource = getHelper().getTransientCardRuntimeDao().getConnectionSource();
        try {
            // remove the transient cards
            TableUtils.clearTable(connectionSource, DBTransientCard.class);

            // delete the related part tables
            DBTicketStatusDao ticketStatusDao = new DBTicketStatusDAOImpl(applicationContext);
            ticketStatusDao.deleteAll();

            DBTicketDetailDao ticketDetailDao = new DBTicketDetailDAOImpl(applicationContext);
            ticketDetailDao.deleteAll();
        } catch (Exception e) {
            // Any failure, including one from the dependent DAOs, is logged and then rethrown as a
            // DAOException carrying the original message.
            android.util.Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }

    }

    @Override
    public void clearSynchronizedNotGuestTransientCards() throws DAOException {

        // Removes cards that have a user id and are marked SYNCHRONIZED, then removes every ticket
        // detail and ticket status row that no surviving card refers to. All of this runs inside
        // one QueryTemplate.
        QueryTemplate<Void> template = new QueryTemplate<Void>(getHelper()) {
            @Override
            public Void perform() throws DAOException, SQLException {
                QueryBuilder<DBTransientCard, String> transientCardToDeleteBuilder = getHelper().getTransientCardRuntimeDao().queryBuilder();
                transientCardToDeleteBuilder.where().isNotNull("userId").and().eq("syncStatus", DBTransientCard.SyncStatus.SYNCHRONIZED);
                List<DBTransientCard> transientCardsToDelete = transientCardToDeleteBuilder.query();
                List<String> transientCardIds = new ArrayList<> ();
                for(DBTransientCard transientCardToDelete : transientCardsToDelete) {
                    // Only cards whose ticket status exists and carries a last JMS update date are
                    // deleted, so a synchronized card without that date is kept.
                    if(transientCardToDelete.getTicketStatus() != null &&
                            transientCardToDelete.getTicketStatus().getLastJMSUpdateDate() != null) {
                        transientCardIds.add(transientCardToDelete.getId());
                    }
                }
                DeleteBuilder<DBTransientCard, String> deleteTransientCardBuilder = getHelper().getTransientCardRuntimeDao().deleteBuilder();
                deleteTransientCardBuilder.where().in("id", transientCardIds);
                deleteTransientCardBuilder.delete();


                // A fresh DAO rereads the cards that remain after the delete, using its own
                // QueryTemplate from inside this one.
                DBTransientCardDao transientCardDao = new DBTransientCardDAOImpl(applicationContext);

                List<DBTransientCard> allSurvivalTransientCards = transientCardDao.getAll();
                List<String> ticketsDetailsIds = new ArrayList<> ();
                for(DBTransientCard transientCard : allSurvivalTransientCards) {
                    // Every ticket detail id from every surviving card is collected; the next
                    // delete uses this list as the set of ids to keep.
                    for(DBTicketDetail ticketDetail : transientCard.getTicketDetails()) {
                        ticketsDetailsIds.add(ticketDetail.getId());
                    }
                }
                DeleteBuilder<DBTicketDetail, Integer> deleteTicketDetailBuilder = getHelper().getTicketDetailRuntimeDao().deleteBuilder();
                // Ticket detail rows whose id is not in the keep list are deleted, which removes
                // the details of the cards deleted above and any detail not attached to a
                // remaining card.
                deleteTicketDetailBuilder.where().notIn("id", ticketsDetailsIds);
                deleteTicketDetailBuilder.delete();

                List<String> ticketsStatusIds = new ArrayList<> ();
                for(DBTransientCard transientCard : allSurvivalTransientCards) {
                    // Each surviving card is read for its ticket status, so a card with a null
                    // status throws here; the exception ends the template and reaches the
                    // DAOException rethrow below.
                    ticketsStatusIds.add(transientCard.getTicketStatus().getId());
                }
                DeleteBuilder<DBTicketStatus, Integer> deleteTicketStatusBuilder = getHelper().getTicketStatusRuntimeDao().deleteBuilder();
                // Ticket status rows not used by any surviving card are deleted, following the
                // same keep-list pattern as the ticket details.
                deleteTicketStatusBuilder.where().notIn("id", ticketsStatusIds);
                deleteTicketStatusBuilder.delete();
                return null;
            }
        };

        try {
            template.doQuery();
        } catch (Exception e) {
            android.util.Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }


    }

    /**
     * Writes the dependent rows in this order: area, ticket status, the card's ticket details and
     * parking. The card itself is written last. Only the final card write runs inside a
     * QueryTemplate; a DAOException from the earlier dependent DAO calls propagates without going
     * through the catch below.
     */
    @Override
    public void insertOrUpdate(final DBTransientCard transientCard) throws DAOException {

        // first ensure we have areas configured
        if (transientCard.getArea() != null) {
            DBAreaDao areaDAO = new DBAreaDAOImpl(applicationContext);
            areaDAO.insertOrUpdate(transientCard.getArea());
        }
        DBTicketStatusDao ticketStatusDao = new DBTicketStatusDAOImpl(applicationContext);
        // The ticket status is passed to its DAO on every call, whether or not it changed.
        ticketStatusDao.insertOrUpdate(transientCard.getTicketStatus());

        DBTicketDetailDao ticketDetailDao = new DBTicketDetailDAOImpl(applicationContext);

        // Existing detail rows for this card id are removed before the new ones are stored, so the
        // stored details replace the old set; when getTicketDetailsToStore is null, the card is
        // left with no detail rows.
        ticketDetailDao.deleteAllForTransientCard(transientCard.getId());
        if (transientCard.getTicketDetailsToStore() != null) {
            // we link the tickets detail to the transientCard.
            for (DBTicketDetail ticketDetail : transientCard.getTicketDetailsToStore()) {
                // Each detail is pointed back at this card before it is saved, so its stored
                // reference matches the card being written.
                ticketDetail.setTransientCard(transientCard);
                ticketDetailDao.insertOrUpdate(ticketDetail);
            }
        }

        if (transientCard.getParkingToStore() != null) {
            DBParkingDao parkingDao = new DBParkingDAOImpl(applicationContext);
            parkingDao.insertOrUpdate(transientCard.getParkingToStore());
        }
            // then the transient card
        QueryTemplate<Integer> template = new QueryTemplate<Integer> (getHelper()) {
            @Override
            public Integer perform() throws DAOException, SQLException {
                // The card is looked up by its DB id: no match, including a null id, leads to
                // create; a match leads to update. The returned row count is discarded by the
                // caller.
                DBTransientCard oldTransientCard = find(transientCard.getId());
                if (oldTransientCard == null) {
                    return getHelper().getTransientCardRuntimeDao().create(transientCard);
                } else {
                    return getHelper().getTransientCardRuntimeDao().update(transientCard);
                }
            }
        };

        try {
            template.doQuery();
        } catch (Exception e) {
            android.util.Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }

    }

    /**
     * Delegates to find, so a null id or an id with no matching row returns null rather than
     * throwing.
     */
    @Override
    public DBTransientCard get(final String id, final DBTransientCardDao.DBTransientCardIdType idType) throws DAOException {

        QueryTemplate<DBTransientCard> query = new QueryTemplate<DBTransientCard>(getHelper()) {
            @Override
            public DBTransientCard perform() throws SQLException {
                return find(id, idType);
            }
        };

        try {
            return query.doQuery();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }

    }

    /**
     * Deletes the card row by id, then each detail in getTicketDetailsToStore and then the ticket
     * status, all inside one QueryTemplate. Detail rows stored for the card but missing from that
     * list are left in place.
     */
    @Override
    public void delete(final DBTransientCard transientCard) throws DAOException {
        QueryTemplate<Integer> template = new QueryTemplate<Integer>(getHelper()) {
            @Override
            public Integer perform() throws DAOException, SQLException {
                DeleteBuilder<DBTransientCard, String> deleteTransientCardBuilder = getHelper().getTransientCardRuntimeDao().deleteBuilder();
                deleteTransientCardBuilder.where().eq("id", transientCard.getId());
                deleteTransientCardBuilder.delete();
                DBTicketDetailDao ticketDetailDao = new DBTicketDetailDAOImpl(applicationContext);
                List<DBTicketDetail> ticketDetails = transientCard.getTicketDetailsToStore();
                if (ticketDetails != null) {
                    for (DBTicketDetail dbTicketDetail : ticketDetails) {
                        ticketDetailDao.delete(dbTicketDetail);
                    }
                }
                DBTicketStatusDao ticketStatusDao = new DBTicketStatusDAOImpl(applicationContext);
                ticketStatusDao.delete(transientCard.getTicketStatus());
                // The returned count is a constant 0 and is ignored by the caller.
                return 0;
            }
        };

       try {
            template.doQuery();
        } catch (Exception e) {
            android.util.Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }

    }

    /**
     * Returns every card row with no filter; clearSynchronizedNotGuestTransientCards and hideAll
     * both rely on this method.
     */
    @Override
    public List<DBTransientCard> getAll() throws DAOException {
        QueryTemplate<List<DBTransientCard>> query = new QueryTemplate<List<DBTransientCard>>(getHelper()) {
            @Override
            public List<DBTransientCard> perform() throws SQLException {
                return getHelper().getTransientCardRuntimeDao().queryForAll();
            }
        };

        try {
            return query.doQuery();
        } catch (Exception e) {
            android.util.Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    /**
     * Builds the same query as getListForTypeAndStates: an optional type filter on the card table,
     * an OR of status equalities on the ticket status table, and a distinct join of the two.
     */
    private List<DBTransientCard> getAll(final DBTransientCard.Type type, final DBStatus... states) throws DAOException {
        QueryTemplate<List<DBTransientCard>> query = new QueryTemplate<List<DBTransientCard>>(getHelper()) {
            @Override
            public List<DBTransientCard> perform() throws SQLException {

                QueryBuilder<DBTransientCard, String> transientCardQueryBuilder = getHelper().getTransientCardRuntimeDao().queryBuilder();
                QueryBuilder<DBTicketStatus, Integer> ticketStatusQueryBuilder = getHelper().getTicketStatusRuntimeDao().queryBuilder();

                // A null type adds no type condition, so cards of every type match.
                if (type != null){
                    transientCardQueryBuilder.where().eq("type", type);
                }

                Where<DBTicketStatus, Integer> ticketStatusWhere = ticketStatusQueryBuilder.where();

                if (states != null && states.length > 0) {
                    // these are the accepted status!
                    for (DBStatus state : states) {
                        // Each state adds one equality clause; the or call afterwards merges the
                        // last states.length clauses into one OR, so states {A, B} become status =
                        // A OR status = B.
                        ticketStatusWhere = ticketStatusWhere.eq("status", state);
                    }

                    ticketStatusWhere.or(states.length);
                }

                // this does the join
                QueryBuilder<DBTransientCard, String> join = transientCardQueryBuilder.join(ticketStatusQueryBuilder);

                // always return populated objects
                return join.distinct().query();
            }
        };

        try {
            return query.doQuery();
        } catch (Exception e) {
            android.util.Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    /**
     * Same as getListForTypeAndStates with no type filter.
     */
    @Override
    public List<DBTransientCard> getList(DBStatus... states) throws DAOException {
        return getListForTypeAndStates(null, states);
    }

    /**
     * Cards matching the optional type are joined to their ticket status rows, and only those
     * whose status is one of the given states are kept. Distinct stops a card from appearing more
     * than once through the join.
     */
    @Override
    public List<DBTransientCard> getListForTypeAndStates(final DBTransientCard.Type type, final DBStatus... states) throws DAOException {
        QueryTemplate<List<DBTransientCard>> query = new QueryTemplate<List<DBTransientCard>>(getHelper()) {
            @Override
            public List<DBTransientCard> perform() throws SQLException {

                QueryBuilder<DBTransientCard, String> transientCardQueryBuilder = getHelper().getTransientCardRuntimeDao().queryBuilder();
                if (type != null){
                    transientCardQueryBuilder.where().eq("type", type);
                }
                QueryBuilder<DBTicketStatus, Integer> ticketStatusQueryBuilder = getHelper().getTicketStatusRuntimeDao().queryBuilder();

                Where<DBTicketStatus, Integer> ticketStatusWhere = ticketStatusQueryBuilder.where();

                if (states != null && states.length > 0) {
                    // these are the accepted status!
                    for (DBStatus state : states) {
                        ticketStatusWhere = ticketStatusWhere.eq("status", state);
                    }

                    // With a single state, or(1) leaves that one equality clause as it is.
                    ticketStatusWhere.or(states.length);
                }

                // this does the join
                QueryBuilder<DBTransientCard, String> join = transientCardQueryBuilder.join(ticketStatusQueryBuilder);

                // always return populated objects
                return join.distinct().query();
            }
        };

        try {
            return query.doQuery();
        } catch (Exception e) {
            android.util.Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    /**
     * Same as the state-only query, with an equality filter on parkingInstallationCode that is
     * always applied to the card table.
     */
    @Override
    public List<DBTransientCard> getList(final String installationCode, final DBStatus... states) throws DAOException {
        QueryTemplate<List<DBTransientCard>> query = new QueryTemplate<List<DBTransientCard>>(getHelper()) {
            @Override
            public List<DBTransientCard> perform() throws SQLException {

                QueryBuilder<DBTransientCard, String> transientCardQueryBuilder = getHelper().getTransientCardRuntimeDao().queryBuilder();
                QueryBuilder<DBTicketStatus, Integer> ticketStatusQueryBuilder = getHelper().getTicketStatusRuntimeDao().queryBuilder();

                // The installation code is compared with plain equality whatever value is passed
                // in.
                transientCardQueryBuilder.where().eq("parkingInstallationCode", installationCode);

                Where<DBTicketStatus, Integer> ticketStatusWhere = ticketStatusQueryBuilder.where();

                if (states != null && states.length > 0) {
                    // these are the accepted status!
                    for (DBStatus state : states) {
                        ticketStatusWhere = ticketStatusWhere.eq("status", state);
                    }

                    ticketStatusWhere.or(states.length);
                }

                // this does the join
                QueryBuilder<DBTransientCard, String> join = transientCardQueryBuilder.join(ticketStatusQueryBuilder);

                // always return populated objects
                return join.distinct().query();
            }
        };

        try {
            return query.doQuery();
        } catch (Exception e) {
            android.util.Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    /**
     * Combines the installation filter, the optional type filter and the state filter; the type
     * clause is joined to the installation clause with AND.
     */
    @Override
    public List<DBTransientCard> getList(final String installationCode, final DBTransientCard.Type type, final DBStatus... states) throws DAOException {
        QueryTemplate<List<DBTransientCard>> query = new QueryTemplate<List<DBTransientCard>>(getHelper()) {
            @Override
            public List<DBTransientCard> perform() throws SQLException {

                QueryBuilder<DBTransientCard, String> transientCardQueryBuilder = getHelper().getTransientCardRuntimeDao().queryBuilder();
                QueryBuilder<DBTicketStatus, Integer> ticketStatusQueryBuilder = getHelper().getTicketStatusRuntimeDao().queryBuilder();

                // The reassigned where is reused, so the type condition chains onto the
                // installation condition instead of starting a new where.
                Where<DBTransientCard, String> where = transientCardQueryBuilder.where();
                where = where.eq("parkingInstallationCode", installationCode);

                if (type != null) {
                    where.and().eq("type", type);
                }

                Where<DBTicketStatus, Integer> ticketStatusWhere = ticketStatusQueryBuilder.where();

                if (states != null && states.length > 0) {
                    // these are the accepted status!
                    for (DBStatus state : states) {
                        ticketStatusWhere = ticketStatusWhere.eq("status", state);
                    }

                    ticketStatusWhere.or(states.length);
                }

                // this does the join
                QueryBuilder<DBTransientCard, String> join = transientCardQueryBuilder.join(ticketStatusQueryBuilder);

                // always return populated objects
                return join.distinct().query();
            }
        };

        try {
            return query.doQuery();
        } catch (Exception e) {
            android.util.Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }


    /**
     * Returns CONSUMED cards whose ticket status entry date falls between from and to, both bounds
     * inclusive; a null bound leaves that side open, and if both are null every consumed card is
     * returned.
     */
    @Override
    public List<DBTransientCard> getClosedFromTo(final String from, final String to) throws DAOException {
        QueryTemplate<List<DBTransientCard>> query = new QueryTemplate<List<DBTransientCard>>(getHelper()) {
            @Override
            public List<DBTransientCard> perform() throws SQLException {

                QueryBuilder<DBTransientCard, String> transientCardQueryBuilder = getHelper().getTransientCardRuntimeDao().queryBuilder();
                QueryBuilder<DBTicketStatus, Integer> ticketStatusQueryBuilder = getHelper().getTicketStatusRuntimeDao().queryBuilder();

                // The state list is fixed to CONSUMED alone, so the loop and or(1) below produce
                // the single clause status = CONSUMED.
                DBStatus[] states = new DBStatus[] {DBStatus.CONSUMED};

                Where<DBTicketStatus, Integer> ticketStatusWhere = ticketStatusQueryBuilder.where();

                // these are the accepted status!
                for (DBStatus state : states) {
                    ticketStatusWhere = ticketStatusWhere.eq("status", state);
                }

                ticketStatusWhere.or(states.length);


                // Each date bound is ANDed with the status clause built so far, for example status
                // = CONSUMED AND entryDateUTC >= from AND entryDateUTC <= to. The bounds are
                // strings, so the comparison follows the column's text ordering.
                if (from != null) {
                    // and return entry dates not before from
                    ticketStatusWhere.and().ge("entryDateUTC",from);
                }

                if (to != null) {
                    // and return entry dates not after to
                    ticketStatusWhere.and().le("entryDateUTC",to);
                }


                // this does the join
                QueryBuilder<DBTransientCard, String> join = transientCardQueryBuilder.join(ticketStatusQueryBuilder);

                // always return populated objects
                return join.distinct().query();
            }
        };

        try {
            return query.doQuery();
        } catch (Exception e) {
            android.util.Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    /**
     * A null id returns null without querying. The DB type searches the id column and any other
     * type searches jwTicketId; the first matching row is returned, or null if none.
     */
    private DBTransientCard find(String id, DBTransientCardIdType idType) throws SQLException {
        if (id == null) {
            return null;
        }
        return (idType == DBTransientCardIdType.DB) ?
                queryForFirst(getHelper().getTransientCardRuntimeDao(),"id", id) :
                queryForFirst(getHelper().getTransientCardRuntimeDao(),"jwTicketId", id) ;
    }

    /**
     * Shorthand for a lookup by locally generated DB id; insertOrUpdate uses it to choose between
     * create and update.
     */
    private DBTransientCard find(String id) throws SQLException {
        return find(id, DBTransientCardIdType.DB);
    }

    /**
     * Guest cards are those with a null userId. With one or more statuses, they are joined to
     * ticket status rows and filtered by an OR of those statuses; with none, every guest card is
     * returned without a join.
     */
    @Override
    public List<DBTransientCard> getGuestTransient (final DBStatus... statuses) throws DAOException {
        QueryTemplate<List<DBTransientCard>> query = new QueryTemplate<List<DBTransientCard>>(getHelper()) {
            @Override
            public List<DBTransientCard> perform() throws SQLException {

                QueryBuilder<DBTransientCard, String> transientCardQueryBuilder = getHelper().getTransientCardRuntimeDao().queryBuilder();
                transientCardQueryBuilder.where().isNull("userId");
                List<DBTransientCard> list;
                if (statuses != null && statuses.length > 0) {
                    QueryBuilder<DBTicketStatus, Integer> ticketStatusQueryBuilder = getHelper().getTicketStatusRuntimeDao().queryBuilder();

                    Where<DBTicketStatus, Integer> ticketStatusWhere = ticketStatusQueryBuilder.where();
                    for (DBStatus status : statuses) {
                        ticketStatusWhere = ticketStatusWhere.eq("status", status);
                    }

                    ticketStatusWhere.or(statuses.length);
                    // this does the join
                    QueryBuilder<DBTransientCard, String> join = transientCardQueryBuilder.join(ticketStatusQueryBuilder);
                    // always return populated objects
                    list = join.distinct().query();
                } else {
                    // Without a join, the distinct query runs on the card table alone.
                    list = transientCardQueryBuilder.distinct().query();
                }
                return list;
            }
        };

        try {
            return query.doQuery();
        } catch (Exception e) {
            android.util.Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    /**
     * Loads every card, marks its ticket status hidden and saves it through the full
     * insertOrUpdate, which also rewrites its area, ticket details and parking. Each card is saved
     * separately, so a failure stops the loop and leaves the cards already saved hidden.
     */
    @Override
    public void hideAll() throws DAOException {
        for (DBTransientCard dbTransientCard : getAll()) {
            dbTransientCard.getTicketStatus().setHidden(true);
            this.insertOrUpdate(dbTransientCard);
        }
    }

    /**
     * Marks the ticket hidden and, unless it is already CONSUMED or DISPOSED, sets its status to
     * DISPOSED. For example, a ticket in any other status becomes DISPOSED, while a consumed one
     * keeps CONSUMED. The change is then saved through insertOrUpdate.
     */
    @Override
    public void hide(DBTransientCard ticket) throws DAOException {
        ticket.getTicketStatus().setHidden(true);
        if((ticket.getTicketStatus().getStatus() != DBStatus.CONSUMED) && (ticket.getTicketStatus().getStatus() != DBStatus.DISPOSED)) {
            ticket.getTicketStatus().setStatus(DBStatus.DISPOSED);
        }
        this.insertOrUpdate(ticket);
    }
}
