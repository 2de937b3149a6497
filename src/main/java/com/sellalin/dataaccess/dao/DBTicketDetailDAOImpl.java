/*
 * Persists DBTicketDetail rows through the helper's ticket-detail ORMLite runtime DAO, including a
 * bulk delete keyed on the transientCard column. Single-row and bulk work run inside anonymous
 * QueryTemplate objects executed by doQuery, while deleteAll clears the table directly. Every
 * method logs failures under TAG and rethrows them as DAOException. The private find delegates to
 * the inherited queryForFirst and is shared by insertOrUpdate and get.
 */
package com.sellalin.dataaccess.dao;

import android.content.Context;
import android.util.Log;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.QueryTemplate;
import com.sellalin.dataaccess.model.DBTicketDetail;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

public class DBTicketDetailDAOImpl extends DAOImpl implements DBTicketDetailDao
{
    private static final String TAG = DBTicketDetailDAOImpl.class.getName();

    public DBTicketDetailDAOImpl(Context context)
    {
        super( context );
    }



    /**
     * Upsert: a missing row or a null id leads to create, while an existing row with the same id
     * is updated. The Integer row count from either call is not passed on.
     */
    @Override
    public void insertOrUpdate(final DBTicketDetail ticketDetail) throws DAOException
    {
        final QueryTemplate<Integer> query = new QueryTemplate<Integer>( this.getHelper( ) )
        {

            @Override
            public Integer perform( ) throws DAOException, SQLException
            {

                RuntimeExceptionDao<DBTicketDetail, Integer> ticketDetailDao = DBTicketDetailDAOImpl.this.getHelper( ).getTicketDetailRuntimeDao( );
                DBTicketDetail oldTicketDetail = find( ticketDetail.getId( ) );
                if ( oldTicketDetail == null )
                {
                    return ticketDetailDao.create( ticketDetail );
                } else
                {
                    return ticketDetailDao.update( ticketDetail );
                }
            }

        };
        try
        {
            query.doQuery( );
        } catch ( final Exception e )
        {
            Log.e( TAG, e.getMessage( ), e );
            // The thrown DAOException keeps e's message and e.getCause(); e's own trace appears
            // only in the log line.
            throw new DAOException( e.getMessage( ), e.getCause( ) );
        }
    }


    /**
     * Removes the given entity through the runtime DAO's delete, which ORMLite matches by the
     * entity's id field. The 0 is a placeholder result.
     */
    @Override
    public void delete(final DBTicketDetail ticketDetail) throws DAOException
    {
        final QueryTemplate<Integer> query = new QueryTemplate<Integer>( this.getHelper( ) )
        {

            @Override
            public Integer perform( ) throws SQLException
            {
                DBTicketDetailDAOImpl.this.getHelper( ).getTicketDetailRuntimeDao( ).delete( ticketDetail );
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
     * Returns the detail with that id, or null when id is null or no row matches.
     */
    @Override
    public DBTicketDetail get(final String id) throws DAOException
    {
        final QueryTemplate<DBTicketDetail> query = new QueryTemplate<DBTicketDetail>( this.getHelper( ) )
        {

            @Override
            public DBTicketDetail perform( ) throws SQLException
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
     * Deletes every detail whose transientCard column equals transientCardId, so all details of
     * one transient card go in a single statement. A value with no match deletes nothing.
     */
    @Override
    public void deleteAllForTransientCard(final String transientCardId) throws DAOException
    {
        final QueryTemplate<Integer> query = new QueryTemplate<Integer>( this.getHelper( ) )
        {

            @Override
            public Integer perform( ) throws DAOException, SQLException
            {
                DeleteBuilder<DBTicketDetail, Integer> deleteTransientCardBuilder = DBTicketDetailDAOImpl.this.getHelper( ).getTicketDetailRuntimeDao( )
                        .deleteBuilder( );
                deleteTransientCardBuilder.where().eq( "transientCard", transientCardId );
                deleteTransientCardBuilder.delete( );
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
     * Clears the whole DBTicketDetail table directly through the ticket-detail DAO's connection
     * source, without a QueryTemplate.
     */
    @Override
    public void deleteAll() throws DAOException
    {
        ConnectionSource connectionSource =  this.getHelper().getTicketDetailRuntimeDao().getConnectionSource() ;
        try {
            TableUtils.clearTable(connectionSource, DBTicketDetail.class);
        } catch (Exception e) {
            Log.e( TAG, e.getMessage( ), e );
            throw new DAOException( e.getMessage( ), e.getCause( ) );
        }
    }

    /**
     * queryForAll returns every row, and an empty table gives an empty list.
     */
    @Override
    public List<DBTicketDetail> getAll() throws DAOException
    {
        final QueryTemplate<List<DBTicketDetail>> query = new QueryTemplate<List<DBTicketDetail>>( this.getHelper( ) )
        {

            @Override
            public List<DBTicketDetail> perform( ) throws SQLException
            {
                return DBTicketDetailDAOImpl.this.getHelper().getTicketDetailRuntimeDao().queryForAll();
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
     * A null id returns null without a query. Otherwise the inherited queryForFirst is asked for
     * the first row whose id column equals id.
     */
    private DBTicketDetail find(String id) throws SQLException{
        return id == null ? null : queryForFirst( getHelper( ).getTicketDetailRuntimeDao( ), "id", id );
    }

}
