/*
 * Singleton DAO for LocalizableTextHeader that also builds a header together with its translation
 * rows from a map of locale to text.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Map;

public final class LocalizableTextHeaderDao extends BaseDMDao<LocalizableTextHeader>
{
    private static LocalizableTextHeaderDao sInstance;
    
    public static LocalizableTextHeaderDao getInstance() { return sInstance; }
    
    public static void init(Dao<LocalizableTextHeader, Long> ormliteDao) throws SQLException
    {
        sInstance = new LocalizableTextHeaderDao(ormliteDao);
    }
    
    private LocalizableTextHeaderDao(Dao<LocalizableTextHeader, Long> ormliteDao) throws SQLException
    {
        super(ormliteDao);
    }
    
    /**
     * Returns null for a null map and a header with no translations for an empty one. The header
     * is inserted first so that it has its generated ID before each translation row refers to it
     * through its non-null foreign key. Rows are inserted one by one, so a failure partway leaves
     * the earlier rows in place unless the caller wraps this in a transaction.
     */
    public LocalizableTextHeader createLocalizableText(Map<String, String> localeMap) throws SQLException
    {
        if (localeMap == null)
            return null;
        
        final LocalizableTextHeader header = new LocalizableTextHeader();
        
        LocalizableTextHeaderDao.getInstance().insert(header);
        
        for (Map.Entry<String, String> entry : localeMap.entrySet())
        {
            String locale = entry.getKey();
            String translation = entry.getValue();
            
            LocalizableTextTranslation t = new LocalizableTextTranslation();
            t.setLocalizableTextHeader(header);
            t.setLocale(locale);
            t.setTranslation(translation);
            
            LocalizableTextTranslationDao.getInstance().insert(t);
        }
        
        return header;
    }
}
