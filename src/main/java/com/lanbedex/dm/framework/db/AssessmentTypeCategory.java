/*
 * Maps one category of assessment types and lists the types a user may pick. Its types arrive as
 * an eager foreign collection. The user's tags come from LanbedexSharedPreferences, which is
 * injected in the constructor that ORMLite also calls when it builds rows.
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
import java.util.List;

import javax.inject.Inject;

@DatabaseTable
public final class AssessmentTypeCategory implements FormTypeItem, FormTypeHeader {

    @DatabaseField(generatedId = true)
    private long internalAssessmentTypeCategoryID;

    @DatabaseField(canBeNull = false, unique = true)
    private String name;

    @DatabaseField(canBeNull = false)
    private String localeName;

    @ForeignCollectionField(eager = true)
    private ForeignCollection<AssessmentType> assessmentTypes;

    @DatabaseField(canBeNull = false)
    private boolean active;

    private boolean starred;

    @Inject
    LanbedexSharedPreferences sharedPreferences;

    /**
     * Injection runs here because ORMLite creates instances through this no-arg constructor, so
     * sharedPreferences is set on every loaded row.
     */
    public AssessmentTypeCategory() {
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    /**
     * Refreshes the collection, then keeps each active type that passes the tag check. Untagged
     * types always pass; a tagged type passes only if one of its tags also appears in the user
     * tags or in assessmentTypeFilter. For example, type tags [a, b] with user tags [b] pass,
     * while [c] does not. When the stored user tags are null and no filter is given, every tagged
     * type is skipped.
     */
    public List<AssessmentType> getAssessmentTypes(String[] assessmentTypeFilter) throws SQLException {

        if (assessmentTypes != null) {
            assessmentTypes.refreshCollection();
        }

        List<AssessmentType> filteredAssessmentType = new ArrayList<>();

        for (AssessmentType assessmentType : assessmentTypes) {

            List<String> assessmentTypeUserTags = assessmentType.getTags();
            // User tags are fetched again for every type, and the filter is appended to that list
            // each time.
            List<String> userTags = sharedPreferences.getUserTags();

            //Add assessmentTypeFilter to TagList
            if (assessmentTypeFilter != null && assessmentTypeFilter.length > 0) {
                userTags.addAll(Arrays.asList(assessmentTypeFilter));
            }

            if ( assessmentTypeUserTags != null ) {
                if ( userTags != null ) {
                    assessmentTypeUserTags.retainAll(userTags);

                    if(assessmentTypeUserTags.size() == 0){
                        continue;
                    }
                } else {
                    continue;
                }
            }

            if(assessmentType.isActive()) {
                filteredAssessmentType.add(assessmentType);
            }
        }

        return filteredAssessmentType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocaleName() {
        return localeName;
    }

    public void setLocaleName(String localeName) {
        this.localeName = localeName;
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
    public String getDescriptionText() {
        return null;
    }

    /**
     * Appending the id keeps the group distinct when two categories share a localeName, e.g.
     * "Health_3".
     */
    @Override
    public String getHeaderGroup() {
        return localeName + "_" + internalAssessmentTypeCategoryID;
    }

    @Override
    public long getInternalID() {
        return internalAssessmentTypeCategoryID;
    }

    @Override
    public String getExternalID() {
        return name;
    }

    @Override
    public boolean isStarred() {
        return false;
    }

    @Override
    public void setStarred(boolean starred) {
        this.starred = starred;
    }
}
