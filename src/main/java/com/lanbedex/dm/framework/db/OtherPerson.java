/*
 * ProviderClient variant stored in its own OthersInHome table; it marks its dynamic data as
 * OTHER_PERSON and reports a null reference.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "OthersInHome")
public class OtherPerson extends ProviderClient {
    @Override
    public DynamicDataRelatable.RelatableType getDynamicDataRelatableType() {
        return DynamicDataRelatable.RelatableType.OTHER_PERSON;
    }

    @Override
    public String getReference() {
        return null;
    }

}
