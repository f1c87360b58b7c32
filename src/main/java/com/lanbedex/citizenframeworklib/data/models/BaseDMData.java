/*
 * Base class for models backed by a database object type, with one method per copy direction, plus
 * a helper that maps a code to its localized lookup text.
 */
package com.lanbedex.citizenframeworklib.data.models;

import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.StringUtil;

public abstract class BaseDMData<DB_OBJECT> {

    protected abstract void setDetailsFromDBObject(DB_OBJECT dbObject);

    protected abstract void assignDetailsToDBObject(DB_OBJECT dbObject);

    protected String getCodeLookupLocalizedString(String codeLookupTableName, String value) {
        // A null or empty code returns null without querying the lookup table.
        if (StringUtil.isNullOrEmpty(value)) {
            return null;
        }

        return CodeLookupCollection.getInstance().get(codeLookupTableName, value).getValue();
    }
}
