/*
 * Reads Relationship rows through a single ORMLite-backed instance created by init, which must run
 * before getInstance returns anything but null. It looks rows up by SOR ID and lists a client's
 * rows. It also finds the mirror-image relationship: it maps a type's male or female reference to
 * another type according to the related client's gender, then queries the reversed pair of
 * clients.
 */
package com.lanbedex.dm.framework.db;

import androidx.annotation.Nullable;

import com.lanbedex.dm.framework.utils.StringUtil;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public final class RelationshipDao extends BaseDMDao<Relationship> {

    private static RelationshipDao instance;

    public static RelationshipDao getInstance() {
        return instance;
    }

    /**
     * Replaces any earlier instance; callers still holding the old one keep using the old DAO.
     */
    static void init(Dao<Relationship, Long> dao) throws SQLException {
        instance = new RelationshipDao(dao);
    }

    private RelationshipDao(Dao<Relationship, Long> relationshipDao) throws SQLException {
        super(relationshipDao);
    }

    public Relationship readBySorID(String sorID) throws SQLException {
        // Matches the relationshipID column exactly and hands the resulting list to
        // readAtMostOneCheck with an empty message.
        return readAtMostOneCheck(getORMLiteDao().queryForEq(Relationship.COLUMN_NAME_RELATIONSHIP_SOR_ID, sorID), "");
    }

    public List<Relationship> listForClient(Client client) throws SQLException {

        // client_id is ORMLite's default column for the client foreign field; rows whose
        // recordStatus is "deleted" are left out.
        return getORMLiteDao().queryBuilder().where().eq("client_id", client.getInternalID()).
                and().ne("recordStatus", "deleted").query();
    }

    /**
     * Find a 'corresponding' relationship.
     * i.e. If Sylvia is mother of Tom and Tom may also be son of Sylvia, then get the 'son' Relationship from Tom's perspective.
     *
     * @param relationship A relationship from Sylvia to a standard Tom Client record
     * @return The relationship from Tom's perspective (if such a relationship exists)
     */
    @Nullable
    public Relationship readCorrespondingRelationship(Relationship relationship) throws SQLException {
        RelationshipTypeDao relationshipTypeDao = RelationshipTypeDao.getInstance();
        Client currentClient = relationship.getClient();
        Client relatedClient = relationship.getRelatedClient();

        // Can't do this shit without a reference to the other client and knowing their gender.
        if (relatedClient != null && relatedClient.getGenderType() != Client.GENDER_TYPE.UNKNOWN) {
            // The gender picks the reference: for "Sylvia is mother of Tom" with Tom MALE, the
            // mother type's male reference (for example "son") is looked up as the corresponding
            // type.
            Client.GENDER_TYPE relatedClientGender = relatedClient.getGenderType();

            RelationshipType relationshipType = relationship.getRelationshipType();
            String maleReference = relationshipType.getMale();
            String femaleReference = relationshipType.getFemale();

            boolean hasMaleReference = !StringUtil.isNullOrEmpty(maleReference);
            boolean hasFemaleReference = !StringUtil.isNullOrEmpty(femaleReference);

            // Both references are read when present, though the switch below uses only one of
            // them.
            RelationshipType maleRelationshipType = hasMaleReference ? relationshipTypeDao.readByReference(maleReference) : null;
            RelationshipType femaleRelationshipType = hasFemaleReference ? relationshipTypeDao.readByReference(femaleReference) : null;

            RelationshipType correspondingRelationshipType;
            switch (relatedClientGender) {
                case MALE:
                    correspondingRelationshipType = maleRelationshipType;
                    break;
                case FEMALE:
                    correspondingRelationshipType = femaleRelationshipType;
                    break;
                default:
                    correspondingRelationshipType = null;
                    break;
            }

            // No matching type, or a gender other than MALE or FEMALE, yields null without
            // querying relationships.
            if (correspondingRelationshipType == null) {
                return null;
            } else {
                // Swaps the two clients: the corresponding row belongs to the related client and
                // points back at the current one, with the chosen type, and is not deleted.
                return readAtMostOneCheck(getORMLiteDao().queryBuilder().where()
                        .eq("relatedClient_id", currentClient.getInternalID())
                        .and().eq("client_id", relatedClient.getInternalID())
                        .and().eq("relationshipType_id", correspondingRelationshipType.getInternalID())
                        .and().ne("recordStatus", "deleted").query(), "");
            }
        } else {
            return null;
        }
    }


}
