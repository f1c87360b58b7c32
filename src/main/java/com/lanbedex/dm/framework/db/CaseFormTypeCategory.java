/*
 * Groups CaseFormTypes under a named, localised header stored as an ORMLite row, and lists the
 * types in that group filtered by active flag and by tags. The constructor pulls sharedPreferences
 * from the application's injection component, so InjectionWrapper must be ready whenever a
 * category is created, including when ORMLite builds one through the no-argument constructor while
 * reading rows. getCaseFormTypes reads either the lazy foreign collection or, when that is null,
 * queries CaseFormTypeDao by this category's id. It then keeps a type only if the type is untagged
 * or shares a tag with the user's tags.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.forms.types.FormTypeHeader;
import com.lanbedex.dm.framework.forms.types.FormTypeItem;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

@DatabaseTable
public final class CaseFormTypeCategory implements FormTypeItem, FormTypeHeader {
    static final String COLUMN_NAME_NAME = "name";

    @DatabaseField(generatedId = true)
    private long internalCaseFormTypeCategoryID;

    @DatabaseField(canBeNull = false, unique = true)
    private String name;

    @DatabaseField(canBeNull = false)
    private String localeName;

    @DatabaseField(canBeNull = false)
    private boolean active;

    /**
     * Because eager is false, the collection is queried only when used. It stays null on a
     * category that was not loaded through ORMLite, which is why getCaseFormTypes falls back to
     * CaseFormTypeDao.
     */
    @ForeignCollectionField(eager = false)
    private ForeignCollection<CaseFormType> caseFormTypes;

    private boolean starred;

    @Inject
    LanbedexSharedPreferences sharedPreferences;

    public CaseFormTypeCategory() {
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setLocaleName(String localeName) {
        this.localeName = localeName;
    }

    public String getLocaleName() {
        return localeName;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public String getDisplayText() {
        return localeName;
    }

    @Override
    public String getHeaderGroup() {
        // Appending the id keeps categories with the same localised name apart. For example,
        // localeName Visits with id 7 gives Visits_7.
        return localeName + "_" + internalCaseFormTypeCategoryID;
    }

    @Override
    public void setStarred(boolean theState) {
        starred = theState;
    }

    /**
     * Always reports false, whatever setStarred stored.
     */
    @Override
    public boolean isStarred() {
        return false;
    }

    @Override
    public long getInternalID() {
        return internalCaseFormTypeCategoryID;
    }

    @Override
    public String getExternalID() {
        return name;
    }

    @Override
    public String getDescriptionText() {
        return null;
    }

    public List<CaseFormType> getCaseFormTypes(final String[] theFilterTags) throws SQLException {
        return getCaseFormTypes(theFilterTags, false);
    }

    public List<CaseFormType> getCaseFormTypes(final String[] theFilterTags, final boolean includeInactive) throws SQLException {

        Collection<CaseFormType> allCaseFormTypes = new ArrayList<CaseFormType>();

        if (caseFormTypes == null) {
            allCaseFormTypes.addAll(CaseFormTypeDao.getInstance().listByCategory(internalCaseFormTypeCategoryID));
        } else {
            // Refreshing the collection reloads the member rows from the database before they are
            // copied, so each call reflects the current table contents.
            caseFormTypes.refreshCollection();
            allCaseFormTypes.addAll(caseFormTypes);
        }

        List<CaseFormType> filteredCaseFormTypes = new ArrayList<CaseFormType>();

        for (CaseFormType caseFormType : allCaseFormTypes) {
            final List<String> caseFormTypeTags = caseFormType.getTags();
            final List<String> userTags = sharedPreferences.getUserTags();

            // Filter tags are merged only when the user has tags. If getUserTags returns null,
            // theFilterTags are ignored and every tagged type is skipped by the check below.
            if (userTags != null && theFilterTags != null && theFilterTags.length > 0) {
                userTags.addAll(Arrays.asList(theFilterTags));
            }

            // a tagged form type is only listed if it shares a tag with the user
            if (caseFormTypeTags != null) {
                if (userTags == null) {
                    continue;
                }

                // retainAll modifies the fresh list built by getTags, leaving the common tags. For
                // example, type tags [a, b] and user tags [b, c] leave [b], so the type is kept.
                caseFormTypeTags.retainAll(userTags);
                if (caseFormTypeTags.size() == 0) {
                    continue;
                }
            }
            // Untagged types reach this point without any tag check, so only the active flag, or
            // includeInactive, decides whether they are listed.
            if (caseFormType.isActive() || includeInactive) {
                filteredCaseFormTypes.add(caseFormType);
            }
        }

        return filteredCaseFormTypes;
    }
}
