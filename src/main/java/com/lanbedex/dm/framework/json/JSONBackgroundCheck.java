/*
 * Turns one background-check entry from JSON into a BackgroundCheck row for a client and inserts
 * it. The raw result and type codes are stored alongside localised text, looked up in the
 * CodeLookupCollection singleton under two fixed lookup categories. Each lookup runs through
 * Transaction.get, and the single insert comes last, after every field is set.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.db.BackgroundCheck;
import com.lanbedex.dm.framework.db.BackgroundCheckDao;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;

import java.sql.SQLException;

class JSONBackgroundCheck {

    private static final String DM_BACKGROUND_CHECK_RESULT = "DMBackgroundCheckResult";
    private static final String DM_BACKGROUND_CHECK_TYPE = "DMBackgroundCheckType";

    private String failureReason;
    private String date;
    private String result;
    private String type;

    void assignDetails(final Client client, BackgroundCheckDao backgroundCheckDao) throws SQLException {
        final BackgroundCheck backgroundCheck = new BackgroundCheck();
        backgroundCheck.setClient(client);
        backgroundCheck.setDate(this.date);
        backgroundCheck.setFailureReason(this.failureReason);
        backgroundCheck.setResult(this.result);

        // The lookup is wrapped in a Transaction.Getter so that Transaction.get runs it; the
        // anonymous class reads the instance field result, so it sees the value this object holds
        // at that moment.
        Transaction.Getter<String> backgroundCheckResultLocalisationGetter = new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                return CodeLookupCollection.getInstance().get(DM_BACKGROUND_CHECK_RESULT, result).getValue();
            }
        };
        backgroundCheck.setResultLocalised(Transaction.get(backgroundCheckResultLocalisationGetter));

        backgroundCheck.setType(this.type);
        Transaction.Getter<String> backgroundCheckTypeLocalisationGetter = new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                return CodeLookupCollection.getInstance().get(DM_BACKGROUND_CHECK_TYPE, type).getValue();
            }
        };

        backgroundCheck.setTypeLocalised(Transaction.get(backgroundCheckTypeLocalisationGetter));

        // The method itself makes no check for an existing row before inserting, so each call
        // hands a new BackgroundCheck to the DAO; a SQLException from the insert propagates to the
        // caller.
        backgroundCheckDao.insert(backgroundCheck);
    }
}
