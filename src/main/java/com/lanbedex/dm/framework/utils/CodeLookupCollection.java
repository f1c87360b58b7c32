/*
 * Stores and reads code lookup tables through CodeLookupEntryDao. Each row is stamped with its
 * collection name, its code key and its position in the source list. A process-wide instance must
 * be created with init before getInstance is used, and the static constants name the collections.
 * Public writes run inside Transaction.run and reads inside Transaction.get. The three-argument
 * add and addEntry open no transaction themselves, so their callers wrap them, as addAll does.
 */
package com.lanbedex.dm.framework.utils;

import android.content.Context;
import android.util.Pair;

import com.lanbedex.dm.framework.db.CodeLookupEntry;
import com.lanbedex.dm.framework.db.CodeLookupEntryDao;
import com.lanbedex.dm.framework.db.Transaction;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class CodeLookupCollection {
    public static final String TAG = "CodeLookupCollection";

    public static final String TABLE_CASE_STATUS = "DMCaseStatus";
    public static final String TABLE_CASE_TYPE = "DMCaseType";

    public static final String TABLE_APPLICATION_STATUS = "DMApplicationStatus";
    public static final String TABLE_APPLICATION_TYPE = "DMApplicationType";

    public static final String TABLE_FORM_STATUS = "DMFormStatus";
    public static final String TABLE_FORM_TYPE = "DMFormType";

    public static final String TABLE_REPORT_STATUS = "DMReportStatus";
    public static final String TABLE_REPORT_TYPE = "DMReportType";


    private static final String CODE_TABLE_COLLECTION = "codeTableCollection";
    private static final String CODE_TABLE = "code_table_";
    private static final String TABLE_NAMES = "tableNames";

    /**
     * Set only by init, and each init call replaces the previous instance; getInstance throws
     * until init has run.
     */
    private static CodeLookupCollection instance = null;

    private Context context;


    public static void init(Context context) {
        instance = new CodeLookupCollection(context);
    }

    public static CodeLookupCollection getInstance() {
        if (instance != null) {
            return instance;
        } else {
            throw new RuntimeException("CodeLookupCollection accessed before init called.");
        }
    }


    public CodeLookupCollection(Context context) {
        this.context = context;
    }


    /**
     * Returns the entries the DAO lists under the given collection name, read inside a
     * Transaction.get.
     */
    public List<CodeLookupEntry> getTable(final String codeTable) {
        return Transaction.get(new Transaction.Getter<List<CodeLookupEntry>>() {
            @Override
            public List<CodeLookupEntry> get() throws Exception {
                return CodeLookupEntryDao.getInstance().listByName(codeTable);
            }
        });
    }

    /**
     * Runs the three-argument add with insert false inside one transaction, so every entry goes
     * through upsert.
     */
    public void add(final String tableName, final List<HashMap<String, CodeLookupEntry>> data) {
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                add(tableName, data, false);
            }
        });
    }

    /**
     * The order is the index of the map in the list, so all codes in one map share it: [{A, B},
     * {C}] gives A and B order 0 and C order 1. Null data writes nothing, and the passed entry
     * objects are modified in place before saving.
     */
    public void add(String tableName, List<HashMap<String, CodeLookupEntry>> data, boolean insert) throws SQLException {
        if (data == null) {
            return;
        }
        CodeLookupEntryDao dao = CodeLookupEntryDao.getInstance();
        final int size = data.size();
        for (int i = 0; i < size; i++) {
            HashMap<String, CodeLookupEntry> hashMap = data.get(i);
            for (Map.Entry<String, CodeLookupEntry> entry : hashMap.entrySet()) {
                CodeLookupEntry dataItem = entry.getValue();
                dataItem.setCollection(tableName);
                dataItem.setCode(entry.getKey());
                dataItem.setOrder(i);
                if (insert) {
                    dao.insert(dataItem);
                } else {
                    dao.upsert(dataItem);
                }
            }

        }
    }

    /**
     * Works like add, but each pair carries one code, so orders are unique: pairs (X, e1) and (Y,
     * e2) get orders 0 and 1. Null data writes nothing.
     */
    public void addEntry(String tableName, List<Pair<String, CodeLookupEntry>> data, boolean insert) throws SQLException {
        if (data == null) {
            return;
        }
        CodeLookupEntryDao dao = CodeLookupEntryDao.getInstance();
        final int size = data.size();
        for (int i = 0; i < size; i++) {
            Pair<String, CodeLookupEntry> pair = data.get(i);
            CodeLookupEntry dataItem = pair.second;
            dataItem.setCollection(tableName);
            dataItem.setCode(pair.first);
            dataItem.setOrder(i);
            if (insert) {
                dao.insert(dataItem);
            } else {
                dao.upsert(dataItem);
            }

        }
    }

    /**
     * Falls back to a placeholder entry rather than null when the lookup throws SQLException.
     */
    public CodeLookupEntry get(final String table, final String code) {
        return get(table, code, false);
    }

    public CodeLookupEntry get(final String table, final String code, final boolean returnNull) {
        return Transaction.get(new Transaction.Getter<CodeLookupEntry>() {
            @Override
            public CodeLookupEntry get() throws Exception {
                CodeLookupEntry entry = null;
                try {
                    entry = CodeLookupEntryDao.getInstance().readExactlyOneByNameAndCode(table, code);
                } catch (SQLException e) {
                    LogUtil.warn(TAG,"Missing description for codetable code",e);
                    if (returnNull) {
                        return null;
                    }
                    entry = new CodeLookupEntry();
                    entry.setValue(table + ":" + code);
                }
                return entry;
            }
        });
    }

    /**
     * A null map does nothing; otherwise every table is written inside a single Transaction.run.
     */
    public void addAll(final HashMap<String, List<HashMap<String, CodeLookupEntry>>> tables, final boolean insert) {
        if (tables != null) {
            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws Exception {
                    for (Map.Entry<String, List<HashMap<String, CodeLookupEntry>>> entry : tables.entrySet()) {
                        add(entry.getKey(), entry.getValue(), insert);
                    }
                }
            });
        }
    }

    /**
     * Uses upsert mode rather than plain insert.
     */
    public void addAll(HashMap<String, List<HashMap<String, CodeLookupEntry>>> tables) {
        addAll(tables, false);
    }

    /**
     * Cleans and then adds the given data
     */
    public void set(HashMap<String, List<HashMap<String, CodeLookupEntry>>> data) {
        // clearData runs first in its own transaction, so addAll can then use plain inserts on the
        // emptied store; the delete and the inserts are two separate transactions.
        clearData();
        addAll(data, true);
    }

    public void clearData() {
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                CodeLookupEntryDao dao = CodeLookupEntryDao.getInstance();
                // deleteAll removes entries from every collection, not just one table.
                if (dao != null) {
                    dao.deleteAll();
                }
            }
        });
    }
}
