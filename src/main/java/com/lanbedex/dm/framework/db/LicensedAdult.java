/*
 * Stores licensed adults in the LicensedAdults table, tagging them LICENSED_ADULT for dynamic
 * data; getReference always returns null.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "LicensedAdults")
public class LicensedAdult extends ProviderClient
{
    @Override
    public DynamicDataRelatable.RelatableType getDynamicDataRelatableType() { return DynamicDataRelatable.RelatableType.LICENSED_ADULT; }
    
    @Override
    public String getReference()
    {
        return null;
    }
}
