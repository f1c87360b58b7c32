/*
 * Provides the query layer for AllegationLink rows through a static instance created only by init.
 * Both methods join links to their allegations, so a link is returned or deleted only when its
 * allegation row exists.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.db.relatables.AllegationRelatable;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public final class AllegationLinkDao extends BaseDMDao<AllegationLink> {

    private static AllegationLinkDao instance;

    public static AllegationLinkDao getInstance() {
        return instance;
    }

    static void init(final Dao<AllegationLink, Long> dao) throws SQLException {
        AllegationLinkDao.instance = new AllegationLinkDao(dao);
    }

    /**
     * Private, so init is the only way to obtain an instance.
     */
    private AllegationLinkDao(Dao<AllegationLink, Long> dao) throws SQLException {
        super(dao);
    }

    /**
     * Filters links by owner ID and type, and the join brings the allegation table's order by date
     * descending into the query, so the newest allegation comes first.
     */
    public List<AllegationLink> listByAllegationRelatable(final AllegationRelatable relatable) throws SQLException {
        final QueryBuilder<AllegationLink, Long> allegationLinkQueryBuilder = this.getORMLiteDao().queryBuilder();

        // The joined builder carries the ordering; the link builder itself adds no order.
        final QueryBuilder<Allegation, Long> allegationQueryBuilder = AllegationDao.getInstance().getORMLiteDao().queryBuilder()
                .orderBy(Allegation.COLUMN_DATE, false);
        return allegationLinkQueryBuilder
                .join(allegationQueryBuilder)
                .where()
                .eq(AllegationLink.COLUMN_NAME_RELATABLE_ID, relatable.getInternalID())
                .and()
                .eq(AllegationLink.COLUMN_NAME_RELATABLE_TYPE, relatable.getAllegationRelatableType())
                .query();
    }

    /**
     * Deletes links for every owner of the given type, whatever its ID.
     */
    public void deleteForRelatable(final AllegationRelatable.RELATABLE_TYPE type) throws SQLException {
        final QueryBuilder<AllegationLink, Long> allegationLinkQueryBuilder = getORMLiteDao().queryBuilder();
        final Where<AllegationLink, Long> links = allegationLinkQueryBuilder
                .join(AllegationDao.getInstance().getORMLiteDao().queryBuilder())
                .where()
                .eq(AllegationLink.COLUMN_NAME_RELATABLE_TYPE, type);
        // Deletes the rows one at a time through the base DAO, one call for each matching link.
        for (final AllegationLink link : links.query()) {
            super.delete(link);
        }
    }
}
