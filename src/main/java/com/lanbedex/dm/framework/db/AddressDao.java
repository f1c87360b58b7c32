/*
 * Provides the query layer for Address rows through a single static instance that init must create
 * before getInstance returns anything but null. Reads filter on the owner's internal ID and
 * relatable type together, with the newest start date first.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.db.relatables.AddressRelatable;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class AddressDao extends BaseDMDao<Address> {

    /**
     * Set only by init; it stays null until the database setup calls init.
     */
    private static AddressDao instance;

    public static AddressDao getInstance() {
        return instance;
    }

    static void init(final Dao<Address, Long> dao) throws SQLException {
        AddressDao.instance = new AddressDao(dao);
    }

    AddressDao(final Dao<Address, Long> dao) throws SQLException {
        super(dao);
    }

    @Override
    public List<Address> readAll() throws SQLException {
        return getORMLiteDao().queryForAll();
    }

    /**
     * Returns every address of one owner, sorted by start date descending, and leaves out rows
     * whose recordStatus is "deleted".
     */
    public List<Address> listByRelatable(AddressRelatable relatable) throws SQLException {
        return getORMLiteDao().queryBuilder()
                .orderBy(Address.COLUMN_START_DATE, false)
                .where()
                .eq(Address.COLUMN_RELATABLE_ID, relatable.getInternalID())
                .and()
                .eq(Address.COLUMN_RELATABLE_TYPE, relatable.getAddressRelatableType())
                .and()
                .ne("recordStatus", "deleted")
                .query();
    }

    /**
     * Matches owner and system-of-record address ID. Unlike listByRelatable it does not filter out
     * deleted rows, and it passes an empty message to readAtMostOneCheck.
     */
    public Address read(AddressRelatable relatable, String addressSORID) throws SQLException {
        return readAtMostOneCheck(
                getORMLiteDao().queryBuilder()
                        .orderBy(Address.COLUMN_START_DATE, false)
                        .where()
                        .eq(Address.COLUMN_RELATABLE_ID, relatable.getInternalID())
                        .and()
                        .eq(Address.COLUMN_RELATABLE_TYPE, relatable.getAddressRelatableType())
                        .and().eq(Address.COLUMN_ID, addressSORID)
                        .query(), "");
    }
}
