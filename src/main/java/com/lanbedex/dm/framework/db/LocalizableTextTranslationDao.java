/*
 * Singleton DAO for LocalizableTextTranslation rows that has only the inherited operations. Its
 * init must run before LocalizableTextHeaderDao.createLocalizableText inserts translations,
 * because that call goes through getInstance.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public final class LocalizableTextTranslationDao extends BaseDMDao<LocalizableTextTranslation>
{
    private static LocalizableTextTranslationDao sInstance;
    
    public static LocalizableTextTranslationDao getInstance() { return sInstance; }
    
    public static void init(Dao<LocalizableTextTranslation, Long> ormliteDao) throws SQLException
    {
        sInstance = new LocalizableTextTranslationDao(ormliteDao);
    }
    
    private LocalizableTextTranslationDao(Dao<LocalizableTextTranslation, Long> ormliteDao) throws SQLException
    {
        super(ormliteDao);
    }
}
