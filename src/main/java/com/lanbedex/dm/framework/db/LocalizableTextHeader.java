/*
 * Groups per-locale translations of one text under a generated header ID and resolves the best one
 * for a given locale. On the first lookup the translations are loaded from the database into an
 * in-memory map. Each lookup then walks from the full locale string down to ever shorter prefixes.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@DatabaseTable
public final class LocalizableTextHeader
{
    @DatabaseField(generatedId = true)
    private long internalLocalizableTextHeaderID;
    
    @ForeignCollectionField(eager = false)
    private ForeignCollection<LocalizableTextTranslation> localizableTextTranslations;
    
    /**
     * In-memory cache keyed by locale string, not a database column. It is built once per
     * instance, so translations added after the first lookup are not seen, and for a duplicate
     * locale the one iterated last wins.
     */
    private Map<String, String> localeMap;
    
    public String getTranslation() throws SQLException
    {
        return getTranslation(Locale.getDefault());
    }
    
    public String getTranslation(Locale locale) throws SQLException
    {
        if (localeMap == null)
        {
            LocalizableTextHeaderDao.getInstance().refresh(this);
            
            localeMap = new HashMap<String, String>(this.localizableTextTranslations.size());
            
            for (LocalizableTextTranslation l : this.localizableTextTranslations)
                localeMap.put(l.getLocale(), l.getTranslation());
        }
        
        String localeId = locale.toString();
        while (localeId != null)
        {
            String text = localeMap.get(localeId);
            if (text != null)
                return text;
            
            // For example, en_US_POSIX tries en_US, then en, then the empty string, and then stops
            // with null.
            localeId = getFallback(localeId);
        }
        
        return null;
    }
    
    private String getFallback(String localeId)
    {
        if (localeId.isEmpty())
            return null;
        
        int index = localeId.lastIndexOf('_');
        return index > 0 ? localeId.substring(0, index) : "";
    }
}
