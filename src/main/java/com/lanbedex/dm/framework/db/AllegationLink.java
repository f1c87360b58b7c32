/*
 * Joins one allegation to an owning record, which is identified by an internal ID and relatable
 * type rather than a foreign key. Each link also records whether the allegation is current for
 * that owner and the owner's role, in coded and localised form.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.db.relatables.AllegationRelatable;
import com.lanbedex.dm.framework.db.relatables.AllegationRelatableDao;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;

public class AllegationLink {

    public static final String COLUMN_NAME_IS_INVESTIGATION_MEMBER = "isMember";
    public static final String COLUMN_NAME_RELATABLE_ID = "relatableID";
    public static final String COLUMN_NAME_RELATABLE_TYPE = "relatableType";
    @DatabaseField(generatedId = true)
    private long internalID;

    /**
     * Only the foreign key is loaded with the link; getAllegation fills in the rest.
     */
    @DatabaseField(foreign = true)
    private Allegation allegation;

    // The relatable
    @DatabaseField(canBeNull = true)
    private long relatableID;
    /**
     * Paired with relatableID; both are written together by setAllegationRelatable.
     */
    @DatabaseField(canBeNull = true)
    private AllegationRelatable.RELATABLE_TYPE relatableType;

    @DatabaseField
    private boolean isCurrentAllegation;

    @DatabaseField
    private String role;

    @DatabaseField
    private String roleLocalised;

    public long getInternalID() {
        return this.internalID;
    }

    /**
     * Refreshes the held allegation from the database on every call, so it returns stored values
     * and overwrites any unsaved changes made to that object.
     */
    public Allegation getAllegation() throws SQLException {
        AllegationDao.getInstance().refresh(this.allegation);
        return this.allegation;
    }

    public void setAllegation(final Allegation allegation) {
        this.allegation = allegation;
    }

    /**
     * Resolves the owner through AllegationRelatableDao from the stored ID and type pair.
     */
    public AllegationRelatable getAllegationRelatable() throws SQLException {
        return AllegationRelatableDao.getInstance().getAllegationRelatable(this.relatableID, this.relatableType);
    }

    /**
     * Copies the owner's internal ID, so the owner must already be saved for the link to resolve
     * later.
     */
    public void setAllegationRelatable(final AllegationRelatable relatable) {
        this.relatableID = relatable.getInternalID();
        this.relatableType = relatable.getAllegationRelatableType();
    }

    public void setCurrentAllegation(boolean currentAllegation) {
        this.isCurrentAllegation = currentAllegation;
    }

    public boolean isCurrentAllegation() {
        return this.isCurrentAllegation;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRoleLocalised() {
        return roleLocalised;
    }

    public void setRoleLocalised(String roleLocalised) {
        this.roleLocalised = roleLocalised;
    }

}
