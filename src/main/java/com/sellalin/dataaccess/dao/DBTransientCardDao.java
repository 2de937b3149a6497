package com.sellalin.dataaccess.dao;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.model.DBStatus;
import com.sellalin.dataaccess.model.DBTransientCard;

import java.sql.SQLException;
import java.util.List;

/**
 * Data access for transient cards and the ticket status and detail rows that belong to them.
 * Failures are reported as DAOException, except in paging.
 */
public interface DBTransientCardDao {

    /**
     * Transient card id types supported.
     */
    public enum DBTransientCardIdType {
        /**
         * Selects the column that get() searches: "id" for DB, and "jwTicketId" for anything else,
         * including null.
         */
        DB,  // locally generated db id
        JW   // ticket id (jwTicketId)
    }

    /**
     * Return all the transient cards inside page of pageSize elements starting from pageNumber page.
     *
     * @param pageNumber the pagenumber to return
     * @param pageSize the page size.
     *
     * @return a list of transient cards inside the page.
     *
     * @throws SQLException
     */
    List<DBTransientCard> getAllPaginated(int pageNumber, int pageSize)
            throws SQLException;

    /**
      * Delete the all transient cards and other dependent tables (DBTicketStatus and DBTicketDetail) rows from the DB.
     *
     * @throws DAOException if something goes wrong.
     */
    void deleteAll() throws DAOException;

    /**
     * Delete all synchronized not guest transient cards from the DB. Note that this will leave other dependent tables
     * (DBTicketStatus and DBTicketDetail) rows cycle-related to guest transient cards.
     *
     * @throws DAOException if something goes wrong.
     */
    void clearSynchronizedNotGuestTransientCards() throws DAOException;

    /**
     * Insert or update a transient card to the db. The DB already contains all the nested tables. If needed, this will replace
     * (delete and insert) the nested objects inside the db.
     *
     * @param transientCard the transient card to insert/update into the db.
     *
     * @throws DAOException if something goes wrong.
     */
    void insertOrUpdate(DBTransientCard transientCard) throws DAOException;

    /**
     * Returns a transient card from db, given its id or ticket id.
     * @param id the transient card id or ticket id
     * @param idType the type of the given id
     * @return the transient card found or null if none
     *
     * @throws DAOException if something goes wrong.
     */
    DBTransientCard get(String id,  DBTransientCardIdType idType)
            throws DAOException;


    /**
     * Delete given transient card from the db.
     *
     * @param transientCard the transient card to delete
     *
     * @throws DAOException if something goes wrong.
     */
    void delete(DBTransientCard transientCard) throws DAOException;

    /**
     * Return all transient cards in the db with the nested tables set.
     * @return
     * @throws DAOException if something goes wrong.
     */
    List<DBTransientCard> getAll() throws DAOException;

    /**
     * Return all transient cards in the db with the nested tables set matching any of the given status, regardless
     * of the transient card type.
     * @param states zero or more states
     * @return
     * @throws DAOException if something goes wrong.
     */
    List<DBTransientCard> getList(DBStatus... states) throws DAOException;

    /**
     * Return all transient cards in the db with the nested tables set matching any of the given status and of given type.
     * @param type
     * @param states zero or more states
     * @return
     * @throws DAOException if something goes wrong.
     */
    List<DBTransientCard> getListForTypeAndStates(DBTransientCard.Type type, DBStatus... states)
            throws DAOException;

    /**
     * Return all transient cards in the db with the nested tables set matching any of the given states, that
     * occurred at the given installation.
     * @param installationCode the installation to filter for.
     * @param states zero or more states to filter for.
     * @return
     * @throws DAOException if something goes wrong.
     */
    List<DBTransientCard> getList(String installationCode, DBStatus... states)
            throws DAOException;

    /**
     * Return all transient cards in the db with the nested tables set matching any of the given states of given type
     * that occurred at the given installation
     * @param installationCode the installation to filter for.
     * @param type the type to filter for.
     * @param states zero or more states to filter for.
     * @return
     * @throws DAOException if something goes wrong.
     */
    List<DBTransientCard> getList(String installationCode, DBTransientCard.Type type, DBStatus... states)
            throws DAOException;

    /**
     * Returns all closed transient cards from, to (included) the given dates.
     *
     * @param from
     * @param to
     * @return
     * @throws DAOException
     */
    List<DBTransientCard> getClosedFromTo(String from, String to)
            throws DAOException;

    /**
     * Returns guest transient card matching at least one of the given status.
     */
    List<DBTransientCard> getGuestTransient(DBStatus... statuses)
            throws DAOException;

    /**
     * Hide all Transient cards.
     *
     * @throws DAOException if something goes wrong.
     */
    void hideAll() throws DAOException;

    /**
     * Hide given ticket.
     *
     * @param ticket the ticket to hide.
     *
     * @throws DAOException if something goes wrong.
     */
    void hide(DBTransientCard ticket) throws DAOException;

}
