/*
 * Keeps seasonal card rows and their access identifiers in step: saving a card rewrites its
 * identifier set, and deleting a card also removes the identifiers tied to it. Work runs inside
 * QueryTemplate.perform and reaches the identifier table both through
 * DBSeasonalAccessIdentifierDaoImpl and through the helper's DeleteBuilder directly.
 * deleteAllWithSeasonalId finds the cards of one seasonal and calls delete for each; the seasonal
 * DAO relies on this when it rebuilds a seasonal's cards. Any failure is logged and rethrown as
 * DAOException.
 */
package com.sellalin.dataaccess.dao;

import android.content.Context;
import android.util.Log;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.QueryTemplate;
import com.sellalin.dataaccess.model.DBSeasonalAccessIdentifier;
import com.sellalin.dataaccess.model.DBSeasonalCard;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

public class DBSeasonalCardDaoImpl extends DAOImpl implements DBSeasonalCardDao {
    private static final String TAG = DBSeasonalCardDaoImpl.class.getName();

    public DBSeasonalCardDaoImpl(Context applicationContext) {
        super(applicationContext);
    }

    @Override
    public void insertOrUpdate(final DBSeasonalCard seasonalCard) throws DAOException {
        QueryTemplate<Integer> template = new QueryTemplate<Integer>(getHelper()) {
            @Override
            public Integer perform() throws DAOException, SQLException {
                // The lookup by id decides create or update; a null id always creates.
                DBSeasonalCard oldSeasonalCard = find(seasonalCard.getId());
                if (oldSeasonalCard == null) {
                    getHelper().getSeasonalCardRuntimeExceptionDao().create(seasonalCard);
                } else {
                    getHelper().getSeasonalCardRuntimeExceptionDao().update(seasonalCard);
                }

                // Identifiers are replaced, not merged: every row for this card id is removed
                // first and the to-store list is written back, so a card stored with identifiers A
                // and B and saved again with only B ends up with just B.
                DBSeasonalAccessIdentifierDao seasonalAccessIdentifierDao = new DBSeasonalAccessIdentifierDaoImpl(applicationContext);
                seasonalAccessIdentifierDao.deleteAllForSeasonalCard(seasonalCard.getId());
                // A null list leaves the card with no identifiers, since the delete above has
                // already run.
                if (seasonalCard.getAccessIdentifiersToStore() != null) {
                    for (DBSeasonalAccessIdentifier accessIdentifier :  seasonalCard.getAccessIdentifiersToStore()) {
                        // Each identifier is pointed at this card before saving, so its
                        // seasonalCard column matches the id used by later deletes.
                        accessIdentifier.setSeasonalCard(seasonalCard);
                        seasonalAccessIdentifierDao.insertOrUpdate(accessIdentifier);
                    }
                }

                return 0;
            }
        };

        try {
            template.doQuery();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    @Override
    public List<DBSeasonalCard> getAll() throws DAOException {

        QueryTemplate<List<DBSeasonalCard>> query = new QueryTemplate<List<DBSeasonalCard>>(getHelper()) {
            @Override
            public List<DBSeasonalCard> perform() throws SQLException {
                // Returns every card row with no filter.
                return getHelper().getSeasonalCardRuntimeExceptionDao().queryForAll();
            }
        };
        try {
            return query.doQuery();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    @Override
    public void deleteAll() throws DAOException {
        ConnectionSource connectionSource = getHelper().getSeasonalCardRuntimeExceptionDao().getConnectionSource();
        try {
            // Identifiers are cleared before the card table, since they point at cards; both
            // tables end up empty.
            DBSeasonalAccessIdentifierDao dbSeasonalAccessIdentifierDao = new DBSeasonalAccessIdentifierDaoImpl(applicationContext);
            dbSeasonalAccessIdentifierDao.deleteAll();
            TableUtils.clearTable(connectionSource, DBSeasonalCard.class);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    private DBSeasonalCard find(Integer id) throws SQLException {
        return id == null ? null : queryForFirst(getHelper().getSeasonalCardRuntimeExceptionDao(), "id", id);
    }

    @Override
    public void delete(Integer id) throws DAOException {
        final Integer finalId = id;
        QueryTemplate<Integer> template = new QueryTemplate<Integer>(getHelper()) {
            @Override
            public Integer perform() throws DAOException, SQLException {
                // Removes the card row itself, then every identifier whose seasonalCard is the
                // same id.
                DeleteBuilder<DBSeasonalCard, Integer> deleteSeasonalCardBuilder = getHelper().getSeasonalCardRuntimeExceptionDao().deleteBuilder();
                deleteSeasonalCardBuilder.where().eq("id", finalId);
                deleteSeasonalCardBuilder.delete();

                DeleteBuilder<DBSeasonalAccessIdentifier, Integer> deleteAccessIdentifierBuilder = getHelper().getSeasonalAccessIdentifierRuntimeDao().deleteBuilder();
                deleteAccessIdentifierBuilder.where().eq("seasonalCard", finalId);
                deleteAccessIdentifierBuilder.delete();

                return 0;
            }
        };
        try {
            template.doQuery();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    @Override
    public DBSeasonalCard get(final Integer id) throws DAOException {
        QueryTemplate<DBSeasonalCard> template = new QueryTemplate<DBSeasonalCard>(getHelper()) {
            @Override
            public DBSeasonalCard perform() throws DAOException, SQLException {
                // find returns null for a null id, so get(null) yields null rather than running a
                // query.
                return find(id);
            }
        };
        try {
            return template.doQuery();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    @Override
    public void deleteAllWithSeasonalId(String jwSeasonalId) throws DAOException {
        final String seasonalId = jwSeasonalId;

        QueryTemplate<Integer> template = new QueryTemplate<Integer>(getHelper()) {
            @Override
            public Integer perform() throws DAOException, SQLException {

                // Selects the cards whose seasonal column equals the given string id.
                List<DBSeasonalCard> seasonalCards = getHelper().getSeasonalCardRuntimeExceptionDao().queryBuilder().where().eq("seasonal", seasonalId).query();
                for (DBSeasonalCard seasonalCard : seasonalCards) {
                    // Each card goes through delete, so its identifiers are removed with it; when
                    // no card matches, nothing is deleted.
                    delete(seasonalCard.getId());
                }

                return 0;
            }
        };

        try {
            template.doQuery();
        } catch (Exception e) {
            Log.e(TAG,e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }
}
