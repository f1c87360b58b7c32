/*
 * Persists one directed relationship row linking a client to a related party. The related party is
 * given either as a Client row or as a free-text name, which is split into first and last name.
 * The relationship ID is exposed through the Uploadable SOR ID methods. The stored relationship
 * type is reloaded from the database on demand when it is not yet set.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.upload.Uploadable;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

@SuppressWarnings("unused")
@DatabaseTable
public class Relationship extends LogicallyDeletable implements Uploadable {

    /**
     * Column name shared with RelationshipDao.readBySorID, which queries on it, so renaming it
     * means changing both.
     */
    public static final String COLUMN_NAME_RELATIONSHIP_SOR_ID = "relationshipID";
    @DatabaseField(generatedId = true)
    private long internalID;

    @Override
    public long getInternalID() {
        return internalID;
    }

    @Override
    public void setSORID(String sorID) {
        this.relationshipID = sorID;
    }

    @Override
    public String getSORID() {
        return getRelationshipID();
    }

    /**
     * With foreignAutoRefresh, ORMLite loads the full Client when this row is read, not only its
     * ID.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Client client;

    @DatabaseField(columnName = COLUMN_NAME_RELATIONSHIP_SOR_ID)
    private String relationshipID;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private RelationshipType relationshipType;

    @DatabaseField
    private String relatedClientName;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Client relatedClient;

    @DatabaseField
    private String firstName;
    @DatabaseField
    private String lastName;

    @DatabaseField
    private boolean readOnly;
    @DatabaseField
    private int order;

    public String getRelationshipID() {
        return relationshipID;
    }

    /**
     * When the type is null, refreshes this whole entity from the database through RelationshipDao
     * inside Transaction.run, then returns whatever type the refresh set, which can still be null.
     */
    public RelationshipType getRelationshipType() {
        if (relationshipType == null) {
            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws Exception {
                    RelationshipDao.getInstance().refresh(Relationship.this);
                }
            });

        }
        return relationshipType;
    }

    public String getRelatedClientName() {
        return relatedClientName;
    }

    public void setRelationshipID(String relationshipID) {
        this.relationshipID = relationshipID;
    }

    public void setRelationshipType(RelationshipType relationshipType) {
        this.relationshipType = relationshipType;
    }

    /**
     * The name must not be null, as it is split on single spaces; e.g. "Ann Lee" gives firstName
     * "Ann" and lastName "Lee", while a single word sets only firstName and leaves lastName as it
     * was.
     */
    public void setRelatedClientName(String relatedClientName) {
        this.relatedClientName = relatedClientName;
        String[] nameParts = relatedClientName.split(" ");
        if (nameParts.length >= 1) this.firstName = nameParts[0];
        if (nameParts.length >= 2) this.lastName = nameParts[1];
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public Client getClient() throws SQLException {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public Client getRelatedClient() {
        return relatedClient;
    }

    public void setRelatedClient(Client relatedClient) {
        this.relatedClient = relatedClient;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }
}
