/*
 * Holds one translated string for one locale, tied to its LocalizableTextHeader by a required
 * foreign key. LocalizableTextHeaderDao fills it through the package-private setters, and the
 * header reads it back.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public final class LocalizableTextTranslation
{
    @DatabaseField(generatedId = true)
    private long internalLocalizableTextTranslationID;
    
    /**
     * Compared against Locale.toString forms such as en_US or en when the header resolves a
     * translation, so it must be stored in that form to be found.
     */
    @DatabaseField(canBeNull = false)
    private String locale;
    
    @DatabaseField(canBeNull = false)
    private String translation;
    
    @DatabaseField(canBeNull = false, foreign = true)
    private LocalizableTextHeader localizableTextHeader;
    
    void setInternalLocalizableTextTranslationID(long internalLocalizableTextTranslationID)
    {
        this.internalLocalizableTextTranslationID = internalLocalizableTextTranslationID;
    }
    
    void setLocale(String locale)
    {
        this.locale = locale;
    }
    
    void setLocalizableTextHeader(LocalizableTextHeader localizableTextHeader)
    {
        this.localizableTextHeader = localizableTextHeader;
    }
    
    void setTranslation(String translation)
    {
        this.translation = translation;
    }
    
    String getLocale() { return locale; }
    
    String getTranslation() { return translation; }

}
