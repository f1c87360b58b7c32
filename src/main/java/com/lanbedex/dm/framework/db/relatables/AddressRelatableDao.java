/*
 * Resolves an AddressRelatable from its database id and its type: it looks up the DAO registered
 * for that type in the map inherited from BaseRelatableDao and reads the record through it.
 */
package com.lanbedex.dm.framework.db.relatables;

import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.PersonDao;

import java.sql.SQLException;

public final class AddressRelatableDao extends BaseRelatableDao {
    private static AddressRelatableDao instance = null;

    private AddressRelatableDao() {
        addToMap(AddressRelatable.RELATABLE_TYPE.CLIENT, ClientDao.getInstance());
        addToMap(AddressRelatable.RELATABLE_TYPE.PERSON, PersonDao.getInstance());
    }

    public static AddressRelatableDao getInstance() {
        if (instance == null) {
            instance = new AddressRelatableDao();
        }
        return instance;
    }

    public static void reset() {
        if (instance != null) {
            instance.clearMap();
        }

        instance = null;
    }

    /**
     * Both enum types are registered, so either resolves; a null type finds no DAO, and read then
     * throws NullPointerException.
     */
    public AddressRelatable getRelatable(long DMID, AddressRelatable.RELATABLE_TYPE addressRelatableType) throws SQLException {
        return (AddressRelatable) getDaoForType(addressRelatableType).read(DMID);
    }
}
