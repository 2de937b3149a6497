/*
 * Persists DBTicketStatus rows through the helper's ticket-status ORMLite runtime DAO. Each method
 * except deleteAll builds an anonymous QueryTemplate and runs it with doQuery. All of them log any
 * exception under TAG and rethrow it as DAOException. insertOrUpdate and get share the private
 * find, which delegates to the inherited queryForFirst.
 */
package com.sellalin.dataaccess.dao;

import android.content.Context;
import android.util.Log;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.QueryTemplate;
import com.sellalin.dataaccess.model.DBTicketStatus;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

public class DBTicketStatusDAOImpl extends DAOImpl implements DBTicketStatusDao
{
    private static final String TAG = DBTicketStatusDAOImpl.class.getName();

    public DBTicketStatusDAOImpl(Context applicationContext)
    {
        super( applicationContext );
    }


    /**
     * Upsert: when find returns null because there is no row or the id is null, the status is
     * created; otherwise it is updated. The row count is dropped.
     */
    @Override
    public void insertOrUpdate(final DBTicketStatus ticketStatus) throws DAOException
    {
        final QueryTemplate<Integer> query = new QueryTemplate<Integer>( this.getHelper( ) )
        {

            @Override
            public Integer perform( ) throws DAOException, SQLException
            {

                RuntimeExceptionDao<DBTicketStatus, Integer> ticketStatusDao = DBTicketStatusDAOImpl.this.getHelper( ).getTicketStatusRuntimeDao( );
                DBTicketStatus oldStatus = find( ticketStatus.getId( ) );
                if ( oldStatus == null )
                {
                    return ticketStatusDao.create( ticketStatus );
                } else
                {
                    return ticketStatusDao.update( ticketStatus );
                }
            }

        };
        try
        {
            query.doQuery( );
        } catch ( final Exception e )
        {
            Log.e( TAG, e.getMessage( ), e );
            // Only e's message and e.getCause() go into the DAOException; the full trace of e is
            // in the log just above.
            throw new DAOException( e.getMessage( ), e.getCause( ) );
        }
    }


    /**
     * Deletes the given entity via the runtime DAO, which ORMLite matches by its id field. The 0
     * only fills QueryTemplate's Integer.
     */
    @Override
    public void delete(final DBTicketStatus ticketStatus) throws DAOException
    {
        final QueryTemplate<Integer> query = new QueryTemplate<Integer>( this.getHelper( ) )
        {

            @Override
            public Integer perform( ) throws SQLException
            {
                DBTicketStatusDAOImpl.this.getHelper( ).getTicketStatusRuntimeDao( ).delete( ticketStatus );
                return 0;
            }

        };
        try
        {
            query.doQuery( );
        } catch ( final Exception e )
        {
            Log.e( TAG, e.getMessage( ), e );
            throw new DAOException( e.getMessage( ), e.getCause( ) );
        }
    }

    /**
     * Returns the status with that id, or null if id is null or absent.
     */
    @Override
    public DBTicketStatus get(final String id) throws DAOException
    {
        final QueryTemplate<DBTicketStatus> query = new QueryTemplate<DBTicketStatus>( this.getHelper( ) )
        {

            @Override
            public DBTicketStatus perform( ) throws SQLException
            {
                return find(id);
            }
        };
        try
        {
            return query.doQuery( );
        } catch ( final Exception e )
        {
            Log.e( TAG, e.getMessage( ), e );
            throw new DAOException( e.getMessage( ), e.getCause( ) );
        }
    }


    /**
     * Clears all rows of the DBTicketStatus table at once through the ticket-status DAO's
     * connection source, outside QueryTemplate.
     */
    @Override
    public void deleteAll() throws DAOException
    {
        ConnectionSource connectionSource =  this.getHelper().getTicketStatusRuntimeDao().getConnectionSource() ;
        try {
            TableUtils.clearTable(connectionSource, DBTicketStatus.class);
        } catch (Exception e) {
            Log.e( TAG, e.getMessage( ), e );
            throw new DAOException( e.getMessage( ), e.getCause( ) );
        }
    }

    /**
     * queryForAll returns each row, or an empty list when the table is empty.
     */
    @Override
    public List<DBTicketStatus> getAll() throws DAOException
    {
        final QueryTemplate<List<DBTicketStatus>> query = new QueryTemplate<List<DBTicketStatus>>( this.getHelper( ) )
        {

            @Override
            public List<DBTicketStatus> perform( ) throws SQLException
            {
                return DBTicketStatusDAOImpl.this.getHelper().getTicketStatusRuntimeDao().queryForAll();
            }
        };

        try
        {
            return query.doQuery( );
        } catch ( final Exception e )
        {
            Log.e( TAG, e.getMessage( ), e );
            throw new DAOException( e.getMessage( ), e.getCause( ) );
        }
    }

    /**
     * A null id gives null without a query. Otherwise the inherited queryForFirst finds the first
     * row whose id column matches.
     */
    private DBTicketStatus find(String id) throws SQLException{
        return id == null ? null : queryForFirst( getHelper( ).getTicketStatusRuntimeDao( ), "id", id );
    }

}
